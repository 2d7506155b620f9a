/*
 * Edits one dish through a form. onCreate reads the shop and dish ids and wires the buttons; in
 * edit mode it also loads the dish while group() loads the categories. The loaders, the category
 * dialog and commit all share cateId, data and pic. showTypeName runs after either load, so the
 * category name appears whichever response comes last. commit validates the form and hands the add
 * or update request to save, which the delete prompt also uses.
 */
package com.rallemex.qiaocui.ui.dishes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rallemex.bottlelib.WaiConstants;
import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.DishesInfoBean;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityAddVUpdateDishesBinding;
import com.rallemex.qiaocui.view.PickerCardView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加/修改菜品. A null dish_id adds a dish to the shop (add_goods); otherwise the dish is loaded
 * (dish) and saved (updatedish) or deleted (deldish). Status "0" is on sale, "1" off sale.
 */
public class AddVUpdateDishesActivity extends BaseActivity<ActivityAddVUpdateDishesBinding> {
    // 不限库存或置满时的库存
    private static final String FULL_STOCK = "999";
    /**
     * Shop that the category list and an added dish belong to; read from the intent.
     */
    private String shopId;
    /**
     * Empty or null selects add mode. The title, the delete button (made visible only in edit
     * mode) and the request commit sends all follow from it.
     */
    private String dishId;
    /**
     * Id of the chosen category as a string. dish() or the dialog's commit fills it, and commit
     * refuses to send while it is empty.
     */
    private String cateId;
    /**
     * Image path that is appended to IMAGE_URL for display and sent as is; empty means no image.
     */
    private String pic = "";
    /**
     * Categories from group(). It stays null until that call succeeds, so the dialog and the name
     * lookup wait for it.
     */
    private List<TableTypeBean> data;
    /**
     * Category currently picked in the open dialog; it becomes cateId only when commit is clicked.
     */
    private TableTypeBean tableTypeBean;

