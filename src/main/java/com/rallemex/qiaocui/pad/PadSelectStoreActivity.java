/*
 * Shows the stores the user can enter in a three-column grid, with a button that opens store
 * creation, and on Android O or later registers two notification channels. onCreate sets up the
 * grid with an empty list, and getStoreList fills it with data from the server. getStoreList runs
 * on every onResume and again when onRefresh reports a click, so coming back from store creation
 * reloads the list. Pressing back while the cached user info reports zero shops signs the user out
 * and closes every activity.
 */
package com.rallemex.qiaocui.pad;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.ShopBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.pad.adapter.PadSelectShopAdapter;
import com.rallemex.qiaocui.ui.shop.NewStoreActivity;
import com.rallemex.qiaocui.util.ActivityManager;
import com.rallemex.qiaocui.util.ReceivableAudioUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * @description：选择进入的店铺
 * </pre>
 */
public class PadSelectStoreActivity extends BaseActivity<FragmentRecyclerBinding> {
    /**
     * Created in onCreate; getStoreList's callback writes to it, so it relies on onCreate having
     * run first.
     */
    private PadSelectShopAdapter shopAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_recycler);
        setTitle(null, true);

        // Pull-to-refresh and load-more are off because the whole list arrives in one request.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);

        bindingView.content.setLayoutManager(new GridLayoutManager(this, 3));
        bindingView.llNext.setVisibility(View.GONE);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);

        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("新建店铺+");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewStoreActivity.start(PadSelectStoreActivity.this);
            }
        });

        // An empty list lets the adapter be attached before any data exists; the real list comes
        // from getStoreList on the first onResume.
        List<ShopBean> beans = new ArrayList<>();

        shopAdapter = new PadSelectShopAdapter(this);

        // The content root is passed only so the header gets layout params; attachToRoot is false
        // because the recycler view adds the header itself.
        bindingView.content.addHeaderView(LayoutInflater.from(this).inflate(R.layout.pad_head_select_shop, (ViewGroup) findViewById(android.R.id.content), false));

        shopAdapter.freshData(beans);
        bindingView.content.setAdapter(shopAdapter);
        bindingView.llNoData.setVisibility(View.GONE);

        // NotificationChannel exists only from API 26, so createNotificationChannel may only be
        // reached behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("order", "订单消息", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("system", "系统消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    /**
     * Runs on every onCreate; re-creating a channel with an existing id and the same values does
     * nothing on Android.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The request runs on an IO thread and the result is delivered on the main thread, so the
     * adapter and views are only touched on the UI thread. An empty response body changes neither
     * the list nor the view state.
     */
    public void getStoreList() {
        RisHttp.createApi2(ShopApi.class)
                .shopList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            List<ShopBean> beans = new Gson().fromJson(s, new TypeToken<List<ShopBean>>() {
                            }.getType());
                            // On a pad one empty ShopBean is appended as the last cell, so three
                            // stores from the server give four grid items; PadSelectShopAdapter
                            // decides how that cell is drawn.
                            if (CommonUtils.isPad()) {
                                beans.add(new ShopBean());
                            }
                            shopAdapter.freshData(beans);
                            // The audio helper is initialised again after every successful load.
                            ReceivableAudioUtil.getInstance().initReceivableAudio();
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        // The server message goes to BaseActivity's error state; the adapter keeps
                        // whatever it showed before.
                        showError(s, true);
                    }
                });
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, PadSelectStoreActivity.class));
    }

    /**
     * Only a click-triggered refresh reloads the list; other refreshes go no further than the base
     * class.
     */
    @Override
    protected void onRefresh(boolean isClick) {
        super.onRefresh(isClick);
        if (isClick) {
            getStoreList();
        }
    }

    /**
     * Reloading on each resume picks up a store that was just created in NewStoreActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getStoreList();
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugUtil.error(getClass().getSimpleName());
    }


    /**
     * A user with no shops has nothing to select here, so back removes the saved "userInfo",
     * empties RisHttp, clears Utils.userInfo, signs the analytics profile off and closes every
     * activity. With one or more shops, back behaves normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && Utils.getUserInfo().getShopNum() == 0) {
            ObjectSaveUtil.removeKey("userInfo");
            RisHttp.Emptied();
            Utils.userInfo = null;
            MobclickAgent.onProfileSignOff();
            ActivityManager.closeAllActivity();
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
