/*
 * Dialog with year, month and day wheels, where the day list is rebuilt whenever the year or month
 * wheel changes. The constructor fills the month labels and hooks both wheels to updateDays. It
 * then builds the year range and selects this year and the given month. Confirm sends text made of
 * the selected year with 年, the month with 月 and, if the day wheel is visible, the day with 日.
 * Cancel and confirm go to the listener, which must dismiss the dialog itself.
 */
package com.sylarix.androidframe.Component.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylarix.androidframe.R;

import java.util.Calendar;

/**
 * Date chooser sheet: year (from minYear to this year), month and, unless hidden with
 * setLastViewVisible, day wheels under a title bar with cancel and confirm. Only the date form
 * (isDate true) is used. The listener decides when the dialog closes; without one, both buttons
 * just close it.
 */
public class DateOrCityChooseLdy extends Dialog implements View.OnClickListener {

    /**
     * Both callbacks receive the dialog so the listener can dismiss it.
     */
    public interface DateOrCityChooseListener {
        void onCancel(DateOrCityChooseLdy dialog);

        void onConfirm(String content, DateOrCityChooseLdy dialog);
    }

    private int minYear;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView lastWheel;
    private TextView titleTv;
    private TextView confirmTv;
    private DateOrCityChooseListener listener;

    /**
     * month is 1-based: setMonth subtracts 1 to get the wheel index.
     */
    public DateOrCityChooseLdy(Context context, int themeResId, boolean isDate, int minYear, int month) {
        super(context, themeResId);
        setContentView(R.layout.dialog_date_choose);
        titleTv = (TextView) findViewById(R.id.date_choose_title_tv);
        confirmTv = (TextView) findViewById(R.id.date_choose_confirm_tv);
        confirmTv.setOnClickListener(this);
        findViewById(R.id.date_choose_cancel_tv).setOnClickListener(this);
        yearWheel = (WheelView) findViewById(R.id.date_choose_year_wv);
        monthWheel = (WheelView) findViewById(R.id.date_choose_month_wv);
        lastWheel = (WheelView) findViewById(R.id.date_choose_last_wv);
        // Labels 1月 to 12月; the index is the month minus 1, which is also Calendar's month
        // numbering.
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        monthWheel.setViewAdapter(new ArrayWheelAdapter<>(context, months));
        // One listener serves both wheels: choosing February in a leap year, for example, rebuilds
        // the day wheel with 29 days.
        OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        yearWheel.addChangingListener(dateChanged);
        monthWheel.addChangingListener(dateChanged);
        // The year list must exist before setYear can index into it; this year then lands on the
        // last item.
        setMinYear(minYear);
        setYear(Calendar.getInstance().get(Calendar.YEAR));
        setMonth(month);
    }

    public void setMinYear(int minYear) {
        // Reads the selected year under the old minYear before replacing it, so the same year
        // stays selected when the range changes. On the first call minYear is still 0, so this
        // yields 0, which clamps to the first item.
        int selectedYear = this.minYear + yearWheel.getCurrentItem();
        this.minYear = minYear;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The count is this year minus minYear plus one, never below 1: a minYear after this year
        // still gives a single entry labelled minYear.
        String[] years = new String[Math.max(1, thisYear - minYear + 1)];
        for (int i = 0; i < years.length; i++) {
            years[i] = (minYear + i) + "年";
        }
        yearWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), years));
        setYear(selectedYear);
    }

    public void setYear(int year) {
        // setCurrentItem clamps, so a year before minYear selects the first item and a later year
        // than this year selects the last.
        yearWheel.setCurrentItem(year - minYear);
        updateDays();
    }

    public void setMonth(int month) {
        monthWheel.setCurrentItem(month - 1);
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first keeps leftover time and day fields from rolling the month; day 1 makes
        // getActualMaximum read the chosen month.
        calendar.clear();
        calendar.set(minYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        String[] days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = (i + 1) + "日";
        }
        // setViewAdapter clamps the day index: day 31 selected, then a 30-day month, leaves day 30
        // selected.
        lastWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), days));
    }

    public void setLastViewVisible(int visibility) {
        lastWheel.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setRightColor(int color) {
        confirmTv.setTextColor(color);
    }

    public void setDateOrCityChooseListener(DateOrCityChooseListener listener) {
        this.listener = listener;
    }

    public String getCurrentYear() {
        return String.valueOf(minYear + yearWheel.getCurrentItem());
    }

    public String getCurrentMonth() {
        return String.valueOf(monthWheel.getCurrentItem() + 1);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, either button only dismisses.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.date_choose_confirm_tv) {
            String content = getCurrentYear() + "年" + getCurrentMonth() + "月";
            // When the day wheel is hidden through setLastViewVisible, the text holds only the
            // year and month.
            if (lastWheel.getVisibility() == View.VISIBLE) {
                content += (lastWheel.getCurrentItem() + 1) + "日";
            }
            listener.onConfirm(content, this);
        } else {
            listener.onCancel(this);
        }
    }
}
