/*
 * Negates the util package's emptiness check, so a null collection and one with no elements both
 * give false.
 */
package com.sylarix.androidframe.common.data;

import java.util.Collection;

/**
 * 同 {@link com.sylarix.androidframe.common.util.CollectionUtils}
 */
public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return !com.sylarix.androidframe.common.util.CollectionUtils.isEmpty(collection);
    }
}
