package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.Req;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.sortOrder;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: a store's own analysis. Its guiders ranked by one figure of a period (sales,
 * coupons of their customers, dynamics), its members (optionally only those who logged in, did not
 * log in or bought within some days) and its goods' units sold, visits and favourites, all counted
 * from the guiders, customers, orders, codes, guiderDynamics, goodsVisits and goodsFavors of the data.
 */
class StoreAnalysisApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getGuiderAnalysis", StoreAnalysisApis::guiderAnalysis);
        apis.put("getStoreCustomers", StoreAnalysisApis::customers);
        apis.put("getStoreItemAnalysis", StoreAnalysisApis::itemAnalysis);
    }

    private static JSONObject store(Req req) throws Exception {
        JSONObject store = find("stores", "storeId", req.need("storeId"));
        if (store == null) {
            throw new Fail("门店不存在");
        }
        return store;
    }

    /** Whether the day daysAgo days before today lies in month (1-12) of year. */
    private static boolean inMonth(int daysAgo, int year, int month) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) + 1 == month;
    }

    /** Sorts rows by the number under key, descending unless ascending, ties by idKey. */
    private static JSONArray sorted(List<JSONObject> rows, String key, boolean ascending, String idKey) {
        Collections.sort(rows, (a, b) -> {
            int byFigure = Double.compare(a.optDouble(key), b.optDouble(key)) * (ascending ? 1 : -1);
            return byFigure != 0 ? byFigure : a.optString(idKey).compareTo(b.optString(idKey));
        });
        return new JSONArray(rows);
    }

    /**
     * dateType 0 today, 1 the last seven days, 2 the month dateIndex ("2024年3月", or "3月" of this year);
     * orderType 0 sales, 1 coupons given to the guider's customers, 2 dynamics; orderIndex 1 ranks
     * the highest first, 0 the lowest.
     */
    private static JSONObject guiderAnalysis(Req req) throws Exception {
        String storeId = store(req).getString("storeId");
        IntPredicate period;
        switch (req.num("dateType", -1)) {
            case 0:
                period = d -> d == 0;
                break;
            case 1:
                period = d -> d >= 0 && d < 7;
                break;
            case 2:
                String[] date = req.str("dateIndex").split("年");
                String digits = date[date.length - 1].replaceAll("\\D", "");
                String yearDigits = date.length > 1 ? date[0].replaceAll("\\D", "") : String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                int month = digits.length() > 0 && digits.length() < 3 ? Integer.parseInt(digits) : 0;
                if (month < 1 || month > 12 || yearDigits.length() != 4) {
                    throw new Fail("请选择月份");
                }
                int year = Integer.parseInt(yearDigits);
                period = d -> inMonth(d, year, month);
                break;
            default:
                throw new Fail("时间类型错误");
        }
        int orderType = req.num("orderType", -1);
        if (orderType < 0 || orderType > 2) {
            throw new Fail("排序参数错误");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray guiders = where("guiders", "storeId", storeId);
        for (int i = 0; i < guiders.length(); i++) {
            String guiderId = guiders.getJSONObject(i).getString("guiderId");
            double figure = 0;
            if (orderType == 0) {
                JSONArray orders = where("orders", "guiderId", guiderId);
                for (int o = 0; o < orders.length(); o++) {
                    JSONObject order = orders.getJSONObject(o);
                    if (storeId.equals(order.getString("storeId")) && period.test(order.getInt("createdDaysAgo"))) {
                        figure += order.getDouble("payment");
                    }
                }
            } else if (orderType == 1) {
                JSONArray codes = StandInServer.data.getJSONArray("codes");
                for (int c = 0; c < codes.length(); c++) {
                    JSONObject customer = find("customers", "customerId", codes.getJSONObject(c).optString("customerId"));
                    if (customer != null && guiderId.equals(customer.optString("guiderId"))
                            && period.test(codes.getJSONObject(c).getInt("startDaysAgo"))) {
                        figure++;
                    }
                }
            } else {
                JSONArray dynamics = where("guiderDynamics", "guiderId", guiderId);
                for (int n = 0; n < dynamics.length(); n++) {
                    if (period.test(dynamics.getJSONObject(n).getInt("createdDaysAgo"))) {
                        figure++;
                    }
                }
            }
            rows.add(new JSONObject().put("guiderId", guiderId).put("guiderName", guiders.getJSONObject(i).getString("guiderName"))
                    .put("figure", orderType == 0 ? String.format("%.2f", figure) : String.valueOf((int) figure)));
        }
        return page(sorted(rows, "figure", req.num("orderIndex", 1) == 0, "guiderId"),
                Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)), "guiderList");
    }

    /** The day count of a member condition, 0 when the condition is not set. */
    private static int days(Req req, String key) throws Fail {
        if (req.str(key).isEmpty()) {
            return 0;
        }
        int days = req.num(key, 0);
        if (days <= 0) {
            throw new Fail("请输入大于0的整数");
        }
        return days;
    }

    /** The store's members; "login"/"notLogin"/"buy" keep those who did so within that many days. */
    private static JSONObject customers(Req req) throws Exception {
        String storeId = store(req).getString("storeId");
        int login = days(req, "login");
        int notLogin = days(req, "notLogin");
        int buy = days(req, "buy");
        if (login > 0 && notLogin > 0) {
            throw new Fail("登录条件冲突");
        }
        JSONArray list = new JSONArray();
        JSONArray customers = where("customers", "storeId", storeId);
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            int lastLogin = customer.optInt("lastLoginDaysAgo", Integer.MAX_VALUE);
            JSONArray orders = where("orders", "customerId", customer.getString("customerId"));
            int lastBuy = Integer.MAX_VALUE;
            double total = 0;
            for (int o = 0; o < orders.length(); o++) {
                lastBuy = Math.min(lastBuy, orders.getJSONObject(o).getInt("createdDaysAgo"));
                total += orders.getJSONObject(o).getDouble("payment");
            }
            if (login > 0 && lastLogin >= login || notLogin > 0 && lastLogin < notLogin || buy > 0 && lastBuy >= buy) {
                continue;
            }
            JSONObject guider = find("guiders", "guiderId", customer.optString("guiderId"));
            list.put(new JSONObject().put("customerId", customer.getInt("customerId"))
                    .put("customerName", customer.getString("customerName")).put("mobile", customer.getString("mobile"))
                    .put("picUrl", customer.optString("logo")).put("currentVIPLevel", customer.getInt("currentVIPLevel"))
                    .put("consumetotal", total).put("totalOrderCount", orders.length())
                    .put("guiderName", guider == null ? "" : guider.getString("guiderName")));
        }
        return page(list, Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)), "customerList");
    }

    /** The entries of an event list for one goods and store in the period. */
    private static int events(String list, String goodsId, String storeId, IntPredicate period) throws Exception {
        int count = 0;
        JSONArray all = where(list, "goodsId", goodsId);
        for (int i = 0; i < all.length(); i++) {
            if (storeId.equals(all.getJSONObject(i).getString("storeId")) && period.test(all.getJSONObject(i).getInt("createdDaysAgo"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The goods the store carries: dateType "1" the last 30 days, "2" the month of jsonDate;
     * jsonOrderType's OrderType 0 units sold, 1 visits, 2 favourites, OrderTypeIndex 0 descending.
     */
    private static JSONObject itemAnalysis(Req req) throws Exception {
        JSONObject store = store(req);
        String storeId = store.getString("storeId");
        IntPredicate period;
        if ("1".equals(req.str("dateType"))) {
            period = d -> d >= 0 && d < 30;
        } else if ("2".equals(req.str("dateType"))) {
            int[] yearMonth = new int[2];
            try {
                JSONObject date = new JSONObject(req.need("jsonDate")).getJSONArray("DateInfo").getJSONObject(0);
                yearMonth[0] = Integer.parseInt(date.getString("Year"));
                yearMonth[1] = Integer.parseInt(date.getString("Month"));
            } catch (Exception e) {
                throw new Fail("请选择月份");
            }
            period = d -> inMonth(d, yearMonth[0], yearMonth[1]);
        } else {
            throw new Fail("时间类型错误");
        }
        int[] sort = sortOrder(req);
        int orderType = sort[0];
        int orderTypeIndex = sort[1];
        List<JSONObject> rows = new ArrayList<>();
        JSONArray goods = where("goods", "businessId", store.getString("businessId"));
        JSONArray orders = where("orders", "storeId", storeId);
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            String goodsId = item.getString("goodsId");
            if (!item.getJSONArray("storeIds").toString().contains("\"" + storeId + "\"")) {
                continue;
            }
            int sold = 0;
            for (int o = 0; o < orders.length(); o++) {
                JSONArray items = orders.getJSONObject(o).getJSONArray("itemList");
                for (int n = 0; period.test(orders.getJSONObject(o).getInt("createdDaysAgo")) && n < items.length(); n++) {
                    if (goodsId.equals(items.getJSONObject(n).getString("goodsId"))) {
                        sold += items.getJSONObject(n).getInt("num");
                    }
                }
            }
            rows.add(new JSONObject().put("localItemId", goodsId).put("content", item.getString("title"))
                    .put("picUrl", item.getString("picPath")).put("price", item.getDouble("price"))
                    .put("isPreSale", item.getInt("isPreSale")).put("totalOrderCount", sold)
                    .put("totalVisitorCount", events("goodsVisits", goodsId, storeId, period))
                    .put("totalFavorCount", events("goodsFavors", goodsId, storeId, period)));
        }
        String key = orderType == 0 ? "totalOrderCount" : orderType == 1 ? "totalVisitorCount" : "totalFavorCount";
        return page(sorted(rows, key, orderTypeIndex == 1, "localItemId"),
                Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)), "itemList");
    }
}
