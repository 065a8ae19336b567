/*
 * Delegates to ViewHolderUtil.get, which caches a row's child views in the row's tag.
 */
package com.sylarix.androidframe.common;

import android.view.View;

/**
 * 同 {@link ViewHolderUtil}
 */
public class ViewHolder {

    public static View get(View convertView, int id) {
        return ViewHolderUtil.get(convertView, id);
    }
}
