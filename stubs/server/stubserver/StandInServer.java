package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote API server the app talks to (the real one can't be had here).
 * Every call is an HTTP GET whose query holds the params and {@code method} (the API name, see
 * ApiClient). Each API method computes its Result from the data file {@code stubs/server/data.json}
 * and the request; write calls change the data in memory. Replies are
 * {"Code":"000"|"001","Message":...,"Result":...}. A GET of a path under /download/ fetches a file
 * (the app's update package).
 */
public class StandInServer {

    /** Thrown by an API method to answer Code 001 with this message. */
    public static class Fail extends Exception {
        public Fail(String message) {
            super(message);
        }
    }

    public interface Api {
        Object handle(Req req) throws Exception;
    }

    private static final Map<String, Api> APIS = new HashMap<>();
    private static HttpServer server;
    /** The API names called since the last {@link #reset()}, in order. */
    public static final java.util.List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The data every API method reads and changes; reloaded from the file by {@link #reset()}. */
    public static JSONObject data;

    static {
        AccountApis.register(APIS);
        HomeApis.register(APIS);
        MessageApis.register(APIS);
        OrderApis.register(APIS);
        ScanApis.register(APIS);
        ChartApis.register(APIS);
        AchievementApis.register(APIS);
        CommissionApis.register(APIS);
        StoreAnalysisApis.register(APIS);
        AgencyAnalysisApis.register(APIS);
        RecruitApis.register(APIS);
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) once; returns its API url. */
    public static synchronized String start(int port) throws Exception {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StandInServer::serve);
            server.start();
        }
        return address() + "/api?";
    }

    /** The server's address, without a path. */
    public static String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void reset() throws Exception {
        File file = new File("stubs/server/data.json");
        data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        calls.clear();
    }

    private static void serve(HttpExchange exchange) {
        JSONObject reply = new JSONObject();
        try {
            if (exchange.getRequestURI().getPath().startsWith("/download/")) {
                byte[] file;
                synchronized (StandInServer.class) {
                    file = AccountApis.download(exchange.getRequestURI().getPath());
                }
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                return;
            }
            Req req = new Req(exchange.getRequestURI().getRawQuery());
            calls.add(req.str("method"));
            Api api = APIS.get(req.str("method"));
            try {
                if (api == null) {
                    throw new Fail("未知的接口：" + req.str("method"));
                }
                Object result;
                synchronized (StandInServer.class) {
                    result = api.handle(req);
                }
                reply.put("Code", "000").put("Message", "成功").put("Result", result == null ? "" : result);
            } catch (Fail f) {
                reply.put("Code", "001").put("Message", f.getMessage()).put("Result", "");
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** Calls an API method directly with these key/value params, as a request would. */
    public static synchronized Object call(String method, String... keyValues) throws Exception {
        Req req = new Req(null);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            req.params.put(keyValues[i], keyValues[i + 1]);
        }
        return APIS.get(method).handle(req);
    }

    /** The params of one call. */
    public static class Req {
        private final Map<String, String> params = new HashMap<>();

        Req(String query) throws Exception {
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        /** The param, or "" when it is absent. */
        public String str(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The param, or a Code 001 reply naming it when it is absent or empty. */
        public String need(String key) throws Fail {
            String value = str(key);
            if (value.isEmpty()) {
                throw new Fail("缺少参数" + key);
            }
            return value;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    // ---- helpers shared by the API methods ----

    /** The items of a list in the data whose {@code key} equals {@code value}. */
    public static JSONArray where(String list, String key, String value) {
        JSONArray all = data.optJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            if (value.equals(item.optString(key))) {
                out.put(item);
            }
        }
        return out;
    }

    /** The first item of a list whose {@code key} equals {@code value}, or null. */
    public static JSONObject find(String list, String key, String value) {
        JSONArray found = where(list, key, value);
        return found.length() > 0 ? found.optJSONObject(0) : null;
    }

    /**
     * The store ids a store, brand or channel covers; a filter other than "" or "0" narrows a brand
     * or channel to that one store, which must be its own.
     */
    public static java.util.List<String> scope(String id, String key, String filterStoreId) throws Exception {
        String[][] owners = {{"storeId", "stores", "门店不存在"}, {"businessId", "merchants", "品牌不存在"}, {"channelId", "channels", "渠道不存在"}};
        for (String[] owner : owners) {
            if (owner[0].equals(key) && find(owner[1], key, id) == null) {
                throw new Fail(owner[2]);
            }
        }
        java.util.List<String> stores = new java.util.ArrayList<>();
        JSONArray own = where("stores", key, id);
        for (int i = 0; i < own.length(); i++) {
            stores.add(own.getJSONObject(i).getString("storeId"));
        }
        if (!filterStoreId.isEmpty() && !filterStoreId.equals("0")) {
            if (!stores.contains(filterStoreId)) {
                throw new Fail("门店不存在");
            }
            stores.clear();
            stores.add(filterStoreId);
        }
        return stores;
    }


    /** The sort of a goods list, {OrderType 0-2, OrderTypeIndex}, from its jsonOrderType param. */
    public static int[] sortOrder(Req req) throws Fail {
        int[] sort;
        try {
            JSONObject info = new JSONObject(req.need("jsonOrderType")).getJSONArray("OrderTypeInfo").getJSONObject(0);
            sort = new int[]{Integer.parseInt(info.getString("OrderType")), Integer.parseInt(info.getString("OrderTypeIndex"))};
        } catch (Exception e) {
            throw new Fail("排序参数错误");
        }
        if (sort[0] < 0 || sort[0] > 2) {
            throw new Fail("排序参数错误");
        }
        return sort;
    }

    /** Page {@code index} (from 1) of {@code size} items, as a Result {"total":n, listKey:[...]}. */
    public static JSONObject page(JSONArray items, int index, int size, String listKey) throws Exception {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (index - 1) * size);
        for (int i = from; i < items.length() && i < from + size; i++) {
            out.put(items.get(i));
        }
        return new JSONObject().put("total", items.length()).put(listKey, out);
    }

    /** The date and time {@code daysAgo} days before now (data keeps dates as days before today). */
    public static String daysAgo(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    /**
     * A copy of a data item for a reply: each key "xDaysAgo" (dates are kept as days before
     * today) also gives "x" as a date and time string.
     */
    public static JSONObject dated(JSONObject item) throws Exception {
        JSONObject copy = new JSONObject(item.toString());
        for (java.util.Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.endsWith("DaysAgo")) {
                copy.put(key.substring(0, key.length() - "DaysAgo".length()), daysAgo(item.getInt(key)));
            }
        }
        return copy;
    }

    /** Starts the server on the port given as the first argument (default 18080) until killed. */
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
    }
}
