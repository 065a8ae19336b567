package com.sylarix.androidframe.common;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的 ViewHolder：子 View 按 id 缓存在行 View 的 tag 中
 */
public class ViewHolderUtil {

    /**
     * Finds the child with the id once per row view and keeps it in a SparseArray held as the row
     * view's tag, so a recycled row is not searched again.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row view's tag holds the cache. Any other tag set on the row makes this cast throw
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id the row lacks is stored as null and searched for again on every call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        // Unchecked: a T that does not match the view fails with ClassCastException where the
        // caller assigns it.
        return (T) childView;
    }

    public static <T extends View> T findView(View convertView, int id) {
        return get(convertView, id);
    }

    public static <T extends View> T getView(View convertView, int id) {
        return get(convertView, id);
    }
}
