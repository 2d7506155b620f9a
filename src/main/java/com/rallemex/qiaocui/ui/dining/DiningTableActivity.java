/*
 * Shows a shop's dining tables in a three-column pull-to-refresh grid and turns table actions into
 * order requests. The table list is fetched from the shop API on resume, on pull-down, on a
 * base-class refresh and on bus message type 5. Bus message types 1 to 4, received on bus code 1,
 * open a table, go to the cashier, add dishes or cancel an order. Opening a table goes through a
 * diner-count picker that stores the pick in tableTypeBean, then posts an order and opens the
 * cashier with the new order id. Cancelling stores orderId and tableId, shows a prompt, and on
 * confirm posts an order request and reloads the list.
 */
package com.rallemex.qiaocui.ui.dining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.dining.DiningTableAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityDiningTableBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.rallemex.qiaocui.view.PickerCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiningTableActivity extends BaseActivity<ActivityDiningTableBinding> {
    /**
     * Read from the "shopId" extra in onCreate and sent with every table list and order request;
     * also handed to the adapter and the cashier screen.
     */
    private String shopId;
    /**
     * Last diner count chosen in the picker. It is cleared when the dialog opens and after a
     * commit, so a commit with no new pick falls back to "1".
     */
    private TableTypeBean tableTypeBean;
    private String mp4Url;
    private DiningTableAdapter diningTableAdapter;
    /**
     * Together with orderId, set by bus message type 4 and read later in onClickPromptButton,
     * which gets no table argument; they always hold the last table whose cancel was asked for.
     */
    private String tableId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dining_table);
        setTitle(null, false);
        // Must be read before the adapter is built below, because the adapter takes shopId in its
        // constructor.
        shopId = getIntent().getStringExtra("shopId");
        // Pull-down is on and load-more is off, so onLoadMore never fires and a pull is the only
        // list gesture that reloads.
        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.setLayoutManager(new GridLayoutManager(this, 3));
        diningTableAdapter = new DiningTableAdapter(this, shopId);
        bindingView.content.setAdapter(diningTableAdapter);
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                tableLists();
            }

            @Override
            public void onLoadMore() {
            }
        });
        bindingView.tvBack.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        // A null or empty extra hides the video button; only a non-empty URL shows it and wires
        // the click.
        mp4Url = getIntent().getStringExtra("MP4Url");
        if (TextUtils.isEmpty(mp4Url))
            bindingView.tvMP4.setVisibility(View.GONE);
        else {
            bindingView.tvMP4.setVisibility(View.VISIBLE);
            bindingView.tvMP4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MP4Activity.start(DiningTableActivity.this, mp4Url);
                }
            });
        }
        // Subscribes to the bus here, once per creation of the activity.
        initRxBus();
        PrinterUtil.getInstance().setContext(this);
        showContentView();
    }

    /**
     * Wires the settings button and sets the printer icon from the current printer state. It runs
     * only from onResume when print permission is held, so the icon is refreshed on each resume;
     * the click checks permission again before opening print settings.
     */
    private void printSetting() {
        bindingView.setting.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (PrinterUtil.getInstance().getPrintPermission()) {
                    PrintSettingActivity.start(DiningTableActivity.this);
                } else
                    ToastUtils.showShortToast("您暂无打印权限");
            }
        });
        if (PrinterUtil.getInstance().getPrinterState()) {
            bindingView.settingPrintIv.setImageResource(R.drawable.ic_print_greer_24dp);
        } else
            bindingView.settingPrintIv.setImageResource(R.drawable.ic_print_red_24dp);
    }


    /**
     * 获取桌位列表
     */
    public void tableLists() {
        //  判断蓝牙是否开启
        BluetoothJoinUtils.initialization().detectionBluetooth();
        // The request runs on the IO scheduler and delivers on the main thread, so the callbacks
        // can touch the adapter and the refresh header directly.
        RisHttp.createApi2(ShopApi.class).tableLists(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // Gson needs the TypeToken to build a List of DiningTableBean from a
                            // JSON array; a plain List class would lose the element type.
                            List<DiningTableBean> orderBean = new Gson().fromJson(result,
                                    new TypeToken<List<DiningTableBean>>() {
                                    }.getType());
                            // The grid and the pull-to-refresh header are updated only on a
                            // non-empty response; an empty body leaves the header spinning.
                            diningTableAdapter.freshData(orderBean);
                            bindingView.content.refreshComplete();
                        }
                    }

                    @Override
                    public void onFail(boolean auth) {
                        // On failure only the spinner stops; the grid keeps whatever data it
                        // showed before.
                        bindingView.content.refreshComplete();
                    }
                });
    }


    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(1, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage myRxBusMessage) {
                        // Only types 1 to 4 carry a DiningTableBean; other senders on bus code 1
                        // post other objects.
                        DiningTableBean diningTableBean = myRxBusMessage.getType() >= 1 && myRxBusMessage.getType() <= 4 ? (DiningTableBean) myRxBusMessage.getObject() : null;
                        // Types outside 1 to 5 match no case and are ignored.
                        switch (myRxBusMessage.getType()) {
                            case 1:
                                //开桌
                                showOpenTableDialog(String.valueOf(diningTableBean.getId()),
                                        diningTableBean.getNum());
                                break;
                            // The cashier opens only for a table that already has an order id; a
                            // tap on a table with a null or empty id does nothing.
                            case 2:
                                //收银
                                if (!TextUtils.isEmpty(diningTableBean.getTable_order_id()))
                                    CashierActivity.start(DiningTableActivity.this, shopId, 0,
                                            String.valueOf(diningTableBean.getId()),
                                            diningTableBean.getTable_order_id());
                                break;
                            case 3: {                                //添加菜品
                                // Builds an order from the table's number, order id and table id,
                                // so the add-dish screen works on the table's existing order.
                                OrderBean orderBean = new OrderBean();
                                orderBean.setShopId(shopId);
                                OrderBean.QcShopTableBean qcShopTableBean = new OrderBean.QcShopTableBean();
                                qcShopTableBean.setTableNo(diningTableBean.getTable_no());
                                orderBean.setQcShopTable(qcShopTableBean);
                                orderBean.setId(diningTableBean.getTable_order_id());
                                orderBean.setTableId(String.valueOf(diningTableBean.getId()));
                                DiningTableAddOrPayActivity.start(DiningTableActivity.this, orderBean);
                            }
                            break;
                            case 4:
                                //取消订单
                                orderId = diningTableBean.getTable_order_id();
                                tableId = String.valueOf(diningTableBean.getId());
                                showPromptDialog("您确定要取消订单吗", true);
                                break;
                            case 5:
                                //刷新请求
                                tableLists();
                                break;
                        }
                    }
                }));
    }


    /**
     * Any of the three extras may be null; a null MP4Url hides the video button in onCreate.
     */
    public static void start(Context context, String shopId, String MP4Url, String headerColor) {
        Intent intent = new Intent(context, DiningTableActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("MP4Url", MP4Url);
        intent.putExtra("headerColor", headerColor);
        context.startActivity(intent);
    }

    @Override
    protected void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        // Only a true refresh reloads the table list.
        if (isRefresh) {
            tableLists();
        }
    }

    @Override
    public void onDestroy() {
        // After base teardown, the callback listener held by the shared Bluetooth helper is
        // cleared.
        super.onDestroy();

        //清除蓝牙回调
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example back from the cashier or add-dish
        // screens, so table states follow changes made there.
        tableLists();
        // Without permission the settings button is made invisible (it still takes space) and
        // printSetting is skipped, so no click listener is attached.
        if (PrinterUtil.getInstance().getPrintPermission())
            printSetting();
        else
            bindingView.setting.setVisibility(View.INVISIBLE);
    }


    /**
     * Posts a new table order with the chosen diner count as the actual number. On success it
     * parses the returned OrderBean and opens the cashier with that order id; an empty result only
     * dismisses the loading view.
     */
    public void openTable(String tableId, String tableType) {
        showLoading();
        AddOrderBean addOrderBean = new AddOrderBean();
        addOrderBean.setShopId(shopId);
        addOrderBean.setType("0");
        addOrderBean.setTableType("1");
        addOrderBean.setActualNum(tableType);
        addOrderBean.setTableId(tableId);
        RisHttp.createApi(PayApi.class, true).AddTableOrder(addOrderBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String result) {
                showContentView();
                if (!TextUtils.isEmpty(result)) {
                    OrderBean orderBean = new Gson().fromJson(result, OrderBean.class);
                    CashierActivity.start(DiningTableActivity.this, shopId, 0, tableId, orderBean.getId());
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShortToast(message);
                showContentView();
            }
        });
    }

    public void showOpenTableDialog(String tableId, int peopleNumber) {
        // The picker offers five more counts than the table's num. Example: num 4 gives 9 entries,
        // ids "0" to "8" and types "1" to "9".
        peopleNumber += 5;
        BaseDialog dialog = new BaseDialog(DiningTableActivity.this,
                R.layout.dialog_selected_type,
                new int[]{R.id.cancel, R.id.commit},
                true, true);
        PickerCardView pick = (PickerCardView) dialog.getmView().findViewById(R.id.pick);
        TextView title = (TextView) dialog.getmView().findViewById(R.id.title);
        title.setText("请选择用餐人数");
        List<TableTypeBean> tableTypeBeans = new ArrayList<>();
        for (int i = 0; i < peopleNumber; i++) {
            TableTypeBean tableTypeBean = new TableTypeBean();
            tableTypeBean.setId(String.valueOf(i));
            tableTypeBean.setType(String.valueOf(i + 1));
            tableTypeBeans.add(tableTypeBean);
        }
        pick.setData(tableTypeBeans, false);
        // Cleared so a pick left over from an earlier dialog is not sent for this table.
        tableTypeBean = null;
        // Entry 0 is selected visually, but the listener has not fired, so tableTypeBean stays
        // null; a commit without scrolling then sends "1", the same as entry 0's type.
        pick.setSelected(0);
        pick.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean tableTypeBean) {
                // Assigns the activity field; the parameter has the same name, so the qualified
                // this is needed.
                DiningTableActivity.this.tableTypeBean = tableTypeBean;
            }
        });
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog baseDialog, View view) {
                // Only commit opens the table; both buttons close the dialog.
                if (view.getId() == R.id.commit) {
                    if (tableTypeBean != null) {
                        openTable(tableId, tableTypeBean.getType());
                        // Reset after use so the next dialog starts with no pick.
                        tableTypeBean = null;
                    } else {
                        openTable(tableId, "1");
                    }
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    protected void onClickPromptButton(boolean confirm) {
        super.onClickPromptButton(confirm);
        // Only a confirm sends anything. The cancel request reuses the orderId and tableId saved
        // by bus message type 4, with table type "5".
        if (confirm) {
            //取消订单
            AddOrderBean addOrderBean = new AddOrderBean();
            addOrderBean.setTableOrderId(orderId);
            addOrderBean.setTableId(tableId);
            addOrderBean.setTableType("5");
            addOrderBean.setShopId(shopId);
            addOrderBean.setType("0");
            minDishTable(addOrderBean);
        }
    }

    /**
     * 提交桌位订单请求，成功后刷新桌位列表
     */
    public void minDishTable(AddOrderBean addOrderBean) {
        // On success the list is reloaded so the table shows its new state; on failure the server
        // message is shown as a toast and the loading view is dismissed.
        showLoading();
        RisHttp.createApi(PayApi.class, true).AddTableOrder(addOrderBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String result) {
                tableLists();
                showContentView();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShortToast(message);
                showContentView();
            }
        });
    }

}
