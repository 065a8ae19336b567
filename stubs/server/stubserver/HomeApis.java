package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.scope;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: the home figures of a store, a brand and a channel, the recruit gate, feedback and the
 * password changes of the three roles.
 */
class HomeApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("fetchStoreHome", req -> {
            JSONObject store = store(req.need("storeId"));
            JSONObject merchant = find("merchants", "businessId", store.getString("businessId"));
            Figures f = new Figures(where("orders", "storeId", store.getString("storeId")),
                    where("customers", "storeId", store.getString("storeId")));
            // The withdrawable and pending amounts are those of the commission screen; a store
            // without commission earns none.
            JSONObject commission = CommissionApis.storeCommission(store);
            if (store.getInt("isOpenCommission") != 1) {
                f.todayCommission = f.monthCommission = 0;
                commission.put("enableWithdrawCommission", "0.00").put("frozenWithdrawCommission", "0.00");
            }
            return new JSONObject()
                    .put("unReadMsgNum", unread(0, store.getString("storeId")))
                    .put("unReadApplyUpdateMsgNum", pendingApplyUpdates(store.getString("storeId")))
                    .put("storeName", store.getString("storeName")).put("storePicUrl", store.getString("storePicUrl"))
                    .put("businessName", merchant.getString("businessName")).put("businessLogo", merchant.getString("businessLogo"))
                    .put("todaySaleAmount", money(f.todaySales)).put("todayAchieveMent", money(f.todaySales))
                    .put("todayOrderNum", String.valueOf(f.todayOrders))
                    .put("thisMonthAchieveMent", money(f.monthSales))
                    .put("todayCommission", money(f.todayCommission)).put("thisMonthCommission", money(f.monthCommission))
                    .put("enableWithdrawCommission", commission.getString("enableWithdrawCommission"))
                    .put("frozenWithdrawCommission", commission.getString("frozenWithdrawCommission"))
                    .put("totalCustomerNum", String.valueOf(f.customers)).put("todayNewAddCustomer", f.todayCustomers)
                    .put("isStoreOpenRecruitGuider", store.getInt("isStoreOpenRecruitGuider"))
                    .put("isOpenCommission", store.getInt("isOpenCommission"))
                    .put("isEnabledQRCode", store.getInt("isEnabledQRCode"))
                    .put("isEnabledActivity", store.getString("isEnabledActivity"))
                    .put("html5Url", merchant.getString("html5Url"));
        });
        apis.put("requestBusinessHome", req -> {
            JSONObject merchant = find("merchants", "businessId", req.need("businessId"));
            if (merchant == null) {
                throw new Fail("品牌不存在");
            }
            JSONArray orders = new JSONArray();
            JSONArray customers = new JSONArray();
            // A channel's home covers the channel's stores only.
            String channelId = req.str("channelId");
            for (String storeId : channelId.isEmpty() ? scope(merchant.getString("businessId"), "businessId", "")
                    : scope(channelId, "channelId", "")) {
                addAll(orders, where("orders", "storeId", storeId));
                addAll(customers, where("customers", "storeId", storeId));
            }
            Figures f = new Figures(orders, customers);
            return new JSONObject()
                    .put("unReadMsgNum", unread(1, merchant.getString("businessId")))
                    .put("businessLogo", merchant.getString("businessLogo"))
                    .put("businesssId", merchant.getString("businessId"))
                    .put("businessName", merchant.getString("businessName"))
                    .put("thisMonthSaleAmount", money(f.monthSales))
                    .put("thisMonthOnlineSaleAmount", money(f.monthOnlineSales))
                    .put("thisMonthOutlineSaleAmount", money(f.monthSales - f.monthOnlineSales))
                    .put("thisMonthOrderNum", f.monthOrders)
                    .put("todaySaleAmount", Math.round(f.todaySales * 100) / 100.0)
                    .put("totalCustomerNum", f.customers)
                    .put("todayNewAddCustomer", f.todayCustomers)
                    .put("html5Url", merchant.getString("html5Url"));
        });
        apis.put("fetchGuideRecruitByStore", req ->
                recruitGate(store(req.need("storeId")).getInt("isStoreOpenRecruitGuider")));
        apis.put("fetchGuideRecruitByBusiness", req -> {
            JSONObject merchant = find("merchants", "businessId", req.need("businessId"));
            if (merchant == null) {
                throw new Fail("品牌不存在");
            }
            return recruitGate(merchant.getInt("isBusinessOpenRecruitGuider"));
        });
        apis.put("fetchGuideRecruitByChannel", req -> {
            JSONObject channel = find("channels", "channelId", req.need("channelId"));
            if (channel == null) {
                throw new Fail("渠道不存在");
            }
            return recruitGate(channel.getInt("isChannelOpenRecruitGuider"));
        });
        apis.put("submitFeedback", req -> {
            String content = req.need("content");
            if (req.str("phone").isEmpty() && req.str("qq").isEmpty()) {
                throw new Fail("请输入您的QQ或者手机号码");
            }
            data.getJSONArray("feedbacks").put(new JSONObject().put("storeId", req.str("storeId")).put("content", content)
                    .put("phone", req.str("phone")).put("qq", req.str("qq")).put("deviceName", req.str("deviceName"))
                    .put("system", req.str("system")).put("systemVersion", req.str("systemVersion"))
                    .put("versionName", req.str("versionName")).put("createdDaysAgo", 0));
            return null;
        });
        apis.put("modifyStorePassword", req -> modifyPassword(0, "storeId", req));
        apis.put("modifyBusinessPassword", req -> modifyPassword(1, "businessId", req));
        apis.put("modifyChannelPassword", req -> modifyPassword(2, "channelId", req));
    }

    /** Sums over a set of orders and customers: today, this month, commissions. */
    private static class Figures {
        double todaySales, monthSales, monthOnlineSales, todayCommission, monthCommission;
        int todayOrders, monthOrders, customers, todayCustomers;

        Figures(JSONArray orders, JSONArray customerList) throws Exception {
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                int daysAgo = order.getInt("createdDaysAgo");
                double payment = Double.parseDouble(order.getString("payment"));
                double commission = Double.parseDouble(order.getString("commission"));
                if (daysAgo == 0) {
                    todaySales += payment;
                    todayCommission += commission;
                    todayOrders++;
                }
                if (inThisMonth(daysAgo)) {
                    monthSales += payment;
                    monthCommission += commission;
                    monthOrders++;
                    if ("online".equals(order.getString("orderFrom"))) {
                        monthOnlineSales += payment;
                    }
                }
            }
            customers = customerList.length();
            for (int i = 0; i < customerList.length(); i++) {
                if (customerList.getJSONObject(i).getInt("registerDaysAgo") == 0) {
                    todayCustomers++;
                }
            }
        }
    }

    private static boolean inThisMonth(int daysAgo) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH);
    }

    private static JSONObject store(String storeId) throws Fail {
        JSONObject store = find("stores", "storeId", storeId);
        if (store == null) {
            throw new Fail("门店不存在");
        }
        return store;
    }

    /** Unread system messages of a receiver (role 0 store, 1 brand, 2 channel, and its id). */
    private static int unread(int role, String id) throws Exception {
        JSONArray messages = data.optJSONArray("sysMessages");
        int count = 0;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (message.getInt("receiverRole") == role && message.getString("receiverId").equals(id) && message.getInt("isRead") == 0) {
                count++;
            }
        }
        return count;
    }

    /** The store's customer-level applications still waiting for an answer (applyStatus 0). */
    private static int pendingApplyUpdates(String storeId) throws Exception {
        JSONArray applications = where("applyUpdates", "storeId", storeId);
        int count = 0;
        for (int i = 0; i < applications.length(); i++) {
            if (applications.getJSONObject(i).getInt("applyStatus") == 0) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject recruitGate(int open) throws Exception {
        return new JSONObject().put("isStoreOpenRecuitGuider", String.valueOf(open));
    }

    /** Checks the old password (MD5, as the app's EncryptUtils sends it) and stores the new one. */
    private static JSONObject modifyPassword(int role, String idKey, StandInServer.Req req) throws Exception {
        String id = req.need(idKey);
        String oldPassword = req.need("oldPassword");
        String newPassword = req.need("newPassword");
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getInt("loginRole") == role && id.equals(account.optString(idKey))) {
                if (!account.getString("password").equals(oldPassword)) {
                    throw new Fail("原密码错误");
                }
                account.put("password", newPassword);
                return null;
            }
        }
        throw new Fail("账号不存在");
    }

    private static void addAll(JSONArray to, JSONArray from) throws Exception {
        for (int i = 0; i < from.length(); i++) {
            to.put(from.get(i));
        }
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
