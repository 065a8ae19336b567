package com.sylarix.androidframe.Component.wheelview;

import android.content.Context;

/**
 * WheelView items from an array, each shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Index must be 0 to count - 1. A null item shows as empty text.
     */
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
