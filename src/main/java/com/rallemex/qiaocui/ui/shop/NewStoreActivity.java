/*
 * Collects a shop name, with emoji blocked by an input filter, and hands it to the address step.
 * An empty name stops at a toast; otherwise NewStoreTwoActivity is started with the name. This
 * screen stays open until that step closes it by class name after the shop is created.
 */
package com.rallemex.qiaocui.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityNewStoreBinding;
import com.rallemex.qiaocui.util.EmojiFilter;

public class NewStoreActivity extends BaseActivity<ActivityNewStoreBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_store);
        setMidTitle("新建店铺名称", true, true, true, R.drawable.bg_bar, false);
        // Replacing the filter array drops any filters declared on the field in the layout, so
        // EmojiFilter is the only one applied to typed text.
        bindingView.tvName.setFilters(new InputFilter[]{new EmojiFilter()});
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String name = bindingView.tvName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast("请输入店铺名称");
                    return;
                }
                NewStoreTwoActivity.start(NewStoreActivity.this, name);
            }
        });
        showContentView();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, NewStoreActivity.class);
        context.startActivity(starter);
    }
}
