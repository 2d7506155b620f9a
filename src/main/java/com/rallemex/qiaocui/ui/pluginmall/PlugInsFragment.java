/*
 * Lists the apps a shop already has. The shopId argument is read in onCreateView, and the adapter
 * is attached in onActivityCreated before GetShopPlugin is first called. The JSON array in the
 * reply is parsed into MyPlugInsBean items and pushed into the adapter. onRefresh repeats the same
 * request and replaces the rows through freshData.
 */
package com.rallemex.qiaocui.ui.pluginmall;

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
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plug_in_mall.PlugInMallAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.MyPlugInsBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlugInsFragment extends BaseFragment<FragmentRecyclerBinding>{

    /**
     * Passes shopId through the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static PlugInsFragment newInstance(String shopId){
        PlugInsFragment freshFragment = new PlugInsFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        freshFragment.setArguments(args);
        return freshFragment;
    }

    private int page = 1;
    private String shopId ;
    private PlugInMallAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is only non-null when the fragment was built through newInstance or given
        // arguments some other way; without them this line throws.
        shopId = getArguments().getString("shopId");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and paging are off because the whole list arrives in one reply.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // The adapter must exist before GetShopPlugin runs, because onSuccess writes into it.
        adapter = new PlugInMallAdapter(getContext(),shopId);
        bindingView.content.setAdapter(adapter);
        GetShopPlugin();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        GetShopPlugin();
    }

    private void GetShopPlugin() {
    RisHttp.createApi(PayApi.class,true)
                .GetShopPlugin(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String t) {
                        if (!TextUtils.isEmpty(t)){
                            // The TypeToken keeps the generic element type, so Gson builds
                            // MyPlugInsBean objects rather than maps.
                            List<MyPlugInsBean> list = new Gson().fromJson(t,new TypeToken<List<MyPlugInsBean>>(){}.getType());
                            // freshData receives the whole parsed list. An empty reply skips this
                            // step and keeps the rows already shown.
                            adapter.freshData(list);
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // errorMsg is dropped, and the view just leaves its loading state with
                        // whatever rows it already had.
                        showContentView();
                    }
                });

    }
}
