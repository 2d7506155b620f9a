/*
 * Drives XRecyclerView with a fixed 20-row adapter and one added header, to check how it wraps the
 * adapter and when it calls its LoadingListener. setUp attaches the header, adapter and listener,
 * then lays the view out at 300 by 500 pixels so rows get view holders. The refreshes and loads
 * counters record listener calls. The load-more test walks through its states in order: not at the
 * end, at the end, load pending, load finished, no more data, and loading disabled.
 */
package com.rallemex.bottlelib.xrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XRecyclerViewTest {

    private XRecyclerView content;
    /**
     * Fresh counters for each test, since JUnit builds a new instance per test method.
     */
    private int refreshes;
    private int loads;

    private static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Each row is 100 pixels tall, so the 500-pixel viewport holds only the first few rows
            // and reaching the end needs a scroll.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return 20;
        }
    }

    @Before
    public void setUp() {
        content = new XRecyclerView(RuntimeEnvironment.getApplication());
        content.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        TextView header = new TextView(RuntimeEnvironment.getApplication());
        header.setText("header");
        content.addHeaderView(header);
        content.setAdapter(new ItemAdapter());
        content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Without a measure and layout pass no view holders exist, and
        // findViewHolderForAdapterPosition returns null.
        layout();
    }

    private void layout() {
        content.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 300, 500);
    }

    private String textAt(int position) {
        // Positions are those of the wrapping adapter returned by getAdapter, headers included.
        // The row must be laid out, or the holder is null and this throws.
        return ((TextView) content.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void userItemsKeepTheirPositionsAfterTheHeaders() {
        // Row 0 is the refresh header, row 1 the added header, then the user's items.
        assertEquals("header", textAt(1));
        // User items are shifted by the two header rows: position 2 shows item 0 and position 5
        // shows item 3.
        assertEquals("item 0", textAt(2));
        assertEquals("item 3", textAt(5));
        // Refresh header, added header, 20 items and one footer row make 23.
        assertEquals(1 + 1 + 20 + 1, content.getAdapter().getItemCount());
    }

    @Test
    public void loadMoreWhenTheLastItemShowsUntilNoMore() {
        // At the top, with the last row off screen, an idle scroll state does not request more.
        content.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        // The last wrapped position is the footer. scrollToPosition takes effect only on the next
        // layout, so layout runs again before the idle state is checked.
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        layout();
        content.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        // While a load is pending, a second idle state does not call onLoadMore again.
        content.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        // loadMoreComplete ends the pending load, so the next idle state at the end loads again.
        content.loadMoreComplete();
        content.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);

        // With no more data no further load is requested, and the default footer stays visible.
        content.setNoMore(true);
        content.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
        assertEquals(View.VISIBLE, content.getDefaultFootView().getVisibility());

        // Load-more is disabled right after reset, so the final unchanged count shows that the
        // disabled flag alone blocks the call.
        content.reset();
        content.setLoadingMoreEnabled(false);
        content.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }

    @Test
    public void refreshCallsOnRefreshOnlyWhenPullRefreshIsEnabled() {
        // refresh calls onRefresh directly. refreshComplete ends that refresh before the flag is
        // turned off, so the second refresh is skipped only because pull refresh is disabled.
        content.refresh();
        assertEquals(1, refreshes);
        content.refreshComplete();

        content.setPullRefreshEnabled(false);
        content.refresh();
        assertEquals(1, refreshes);
    }
}
