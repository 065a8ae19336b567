package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.Req;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.dated;
import static stubserver.StandInServer.daysAgo;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: what the scan screen reads. Customers by mobile or id (and a customer typed in
 * on the scan dialog), coupon and card codes ("codes": valid from startDaysAgo to endDaysAgo, for
 * one store or, with storeId "", every store; verifying marks one used), scan-buy orders
 * ("scanBuyOrders", written off once) and the sign-ups of a store's activities ("activities",
 * "activitySignUps": status 1 not signed in, 2 signed in).
 */
class ScanApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getCustomerByPhone", req -> {
            String mobile = req.need("mobile");
            for (JSONObject customer : customersOf(req.str("storeId"))) {
                if (mobile.equals(customer.optString("mobile"))) {
                    return customerJson(customer);
                }
            }
            throw new Fail("未找到手机号为" + mobile + "的顾客");
        });
        apis.put("getCustomerById", req -> {
            String customerId = req.need("customerId");
            for (JSONObject customer : customersOf(req.str("storeId"))) {
                if (customerId.equals(customer.optString("customerId"))) {
                    return customerJson(customer);
                }
            }
            throw new Fail("顾客不存在");
        });
        apis.put("submitCustomer", ScanApis::submitCustomer);
        apis.put("getCodeInfo", req -> {
            JSONObject code = usableCode(req);
            return codeInfo(code, req.need("storeId"));
        });
        apis.put("verifyCode", ScanApis::verifyCode);
        apis.put("scanBuyWriteOff", req -> scanBuyJson(scanBuyOrder(req)));
        apis.put("writeOffScanPurchaseOrder", req -> {
            JSONObject order = scanBuyOrder(req);
            order.put("writtenOff", 1).put("writeOffDaysAgo", 0);
            return "";
        });
        apis.put("getSignUpInfo", req -> {
            JSONObject signUp = signUp(req);
            JSONObject activity = find("activities", "activityId", signUp.getString("activityId"));
            JSONObject dates = dated(activity);
            return new JSONObject()
                    .put("activityTitle", activity.getString("activityTitle"))
                    .put("startTime", dates.getString("startTime"))
                    .put("endTime", dates.getString("endTime"))
                    .put("name", signUp.getString("name"))
                    .put("mobile", signUp.getString("mobile"))
                    .put("status", signUp.getInt("status"));
        });
        apis.put("signUp", req -> {
            JSONObject signUp = signUp(req);
            if (signUp.getInt("status") == 2) {
                throw new Fail("该顾客已签到");
            }
            signUp.put("status", 2).put("signDaysAgo", 0);
            return "";
        });
        apis.put("getSignUpRecords", req -> {
            String storeId = req.need("storeId");
            List<JSONObject> activities = list(where("activities", "storeId", storeId));
            // The latest activity first.
            activities.sort((a, b) -> a.optInt("startTimeDaysAgo") - b.optInt("startTimeDaysAgo"));
            JSONArray rows = new JSONArray();
            for (JSONObject activity : activities) {
                JSONObject dates = dated(activity);
                List<JSONObject> signUps = list(where("activitySignUps", "activityId", activity.getString("activityId")));
                rows.put(new JSONObject()
                        .put("activityId", activity.getString("activityId"))
                        .put("activityTitle", activity.getString("activityTitle"))
                        .put("startTime", dates.getString("startTime"))
                        .put("endTime", dates.getString("endTime"))
                        .put("signUpNum", signUps.size())
                        .put("alreadySignNum", signed(signUps).size()));
            }
            return page(rows, pageIndex(req), pageSize(req), "activityList");
        });
        apis.put("getSignUpCustomers", req -> {
            String storeId = req.need("storeId");
            JSONObject activity = find("activities", "activityId", req.need("activityId"));
            if (activity == null || !storeId.equals(activity.getString("storeId"))) {
                throw new Fail("活动不存在");
            }
            List<JSONObject> signUps = list(where("activitySignUps", "activityId", activity.getString("activityId")));
            List<JSONObject> signed = signed(signUps);
            // Signed-in customers come first, then the others.
            List<JSONObject> ordered = new ArrayList<>(signed);
            for (JSONObject signUp : signUps) {
                if (!signed.contains(signUp)) {
                    ordered.add(signUp);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject signUp : ordered) {
                JSONObject customer = find("customers", "customerId", signUp.optString("customerId"));
                rows.put(new JSONObject()
                        .put("logoUrl", customer == null ? "" : customer.optString("logo"))
                        .put("customerName", customer == null ? "" : customer.optString("nickName"))
                        .put("name", signUp.getString("name"))
                        .put("mobile", signUp.getString("mobile"))
                        .put("status", signUp.getInt("status")));
            }
            return page(rows, pageIndex(req), pageSize(req), "customerList")
                    .put("alreadySignNum", signed.size())
                    .put("noSignNum", signUps.size() - signed.size());
        });
    }

    /** The customers of the store, or of every store when none is given. */
    private static List<JSONObject> customersOf(String storeId) throws Exception {
        return list(storeId.isEmpty() ? data.getJSONArray("customers") : where("customers", "storeId", storeId));
    }

    /** A customer as the scan screen and the customer info screen read it. */
    private static JSONObject customerJson(JSONObject customer) throws Exception {
        JSONObject guider = find("guiders", "guiderId", customer.optString("guiderId"));
        int maxLevel = 0;
        for (JSONObject other : list(where("customers", "businessId", customer.optString("businessId")))) {
            maxLevel = Math.max(maxLevel, other.optInt("currentVIPLevel"));
        }
        int orderNum = 0;
        long total = 0;
        long month = 0;
        int lastPurchase = -1;
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (JSONObject order : list(where("orders", "customerId", customer.optString("customerId")))) {
            int days = order.optInt("createdDaysAgo");
            long cents = Math.round(order.optDouble("payment", 0) * 100);
            orderNum++;
            total += cents;
            if (days < dayOfMonth) {
                month += cents;
            }
            if (lastPurchase < 0 || days < lastPurchase) {
                lastPurchase = days;
            }
        }
        return new JSONObject()
                .put("customerId", Integer.parseInt(customer.getString("customerId")))
                .put("logo", customer.optString("logo"))
                .put("picUrl", customer.optString("logo"))
                .put("nickName", customer.optString("nickName"))
                .put("customerName", customer.optString("customerName"))
                .put("mobile", customer.optString("mobile"))
                .put("gender", customer.optString("gender"))
                .put("birthDay", customer.optString("birthday"))
                .put("address", customer.optString("address"))
                .put("remark", customer.optString("remark"))
                .put("currentVIPLevel", customer.optInt("currentVIPLevel"))
                .put("maxVIPLevel", maxLevel)
                .put("ordernum", orderNum)
                .put("consumetotal", total / 100.0)
                .put("mconsumeptotal", month / 100.0)
                .put("lastPurchaseTime", lastPurchase < 0 ? "" : daysAgo(lastPurchase))
                .put("lastLoginTime", customer.has("lastLoginDaysAgo") ? daysAgo(customer.getInt("lastLoginDaysAgo")) : "")
                .put("custRegisterTime", daysAgo(customer.optInt("registerDaysAgo")))
                .put("guiderId", customer.optString("guiderId"))
                .put("guiderName", guider == null ? "" : guider.optString("guiderName"))
                .put("isPartjobGuider", guider == null ? 0 : guider.optInt("isPartjobGuider"));
    }

    /**
     * Adds the customer typed in on the scan dialog to the store, or updates the store's customer
     * with that mobile.
     */
    private static Object submitCustomer(Req req) throws Exception {
        String storeId = req.need("storeId");
        JSONObject store = find("stores", "storeId", storeId);
        if (store == null) {
            throw new Fail("门店不存在");
        }
        String name = req.str("customerName").trim();
        if (name.isEmpty()) {
            throw new Fail("请输入顾客姓名");
        }
        String mobile = req.str("mobile");
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号！");
        }
        JSONObject customer = null;
        for (JSONObject one : customersOf(storeId)) {
            if (!mobile.isEmpty() && mobile.equals(one.optString("mobile"))) {
                customer = one;
            }
        }
        if (customer == null) {
            int maxId = 0;
            JSONArray all = data.getJSONArray("customers");
            for (int i = 0; i < all.length(); i++) {
                maxId = Math.max(maxId, Integer.parseInt(all.getJSONObject(i).getString("customerId")));
            }
            customer = new JSONObject()
                    .put("customerId", String.valueOf(maxId + 1))
                    .put("storeId", storeId)
                    .put("businessId", store.getString("businessId"))
                    .put("guiderId", "")
                    .put("nickName", name)
                    .put("mobile", mobile)
                    .put("registerDaysAgo", 0)
                    .put("currentVIPLevel", 1)
                    .put("remark", "");
            all.put(customer);
        }
        customer.put("customerName", name)
                .put("gender", req.str("sex"))
                .put("birthday", req.str("birthday"))
                .put("address", req.str("address"))
                .put("cardType", req.str("cardType"))
                .put("cardNum", req.str("cardNum"));
        return new JSONObject().put("customerId", customer.getString("customerId"));
    }

    /** The brand's code of the request, unless it does not exist or was used. */
    private static JSONObject usableCode(Req req) throws Exception {
        String value = req.need("code");
        JSONObject code = null;
        for (JSONObject one : list(data.getJSONArray("codes"))) {
            if (one.getString("code").equalsIgnoreCase(value)) {
                code = one;
            }
        }
        if (code == null || (!req.str("businessId").isEmpty() && !req.str("businessId").equals(code.getString("businessId")))) {
            throw new Fail("券码不存在");
        }
        if (code.getInt("used") == 1) {
            throw new Fail("该券码已核销，不能重复核销");
        }
        return code;
    }

    private static boolean isActive(JSONObject code) throws Exception {
        return code.getInt("startDaysAgo") >= 0 && code.getInt("endDaysAgo") <= 0;
    }

    private static boolean belongsTo(JSONObject code, String storeId) throws Exception {
        return code.getString("storeId").isEmpty() || code.getString("storeId").equals(storeId);
    }

    /** A code as the verification screen reads it; isNeedAmount/isNeedSmallTicket only if the code has them. */
    private static JSONObject codeInfo(JSONObject code, String storeId) throws Exception {
        JSONObject customer = find("customers", "customerId", code.optString("customerId"));
        JSONObject guider = customer == null ? null : find("guiders", "guiderId", customer.optString("guiderId"));
        JSONObject info = new JSONObject()
                .put("codeType", String.valueOf(code.getInt("codeType")))
                .put("title", code.getString("title"))
                .put("exchageCode", code.getString("code"))
                .put("isActive", isActive(code) ? 1 : 0)
                .put("isBelongCurrentStore", belongsTo(code, storeId) ? 1 : 0)
                .put("customerName", customer == null ? "" : customer.optString("customerName"))
                .put("guiderId", guider == null ? "" : guider.optString("guiderId"))
                .put("guiderName", guider == null ? "" : guider.optString("guiderName"))
                .put("isPartjobGuider", guider == null ? 0 : guider.optInt("isPartjobGuider"));
        if (code.has("isNeedAmount")) {
            info.put("isNeedAmount", code.getInt("isNeedAmount"));
        }
        if (code.has("isNeedSmallTicket")) {
            info.put("isNeedSmallTicket", code.getInt("isNeedSmallTicket"));
        }
        return info;
    }

    private static Object verifyCode(Req req) throws Exception {
        JSONObject code = usableCode(req);
        String storeId = req.need("storeId");
        if (!isActive(code)) {
            throw new Fail("该券码不在有效期内");
        }
        if (!belongsTo(code, storeId)) {
            throw new Fail("该券码不属于本门店");
        }
        String amount = req.str("amount").trim();
        if (code.optInt("isNeedAmount") == 1) {
            double value;
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value <= 0) {
                throw new Fail("请输入正确的消费金额");
            }
        }
        String smallTicket = req.str("smallTicket").trim();
        if (code.optInt("isNeedSmallTicket") == 1 && smallTicket.isEmpty()) {
            throw new Fail("请输入小票号");
        }
        code.put("used", 1).put("usedStoreId", storeId).put("usedDaysAgo", 0).put("amount", amount).put("smallTicket", smallTicket);
        return "";
    }

    /** The store's scan-buy order of the request, unless it was written off. */
    private static JSONObject scanBuyOrder(Req req) throws Exception {
        String storeId = req.need("storeId");
        String value = req.need("scanPurchaseCode");
        JSONObject order = null;
        for (JSONObject one : list(data.getJSONArray("scanBuyOrders"))) {
            if (one.getString("scanPurchaseCode").equalsIgnoreCase(value)) {
                order = one;
            }
        }
        if (order == null) {
            throw new Fail("扫码购订单不存在");
        }
        if (!storeId.equals(order.getString("storeId"))) {
            throw new Fail("该订单不是本门店的订单");
        }
        if (order.getInt("writtenOff") == 1) {
            throw new Fail("该订单已核销");
        }
        return order;
    }

    private static JSONObject scanBuyJson(JSONObject order) throws Exception {
        JSONObject customer = find("customers", "customerId", order.getString("customerId"));
        JSONArray items = new JSONArray();
        int itemNum = 0;
        long total = 0;
        JSONArray list = order.getJSONArray("itemList");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONObject goods = find("goods", "goodsId", item.getString("goodsId"));
            double promotion = goods.optDouble("promotionPrice", 0);
            double price = promotion > 0 ? promotion : goods.getDouble("price");
            int num = item.getInt("itemNum");
            itemNum += num;
            total += Math.round(price * 100) * num;
            items.put(new JSONObject()
                    .put("picUrl", goods.optString("picPath"))
                    .put("title", goods.getString("title"))
                    .put("productSKU", goods.optString("goodsNo"))
                    .put("promotionPrice", String.format("%.2f", price))
                    .put("itemNum", num));
        }
        return new JSONObject()
                .put("itemNum", String.valueOf(itemNum))
                .put("itemList", items)
                .put("logo", customer == null ? "" : customer.optString("logo"))
                .put("nick", customer == null ? "" : customer.optString("nickName"))
                .put("level", customer == null ? "" : String.valueOf(customer.optInt("currentVIPLevel")))
                .put("totalAmount", String.format("%.2f", total / 100.0));
    }

    /** The sign-up of the code (sent as "mobile") at the store of the request. */
    private static JSONObject signUp(Req req) throws Exception {
        String storeId = req.need("storeId");
        String value = req.need("mobile");
        JSONObject signUp = null;
        for (JSONObject one : list(data.getJSONArray("activitySignUps"))) {
            if (one.getString("signUpCode").equalsIgnoreCase(value)) {
                signUp = one;
            }
        }
        if (signUp == null) {
            throw new Fail("报名信息不存在");
        }
        if (!storeId.equals(signUp.getString("storeId"))) {
            throw new Fail("该报名不是本门店的活动");
        }
        return signUp;
    }

    private static List<JSONObject> signed(List<JSONObject> signUps) throws Exception {
        List<JSONObject> signed = new ArrayList<>();
        for (JSONObject signUp : signUps) {
            if (signUp.getInt("status") == 2) {
                signed.add(signUp);
            }
        }
        return signed;
    }

    private static int pageIndex(Req req) throws Fail {
        int index = req.num("pageIndex", 0);
        if (index < 1) {
            throw new Fail("分页参数错误");
        }
        return index;
    }

    private static int pageSize(Req req) throws Fail {
        int size = req.num("pageSize", 0);
        if (size < 1) {
            throw new Fail("分页参数错误");
        }
        return size;
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }
}
