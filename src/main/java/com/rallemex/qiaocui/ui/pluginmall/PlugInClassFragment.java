/*
 * Shows a shop's plugins by category in two vertical lists filled from one GetAllPlugin response:
 * a left list and a right list. A floating bar over the right list shows the category of the first
 * visible right item, and it slides up as the next item reaches it. The scroll listener and
 * updateSuspensionBar share mCurrentPosition, which also keeps the left list scrolled to the same
 * index. RxBus messages of type 10001 on channel 2 smoothly scroll the right list to a given
 * index. onActivityCreated builds both adapters before the first GetAllPlugin call, because the
 * response callback writes into them.
 */
package com.rallemex.qiaocui.ui.pluginmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plug_in_mall.PlugInClassLeftAdapter;
import com.rallemex.qiaocui.adapter.plug_in_mall.PlugInClassRightAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.PlugInClassBean;
import com.rallemex.qiaocui.databinding.FragmentPlugInClasBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 插件分类
 */

public class PlugInClassFragment extends BaseFragment<FragmentPlugInClasBinding> {

    private PlugInClassLeftAdapter leftAdapter;
    private PlugInClassRightAdapter rightAdapter;
    LinearLayoutManager linearLayoutManager;
    private String shopId;
    private int page = 1;

    /**
     * Puts shopId in the fragment arguments. onCreateView reads it back from there, so
     * getArguments() must be non-null when the view is created.
     */
    public static PlugInClassFragment newInstance(String shopId) {
        PlugInClassFragment fragment = new PlugInClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before onActivityCreated, so shopId is set before the right adapter and the
        // first request use it.
        shopId = getArguments().getString("shopId");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public int setContent() {
        return R.layout.fragment_plug_in_clas;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leftAdapter = new PlugInClassLeftAdapter(getContext());
        rightAdapter = new PlugInClassRightAdapter(getContext(), shopId);
        bindingView.plugInLeft.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.plugInLeft.setAdapter(leftAdapter);
        // This layout manager is kept in a field because the scroll listener uses it to find
        // visible positions.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        bindingView.plugInRight.setLayoutManager(linearLayoutManager);
        bindingView.plugInRight.setAdapter(rightAdapter);
        bindingView.plugInRight.setHasFixedSize(true);
        GetAllPlugin();
        bindingView.plugInRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bar height is read again on each scroll state change. Until the first such
                // change it stays 0, so onScrolled compares item tops against 0.
                mSuspensionHeight = bindingView.suspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The item just after the current first visible one pushes the bar. With a bar
                // height of 40 and that item's top at 25, the bar moves to Y = -(40 - 25) = -15.
                // With a top of 50, it goes back to Y 0.
                View stickyInfoView = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                if (stickyInfoView != null) {
                    if (stickyInfoView.getTop() <= mSuspensionHeight) {
                        bindingView.suspensionBar.setY(-(mSuspensionHeight - stickyInfoView.getTop()));
                    } else {
                        bindingView.suspensionBar.setY(0);
                    }
                }

                // When the first visible item changes, the bar is reset to Y 0 and its title and
                // the left list are moved to the new position.
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    bindingView.suspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }

        });
        initRxBus();
        showContentView();
    }

    private void initRxBus() {
        addSubscription(RxBus.getDefault().
                toObservable(2, MyRxBusMessage.class).
                subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage rxBusMessage) {
                        if (rxBusMessage.getType() == 10001) {
                            // A jump request that arrives while the right list is still scrolling
                            // is dropped, not queued.
                            if (bindingView.plugInRight.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                smoothMoveToPosition(bindingView.plugInRight, rxBusMessage.getIndex());
                            }
                        }
                    }
                }));
    }

    private boolean isFirst = true;

    /**
     * Fetches all plugins for shopId on the io scheduler and handles the result on the main
     * thread. It runs from onActivityCreated and again on each onRefresh.
     */
    public void GetAllPlugin() {
        RisHttp.createApi(PayApi.class, true).GetAllPlugin(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            List<PlugInClassBean> list = new Gson().fromJson(data, new TypeToken<List<PlugInClassBean>>() {
                            }.getType());
                            leftAdapter.freshData(list);
                            // Only the first successful load selects the first item's id in the
                            // left adapter, so later refreshes keep the current selection. isFirst
                            // is cleared even when the list is empty.
                            if (isFirst && !list.isEmpty()) {
                                leftAdapter.setId(list.get(0).getId());
                            }
                            isFirst = false;
                            rightAdapter.freshData(list);
                            // The title is refreshed after new data because the bar may still show
                            // text from the old list at mCurrentPosition.
                            updateSuspensionBar();
                            showContentView();
                        } else {
                            showError("暂无数据", false);
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        showError("加载失败", true);
                    }
                });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        GetAllPlugin();
    }


    private int mSuspensionHeight;
    /**
     * This is the adapter index of the first visible right item. updateSuspensionBar also uses it
     * as the index into the left list.
     */
    private int mCurrentPosition = 0;

    //吸顶布局改变
    private void updateSuspensionBar() {
        // The left list is scrolled by the same index as the right list, because both adapters
        // receive the same list.
        bindingView.plugInLeft.scrollToPosition(mCurrentPosition);
        // The bounds check skips the title update when the list is empty or shorter than the
        // current position, for example after a refresh returns fewer items.
        if (rightAdapter.getItemCount() > 0 && mCurrentPosition < rightAdapter.getItemCount()) {
            bindingView.tvTitle.setText(rightAdapter.getData().get(mCurrentPosition).getCategory());
        }
    }


    /**
     * Picks how to scroll based on where position falls relative to the visible children. If the
     * visible range is 3 to 7 and the target is 5, then movePosition = 5 - 3 = 2, and the list
     * scrolls by child 2's top so that item 5 lands at the top edge. Targets outside the visible
     * range go through smoothScrollToPosition.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);

        } else if (position <= lastItem) {// 第二种可能:跳转位置在可见范围之内

            // 在RecyclerView中的位置
            int movePosition = position - firstItem;
            // This guard keeps getChildAt within the attached children before its top is read.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

}
