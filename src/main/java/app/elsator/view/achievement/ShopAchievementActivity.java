/*
 * Lists the store's achievement records for today or this month, or one guide's records when
 * GuiderId is given. initView reads DateType and GuiderId, works out the date range, and sets up a
 * ListView whose rows come from getRecordView. initData fetches records for the store, guide and
 * date type, parses recordList into PerformanceBean objects and replaces the list. Tapping a row
 * opens AchievementDetailActivity with the same date range and that record's order, goods, type
 * and online flag.
 */
package app.elsator.view.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.PerformanceBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.system.PriceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 门店（或某个导购，GuiderId）今日（DateType 0）或本月（DateType 1）的业绩记录，点击记录查看业绩详情
 */
public class ShopAchievementActivity extends RealBaseActivity {

    /**
     * 1 means this month; 0 and any other value get the today title and a one-day range, but are
     * still sent as-is to the request and as the Type extra.
     */
    private int dateType;
    /**
     * Null when the extra is absent, and passed to the request unchanged.
     */
    private String guiderId;
    private String startDate;
    private String endDate;
    private U1CityAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_achievement, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        dateType = getIntent().getIntExtra("DateType", 0);
        guiderId = getIntent().getStringExtra("GuiderId");
        ((TextView) findViewById(R.id.title_tv)).setText(dateType == 1 ? "月度业绩" : "今日业绩");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        Date today = new Date();
        // Both ends of the range use this date format and are forwarded to the detail screen as
        // strings.
        endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(today);
        // The pattern's literal 01 replaces the day, giving the first of the current month; for
        // today's view the range starts and ends on the same day.
        startDate = dateType == 1 ? new SimpleDateFormat("yyyy-MM-01", Locale.getDefault()).format(today) : endDate;

        emptyView = findViewById(R.id.shop_achievement_empty_tv);
        ListView listView = (ListView) findViewById(R.id.shop_achievement_lv);
        // Rows are built by getRecordView, which reads each item back from this adapter.
        adapter = new U1CityAdapter(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getRecordView(position, convertView);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the PerformanceBean objects added in initData.
                PerformanceBean record = (PerformanceBean) adapter.getItem(position);
                Intent intent = new Intent(ShopAchievementActivity.this, AchievementDetailActivity.class);
                intent.putExtra("StartDate", startDate);
                intent.putExtra("EndDate", endDate);
                intent.putExtra("OrderId", record.getTid());
                intent.putExtra("GoodsId", record.getGoodsId());
                // Sent as text, so the detail screen receives "0" or "1".
                intent.putExtra("Type", String.valueOf(dateType));
                // The record is treated as online only when IsTabaoOrder is exactly "1"; null or
                // any other value means offline.
                intent.putExtra("Online", "1".equals(record.getIsTabaoOrder()));
                startActivity(intent, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getAchievementRecords(AppSession.customer.getStoreId(), guiderId, dateType, new ApiRequest(this, true) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // PerformanceBean's goods (GoodsBean) repeat fields of their BaseBean, which Gson
                // refuses; fastjson fills the beans through their setters.
                JsonHelper<PerformanceBean> helper = new JsonHelper<>();
                helper.setJsonLib(JsonHelper.JSON_LIB_FASTJSON);
                List<PerformanceBean> records = helper.fromJsonList(
                        response.getResultJson().getJSONArray("recordList").toString(), PerformanceBean.class);
                // Clearing first makes each load replace the list instead of adding duplicates.
                adapter.clear();
                adapter.addData(records);
                // The empty view is shown only when the parsed list has no records.
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // Left empty; this request does not react to state changes.
            @Override
            public void onRequestStateChanged(int state) {
            }
        });
    }

    private View getRecordView(int position, View convertView) {
        // A recycled row is reused; a new row is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_shop_achievement, null);
        }
        PerformanceBean record = (PerformanceBean) adapter.getItem(position);
        StringUtils.setText((TextView) ViewHolderUtil.get(convertView, R.id.shop_achievement_customer_tv), record.getCustomerName());
        StringUtils.setText((TextView) ViewHolderUtil.get(convertView, R.id.shop_achievement_time_tv), record.getOrderTime());
        StringUtils.setText((TextView) ViewHolderUtil.get(convertView, R.id.shop_achievement_guider_tv), record.getGuiderName());
        // The "¥" prefix is always added, even when the formatted sales value is blank.
        StringUtils.setText((TextView) ViewHolderUtil.get(convertView, R.id.shop_achievement_sales_tv),
                "¥" + PriceUtils.formatPrice(record.getSales()));
        return convertView;
    }
}
