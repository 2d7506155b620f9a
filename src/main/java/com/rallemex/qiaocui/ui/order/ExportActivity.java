/*
 * Form for requesting a data export by email over a date range. The "today" and "other" toggles
 * exclude each other, and only "other" makes the start and end date labels clickable; each label
 * opens a year-month-day picker dialog. The picker's current choice lives in three fields shared
 * by both dialogs and by getDays, which sizes the day list from the chosen month and year. A
 * committed date later than today is replaced by today. Submitting only checks that an email was
 * typed and shows a toast.
 */
package com.rallemex.qiaocui.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityExportBinding;
import com.rallemex.qiaocui.view.PickerStringView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 数据导出
 */

public class ExportActivity extends BaseActivity<ActivityExportBinding> {
    /**
     * Year picked in the dialog; 0 means none yet, and the dialog replaces it with the current
     * year when first opened. getDays reads it to size February.
     */
    private int selectYear = 0;
    /**
     * Month and day are two-digit strings such as "03", matching the picker entries so setSelected
     * finds them and so concatenation yields a number that orders by date.
     */
    private String selectMonth = "01";
    private String selectDay = "01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);

        setMidTitle("数据导出", true, true, true, R.drawable.bg_bar, false);

        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The only check is that the email field is non-empty; its format is not checked.
                String email = bindingView.email.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showShortToast("请填写您的邮箱");
                    return;
                }

                ToastUtils.showShortToast("导出提交");
            }
        });

        bindingView.today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddOrderTimeClick(v.getId());
            }
        });

        bindingView.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddOrderTimeClick(v.getId());
            }
        });

        bindingView.endTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(false);
            }
        });

        bindingView.starTime.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectedTimeDialog(true);
            }
        });

        // Both labels start at today's date in year-month-day form.
        bindingView.starTime.setText(CommonUtils.getYear() + "-" +
                CommonUtils.getMonth() + "-" +
                CommonUtils.getDay());

        bindingView.endTime.setText(CommonUtils.getYear() + "-" +
                CommonUtils.getMonth() + "-" +
                CommonUtils.getDay());

        // Marks "today" as selected and turns off clicks on both date labels, unless "today" is
        // already selected.
        handleAddOrderTimeClick(R.id.today);

        showContentView();
    }

    /**
     * Any id other than R.id.today counts as "other". Each branch acts only when its toggle is not
     * yet selected, so repeat taps change nothing; choosing one clears the other and sets the date
     * labels' clickability, off for today and on for other.
     */
    private void handleAddOrderTimeClick(int id) {
        if (id == R.id.today) {
            if (!bindingView.today.isSelected()) {
                bindingView.today.setSelected(true);
                bindingView.other.setSelected(false);

                bindingView.starTime.setClickable(false);
                bindingView.endTime.setClickable(false);
            }
        } else {
            if (!bindingView.other.isSelected()) {
                bindingView.today.setSelected(false);
                bindingView.other.setSelected(true);

                bindingView.starTime.setClickable(true);
                bindingView.endTime.setClickable(true);
            }
        }
    }

    /**
     * 年月日选择器
     *
     * @param isStart 是否开始时间
     */
    public void showSelectedTimeDialog(final boolean isStart) {
        // The start and end dialogs share the same selection fields, so each opening starts from
        // the year last picked in either one, while month and day reset to today's date.
        final BaseDialog selectedType = new BaseDialog(this,
                R.layout.dialog_selected_time, new
                int[]{R.id.cancel, R.id.commit}, true,
                true);
        PickerStringView sYear = (PickerStringView) selectedType.getmView().findViewById
                (R.id.year);
        final PickerStringView sMonth = (PickerStringView) selectedType.getmView().findViewById
                (R.id.month);
        final PickerStringView sDay = (PickerStringView) selectedType.getmView().findViewById
                (R.id.day);

        DebugUtil.debug("年月日", CommonUtils.getYear() + "年" +
                CommonUtils.getMonth() + "月" +
                CommonUtils.getDay() + "日");

        List<String> year = new ArrayList<>();
        // The counter is raised before it is added, so the list runs from 2017 through the current
        // year; in 2024 it holds 2017 to 2024.
        for (int i = 2016; i < CommonUtils.getYear(); ) {
            i += 1;

            year.add(String.valueOf(i));
        }

        if (selectYear == 0) {
            selectYear = CommonUtils.getYear();
        }

        sYear.setData(year);
        sYear.setSelected(String.valueOf(selectYear));
        // Changing the year only records it; the day list is rebuilt from it the next time the
        // month changes.
        sYear.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectYear = Integer.valueOf(text);
            }
        });

        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i += 1) {
            if (i < 9) {
                months.add("0" + (i + 1));
            } else {
                months.add(String.valueOf(i + 1));
            }
        }
        sMonth.setData(months);

        // Month and day are reset to today on every opening, while the year keeps its last value.
        selectMonth = CommonUtils.getMonth();
        selectDay = CommonUtils.getDay();

        sMonth.setSelected(selectMonth);

        // The day list depends on the year already stored in selectYear.
        sDay.setData(getDays(Integer.valueOf(selectMonth)));
        sDay.setSelected(selectDay);

        // A new month rebuilds the day list and clamps the day to fit: moving from day "31" to
        // month "02" in a non-leap year gives 28 entries, so selectDay becomes "28".
        sMonth.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String month) {
                int iMonth = Integer.valueOf(month);
                selectMonth = month;
                List<String> days = getDays(iMonth);
                sDay.setData(days);
                if (Integer.valueOf(selectDay) > days.size()) {
                    selectDay = days.get(days.size() - 1);
                }
                sDay.setSelected(selectDay);
            }
        });

        sDay.setOnSelectListener(new PickerStringView.onSelectListener() {
            @Override
            public void onSelect(String day) {
                selectDay = day;
            }
        });

        selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.commit:
                        // selectYear is an int, so adding the month string concatenates: 2024 +
                        // "03" + "05" becomes "20240305". Because month and day are zero-padded,
                        // comparing these ints compares dates; today's value is built the same
                        // way.
                        int selectTime = Integer.valueOf(selectYear + selectMonth + selectDay);
                        int currentTime = Integer.valueOf(CommonUtils.getYear() +
                                CommonUtils.getMonth() +
                                CommonUtils.getDay());

                        DebugUtil.debug("当前时间值：" + currentTime);
                        DebugUtil.debug("选择时间值：" + selectTime);

                        // A future date is replaced by today, and the shared fields are
                        // overwritten with it as well.
                        if (currentTime < selectTime) {
                            selectYear = CommonUtils.getYear();
                            selectMonth = CommonUtils.getMonth();
                            selectDay = CommonUtils.getDay();
                        }

                        // The result goes to whichever label opened this dialog.
                        if (isStart) {
                            bindingView.starTime.setText(selectYear + "-" +
                                    selectMonth + "-" +
                                    selectDay);
                        } else {
                            bindingView.endTime.setText(selectYear + "-" +
                                    selectMonth + "-" +
                                    selectDay);
                        }

                        selectedType.dismiss();
                        break;
                }
            }
        });
        selectedType.show();
    }

    /**
     * 根据月份判断天数
     */
    private List<String> getDays(int month) {
        // Uses the current selectYear: a year divisible by 4, or by 400, counts as leap, so
        // February has 29 entries in 2024 and 28 in 2023.
        boolean isLeapYear = selectYear % 4 == 0 &&
                selectYear % 400 != 0 ||
                selectYear % 400 == 0;

        List<String> days = new ArrayList<>();
        // 30 is the default for April, June, September, November and any other value of month.
        int num = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                num = 31;
                break;
            case 2:
                num = isLeapYear ? 29 : 28;
                break;
        }
        // Days 1 to 9 get a leading zero, so 30 days gives "01" to "30", matching the month
        // format.
        for (int i = 0; i < num; ++i) {
            if (i < 9) {
                days.add("0" + (i + 1));
            } else {
                days.add(String.valueOf(i + 1));
            }
        }

        return days;
    }

    /**
     * Opens the export page; it takes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExportActivity.class);
        context.startActivity(intent);
    }
}
