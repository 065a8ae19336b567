// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: one page of a guide,
// its highlighted views and its layout.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<Highlighted> highlights = new ArrayList<>();
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Cuts the view out of the overlay in the shape, round being the corner radius and padding the
     * margin around the view in dp, with a layout beside it.
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        // round is dropped in this stub; in the library it sets the corner radius of a
        // ROUND_RECTANGLE cut-out.
        highlights.add(new Highlighted(view, shape, padding, relativeGuide, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highlights.add(new Highlighted(view, HighLight.Shape.CIRCLE, 0, null, options));
        return this;
    }

    /**
     * The page's layout; a click on any of the ids closes the guide.
     */
    public GuidePage setLayoutRes(int layoutRes, int... id) {
        this.layoutRes = layoutRes;
        clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public List<Highlighted> getHighlights() {
        return highlights;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }

    /**
     * One highlighted view of a page.
     */
    public static class Highlighted {
        public final View view;
        public final HighLight.Shape shape;
        public final int padding;
        public final RelativeGuide relativeGuide;
        public final HighlightOptions options;

        Highlighted(View view, HighLight.Shape shape, int padding, RelativeGuide relativeGuide, HighlightOptions options) {
            this.view = view;
            this.shape = shape;
            this.padding = padding;
            this.relativeGuide = relativeGuide;
            this.options = options;
        }
    }
}
