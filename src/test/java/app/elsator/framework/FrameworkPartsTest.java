/*
 * Exercises framework pieces of the app from the outside, each in its own test: the full-size
 * image dialog, the image loader's saving of a picture, a toolbar fragment, a paged list fragment,
 * a web view's JavaScript bridge, the share platform lists, the login info fetch and offline
 * requests. The picture tests serve one small PNG from a local HTTP server, which each test starts
 * and stops itself. Fragments are added to an about screen with commitNow, so their views exist
 * before the test drives them. Background work is awaited with waitFor or by idling the main
 * looper.
 */
package app.elsator.framework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.model.work.LoginInfoFetcher;
import app.elsator.view.BasePullToRefreshAndLoadMoreFragment;
import app.elsator.view.ToolbarFragment;
import app.elsator.view.settings.AboutActivity;
import app.elsator.web.WebJsBridge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.gilde.GlideImageLoader;
import com.sylarix.androidframe.Component.imageLoader.listener.FileSaveCallback;
import com.sylarix.androidframe.Component.pictureSaver.RealImageDialog;
import com.sylarix.module.base.RequestApi;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.PlatformSelection;
import welrevio.umengcenter.share.SharePlatforms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's dialogs, fragments, bridge, share platforms and login info, as callers use them. */
public class FrameworkPartsTest extends AppTestBase {

    /** A one-pixel PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** A web server with the picture at /goods.png, as the app's pictures are. */
    private static HttpServer servePicture() throws Exception {
        // Port 0 lets the system pick a free port. Callers read it back from getAddress() to build
        // the picture's URL, and they must stop the server themselves.
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/goods.png", exchange -> {
            // The length is sent up front, so the body is exactly the PNG bytes, and the exchange
            // is closed once they are written.
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        pictures.start();
        return pictures;
    }

