package com.dorvoNix.classroom.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.base.BaseActivity;
import com.dorvoNix.classroom.bean.ConfigBean;
import com.dorvoNix.classroom.bean.OrderPayResultBean;
import com.dorvoNix.classroom.bean.TypeAndUrlBean;
import com.dorvoNix.classroom.bean.jumpbean.CourseDetailKey;
import com.dorvoNix.classroom.bean.jumpbean.MainKey;
import com.dorvoNix.classroom.bean.jumpbean.MessageListKey;
import com.dorvoNix.classroom.bean.jumpbean.OrderDetailKey;
import com.dorvoNix.classroom.bean.jumpbean.SearchKey;
import com.dorvoNix.classroom.bean.jumpbean.VideoKey;
import com.dorvoNix.classroom.manager.ActivityTaskManager;
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity;
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity;
import com.dorvoNix.classroom.model.login.activity.LoginActivity;
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity;
import com.dorvoNix.classroom.model.notice.activity.NoticeCenterActivity;
import com.dorvoNix.classroom.model.notice.activity.NoticeListActivitiy;
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity;
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity;
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity;
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity;
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity;
import com.dorvoNix.classroom.model.tab.activity.TabActivity;
import com.dorvoNix.classroom.utils.CacheUtil;
import com.dorvoNix.classroom.utils.DeviceUtil;
import com.dorvoNix.classroom.utils.GsonUtil;
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils;
import com.dorvoNix.classroom.utils.MyEvent;
import com.dorvoNix.classroom.utils.SPUtil;
import com.dorvoNix.classroom.utils.ShareManager;
import com.dorvoNix.classroom.utils.ToastUtils;
import com.dorvoNix.classroom.widget.pop.CustomPopWindow;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*题库界面*/
public class XWebView3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. The app-settings screen opened after a denied
     * camera permission also uses PHOTO_REQUEST, so its return goes through the photo branch of
     * onActivityResultAboveL and answers the pending callback with null.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;
    private static final String TAG = "XWebView3Activity";

    /**
     * Pending file-chooser callbacks: the single-Uri one comes from the openFileChooser variants
     * and the array one from onShowFileChooser. Each is set to null right after it is answered,
     * and onActivityResult checks the array one first.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target of the camera capture built in showPhotoChooser; it is returned as the result when a
     * successful photo result carries no intent, or carries neither clip data nor a data string.
     */
    private Uri imageUri;
    private String domain;
    /**
     * Read from SPUtil in initView, with -1 when the key is absent, and replaceable through
     * setQuestionCategoryId.
     */
    private int questionCategoryId;
    private String mTitle;
    private String route;
    private ProgressBar pbBar;
    private RelativeLayout mroot;
    private WebView webView;
    private RelativeLayout rlRight;
    private ImageView ivMore, ivFinish;
    private boolean jumpiSShowXWebView = false;
    /**
     * Set on creation and on every pause; onNewIntent compares the milliseconds elapsed since then
     * with question_max_hide_time seconds.
     */
    private long recordTime = 0;//记录上次暂停的时间
    /**
     * Recomputed on each page navigation in shouldOverrideUrlLoading; when the next file chooser
     * opens it selects video capture if true and the photo chooser if false.
     */
    private boolean videoFlag = false;
    private ConfigBean configBean;
    /**
     * Share popup built anew by each showSharePop call; its refresh, cancel and close buttons
     * dismiss it through this field.
     */
    private CustomPopWindow mPopWindow;

    /**
     * Passed along with both loadUrl calls, the first load in settingWebView and each in-page
     * navigation in MyWebViewClient.
     */
    private Map<String, String> extraHeaders;

    /**
     * Does nothing here; the page is loaded from initView during loadViewLayout.
     */
    @Override
    public void loadData() {

    }

    /**
     * The config must be read before initView, because settingWebView builds its URL from domain.
     * The registration check matters because EventBus throws if the same subscriber registers
     * twice.
     */
    @Override
    protected void loadViewLayout() {
        recordTime = System.currentTimeMillis();
        configBean = CacheUtil.INSTANCE.getConfigBean();
        domain = configBean.getQuestion_domain();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_webview3);
        initView();
    }

    /**
     * A route that is not empty and differs from the current one is sent to the page's router
     * instead of reloading the WebView. Separately, the hide-time check can finish the activity in
     * the same call, for example with question_max_hide_time 30 the limit is 30000 ms, so a pause
     * 45000 ms ago removes the activity from both ActivityTaskManager lists and finishes it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!TextUtils.isEmpty(intent.getStringExtra("route")) && !route.equals(intent.getStringExtra("route"))) {
            route = intent.getStringExtra("route");
            reloadUrl(route);
        }

        // The 1000L factor makes the product a long, so a large seconds value cannot overflow int
        // arithmetic before it is compared with the elapsed milliseconds.
        if (System.currentTimeMillis() - recordTime > configBean.getQuestion_max_hide_time() * 1000L) {
            Logger.e("XWebView3Activity = onNewIntent" + (System.currentTimeMillis() - recordTime));
            ActivityTaskManager.getInstance().remove(this);
            ActivityTaskManager.getInstance().removeSingleInstanceActivity(this);
            finish();
        }
    }

    /**
     * The timestamp is taken on every pause, so the hide time measured in onNewIntent runs from
     * the last moment the page was in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        recordTime = System.currentTimeMillis();
    }

    /**
     * Finds the views, places the share/close button group, reads the title and route extras,
     * starts the page load and schedules the token call. With no intent it stops after wiring the
     * click listeners, so no page is loaded.
     */
    public void initView() {
        setHead_title(View.GONE);
        pbBar = findViewById(R.id.pb_bar);
        mroot=findViewById(R.id.root_layout);
        webView = findViewById(R.id.webView);
        rlRight = findViewById(R.id.rl_right);
        ivMore = findViewById(R.id.ivMore);
        ivFinish = findViewById(R.id.iv_finish);


        ivMore.setOnClickListener(this);
        ivFinish.setOnClickListener(this);

        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        RelativeLayout.LayoutParams rightParams;

        // Both branches give the button group the same 87 x 32 dp size; only the margins differ,
        // with the top at status bar height + 30 dp and the right at 18 dp on tablets, against + 6
        // dp and 6 dp on phones.
        if (DeviceUtil.isTablet(mContext)) {
            rightParams = new RelativeLayout.LayoutParams((int) DeviceUtil.dpToPixel(mContext, 87), (int) DeviceUtil.dpToPixel(mContext, 32));
            rightParams.setMargins(0, ImmersionBar.getStatusBarHeight(mContext) + (int) DeviceUtil.dpToPixel(mContext, 30), (int) DeviceUtil.dpToPixel(mContext, 18), 0);
        } else {
            rightParams = new RelativeLayout.LayoutParams((int) DeviceUtil.dpToPixel(mContext, 87), (int) DeviceUtil.dpToPixel(mContext, 32));
            rightParams.setMargins(0, ImmersionBar.getStatusBarHeight(mContext) + (int) DeviceUtil.dpToPixel(mContext, 6), (int) DeviceUtil.dpToPixel(mContext, 6), 0);
        }

        // Anchors the group to the parent's right edge, so the right margin set above is measured
        // from there.
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlRight.setLayoutParams(rightParams);

        mTitle = intent.getStringExtra("title");
        route = intent.getStringExtra("route");
        questionCategoryId = SPUtil.getInt("question_category_id", -1);

        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        pbBar.setMax(100);

        // The URL is a plain concatenation with no separator added, so any slash between the host
        // part and the route must come from domain or from route itself.
        settingWebView(domain + route);

        // Runs after settingWebView so that the delayed token call targets the WebView that has
        // just started loading.
        androidCallJs();
    }


    public void setQuestionCategoryId(int questionCategoryId) {
        this.questionCategoryId = questionCategoryId;
    }

    /**
     * appMode 1 gives white status and navigation bars with dark status-bar text; any other value
     * gives question_black_bg bars with light text. The ImmersionBar calls go through
     * runOnUiThread, so this method can be called from a thread other than the UI thread.
     */
    public void setAppMode(int appMode) {
        getWindow();

        if (appMode == 1) {
            runOnUiThread(() -> ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .init());
        } else {
            runOnUiThread(() -> ImmersionBar.with(this)
                    .statusBarColor(R.color.question_black_bg)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.question_black_bg)
                    .init());
        }
    }

    /**
     * Waits 500 ms on the WebView's own queue and then calls the page's updateUserToken() with no
     * result callback. The null check covers the WebView having been destroyed and cleared in
     * onDestroy during the delay.
     */
    private void androidCallJs() {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript("updateUserToken()", null);
                }
            }
        }, 500);
    }

    //在onNewIntent中调用
    private void reloadUrl(String route) {
        // After 500 ms, passes the route to the page as xhktRouterCallback('...'), where the
        // argument is the Gson JSON of a TypeAndUrlBean holding "navigateTo" and the route,
        // wrapped in single quotes so the page receives it as one string.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    TypeAndUrlBean typeAndUrlBean = new TypeAndUrlBean("navigateTo", route);
                    webView.evaluateJavascript("xhktRouterCallback(" + "'" + GsonUtil.GsonString(typeAndUrlBean) + "'" + ")", null);
                    Logger.e("路由跳转  url = " + GsonUtil.GsonString(typeAndUrlBean));
                }
            }
        }, 500);

    }

    /**
     * Starts loading the URL, then sets up storage, encoding, caching, file-access and
     * mixed-content rules, the two clients and the JavaScript bridge on the same WebView.
     */
    private void settingWebView(String url) {

        Logger.e("路由跳转  webviewurl = " + url);

        webView.loadUrl(url,extraHeaders);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final WebSettings webSettings = webView.getSettings();
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //开启DOM存储(localStorage/sessionStorage)
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //设置支持Javascript交互
        webSettings.setJavaScriptEnabled(true);
        //禁用掉明文密码
        webSettings.setSavePassword(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //点击链接及提交表单获取焦点
        webView.requestFocus();
        //设置超出图片自动展示窗口

        webSettings.setUseWideViewPort(true);
        //自适应大小
        webSettings.setLoadWithOverviewMode(true);

        // From API 21, http resources inside an https page are never loaded.
        if (Build.VERSION.SDK_INT >= 21) {
            // 禁止加载混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Exposes a JsJavaBridge bound to this activity to page scripts under the global name
        // JsCall.
        webView.addJavascriptInterface(new JsJavaBridge(this), "JsCall");
        if (Build.VERSION.SDK_INT >= 21) {
            // A static WebView switch that makes drawing cover the whole document instead of only
            // the visible part, at some drawing cost; it applies to WebViews in the whole app
            // process.
            webView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * Drives the progress bar and handles page alerts and file-picker requests, storing the picker
     * callback for onActivityResult.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (pbBar != null) {
                pbBar.setProgress(newProgress);
                // Nothing in this class makes the bar visible again, so after the first load
                // reaches 100 it stays hidden for later navigations and reloads.
                if (newProgress == 100) {
                    pbBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        }

        /**
         * Confirms at once and returns true, so page alert() calls show no dialog and the script
         * continues as if OK had been pressed.
         */
        @Override
        public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
            jsResult.confirm();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            mUploadMessage = uploadFile;
            if (videoFlag) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadFile;
            if (videoFlag) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadFile;
            if (videoFlag) {
                recordVideo();
            } else {
                startGetPhoto();
            }

        }

        /**
         * The path used from Android 5.0 on. It ignores fileChooserParams, so the accept types
         * from the page play no part and the choice rests on videoFlag alone. Returning true tells
         * the WebView that the app owns the callback and will call onReceiveValue on it.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = uploadFile;
            if (videoFlag) {
                recordVideo();
            } else {
                startGetPhoto();
            }
            return true;
        }
    }

    /**
     * Intercepts page navigations: the app scheme opens native screens, and every other URL is
     * loaded again with extraHeaders.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("路由跳转  MyWebViewClient url = " + url);

            if (!TextUtils.isEmpty(url)) {

                // Marks the next file chooser as a video one whenever the navigated URL contains
                // "vedio", and clears the mark for any other non-empty URL.
                videoFlag = url.contains("vedio");
            }

            if (url.startsWith("https://xhkt-app/")) {
                String paramUrl = "";
                String[] xhktAppArray = url.split("\\?param=");
                if (xhktAppArray.length == 1) {
                    paramUrl = xhktAppArray[0].substring(17);
                }

                String params = "";
                if (xhktAppArray.length == 2) {
                    paramUrl = xhktAppArray[0].substring(17);
                    try {
                        params = URLDecoder.decode(xhktAppArray[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Opens TabActivity and then posts a tab-switch event: index 0 posts MyEvent(4), 1
                // posts 2, 2 posts 5, 3 posts 3 and 4 posts 6. When GsonToBean gives null, a
                // MainKey(-1) stands in, which matches no index, so only the activity is started.
                if (paramUrl.equals("tabbar")) {
                    Intent tabbarIntent = new Intent(mContext, TabActivity.class);
                    mContext.startActivity(tabbarIntent);
                    MainKey mainKey = GsonUtil.GsonToBean(params, MainKey.class);
                    if (mainKey == null) {
                        mainKey = new MainKey(-1);
                    }
                    if (mainKey.getIndex() == 0) {
                        EventBus.getDefault().post(new MyEvent(4));
                    }

                    if (mainKey.getIndex() == 1) {
                        EventBus.getDefault().post(new MyEvent(2));
                    }

                    if (mainKey.getIndex() == 2) {
                        EventBus.getDefault().post(new MyEvent(5));
                    }

                    if (mainKey.getIndex() == 3) {
                        EventBus.getDefault().post(new MyEvent(3));
                    }

                    if (mainKey.getIndex() == 4) {
                        EventBus.getDefault().post(new MyEvent(6));
                    }
                }

                // With no parsed key or an empty keyword, the general search screen opens;
                // otherwise the keyword goes to the result screen as the "content" extra.
                if (paramUrl.equals("search")) {
                    SearchKey searchKey = GsonUtil.GsonToBean(params, SearchKey.class);
                    if (searchKey == null || TextUtils.isEmpty(searchKey.getKeyword())) {
                        Intent intent = new Intent(mContext, MainSearchActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CourseSearchResActivity.class);
                        intent.putExtra("content", searchKey.getKeyword());
                        mContext.startActivity(intent);
                    }
                }

                if (paramUrl.equals("message")) {
                    Intent messageIntent = new Intent(mContext, NoticeCenterActivity.class);
                    mContext.startActivity(messageIntent);
                }
                // The list screen is started only when params parse into a MessageListKey;
                // otherwise this route does nothing.
                if (paramUrl.equals("message/list")) {
                    Intent messageListIntent = new Intent(mContext, NoticeListActivitiy.class);
                    MessageListKey messageListKey = GsonUtil.GsonToBean(params, MessageListKey.class);

                    if (messageListKey != null) {
                        messageListIntent.putExtra("type", messageListKey.getType());
                        mContext.startActivity(messageListIntent);
                    }
                }
                // Both order/list and order/group/list open the same OrderMainActivity with no
                // extras.
                if (paramUrl.equals("order/list")) {
                    Intent orderListIntent = new Intent(mContext, OrderMainActivity.class);
                    mContext.startActivity(orderListIntent);
                }
                if (paramUrl.equals("order/group/list")) {
                    Intent orderListIntent = new Intent(mContext, OrderMainActivity.class);
                    mContext.startActivity(orderListIntent);
                }

                // The id from the parsed OrderDetailKey is passed as "order_id"; course/detail
                // below follows the same pattern with "course_id".
                if (paramUrl.equals("order/detail")) {
                    Intent orderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
                    OrderDetailKey orderDetailKey = GsonUtil.GsonToBean(params, OrderDetailKey.class);
                    orderDetailIntent.putExtra("order_id", orderDetailKey.getId());
                    mContext.startActivity(orderDetailIntent);
                }


                if (paramUrl.equals("coupon")) {
                    Intent couponIntent = new Intent(mContext, CouponListActivity.class);
                    mContext.startActivity(couponIntent);
                }

                if (paramUrl.equals("course/detail")) {
                    Intent courseDetailIntent = new Intent(mContext, CoursesDetailActivity.class);
                    CourseDetailKey courseDetailKey = GsonUtil.GsonToBean(params, CourseDetailKey.class);
                    courseDetailIntent.putExtra("course_id", courseDetailKey.getId());
                    mContext.startActivity(courseDetailIntent);
                }

                // Sets is_from_download_center to "0" before the launch, then copies the course,
                // category and section ids from VideoKey into cid, cat_id and sec_id. The
                // course/live route below reads the same VideoKey fields for LiveVideoActivity.
                if (paramUrl.equals("course/video")) {
                    Intent courseVideoIntent = new Intent(mContext, RecordVideoActivity.class);
                    SPUtil.put("is_from_download_center","0");
                    VideoKey videoKey = GsonUtil.GsonToBean(params, VideoKey.class);
                    courseVideoIntent.putExtra("cid", videoKey.getCourseId());
                    courseVideoIntent.putExtra("cat_id", videoKey.getCatId());
                    courseVideoIntent.putExtra("sec_id", videoKey.getSecId());
                    mContext.startActivity(courseVideoIntent);
                }

                if (paramUrl.equals("course/live")) {
                    Intent courseLiveIntent = new Intent(mContext, LiveVideoActivity.class);
                    VideoKey videoKey = GsonUtil.GsonToBean(params, VideoKey.class);
                    courseLiveIntent.putExtra("cid", videoKey.getCourseId());
                    courseLiveIntent.putExtra("cat_id", videoKey.getCatId());
                    courseLiveIntent.putExtra("sec_id", videoKey.getSecId());
                    mContext.startActivity(courseLiveIntent);
                }

                if (paramUrl.equals("login")) {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(loginIntent);
                }

                // OrderPayResultBean is reused here only for its android_key and group_no, which
                // are handed to joinQQGroup.
                if (paramUrl.equals("qq/group")) {
                    OrderPayResultBean orderPayResultBean = GsonUtil.GsonToBean(params, OrderPayResultBean.class);
                    JudgeApplicationIsExistUtils.INSTANCE.joinQQGroup(mContext, orderPayResultBean.getAndroid_key(), orderPayResultBean.getGroup_no());
                }

                // Every app-scheme URL is consumed here, including one whose path matched no
                // route, so the WebView never tries to load it as a web page.
                return true;
            } else {
                // Any other URL is loaded again through loadUrl so that extraHeaders go with
                // in-page navigations too.
                view.loadUrl(url,extraHeaders);
            }
            return false;
        }

        /**
         * A title passed in the intent takes precedence; only when it was empty does the page's
         * own document title replace it after each load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (TextUtils.isEmpty(mTitle)) {
                setTitle(view.getTitle());
            }
        }
    }

    /**
     * Asks for the CAMERA permission before offering the chooser. On refusal it shows a toast and
     * opens this app's system settings page with PHOTO_REQUEST, so returning from settings answers
     * the pending callback through onActivityResult, where a non-OK result gives null.
     */
    private void startGetPhoto() {
        //申请相机权限
        PermissionsUtil.requestPermission(XWebView3Activity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //用户同意使用该权限
                showPhotoChooser();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                //用户不同意使用该权限
                ToastUtils.showToastSafe("读取权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用");
                // The package: URI built from getPackageName() makes the settings screen open on
                // this app's details page.
                Intent getAppDetailSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                getAppDetailSettingIntent.setData(Uri.fromParts("package", getPackageName(), null));

                startActivityForResult(getAppDetailSettingIntent, PHOTO_REQUEST);
            }
        }, Manifest.permission.CAMERA);

    }

    /**
     * Builds a chooser whose main entry is an image pick from MediaStore and whose extra entry is
     * a camera capture writing to a .jpg in external storage, named from
     * SystemClock.currentThreadTimeMillis(), which is this thread's CPU time rather than
     * wall-clock time.
     */
    private void showPhotoChooser() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // 拍照保存的图片文件
        File imageStorageDir = new File(Environment.getExternalStorageDirectory().getPath()+ "/" + SystemClock.currentThreadTimeMillis()+".jpg");
        imageUri = Uri.fromFile(imageStorageDir);

        // 适配android7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageStorageDir);
        }

        // Camera capture image intent
        final Intent i = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app read the content Uri it is given.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Create file chooser intent
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Photo Chooser");

        // Set gallery intent to file chooser
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);

        // On select image call onActivityResult method of activity
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i});
        // Whichever entry the user takes, the result comes back under PHOTO_REQUEST.
        startActivityForResult(chooserIntent, PHOTO_REQUEST);
    }

    /**
     * Launches the system video recorder, asking for high quality (1 in EXTRA_VIDEO_QUALITY) and
     * at most 10 seconds (EXTRA_DURATION_LIMIT is in seconds); no permission is requested on this
     * path.
     */
    private void recordVideo() {
        // create Intent to take a video and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 高画质
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * Only the two picker request codes are handled. The early return covers the case where no
     * callback is pending, for instance after it has already been answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PHOTO_REQUEST || requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled result or a missing intent gives null; this value is only used for the
            // single-Uri callback below.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Answers the array callback. For photos: a non-OK result gives null; OK without an intent
     * gives imageUri; otherwise clip data gives all its Uris, a data string replaces them with
     * that single Uri, and imageUri is used if neither is present. For example, two clip items and
     * no data string give an array of 2 Uris.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == PHOTO_REQUEST) {
            if (mUploadCallbackAboveL != null) {

                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        results = new Uri[]{imageUri};
                    } else {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();

                        // Multiple selection arrives as ClipData; each item's Uri is copied in
                        // order.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        // When the intent also has a data string, it takes precedence over the
                        // clip data read just above.
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }

                        if (results == null) {
                            results = new Uri[]{imageUri};
                        }
                    }
                }
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            // For video, a non-OK result answers with an empty array (or Uri.EMPTY for the
            // single-Uri callback) rather than null, and either callback is cleared once it has
            // been answered.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }


    /**
     * Closing only moves the task to the back, so the page and its state survive for the next
     * start; the stored flag is reset to false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                moveTaskToBack(false);
                SPUtil.put("is_jump_xwebview", false);
                break;
            case R.id.ivMore:
                showSharePop();
                break;
        }
    }


    /**
     * The back key is consumed and handled like the close icon, so it never steps back through the
     * WebView's page history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            SPUtil.put("is_jump_xwebview", false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the page as showing and adds this activity to the single-instance list, then logs the
     * class names in both ActivityTaskManager lists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //测试堆栈结构创建的Activity
        SPUtil.put("is_jump_xwebview", true);
        ActivityTaskManager.getInstance().putSingleInstanceActivity(this);

        StringBuilder stringBuilder = new StringBuilder();
        CopyOnWriteArrayList<Activity> singleArray = ActivityTaskManager.getInstance().getSingleInstanceActivityArray();
        CopyOnWriteArrayList<Activity> array = ActivityTaskManager.getInstance().getActivityArray();
        for (int i = 0; i < singleArray.size(); i++) {
            stringBuilder.append("\nsingleArray = ").append(singleArray.get(i).getClass().getName());
        }
        for (int i = 0; i < array.size(); i++) {
            stringBuilder.append("\narray").append(array.get(i).getClass().getName());
        }
        Logger.e("Task ---> webview put  " + stringBuilder);

    }

    /**
     * Removes the activity from both lists, logs what remains, then destroys the WebView and sets
     * it to null; the delayed runnables check that field for null before using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().remove(this);
        ActivityTaskManager.getInstance().removeSingleInstanceActivity(this);
        StringBuilder stringBuilder = new StringBuilder();
        CopyOnWriteArrayList<Activity> singleArray = ActivityTaskManager.getInstance().getSingleInstanceActivityArray();
        CopyOnWriteArrayList<Activity> array = ActivityTaskManager.getInstance().getActivityArray();
        for (int i = 0; i < singleArray.size(); i++) {
            stringBuilder.append("\nsingleArray = ").append(singleArray.get(i).getClass().getName());
        }
        for (int i = 0; i < array.size(); i++) {
            stringBuilder.append("\narray = ").append(array.get(i).getClass().getName());
        }
        Logger.e("Task ---> webview remove  " + stringBuilder);

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * JavaScript is turned on whenever the activity returns to the foreground, undoing the
     * switch-off in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Turns JavaScript off in the settings while the activity is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * 弹出分享框
     */
    private void showSharePop() {
        // Builds a bottom popup on every call. Each share button first checks that the matching
        // client is installed, and otherwise shows a toast; it then shares the configured share
        // title and URL with share_logo and the WebView's current title.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_question_bank, null);
        // 创建并显示popWindow
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(mroot, Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JudgeApplicationIsExistUtils.INSTANCE.isWeixinAvilible(mContext)) {
                    ShareManager.shareUrl(mContext, configBean.getQuestion_share_title(), R.mipmap.share_logo, configBean.getQuestion_share_url(), webView.getTitle(), SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showToastSafe("请先下载微信");
                }
            }
        });
        contentView.findViewById(R.id.ll_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (JudgeApplicationIsExistUtils.INSTANCE.isWeixinAvilible(mContext)) {
                    ShareManager.shareUrl(mContext, configBean.getQuestion_share_title(), R.mipmap.share_logo, configBean.getQuestion_share_url(), webView.getTitle(), SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showToastSafe("请先下载微信");
                }

            }
        });
        contentView.findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JudgeApplicationIsExistUtils.INSTANCE.isQQClientAvailable(mContext)) {
                    ShareManager.shareUrl(mContext, configBean.getQuestion_share_title(), R.mipmap.share_logo, configBean.getQuestion_share_url(), webView.getTitle(), SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToastSafe("请先下载QQ");
                }

            }
        });
        //空间
        contentView.findViewById(R.id.ll_share_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (JudgeApplicationIsExistUtils.INSTANCE.isQQClientAvailable(mContext)) {
                    ShareManager.shareUrl(mContext, configBean.getQuestion_share_title(), R.mipmap.share_logo, configBean.getQuestion_share_url(), webView.getTitle(), SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showToastSafe("请先下载QQ");
                }

            }
        });

        // Refresh closes the popup before reloading the page.
        contentView.findViewById(R.id.ll_share_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
                webView.reload();
            }
        });

        // Cancel and close both only dismiss the popup.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
            }
        });
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
            }
        });
    }


    @Subscribe
    public void onEvent(MyEvent event) {
        event.getType();
    }

}
