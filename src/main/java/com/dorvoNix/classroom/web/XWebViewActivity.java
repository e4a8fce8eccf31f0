/*
 * Hosts one web page whose url comes from the launching intent, with a progress bar and a title
 * taken from the intent or, failing that, from the loaded page. loadViewLayout reads the extras
 * and hands the url to settingWebView, which turns on JavaScript and storage, wires the progress
 * and title callbacks, registers the bridge object and only then loads the page. The page-facing
 * methods post their work through runOnUiThread. The share sheet they open sends each target
 * through share, which checks that the client app is installed first. Back navigation walks the
 * page history before closing the screen, and onDestroy tears the WebView down.
 */
package com.dorvoNix.classroom.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.base.BaseActivity;
import com.dorvoNix.classroom.utils.ImageUtil;
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils;
import com.dorvoNix.classroom.utils.ShareManager;
import com.dorvoNix.classroom.utils.ToastUtils;
import com.dorvoNix.classroom.widget.pop.CustomPopWindow;

/**
 * A web page opened by a link (push, course detail, home jump): extra "url", optional "title". The page
 * talks to the app through JsJavaBridge ("JsCall"): it can save a picture it hands over as base64,
 * switch the status bar between dark and light, and open the share sheet for a link.
 */
public class XWebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar pbBar;
    /**
     * Title from the intent; while it is empty, onPageFinished uses the page's own title instead,
     * so a title the caller passed is never overwritten.
     */
    private String mTitle;
    /**
     * Kept so the refresh, cancel and close buttons of the share sheet can dismiss it; each
     * showSharePop call replaces it.
     */
    private CustomPopWindow mPopWindow;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_webview2);
        pbBar = findViewById(R.id.pb_bar);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.iv_finish).setOnClickListener(v -> finish());

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // The title is set only when one was passed; otherwise it waits for onPageFinished.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        // Matches the 0 to 100 range onProgressChanged reports, so newProgress maps straight onto
        // the bar.
        pbBar.setMax(100);
        settingWebView(url);
    }

    /**
     * Left empty: the page is loaded from settingWebView during loadViewLayout.
     */
    @Override
    public void loadData() {

    }

    /**
     * The statusBarType argument is not used; the page can switch the bars later through
     * changeStatusBarType.
     */
    @Override
    public void initImmersionBar(int statusBarType) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void settingWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from API 21; this setting blocks http resources inside an
        // https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbBar.setProgress(newProgress);
                // The bar is hidden at 100 and nothing here shows it again, so reloads and later
                // navigations show no progress.
                if (newProgress == 100) {
                    pbBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
                // Loading the url in this same WebView and returning true keeps every link inside
                // the activity instead of handing it to a browser.
                view.loadUrl(strUrl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only when the intent gave no title, so in that case each finished navigation
                // refreshes it.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(view.getTitle());
                }
            }
        });
        // Registered before loadUrl so the first page already sees the JsCall object.
        webView.addJavascriptInterface(new JsJavaBridge(this), "JsCall");
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Saves the picture the page hands over (base64, optionally as a data: URL) to the gallery. */
    public void saveBase64Imge(String base64) {
        // JavaScript interface calls arrive on a WebView background thread, so the decoding,
        // saving and toasts all run on the main thread.
        runOnUiThread(() -> {
            if (TextUtils.isEmpty(base64)) {
                return;
            }
            // Strips a data URL prefix: for "data:image/png;base64,AAAA" only "AAAA" is decoded,
            // and anything after the first comma is taken as the payload.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            Bitmap bitmap = null;
            // Malformed base64 makes decode throw IllegalArgumentException and leaves bitmap null;
            // bytes that are not an image also give null from decodeByteArray, so both cases end
            // in the failure toast.
            try {
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // ImageUtil.saveFile runs only for a decoded bitmap, and a false result from it also
            // shows the failure toast.
            if (bitmap != null && ImageUtil.saveFile(mContext, bitmap)) {
                ToastUtils.showToastSafe("图片已保存");
            } else {
                ToastUtils.showToastSafe("图片保存失败");
            }
        });
    }

    /** "1" / "dark" puts dark icons on a white status bar, anything else light icons on black. */
    public void changeStatusBarType(String dark) {
        // Worked out before posting: "1", "dark" or "DARK" give true, while null, "0", "light" or
        // any other text give false.
        boolean isDark = "1".equals(dark) || "dark".equalsIgnoreCase(dark);
        // Sets the icon colour explicitly in both cases, and switches the status and navigation
        // bars to the black background when not dark.
        runOnUiThread(() -> ImmersionBar.with(this)
                .statusBarColor(isDark ? R.color.white : R.color.question_black_bg)
                .statusBarDarkFont(isDark)
                .navigationBarColor(isDark ? R.color.white : R.color.question_black_bg)
                .init());
    }

    /** The share sheet for the given link: WeChat, moments, QQ, QZone, reload. */
    public void showSharePop(String shareUrl) {
        runOnUiThread(() -> {
            // Inflated with a null parent, so the layout's root params are not applied; the
            // builder's size sets the popup size instead.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_question_bank, null);
            // Each call builds and shows a new popup and overwrites mPopWindow, so the dismiss
            // buttons below act on the one stored last.
            mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .enableOutsideTouchableDissmiss(true)
                    .setAnimationStyle(R.style.dialog_anim_bottom)
                    .setView(contentView)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .create()
                    .showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            // The page title is read once when the sheet opens and passed twice to
            // ShareManager.shareUrl for every target.
            String title = webView.getTitle();
            // The last argument picks which client must be installed: true for the two WeChat
            // targets, false for QQ and QZone.
            contentView.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> share(shareUrl, title, SHARE_MEDIA.WEIXIN, true));
            contentView.findViewById(R.id.ll_share_friend).setOnClickListener(v -> share(shareUrl, title, SHARE_MEDIA.WEIXIN_CIRCLE, true));
            contentView.findViewById(R.id.ll_share_qq).setOnClickListener(v -> share(shareUrl, title, SHARE_MEDIA.QQ, false));
            contentView.findViewById(R.id.ll_share_space).setOnClickListener(v -> share(shareUrl, title, SHARE_MEDIA.QZONE, false));
            // Refresh closes the sheet and reloads the current page, not the shared link.
            contentView.findViewById(R.id.ll_share_refresh).setOnClickListener(v -> {
                mPopWindow.dissmiss();
                webView.reload();
            });
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPopWindow.dissmiss());
            contentView.findViewById(R.id.tv_close).setOnClickListener(v -> mPopWindow.dissmiss());
        });
    }

    /**
     * When weChat is true WeChat must be installed, otherwise QQ; if it is missing a toast is
     * shown and nothing is shared. The sheet is not dismissed here in either case.
     */
    private void share(String shareUrl, String title, SHARE_MEDIA media, boolean weChat) {
        if (weChat && !JudgeApplicationIsExistUtils.INSTANCE.isWeixinAvilible(mContext)) {
            ToastUtils.showToastSafe("请先下载微信");
            return;
        }
        if (!weChat && !JudgeApplicationIsExistUtils.INSTANCE.isQQClientAvailable(mContext)) {
            ToastUtils.showToastSafe("请先下载QQ");
            return;
        }
        ShareManager.shareUrl(mContext, title, R.mipmap.share_logo, shareUrl, title, media);
    }

    /**
     * Steps back through the page history while there is any, otherwise closes the activity.
     */
    @Override
    public void back(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes the hardware back key only while the WebView has history; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Views are removed before destroy, and the field is set to null so a second pass skips
        // the teardown.
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
