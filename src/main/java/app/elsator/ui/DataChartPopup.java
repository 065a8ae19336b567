/*
 * Shows a single shared full-screen popup under an anchor view, listing strings that the user can
 * tap. The popup and the click listener are static, so one listener serves every show, and calling
 * show again replaces any open popup. Showing posts FlagHolder(false) on the default EventBus and
 * a real dismissal posts FlagHolder(true), so subscribers can track whether the popup is visible.
 */
package app.elsator.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.elsator.R;
import app.elsator.core.ResultModels;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 数据图标弹出窗口
 */

public class DataChartPopup {
    /**
     * Null whenever no popup is open; dismiss resets it.
     */
    private static PopupWindow popup = null;
    private static OnListItemClickListener listener;

    public static void show(View anchorView, List<String> statistics) {
        View parent = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_data_chart_popup, null);
        // Closing the old popup first posts FlagHolder(true), and the post at the end of show then
        // follows with false.
        if (popup != null && popup.isShowing()) {
            dismiss();
        }
        popup = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is shown before the adapter is set; the list fills once the adapter is
        // attached.
        popup.showAsDropDown(anchorView);
        ListView listView = parent.findViewById(R.id.list_view);
        listView.setAdapter(new CommonAdapter<String>(anchorView.getContext(), R.layout.item_data_chart_popup, statistics) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                bindItem(viewHolder, item, position);
            }

            protected void bindItem(ViewHolder viewHolder, final String item, final int position) {
                viewHolder.setText(R.id.title_list_item, item);
                viewHolder.setOnClickListener(R.id.title_list_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener a tap does nothing and the popup stays open; only the
                        // background tap then closes it.
                        if (listener != null) {
                            listener.onListItemClick(item,position);
                            dismiss();
                        }
                    }
                });
            }
        });
        // With more than six items, say seven, the list gets a fixed 300dp height and scrolls. Six
        // or fewer keep the layout's own height.
        if (statistics.size() > 6) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(anchorView.getContext(), 300F)));
        }
        LinearLayout container = parent.findViewById(R.id.data_chart_popup);
        // The full-screen container acts as the backdrop, so a tap outside the list items closes
        // the popup.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        EventBus.getDefault().post(new ResultModels().new FlagHolder(false));
    }

    public static void dismiss() {
        // Only a popup that is showing is dismissed, so repeated calls post the true flag just
        // once.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            EventBus.getDefault().post(new ResultModels().new FlagHolder(true));
        }
    }

    public interface OnListItemClickListener {
        void onListItemClick(String item,int position);
    }

    /**
     * Replaces the single static listener used by every popup shown later.
     */
    public static void setListener(OnListItemClickListener listener) {
        DataChartPopup.listener = listener;
    }

    public static boolean isShowing() {
        if (popup == null) {
            return false;
        } else {
            return popup.isShowing();
        }
    }
}
