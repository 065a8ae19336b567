/*
 * Shows a list of past filter conditions with an edit mode. getHistoryData supplies five fixed
 * sample strings with a total of 5 through executeOnLoadDataSuccess. The title button toggles
 * isEdit, the clean button and the row icons. In edit mode, tapping a row's icon shows a toast
 * with its position, and the clean button opens a confirmation dialog whose two buttons both just
 * close it.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购历史纪录
 */
public class ShopGuiderAnalysisHistoryActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    private List<String> list;
    private Context mContext;
    private BaseDialog dialog;
    private TextView rightView;
    private Button cleanButton;
    /**
     * Decides which icon each row shows and whether tapping that icon does anything.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState, R.layout.activity_guider_analysis_history, R.layout.title_guider_analysis);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MobclickAgent calls in onResume and onPause are paired so the Umeng analytics
        // session for this screen opens and closes with it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("历史条件");
        rightView = (TextView) findViewById(R.id.title_right_tv);
        rightView.setTextColor(Color.WHITE);
        rightView.setText("编辑");
        rightView.setVisibility(View.VISIBLE);
        cleanButton = (Button) findViewById(R.id.guide_index_clean_btn);
        rightView.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        // Rows are separated by 10 px dividers, with none around the header or footer. An empty
        // LinearLayout serves as the footer.
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(10);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
        setFooter(new LinearLayout(this));
        initAdapter();
        // The dialog is built here so it exists before the clean button can be tapped.
        initDialog();
    }

    private void initDialog() {
        dialog = new BaseDialog(this, R.layout.dialog_common, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_confirm_btn:
                        dialog.dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                ((TextView) findViewById(R.id.dialog_message_tv)).setText("确定要清空所有筛选历史吗?");
                findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
                findViewById(R.id.dialog_confirm_btn).setOnClickListener(this);
            }
        };
        dialog.init();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (null == convertView)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_analysis_index_history, null);
        ImageView deleteView = (ImageView) ViewHolderUtil.get(convertView, R.id.detele_iv);
        // The position is stored on every bind because convertView is reused across rows, and the
        // click listener reads it back.
        deleteView.setTag(position);
        // The icon reflects isEdit at bind time. The title button calls notifyDataSetChanged so
        // every visible row is bound again with the new icon.
        if (isEdit) {
            deleteView.setImageResource(R.drawable.img_delete);
        }else{
            deleteView.setImageResource(R.drawable.ic_arrow);
        }
        deleteView.setOnClickListener(listener);
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean flag) {
        getHistoryData(flag);
    }

    private void getHistoryData(final boolean isRefresh) {
        // A new list is made on each load with entries "测试历史数据0" to "测试历史数据4", and it is reported
        // with a total of 5.
        list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add("测试历史数据" + i);
        }
        executeOnLoadDataSuccess(list, 5, isRefresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_index_clean_btn:
                // The isShowing check keeps a repeated tap from showing the dialog a second time.
                if (!dialog.isShowing())
                    dialog.show();
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                if (isEdit) {
                    isEdit = false;
                    rightView.setText("编辑");
                    cleanButton.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    rightView.setText("完成");
                    cleanButton.setVisibility(View.VISIBLE);
                }
                // Rebinds the rows so their icons follow the new isEdit value.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isEdit) {
                // Positions are zero-based, so the third row's icon shows "当前第2项数据".
                int position = (Integer) view.getTag();
                ToastUtil.showToast(mContext, "当前第" + position + "项数据");
            }
        }
    };

}
