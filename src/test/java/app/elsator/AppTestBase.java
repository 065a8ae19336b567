package app.elsator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.core.DbManager;
import app.elsator.model.javabean.CustomerBean;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test under Robolectric with the real App, against the stand-in API server (started
 * once per sandbox on a free port, its data reset before every test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        // start(0) takes any free port and returns the base URL. AppSession.serverUrl sends the
        // app's requests there.
        AppSession.serverUrl = StandInServer.start(0);
        StandInServer.reset();
        // No session carries over from an earlier test. A test that needs one calls signIn.
        AppSession.customer = null;
        // ButterKnife's click debouncing is a static flag re-enabled by a posted runnable; a test
        // that ends before the main looper runs it would leave every later click ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Idles the main looper until the condition holds (the reply has arrived), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall time, because the reply is produced on the server's thread and
        // idling the looper does not move real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out waiting");
            }
            // The short sleep gives the server thread time to answer before the next idle.
            Thread.sleep(20);
        }
    }

    /** Stores the session of an account of the stand-in data, as a login would. */
    protected static CustomerBean signIn(String account, String password, int role) throws Exception {
        Object result = StandInServer.call("login", "account", account, "password", password,
                "businessMch", "elsator", "loginRole", String.valueOf(role));
        CustomerBean customer = new Gson().fromJson(result.toString(), CustomerBean.class);
        // The session is saved to the database and then loaded back, as at app start, so
        // AppSession matches what a login leaves behind.
        DbManager.getInstance(App.getContext()).saveStoreInfo(customer);
        AppSession.loadCustomerFromDb(App.getContext());
        return AppSession.customer;
    }

    /** The intent of the next activity the app started (permission requests skipped), or null. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(App.getContext()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setup() runs create, start, post-create, resume and makes the activity visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Clicks a view, then lets the main looper run what the click posted. */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
