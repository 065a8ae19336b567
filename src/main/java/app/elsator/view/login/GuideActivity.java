/*
 * Shows a three-page introductory pager and then hands over to LoginActivity. initView decodes
 * three guide images and scales each to the screen size. It sets them as page backgrounds: the
 * first two pages are bare ImageViews and the third is an inflated layout carrying a button. The
 * page-change listener records the current page and reveals the button on the last page. A touch
 * listener measures fling speed, so a fast left swipe on the last page also opens login; both
 * routes finish this activity.
 */
package app.elsator.view.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.image.BitmapUtils;
import com.sylarix.module.request.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends RealBaseActivity {

	LayoutInflater inflater;
	private List<View> datas = new ArrayList<>();

	private ViewPager viewPager;

	private Button goBtn;

	/**
	 * Index of the selected page, written by onPageSelected and read by the fling check; it starts
	 * at 0, the first page.
	 */
	private int currentPosition;

	/**
	 * When true, the go button only closes the guide without opening login.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
	}

	@Override
	public void initView() {
		inflater = LayoutInflater.from(this);

		setFirstLoading(false);

		viewPager = (ViewPager) findViewById(R.id.view_pager);

		// The last page comes from item_guide so it can hold both the image and the go button; it
		// is inflated without a parent because the adapter attaches it later.
		View thirdView = inflater.inflate(R.layout.item_guide, null);

		ImageView firstImage = new ImageView(this);
		ImageView secondImage = new ImageView(this);
		ImageView thirdImage = (ImageView) thirdView.findViewById(R.id.iv);

		goBtn = (Button) thirdView.findViewById(R.id.btn_go);
		goBtn.setOnClickListener(onClickListener);

		// Each decoded bitmap goes through BitmapUtils.scaleBitmap with the full screen width and
		// height in pixels before being wrapped as a page background.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		Bitmap firstBt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_one);
		Bitmap secondBt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_second);
		Bitmap thirdBt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_three);

		BitmapDrawable firstDrawable = new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(firstBt, screenWidth, screenHeight));
		BitmapDrawable secondDrawable = new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(secondBt, screenWidth, screenHeight));
		BitmapDrawable thrDrawable = new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(thirdBt, screenWidth, screenHeight));

		firstImage.setBackgroundDrawable(firstDrawable);
		secondImage.setBackgroundDrawable(secondDrawable);
		thirdImage.setBackgroundDrawable(thrDrawable);

		// 回收掉
		firstBt.recycle();
		secondBt.recycle();
		thirdBt.recycle();

		// List order is page order; the listeners treat index size() - 1, here 2, as the last
		// page.
		datas.add(firstImage);
		datas.add(secondImage);
		datas.add(thirdView);

		viewPager.setAdapter(new GuidePagerAdapter(datas));
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// The fling listener sits beside the ViewPager's own touch handling rather than replacing
		// it.
		viewPager.setOnTouchListener(flingListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// finish() runs in both branches, so pressing the button always closes the guide.
			if (!isLoading) {
				Intent loginIntent = new Intent(GuideActivity.this, LoginActivity.class);
				startActivity(loginIntent);
			}
			finish();
		}
	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			LogUtils.logTaggedInfo("GuideActivity", "onPageSelected");
			currentPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Fires once scrolling reports the last page, e.g. position 2 of 3 pages. It changes
			// the button only while it is GONE, so repeated scroll callbacks do nothing further.
			if (position == datas.size() - 1 && goBtn.getVisibility() == View.GONE) {
				goBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Fling threshold in pixels per second, compared against the horizontal velocity measured on
	 * ACTION_UP.
	 */
	public static final int SNAP_VELOCITY = 600;

	private View.OnTouchListener flingListener = new View.OnTouchListener() {

		private VelocityTracker velocityTracker = null;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = event.getActionMasked();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// A tracker left from an earlier gesture is cleared rather than reallocated,
					// so old points don't skew the new speed.
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					} else {
						velocityTracker.clear();
					}
					velocityTracker.addMovement(event);
					break;

				case MotionEvent.ACTION_MOVE:
					// Covers a move that arrives after a CANCEL has already released the tracker.
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					}
					// 添加滑动的点
					velocityTracker.addMovement(event);
					// 1秒内滑过的像素多少
					velocityTracker.computeCurrentVelocity(1000);
					break;

				case MotionEvent.ACTION_CANCEL:
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					break;

				case MotionEvent.ACTION_UP:
					// The tracker is recycled before the decision, so every completed gesture
					// releases it.
					if (velocityTracker != null) {
						velocityTracker.computeCurrentVelocity(1000);
						// Negative X velocity means the finger moved left. -800 falls below -600
						// and counts as a left fling, while -400 or +900 triggers nothing.
						int initVelocity = (int) velocityTracker.getXVelocity();

						velocityTracker.recycle();
						velocityTracker = null;
						if (initVelocity > SNAP_VELOCITY) {
							// 向右快速滑动，不处理
						} else if (initVelocity < -SNAP_VELOCITY) {
							// 如果是左滑动并且在最后一页，跳转

							if (currentPosition == datas.size() - 1) {
								// A left fling on the last page opens login and closes the guide,
								// like the go button but without the isLoading check.
								Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}

						}
					}
					break;
				default:
					break;
			}
			// Returning false leaves the event unconsumed so ViewPager still performs its own
			// paging.
			return false;
		}
	};

	/**
	 * Serves the views already built in datas; pages are never created here, only attached and
	 * detached.
	 */
	private class GuidePagerAdapter extends PagerAdapter {

		private List<View> views;

		public GuidePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Adds the stored view at full size and returns that same view as the page key.
			return views.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// The base class returns POSITION_UNCHANGED, so a data-set change keeps every page
			// where it is.
			return super.getItemPosition(object);
		}

		/**
		 * Detaches the page view but keeps it in the list, so revisiting the page re-adds the same
		 * instance.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

}
