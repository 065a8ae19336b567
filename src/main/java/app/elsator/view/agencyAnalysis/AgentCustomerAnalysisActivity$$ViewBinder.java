/*
 * Attaches the activity's annotated view fields to the inflated layout and detaches them again.
 * bind looks up each view by resource id in source and casts it to the field's declared type.
 * unbind sets the same six fields back to null, so the activity stops holding its views.
 */
package app.elsator.view.agencyAnalysis;

import android.view.View;
import android.widget.TextView;

import app.elsator.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ExactlyListView;

import lecho.lib.hellocharts.view.PieChartView;

public class AgentCustomerAnalysisActivity$$ViewBinder<T extends AgentCustomerAnalysisActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails instead of returning null when an id is absent, and its message
		// names the quoted field. A layout missing any of these ids therefore breaks binding right
		// away.
		target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
		target.screenTv = finder.castView((View) finder.findRequiredView(source, R.id.title_right_tv, "field 'screenTv'"), R.id.title_right_tv, "field 'screenTv'");
		target.customerTotalTv = finder.castView((View) finder.findRequiredView(source, R.id.agent_customer_total_tv, "field 'customerTotalTv'"), R.id.agent_customer_total_tv, "field 'customerTotalTv'");
		target.percentEly = finder.castView((View) finder.findRequiredView(source, R.id.agent_customer_gray_percent_elv, "field 'percentEly'"), R.id.agent_customer_gray_percent_elv, "field 'percentEly'");
		target.bottomEly = finder.castView((View) finder.findRequiredView(source, R.id.agent_customer_bottom_percent_elv, "field 'bottomEly'"), R.id.agent_customer_bottom_percent_elv, "field 'bottomEly'");
		target.pieChartView = finder.castView((View) finder.findRequiredView(source, R.id.agent_customer_chart_pcv, "field 'pieChartView'"), R.id.agent_customer_chart_pcv, "field 'pieChartView'");
	}

	@Override
	public void unbind(T target) {
		target.titleTv = null;
		target.screenTv = null;
		target.customerTotalTv = null;
		target.percentEly = null;
		target.bottomEly = null;
		target.pieChartView = null;
	}
}
