package com.sylarix.androidframe.common.collection;

import java.util.List;

/**
 * 集合工具类
 */
public class CollectionUtils {

    /**
     * Removes the first occurrence of the item from the list, if the list holds it.
     */
    public static <T> void remove(List<T> list, T item) {
        // Matches by equals; only the first equal element is removed.
        list.remove(item);
    }
}
