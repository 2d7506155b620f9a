package com.rallemex.qiaocui.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityMapBinding;

/**
 * Picks the shop's location. A map is a renderer that is not part of this build: this screen takes
 * the address and its coordinates as typed text and returns them as a map pick would, with result
 * code 12341 and the String extras "lat", "lng" and "location".
 */
public class MapActivity extends BaseActivity<ActivityMapBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setMidTitle("选择店铺地址", true, true, true, R.drawable.bg_bar, false);
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String location = bindingView.etLocation.getText().toString().trim();
                if (TextUtils.isEmpty(location)) {
                    ToastUtils.showShortToast("请输入店铺地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("lat", bindingView.etLat.getText().toString().trim());
                data.putExtra("lng", bindingView.etLng.getText().toString().trim());
                data.putExtra("location", location);
                setResult(12341, data);
                finish();
            }
        });
        showContentView();
    }
}
