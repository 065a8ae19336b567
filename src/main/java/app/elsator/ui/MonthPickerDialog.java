/*
 * Bottom-sheet dialog for picking a year and a month. It is built on the first show and reused
 * after that. The year picker lists the current year and the one before; the current year offers
 * months 1 to maxMonths and the earlier year offers all 12. Changing the year rebuilds the month
 * list, and OK passes the selected labels to the listener before closing.
 */
package app.elsator.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.elsator.R;

import com.sylarix.androidframe.customView.picker.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPickerDialog {
    private Context context;
    private Dialog dialog;
    private List<String> months = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    private PickerView monthPicker;
    private PickerView yearPicker;
    private int currentYear;
    /**
     * Number of months offered for the current year; show does nothing when it is zero or less.
     */
    private int maxMonths;
    /**
     * Applied only when the dialog is first built, so setOkButtonColor must be called before the
     * first show; left unset it stays 0, which is a transparent color.
     */
    private int okButtonColor;
    private OnDateSelectedListener listener;
    public MonthPickerDialog(Context context, int maxMonths) {
       this.context = context;
        this.maxMonths = maxMonths;
    }

    public void setCallback(OnDateSelectedListener callback) {
        this.listener = callback;
    }

    public void show(){
        if(maxMonths <= 0 ){
            return;
        }
        // After the first build the same views and lists are reused, so years and currentYear keep
        // their first values.
        if(dialog == null){
            dialog = new Dialog(context,R.style.dialog_full_bottom);
            View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_month_picker,null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            monthPicker = layout.findViewById(R.id.month_picker_view);
            yearPicker = layout.findViewById(R.id.years_picker_view);
            yearPicker.setVisibility(View.VISIBLE);
            currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // Two labels, the current year first then the previous year, each with the "年" suffix.
            for (int i = 0; i < 2; i++) {
                years.add((currentYear - i) + "年");
            }
            yearPicker.setData(years);
            yearPicker.setSelected(0);
            yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String year) {
                    updateMonths(year.trim());
                }
            });
            // With maxMonths 3 the list is "1月", "2月", "3月", and the next step selects "3月".
            for (int i = 0; i < maxMonths; i++) {
                months.add((i + 1) + "月");
            }
            monthPicker.setData(months);
            monthPicker.setSelected(months.size() - 1);

            Button okBtn = layout.findViewById(R.id.month_dialog_OK_btn);
            okBtn.setTextColor(okButtonColor);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the labels with their suffixes, such as "2月", not numbers; the
                        // indexes come from the pickers' current selections.
                        listener.onDateSelected(years.get(yearPicker.getCurrentSelected()),months.get(monthPicker.getCurrentSelected()));
                    }
                    dialog.dismiss();
                }
            });


        }
        dialog.show();
    }

    /**
     * Clears and refills the list that the picker was given, then passes it to setData again.
     */
    public void updateMonths(String year) {
        months.clear();
        // The previous year's label does not contain the current year's digits, so it goes to the
        // 12-month branch.
        if (year.contains(currentYear + "")) {
            monthPicker.setSelected(maxMonths - 1);
            months.clear();
            for (int i = 0; i < maxMonths; i++) {
                months.add((i + 1) + "月");
            }
            monthPicker.setData(months);
            monthPicker.setSelected(maxMonths - 1);
        } else {
            // In this branch the selection is not reset, so it keeps whatever index the picker
            // holds.
            for (int i = 0; i < 12; i++) {
                months.add((i + 1) + "月");
            }
            monthPicker.setData(months);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year,String month);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, such as a name
     * it does not know.
     */
    public void setOkButtonColor(String color) {
        this.okButtonColor = Color.parseColor(color);
    }
}
