/*
 * Lets the user key in or scan a group-buy voucher code, check it with the server, pick how many
 * coupons to redeem, and redeem them. Digit clicks build the code inside txtPayAmount, and tvNext
 * sends it to TgPrepare. A successful lookup goes through initJuanView, which swaps the keypad for
 * a selection panel and sets total. add and delete then move the number field between 0 and total,
 * and commit sends that count with the code, bindId and token through TgConsume. The number
 * field's text is the shared state, read back into count on every click.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.WriteOffJuanTitleAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.WriteOffBean;
import com.rallemex.qiaocui.databinding.PadFragmentWriteOffBinding;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.ScanCodeActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PadWriteOffFragment extends BaseFragment<PadFragmentWriteOffBinding> implements View.OnClickListener {
    /**
     * Binding id taken from the arguments; it is sent only with the redeem request in TgConsume.
     */
    private String bindId;
    private String token;
    /**
     * Mirrors the number field and is parsed again from its text at the start of every click, so
     * the field's text is the real state.
     */
    private int count;
    /**
     * Upper bound for count, set from the voucher lookup in initJuanView. It stays 0 until a
     * lookup succeeds, so add cannot raise the count before then.
     */
    private int total;
    private String name;

    /**
     * Puts the three values in the argument Bundle rather than in fields, so they come back with
     * the fragment when the system recreates it; onActivityCreated reads them back.
     */
    public static PadWriteOffFragment newInstance(String bindId,String token,String name) {
        PadWriteOffFragment fragment = new PadWriteOffFragment();
        Bundle bundle   =   new Bundle();
        bundle.putString("bindId", bindId);
        bundle.putString("token", token);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindId = getArguments().getString("bindId");
        token = getArguments().getString("token");
        name = getArguments().getString("name");
        DebugUtil.error("bindId"+bindId);
        DebugUtil.error("name"+name);
        bindingView.name.setText(name);
        bindingView.clear.setOnClickListener(this);
        bindingView.btn0.setOnClickListener(this);
        bindingView.btn1.setOnClickListener(this);
        bindingView.btn2.setOnClickListener(this);
        bindingView.btn3.setOnClickListener(this);
        bindingView.btn4.setOnClickListener(this);
        bindingView.btn5.setOnClickListener(this);
        bindingView.btn6.setOnClickListener(this);
        bindingView.btn7.setOnClickListener(this);
        bindingView.btn8.setOnClickListener(this);
        bindingView.btn9.setOnClickListener(this);
        bindingView.btnD.setOnClickListener(this);
        // The next button uses enabled=false together with selected=true as its inactive look, and
        // the two flags are flipped together further down.
        bindingView.tvNext.setEnabled(false);
        bindingView.tvNext.setSelected(true);
        bindingView.tvNext.setOnClickListener(this);
        bindingView.add.setOnClickListener(this);
        bindingView.delete.setOnClickListener(this);
        bindingView.commit.setOnClickListener(this);
        bindingView.tvBack.setOnClickListener(this);
        bindingView.saoSao.setOnClickListener(this);
        showContentView();
    }

    @Override
    public void onClick(View view) {
        // The code being built lives only in the text view: each click reads it, edits this copy,
        // and writes it back at the end of the method.
        String code = bindingView.txtPayAmount.getText().toString();
        count = Integer.valueOf(bindingView.number.getText().toString());
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        switch (view.getId()) {
            // The scan, commit, add, delete, next and back cases return early, so the shared
            // display update at the bottom runs only for the digit, backspace and clear keys.
            case R.id.saoSao:
                Intent intent;
                // Devices whose brand is exactly SUNMI open ScanCodeActivity and all others open
                // CaptureCodeActivity; both get paytype 10 and the shop id, with the other extras
                // empty.
                if (Build.BRAND.equals("SUNMI")) {
                    intent = new Intent(getContext(), ScanCodeActivity.class);
                } else {
                    intent = new Intent(getContext(), CaptureCodeActivity.class);
                }
                intent.putExtra("money", "");
                intent.putExtra("paytype",10);
                intent.putExtra("shopId", Utils.getShopId());
                intent.putExtra("token", "");
                intent.putExtra("offlineOrderId", "");
                getContext().startActivity(intent);
                return;
            case R.id.commit:
                // Compares the raw text, so a count of 0 only shows a toast, and any other value
                // goes to TgConsume with the current code.
                if (bindingView.number.getText().toString().equals("0")){
                    ToastUtils.showShortToast("选择了0张卷");
                }else{
                    TgConsume(code);
                }
                return;
            case R.id.add:
                // Clamps the count to 0..total: with total 3 and number 3, add leaves it at 3 but
                // still rewrites the field.
                if (count<total){
                    count++;
                }
                bindingView.number.setText(String.valueOf(count));
                return;
            case R.id.delete:
                if (count>0){
                    count--;
                }
                bindingView.number.setText(String.valueOf(count));
                return;
            case R.id.tvNext:
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("团购验证码不能为空");
                    return;
                }
                // The loading view shown here is cleared by showContentView in both TgPrepare
                // callbacks.
                showLoading();
                TgPrepare(code);
                return;
            case R.id.clear:
                // Falls through to the shared update, which empties the text, restores the hint
                // and disables next.
                code = "";
                break;
            case R.id.tvBack:
                // Posts message 100 under code 2001 on the app RxBus; what happens next depends on
                // whatever subscribes to that code.
                MyRxBusMessage busMessage = new MyRxBusMessage(100);
                RxBus.getDefault().post(2001, busMessage);
                return;
            case R.id.btn_1:
                code = code + "1";
                break;
            case R.id.btn_2:
                code = code + "2";
                break;
            case R.id.btn_3:
                code = code + "3";
                break;
            case R.id.btn_4:
                code = code + "4";
                break;
            case R.id.btn_5:
                code = code + "5";
                break;
            case R.id.btn_6:
                code = code + "6";
                break;
            case R.id.btn_7:
                code = code + "7";
                break;
            case R.id.btn_8:
                code = code + "8";
                break;
            case R.id.btn_9:
                code = code + "9";
                break;
            case R.id.btn_0:
                code = code + "0";
                break;
            case R.id.btn_d:
                // Backspace: "123" becomes "12", and a one-character code becomes empty instead of
                // being cut with substring.
                if (code.length() > 1) {
                    code = code.substring(0, code.length() - 1);
                } else {
                    code = "";
                }
                break;
        }
        if (TextUtils.isEmpty(code)) {
            bindingView.txtPayAmount.setText("");
            bindingView.txtPayAmount.setHint("请输入团购验证码");
            bindingView.tvNext.setEnabled(false);
            bindingView.tvNext.setSelected(true);
        } else {
            bindingView.txtPayAmount.setText(code);
            // Flips the flags only when the first character arrives, so later digits leave an
            // already active button alone.
            if (!bindingView.tvNext.isEnabled()) {
                bindingView.tvNext.setEnabled(true);
                bindingView.tvNext.setSelected(false);
            }
        }
    }

    /**
     * Switches from the keypad to the redemption panel. It shows the voucher count and validity
     * range, resets number to 1, and sets total so add can go up to the voucher count; only the
     * first deal menu entry is shown in the list.
     */
    private void initJuanView(WriteOffBean writeOffBean){
        bindingView.llKeyboard.setVisibility(View.GONE);
        bindingView.llWriteOffOk.setVisibility(View.VISIBLE);
        bindingView.offsetRollNumber.setText("当前有" + writeOffBean.getCount() + "张可消费卷，请选择张数");
        bindingView.number.setText("1");
        bindingView.time.setText(writeOffBean.getDealBeginTime() + "至" + writeOffBean.getCouponEndTime());
        total = writeOffBean.getCount();
        bindingView.rvTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.rvTitle.setNestedScrollingEnabled(false);
        WriteOffJuanTitleAdapter juanTitleAdapter = new WriteOffJuanTitleAdapter();
        bindingView.rvTitle.setAdapter(juanTitleAdapter);
        if (writeOffBean.getDealMenu()!=null){
        juanTitleAdapter.freshData(writeOffBean.getDealMenu().get(0));
        }
    }

    public void TgPrepare(String code) {
        addSubscription(RisHttp.createApi(PayApi.class,true).TgPrepare(code,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String o) {
                        // An empty body or the literal text "null" counts as an unknown or expired
                        // code: a toast is shown and the keypad stays visible.
                        if (!TextUtils.isEmpty(o)&&!o.equals("null")){
                          WriteOffBean bean = new Gson().fromJson(o,WriteOffBean.class);
                          if (bean!=null){
                              initJuanView(bean);
                          }
                        }else{
                            ToastUtils.showShortToast("验证码已失效或错误");
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                }));
    }

    public void TgConsume(String code) {
        showLoading();
        // count is the value last read from the number field in onClick, sent as a string together
        // with the code, bindId and token.
        addSubscription(RisHttp.createApi(PayApi.class,true).TgConsume(code,String.valueOf(count),bindId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String o) {
                        showContentView();
                        if (!TextUtils.isEmpty(o)){
                            WriteOffBean bean = new Gson().fromJson(o,WriteOffBean.class);
                            // Only a result of "0" shows the success dialog, which quotes the code
                            // still in txtPayAmount; any other result just ends the loading view
                            // without a message.
                            if (bean!=null&&bean.getResult().equals("0")){
                                showPromptDialog("优惠券:" +
                                        bindingView.txtPayAmount.getText()+ "已经消费成功",false);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                }));
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_write_off;
    }
}
