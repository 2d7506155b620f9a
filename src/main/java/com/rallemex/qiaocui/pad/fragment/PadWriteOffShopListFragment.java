/*
 * Shows the shop's bindings of type "6" as a four-column pull-to-refresh grid, with a button that
 * opens a code scanner. The list comes from GetBindsByShopAndType, which runs once on creation, on
 * each pull to refresh, and when the base fragment's onRefresh hook fires. Each successful
 * response with items replaces the adapter data with the parsed list. Loading more is turned off,
 * so the whole list arrives in one request.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.ELMBean;
import com.rallemex.qiaocui.databinding.PadFragmentWriteOffListBinding;
import com.rallemex.qiaocui.pad.adapter.PadGroupBuyingAdapter;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PadWriteOffShopListFragment extends BaseFragment<PadFragmentWriteOffListBinding> {

    /**
     * Created once in onActivityCreated and reused by every fetch, which swaps its data in place.
     */
    private PadGroupBuyingAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindingView.content.setPullRefreshEnabled(true);
        // Only pull to refresh is used, so onLoadMore below stays empty.
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setRefreshProgressStyle(22);// 设置下拉刷新Progress的样式
        bindingView.content.setLoadingMoreProgressStyle(7); // 设置加载更多Progress的样式
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new PadGroupBuyingAdapter(getContext());
        bindingView.content.setAdapter(adapter);
        bindingView.tvMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Devices whose brand is exactly SUNMI open ScanCodeActivity and others
                        // open CaptureCodeActivity, with paytype 10, the shop id and empty values
                        // for the other extras.
                        Intent intent;
                        if (Build.BRAND.equals("SUNMI")) {
                            intent = new Intent(getContext(), ScanCodeActivity.class);
                        } else {
                            intent = new Intent(getContext(), CaptureCodeActivity.class);
                        }
                        intent.putExtra("money", "");
                        intent.putExtra("paytype",10);
                        intent.putExtra("shopId", Utils.getShopId());
                        intent.putExtra("token", "");
                        intent.putExtra("offlineOrderId", "");
                        getContext().startActivity(intent);
            }
        });
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                GetBindsByShopAndType();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // First load; showContentView below runs at once, before the response arrives, so the grid
        // is shown while the request is in flight.
        GetBindsByShopAndType();

        showContentView();
    }

    public void GetBindsByShopAndType() {
        // Asks for the bindings of the current shop id with type "6"; the response is a JSON array
        // parsed into ELMBean items.
        RisHttp.createApi(PayApi.class, true).GetBindsByShopAndType(Utils.getShopId(), "6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String o) {
                        // refreshComplete runs in both callbacks, so the pull-to-refresh header
                        // stops spinning whether the request succeeds or fails.
                        bindingView.content.refreshComplete();
                        showContentView();
                        List<ELMBean> list = new Gson().fromJson(o,new TypeToken<List<ELMBean>>() {
                        }.getType());
                        // A null or empty list leaves the adapter's previous items on screen
                        // instead of clearing them.
                        if (list !=null&&list.size()>0){
                            adapter.freshData(list);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        bindingView.content.refreshComplete();
                        // On failure the error view replaces the content and shows the message
                        // from the request.
                        showError(msg,true);
                    }
                });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        GetBindsByShopAndType();
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_write_off_list;
    }
}
