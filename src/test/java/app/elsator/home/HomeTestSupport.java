package app.elsator.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.view.login.LoginActivity;

import com.sylarix.androidframe.common.prefs.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the home tests share: reading the screen and the stand-in data. */
abstract class HomeTestSupport extends AppTestBase {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the login screen for merchant elsator and submits it. */
    static void login(String account, String password, int roleRadio) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_seller_et)).setText("elsator");
        ((EditText) login.findViewById(R.id.login_username_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(roleRadio).performClick();
        login.findViewById(R.id.login_submit_btn).performClick();
    }

    static List<Integer> childIds(Activity activity, int rowId) {
        ViewGroup row = (ViewGroup) activity.findViewById(rowId);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            ids.add(row.getChildAt(i).getId());
        }
        return ids;
    }

    /** The next screen of this app that was started (permission requests are skipped), or null. */
    static Intent nextScreen() {
        // Each call consumes the started intents up to and including the one it returns.
        Intent intent;
        // An intent without a component is not a screen of this app and is dropped.
        while ((intent = nextStarted()) != null && intent.getComponent() == null) {
            // a permission request, not a screen
        }
        return intent;
    }

    /** Clicks a view and returns the intent of the screen the click started (null if none). */
    static Intent clickAndGetStarted(Activity activity, int id) {
        // Drained first, so an intent started earlier is not taken as the result of this click.
        while (nextStarted() != null) {
            // drop what was started before
        }
        // A bound (debounced) click listener takes clicks again once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        Intent started = nextScreen();
        // Runs the looper once more so that a later click on the same screen is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * Waits until a main screen's session check has handled its reply (its Result is kept as the
     * goods tag), so that no reply of this test arrives in the next one.
     */
    static void waitForSessionCheck() throws InterruptedException {
        waitFor(() -> !PreferenceUtils.getString(App.getContext(), "EXTRA_GOODS_TAG").isEmpty());
    }

    /** The store's unread system messages plus its pending upgrade applications, from the data. */
    static int storeBadge(String storeId) throws Exception {
        // Unread store messages and pending applications, each counted once.
        int count = 0;
        JSONArray messages = StandInServer.data.getJSONArray("sysMessages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // Only messages to the store role, receiverRole 0, which are unread.
            if (message.getInt("receiverRole") == 0 && storeId.equals(message.getString("receiverId"))
                    && message.getInt("isRead") == 0) {
                count++;
            }
        }
        JSONArray applications = StandInServer.where("applyUpdates", "storeId", storeId);
        for (int i = 0; i < applications.length(); i++) {
            if (applications.getJSONObject(i).getInt("applyStatus") == 0) {
                count++;
            }
        }
        return count;
    }

    static String className(Intent intent) {
        // A null intent gives null, so a click that starts nothing fails the equality check
        // instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The sum of an order field over this month's orders of the given stores, as "0.00"; with
     * orderFrom ("online"/"offline") only those orders, with null all.
     */
    static String monthSum(String field, String orderFrom, String... storeIds) throws Exception {
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        Calendar now = Calendar.getInstance();
        double sum = 0;
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            Calendar created = Calendar.getInstance();
            // The date is today less createdDaysAgo, so an order from a few days ago falls in last
            // month early in a month.
            created.add(Calendar.DAY_OF_MONTH, -order.getInt("createdDaysAgo"));
            boolean thisMonth = created.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && created.get(Calendar.MONTH) == now.get(Calendar.MONTH);
            // A store id given twice counts its orders twice.
            for (String storeId : storeIds) {
                if (thisMonth && storeId.equals(order.getString("storeId"))
                        && (orderFrom == null || orderFrom.equals(order.getString("orderFrom")))) {
                    sum += Double.parseDouble(order.getString(field));
                }
            }
        }
        // For example, 1915 gives "1915.00".
        return String.format("%.2f", sum);
    }

    static JSONObject record(String list, String key, String value) {
        return StandInServer.find(list, key, value);
    }
}
