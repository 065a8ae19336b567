/*
 * Opens minishop.db through SQLiteOpenHelper, creating the storeInfo, t_history and
 * shop_screen_history tables on first open and adding missing storeInfo columns on upgrade. The
 * schema version comes from the DB_VERSION integer resource, so raising that value is what
 * triggers onUpgrade. Each upgrade step checks for its column with a zero-row query before issuing
 * ALTER TABLE, so rerunning it on an up-to-date table changes nothing.
 */
package app.elsator.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.elsator.R;

import com.sylarix.module.request.LogUtils;

public class MiniShopDbHelper extends SQLiteOpenHelper {

    /**
     * Read at class load, so App.getContext() must be ready before this helper class is first
     * used.
     */
    private static final int dbVersion = App.getContext().getResources()
            .getInteger(R.integer.DB_VERSION);

    private static final String databaseName = "minishop.db";

    public MiniShopDbHelper(Context context) {
        super(context, databaseName, null, dbVersion);
    }

    /**
     * 创建用户信息、搜索历史和商铺筛选历史表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.logInfo("..........DBService.......onCreate...........>");

        StringBuilder SQL = new StringBuilder();
        // Columns marked not null without a default must be supplied on every insert;
        // DbManager.saveStoreInfo puts each of them.
        SQL.append(" Create table IF NOT EXISTS [storeInfo] (");
        SQL.append("[userid] int not null default 0,");
        SQL.append("[shopid] varchar(200) not null,");
        SQL.append("[usernick] varchar(200) not null,");
        SQL.append("[topuserid] varchar(200) not null,");
        SQL.append("[name] varchar(200) not null,");
        SQL.append("[mobile] varchar(200) not null,");
        SQL.append("[gender] varchar(10) not null,");
        SQL.append("[refreshtoken] varchar(200) not null,");
        SQL.append("[accesstoken] varchar(200) not null,");
        SQL.append("[code] varchar(200) not null,");
        SQL.append("[session] varchar(500) not null,");
        SQL.append("[logourl] varchar(500) not null,");
        SQL.append("[authenticated] varchar(200) not null,");
        SQL.append("[shopFrom] varchar(200) not null,");

        SQL.append("[businessName] varchar(500) default '',");
        SQL.append("[businessLogo] varchar(500) default '',");
        SQL.append("[businessId] varchar(200) default '',");
        SQL.append("[businessCode] varchar(200) default '',");

        SQL.append("[storeId] varchar(200) default '',");
        SQL.append("[storeName] varchar(200) default '',");
        SQL.append("[storeNo] varchar(200) default '',");
        SQL.append("[storePicUrl] varchar(200) default '',");

        SQL.append("[customerId] varchar(200) default '',");
        SQL.append("[customerName] varchar(200) default '',");
        SQL.append("[customerLogo] varchar(500) default '',");
        SQL.append("[isShareTips] varchar(200) default '',");
        SQL.append("[password] varchar(200) default '',");
        SQL.append("[guiderId] varchar(200) default '',");
        SQL.append("[guiderShopLogo] varchar(500) default '',");
        SQL.append("[guiderShopID] varchar(200) default '',");
        SQL.append("[guiderShopName] varchar(200) default '',");
        SQL.append("[guiderCode] varchar(200) default '',");
        SQL.append("[guiderShopNotice] varchar(500) default '',");
        SQL.append("[guiderShopBack] varchar(500) default '',");
        SQL.append("[guiderLogo] varchar(500) default '',");
        SQL.append("[guiderBack] varchar(500) default '',");
        SQL.append("[guiderNick] varchar(200) default '',");
        SQL.append("[guiderNotice] varchar(500) default '',");
        SQL.append("[tmallShopName] varchar(200) default '',");
        SQL.append("[channelId] varchar(50) default '',");
        SQL.append("[channelName] varchar(200) default '',");
        // Default -1 marks a row whose role was never written; AppSession.hasValidStore then
        // checks channelId for it.
        SQL.append("[loginRole] integer(2) default '-1'");

        SQL.append(");");
        db.execSQL(SQL.toString());

        //搜索历史
        StringBuffer lSQL = new StringBuffer();
        lSQL.append("CREATE TABLE IF NOT EXISTS t_history(");
        lSQL.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        lSQL.append("searchTime Text default '',");
        lSQL.append("searchType int default 0,");
        lSQL.append("searchText Text default '',");
        lSQL.append("placeholder Text default ''");
        lSQL.append(");");
        db.execSQL(lSQL.toString());

        //商铺筛选历史
        StringBuffer mSQL = new StringBuffer();
        // Same definition that DbManager.addShopScreenHistory creates on demand.
        mSQL.append("CREATE TABLE IF NOT EXISTS shop_screen_history(");
        mSQL.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        mSQL.append("storeId Text,");
        mSQL.append("conditionDataJson Text default ''");
        mSQL.append(");");
        db.execSQL(mSQL.toString());
    }

    /**
     * 判断某张表中是否存在某字段
     *
     * @param db
     * @param tableName  表名
     * @param columnName 列名
     * @return
     */
    private boolean columnExists(SQLiteDatabase db, String tableName,
                                 String columnName) {
        // Returns false both when the column is absent and when the query fails, for example on a
        // missing table.
        boolean result = false;
        Cursor cursor = null;
        try {
            // 只取列信息，不取数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = null != cursor
                    && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion: every upgrade adds whichever of these columns is
        // missing, with the same types and defaults as onCreate.
        addColumnIfMissing(db, "storeInfo", "channelId", " varchar(50) default ''");
        addColumnIfMissing(db, "storeInfo", "channelName", " varchar(200) default ''");
        addColumnIfMissing(db, "storeInfo", "loginRole", " integer(2) default '-1'");
    }

    private void addColumnIfMissing(SQLiteDatabase db, String tableName, String column,
                                    String definition) {
        if (!columnExists(db, tableName, column)) {
            // definition begins with a space so it joins the column name, giving for example ALTER
            // TABLE storeInfo ADD COLUMN channelId varchar(50) default ''.
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column + definition);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // Uses the helper's own readable connection rather than DbManager's; the caller owns the
        // returned cursor and must close it.
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql, selectionArgs);
    }

}
