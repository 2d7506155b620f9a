/*
 * Shows a shop's orders in a two-column, pull-to-refresh and load-more list on a tablet screen,
 * and lets the user narrow them by order type, search words and a start and end date. A single
 * SetFilterBean holds the query, including the page number; every control edits it, and
 * GetTableOrder sends it to PayApi. The response either replaces the list (page 1) or is appended
 * to it (later pages). Bus messages can also swap or reset the filter and trigger a new request.
 * The date dialog keeps its year, month and day in fields, so they carry over between openings.
 */
package com.rallemex.qiaocui.pad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.bottlelib.view.RisPopUpView;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.OrderAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.SetFilterBean;
import com.rallemex.qiaocui.databinding.PadFragmentOrdreBinding;
import com.rallemex.qiaocui.util.KeyBoardManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.PickerStringView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PadOrderFragment extends BaseFragment<PadFragmentOrdreBinding> {


    /**
     * Created once in onActivityCreated and filled only from GetTableOrder's success callback.
     */
    private OrderAdapter adapter;
    /**
     * The one query object shared by every listener here; the RxBus handler for type 20 can
     * replace it with a bean sent by another screen.
     */
    private SetFilterBean setFilterBean = null;
    private RisPopUpView formTypePop;
    private int clickIndex = 0;
    private String shopId;
    /**
     * Compact yyyyMMdd form of the chosen start date, used only to compare numerically against the
     * end date; "0" until a start date is committed and "" after cancel.
     */
    private String startDate = "0";
    /**
     * Zero means no year has been picked yet; the date dialog then fills in the current year.
     */
    private int selectYear = 0;
    /**
     * Kept zero-padded to two characters, like the picker's month list, so the concatenated date
     * string compares correctly.
     */
    private String selectMonth = "01";
    private String selectDay = "01";

    @Override
    public int setContent() {
        return R.layout.pad_fragment_ordre;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shop id comes from shared preferences, with "1" passed as the fallback, and is given
        // to both the adapter and the filter.
        shopId = SPUtils.getString("shopId","1");
        bindingView.content.setPullRefreshEnabled(true);//是否还可以下拉刷新操作
        bindingView.content.setLoadingMoreEnabled(true);//是否还可以上拉加载更多功能
        // Two columns per row.
        bindingView.content.setLayoutManager(new GridLayoutManager(getContext(),2));
        bindingView.content.setRefreshProgressStyle(22);//设置下拉刷新动画样式
        bindingView.content.setLoadingMoreProgressStyle(7);//设置上拉加载更多动画样式
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//设置是否显示下拉刷新更新时间
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);//设置下拉加载过程中样式变化的图标
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");//默认没有更多数据的提示信息
        adapter = new OrderAdapter(getContext());
        adapter.setShopId(shopId);
        bindingView.content.setAdapter(adapter);
        // The bus and click listeners are wired before the filter exists, but they read
        // setFilterBean only when an event arrives, which is after it is created below.
        initRxBus();
        setOnClick();
        setFilterBean = new SetFilterBean();
        setFilterBean.setShopId(shopId);
        setFilterBean.setPage(1);
        // First request: page 1 for this shop, with no type, words or dates set.
        GetTableOrder();
        initPopView();
    }

    /**
     * The popup only changes the filter's order type; no request is sent until the filter button,
     * a refresh or a bus message triggers one.
     */
    private void initPopView() {
        formTypePop = new RisPopUpView(getContext(), R.layout.pad_pop_order_screen_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new set is built on every click, so a choice replaces the previous type rather
                // than adding to it.
                HashSet<String> set = new HashSet<String>();
                switch (v.getId()){
                    case R.id.openTable: //开台
                        bindingView.formType.setText("开台");
                        set.add("0");
                        break;
                    case R.id.openOrder: //开单
                        bindingView.formType.setText("开单");
                        set.add("1");
                        break;
                    case R.id.make: //收款
                        bindingView.formType.setText("收款");
                        set.add("2");
                        break;
                    case R.id.tableCard: //台卡买单
                        bindingView.formType.setText("台卡买单");
                        set.add("3");
                        break;
                    // "All" sends all four type codes rather than leaving the type empty.
                    case R.id.all: //全部
                        bindingView.formType.setText("全部");
                        set.add("0");
                        set.add("1");
                        set.add("2");
                        set.add("3");
                        break;
                }
                // If a click hits a view id that no case matches, an empty set is stored.
                setFilterBean.setOrderType(set);
                formTypePop.dismiss();
            }
        });
    }

    /**
     * The subscription is registered through addSubscription, so its lifetime follows the base
     * fragment's handling.
     */
    private void initRxBus() {
        //获取传递的按钮点击事件
        addSubscription(RxBus.getDefault().toObservable(1, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage msg) {

                        // Type 20 replaces the whole filter with the bean carried by the message
                        // and resets the list's loading state before fetching.
                        if (msg.getType() == 20) {  //设置订单查询条件
                            bindingView.content.reset();
                            setFilterBean = (SetFilterBean) msg.getObject();
                        } else if (msg.getType() == 21) { //重新刷新
                            // Type 21 keeps the current filter but rewinds it to page 1, or builds
                            // a default shop-only filter if none exists.
                            if (setFilterBean != null) {
                                setFilterBean.setPage(1);
                            } else {
                                setFilterBean = new SetFilterBean();
                                setFilterBean.setShopId(shopId);
                                setFilterBean.setPage(1);
                            }
                        }
                        // Runs for every message on this channel, whatever its type, including
                        // types other than 20 and 21.
                        GetTableOrder();
                    }
                }));
    }

    private void setOnClick(){  //设置点击事件
        //下拉刷新数据
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {  //下拉刷新
                // A pull always goes back to page 1, so the success callback replaces the list
                // instead of appending to it.
                setFilterBean.setPage(1);
                GetTableOrder();
            }

            @Override
            public void onLoadMore() { //上拉加载
                // The page is advanced before the request; GetTableOrder's failure path moves it
                // back so the next pull retries the same page.
                if (setFilterBean != null) {
                    int page = setFilterBean.getPage() + 1;
                    setFilterBean.setPage(page);
                    GetTableOrder();
                }
            }
        });

        //搜索栏键盘监听事件
        bindingView.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME's send action or a hardware Enter key; event is null for
                // pure IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    String searchResult = bindingView.etSearch.getText().toString();
                    if (TextUtils.isEmpty(searchResult)) {
                        ToastUtils.showShortToast("请输入订单号");
                        // Returning false leaves the editor's default action handling in place
                        // after the toast.
                        return false;
                    }
                    // The keywords are set and the page rewound to 1, so a search made after
                    // scrolling asks for page 1, as the later refresh() does.
                    setFilterBean.setWords(searchResult); //搜索关键字
                    setFilterBean.setPage(1);
                    GetTableOrder();
                    bindingView.content.refresh();
                    KeyBoardManager.closeKeyboard(bindingView.etSearch,getContext());
                    // True marks the action as consumed.
                    return true;
                }
                return false;
            }
        });

        //设置订单类型
        bindingView.formType.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                formTypePop.showDown(v);
            }
        });
        //筛选
        bindingView.filter.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The filter button folds the current search text into the query, or clears the
                // words when the box is empty, so stale words from an earlier search are not sent.
                setFilterBean.setPage(1);  //开始传递页码
                if (!TextUtils.isEmpty(bindingView.etSearch.getText().toString()))
                    setFilterBean.setWords(bindingView.etSearch.getText().toString());    //搜索关键字
                else
                    setFilterBean.setWords(null);
                GetTableOrder();
                //重新刷新
                bindingView.content.refresh();
            }
        });
        //开始时间
        bindingView.starTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The second argument lets the dialog be dismissed by touching outside it.
                showSelectedTimeDialog(true,true);
            }
        });
        //结束时间
        bindingView.endTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(false,true);
            }
        });

        //搜索框
        bindingView.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only toggles the clear button; typing alone never sends a request.
                if (editable.length() > 0) {
                    bindingView.clearSearchText.setVisibility(View.VISIBLE);
                } else
                    bindingView.clearSearchText.setVisibility(View.INVISIBLE);
            }
        });
        //清除搜索框
        bindingView.clearSearchText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clears the text and the filter's words but does not fetch; the list keeps its
                // results until the next refresh or filter.
                bindingView.etSearch.setText("");
                setFilterBean.setWords(null);
            }
        });
        // Leaves the base fragment's loading state once the listeners are in place.
        showContentView();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        GetTableOrder();
    }

    public void GetTableOrder() {  //获取数据
        // The hint is restored on every request because the empty-result path below can change it
        // to "未查询到相关内容".
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");//默认没有更多数据的提示信息
        // The call runs on the IO scheduler and its callbacks on the main thread, so the adapter
        // and list views are touched only from the UI thread.
        RisHttp.createApi(PayApi.class, true).GetTableOrder(setFilterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String json) {
                        showContentView();
                        if (json != null) {
                            Gson gson = new Gson();
                            // The response body is parsed as a JSON array of OrderBean.
                            List<OrderBean> orderBeanList = gson.fromJson(json,
                                    new TypeToken<List<OrderBean>>() {}.getType());
                            if (orderBeanList != null && orderBeanList.size() > 0) { //有数列表
                                // The page number is read when the response arrives, so it
                                // reflects the filter at that moment, including any change made
                                // while the request was running.
                                if (setFilterBean.getPage() == 1) //刷新
                                {
                                    adapter.freshData(orderBeanList);  //刷新适配器
                                    bindingView.content.refreshComplete();  //关闭刷新组件
                                } else {//加载更多
                                    adapter.addAll(orderBeanList);
                                    bindingView.content.loadMoreComplete();  //关闭加载组件
                                }
                            } else {         //没有数据
                                bindingView.content.reset();//打开开关
                                // An empty page 1 clears a list that still shows rows and shows
                                // the not-found hint; an empty later page, or an empty page 1 on
                                // an already empty list, only marks the end of data.
                                if (setFilterBean.getPage() == 1&&adapter.getItemCount()>0) { //刷新才清空数据列表
                                    adapter.freshData(new ArrayList<OrderBean>());//清空列表
                                    bindingView.content.getDefaultFootView().setNoMoreHint("未查询到相关内容");//默认没有更多数据的提示信息
                                    bindingView.content.setNoMore(true);
                                } else {                 //加载更多，关闭开关
                                    bindingView.content.setNoMore(true);
                                }
                            }
                        } else {  //返回数据为空
                            bindingView.content.reset();//打开开关
                            bindingView.content.setNoMore(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                        // Undoes onLoadMore's increment so the failed page is requested again;
                        // page 1 is never lowered.
                        if (setFilterBean.getPage() > 1) {
                            setFilterBean.setPage(setFilterBean.getPage() - 1);
                        }
                        bindingView.content.reset();//打开开关
                        showError("加载失败，请点击刷新",true);
                    }
                });
    }

    /**
     * isStart picks which end of the range the dialog sets.
     */
    public void showSelectedTimeDialog(final boolean isStart, boolean isCancelableOutside) {  //年月日选择器
        final BaseDialog dialog = new com.rallemex.bottlelib.view.BaseDialog(getContext(),
                R.layout.pad_dialog_selected_time,
                new int[]{R.id.cancel, R.id.commit},
                isCancelableOutside,
                false);

        final PickerStringView year = (PickerStringView) dialog.getmView().findViewById(R.id.year);
        final PickerStringView month = (PickerStringView) dialog.getmView().findViewById(R.id.month);
        final PickerStringView day = (PickerStringView) dialog.getmView().findViewById(R.id.day);

        // Logs today's date as given by CommonUtils.
        DebugUtil.debug("年月日" , CommonUtils.getYear()+"年"+CommonUtils.getMonth()+"月"+CommonUtils.getDay()+"日");

        //设置年
        List<String> years = new ArrayList<>();
        // The year list runs from the year after 2016 up to the current year inclusive; the loop
        // adds i+1, so 2016 itself is never listed.
        for (int i = 2016; i < CommonUtils.getYear(); i++) {
            years.add(String.valueOf(i+1));
        }
        // The year survives between openings; only the first opening defaults it to the current
        // year.
        if (selectYear == 0) {
            selectYear = CommonUtils.getYear();
        }
        year.setData(years);
        year.setSelected(String.valueOf(selectYear));
        //设置月
        List<String> months = new ArrayList<>(); //所有月份
        // Months are listed zero-padded, "01" to "09" then "10" to "12", matching the form kept in
        // selectMonth.
        for (int i = 0; i < 12; i++) {
            if (i < 9)
                months.add("0" + String.valueOf(i+1));
            else
                months.add(String.valueOf(i+1));
        }
        month.setData(months);
        // Unlike the year, month and day are reset to today's values each time the dialog opens.
        selectMonth = CommonUtils.getMonth();
        selectDay =  CommonUtils.getDay();
        month.setSelected(selectMonth);
        //设置日
        day.setData(getDays(Integer.valueOf(selectMonth)));
        day.setSelected(selectDay);

        year.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the field changes here; the day list is rebuilt when the month changes.
                selectYear = Integer.valueOf(text);
            }
        });

        month.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Parsing "09" gives 9, which is the month number getDays expects.
                int result = Integer.valueOf(text);
                selectMonth = text;
                // When the month changes, the day list is rebuilt for that month. The day that was
                // picked before is selected again, or the month's last day when that month is
                // shorter, for example "30" for "31" in April.
                List<String> dayList = getDays(result);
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

        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog clickedDialog, View view) {
                if (view.getId() == R.id.commit) {
                    // selectYear is an int, so adding the two strings makes one string; year Y
                    // with "03" and "07" becomes "Y0307", a yyyyMMdd-shaped number whose numeric
                    // order follows date order.
                    String solidDate = selectYear+selectMonth+selectDay;
                    String systemDate = CommonUtils.getYear()+CommonUtils.getMonth()+CommonUtils.getDay();
                    int systemDateValue = Integer.valueOf(systemDate);  //当前时间值
                    int selectDateValue = Integer.valueOf(solidDate);   //选择时间值
                    DebugUtil.debug("当前时间值："+systemDateValue);
                    DebugUtil.debug("选择时间值："+selectDateValue);
                    // A date later than today is quietly replaced by today's date before it is
                    // stored.
                    if (systemDateValue<selectDateValue){  //选择的时间大于当前时间
                        selectYear = CommonUtils.getYear();
                        selectMonth = CommonUtils.getMonth();
                        selectDay = CommonUtils.getDay();
                    }
                    if (isStart) {  //开始时间
                        // The filter gets the dashed form, while startDate keeps the compact form
                        // for the end-date check.
                        setFilterBean.setStartTime(selectYear+"-"+selectMonth+"-"+selectDay);
                        bindingView.starTime.setText(setFilterBean.getStartTime());
                        startDate = selectYear+selectMonth+selectDay;
                    } else {  //结束时间
                        // The order check runs only when a start date exists; otherwise any end
                        // date is accepted.
                        if (!TextUtils.isEmpty(setFilterBean.getStartTime())) { //起始时间不为空
                            int startTime;
                            int endTime;
                            startTime = Integer.valueOf(startDate);                      //将开始时间转换成时间值
                            endTime = Integer.valueOf(selectYear+selectMonth+selectDay);//将结束时间转换为时间值
                            DebugUtil.debug("开始："+startTime);
                            DebugUtil.debug("截止："+endTime);
                            if (startTime>endTime){
                                ToastUtils.showShortToast("选择的截止时间小于开始时间");
                                // Returning here skips the dismiss below, so the dialog stays open
                                // for another choice and the end date is left unchanged.
                                return;
                            }
                        }
                        setFilterBean.setEndTime(selectYear+"-"+selectMonth+"-"+selectDay);
                        bindingView.endTime.setText(setFilterBean.getEndTime());
                    }
                } else if (view.getId() == R.id.cancel) {
                    // Cancel clears both dates, not only the one this dialog was opened for.
                    startDate = "";
                    bindingView.starTime.setText("");
                    bindingView.endTime.setText("");
                    setFilterBean.setStartTime(null);
                    setFilterBean.setEndTime(null);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //根据月份获取天数
    private List<String> getDays (int result){
        List<String> days = new ArrayList<>();
        // Thirty is the fallback for any month number outside 1 to 12.
        int dayTipMaxNum = 30;
        switch (result){
            case 1:
                dayTipMaxNum= 31;
                break;
            case 2:
                // Both conditions together reduce to selectYear being divisible by 4; that alone
                // decides 29 or 28 days.
                if ((selectYear % 4 == 0 && selectYear % 400 != 0) || selectYear % 400 == 0){
                    dayTipMaxNum= 29;
                }else {
                    dayTipMaxNum= 28;
                }
                break;
            case 3:
                dayTipMaxNum= 31;
                break;
            case 4:
                dayTipMaxNum= 30;
                break;
            case 5:
                dayTipMaxNum= 31;
                break;
            case 6:
                dayTipMaxNum= 30;
                break;
            case 7:
                dayTipMaxNum= 31;
                break;
            case 8:
                dayTipMaxNum= 31;
                break;
            case 9:
                dayTipMaxNum= 30;
                break;
            case 10:
                dayTipMaxNum= 31;
                break;
            case 11:
                dayTipMaxNum= 30;
                break;
            case 12:
                dayTipMaxNum= 31;
                break;
        }
        // Days are zero-padded the same way as months, for example "07", so the picker values and
        // the date strings stay two characters long.
        for (int i = 0; i < dayTipMaxNum; i++) {
            if (i < 9)
                days.add("0" + String.valueOf(i + 1));
            else
                days.add(String.valueOf(i+1));
        }
        return days;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
