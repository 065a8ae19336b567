package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.where;

/**
 * Stand-in server: the guide-recruit settings of a brand and of a channel, and the per-store
 * switches (the store's isStoreOpenRecruitGuider, which the store home's recruit gate reads).
 */
class RecruitApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("getBusinessRecruitSetting", req -> {
            JSONObject merchant = merchant(req.need("businessId"));
            return new JSONObject().put("isBusinessOpenRecruitGuider", merchant.getInt("isBusinessOpenRecruitGuider"))
                    .put("isOpenGuiderApplyVerify", merchant.getInt("isOpenGuiderApplyVerify"));
        });
        apis.put("getChannelRecruitSetting", req -> {
            JSONObject channel = channel(req.need("channelId"));
            return new JSONObject().put("isChannelOpenRecruitGuider", channel.getInt("isChannelOpenRecruitGuider"))
                    .put("isOpenGuiderApplyVerify", channel.getInt("isOpenGuiderApplyVerify"));
        });
        apis.put("updateBusinessRecruitSetting", req -> {
            JSONObject merchant = merchant(req.need("businessId"));
            return update(merchant, "isBusinessOpenRecruitGuider", merchant.getString("businessId"), req);
        });
        apis.put("updateChannelRecruitSetting", req -> {
            JSONObject channel = channel(req.need("channelId"));
            return update(channel, "isChannelOpenRecruitGuider", channel.getString("businessId"), req);
        });
        apis.put("getBusinessStoreRecruitList", req ->
                storeList(where("stores", "businessId", merchant(req.need("businessId")).getString("businessId"))));
        apis.put("getChannelStoreRecruitList", req ->
                storeList(where("stores", "channelId", channel(req.need("channelId")).getString("channelId"))));
        apis.put("updateStoreRecruitSettings", req -> {
            String channelId = channel(req.need("channelId")).getString("channelId");
            JSONObject switches = new JSONObject(req.need("storeSwitches"));
            for (Iterator<String> ids = switches.keys(); ids.hasNext(); ) {
                JSONObject store = find("stores", "storeId", ids.next());
                if (store == null || !channelId.equals(store.getString("channelId"))) {
                    throw new Fail("门店不属于该渠道");
                }
                flag(switches.getString(store.getString("storeId")));
            }
            for (Iterator<String> ids = switches.keys(); ids.hasNext(); ) {
                String storeId = ids.next();
                find("stores", "storeId", storeId).put("isStoreOpenRecruitGuider", flag(switches.getString(storeId)));
            }
            return null;
        });
    }

    /** Stores both switches; automatic approval needs the brand's guide types. */
    private static Object update(JSONObject owner, String recruitKey, String businessId, StandInServer.Req req) throws Exception {
        int recruit = flag(req.need("isOpenRecruit"));
        int check = flag(req.need("isOpenCheck"));
        if (check == 1 && where("guideTypes", "businessId", businessId).length() == 0) {
            throw new Fail("后台未维护导购分类");
        }
        owner.put(recruitKey, recruit).put("isOpenGuiderApplyVerify", check);
        return null;
    }

    /** "1"/"true" is 1, "0"/"false" is 0. */
    private static int flag(String value) throws Fail {
        if (value.equals("1") || value.equals("true")) {
            return 1;
        }
        if (value.equals("0") || value.equals("false")) {
            return 0;
        }
        throw new Fail("开关取值错误");
    }

    private static JSONObject storeList(JSONArray stores) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < stores.length(); i++) {
            JSONObject store = stores.getJSONObject(i);
            list.put(new JSONObject().put("storeId", store.getString("storeId")).put("storeName", store.getString("storeName"))
                    .put("isStoreOpenRecuitGuider", String.valueOf(store.getInt("isStoreOpenRecruitGuider"))));
        }
        return new JSONObject().put("storeList", list);
    }

    private static JSONObject merchant(String businessId) throws Fail {
        JSONObject merchant = find("merchants", "businessId", businessId);
        if (merchant == null) {
            throw new Fail("品牌不存在");
        }
        return merchant;
    }

    private static JSONObject channel(String channelId) throws Fail {
        JSONObject channel = find("channels", "channelId", channelId);
        if (channel == null) {
            throw new Fail("渠道不存在");
        }
        return channel;
    }
}
