package com.rallemex.qiaocui.ui.plugins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.GetPayRunningBean;
import com.rallemex.qiaocui.databinding.ActivityWaterAccountFilterBinding;
import com.rallemex.qiaocui.view.LabelLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Filter of the running account: one choice (or none) per group of chips. "确定" hands a new
 * GetPayRunningBean (shop, page 1 and the choices) back with result code 10002; "重置" clears.
 */
public class WaterAccountFilterActivity extends BaseActivity<ActivityWaterAccountFilterBinding> {
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_account_filter);
        setMidTitle("筛选", true, true, true, R.drawable.bg_bar, false);
        shopId = getIntent().getStringExtra("shopId");
        addChips(bindingView.payFrom, new String[]{"开台", "开单", "收款", "台卡买单"}, new String[]{"0", "1", "2", "3"});
        addChips(bindingView.payType, new String[]{"现金", "微信", "支付宝", "会员卡"}, new String[]{"1", "2", "3", "29"});
        addChips(bindingView.type, new String[]{"进账", "出账"}, new String[]{"1", "2"});
        addChips(bindingView.time, new String[]{"今日", "近7日", "近30日"}, new String[]{"1", "7", "30"});
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                for (LabelLayout group : new LabelLayout[]{bindingView.payFrom, bindingView.payType, bindingView.type, bindingView.time}) {
                    select(group, null);
                }
            }
        });
        bindingView.tvNextRight.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                GetPayRunningBean bean = new GetPayRunningBean();
                bean.setShopId(shopId);
                bean.setPage(1);
                bean.setPayFrom(selected(bindingView.payFrom));
                bean.setPayType(selected(bindingView.payType));
                bean.setType(selected(bindingView.type));
                String days = selected(bindingView.time);
                if (days != null) {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Calendar c = Calendar.getInstance();
                    bean.setEndTime(f.format(c.getTime()));
                    c.add(Calendar.DAY_OF_MONTH, 1 - Integer.parseInt(days));
                    bean.setStartTime(f.format(c.getTime()));
                }
                Intent intent = new Intent();
                intent.putExtra("getPayRunningBean", bean);
                setResult(10002, intent);
                finish();
            }
        });
        showContentView();
    }

    /** One chip per name; its code sits in the hidden "type" text. A tap selects it alone, a second tap clears it. */
    private void addChips(final LabelLayout group, String[] names, String[] codes) {
        for (int i = 0; i < names.length; i++) {
            final View chip = View.inflate(this, R.layout.item_remarks, null);
            ((TextView) chip.findViewById(R.id.item)).setText(names[i]);
            ((TextView) chip.findViewById(R.id.type)).setText(codes[i]);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(group, chip.isSelected() ? null : chip);
                }
            });
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            group.addView(chip, params);
        }
    }

    private void select(LabelLayout group, View chip) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setSelected(group.getChildAt(i) == chip);
        }
    }

    private String selected(LabelLayout group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).isSelected()) {
                return ((TextView) group.getChildAt(i).findViewById(R.id.type)).getText().toString();
            }
        }
        return null;
    }
}
