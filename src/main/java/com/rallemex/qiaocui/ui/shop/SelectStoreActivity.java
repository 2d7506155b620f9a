/*
 * Shows the user's shops and lets them start creating a new one. The shop list is fetched on every
 * onResume, so coming back from the creation screens refreshes it. A successful response caches
 * the shop count in user info, fills the adapter and updates a header hint, while a failure shows
 * a tap-to-retry panel. On tablets the list is a three-column grid with one blank entry appended.
 * Pressing Back with zero cached shops clears the stored login and closes every activity; on
 * Android O and later onCreate also registers two notification channels.
 */
package com.rallemex.qiaocui.ui.shop;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.SelectShopAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.ShopBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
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
 * 选择门店
 */
public class SelectStoreActivity extends BaseActivity<FragmentRecyclerBinding> {

    /**
     * Starts with an empty list in onCreate and is refilled by each successful getStoreList.
     */
    private SelectShopAdapter shopAdapter;
    private View header;
    /**
     * Header text that getStoreList switches between a welcome and a no-shop prompt based on the
     * cached shop count.
     */
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        setMidTitle("选择管理门店", false, true, true, R.drawable.bg_bar, false);
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        // On tablets the grid replaces the vertical list and llNext is hidden.
        if (CommonUtils.isPad()) {
            bindingView.content.setLayoutManager(new GridLayoutManager(this, 3));
            bindingView.llNext.setVisibility(View.GONE);
        } else bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("新建店铺+");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewStoreActivity.start(SelectStoreActivity.this);
            }
        });
        // Inflated against the content view only to get layout params (attach is false);
        // addHeaderView then places it above the shop items.
        header = LayoutInflater.from(this).inflate(R.layout.xrv_head_circle, (ViewGroup) findViewById(android.R.id.content), false);
        tvHint = (TextView) header.findViewById(R.id.tvHint);
        tvHint.setText("当前还没有店铺哦，请新建店铺");
        tvHint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });

        final List<ShopBean> beans = new ArrayList<>();
        shopAdapter = new SelectShopAdapter(this);
        shopAdapter.freshData(beans);
        bindingView.content.setAdapter(shopAdapter);
        bindingView.content.addHeaderView(header);
        // Notification channels exist only from API 26, and creating a channel with an id that
        // already exists does not add a second one, so repeating this in each onCreate leaves one
        // channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("order", "订单消息", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("system", "系统消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
        // The no-data panel that onFail makes visible reloads the list on tap, with the loading
        // view shown until the response arrives.
        bindingView.llNoData.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                getStoreList();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelID, String channelNAME, int level) {
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    public void getStoreList() {
        RisHttp.createApi2(ShopApi.class)
                .shopList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String content) {
                        // An empty body is ignored entirely: the list, hint and loading state stay
                        // as they were.
                        if (!TextUtils.isEmpty(content)) {
                            bindingView.llNoData.setVisibility(View.GONE);
                            List<ShopBean> shopList = new Gson().fromJson(content
                                    , new TypeToken<List<ShopBean>>() {
                                    }.getType());
                            (Utils.getUserInfo()).setShopNum(shopList.size());
                            // The count is stored before the blank tablet entry is added, so for
                            // example 2 shops give a cached count of 2 and 3 adapter items.
                            if (CommonUtils.isPad()) shopList.add(new ShopBean());
                            shopAdapter.freshData(shopList);
                            tvHint.setText((Utils.getUserInfo()).getShopNum() > 0 ? "您好，欢迎回来" : "当前还没有店铺哦，请新建店铺");
                            (ReceivableAudioUtil.getInstance()).initReceivableAudio();
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        bindingView.llNoData.setVisibility(View.VISIBLE);
                        bindingView.tvNoData.setText("加载失败，点击刷新");
                        showContentView();
                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectStoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRefresh(boolean isAutoRefresh) {
        super.onRefresh(isAutoRefresh);
        // Only an automatic refresh reloads here; onResume already reloads each time the screen
        // comes back.
        if (isAutoRefresh) getStoreList();
    }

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no shops logs the user out: the saved user info, HTTP state and static user
        // are cleared, analytics sign-off is sent and all activities are closed, and then the
        // default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (Utils.getUserInfo()).getShopNum() == 0) {
            ObjectSaveUtil.removeKey("userInfo");
            RisHttp.Emptied();
            Utils.userInfo = null;
            MobclickAgent.onProfileSignOff();
            ActivityManager.closeAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
