/*
 * Adds pull-to-refresh and paging to a RecyclerView by wrapping the user's adapter in WrapAdapter
 * and shifting every position by getHeadersCount. Touch moves at the top feed ArrowRefreshHeader,
 * and a release past its full height calls onRefresh. When scrolling stops on the last row,
 * onLoadMore is called, and further calls wait until loadMoreComplete, setNoMore or reset. The
 * caller ends each round with refreshComplete or loadMoreComplete; setNoMore(true) stops paging
 * until the next refreshComplete.
 */
package com.rallemex.bottlelib.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The user's adapter is wrapped: row 0 is the
 * refresh header, then the added header views, then the user's items (bound with their own
 * positions), then the load-more footer while loading more is enabled.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Reserved view types. User adapters must not return 10000, 10001 or 10002 plus a header
     * index, or onCreateViewHolder hands out a header or footer view for their rows.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * The header grows by a third of the finger's travel, e.g. a 90 px drag opens 30 px.
     */
    private static final float DRAG_RATE = 3;

    private final ArrowRefreshHeader mRefreshHeader;
    private final LoadingMoreFooter mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * -1 means no baseline yet; onTouchEvent then takes the current y as the start.
     */
    private float mLastY = -1;
    /**
     * Passes the user adapter's changes on to the wrapper with positions shifted by the header
     * count. For example, with two added headers an insert at 0 becomes an insert at 3.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning paging off hides the footer. The data change is needed because hasFooter adds or
        // drops the footer row.
        if (!enabled) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageView(resId);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return mRefreshHeader;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return mFootView;
    }

    public void addHeaderView(View view) {
        // A new header view shifts every user row, so the whole list is rebound.
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Starts a refresh as if the user had pulled: shows the header and calls onRefresh. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            // STATE_REFRESHING also opens the header to full height.
            mRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        // A refresh reloads from the start, so the no-more flag is cleared and paging can run
        // again.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    /** true: the footer shows the no-more hint and onLoadMore is no longer called. */
    public void setNoMore(boolean noMore) {
        // Also ends a load in progress, so the scroll check can run again.
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Clears the no-more flag and ends any refresh or load in progress. */
    public void reset() {
        // setNoMore and loadMoreComplete end paging first; refreshComplete then collapses the
        // header and clears no-more again, leaving the footer hidden.
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // The old adapter stops reporting to this list before the new wrapper takes its place.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // Registered on the user's adapter, not on the wrapper, so the user's notify calls reach
        // the wrapper through mDataObserver.
        adapter.registerAdapterDataObserver(mDataObserver);
        setFullSpanRows();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Called from both setters so the span lookup is in place whichever of adapter and layout
        // manager is set last.
        setFullSpanRows();
    }

    /** In a grid, the header and footer rows take the whole width. */
    private void setFullSpanRows() {
        if (mWrapAdapter != null && getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) getLayoutManager();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: span count 3 makes each header and the footer 3 wide and each user
                    // item 1 wide.
                    return mWrapAdapter.isUserItem(position) ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    /** Refresh header plus added header views: the offset of the user's first item. */
    private int getHeadersCount() {
        return mHeaderViews.size() + 1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only when scrolling stops and no load is running, since isLoadingData blocks
        // repeat calls.
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingData && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                // A staggered grid reports one last position per span, and the largest one is
                // used.
                lastVisibleItemPosition = into[0];
                for (int value : into) {
                    lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
                }
            } else {
                // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The last row must be visible, the list must hold more rows than are on screen,
            // paging must not be finished, and no refresh may be running. Example: one header, 20
            // items and the footer make 22 rows, so the last visible position must be at least 21.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !isNoMore
                    && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                isLoadingData = true;
                mFootView.setState(LoadingMoreFooter.STATE_LOADING);
                mLoadingListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no baseline yet, the current position becomes it, so the first move yields a delta
        // of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    // A positive delta is a downward drag, damped by DRAG_RATE.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // While the header is open and not refreshing, super is skipped so the
                        // list does not scroll along with the pull.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the gesture: the baseline is cleared and
                // releaseAction decides whether a refresh starts.
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The header view has a parent only while row 0 is attached to the list, and that is used
        // as the at-top test.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Presents the header rows, the user's rows and the footer as one list. Only user rows reach
     * the user's adapter, with their positions shifted back.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isUserItem(int position) {
            // Example: one added header and 5 items put the user rows at positions 2 to 6.
            return position >= getHeadersCount() && position < getHeadersCount() + adapter.getItemCount();
        }

        private boolean hasFooter() {
            return loadingMoreEnabled;
        }

        @Override
        public int getItemCount() {
            // Example: 2 added headers, 5 items and paging on give 3 + 5 + 1 = 9 rows.
            return getHeadersCount() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCount()) {
                // Position 1 is the first added header, type 10002. Each header has its own type,
                // so it gets its own holder.
                return HEADER_INIT_INDEX + position - 1;
            }
            if (isUserItem(position)) {
                return adapter.getItemViewType(position - getHeadersCount());
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            if (isUserItem(position)) {
                return adapter.getItemId(position - getHeadersCount());
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The same header and footer view objects are reused for every holder of their
                // type.
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            int headerIndex = viewType - HEADER_INIT_INDEX;
            if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(headerIndex));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows hold fixed views, so there is nothing to bind.
            if (isUserItem(position)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isUserItem(position)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // SimpleViewHolder belongs to the wrapper, so the user's adapter only sees holders it
            // created.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The user's adapter is told about the list that shows it, as if it had been set
            // directly.
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Holder for the header and footer views; its type also tells them apart from user holders.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
