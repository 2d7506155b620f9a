/*
 * Checks that SimpleItemTouchHelperCallback turns a drag of one holder onto another into the
 * adapter's onItemMove and enables no swiping. The small adapter over A, B, C, D reorders its list
 * the way the app's adapters do. The view is measured and laid out before the callback is used, so
 * that its holders exist.
 */
package com.rallemex.qiaocui.view.itemview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimpleItemTouchHelperCallbackTest {

    /** Reorders its list the way the app's management adapters do. */
    private static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
        final List<String> data = new ArrayList<>(Arrays.asList("A", "B", "C", "D"));

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Moves the item forward one neighbour at a time. For 0 to 2, the first swap gives B A
            // C D and the second gives B C A D, which is the order the test expects.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
            // Notifies the view only after the list has changed, so any rebinding reads the new
            // order.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Test
    public void dragMovesTheItemThroughTheAdapter() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        ListAdapter adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        // A RecyclerView creates its holders only during layout. Without this measure and layout
        // at a fixed 300 by 600, findViewHolderForAdapterPosition would give null for positions 0
        // and 2.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 600);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);

        // Drags the first item onto the third. The callback is expected to pass their adapter
        // positions 0 and 2 to onItemMove and to return true.
        boolean moved = callback.onMove(recyclerView, recyclerView.findViewHolderForAdapterPosition(0),
                recyclerView.findViewHolderForAdapterPosition(2));

        assertEquals(true, moved);
        assertEquals(Arrays.asList("B", "C", "A", "D"), adapter.data);
        // makeMovementFlags keeps the swipe directions in bits 8 to 15, the swipe action state.
        // Masking with 0xff00 and expecting 0 therefore means no swipe direction is enabled.
        assertEquals(0, callback.getMovementFlags(recyclerView, recyclerView.findViewHolderForAdapterPosition(1)) & 0xff00);
    }
}
