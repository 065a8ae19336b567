/*
 * Lists saved sets of filter conditions, each a JSON string from DbManager, and lets the user
 * rerun, delete or clear them. initData loads the strings into list, which the adapter reads
 * directly. Each row parses its string and shows one line per condition, and a row tap parses the
 * string into a map and opens the result screen. The title toggle flips isEdit, which switches row
 * icons between delete and arrow and shows or hides the clear button. Clearing goes through a
 * confirm dialog that empties both the database and the list.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.DbManager;
import app.elsator.view.RealBaseActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 客户筛选历史记录页面[Activity]
 * */

public class ShopVipScreenHistoryActivity extends RealBaseActivity implements View.OnClickListener{
    private Context mContext;
    /**
     * Holds the raw JSON strings and is replaced as a whole in initData. The adapter reads this
     * field, not a copy, so it follows the replacement.
     */
    private List<String> list = new ArrayList<>();
    private ListView listView;
    private Button cleanButton;   //清空
    private ScreenHistoryAdapter adapter;  //适配器
    private RelativeLayout emptyLayout; //空白页面
    private BaseDialog dialog;
    private TextView rightView;
    /**
     * Read by getView to choose each row's icon and by the icon listener to decide whether a tap
     * deletes.
     */
    private boolean isEdit = false; //是否处于编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState, R.layout.activity_vip_screen_history, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("历史条件");
        rightView = (TextView) findViewById(R.id.title_right_tv);
        rightView.setText("编辑");
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        cleanButton = (Button) findViewById(R.id.history_screen_clean_btn);
        cleanButton.setOnClickListener(this);
        listView = (ListView)findViewById(R.id.screen_history_lv);

        emptyLayout = (RelativeLayout) findViewById(R.id.custom_empty_view);
        ((ImageView)findViewById(R.id.empty_iv)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无历史分析指标");
        //提示窗
        initDialog();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The string has the shape written by the filter screen, so it parses into the map
                // with keys login, notLogin or buy that the result screen expects under
                // "checkMap".
                String json = list.get(position);
                HashMap<String, String> checkMap = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
                Intent intent = new Intent(mContext, ShopVipScreenResultActivity.class);
                intent.putExtra("checkMap", checkMap);
                startActivity(intent, false);
            }
        });
    }

    private void initDialog(){
        dialog = new BaseDialog(ShopVipScreenHistoryActivity.this, R.layout.dialog_common, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_confirm_btn:
                        // Database, in-memory list and adapter are cleared together so the list
                        // matches storage. The edit toggle is hidden because nothing is left to
                        // edit.
                        DbManager.getInstance(mContext).clearShopScreenHistory();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);
                        rightView.setVisibility(View.GONE);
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
        list.clear();
        // The adapter is created on the first non-empty load and only notified on later ones.
        list = DbManager.getInstance(this).getShopScreenHistory();
        if (list.size() != 0) {
            LogUtils.logTaggedWarn("筛选历史", list.toString());
            if(adapter==null){
                adapter = new ScreenHistoryAdapter();
                listView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }else{
            // With no history the empty view shows and the edit toggle is hidden, so the toggle,
            // which calls the adapter, cannot be tapped while no adapter exists.
            emptyLayout.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);
        }
        stopLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_screen_clean_btn: //清除历史
                // Stops a second tap from showing the dialog again while it is open.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:  //编辑
                if(isEdit){
                    isEdit = false;
                    rightView.setText("编辑");
                    cleanButton.setVisibility(View.GONE);
                }else {
                    isEdit = true;
                    rightView.setText("完成");
                    cleanButton.setVisibility(View.VISIBLE);
                }
                // Rebinding every row swaps the icons for the new mode.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    class ScreenHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are addressed only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled one is passed in.
                convertView = LayoutInflater.from(ShopVipScreenHistoryActivity.this).inflate(R.layout.item_analysis_index_history, null);
            }

            ImageView deleteView = (ImageView) ViewHolder.get(convertView, R.id.detele_iv);
            // The position is stored on the icon so the shared click listener knows which entry to
            // delete. It is rewritten on every bind, so it stays correct after deletions shift
            // positions.
            deleteView.setTag(position);
            if(isEdit){
                deleteView.setImageResource(R.drawable.img_delete);
            }else {
                deleteView.setImageResource(R.drawable.ic_arrow);
            }

            deleteView.setOnClickListener(listener);

            LinearLayout layout = (LinearLayout) ViewHolder.get(convertView, R.id.analysis_history_condition_ll);
            // A recycled row still holds the condition views of its previous entry, so they are
            // removed first.
            layout.removeAllViews();

            String json = list.get(position);
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
            // Lines are added in the fixed order purchase, login, not logged in, whatever the JSON
            // order; for example, login 7 and buy 30 give 30天有购买 and then 7天有登录. A string that
            // parses to null yields a row with no lines.
            if(map!=null){
                if(map.containsKey("buy")){
                    TextView conditionView = new TextView(mContext);
                    conditionView.setTextColor(Color.parseColor("#666666"));
                    conditionView.setTextSize(14);
                    conditionView.setPadding(12,4,0,0);
                    conditionView.setText(map.get("buy")+"天有购买");
                    layout.addView(conditionView);
                }
                if(map.containsKey("login")){
                    TextView conditionView = new TextView(mContext);
                    conditionView.setTextColor(Color.parseColor("#666666"));
                    conditionView.setTextSize(14);
                    conditionView.setPadding(12,4,0,0);
                    conditionView.setText(map.get("login")+"天有登录");
                    layout.addView(conditionView);
                }
                if(map.containsKey("notLogin")){
                    TextView conditionView = new TextView(mContext);
                    conditionView.setTextColor(Color.parseColor("#666666"));
                    conditionView.setTextSize(14);
                    conditionView.setPadding(12,4,0,0);
                    conditionView.setText(map.get("notLogin")+"天没有登录");
                    layout.addView(conditionView);
                }
            }
            return convertView;
        }
    }

    /**
     * Shared by every row's icon. Outside edit mode the icon is an arrow and a tap does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isEdit){
                int index = (int)v.getTag();
                String json = list.get(index);
                // The delete is keyed by the JSON string itself. A return of 1 counts as success;
                // any other value leaves the list as it was and shows a toast.
                int flag = DbManager.getInstance(mContext).deleteShopScreenHistory(json);
                if(flag==1){//删除成功
                    // Removing by value drops the first string equal to the deleted one.
                    list.remove(json);
                    // When the last entry goes, the screen switches to the empty state, as it does
                    // after a clear.
                    if(list.size()==0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        rightView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(mContext,"删除异常");
                }
            }
        }
    };
}
