/*
 * Checks null before calling isEmpty, so a null collection counts as empty without throwing.
 */
package com.sylarix.androidframe.common.util;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils {

    /**
     * null or no elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
