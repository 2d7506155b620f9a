/*
 * Presents one form that adds or edits a dish category, a table category or a table, chosen by the
 * integer mode in the launching intent. onCreate reads the extras written by start, shows or hides
 * the type and sort rows and sets labels for the mode; the two table modes also fetch the shop's
 * table types into data. The toolbar's confirm item calls commit, which reads the form, checks it
 * for the mode and dispatches one of six request methods. Each request closes the screen on
 * success and shows a toast on failure, while tableTypeBean, tableTypeId and data carry the chosen
 * table type between the loader, the picker dialog and commit.
 */
package com.rallemex.qiaocui.ui.dishes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityEditUpdatedBinding;
import com.rallemex.qiaocui.view.PickerCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TypeEditUpdatedActivity extends BaseActivity<ActivityEditUpdatedBinding> {
    // 0 增加菜品分类  1 修改菜品分类  2 增加餐台分类  3 修改餐台分类  4 增加餐台  其他 修改餐台
    private int type;
    /**
     * Sent by the add requests and by the table type lookup; the edit requests send ID instead.
     */
    private String shopId;
    private String name;
    private String ID;
    /**
     * Holds the sort field text, which means a sort order for dish categories, a headcount for
     * table categories and a number for tables.
     */
    private String sortNum;
    /**
     * Stays null until getDiningType succeeds; showDialog does nothing while it is null or empty.
     */
    private List<TableTypeBean> data;
    /**
     * Read from the type field at commit; an empty value blocks both table modes.
     */
    private String tableTypeName;
    /**
     * Starts as the intent extra and is replaced when a dialog pick is confirmed, and in
     * edit-table mode also from tableTypeBean at commit.
     */
    private String tableTypeId;
    private TableTypeBean tableTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_updated);
        showContentView();
        shopId = getIntent().getStringExtra("shopId");
        sortNum = getIntent().getStringExtra("Sort");
        name = getIntent().getStringExtra("name");
        tableTypeId = getIntent().getStringExtra("tableTypeId");
        ID = getIntent().getStringExtra("ID");
        // A missing extra defaults to 0, so the screen then opens in add-dish-category mode.
        type = getIntent().getIntExtra("type", 0);
        String mid = "";
        // The button stays hidden in every mode, so the setText calls below only change its label;
        // submitting goes through the toolbar item.
        bindingView.commit.setVisibility(View.GONE);
        switch (type) {
            case 0:
                mid = "增加菜品分类";
                // Adding a dish category needs only a name, so both the type row and the sort row
                // are hidden, matching commit, which sends the name alone.
                bindingView.typeLl.setVisibility(View.GONE);
                bindingView.typeLine.setVisibility(View.GONE);
                bindingView.sortLine.setVisibility(View.GONE);
                bindingView.sortLl.setVisibility(View.GONE);
                bindingView.name.setHint("输入菜品分类名称");
                break;
            case 1:
                bindingView.commit.setText("修改");
                bindingView.name.setText(name);
                bindingView.sort.setText(sortNum);
                mid = "修改菜品分类";
                bindingView.typeLl.setVisibility(View.GONE);
                bindingView.typeLine.setVisibility(View.GONE);
                break;
            case 2:
                mid = "增加餐台分类";
                // Table category modes reuse the sort field for the headcount and relabel it.
                bindingView.sortHint.setText("人数");
                bindingView.typeLl.setVisibility(View.GONE);
                bindingView.typeLine.setVisibility(View.GONE);
                bindingView.name.setHint("输入餐台分类名称");
                bindingView.sort.setHint("输入餐台人数");
                break;
            case 3:
                bindingView.commit.setText("修改");
                bindingView.name.setText(name);
                bindingView.sort.setText(sortNum);
                mid = "修改餐台分类";
                bindingView.sortHint.setText("人数");
                bindingView.typeLl.setVisibility(View.GONE);
                bindingView.typeLine.setVisibility(View.GONE);
                break;
            case 4:
                mid = "增加餐台";
                bindingView.name.setHint("输入餐台名称");
                bindingView.type.setHint("点击选择餐台类型");
                bindingView.sort.setHint("输入序号");
                // The type list loads asynchronously, so the picker stays closed until the request
                // returns.
                getDiningType();
                break;
            default:
                bindingView.commit.setText("修改");
                bindingView.name.setText(name);
                bindingView.sort.setText(sortNum);
                mid = "修改餐台";
                getDiningType();
                break;
        }
        setMidTitle(mid, true, true, true, R.drawable.bg_bar, false);
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the item with id addShop triggers commit; returning true consumes every
                // item click.
                if (menuItem.getItemId() == R.id.addShop) {
                    commit();
                }
                return true;
            }
        });
        // Tapping the type field opens the picker built from data.
        bindingView.type.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_elm, menu);
        menu.getItem(0).setTitle("确定");
        return true;
    }

    private void commit() {
        // The name is checked for every mode before any per-mode check; an empty name or one with
        // emoji stops with a toast and sends nothing.
        name = bindingView.name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请填写名称");
            return;
        }
        if (!CommonUtils.noContainsEmoji(name)) {
            ToastUtils.showShortToast("不可以输入emoji表情");
            return;
        }
        // Sort and type text are read even where their rows are hidden; a hidden field keeps
        // whatever onCreate put in it.
        sortNum = bindingView.sort.getText().toString();
        tableTypeName = bindingView.type.getText().toString();
        switch (type) {
            // Adding a dish category has no further checks.
            case 0:
                add_category();
                break;
            case 1:
                if (TextUtils.isEmpty(sortNum)) {
                    ToastUtils.showShortToast("排序不能为空");
                    return;
                } else {
                    editgroup();
                }
                break;
            case 2:
                if (TextUtils.isEmpty(sortNum)) {
                    ToastUtils.showShortToast("请输入餐台人数");
                    return;
                } else {
                    addtabletype();
                }
                break;
            case 3:
                if (TextUtils.isEmpty(sortNum)) {
                    ToastUtils.showShortToast("请输入餐台人数");
                    return;
                } else {
                    edittype();
                }
                break;
            // Adding a table requires type text but not a sort value, so sortNum may be sent
            // empty.
            case 4:
                if (TextUtils.isEmpty(tableTypeName)) {
                    ToastUtils.showShortToast("请选择餐台分类");
                    return;
                } else {
                    addtable();
                }
                break;
            default:
                if (TextUtils.isEmpty(tableTypeName)) {
                    ToastUtils.showShortToast("请选择餐台分类");
                    return;
                } else if (TextUtils.isEmpty(sortNum)) {
                    ToastUtils.showShortToast("请输入餐台人数");
                    return;
                } else {
                    // In edit-table mode the id sent is taken from tableTypeBean. That object is
                    // set either by the id match in getDiningType or by a confirmed pick in
                    // showDialog, not from the tableTypeId extra directly.
                    tableTypeId = tableTypeBean.getId();
                    updatetable();
                }
                break;
        }
        // Reached only after a request was dispatched, because every failed check returns earlier;
        // each request callback calls showContentView to leave the loading state.
        showLoading();
    }

    /**
     * The extra keys must match those read in onCreate, including the capitalised "Sort" and "ID";
     * add modes may pass null for id, sort and name.
     */
    public static void start(Context context, String shopId, int type, String id, String sort, String name, String tableTypeId) {
        Intent intent = new Intent(context, TypeEditUpdatedActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("ID", id);
        intent.putExtra("Sort", sort);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("tableTypeId", tableTypeId);
        context.startActivity(intent);
    }

    private void getDiningType() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback may update views.
        RisHttp.createApi2(ShopApi.class).typelists(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                if (!TextUtils.isEmpty(value)) {
                    data = new Gson().fromJson(value, new TypeToken<List<TableTypeBean>>() {
                    }.getType());
                    // Copies table_type into type because showDialog reads getType for the label
                    // it writes into the form.
                    for (TableTypeBean t : data) t.setType(t.getTable_type());
                    // Only mode 4 and the default mode call this, so type <= 4 means adding a
                    // table: the first type is preselected into tableTypeBean without changing the
                    // field. In edit mode the loop matches tableTypeId against each id and shows
                    // that type's name; with no match tableTypeBean keeps its previous value.
                    if (type <= 4) {
                        if (!data.isEmpty()) {
                            tableTypeBean = data.get(0);
                        }
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (tableTypeId.equals(data.get(i).getId())) {
                                tableTypeBean = data.get(i);
                                bindingView.type.setText(tableTypeBean.getTable_type());
                            }
                        }
                    }
                }
            }

            // A failed load changes nothing, so if no list ever arrived the picker never opens.
            @Override
            public void onFail(boolean isNetError) {
            }
        });
    }

    public void showDialog() {
        // With no loaded types, tapping the field does nothing.
        if (data != null && data.size() > 0) {
            final BaseDialog selectedType = new BaseDialog(this, R.layout.dialog_selected_type,
                    new int[]{R.id.cancel, R.id.commit}, true, true);
            final PickerCardView pick = (PickerCardView) selectedType.getmView().findViewById(R.id.pick);
            pick.setData(data, false);
            // The picker starts on the first entry; picked follows the entry shown, and only
            // confirming makes it tableTypeBean.
            pick.setSelected(0);
            // A one-element array lets the anonymous listener update the choice; seeding it with
            // the first entry means confirming without scrolling picks data[0].
            final TableTypeBean[] picked = {data.get(0)};
            pick.setOnSelectListener(new PickerCardView.onSelectListener() {
                @Override
                public void onSelect(TableTypeBean text) {
                    picked[0] = text;
                }
            });
            selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    if (view.getId() == R.id.commit) {
                        tableTypeBean = picked[0];
                        tableTypeName = tableTypeBean.getType();
                        tableTypeId = tableTypeBean.getId();
                        bindingView.type.setText(tableTypeName);
                    }
                    // Both buttons close the dialog. Cancel keeps the previously shown type.
                    selectedType.dismiss();
                }
            });
            selectedType.show();
        }
    }

    //  增加餐台
    public void addtable() {
        // Sends shopId with tableTypeId, which in add mode comes from the intent extra or a
        // confirmed dialog pick.
        RisHttp.createApi2(ShopApi.class).addtable(shopId, name, tableTypeId, sortNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                // Success closes the screen with no message; failure restores the content and
                // stays open so the form can be sent again.
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                ToastUtils.showShortToast("操作失败");
            }
        });
    }

    //  修改餐台
    public void updatetable() {
        // Addresses the existing table by ID rather than by shopId.
        RisHttp.createApi2(ShopApi.class).updatetable(ID, name, tableTypeId, sortNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                ToastUtils.showShortToast("操作失败");
            }
        });
    }

    //  增加餐台分类
    public void addtabletype() {
        // Sends the headcount entered in the sort field as sortNum.
        RisHttp.createApi2(ShopApi.class).addtabletype(shopId, name, sortNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                ToastUtils.showShortToast("操作失败");
            }
        });
    }

    // 餐台分类 修改
    public void edittype() {
        // Sends the table category's ID with the new name and headcount.
        RisHttp.createApi2(ShopApi.class).edittype(ID, name, sortNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                ToastUtils.showShortToast("操作失败");
            }
        });
    }


    //  修改分类
    public void editgroup() {
        // Sends the dish category's ID with the new name and sort value.
        RisHttp.createApi2(ShopApi.class).editgroup(ID, name, sortNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                ToastUtils.showShortToast("操作失败");
            }
        });
    }


    //  增加菜品分类
    public void add_category() {
        // Only the shop and name are sent; no sort value exists in this mode.
        RisHttp.createApi2(ShopApi.class).add_category(shopId, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String value) {
                showContentView();
                finish();
            }

            @Override
            public void onFail(boolean isNetError) {
                showContentView();
                ToastUtils.showShortToast("操作失败");
            }
        });
    }


}
