/*
 * Lets the user pick order-list filters and hands them back as a SetFilterBean over RxBus. On
 * create it reads shopId from the intent and requests the shop's employees; when a non-empty
 * response arrives, initView builds chip groups for order status, order type, payment type and
 * checkout assistant. Status, type and payment clicks add or remove code strings in three sets,
 * and an assistant click sets operatorId. The time range is either today or a custom start and end
 * chosen in a year/month/day dialog, whose selectYear, selectMonth and selectDay fields it shares
 * with getDays. Confirm copies the non-empty choices into the bean, posts it and closes the page.
 */
package com.rallemex.qiaocui.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.EmployeeInfoBean;
import com.rallemex.qiaocui.bean.SetFilterBean;
import com.rallemex.qiaocui.databinding.ActivityFilterBinding;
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
import rx.schedulers.Schedulers;

/**
 * 筛选页面
 */
public class FilterActivity extends BaseActivity<ActivityFilterBinding> {


    //Set集合存放选中的数据
    private Set<String> statusSet;//订单状态
    /**
     * Each set holds the code string from a chip's hidden type view, not its label; being a
     * HashSet, a code toggled on twice is stored once.
     */
    private Set<String> payTypeSet;//支付方式
    private Set<String> checkoutAssSet;//开单服务
    private Set<String> orderTypeSet;//订单类型

    /**
     * Null means no assistant is chosen; the confirm handler passes it on as is.
     */
    private String operatorId;//当前选中的服务员的id
    /**
     * Stays null until the operator request succeeds with a non-empty body; initView then makes
     * one assistant chip per entry.
     */
    private List<EmployeeInfoBean> operatorData;//请求回来的服务员的数据

    /**
     * Read once from the intent extra "shopId"; used both for the employee request and as the
     * bean's shopId.
     */
    private String shopId;//店铺id



    /**
     * Zero marks a year not yet chosen; the first dialog replaces it with the current year, and
     * later dialogs keep the last chosen year.
     */
    private int selectYear = 0;
    /**
     * Kept as zero-padded text such as "03", so it can be concatenated into the yyyyMMdd number
     * compared on commit.
     */
    private String selectMonth ="01";
    private String selectDay = "01";

