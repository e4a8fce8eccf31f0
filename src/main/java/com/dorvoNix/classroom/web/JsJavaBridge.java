/*
 * Exposes Java methods to page JavaScript through @JavascriptInterface and acts on the hosting
 * Activity passed at construction. These calls arrive on a WebView background thread, so the image
 * handlers post their UI work to the main looper. Several methods cast the host to
 * XWebView3Activity, XWebViewActivity or InformationDetailActivity, so they need that host type or
 * throw ClassCastException. XWebView2Activity registers an instance under the name "JsCall".
 */
package com.dorvoNix.classroom.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.bean.BarParm;
import com.dorvoNix.classroom.manager.ActivityTaskManager;
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity;
import com.dorvoNix.classroom.utils.CacheUtil;
import com.dorvoNix.classroom.utils.DeviceUtil;
import com.dorvoNix.classroom.utils.GsonUtil;
import com.dorvoNix.classroom.utils.ImageUtil;
import com.dorvoNix.classroom.utils.SPUtil;
import com.dorvoNix.classroom.widget.ConfirmDialog;

public class JsJavaBridge {

    /**
     * Every bridge call reads or acts on this one Activity.
     */
    private Activity activity;

    public JsJavaBridge(Activity activity) {
        this.activity = activity;
    }

    //获取Token信息
    @JavascriptInterface
    public String getUserToken() {
        // Returns whatever string SPUtil holds under the key "Tokegn".
        return SPUtil.getString("Tokegn");
    }

    //关闭当前页面
    @JavascriptInterface
    public void goBackPage() {
        // Both ActivityTaskManager removals run before finish() closes the host.
        ActivityTaskManager.getInstance().remove(activity);
        ActivityTaskManager.getInstance().removeSingleInstanceActivity(activity);
        activity.finish();
    }

    /**
     * moveTaskToBack(false) sends the task to the background only if the host is the task root,
     * and does not finish it.
     */
    @JavascriptInterface
    public void hideView() {
        activity.moveTaskToBack(false);
        SPUtil.put("is_jump_xwebview",false);
    }

    @JavascriptInterface
    public void goToLogin() {
        // Only an XWebView3Activity host reacts; any other host makes this call a no-op, and
        // "is_rejump_xwebview" is set only on that path.
        if(activity instanceof XWebView3Activity){
            activity.moveTaskToBack(false);
            SPUtil.put("is_jump_xwebview",false);
            SPUtil.put("is_rejump_xwebview",true);
        }
    }

    //获取安全区
    @JavascriptInterface
    public String getSafeArea() {
        // Top is the status bar height and bottom is the navigation bar height; the screen width
        // and height are cast to int before the object is serialized to JSON.
        BarParm barParm = new BarParm();
        barParm.setTop(ImmersionBar.getStatusBarHeight(activity));
        barParm.setBottom(ImmersionBar.getNavigationBarHeight(activity));
        barParm.setWidth((int) DeviceUtil.getScreenWidth(activity));
        barParm.setHeight((int) DeviceUtil.getScreenHeight(activity));
        return GsonUtil.GsonString(barParm);
    }

    //获取用户信息
    @JavascriptInterface
    public String getUserInfo() {
        // Serializes the cached user detail bean to JSON for the page.
        return GsonUtil.GsonString(CacheUtil.INSTANCE.getUserDetailBean());
    }

    //获取应用内的数据
    @JavascriptInterface
    public void getAppValue(String params) {

    }

    //设置原生的数据
    @JavascriptInterface
    public void setAppValue(String params) {

    }

    //设置app数据
    @JavascriptInterface
    public void setAppValue(String key,String params) {
        // Keys are matched independently and unknown keys are ignored; a null key throws
        // NullPointerException. For example, key "appMode" with params "2" calls setAppMode(2),
        // while a non-numeric params throws NumberFormatException. "categoryId" and "appMode" need
        // an XWebView3Activity host, and "base64Image" needs an XWebViewActivity host.
        if(key.equals("categoryId")) {
            ((XWebView3Activity)activity).setQuestionCategoryId(Integer.parseInt(params));
        }
        if(key.equals("appMode")) {
            ((XWebView3Activity)activity).setAppMode(Integer.parseInt(params));
        }
        if(key.equals("base64Image")) {
            ((XWebViewActivity)activity).saveBase64Imge(params);
        }

    }

    //设置导航栏的模式，是深色还是浅色
    @JavascriptInterface
    public void setNavigationMode(String dark) {
        ((XWebViewActivity)activity).changeStatusBarType(dark);
    }

    //分享
    @JavascriptInterface
    public void shareAction(String shareUrl) {
        ((XWebViewActivity)activity).showSharePop(shareUrl);
    }

    /**
     * 点击页面上的图片
     */
    @JavascriptInterface
    public void onImageClick(String src, String alt) {
        // The navigation runs on the main thread because the bridge call arrives on a WebView
        // background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            ((InformationDetailActivity)activity).jump(src);
        });
    }

    /**
     * 长按页面上的图片
     */
    @JavascriptInterface
    public void onImageLongPress(String src, String alt) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The dialog is built inside the posted runnable so that it is created on the main
            // thread.
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setTitle("是否保存图片到本地?");
            confirmDialog.setLeftBtn("取消", R.color.base_gray, R.drawable.shape_corner_25_stroke_gray);
            confirmDialog.setRightBtn("确定", R.color.base_green, R.drawable.shape_corner_25_stroke_green);
            confirmDialog.setOnLeftClickListener(new ConfirmDialog.OnLeftClickListener() {
                @Override
                public void onLeftClick() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOnRightClickListener(new ConfirmDialog.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    // An empty or null src skips the download, but the dialog is still dismissed.
                    if(!TextUtils.isEmpty(src))
                        ImageUtil.donwloadImg(activity, src);
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        });
    }
}
