/*
 * Shows a shop's menu as a vertical category list (rvRight) and a four-column dish grid (rvLeft).
 * dishes() loads the menu for the shopId read from SPUtils. It puts a made-up "全部" category with
 * id -1 ahead of the server's categories and fills the grid with every dish. After that the grid
 * is driven by bus channel 900, where a type-0 message carrying a DishesListBean replaces the grid
 * with that category's dishes. noData is shown whenever a refill leaves the grid empty and hidden
 * otherwise.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.DishesBean;
import com.rallemex.qiaocui.bean.DishesInfoBean;
import com.rallemex.qiaocui.bean.DishesListBean;
import com.rallemex.qiaocui.databinding.PadFragmentFoodCategoryBinding;
import com.rallemex.qiaocui.pad.adapter.PadFoodCategoryLeftAdapter;
import com.rallemex.qiaocui.pad.adapter.PadFoodCategoryRightAdapter;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PadFoodCategoryFragment extends BaseFragment<PadFragmentFoodCategoryBinding> {

    private PadFoodCategoryRightAdapter rightAdapter;
    private PadFoodCategoryLeftAdapter leftAdapter;
    /**
     * Rebuilt on each successful dishes() call, so every dish is listed once under "全部".
     */
    List<DishesInfoBean> allDishes = new ArrayList<>();
    /**
     * Holds the last parsed menu and is replaced on each successful dishes() call.
     */
    private DishesBean rootData;
    private String shopId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once here and falls back to "0" when no shop id is stored; dishes() sends whatever
        // this holds.
        shopId = SPUtils.getString("shopId", "0");
        rightAdapter = new PadFoodCategoryRightAdapter(getContext());
        leftAdapter = new PadFoodCategoryLeftAdapter(getContext());
        bindingView.rvLeft.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bindingView.rvRight.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bindingView.rvRight.setAdapter(rightAdapter);
        bindingView.rvLeft.setAdapter(leftAdapter);
        // dishes() only starts the request. The response comes later on the main thread, after the
        // bus subscription and showContentView below have already run.
        dishes();
        initRxBus();
        showContentView();
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_food_category;
    }

    private void initRxBus() {
        Subscription subscription = RxBus.getDefault().toObservable(900, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage msg) {

                        switch (msg.getType()) {
                            case 0:
                                // A type-0 message must carry a DishesListBean or null; any other
                                // object makes this cast throw ClassCastException.
                                DishesListBean dishesListBean = (DishesListBean) msg.getObject();
                                // A null object, a null dish list or an empty list all clear the
                                // grid and show noData, rather than leaving the previous
                                // category's dishes on screen.
                                if (dishesListBean != null && dishesListBean.getDishes() != null && dishesListBean.getDishes().size() > 0) {
                                    leftAdapter.freshData(dishesListBean.getDishes());
                                    bindingView.noData.setVisibility(View.GONE);
                                } else {
                                    leftAdapter.freshData(new ArrayList<DishesInfoBean>());
                                    bindingView.noData.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                });
        addSubscription(subscription);
    }

    public void dishes() {
        RisHttp.createApi2(ShopApi.class)
                .dishes(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            rootData = gson.fromJson(result, DishesBean.class);
                            // A fresh list is built for each response, so dishes from an earlier
                            // load are never added to again.
                            allDishes = new ArrayList<>();
                            for (int i = 0; i < rootData.getList().size(); i++) {
                                DishesListBean dishesListBean = rootData.getList().get(i);
                                if (dishesListBean != null) {
                                    allDishes.addAll(dishesListBean.getDishes());
                                }
                            }
                            // For example, categories A with 2 dishes and B with 3 give allDishes
                            // a size of 5, and the category list becomes ["全部" with id -1 and 5
                            // dishes, A, B].
                            List<DishesListBean> all = new ArrayList<DishesListBean>();
                            DishesListBean dishesListBean = new DishesListBean();
                            dishesListBean.setId(-1);
                            dishesListBean.setCategory("全部");
                            dishesListBean.setDishes(allDishes);
                            all.add(dishesListBean);
                            // freshData followed by addAll is what keeps the made-up entry at the
                            // top; swapping the two calls would change the order.
                            rightAdapter.freshData(all);
                            rightAdapter.addAll(rootData.getList());
                            // The grid starts on the full dish list, which is the same list object
                            // the "全部" entry holds.
                            leftAdapter.freshData(allDishes);
                            if (allDishes.size() < 1) {
                                bindingView.noData.setVisibility(View.VISIBLE);
                            } else {
                                bindingView.noData.setVisibility(View.GONE);
                            }
                            // Only a non-empty result reaches this; an empty one leaves both
                            // adapters and noData as they were.
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the base fragment's error view is shown with the server
                        // message.
                        showError(msg, true);
                    }
                });
    }

}
