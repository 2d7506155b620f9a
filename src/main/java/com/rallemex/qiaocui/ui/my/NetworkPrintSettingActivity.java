/*
 * Edits one cloud printer's settings for the current shop: its brand, its connection fields, the
 * copy counts for three receipt roles, and its on/off state. The printer id arrives in the
 * "networkInfo" extra. A blank id puts the screen in add mode; a set id puts it in edit mode,
 * where delete, test print and the on/off switch act on that id. onCreate wires the buttons and
 * fetches the brand list first, and only after that list has been handled does edit mode load the
 * printer's details into the form. The dialogs write the chosen brand and copy counts into fields,
 * and commitPrintInfo sends those fields with the form text to either the add call or the update
 * call. A successful add stores the returned id, so later saves on the same screen update that
 * printer.
 */
package com.rallemex.qiaocui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.NetworkPrintBean;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.ActivityNetworkPrintBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.PickerCardView;
import com.rallemex.qiaocui.view.PickerStringView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 云打印设置
 */
public class NetworkPrintSettingActivity extends BaseActivity<ActivityNetworkPrintBinding> {

    /**
     * Option picked in the copy-count dialog but not yet confirmed; it is cleared to null after a
     * confirm.
     */
    private TableTypeBean tableTypeBean;
    /**
     * Copies per receipt for the buyer, merchant and kitchen roles. Each stays 0 until the user
     * picks a count or print_details loads the saved values, and all three are sent with every add
     * or update.
     */
    int buyerNum = 0;
    int merchantNum = 0;
    int kitchenNum = 0;
    /**
     * Printer id, from the launching intent or from a successful add. An empty value means the
     * printer does not exist yet: saving then adds, and test print and toggle are blocked.
     */
    private String networkInfo;

