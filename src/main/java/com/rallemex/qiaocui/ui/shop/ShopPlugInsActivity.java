/*
 * Lists the plugins of one store in a pull-to-refresh list. onCreate only configures the list and
 * attaches an adapter. The data comes from tableLists, which requests the plugins for storeId on
 * an IO thread, parses the JSON array on the main thread and replaces the adapter's data.
 * tableLists runs on every onResume and on each pull refresh, so the list reloads whenever the
 * screen returns to the front. The no-data view shows when the reply is empty or the request
 * fails.
 */
package com.rallemex.qiaocui.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plug_in_mall.PlugInClassRightItemAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.PlugInClassBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the plugin list screen for one store, whose id comes from the "shopId" intent extra.
 */
public class ShopPlugInsActivity extends BaseActivity<FragmentRecyclerBinding> {
    private PlugInClassRightItemAdapter selectShopAdapter;//插件列表适配器
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        //初始化标题栏
        setMidTitle("全部插件", false, true, true, R.drawable.bg_bar, false);
        // May be null when the extra is missing; the same value goes to the adapter and to every
        // pluginList request.
        storeId = getIntent().getStringExtra("shopId");
        bindingView.content.setPullRefreshEnabled(true);
        // Load-more stays off because pluginList takes no page argument and returns the whole list
        // at once.
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");


        //初始化插件列表
        ArrayList<PlugInClassBean.QcPluginsBean> list = new ArrayList<>();
        selectShopAdapter = new PlugInClassRightItemAdapter(this, storeId);
        // Starts with an empty list; tableLists fills it.
        selectShopAdapter.freshData(list);
        bindingView.content.setAdapter(selectShopAdapter);
        showContentView();
    }

    /**
     * 查询插件列表
     */
    public void tableLists() {
        RisHttp.createApi2(ShopApi.class).pluginList(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a null or zero-length reply shows the no-data view; a JSON empty
                        // array hides it and clears the list.
                        if(!TextUtils.isEmpty(result)){
                            bindingView.llNoData.setVisibility(View.GONE);
                            // The TypeToken keeps the generic element type that Gson needs to
                            // build a List of QcPluginsBean.
                            selectShopAdapter.freshData(new Gson().fromJson(result, new TypeToken<List<PlugInClassBean.QcPluginsBean>>() {}.getType()));
                        }else{
                            bindingView.llNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(boolean isError) {
                        // A failure leaves the adapter's previous items in place.
                        bindingView.llNoData.setVisibility(View.VISIBLE);
                    }
                });


    }

    @Override
    protected void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        if (isRefresh) {
            tableLists();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never calls tableLists, so this call makes the first load.
        tableLists();
    }
}
