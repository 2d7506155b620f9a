/*
 * Shows the shop's dining tables in a six-column grid with pull-to-refresh and four status
 * filters, and turns table actions into order requests or bus messages. tableLists fetches the
 * tables into data and then reapplies whichever filter button is selected, so every reload keeps
 * the current filter. Actions arrive as messages on bus channel 1: types 1 to 4 carry a table and
 * type 5 asks for a reload. Opening a table runs from the people-count dialog through openTable
 * and AddTableOrder, then back to tableLists. A type-4 message stores orderId and tableId for the
 * confirm prompt, whose commit sends them through minDishTable. Types 2 and 3 and the openOrder
 * button are forwarded to channel 2001.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.SPUtils;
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
import com.rallemex.qiaocui.databinding.PadFragmentDiningTableBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.view.PickerCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PadHomeFragment extends BaseFragment<PadFragmentDiningTableBinding> implements View.OnClickListener {

    private DiningTableAdapter diningTableAdapter;
    /**
     * Holds the last table list from the server, unfiltered; it stays null until the first
     * successful response.
     */
    private List<DiningTableBean> data;
    /**
     * orderId and tableId are set by a type-4 message and read when the prompt is confirmed; a
     * second type-4 message before confirming overwrites them.
     */
    private String orderId;
    private String tableId;
    private String shopId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to "1" when no shop id is stored; the same value goes to the adapter and to
        // every request below.
        shopId = SPUtils.getString("shopId", "1");
        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Each grid row holds six tables.
        bindingView.content.setLayoutManager(new GridLayoutManager(getContext(), 6));

        diningTableAdapter = new DiningTableAdapter(getContext(), shopId);
        bindingView.content.setAdapter(diningTableAdapter);
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh and the first load both go through tableLists, which always ends
                // the refresh indicator.
                tableLists();
            }

            @Override
            public void onLoadMore() {

            }
        });
        tableLists();
        initRxBus();
        // "all" starts selected, so the first response shows every table.
        bindingView.all.setSelected(true);
        bindingView.all.setOnClickListener(this);
        bindingView.openOrder.setOnClickListener(this);
        bindingView.openTable.setOnClickListener(this);
        bindingView.payOrder.setOnClickListener(this);
        bindingView.addOrder.setOnClickListener(this);
        showContentView();
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_dining_table;
    }

    public void tableLists() {
        // This runs before every table request, including pull refreshes and reloads triggered by
        // the bus.
        BluetoothJoinUtils.initialization().detectionBluetooth();
        RisHttp.createApi2(ShopApi.class)
                .tableLists(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            data = gson.fromJson(result, new TypeToken<List<DiningTableBean>>() {
                            }.getType());
                            // Reapplies the current filter to the new data. If none of the four
                            // buttons is selected, the payOrder filter is used.
                            if (bindingView.all.isSelected()) {
                                onClickFilter(bindingView.all);
                            } else if (bindingView.addOrder.isSelected()) {
                                onClickFilter(bindingView.addOrder);
                            } else if (bindingView.openTable.isSelected()) {
                                onClickFilter(bindingView.openTable);
                            } else {
                                onClickFilter(bindingView.payOrder);
                            }
                        }
                        // refreshComplete runs on every result, empty or failed, so a pull refresh
                        // always ends here.
                        bindingView.content.refreshComplete();
                    }

                    @Override
                    public void onFail(boolean msg) {
                        bindingView.content.refreshComplete();
                    }
                });
    }

    private void initRxBus() {
        Subscription subscription = RxBus.getDefault().toObservable(1, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage msg) {
                        // Only types 1 to 4 carry a DiningTableBean; other senders on channel 1
                        // post other objects. For types 1 to 4 a null bean throws when read.
                        DiningTableBean tableBean = msg.getType() >= 1 && msg.getType() <= 4 ? (DiningTableBean) msg.getObject() : null;
                        switch (msg.getType()) {
                            case 1:
                                // getNum() sets the range offered in the people-count dialog.
                                showOpenTableDialog(String.valueOf(tableBean.getId()), tableBean.getNum());
                                break;
                            case 2:
                                // A table with no order id, empty or null, is ignored here and
                                // nothing is posted.
                                if (!TextUtils.isEmpty(tableBean.getTable_order_id())) {
                                    MyRxBusMessage myRxBusMessage = new MyRxBusMessage(101);
                                    myRxBusMessage.setObject(tableBean);
                                    myRxBusMessage.setIndex(0);
                                    RxBus.getDefault().post(2001, myRxBusMessage);
                                }
                                break;
                            case 3:
                                // Unlike type 2, this forwards the table to channel 2001 whether
                                // or not it has an order id.
                                MyRxBusMessage myRxBusMessage = new MyRxBusMessage(102);
                                myRxBusMessage.setObject(tableBean);
                                myRxBusMessage.setIndex(3);
                                RxBus.getDefault().post(2001, myRxBusMessage);
                                break;
                            case 4:
                                // These fields are kept until the user answers the prompt, and
                                // onClickPromptButton reads them.
                                orderId = tableBean.getTable_order_id();
                                tableId = String.valueOf(tableBean.getId());
                                showPromptDialog("您确定要取消订单吗", true);
                                break;
                            case 5:
                                // Lets other senders ask for a reload of the table list.
                                tableLists();
                                break;
                            default:
                                break;
                        }
                    }

                });
        addSubscription(subscription);
    }

    /**
     * Clears all four selections, then selects only the button that was passed in. A view that is
     * not one of the four leaves none selected and shows the unfiltered list.
     */
    public void onClickFilter(View view) {
        bindingView.all.setSelected(false);
        bindingView.addOrder.setSelected(false);
        bindingView.openTable.setSelected(false);
        bindingView.payOrder.setSelected(false);
        //全部-1 開桌0  點菜1 結單2
        int filterType = -1;
        switch (view.getId()) {
            case R.id.all:
                bindingView.all.setSelected(true);
                filterType = -1;
                break;
            case R.id.addOrder:
                bindingView.addOrder.setSelected(true);
                filterType = 1;
                break;
            case R.id.openTable:
                bindingView.openTable.setSelected(true);
                filterType = 0;
                break;
            case R.id.payOrder:
                bindingView.payOrder.setSelected(true);
                filterType = 2;
                break;
            default:
                break;
        }
        // Before the first successful load, data is null, so a tap only changes which button looks
        // selected.
        if (data != null) {
            if (filterType != -1) {
                List<DiningTableBean> newData = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // Each status must be a decimal integer string, because Integer.valueOf throws
                    // otherwise. For example, statuses "0", "1", "1", "2" with addOrder (filter 1)
                    // keep the two tables whose status is "1".
                    if (filterType == Integer.valueOf(data.get(i).getStatus())) {
                        newData.add(data.get(i));
                    }
                }
                diningTableAdapter.freshData(newData);
            } else {
                // The "all" filter hands the adapter the data list itself rather than a filtered
                // copy.
                diningTableAdapter.freshData(data);
            }
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        tableLists();
    }

    /**
     * Sends AddTableOrder with the picked people count as actualNum. On success the loading view
     * is dropped and, for a non-empty result, the tables are reloaded. On failure the server
     * message is shown as a toast.
     */
    public void openTable(String tableId, String num) {
        showLoading();
        AddOrderBean addOrderBean = new AddOrderBean();
        addOrderBean.setShopId(shopId);
        addOrderBean.setType("0");
        addOrderBean.setTableType("1");
        addOrderBean.setActualNum(num);
        addOrderBean.setTableId(tableId);
        RisHttp.createApi(PayApi.class, true).AddTableOrder(addOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {

                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                        if (!TextUtils.isEmpty(result)) {
                            OrderBean orderBean = new Gson().fromJson(result, OrderBean.class);
                            tableLists();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShortToast(msg);
                        showContentView();
                    }
                });
    }

    /**
     * Holds the row picked in the open-table dialog. It is null until the picker reports a
     * selection and is cleared after each commit.
     */
    private TableTypeBean tableTypeBean;

    public void showOpenTableDialog(final String tableId, final int num) {
        // The picker offers num + 5 rows. For example, num 4 gives rows with ids "0" to "8" and
        // types "1" to "9", and the type is the people count sent.
        int maxPeople = num + 5;
        final BaseDialog mBaseDialog
                = new BaseDialog(getContext(), R.layout.dialog_selected_type,
                new int[]{R.id.cancel, R.id.commit}, true, false);
        PickerCardView pickerCardView = (PickerCardView) mBaseDialog.getmView().findViewById(R.id.pick);
        TextView title = (TextView) mBaseDialog.getmView().findViewById(R.id.title);
        title.setText("请选择用餐人数");
        List<TableTypeBean> typeBeans = new ArrayList<>();
        for (int i = 0; i < maxPeople; i++) {
            TableTypeBean typeBean = new TableTypeBean();
            typeBean.setId(String.valueOf(i));
            typeBean.setType(String.valueOf(i + 1));
            typeBeans.add(typeBean);
        }
        pickerCardView.setData(typeBeans, false);
        // Reset here so a choice from an earlier dialog does not carry over into this one.
        tableTypeBean = null;
        pickerCardView.setSelected(0);
        pickerCardView.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean typeBean) {
                tableTypeBean = typeBean;
            }
        });
        mBaseDialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    if (tableTypeBean != null) {
                        openTable(tableId, tableTypeBean.getType());
                        tableTypeBean = null;
                    } else {
                        // With no reported selection this sends "1", which matches row 0, the row
                        // the picker starts on.
                        openTable(tableId, "1");
                    }
                }
                // Any button, cancel or commit, closes the dialog, and only commit sends a
                // request.
                mBaseDialog.dismiss();
            }
        });
        mBaseDialog.show();
    }

    @Override
    protected void onClickPromptButton(boolean commit) {
        super.onClickPromptButton(commit);
        // Nothing is sent on cancel. On confirm the request carries the orderId and tableId stored
        // by the last type-4 message, with table type "5".
        if (commit) {
            AddOrderBean addOrderBean = new AddOrderBean();
            addOrderBean.setTableOrderId(orderId);
            addOrderBean.setTableId(tableId);
            addOrderBean.setTableType("5");
            addOrderBean.setShopId(shopId);
            addOrderBean.setType("0");
            minDishTable(addOrderBean);
        }
    }

    public void minDishTable(AddOrderBean addOrderBean) {
        showLoading();
        RisHttp.createApi(PayApi.class, true).AddTableOrder(addOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {

                    @Override
                    public void onSuccess(String result) {
                        // Unlike openTable, this reloads on any successful response, even an empty
                        // one.
                        tableLists();
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShortToast(msg);
                        showContentView();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // openOrder only posts message 104 to channel 2001 and leaves the filter selection alone.
        // Every other registered button goes through the filter.
        if (v.getId() == R.id.openOrder) {
            RxBus.getDefault().post(2001, new MyRxBusMessage(104));
        } else {
            onClickFilter(v);
        }

    }
}
