/*
 * Draws a pie chart of customer counts, with one slice per entry coloured by the entry's colour
 * string and an optional title in the centre circle. showChart rebuilds the chart data from the
 * given list and the fixed display flags on every call, then hands it to the chart view. The slice
 * listener class only shows a toast with the touched value.
 */
package app.elsator.view.agencyAnalysis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Toast;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 渠道端：
 * 饼状图辅助类
 */
public class AgentPieChartHelper {

    private static final String TAG = "AgentPieChartsView";
    private PieChartView pieChartView;
    private PieChartData pieChartData;
    private Context context;

    /**
     * Display flags read by showChart; nothing in the helper changes them, so labels stay off, the
     * centre circle and title stay on and the second title stays off.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = true;
    private boolean hasTitle = true;
    private boolean hasSecondTitle = false;

    private boolean isValueInside = true;
    private boolean hasLabelsOnlyForSelected = false;

    public AgentPieChartHelper(Context context, PieChartView pieChartView) {
        this.pieChartView = pieChartView;
        this.context = context;
    }


    /**
     * 显示饼图
     */
    public void showChart(List<AgentCustomerBean.CustomerBuyListBean> list,String title){
        // A null list leaves the chart as it was, while an empty list gives chart data with no
        // slices.
        if (list != null){

            int dataSize = list.size();
            List<SliceValue> values = new ArrayList<SliceValue>();
            for (int i = 0; i < dataSize; i++) {
                AgentCustomerBean.CustomerBuyListBean model = list.get(i);
                // Slice size is the raw customer count, and the chart sizes each slice by its
                // share of the total, so counts 30 and 10 give three quarters and one quarter; an
                // unreadable colour string makes Color.parseColor throw.
                values.add(new SliceValue(model.getCustomerNum(), Color.parseColor(model.getColor())));
            }

            pieChartData = new PieChartData(values);
            pieChartData.setHasLabels(hasLabels);
            pieChartData.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            pieChartData.setHasLabelsOutside(hasLabelsOutside);

            pieChartData.setHasCenterCircle(hasCenterCircle);

            if (isValueInside) {
                // With values drawn inside, the gap between slices is removed.
                pieChartData.setSlicesSpacing(0);
            }

            // The centre title uses the dimension in pixels converted to sp through the scaled
            // density, so 36 px at a scaled density of 3 gives about 12 sp.
            if (hasTitle) {
                pieChartData.setCenterText1(title);
                // The font is loaded from the app's assets on every call and must exist there as
                // Roboto-Bold.ttf.
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
                pieChartData.setCenterText1Typeface(tf);

                // Get font size from dimens.xml.
                pieChartData.setCenterText1FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(context.getResources().getDisplayMetrics().scaledDensity,
                        (int) context.getResources().getDimension(R.dimen.pie_chart_text1_size)));
            }

            if (hasSecondTitle) {
                pieChartData.setCenterText2("Charts (Roboto Italic)");
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Italic.ttf");
                pieChartData.setCenterText2Typeface(tf);
                pieChartData.setCenterText2FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(context.getResources().getDisplayMetrics().scaledDensity,
                        (int) context.getResources().getDimension(R.dimen.pie_chart_text2_size)));
            }

            // Setting a new data object redraws the chart with the new slices.
            pieChartView.setPieChartData(pieChartData);
        }

    }

    /**
     * The listener for pie slice touch events.
     */
    private class PieSliceListener implements lecho.lib.hellocharts.listener.PieChartOnValueSelectListener {

        /**
         * Shows the touched slice's value as a short toast; deselection does nothing.
         */
        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
            Toast.makeText(context, "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
        }

    }
}
