/*
 * Shows a shop's dishes grouped by category: a category list on the left (cartName) and a dish
 * list on the right (cartInfo) with a floating title bar above it. dishes() loads one JSON
 * response holding both categories and dishes, fills both adapters and then updates the floating
 * title. As the dish list scrolls, its first visible row index becomes mCurrentPosition, which
 * scrolls the category list and sets the bar text, while the row after it pushes the bar upward.
 * An RxBus message of type 0 on channel 2 scrolls the dish list to a given index, and data is
 * reloaded on every onResume and on a true refresh.
 */
package com.rallemex.qiaocui.ui.dishes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.cashier.CashierRightAdapter;
import com.rallemex.qiaocui.adapter.cashier.CashierTypeAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.DishesBean;
import com.rallemex.qiaocui.bean.DishesListBean;
import com.rallemex.qiaocui.databinding.ActivityDishesBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 菜品管理
 */
public class DishesActivity extends BaseActivity<ActivityDishesBinding> {

    private CashierTypeAdapter adapter;
    private CashierRightAdapter cashierRightAdapter;
    /**
     * Cleared only after a response with at least one category, so only the first such response
     * calls setId with the first category's id; later reloads do not call setId.
     */
    private boolean isFirst = true;//第一次进来
    private String shopId;

    /**
     * Index of the first visible row in the dish list; it is also used as the index into the
     * category list and into getData() for the bar title.
     */
    private int mCurrentPosition = 0;//悬浮
    /**
     * Read from the bar in onScrollStateChanged, so it stays 0 until the first scroll-state
     * change.
     */
    private int mSuspensionHeight;//悬浮的高度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes);
        setMidTitle("菜品管理", true, true, true, R.drawable.bg_bar, false);

        shopId = getIntent().getStringExtra("shopId");

        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The category adapter's item count is the gate: with no categories loaded the
                // user gets a toast instead of the add-dish screen.
                if (adapter.getItemCount() != 0) {
                    AddVUpdateDishesActivity.start(DishesActivity.this, shopId,null);
                } else {
                    ToastUtils.showLongToast("请您先点击分类管理---添加菜品分类");
                }
            }
        });

        bindingView.dishesType.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DishesTypeActivity.start(DishesActivity.this, shopId);
            }
        });

        adapter = new CashierTypeAdapter(this);

        cashierRightAdapter = new CashierRightAdapter(this, false);
        cashierRightAdapter.setShopId(shopId);

        bindingView.cartName.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.cartName.setAdapter(adapter);
        // Nested scrolling is off for the category list; updateSuspensionBar moves it with
        // scrollToPosition.
        bindingView.cartName.setNestedScrollingEnabled(false);


        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bindingView.cartInfo.setLayoutManager(linearLayoutManager);
        bindingView.cartInfo.setAdapter(cashierRightAdapter);
        bindingView.cartInfo.setHasFixedSize(true);
        bindingView.cartInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                mSuspensionHeight = bindingView.suspensionBar.getHeight();
                // Image loading is paused while the list is dragged or settling and resumed when
                // it comes to rest; exceptions from Glide here are printed and not rethrown.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(DishesActivity.this).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:  //托动，滑动
                        try {
                            Glide.with(DishesActivity.this).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:  //滚动，惯性滑动
                        try {
                            Glide.with(DishesActivity.this).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The row after the first visible one sets the bar offset: with a 40 px bar and
                // that row's top at 25, setY(-15) pushes the bar up by 15 px; with its top at 60
                // the bar stays at 0.
                View stickyInfoView = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);

                if (stickyInfoView != null) {
                    if (stickyInfoView.getTop() <= mSuspensionHeight) {
                        bindingView.suspensionBar.setY(-(mSuspensionHeight - stickyInfoView.getTop()));
                    } else {
                        bindingView.suspensionBar.setY(0);
                    }
                }

                // When the first visible row changes, the offset is reset to 0 before the title is
                // updated, so the new title starts fully shown.
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    bindingView.suspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }
        });

        initRxBus();
    }

    @Override
    protected void onClickMyMenu(String Videourl) {
        super.onClickMyMenu(Videourl);
        MP4Activity.start(this, Videourl);
    }


    private void updateSuspensionBar() {
        // The category list is scrolled to the same index as the first visible dish row.
        bindingView.cartName.scrollToPosition(mCurrentPosition);
        if (cashierRightAdapter.getItemCount() > 0 && mCurrentPosition < cashierRightAdapter.getData().size()) {
            // Indexes the dish list by the first visible position, only when that position has
            // an entry in getData().
            bindingView.tvTitle.setText(cashierRightAdapter.getData().get(mCurrentPosition).getCategory());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches both lists each time the screen comes back to the foreground.
        dishes();
    }

    @Override
    protected void onRefresh(boolean refresh) {
        super.onRefresh(refresh);
        if (refresh) {
            dishes();
        }
    }

    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(2, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 0) {

                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so a jump request is dropped while the
                    // dish list is still moving.
                    if (bindingView.cartInfo.getScrollState() == 0) {
                        smoothMoveToPosition(bindingView.cartInfo, myRxBusMessage.getIndex());
                    }

                }
            }
        }));
    }

    /**
     * Created in onCreate and read by the scroll listener to find the first visible row and the
     * row after it.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Compares the target with the range of visible children: before or after that range,
     * smoothScrollToPosition brings the row on screen; inside it, the list scrolls by that child's
     * top so the row lands at the top. Example: visible rows 3 to 8 and target 5 give movePosition
     * 2, so the list scrolls by the third child's top.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * 描述：菜品及分类列表.
     *
     */
    public void dishes() {
        RisHttp.createApi2(ShopApi.class).dishes(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String bean) {
                        if (!TextUtils.isEmpty(bean)) {
                            Gson gson = new Gson();
                            DishesBean result = gson.fromJson(bean, DishesBean.class);
                            // Categories are applied only when the list is non-empty; a missing or
                            // empty category list leaves the left adapter and isFirst unchanged.
                            if (result.getCategory() != null && result.getCategory().size() > 0) {
                                adapter.freshData(result.getCategory());
                                if (isFirst) {
                                    adapter.setId(result.getCategory().get(0).getId());
                                }
                                isFirst = false;
                            }
                            // An empty dish list clears the previous rows.
                            if (result.getList() != null) {
                                cashierRightAdapter.freshData(result.getList());
                            }

                            // Runs after both adapters are refreshed, so the bar title reads the
                            // new dish data at the current index.
                            updateSuspensionBar();

                            // A null or empty body skips every step above, including
                            // showContentView.
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                        // A failure goes to the base activity's error view with the message text
                        // and true as its second argument.
                        showError(fail,true);
                    }
                });
    }
}
