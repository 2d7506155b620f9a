/*
 * Shows the shop's payment account. It fetches GetShopConfig for the shopId from the intent,
 * parses the result with Gson, and fills the state line and the registration fields. That state
 * decides whether the sign-up button shows; the button opens a page in BaseWebActivity with the
 * user's token, user id and shopId as query parameters. A failed load shows a retryable error, and
 * the retry goes through onRefresh, which loads again.
 */
package com.rallemex.qiaocui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.databinding.ActivityPayCompetenceOwnerInfoBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The shop's payment account ("收款帐号"): its state and registration details from GetShopConfig.
 * A test account (no device id) is offered the formal sign-up, which is the payment provider's web
 * registration.
 */
public class PayCompetenceOwnerInfoActivity extends BaseActivity<ActivityPayCompetenceOwnerInfoBinding> {
    /**
     * Shop from the intent; used both for the config request and in the sign-up page's query.
     */
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_competence_owner_info);
        setMidTitle("收款帐号", true, true, true, R.drawable.bg_bar, false);
        shopId = getIntent().getStringExtra("shopId");
        bindingView.nextStep.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The page gets the signed-in user's token and id, platform=2 and this shopId, so
                // it can register this shop for that user.
                BaseWebActivity.start(PayCompetenceOwnerInfoActivity.this, "https://portal.example/payregist/index.html#/register1?token="
                        + Utils.getUserInfo().getToken() + "&user=" + Utils.getUserInfo().getUserId() + "&platform=2&shopId=" + shopId,
                        "开通正式支付", null, null);
            }
        });
        GetShopConfig();
    }

    public void GetShopConfig() {
        addSubscription(RisHttp.createApi(PayApi.class, true).GetShopConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body or the text "null" means the shop has no config; both show
                        // a non-retryable "no data" error.
                        if (TextUtils.isEmpty(result) || result.equals("null")) {
                            showError("暂无数据", false);
                            return;
                        }
                        CollectingSilverBean bean = new Gson().fromJson(result, CollectingSilverBean.class);
                        // No device id marks the test account, and only then is the sign-up button
                        // shown.
                        boolean test = TextUtils.isEmpty(bean.getMaDeviceId());
                        bindingView.state.setText(test ? "测试账户（单笔限1元）" : "已开通");
                        bindingView.nextStep.setVisibility(test ? View.VISIBLE : View.GONE);
                        CollectingSilverBean.MaRegistInfoBean info = bean.getMaRegistInfo();
                        // Registration details may be absent; the fields then keep whatever the
                        // layout shows.
                        if (info != null) {
                            bindingView.merchantName.setText(info.getMerchant_name());
                            bindingView.storeName.setText(info.getStore_name());
                            bindingView.legalPerson.setText(info.getLegal_person());
                            bindingView.mobile.setText(info.getUser_mobile());
                            bindingView.billRate.setText(info.getBill_rate());
                        }
                        // The content view is shown only after the fields are filled, so no
                        // half-filled page is visible.
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        // Retryable error; its retry reaches onRefresh below.
                        showError(msg, true);
                    }
                }));
    }

    @Override
    protected void onRefresh(boolean canRetry) {
        super.onRefresh(canRetry);
        // Retry repeats the same request for the same shopId.
        GetShopConfig();
    }

    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, PayCompetenceOwnerInfoActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }
}
