// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: puts a guide's pages
// over the activity one after another, and remembers per label that the guide was shown.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private final FrameLayout content;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        content = (FrameLayout) builder.activity.findViewById(android.R.id.content);
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // A label already stored as shown is never shown again in this stub, which has no way to
        // show it more than once; the library counts shows per label and can be set to always
        // show.
        if (prefs.getBoolean(builder.label, false) || builder.pages.isEmpty()) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        pageIndex = 0;
        showPage(builder.pages.get(0));
    }

    private void showPage(GuidePage page) {
        current = new GuideLayout(builder.activity, page);
        content.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View pageView = current.getPageView();
        if (pageView != null) {
            for (int id : page.getClickToDismissIds()) {
                View close = pageView.findViewById(id);
                if (close != null) {
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(pageView, this);
            }
        }
    }

    /**
     * Closes the current page and shows the next one, if any.
     */
    private void next() {
        content.removeView(current);
        current = null;
        pageIndex++;
        if (pageIndex < builder.pages.size()) {
            showPage(builder.pages.get(pageIndex));
        }
    }
}
