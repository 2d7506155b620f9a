/*
 * A shop cashier screen where staff pick dishes into a cart and then send the cart to settlement.
 * onCreate wires two linked lists, categories on the left and dish groups on the right, plus a
 * bottom-sheet cart list, then dishes() loads the menu and showGoodsList fills both lists. Every
 * later quantity change arrives as an RxBus message on channel 2. initRxBus sends each message to
 * setIndexAndCarData or setIndexAndRightData, which keep the cart list, the per-category badges,
 * the unit count carTotal and the money total carTotalMoney in step. A scroll listener on the
 * right list keeps a sticky category title and the left selection aligned with the first visible
 * group.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.PopItemAdapter;
import com.rallemex.qiaocui.adapter.cashier.CashierRightAdapter;
import com.rallemex.qiaocui.adapter.cashier.CashierTypeAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.DishesBean;
import com.rallemex.qiaocui.bean.DishesInfoBean;
import com.rallemex.qiaocui.bean.DishesListBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.databinding.ActivityCashierBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds all cart state in fields, so every handler runs on the main thread: RxBus callbacks, the
 * HTTP result (observed on the main scheduler) and click listeners.
 */
public class CashierActivity extends BaseActivity<ActivityCashierBinding> {

    // 当前滚动的位置
    private int mCurrentPosition = 0;
    /**
     * Right-hand list of dish groups; its item at a position supplies the sticky title for that
     * same position.
     */
    private CashierRightAdapter cashierRightAdapter;
    private String shopId;
    /**
     * Left-hand category list, whose items carry the per-category dish_num badge.
     */
    private CashierTypeAdapter adapter;
    /**
     * Last loaded menu, kept so that clearing the cart can call showGoodsList again to zero every
     * counter in it.
     */
    private DishesBean goodsList;
    /**
     * Set to false only after a load with a non-empty category list, so only the first such load
     * preselects the first category.
     */
    private boolean isFirst = true;
    /**
     * 1 opens a new bill; 0 orders for a table; any other value adds dishes to a table order.
     */
    private int orderType;
    private String tableId;
    private String tableOrderId;
    /**
     * Cart contents shown in the bottom sheet, one CashierInfoBean per distinct dish id.
     */
    private PopItemAdapter carAdapter;

    /**
     * Total units in the cart across all dishes; it moves by exactly one per add or remove message
     * and is reset to 0 on clear.
     */
    private int carTotal = 0;
    /**
     * Running float sum of unit prices, changed by one price per message rather than recomputed
     * from the cart.
     */
    private float carTotalMoney = 0;

    /**
     * Height of the sticky title bar; it stays 0 until the first scroll-state change reads it.
     */
    private int mSuspensionHeight;
    LinearLayoutManager linearLayoutManager;

    /**
     * Bottom sheet that holds the cart list; it starts hidden.
     */
    BottomSheetBehavior behavior;

    /**
     * Tutorial video URL; when empty, the menu item is hidden and a tap only shows a toast.
     */
    private String mp4Url;

    Handler mHandler = new Handler();

