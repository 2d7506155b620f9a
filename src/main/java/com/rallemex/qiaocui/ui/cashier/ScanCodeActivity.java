/*
 * Scans codes with the device camera and acts on them according to the integer "paytype" extra.
 * Depending on that value it checks a scanned card or voucher code with the shop, hands the code
 * back to the caller, or shows a server-generated payment QR image and polls the order until it is
 * paid. The surface callbacks own the camera: it is opened when the preview surface appears,
 * configured and started when the surface changes, and released when the surface goes away, while
 * an auto-focus loop refocuses every second. Each preview frame is decoded off the main thread by
 * AsyncDecode, and the isRUN flag lets only one decode run until a handler clears it. Results
 * leave through setResult codes 2001 or 2002 plus an RxBus post on channel 900.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.bean.PayStatusBean;
import com.rallemex.qiaocui.bean.UrlBean;
import com.rallemex.qiaocui.databinding.ActivityCaptureCodeBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.ui.home.WriteOffActivity;
import com.rallemex.qiaocui.util.ActivityManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.SoundUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.Symbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the SurfaceHolder callback in init, so camera setup and release follow the
 * preview surface's lifecycle rather than onResume and onPause.
 */
public class ScanCodeActivity extends BaseActivity<ActivityCaptureCodeBinding> implements SurfaceHolder.Callback {
    private Camera mCamera;
    private ImageScanner mImageScanner;
    private Handler mAutoFocusHandler;

