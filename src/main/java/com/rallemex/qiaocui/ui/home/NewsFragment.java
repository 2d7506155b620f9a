/*
 * Shows a fixed list of eight blank TestBean rows in the shared recycler layout, and makes no
 * network request.
 */
package com.rallemex.qiaocui.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.TestAdapter;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment<FragmentRecyclerBinding> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and load-more are both off. The lines after them only style the refresh
        // header, its arrow and time display, and the end-of-list footer hint.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        TestAdapter adapter = new TestAdapter();
        // The rows are built with the no-argument constructor, so each row carries no data.
        List<TestBean> testBeans = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            testBeans.add(new TestBean());
        }
        adapter.freshData(testBeans);
        bindingView.content.setAdapter(adapter);
        showContentView();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycler;
    }
}
