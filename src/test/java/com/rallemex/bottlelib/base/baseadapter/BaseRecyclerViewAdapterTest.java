/*
 * Checks that BaseRecyclerViewAdapter's remove and update change its list in place and send
 * exactly the matching notifications. Each test builds its adapter through a helper that loads the
 * items first and then registers an observer. The observer records removals and range changes as
 * strings in the shared events list, so a whole notification sequence can be compared with one
 * assertEquals.
 */
package com.rallemex.bottlelib.base.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerViewAdapterTest {

    /**
     * Minimal concrete subclass: these tests never lay out a RecyclerView, so no view holder is
     * requested and onCreateViewHolder can simply throw.
     */
    private static class Adapter extends BaseRecyclerViewAdapter<String> {
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * record.
     */
    private final List<String> events = new ArrayList<>();

    private Adapter adapter(String... items) {
        Adapter adapter = new Adapter();
        // Arrays.asList gives a fixed-size list, and wrapping it in an ArrayList gives the adapter
        // a list that can shrink. The observer is registered only afterwards, so loading the items
        // leaves no entry in events.
        adapter.freshData(new ArrayList<>(Arrays.asList(items)));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("changed " + positionStart + "+" + itemCount);
            }
        });
        return adapter;
    }

    @Test
    public void removeByPositionAndByItemShiftTheRest() {
        Adapter adapter = adapter("a", "b", "c", "d");
        adapter.remove(1);
        assertEquals(Arrays.asList("a", "c", "d"), adapter.getData());
        assertEquals(1, adapter.getIndex("c"));
        adapter.remove("a");
        assertEquals(Arrays.asList("c", "d"), adapter.getData());
        assertEquals(2, adapter.getItemCount());
        // Trace: remove(1) on [a,b,c,d] reports a removal at 1 and then a change from 1 covering
        // the 2 rows that moved up (c, d). Removing "a" at index 0 of [a,c,d] likewise gives
        // "removed 0" and "changed 0+2".
        assertEquals(Arrays.asList("removed 1", "changed 1+2", "removed 0", "changed 0+2"), events);
    }

    @Test
    public void updateReplacesInPlace() {
        Adapter adapter = adapter("a", "b", "c");
        // update(item, position) replaces by position. update(item) alone finds the item's index
        // ("c" is at 2) and notifies only that row. An item not in the list changes nothing and
        // sends no notification.
        adapter.update("x", 1);
        adapter.update("c");
        adapter.update("missing");
        assertEquals(Arrays.asList("a", "x", "c"), adapter.getData());
        assertEquals(Arrays.asList("changed 1+1", "changed 2+1"), events);
    }
}
