/*
 * Drives the app's and the framework library's custom views, spans, popups and list decorations
 * under Robolectric, the way a screen would use them. Each test builds its widget by hand or
 * inside a plain or launched activity. It then drives the widget with key presses, touch events,
 * measure, layout and draw passes, or clicks, and asserts what the widget shows or reports.
 * Several tests pass an anonymous Canvas subclass that records only drawRoundRect and drawText
 * calls, so the order, positions and colours of drawing can be compared as plain values. The
 * launch, click and waitFor helpers come from AppTestBase.
 */
package app.elsator.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.model.javabean.achievement.OffLinePerformanceBean;
import app.elsator.model.javabean.dataChart.MarkerViewBean;
import app.elsator.view.customView.ChooseDatePopup;
import app.elsator.view.customView.MyMarkerView;
import app.elsator.view.customView.PickerView;
import app.elsator.view.customView.ProductItemView;
import app.elsator.view.customView.U1TextView;
import app.elsator.view.customView.U1cityToggleButton;
import app.elsator.view.settings.AboutActivity;

import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.Gson;
import com.sylarix.androidframe.Component.pictureSaver.AllPopupWindows;
import com.sylarix.androidframe.Component.pictureSaver.HackyViewPager;
import com.sylarix.androidframe.common.DisplayUtils;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.customView.RoundBackgroundSpan;
import com.sylarix.androidframe.customView.SecureKeyboard;
import com.sylarix.androidframe.customView.TextWidthAdjuster;
import com.sylarix.androidframe.customView.decoration.StickyHeaderDecoration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's views, spans and decorations, used as a screen of the app would use them. */
public class ViewPartsTest extends AppTestBase {

    /** A keyboard view that presses its keys as a tap would reach SecureKeyboard. */
    static class Keys extends KeyboardView {
        Keys(Context context) {
            super(context, null);
        }

        /**
         * Searches the keys of the current keyboard for the first one whose label text equals the
         * given label. It then calls the action listener with that key's first code and its full
         * code array, as a tap would. A label that matches nothing fails the test, so a key that
         * is renamed or missing shows up as an error and is never silently skipped.
         */
        void press(String label) {
            for (Keyboard.Key key : getKeyboard().getKeys()) {
                // String.valueOf turns a key with no text label into "null", so icon-only keys are
                // compared without throwing.
                if (label.equals(String.valueOf(key.label))) {
                    // The listener is the one SecureKeyboard installed, so press only works after
                    // the SecureKeyboard has been constructed.
                    getOnKeyboardActionListener().onKey(key.codes[0], key.codes);
                    return;
                }
            }
            throw new AssertionError("no key " + label);
        }
    }

