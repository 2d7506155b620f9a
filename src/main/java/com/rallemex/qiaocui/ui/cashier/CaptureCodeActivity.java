/*
 * Runs a camera scan screen that decodes barcodes and QR codes and routes the result according to
 * the integer "paytype" extra. Type 11 checks member-card codes, type 10 handles write-offs, and
 * any other value takes a customer payment code while also showing a collection QR code in a
 * bottom sheet. onCreate reads the extras into fields that later callbacks share (payType, money,
 * token, shopId, offlineOrderId). onResume opens the camera once the preview surface exists, and
 * onPause closes it again. Decoded text is sent to handleDecode, then initDialogResult, then
 * check, GetBindsByShopAndType or resultAndFinish. Expanding the sheet starts a two-second status
 * poll that repeats until the order is paid or the sheet leaves the expanded state.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.ELMBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.bean.PayStatusBean;
import com.rallemex.qiaocui.bean.UrlBean;
import com.rallemex.qiaocui.databinding.ActivityCaptureCodeBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.ui.cashier.capturecode.CaptureActivityHandler;
import com.rallemex.qiaocui.ui.home.WriteOffActivity;
import com.rallemex.qiaocui.ui.plugins.GroupBuyingActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.scancodelibrary.CameraManager;
import com.rallemex.scancodelibrary.InactivityTimer;
import com.rallemex.scancodelibrary.OnScannerListener;
import com.rallemex.scancodelibrary.RxBeepTool;
import com.rallemex.scancodelibrary.RxQRCode;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaptureCodeActivity extends BaseActivity<ActivityCaptureCodeBinding> {
    /**
     * Decode loop for the camera. It is created in initCamera and cleared in onPause, so it is
     * null while paused or when the camera failed to open. onClickPromptButton and getHandler both
     * allow for that null.
     */
    private CaptureActivityHandler handler;

    /**
     * Becomes true in surfaceCreated and false in surfaceDestroyed. onResume uses it to choose
     * between opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;

    private InactivityTimer inactivityTimer;

    /**
     * Scan-box size in camera-resolution pixels. It stays 0 until initCamera computes it, and the
     * setters also copy it into CameraManager's static frame size.
     */
    private int mCropWidth = 0;
    private int mCropHeight = 0;

    /**
     * Selects the flow: 11 is member card, 10 is write-off, anything else (including the default
     * 0) is collection. resultAndFinish rewrites 11 to 29 before reporting.
     */
    private int payType;

    private OnScannerListener mScannerListener;

    private boolean vibrate = true;   // 震动
    /**
     * Starts true, so the first tap on the top mask turns the light on and clears the flag.
     */
    private boolean mFlashing = true; // 闪光灯开

    public final int GET_IMAGE_BY_CAMERA = 5001;
    public final int GET_IMAGE_FROM_PHONE = 5002;
    private String money;
    private String token;
    /**
     * Last decoded text with its double quotes removed. check, payMoney, resultAndFinish and
     * GetBindsByShopAndType all read this field.
     */
    private String realContent;
    /**
     * Set in onDestroy so that check and payMoney stop starting requests for a closed screen.
     */
    private boolean destroy = false;
    private String shopId;
    private String offlineOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_code);
        payType = getIntent().getIntExtra("paytype", 0);
        money = getIntent().getStringExtra("money");
        shopId = getIntent().getStringExtra("shopId");
        offlineOrderId = getIntent().getStringExtra("offlineOrderId");
        // Member-card mode shows the amount due, hides the manual-code link and the scan help row,
        // and expects a QR code.
        if (payType == 11) {
            setMidTitle("会员卡消费", true, true, true, R.drawable.bg_bar, false);
            if (TextUtils.isEmpty(money)) {
                money = "";
            }
            bindingView.money.setText(money);
            token = getIntent().getStringExtra("token");

            bindingView.payMoney.setText("应付金额：" + money);
            bindingView.payMoney.setClickable(false);
            bindingView.tvCode.setVisibility(View.GONE);
            bindingView.llScanHelp.setVisibility(View.INVISIBLE);
            bindingView.tvHint.setText("请将扫描框对准二维码");
        } else if (payType == 10) {
            setMidTitle("核销", true, true, true, R.drawable.bg_bar, false);
            if (TextUtils.isEmpty(money)) {
                money = "";
            }
            bindingView.money.setText(money);
            token = getIntent().getStringExtra("token");
            bindingView.tvCode.setText("手动输入验证码");
            bindingView.llScanHelp.setVisibility(View.INVISIBLE);
            bindingView.tvHint.setText("请将扫描框对准二维码");
        } else {
            setMidTitle("扫码收款", true, true, true, R.drawable.bg_bar, false);
            if (TextUtils.isEmpty(money)) {
                money = "金额出现错误";
            }
            bindingView.money.setText("应收金额：" + money);
            bindingView.payMoney.setText("应付金额：" + money);
            // The response arrives through the main-thread scheduler after onCreate returns, so
            // the placeholder drawn below is in ivCode first and is replaced if the request
            // succeeds.
            GetOrderPayQrUr(offlineOrderId);

            // behavior is only assigned in this branch. In mode 11 tvCode is GONE and in mode 10
            // it starts group buying, so the sheet, and the polling that reads behavior, are only
            // reachable here.
            behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Expanding starts status polling. Collapsing or hiding removes the pending
                    // poll. Dragging and settling only log.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            DebugUtil.debug("Bottom Sheet Behaviour", "STATE_DRAGGING");
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            DebugUtil.debug("Bottom Sheet Behaviour", "STATE_SETTLING");
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            forGetTableOrderStatus();
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            pollHandler.removeCallbacks(pollRunnable);
                            break;
                        case BottomSheetBehavior.STATE_HIDDEN:
                            DebugUtil.debug("Bottom Sheet Behaviour", "STATE_HIDDEN");
                            pollHandler.removeCallbacks(pollRunnable);
                            break;
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });


            // Placeholder QR code, 600 px square, encoding a failure message, shown until the real
            // code image loads.
            RxQRCode.builder("收款码获取失败，请您使用付款码付款")
                    .backColor(getResources().getColor(R.color.colorWhite))
                    .codeColor(getResources().getColor(R.color.colorTextBlack))
                    .codeSide(600).into(bindingView.ivCode);

        }
        showContentView();
        // The scan-line animation runs only on non-tablet devices.
        if (!CommonUtils.isPad()) {
            ScaleUpDown(bindingView.captureScanLine);
        }

        // 初始化 CameraManager
        CameraManager.init(this);
        // No surface is known yet, so the first onResume registers a surface callback instead of
        // opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // 检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together under request code 1 when either one is
            // missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        bindingView.topMask.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                light();
            }
        });
        bindingView.tvCode.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In write-off mode the link opens the group-buying screen with an empty code and
                // closes this one; otherwise it toggles the payment sheet.
                if (payType == 10) {
                    GroupBuyingActivity.start(CaptureCodeActivity.this, "", "核销");
                    finish();
                } else {
                    showBottomSheet(behavior);
                }
            }
        });
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        // The base handler runs first, then the menu URL is opened in MP4Activity.
        MP4Activity.start(this, url);
    }

    BottomSheetBehavior behavior;

    /**
     * Only a collapsed sheet is expanded; any other state is collapsed. The sheet callback then
     * starts or stops polling.
     */
    private void showBottomSheet(BottomSheetBehavior behavior) {
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * 开关闪光灯
     */
    private void light() {
        if (mFlashing) {
            mFlashing = false;
            // 开闪光灯
            CameraManager.get().openLight();
        } else {
            mFlashing = true;
            // 关闪光灯
            CameraManager.get().offLight();

        }
    }

    /**
     * Requests a pay QR for the given offline order. Request payType becomes 5 when payType is 3
     * and 4 otherwise, so payType 2 sends 4. On success the nativeCodeUrl from the UrlBean is
     * loaded into ivCode with Glide. On failure a long toast appears and the placeholder stays.
     */
    public void GetOrderPayQrUr(String id) {
        OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setShopId(shopId);
        orderPayBean.setOfflineOrderId(id);
        orderPayBean.setPayType(payType == 3 ? 5 : 4);
        RisHttp.createApi(PayApi.class, true).OrderPay(orderPayBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String s) {
                UrlBean urlBeans = new Gson().fromJson(s, UrlBean.class);
                Glide.with(CaptureCodeActivity.this).load(urlBeans.getNativeCodeUrl()).into(bindingView.ivCode);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showLongToast(message);
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so polls run on the main thread.
     */
    private final Handler pollHandler = new Handler();

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            /**
             * 执行业务代码
             */
            GetTableOrderByIdFromCache();
        }
    };

    /**
     * Removing before posting keeps at most one poll pending, so repeated expansions or
     * re-schedules never stack. Each poll fires 2000 ms later.
     */
    private void forGetTableOrderStatus() {
        pollHandler.removeCallbacks(pollRunnable);
        pollHandler.postDelayed(pollRunnable, 2000);

    }

    /**
     * One status query for offlineOrderId. It is added to the activity's subscriptions, and
     * onDestroy calls removeSubscription.
     */
    public void GetTableOrderByIdFromCache() {


        DebugUtil.debug("payStatus", "正在执行查询请求");
        addSubscription(RisHttp.createApi(PayApi.class, true).GetTableOrderByIdFromCache(offlineOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {

            @Override
            public void onSuccess(String s) {
                PayStatusBean payBean = new Gson().fromJson(s, PayStatusBean.class);
                DebugUtil.debug("payStatus", "查询成功");
                // Order status 3 counts as paid. The caller gets result 2002 with the amount and
                // type "4" for payType 2, otherwise "5". An RxBus message (2) indexed by payType
                // is posted on channel 900, then the screen closes.
                if (payBean.getOrderStatus() == 3) {
                    Intent i = new Intent();
                    i.putExtra("totalPrice", money);

                    if (payType == 2) {
                        i.putExtra("type", "4");
                    } else {
                        i.putExtra("type", "5");
                    }
                    setResult(2002, i);
                    MyRxBusMessage myRxBusMessage = new MyRxBusMessage(2);
                    myRxBusMessage.setIndex(payType);
                    RxBus.getDefault().post(900, myRxBusMessage);
                    DebugUtil.debug("payStatus", "已支付成功");
                    onBackPressed();
                } else {
                    DebugUtil.debug("payStatus", "未支付");
                    // Re-scheduling only while the sheet is still expanded lets a collapse during
                    // the request end the loop. A failed request shows a toast and does not
                    // re-schedule.
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        forGetTableOrderStatus();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShortToast(message);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = bindingView.capturePreview.getHolder();

        // A surface that survived the pause can take the camera directly; otherwise the camera
        // opens from surfaceCreated.
        if (hasSurface) {
            // Activity重新恢复时，SurfaceView已加载完毕，执行该方法，
            // CameraManager单例管理类为空，此时进一步需要初始化 CameraManager
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The flag check keeps the camera from being opened twice for the same
                    // surface.
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    hasSurface = false;
                }
            });

            // 设置类型
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Releases the camera while this activity is in the background; onResume opens it again
     * and starts a new decode loop.
     */
    @Override
    protected void onPause() {
        // Queued decode messages are dropped and the handler released before the camera driver
        // closes, so no message reaches a closed camera.
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before cleanup so that check and payMoney return early from now on.
        destroy = true;
        removeSubscription();
        pollHandler.removeCallbacks(pollRunnable);
        CameraManager.get().closeDriver();
    }

    /**
     * Classifies the scan by its first two characters, taken before quotes are removed. For
     * "MC123" the head "MC" contains a letter, so check runs. For "123456" the head "12" has none:
     * mode 11 shows a prompt, and mode 10 looks up shop bindings. Texts of two characters or fewer
     * use the whole text as the head.
     */
    private void initDialogResult(Result result) {

        BarcodeFormat type = result.getBarcodeFormat();

        Pattern p = Pattern.compile("[a-zA-z]");

        realContent = result.getText();
        String head;
        if (realContent.length() > 2) {
            head = realContent.substring(0, 2);
        } else {
            head = realContent;
        }
        DebugUtil.error("realContent String" + realContent);

        realContent = realContent.replace("\"", "");

        DebugUtil.error("realContent String" + realContent);
        BarcodeFormat.QR_CODE.equals(type);
        // Collection mode skips classification and returns the code directly through
        // resultAndFinish.
        if (payType == 11) {
            Matcher matcher = p.matcher(head);
            if (matcher.find()) {//字符开头
                check();
                return;
            }
            // A member-card scan without a letter in its head is rejected with a prompt instead of
            // being checked.
            showPromptDialog("查看该二维码是否为会员卡二维码", false);
        } else if (payType == 10) {
            Matcher matcher = p.matcher(head);
            if (matcher.find()) {//字符开头
                check();
            } else {
                GetBindsByShopAndType();
            }

        } else {
            resultAndFinish();
        }
    }

    /**
     * Returns the code with result 2001 and posts an RxBus message (3) on channel 900 carrying it.
     * Member-card mode is reported as 29, and the field itself changes, so later checks for 11 no
     * longer match. Going back waits 500 ms on a new main-thread Handler.
     */
    private void resultAndFinish() {
        Intent i = new Intent();
        DebugUtil.error("saoaosTO String" + realContent);
        i.putExtra("code", realContent);
        if (payType == 11) {
            payType = 29;
        }

        i.putExtra("payType", payType);
        setResult(2001, i);
        MyRxBusMessage myRxBusMessage = new MyRxBusMessage(3);
        myRxBusMessage.setIndex(payType);
        String[] strings = {realContent};
        myRxBusMessage.setData(strings);
        RxBus.getDefault().post(900, myRxBusMessage);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 执行业务代码
                 */
                onBackPressed();
            }
        }, 500);

    }

    /**
     * Verifies realContent against shopId with loading shown. In write-off mode, codes containing
     * "MC" go to InputAmountActivity with mode 1 and this screen closes; other codes go to
     * payMoney. In member-card mode only "MC" codes are returned; others just hide the loading
     * view. Failures show the server message in a prompt.
     */
    public void check() {
        if (destroy) {
            return;
        }
        showLoading();
        DebugUtil.error("check  realContent String" + realContent);
        RisHttp.createApi2(ShopApi.class).check(realContent, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {

            @Override
            public void onSuccess(String s) {
                showContentView();
                if (payType == 10) {
                    if (realContent.indexOf("MC") != -1) {
                        InputAmountActivity.start(CaptureCodeActivity.this, shopId, 1, realContent);

                        finish();
                    } else {
                        payMoney(realContent);
                    }

                } else if (payType == 11) {
                    if (realContent.indexOf("MC") != -1) {
                        resultAndFinish();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                showContentView();
                showPromptDialog(message, false);
            }
        });
    }

    /**
     * The parameter shadows the field. A null code hides the loading view and stops. The request
     * sends shopId, a null second argument, the code and the current user's id; success toasts and
     * closes.
     */
    public void payMoney(String realContent) {
        if (destroy) {
            return;
        }
        showLoading();
        if (realContent == null) {
            showContentView();
            return;
        }
        RisHttp.createApi2(ShopApi.class).payMoney(shopId, null, realContent, Utils.getUserInfo().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {

            @Override
            public void onSuccess(String s) {
                showContentView();
                ToastUtils.showLongToast("核销成功");
                finish();
            }

            @Override
            public void onFail(String message) {
                showContentView();
                showPromptDialog(message, false);
            }
        });
    }

    public void GetBindsByShopAndType() {
        // Asks for the shop's bindings of type "6" to decide where a non-letter write-off code
        // goes.
        RisHttp.createApi(PayApi.class, true).GetBindsByShopAndType(shopId, "6").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String s) {
                List<ELMBean> eLMBeans = new Gson().fromJson(s, new TypeToken<List<ELMBean>>() {
                }.getType());
                // Exactly one binding opens the write-off screen with that binding's values. Zero
                // bindings, several bindings, or a null parse all open the group-buying list
                // instead, and every success path finishes this activity. A failed call shows its
                // message in a prompt.
                if (eLMBeans != null && eLMBeans.size() > 0) {
                    if (eLMBeans.size() == 1) {
                        // The single binding's ptName becomes the displayed money and its numeric
                        // id becomes offlineOrderId before the write-off screen is opened with
                        // them.
                        money = eLMBeans.get(0).getPtName();
                        bindingView.money.setText(money);
                        token = eLMBeans.get(0).getToken();
                        offlineOrderId = String.valueOf(eLMBeans.get(0).getId());
                        WriteOffActivity.start(CaptureCodeActivity.this, offlineOrderId, token, money, realContent);
                    } else {
                        GroupBuyingActivity.start(CaptureCodeActivity.this, realContent, "核销");
                    }
                } else {
                    GroupBuyingActivity.start(CaptureCodeActivity.this, realContent, "核销");
                }
                finish();
            }

            @Override
            public void onFail(String message) {
                showPromptDialog(message, false);
            }
        });
    }

    @Override
    protected void onClickPromptButton(boolean yes) {
        super.onClickPromptButton(yes);
        if (yes) {
            if (handler != null) {
                handler.sendEmptyMessage(R.id.restart_preview);
            }
        } else {
            finish();
        }
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result result) {
        // Each result resets the inactivity timer and plays a beep, with vibration controlled by
        // vibrate.
        inactivityTimer.onActivity();

        RxBeepTool.playBeep(CaptureCodeActivity.this, vibrate);

        Log.v("二维码/条形码 扫描结果", result.getText());
        // With no listener set, the result is handled here and classified by initDialogResult.
        if (mScannerListener == null) {
            initDialogResult(result);
        } else {
            // 不是从该activity跳转回去的,而是想直接获取值
            mScannerListener.onSuccess("From to Camera", result);
        }
    }

    /**
     * 初始化照相机
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Opens the camera and scales the scan-box view to camera pixels, with width taken from
        // point.y and height from point.x. Example: resolution 1920x1080, box 720x720 in a
        // 1080x1920 container gives 720*1080/1080 = 720 and 720*1920/1920 = 720. Integer division
        // truncates. A failure to open, or a zero container size throwing ArithmeticException, is
        // logged and returns without a decode loop.
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // 获取摄像头的管理者CameraManager

            Point point = CameraManager.get().getCameraResolution();
            AtomicInteger width = new AtomicInteger(point.y);
            AtomicInteger height = new AtomicInteger(point.x);
            int cropWidth = bindingView.captureSSS.getWidth() * width.get()
                    / bindingView.captureContainter.getWidth();
            int cropHeight = bindingView.captureSSS.getHeight() * height.get()
                    / bindingView.captureContainter.getHeight();
            setCropWidth(cropWidth);
            setCropHeight(cropHeight);
        } catch (IOException | RuntimeException ioe) {
            DebugUtil.debug(ioe.getMessage() + "   ====" + ioe.getLocalizedMessage());
            return;
        }
        // onPause drops the handler, so each resume starts one new decode loop.
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    /**
     * Also writes CameraManager's static FRAME_WIDTH, which is shared by every user of
     * CameraManager.
     */
    public void setCropWidth(int cropWidth) {
        mCropWidth = cropWidth;
        CameraManager.FRAME_WIDTH = mCropWidth;

    }

    /**
     * Also writes the static FRAME_HEIGHT, with the same sharing as the width.
     */
    public void setCropHeight(int cropHeight) {
        this.mCropHeight = cropHeight;
        CameraManager.FRAME_HEIGHT = mCropHeight;

    }

    /**
     * Returns null while paused or before initCamera succeeds.
     */
    public Handler getHandler() {
        return handler;
    }

    private void ScaleUpDown(View view) {
        // Grows the view vertically from zero to full height from its top edge, linearly over 1200
        // ms, and restarts forever, drawing a sweeping scan line.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        view.startAnimation(animation);
    }

}
