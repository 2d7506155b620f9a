/*
 * Second step of shop creation: takes the name from the first step, gets an address and
 * coordinates from a map screen, and posts all three to create the shop. Tapping the address row
 * asks for location permissions; once they are granted the map screen is opened for a result, and
 * onActivityResult stores location, lat and lng. The confirm button refuses to send until all
 * three are set. After a successful create it closes both shop-creation screens, first opening
 * store selection when the cached shop count is below one.
 */
package com.rallemex.qiaocui.ui.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.databinding.ActivityNewStoreTwoBinding;
import com.rallemex.qiaocui.util.ActivityManager;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewStoreTwoActivity extends BaseActivity<ActivityNewStoreTwoBinding> implements EasyPermissions.PermissionCallbacks {

    /**
     * shopName comes from the intent in onCreate, the other three only from a map result; a null
     * in any of the last three blocks the confirm button.
     */
    String shopName, location, lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_store_two);
        setMidTitle("新建店铺地址", true, true, true, R.drawable.bg_bar, false);

        bindingView.tvAddress.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Request code 10 is the value onPermissionsGranted checks before opening the map;
                // if all three permissions are already held, EasyPermissions reports them as
                // granted without asking the user again.
                EasyPermissions.requestPermissions(NewStoreTwoActivity.this
                        , "需要获取您的位置信息以帮助您完成地址输入", 10
                        , Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                        , Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });

        shopName = getIntent().getStringExtra("shopName").toString();

        bindingView.tvNext.setText("确定");
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (location == null || lat == null || lng == null) {
                    ToastUtils.showShortToast("请选择店铺地址");
                    return;
                }
                // The loading view stays up until either callback in addStoreInfo calls
                // showContentView.
                showLoading();
                addStoreInfo();
            }
        });
        showContentView();
    }

    /**
     * Sends lat and lng joined as "lat,lng", for example "30.1,120.2". The button sends nothing
     * until an address is picked.
     */
    public void addStoreInfo() {
        RisHttp.createApi2(ShopApi.class)
                .createShop(shopName, location, lat + "," + lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String content) {
                        showContentView();
                        // The count comes from the cached user info, which SelectStoreActivity
                        // sets from the size of the last shop list, so a user creating a first
                        // shop is sent on to store selection.
                        if ((Utils.getUserInfo()).getShopNum() < 1)
                            SelectStoreActivity.start(NewStoreTwoActivity.this);
                        // Closing the name screen by its class name keeps Back from returning to
                        // the first step once the shop exists.
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.shop.NewStoreActivity");
                        NewStoreTwoActivity.this.finish();
                    }

                    @Override
                    public void onFail(boolean isNetError) {
                        showContentView();
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        if (requestCode == 10) {
            startActivityForResult(new Intent(NewStoreTwoActivity.this, MapActivity.class), 0x4d2);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing,
        // so tapping the address row again asks once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).
                    setRationale("您未授予程序相关权限，可能会导致部分功能无法正常使用，是否打开设置进行授权").
                    setPositiveButton("好").
                    setNegativeButton("不行").build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public static void start(Context context, String shopName) {
        Intent mIntent = new Intent(context, NewStoreTwoActivity.class);
        mIntent.putExtra("shopName", shopName);
        context.startActivity(mIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 0x4d2 is the request code used when the map screen is started,
        // and only result code 12341 is read, so a cancelled map leaves the earlier address and
        // coordinates unchanged.
        if (requestCode == 0x4d2 && resultCode == 12341) {
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            location = data.getStringExtra("location");
            bindingView.tvAddress.setText("店铺地址：" + location);
            DebugUtil.debug(lat + "、" + lng + "、" + location);
        }
    }
}
