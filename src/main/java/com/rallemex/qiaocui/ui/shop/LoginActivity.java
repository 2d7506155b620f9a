package com.rallemex.qiaocui.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.LoginApi;
import com.rallemex.qiaocui.databinding.ActivityLoginBinding;
import com.rallemex.qiaocui.pad.PadSelectStoreActivity;
import com.rallemex.qiaocui.util.ActivityManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录: phone number, an SMS code (SendSms), then SmsLogin; the user is kept under "userInfo" and the
 * shop picker opens, as from the splash screen.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(null, false);
        bindingView.tvGetCode.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = bindingView.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(getString(R.string.login_phone_hint));
                    return;
                }
                sendSms(phone);
            }
        });
        bindingView.tvLogin.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = bindingView.etPhone.getText().toString().trim();
                String code = bindingView.etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(getString(R.string.login_phone_hint));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(getString(R.string.login_code_hint));
                    return;
                }
                showLoading();
                smsLogin(phone, code);
            }
        });
        showContentView();
    }

    public void sendSms(String phone) {
        RisHttp.createApi(LoginApi.class, false)
                .SendSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String content) {
                        ToastUtils.showShortToast("验证码已发送");
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showShortToast(message);
                    }
                });
    }

    /**
     * Type "2" marks the merchant app. The answer holds userId, token and shopNum.
     */
    public void smsLogin(String phone, String code) {
        RisHttp.createApi(LoginApi.class, false)
                .SmsLogin(phone, code, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String content) {
                        UserInfo userInfo = new Gson().fromJson(content, UserInfo.class);
                        Utils.saveUserInfo(userInfo);
                        RisHttp.Emptied();
                        MobclickAgent.onProfileSignIn(userInfo.getUserId());
                        if (CommonUtils.isPad()) {
                            PadSelectStoreActivity.start(LoginActivity.this);
                        } else {
                            SelectStoreActivity.start(LoginActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        showContentView();
                        ToastUtils.showShortToast(message);
                    }
                });
    }

    /**
     * Closes every open screen first, so that Back from the sign-in screen never returns to a screen
     * of the signed-out user.
     */
    public static void start(Context context) {
        ActivityManager.closeAllActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
