/*
 * Maps an adapter position to its group name; null means the item gets no reserved space.
 */
package com.sylarix.androidframe.customView.decoration;

public interface GroupNameProvider {
    String getGroupName(int position);
}
