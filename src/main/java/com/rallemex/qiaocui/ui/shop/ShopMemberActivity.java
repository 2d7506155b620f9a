/*
 * Lists the members of one shop, paged through a shared request object. The shop id from the
 * intent goes both to the adapter and to orderPayBean, whose page field decides how GetMember's
 * response is used. Page 1 replaces the adapter's data and ends a pull refresh, while later pages
 * are appended and end a load-more. Pull refresh resets the page to 1, load-more increments it,
 * and both then call GetMember. The menu action opens MP4Activity with the menu text.
 */
package com.rallemex.qiaocui.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.ShopMemberAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopMemberActivity extends BaseActivity<FragmentRecyclerBinding> {

    private ShopMemberAdapter adapter;
    private String shopId;
    /**
     * Request body sent with every call; its page field is also read in the response callback to
     * choose between replacing and appending.
     */
    private OrderPayBean orderPayBean;
    private int newNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        shopId = getIntent().getStringExtra("shopId");
        adapter = new ShopMemberAdapter(this, shopId);
        orderPayBean = new OrderPayBean();
        orderPayBean.setShopId(shopId);
        orderPayBean.setPage(1);
        setMidTitle("会员", true, true, true, R.drawable.bg_bar, false);
        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        bindingView.content.setAdapter(adapter);
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                orderPayBean.setPage(1);
                GetMember();
            }

            @Override
            public void onLoadMore() {
                // For example, after page 1 the next load sends page 2; the page is advanced
                // before the response arrives, and a failure does not move it back.
                int page = orderPayBean.getPage();
                page += 1;
                orderPayBean.setPage(page);
                GetMember();
            }
        });
        GetMember();
    }

    @Override
    protected void onClickMyMenu(String menu) {
        super.onClickMyMenu(menu);
        MP4Activity.start(this, menu);
    }

    public void GetMember() {
        RisHttp.createApi(PayApi.class, true)
                .GetMember(orderPayBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String content) {
                        showContentView();
                        List<TakeOutBean.MemberBean> beans = new Gson().fromJson(content
                                , new TypeToken<List<TakeOutBean.MemberBean>>() {
                                }.getType());
                        // A null or empty list ends paging: on page 1 it shows the no-data error
                        // state, and on later pages the footer switches to its no-more hint.
                        if (beans != null && beans.size() > 0) {
                            if (orderPayBean.getPage() == 1) {
                                adapter.freshData(beans);
                                bindingView.content.refreshComplete();
                            } else {
                                adapter.addAll(beans);
                                bindingView.content.loadMoreComplete();
                            }
                        } else {
                            if (orderPayBean.getPage() == 1) showError("暂无数据", false);
                            else bindingView.content.setNoMore(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure on any page replaces the list with the error state; the page
                        // number already advanced by onLoadMore stays as it is.
                        showError(msg, true);
                    }
                });
    }

    @Override
    protected void onRefresh(boolean isAutoRefresh) {
        super.onRefresh(isAutoRefresh);
        // Reloads with the current page without resetting it, unlike the pull-to-refresh listener,
        // which sets page 1 first.
        GetMember();
    }

    @Override
    protected void onClickPromptButton(boolean isNetError) {
        super.onClickPromptButton(isNetError);
    }
}
