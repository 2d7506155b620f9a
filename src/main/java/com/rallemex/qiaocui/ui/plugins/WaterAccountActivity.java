/*
 * Shows a shop's transaction records, fetched with a GetPayRunningBean query that starts at page 1
 * for the shop. The toolbar opens either a filter screen for a result or a video page. The filter
 * screen's result replaces the whole query object, and the list then reloads. Refreshing resends
 * the current query, so a filter stays in effect until a new filter result arrives.
 */
package com.rallemex.qiaocui.ui.plugins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.WaterAccountAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.GetPayRunningBean;
import com.rallemex.qiaocui.bean.WaterAccountBean;
import com.rallemex.qiaocui.databinding.ActivityWateraccountBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaterAccountActivity extends BaseActivity<ActivityWateraccountBinding> {
    private String shopId;
    private WaterAccountAdapter adapter;
    /**
     * Query sent by GetPayRunning. It holds the shop id and page, and is swapped whole for the
     * object the filter screen returns.
     */
    private GetPayRunningBean getPayRunningBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wateraccount);
        shopId = getIntent().getStringExtra("shopId");
        adapter = new WaterAccountAdapter(this, shopId);
        setMidTitle("交易流水", true, true, true, R.drawable.bg_bar, false);
        getPayRunningBean = new GetPayRunningBean();
        getPayRunningBean.setShopId(shopId);
        getPayRunningBean.setPage(1);

        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setAdapter(adapter);
        // Returning true marks every menu click as handled, including item ids not matched here.
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                int id = item.getItemId();
                switch (id) {
                    case R.id.filter:
                        intent = new Intent(WaterAccountActivity.this, WaterAccountFilterActivity.class);
                        // The filter screen gets the shop id, because the query it returns
                        // replaces the one built in onCreate.
                        intent.putExtra("shopId",shopId);
                        WaterAccountActivity.this.startActivityForResult(intent, 10001);
                        break;
                    case R.id.export:
                        // The url comes from this activity's own intent. The same MP4Url extra
                        // decides in onCreateOptionsMenu whether the first menu item is visible.
                        String url = WaterAccountActivity.this.getIntent().getStringExtra("MP4Url");
                        MP4Activity.start(WaterAccountActivity.this.getContext(), url);
                        break;
                }
                return true;
            }
        });
        GetPayRunning();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_water_account, menu);
        // Titles are set by position: the first item in the menu resource becomes the tutorial
        // entry and the second becomes the filter entry.
        menu.getItem(0).setTitle("教程");
        menu.getItem(1).setTitle("筛选");
        // An empty MP4Url extra counts the same as a missing one, and either hides the tutorial
        // item.
        if (TextUtils.isEmpty(getIntent().getStringExtra("MP4Url"))) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }
        return true;
    }

    public void GetPayRunning() {
        RisHttp.createApi(PayApi.class, true).GetPayRunning(getPayRunningBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                        // A null body and an empty list both hide the list and show the no-results
                        // text. A non-empty list is shown, and the same text view gets the
                        // end-of-list hint.
                        if (result != null) {
                            List<WaterAccountBean> list = new Gson().fromJson(result, new TypeToken<List<WaterAccountBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                bindingView.content.setVisibility(View.VISIBLE);
                                adapter.freshData(list);
                                bindingView.noData.setText("没有更多内容了");
                            } else {
                                bindingView.content.setVisibility(View.GONE);
                                bindingView.noData.setText("未查询到相关内容");
                            }
                        } else {
                            bindingView.content.setVisibility(View.GONE);
                            bindingView.noData.setText("未查询到相关内容");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        showError(msg, true);
                    }
                });
    }

    @Override
    protected void onRefresh(boolean pullToRefresh) {
        super.onRefresh(pullToRefresh);
        GetPayRunning();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // the filter screen returns its criteria with result code 10002
                if (resultCode == 10002) {
                    // Reached only for result 10002. Other codes, such as RESULT_CANCELED from
                    // backing out, keep the current query and list.
                    DebugUtil.debug(data.toString());
                    // The returned object replaces the query whole. Its page and shop id, not the
                    // ones set in onCreate, apply from now on, on refresh as well.
                    getPayRunningBean = (GetPayRunningBean) data.getSerializableExtra("getPayRunningBean");
                    DebugUtil.debug(getPayRunningBean.toString());
                    GetPayRunning();
                }
                break;
        }
    }
}
