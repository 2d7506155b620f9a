/*
 * Lets the user build an order remark from preset phrases plus free text. Each preset is shown as
 * a toggle chip whose text is kept in a set while it is selected. The next button joins the
 * selected phrases with the typed text and returns the string to the caller.
 */
package com.rallemex.qiaocui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityRemarksBinding;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 备注
 */
public class RemarksActivity extends BaseActivity<ActivityRemarksBinding> {
    /**
     * Texts of the currently selected chips. Being a set, it holds each phrase at most once, and
     * its iteration order, not the click order, decides the phrase order in the result.
     */
    private Set<String> set;
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        Intent intent = getIntent();
        orderType = intent.getIntExtra("orderType", 0);
        setMidTitle("备注",true, true, true, R.drawable.bg_bar,false);
        set = new HashSet<>();
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                String prefix = "";
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    // Each phrase is followed by a full-width comma, then the typed text is
                    // appended. Example: 少放辣 selected and 谢谢 typed gives "少放辣，谢谢"; nothing
                    // selected and nothing typed gives an empty string.
                    prefix = prefix + iterator.next() + "，";
                }
                prefix = prefix + bindingView.edContent.getText().toString();
                Intent newIntent = new Intent();
                newIntent.putExtra("result", prefix);
                // The caller reads the text from the "result" extra, with result code 1001.
                setResult(1001, newIntent);
                finish();
            }
        });

        String ss = "少放辣,不吃香菜,多些米饭,多放辣，多放醋，谢谢,请快点送餐谢谢,喜欢甜口,";
        // Splits on ASCII commas only, so full-width commas stay inside a phrase and 多放辣，多放醋，谢谢 is
        // one chip. split drops the trailing empty piece, giving six chips.
        String[] split = ss.split(",");
        for (int i = 0; i < split.length; i++) {
            View inflate = View.inflate(this, R.layout.item_remarks, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.item);
            textView.setText(split[i]);
            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Margins are in pixels and go around each chip's inflated layout.
            mlp.leftMargin = 5;
            mlp.rightMargin = 5;
            mlp.topMargin = 5;
            mlp.bottomMargin = 5;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state and the set change together, with the chip's text as the
                    // set key, so the two stay in step.
                    if (textView.isSelected()) {
                        textView.setSelected(false);
                        set.remove(textView.getText().toString());
                    } else {
                        textView.setSelected(true);
                        set.add(textView.getText().toString());
                    }
                }
            });
            bindingView.llremarks.addView(inflate, mlp);
        }
        showContentView();
    }
}
