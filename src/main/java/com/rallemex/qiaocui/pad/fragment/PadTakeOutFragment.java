/*
 * Shows a shop's take-out orders in a paged, pull-to-refresh list, with a popup to choose the
 * order category and a filter bar with a keyword and a start and end date. All queries go through
 * one shared OrderQueryInput: the popup, the filter button, the RxBus handler and the list's
 * refresh and load-more callbacks change its fields, then call GetTakeOrder. GetTakeOrder sends
 * the input to OrderApi and writes the parsed rows into the adapter. Page 1 replaces the list and
 * later pages are appended. A date-picker dialog fills the start and end date fields that the
 * filter button copies into the query.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.bottlelib.view.RisPopUpView;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.OrderApi;
import com.rallemex.qiaocui.bean.OrderQueryInput;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.databinding.PadFragmentTakeOutBinding;
import com.rallemex.qiaocui.pad.adapter.PadTakeOutAdapter;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.PickerStringView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Binds to pad_fragment_take_out through BaseFragment, which supplies bindingView, showContentView
 * and addSubscription.
 */
public class PadTakeOutFragment extends BaseFragment<PadFragmentTakeOutBinding> {

    /**
     * Category popup, built in initPopView and shown under the category label.
     */
    private RisPopUpView formTypePop;

    private PadTakeOutAdapter takeOutAdapter;

    /**
     * Single query object shared by every request. Its page number is the only paging state, so
     * refresh, load-more and failure handling all adjust it in place.
     */
    private OrderQueryInput orderQueryInput;

    /**
     * Start date as "year-MM-dd" from the date dialog; an empty string means no start bound and
     * makes the filter send null.
     */
    private String startTime = "";

    private String endTime = "";

    /**
     * Compact form of the start date (year followed by two-digit month and day) used only for the
     * end-date check, which reads it only while startTime is non-empty.
     */
    private String startDate = "0";

    /**
     * Zero means no year chosen yet; the first date dialog sets it to the current year and later
     * dialogs keep the last choice.
     */
    private int selectYear = 0;

    /**
     * Two-digit month and day strings from the pickers, concatenated with the year to build
     * comparable numbers.
     */
    private String selectMonth = "01";

    private String selectDay = "01";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(true);
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Footer text shown after setNoMore(true); it reads "no more data".
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");

        // Initial query: the current shop, process status "1", first page, ten rows per page.
        // Status "1" matches the "新订单" label and the adapter type set just below.
        orderQueryInput = new OrderQueryInput();
        orderQueryInput.setShopId(Utils.getShopId());
        orderQueryInput.setOrderProcessStatus("1");
        orderQueryInput.setPage(1);
        orderQueryInput.setPageSize(10);

        bindingView.formType.setText("新订单");
        takeOutAdapter = new PadTakeOutAdapter(getContext());
        takeOutAdapter.setType("1");
        bindingView.content.setAdapter(takeOutAdapter);

