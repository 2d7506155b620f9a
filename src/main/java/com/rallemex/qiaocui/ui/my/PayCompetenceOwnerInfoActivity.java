package com.rallemex.qiaocui.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.ui.BaseWebActivity;

/**
 * The payment-account registration ("收款帐号"). The app has no endpoint for its steps, so it
 * opens the web registration the cashier's pay dialog opens, for the shop given.
 */
public class PayCompetenceOwnerInfoActivity extends Activity {

    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, PayCompetenceOwnerInfoActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseWebActivity.start(this, "https://portal.example/payregist/index.html#/register1?token=" + Utils.getUserInfo().getToken()
                + "&user=" + Utils.getUserInfo().getUserId()
                + "&platform=2&shopId=" + getIntent().getStringExtra("shopId"), "开通正式支付", null, null);
        finish();
    }
}