    /**
     * Sets up the empty selection sets, starts the employee request and wires the reset, time and
     * confirm buttons. The chip groups themselves are only built later, by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setMidTitle("筛选条件", true, true, true, R.drawable.bg_bar, false);
        statusSet = new HashSet<>();
        payTypeSet = new HashSet<>();
        checkoutAssSet = new HashSet<>();
        orderTypeSet = new HashSet<>();
        // Must be read before operator() below, which sends shopId with the request.
        shopId = getIntent().getStringExtra("shopId");
        // Asynchronous; the result arrives later on the main thread and calls initView, so the
        // chip groups are empty until then.
        operator();
        // Only the orderType chip container is shown; llOrderType stays hidden.
        bindingView.llOrderType.setVisibility(View.GONE);
        bindingView.orderType.setVisibility(View.VISIBLE);

        //重置的点击事件
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing the sets alone is not enough; the chips below are removed and rebuilt
                // so that no chip still shows as selected.
                statusSet.clear();//订单状态的清空集合
                payTypeSet.clear();//支付方式
                checkoutAssSet.clear();//开单服务
                orderTypeSet.clear();//订单类型
                operatorId = null;
                if (bindingView.llEndTime.getVisibility() != View.GONE) {
                    bindingView.llEndTime.setVisibility(View.GONE);
                    bindingView.llStartTime.setVisibility(View.GONE);
                }
                // With neither time button selected, confirm leaves start and end time unset.
                bindingView.today.setSelected(false);
                bindingView.other.setSelected(false);
                bindingView.checkoutAssistant.removeAllViews();
                bindingView.payType.removeAllViews();
                bindingView.orderStatus.removeAllViews();
                bindingView.orderType.removeAllViews();
                // initView reads operatorData and skips the assistant chips while it is not loaded.
                initView();
            }
        });

        //选择今日
        bindingView.today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddOrderTimeClick(v.getId());
            }
        });

        //设置自定义类型
        bindingView.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddOrderTimeClick(v.getId());
            }
        });

        //设置结束时间显示
        bindingView.endTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(false);
            }
        });
        //设置起始时间显示
        bindingView.starTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(true);
            }
        });

        //确认的点击事件
        bindingView.tvNextRight.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The message type 20 and the bus code 1 are what a listener on the RxBus must
                // match to receive this filter.
                MyRxBusMessage message = new MyRxBusMessage(20);
                SetFilterBean bean = new SetFilterBean();
                bean.setShopId(shopId);
                // Page 1 restarts paging of the order list for the new filter.
                bean.setPage(1);
                // Today sends the same date as start and end; the custom choice sends the text of
                // the two time views, which initView fills with today's date until the dialog
                // changes them.
                if(bindingView.today.isSelected()){
                    bean.setStartTime(CommonUtils.getYear()+"-"+CommonUtils.getMonth()+"-"+CommonUtils.getDay());
                    bean.setEndTime(CommonUtils.getYear()+"-"+CommonUtils.getMonth()+"-"+CommonUtils.getDay());
                }else if(bindingView.other.isSelected()){
                    bean.setStartTime(bindingView.starTime.getText().toString());
                    bean.setEndTime(bindingView.endTime.getText().toString());
                }
                // Empty sets are not passed, so the bean keeps its own default for each of these
                // fields.
                if(orderTypeSet.size()>0){
                    bean.setOrderType(orderTypeSet);
                }
                if(payTypeSet.size()>0){
                    bean.setPayType(payTypeSet);
                }

                // Passed even when null, so clearing the assistant on reset clears it in the bean
                // as well.
                bean.setOperatorId(operatorId);

                if(statusSet.size()>0){
                    bean.setOrderStatus(statusSet);
                }
                message.setObject(bean);
                // The activity finishes right after posting, so the sets handed to the bean are
                // not changed by this screen again.
                RxBus.getDefault().post(1, message);

                finish();
            }
        });

    }


    /**
     * 处理添加时间辅助类
     *
     * @param viewId
     */
    private void handleAddOrderTimeClick(int viewId) {
        // Selecting today hides the custom date rows. Selecting other only acts while those rows
        // are hidden, so a second tap on other does not deselect it.
        switch (viewId) {
            case R.id.today:
                if (bindingView.llEndTime.getVisibility() != View.GONE) {
                    bindingView.llEndTime.setVisibility(View.GONE);
                    bindingView.llStartTime.setVisibility(View.GONE);
                }
                bindingView.today.setSelected(true);
                bindingView.other.setSelected(false);

                break;
            case R.id.other:
                if(bindingView.llEndTime.getVisibility() == View.GONE){
                    bindingView.llStartTime.setVisibility(View.VISIBLE);
                    bindingView.llEndTime.setVisibility(View.VISIBLE);
                    bindingView.today.setSelected(false);
                    bindingView.other.setSelected(true);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Builds the chip groups. Each chip keeps its code in the hidden type view, and the sets and
     * operatorId store that text, not the label. Assistant chips are added only once operatorData has loaded.
     */
    private void initView(){
        // Both date views start at today's date, as year-month-day text from CommonUtils; reset
        // sets them back to it because it calls this method again.
        bindingView.starTime.setText(CommonUtils.getYear()+"-"+CommonUtils.getMonth()+"-"+CommonUtils.getDay());
        bindingView.endTime.setText(CommonUtils.getYear()+"-"+CommonUtils.getMonth()+"-"+CommonUtils.getDay());
        //订单状态 2：待结账 3：已结账 4：撤单
        String[] str = "待结账,已结账,撤单".split(",");
        // Status codes are index plus 2, so the three chips carry "2", "3" and "4".
        for(int i=0;i<str.length ;i++){
            View itemView = View.inflate(FilterActivity.this,
                    R.layout.item_remarks, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.item);
            final TextView typeView = (TextView) itemView.findViewById(R.id.type);
            typeView.setText(String.valueOf(i+2));
            textView.setText(str[i]);
            ViewGroup.MarginLayoutParams childParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.leftMargin = 5;
            childParams.rightMargin = 5;
            childParams.topMargin = 5;
            childParams.bottomMargin = 5;

            // Multi-select toggle: the chip's selected state and its code in statusSet change
            // together, so the set always matches the highlighted chips.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(textView.isSelected()){
                        textView.setSelected(false);
                        statusSet.remove(typeView.getText().toString());
                    }else{
                        textView.setSelected(true);
                        statusSet.add(typeView.getText().toString());
                    }

                }
            });
            // All chips use the same 5-pixel margins on each side inside their container.
            bindingView.orderStatus.addView(itemView,childParams);
        }
        String[] type = "开台,开单,收款,台卡买单".split(",");
        for(int i=0;i<type.length ;i++){
            View itemView = View.inflate(FilterActivity.this,
                    R.layout.item_remarks, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.item);
            final TextView typeView = (TextView) itemView.findViewById(R.id.type);
            // Order type codes are just the index, "0" to "3".
            typeView.setText(String.valueOf(i));
            textView.setText(type[i]);
            ViewGroup.MarginLayoutParams childParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.leftMargin = 5;
            childParams.rightMargin = 5;
            childParams.topMargin = 5;
            childParams.bottomMargin = 5;

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(textView.isSelected()){
                        textView.setSelected(false);
                        orderTypeSet.remove(typeView.getText().toString());
                    }else{
                        textView.setSelected(true);
                        orderTypeSet.add(typeView.getText().toString());
                    }
                }
            });
            bindingView.orderType.addView(itemView,childParams);
        }

        // Payment codes are index plus 1 for the first three chips ("1", "2", "3"); the fourth
        // chip carries "29" instead of "4".
        String[] fid = "现金,微信,支付宝,会员卡支付".split(",");

        for(int i=0;i<fid.length;i++){
            View itemView = View.inflate(FilterActivity.this,
                    R.layout.item_remarks, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.item);

            final TextView typeView = (TextView) itemView.findViewById(R.id.type);
            if(i==3){
                typeView.setText("29");
            }else{
                typeView.setText(String.valueOf(i+1));
            }
            textView.setText(fid[i]);
            ViewGroup.MarginLayoutParams childParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.leftMargin = 5;
            childParams.rightMargin = 5;
            childParams.topMargin = 5;
            childParams.bottomMargin = 5;

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(textView.isSelected()){
                        textView.setSelected(false);
                        payTypeSet.remove(typeView.getText().toString());
                    }else{
                        textView.setSelected(true);
                        payTypeSet.add(typeView.getText().toString());
                    }
                }
            });
            bindingView.payType.addView(itemView,childParams);
        }

        // The null check inside the loop condition makes this loop run zero times before the
        // employee list has loaded.
        for(int i=0;operatorData != null && i<operatorData.size() ;i++){

            View itemView = View.inflate(FilterActivity.this,
                    R.layout.item_remarks, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.item);
            final TextView typeView = (TextView) itemView.findViewById(R.id.type);
            // The hidden type view stores the employee id as text; the visible label is the
            // username.
            typeView.setText(String.valueOf(operatorData.get(i).getId()));
            textView.setText(operatorData.get(i).getUsername());
            ViewGroup.MarginLayoutParams childParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.leftMargin = 5;
            childParams.rightMargin = 5;
            childParams.topMargin = 5;
            childParams.bottomMargin = 5;
            // Unlike the other groups, the listener is on the whole item view and chooses only
            // one. It first clears the selection of every child in every row of checkoutAssistant,
            // then selects the tapped item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int row=0;row<bindingView.checkoutAssistant.getmAllChildViews().size() ;row++){
                        List<View> viewList = bindingView.checkoutAssistant.getmAllChildViews().get(row);
                        for(int col=0;col<viewList.size() ;col++){
                            viewList.get(col).setSelected(false);
                        }
                    }
                    // Tapping the chip that is already chosen keeps it chosen; only reset clears
                    // operatorId.
                    if(!v.isSelected()){
                        v.setSelected(true);
                    }
                    // Reads the id from the tapped item itself, not from the loop variable, so
                    // each click sets the id of its own chip.
                    TextView typeView = (TextView)v.findViewById(R.id.type);
                    operatorId = typeView.getText().toString();
                }
            });
            bindingView.checkoutAssistant.addView(itemView,childParams);

        }
        // Runs after a successful, non-empty operator response, or on reset. Without operator data
        // no assistant chips are shown.
        showContentView();
    }

    /**
     * Requests the shop's employees on an IO thread and handles the result on the main thread,
     * where views can be changed. Only a non-empty body is parsed and builds the chip groups; an
     * empty body or a failure only shows the content view.
     */
    public void operator() {
        RisHttp.createApi2(ShopApi.class).operator(shopId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    showContentView();
                    Gson gson = new Gson();
                    // The body is read as a JSON array of EmployeeInfoBean; this must happen
                    // before initView, which reads operatorData.
                    operatorData = gson.fromJson(result, new TypeToken<List<EmployeeInfoBean>>() {}.getType());
                    initView();
                }

            }

            @Override
            public void onFail(boolean netError) {
                showContentView();
            }
        });

    }

    /**
     * 展示基本设置默认的时间数据
     */
    public void showSelectedTimeDialog(final boolean isStart) {
        // Opens a year, month and day picker and, on commit, writes the chosen date into the start
        // or end time view depending on isStart.
        final BaseDialog selectedType = new BaseDialog(FilterActivity.this, R.layout.dialog_selected_time,
                new int[]{R.id.cancel, R.id.commit}, true, true);
        final PickerStringView yearDay = (PickerStringView) selectedType.getmView().findViewById(R.id.year);
        final PickerStringView monthDay = (PickerStringView) selectedType.getmView().findViewById(R.id.month);
        final PickerStringView day = (PickerStringView) selectedType.getmView().findViewById(R.id.day);
        DebugUtil.debug("年月日",CommonUtils.getYear() + "年" + CommonUtils.getMonth() + "月" + CommonUtils.getDay() + "日");
        final List<String> yearList = new ArrayList<>();
        // The year list runs from 2017 up to the current year inclusive, since each step adds i +
        // 1; it is empty when the current year is 2016 or earlier.
        for (int i = 2016; i < CommonUtils.getYear(); i++) {
            int year = i + 1;
            yearList.add(String.valueOf(year));
        }
        // The year is kept between dialogs, while month and day are reset to today's below each
        // time the dialog opens.
        if (selectYear == 0) {
            selectYear = CommonUtils.getYear();
        }
        yearDay.setData(yearList);
        yearDay.setSelected(String.valueOf(selectYear));
        yearDay.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectYear = Integer.valueOf(text);
            }
        });
        List<String> months = new ArrayList<>();

        // Months are zero-padded strings "01" to "12", so they match what the month picker selects
        // and join into a fixed-width date number.
        for(int i =0;i<12;i++){
            if(i<9){
                months.add("0"+(i+1));
            }else{
                months.add(String.valueOf(i+1));
            }
        }

        monthDay.setData(months);
        selectMonth = CommonUtils.getMonth();
        selectDay = CommonUtils.getDay();
        monthDay.setSelected(selectMonth);
        // getDays reads selectYear, so February's length follows the year chosen when the month
        // list is built. Choosing a different year later does not rebuild the day list.
        day.setData(getDays(Integer.valueOf(selectMonth)));
        day.setSelected(selectDay);
        monthDay.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Changing the month rebuilds the day list and keeps the previously chosen day,
                // moving it to the last day of the month when that month is shorter.
                int days = Integer.valueOf(text);
                selectMonth = text;
                List<String> dayList = getDays(days);
                // Example: day "31" chosen, then month "04" picked; the list stops at "30", so the
                // day becomes "30".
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

        selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {

                    // The three strings join into one number, for example year YYYY with "03" and
                    // "07" gives YYYY0307. Because month and day have two digits, comparing the
                    // numbers compares the dates in order.
                    int selectTime = Integer.valueOf(selectYear + selectMonth + selectDay);
                    int nowTime = Integer.valueOf(CommonUtils.getYear() + CommonUtils.getMonth() + CommonUtils.getDay());
                    DebugUtil.debug("当前时间值：" + nowTime);
                    DebugUtil.debug("选择时间值：" + selectTime);
                    //选择的日期晚于今天时重置为今天
                    if (nowTime < selectTime) {
                        selectYear = CommonUtils.getYear();
                        selectMonth = CommonUtils.getMonth();
                        selectDay = CommonUtils.getDay();
                    }

                    // Only the view named by isStart is changed; nothing checks that the start
                    // date comes before the end date.
                    if (isStart) {
                        bindingView.starTime.setText(selectYear+"-"+selectMonth+"-"+selectDay);
                    } else {
                        bindingView.endTime.setText(selectYear+"-"+selectMonth+"-"+selectDay);
                    }
                    // The dialog is closed only here, after a commit; the other click id
                    // registered for the dialog is not handled in this listener.
                    selectedType.dismiss();
                }
            }
        });
        selectedType.show();
    }
    /**
     * 返回给定月份的总天数
     *
     * @param mouth
     */
    private List<String> getDays(int mouth) {
        // Builds zero-padded day strings "01" up to the month's length. Months 1, 3, 5, 7, 8, 10
        // and 12 get 31 days; 4, 6, 9, 11 and any other value get 30.
        List<String> days = new ArrayList<>();
        int dayCount = 30;
        switch (mouth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 2:
                // The two conditions together hold whenever selectYear is divisible by 4, which
                // gives February 29 days; any other year gives 28.
                if ((selectYear % 4 == 0 && selectYear % 400 != 0)
                        || selectYear % 400 == 0) {
                    dayCount = 29;
                } else {
                    dayCount = 28;
                }
                break;
            default:
                dayCount = 30;
                break;
        }
        // Days below 10 get a leading zero, for example index 4 gives "05" and index 9 gives "10".
        for(int i =0;i<dayCount;i++){
            if(i<9){
                days.add("0"+(i+1));
            }else{
                days.add(String.valueOf(i+1));
            }
        }

        return days;
    }

}
