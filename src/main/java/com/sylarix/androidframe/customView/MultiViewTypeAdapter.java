package com.sylarix.androidframe.customView;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter whose rows come in groups, one group per model: a header row, getCenterItemsCount
 * centre rows and a footer row. Every view handed out carries its type under the tag
 * Integer.MIN_VALUE (0 header, 1 centre, 2 footer); a subclass given a view of the wrong type
 * passes it to releaseItem and asks getItemFromCache for one of the right type.
 */
public abstract class MultiViewTypeAdapter<T> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CENTER = 1;
    private static final int TYPE_FOOTER = 2;

    protected LayoutInflater inflater;
    private Context context;
    private List<T> models = new ArrayList<>();
    private SparseArray<LinkedList<View>> cache = new SparseArray<>();

    public MultiViewTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getCenterItemsCount(int groupPosition);

    public abstract View getHeaderView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getCenterItemView(int groupPosition, int position, View convertView, ViewGroup parent);

    public abstract View getFooterView(int groupPosition, View convertView, ViewGroup parent);

    public List<T> getModels() {
        return models;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns a released view of the given type, or null when there is none.
     */
    public View getItemFromCache(int viewType) {
        // A type has no list until a view of that type is first released.
        LinkedList<View> views = cache.get(viewType);
        return views == null || views.isEmpty() ? null : views.removeFirst();
    }

    /**
     * Keeps a view that is no longer shown, for getItemFromCache; null is ignored.
     */
    public void releaseItem(View view) {
        // Views that getView never handed out carry no type tag and are ignored.
        if (view == null || view.getTag(Integer.MIN_VALUE) == null) {
            return;
        }
        int viewType = (Integer) view.getTag(Integer.MIN_VALUE);
        LinkedList<View> views = cache.get(viewType);
        if (views == null) {
            views = new LinkedList<>();
            cache.put(viewType, views);
        }
        // Added at the end and taken from the front, so the oldest released view is reused first.
        views.add(view);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int group = 0; group < models.size(); group++) {
            // Every group counts its header and footer even with no centre rows. For example,
            // centre counts 3 and 0 give (3 + 2) + (0 + 2) = 7 rows.
            count += getCenterItemsCount(group) + 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Every row of a group, header and footer included, returns that group's model.
        return models.get(locate(position)[0]);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when groups before a row change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] location = locate(position);
        View view;
        if (location[1] == TYPE_HEADER) {
            view = getHeaderView(location[0], convertView, parent);
        } else if (location[1] == TYPE_CENTER) {
            view = getCenterItemView(location[0], location[2], convertView, parent);
        } else {
            view = getFooterView(location[0], convertView, parent);
        }
        // Set on every view handed out, replacing any earlier value, so releaseItem can file the
        // view under its current type.
        view.setTag(Integer.MIN_VALUE, location[1]);
        return view;
    }

    /**
     * Maps a row to {group, type, position within the group's centre rows}.
     */
    private int[] locate(int position) {
        for (int group = 0; group < models.size(); group++) {
            int centerCount = getCenterItemsCount(group);
            if (position == 0) {
                return new int[]{group, TYPE_HEADER, 0};
            }
            if (position <= centerCount) {
                return new int[]{group, TYPE_CENTER, position - 1};
            }
            if (position == centerCount + 1) {
                return new int[]{group, TYPE_FOOTER, 0};
            }
            // Each group takes centerCount + 2 rows; subtracting them makes position relative to
            // the next group. For example, with centre counts 2 and 1, row 5 becomes 1 here and is
            // group 1's first centre row.
            position -= centerCount + 2;
        }
        // Only reached for a row at or past getCount(); the message shows the leftover position,
        // not the row asked for.
        throw new IndexOutOfBoundsException("row " + position);
    }
}