    /**
     * Set by the preview callback with compareAndSet(false, true) before a decode starts, and
     * while it is true later frames are dropped. It is cleared whenever a scan result is rejected
     * or a server check fails, and left set on paths that leave the screen.
     */
    private AtomicBoolean isRUN = new AtomicBoolean(false);
    private SoundUtils soundUtils;
    private SurfaceHolder mHolder;
    /**
     * Read from the "paytype" extra, defaulting to 0. It chooses the setup in init, the branch in
     * onPostExecute and check, and the extras sent back. resultAndFinish overwrites 11 with 29.
     */
    private int payType;
    private String money;
    private String token;
    private String shopId;
    private String offlineOrderId;
    private AsyncDecode asyncDecode;
    /**
     * When true, leaving by back also closes two other activities by class name and posts message
     * 21 on RxBus channel 1. It starts false.
     */
    private boolean ScanCodeReceivables=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_code);
        init();
        showContentView();
    }







    private void init() {
        mAutoFocusHandler = new Handler();
        mHolder = bindingView.capturePreview.getHolder();
        // The holder is fixed at 640x480 while setCameraParameters asks the camera for a 320x240
        // preview. Decoding uses the camera's reported preview size, not this one.
        mHolder.setFixedSize(640, 480);
        mHolder.addCallback(this);
        // 初始化扫码
        mImageScanner = new ImageScanner();
        // Two scanner settings are applied once here, and two more in initScanConfig on each
        // resume. The numbers are passed to the library as they stand.
        mImageScanner.setConfig(0, 256, 2);
        mImageScanner.setConfig(0, 257, 2);
        money= getIntent().getStringExtra("money");
        shopId= getIntent().getStringExtra("shopId");
        payType= getIntent().getIntExtra("paytype",0);
        offlineOrderId=getIntent().getStringExtra("offlineOrderId");
        // Value 11 and value 10 both show a scan-only screen with the code button hidden. Every
        // other value shows the payment QR sheet and fetches its image.
        if (payType==11){
            setMidTitle("会员卡消费", true, true, true, R.drawable.bg_bar,false);
            // A missing amount shows as "0" in this branch. Branch 10 shows empty text instead,
            // and the default branch shows an error text in place of the amount.
            if (TextUtils.isEmpty(money)) {money="0";}
            bindingView.money.setText(money);
            token=getIntent().getStringExtra("token");
            bindingView.payMoney.setText("应付金额："+money);
            bindingView.payMoney.setClickable(false);
            bindingView.tvCode.setVisibility(View.GONE);
            bindingView.llScanHelp.setVisibility(View.INVISIBLE);
            bindingView.tvHint.setText("请将二维码对准摄像头");
        }else if (payType==10){
            setMidTitle("核销", true, true, true, R.drawable.bg_bar,false);
            if (TextUtils.isEmpty(money)) {
                money="";
            }
            bindingView.money.setText(money);
            token=getIntent().getStringExtra("token");
             bindingView.payMoney.setVisibility(View.GONE);
            bindingView.tvCode.setVisibility(View.GONE);
            bindingView.llScanHelp.setVisibility(View.INVISIBLE);
            bindingView.tvHint.setText("请将二维码对准摄像头");
        }else{
            setMidTitle("扫码收款", true, true, true, R.drawable.bg_bar,false);
            showContentView();
            // Requests the payment QR image as soon as the screen opens. The sheet only displays
            // it, and polling starts when the sheet is expanded.
            GetOrderPayQrUr(offlineOrderId);
            if (TextUtils.isEmpty(money)) {
                money="金额出现错误";
            }
            bindingView.money.setText("应收金额："+money);
            bindingView.payMoney.setText("应付金额："+money);


            // behavior is assigned only here, so it stays null in branches 10 and 11.
            behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View view, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            //拖动
                            DebugUtil.debug("Bottom Sheet Behaviour", "STATE_DRAGGING");
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            //setting
                            DebugUtil.debug("Bottom Sheet Behaviour", "STATE_SETTLING");
                            break;
                        // Expanding the sheet starts the order-status poll. Collapsing it does not
                        // stop the poll, so a pending poll keeps running until the order is paid
                        // or a query fails.
                        case BottomSheetBehavior.STATE_EXPANDED:
                            //展开
                            //展开状态后轮询查订单状态
                            forGetTableOrderStatus();
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            //折叠
                            break;
                        case BottomSheetBehavior.STATE_HIDDEN:
                            //可以拖出隐藏
                            DebugUtil.debug("Bottom Sheet Behaviour", "STATE_HIDDEN");
                            break;
                    }
                }

                @Override
                public void onSlide(View view, float v) {
                }
            });

        }
        bindingView.tvCode.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In branch 10 the button opens the write-off screen with an empty code and closes
                // this one. Otherwise it toggles the QR sheet.
                if (payType==10){
                    WriteOffActivity.start(  ScanCodeActivity.this,offlineOrderId,token,money,"");
                     finish();
                }else {
                    showBottomSheet(behavior);
                }

            }
        });

    }

    @Override
    protected void onClickMyMenu(String type) {
        super.onClickMyMenu(type);
        // Any menu choice passed up from the base activity opens MP4Activity with the selected
        // type.
        MP4Activity.start(this,type);
    }

    public void GetOrderPayQrUr(String offlineOrderId) {
        final OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setShopId(shopId);
        orderPayBean.setOfflineOrderId(offlineOrderId);
        // The server gets pay type 5 when payType is 3, and 4 for every other value. For example,
        // payType 2 sends 4.
        orderPayBean.setPayType(payType==3?5:4);
        RisHttp.createApi(PayApi.class, true)
                .OrderPay(orderPayBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String data) {
                        // The success body is parsed as UrlBean, and its native code URL is loaded
                        // into ivCode through Glide. A failure only shows the message as a long
                        // toast.
                        UrlBean urlBean=new Gson().fromJson(data,UrlBean.class);
                        Glide.with(ScanCodeActivity.this).load(urlBean.getNativeCodeUrl()).into(bindingView.ivCode);
                    }
                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showLongToast(msg);
                    }
                });
    }


    BottomSheetBehavior behavior;
    /**
     * The handler and runnable are created once with the activity, so removeCallbacks can find the
     * exact runnable posted earlier.
     */
    private final Handler mPollHandler = new Handler();
    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            GetTableOrderByIdFromCache();
        }
    };
    /**
     * 轮询获取订单状态
     */
    private void forGetTableOrderStatus() {
        // Removing first keeps at most one poll pending. Expanding the sheet again while a poll
        // waits restarts the 2-second delay instead of adding a second poll.
        mPollHandler.removeCallbacks(mPollRunnable);
        mPollHandler.postDelayed(mPollRunnable, 2000);
    }
    /**
     * The subscription is registered with addSubscription, so onDestroy's removeSubscription drops
     * it. onDestroy also cancels the Handler delay already posted.
     */
    public void GetTableOrderByIdFromCache() {
        DebugUtil.debug("payStatus","正在执行查询请求");
        addSubscription(RisHttp.createApi(PayApi.class, true)
                .GetTableOrderByIdFromCache(offlineOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String data) {
                        PayStatusBean payStatusBean=new Gson().fromJson(data,PayStatusBean.class);
                        DebugUtil.debug("payStatus","查询成功");
                        // Order status 3 ends polling. The total goes back with result code 2002,
                        // together with type "4" when payType is 2 or "5" for any other value. A
                        // message 2 carrying payType is posted on channel 900, and the screen is
                        // left through onBackPressed. Any other status schedules the next query 2
                        // seconds later.
                        if (payStatusBean.getOrderStatus()==3){
                            Intent intent=new Intent();
                            intent.putExtra("totalPrice",money);
                            if (payType==2){
                                intent.putExtra("type", "4");
                            }else{
                                intent.putExtra("type", "5");
                            }
                            setResult(2002,intent);
                            MyRxBusMessage m = new MyRxBusMessage(2);
                            m.setIndex(payType);
                            RxBus.getDefault().post(900, m);
                            DebugUtil.debug("payStatus","已支付成功");
                            onBackPressed();
                        }else{
                            DebugUtil.debug("payStatus","未支付");
                            forGetTableOrderStatus();
                        }

                    }
                    @Override
                    public void onFail(String msg) {
                        // A failed query only shows a toast and schedules nothing, so polling
                        // stops until the sheet is expanded again.
                        ToastUtils.showShortToast(msg);
                    }
                }));
    }
    private void showBottomSheet(BottomSheetBehavior behavior) {
        // Only a collapsed sheet is expanded. Any other state, including expanded or hidden, is
        // collapsed.
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){  // 按下的如果是BACK
            //这里处理逻辑代码
            if (ScanCodeReceivables){
                // Runs the same cleanup as onBackPressed for the hardware back key, before the
                // base class handles the key.
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity");
                RxBus.getDefault().post(1, new MyRxBusMessage(21));
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.SettlementActivity");

            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        if (ScanCodeReceivables){
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity");
            RxBus.getDefault().post(1, new MyRxBusMessage(21));
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.SettlementActivity");
        }
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume. initBeepSound builds the sound only once, while the scanner
        // settings are reapplied each time.
        initBeepSound();
        initScanConfig();
        // Keeps the display on while scanning. onPause clears the flag, and the next resume adds
        // it again.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onPause() {
        super.onPause();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping subscriptions stops a status query in flight. Clearing mPollHandler removes a
        // pending delayed poll, so neither runs after the activity is gone.
        this.removeSubscription();
        mPollHandler.removeCallbacksAndMessages(null);
        if (mAutoFocusHandler != null) {
            mAutoFocusHandler.removeCallbacksAndMessages(null);
            // Nulling the handler also ends the focus loop, because autoFocusCallback reposts only
            // while the handler is not null.
            mAutoFocusHandler = null;
        }
    }

    /**
     * 初始化扫码配置
     */
    private void initScanConfig() {
        mImageScanner.setConfig(0, 512, 0);
        mImageScanner.setConfig(0, 513, 0);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugUtil.debug("ScanActivity", "surfaceCreated");
        try {
            // If opening fails, mCamera stays null. The later camera calls in surfaceChanged then
            // end in its catch blocks, and no preview frames arrive.
            mCamera = Camera.open();
        } catch (Exception e) {
            DebugUtil.debug("ScanActivity", "Camera.open()");
            mCamera = null;
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugUtil.debug("ScanActivity", "surfaceChanged");
        if (mHolder.getSurface() == null) {
            return;
        }
        try {
            // A preview from an earlier surface change may still be running, so it is stopped
            // before the parameters change. An error here, such as when no preview is running, is
            // ignored.
            mCamera.stopPreview();
        } catch (Exception e) {
        }


        // Parameters are set before setPreviewDisplay and startPreview. Auto-focus is started only
        // once the preview runs, and its callback then keeps refocusing.
        try {
            setCameraParameters();

            if (mHolder == null) {
                mHolder = bindingView.capturePreview.getHolder();
            }
            if (mCamera == null) {
                DebugUtil.debug("DBG", "mCamera: ==null");
            }
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            DebugUtil.debug("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugUtil.debug("ScanActivity", "surfaceDestroyed");
        if (mCamera != null) {
            // The preview callback is detached before release, so no frame reaches previewCallback
            // for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Only the call that flips isRUN from false to true starts a decode. Frames that
            // arrive while a decode is pending are dropped, not queued.
            if (!isRUN.compareAndSet(false, true)) {
                return;
            }
            // The frame is wrapped as a Y800 image, an 8-bit greyscale format, using the camera's
            // current preview size, for example 320x240 after setCameraParameters.
            Camera.Size size = camera.getParameters().getPreviewSize();

            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            asyncDecode = new AsyncDecode();
            asyncDecode.execute(barcode);
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            if (mAutoFocusHandler != null) {
                // Every focus completion, successful or not, schedules doAutoFocus one second
                // later, which starts the next focus. This continues until the handler is nulled
                // or the camera is released.
                mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
            }
        }
    };
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once surfaceDestroyed has released and nulled the camera.
            if (null == mCamera || null == autoFocusCallback) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };


    private void setCameraParameters() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The preview size is fixed at 320x240. If the camera rejects it, setParameters throws,
        // and surfaceChanged's catch logs the error.
        int previewWidth = 320;
        int previewHeight = 240;
        parameters.setPreviewSize(previewWidth, previewHeight);
        mCamera.setParameters(parameters);
    }

    @SuppressLint("StaticFieldLeak")
    private class AsyncDecode extends android.os.AsyncTask<Image, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Image... baseData) {
            ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
            Image barcode = baseData[0];
            // A non-zero result means a symbol was found. The beep then plays here on the
            // background thread, before the code is checked against payType.
            int result = mImageScanner.scanImage(barcode);
            if (result != 0) {
                /* 扫描成功 */
                playBeepSoundAndVibrate();
                // Only the first symbol is kept, as a map with the keys TYPE and VALUE, so the
                // returned list holds zero or one entry.
                Iterator<Symbol> iterator = mImageScanner.getResults().iterator();
                if (iterator.hasNext()) {
                    Symbol symbol = iterator.next();

                    // 保存
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("TYPE", symbol.getSymbolName());
                    item.put("VALUE", symbol.getResult());
                    data.add(item);
                }
            }
            return data;
        }


        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            super.onPostExecute(result);
            // The VALUE is shown in a toast and stripped of double quotes, and only its first two
            // characters are tested against the pattern. For example, "MC01" in quotes becomes
            // MC01, whose prefix MC matches, so it goes to check. 123456 has the prefix 12, which
            // does not match, so branch 11 resumes scanning and branch 10 opens the write-off
            // screen with the code. A value of one or two characters is tested whole.
            if (!result.isEmpty()) {
                DebugUtil.debug("ScanActivity", "!result.isEmpty()");
                ToastUtils.showLongToast(result.get(0).get("VALUE"));
                String  code=result.get(0).get("VALUE");
                Pattern p = Pattern.compile("[a-zA-z]");
                code=code.replace("\"","");
                String  codes =code;
                if (code.length()>2){codes =code.substring(0, 2);}
                if (payType==11){
                    if (p.matcher(codes).find()) {
                        check(code,result);
                    } else {
                        isRUN.set(false);
                    }
                }else if (payType==10){
                    if (p.matcher(codes).find()) {
                        check(code,result);
                    }else{
                        WriteOffActivity.start(  ScanCodeActivity.this,offlineOrderId,token,money,code);
                        // The write-off screen starts first, and this screen backs out half a
                        // second later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() { onBackPressed();}
                        }, 500);
                    }

                }else {
                    // Any other payType hands the scanned value back to the caller without quotes.
                    handleResult(result);
                }
            } else {
                // Clearing isRUN lets the next preview frame be decoded.
                isRUN.set(false);
            }
        }
    }

    /**
     * 验证会员卡
     */
    public void check(String barcode, ArrayList<HashMap<String, String>> data) {
        // The loading view is shown before the null check, so the null path must restore the
        // content view itself.
        showLoading();
        if (barcode==null){
            showContentView();
            return;
        }
        // Sends the code with shopId. On success in branch 10, a code containing "MC" opens
        // InputAmountActivity with 1 and closes this screen, and any other code goes to payMoney.
        // In branch 11, an "MC" code goes to resultAndFinish, and any other code resumes scanning.
        RisHttp.createApi2(ShopApi.class)
                .check(barcode, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String s) {
                        showContentView();
                        if (payType==10){
                            if (barcode.indexOf("MC")!=-1){
                                InputAmountActivity.start(ScanCodeActivity.this, shopId,1,barcode);
                                finish();
                            }else {
                                payMoney(barcode);
                            }

                        }else if (payType==11){
                            if (barcode.indexOf("MC")!=-1){
                                resultAndFinish(data,barcode);
                            } else {
                                isRUN.set(false);
                            }
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        // Any failure reopens scanning and shows the same mismatch prompt,
                        // whatever message the server returned.
                        isRUN.set(false);
                        showPromptDialog("商户和会员卡不一致，请更换会员卡",false);
                    }
                });
    }
    /**
     * 核销券
     */
    public void payMoney(String barcode) {
        showLoading();
        if (barcode==null){
            showContentView();
            return;
        }
        // The second argument is null, and the user id comes from the stored user info. Success
        // closes the screen, while failure reopens scanning with a retry prompt.
        RisHttp.createApi2(ShopApi.class)
                .payMoney(shopId,null,barcode, Utils.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String data) {
                        showContentView();
                        ToastUtils.showLongToast("核销成功");
                            finish();
                    }
                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        isRUN.set(false);
                        showPromptDialog("核销失败，请重试",false);
                    }
                });
    }

    private void resultAndFinish(ArrayList<HashMap<String, String>> data,String barcode) {
        Intent intent = new Intent();
        if (payType==11){//会员卡支付
            // Branch 11 reports payType 29 to the caller. The field itself changes, so later reads
            // in this activity also see 29.
            payType= 29;
        }
        // A null or empty code falls back to the first scanned value without its quotes; the data
        // must then hold at least one entry.
        if (barcode==null||TextUtils.isEmpty(barcode)){
            barcode= data.get(0).get("VALUE").replace("\"","");
        }
        intent.putExtra("code", barcode);
        intent.putExtra("payType", payType);
        // The caller receives code and payType with result code 2001. Listeners on channel 900 get
        // message 3 with payType as its index and the code as its only data entry. The screen then
        // backs out after 500 ms.
        setResult(2001, intent);
        MyRxBusMessage m = new MyRxBusMessage(3);
        m.setIndex(payType);

        m.setData(new String[]{barcode});

        RxBus.getDefault().post(900, m);

        new Handler().postDelayed(new Runnable() {
            public void run() { onBackPressed();}
        }, 500);
    }
    private void handleResult(ArrayList<HashMap<String, String>> result) {
        // An empty scan list shows a toast and closes without setting a result. Otherwise the code
        // is taken from the first entry inside resultAndFinish.
        if (result == null || result.isEmpty()) {
            ToastUtils.showLongToast("扫码内容为空");
            finish();
            return;
        }
        resultAndFinish(result,null);
    }


    /******************************************************************************************
     * 扫码工具类
     *******************************************************************************************/

    private void initBeepSound() {
        if (soundUtils == null) {
            // Created once and kept across resumes. The tone is stored under key "0", which
            // playBeepSoundAndVibrate plays.
            soundUtils = new SoundUtils(this, 1.0F, 2);
            //存入声音文件
            soundUtils.putSound("0", R.raw.tishi);
        }
    }

    private void playBeepSoundAndVibrate() {
        if (soundUtils != null) {
            // Does nothing until initBeepSound has run in onResume.
            soundUtils.playSound("0", SoundUtils.SINGLE_PLAY);
        }
    }


}
