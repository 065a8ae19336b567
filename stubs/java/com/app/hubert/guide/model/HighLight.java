// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: the shape a highlight
// is cut out in.
package com.app.hubert.guide.model;

public interface HighLight {

    enum Shape {
        /**
         * Only CIRCLE here; the library also has RECTANGLE, OVAL and ROUND_RECTANGLE.
         */
        CIRCLE
    }
}
