package com.sylarix.module.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own copy of the rows; subclasses supply getView.
 */
public abstract class U1CityAdapter extends BaseAdapter {

    private List models = new ArrayList();

    public U1CityAdapter() {
    }

    /**
     * The context is ignored; both constructors give the same adapter.
     */
    public U1CityAdapter(Context context) {
    }

    /**
     * Removes every row.
     */
    public void clear() {
        models.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a copy of the given rows; a null list adds nothing.
     */
    public void addData(List data) {
        if (data != null) {
            // The rows are copied in, so later changes to the caller's list do not change the
            // adapter.
            models.addAll(data);
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    public List getData() {
        // Returns the live list, so direct changes need notifyDataSetChanged to show.
        return models;
    }

    public List getModels() {
        return models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when rows before it change.
        return position;
    }
}