    /**
     * Toggles between hidden and collapsed; any other state, such as expanded, goes to hidden.
     */
    private void showBottomSheet(BottomSheetBehavior behavior) {
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        shopId = getIntent().getStringExtra("shopId");
        orderType = getIntent().getIntExtra("orderType", 0);
        String title = "";
        // tableId and tableOrderId are read only for table modes, so they stay null for a new bill
        // (orderType 1), and only table modes relabel the commit button.
        if (orderType != 1) {
            if (orderType == 0) {
                title = "餐台点餐";
            } else {
                title = "餐台加菜";
            }
            bindingView.commit.setText("下单");
            tableId = getIntent().getStringExtra("tableId");
            tableOrderId = getIntent().getStringExtra("tableOrderId");
        } else {
            title = "开单";
        }
        setMidTitle(title, true, true, true,
                R.drawable.bg_bar, false);
        // The badge count stays hidden until the first item is added.
        bindingView.cartNum.setVisibility(View.INVISIBLE);
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        // The cart sheet starts hidden; the cart icon opens it once carTotal is positive.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        adapter = new CashierTypeAdapter(this);
        cashierRightAdapter = new CashierRightAdapter(this, true);
        cashierRightAdapter.setShopId(shopId);
        bindingView.cartName.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.cartName.setAdapter(adapter);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bindingView.cartInfo.setLayoutManager(linearLayoutManager);
        bindingView.cartInfo.setAdapter(cashierRightAdapter);
        bindingView.cartInfo.setHasFixedSize(true);

        // The request runs asynchronously and its result is delivered on the main thread after
        // onCreate returns, so carAdapter, created below, exists by the time showGoodsList runs.
        dishes();

        ArrayList<CashierBean.CashierInfoBean> datas = new ArrayList<>();

        carAdapter = new PopItemAdapter(this);
        bindingView.carContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.carContent.setAdapter(carAdapter);
        // Starts the cart empty.
        carAdapter.freshData(datas);

        initRxBus();
        setOnClick();
        showContentView();
        // Read before the system asks for the options menu, so onCreateOptionsMenu can decide
        // whether to show the tutorial item.
        mp4Url = getIntent().getStringExtra("MP4Url");
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.addShop) {
                    if (TextUtils.isEmpty(mp4Url)) {
                        ToastUtils.showLongToast("暂无教程");
                    } else {
                        MP4Activity.start(CashierActivity.this, mp4Url);
                    }
                }
                // Returning true marks every menu click as handled, including items other than
                // addShop.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_elm, menu);
        // The shared menu's first item is relabelled as the tutorial entry and hidden when there
        // is no video URL.
        menu.getItem(0).setTitle("教程");
        if (TextUtils.isEmpty(mp4Url)) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    private void setOnClick() {
        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only a non-empty cart is sent on; the money and count go through as the text
                // shown on screen, not as the numeric fields.
                if (carTotal > 0) {
                    Bundle bundle = new Bundle();
                    OrderBean orderBean = new OrderBean();
                    orderBean.setQcShopOrderOfflineDetails(carAdapter.getData());
                    bundle.putSerializable("datas", orderBean);
                    bundle.putString("money", bindingView.money.getText().toString());
                    bundle.putString("number", bindingView.cartNum.getText().toString());
                    bundle.putString("shopId", shopId);
                    bundle.putString("tableId", tableId);
                    bundle.putString("tableOrderId", tableOrderId);
                    bundle.putInt("orderType", orderType);
                    bundle.putBoolean("shoppingCart", true);
                    SettlementActivity.start(CashierActivity.this, bundle);
                }
            }
        });
        bindingView.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart sheet can be toggled only while the cart holds at least one unit.
                if (carTotal > 0) {
                    showBottomSheet(behavior);
                }
            }
        });
        bindingView.cartInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bar height is measured here rather than in onCreate, where the view may not
                // be laid out yet.
                mSuspensionHeight = bindingView.suspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取当前位置的下一个View
                View stickyInfoView = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                // Pushes the sticky bar up by the overlap with the next group's header, so it
                // looks shoved out. Example: bar height 48 and next view top 30 give setY(-18); at
                // top 60 the bar stays at 0.
                if (stickyInfoView != null) {
                    if (stickyInfoView.getTop() <= mSuspensionHeight) {
                        // 向上移动title
                        bindingView.suspensionBar.setY(-(mSuspensionHeight - stickyInfoView.getTop()));
                    } else {
                        // 保持原位置
                        bindingView.suspensionBar.setY(0);
                    }
                }

                // 更新当前位置
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    // When the first visible group changes, the bar is reset and retitled for the
                    // new group.
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // 重置位置， 以免错乱
                    bindingView.suspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }
        });
        //清空购物车
        bindingView.clear.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Clears the same state as RxBus type 10 and also resets the cart icon image.
                carAdapter.clear();
                carTotal = 0;
                carTotalMoney = 0;
                bindingView.money.setText("0");
                bindingView.cartNum.setVisibility(View.INVISIBLE);
                bindingView.card.setImageResource(R.mipmap.cart);
                if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                // Rebuilding from goodsList zeroes every dish number and category badge, so the
                // right list no longer shows old quantities.
                showGoodsList(goodsList);
            }
        });
    }

    private void updateSuspensionBar() {
        // Uses the right list's first visible position as the left list index, so both lists must
        // keep categories in the same order.
        bindingView.cartName.scrollToPosition(mCurrentPosition);
        // Guards get(mCurrentPosition) against an empty dish list, such as before the menu has
        // loaded.
        if (cashierRightAdapter.getItemCount() > 0) {
            bindingView.tvTitle.setText(cashierRightAdapter.getData().get(mCurrentPosition).getCategory());
        }
    }

    /**
     * Also passes MP4Url, which enables the tutorial menu item, and a header colour.
     */
    public static void start(Context context, String shopId, int orderType, String tableId, String tableOrderId, String mp4Url, String headerColor) {
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("tableId", tableId);
        intent.putExtra("tableOrderId", tableOrderId);
        intent.putExtra("MP4Url", mp4Url);
        intent.putExtra("headerColor", headerColor);
        context.startActivity(intent);
    }

    /**
     * Passes no MP4Url, so the tutorial item stays hidden.
     */
    public static void start(Context context, String shopId, int orderType, String tableId, String tableOrderId) {
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("tableId", tableId);
        intent.putExtra("tableOrderId", tableOrderId);
        context.startActivity(intent);
    }

    public void dishes() {
        RisHttp.createApi2(ShopApi.class).dishes(shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty response leaves the screen unchanged; no lists are filled.
                        if (!TextUtils.isEmpty(json)) {
                            DishesBean bean = new Gson().fromJson(json, DishesBean.class);
                            // Drops every dish whose status is 1 before display, so such dishes
                            // can never be added to the cart.
                            for (int i = 0; i < bean.getList().size(); i++) {
                                for (int j = 0; j < bean.getList().get(i).getDishes().size(); j++) {
                                    if (bean.getList().get(i).getDishes().get(j).getStatus() == 1) {
                                        bean.getList().get(i).getDishes().remove(j);
                                        // Stepping j back after a removal stops the next dish, now
                                        // shifted into slot j, from being skipped. Example:
                                        // statuses [1,1,0] remove both leading dishes and keep the
                                        // third.
                                        j--;
                                    }
                                }
                            }
                            // goodsList and the adapters share the same bean objects, so later
                            // number changes made through the adapters also show up in goodsList.
                            goodsList = bean;
                            showGoodsList(bean);
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        showError(errorMsg, true);
                    }
                });
    }

    private void showGoodsList(DishesBean bean) {
        // Every badge is zeroed before display, so a reload or clear starts all categories at 0.
        if (bean.getCategory() != null && bean.getCategory().size() > 0) {
            for (int i = 0; i < bean.getCategory().size(); i++) {
                bean.getCategory().get(i).setDish_num(0);
            }
            adapter.freshData(bean.getCategory());
            // The first category is preselected only on the first load, so a later clear keeps the
            // user's current selection.
            if (isFirst) {
                adapter.setId(bean.getCategory().get(0).getId());
            }
            isFirst = false;
        }
        // Every dish number is zeroed, so the right list shows no quantities after a load or
        // clear.
        if (bean.getList() != null && bean.getList().size() > 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                List<DishesInfoBean> infoBeans = bean.getList().get(i).getDishes();
                for (int j = 0; j < infoBeans.size(); j++) {
                    infoBeans.get(j).setNumber(0);
                }
            }
            cashierRightAdapter.freshData(bean.getList());
        }
        // Retitles the sticky bar for the current position after the data changes.
        updateSuspensionBar();
    }

    private void initRxBus() {
        // Registered through addSubscription so the base activity owns the subscription.
        addSubscription(RxBus.getDefault().toObservable(2, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage msg) {
                        if (msg.getType() == 0) {
                            // A category tap (type 0) scrolls the right list only when it is idle,
                            // so taps made during a scroll are ignored.
                            if (bindingView.cartInfo.getScrollState() == 0) {
                                smoothMoveToPosition(bindingView.cartInfo, msg.getIndex());
                            }
                        } else if (msg.getType() == 2) {
                            // Types 2 and 3 come from the dish list with a DishesInfoBean: remove
                            // or add one unit. The totals change here, before setIndexAndCarData
                            // redraws them.
                            --carTotal;
                            DishesInfoBean infoBean = (DishesInfoBean) msg.getObject();
                            // The price string is parsed as a float for each single unit.
                            float price = Float.valueOf(infoBean.getPrice());
                            carTotalMoney -= price;
                            setIndexAndCarData(infoBean, false);
                        } else if (msg.getType() == 3) {
                            ++carTotal;
                            DishesInfoBean infoBean = (DishesInfoBean) msg.getObject();
                            float price = Float.valueOf(infoBean.getPrice());
                            carTotalMoney += price;
                            setIndexAndCarData(infoBean, true);
                        } else if (msg.getType() == 4) {
                            // Types 4 and 5 come from the cart with a CashierInfoBean: add or
                            // remove one unit, with type 5 carrying the cart row index.
                            CashierBean.CashierInfoBean object = (CashierBean.CashierInfoBean) msg.getObject();
                            ++carTotal;
                            float price = Float.valueOf(object.getPrice());
                            carTotalMoney += price;
                            // Passes index -1 for an add.
                            setIndexAndRightData(object, -1, true);
                        } else if (msg.getType() == 5) {
                            CashierBean.CashierInfoBean object = (CashierBean.CashierInfoBean) msg.getObject();
                            --carTotal;
                            float price = Float.valueOf(object.getPrice());
                            carTotalMoney -= price;
                            setIndexAndRightData(object, msg.getIndex(), false);
                        } else if (msg.getType() == 10) {
                            // Type 10 clears the cart like the clear button, but leaves the cart
                            // icon image as it is.
                            carAdapter.clear();
                            carTotal = 0;
                            carTotalMoney = 0;
                            bindingView.money.setText("0");
                            bindingView.cartNum.setVisibility(View.INVISIBLE);
                            showGoodsList(goodsList);
                            if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        }
                    }
                }));
    }

    private void setIndexAndCarData(DishesInfoBean bean, boolean add) {
        if (bean != null) {
            String id = bean.getId();
            int cartindex = -1;
            // Looks up the dish in the cart by id; if ids repeat, the last match wins.
            for (int i = 0; i < carAdapter.getItemCount(); i++) {
                if (id.equals(carAdapter.getItem(i).getId())) {
                    cartindex = i;
                }
            }

            CashierBean.CashierInfoBean cashierInfoBean = new CashierBean.CashierInfoBean();
            cashierInfoBean.setId(bean.getId());
            // The cart count is copied from the dish's current number, not counted here, so the
            // dish must already hold its new quantity.
            cashierInfoBean.setCount(String.valueOf(bean.getNumber()));
            cashierInfoBean.setPrice(bean.getPrice());
            cashierInfoBean.setName(bean.getTitle());
            cashierInfoBean.setPic(bean.getPic());

            // A new dish is appended; an existing row is removed when its count reaches "0" and
            // replaced otherwise.
            if (cartindex == -1) {
                carAdapter.add(cashierInfoBean);
            } else {
                if (cashierInfoBean.getCount().equals("0")) {
                    carAdapter.remove(cartindex);
                } else {
                    carAdapter.update(cashierInfoBean, cartindex);
                }
            }
            // The icon, badge and button bar follow carTotal alone, not the size of the cart list.
            if (carTotal > 0) {
                bindingView.card.setImageResource(R.mipmap.cart_selected);
                bindingView.cartNum.setVisibility(View.VISIBLE);
                bindingView.llCarButton.setVisibility(View.VISIBLE);
                bindingView.cartNum.setText(String.valueOf(carTotal));
            } else {
                bindingView.card.setImageResource(R.mipmap.cart);
                bindingView.cartNum.setVisibility(View.INVISIBLE);
                bindingView.llCarButton.setVisibility(View.INVISIBLE);
            }
            DebugUtil.debug("购物车金额", ": " + carTotalMoney);
            bindingView.money.setText(CommonUtils.changeMoney(carTotalMoney));

            //更新左侧角标数字
            int categoryId = bean.getCate_id();
            // Finds the left category whose id matches the dish's cate_id; the last match wins.
            int categoryPosition = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (categoryId == adapter.getItem(i).getId()) {
                    categoryPosition = i;
                }
            }
            // Moves the category badge by one unit in step with carTotal. A dish not found in the
            // left list changes no badge.
            if (categoryPosition != -1) {
                int number = adapter.getItem(categoryPosition).getDish_num();
                if (add) {
                    number = number + 1;
                } else {
                    number = number - 1;
                }
                DebugUtil.debug("左侧角标数字等于", ": " + number);
                adapter.getItem(categoryPosition).setDish_num(number);
                adapter.notifyItemChanged(categoryPosition);
            }
        }
        // The sheet is hidden after every change made from the dish list.
        if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void setIndexAndRightData(CashierBean.CashierInfoBean object, int index, boolean add) {
        String id = object.getId();
        // A count of "0" drops the cart row at the index that came with the message.
        if (object.getCount().equals("0")) {
            carAdapter.remove(index);
        }
        int categoryIndex = -1;
        int dishIndex = -1;
        // Searches every group for the dish id, skipping empty groups; the last match gives the
        // indexes.
        for (int i = 0; i < cashierRightAdapter.getItemCount(); i++) {
            List<DishesInfoBean> list = cashierRightAdapter.getItem(i).getDishes();
            if (list == null || list.size() == 0) {
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                if (id.equals(list.get(j).getId())) {
                    categoryIndex = i;
                    dishIndex = j;
                }
            }
        }

        // Copies the cart's count back to the dish so the right list shows the same quantity.
        int number = Integer.valueOf(object.getCount());
        if (categoryIndex != -1 && dishIndex != -1) {
            cashierRightAdapter.getItem(categoryIndex).getDishes().get(dishIndex).setNumber(number);
            // Redraws the whole group row, since the dish sits inside it.
            cashierRightAdapter.notifyItemChanged(categoryIndex);

            //更新左侧角标数字
            int categoryId = cashierRightAdapter.getItem(categoryIndex).getDishes().get(dishIndex).getCate_id();
            int categoryPosition = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (categoryId == adapter.getItem(i).getId()) {
                    categoryPosition = i;
                }
            }
            if (categoryPosition != -1) {
                int categoryDishCount = adapter.getItem(categoryPosition).getDish_num();
                if (add) {
                    categoryDishCount = categoryDishCount + 1;
                } else {
                    categoryDishCount = categoryDishCount - 1;
                }
                DebugUtil.debug("左侧角标数字等于", ": " + categoryDishCount);
                adapter.getItem(categoryPosition).setDish_num(categoryDishCount);
                adapter.notifyItemChanged(categoryPosition);
            }
        }
        // Unlike setIndexAndCarData, the sheet stays open while units remain and is hidden only
        // when the cart becomes empty.
        if (carTotal > 0) {
            bindingView.card.setImageResource(R.mipmap.cart_selected);
            bindingView.cartNum.setVisibility(View.VISIBLE);
            bindingView.cartNum.setText(String.valueOf(carTotal));
            bindingView.llCarButton.setVisibility(View.VISIBLE);
        } else {
            bindingView.card.setImageResource(R.mipmap.cart);
            bindingView.cartNum.setVisibility(View.INVISIBLE);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            bindingView.llCarButton.setVisibility(View.INVISIBLE);
        }
        DebugUtil.debug("购物车金额", ": " + carTotalMoney);
        bindingView.money.setText(CommonUtils.changeMoney(carTotalMoney));
    }

    /**
     * 滚动右侧recyclerView，使指定位置的大类滑动到顶端
     */
    private void smoothMoveToPosition(RecyclerView instance, int position) {
        // 第一个可见位置
        int firstItem = instance.getChildLayoutPosition(instance.getChildAt(0));
        // 最后一个可见位置
        int lastItem = instance.getChildLayoutPosition(instance.getChildAt(instance.getChildCount() - 1));
        // Example: with positions 3 to 7 visible, target 1 uses smoothScrollToPosition, and target
        // 9 does the same.
        if (position < firstItem) {

            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            instance.smoothScrollToPosition(position);

        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滚动到指定位置
            int movePosition = position - firstItem;
            // Target 5 gives movePosition 2, and scrolling by that child's top brings it to the
            // top edge; the bounds check covers child counts that changed.
            if (movePosition >= 0 && movePosition < instance.getChildCount()) {
                int top = instance.getChildAt(movePosition).getTop();
                instance.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition
            instance.smoothScrollToPosition(position);
        }
    }
}