    /**
     * Brand name shown in networkName. cloudprint_type_list replaces it with the name whose type
     * code matches typeId.
     */
    private String typeName = "飞蛾云";
    /**
     * Brand type code sent to the server. "2" switches labels, field mapping and validation to the
     * terminal form; "1" is the default printer form.
     */
    private String typeId = "1";
    /**
     * Maps brand name to type code so the name chosen in the picker can be turned back into
     * typeId. If a name repeats, the last code wins.
     */
    private HashMap<String ,String> typeMap = new HashMap<>();
    /**
     * Brand names in server order, used as the picker's data. The list stays empty if the brand
     * request fails.
     */
    private List<String> typeNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_print);
        showContentView();
        initRxBus();
        // Read the id before loading the brand list, because that request's callbacks branch on
        // it.
        networkInfo = getIntent().getStringExtra("networkInfo");
        // Shows the loading state and, in edit mode, goes on to print_details, so the form fills
        // in only after the brand request returns.
        cloudprint_type_list();

        setMidTitle("云打印机 ", true, true, true, R.drawable.bg_bar, false);
        // The delete button is wired only when an id was passed in at creation. A printer added on
        // this screen gets no delete button until the screen is reopened with its id.
        if (!TextUtils.isEmpty(networkInfo)) {
            bindingView.delete.setVisibility(View.VISIBLE);
            bindingView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del_print(networkInfo);
                }
            });
        } else {
            bindingView.delete.setVisibility(View.GONE);
        }

        // Each count button passes its display view and a role code (1 buyer, 2 merchant, 3
        // kitchen), so one dialog can update the matching field.
        bindingView.buyer.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog(bindingView.buyerNum, 1);
            }
        });

        bindingView.merchant.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog(bindingView.merchantNum, 2);
            }
        });

        bindingView.kitchen.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog(bindingView.kitchenNum, 3);
            }
        });

        bindingView.testPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                print_test();
            }
        });

        bindingView.selectType.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDialog();
            }
        });

        // Saves the form. Its text is set to add or update by cloudprint_type_list, print_details'
        // caller and addprint.
        bindingView.disconnect.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commitPrintInfo();
            }
        });

        bindingView.openPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's checked state is read at click time: checked sends status 1,
                // unchecked sends status 0.
                if (bindingView.openPrint.isChecked()){
                    change(1);
                }else {
                    change(0);

                }
            }
        });
    }

    /**
     * 校验数据，并添加或者修改数据
     */
    private void commitPrintInfo() {
        // All four fields are read up front; which of them are required depends on typeId.
        String pritNumber = bindingView.printNumber.getText().toString();
        String printPass = bindingView.printPass.getText().toString();
        String printName = bindingView.printName.getText().toString();
        String apikey = bindingView.printApiKey.getText().toString();

        // Brand 1 requires number, key and name; the fourth field is optional for it.
        if (typeId.equals("1")){
            if (TextUtils.isEmpty(pritNumber)) {
                ToastUtils.showShortToast("请填写打印机编号");
                return;
            }
            if (TextUtils.isEmpty(printPass)) {
                ToastUtils.showShortToast("请填写打印机识别码");
                return;
            }
            if (TextUtils.isEmpty(printName)) {
                ToastUtils.showShortToast("请填写打印机名称");
                return;
            }
        }else if (typeId.equals("2")){
            if (TextUtils.isEmpty(pritNumber)) {
                ToastUtils.showShortToast("请填写终端号");
                return;
            }
            if (TextUtils.isEmpty(printPass)) {
                ToastUtils.showShortToast("请填写终端密钥");
                return;
            }
            if (TextUtils.isEmpty(printName)) {
                ToastUtils.showShortToast("请填写用户ID");
                return;
            }
            if (TextUtils.isEmpty(apikey)) {
                ToastUtils.showShortToast("请填写API密钥");
                return;
            }
        }

        // Mode follows networkInfo, so after a successful add on this screen the next save updates
        // instead.
        if (TextUtils.isEmpty(networkInfo)) {
            //添加打印机
            addprint(pritNumber, printPass, printName,apikey);
        } else {
            //修改打印机信息
            update_print(pritNumber, printPass, printName,apikey);
        }
    }

    /**
     * Subscribes on bus code 2001 and leaves the loading state only for message type 9003; other
     * message types are ignored.
     */
    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(2001, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage myRxBusMessage) {
                        if (myRxBusMessage.getType() == 9003) {
                            showContentView();
                        }

                    }
                }));
    }

    /**
     * Launch point. Pass an empty or null id to open in add mode, or an existing printer id to
     * edit it.
     */
    public static void start(Context context,String networkInfo) {
        Intent intent = new Intent(context, NetworkPrintSettingActivity.class);
        intent.putExtra("networkInfo",networkInfo);
        context.startActivity(intent);
    }

    /**
     * 选择云打印类型
     */
    public void showDialog() {
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_selected_print_type, new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerStringView pickerStringView = (PickerStringView) dialog.getmView().findViewById(R.id.pick);
        ((TextView) dialog.getmView().findViewById(R.id.title)).setText("请选择云打印品牌");

        // With no brand list the method returns before dialog.show, so no dialog opens and only a
        // toast appears.
        if (typeNameList.size() < 1) {
            ToastUtils.showShortToast("打印品牌获取失败");
            return;
        }

        // Presets the picker and typeName to the first brand, so confirming without scrolling
        // selects that brand whatever the current one is.
        pickerStringView.setSelected(0);
        pickerStringView.setData(typeNameList);
        typeName = typeNameList.get(0);

        pickerStringView.setOnSelectListener(new PickerStringView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                typeName = text;
            }
        });
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog baseDialog, View view) {
                // Only confirm applies the choice: the name is shown, looked up in typeMap for
                // typeId, and the field labels switch. Cancel leaves typeId and the shown brand
                // unchanged, though typeName may already hold the scrolled value.
                if (view.getId() == R.id.commit) {
                    bindingView.networkName.setText(typeName);
                    typeId = typeMap.get(typeName);
                    showName(typeId);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Relabels the four form fields and their hints for the brand. Only "2" gets terminal wording
     * with blank hints; every other code gets printer wording and guidance hints.
     */
    private void showName(String type ) {
        if (type.equals("2")){
            bindingView.tvApiKey.setText("API 密钥");
            bindingView.tvName.setText("用户  ID");
            bindingView.tvPass.setText("终端密钥");
            bindingView.tvNumber.setText("终端编号");

            bindingView.printApiKey.setHint("");
            bindingView.printNumber.setHint("");
            bindingView.printPass.setHint("");
            bindingView.printName.setHint("");
        }else {
            bindingView.tvApiKey.setText("流量卡号码");
            bindingView.tvName.setText("打印机名称");
            bindingView.tvPass.setText("打印机密钥");
            bindingView.tvNumber.setText("打印机编号");

            bindingView.printApiKey.setHint("如果没有流量卡可以不填写");
            bindingView.printNumber.setHint("打印机底部标签获取或询问客服");
            bindingView.printPass.setHint("打印机底部标签获取或询问客服");
            bindingView.printName.setHint("用于区分打印机，便于管理");
        }
    }

    /**
     * 切换云打印状态
     */
    public void change(int status) {
        // Requires a saved printer; an id made only of whitespace counts as missing.
        if (TextUtils.isEmpty(networkInfo) || TextUtils.isEmpty(networkInfo.trim())) {
            ToastUtils.showShortToast("您尚未添加该云打印");
            return;
        }
        showLoading();
        RisHttp.createApi2(ShopApi.class)
                .change(networkInfo, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // The success toast appears only when the server returns content, but the
                        // loading state ends either way.
                        if (!TextUtils.isEmpty(result)){
                            ToastUtils.showShortToast("操作成功");
                        }

                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        // On failure the switch is put back: a failed turn-off (status 0)
                        // re-checks it, and a failed turn-on unchecks it.
                        if (status == 0){
                            bindingView.openPrint.setChecked(true);
                        }else {
                            bindingView.openPrint.setChecked(false);

                        }
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 云打印品牌列表
     */
    public void cloudprint_type_list() {
        // Loading stays visible through print_details in edit mode. Each branch below either ends
        // it with showContentView or hands over to print_details, which ends it.
        showLoading();
        RisHttp.createApi2(ShopApi.class)
                .cloudprint_type_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)){
                            List<TestBean> typeBeans = new Gson().fromJson(result, new TypeToken<List<TestBean>>() {
                            }.getType());
                            // An empty list falls back to the same handling as a failed lookup.
                            if (typeBeans.size() > 0){

                                // Fills the map and the picker list in server order and picks the
                                // display name whose code equals the current typeId, "1" by
                                // default. For example, entries A→1 and B→2 with typeId "1" show
                                // A.
                                for (int i = 0; i< typeBeans.size(); i++){
                                    typeMap.put(typeBeans.get(i).getName(), typeBeans.get(i).getType());
                                    typeNameList.add(typeBeans.get(i).getName());

                                    if (!TextUtils.isEmpty(typeId) && typeId.equals(typeBeans.get(i).getType())){
                                        typeName = typeBeans.get(i).getName();
                                    }
                                }
                                bindingView.networkName.setText(typeName);
                                // Add mode shows the default counts of 0 and the add label; edit
                                // mode leaves counts and fields to print_details.
                                if (TextUtils.isEmpty(networkInfo)) {
                                    bindingView.buyerNum.setText(buyerNum + "联");
                                    bindingView.merchantNum.setText(merchantNum + "联");
                                    bindingView.kitchenNum.setText(kitchenNum + "联");
                                    bindingView.disconnect.setText("添加");
                                    showContentView();
                                } else {
                                    print_details(networkInfo);
                                    bindingView.disconnect.setText("更新");
                                }
                            } else {
                                // Reuses the failure path so the screen still reaches its add or
                                // edit state.
                                onFail(null);
                            }
                        } else {
                            onFail(null);
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        // Even without brands the form stays usable: add mode shows the defaults,
                        // and edit mode still loads the printer.
                        if (TextUtils.isEmpty(networkInfo)) {
                            showContentView();
                            bindingView.buyerNum.setText(buyerNum + "联");
                            bindingView.merchantNum.setText(merchantNum + "联");
                            bindingView.kitchenNum.setText(kitchenNum + "联");
                            bindingView.disconnect.setText("添加");
                        } else {
                            print_details(networkInfo);
                            bindingView.disconnect.setText("更新");
                        }
                    }
                });
    }

    /**
     * 云打印机详情
     */
    public void print_details(String networkId) {
        // No showLoading here, because this runs inside the loading state started by
        // cloudprint_type_list.
        RisHttp.createApi2(ShopApi.class)
                .print_details(networkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)){
                            NetworkPrintBean printBean = new Gson().fromJson(result, NetworkPrintBean.class);
                            // The saved counts replace the fields, so a save without changes sends
                            // them back as they were.
                            buyerNum = printBean.getUsercopy();
                            merchantNum = printBean.getShopcopy();
                            kitchenNum = printBean.getCookcopy();
                            showName(printBean.getType());
                            // typeId is taken from the saved printer, so validation and
                            // update_print use its brand; networkName keeps the text set from the
                            // brand list.
                            typeId = printBean.getType();

                            bindingView.buyerNum.setText(buyerNum + "联");
                            bindingView.merchantNum.setText(merchantNum + "联");
                            bindingView.kitchenNum.setText(kitchenNum + "联");

                            //打印机相关信息
                            String printsn;// 打印机编号
                            String printkey;//打印机密钥
                            String printname;// 打印机名称
                            String apiKey;//流量卡号码
                            // The two brands are stored under different keys. Brand 1 fills the
                            // form from printsn, printkey, printname and phonenum; any other brand
                            // fills it from machine_code, msign, partner and apikey, in the same
                            // form order.
                            if (printBean.getType().equals("1")){
                                printsn = printBean.getPrintsn();
                                printkey = printBean.getPrintkey();
                                printname = printBean.getPrintname();
                                apiKey = printBean.getPhonenum();
                            }else {
                                printsn = printBean.getMachine_code();
                                printkey = printBean.getMsign();
                                printname = printBean.getPartner();
                                apiKey = printBean.getApikey();
                            }
                            if (printBean.getStatus() == 0){// 状态 0:关闭 其他:开启
                                bindingView.openPrint.setChecked(false);
                            }else {
                                bindingView.openPrint.setChecked(true);
                            }


                            bindingView.printNumber.setText(printsn);// 打印机编号
                            bindingView.printPass.setText(printkey);//打印机密钥
                            bindingView.printName.setText(printname);// 打印机名称
                            bindingView.printApiKey.setText(apiKey);//流量卡号码
                        }

                        // Leaves the loading state even for an empty result, in which case the
                        // form stays unfilled.
                        showContentView();
                    }
                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 删除云打印
     */
    public void del_print(String networkId) {

        showLoading();
        RisHttp.createApi2(ShopApi.class)
                .del_print(networkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                        ToastUtils.showShortToast("删除成功");
                        // Closes the screen after a successful delete, so the removed id is never
                        // used again from here.
                        finish();
                        if (TextUtils.isEmpty(result)){

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 打印机测试
     */
    public void print_test() {

        // Needs a saved id. Unlike the other calls it shows no loading state, only a toast on
        // either outcome.
        if (TextUtils.isEmpty(networkInfo) || TextUtils.isEmpty(networkInfo.trim())) {
            ToastUtils.showShortToast("您尚未添加该云打印");
            return;
        }
        RisHttp.createApi2(ShopApi.class)
                .print_test(networkInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)){

                        }
                        ToastUtils.showShortToast("已发送打印指令，请稍后");
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 添加云打印机
     */
    public void addprint(String printNumber, String printPass, String printName,String printApiKey) {
        showLoading();
        // Arguments go shop id, typeId, then the counts in kitchen, buyer, merchant order, then
        // the four form values twice in the same order. This order must match the ShopApi method's
        // parameters.
        RisHttp.createApi2(ShopApi.class)
                .addprint(Utils.getShopId(), typeId, kitchenNum, buyerNum, merchantNum, printNumber, printPass, printName,printApiKey
                , printNumber, printPass, printName,printApiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // With an empty result networkInfo stays blank, so the next commit adds
                        // again instead of updating.
                        if (!TextUtils.isEmpty(result)){

                            showContentView();
                            ToastUtils.showShortToast("添加成功");

                            // The new printer id from the response becomes networkInfo, which
                            // switches this screen to update mode and enables test print and
                            // toggle.
                            TestBean testBean = new Gson().fromJson(result, TestBean.class);
                            networkInfo = testBean.getId();
                            bindingView.disconnect.setText("更新");
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 修改云打印机
     */
    public void update_print(String printNumber, String printPass, String printName,String printApiKey ) {
        showLoading();
        // Same argument order as addprint, with networkInfo in place of the shop id.
        RisHttp.createApi2(ShopApi.class)
                .update_print(networkInfo, typeId, kitchenNum, buyerNum, merchantNum, printNumber, printPass, printName,printApiKey
                        , printNumber, printPass, printName,printApiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // Loading ends and the success toast shows whether or not the response has
                        // content.
                        showContentView();
                        ToastUtils.showShortToast("更新成功");
                        if (TextUtils.isEmpty(result)){

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        ToastUtils.showShortToast(msg);
                    }
                });
    }


    /**
     * 选择打印联数
     *
     * @param numView 显示所选联数的控件
     * @param type  1.购买联数  2.商家联数  3.出品联数
     */
    public void showOpenTableDialog(TextView numView,int type) {
        // Offers counts 0 to 3; each option's id and type hold its index as text.
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_selected_type, new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerCardView pickerCardView = (PickerCardView) dialog.getmView().findViewById(R.id.pick);
        ((TextView) dialog.getmView().findViewById(R.id.title)).setText("请选择打印联数");
        List<TableTypeBean> tableList = new ArrayList<>();

        for(int i=0;i<4;i++){
            TableTypeBean bean = new TableTypeBean();
            bean.setId(String.valueOf(i));
            bean.setType(String.valueOf(i));
            tableList.add(bean);
        }
        pickerCardView.setData(tableList, false);
        pickerCardView.setSelected(0);
        tableTypeBean = tableList.get(0);

        pickerCardView.setOnSelectListener(new PickerCardView.onSelectListener() {

            @Override
            public void onSelect(TableTypeBean tableBean) {
                tableTypeBean = tableBean;
            }
        });
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog baseDialog, View view) {
                // tableTypeBean starts as the preset 0, so confirming without moving the picker
                // saves 0.
                if (view.getId() == R.id.commit && tableTypeBean != null) {
                    // The role code picks the field. For example, role 1 with option "2" sets
                    // buyerNum to 2 and shows "2联". The value is only stored locally until the
                    // next add or update.
                    if (type == 1)
                        buyerNum =Integer.valueOf(tableTypeBean.getType());
                    if (type == 2)
                        merchantNum = Integer.valueOf(tableTypeBean.getType());
                    if (type == 3)
                        kitchenNum = Integer.valueOf(tableTypeBean.getType());
                    numView.setText(tableTypeBean.getType() + "联");
                    // Cleared after use; each time the dialog opens it is preset to option 0
                    // again.
                    tableTypeBean = null;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
