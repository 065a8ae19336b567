package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.Req;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.scope;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: the data charts. Every series has one point per day of the period (the last 7
 * days, this month, or a chosen month), summed from the orders (createdDaysAgo, payment, orderFrom)
 * and customers (registerDaysAgo) of the store, or of the brand or channel, optionally narrowed to
 * one of its stores. The brand and channel forms take PascalCase keys (the app sends its map as it
 * is); the store forms and the store lists take camelCase ones.
 */
class ChartApis {

    private static final String[] SERIES = {"0", "1", "2"}; // total, online, offline

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getBusinessSaleAmount", req -> saleAmount(req, "BusinessId", "businessId"));
        apis.put("getChannelSaleAmount", req -> saleAmount(req, "ChannelId", "channelId"));
        apis.put("getBusinessOrderNum", req -> orderNum(scope(req.need("BusinessId"), "businessId", req.str("FilterStoreId")),
                period(req.need("DateType"), req.str("JsonDate")), req.need("OrderNumType")));
        apis.put("getChannelOrderNum", req -> orderNum(scope(req.need("ChannelId"), "channelId", req.str("FilterStoreId")),
                period(req.need("DateType"), req.str("JsonDate")), req.need("OrderNumType")));
        apis.put("getStoreOrderNum", req -> orderNum(scope(req.need("storeId"), "storeId", ""),
                period(req.need("dateType"), req.str("jsonDate")), req.need("orderNumType")));
        apis.put("getStoreCustomerNum", req -> customerNum(scope(req.need("storeId"), "storeId", ""),
                period(req.need("dateType"), req.str("jsonDate"))));
        apis.put("getBusinessCustomerNum", req -> customerNum(scope(req.need("businessId"), "businessId", req.str("filterStoreId")),
                period(req.need("dateType"), req.str("jsonDate"))));
        apis.put("getChannelCustomerNum", req -> customerNum(scope(req.need("channelId"), "channelId", req.str("filterStoreId")),
                period(req.need("dateType"), req.str("jsonDate"))));
        apis.put("getBusinessStoreList", req -> storeList(req, "businessId"));
        apis.put("getChannelStoreList", req -> storeList(req, "channelId"));
    }

    private static Object saleAmount(Req req, String idKey, String scopeKey) throws Exception {
        List<String> stores = scope(req.need(idKey), scopeKey, req.str("FilterStoreId"));
        List<LocalDate> days = period(req.need("DateType"), req.str("JsonDate"));
        List<String> selected = seriesOf(req.need("SaleAmountType"));
        BigDecimal[][] sums = new BigDecimal[3][days.size()];
        for (BigDecimal[] row : sums) {
            Arrays.fill(row, BigDecimal.ZERO);
        }
        for (JSONObject order : ordersIn(stores)) {
            int day = days.indexOf(LocalDate.now().minusDays(order.getInt("createdDaysAgo")));
            if (day >= 0) {
                BigDecimal payment = new BigDecimal(order.getString("payment"));
                sums[0][day] = sums[0][day].add(payment);
                sums[series(order)][day] = sums[series(order)][day].add(payment);
            }
        }
        String[] lists = {"saleDetailList", "onlineSaleDetailList", "outlineSaleDetailList"};
        String[] totals = {"totalSaleAmount", "totalOnlineSaleAmount", "totalOutlineSaleAmount"};
        JSONObject result = new JSONObject().put("totalDays", String.valueOf(days.size()));
        for (int s = 0; s < 3; s++) {
            BigDecimal total = BigDecimal.ZERO;
            JSONArray list = new JSONArray();
            for (int i = 0; i < days.size(); i++) {
                total = total.add(sums[s][i]);
                if (selected.contains(SERIES[s])) {
                    list.put(point(days.get(i), money(sums[s][i])));
                }
            }
            result.put(totals[s], money(total)).put(lists[s], list);
        }
        return result;
    }

    private static Object orderNum(List<String> stores, List<LocalDate> days, String orderNumType) throws Exception {
        List<String> selected = seriesOf(orderNumType);
        int[][] counts = new int[3][days.size()];
        BigDecimal net = BigDecimal.ZERO;
        for (JSONObject order : ordersIn(stores)) {
            int day = days.indexOf(LocalDate.now().minusDays(order.getInt("createdDaysAgo")));
            if (day >= 0) {
                counts[0][day]++;
                counts[series(order)][day]++;
                // 净销售额：实付款不含运费
                net = net.add(new BigDecimal(order.getString("payment"))).subtract(new BigDecimal(order.optString("transportAmount", "0")));
            }
        }
        String[] lists = {"orderNumList", "onlineOrderNumList", "offlineOrderNumList"};
        String[] totals = {"orderNum", "onlineOrderNum", "outlineOrderNum"};
        JSONObject result = new JSONObject().put("totalDays", String.valueOf(days.size()));
        for (int s = 0; s < 3; s++) {
            int total = 0;
            JSONArray list = new JSONArray();
            for (int i = 0; i < days.size(); i++) {
                total += counts[s][i];
                if (selected.contains(SERIES[s])) {
                    list.put(point(days.get(i), String.valueOf(counts[s][i])));
                }
            }
            result.put(totals[s], String.valueOf(total)).put(lists[s], list);
        }
        int orders = 0;
        for (int count : counts[0]) {
            orders += count;
        }
        return result.put("saleAmount", money(net))
                .put("customerUnitPrice", orders == 0 ? "0.00" : money(net.divide(BigDecimal.valueOf(orders), 2, RoundingMode.HALF_UP)))
                .put("saleAmountTips", "统计当前时间段内的净销售额，金额不包含运费税费")
                .put("customerUnitPriceTips", "统计当前时间段内下单顾客的平均消费金额，即净销售额除以成交总笔数");
    }

    /** Customers so far (up to the end of the period), those added in it, and those added per day. */
    private static Object customerNum(List<String> stores, List<LocalDate> days) throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate end = days.get(days.size() - 1).isAfter(today) ? today : days.get(days.size() - 1);
        int[] added = new int[days.size()];
        int customers = 0;
        int increase = 0;
        JSONArray all = data.getJSONArray("customers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject customer = all.getJSONObject(i);
            if (!stores.contains(customer.optString("storeId"))) {
                continue;
            }
            LocalDate registered = today.minusDays(customer.getInt("registerDaysAgo"));
            if (!registered.isAfter(end)) {
                customers++;
            }
            int day = days.indexOf(registered);
            if (day >= 0) {
                added[day]++;
                increase++;
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < days.size(); i++) {
            list.put(point(days.get(i), String.valueOf(added[i])));
        }
        return new JSONObject().put("customerNum", String.valueOf(customers))
                .put("increaseCustomerNum", String.valueOf(increase)).put("customerNumList", list);
    }

    private static Object storeList(Req req, String key) throws Exception {
        String id = req.need(key);
        if (find(key.equals("businessId") ? "merchants" : "channels", key, id) == null) {
            throw new Fail(key.equals("businessId") ? "品牌不存在" : "渠道不存在");
        }
        int index = req.num("pageIndex", 0);
        int size = req.num("pageSize", 0);
        if (index < 1 || size < 1) {
            throw new Fail("分页参数错误");
        }
        JSONArray stores = where("stores", key, id);
        JSONArray items = new JSONArray();
        for (int i = 0; i < stores.length(); i++) {
            JSONObject store = stores.getJSONObject(i);
            items.put(new JSONObject().put("storeId", store.getString("storeId")).put("storeName", store.getString("storeName")));
        }
        return page(items, index, size, "storeList");
    }

    /**
     * The days of the period, in order: "0" the last 7 days up to today, "1" this month, "2" the
     * month in {"DateInfo":[{"Year":"2024","Month":"3"}]}.
     */
    private static List<LocalDate> period(String dateType, String jsonDate) throws Exception {
        LocalDate today = LocalDate.now();
        List<LocalDate> days = new ArrayList<>();
        YearMonth month;
        if (dateType.equals("0")) {
            for (int i = 6; i >= 0; i--) {
                days.add(today.minusDays(i));
            }
            return days;
        } else if (dateType.equals("1")) {
            month = YearMonth.from(today);
        } else if (dateType.equals("2")) {
            try {
                JSONObject date = new JSONObject(jsonDate).getJSONArray("DateInfo").getJSONObject(0);
                month = YearMonth.of(Integer.parseInt(date.getString("Year").trim()), Integer.parseInt(date.getString("Month").trim()));
            } catch (Exception e) {
                throw new Fail("请选择正确的年月");
            }
        } else {
            throw new Fail("日期类型错误");
        }
        for (int i = 1; i <= month.lengthOfMonth(); i++) {
            days.add(month.atDay(i));
        }
        return days;
    }

    /** The chosen series of a comma list such as "0,2". */
    private static List<String> seriesOf(String types) throws Fail {
        List<String> selected = Arrays.asList(types.split(","));
        for (String type : selected) {
            if (!Arrays.asList(SERIES).contains(type)) {
                throw new Fail("统计类型错误");
            }
        }
        return selected;
    }

    private static List<JSONObject> ordersIn(List<String> stores) throws Exception {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray all = data.getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            if (stores.contains(all.getJSONObject(i).optString("storeId"))) {
                orders.add(all.getJSONObject(i));
            }
        }
        return orders;
    }

    /** 1 for an online order, 2 for an offline one. */
    private static int series(JSONObject order) {
        return "online".equals(order.optString("orderFrom")) ? 1 : 2;
    }

    private static JSONObject point(LocalDate day, String value) throws Exception {
        return new JSONObject().put("time", day.toString()).put("data", value);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