    @Test
    public void imageDialogShowsThePictureAndSavesItOnLongPress() throws Exception {
        HttpServer pictures = servePicture();
        try {
            // The dialog saves to external storage, which counts as unavailable unless its state
            // is mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The folder given here is the one the saved picture is later counted in.
            RealImageDialog dialog = new RealImageDialog(activity, "/elsator");
            dialog.show("http://127.0.0.1:" + pictures.getAddress().getPort() + "/goods.png");
            View spinner = dialog.findViewById(R.id.dialog_real_iv);
            // The picture loads off the main thread. The loading view hides once the picture has
            // arrived, and only then is a drawable expected.
            waitFor(() -> spinner.getVisibility() == View.GONE);
            assertNotNull(((ImageView) dialog.findViewById(R.id.dialog_real_image_pv)).getDrawable());

            long now = SystemClock.uptimeMillis();
            // Only a down event is sent, with no up, so letting a second pass on the main looper
            // turns it into a long press, which opens the save dialog.
            dialog.findViewById(R.id.dialog_real_image_pv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held: a long press
            click(ShadowDialog.getLatestDialog().findViewById(R.id.shopguide_save_tv));
            waitFor(() -> "已保存到手机相册".equals(lastToast()));
            // Exactly one file ends up in the folder named when the dialog was made.
            assertEquals(1, new File(Environment.getExternalStorageDirectory(), "elsator").list().length);
        } finally {
            pictures.stop(0);
        }
    }

    /** Saves as a caller of the image loader does: off the main thread, recording the outcome. */
    static class ImageSaver extends GlideImageLoader {
        /**
         * Subclassing lets this static helper call downloadAndSaveImage. The list is synchronized
         * because the worker thread writes to it while the test thread polls it. "done" is added
         * last, even after a thrown error, so the wait always ends, and an error's text lands in
         * the outcome where a failed assertion shows it.
         */
        static List<String> save(String url, File dir) throws InterruptedException {
            List<String> outcome = Collections.synchronizedList(new ArrayList<>());
            new Thread(() -> {
                try {
                    downloadAndSaveImage(App.getContext(), url, dir.getPath(), "goods", new FileSaveCallback() {
                        @Override
                        public void onSaved(File file) {
                            outcome.add(file.getPath());
                        }

                        @Override
                        public void onSaveFailed() {
                            outcome.add("failed");
                        }
                    });
                } catch (Throwable e) {
                    outcome.add(e.toString());
                }
                outcome.add("done");
            }).start();
            waitFor(() -> outcome.contains("done"));
            return outcome;
        }
    }

    @Test
    public void imageLoaderSavesADownloadedPictureForTheGallery() throws Exception {
        HttpServer pictures = servePicture();
        try {
            String url = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/goods.png";
            // A folder whose parent is not there yet: both are made, the file keeps the picture's
            // extension and the media scanner is told of the file itself.
            File saved = new File(App.getContext().getCacheDir(), "pictures/elsator/goods.png");
            // A successful save reports the file's path and then done, with no failed entry.
            assertEquals(Arrays.asList(saved.getPath(), "done"), ImageSaver.save(url, saved.getParentFile()));
            assertEquals(PNG.length, saved.length());
            // Index 0 is checked, so the scan request must be the first broadcast of the test.
            Intent scan = shadowOf(App.getContext()).getBroadcastIntents().get(0);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved), scan.getData());
            // A target folder that cannot hold the file: the save fails, and only that is told.
            assertEquals(Arrays.asList("failed", "done"), ImageSaver.save(url, saved));
        } finally {
            pictures.stop(0);
        }
    }

    /** A screen part with the custom toolbar (its views as a caller's layout holds them). */
    public static class TitledFragment extends ToolbarFragment {
        /**
         * Builds the toolbar in code instead of inflating a layout, giving its children the ids
         * the fragment's getters return; the test checks the right text view's id. The inherited
         * view field is set before initView() is called, and that same view is returned.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Toolbar toolbar = new Toolbar(inflater.getContext());
            toolbar.setId(R.id.toolbar);
            View[] views = {new TextView(inflater.getContext()), new ImageView(inflater.getContext()),
                    new CheckedTextView(inflater.getContext())};
            int[] ids = {R.id.toolbar_title, R.id.right_btn_iv, R.id.right_text_ctv};
            for (int i = 0; i < views.length; i++) {
                views[i].setId(ids[i]);
                toolbar.addView(views[i]);
            }
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.addView(toolbar);
            view = root;
            initView();
            return view;
        }
    }

    @Test
    public void toolbarFragmentShowsItsTitleInTheHostsActionBar() {
        AboutActivity host = launch(AboutActivity.class, null);
        TitledFragment fragment = new TitledFragment();
        // commitNow creates the fragment's view synchronously, so showTitle can run right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.showTitle("消息");
        assertEquals("消息", fragment.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, fragment.getTitleView().getVisibility());
        ActionBar actionBar = host.getSupportActionBar();
        // Masking with both flags checks that home-as-up is on and the action bar's own title is
        // off, while the title appears in the toolbar's text view instead.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions()
                & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
        assertEquals(R.id.right_text_ctv, fragment.getRightTextView().getId());
    }

    /** A paged list of numbered rows: each page it is asked for is recorded, then answered. */
    public static class NumbersFragment extends BasePullToRefreshAndLoadMoreFragment<String> {
        /**
         * Page indexes in the order loadData was called. Nothing is answered until answer() runs.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return onCreateView(inflater, container, R.layout.activity_customer_sign_list, false, true);
        }

        @Override
        public void initView() {
            super.initView();
            // Each row is a string shown in the platform's one-line list item.
            setupRecyclerView(new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(android.R.id.text1, item);
                }
            });
        }

        @Override
        public void loadData() {
            asked.add(getPageIndex());
        }

        /**
         * Fills the current page from a list of total rows, labelled one-based. For instance, with
         * a page size of 20 and a total of 25, page 1 yields indexes 0 to 19, and page 2 yields 20
         * to 24, stopping at total rather than at the page's end.
         */
        void answer(int total) {
            List<String> rows = new ArrayList<>();
            for (int i = (getPageIndex() - 1) * getPageSize(); i < Math.min(total, getPageIndex() * getPageSize()); i++) {
                rows.add("第" + (i + 1) + "行");
            }
            onDataLoaded(rows, total);
            // Idling lets the posted list updates run before the test looks at the list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void pagedListFragmentAsksForTheNextPageAtTheEndOfTheList() {
        AboutActivity host = launch(AboutActivity.class, null);
        NumbersFragment fragment = new NumbersFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Attaching the fragment alone asks for page 1.
        assertEquals(Collections.singletonList(1), fragment.asked);
        fragment.answer(25);
        fragment.getRecyclerView().scrollToPosition(20);
        // The scroll is handled on the main looper, and only after idling has the fragment asked
        // for page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(1, 2), fragment.asked);
        fragment.answer(25);
        assertEquals(25 + 1, fragment.getAdapter().getItemCount()); // all rows and the end footer
    }

    @Test
    public void webBridgePassesThePageTitleToTheScreen() {
        AboutActivity host = launch(AboutActivity.class, null);
        WebView web = new WebView(host);
        WebJsBridge bridge = new WebJsBridge(web, host);
        List<String> titles = new ArrayList<>();
        // Each title the bridge passes on is collected.
        bridge.setListener(titles::add);
        // Only the call with kind 1 reaches the listener; the one with 2 is dropped.
        bridge.showSource(2, "其他");
        bridge.showSource(1, "活动详情");
        assertEquals(Collections.singletonList("活动详情"), titles);
        bridge.loadTitle();
        // loadTitle asks the page for its title by loading a javascript: URL that calls
        // showSource(1, ...) on window.local_obj.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource(1,"));
    }

    /**
     * A fixed selection answering the two flags the platform lists are filtered by.
     */
    private static PlatformSelection selection(boolean wechat, boolean wechatMulti) {
        return new PlatformSelection() {
            @Override
            public boolean isWechatEnabled() {
                return wechat;
            }

            @Override
            public boolean isWechatMultiEnabled() {
                return wechatMulti;
            }
        };
    }

    @Test
    public void sharePlatformsLeaveOutTheWechatOnesThatAreOff() {
        // With isWechatEnabled off, the full list keeps only the QR code, SMS and copy-link
        // entries.
        assertArrayEquals(new Platform[]{Platform.QRCODE, Platform.SMS, Platform.COPY_URL},
                SharePlatforms.wechatFullPlatforms(selection(false, true)));
        // With the first flag on and the multi flag off, the poster list keeps WEIXIN and
        // WEIXIN_CIRCLE between the poster and SMS.
        assertArrayEquals(new Platform[]{Platform.QR_POSTER, Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.SMS, Platform.COPY_URL},
                SharePlatforms.posterPlatformsFor(selection(true, false)));
    }

    @Test
    public void loginInfoIsFetchedForTheLoggedInRole() throws Exception {
        signIn("channel01", "123456", 2);
        AboutActivity host = launch(AboutActivity.class, null);
        // A one-slot array lets the callback hand its result back, since a local that the
        // anonymous class writes to must be effectively final.
        JSONObject[] info = new JSONObject[1];
        new LoginInfoFetcher().fetchLoginInfo(host, new ApiRequest(host) {
            @Override
            public void onRequestStateChanged(int state) {
            }

            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                info[0] = response.getResultJson();
            }
        });
        waitFor(() -> info[0] != null);
        // The fetched info belongs to the channel account signed in above.
        assertEquals("201", info[0].getString("channelId"));
        assertEquals("渠道经理", info[0].getString("name"));
    }

    /**
     * Records every state change the request reports. Successes are ignored, as none are expected
     * offline.
     */
    private static ApiRequest stateRecorder(Activity host, List<Integer> states) {
        return new ApiRequest(host) {
            @Override
            public void onRequestStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void onSuccessResponse(ApiResponse response) {
            }
        };
    }

    @Test
    public void offlineRequestsFromABackgroundThreadReportTheirErrorAndToastOnTheMainThread() throws Exception {
        AboutActivity host = launch(AboutActivity.class, null);
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RequestApi api = new RequestApi(host, "1.0");
        // A copy-on-write list, because the states are added from the request threads.
        List<Integer> states = new CopyOnWriteArrayList<>();
        Runnable[] requests = {
                () -> api.requestSignedJson(AppSession.serverUrl, new JSONObject(), stateRecorder(host, states)),
                () -> api.requestJson(AppSession.serverUrl, new JSONObject(), stateRecorder(host, states)),
                () -> api.requestMap(AppSession.serverUrl, new HashMap<>(), stateRecorder(host, states))};
        for (Runnable request : requests) {
            // Each request runs on its own daemon thread, joined for at most two seconds, so a
            // request that never returns can neither hang the test nor keep the JVM alive.
            Thread thread = new Thread(request);
            thread.setDaemon(true);
            thread.start();
            thread.join(2000);
        }
        // One network-error state per request, in the order the three request kinds were run.
        assertEquals(Collections.nCopies(3, ApiRequest.STATE_NETWORK_ERROR), states);
        // The toast is posted to the main looper, so it shows only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接不可用，请检查网络设置", lastToast());
    }
}
