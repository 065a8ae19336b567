/*
 * Passes a web page's title from a WebView to native code. loadTitle runs a script that calls
 * window.local_obj.showSource with type 1 and the innerHTML of the page's first title element.
 * That means the bridge must be added to the WebView under the name local_obj. showSource moves to
 * the UI thread and hands the title to the TitleCallback set through setListener.
 */
package app.elsator.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.LogUtils;

/**
 * 与页面通讯,页面上的js调用
 *
 */
public class WebJsBridge {

    private static final String TAG = WebJsBridge.class.getName();

    // 显示标题
    private static final int REQUEST_TITLE = 1;

    private WebView webView;
    private Activity activity;
    private TitleCallback listener;

    public WebJsBridge(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setListener(TitleCallback listener) {
        this.listener = listener;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, which is why the callback
     * is posted to the activity's UI thread below.
     */
    @JavascriptInterface
    public void showSource(final int type, final String title) {
        // A call is dropped if the title is empty, no listener is set, or the WebView is null.
        if (StringUtils.isEmpty(title)) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    // Only type 1 reaches the listener; any other type does nothing.
                    case REQUEST_TITLE:
                        listener.onTitleReceived(title);
                        LogUtils.logTaggedInfo(TAG, "showSource title:" + title);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public void loadTitle() {
        if (webView == null) {
            return;
        }
        // If the page has no title element, reading innerHTML of undefined throws in the page's
        // script, so showSource is never called.
        webView.loadUrl("javascript:window.local_obj.showSource(" + REQUEST_TITLE + ", document.getElementsByTagName('title')[0].innerHTML);");
    }
}
