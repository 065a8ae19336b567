package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.Req;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.sortOrder;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: the brand's and channel's analysis (goods, customers' buy times, stores) and
 * the brand's goods management. Every figure is counted from the stores, customers, orders, goods
 * visits and favourites of the data, for the caller's brand or channel and the chosen period.
 */
class AgencyAnalysisApis {

    /** Buy-times buckets of the customer analysis: 0, 1, 2 and 3 or more orders in the period. */
    private static final String[] BUY_TIMES_COLORS = {"#9B9B9B", "#23B4F3", "#F5A623", "#F24B4B"};

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getBusinessItemAnalysis", req -> itemAnalysis(req, businessStores(req.need("businessId"))));
        apis.put("getChannelItemAnalysis", req -> itemAnalysis(req, channelStores(req.need("channelId"))));
        apis.put("getAgentCustomers", req -> {
            JSONArray stores = loginStores(req);
            JSONArray list = new JSONArray();
            for (int i = 0; i < stores.length(); i++) {
                JSONObject store = stores.getJSONObject(i);
                list.put(new JSONObject().put("storeId", store.getString("storeId")).put("storeName", store.getString("storeName")));
            }
            return list;
        });
        apis.put("getChannelBuyTimes", AgencyAnalysisApis::buyTimes);
        apis.put("getBusinessStoreAnalysis", req -> storeAnalysis(req, businessStores(req.need("businessId"))));
        apis.put("getChannelStoreAnalysis", req -> storeAnalysis(req, channelStores(req.need("channelId"))));
        apis.put("getBusinessProductTypes", req -> {
            businessStores(req.need("businessId"));
            JSONArray types = where("goodsTypes", "businessId", req.need("businessId"));
            return new JSONObject().put("total", types.length()).put("oneTypes", types);
        });
        apis.put("getBusinessGoodsList", AgencyAnalysisApis::goodsList);
    }

    // ---- scope: the stores of a brand or channel ----

    private static JSONArray businessStores(String businessId) throws Exception {
        if (find("merchants", "businessId", businessId) == null) {
            throw new Fail("品牌不存在");
        }
        return where("stores", "businessId", businessId);
    }

    private static JSONArray channelStores(String channelId) throws Exception {
        if (find("channels", "channelId", channelId) == null) {
            throw new Fail("渠道不存在");
        }
        return where("stores", "channelId", channelId);
    }

    /** The stores of the logged-in brand (role 1) or channel (role 2). */
    private static JSONArray loginStores(Req req) throws Exception {
        switch (req.num("loginRole", -1)) {
            case 1:
                return businessStores(req.need("businessId"));
            case 2:
                return channelStores(req.need("channelId"));
            default:
                throw new Fail("仅品牌和渠道可查看");
        }
    }

    private static String businessOf(Req req) throws Exception {
        if (!req.str("businessId").isEmpty()) {
            return req.str("businessId");
        }
        JSONObject channel = find("channels", "channelId", req.str("channelId"));
        return channel == null ? "" : channel.getString("businessId");
    }

    private static boolean contains(JSONArray stores, String storeId) throws Exception {
        for (int i = 0; i < stores.length(); i++) {
            if (stores.getJSONObject(i).getString("storeId").equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    // ---- period: "1" the last 30 days, "2" the month of jsonDate ----

    private static class Period {
        int year;
        int month;// 0 = the last 30 days

        /** Whether a day that lies daysAgo days before today falls in the period. */
        boolean contains(int daysAgo) {
            if (month == 0) {
                return daysAgo >= 0 && daysAgo < 30;
            }
            Calendar day = dayOf(daysAgo);
            return day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) + 1 == month;
        }

        /** Whether that day is not after the period's end. */
        boolean reached(int daysAgo) {
            if (month == 0) {
                return daysAgo >= 0;
            }
            Calendar day = dayOf(daysAgo);
            return day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) + 1 <= year * 12 + month;
        }

        String label() {
            return month == 0 ? "最近30天" : year + "年" + month + "月";
        }
    }

    private static Calendar dayOf(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return day;
    }

    private static Period period(Req req) throws Exception {
        Period period = new Period();
        String dateType = req.need("dateType");
        if ("1".equals(dateType)) {
            return period;
        }
        if (!"2".equals(dateType)) {
            throw new Fail("时间类型错误");
        }
        try {
            JSONObject date = new JSONObject(req.need("jsonDate")).getJSONArray("DateInfo").getJSONObject(0);
            period.year = Integer.parseInt(date.getString("Year"));
            period.month = Integer.parseInt(date.getString("Month"));
        } catch (Exception e) {
            throw new Fail("请选择月份");
        }
        if (period.month < 1 || period.month > 12) {
            throw new Fail("请选择月份");
        }
        return period;
    }

    /** The orders of these stores placed in the period. */
    private static List<JSONObject> orders(JSONArray stores, Period period) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            JSONObject order = all.getJSONObject(i);
            if (contains(stores, order.getString("storeId")) && period.contains(order.getInt("createdDaysAgo"))) {
                list.add(order);
            }
        }
        return list;
    }

    /** The entries of a goods event list (visits, favourites) for one goods, these stores and the period. */
    private static int events(String list, String goodsId, JSONArray stores, Period period) throws Exception {
        int count = 0;
        JSONArray all = where(list, "goodsId", goodsId);
        for (int i = 0; i < all.length(); i++) {
            JSONObject event = all.getJSONObject(i);
            if (contains(stores, event.getString("storeId")) && period.contains(event.getInt("createdDaysAgo"))) {
                count++;
            }
        }
        return count;
    }

    private static int unitsSold(String goodsId, List<JSONObject> orders) throws Exception {
        int units = 0;
        for (JSONObject order : orders) {
            JSONArray items = order.getJSONArray("itemList");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("goodsId").equals(goodsId)) {
                    units += items.getJSONObject(i).getInt("num");
                }
            }
        }
        return units;
    }

    // ---- goods analysis ----

    private static JSONObject itemAnalysis(Req req, JSONArray stores) throws Exception {
        Period period = period(req);
        int[] sort = sortOrder(req);
        int orderType = sort[0];
        int orderTypeIndex = sort[1];
        List<JSONObject> orders = orders(stores, period);
        JSONArray goods = where("goods", "businessId", businessOf(req));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            String goodsId = item.getString("goodsId");
            rows.add(new JSONObject().put("localItemId", goodsId).put("title", item.getString("title"))
                    .put("picUrl", item.getString("picPath")).put("price", String.format("%.2f", item.getDouble("price")))
                    .put("isPreSale", String.valueOf(item.getInt("isPreSale"))).put("itemTradeType", item.getInt("tradeType"))
                    .put("totalOrderCount", unitsSold(goodsId, orders))
                    .put("totalVisitorCount", events("goodsVisits", goodsId, stores, period))
                    .put("totalFavorCount", events("goodsFavors", goodsId, stores, period)));
        }
        final String key = orderType == 0 ? "totalOrderCount" : orderType == 1 ? "totalVisitorCount" : "totalFavorCount";
        final int direction = orderTypeIndex == 1 ? 1 : -1;// 0 descending, 1 ascending
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byFigure = Integer.compare(a.optInt(key), b.optInt(key)) * direction;
                return byFigure != 0 ? byFigure : a.optString("localItemId").compareTo(b.optString("localItemId"));
            }
        });
        return page(new JSONArray(rows), Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)), "itemList");
    }

    // ---- customers' buy times ----

    private static JSONObject buyTimes(Req req) throws Exception {
        JSONArray stores = loginStores(req);
        Period period = period(req);
        String filterStoreId = req.str("filterStoreId");
        if (!filterStoreId.isEmpty() && !"0".equals(filterStoreId)) {
            if (!contains(stores, filterStoreId)) {
                throw new Fail("门店不存在");
            }
            stores = where("stores", "storeId", filterStoreId);
        }
        List<JSONObject> orders = orders(stores, period);
        int[] buckets = new int[BUY_TIMES_COLORS.length];
        int total = 0;
        JSONArray customers = data.getJSONArray("customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            if (!contains(stores, customer.getString("storeId")) || !period.reached(customer.getInt("registerDaysAgo"))) {
                continue;
            }
            int times = 0;
            for (JSONObject order : orders) {
                if (order.getString("customerId").equals(customer.getString("customerId"))) {
                    times++;
                }
            }
            buckets[Math.min(times, buckets.length - 1)]++;
            total++;
        }
        JSONArray list = new JSONArray();
        for (int times = 0; times < buckets.length; times++) {
            String title = times == buckets.length - 1 ? "购买" + times + "次及以上" : "购买" + times + "次";
            String percent = String.format("%.2f%%", total == 0 ? 0.0 : buckets[times] * 100.0 / total);
            list.put(new JSONObject().put("title", title).put("times", String.valueOf(times))
                    .put("customerNum", String.valueOf(buckets[times])).put("color", BUY_TIMES_COLORS[times])
                    .put("percent", percent).put("percentTitle", title + " " + percent)
                    .put("customerNumTitle", buckets[times] + "人,占比" + percent));
        }
        return new JSONObject().put("storeId", filterStoreId.isEmpty() ? "0" : filterStoreId)
                .put("totalCustomerNum", String.valueOf(total))
                .put("totalCustomerNumTitle", period.label() + "顾客总数：" + total + "人")
                .put("customerBuyTimesAnalysisList", list);
    }

    // ---- store analysis ----

    private static JSONObject storeAnalysis(Req req, JSONArray stores) throws Exception {
        Period period = period(req);
        List<JSONObject> orders = orders(stores, period);
        JSONArray list = new JSONArray();
        for (int i = 0; i < stores.length(); i++) {
            JSONObject store = stores.getJSONObject(i);
            String storeId = store.getString("storeId");
            double sales = 0;
            int orderNum = 0;
            for (JSONObject order : orders) {
                if (order.getString("storeId").equals(storeId)) {
                    sales += Double.parseDouble(order.getString("payment"));
                    orderNum++;
                }
            }
            int newCustomers = 0;
            JSONArray customers = where("customers", "storeId", storeId);
            for (int c = 0; c < customers.length(); c++) {
                if (period.contains(customers.getJSONObject(c).getInt("registerDaysAgo"))) {
                    newCustomers++;
                }
            }
            double target = store.optDouble("saleTarget", 0);
            double rate = target > 0 ? sales * 100 / target : 0;
            list.put(new JSONObject().put("storeId", storeId).put("storeName", store.getString("storeName"))
                    .put("saleAmount", String.format("￥ %.2f", sales)).put("orderNum", String.valueOf(orderNum))
                    .put("increaseCustomerNum", String.valueOf(newCustomers))
                    .put("archievementAmount", String.format("达成金额：￥ %.2f 达成率%.2f%%", sales, rate)));
        }
        return new JSONObject().put("total", list.length()).put("storeList", list);
    }

    // ---- goods management ----

    private static JSONObject goodsList(Req req) throws Exception {
        String businessId = req.need("businessId");
        JSONArray stores = businessStores(businessId);
        String typeId = req.str("typeId");
        boolean all = typeId.isEmpty() || "0".equals(typeId);
        if (!all && find("goodsTypes", "typeId", typeId) == null) {
            throw new Fail("分类不存在");
        }
        Period always = new Period() {
            @Override
            boolean contains(int daysAgo) {
                return true;
            }
        };
        List<JSONObject> orders = orders(stores, always);
        JSONArray goods = where("goods", "businessId", businessId);
        JSONArray list = new JSONArray();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            if (!all && !typeId.equals(item.optString("typeId"))) {
                continue;
            }
            String goodsId = item.getString("goodsId");
            list.put(new JSONObject().put("localItemId", goodsId).put("title", item.getString("title"))
                    .put("picUrl", item.getString("picPath")).put("price", String.format("%.2f", item.getDouble("price")))
                    .put("promotionPrice", item.optString("promotionPrice", "0"))
                    .put("totalOrderCount", String.valueOf(unitsSold(goodsId, orders)))
                    .put("storeCount", String.valueOf(item.optJSONArray("storeIds") == null ? 0 : item.getJSONArray("storeIds").length()))
                    .put("isPreSale", String.valueOf(item.getInt("isPreSale")))
                    .put("itemTradeType", String.valueOf(item.getInt("tradeType")))
                    .put("itemStatus", String.valueOf(item.optInt("itemStatus", 1))));
        }
        return new JSONObject().put("total", list.length()).put("itemList", list);
    }
}
