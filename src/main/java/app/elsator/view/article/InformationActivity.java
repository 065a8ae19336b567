/*
 * Shows the store's articles through InformationPresenter: onDataPrepare records the refresh flag
 * and asks the presenter to load, and the presenter answers through the InformationView methods.
 * showArticles hands the page to the base list with that recorded flag, and
 * showProgressIndicator(1) calls stopLoading. The presenter is attached in initView and detached
 * in onDestroy.
 */
package app.elsator.view.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.article.presenter.InformationPresenter;
import app.elsator.model.javabean.article.InformationBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 资讯: the store's articles, a page at a time, loaded through InformationPresenter.
 */
public class InformationActivity extends BaseAbsActivity<PullToRefreshListView> implements InformationView, View.OnClickListener {

    private InformationPresenter presenter;
    /**
     * The refresh flag of the latest request, kept because showArticles receives only the list and
     * the total.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sys_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("资讯");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无资讯");
        // The presenter is built with this activity and attached to it as its view before
        // initAdapter.
        presenter = new InformationPresenter(this);
        presenter.attachView(this);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean isRefresh) {
        // Must be stored before loadArticles, since showArticles reads it when the result arrives.
        this.isRefresh = isRefresh;
        presenter.loadArticles(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_information, null);
        }
        InformationBean item = (InformationBean) adapter.getItem(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.information_title_tv)).setText(item.getTitle());
        ((TextView) ViewHolderUtil.get(convertView, R.id.information_summary_tv)).setText(item.getSummary());
        ((TextView) ViewHolderUtil.get(convertView, R.id.information_created_tv)).setText(item.getCreated());
        TextView activeTv = ViewHolderUtil.get(convertView, R.id.information_active_time_tv);
        // Each optional line is hidden when empty and shown again otherwise, because a recycled
        // row may hold an earlier item's state.
        if (StringUtils.isEmpty(item.getActiveStartTime())) {
            activeTv.setVisibility(View.GONE);
        } else {
            activeTv.setVisibility(View.VISIBLE);
            activeTv.setText("活动时间：" + item.getActiveStartTime() + " 至 " + item.getActiveEndTime());
        }
        TextView storesTv = ViewHolderUtil.get(convertView, R.id.information_stores_tv);
        if (StringUtils.isEmpty(item.getStoreNameList())) {
            storesTv.setVisibility(View.GONE);
        } else {
            storesTv.setVisibility(View.VISIBLE);
            storesTv.setText("适用门店：" + item.getStoreNameList());
        }
        ImageView picIv = ViewHolderUtil.get(convertView, R.id.information_pic_iv);
        if (StringUtils.isEmpty(item.getPicUrl())) {
            picIv.setVisibility(View.GONE);
        } else {
            // The picture is as wide as the screen and picAspectRatio times less high.
            double ratio = 0;
            // A missing or unreadable ratio leaves 0, and a ratio of 0 or less falls back to half
            // the screen width: with a width of 1080, ratio "1.5" gives 720 and "abc" gives 540.
            try {
                ratio = Double.parseDouble(item.getPicAspectRatio());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            picIv.getLayoutParams().height = ratio > 0 ? (int) (width / ratio) : width / 2;
            picIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getPicUrl(), picIv);
        }
        return convertView;
    }

    @Override
    public void showProgressIndicator(int state) {
        // State 0, sent before a page is requested, changes nothing here; only 1 calls
        // stopLoading.
        if (state == 1) {
            stopLoading();
        }
    }

    @Override
    public void showArticles(List<InformationBean> list, int total) {
        executeOnLoadDataSuccess(list, total, isRefresh);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        if (v.getId() == R.id.back_iv) {
            finishAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with attachView in initView.
        presenter.detachView();
    }
}