        // initRxBus, setOnClick and GetTakeOrder all use orderQueryInput and takeOutAdapter, so
        // both must exist before these calls.
        initRxBus();
        setOnClick();
        GetTakeOrder();
        initPopView();
    }

    /**
     * 初始化弹出框
     */
    private void initPopView(){
        /*订单类型*/
        formTypePop = new RisPopUpView(getContext(), R.layout.pad_pop_order_screen_type, view -> {
            Set<String> set = new HashSet<>();
            // Each popup entry maps to a process status "1" to "4"; a click on any other view only
            // closes the popup.
            switch (view.getId()){
                case R.id.all:{
                    showOrderTitleStart("1");
                    break;
                }
                case R.id.openTable:{
                    showOrderTitleStart("2");
                    break;
                }
                case R.id.openOrder:{
                    showOrderTitleStart("3");
                    break;
                }
                case R.id.make:{
                    showOrderTitleStart("4");
                    break;
                }
            }

            formTypePop.dismiss();
        });
        // Hides the tableCard entry of the shared popup layout and relabels the other four as new
        // orders, reminders, cancelled orders and after-sale refunds.
        formTypePop.getInsideViewById(R.id.tableCard).setVisibility(View.GONE);

        TextView make = (TextView) formTypePop.getInsideViewById(R.id.make);
        TextView openOrder = (TextView) formTypePop.getInsideViewById(R.id.openOrder);
        TextView openTable = (TextView) formTypePop.getInsideViewById(R.id.openTable);
        TextView all = (TextView) formTypePop.getInsideViewById(R.id.all);

        all.setText("新订单");
        openTable.setText("催单");
        openOrder.setText("取消订单");
        make.setText("售后退款");
    }

    /**
     * Switches the list to a process status "1" to "4" and starts a fresh query. The title label,
     * query status and adapter type are set together. Page, keyword, dates and search text are
     * cleared so an earlier filter does not carry over. Any other status leaves the title empty
     * but still queries with it.
     */
    private void showOrderTitleStart(String status){
        String type = "";
        switch (status){
            case "1":{
                type = "新订单";
                break;
            }
            case "2":{
                type = "催单";
                break;
            }
            case "3":{
                type = "取消订单";
                break;
            }
            case "4":{
                type = "售后退款";
                break;
            }
        }
        bindingView.formType.setText(type);
        orderQueryInput.setOrderProcessStatus(status);
        takeOutAdapter.setType(status);
        orderQueryInput.setPage(1);
        orderQueryInput.setStartTime(null);
        orderQueryInput.setKey(null);
        orderQueryInput.setEndTime(null);
        // Order status "-1" here is the counterpart of the "0" that the filter button sets.
        orderQueryInput.setOrderStatus("-1");

        bindingView.etSearch.setText("");
        startTime = "";
        endTime = "";
        bindingView.starTime.setText("");
        bindingView.endTime.setText("");
        GetTakeOrder();
        bindingView.content.refresh();
    }

    /**
     * Wires the list callbacks, search box, category label, filter button and date fields, then
     * shows the content view.
     */
    private void setOnClick() {
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                orderQueryInput.setPage(1);
                GetTakeOrder();
            }

            @Override
            public void onLoadMore() {
                // Load-more only moves the page forward; if the request fails, onFail moves it
                // back, so the next attempt asks for the same page.
                if (null != orderQueryInput) {
                    int nPage = orderQueryInput.getPage();
                    ++nPage;
                    orderQueryInput.setPage(nPage);
                    GetTakeOrder();
                }
            }
        });

        // The keyboard send or Enter key only shows a "no filter yet" toast and consumes the
        // event. Searching runs only through the filter button.
        bindingView.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                ToastUtils.showShortToast("暂无筛选");
                return true;
            }
            return false;
        });

        /*订单类型*/
        bindingView.formType.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                formTypePop.showDown(view);
            }
        });

        /*筛选*/
        bindingView.filter.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Empty date strings become null in the query, so a cleared field drops that
                // bound.
                if (!TextUtils.isEmpty(startTime)) {
                    orderQueryInput.setStartTime(startTime);
                } else {
                    orderQueryInput.setStartTime(null);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    orderQueryInput.setEndTime(endTime);
                } else {
                    orderQueryInput.setEndTime(null);
                }
                orderQueryInput.setPage(1);
                // Filtering uses process status "-1" and order status "0", so results are not
                // limited to the category picked in the popup, while the title label keeps its
                // text.
                orderQueryInput.setOrderProcessStatus("-1");
                if (!TextUtils.isEmpty(bindingView.etSearch.getText().toString())) {
                    orderQueryInput.setKey(bindingView.etSearch.getText().toString());
                } else {
                    orderQueryInput.setKey(null);
                }
                orderQueryInput.setOrderStatus("0");
                GetTakeOrder();
                bindingView.content.refresh();
            }
        });

        /*开始时间*/
        bindingView.starTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(true, true);
            }
        });

        /*截止时间*/
        bindingView.endTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(false, true);
            }
        });

        bindingView.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button becomes visible only while the search box holds text. INVISIBLE
                // rather than GONE keeps its space in the layout.
                if (editable.length() > 0) {
                    bindingView.clearSearchText.setVisibility(View.VISIBLE);
                } else {
                    bindingView.clearSearchText.setVisibility(View.INVISIBLE);
                }
            }
        });

        bindingView.clearSearchText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                bindingView.etSearch.setText("");
            }
        });

        showContentView();
    }

    private void initRxBus() {
        // Listens for RxBus messages with code 5. Type 1 carries a process status string and
        // switches category as the popup does; any other type reloads the first page with the
        // current filters.
        addSubscription(RxBus.getDefault().toObservable(5, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if(myRxBusMessage.getType() == 1){
                    showOrderTitleStart(myRxBusMessage.getStringType());
                }else{
                    orderQueryInput.setPage(1);
                    GetTakeOrder();
                }
            }
        }));
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_take_out;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        GetTakeOrder();
    }

    /**
     * Each call sends orderQueryInput as it is at that moment. The request runs on the io
     * scheduler and the result is handled on the main thread.
     */
    private void GetTakeOrder() {

        RisHttp.createApi(OrderApi.class, true)
                .GetProcessTakeOrder(orderQueryInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            // The response body is a JSON array of TakeOutBean; TypeToken keeps
                            // the generic element type for Gson.
                            java.lang.reflect.Type listType = new TypeToken<List<TakeOutBean>>(){}.getType();
                            List<TakeOutBean> arr = gson.fromJson(result, listType);
                            // An empty or null array marks the end of the data. On page 1 the list
                            // is emptied; on any page the list is told there is nothing more to
                            // load.
                            if (null == arr || arr.size() <= 0) {
                                if (orderQueryInput.getPage() == 1) {
                                    takeOutAdapter.clear();
                                    takeOutAdapter.freshData(new ArrayList<>());
                                }
                                bindingView.content.reset();
                                bindingView.content.setNoMore(true);
                            } else {
                                // Page 1 replaces the rows and ends the refresh animation; any
                                // later page appends and ends the load-more animation.
                                if (orderQueryInput.getPage() == 1) {
                                    takeOutAdapter.freshData(arr);
                                    bindingView.content.refreshComplete();
                                } else {
                                    takeOutAdapter.addAll(arr);
                                    bindingView.content.loadMoreComplete();
                                }
                            }
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(String error) {
                        bindingView.content.reset();
                        // Undoes the load-more increment so the page number again matches the rows
                        // shown; page 1 is never decremented below 1.
                        if (orderQueryInput.getPage() > 1) {
                            orderQueryInput.setPage(orderQueryInput.getPage() - 1);
                        }
                        showContentView();
                    }
                });
    }

    /**
     * 选择时间
     */
    public void showSelectedTimeDialog(boolean isStar, boolean isAutoCancel) {
        // Builds a year, month and day picker dialog with cancel and commit buttons. Commit writes
        // the start date (isStar true) or the end date; cancel clears both. Month and day always
        // open on today's date, while the year opens on the last chosen year.
        BaseDialog commonDialog = new BaseDialog(getContext(),
                R.layout.pad_dialog_selected_time,
                new int[]{R.id.cancel, R.id.commit}, isAutoCancel, false);

        PickerStringView year = (PickerStringView) commonDialog.getmView().findViewById(R.id.year);
        PickerStringView month = (PickerStringView) commonDialog.getmView().findViewById(R.id.month);
        PickerStringView day = (PickerStringView) commonDialog.getmView().findViewById(R.id.day);
        DebugUtil.debug("年月日", CommonUtils.getYear() + "年"
                +CommonUtils.getMonth() + "月"+ CommonUtils.getDay() +"日");

        List<String> decadeData = new ArrayList<>();
        // Year choices run from 2017 up to the current year inclusive; the loop adds i + 1, so
        // 2016 itself is never listed.
        for (int i = 2016; i < CommonUtils.getYear(); i++) {
            decadeData.add(String.valueOf(i + 1));
        }
        if (selectYear == 0) {
            selectYear = CommonUtils.getYear();
        }
        year.setData(decadeData);
        year.setSelected(String.valueOf(selectYear));

        List<String> monthList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (i < 9) {
                monthList.add("0" + (1 + i));
            } else {
                monthList.add(String.valueOf(1 + i));
            }
        }
        month.setData(monthList);
        selectMonth = CommonUtils.getMonth();
        selectDay = CommonUtils.getDay();
        month.setSelected(selectMonth);
        // The day list length comes from the opening month and selectYear, which is set just
        // above.
        day.setData(getDays(Integer.valueOf(selectMonth)));
        day.setSelected(selectDay);

        // Picking a year only stores it; the day list built earlier stays as it is.
        year.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectYear = Integer.valueOf(text);
            }
        });
        month.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Changing the month rebuilds the day list to that month's length and keeps the
                // previously chosen day, moving it to the last day of the month when that month
                // is shorter.
                int nMonth = Integer.valueOf(text);
                selectMonth = text;
                List<String> dayList = getDays(nMonth);
                if (!dayList.contains(selectDay)) {
                    selectDay = dayList.get(dayList.size() - 1);
                }
                day.setData(dayList);
                day.setSelected(selectDay);
            }
        });
        day.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectDay = text;
            }
        });

        commonDialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    //比对时间 当前时间小于选择时间 则重置时间为当前时间
                    int selectTime = Integer.valueOf(selectYear + selectMonth + selectDay);
                    // Because selectYear is an int and the month and day are strings, the + builds
                    // text, not a sum. For example, a year with month "03" and day "05" gives the
                    // year digits followed by 0305, so a later day always gives a larger number. A
                    // selection after today is replaced by today.
                    int defaultTime = Integer.valueOf(CommonUtils.getYear() + CommonUtils.getMonth() + CommonUtils.getDay());
                    DebugUtil.debug("当前时间值：" + defaultTime);
                    DebugUtil.debug("选择时间值：" + selectTime);
                    if (defaultTime < selectTime) {
                        selectYear = CommonUtils.getYear();
                        selectMonth = CommonUtils.getMonth();
                        selectDay = CommonUtils.getDay();
                    }
                    if (isStar) {
                        //开始时间
                        startTime = selectYear + "-" + selectMonth + "-" + selectDay;
                        bindingView.starTime.setText(startTime);
                        // Kept as digits alone so the end-date branch can parse it as an int.
                        startDate = selectYear + selectMonth + selectDay;
                    } else {
                        //截止时间
                        if (!startTime.equals("")) {
                            // The end date is checked against the start only when a start date
                            // exists; an end date alone is accepted.
                            int start = Integer.valueOf(startDate);
                            int end = Integer.valueOf(selectYear + selectMonth + selectDay);
                            DebugUtil.debug("开始：" + start);
                            DebugUtil.debug("截止：" + end);
                            if (start > end) {
                                ToastUtils.showShortToast("选择的截止时间小于开始时间");
                                // Returning here skips dismiss, so after the toast the dialog
                                // stays open for another choice.
                                return;
                            }
                        }
                        endTime = selectYear + "-" + selectMonth + "-" + selectDay;
                        bindingView.endTime.setText(endTime);
                    }
                } else if (view.getId() == R.id.cancel) {
                    //重置
                    startDate = "";
                    // Cancel clears both dates whichever field opened the dialog.
                    bindingView.starTime.setText("");
                    bindingView.endTime.setText("");
                    startTime = "";
                    endTime = "";
                }
                // Reached after a commit that passed the checks and after a cancel; both close the
                // dialog.
                commonDialog.dismiss();
            }
        });

        commonDialog.show();
    }

    /***
     * 根据年 月 获取对应的日
     */
    private List<String> getDays(int month) {
        // Returns two-digit day strings "01" up to the month's length, matching the form of
        // selectDay. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February 28 or 29, and any other
        // value 30.
        List<String> list = new ArrayList<>();
        int day;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;

            case 2:
                // February's length depends on the year in selectYear, not on a parameter; any
                // year divisible by 4 gives 29 days here.
                if ((selectYear % 4 == 0 && selectYear % 400 != 0) || (selectYear % 400 == 0)) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;

            default:
                day = 30;
                break;
        }
        // Indices below 9 get a leading zero, so day 9 is "09" and day 10 is "10".
        for (int i = 0; i < day; i++) {
            if (i < 9) {
                list.add("0" + (1 + i));
            } else {
                list.add(String.valueOf(1 + i));
            }
        }
        return list;
    }
}
