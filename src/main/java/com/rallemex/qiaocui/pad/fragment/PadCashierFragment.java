/*
 * A tablet cashier screen that builds a dish cart, submits it as an order through
 * PayApi.AddTableOrder, and shows or changes an existing table order. The orderType argument picks
 * the mode: 0, 2 and 1 open PadFoodCategoryFragment on the right for picking dishes, while any
 * other value hides the add controls and loads the table's order through getTableOrder. Picked
 * dishes arrive as RxBus messages on channel 900, and navigation requests go out on channel 2001.
 * Returning dishes and cancelling the order both go through minDishTable, which reloads and prints
 * the order after a return.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.bean.DishesInfoBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.databinding.PadFragmentCashierBinding;
import com.rallemex.qiaocui.pad.adapter.PadCashierCartAdapter;
import com.rallemex.qiaocui.ui.RemarksActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Cart totals are kept in carTotal and carTotalMoney and are changed only by the click handlers
 * and setIndexAndCarData, so any new way of editing the cart must update them too.
 */
public class PadCashierFragment extends BaseFragment<PadFragmentCashierBinding> {

    /**
     * Holds the last order loaded by getTableOrder; it is passed to PadPayFragment and printed
     * after a dish return.
     */
    private OrderBean data;
    /**
     * Holds the parsed AddTableOrder response; for orderType 2 the cart lines are attached to it
     * before printing.
     */
    private OrderBean payCompleteBean;

    private String shopId;//店铺ID
    private String tableOrderId;//餐桌订单ID
    private String tableId;//餐桌ID
    /**
     * orderId is set from the fetched order's id and is sent as the table order id when the order
     * is cancelled, so cancelling needs a prior getTableOrder.
     */
    private String tableNo, orderId, orderMoney;

    //订单类型
    private int orderType;

    //所需订单购物车商品数量
    private int carTotal = 0;
    //所需订单购物车商品价格
    private float carTotalMoney = 0;
    /**
     * The adapter's getIndex() is the selected row, or -1 when nothing is selected; add, reduce,
     * delete and retreat act only on that row.
     */
    private PadCashierCartAdapter carAdapter;
    //备注信息点击响应此添加备注操作
    private String remarks = "无";

    /**
     * Set by whichever submit button was pressed; after a successful submit it decides between
     * switching to payment and navigating back.
     */
    private boolean addOrderAndPay;
    /**
     * openType and number are sent only for orderType 1; in this file they change only through
     * commitOrder's reset to "1" when empty.
     */
    String openType = "1";
    String number = "1";

    //退菜后刷新数据时是否打印退菜单
    boolean returnFood = false;

    //退菜数量检测
    private int newNum = 0;

