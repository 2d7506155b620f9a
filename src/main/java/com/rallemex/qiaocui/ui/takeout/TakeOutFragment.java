/*
 * Shows one tab of take-out orders for a shop, filtered by the process status given in
 * newInstance, 10 orders per page. GetTakeOrder fills a reused query object from shopId, the
 * status and the page counter; page 1 replaces the adapter's list and later pages append to it.
 * Pull refresh resets page to 1 and load-more increments it. Order actions arrive as RxBus
 * messages on code 5: reply, agree-refund and disagree-refund each call the server and, on
 * success, drop the order's row from the adapter. Every path reads and writes the same page field,
 * so a reload that must start over sets page to 1 first.
 */
package com.rallemex.qiaocui.ui.takeout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.takeout.NewTakeOutOrderAdapter;
import com.rallemex.qiaocui.api.OrderApi;
import com.rallemex.qiaocui.bean.OrderQueryInput;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TakeOutFragment extends BaseFragment<FragmentRecyclerBinding> {
/**
 * One of "1" to "4"; it filters both the order query and the RxBus messages this tab handles.
 */
private String orderProcessStatus;
private NewTakeOutOrderAdapter adapter;
/**
 * 1-based page of the last request; refresh, load-more, failure rollback and GetTakeOrder all
 * share it.
 */
private int page = 1;
private String shopId;
    /**
     * Created on the first GetTakeOrder and reused; each call overwrites all four of its fields.
     */
    OrderQueryInput orderQueryInput;

    //1:新订单   2:催单  3:取消/退款订单  4:售后处理订单
    public static TakeOutFragment newInstance(String shopId, String orderProcessStatus) {
        TakeOutFragment fragment = new TakeOutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("orderProcessStatus", orderProcessStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires creation through newInstance, since getArguments() returns null when no
        // arguments were set.
        orderProcessStatus = getArguments().getString("orderProcessStatus");
        shopId = getArguments().getString("shopId");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(5, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                // The object is cast before the type is checked, so every message on code 5 must
                // carry a TakeOutBean or null.
                TakeOutBean takeOutBean = (TakeOutBean) myRxBusMessage.getObject();
                // Messages for another tab's status skip all actions here except the 2124 case
                // below.
                if (myRxBusMessage.getStringType().equals(orderProcessStatus)) {
                    if (myRxBusMessage.getType() == 2121) {//回复提醒
                        // getData()[0] is the reply text; the row index is looked up now and used
                        // to remove that row once the server answers.
                        ReplyReminder(String.valueOf(takeOutBean.getId()), myRxBusMessage.getData()[0], adapter.getIndex(takeOutBean));
                    } else if (myRxBusMessage.getType() == 2122) {//同意退单
                        // Either index takes the same call with isLocalRefresh true, so success
                        // removes just this order's row without reloading.
                        if (myRxBusMessage.getIndex() == 0) {
                            AgreeRefund(takeOutBean, true);
                        } else {
                            AgreeRefund(takeOutBean, true);
                        }
                    } else if (myRxBusMessage.getType() == 2123) {//不同意退单
                        if (myRxBusMessage.getIndex() == 0) {
                            DisagreeRefund(takeOutBean, myRxBusMessage.getData()[0], true);
                        } else {
                            DisagreeRefund(takeOutBean, myRxBusMessage.getData()[0], true);
                        }
                    } else if(myRxBusMessage.getType() == 2124){
                        // Reloads with the current page value; only when it is 1 is the list
                        // replaced rather than appended.
                        GetTakeOrder();
                    }
                } else {
                    // The new-orders tab also reloads on a 2124 message tagged for any other tab.
                    if (orderProcessStatus.equals("1") && myRxBusMessage.getType() == 2124) {
                        GetTakeOrder();
                    }
                }
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is only created further down, but the reply is delivered on the main thread
        // after this method returns, so adapter is set by then.
        GetTakeOrder();
        initRxBus();
        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(true);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        //初始化分页监听器
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                //拉取数据时重置分页参数
                GetTakeOrder();
            }

            @Override
            public void onLoadMore() {
                //分页参数自增
                page++;
                GetTakeOrder();
            }
        });
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new NewTakeOutOrderAdapter(getContext());
        bindingView.content.setAdapter(adapter);
        // The adapter also receives the tab's status string.
        adapter.setType(orderProcessStatus);

    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycler;
    }

    /**
     * Removes by the index captured when the message arrived, so the row is found by position, not
     * by order.
     */
    public void ReplyReminder(String orderId, String reminderContent, final int index) {
        RisHttp.createApi(OrderApi.class, true)
                .ReplyReminder(orderId, reminderContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        adapter.remove(index);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        ToastUtils.showShortToast(errorMessage);
                    }
                });
    }

    //同意退单
    public void AgreeRefund(final TakeOutBean takeOutBean, final boolean isLocalRefresh) {
        RisHttp.createApi(OrderApi.class, true)
                .AgreeRefund(String.valueOf(takeOutBean.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // true drops the order locally; false resets to page 1 and refetches the
                        // whole tab.
                        if (isLocalRefresh) {
                            adapter.remove(takeOutBean);
                        } else {
                            page = 1;
                            GetTakeOrder();
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        ToastUtils.showShortToast(errorMessage);
                    }
                });
    }

    //不同意退单
    public void DisagreeRefund(final TakeOutBean takeOutBean, String reason, final boolean isLocalRefresh) {
        RisHttp.createApi(OrderApi.class, true)
                .DisagreeRefund(String.valueOf(takeOutBean.getId()), reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (isLocalRefresh) {
                            adapter.remove(takeOutBean);
                        } else {
                            page = 1;
                            GetTakeOrder();
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        ToastUtils.showShortToast(errorMessage);
                    }
                });
    }

    //查询外卖订单
    private void GetTakeOrder() {
        if (orderQueryInput == null) {
            orderQueryInput = new OrderQueryInput();
        }
        orderQueryInput.setShopId(shopId);
        orderQueryInput.setOrderProcessStatus(orderProcessStatus);
        // With a page size of 10, page 3 asks for orders 21 to 30.
        orderQueryInput.setPage(page);
        orderQueryInput.setPageSize(10);

        RisHttp.createApi(OrderApi.class, true)
                .GetProcessTakeOrder(orderQueryInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // A null or zero-length reply leaves the list and its indicators
                        // unchanged; only showContentView runs.
                        if (!TextUtils.isEmpty(result)) {
                            List<TakeOutBean> list = new Gson().fromJson(result, new TypeToken<List<TakeOutBean>>() {
                            }.getType());

                            if (list != null && list.size() > 0) {
                                // E.g. after a refresh and two load-mores, page is 3 and the list
                                // holds up to 30 orders; a new refresh sets page to 1 and
                                // freshData replaces them all.
                                if (page == 1) {
                                    adapter.freshData(list);
                                    bindingView.content.refreshComplete();
                                } else {
                                    adapter.addAll(list);
                                    bindingView.content.loadMoreComplete();
                                }

                            } else {
                                // An empty page 1 also clears the orders that have left this tab.
                                if (page == 1) {
                                    adapter.clear();
                                }
                                // reset stops whichever indicator is running, and setNoMore shows
                                // the footer hint set in onActivityCreated.
                                bindingView.content.reset();
                                bindingView.content.setNoMore(true);
                            }
                        }

                        showContentView();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        bindingView.content.reset();
                        // Resets the loading header and footer and rolls back a failed later page.
                        if (page > 1) {
                            // E.g. a failed load of page 4 sets page back to 3, so the next
                            // load-more asks for page 4 again.
                            page--;
                        }
                        showContentView();
                    }
                });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reloads with the current page, like the 2124 message.
        GetTakeOrder();
    }


}
