/*
 * Loads the URL from the Intent extra "url" into a WebView, with a progress bar and the
 * JsJavaBridge registered as "JsCall". loadViewLayout sets the layout and calls initView, which
 * reads the extras and hands the URL to settingWebView. The title comes from the "title" extra
 * when it is non-empty, and otherwise from the page title after each load. Link clicks are
 * reloaded in the same WebView, and both the back button and the back key step through web history
 * before finishing.
 */
package com.dorvoNix.classroom.web;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gyf.immersionbar.ImmersionBar;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.base.BaseActivity;

import java.util.Map;

public class XWebView2Activity extends BaseActivity {
    private WebView webView;
    /**
     * Title from the Intent; when empty, onPageFinished shows the page title instead.
     */
    private String mTitle;
    private String strUrl;
    private ImageView ivFinish;
    private ImageView ivHome;
    /**
     * Hidden at 100% and never made visible again, so later page loads show no progress.
     */
    private ProgressBar pbBar;

    /**
     * Headers sent with the first load and with every redirected load in shouldOverrideUrlLoading.
     */
    private Map<String, String> extraHeaders;

    @Override
    protected void loadViewLayout() {
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_webview2);
        initView();
    }

    @Override
    public void initImmersionBar(int statusBarType) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void loadData() {

    }

    public void initView() {
        pbBar = findViewById(R.id.pb_bar);
        webView = findViewById(R.id.web_view);
        ivFinish = findViewById(R.id.iv_finish);

        Intent intent = getIntent();
        // With no Intent the method returns early, so nothing is loaded and the progress maximum
        // stays unset.
        if (intent == null) {
            return;
        }
        mTitle = intent.getStringExtra("title");
        strUrl = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        // The maximum matches the 0 to 100 range that onProgressChanged reports.
        pbBar.setMax(100);
        settingWebView(strUrl);
    }

    private void settingWebView(String url) {
        //加载网址
        webView.loadUrl(url, extraHeaders);
        // 开启硬件加速
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        //进行页面设置,WebSettings类可以控制WebView的状态设置
        WebSettings settings = webView.getSettings();
        //设置是否允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许访问文件数据,默认true
        settings.setAllowFileAccess(true);
        //设置文档对象模型存储已启用或禁用
        settings.setDomStorageEnabled(true);
        //设置是否启用数据库存储API
        settings.setDatabaseEnabled(true);
        //设置是否启用JavaScript
        settings.setJavaScriptEnabled(true);
        //设置是否保存密码,默认false
        settings.setSavePassword(false);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Gives the WebView focus so the page can receive key input.
        webView.requestFocus();
        //自适应屏幕
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
            /*
                常量：
                    // 允许内容同时包含HTTP and HTTPS源
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW = 0,
                    // 不允许内容同时包含HTTP and HTTPS源
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW = 1,
                    // 尝试同时包含HTTP and HTTPS源，但是部分内部被阻塞
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE = 2;
             */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP resources on HTTPS pages; the API check is needed because this setter
            // exists only from Lollipop.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //添加自定义的WebChromeClient和WebViewClient
        //添加自定义JavascriptInterface
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Page scripts reach the bridge as window.JsCall. The bridge casts to other activity types
        // will fail for this host.
        webView.addJavascriptInterface(new JsJavaBridge(this), "JsCall");
        // 允许绘制整个文档
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A static switch that makes every WebView in the process draw the whole document, not
            // only the visible part.
            WebView.enableSlowWholeDocumentDraw();
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        // 显示进度条变化
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (pbBar != null) {
                pbBar.setProgress(newProgress);
                // At 100% the bar is hidden; super is called only when the bar exists.
                if (newProgress == 100) {
                    pbBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Confirming silently and returning true suppresses the alert dialog and lets the
            // script continue.
            result.confirm();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
            // Returning true cancels the WebView's own navigation; the same URL is reloaded here
            // so extraHeaders go with it. This parameter shadows the strUrl field.
            view.loadUrl(strUrl, extraHeaders);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load, but only when no title came from the Intent.
            if (TextUtils.isEmpty(mTitle)) {
                setTitle(view.getTitle());
            }
        }
    }

    @Override
    public void back(View v) {
        // Steps back one history entry, and finishes only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            finish();
        }
    }

    //设置手机的回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history left is consumed; otherwise the default handling runs,
        // which usually finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //释放资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy, and the field is nulled so the destroyed
            // WebView is not reused.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
