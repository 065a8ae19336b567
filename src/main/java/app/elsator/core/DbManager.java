/*
 * Wraps MiniShopDbHelper in a lazily created singleton and runs the app's SQLite reads and writes
 * on its connection. saveStoreInfo replaces the single storeInfo row that
 * AppSession.loadCustomerFromDb reads back. The t_history and shop_screen_history methods keep
 * de-duplicated search texts and per-store filter JSON. Query methods rewind the cursor, collect
 * rows, print and swallow exceptions, and close the cursor in finally.
 */
package app.elsator.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.elsator.model.javabean.BaseBean;
import app.elsator.model.javabean.CustomerBean;

import com.sylarix.module.request.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared writable connection for the whole process; everything here goes through getDatabase,
 * which reopens it after close().
 */
public class DbManager {
    //volatile修饰的变量值会从主存取，防止多线程并发问题
    private static volatile DbManager dbManager;

    /**
     * Replaced by getDatabase when found closed; the insert calls below use this field right after
     * a getDatabase call in the same method has refreshed it.
     */
    private SQLiteDatabase database;
    /**
     * Kept so getDatabase can obtain a new writable connection after a close.
     */
    private MiniShopDbHelper helper;

    private DbManager(Context context) {
        helper = new MiniShopDbHelper(context);
        // Opening here runs the helper's onCreate or onUpgrade when needed, so schema work happens
        // as the singleton is built.
        database = helper.getWritableDatabase();
    }

    /**
     * 获取单例实例
     *
     * @param context
     * @return
     */
    public static DbManager getInstance(Context context) {
        // 双重检查加锁
        if (dbManager == null) {
            synchronized (DbManager.class) {
                if (dbManager == null) {
                    // Only the context passed on the first call builds the helper; contexts passed
                    // on later calls are ignored.
                    dbManager = new DbManager(context);
                }
            }
        }
        return dbManager;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        if (database != null) {
            // The singleton stays in place after closing; getDatabase opens a fresh connection on
            // the next use.
            database.close();
        }
    }

    /**
     * 获取数据库访问对象
     *
     * @return
     */
    public SQLiteDatabase getDatabase() {
        // Reopens through the helper once closed, and keeps the new connection for later calls.
        if (database.isOpen()) {
            return database;
        } else {
            return database = helper.getWritableDatabase();
        }
    }

