/*
 * Shows one app package fetched by packageId and lets the user pick a pricing spec and order it.
 * onCreate sets up the list and calls pluginpackage, whose reply is parsed into PluginPackageBean
 * and handed to initView. initView builds a header with the package details, fills the adapter
 * with the package's plugins, and adds one selectable row per spec. Spec rows write the chosen
 * price and spec_id into fields, and the buy button's order call sends those fields with the shop
 * and package ids, so the spec selected last is the one ordered.
 */
package com.rallemex.qiaocui.ui.pluginmall;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plug_in_mall.PluginInfoAdapter;
import com.rallemex.qiaocui.api.PlugInApi;
import com.rallemex.qiaocui.bean.PluginPackageBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.databinding.HeadPlugInInfoBinding;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlugInInfoPackageActivity extends BaseActivity<FragmentRecyclerBinding> {
    /**
     * Read from the launching Intent; used both to load the package and to place the order.
     */
    private String packageId;
    /**
     * Holds every spec row added by initView, so a click can clear the selection on all of them
     * before marking one.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Price and spec_id hold the current selection as text. They are set for the first spec when
     * the rows are built and replaced on each row click, and both stay null if the package has no
     * specs.
     */
    private String price;
    private String spec_id;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        setMidTitle("应用包详细",true,true,true,R.drawable.bg_bar,false);
        packageId = getIntent().getStringExtra("packageId");
        shopId = getIntent().getStringExtra("shopId");
        // Pull-to-refresh and paging are off because the whole package arrives in one reply.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("￥ 购买");
        pluginpackage();
    }

    private void initView(PluginPackageBean chListbean) {
        // The header is inflated without a parent and attached through addHeaderView, so it
        // scrolls with the plugin list above its rows.
        HeadPlugInInfoBinding headPlugInInfoBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.head_plug_in_info, null, false);
        View view = headPlugInInfoBinding.getRoot();
        bindingView.content.addHeaderView(view);
        PluginInfoAdapter pluginInfoAdapter = new PluginInfoAdapter(this, shopId);
        bindingView.content.setAdapter(pluginInfoAdapter);
        pluginInfoAdapter.freshData(chListbean.getPlugin());
        headPlugInInfoBinding.number.setText("包含以下" + chListbean.getPackageX().getCount() + "款应用");
        headPlugInInfoBinding.tvName.setText(chListbean.getPackageX().getName());
        headPlugInInfoBinding.tvInfo.setText(chListbean.getPackageX().getDescription());
        headPlugInInfoBinding.byuNumber.setText(chListbean.getPackageX().getSales_valume() + "商家订购");
        // The showLoading here is matched by showContentView in both of order's callbacks, so the
        // loading state ends whether the order succeeds or fails.
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                order();
            }
        });
        for (int i = 0; i < chListbean.getPackageX().getSpec().size(); i++) {
            // The type view holds the spec id as text, so the click handler can read it back from
            // the row without the bean.
            View view1 = View.inflate(this, R.layout.item_remarks, null);
            TextView item = (TextView) view1.findViewById(R.id.item);
            TextView type = (TextView) view1.findViewById(R.id.type);
            TextView money = (TextView) view1.findViewById(R.id.money);
            type.setText(String.valueOf(chListbean.getPackageX().getSpec().get(i).getIdX()));
            item.setText(chListbean.getPackageX().getSpec().get(i).getNameX());
            money.setText(chListbean.getPackageX().getSpec().get(i).getPrice());
            // The margins are in pixels, giving 5 px of spacing on each side inside the spec
            // container.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            params.topMargin = 5;
            params.bottomMargin = 5;

            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every row first keeps at most one row selected before the tapped
                    // row is marked.
                    for (int i = 0; i < viewList.size(); i++) {
                        viewList.get(i).setSelected(false);
                    }
                    if (!v.isSelected()) {
                        v.setSelected(true);
                    }
                    TextView money = (TextView) v.findViewById(R.id.money);
                    TextView type = (TextView) v.findViewById(R.id.type);
                    // Values come from the row's own text views. For example, tapping a row whose
                    // price reads "20" sets price to "20" and the header to ￥20元.
                    price = money.getText().toString();
                    spec_id = type.getText().toString();
                    headPlugInInfoBinding.price.setText("￥"+price+"元");
                }
            });
            // The first spec is preselected so that price and spec_id are set even if the user
            // never taps a row. Its values are taken from the bean, matching what its row shows.
            if (i == 0) {
                view1.setSelected(true);
                price = chListbean.getPackageX().getSpec().get(0).getPrice();
                spec_id = "" + chListbean.getPackageX().getSpec().get(0).getIdX();
                headPlugInInfoBinding.price.setText("￥"+price+"元");
            }
            viewList.add(view1);
            headPlugInInfoBinding.spec.addView(view1, params);
        }
        showContentView();
    }

    public void pluginpackage() {
        RisHttp.createApi2(PlugInApi.class)
                .pluginpackage(packageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String t) {
                        // An empty reply changes nothing, leaving the no-data view and the loading
                        // state as they were.
                        if (!TextUtils.isEmpty(t)) {
                            bindingView.llNoData.setVisibility(View.GONE);
                            // Gson maps the JSON object onto PluginPackageBean, and initView then
                            // builds the header, the list and the spec rows from it.
                            PluginPackageBean chListbean = new Gson().fromJson(t, PluginPackageBean.class);
                            initView(chListbean);
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(boolean checkNet) {
                        // A failure shows the no-data panel rather than a toast, whatever checkNet
                        // is.
                        bindingView.llNoData.setVisibility(View.VISIBLE);
                        showContentView();
                    }
                });
    }

    public void order() {
        RisHttp.createApi2(PlugInApi.class)
                .order(Utils.getUserInfo().getUserId(),shopId,"1", packageId, spec_id, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String t) {
                        // A successful reply creates the order, which stays unpaid until it is paid.
                        if (!TextUtils.isEmpty(t)) {
                            ToastUtils.showLongToast("订单已提交，待支付");
                        }
                        // This runs even on an empty reply, so the loading state started by the
                        // buy tap is always cleared on success.
                        showContentView();
                    }

                    @Override
                    public void onFail(boolean checkNet) {
                        ToastUtils.showLongToast("提交失败");
                        showContentView();
                    }
                });
    }
}
