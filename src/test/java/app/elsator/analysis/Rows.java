/*
 * Turns a pull-to-refresh list into one string per data row, reading each row's text views by id,
 * so the analysis tests can compare whole lists at once.
 */
package app.elsator.analysis;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows a pull list shows (its header and footer left out), each as its texts joined by "|". */
class Rows {

    static List<String> of(View pullList, int... textIds) {
        List<String> rows = new ArrayList<>();
        ListView list = ((com.sylarix.module.pulltorefresh.PullToRefreshListView) pullList).getRefreshableView();
        // The list adapter is cast to HeaderViewListAdapter, and its wrapped adapter skips header
        // and footer rows. A list with no adapter yet yields an empty list.
        Adapter adapter = list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row view is built fresh without a recycled view, so rows off screen are read as
            // well.
            View row = adapter.getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : textIds) {
                // The first text goes in with no separator and later ones after "|". For ids A and
                // B with texts x and y, the result is "x|y".
                text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
