/*
 * Shows the current user's plugin groups for the shop in one vertical list with pull-to-refresh
 * and load-more turned off. When the activity is created it builds the list and adapter,
 * subscribes to bus channel 900 and starts one GetUserShopPluginGroupCate request. The view is
 * shown at once, and the list fills in when the response arrives on the main thread. The JSON
 * array of HomeItemBean loses a leading "TOP" group and gets one blank plugin in its first group
 * before it reaches the adapter.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.HomeItemBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.pad.adapter.PadAppAdapter;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PadAppFragment extends BaseFragment<FragmentRecyclerBinding> {
    private PadAppAdapter appAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        appAdapter = new PadAppAdapter(getContext());
        bindingView.content.setAdapter(appAdapter);
        initRxBus();
        GetUserShopPluginGroupCate();
        // Content is shown before the request completes, so the list stays empty until onSuccess
        // runs.
        showContentView();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycler;
    }

    private void initRxBus() {
        Subscription subscription = RxBus.getDefault().toObservable(900, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage msg) {
                    }

                });
        addSubscription(subscription);
    }

    public void GetUserShopPluginGroupCate() {
        // Shop id and user id are read from Utils at call time. The request runs on the io
        // scheduler and both callbacks run on the Android main thread, where the adapter may be
        // updated.
        RisHttp.createApi(PayApi.class, true).GetUserShopPluginGroupCate(Utils.getShopId(), Utils.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // An empty list from the server, or one that holds only the "TOP"
                            // group, is shown as it is, with no blank plugin added.
                            List<HomeItemBean> homeItemBeans = new Gson().fromJson(result, new TypeToken<List<HomeItemBean>>() {
                            }.getType());
                            // The group is dropped by position only. For example, [TOP, A, B]
                            // becomes [A, B], while a "TOP" group at any later index stays.
                            if (!homeItemBeans.isEmpty() && homeItemBeans.get(0).getCateName().equals("TOP")) {
                                homeItemBeans.remove(0);
                            }
                            if (!homeItemBeans.isEmpty()) {
                                // The blank PluginsBean goes at the end of the first remaining
                                // group's plugins. With [A, B], where A has 3 plugins, A reaches
                                // the adapter with 4 and B is unchanged.
                                homeItemBeans.get(0).getPlugins().add(new HomeItemBean.PluginsBean());
                            }
                            appAdapter.freshData(homeItemBeans);
                            appAdapter.notifyDataSetChanged();
                        }
                        // This also runs for an empty result, in which case the adapter keeps its
                        // previous data.
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure only the content view is restored; no message is shown and
                        // the list keeps what it held.
                        showContentView();
                    }
                });
    }

}
