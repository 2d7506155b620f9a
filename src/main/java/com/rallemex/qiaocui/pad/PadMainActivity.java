/*
 * Hosts the pad's main screen: five fragments in a pager that only the radio group and bus
 * handlers switch, plus a second container, flContent, that covers the pager with a cashier or
 * write-off fragment. Each handler that changes screens sets one of llContent and flContent
 * visible and the other gone. Messages on RxBus channel 2001 open those fragments, return to the
 * pager, or start printing. At creation the activity requests permissions, loads the shop from
 * preferences, uploads the push registration id with limited retries, and fetches the shop's
 * plugin groups. If the print plugin is among them, printing starts. A second back press within
 * three seconds closes the activity, and destroying it stops PrintService.
 */
package com.rallemex.qiaocui.pad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.RisPopUpView;
import com.rallemex.bottlelib.view.statusbar.StatusBarUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.MyFragmentPagerAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.bean.HomeItemBean;
import com.rallemex.qiaocui.bean.UpdateUserPushBean;
import com.rallemex.qiaocui.databinding.PadActivityMainBinding;
import com.rallemex.qiaocui.pad.fragment.PadAppFragment;
import com.rallemex.qiaocui.pad.fragment.PadCashierFragment;
import com.rallemex.qiaocui.pad.fragment.PadHomeFragment;
import com.rallemex.qiaocui.pad.fragment.PadTakeOutFragment;
import com.rallemex.qiaocui.pad.fragment.PadWriteOffFragment;
import com.rallemex.qiaocui.pad.fragment.PadWriteOffShopListFragment;
import com.rallemex.qiaocui.service.PrintService;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;
import com.rallemex.qiaocui.ui.shop.LoginActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.rallemex.qiaocui.util.print.WiFiPrinterUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PadMainActivity extends BaseActivity<PadActivityMainBinding> implements RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Filled in initView from preferences, defaulting to "1". It is passed to PrintService and to
     * every cashier fragment.
     */
    private String shopId;
    /**
     * Starts at 0, so the first back press is always more than three seconds after it and only
     * shows the toast.
     */
    private long mExitTime;
    private RisPopUpView myPop;

    public static void start(Context context) {
        Intent intent = new Intent(context, PadMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_main);
        showContentView();
        StatusBarUtils.setBarBg(this, R.drawable.bg_bar, 0);
        setTitle(null, true);
        initView();
        // Request code 0 is the code that onPermissionsDenied checks before offering to ask again.
        EasyPermissions.requestPermissions(this, "获得内存读取权限以及手机状态权限", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initView() {
        shopId = SPUtils.getString("shopId", "1");
        String shopName = SPUtils.getString("shopName", "巧炊用户");
        bindingView.title.setText(shopName);
        // The order of this list fixes the page indices that onCheckedChanged and message type 106
        // use; index 3 is the fragment that bus type 106 selects.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PadHomeFragment());
        fragmentList.add(new PadWriteOffShopListFragment());
        fragmentList.add(new PadOrderFragment());
        fragmentList.add(new PadTakeOutFragment());
        fragmentList.add(new PadAppFragment());
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        bindingView.content.setAdapter(myFragmentPagerAdapter);
        // Keeps all five pages loaded: a page detached and attached again would subscribe to the
        // bus a second time.
        bindingView.content.setOffscreenPageLimit(4);
        // Pages change only through setCurrentItem calls from the radio group and the bus handler.
        bindingView.content.setCanScroll(false);
        bindingView.content.setCurrentItem(0);
        bindingView.rgRoot.setOnCheckedChangeListener(this);
        initRxBus();
        initPopView();
        setBarNumber();
        UpdateUserPushKey();
        GetUserShopPluginGroupCate();
        bindingView.settingPrintIv.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The print settings screen opens only when PrinterUtil reports print permission;
                // otherwise a toast is shown.
                if (PrinterUtil.getInstance().getPrintPermission()) {
                    PrintSettingActivity.start(PadMainActivity.this);
                } else {
                    ToastUtils.showShortToast("您暂无打印权限");
                }
            }
        });
        bindingView.title.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                myPop.showDown(v);
            }
        });
    }

    /**
     * Does nothing without print permission. With it, the WiFi printer is initialised when the
     * per-shop flag is set; its key is the shop id followed by "wifiPrint". PrintService is
     * started with an empty order id only if a printer is ready. Bluetooth detection runs whenever
     * permission exists, whatever the printer state.
     */
    private void startPrintService() {
        boolean wifiPrint = SPUtils.getBoolean(Utils.getShopId() + "wifiPrint", false);
        if (PrinterUtil.getInstance().getPrintPermission()) {
            if (wifiPrint) {
                WiFiPrinterUtils.init();
            }
            if (PrinterUtil.getInstance().getPrinterState()) {
                Intent intent = new Intent(this, PrintService.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("orderId", "");
                intent.putExtra("isPush", false);
                startService(intent);
            }
            BluetoothJoinUtils.initialization().detectionBluetooth();
        }
    }

    private void initRxBus() {
        // The subscription is handed to addSubscription, and it listens only to code 2001.
        addSubscription(RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 9001) {
                    // Type 9001 re-runs the same print start-up that a successful plugin fetch
                    // triggers.
                    startPrintService();
                } else if (myRxBusMessage.getType() == 100) {//退出收银台
                    // Before the pager is shown again, message type 5 is posted on channel 1.
                    RxBus.getDefault().post(1, new MyRxBusMessage(5));
                    bindingView.llContent.setVisibility(View.VISIBLE);
                    bindingView.flContent.setVisibility(View.GONE);
                } else if (myRxBusMessage.getType() == 101) {//前往收银台
                    // Types 101 and 102 run identical code. getObject must hold a DiningTableBean
                    // or the cast throws. The title joins the table number with the two counts;
                    // for example, table "A3" with actual_num 2 and num 4 gives "A3(人数2 / 4)".
                    DiningTableBean bean = (DiningTableBean) myRxBusMessage.getObject();
                    getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                            PadCashierFragment.newInstance(shopId, myRxBusMessage.getIndex(), String.valueOf(bean.getId()), bean.getTable_order_id(), bean.getTable_no() + "(人数" + bean.getActual_num() + " / " + bean.getNum() + ")")).commit();
                    bindingView.llContent.setVisibility(View.GONE);
                    bindingView.flContent.setVisibility(View.VISIBLE);
                } else if (myRxBusMessage.getType() == 102) {//前往收银台
                    DiningTableBean bean = (DiningTableBean) myRxBusMessage.getObject();
                    getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                            PadCashierFragment.newInstance(shopId, myRxBusMessage.getIndex(), String.valueOf(bean.getId()), bean.getTable_order_id(), bean.getTable_no() + "(人数" + bean.getActual_num() + " / " + bean.getNum() + ")")).commit();
                    bindingView.llContent.setVisibility(View.GONE);
                    bindingView.flContent.setVisibility(View.VISIBLE);
                } else if (myRxBusMessage.getType() == 103) {//前往收银台
                    // Type 103 builds the same fragment but passes the table number alone as the
                    // title.
                    DiningTableBean bean = (DiningTableBean) myRxBusMessage.getObject();
                    getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                            PadCashierFragment.newInstance(shopId, myRxBusMessage.getIndex(), String.valueOf(bean.getId()), bean.getTable_order_id(), bean.getTable_no())).commit();
                    bindingView.llContent.setVisibility(View.GONE);
                    bindingView.flContent.setVisibility(View.VISIBLE);
                } else if (myRxBusMessage.getType() == 104) {//前往收银台
                    // Type 104 opens the cashier with index 1 and no table id, order id or title.
                    getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                            PadCashierFragment.newInstance(shopId, 1, null, null, null)).commit();
                    bindingView.llContent.setVisibility(View.GONE);
                    bindingView.flContent.setVisibility(View.VISIBLE);
                } else if (myRxBusMessage.getType() == 105) {
                    // The data array must have exactly three entries, passed in the order s[2],
                    // s[0], s[1]. With any other length no fragment is placed, but the containers
                    // are still swapped.
                    String[] s = myRxBusMessage.getData();
                    if (s.length == 3) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                                PadWriteOffFragment.newInstance(s[2], s[0], s[1])).commit();
                    }
                    bindingView.llContent.setVisibility(View.GONE);
                    bindingView.flContent.setVisibility(View.VISIBLE);
                } else if (myRxBusMessage.getType() == 106) {//外卖订单
                    // Selects page 3, then forwards a type 1 message on channel 5. Its string type
                    // falls back to "1" when the incoming one is null or empty.
                    bindingView.content.setCurrentItem(3);
                    bindingView.llContent.setVisibility(View.VISIBLE);
                    bindingView.flContent.setVisibility(View.GONE);
                    MyRxBusMessage myRxBusMessage1 = new MyRxBusMessage(1);
                    myRxBusMessage1.setStringType(TextUtils.isEmpty(myRxBusMessage.getStringType()) ? "1" : myRxBusMessage.getStringType());
                    RxBus.getDefault().post(5, myRxBusMessage1);
                }
            }
        }));
    }

    public void GetUserShopPluginGroupCate() {
        // Lists the shop's plugin groups for the current user. A plugin with the guid below marks
        // printing as enabled, and the result is saved under "isPrint".
        RisHttp.createApi(PayApi.class, true).GetUserShopPluginGroupCate(shopId, Utils.getUserInfo().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    List<HomeItemBean> homeItemBeans = gson.fromJson(response, new TypeToken<List<HomeItemBean>>() {
                    }.getType());
                    boolean isPrint = false;
                    // the print plugin is identified by its guid
                    for (int i = 0; i < homeItemBeans.size(); i++) {
                        List<HomeItemBean.PluginsBean> homeItemList = homeItemBeans.get(i).getPlugins();

                        for (int i1 = 0; i1 < homeItemList.size(); i1++) {
                            // Once the guid is found, each later inner loop breaks on its first
                            // element, so the outer loop only runs out its remaining groups.
                            if (!isPrint) {
                                if (homeItemList.get(i1).getGuid().equals("7dd715b1d63440559809c635d76cc30b")) {
                                    isPrint = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }

                    // Written as false when no group holds the guid. An empty response or a failed
                    // request leaves the stored value as it was.
                    SPUtils.putBoolean("isPrint", isPrint);
                    if (isPrint) {
                        startPrintService();
                    }

                }
                // Called after every successful response, even an empty one; onFail does nothing.
                showContentView();
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // flContent is hidden first, so tapping any tab also closes an open cashier or write-off
        // view. Ids not listed below keep the current page.
        bindingView.flContent.setVisibility(View.GONE);
        bindingView.llContent.setVisibility(View.VISIBLE);
        switch (checkedId) {
            case R.id.barHX:
                bindingView.content.setCurrentItem(1);
                break;
            case R.id.barHome:
                bindingView.content.setCurrentItem(0);
                break;
            case R.id.barOrder:
                bindingView.content.setCurrentItem(2);
                break;
            case R.id.barWM:
                bindingView.content.setCurrentItem(3);
                break;
            case R.id.barYY:
                bindingView.content.setCurrentItem(4);
                break;
        }
    }

    private void setBarNumber() {
        // Sorting leaves the largest value last. For {0, 0, 3, 2, 1} that is 3, so all five hint
        // views show "3".
        int[] ary = new int[]{0, 0, 3, 2, 1};
        Arrays.sort(ary);
        bindingView.tvHomeHint.setText(String.valueOf(ary[ary.length - 1]));
        bindingView.tvMeHint.setText(String.valueOf(ary[ary.length - 1]));
        bindingView.tvFindHint.setText(String.valueOf(ary[ary.length - 1]));
        bindingView.tvNewsHint.setText(String.valueOf(ary[ary.length - 1]));
        bindingView.tvOrderHint.setText(String.valueOf(ary[ary.length - 1]));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at t=10000 ms with mExitTime 0 shows the toast. A second press
            // before t=13000 finishes the activity. The key is consumed in both cases.
            if ((System.currentTimeMillis() - mExitTime) > 3 * 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initPopView() {
        // Any click inside the popup dismisses it; only the two ids below trigger an action.
        myPop = new RisPopUpView(this, R.layout.pad_pop_my, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.online://客服
                        BaseWebActivity.start(PadMainActivity.this, "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID", "在线客服", null, null);
                        break;
                    case R.id.outLogin:
                        // Logging out clears the saved user, the HTTP client state and the static
                        // user info, then stops PrintService and opens the login screen.
                        ObjectSaveUtil.removeKey("userInfo");
                        RisHttp.Emptied();
                        Utils.userInfo = null;
                        Intent intent = new Intent(PadMainActivity.this, PrintService.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("isPush", false);
                        MobclickAgent.onProfileSignOff();
                        // stopService finds the service by its component, so the extras on this
                        // intent do not affect which service is stopped.
                        stopService(intent);
                        LoginActivity.start(PadMainActivity.this);
                        break;
                }
                myPop.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9000) {
            // Bluetooth detection is run again whenever a result for request code 9000 arrives,
            // whatever its result code.
            BluetoothJoinUtils.initialization().detectionBluetooth();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : perms) {
            stringBuffer.append(s);
            stringBuffer.append("\n");
        }
        stringBuffer.replace(stringBuffer.length() - 2, stringBuffer.length(), "");

        // Only request code 0 offers to ask again; a yes answer arrives in onClickPromptButton.
        if (requestCode == 0) {
            showPromptDialog("已拒绝某些权限，这可能会导致部分功能无法正常使用，是否重新授予相关权限?", false);
        }

        // This check runs separately from the one above, so the prompt and the settings dialog can
        // both be shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("您未授予程序相关权限，可能会导致部分功能无法正常使用，是否打开设置进行授权").setPositiveButton("好").setNegativeButton("不行").build().show();
        }
    }

    @Override
    protected void onClickPromptButton(boolean isOk) {
        super.onClickPromptButton(isOk);
        if (isOk)
            EasyPermissions.requestPermissions(this, "获取内存读取权限，位置权限，相机使用权限以及手机状态权限", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the icon and hint update after returning from the print
        // settings screen.
        if (PrinterUtil.getInstance().getPrinterState()) {
            bindingView.tvPrint.setVisibility(View.GONE);
            bindingView.settingPrintIv.setImageResource(R.drawable.ic_print_greer_24dp);
        } else {
            bindingView.tvPrint.setVisibility(View.VISIBLE);
            bindingView.settingPrintIv.setImageResource(R.drawable.ic_print_red_24dp);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The print service lives only as long as this activity.
        Intent intent = new Intent(this, PrintService.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("isPush", false);
        stopService(intent);
    }

    // counts push key upload attempts to limit retries
    private int errNumber = 0;

    /**
     * The counter is raised before each request, and a failure retries only while it is below 5.
     * Failures at counts 1 to 4 retry, and the fifth failure stops, so at most five requests are
     * sent. The counter is never reset.
     */
    public void UpdateUserPushKey() {
        errNumber++;
        // The registration id is read fresh on each attempt, so a retry sends whatever JPush
        // reports at that moment.
        String jPushId = JPushInterface.getRegistrationID(Utils.getContext());
        DebugUtil.debug("jPushId", "极光RegistrationID:" + jPushId);

        RisHttp.createApi(PayApi.class, true).UpdateUserPushKey(Utils.getUserInfo().getUserId(), jPushId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    UpdateUserPushBean updateUserPushBean = gson.fromJson(response, UpdateUserPushBean.class);
                }
            }

            @Override
            public void onFail(String error) {
                if (errNumber < 5) {
                    UpdateUserPushKey();
                }
            }
        });
    }
}
