// Stand-in for MPAndroidChart 3.0.0-beta1 (com.github.mikephil.charting), which no registry serves:
// the chart's legend (one colour mark and label per data set).
package com.github.mikephil.charting.components;

/**
 * Empty in this stub, unlike the library's legend, which has position and form settings.
 */
public class Legend extends ComponentBase {
}
