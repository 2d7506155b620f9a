/*
 * Shows one shop's orders in a pull-to-refresh, load-more list and keeps a single filter object
 * that every request sends. The shop id from the fragment arguments seeds that filter. Bus
 * messages, the search box, the clear button, pulls and scrolls each reset or edit the filter and
 * then call GetTableOrder. GetTableOrder posts the filter, and its page number decides whether the
 * returned orders replace the list (page 1) or are appended. The footer hint also acts as state:
 * the nothing-found text marks an empty page-1 answer, and the next pull then drops the old
 * criteria.
 */
package com.rallemex.qiaocui.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.OrderAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.SetFilterBean;
import com.rallemex.qiaocui.databinding.FragmentOrdreBinding;
import com.rallemex.qiaocui.ui.order.ExportActivity;
import com.rallemex.qiaocui.ui.order.FilterActivity;
import com.rallemex.qiaocui.util.KeyBoardManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单
 */

public class OrderFragment extends BaseFragment<FragmentOrdreBinding> {

    private OrderAdapter adapter;
    /**
     * Shop whose orders are listed, read from the "shopId" argument and copied into the adapter
     * and into every freshly built filter.
     */
    private String shopId;
    private SetFilterBean setFilterBean = null;//设置好的过滤器，刷新下一页将使用它
    private int clickIndex = 0;

    @Override
    public int setContent() {
        return R.layout.fragment_ordre;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle holding "shopId"; getArguments()
        // returns null otherwise and this line throws.
        shopId = getArguments().getString("shopId");
        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(true);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Default end-of-list hint; GetTableOrder puts this text back before each request, because
        // an empty page-1 answer replaces it.
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        adapter = new OrderAdapter(getContext());
        adapter.setShopId(shopId);
        bindingView.content.setAdapter(adapter);
        initRxBus();
        setOnClick();

        // The first load asks for page 1 with only the shop id set, and later events edit or
        // replace this same field.
        setFilterBean = new SetFilterBean();
        setFilterBean.setShopId(shopId);
        setFilterBean.setPage(1);
        GetTableOrder();
    }

