/*
 * Shows a form that adds a staff member to a shop or, when a staff id comes in the intent, edits
 * an existing one. onCreate picks the mode from the extras: add mode loads the shop's job types
 * through role_plugin, and edit mode first loads the staff record through staff_info, which then
 * loads the types. A job type picked in showDialog fills the bottom sheet's permission list
 * through setBottomSheetData, and showPermissions turns the entries in selecData into an id list
 * and a comma-joined label. commit validates the inputs, rebuilds that list, and sends add_staff
 * or update_staff; typeId, typeName, selecData and selectPermissionsId carry the state between
 * these steps.
 */
package com.rallemex.qiaocui.ui.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.employee.SelectEmployeePermissionsAdapter;
import com.rallemex.qiaocui.api.EmployeeApi;
import com.rallemex.qiaocui.bean.EmployeeInfoBean;
import com.rallemex.qiaocui.bean.EmployeeTypeBean;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityAddVUpdateEmployeeBinding;
import com.rallemex.qiaocui.util.EmojiFilter;
import com.rallemex.qiaocui.view.PickerCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddVUpdateEmployeeActivity extends BaseActivity<ActivityAddVUpdateEmployeeBinding> {
    /**
     * Shop whose job types role_plugin loads and to which add_staff adds the new member.
     */
    private String shopId;
    /**
     * Null or empty means add mode, otherwise the staff record to load and update; onCreate,
     * commit and the permissions click all branch on it.
     */
    private String staff_id;
    /**
     * Job types reshaped for the picker, with the id and the name stored in the type field; null
     * until role_plugin gets a non-empty response.
     */
    private List<TableTypeBean> dialogDatas;
    /**
     * Entry chosen in the job-type picker; when null, the dialog's confirm button leaves the
     * current type unchanged.
     */
    private TableTypeBean tableTypeBean;
    /**
     * Id of the chosen job type; in add mode it must be set before the permission sheet opens or a
     * staff member is sent.
     */
    private String typeId;
    /**
     * Name and phone are copied here in commit only after they pass validation, because add_staff
     * and update_staff read these fields.
     */
    private String title;
    private String phone;
    private String permissionsId;
    /**
     * Comma-joined names of the chosen permissions, rebuilt from empty by each showPermissions
     * call.
     */
    private String permissionsName = "";
    private String typeName;
    /**
     * Full job-type list from role_plugin, including each type's permission list, which
     * setBottomSheetData searches by typeId.
     */
    private List<EmployeeTypeBean> data;
    private BottomSheetBehavior behavior;
    /**
     * Permission ids sent to the server; refilled from selecData by showPermissions.
     */
    private List<Integer> selectPermissionsId = new ArrayList<>();
    /**
     * Permission entries behind the sheet; showPermissions counts an entry as chosen when its
     * getType() is 1.
     */
    private List<EmployeeTypeBean.PluginBean> selecData = new ArrayList<>();
    /**
     * Taken from the loaded staff record and sent back by update_staff; stays null if staff_info
     * has not succeeded.
     */
    private String userId;

    /**
     * Opens the screen; a null or empty staff_id opens add mode, a staff id opens edit mode for
     * that record.
     */
    public static void start(Context context, String shopId, String staff_id) {
        Intent intent = new Intent(context, AddVUpdateEmployeeActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("staff_id", staff_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_v_update_employee);
        shopId = getIntent().getStringExtra("shopId");
        staff_id = getIntent().getStringExtra("staff_id");
        bindingView.title.setFilters(new InputFilter[]{new EmojiFilter()});//设置过滤器
        // In add mode the form can be shown at once and only the type list is fetched; in edit
        // mode the type row is hidden and the content is shown once staff_info answers.
        if (TextUtils.isEmpty(staff_id)) {
            setMidTitle("添加员工信息", true, true, true, R.drawable.bg_bar, false);
            bindingView.delete.setVisibility(View.GONE);
            role_plugin();
            showContentView();
        } else {
            setMidTitle("修改员工信息", true, true, true, R.drawable.bg_bar, false);
            bindingView.delete.setVisibility(View.GONE);
            bindingView.llType.setVisibility(View.GONE);
            staff_info();
        }
        bindingView.commit.setVisibility(View.GONE);

        // The toolbar's confirm item (the first menu entry, relabelled in onCreateOptionsMenu)
        // submits the form the same way as the commit button.
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.addShop) {
                    commit();
                }
                return true;
            }
        });
        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commit();
            }
        });
        bindingView.type.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDialog();
            }
        });
        bindingView.permissions.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In add mode the permission list depends on the chosen job type; in edit mode it
                // comes from the staff record, so no type is needed.
                if (TextUtils.isEmpty(staff_id) && TextUtils.isEmpty(typeId)) {
                    ToastUtils.showShortToast("请先选择职务");
                    return;
                }
                // Each tap toggles the sheet between hidden and collapsed.
                if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
        // The permissions listener reads behavior only when tapped, after onCreate has returned,
        // so assigning it here still precedes any use; the sheet starts hidden.
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bindingView.bottomCommit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //第一步，设置bottomSheet状态为STATE_HIDDEN
                if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                //第二步，显示已选权限
                showPermissions();
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its toast and stops; for example, a filled
     * name with phone "123" fails isMobilePhoneNum, shows "请填写正确的手机号码", and nothing is sent.
     */
    private void commit() {
        if (TextUtils.isEmpty(bindingView.title.getText().toString())) {
            ToastUtils.showShortToast("请填写员工姓名");
            return;
        }
        if (!CommonUtils.noContainsEmoji(bindingView.title.getText().toString())) {
            ToastUtils.showShortToast("不可以输入emoji表情");
            return;
        }
        if (TextUtils.isEmpty(bindingView.phone.getText().toString())) {
            ToastUtils.showShortToast("请填写员工电话");
            return;
        }
        if (!CommonUtils.isMobilePhoneNum(bindingView.phone.getText().toString())) {
            ToastUtils.showShortToast("请填写正确的手机号码");
            return;
        }
        title = bindingView.title.getText().toString();
        phone = bindingView.phone.getText().toString();
        if (TextUtils.isEmpty(staff_id) && TextUtils.isEmpty(typeId)) {
            ToastUtils.showShortToast("请选择职务");
            return;
        }
        // The checked items are always collected here, so changes made without pressing the
        // sheet's confirm button are included. If selecData is empty, the request is sent with an
        // empty permission list.
        showPermissions();
        if (TextUtils.isEmpty(staff_id)) {
            add_staff();
        } else {
            update_staff();
        }
    }

    /**
     * The first item of menu_shop_elm gets the confirm label; its clicks arrive in the toolbar
     * listener as R.id.addShop.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_elm, menu);
        MenuItem shareItem = menu.getItem(0);
        shareItem.setTitle("确定");
        return true;
    }

    /**
     * Entries are scanned in list order; for example, entries (3, type 1, A), (5, type 0, B), (7,
     * type 1, C) give ids [3, 7] and the label "A,C,", trailing comma included. Integer.valueOf
     * throws NumberFormatException for a non-numeric id. When selecData is empty the id list and
     * name are cleared but the text view keeps its previous text.
     */
    private void showPermissions() {
        selectPermissionsId.clear();
        permissionsName = "";
        if (selecData.size() > 0) {
            for (int i = 0; i < selecData.size(); i++) {
                if (selecData.get(i).getType() == 1) {
                    selectPermissionsId.add(Integer.valueOf(selecData.get(i).getId()));
                    permissionsName = permissionsName + selecData.get(i).getName() + ",";
                }
            }
            bindingView.permissions.setText(permissionsName);
        }
    }

    /**
     * 查看员工信息
     */
    public void staff_info() {
        // On success it parses the record, builds a fresh sheet adapter over the staff member's
        // own permission entries, fills the name and phone, shows the chosen permissions, then
        // loads the job types; the content is shown whether or not the request succeeds.
        RisHttp.createApi2(EmployeeApi.class).staff_info(staff_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String data) {
                        if (data != null) {
                            Gson gson = new Gson();
                            EmployeeInfoBean bean = gson.fromJson(data, EmployeeInfoBean.class);
                            userId = String.valueOf(bean.getUser_id());
                            SelectEmployeePermissionsAdapter adapter = new SelectEmployeePermissionsAdapter(AddVUpdateEmployeeActivity.this);
                            bindingView.bottomContent.setLayoutManager(new LinearLayoutManager(AddVUpdateEmployeeActivity.this, LinearLayoutManager.VERTICAL, false));
                            bindingView.bottomContent.setAdapter(adapter);
                            selecData.clear();
                            selecData.addAll(bean.getPlugin_id());
                            adapter.freshData(selecData);
                            bindingView.title.setText(bean.getUsername());
                            bindingView.phone.setText(bean.getUserphone());
                            showPermissions();
                            // The type list is fetched only after the record has loaded, so the
                            // picker has data if it is opened later.
                            role_plugin();
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(boolean isIO) {
                        showContentView();
                    }
                });
    }

    /**
     * 修改员工信息
     */
    public void update_staff() {
        // Sends the staff id, user id, validated name and phone and the permission ids; success
        // closes the screen, and a failure leaves it open with no further action here.
        RisHttp.createApi2(EmployeeApi.class).update_staff(staff_id, userId, phone, title, selectPermissionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String data) {
                        onBackPressed();
                    }

                    @Override
                    public void onFail(boolean isIO) {
                    }
                });
    }

    /**
     * 添加员工信息
     */
    public void add_staff() {
        // On success a toast is shown and the form is cleared so another member can be added; the
        // screen stays open.
        RisHttp.createApi2(EmployeeApi.class).add_staff(shopId, phone, title, selectPermissionsId, typeId, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShortToast("操作成功");
                        clearText();
                    }

                    @Override
                    public void onFail(boolean isIO) {
                    }
                });
    }

    /**
     * Clearing typeId makes the next commit ask for a job type again, and clearing typeName makes
     * the picker start on its first entry.
     */
    private void clearText() {
        typeId = "";
        permissionsId = "";
        title = "";
        phone = "";
        selectPermissionsId.clear();
        permissionsName = "";
        typeName = "";
        bindingView.title.setText("");
        bindingView.type.setText("");
        bindingView.permissions.setText("");
        bindingView.phone.setText("");
    }

    /**
     * 职务列表
     */
    private void role_plugin() {
        // Parses the shop's job types into data and rebuilds dialogDatas from them; an empty
        // response or a failure leaves both as they were.
        RisHttp.createApi2(EmployeeApi.class).role_plugin(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<EmployeeTypeBean>>() {
                            }.getType();
                            AddVUpdateEmployeeActivity.this.data = gson.fromJson(data, listType);
                            dialogDatas = new ArrayList<>();
                            for (int i = 0; i < AddVUpdateEmployeeActivity.this.data.size(); i++) {
                                // Recovers the name of an already chosen type so showDialog can
                                // preselect it.
                                if (!TextUtils.isEmpty(typeId) && typeId.equals(AddVUpdateEmployeeActivity.this.data.get(i).getId())) {
                                    typeName = AddVUpdateEmployeeActivity.this.data.get(i).getName();
                                }
                                TableTypeBean bean = new TableTypeBean();
                                bean.setId(AddVUpdateEmployeeActivity.this.data.get(i).getId());
                                bean.setType(AddVUpdateEmployeeActivity.this.data.get(i).getName());
                                dialogDatas.add(bean);
                            }
                        }
                    }

                    @Override
                    public void onFail(boolean isIO) {
                    }
                });
    }

    /**
     * Finds the type whose id matches typeId, gives its permission list to a new sheet adapter,
     * and replaces selecData with the same entries; with no match the sheet and selecData stay
     * unchanged.
     */
    private void setBottomSheetData() {
        if (TextUtils.isEmpty(typeId)) {
            return;
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (typeId.equals(data.get(i).getId())) {
                    SelectEmployeePermissionsAdapter adapter = new SelectEmployeePermissionsAdapter(AddVUpdateEmployeeActivity.this);
                    bindingView.bottomContent.setLayoutManager(new LinearLayoutManager(AddVUpdateEmployeeActivity.this, LinearLayoutManager.VERTICAL, false));
                    bindingView.bottomContent.setAdapter(adapter);
                    adapter.freshData(data.get(i).getPlugin());
                    selecData.clear();
                    selecData.addAll(data.get(i).getPlugin());
                }
            }
        }
    }

    public void showDialog() {
        // Without a loaded type list the tap only starts a fetch and returns, so the user has to
        // tap again once it arrives.
        if (dialogDatas == null || dialogDatas.isEmpty()) {
            role_plugin();
            return;
        }
        final BaseDialog selectedType = new BaseDialog(this, R.layout.dialog_selected_type, new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerCardView view = selectedType.getmView().findViewById(R.id.pick);
        TextView title = selectedType.getmView().findViewById(R.id.title);
        title.setText("请选择职务");
        view.setData(dialogDatas, false);
        // If no type has been chosen yet, the first entry is selected by default; else the current
        // type is shown and no entry is picked until the wheel moves. dialogDatas is
        // null until role_plugin succeeds, and indexing an empty list throws, so the dialog needs
        // a non-empty type list.
        if (TextUtils.isEmpty(typeName)) {
            view.setSelected(dialogDatas.get(0).getType());
            tableTypeBean = dialogDatas.get(0);
        } else {
            view.setSelected(typeName);
            tableTypeBean = null;
        }
        // Moving the wheel replaces the pending choice with the entry under it.
        view.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean text) {
                tableTypeBean = text;
            }
        });
        selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // Only confirm with a pending entry changes the type and reloads the permission
                // sheet; cancel, or confirm without moving the wheel when a type was already
                // shown, keeps the current type.
                if (view.getId() == R.id.commit) {
                    if (tableTypeBean != null) {
                        typeId = tableTypeBean.getId();
                        typeName = tableTypeBean.getType();
                        bindingView.type.setText(typeName);
                        setBottomSheetData();
                    }
                }
                selectedType.dismiss();
            }
        });
        selectedType.show();
    }
}
