/*
 * Draws an MPAndroidChart highlight marker: a circle image at the highlighted point, a small arrow
 * beside it, and the marker layout with a date and a list of title/value rows. Callers supply rows
 * through addData and set the circle resource, chart width, chart height and density.
 * refreshContent takes the date from the first row and stores the highlight's pixel position. draw
 * uses that stored position rather than the one passed in, flips the arrow and x offset near the
 * chart's right edge, and moves the marker up near the bottom edge.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.dataChart.MarkerViewBean;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sylarix.androidframe.common.util.DensityUtils;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyMarkerView extends MarkerView {

    private TextView mDateTv;
    private ExactlyListView mListView;

    /**
     * Shared with the adapter as its backing list; addData replaces the contents in place so the
     * adapter keeps the same reference.
     */
    private List<MarkerViewBean> mDatas = new ArrayList<>();

    private Context mContext;
    private float mDrawX;
    private float mDrawY;
    private int mXOffSet;
    private int mYOffSet;
    private CommonAdapter<MarkerViewBean> mAdapter = null;

    private int circleDrawableRes;
    private float mDensity;
    private float mChartWidth;
    private float mChartHeight;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        mContext = context;

        mListView = (ExactlyListView) findViewById(R.id.mv_list_view);
        mDateTv = (TextView) findViewById(R.id.tv_date);

        initListView();
    }


    private void initListView() {

        // Each list row binds the value and title of one bean.
        mAdapter = new CommonAdapter<MarkerViewBean>(mContext, R.layout.item_data_chart_marker_view, mDatas) {
            @Override
            protected void convert(ViewHolder viewHolder, MarkerViewBean markerViewBean, int pos) {
                convertItem(viewHolder, markerViewBean, pos);
            }

            protected void convertItem(ViewHolder helper, MarkerViewBean item, int position) {
                helper.setText(R.id.mv_content, item.getValue());
                helper.setText(R.id.mv_title, item.getTitle());
            }
        };

        mListView.setAdapter(mAdapter);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (mDatas != null) {

            // The date label shows the first row's date, whichever entry is highlighted.
            mDateTv.setText(mDatas.get(0).getDate());

            // Stored in chart pixels; draw positions everything from these fields and ignores its
            // posx/posy arguments.
            mDrawX = highlight.getDrawX();
            mDrawY = highlight.getDrawY();
        }

    }

    @Override
    public int getXOffset(float xpos) {
        // Returns the offset chosen during the most recent draw.
        return mXOffSet;
    }

    @Override
    public int getYOffset(float ypos) {
        return mYOffSet;
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {

        //画圆
        Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
                circleDrawableRes));

        // Centres the circle bitmap on the highlighted point by subtracting half its width and
        // height.
        canvas.drawBitmap(bitmap, mDrawX - bitmap.getWidth() / 2, mDrawY - bitmap.getHeight() / 2,
                new Paint());

        //三角形伸缩问题
        if (mDrawX > mChartWidth - this.getWidth() - DensityUtils.dpToPx(mContext, 15f)) {
            // Near the right edge, meaning past the chart width minus the marker width minus 15dp,
            // a right-pointing arrow is drawn 12dp left of the point and the x offset pulls the
            // marker leftward.
            Bitmap directionBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_right_fill));
            canvas.drawBitmap(directionBitmap, mDrawX - DensityUtils.dpToPx(mContext, 12f), mDrawY - directionBitmap.getHeight() / 2,
                    new Paint());
            // Densities of exactly 4 and 3 get their own dp-based offsets; any other value uses
            // the general formula below.
            if (mDensity == 4) {
                mXOffSet = DensityUtils.dpToPx(mContext, -this.getWidth() / 3 - 6.5f);
            } else if (mDensity == 3) {
                mXOffSet = DensityUtils.dpToPx(mContext, -this.getWidth() / 3 - 24f);
            } else {
                // Example: a 300px-wide marker gives an offset of -300 plus 18dp in pixels,
                // placing the marker to the left of the point.
                mXOffSet = -this.getWidth() + DensityUtils.dpToPx(mContext, 18f);
            }
        } else {
            Bitmap directionBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_left_fill));
            // Away from the right edge, a left-pointing arrow sits 7dp right of the point and no
            // extra x offset is used.
            canvas.drawBitmap(directionBitmap, mDrawX + DensityUtils.dpToPx(mContext, 7f), mDrawY - directionBitmap.getHeight() / 2,
                    new Paint());
            mXOffSet = 0;
        }


        // If the marker's height would reach below the chart, its top is placed at drawY minus its
        // height plus 15dp, so it sits above the point; otherwise its top is 15dp above the point.
        // Both cases start 12dp right of the point.
        if (mDrawY > mChartHeight - this.getHeight()) {
            super.draw(canvas, mDrawX + DensityUtils.dpToPx(mContext, 12f),
                    mDrawY - this.getHeight() + DensityUtils.dpToPx(mContext, 15f));
        } else {
            super.draw(canvas, mDrawX + DensityUtils.dpToPx(mContext, 12f),
                    mDrawY - DensityUtils.dpToPx(mContext, 15f));
        }


    }


    /**
     * Replaces all rows and refreshes the list; refreshContent reads the first of these rows for
     * the date.
     */
    public void addData(List<MarkerViewBean> list) {
        mDatas.clear();
        mDatas.addAll(list);

        mAdapter.notifyDataSetChanged();
    }

    public void setCircleDrawable(int circleDrawableRes) {
        this.circleDrawableRes = circleDrawableRes;
    }

    public void setChartWidth(float width) {
        mChartWidth = width;
    }

    public void setChartHeight(float height) {
        mChartHeight = height;
    }

    /**
     * Compared for exactly 3 and 4 in draw.
     */
    public void setDensity(float density) {
        mDensity = density;
    }

}
