package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.Req;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.dated;
import static stubserver.StandInServer.daysAgo;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.scope;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: the order lists of a store, brand or channel, an order's detail, the logistics
 * of its parcels, the orders of a period and the offline orders. Orders are the data's "orders";
 * an order's parcels are its "packages" (each with its goods and trace), offline orders are those
 * with orderFrom "offline".
 */
class OrderApis {

    private static final String[][] STATUS = {{"1", "待付款"}, {"2", "待发货"}, {"3", "已发货"}, {"4", "交易成功"}};

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getStoreOrderList", req -> orderList(req, scope(req.need("storeId"), "storeId", "")));
        apis.put("getBusinessOrderList", req -> orderList(req, scope(req.need("businessId"), "businessId", "")));
        apis.put("getChannelOrderList", req -> orderList(req, scope(req.need("channelId"), "channelId", "")));
        apis.put("getStoreOrderDetail", req -> orderJson(order(req.need("orderId"), scope(req.need("storeId"), "storeId", ""))));
        apis.put("getBusinessOrderDetail",
                req -> orderJson(order(req.need("orderId"), scope(req.need("businessId"), "businessId", ""))));
        apis.put("getChannelOrderDetail",
                req -> orderJson(order(req.need("orderId"), scope(req.need("channelId"), "channelId", ""))));
        apis.put("getExpressInfo", OrderApis::expressInfo);
        apis.put("getPeriodOrderList", OrderApis::periodOrderList);
        apis.put("getOffLineOrderList", req -> {
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject order : ordersIn(loginScope(req, ""))) {
                if ("offline".equals(order.optString("orderFrom"))) {
                    records.add(offLineJson(order));
                }
            }
            return page(new JSONArray(records), Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)),
                    "recordList");
        });
        apis.put("getOffLineOrderDetail", req -> {
            JSONObject order = order(req.need("recordId"), loginScope(req, ""));
            if (!"offline".equals(order.optString("orderFrom"))) {
                throw new Fail("线下订单不存在");
            }
            return offLineJson(order);
        });
    }

    /** One page of the online orders of these stores; dataType 0 all, 8 group-buy, 9 store orders. */
    private static Object orderList(Req req, List<String> stores) throws Exception {
        String dataType = req.need("dataType");
        if (!dataType.equals("0") && !dataType.equals("8") && !dataType.equals("9")) {
            throw new Fail("订单类型错误");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : ordersIn(stores)) {
            if ("online".equals(order.optString("orderFrom"))
                    && (dataType.equals("0") || dataType.equals(order.optString("orderType")))) {
                rows.add(orderJson(order));
            }
        }
        return page(new JSONArray(rows), Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)), "orderList");
    }

    /** The orders of a period ("0" last 7 days, "1" this month, "2" year/month) of the caller's stores. */
    private static Object periodOrderList(Req req) throws Exception {
        List<String> stores = loginScope(req, req.str("filterStoreId"));
        String dateType = req.need("dateType");
        LocalDate today = LocalDate.now();
        YearMonth month = null;
        if (dateType.equals("1")) {
            month = YearMonth.from(today);
        } else if (dateType.equals("2")) {
            try {
                month = YearMonth.of(Integer.parseInt(req.need("year").trim()), Integer.parseInt(req.need("month").trim()));
            } catch (NumberFormatException e) {
                throw new Fail("请选择正确的年月");
            }
        } else if (!dateType.equals("0")) {
            throw new Fail("日期类型错误");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : ordersIn(stores)) {
            int days = order.getInt("createdDaysAgo");
            LocalDate day = today.minusDays(days);
            if (month == null ? days <= 6 : YearMonth.from(day).equals(month)) {
                rows.add(orderJson(order));
            }
        }
        return page(new JSONArray(rows), Math.max(1, req.num("pageIndex", 1)), Math.max(1, req.num("pageSize", 20)), "orderList");
    }

    /** The goods and trace of one parcel: packageId "" is the order's only parcel. */
    private static Object expressInfo(Req req) throws Exception {
        String storeId = req.str("storeId");
        JSONObject order = order(req.need("orderId"), null);
        if (!storeId.isEmpty() && !storeId.equals(order.getString("storeId"))) {
            throw new Fail("订单不存在");
        }
        JSONArray packages = order.optJSONArray("packages");
        String packageId = req.str("packageId");
        JSONObject parcel = null;
        for (int i = 0; packages != null && i < packages.length(); i++) {
            if (packageId.isEmpty() || packageId.equals(packages.getJSONObject(i).getString("packageId"))) {
                parcel = packages.getJSONObject(i);
                break;
            }
        }
        if (parcel == null && !packageId.isEmpty()) {
            throw new Fail("包裹不存在");
        }
        String expressNo = parcel != null ? parcel.getString("expressNo") : order.optString("expressNo");
        if (expressNo.isEmpty()) {
            throw new Fail("暂无物流信息");
        }
        JSONArray goods = new JSONArray();
        JSONArray lines = order.getJSONArray("itemList");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            int num = parcel != null ? parcelNum(parcel, line.getString("goodsId")) : line.getInt("num");
            if (num > 0) {
                goods.put(new JSONObject().put("picPath", line.optString("picPath")).put("num", String.valueOf(num))
                        .put("title", line.getString("title")).put("productSKU", sku(line)));
            }
        }
        JSONArray traces = new JSONArray();
        JSONArray steps = parcel != null ? parcel.optJSONArray("traces") : null;
        for (int i = 0; steps != null && i < steps.length(); i++) {
            Calendar time = Calendar.getInstance();
            time.add(Calendar.HOUR_OF_DAY, -steps.getJSONObject(i).getInt("hoursAgo"));
            traces.put(new JSONObject().put("expressInfo", steps.getJSONObject(i).getString("info"))
                    .put("expressTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime())));
        }
        return new JSONObject().put("expressNo", expressNo)
                .put("expressCompany", parcel != null ? parcel.getString("expressName") : order.optString("expressName"))
                .put("itemList", goods).put("expressList", traces);
    }

    private static int parcelNum(JSONObject parcel, String goodsId) throws Exception {
        JSONArray items = parcel.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (goodsId.equals(items.getJSONObject(i).getString("goodsId"))) {
                return items.getJSONObject(i).getInt("num");
            }
        }
        return 0;
    }

    /** An order as the app's GuiderOrderBean reads it. */
    private static JSONObject orderJson(JSONObject order) throws Exception {
        JSONObject json = dated(order);
        JSONObject store = find("stores", "storeId", order.getString("storeId"));
        String status = order.getString("status");
        for (String[] text : STATUS) {
            if (text[0].equals(status)) {
                status = text[1];
            }
        }
        json.put("status", status);
        json.put("orderFrom", "online".equals(order.getString("orderFrom")) ? "线上商城" : "门店");
        json.put("createDate", daysAgo(order.getInt("createdDaysAgo")));
        json.put("taobaoTradeId", order.getString("tid"));
        json.put("storeName", store.getString("storeName"));
        // Only a store with commission open earns any.
        json.put("storeServerCommission", store.getInt("isOpenCommission") == 1 ? order.getString("commission") : "0.00");
        json.put("storeSpreadCommission", "0.00");
        JSONArray lines = new JSONArray();
        JSONArray items = order.getJSONArray("itemList");
        for (int i = 0; i < items.length(); i++) {
            JSONObject line = new JSONObject(items.getJSONObject(i).toString());
            line.put("productPrice", Double.parseDouble(line.getString("price")));
            line.put("originalPrice", line.getString("price"));
            line.put("productSKU", sku(line));
            line.put("itemNum", String.valueOf(line.getInt("num")));
            lines.put(line);
        }
        json.put("itemList", lines);
        JSONArray packages = order.optJSONArray("packages");
        JSONArray packageIds = new JSONArray();
        for (int i = 0; packages != null && i < packages.length(); i++) {
            packageIds.put(new JSONObject().put("packageId", packages.getJSONObject(i).getString("packageId")));
        }
        json.remove("packages");
        // An order shipped without parcels has no package list.
        if (packages != null) {
            json.put("multiPackageList", packageIds);
        }
        if (packageIds.length() > 1) {
            json.put("multiPackageTips", "该订单已拆分为" + packageIds.length() + "个包裹，点击查看各包裹的物流");
        }
        return json;
    }

    /** An offline order as the app's OrderOffLineBean reads it; its record id is the order's tid. */
    private static JSONObject offLineJson(JSONObject order) throws Exception {
        JSONObject json = orderJson(order);
        json.put("recordId", order.getString("tid"));
        json.put("orderNo", order.getString("tid"));
        json.put("time", json.getString("createDate"));
        json.put("consumpMoney", order.getString("payment"));
        json.put("discountAmount", order.getString("reduceMoney"));
        return json;
    }

    private static String sku(JSONObject line) throws Exception {
        return "货号：" + line.getString("goodsNo");
    }

    /** The order with this id among these stores (any store when null). */
    private static JSONObject order(String tid, List<String> stores) throws Exception {
        JSONObject order = find("orders", "tid", tid);
        if (order == null || (stores != null && !stores.contains(order.getString("storeId")))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** The stores of the caller's login (loginRole with its storeId, businessId or channelId). */
    private static List<String> loginScope(Req req, String filterStoreId) throws Exception {
        String[] keys = {"storeId", "businessId", "channelId"};
        int role = req.num("loginRole", -1);
        if (role < 0 || role > 2) {
            throw new Fail("请先登录");
        }
        return scope(req.need(keys[role]), keys[role], filterStoreId);
    }

    /** The orders of these stores, newest first. */
    private static List<JSONObject> ordersIn(List<String> stores) throws Exception {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray all = data.getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            if (stores.contains(all.getJSONObject(i).optString("storeId"))) {
                orders.add(all.getJSONObject(i));
            }
        }
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byAge = Integer.compare(a.optInt("createdDaysAgo"), b.optInt("createdDaysAgo"));
                return byAge != 0 ? byAge : b.optString("tid").compareTo(a.optString("tid"));
            }
        });
        return orders;
    }
}
