/*
 * Runs a one-time cleanup guarded by the "NEW_API" preference. If a store session is loaded, it
 * logs the seller out, empties the storeInfo table and clears the cached customer and saved login
 * account.
 */
package app.elsator.ui;

import android.content.Context;

import app.elsator.core.AppSession;
import app.elsator.core.DbManager;

import com.sylarix.androidframe.common.prefs.PreferencesUtils;

public class LegacyDataMigrator {

    public static void migrateIfNeeded(Context context) {
        if (!PreferencesUtils.getBoolean(context, "NEW_API", false)) {
            if (AppSession.hasStoreLoaded()) {
                AppSession.saveBrandSellerLogout(context, AppSession.isBusinessRole());
                DbManager.getInstance(context).getDatabase().execSQL("delete from storeInfo ");
                AppSession.customer = null;
                AppSession.saveLoginAccount("");
            }
        }
        // Set on every call, so later calls skip the cleanup.
        PreferencesUtils.putBoolean(context, "NEW_API", true);
    }
}
