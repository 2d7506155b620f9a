/*
 * Lets the user pick a delivery platform with radio buttons and, for the two platforms that have
 * an authorisation request, fetches an authorisation URL for the business id passed in the intent.
 * The Next button maps the checked button to a type code. bdBinding turns that code into the
 * matching request. A successful response opens the returned URL in a web page and then closes
 * this screen.
 */
package com.rallemex.qiaocui.ui.shop;

import android.os.Bundle;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.databinding.ActivityAddAccountBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建外卖账户
 */

public class AddAccountActivity extends BaseActivity<ActivityAddAccountBinding> {

    /**
     * Business id read from the "beid" extra in onCreate and sent with either authorisation
     * request; it stays null if the extra is absent.
     */
    private String beid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        setMidTitle("新建外卖账户", true, true, false, CommonUtils.getColor(R.color.colorWhite), true);

        beid = getIntent().getStringExtra("beid");

        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Stays null when no radio button is checked, and bdBinding then handles it like
                // an unsupported platform.
                String type = null;
                switch (bindingView.radioRoot.getCheckedRadioButtonId()) {
                    case R.id.rbBaiD:
                        type = "1";
                        break;
                    case R.id.rbELM:
                        type = "3";
                        break;
                    case R.id.rbMeiT:
                        type = "2";
                        break;
                    default:
                        break;
                }
                bdBinding(type);
            }
        });
        // Preselecting Meituan means a tap on Next sends type "2" unless the user changes the
        // choice.
        bindingView.rbMeiT.setChecked(true);
        showContentView();
    }

    /**
     * 绑定外卖平台
     */
    private void bdBinding(String type) {
        PayApi api = RisHttp.createApi(PayApi.class, true);
        // Only Ele.me and Meituan have an authorisation call.
        Observable<ResponseBody> call = "3".equals(type) ? api.GetAuthUrl(beid) : "2".equals(type) ? api.GetAuthMTUrl(beid) : null;
        // A null call covers both Baidu (type "1") and a null type, so either one shows the
        // not-supported toast and sends no request.
        if (call == null) {
            ToastUtils.showShortToast("暂不支持该平台");
            return;
        }
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String url) {
                // The web page is started before finish so the authorisation page takes this
                // screen's place; on failure only a toast appears and the screen stays open so the
                // user can try again.
                BaseWebActivity.start(AddAccountActivity.this, url, "授权绑定", null, null);
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }
}
