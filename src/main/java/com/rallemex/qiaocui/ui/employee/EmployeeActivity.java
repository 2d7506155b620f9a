/*
 * Lists the staff of the shop whose id comes as the "shopId" extra and opens
 * AddVUpdateEmployeeActivity to add a member. staff_list fetches the list and hands it to the
 * adapter; it runs on every onResume, on onRefresh, and when the RxBus observable for code 3
 * delivers a message of type 30, so returning from the add screen reloads the list.
 */
package com.rallemex.qiaocui.ui.employee;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.employee.EmployeeAdapter;
import com.rallemex.qiaocui.api.EmployeeApi;
import com.rallemex.qiaocui.bean.EmployeeInfoBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EmployeeActivity extends BaseActivity<FragmentRecyclerBinding>{

    private EmployeeAdapter adapter;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        setMidTitle("员工管理", true, true, true, R.drawable.bg_bar, false);
        shopId = getIntent().getStringExtra("shopId");
        // Pull-to-refresh and load-more are off, so each staff_list call loads the whole list at
        // once.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        // Pads get a four-column grid; other devices get a vertical list.
        if(CommonUtils.isPad()){
            bindingView.content.setLayoutManager(new GridLayoutManager(this, 4));
        }else{
            bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL ,false));
        }

        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");
        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("添加员工");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null staff id opens the form in add mode.
                AddVUpdateEmployeeActivity.start(EmployeeActivity.this, shopId, null);
            }
        });
        adapter = new EmployeeAdapter(this);
        bindingView.content.setAdapter(adapter);
        initRxBus();
        showContentView();
    }

    @Override
    protected void onClickMyMenu(String tag) {
        super.onClickMyMenu(tag);
        MP4Activity.start(this, tag);
    }

    /**
     * 获取员工列表
     */
    public void staff_list(){
        // A non-empty response hides the no-data view and passes the parsed list to the adapter;
        // an empty one shows the "暂无员工" error; a failure shows the no-data view.
        RisHttp.createApi2(EmployeeApi.class).staff_list(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            bindingView.llNoData.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<EmployeeInfoBean>>(){}.getType();
                            List<EmployeeInfoBean> list = gson.fromJson(data, listType);
                            adapter.freshData(list);
                        }else{
                            showError("暂无员工", false);
                        }
                    }

                    @Override
                    public void onFail(boolean isIO) {
                        bindingView.llNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 注册rxbus
     */
    private void initRxBus() {
        // Reloads the list whenever a bus message of type 30 arrives; the subscription is handed
        // to addSubscription.
        addSubscription(RxBus.getDefault().toObservable(3, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>(){
                    @Override
                    public void call(MyRxBusMessage rxBusMessage) {
                        if(rxBusMessage.getType() == 30){
                            staff_list();
                        }
                    }
                }));
    }

    @Override
    protected void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        staff_list();
    }

    /**
     * Reloading here, also on first start, makes a member added in the form appear once this
     * screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        staff_list();
    }
}
