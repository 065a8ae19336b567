package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.Req;
import static stubserver.StandInServer.daysAgo;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: achievements, all derived from the orders of a store (createdDaysAgo, payment,
 * commission, guiderId, orderFrom, itemList). A guider's or a store's achievement is the sum of its
 * orders' payments; the commission of an order is the achievement amount it earns. dateType 0 is
 * today, 1 this month; detail dates are days "yyyy-MM-dd", both ends included.
 */
class AchievementApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getAchievementList", AchievementApis::ranking);
        apis.put("getAchievementRecords", AchievementApis::records);
        apis.put("getAchievementDetail", req -> detail(customerOrders(req, false)));
        apis.put("getOnlineAchievementDetail", req -> onlineDetail(customerOrders(req, true)));
        apis.put("getLineAchievement", req -> line(req, false));
        apis.put("getOnlineLineAchievement", req -> line(req, true));
    }

    /** The store's guiders ranked by their sales in the period, highest first (rangeId 1..n). */
    private static Object ranking(Req req) throws Exception {
        String storeId = store(req.need("storeId"));
        LocalDate[] range = period(req.num("dateType", -1));
        int index = req.num("pageIndex", 0);
        int size = req.num("pageSize", 0);
        if (index < 1 || size < 1) {
            throw new Fail("分页参数错误");
        }
        JSONArray guiders = where("guiders", "storeId", storeId);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < guiders.length(); i++) {
            JSONObject guider = guiders.getJSONObject(i);
            BigDecimal sales = BigDecimal.ZERO;
            BigDecimal commission = BigDecimal.ZERO;
            for (JSONObject order : orders(storeId, guider.getString("guiderId"), range)) {
                sales = sales.add(new BigDecimal(order.getString("payment")));
                commission = commission.add(new BigDecimal(order.getString("commission")));
            }
            rows.add(new JSONObject().put("guiderId", guider.getString("guiderId")).put("guiderName", guider.getString("guiderName"))
                    .put("guiderLogo", guider.optString("picUrl")).put("guiderSaleMoney", money(sales))
                    .put("guiderCommission", money(commission)));
        }
        rows.sort(Comparator.comparing((JSONObject row) -> new BigDecimal(row.optString("guiderSaleMoney"))).reversed());
        JSONArray ranked = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            ranked.put(rows.get(i).put("rangeId", i + 1));
        }
        return page(ranked, index, size, "achievementList");
    }

    /** The orders of the store, or of one of its guiders, in the period, newest first. */
    private static Object records(Req req) throws Exception {
        String storeId = store(req.need("storeId"));
        String guiderId = req.str("guiderId");
        JSONObject guider = find("guiders", "guiderId", guiderId);
        if (!guiderId.isEmpty() && (guider == null || !storeId.equals(guider.getString("storeId")))) {
            throw new Fail("导购不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : orders(storeId, guiderId.isEmpty() ? null : guiderId, period(req.num("dateType", -1)))) {
            list.put(new JSONObject().put("tid", order.getString("tid")).put("customerName", order.getString("customerName"))
                    .put("orderTime", daysAgo(order.getInt("createdDaysAgo"))).put("guiderName", order.getString("guiderName"))
                    .put("sales", order.getString("payment")).put("commission", new BigDecimal(order.getString("commission")))
                    .put("storeName", find("stores", "storeId", storeId).getString("storeName"))
                    .put("isTabaoOrder", online(order) ? "1" : "0"));
        }
        return new JSONObject().put("total", list.length()).put("recordList", list);
    }

    /** The online or offline orders of a customer at the caller's store in the date range. */
    private static List<JSONObject> customerOrders(Req req, boolean online) throws Exception {
        String customerId = req.need("customerId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders(store(req.need("storeId")), null, range(req))) {
            if (customerId.equals(order.optString("customerId")) && online(order) == online) {
                found.add(order);
            }
        }
        if (found.isEmpty()) {
            throw new Fail("该顾客在此期间没有业绩");
        }
        return found;
    }

    /**
     * One order of the store in the date range (a "line" of the records); type is the period it was
     * listed under (0 today, 1 this month).
     */
    private static Object line(Req req, boolean online) throws Exception {
        String storeId = store(req.need("storeId"));
        String orderId = req.need("orderId");
        if (!req.need("type").equals("0") && !req.need("type").equals("1")) {
            throw new Fail("业绩类型错误");
        }
        for (JSONObject order : orders(storeId, null, range(req))) {
            if (orderId.equals(order.getString("tid")) && online(order) == online) {
                return detail(Collections.singletonList(order));
            }
        }
        throw new Fail("该时间段内没有这笔业绩");
    }

    /** The detail of orders of one customer (AchievementDetailBean keys): sums, the last order's number and time. */
    private static JSONObject detail(List<JSONObject> orders) throws Exception {
        JSONObject last = orders.get(0);
        BigDecimal payment = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        for (JSONObject order : orders) {
            payment = payment.add(new BigDecimal(order.getString("payment")));
            commission = commission.add(new BigDecimal(order.getString("commission")));
            JSONArray lines = order.getJSONArray("itemList");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                items.put(new JSONObject().put("localItemId", line.getString("goodsId")).put("title", line.getString("title"))
                        .put("picPath", line.optString("picPath")).put("productSKU", line.optString("goodsNo"))
                        .put("productPrice", line.getString("price")).put("num", String.valueOf(line.getInt("num")))
                        .put("originalPrice", originalPrice(line)).put("storeId", order.getString("storeId")));
            }
        }
        return new JSONObject().put("storeName", find("stores", "storeId", last.getString("storeId")).getString("storeName"))
                .put("customerId", last.getString("customerId")).put("customerName", last.getString("customerName"))
                .put("tid", last.getString("tid")).put("time", daysAgo(last.getInt("createdDaysAgo")))
                .put("consumpMoney", money(payment)).put("archievementAmount", money(commission))
                .put("archievementType", "0").put("itemList", items);
    }

    /** The detail of online orders (OnlineAchievementDetailBean keys); moneyId names the achievement earned. */
    private static JSONObject onlineDetail(List<JSONObject> orders) throws Exception {
        JSONObject detail = detail(orders);
        JSONArray items = detail.getJSONArray("itemList");
        JSONArray online = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            online.put(new JSONObject().put("num", item.getString("num")).put("picPath", item.getString("picPath"))
                    .put("title", item.getString("title")).put("productSKU", item.getString("productSKU"))
                    .put("productPrice", item.getString("productPrice")).put("originalPricce", item.getString("originalPrice")));
        }
        return new JSONObject().put("archiveMent", detail.getString("archievementAmount"))
                .put("customerName", detail.getString("customerName")).put("customerId", detail.getString("customerId"))
                .put("moneyId", "M" + detail.getString("tid")).put("tid", detail.getString("tid"))
                .put("storeName", detail.getString("storeName")).put("itemList", online);
    }

    /** The list price of an order line's goods, or its own price when the goods are not listed. */
    private static String originalPrice(JSONObject line) throws Exception {
        JSONObject goods = find("goods", "goodsId", line.getString("goodsId"));
        return goods == null ? line.getString("price") : money(BigDecimal.valueOf(goods.getDouble("price")));
    }

    /** The orders of a store (and guider, when not null) made in the range, newest first. */
    private static List<JSONObject> orders(String storeId, String guiderId, LocalDate[] range) throws Exception {
        JSONArray all = where("orders", "storeId", storeId);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject order = all.getJSONObject(i);
            LocalDate day = LocalDate.now().minusDays(order.getInt("createdDaysAgo"));
            if ((guiderId == null || guiderId.equals(order.getString("guiderId"))) && !day.isBefore(range[0]) && !day.isAfter(range[1])) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingInt(order -> order.optInt("createdDaysAgo")));
        return found;
    }

    /** dateType 0: today; 1: this month up to today. */
    private static LocalDate[] period(int dateType) throws Fail {
        LocalDate today = LocalDate.now();
        if (dateType == 0) {
            return new LocalDate[]{today, today};
        } else if (dateType == 1) {
            return new LocalDate[]{today.withDayOfMonth(1), today};
        }
        throw new Fail("日期类型错误");
    }

    private static LocalDate[] range(Req req) throws Fail {
        try {
            LocalDate[] range = {LocalDate.parse(req.need("startDate")), LocalDate.parse(req.need("endDate"))};
            if (range[0].isAfter(range[1])) {
                throw new Fail("开始日期不能晚于结束日期");
            }
            return range;
        } catch (DateTimeParseException e) {
            throw new Fail("日期格式错误");
        }
    }

    private static String store(String storeId) throws Fail {
        if (find("stores", "storeId", storeId) == null) {
            throw new Fail("门店不存在");
        }
        return storeId;
    }

    private static boolean online(JSONObject order) {
        return "online".equals(order.optString("orderFrom"));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
