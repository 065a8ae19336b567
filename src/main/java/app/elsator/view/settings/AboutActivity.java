/*
 * Shows the "about" screen: sets the title and back button, then loads a web page whose address is
 * the session's about URL followed directly by the app's version name.
 */
package app.elsator.view.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

public class AboutActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_about, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("关于商家端");
        // setTextSize with a plain float uses scaled pixels, so the title is 20sp.
        title.setTextSize(20);
        setFirstLoading(false);
        findViewById(R.id.back_iv).setOnClickListener(this);
        // If the version lookup throws, versionName stays empty and the page loads with nothing
        // appended.
        String versionName = "";
        try {
            versionName = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebView webView = (WebView) findViewById(R.id.webView);

        // The version is appended with no separator, so the base address must already end where
        // the version belongs.
        webView.loadUrl(AppSession.getAboutUrl() + versionName);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // Flag 0 asks only for the basic package info, which is enough for versionName.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

}
