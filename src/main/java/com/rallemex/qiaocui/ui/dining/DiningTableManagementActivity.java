/*
 * Lists a shop's dining tables in a grid whose items can be dragged, and keeps the list current.
 * tableLists fetches the tables for shopId and passes them to the adapter with one null entry
 * added at the end; an empty response shows the no-data view instead. The list is fetched again on
 * resume, on the base class refresh callback and when channel 3 carries message type 20. A button
 * in the title bar opens table category management for the same shop.
 */
package com.rallemex.qiaocui.ui.dining;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.dining.DiningTableManagementAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.databinding.ActivityRecyclerBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.itemview.SimpleItemTouchHelperCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiningTableManagementActivity extends BaseActivity<ActivityRecyclerBinding> {


    private String shopId;
    private DiningTableManagementAdapter tableManagementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        setMidTitle("餐台管理", true, true, true, R.drawable.bg_bar, false);
        // Shop id from the launching intent, needed by the adapter and by every list request.
        shopId = getIntent().getStringExtra("shopId");
        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("餐台分类");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DiningTableTypeManagementActivity.start(DiningTableManagementActivity.this, shopId);
            }
        });
        // Six columns on a tablet, three otherwise.
        if (CommonUtils.isPad()) {
            bindingView.content.setLayoutManager(new GridLayoutManager(this, 6));
        } else {
            bindingView.content.setLayoutManager(new GridLayoutManager(this, 3));
        }
        bindingView.llNoData.setVisibility(View.GONE);
        tableManagementAdapter = new DiningTableManagementAdapter(this, shopId);
        bindingView.content.setAdapter(tableManagementAdapter);
        // Drag handling goes to the adapter through SimpleItemTouchHelperCallback.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(tableManagementAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(bindingView.content);
        tableLists();
        initRxBus();
    }

    /**
     * Opens MP4Activity with the text of the chosen menu entry.
     */
    @Override
    protected void onClickMyMenu(String content) {
        super.onClickMyMenu(content);
        MP4Activity.start(this, content);
    }

    public void tableLists() {
        RisHttp.createApi2(ShopApi.class).tableLists(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String data) {
                // An empty response clears the current list and shows the no-data view.
                if (TextUtils.isEmpty(data)) {
                    List<DiningTableBean> emptyList = new ArrayList<>();
                    // The adapter still gets a single null entry, matching the trailing null added
                    // to a full list.
                    emptyList.add(null);
                    tableManagementAdapter.freshData(emptyList);
                    bindingView.llNoData.setVisibility(View.VISIBLE);
                    showContentView();
                    return;
                }
                bindingView.llNoData.setVisibility(View.GONE);
                // The TypeToken supplies the generic list type, which a plain Class argument can't
                // express.
                List<DiningTableBean> tableBeen = new Gson().fromJson(data, new TypeToken<List<DiningTableBean>>() {
                }.getType());
                // Appends a null entry after the tables, so a list of 5 tables reaches the adapter
                // as 6 items.
                tableBeen.add(null);
                tableManagementAdapter.freshData(tableBeen);
                showContentView();
            }

            @Override
            public void onFail(boolean b) {

            }
        });
    }


    private void initRxBus() {
        // Reloads when type 20 is posted on channel 3; other types are ignored.
        addSubscription(RxBus.getDefault().toObservable(3, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 20) {
                    tableLists();
                }
            }
        }));
    }

    @Override
    protected void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        // Reloads whatever value isRefresh has.
        tableLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so at launch the list is requested here as well as in
        // onCreate.
        tableLists();
    }
}
