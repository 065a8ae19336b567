package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.dated;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: a store's commission and withdrawals. Each order of a store earns its
 * "commission"; a completed order's (status "4") is settled, the others' is pending. Withdrawals
 * (status 1 under review, 2 paid, 3 failed) are paid to the store's bound bank card: one under
 * review or paid leaves the withdrawable amount, and one under review counts as pending.
 */
class CommissionApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("loadStoreCommission", req -> storeCommission(store(req.need("storeId"))));
        apis.put("loadCommissionList", req -> {
            JSONObject store = store(req.need("storeId"));
            int pageIndex = req.num("pageIndex", 0);
            int pageSize = req.num("pageSize", 0);
            if (pageIndex < 1 || pageSize < 1) {
                throw new Fail("分页参数错误");
            }
            // commissionType 0: all records, 1: pending ones only.
            boolean pendingOnly = req.num("commissionType", 0) == 1;
            JSONArray rows = new JSONArray();
            long total = 0, online = 0, offline = 0;
            int onlineNum = 0, offlineNum = 0;
            for (JSONObject order : newestFirst(where("orders", "storeId", store.getString("storeId")))) {
                if (pendingOnly && settled(order)) {
                    continue;
                }
                JSONObject row = record(order);
                rows.put(row);
                long commission = cents(order.getString("commission"));
                total += commission;
                if (isOnline(order)) {
                    online += commission;
                    onlineNum++;
                } else {
                    offline += commission;
                    offlineNum++;
                }
            }
            return page(rows, pageIndex, pageSize, "orderList")
                    .put("totalCommission", money(total))
                    .put("totalOnlineCommission", money(online))
                    .put("totalOnlineCommissionTips", "线上订单" + onlineNum + "笔")
                    .put("totalOutlineCommission", money(offline))
                    .put("totalOutlineCommissionTips", "线下订单" + offlineNum + "笔");
        });
        apis.put("fetchCommissionDetail", req ->
                commissionDetail(store(req.need("storeId")), req.num("type", -1), req.need("id"), false));
        apis.put("fetchOnlineCommissionDetail", req ->
                commissionDetail(store(req.need("storeId")), req.num("type", -1), req.need("id"), true));
        apis.put("loadWithdrawLog", req -> {
            JSONObject store = store(req.need("storeId"));
            int pageIndex = req.num("pageIndex", 0);
            int pageSize = req.num("pageSize", 0);
            if (pageIndex < 1 || pageSize < 1) {
                throw new Fail("分页参数错误");
            }
            List<JSONObject> records = new ArrayList<>();
            JSONArray withdrawals = where("withdrawals", "storeId", store.getString("storeId"));
            for (int i = 0; i < withdrawals.length(); i++) {
                records.add(dated(withdrawals.getJSONObject(i)));
            }
            records.sort((a, b) -> b.optString("withDrawTime").compareTo(a.optString("withDrawTime")));
            long[] sums = withdrawn(store);
            return page(new JSONArray(records), pageIndex, pageSize, "recordList")
                    .put("totalWithDrawMoeny", money(sums[0] + sums[1]));
        });
        apis.put("applyWithdraw", req -> {
            JSONObject store = store(req.need("storeId"));
            JSONObject card = find("bankCards", "storeId", store.getString("storeId"));
            if (card == null) {
                throw new Fail("请先绑定银行卡");
            }
            long amount;
            try {
                amount = cents(req.need("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw new Fail("请输入正确的提现金额");
            }
            JSONObject settings = settings(store);
            JSONObject commission = storeCommission(store);
            if (amount > cents(commission.getString("enableWithdrawCommission"))) {
                throw new Fail("提现金额不能大于可提现佣金");
            }
            if (amount < cents(settings.getString("minWithdrawAmount"))) {
                throw new Fail("单笔提现金额不能少于" + settings.getString("minWithdrawAmount") + "元");
            }
            if (amount > cents(settings.getString("maxWithdrawAmount"))) {
                throw new Fail("单笔提现金额不能超过" + settings.getString("maxWithdrawAmount") + "元");
            }
            JSONArray withdrawals = data.getJSONArray("withdrawals");
            JSONObject record = new JSONObject()
                    .put("withdrawId", String.valueOf(9001 + withdrawals.length()))
                    .put("storeId", store.getString("storeId"))
                    .put("withDrawMoney", money(amount))
                    .put("withDrawTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("withDrawStatus", 1)
                    .put("applyType", "1").put("applyTypeTips", "")
                    .put("bankName", card.getString("bankName"))
                    .put("bankCardNo", card.getString("bankCardNo"))
                    .put("bankRealName", card.getString("bankRealName"))
                    .put("withDrawTips", "提现申请审核中");
            withdrawals.put(record);
            return record;
        });
        apis.put("bindBankCard", req -> {
            JSONObject store = store(req.need("storeId"));
            String bankName = req.need("bankName").trim();
            String cardNo = req.need("bankCardNo").replace(" ", "");
            String realName = req.need("bankRealName").trim();
            if (!cardNo.matches("\\d{16,19}")) {
                throw new Fail("请输入正确的银行卡号");
            }
            JSONObject card = find("bankCards", "storeId", store.getString("storeId"));
            if (card != null && req.num("type", 0) == 0) {
                throw new Fail("门店已绑定银行卡");
            }
            if (card == null) {
                card = new JSONObject().put("storeId", store.getString("storeId"));
                data.getJSONArray("bankCards").put(card);
            }
            card.put("bankName", bankName).put("bankCardNo", cardNo).put("bankRealName", realName);
            return card;
        });
    }

    /**
     * The store's commission figures (StoreCommissionBean), also usable for other replies that
     * show them.
     */
    static JSONObject storeCommission(JSONObject store) throws Exception {
        JSONObject settings = settings(store);
        long settled = 0, pending = 0;
        JSONArray orders = where("orders", "storeId", store.getString("storeId"));
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (settled(order)) {
                settled += cents(order.getString("commission"));
            } else {
                pending += cents(order.getString("commission"));
            }
        }
        long[] withdrawn = withdrawn(store);
        JSONObject result = new JSONObject()
                .put("enableWithdrawCommission", money(settled - withdrawn[0] - withdrawn[1]))
                .put("frozenWithdrawCommission", money(pending + withdrawn[0]))
                .put("totalWithdrawCommission", money(withdrawn[0] + withdrawn[1]))
                .put("isBindBank", find("bankCards", "storeId", store.getString("storeId")) == null ? 0 : 1)
                .put("isOpenOutlineCommission", store.getString("isOpenOutlineCommission"))
                .put("isCommission", store.getInt("isOpenCommission"));
        for (String key : new String[]{"withdrawCommissionTips", "businessCustomTips", "enableWithdrawCommissionTips",
                "frozenWithdrawCommissionTips", "commissionCalculateTips", "serverCommissionTips", "spreadCommissionTips",
                "maxWithdrawAmount", "minWithdrawAmount", "isTaoTradeCommission", "isSelfOrderTrade"}) {
            result.put(key, settings.get(key));
        }
        return result;
    }

    /** The sums of the store's withdrawals under review [0] and paid [1], in cents. */
    private static long[] withdrawn(JSONObject store) throws Exception {
        long[] sums = new long[2];
        JSONArray withdrawals = where("withdrawals", "storeId", store.getString("storeId"));
        for (int i = 0; i < withdrawals.length(); i++) {
            JSONObject withdrawal = withdrawals.getJSONObject(i);
            int status = withdrawal.getInt("withDrawStatus");
            if (status == 1 || status == 2) {
                sums[status - 1] += cents(withdrawal.getString("withDrawMoney"));
            }
        }
        return sums;
    }

    /**
     * The commission detail (GuiderOrderBean) of one of the store's orders, online or offline as
     * asked: type 1 finds it by its tid, type 0 by a refund's moneyId.
     */
    private static JSONObject commissionDetail(JSONObject store, int type, String id, boolean online) throws Exception {
        if (type == 0) {
            // The data holds no refunds.
            throw new Fail("没有找到该退款单");
        }
        if (type != 1) {
            throw new Fail("参数type错误");
        }
        JSONObject order = find("orders", "tid", id);
        if (order == null || !order.getString("storeId").equals(store.getString("storeId")) || isOnline(order) != online) {
            throw new Fail("没有找到该订单的佣金");
        }
        JSONObject detail = dated(order);
        JSONObject record = record(order);
        for (String key : new String[]{"createDate", "incomeStatus", "commission", "storeServerCommission",
                "storeSpreadCommission", "moneyId", "goodsId", "itemList"}) {
            detail.put(key, record.get(key));
        }
        JSONObject customer = find("customers", "customerId", order.optString("customerId"));
        detail.put("storeName", store.getString("storeName"))
                .put("customerBelongGuiderId", customer == null ? "" : customer.optString("guiderId"))
                .put("isSelfPurchaseOrder", "0");
        return detail;
    }

    /**
     * The commission record (CommissionListBean) of an order: type 2 online, 1 offline; its
     * moneyId is the order's own when the data gives one ("0" for a sale), else "".
     */
    private static JSONObject record(JSONObject order) throws Exception {
        JSONArray items = order.getJSONArray("itemList");
        long commission = cents(order.getString("commission"));
        long amount = 0;
        for (int i = 0; i < items.length(); i++) {
            amount += cents(items.getJSONObject(i).getString("price")) * items.getJSONObject(i).getInt("num");
        }
        JSONArray itemList = new JSONArray();
        long given = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            long itemAmount = cents(item.getString("price")) * item.getInt("num");
            // Each item earns its share of the order's commission; the last one takes the rest.
            long share = i == items.length() - 1 ? commission - given
                    : (amount == 0 ? 0 : Math.round((double) commission * itemAmount / amount));
            given += share;
            itemList.put(new JSONObject()
                    .put("goodsId", item.getString("goodsId"))
                    .put("picPath", item.getString("picPath"))
                    .put("title", item.getString("title"))
                    .put("productSKU", item.getString("goodsNo"))
                    .put("productPrice", Double.parseDouble(item.getString("price")))
                    .put("originalPrice", item.getString("price"))
                    .put("num", item.getInt("num"))
                    .put("returnNum", 0)
                    .put("commission", money(share))
                    .put("storeServerCommission", money(share))
                    .put("storeSpreadCommission", "0.00"));
        }
        return new JSONObject()
                .put("type", isOnline(order) ? 2 : 1)
                .put("tid", order.getString("tid"))
                .put("customerId", order.optString("customerId"))
                .put("customerName", order.optString("customerName"))
                .put("guiderName", order.optString("guiderName"))
                .put("status", order.getString("status"))
                .put("orderStatus", Integer.parseInt(order.getString("status")))
                .put("payment", order.getString("payment"))
                .put("createDate", dated(order).getString("created"))
                .put("commission", money(commission))
                .put("serverCommission", money(commission))
                .put("spreadCommission", "0.00")
                .put("storeServerCommission", money(commission))
                .put("storeSpreadCommission", "0.00")
                .put("incomeStatus", settled(order) ? "已结算" : "待结算")
                .put("moneyId", order.optString("moneyId"))
                .put("goodsId", "")
                .put("itemList", itemList);
    }

    private static List<JSONObject> newestFirst(JSONArray orders) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            list.add(orders.getJSONObject(i));
        }
        list.sort((a, b) -> a.optInt("createdDaysAgo") != b.optInt("createdDaysAgo")
                ? Integer.compare(a.optInt("createdDaysAgo"), b.optInt("createdDaysAgo"))
                : b.optString("tid").compareTo(a.optString("tid")));
        return list;
    }

    private static boolean settled(JSONObject order) throws Exception {
        return "4".equals(order.getString("status"));
    }

    private static boolean isOnline(JSONObject order) throws Exception {
        return "online".equals(order.getString("orderFrom"));
    }

    private static JSONObject store(String storeId) throws Fail {
        JSONObject store = find("stores", "storeId", storeId);
        if (store == null) {
            throw new Fail("门店不存在");
        }
        return store;
    }

    private static JSONObject settings(JSONObject store) throws Exception {
        JSONObject settings = find("commissionSettings", "businessId", store.getString("businessId"));
        if (settings == null) {
            throw new Fail("品牌未设置佣金");
        }
        return settings;
    }

    private static long cents(String amount) {
        return Math.round(Double.parseDouble(amount.trim()) * 100);
    }

    private static String money(long cents) {
        return String.format("%.2f", cents / 100.0);
    }
}
