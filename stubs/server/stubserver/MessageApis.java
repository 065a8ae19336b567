package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.dated;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.page;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: the message hub's counts, system messages, articles, and the two kinds of
 * application with their answers: customer-level applications of a store ("applyUpdates") and
 * expert-guider applications ("darenGuiderApplies", answered by the store, its brand or its
 * channel). An application's applyStatus is 0 unreviewed, 1 agreed, 2 refused; the list calls'
 * applyStatus 0 asks for the unreviewed ones and any other value for those already answered.
 */
class MessageApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getMessageStats", req -> {
            String storeId = store(req.need("storeId")).getString("storeId");
            JSONArray applyUpdates = newestFirst(withStatus(where("applyUpdates", "storeId", storeId), 0));
            JSONArray darenApplies = newestFirst(withStatus(where("darenGuiderApplies", "storeId", storeId), 0));
            String lastApplyUpdateMsg = "";
            if (applyUpdates.length() > 0) {
                JSONObject last = applyUpdates.getJSONObject(0);
                lastApplyUpdateMsg = last.getString("guiderName") + "申请将顾客" + last.getString("realName") + "从LV"
                        + last.getString("currentVIPLevel") + "升级到LV" + last.getString("applyUpdateVIPLevel");
            }
            String lastApplyDarenGuiderMsg = "";
            if (darenApplies.length() > 0) {
                lastApplyDarenGuiderMsg = darenApplies.getJSONObject(0).getString("darenGuiderName") + "申请成为达人导购";
            }
            return new JSONObject()
                    .put("unReadMsgNum", unread(messagesOf(0, storeId)))
                    .put("unReadApplyUpdateMsgNum", applyUpdates.length())
                    .put("lastApplyUpdateMsg", lastApplyUpdateMsg)
                    .put("lastApplyDarenGuiderMsg", lastApplyDarenGuiderMsg);
        });
        apis.put("getSysMessages", req -> {
            int role = req.num("loginRole", -1);
            String id = req.str(role == 0 ? "storeId" : role == 1 ? "businessId" : "channelId");
            if (role < 0 || role > 2 || id.isEmpty()) {
                throw new Fail("未登录");
            }
            return page(datedAll(messagesOf(role, id)), req.num("pageIndex", 1), req.num("pageSize", 20), "messageList");
        });
        apis.put("getSysMessageDetail", req -> {
            JSONObject message = find("sysMessages", "messageId", req.need("messageId"));
            if (message == null) {
                throw new Fail("消息不存在");
            }
            // Opening a message reads it.
            message.put("isRead", 1);
            return dated(message);
        });
        apis.put("getArticles", req -> {
            JSONObject store = store(req.need("storeId"));
            String keyword = req.str("keyword");
            String articleType = req.str("articleType");
            JSONArray articles = newestFirst(where("articles", "businessId", store.getString("businessId")));
            JSONArray out = new JSONArray();
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                JSONArray storeIds = article.getJSONArray("storeIds");
                List<String> names = new ArrayList<>();
                boolean forStore = storeIds.length() == 0;
                for (int j = 0; j < storeIds.length(); j++) {
                    forStore |= storeIds.getString(j).equals(store.getString("storeId"));
                    names.add(store(storeIds.getString(j)).getString("storeName"));
                }
                if (forStore && (keyword.isEmpty() || article.getString("title").contains(keyword))
                        && (articleType.isEmpty() || articleType.equals(article.getString("itemWikipediaType")))) {
                    JSONObject row = dated(article);
                    row.remove("storeIds");
                    out.put(row.put("storeNameList", String.join("、", names)));
                }
            }
            return page(out, req.num("pageIndex", 1), req.num("pageSize", 20), "articleList");
        });

        apis.put("storeGetApplyUpdateInfos", req -> {
            String storeId = store(req.need("storeId")).getString("storeId");
            JSONArray applies = newestFirst(withStatus(where("applyUpdates", "storeId", storeId), req.num("applyStatus", 0)));
            return page(datedAll(applies), req.num("pageIndex", 1), req.num("pageSize", 20), "applyUpdateList");
        });
        apis.put("guiderGetDarenGuiderMsg", req -> {
            JSONObject store = store(req.need("storeId"));
            return darenPage(storesWhere("storeId", store.getString("storeId")), store.getString("businessId"), req);
        });
        apis.put("getMessageApplyUpdateFromRegionalBusiness", req ->
                darenPage(storesWhere("businessId", req.need("businessId")), req.str("businessId"), req));
        apis.put("getMessageApplyUpdateFromRegionalChannel", req -> {
            JSONObject channel = find("channels", "channelId", req.need("channelId"));
            if (channel == null) {
                throw new Fail("渠道不存在");
            }
            return darenPage(storesWhere("channelId", channel.getString("channelId")), channel.getString("businessId"), req);
        });

        apis.put("storeApplyUpdate", req -> {
            String storeId = store(req.need("storeId")).getString("storeId");
            JSONObject apply = unanswered(where("applyUpdates", "storeId", storeId), req.need("recordId"));
            if (answer(apply, req)) {
                // The customer now has the level applied for.
                JSONObject customer = find("customers", "customerId", apply.optString("customerId"));
                if (customer != null) {
                    customer.put("currentVIPLevel", Integer.parseInt(apply.getString("applyUpdateVIPLevel")));
                }
            }
            return null;
        });
        apis.put("guideUpDateDarenGuiderBack", req -> {
            JSONObject store = store(req.need("storeId"));
            JSONObject apply = unanswered(darenOf(storesWhere("storeId", store.getString("storeId"))), req.need("recordId"));
            answerDaren(apply, req, store.getString("businessId"), true);
            return null;
        });
        apis.put("updateDarenGuiderBackFromRegionalBusiness", req -> {
            String businessId = req.need("businessId");
            JSONObject apply = unanswered(darenOf(storesWhere("businessId", businessId)), req.need("recordId"));
            answerDaren(apply, req, businessId, false);
            return null;
        });
        apis.put("upDateDarenGuiderBackFromRegionalChannel", req -> {
            JSONObject channel = find("channels", "channelId", req.need("channelId"));
            if (channel == null) {
                throw new Fail("渠道不存在");
            }
            JSONObject apply = unanswered(darenOf(storesWhere("channelId", channel.getString("channelId"))), req.need("recordId"));
            answerDaren(apply, req, channel.getString("businessId"), true);
            return null;
        });
    }

    private static JSONObject store(String storeId) throws Fail {
        JSONObject store = find("stores", "storeId", storeId);
        if (store == null) {
            throw new Fail("门店不存在");
        }
        return store;
    }

    private static JSONArray storesWhere(String key, String value) throws Fail {
        JSONArray stores = where("stores", key, value);
        if (stores.length() == 0) {
            throw new Fail("没有对应的门店");
        }
        return stores;
    }

    /** The system messages of a receiver (role 0 store, 1 brand, 2 channel, and its id), newest first. */
    private static JSONArray messagesOf(int role, String id) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray mine = where("sysMessages", "receiverId", id);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getInt("receiverRole") == role) {
                out.put(mine.get(i));
            }
        }
        return newestFirst(out);
    }

    /** The expert-guider applications made in these stores. */
    private static JSONArray darenOf(JSONArray stores) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < stores.length(); i++) {
            JSONArray applies = where("darenGuiderApplies", "storeId", stores.getJSONObject(i).getString("storeId"));
            for (int j = 0; j < applies.length(); j++) {
                out.put(applies.get(j));
            }
        }
        return newestFirst(out);
    }

    /** One page of the stores' expert-guider applications, with the brand's guider categories. */
    private static JSONObject darenPage(JSONArray stores, String businessId, StandInServer.Req req) throws Exception {
        JSONArray applies = withStatus(darenOf(stores), req.num("applyStatus", 0));
        return page(datedAll(applies), req.num("pageIndex", 1), req.num("pageSize", 20), "darenGuiderApplyList")
                .put("guideTypeList", where("guideTypes", "businessId", businessId));
    }

    /** The unreviewed applications (for applyStatus 0) or the answered ones (for any other value). */
    private static JSONArray withStatus(JSONArray items, int applyStatus) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if ((items.getJSONObject(i).getInt("applyStatus") == 0) == (applyStatus == 0)) {
                out.put(items.get(i));
            }
        }
        return out;
    }

    private static int unread(JSONArray messages) throws Exception {
        int count = 0;
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).getInt("isRead") == 0) {
                count++;
            }
        }
        return count;
    }

    /** The unreviewed application with this record id among the caller's. */
    private static JSONObject unanswered(JSONArray applies, String recordId) throws Exception {
        for (int i = 0; i < applies.length(); i++) {
            JSONObject apply = applies.getJSONObject(i);
            if (apply.optString("recordId").equals(recordId)) {
                if (apply.getInt("applyStatus") != 0) {
                    throw new Fail("该申请已处理");
                }
                return apply;
            }
        }
        throw new Fail("申请记录不存在");
    }

    /**
     * Stores the answer (status 1 agree, 0 refuse with the reason in remark); true when agreed.
     */
    private static boolean answer(JSONObject apply, StandInServer.Req req) throws Exception {
        String status = req.need("status");
        if ("1".equals(status)) {
            apply.put("applyStatus", 1);
            return true;
        }
        if (!"0".equals(status)) {
            throw new Fail("审核状态不正确");
        }
        String remark = req.str("remark").trim();
        if (remark.isEmpty()) {
            throw new Fail("请填写拒绝原因");
        }
        apply.put("applyStatus", 2).put("rejectReason", remark);
        return false;
    }

    /**
     * Answers an expert-guider application; where the caller sends a category (typed), agreeing
     * needs one of the brand's.
     */
    private static void answerDaren(JSONObject apply, StandInServer.Req req, String businessId, boolean typed) throws Exception {
        JSONObject type = find("guideTypes", "guideTypeId", req.str("guideTypeId"));
        if (typed && "1".equals(req.str("status")) && (type == null || !businessId.equals(type.getString("businessId")))) {
            throw new Fail("请选择导购分类");
        }
        if (answer(apply, req) && typed) {
            apply.put("guideTypeId", type.getString("guideTypeId"));
        }
    }

    private static JSONArray datedAll(JSONArray items) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            out.put(dated(items.getJSONObject(i)));
        }
        return out;
    }

    /** The items ordered by createdDaysAgo, most recent first. */
    private static JSONArray newestFirst(JSONArray items) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(items.getJSONObject(i));
        }
        list.sort((a, b) -> Integer.compare(a.optInt("createdDaysAgo"), b.optInt("createdDaysAgo")));
        return new JSONArray(list);
    }
}