    /**
     * The count of the selected dish when the return dialog opened; it is the upper bound for
     * newNum.
     */
    private int num;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the arguments written by newInstance; orderType falls back to 0 when absent.
        shopId = getArguments().getString("shopId");//店铺ID
        orderType = getArguments().getInt("orderType", 0);
        if (orderType != 1) {
            tableId = getArguments().getString("tableId");
            tableNo = getArguments().getString("tableNo");
            tableOrderId = getArguments().getString("tableOrderId");
            bindingView.topBarTitle.setText(tableNo);
            // Types 0 and 2 start a new order on a table, so the dish picker is shown; other
            // non-quick types view an existing order, so the commit button becomes the add-dishes
            // button and the pay/retreat panel replaces the add/reduce controls.
            if (orderType == 0 || orderType == 2) {
                getChildFragmentManager().beginTransaction().replace(R.id.flRight, new PadFoodCategoryFragment()).commit();
            } else {
                bindingView.commitAddPay.setVisibility(View.GONE);
                bindingView.butLine.setVisibility(View.GONE);
                bindingView.commit.setText("加菜");
                bindingView.llPayOrRetreat.setVisibility(View.VISIBLE);
                bindingView.llAddOrReduce.setVisibility(View.GONE);
            }
        } else {
            // Quick order (type 1) has no table, so only the submit-and-pay button remains.
            bindingView.topBarTitle.setText("快捷开单");
            getChildFragmentManager().beginTransaction().replace(R.id.flRight, new PadFoodCategoryFragment()).commit();
            bindingView.commit.setVisibility(View.GONE);
            bindingView.butLine.setVisibility(View.GONE);
        }
        // The cart starts empty; for existing orders it is filled later by getTableOrder.
        ArrayList<CashierBean.CashierInfoBean> beans = new ArrayList<>();
        carAdapter = new PadCashierCartAdapter(getContext());
        bindingView.carContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.carContent.setAdapter(carAdapter);
        carAdapter.freshData(beans);
        initRxBus();
        setOnClick();
        // Only types outside 0, 1 and 2 load an existing table order at start-up.
        if (orderType != 1 && orderType != 0 && orderType != 2) {
            getTableOrder();
        }
        showContentView();
    }

    private void setOnClick() {
        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button's behaviour is chosen by its label: once it shows the add-dishes
                // text, a click posts a type 103 message on channel 2001 carrying the table and
                // index 2, instead of submitting. tableId must be a numeric string here, or
                // Integer.valueOf throws.
                if (bindingView.commit.getText().toString().equals("加菜")) {
                    DiningTableBean bean = new DiningTableBean();
                    bean.setId(Integer.valueOf(tableId));
                    bean.setTable_order_id(tableOrderId);
                    bean.setTable_no(tableNo);
                    MyRxBusMessage message = new MyRxBusMessage(103);
                    message.setObject(bean);
                    message.setIndex(2);
                    RxBus.getDefault().post(2001, message);
                } else {
                    addOrderAndPay = false;
                    commitOrder();
                }
            }
        });
        bindingView.commitAddPay.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                addOrderAndPay = true;
                commitOrder();
            }
        });
        // Clearing resets both totals and their labels along with the adapter, so the later sums
        // start from zero.
        bindingView.clear.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                carAdapter.clear();
                bindingView.money.setText("0");
                bindingView.cartNum.setText("0");
                carTotal = 0;
                carTotalMoney = 0f;
            }
        });
        // The add and reduce buttons use a plain listener with no double-click guard, so each tap
        // changes the count by exactly one.
        bindingView.addNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carAdapter.getIndex() != -1) {
                    setIndexAndCarData(null, true);
                }
            }
        });
        bindingView.reduceNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carAdapter.getIndex() != -1) {
                    setIndexAndCarData(null, false);
                }
            }
        });
        bindingView.delete.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (carAdapter.getIndex() != -1) {
                    // The line's whole count is taken off the totals; for example, count 3 at
                    // price 12.5 lowers carTotal by 3 and carTotalMoney by 37.5.
                    int itemCount = Integer.valueOf(carAdapter.getItem(carAdapter.getIndex()).getCount());
                    float money = Float.valueOf(carAdapter.getItem(carAdapter.getIndex()).getPrice());
                    //重新设置购物车数目及金额
                    carTotal = carTotal - itemCount;
                    carTotalMoney = carTotalMoney - itemCount * money;
                    carAdapter.remove(carAdapter.getIndex());
                    // The selection is reset to -1 because the removed row's index no longer
                    // points at it.
                    carAdapter.setIndex(-1);
                    if (carTotal > 0) {
                        bindingView.cartNum.setText(String.valueOf(carTotal));
                    } else {
                        bindingView.cartNum.setText(String.valueOf(0));
                    }
                    DebugUtil.debug("购物车金额", ": " + carTotalMoney);
                    bindingView.money.setText(CommonUtils.changeMoney(carTotalMoney));
                }
            }
        });
        bindingView.topBarBack.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A type 100 message on channel 2001 is the back request; the same message is
                // posted after a submit without payment and after a cancellation.
                MyRxBusMessage message = new MyRxBusMessage(100);
                RxBus.getDefault().post(2001, message);
            }
        });
        bindingView.cancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The user's choice comes back through onClickPromptButton.
                showPromptDialog("您确定要取消订单吗", true);
            }
        });
        bindingView.retreat.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (carAdapter.getIndex() != -1) {
                    showRetreatDialog(carAdapter.getItem(carAdapter.getIndex()));
                }
            }
        });
        bindingView.remarks.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RemarksActivity.class);
                intent.putExtra("orderType", orderType);
                // The result comes back in onActivityResult under request code 1000.
                startActivityForResult(intent, 1000);
            }
        });
    }

    private void commitOrder() {
        // Loading is shown before the shopId check, so every early exit must call showContentView.
        showLoading();
        AddOrderBean addOrderBean = new AddOrderBean();
        if (TextUtils.isEmpty(shopId)) {
            showContentView();
            return;
        }
        // An empty cart sends nothing and only hides the loading state.
        if (carAdapter.getData() != null && carAdapter.getData().size() > 0) {
            //购物车请求参数列表
            for (int i = 0; i < carAdapter.getData().size(); i++) {
                // This changes the adapter's items in place: each line's id is copied into goodId,
                // and for orderType 2 every line is also marked with type 1.
                carAdapter.getData().get(i).setGoodId(carAdapter.getData().get(i).getId());
                if (orderType == 2) {
                    carAdapter.getData().get(i).setType(1);
                }
            }
            addOrderBean.setGoods(carAdapter.getData());
            // A blank remark is sent as the same placeholder the field starts with.
            if (TextUtils.isEmpty(remarks) || remarks.equals("无")) {
                remarks = "无";
            }
            if (TextUtils.isEmpty(openType)) {
                openType = "1";
            }
            addOrderBean.setRemark(remarks);
            addOrderBean.setShopId(shopId);
            // orderType 0 sends type "0" with table type "2", type 1 sends type "1" with openType
            // and actualNum, and type 2 sends type "0" with table type "3"; any other type sends
            // only goods, remark and shop.
            if (orderType == 0) {
                addOrderBean.setType("0");
                addOrderBean.setTableType("2");
                addOrderBean.setTableId(tableId);
                addOrderBean.setTableOrderId(tableOrderId);
            } else if (orderType == 1) {
                addOrderBean.setOpenType(openType);
                addOrderBean.setType("1");
                addOrderBean.setActualNum(number);
            } else if (orderType == 2) {
                //大厅堂食
                addOrderBean.setType("0");
                addOrderBean.setTableType("3");
                addOrderBean.setTableId(tableId);
                addOrderBean.setTableOrderId(tableOrderId);
            }
            AddTableOrder(addOrderBean);
        } else {
            showContentView();
        }
    }

    /**
     * Works in two modes. With a picked dish (model non-null), the dish is matched to a cart line
     * by id, and a new line with count "1" is added or the existing count is raised. With model
     * null, it adds or removes one unit on the selected row. For example, picking a dish priced
     * "18" twice gives one line with count 2, carTotal 2 and money 36.
     */
    private void setIndexAndCarData(DishesInfoBean model, boolean add) {
        if (model != null) {
            String id = model.getId();
            int index = -1;
            for (int i = 0; i < carAdapter.getItemCount(); i++) {
                // The loop does not stop at the first match, so the last line with this id is the
                // one updated.
                if (id.equals(carAdapter.getItem(i).getId())) {
                    index = i;
                }
            }
            // The new bean is built even when the dish is already in the cart, but it is added
            // only when no line matched.
            CashierBean.CashierInfoBean bean = new CashierBean.CashierInfoBean();
            bean.setId(model.getId());
            bean.setCount("1");
            bean.setPrice(model.getPrice());
            bean.setName(model.getTitle());
            bean.setPic(model.getPic());
            carTotal++;
            float money_Total = Float.valueOf(model.getPrice());
            carTotalMoney = carTotalMoney + money_Total;
            if (index == -1) {
                carAdapter.add(bean);
            } else {
                int num = Integer.valueOf(carAdapter.getItem(index).getCount()) + 1;
                carAdapter.getItem(index).setCount(String.valueOf(num));
                carAdapter.notifyItemChanged(index);
            }
        } else {
            // Requires a selected row; both callers check getIndex() != -1 before calling.
            int itemCount = Integer.valueOf(carAdapter.getItem(carAdapter.getIndex()).getCount());
            float money = Float.valueOf(carAdapter.getItem(carAdapter.getIndex()).getPrice());
            if (add) {
                carTotal++;
                carTotalMoney = carTotalMoney + money;
                carAdapter.getItem(carAdapter.getIndex()).setCount(String.valueOf(itemCount + 1));
                carAdapter.notifyItemChanged(carAdapter.getIndex());
            } else {
                carTotal--;
                int num = itemCount - 1;
                carTotalMoney = carTotalMoney - money;
                // Reducing a count of 1 removes the line and clears the selection instead of
                // leaving a zero-count row.
                if (num < 1) {
                    carAdapter.remove(carAdapter.getIndex());
                    carAdapter.setIndex(-1);
                } else {
                    carAdapter.getItem(carAdapter.getIndex()).setCount(String.valueOf(num));
                    carAdapter.notifyItemChanged(carAdapter.getIndex());
                }
            }
        }
        // The count label never shows a negative total; it shows 0 instead.
        if (carTotal > 0) {
            bindingView.cartNum.setText(String.valueOf(carTotal));
        } else {
            bindingView.cartNum.setText(String.valueOf(0));
        }
        DebugUtil.debug("购物车金额", ": " + carTotalMoney);
        bindingView.money.setText(CommonUtils.changeMoney(carTotalMoney));
    }

    private void initRxBus() {
        // Only type 1 messages on channel 900 are handled, and their object must be a
        // DishesInfoBean; each one adds one unit of that dish.
        addSubscription(RxBus.getDefault().toObservable(900, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage message) {
                        if (message.getType() == 1) {
                            DishesInfoBean model = (DishesInfoBean) message.getObject();
                            setIndexAndCarData(model, true);
                        }
                    }
                }));
    }

    /**
     * Sends the order, parses the reply into an OrderBean, and prints by mode: print type 0 for
     * orderType 0, and print type 1 for orderType 2, which also posts refresh messages on channels
     * 4 and 1. Quick orders (type 1) are not printed here.
     */
    public void AddTableOrder(AddOrderBean bean) {
        RisHttp.createApi(PayApi.class, true).AddTableOrder(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            payCompleteBean = new Gson().fromJson(result, OrderBean.class);
                            if (payCompleteBean != null) {
                                switch (orderType) {
                                    case 0:
                                        PrinterUtil.getInstance().sendDataPrint(0, payCompleteBean);
                                        break;
                                    case 2:
                                        payCompleteBean.setQcShopOrderOfflineDetails(carAdapter.getData());
                                        PrinterUtil.getInstance().sendDataPrint(1, payCompleteBean);
                                        RxBus.getDefault().post(4, new MyRxBusMessage(2));
                                        //刷新大厅堂食界面餐桌
                                        RxBus.getDefault().post(1, new MyRxBusMessage(21));
                                        break;
                                }
                                // Submit-and-pay switches the screen to the existing-order layout.
                                // Table orders then reload through getTableOrder, which opens
                                // PadPayFragment, while a quick order opens PadPayFragment
                                // straight from the reply because it has no tableId to look up.
                                if (addOrderAndPay) {
                                    bindingView.commitAddPay.setVisibility(View.GONE);
                                    bindingView.butLine.setVisibility(View.GONE);
                                    bindingView.llPayOrRetreat.setVisibility(View.VISIBLE);
                                    bindingView.llAddOrReduce.setVisibility(View.GONE);
                                    bindingView.commit.setText("加菜");
                                    if (orderType != 1) {
                                        getTableOrder();
                                    } else {
                                        getChildFragmentManager().beginTransaction().replace(R.id.flRight, PadPayFragment.newInstance(payCompleteBean)).commit();
                                    }
                                } else {
                                    MyRxBusMessage message = new MyRxBusMessage(100);
                                    RxBus.getDefault().post(2001, message);
                                }
                            }
                        }
                        // Loading is hidden even when the reply is null or cannot be parsed.
                        showContentView();
                    }

                    @Override
                    public void onFail(String s) {
                        showError(s, true);
                    }
                });
    }

    /**
     * Shared by dish returns (table type "4") and cancellations (table type "5"), which use the
     * same endpoint as order submission; the table list refresh on channel 1 is posted in both
     * cases.
     */
    public void minDishTable(AddOrderBean bean) {
        showLoading();
        RisHttp.createApi(PayApi.class, true).AddTableOrder(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                        RxBus.getDefault().post(1, new MyRxBusMessage(21));
                        // Both callers set the table type, so getTableType() is non-null here.
                        if (bean.getTableType().equals("5")) {
                            ToastUtils.showShortToast("撤单成功");
                            MyRxBusMessage message = new MyRxBusMessage(100);
                            RxBus.getDefault().post(2001, message);
                        } else {
                            if (result != null) {
                                //退菜成功后需要刷新当前数据
                                returnFood = true;
                                ToastUtils.showLongToast("退菜成功");
                                getTableOrder();
                            } else {
                                ToastUtils.showLongToast("数据出错");
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShortToast(errorMsg);
                        showContentView();
                    }
                });
    }

    /**
     * Loads the order for tableId and replaces the cart with its lines, so delete and retreat then
     * act on the server's lines. carTotal and carTotalMoney are not changed here.
     */
    public void getTableOrder() {//获取餐桌订单
        RisHttp.createApi(PayApi.class, true).GetTableOrderByTableId(tableId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            data = new Gson().fromJson(result, OrderBean.class);
                            orderId = String.valueOf(data.getId());
                            orderMoney = data.getOriginalPrice();
                            // The money label shows the server's original price string as it is,
                            // not a local sum.
                            bindingView.money.setText(data.getOriginalPrice());
                            String remark = data.getRemark();
                            if (TextUtils.isEmpty(remark)) {
                                remark = "无备注";
                            }
                            bindingView.remark.setText(remark);
                            int cartNum = 0;
                            // The count label is the sum of the line counts; for example, counts
                            // "2" and "1" give 3.
                            for (int i = 0; i < data.getQcShopOrderOfflineDetails().size(); i++) {
                                cartNum = cartNum + Integer.valueOf(data.getQcShopOrderOfflineDetails().get(i).getCount());
                            }
                            bindingView.cartNum.setText(String.valueOf(cartNum));
                            carAdapter.freshData(data.getQcShopOrderOfflineDetails());
                            if (returnFood) {
                                returnFood = false;
                                PrinterUtil.getInstance().sendDataPrint(2, data);
                            }
                            // The payment panel is rebuilt with fresh data on every successful
                            // reload.
                            getChildFragmentManager().beginTransaction().replace(R.id.flRight, PadPayFragment.newInstance(data)).commit();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        showError(errorMsg, true);
                    }
                });
    }

    /**
     * Opens a quantity dialog for returning a dish. newNum starts at the current count, add caps
     * it at num, and delete floors it at 0; for example, with count 3, two deletes give 1 and
     * three adds stop at 3.
     */
    public void showRetreatDialog(CashierBean.CashierInfoBean bean) {
        BaseDialog dialog = new BaseDialog(getContext(), R.layout.dialog_retreat_food, new int[]{R.id.commit, R.id.cancel, R.id.numAdd, R.id.numDelete}, true, false);
        TextView name = (TextView) dialog.getmView().findViewById(R.id.tvName);
        name.setText(bean.getName());
        TextView money = (TextView) dialog.getmView().findViewById(R.id.tvMoney);
        money.setText("￥" + bean.getPrice());
        TextView num = (TextView) dialog.getmView().findViewById(R.id.number);
        num.setText(bean.getCount());
        // An empty count is treated as 0, so the dialog can only send nothing.
        if (TextUtils.isEmpty(bean.getCount())) {
            this.num = 0;
        } else {
            this.num = Integer.valueOf(bean.getCount());
        }
        newNum = this.num;
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    AddOrderBean bean1 = new AddOrderBean();
                    // Without a table order id, a toast is shown and the dialog stays open.
                    if (!TextUtils.isEmpty(tableOrderId)) {
                        bean1.setTableOrderId(tableOrderId);
                    } else {
                        ToastUtils.showShortToast("餐台订单ID出错");
                        return;
                    }
                    bean1.setShopId(shopId);
                    bean1.setTableId(tableId);
                    bean1.setType("0");
                    // The cart item's own count is overwritten with the return quantity, because
                    // that item is sent as the single goods entry.
                    bean.setCount(String.valueOf(newNum));
                    bean1.setTableType("4");//退菜类型
                    List<CashierBean.CashierInfoBean> list = new ArrayList<>();
                    list.add(bean);
                    bean1.setGoods(list);
                    // A quantity of 0 sends no request but still closes the dialog.
                    if (newNum > 0) {
                        minDishTable(bean1);
                    }
                    dialog.dismiss();
                } else if (view.getId() == R.id.numAdd) {
                    newNum = newNum + 1;
                    if (newNum >= PadCashierFragment.this.num) {
                        newNum = PadCashierFragment.this.num;
                    }
                    num.setText(String.valueOf(newNum));
                } else if (view.getId() == R.id.numDelete) {
                    newNum = newNum - 1;
                    if (newNum <= 0) {
                        newNum = 0;
                    }
                    num.setText(String.valueOf(newNum));
                } else if (view.getId() == R.id.cancel) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onClickPromptButton(boolean isConfirm) {
        super.onClickPromptButton(isConfirm);
        if (isConfirm) {
            AddOrderBean addOrderBean = new AddOrderBean();
            addOrderBean.setTableOrderId(orderId);
            addOrderBean.setTableId(tableId);
            addOrderBean.setTableType("5");
            addOrderBean.setShopId(shopId);
            addOrderBean.setType("0");
            minDishTable(addOrderBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 carries a remark in the "result" extra; an empty remark keeps the
        // previous one.
        if (requestCode == 1000 && resultCode == 1001) {
            String remarks = data.getStringExtra("result");
            if (!TextUtils.isEmpty(remarks)) {
                this.remarks = remarks;
                DebugUtil.debug("返回的备注", remarks);
                bindingView.remark.setText(remarks);
            }
        }
    }

    /**
     * Packs the arguments that onActivityCreated reads; orderType decides the mode.
     */
    public static PadCashierFragment newInstance(String shopId, int orderType, String tableId, String tableOrderId, String tableNo) {
        PadCashierFragment fragment = new PadCashierFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("tableOrderId", tableOrderId);
        bundle.putString("tableId", tableId);
        bundle.putString("tableNo", tableNo);
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_cashier;
    }
}
