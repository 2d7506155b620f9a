/*
 * Redeems group-buy coupon codes for one store in two steps: a code is typed on an on-screen
 * keypad or passed in, TgPrepare looks it up, and TgConsume redeems a chosen number of coupons.
 * The bind id, token and store name come from the Intent that start builds. The token is sent with
 * both requests, and the bind id only with the redeem request. A successful lookup swaps the
 * keypad for a result panel and sets total, the upper bound for the count that the add and delete
 * buttons change and that TgConsume sends. The typed code lives in the txtPayAmount view, not in a
 * field.
 */
package com.rallemex.qiaocui.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.WriteOffJuanTitleAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.WriteOffBean;
import com.rallemex.qiaocui.databinding.ActivityWriteOffBinding;
import com.google.gson.Gson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 核销团购验证码
 */

public class WriteOffActivity extends BaseActivity<ActivityWriteOffBinding> implements View.OnClickListener
{

    /**
     * Sent only with the redeem request.
     */
    private String bindId;
    /**
     * Sent with both the lookup and the redeem request.
     */
    private String token;
    private String name;
    /**
     * Coupons chosen for redemption, re-read from the number view at the start of every click, so
     * that view is its real source.
     */
    private int count;
    /**
     * Coupons reported by the lookup; it stays 0 until initJuanView runs, so add cannot raise the
     * count before a lookup.
     */
    private int total;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off);
        setMidTitle("核销", true, true, true, R.drawable.bg_bar, false);

        bindId = getIntent().getStringExtra("bindId");
        token = getIntent().getStringExtra("token");
        name = getIntent().getStringExtra("name");
        // A code in the Intent skips the keypad: the result panel is shown and the lookup starts
        // at once, without the loading view that the Next path shows; otherwise the empty keypad
        // screen is shown.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code))
        {
            bindingView.llKeyboard.setVisibility(View.GONE);
            bindingView.llWriteOffOk.setVisibility(View.VISIBLE);
            bindingView.txtPayAmount.setText(code);
            TgPrepare(code);
        }
        else
        {
            showContentView();
        }

        bindingView.name.setText(name);// 商家名称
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
        // Next starts disabled, with selected giving it the disabled look, until a digit is
        // entered; onClick keeps the two states opposite.
        bindingView.tvNext.setEnabled(false);
        bindingView.tvNext.setSelected(true);
        bindingView.tvNext.setOnClickListener(this);

        bindingView.add.setOnClickListener(this);
        bindingView.delete.setOnClickListener(this);
        bindingView.commit.setOnClickListener(this);
    }

    //验证码 跳转到核销
    public static void start(Context context, String bindId, String token, String name, String code)
    {
        // Puts the four values under the keys that onCreate reads; a null or empty code opens the
        // keypad instead of looking up at once.
        Intent intent = new Intent(context, WriteOffActivity.class);
        intent.putExtra("bindId", bindId);
        intent.putExtra("token", token);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override public void onClick(View v)
    {
        // Every click starts from the code on screen and the count shown; keys edit this local
        // copy, and the shared block after the switch writes it back and toggles Next.
        String code = bindingView.txtPayAmount.getText().toString();
        // The number view must hold integer text for any button press, or Integer.valueOf throws
        // NumberFormatException; initJuanView sets it to "1".
        count = Integer.valueOf(bindingView.number.getText().toString());
        if (TextUtils.isEmpty(code))
        {
            code = "";
        }

        switch (v.getId())
        {
            // Each digit key appends its digit, and both branches append the same thing, so an
            // empty code simply starts with that digit. Example: "12" then key 3 gives "123".
            case R.id.btn_0:
                if (!TextUtils.isEmpty(code))
                {
                    code += "0";
                }
                else
                {
                    code += "0";
                }
                break;
            case R.id.btn_1:
                if (!TextUtils.isEmpty(code))
                {
                    code += "1";
                }
                else
                {
                    code += "1";
                }
                break;
            case R.id.btn_2:
                if (!TextUtils.isEmpty(code))
                {
                    code += "2";
                }
                else
                {
                    code += "2";
                }
                break;
            case R.id.btn_3:
                if (!TextUtils.isEmpty(code))
                {
                    code += "3";
                }
                else
                {
                    code += "3";
                }
                break;
            case R.id.btn_4:
                if (!TextUtils.isEmpty(code))
                {
                    code += "4";
                }
                else
                {
                    code += "4";
                }
                break;
            case R.id.btn_5:
                if (!TextUtils.isEmpty(code))
                {
                    code += "5";
                }
                else
                {
                    code += "5";
                }
                break;
            case R.id.btn_6:
                if (!TextUtils.isEmpty(code))
                {
                    code += "6";
                }
                else
                {
                    code += "6";
                }
                break;
            case R.id.btn_7:
                if (!TextUtils.isEmpty(code))
                {
                    code += "7";
                }
                else
                {
                    code += "7";
                }
                break;
            case R.id.btn_8:
                if (!TextUtils.isEmpty(code))
                {
                    code += "8";
                }
                else
                {
                    code += "8";
                }
                break;
            case R.id.btn_9:
                if (!TextUtils.isEmpty(code))
                {
                    code += "9";
                }
                else
                {
                    code += "9";
                }
                break;
            case R.id.btn_d:
                // Backspace drops the last character; a code of one character or none becomes
                // empty, which disables Next below. Example: "7" becomes "".
                if (!TextUtils.isEmpty(code) && code.length() > 1)
                {
                    code = code.substring(0, code.length() - 1);
                }
                else
                {
                    code = "";
                }
                break;
            case R.id.clear:
                code = "";
                break;
            // Add and delete keep the count within 0..total and return early, leaving the code
            // display alone. Example: with total 3 and count 3, add leaves 3.
            case R.id.add:
                if (count < total)
                {
                    count++;
                }
                bindingView.number.setText(String.valueOf(count));
                return;
            case R.id.delete:
                if (count > 0)
                {
                    count--;
                }
                bindingView.number.setText(String.valueOf(count));
                return;
            // Next checks the code and looks it up; TgPrepare's callbacks hide the loading view
            // shown here.
            case R.id.tvNext:
                if (TextUtils.isEmpty(code))
                {
                    ToastUtils.showShortToast("团购验证码不能为空");
                    return;
                }
                showLoading();
                TgPrepare(code);
                return;
            case R.id.commit:
                // Commit refuses a count of 0, which delete can reach, and otherwise redeems the
                // chosen count for the code on screen.
                if (bindingView.number.getText().toString().equals("0"))
                {
                    ToastUtils.showShortToast("选择了0张卷");
                    return;
                }
                TgConsume(code);
                return;
            default:
                break;
        }

        // Shared tail for keypad keys: an empty code restores the hint and disables Next, and a
        // non-empty code is shown and enables Next if it is still disabled.
        if (TextUtils.isEmpty(code))
        {
            bindingView.txtPayAmount.setText("");
            bindingView.txtPayAmount.setHint("请输入团购验证码");
            bindingView.tvNext.setEnabled(false);
            bindingView.tvNext.setSelected(true);
        }
        else
        {
            bindingView.txtPayAmount.setText(code);
            if (!bindingView.tvNext.isEnabled())
            {
                bindingView.tvNext.setEnabled(true);
                bindingView.tvNext.setSelected(false);
            }
        }
    }

    /**
     * Shows the result panel with the available count and the validity span, starts the chosen
     * count at 1 and sets total for the add button. Example: a count of 4 shows 4 available,
     * number 1, and add can go up to 4. Only the first entry of the deal menu is handed to the
     * title adapter.
     */
    private void initJuanView(WriteOffBean result)
    {
        bindingView.llKeyboard.setVisibility(View.GONE);
        bindingView.llWriteOffOk.setVisibility(View.VISIBLE);
        bindingView.offsetRollNumber.setText("当前有" + result.getCount() + "张可消费卷，请选择张数");
        bindingView.number.setText("1");
        bindingView.time.setText(result.getDealBeginTime() + "至" + result.getCouponEndTime());
        total = result.getCount();
        bindingView.rvTitle.setLayoutManager(new LinearLayoutManager(WriteOffActivity.this, LinearLayoutManager.VERTICAL, false));
        bindingView.rvTitle.setNestedScrollingEnabled(false);
        WriteOffJuanTitleAdapter adapter = new WriteOffJuanTitleAdapter();
        bindingView.rvTitle.setAdapter(adapter);
        if (result.getDealMenu() != null && !result.getDealMenu().isEmpty())
        {
            adapter.freshData((List) result.getDealMenu().get(0));
        }
    }

    public void TgPrepare(String code)
    {
        addSubscription(RisHttp.createApi(PayApi.class, true).TgPrepare(code, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                RisSubscriber()
        {
            @Override public void onSuccess(String result)
            {
                // A blank body or the literal text null means no coupon matched, which brings up
                // the invalid-or-wrong-code toast; the loading view is hidden in every case.
                if (!TextUtils.isEmpty(result) && !result.equals("null"))
                {
                    WriteOffBean writeOffBean = new Gson().fromJson(result, WriteOffBean.class);
                    if (writeOffBean != null)
                    {
                        initJuanView(writeOffBean);
                    }
                }
                else
                {
                    ToastUtils.showShortToast("验证码已失效或错误");
                }
                showContentView();
            }

            @Override public void onFail(String error)
            {
                showContentView();
                ToastUtils.showShortToast(error);
            }
        }));
    }

    public void TgConsume(String code)
    {
        // Sends the code, the count as a string, the bind id and the token.
        showLoading();
        addSubscription(RisHttp.createApi(PayApi.class, true).TgConsume(code, String.valueOf(count), bindId, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber()
        {
            @Override public void onSuccess(String result)
            {
                showContentView();
                if (!TextUtils.isEmpty(result))
                {
                    WriteOffBean writeOffBean = new Gson().fromJson(result, WriteOffBean.class);
                    // Only a result field of "0" counts as success and opens the prompt dialog;
                    // any other answer just hides the loading view without a message.
                    if (writeOffBean != null && writeOffBean.getResult().equals("0"))
                    {
                        showPromptDialog("优惠券:" + bindingView.txtPayAmount.getText() + "已经消费成功", false);
                    }
                }
            }

            @Override public void onFail(String error)
            {
                showContentView();
                ToastUtils.showShortToast(error);
            }
        }));
    }

    @Override protected void onClickPromptButton(boolean isConfirm)
    {
        super.onClickPromptButton(isConfirm);
        this.onBackPressed();
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Called after the base onDestroy, matching the addSubscription calls in TgPrepare and
        // TgConsume.
        removeSubscription();
    }

}