    public static void start(Context context, String shopId, String dishId) {
        Intent intent = new Intent(context, AddVUpdateDishesActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("dish_id", dishId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_v_update_dishes);
        shopId = getIntent().getStringExtra("shopId");
        dishId = getIntent().getStringExtra("dish_id");
        // Add mode has nothing to load, so the form shows at once; edit mode waits for dish() to
        // show it.
        if (TextUtils.isEmpty(dishId)) {
            setMidTitle("添加菜品", true, true, true, R.drawable.bg_bar, false);
            showContentView();
        } else {
            setMidTitle("修改菜品", true, true, true, R.drawable.bg_bar, false);
            bindingView.delete.setVisibility(View.VISIBLE);
            dish();
        }
        // Runs in both modes and may finish before or after dish().
        group();
        bindingView.type.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDialog();
            }
        });
        bindingView.number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked hides the stock field; commit then sends FULL_STOCK instead of the
                // field's text.
                bindingView.llStock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        bindingView.empty.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                bindingView.stock.setText("0");
            }
        });
        bindingView.theFull.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                bindingView.stock.setText(FULL_STOCK);
            }
        });
        bindingView.imDelete.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // An empty path clears pic and switches back to the placeholder.
                showPic("");
            }
        });
        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commit();
            }
        });
        bindingView.delete.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPromptDialog("您确定要删除该菜品吗", true);
            }
        });
    }

    private void showPic(String path) {
        pic = path;
        // The placeholder and the image container are shown one at a time, chosen by whether pic
        // is empty.
        bindingView.llIm.setVisibility(TextUtils.isEmpty(pic) ? View.VISIBLE : View.GONE);
        bindingView.rlIm.setVisibility(TextUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(this).load(WaiConstants.IMAGE_URL + pic).apply(CommonUtils.getMyRequest(6)).into(bindingView.image);
        }
    }

    private void commit() {
        String title = bindingView.title.getText().toString();
        String price = bindingView.price.getText().toString();
        // The checks run in this order, and the first failure shows a toast and returns without a
        // request. For example, a filled title with an empty price stops at the price check,
        // before the category is looked at.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请填写菜品名称");
            return;
        }
        if (!CommonUtils.noContainsEmoji(title)) {
            ToastUtils.showShortToast("不可以输入emoji表情");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShortToast("请填写菜品价格");
            return;
        }
        if (TextUtils.isEmpty(cateId)) {
            ToastUtils.showShortToast("请选择菜品分类");
            return;
        }
        // With the stock switch on, an entered "12" is sent; with it off, "999" is sent. An
        // emptied field only fails when the switch is on.
        String stock = bindingView.number.isChecked() ? bindingView.stock.getText().toString() : FULL_STOCK;
        if (TextUtils.isEmpty(stock)) {
            ToastUtils.showShortToast("请填写库存");
            return;
        }
        String boxPrice = bindingView.boxPrice.getText().toString();
        String status = bindingView.status.isChecked() ? "0" : "1";
        // The loading view stays until save's callbacks call showContentView.
        showLoading();
        if (TextUtils.isEmpty(dishId)) {
            save(RisHttp.createApi2(ShopApi.class).add_goods(shopId, cateId, pic, title, price, boxPrice, stock, status));
        } else {
            save(RisHttp.createApi2(ShopApi.class).updatedish(dishId, cateId, pic, title, price, boxPrice, stock, status));
        }
    }

    /**
     * Sends an add, update or delete; on success the screen closes and DishesActivity reloads in
     * onResume, on failure the form stays for another try.
     */
    private void save(rx.Observable<okhttp3.ResponseBody> request) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                // Only network errors show a toast here; other failures leave the form as it was.
                if (isNetError) ToastUtils.showShortToast("操作失败");
            }
        });
    }

    @Override
    protected void onClickPromptButton(boolean confirmed) {
        super.onClickPromptButton(confirmed);
        if (confirmed) {
            showLoading();
            save(RisHttp.createApi2(ShopApi.class).deldish(dishId));
        }
    }

    /**
     * 菜品详情
     */
    private void dish() {
        RisHttp.createApi2(ShopApi.class).dish(dishId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                if (!TextUtils.isEmpty(value)) {
                    DishesInfoBean bean = new Gson().fromJson(value, DishesInfoBean.class);
                    // The numeric id becomes a string, for example 7 becomes "7", so it can be
                    // compared with the category ids.
                    cateId = String.valueOf(bean.getCate_id());
                    bindingView.title.setText(bean.getTitle());
                    bindingView.price.setText(bean.getPrice());
                    bindingView.boxPrice.setText(bean.getBox_price());
                    bindingView.stock.setText(bean.getStock());
                    // The stock switch is on for any stock except "999". "20" turns it on, while
                    // "999" reads as unlimited and turns it off.
                    bindingView.number.setChecked(!FULL_STOCK.equals(bean.getStock()));
                    bindingView.status.setChecked(bean.getStatus() == 0);
                    showPic(bean.getPic());
                    // Shows the category name now if the category list has already arrived.
                    showTypeName();
                }
                // An empty body still shows the form, left blank.
                showContentView();
            }

            @Override
            public void onFail(boolean isNetError) {
                // The error view's retry goes through onRefresh, which calls dish() again.
                showError("菜品信息加载失败", true);
            }
        });
    }

    @Override
    protected void onRefresh(boolean refresh) {
        // Only the dish reloads; a failed category list is not fetched again here.
        super.onRefresh(refresh);
        dish();
    }

    /**
     * 菜品分类列表, shown by the picker under the category name.
     */
    private void group() {
        RisHttp.createApi2(ShopApi.class).group(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                if (!TextUtils.isEmpty(value)) {
                    data = new Gson().fromJson(value, new TypeToken<List<TableTypeBean>>() {
                    }.getType());
                    for (TableTypeBean bean : data) {
                        // Copies category into type, the field that the picker and showTypeName
                        // display.
                        bean.setType(bean.getCategory());
                    }
                    showTypeName();
                }
            }

            // A failure is ignored: data stays null, the dialog never opens and no category name
            // is shown.
            @Override
            public void onFail(boolean isNetError) {
            }
        });
    }

    /**
     * Shows the name of the category cateId once both the dish and the category list are loaded.
     */
    private void showTypeName() {
        if (data == null || TextUtils.isEmpty(cateId)) {
            return;
        }
        // The loop does not stop at a match, so with duplicate ids the last match's name is shown.
        // No match leaves the text unchanged.
        for (TableTypeBean bean : data) {
            if (cateId.equals(bean.getId())) {
                bindingView.type.setText(bean.getType());
            }
        }
    }

    public void showDialog() {
        // Does nothing until at least one category is loaded.
        if (data == null || data.isEmpty()) {
            return;
        }
        final BaseDialog selectedType = new BaseDialog(this, R.layout.dialog_selected_type,
                new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerCardView pick = (PickerCardView) selectedType.getmView().findViewById(R.id.pick);
        TextView title = (TextView) selectedType.getmView().findViewById(R.id.title);
        title.setText("请选择菜品分类");
        pick.setData(data, false);
        // Preselects the first category, then the one matching cateId. With cateId "7" and ids 3
        // and 7, id 7 is preselected; an empty cateId keeps the first.
        tableTypeBean = data.get(0);
        for (TableTypeBean bean : data) {
            if (bean.getId().equals(cateId)) {
                tableTypeBean = bean;
            }
        }
        pick.setSelected(tableTypeBean.getType());
        pick.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean bean) {
                // Only records the pick; cateId changes on commit, so cancelling keeps the old
                // category.
                tableTypeBean = bean;
            }
        });
        selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // Both buttons close the dialog; only commit applies the pick.
                if (view.getId() == R.id.commit) {
                    cateId = tableTypeBean.getId();
                    bindingView.type.setText(tableTypeBean.getType());
                }
                dialog.dismiss();
            }
        });
        selectedType.show();
    }
}
