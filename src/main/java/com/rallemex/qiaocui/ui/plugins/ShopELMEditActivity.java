/*
 * Shows one binding's settings: an autoReceipt switch saved to the server on each change, and a
 * button that unbinds after confirmation. The binding and shop id arrive as intent extras, as
 * packed by start. When a switch save fails, the switch is flipped back under the reverting flag,
 * so the change listener sends no second request. A successful unbind closes the screen.
 */
package com.rallemex.qiaocui.ui.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.ELMBean;
import com.rallemex.qiaocui.databinding.ActivityShopElmEditBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShopELMEditActivity extends BaseActivity<ActivityShopElmEditBinding> {
    private String shopId;
    private ELMBean bean;
    /**
     * True only while onFail restores the switch in code. The listener returns early, so that
     * restore is not sent as a new update.
     */
    private boolean reverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_elm_edit);
        shopId = getIntent().getStringExtra("shopId");
        bean = getIntent().getParcelableExtra("data");
        if (bean != null) {
            setMidTitle(bean.getPtName(), true, true, true, R.drawable.bg_bar, false);
            // bindType 1 means checked and any other value unchecked. The listener is attached
            // after this, so setting the initial state sends no request.
            if (bean.getBindType() == 1) {
                bindingView.autoReceipt.setChecked(true);
            } else {
                bindingView.autoReceipt.setChecked(false);
            }
        }else{
            setMidTitle("绑定设置", true, true, true, R.drawable.bg_bar, false);
        }

        bindingView.autoReceipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (reverting) {
                    return;
                }
                // Checked maps to "1" and unchecked to "2", matching the bindType read in
                // onCreate.
                if (b) {
                    UpdateBindType("1");
                } else {
                    UpdateBindType("2");
                }
            }
        });
        bindingView.relieveBinding.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPromptDialog("您确定要解除绑定吗？", true);
            }
        });
        showContentView();
        initRxBus();
    }

    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(4, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(final MyRxBusMessage message) {

                    }
                }));
    }

    public void UpdateBindType(final String bindType) {
        showLoading();
        RisHttp.createApi(PayApi.class, true).UpdateBindType(bindType, String.valueOf(bean.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                        reverting = true;
                        // Restores the state before the tap: a failed "1" sets the switch back to
                        // unchecked, and a failed "2" sets it back to checked.
                        bindingView.autoReceipt.setChecked(!"1".equals(bindType));
                        reverting = false;
                    }
                });
    }

    public void DeleteBind() {
        showLoading();
        RisHttp.createApi(PayApi.class, true).DeleteBind(shopId, String.valueOf(bean.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // The screen closes only after the server accepts the unbind. On failure
                        // it stays open and the server message is shown as a toast.
                        finish();
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    @Override
    protected void onClickPromptButton(boolean b) {
        super.onClickPromptButton(b);
        // Only the confirm button unbinds. This screen's dialog has a single purpose, so no flag
        // is needed to choose the action.
        if (b) {
            DeleteBind();
        }
    }

    /**
     * Packs the two extras onCreate reads. data goes in as a Parcelable, matching
     * getParcelableExtra on the receiving side.
     */
    public static void start(Context context, String shopId, ELMBean data) {
        Intent intent = new Intent(context, ShopELMEditActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

}