    private void initRxBus() {
        // Listens on bus channel 1 for MyRxBusMessage; the subscription is handed to
        // addSubscription in the base class.
        addSubscription(RxBus.getDefault().toObservable(1, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                // Type 20 carries a complete SetFilterBean that replaces the current one as is, so
                // its own page number decides whether the reload replaces or appends rows; the
                // list is reset first.
                if (myRxBusMessage.getType() == 20) {//筛选机制
                    bindingView.content.reset();
                    setFilterBean = (SetFilterBean) myRxBusMessage.getObject();
                } else if (myRxBusMessage.getType() == 21) {
                    if (setFilterBean != null) {//尽量保持你设置的filter的其它参数，如时间段
                        setFilterBean.setPage(1);
                    } else {
                        setFilterBean = new SetFilterBean();
                        setFilterBean.setShopId(shopId);
                        setFilterBean.setPage(1);
                    }
                }
                GetTableOrder();
            }
        }));
    }

    private void setOnClick() {

        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The footer shows this text only after an empty page-1 answer in GetTableOrder,
                // so a pull after a search that found nothing starts over with a filter that holds
                // just the shop id, dropping keyword and filter criteria.
                if (bindingView.content.getDefaultFootView().getNoMoreHint().equals("未查询到相关内容")) {
                    setFilterBean = new SetFilterBean();
                    setFilterBean.setShopId(shopId);
                }
                setFilterBean.setPage(1);
                GetTableOrder();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. GetTableOrder appends when the page is
                // above 1, and onFail steps the page back. Example: page 2 is loaded, a scroll
                // asks for 3; if that fails the page returns to 2 and the next scroll asks for 3
                // again.
                if (setFilterBean != null) {
                    int i = setFilterBean.getPage();
                    i = i + 1;
                    setFilterBean.setPage(i);
                    GetTableOrder();
                }
            }
        });

        bindingView.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text only shows the clear button. Once the box is emptied, whether by
                // typing or by setText, the list reloads page 1 with a fresh filter, which also
                // drops any criteria from the filter screen.
                if (editable.length() > 0) {
                    bindingView.clearSearchText.setVisibility(View.VISIBLE);
                } else {
                    bindingView.clearSearchText.setVisibility(View.INVISIBLE);
                    setFilterBean = new SetFilterBean();
                    setFilterBean.setShopId(shopId);
                    setFilterBean.setPage(1);
                    GetTableOrder();
                    bindingView.content.refresh();
                }
            }
        });

        bindingView.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the IME send action or for an Enter key event; event is null when the
                // call comes from a plain IME action, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyword is added to the current filter rather than to a new one, so
                    // criteria from the filter screen still apply to the search.
                    String keyword = bindingView.etSearch.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShortToast("请输入订单号");
                        // Returning false leaves the action unconsumed; the true below marks it
                        // handled once the keyboard is closed.
                        return false;
                    }
                    // The keyword is set and the page rewound to 1, so a search made after
                    // scrolling asks for page 1, as the later refresh() does.
                    setFilterBean.setWords(keyword);
                    setFilterBean.setPage(1);
                    GetTableOrder();
                    bindingView.content.refresh();
                    KeyBoardManager.closeKeyboard(bindingView.etSearch, getContext());
                    return true;
                }
                return false;
            }
        });

        bindingView.clearSearchText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Emptying non-empty text also fires afterTextChanged above, which resets the
                // filter and reloads as well.
                bindingView.etSearch.setText("");
                setFilterBean = new SetFilterBean();
                setFilterBean.setShopId(shopId);
                setFilterBean.setPage(1);
                GetTableOrder();
                bindingView.content.refresh();
            }
        });

        bindingView.export.setVisibility(View.GONE);
        bindingView.export.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ExportActivity.start(getContext());
            }
        });

        bindingView.filter.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opened with startActivity and not for a result; this fragment takes in new
                // filters only through the listener in initRxBus.
                Intent intent = new Intent(getContext(), FilterActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });

        showContentView();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        GetTableOrder();
    }

    public void GetTableOrder() {
        // Reset first, because only an empty page-1 answer to this call may set the nothing-found
        // text that onRefresh checks.
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        // The callbacks run on the main thread and read the page from the setFilterBean field when
        // the answer arrives, which can differ from the object that was sent.
        RisHttp.createApi(PayApi.class, true).GetTableOrder(setFilterBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String result) {
                showContentView();
                if (result != null) {
                    Gson gson = new Gson();
                    // The body is parsed as a JSON array of OrderBean.
                    List<OrderBean> itemsDetail = gson.fromJson(result, new TypeToken<List<OrderBean>>() {
                    }.getType());
                    if (itemsDetail != null && itemsDetail.size() > 0) {
                        if (setFilterBean.getPage() == 1) {
                            adapter.freshData(itemsDetail);
                            bindingView.content.refreshComplete();
                        } else {
                            adapter.addAll(itemsDetail);
                            bindingView.content.loadMoreComplete();
                        }
                    } else {
                        // Null or empty list: on page 1 with rows on screen, the rows are cleared
                        // and the footer shows the nothing-found hint; otherwise the footer just
                        // marks the end. Example: a page-1 search with 5 rows shown and no hits
                        // clears all 5.
                        bindingView.content.reset();
                        if (setFilterBean.getPage() == 1 && adapter.getItemCount() > 0) {// 普通数据查询不到
                            adapter.freshData(new ArrayList<OrderBean>());// 清空数据
                            bindingView.content.getDefaultFootView().setNoMoreHint("未查询到相关内容");
                            bindingView.content.setNoMore(true);
                        } else {
                            bindingView.content.setNoMore(true);
                        }
                    }
                } else {
                    bindingView.content.reset();
                    bindingView.content.setNoMore(true);
                }
            }

            @Override
            public void onFail(String error) {
                showContentView();
                // Steps back one page so that a failed load-more can be repeated; page 1 stays at
                // 1.
                if (setFilterBean.getPage() > 1) {
                    setFilterBean.setPage(setFilterBean.getPage() - 1);
                }
                bindingView.content.reset();
                // The error view offers a retry, which leads to onRefresh above.
                showError("加载失败，请点击刷新", true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
