package app.elsator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.elsator.core.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server on the port of the app's server
 * setting, launches the launcher activity with the real App, follows each activity the app
 * starts by itself and writes a PNG of each screen to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        App app = App.getContext();
        // This uses the port of the app's own server setting, so the app reaches the server
        // unchanged. getPort gives -1 when that URL names no port.
        StandInServer.start(Uri.parse(app.getString(R.string.SERVEL_URL)).getPort());
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most ten screens, so activities that keep starting one another still let the loop
        // end.
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Let delayed routing and server replies arrive.
            for (int i = 0; i < 40; i++) {
                // 40 rounds give four seconds of looper time for delayed posts. The real sleeps
                // give server threads time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
            File png = new File(dir, String.format("%02d-%s.png", n, screen.getSimpleName()));
            shoot(activity, png);
            System.out.println("screen: " + png);
            // Only the most recently recorded started activity is followed. null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out is 0 wide or high, and createBitmap rejects 0, so the size is at
        // least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
