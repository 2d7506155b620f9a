package com.rallemex.qiaocui.ui.shop;

import android.os.Bundle;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityAddAccountBinding;

/**
 * 新建外卖账户
 */

public class AddAccountActivity extends BaseActivity<ActivityAddAccountBinding> {

    /**
     * Store id read from the launching intent; it stays null when the caller passes no "beid"
     * extra.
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
                String type = null;
                // Radio ids map to type codes: Baidu "1", Meituan "2", Ele.me "3". With no button
                // checked, type stays null and null is passed on.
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
                ToastUtils.showShortToast(type);
            }
        });
        // Meituan is pre-checked, so the switch above normally yields a non-null type.
        bindingView.rbMeiT.setChecked(true);
        showContentView();
    }

    /**
     * 绑定外卖平台
     */
    private void bdBinding(String type) {

    }
}
