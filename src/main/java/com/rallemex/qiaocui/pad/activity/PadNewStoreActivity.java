/*
 * Form for creating a store from a typed name and an address picked on a map. Tapping the address
 * asks for location permissions through EasyPermissions with request code 10. Once they are
 * granted, MapActivity opens for request 1234, and a result code of 12341 fills location, lat and
 * lng. The next button checks both inputs, shows loading and sends the store. On success it opens
 * PadSelectStoreActivity when the user info reports fewer than one shop, then closes.
 */
package com.rallemex.qiaocui.pad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.rallemex.qiaocui.databinding.PadActivityNewStoreBinding;
import com.rallemex.qiaocui.pad.PadSelectStoreActivity;
import com.rallemex.qiaocui.ui.shop.MapActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * @description：新建店铺
 * </pre>
 */
public class PadNewStoreActivity extends BaseActivity<PadActivityNewStoreBinding> implements EasyPermissions.PermissionCallbacks {

    /**
     * Set only in onActivityResult from the map result; while null, the next-button check treats
     * the address as missing.
     */
    String location;
    String lat;
    String lng;
    /**
     * Read from the name field each time next is tapped, and used by addStoreInfo.
     */
    String shopName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_new_store);
        setTitle(null, true);

        bindingView.tvAddress.setOnClickListener(new PerfectClickListener() {
            // Request code 10 must match the check in onPermissionsGranted, or the map never
            // opens.
            @Override
            protected void onNoDoubleClick(View v) {
                // 需要 ACCESS_LOCATION_EXTRA_COMMANDS
                EasyPermissions.requestPermissions(PadNewStoreActivity.this, "需要获取您的位置信息以帮助您完成地址输入", 10,
                        "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });

        bindingView.tvCancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Cancel behaves exactly like the back key.
                onBackPressed();
            }
        });

        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shopName = bindingView.tvName.getText().toString();
                // Both the name and a place picked on the map are required.
                if (TextUtils.isEmpty(shopName)) {
                    ToastUtils.showShortToast("请输入店铺名称");
                    return;
                }
                // An empty location or a missing coordinate means no usable map result has come
                // back yet.
                if (TextUtils.isEmpty(location) || lat == null || lng == null) {
                    ToastUtils.showShortToast("请选择店铺地址");
                    return;
                }
                // Loading is shown before the request; both callbacks in addStoreInfo call
                // showContentView to leave it.
                showLoading();
                addStoreInfo();
            }
        });


        showContentView();
    }

    /**
     * Sends the name, the address and the coordinates joined as "lat,lng"; lat "30.1" with lng
     * "120.2" is sent as "30.1,120.2".
     */
    public void addStoreInfo() {
        RisHttp.createApi2(ShopApi.class)
                .createShop(shopName, location, lat + "," + lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber2() {
                    @Override
                    public void onSuccess(String s) {
                        showContentView();
                        // The shop count comes from the cached user info; below 1, the select
                        // screen starts before finish so the user lands there and not on the
                        // previous screen.
                        if (Utils.getUserInfo().getShopNum() < 1) {
                            PadSelectStoreActivity.start(PadNewStoreActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(boolean isHaveData) {
                        // On failure the form stays open with its input kept, so the user can tap
                        // next again.
                        showContentView();
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {
        // Code 1234 must match the check in onActivityResult, where the picked place is read.
        if (requestCode == 10) {
            startActivityForResult(new Intent(PadNewStoreActivity.this, MapActivity.class), 1234);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; otherwise
        // nothing happens and the user can tap the address again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("您未授予程序相关权限，可能会导致部分功能无法正常使用，是否打开设置进行授权")
                    .setPositiveButton("好")
                    .setNegativeButton("不行")
                    .build()
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PadNewStoreActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            // Any other result code leaves the earlier lat, lng and location unchanged.
            if (resultCode == 12341) {
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                location = data.getStringExtra("location");
                bindingView.tvAddress.setText(location);
                DebugUtil.debug(lat + "、" + lng + "、" + location);
            }
        }
    }
}
