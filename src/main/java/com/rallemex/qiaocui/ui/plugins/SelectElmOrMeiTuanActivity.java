package com.rallemex.qiaocui.ui.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.databinding.ActivitySelectElmOrMeiTuanBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds a shop on a delivery or group-buying platform: the user picks the platform, the server
 * gives the platform's authorisation address, which opens in the web page; the binding appears
 * in the list once the platform confirms it. Title "外卖" offers Eleme and Meituan, any other
 * title (e.g. "团购") Meituan group-buying.
 */
public class SelectElmOrMeiTuanActivity extends BaseActivity<ActivitySelectElmOrMeiTuanBinding> {
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_elm_or_mei_tuan);
        shopId = getIntent().getStringExtra("shopId");
        String title = getIntent().getStringExtra("title");
        setMidTitle("添加" + title + "店铺", true, true, true, R.drawable.bg_bar, false);
        boolean takeOut = "外卖".equals(title);
        bindingView.elm.setVisibility(takeOut ? View.VISIBLE : View.GONE);
        bindingView.meiTuan.setVisibility(takeOut ? View.VISIBLE : View.GONE);
        bindingView.groupBuying.setVisibility(takeOut ? View.GONE : View.VISIBLE);
        final PayApi api = RisHttp.createApi(PayApi.class, true);
        bindingView.elm.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAuth(api.GetAuthUrl(shopId), "饿了么授权");
            }
        });
        bindingView.meiTuan.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAuth(api.GetAuthMTUrl(shopId), "美团外卖授权");
            }
        });
        bindingView.groupBuying.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAuth(api.GetTgAuthUrl(shopId), "美团团购授权");
            }
        });
        showContentView();
    }

    private void openAuth(Observable<ResponseBody> call, final String title) {
        showLoading();
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                        if (TextUtils.isEmpty(result) || result.equals("null")) {
                            ToastUtils.showShortToast("获取授权地址失败");
                        } else {
                            BaseWebActivity.start(SelectElmOrMeiTuanActivity.this, result, title, null, null);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                }));
    }

    public static void start(Context context, String shopId, String title) {
        Intent intent = new Intent(context, SelectElmOrMeiTuanActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
