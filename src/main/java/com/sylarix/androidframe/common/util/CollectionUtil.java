/*
 * Forwards the null-or-empty collection check to CollectionUtils in the same package.
 */
package com.sylarix.androidframe.common.util;

import java.util.Collection;

/**
 * 同 {@link CollectionUtils}
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