    /**
     * 查询搜索记录
     */
    public ArrayList<BaseBean> getSearchHistory() {
        ArrayList<BaseBean> list = new ArrayList<>();
        // Descending ID puts the most recently added search first.
        String sql = "select * from t_history order by ID desc";
        LogUtils.logInfo(sql);
        Cursor cursor = getDatabase().rawQuery(sql, null);
        try {
            if (cursor != null) {
                // Rewinds before iterating so the first moveToNext lands on the first row.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    BaseBean bean = new BaseBean();
                    bean.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    bean.setContent(cursor.getString(cursor.getColumnIndex("searchText")));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Errors are printed and the rows read so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 缓存搜索记录
     */
    public boolean addSearchHistory(String text) {
        boolean flag = false;
        // Matching is on exact text, so a repeated search adds no row and the method returns
        // false.
        String checkSql = "select searchText from t_history where searchText=?";
        LogUtils.logInfo(checkSql);
        Cursor cursor = getDatabase().rawQuery(checkSql, new String[]{String.valueOf(text)});
        try {
            if (cursor != null) {
                cursor.moveToPosition(-1);
                if (!cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    // A millisecond timestamp stored into the Text column.
                    cv.put("searchTime", System.currentTimeMillis());
                    cv.put("searchText", text);
                    long res = database.insert("t_history", null, cv);
                    // insert returns the new row id, or -1 on failure, so only a real insert sets
                    // true.
                    if (res > 0) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    public void clearSearchHistory() {
        // Removes every row; a null where clause applies no filter.
        getDatabase().delete("t_history", null, null);
    }

    public void saveStoreInfo(CustomerBean customer) {
        if (customer != null) {
            // Clearing first keeps storeInfo at one row, matching the single-row read in
            // AppSession.loadCustomerFromDb. A null customer leaves the old row untouched.
            getDatabase().delete("storeInfo", null, null);
            ContentValues values = new ContentValues();
            values.put("userid", customer.getUserId());
            values.put("shopid", customer.getShopId());
            values.put("usernick", customer.getUserNick());
            values.put("topuserid", customer.getTopUserId());
            values.put("name", customer.getName());
            values.put("mobile", customer.getMobile());
            values.put("gender", customer.getGender());
            values.put("refreshtoken", customer.getRefreshToken());
            values.put("accesstoken", customer.getAccessToken());
            values.put("code", customer.getCode());
            values.put("session", customer.getSession());
            values.put("logourl", customer.getLogourl());
            values.put("authenticated", customer.getAuthenticated());
            values.put("shopFrom", customer.getShopFrom());
            values.put("tmallShopName", customer.getTmallShopName());
            values.put("customerId", customer.getCustomerId());
            values.put("customerLogo", customer.getCustomerLogo());
            values.put("customerName", customer.getCustomerName());
            values.put("isShareTips", customer.getIsShareTips());
            values.put("password", customer.getPassword());
            // businessCode is not put here, so after a save that column holds its default empty
            // string.
            values.put("businessName", customer.getBusinessName());
            values.put("businessLogo", customer.getBusinessLogo());
            values.put("businessId", customer.getBusinessId());
            values.put("storeId", customer.getStoreId());
            values.put("storeName", customer.getStoreName());
            values.put("storeNo", customer.getStoreNo());
            values.put("storePicUrl", customer.getStorePicUrl());
            values.put("channelId", customer.getChannelId());
            values.put("channelName", customer.getChannelName());
            values.put("loginRole", customer.getLoginRole());
            database.insert("storeInfo", null, values);
        }
    }

    public boolean addShopScreenHistory(String conditionDataJson, String currentStoreId) {
        boolean flag = false;
        Cursor cursor = null;
        String checkSql;
        try {
            StringBuffer mSQL = new StringBuffer();
            mSQL.append("CREATE TABLE IF NOT EXISTS shop_screen_history(");
            mSQL.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
            mSQL.append("storeId Text, ");
            mSQL.append("conditionDataJson Text default ''");
            mSQL.append(");");
            // Creates the table on demand so the check and insert below can run even if it does
            // not exist yet.
            getDatabase().execSQL(mSQL.toString());
            // Duplicates are judged per pair of JSON and store id; the same JSON under another
            // store is inserted as a new row.
            checkSql = "select conditionDataJson from shop_screen_history where conditionDataJson=?"
                    + " and storeId = ?";
            LogUtils.logInfo(checkSql);
            cursor = database.rawQuery(checkSql,
                    new String[]{String.valueOf(conditionDataJson), String.valueOf(currentStoreId)});
            if (cursor != null) {
                cursor.moveToPosition(-1);
                if (!cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    cv.put("conditionDataJson", conditionDataJson);
                    cv.put("storeId", currentStoreId);
                    long res = database.insert("shop_screen_history", null, cv);
                    if (res > 0) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    public List<String> getShopScreenHistory() {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        // AppSession.customer must be non-null before this runs; this line is outside the try, so
        // a null customer throws to the caller.
        String[] args = new String[]{String.valueOf(AppSession.customer.getStoreId())};
        // Returns at most the 20 newest entries for the current store.
        String sql = "select * from shop_screen_history where storeId = ? order by ID desc limit 0,20";
        LogUtils.logInfo(sql);
        try {
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor != null) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("conditionDataJson")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void clearShopScreenHistory() {
        // Clears entries for every store, not just the current one.
        getDatabase().delete("shop_screen_history",  null, null);
    }

    public int deleteShopScreenHistory(String conditionDataJson) {
        // Deletes matching JSON regardless of storeId and returns the number of rows removed.
        return getDatabase().delete("shop_screen_history", "conditionDataJson=?", new String[]{conditionDataJson});
    }
}
