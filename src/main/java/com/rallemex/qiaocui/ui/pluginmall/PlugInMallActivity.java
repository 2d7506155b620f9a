/*
 * Hosts the plug-in mall as two tabs, a category page and the shop's own apps page, both built for
 * the shopId passed in through start. Each title is paired with the fragment at the same index.
 * TabLayout takes its tabs from the ViewPager adapter through setupWithViewPager.
 */
package com.rallemex.qiaocui.ui.pluginmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.MyFragmentPagerAdapter;
import com.rallemex.qiaocui.databinding.ActivityPlugInMallBinding;
import com.rallemex.qiaocui.ui.MP4Activity;

import java.util.ArrayList;

public class PlugInMallActivity extends BaseActivity<ActivityPlugInMallBinding> implements View.OnClickListener {
    private String shopId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_in_mall);
        setMidTitle("应用商城",true, true, true, R.drawable.bg_bar, false);
        showContentView();
        // Read before the fragments are created, since both receive it through newInstance.
        shopId = getIntent().getStringExtra("shopId");
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        fragments.add(PlugInClassFragment.newInstance(shopId));
        fragments.add(PlugInsFragment.newInstance(shopId));
        titles.add("应用分类");
        titles.add("我的应用");
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // With two pages, a limit of 1 keeps the other tab's fragment alive, so switching tabs
        // does not rebuild it.
        bindingView.vpContent.setOffscreenPageLimit(1);
        bindingView.vpContent.setAdapter(myFragmentPagerAdapter);
        bindingView.tabTitle.setTabMode(TabLayout.MODE_FIXED);
        bindingView.tabTitle.setupWithViewPager(bindingView.vpContent);
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        MP4Activity.start(this,url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    /**
     * The "shopId" extra key must match the one onCreate reads.
     */
    public static void start(Context context,String shopId){
        Intent intent = new Intent(context,PlugInMallActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }
}
