/*
 * Lists a shop's dish categories, lets the user add one through the shared category editor, and
 * lets rows be dragged through an ItemTouchHelper attached to the list. It reuses the
 * table-category adapter, created here with true and given the shop id, together with the same
 * recycler layout. group() fetches the categories as a JSON string and passes the parsed
 * TableTypeBean list to the adapter. Reloads happen on every onResume, on every refresh callback
 * whatever its flag, and on RxBus messages of type 1 on channel 3.
 */
package com.rallemex.qiaocui.ui.dishes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.itemview.SimpleItemTouchHelperCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DishesTypeActivity extends BaseActivity<ActivityRecyclerBinding> {

    private DiningTableTypeManagementAdapter typeAdapter;//分类管理适配器
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        setMidTitle("菜品分类", true, true, true, R.drawable.bg_bar, false);

        shopId = getIntent().getStringExtra("shopId");

        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("添加分类");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same editor as the table-category screen, started with 0 instead of 2, followed
                // by four empty strings.
                TypeEditUpdatedActivity.start(DishesTypeActivity.this, shopId, 0, "", "", "", "");
            }
        });


        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        typeAdapter = new DiningTableTypeManagementAdapter(this, true);
        // Unlike the table-category screen, the adapter here also receives the shop id.
        typeAdapter.setShopId(shopId);
        bindingView.content.setAdapter(typeAdapter);

        //拖动效果
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(typeAdapter);
        // The helper is attached to the content list, so touch gestures on its rows go through a
        // callback built around typeAdapter.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(bindingView.content);


        initRxBus();

        showContentView();
    }


    /**
     * 描述：菜品分类列表.
     *
     */
    public void group() {
        RisHttp.createApi2(ShopApi.class).group(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String bean) {
                        // A null or empty body shows the base error view with the no-category
                        // message instead of llNoData; a body of "[]" gives the adapter an empty
                        // list.
                        if (!TextUtils.isEmpty(bean)) {
                            bindingView.llNoData.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            List<TableTypeBean> result = gson.fromJson(bean, new TypeToken<List<TableTypeBean>>() {
                            }.getType());
                            typeAdapter.freshData(result);
                        } else {
                            showError("暂无菜品分类", false);
                        }
                    }

                    @Override
                    public void onFail(boolean fail) {
                        // A failed request shows only the no-data layout; the rows the adapter
                        // already holds stay in place.
                        bindingView.llNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initRxBus() {
        // Same channel and type as the table-category screen, so a type-1 message on channel 3
        // reloads this list as well.
        addSubscription(RxBus.getDefault().toObservable(3, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 1) {
                    group();
                }
            }
        }));
    }

    public static void start(Context context, String shopId) {
        Intent starter = new Intent(context, DishesTypeActivity.class);
        starter.putExtra("shopId", shopId);
        context.startActivity(starter);
    }

    @Override
    protected void onRefresh(boolean refresh) {
        super.onRefresh(refresh);
        // Unlike the table-category screen, the refresh flag is not checked, so any refresh
        // callback reloads.
        group();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground refetches the categories, which picks up a category just
        // added in the editor.
        group();
    }
}
