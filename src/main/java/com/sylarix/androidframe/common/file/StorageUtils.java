package com.sylarix.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

/**
 * 存储路径
 */
public class StorageUtils {

    /**
     * The root of the external storage, or "" when it is not mounted.
     */
    public static String getExternalStoragePath(Context context) {
        // Any other state, read-only included, gives ""; the context is not read.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
