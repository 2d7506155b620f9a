/*
 * Receives WeChat's payment result. onCreate and onNewIntent both pass the incoming intent to
 * App.iwxapi, which calls back onReq or onResp on this activity. Only onResp acts, and only for
 * payment responses: it sets the status and hint texts and then calls showContentView.
 */
package com.rallemex.qiaocui.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.qiaocui.App;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityWxEntryBinding;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen (by its fixed name, <package>.wxapi.WXPayEntryActivity) with the result
 * of a payment the app asked for; it shows the outcome. Whether a plugin was bought is the server's
 * word, which the plugin details screen reloads when it comes back.
 */
public class WXPayEntryActivity extends BaseActivity<ActivityWxEntryBinding> implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        setMidTitle("支付结果", true, true, true, R.drawable.bg_bar, false);
        App.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when an activity that is already
        // running is opened again.
        setIntent(intent);
        App.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK, ERR_USER_CANCEL and every other code each get their own text; no error
            // detail is shown.
            bindingView.tvTS.setText(resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付完成"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
            bindingView.tsTvS.setText("返回查看购买结果");
            showContentView();
        }
    }
}
