// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: called after a
// highlight is cut out of the overlay, to draw over it.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
