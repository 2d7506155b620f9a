/*
 * Shows the account screen: the stored shop name, a three-row menu list, and buttons to sign out
 * or switch shop. Sign-out clears the saved and in-memory user info, calls RisHttp.Emptied(),
 * signs the Umeng analytics profile off, stops the print service and opens the login screen.
 */
package com.rallemex.qiaocui.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.MyAdapter;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.FragmentMyBinding;
import com.rallemex.qiaocui.pad.PadSelectStoreActivity;
import com.rallemex.qiaocui.service.PrintService;
import com.rallemex.qiaocui.ui.shop.LoginActivity;
import com.rallemex.qiaocui.ui.shop.SelectStoreActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<FragmentMyBinding> {
    private String shopId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the shop id from Utils rather than from fragment arguments, and each menu row
        // carries it.
        shopId = Utils.getShopId();
        // Falls back to a fixed default name when no shop name was stored.
        String shopName = SPUtils.getString("shopName", "演示门店");
        bindingView.shopName.setText(shopName);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        MyAdapter adapter = new MyAdapter(getContext());
        List<TestBean> testBeans = new ArrayList<>();
        testBeans.add(new TestBean("通知中心", this.shopId));
        testBeans.add(new TestBean("在线客服", this.shopId));
        testBeans.add(new TestBean("呼叫客服", this.shopId));
        adapter.freshData(testBeans);
        bindingView.content.setAdapter(adapter);
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Both the stored key and Utils.userInfo are cleared, so later reads of either one
                // find no logged-in user.
                ObjectSaveUtil.removeKey("userInfo");
                RisHttp.Emptied();
                Utils.userInfo = null;
                // stopService matches the running service by its component, so these extras do not
                // change which service stops.
                Intent intent = new Intent(getContext(), PrintService.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("isPush", false);
                MobclickAgent.onProfileSignOff();
                getContext().stopService(intent);
                LoginActivity.start(getContext());
            }
        });
        bindingView.selectShop.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tablets get a separate store picker activity; phones use SelectStoreActivity.
                if (CommonUtils.isPad()) {
                    PadSelectStoreActivity.start(getContext());
                } else {
                    SelectStoreActivity.start(getContext());

                }
            }
        });
        bindingView.shopName.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        showContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_my;
    }
}
