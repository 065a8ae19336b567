// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a layout placed beside
// a highlight, on the side given by an android.view.Gravity value (LEFT, RIGHT, TOP or BOTTOM).
package com.app.hubert.guide.model;

public class RelativeGuide {
    private final int layout;
    private final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }
}
