/*
 * Flattens sectioned data into the single row list a ListView asks for. Each section gives one
 * header row followed by its items. getCount, getItem, getItemId, getView and getItemViewType all
 * turn a flat row into a section and position through locate, then call the section-aware abstract
 * methods. Headers and items report different view types, so a recycled convertView only goes back
 * to the same kind of row. Header rows carry no item: getItem gives null and getItemId gives 0 for
 * them.
 */
package com.sylarix.module.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter whose rows come in sections: each section is one header row followed by its items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * View types must stay within 0 to getViewTypeCount() - 1, which is why there are exactly two
     * values and getViewTypeCount returns 2.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds its items plus one header row, so sections of 2 and 0 items give 3
            // + 1 = 4 rows. An empty section still shows its header.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] location = locate(position);
        // A position of -1 marks a header row, which has no item.
        return location[1] < 0 ? null : getItem(location[0], location[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] location = locate(position);
        return location[1] < 0 ? 0 : getItemId(location[0], location[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return getSectionHeaderView(location[0], convertView, parent);
        }
        return getItemView(location[0], location[1], convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Maps a row to {section, position in the section}, the position being -1 for the header.
     */
    private int[] locate(int position) {
        // Subtracts each section's span in order until the row falls inside one. With sections of
        // 2 and 3 items, row 4 passes section 0 (span 3) to leave 1, which is under 4, so the
        // result is section 1, position 0. The walk repeats on every adapter call.
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getCountForSection(section) + 1;
            if (position < count) {
                return new int[]{section, position - 1};
            }
            position -= count;
        }
        // Rows at or past getCount() end here, as does every row when there are no sections.
        throw new IndexOutOfBoundsException("row " + position);
    }
}
