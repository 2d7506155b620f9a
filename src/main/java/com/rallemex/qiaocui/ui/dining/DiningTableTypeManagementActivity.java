/*
 * Shows a shop's dining-table categories in a vertical list and lets the user open the category
 * editor to add one. The shop id arrives as the "shopId" intent extra, which start sets, and is
 * passed both to the list request and to the editor. typelists() fetches the list as a JSON
 * string, parses it into TableTypeBean items, hands them to the adapter and toggles the no-data
 * view. The list is reloaded on every onResume, on a refresh callback that reports true, and
 * whenever an RxBus message with type 1 arrives on channel 3.
 */
package com.rallemex.qiaocui.ui.dining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.dining.DiningTableTypeManagementAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityRecyclerBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiningTableTypeManagementActivity extends BaseActivity<ActivityRecyclerBinding> {

    private DiningTableTypeManagementAdapter typeAdapter;//分类管理适配器
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        setMidTitle("餐台分类", true, true, true, R.drawable.bg_bar, false);

        // Read once here; if the activity was started without the extra, shopId is null and that
        // null is what the list request and the editor receive.
        shopId = getIntent().getStringExtra("shopId");

        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("添加分类");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Starts the editor with 2 and four empty strings; the dish-category screen starts
                // the same editor with 0 instead of 2.
                TypeEditUpdatedActivity.start(DiningTableTypeManagementActivity.this, shopId, 2, "", "", "", "");
            }
        });


        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        typeAdapter = new DiningTableTypeManagementAdapter(this, false);
        bindingView.content.setAdapter(typeAdapter);

        initRxBus();

        // The content view is shown before any data arrives; the rows fill in once typelists(),
        // started from onResume, returns.
        showContentView();
    }

    @Override
    protected void onClickMyMenu(String Videourl) {
        super.onClickMyMenu(Videourl);
        MP4Activity.start(this, Videourl);
    }

    /**
     * 描述：餐台类型列表.
     */
    public void typelists() {
        RisHttp.createApi2(ShopApi.class).typelists(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String bean) {
                        // Only a null or empty body counts as no data; a body of "[]" still hides
                        // the no-data view and gives the adapter an empty list.
                        if (!TextUtils.isEmpty(bean)) {
                            bindingView.llNoData.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds TableTypeBean objects rather than generic maps.
                            List<TableTypeBean> result = gson.fromJson(bean, new TypeToken<List<TableTypeBean>>() {
                            }.getType());
                            typeAdapter.freshData(result);
                        } else {
                            bindingView.llNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(boolean fail) {
                        // A failed request shows the no-data layout but leaves whatever rows the
                        // adapter already holds.
                        bindingView.llNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initRxBus() {
        // The subscription is handed to the base activity through addSubscription; only type-1
        // messages on channel 3 trigger a reload, and other types are ignored.
        addSubscription(RxBus.getDefault().toObservable(3, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 1) {
                    typelists();
                }
            }
        }));
    }

    public static void start(Context context, String shopId) {
        Intent starter = new Intent(context, DiningTableTypeManagementActivity.class);
        starter.putExtra("shopId", shopId);
        context.startActivity(starter);
    }

    @Override
    protected void onRefresh(boolean refresh) {
        super.onRefresh(refresh);
        // A refresh callback with false does nothing here.
        if (refresh) {
            typelists();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the list is refetched after
        // coming back from the editor.
        typelists();
    }
}
