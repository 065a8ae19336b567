package stubserver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StandInServer.Fail;
import static stubserver.StandInServer.data;
import static stubserver.StandInServer.find;

/** Stand-in server: version check and update package, login, login info and the session check ("logout"). */
class AccountApis {

    static void register(Map<String, StandInServer.Api> apis) {
        apis.put("checkUpdate", req -> {
            JSONObject latest = data.getJSONObject("appVersion");
            boolean newer = compareVersions(latest.getString("latest"), req.need("appVersion")) > 0;
            return new JSONObject().put("enabledFlag", String.valueOf(newer))
                    .put("updateTitle", latest.getString("updateTitle"))
                    .put("updateNote", latest.getString("updateNote"))
                    .put("updateType", latest.getString("updateType"))
                    .put("downloadUrl", StandInServer.address() + latest.getString("downloadUrl"));
        });
        apis.put("login", req -> {
            String merchantName = req.need("businessMch");
            JSONObject merchant = find("merchants", "merchantName", merchantName);
            if (merchant == null) {
                throw new Fail("商户名不存在");
            }
            JSONObject account = null;
            for (int i = 0; i < data.getJSONArray("accounts").length(); i++) {
                JSONObject a = data.getJSONArray("accounts").getJSONObject(i);
                if (a.getString("merchantName").equals(merchantName) && a.getString("account").equals(req.need("account"))
                        && a.getInt("loginRole") == req.num("loginRole", -1)) {
                    account = a;
                }
            }
            if (account == null || !account.getString("password").equals(md5(req.need("password")))) {
                throw new Fail("账号或密码错误");
            }
            return loginResult(merchant, account);
        });
        apis.put("getLoginInfo", req -> {
            JSONObject account = roleAccount(req.num("loginRole", -1), req.need("roleId"));
            if (account == null) {
                throw new Fail("账号不存在");
            }
            return loginResult(find("merchants", "merchantName", account.getString("merchantName")), account);
        });
        apis.put("logout", req -> {
            JSONObject merchant = find("merchants", "businessId", businessOf(req.str("storeId"), req.str("channelId"), req.str("businessId")));
            JSONObject result = goodsTags(merchant == null ? new JSONObject() : merchant);
            // 1 = still logged in; 2 = the account is no longer valid and must log in again.
            JSONObject account = sessionAccount(req.num("loginRole", -1), req);
            if (account != null && account.optBoolean("disabled")) {
                return result.put("loginStatus", "2").put("loginStatusTips", "该账号已被停用，请联系品牌商");
            }
            boolean valid = merchant != null && account != null;
            return result.put("loginStatus", valid ? "1" : "2").put("loginStatusTips", valid ? "" : "登录已失效，请重新登录");
        });
    }

    /**
     * The file at a download path: the package of the latest version (a zip holding its version
     * name) at the path its downloadUrl names; null (not found) for any other path.
     */
    static byte[] download(String path) throws Exception {
        JSONObject latest = data.getJSONObject("appVersion");
        if (!path.equals(latest.getString("downloadUrl"))) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(latest.getString("latest").getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /** The account of a session: the role's account of the store, brand or channel id it sends. */
    private static JSONObject sessionAccount(int role, StandInServer.Req req) throws Exception {
        return roleAccount(role, req.str(role == 0 ? "storeId" : role == 1 ? "businessId" : "channelId"));
    }

    /** The role's account of this store, brand or channel id, or null. */
    private static JSONObject roleAccount(int role, String id) throws Exception {
        String idKey = role == 0 ? "storeId" : role == 1 ? "businessId" : "channelId";
        for (int i = 0; i < data.getJSONArray("accounts").length(); i++) {
            JSONObject a = data.getJSONArray("accounts").getJSONObject(i);
            if (a.getInt("loginRole") == role && !id.isEmpty() && id.equals(a.optString(idKey))) {
                return a;
            }
        }
        return null;
    }

    /** The login Result: the account's CustomerBean fields, html5Url, isOpenCommission and the goods-tag keys. */
    private static JSONObject loginResult(JSONObject merchant, JSONObject account) throws Exception {
        JSONObject result = goodsTags(merchant);
        String[] blank = {"shopId", "userNick", "topUserId", "refreshToken", "accessToken", "code", "session", "logourl",
                "authenticated", "shopFrom", "tmallShopName", "customerLogo", "customerName", "isShareTips", "password",
                "storeId", "storeName", "storeNo", "storePicUrl", "channelId", "channelName"};
        for (String key : blank) {
            result.put(key, "");
        }
        result.put("userId", account.getInt("userId")).put("name", account.getString("name"))
                .put("mobile", account.getString("mobile")).put("gender", account.getString("gender"))
                .put("loginRole", String.valueOf(account.getInt("loginRole")))
                .put("businessId", merchant.getString("businessId")).put("businessName", merchant.getString("businessName"))
                .put("businessLogo", merchant.getString("businessLogo")).put("businessCode", merchant.getString("businessCode"))
                .put("html5Url", merchant.getString("html5Url")).put("isOpenCommission", merchant.getInt("isOpenCommission"));
        JSONObject store = find("stores", "storeId", account.optString("storeId"));
        if (store != null) {
            result.put("storeId", store.getString("storeId")).put("storeName", store.getString("storeName"))
                    .put("storeNo", store.getString("storeNo")).put("storePicUrl", store.getString("storePicUrl"))
                    .put("isOpenCommission", store.getInt("isOpenCommission"));
        }
        JSONObject channel = find("channels", "channelId", account.optString("channelId"));
        if (channel != null) {
            result.put("channelId", channel.getString("channelId")).put("channelName", channel.getString("channelName"));
        }
        return result;
    }

    /** The merchant's goods-tag keys (直邮/保税 icons), which the app keeps from login and logout. */
    private static JSONObject goodsTags(JSONObject merchant) throws Exception {
        JSONObject tags = new JSONObject();
        for (Iterator<String> keys = merchant.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith("isShow") || key.contains("IconUrl") || key.contains("IconWidth") || key.contains("IconHeight")) {
                tags.put(key, merchant.get(key));
            }
        }
        return tags;
    }

    /** The brand that a store, channel or brand id belongs to. */
    static String businessOf(String storeId, String channelId, String businessId) throws Exception {
        JSONObject store = find("stores", "storeId", storeId);
        JSONObject channel = find("channels", "channelId", channelId);
        return store != null ? store.getString("businessId") : channel != null ? channel.getString("businessId") : businessId;
    }

    /** MD5 in lowercase hex: passwords are kept as the app's EncryptUtils sends them. */
    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