    @Test
    public void secureKeyboardFillsTheSixBoxesFromItsKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        LinearLayout boxes = new LinearLayout(activity);
        Keys keys = new Keys(activity);
        // The view gets R.id.keyboard_view and is put into the content view before the
        // SecureKeyboard is built, because SecureKeyboard is handed only the activity and the box
        // row, not this view.
        keys.setId(R.id.keyboard_view);
        root.addView(boxes);
        root.addView(keys);
        activity.setContentView(root);
        // A one-slot array lets the anonymous listener write the result back, since a captured
        // local must be effectively final.
        String[] entered = new String[1];
        new SecureKeyboard(activity, boxes, new SecureKeyboard.OnInputListener() {
            @Override
            public void onInputComplete(String inputText) {
                entered[0] = inputText;
            }

            @Override
            public void onInputChanged(String inputText) {
            }
        });
        // Constructing SecureKeyboard fills the empty row with 11 child views.
        assertEquals(11, boxes.getChildCount());
        // Trace: "1" and "2" are typed, "删除" removes the "2", "3" is typed, and "ABC" adds no
        // character. The four letters then bring the text to six characters, 1, 3, q, w, e and r,
        // and onInputComplete fires with them.
        for (String key : new String[]{"1", "2", "删除", "3", "ABC", "q", "w", "e", "r"}) {
            keys.press(key);
        }
        assertEquals("13qwer", entered[0]);
    }

    @Test
    public void secureKeyboardWithoutBoxesTakesItsKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Keys keys = new Keys(activity);
        keys.setId(R.id.keyboard_view);
        activity.setContentView(keys);
        // With no box row and no listener, key presses must still be taken without throwing.
        SecureKeyboard keyboard = new SecureKeyboard(activity, null, null);
        for (String key : new String[]{"1", "2", "删除"}) {
            keys.press(key);
        }
        // Text set directly and then cleared leaves an empty string, not null.
        keyboard.setInputText("12");
        keyboard.clearInput();
        assertEquals("", keyboard.getInputText());
    }

    @Test
    public void chooseDatePopupOffersSevenDaysOrTheMonth() {
        AboutActivity host = launch(AboutActivity.class, null);
        View[] chosen = new View[1];
        new ChooseDatePopup(host).show(host.findViewById(R.id.title_tv), v -> chosen[0] = v);
        // The popup is not returned by show, so it is taken from the app context's shadow as the
        // most recently shown popup window.
        PopupWindow popup = shadowOf(App.getContext()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's width follows the minimum width of the img_drop_box drawable.
        assertEquals(host.getResources().getDrawable(R.drawable.img_drop_box).getMinimumWidth(), popup.getWidth());
        click(popup.getContentView().findViewById(R.id.tv_mothdata));
        // The click listener receives the clicked view itself, so its id tells which choice was
        // made.
        assertEquals(R.id.tv_mothdata, chosen[0].getId());
    }

    @Test
    public void productItemViewShowsTheGoodsWithThePlaceholderPicture() throws Exception {
        AboutActivity host = launch(AboutActivity.class, null);
        ProductItemView row = new ProductItemView(host);
        // An empty picPath makes the row fall back to its placeholder picture.
        row.setProductData(new Gson().fromJson("{\"picPath\":\"\",\"title\":\"羊毛围巾\"}",
                OffLinePerformanceBean.OfflineOrderGoodsBean.class));
        assertEquals("羊毛围巾", ((TextView) row.findViewById(R.id.pos_item_title_tv)).getText().toString());
        ImageView picture = (ImageView) row.findViewById(R.id.pos_item_iv);
        // The picture is set asynchronously, so the test polls until a drawable appears instead of
        // asserting at once.
        waitFor(() -> picture.getDrawable() != null);
        // The drawable is compared by the resource it was created from, which proves it is the
        // list_loading_goods placeholder.
        assertEquals(R.drawable.list_loading_goods, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void u1TextViewCutsTextToTheWidthOfItsStyledCount() {
        U1TextView text = new U1TextView(App.getContext(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.repeatCount, "2").build());
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setText("城城城城城");
        assertEquals("城城...", text.getText().toString());
    }

    @Test
    public void u1TextViewWrapsSpannedLinesKeepingEveryCharacter() {
        U1TextView text = new U1TextView(App.getContext());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // room for three characters
        int width = (int) Math.ceil(Layout.getDesiredWidth("城城城", text.getPaint()));
        // The view is measured and laid out at that exact width before the text is set, so the
        // wrapping below works against a known width.
        text.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, width, text.getMeasuredHeight());
        text.setText(new SpannableString("城城城城\n城城城城城\n城城"));
        // Eleven characters go in and the same eleven come out, regrouped into lines of two or
        // three and ended by a trailing newline.
        assertEquals("城城\n城城\n城城\n城城城\n城城\n", text.getText().toString());
        // A null text gives an empty string rather than a null.
        text.setText(null);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void pickerViewSnapsToARowWhenItsDragIsTakenAway() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerView picker = new PickerView(activity);
        picker.setData(new ArrayList<>(Arrays.asList("1月", "2月", "3月", "4月", "5月")));
        activity.setContentView(picker, new ViewGroup.LayoutParams(200, 300));
        // Layout happens on the looper, so the drag only starts once the picker has a real height.
        waitFor(() -> picker.getHeight() > 0);
        String[] chosen = new String[1];
        picker.setOnSelectListener(month -> chosen[0] = month);
        // dragged down a little over one row, then the parent takes the gesture over
        float y = 150 + 2.8f * 300 / 12f + 6;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        // ACTION_CANCEL instead of ACTION_UP means no finger-up handling runs, so the picker must
        // settle on a row by itself.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 10, y, 0));
        // The snap finishes asynchronously, and the test waits for the select listener to fire.
        waitFor(() -> chosen[0] != null);
        assertEquals("2月", chosen[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void markerViewNearTheRightEdgeMovesLeftByItsOwnWidth() {
        Context context = App.getContext();
        MyMarkerView marker = new MyMarkerView(context, R.layout.my_marker_view);
        marker.setDensity(DensityUtils.getDensity(context));
        marker.setCircleDrawable(R.drawable.ic_spot01);
        marker.setChartWidth(600);
        marker.setChartHeight(400);
        marker.addData(Arrays.asList(new MarkerViewBean("2024-03-31", "订单总数", "3")));
        Highlight last = new Highlight(0, 30);
        // A highlight drawn at x = 590 on a 600 px wide chart sits near the right edge.
        last.setDraw(590, 200);
        marker.refreshContent(null, last);
        // laid out with its content, as the chart does before drawing it
        marker.measure(0, 0);
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        // The marker must be wider than 18dp, or the expected offset below would not be negative.
        assertTrue(marker.getWidth() > DensityUtils.dpToPx(context, 18f));
        marker.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)), 590, 200);
        // left by its own width in pixels, less 18dp
        assertEquals(-marker.getWidth() + DensityUtils.dpToPx(context, 18f), marker.getXOffset(590));
    }

    @Test
    public void toggleButtonCentresItsTextAndRightDrawable() {
        U1cityToggleButton toggle = new U1cityToggleButton(App.getContext());
        toggle.setText("筛选");
        GradientDrawable arrow = new GradientDrawable();
        arrow.setSize(20, 20);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set by
        // hand to 20 × 20.
        arrow.setBounds(0, 0, 20, 20);
        toggle.setCompoundDrawables(null, null, arrow, null);
        toggle.layout(0, 0, 200, 50);
        // The padding is only checked after a draw pass, because that is where the button sets it.
        toggle.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        // The body is the text width, plus the 20 px arrow, plus the gap between them.
        float body = toggle.getPaint().measureText("筛选") + 20 + toggle.getCompoundDrawablePadding();
        // The right padding is what is left of the 200 px width after the body, truncated to an
        // int.
        assertEquals((int) (200 - body), toggle.getPaddingRight());
    }

    @Test
    public void roundBackgroundSpanDrawsItsBackgroundThenCentredText() {
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add("bg " + rect.left + ".." + rect.right + " #" + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + " at " + x + " #" + Integer.toHexString(paint.getColor()));
            }
        };
        RoundBackgroundSpan span = new RoundBackgroundSpan(0xffe53935, 0xffffffff, 10, 2);
        TextPaint paint = new TextPaint();
        // getSize gives the span's width in pixels, which then drives both the background
        // rectangle and the text position.
        int width = span.getSize(paint, "保税", 0, 2, null);
        // The span is drawn at x = 5 on a line whose top is 0, baseline is 20 and bottom is 30.
        span.draw(canvas, "保税", 0, 2, 5, 0, 20, 30, paint);
        // The background is drawn first, from x = 5 to 5 + width, in 0xffe53935. The text is drawn
        // second, centred at 5 + width / 2 with integer division, in white. For example, a width
        // of 51 puts the text at 30.0.
        assertEquals(Arrays.asList("bg 5.0.." + (float) (5 + width) + " #ffe53935",
                "保税 at " + (float) (5 + width / 2) + " #ffffffff"), drawn);
    }

    @Test
    public void roundBackgroundSpanOnALaterLineCentresItsLabelInItsOutline() {
        List<Object> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(paint.getStyle());
                drawn.add(rect.centerY());
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // The label's visual centre is the baseline plus half of ascent + descent, since
                // ascent is negative.
                Paint.FontMetricsInt label = paint.getFontMetricsInt();
                drawn.add(paint.getStyle());
                drawn.add(y + (label.ascent + label.descent) / 2f);
            }
        };
        RoundBackgroundSpan span = new RoundBackgroundSpan(0xffe53935, 0xffffffff, 10, 2);
        // With STROKE only the outline is drawn, while the text is still drawn with a FILL paint,
        // as the first assertion checks.
        span.setStyle(Paint.Style.STROKE);
        TextPaint paint = new TextPaint();
        paint.setTextSize(30);
        // getSize runs before draw, as a layout would, even though its width is not used here.
        span.getSize(paint, "保税", 0, 2, null);
        // The line's top is 100, its baseline 130 and its bottom 140, so centring must be measured
        // from the line's own top and not from 0.
        span.draw(canvas, "保税", 0, 2, 5, 100, 130, 140, paint);
        assertEquals(Arrays.asList(Paint.Style.STROKE, Paint.Style.FILL), Arrays.asList(drawn.get(0), drawn.get(2)));
        // The outline's vertical centre and the text's visual centre may differ by at most 1 px.
        assertEquals((float) drawn.get(1), (float) drawn.get(3), 1);
    }

    @Test
    public void textWidthAdjusterKeepsOneCharSquareAndWidensLongerText() {
        TextView badge = new TextView(App.getContext());
        // The adjuster writes into the existing layout params, so the badge needs params before
        // adjustSize is called.
        badge.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        TextWidthAdjuster adjuster = new TextWidthAdjuster(badge, App.getContext());
        int size = DisplayUtils.Density.dp2px(App.getContext(), 16);
        // A single character makes the badge a fixed square 16dp wide with no left padding.
        adjuster.adjustSize("5", 16, 4);
        assertEquals(size, badge.getLayoutParams().width);
        assertEquals(0, badge.getPaddingLeft());
        // Two or more characters switch the width to WRAP_CONTENT, keep the 16dp height and add
        // 4dp of side padding.
        adjuster.adjustSize("12", 16, 4);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, badge.getLayoutParams().width);
        assertEquals(size, badge.getLayoutParams().height);
        assertEquals(DisplayUtils.Density.dp2px(App.getContext(), 4), badge.getPaddingLeft());
    }

    @Test
    public void stickyHeaderDecorationMakesRoomForEachGroupAndDrawsItsName() {
        String[] groups = {"今天", "今天", "昨天", null};
        StickyHeaderDecoration decoration = StickyHeaderDecoration.Builder
                .create(position -> position >= 0 && position < groups.length ? groups[position] : null)
                .setHeaderHeight(50).setDividerHeight(2).build();
        RecyclerView list = new RecyclerView(App.getContext());
        LinearLayoutManager layout = new LinearLayoutManager(App.getContext());
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows are 40 px high, so all four rows fit in the 800 px list and every row gets
                // laid out.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return groups.length;
            }
        });
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        List<Integer> tops = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            tops.add(layout.getTopDecorationHeight(list.getChildAt(i)));
        }
        // The first row of each group gets the 50 px header height. A row that continues its group
        // gets the 2 px divider. A row whose group is null gets no space at all.
        assertEquals(Arrays.asList(50, 2, 50, 0), tops);
        List<String> headers = new ArrayList<>();
        decoration.onDrawOver(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                headers.add(text);
            }
        }, list, new RecyclerView.State());
        // Each group name is drawn once, however many rows the group has, and the null group draws
        // nothing.
        assertEquals(Arrays.asList("今天", "昨天"), headers);
    }

    @Test
    public void hackyViewPagerLeavesGesturesAloneWhileLocked() {
        HackyViewPager pager = new HackyViewPager(App.getContext());
        // The adapter gives the pager two pages so that the unlocked pager takes the down event,
        // and the locked case can be told apart from an empty pager.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertTrue(pager.onTouchEvent(down));
        pager.toggleLock();
        assertTrue(pager.isLocked());
        // While locked, the pager neither consumes nor intercepts the gesture, which leaves it to
        // the views around it.
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));
    }

    @Test
    public void allPopupWindowsCoversTheScreen() {
        AboutActivity host = launch(AboutActivity.class, null);
        View content = new View(host);
        AllPopupWindows popup = new AllPopupWindows(host, content);
        popup.showDown(host.findViewById(R.id.title_tv));
        assertTrue(popup.isShowing());
        assertSame(content, popup.getContentView());
        // The popup is as tall as the display in pixels, not as tall as its content view.
        assertEquals(host.getResources().getDisplayMetrics().heightPixels, popup.getHeight());
    }
}
