/*
 * A TextView with two text-fitting modes. When a repeat count is set, in XML or through
 * setMaxStrLength, an input filter caps the text's pixel width at the width of the example string
 * repeated that many times; setMaxPxLength caps it at a raw pixel width instead. Otherwise
 * automatic line feed is on, and setText breaks each line by measured pixel width, inserting
 * newlines. Text set before the view is measured is stored and shown raw, then onDraw passes it
 * back to setText for formatting.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elsator.R;

public class U1TextView extends TextView {

    /**
     * Newline character, used both to split incoming text and to insert breaks.
     */
    private static final char NEW_LINE = 0x000A;
    private static final boolean MODE_FILTER = true;
    private static final boolean DEBUG = false;
    private static final String DEFAULT_EXAMPLE = "城";
    /**
     * Set on every measure; setText also counts a fixed-width view as measured after the first
     * measure, and clears this after formatting a wrap_content view.
     */
    private boolean isMeasured;
    private boolean isFirstMeasured;
    /**
     * Text held while unmeasured; onDraw passes it back to setText.
     */
    private CharSequence mPendingText;
    private boolean needFormated;
    /*******************************************/
    //xml配置字段
    private int repeatCount;
    /**
     * The unit whose repeated width sets the filter limit; missing or empty values fall back to
     * DEFAULT_EXAMPLE.
     */
    private String exampleStr;
    /**
     * Any positive repeat count turns this off, so the width filter and line feed do not run
     * together.
     */
    private boolean isAutoLineFeed = true;

    public U1TextView(Context context) {
        super(context);
    }

    public U1TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public U1TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.U1TextView);
        // Attributes are read by index 0, 1 and 2, so they depend on the attribute order within
        // that styleable.
        repeatCount = ta.getInteger(0, 0);
        exampleStr = ta.getString(1);
        if (null == exampleStr || exampleStr.equals("")) exampleStr = DEFAULT_EXAMPLE;
        isAutoLineFeed = ta.getBoolean(2, true);
        ta.recycle();
        // With no repeat count the view stays in line-feed mode and gets no filter.
        if (repeatCount > 0) {
            setMaxStrLength(repeatCount, exampleStr);
        }

    }

    public void setMaxStrLength(int repeatCount, String exampleStr) {
        if (null == exampleStr || exampleStr.equals("")) this.exampleStr = DEFAULT_EXAMPLE;
        else this.exampleStr = exampleStr;
        this.repeatCount = repeatCount;
        // Disables line-feed mode; from here on setText passes text straight through, subject only
        // to the filter.
        isAutoLineFeed = false;
        StringBuilder repeatStr = new StringBuilder();
        for (int i = 0; i < this.repeatCount; i++) {
            repeatStr.append(this.exampleStr);
        }
        // The limit is the repeated example's width rounded up, measured with the paint as it is
        // at this call; e.g. five repeats give the width of five example characters.
        int width = (int) Math.ceil(Layout.getDesiredWidth(repeatStr, getPaint()));
        InputFilter[] inputFilters = {new MaxWidthFilter(width)};
        // Replaces any filters already set on the view.
        setFilters(inputFilters);
    }

    public void setMaxPxLength(int maxPixelWidth) {
        InputFilter[] inputFilters = {new MaxWidthFilter(maxPixelWidth)};
        setFilters(inputFilters);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isMeasured = true;
        isFirstMeasured = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While formatting is pending, the base draw is skipped and setText runs instead; it
        // formats the text and sets it, which brings a fresh draw.
        if (!needFormated) {
            super.onDraw(canvas);
        } else {
            // Only non-empty pending text is passed back.
            if (mPendingText != null && !mPendingText.equals("")) {
                setText(mPendingText);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!isAutoLineFeed) {
            super.setText(text, type);
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Counts as measured if onMeasure has run, or once the first measure is done and the
            // layout width is not wrap_content.
            isMeasured = isMeasured || isFirstMeasured && (null != params && params.width != ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!isMeasured) {
                mPendingText = text;
                needFormated = true;
                // Shows the raw text now so something is visible until the formatted version
                // replaces it.
                super.setText(mPendingText, type);
            } else {
                CharSequence formattedText;
                if (text instanceof Spanned) {
                    //spannable字符串

                    SpannableStringBuilder formatedStr = new SpannableStringBuilder();
                    int length = text.length();
                    CharSequence temp = text;
                    int start = 0;
                    int index;
                    while (start < length) {
                        // The Spanned path slices off one line per newline, so each line keeps its
                        // spans.
                        index = TextUtils.indexOf(temp, NEW_LINE);
                        CharSequence line;
                        if (index >= 0) {
                            start = index + 1;
                            line = temp.subSequence(0, index);
                            temp = temp.subSequence(index + 1, temp.length());
                        } else {
                            line = temp;
                            start = length;
                        }
                        // Uses the full view width, padding included, unlike the String path.
                        int maxWidth = getWidth(); //自动换行的宽度
                        int lineWidth = (int) Math.ceil(Layout.getDesiredWidth(line, getPaint()));

                        if (lineWidth <= maxWidth) {
                            formatedStr.append(line);
                            formatedStr.append(NEW_LINE);
                        } else {
                            int len = line.length();
                            int st = 0;
                            // For each position i, measures the text from st up to i plus the
                            // character at i+1; when that reaches maxWidth, the text so far
                            // becomes a line and the next one starts at i.
                            for (int i = 1; i < len - 1; i++) {

                                CharSequence t = line.subSequence(st, i);

                                SpannableStringBuilder tmp = new SpannableStringBuilder(t);
                                tmp.append(line.charAt(i + 1));
                                lineWidth = (int) Math.ceil(Layout.getDesiredWidth(tmp, getPaint()));
                                if (lineWidth >= maxWidth) {
                                    //如果超出宽度，append
                                    formatedStr.append(t);
                                    formatedStr.append(NEW_LINE);
                                    st = i;
                                }
                            }
                            //剩余的字符直接append
                            formatedStr.append(line.subSequence(st, len));
                            formatedStr.append(NEW_LINE);
                        }
                    }

                    formattedText = formatedStr;
                } else {
                    //String字符窜
                    StringBuilder formatedStr = new StringBuilder();
                    // Non-spanned text is cast to String, so other CharSequence types throw here;
                    // null clears the text.
                    String strText = null == text ? "" : (String) text;
                    // String.split drops trailing empty strings, so trailing newlines in the input
                    // are lost.
                    String[] strings = strText.split(String.valueOf(NEW_LINE));
                    // The wrap width here is the measured width minus horizontal padding.
                    int maxWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft(); //自动换行的宽度
                    int length = strings.length;

                    for (int i = 0; i < length; i++) {
                        String s = strings[i];
                        int lineWidth = (int) Math.ceil(Layout.getDesiredWidth(s, getPaint()));
                        if (lineWidth <= maxWidth) {
                            formatedStr.append(s);
                            // A newline is added only between source lines, while the Spanned path
                            // ends every line with one.
                            if (i < length - 1) {
                                formatedStr.append(NEW_LINE);
                            }
                        } else {
                            lineWidth = 0;
                            char[] charArr = s.toCharArray();
                            for (char c : charArr) {
                                // Per-character widths are truncated and summed; e.g. with
                                // maxWidth 100 and 30px characters, three fit (90), and the fourth
                                // (120) starts a new line with the count reset to 30.
                                int charWidth = (int) (Layout.getDesiredWidth(String.valueOf(c), getPaint()));
                                lineWidth += charWidth;
                                if (lineWidth <= maxWidth) {
                                    formatedStr.append(c);
                                } else {
                                    // the character that overflows starts the next line
                                    lineWidth = charWidth;
                                    formatedStr.append(NEW_LINE);
                                    formatedStr.append(c);
                                }
                            }
                            if (i < length - 1) {
                                formatedStr.append(NEW_LINE);
                            }
                        }
                    }
                    formattedText = formatedStr;
                }

                // Formatting is done, so onDraw returns to normal drawing.
                needFormated = false;
                ViewGroup.LayoutParams p = getLayoutParams();
                // A wrap_content width depends on its content, so the next setText waits for a
                // fresh measure.
                if (p.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    isMeasured = false;
                }
                super.setText(formattedText, type);
            }
        }
    }


    /**
     * Input filter that cuts incoming text down to the longest prefix fitting maxPixels, then adds
     * "..." at the start, middle or end according to the view's ellipsize setting.
     */
    private class MaxWidthFilter implements InputFilter {

        private int maxPixels;

        MaxWidthFilter(int maxPixels) {
            this.maxPixels = maxPixels;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int sWidth = (int) Layout.getDesiredWidth(source, getPaint());
            CharSequence displayText = null;
            // Narrower than the limit: returning null tells the framework to accept the source
            // unchanged.
            if (sWidth < maxPixels) {
                return null;
            } else {
                int length = source.length();
                for (int i = 0; i < length; i++) {
                    displayText = source.subSequence(0, i);
                    int temp = (int) Math.ceil(Layout.getDesiredWidth(displayText, getPaint()));

                    // The prefix grows one character at a time, and the first one wider than the
                    // limit ends the scan.
                    if (temp <= maxPixels) {
                        continue;
                    } else {
                        //返回前一个

                        CharSequence subStr = displayText.subSequence(0, i - 1);

                        // subStr drops the last character of the first prefix that overflowed,
                        // leaving i-1 characters; e.g. if 5 characters are too wide, 4 are kept.
                        TextUtils.TruncateAt ellipsize = getEllipsize();

                        // Spanned sources stay spannable, so styles on the kept part survive.
                        if (source instanceof Spanned) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder(subStr);
                            if (ellipsize == TextUtils.TruncateAt.START) {
                                ssb.insert(0, "...");
                            } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                                int pos = ssb.length() / 2;
                                ssb.insert(pos, "...");
                            } else if (ellipsize == TextUtils.TruncateAt.END) {
                                ssb.append("...");
                            }
                            return ssb;
                        } else {
                            StringBuilder stringBuilder = new StringBuilder(subStr);
                            if (ellipsize == TextUtils.TruncateAt.START) {
                                stringBuilder.insert(0, "...");
                            } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                                int pos = stringBuilder.length() / 2;
                                stringBuilder.insert(pos, "...");
                            } else if (ellipsize == TextUtils.TruncateAt.END) {
                                stringBuilder.append("...");
                            }
                            return stringBuilder;
                        }
                    }
                }
            }

            // Reached only if no prefix overflowed; the last prefix checked leaves out the final
            // character of the source.
            return displayText;
        }
    }
}
