/*
 * Runs a phone-number one-click login: onCreate sets up the auth SDK with a key from the cached
 * config, reads the caller's extras, builds the auth page UI and asks the SDK for a login token
 * while a spinner is shown. The token listener either passes a successful token to
 * getResultWithToken or, on failure, closes the page or opens Login2Activity. getResultWithToken
 * resolves the token off the UI thread, then sends it to the third-party endpoint (is_from_type 1
 * or 2) or to the one-click endpoint. Both success paths store the session in SPUtil and call
 * getUserDetail, which caches the user, posts events and closes the page.
 */
package com.dorvoNix.classroom.thirdext.com.aliqin.mytel.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.fancy.rxretrofit.HttpClient;
import com.fancy.rxretrofit.callback.BaseCallBack;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.dorvoNix.classroom.bean.ConfigBean;
import com.dorvoNix.classroom.bean.LoginInfo;
import com.dorvoNix.classroom.bean.UserDetailBean;
import com.dorvoNix.classroom.model.login.activity.Login2Activity;
import com.dorvoNix.classroom.net.Api;
import com.dorvoNix.classroom.net.BaseModle;
import com.dorvoNix.classroom.thirdext.com.aliqin.mytel.OnekeyBean;
import com.dorvoNix.classroom.thirdext.com.aliqin.mytel.config.BaseUIConfig;
import com.dorvoNix.classroom.thirdext.com.aliqin.mytel.uitls.ExecutorManager;
import com.dorvoNix.classroom.thirdext.com.aliqin.mytel.uitls.MockRequest;
import com.dorvoNix.classroom.utils.CacheUtil;
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil;
import com.dorvoNix.classroom.utils.GsonUtil;
import com.dorvoNix.classroom.utils.MyEvent;
import com.dorvoNix.classroom.utils.SPUtil;
import com.dorvoNix.classroom.web.XWebView3Activity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 阿里云一键登录页面
 */
public class OneKeyLoginActivity extends Activity {

    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Credentials from the launching intent: openId and accessToken are sent only when isFromType
     * is 2, and code only when it is 1.
     */
    private String openId;
    private String accessToken;
    private String code;
    /**
     * Comes from the "is_from_type" extra. A value of 1 or 2 routes the token to thirdLogin; any
     * other value, including the default 0, routes it to authOneClickLogin.
     */
    private int isFromType;
    private ProgressDialog mProgressDialog;
    private BaseUIConfig mUIConfig;
    /**
     * Shared by sdkInit and oneKeyLogin, so both helper lookups report to the same callbacks. It
     * is detached after a token success or any failure.
     */
    private TokenResultListener mTokenResultListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is cached by CacheUtil (nothing writes "config_bean"); its key sets up the SDK and
        // the token listener, so a failed token request can fall back to Login2Activity.
        ConfigBean configBean = CacheUtil.INSTANCE.getConfigBean();
        // sdkInit has to run before BaseUIConfig.init and oneKeyLogin, because both use the helper
        // and listener it creates. A missing config passes an empty key.
        sdkInit(configBean == null ? "" : configBean.getAndroid_aliyun_one_click_login_key());
        isFromType = getIntent().getIntExtra("is_from_type",0);
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("access_token");
        code = getIntent().getStringExtra("code");
        mUIConfig = BaseUIConfig.init(0, this, mPhoneNumberAuthHelper,"本机一键登录/注册","验证码登录");
        oneKeyLogin();
    }

    /**
     * Creates the token listener, gets the SDK helper with it and sets the key. The listener is
     * the only place where the auth result comes back to this activity.
     */
    public void sdkInit(String sdkInfo) {
        //新建监听器
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // Any success callback means the auth page has answered, so the "opening" spinner
                // from getLoginToken is dismissed first.
                hideLoadingDialog();
                Log.e(TAG, "获取token成功：");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Per its log, 600001 only reports that the auth page opened, so nothing else
                    // happens for it.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + ret);
                    }
                    // 600000 carries the token. The listener is then cleared so that later SDK
                    // callbacks no longer reach this activity.
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功：");
                        getResultWithToken(tokenRet.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "获取token失败：" + ret);
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Code 700000 only closes the page. Any other parsed code opens Login2Activity
                    // with request 1002, which onActivityResult handles. If ret cannot be parsed,
                    // neither of these happens.
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        // 切换到其他登录方式
                        Intent intent = new Intent(OneKeyLoginActivity.this, Login2Activity.class);
                        startActivityForResult(intent, 1002);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Runs whatever the parse outcome, so after every failure the SDK page is closed
                // and the listener detached.
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        //实例化
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        //打开sdk日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置秘钥信息
        mPhoneNumberAuthHelper.setAuthSDKInfo(sdkInfo);
    }

    /**
     * Applies the page layout and display options to the helper before getLoginToken opens the
     * page.
     */
    private void oneKeyLogin() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance (getApplicationContext(), mTokenResultListener);
        //检查当前环境是否支持一键登录
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //无论是一键登录页面还是手机登录页面都需要配置布局
        mUIConfig.configAuthPage();
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        //一定要配置好横竖屏，否者切换横竖屏的时候会出现问题
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        //所有页面隐藏导航栏
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar();
        //扩大勾选区域
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        //启动授权页
        getLoginToken(5000);
    }

    /**
     * 拉取token
     * @param timeOut  超时时间 单位：毫秒
     */
    public void getLoginToken(int timeOut) {
        //启动授权页
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        // The spinner is dismissed by either listener callback. It is cancelable, so the user can
        // also hide it earlier.
        showLoadingDialog("正在唤起授权页");
    }

    /**
     * 得到token以后通过自己的业务请求获取结果
     * @param token
     */
    public void getResultWithToken(String token) {
        // MockRequest.getPhoneNumber is called synchronously on an ExecutorManager thread. The
        // login request and finish are posted back to the UI thread.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                //这里去请求运营商的手机校验接口。
                final String result = MockRequest.getPhoneNumber(token);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // For example, is_from_type 2 goes to thirdLogin, while 0 goes to
                        // authOneClickLogin.
                        if(isFromType == 1 || isFromType == 2){
                            thirdLogin(result);
                        }else {
                            authOneClickLogin(result);
                        }
                        mPhoneNumberAuthHelper.quitLoginPage();

                    }
                });
            }
        });
    }


    /**
     *一键登录
     */
    private void authOneClickLogin(String token) {
        // The result string is parsed into an OnekeyBean. Only its token is sent, as access_token,
        // together with the client OS, device model and app version.
        OnekeyBean onekeyBean = GsonUtil.GsonToBean(token,OnekeyBean.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token",onekeyBean.getToken());
        jsonObject.put("source","android");
        jsonObject.put("client_os", DeviceOnlyIdUtil.getSystemVersion());
        jsonObject.put("client_device", DeviceOnlyIdUtil.getSystemModel());
        jsonObject.put("client_version", DeviceOnlyIdUtil.getAppVersion(this));
        HttpClient.request(Api.Companion.getInstance().authOneClickLogin(jsonObject),
                new BaseCallBack<BaseModle<LoginInfo>>(this) {

                    @Override
                    protected void onObtain(Response<BaseModle<LoginInfo>> response) {
                        // A response with no body, no data or no is_bind stops here, and nothing
                        // is stored.
                        if(response == null || response.body() == null || response.body().getData() == null || response.body().getData().is_bind() == null  ){
                            return;
                        }
                        LoginInfo info = response.body().getData();
                        String access_token =info.getAccess_token();
                        String token_type = info.getToken_type();
                        int expires_in = info.getExpires_in();
                        // The server token is stored under the key "Tokegn", which thirdLogin
                        // reads back for type 1. login_type is set to 1 here, the same as on the
                        // thirdLogin path.
                        SPUtil.put("Tokegn",access_token);
                        SPUtil.put("tokenType",token_type);
                        SPUtil.put("expiresIn",expires_in);
                        SPUtil.put("is_login",true);
                        SPUtil.put("login_type",1);
                        // getUserDetail is called only after the session keys are saved.
                        getUserDetail();
                    }

                    // Empty on purpose: on failure nothing is stored and no fallback page is
                    // opened.
                    @Override
                    protected void onLose(Response<BaseModle<LoginInfo>> response, String originMsg, int originCode) {
                    }
                });

    }

    /**
     *第三方登录
     */
    private void thirdLogin(String token) {
        // Sends the one-click token as mobile_access_token, plus credentials chosen by isFromType,
        // and the type itself.
        OnekeyBean onekeyBean = GsonUtil.GsonToBean(token,OnekeyBean.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile_access_token",onekeyBean.getToken());
        jsonObject.put("source","android");
        // Type 2 takes openid and access_token from the launching intent.
        if(isFromType == 2){
            jsonObject.put("openid",openId);
            jsonObject.put("access_token",accessToken);

        }
        // Type 1 instead reads openid and access_token from SPUtil ("open_id" and "Tokegn") and
        // adds the code from the intent.
        if(isFromType == 1){
            jsonObject.put("openid",SPUtil.getString("open_id"));
            jsonObject.put("access_token",SPUtil.getString("Tokegn"));
            jsonObject.put("code", code);
        }
        jsonObject.put("type",isFromType);
        jsonObject.put("client_os", DeviceOnlyIdUtil.getSystemVersion());
        jsonObject.put("client_device", DeviceOnlyIdUtil.getSystemModel());
        jsonObject.put("client_version", DeviceOnlyIdUtil.getAppVersion(this));
        HttpClient.request(Api.Companion.getInstance().thirdLogin(jsonObject),
                new BaseCallBack<BaseModle<LoginInfo>>(this) {

                    @Override
                    protected void onObtain(Response<BaseModle<LoginInfo>> response) {
                        // Uses the same checks and storage as authOneClickLogin; only the request
                        // body differs.
                        if(response == null || response.body() == null || response.body().getData() == null || response.body().getData().is_bind() == null  ){
                            return;
                        }
                        LoginInfo info = response.body().getData();
                        String access_token =info.getAccess_token();
                        String token_type = info.getToken_type();
                        int expires_in = info.getExpires_in();
                        SPUtil.put("Tokegn",access_token);
                        SPUtil.put("tokenType",token_type);
                        SPUtil.put("expiresIn",expires_in);
                        SPUtil.put("is_login",true);
                        SPUtil.put("login_type",1);
                        getUserDetail();
                    }

                    @Override
                    protected void onLose(Response<BaseModle<LoginInfo>> response, String originMsg, int originCode) {
                    }
                });

    }

    /**
     * Fetches the logged-in user, stores its id and caches it, registers the id as a push alias,
     * and notifies subscribers with MyEvent 7 and 11.
     */
    private void  getUserDetail(){
        HttpClient.request(Api.Companion.getInstance().userDetail(),
                new BaseCallBack<BaseModle<UserDetailBean>>(this) {

                    @Override
                    protected void onObtain(Response<BaseModle<UserDetailBean>> response) {
                        if(response == null || response.body() == null || response.body().getData() == null ){
                            return;
                        }
                        UserDetailBean data = response.body().getData();
                        SPUtil.put("userId",data.getUser_id());
                        CacheUtil.INSTANCE.setUserDetailBean(data);
                        PushAgent.getInstance(OneKeyLoginActivity.this).addAlias(data.getUser_id(), "xhkt", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {

                            }
                        });
                        EventBus.getDefault().post(new MyEvent(7));
                        EventBus.getDefault().post(new MyEvent(11));
                        // When the flag is set, XWebView3Activity is opened once and the flag is
                        // cleared, so later logins do not open it again.
                        if(SPUtil.getBoolean("is_rejump_xwebview")){
                            Intent intent = new Intent(OneKeyLoginActivity.this, XWebView3Activity.class);
                            startActivity(intent);
                            SPUtil.put("is_rejump_xwebview",false);
                        }
                        finish();
                     }

                    @Override
                    protected void onLose(Response<BaseModle<UserDetailBean>> response, String originMsg, int originCode) {
                    }


                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Login2Activity returning any result code other than 1 closes this page. With 1, the page
        // stays open.
        if (requestCode == 1002 && resultCode !=1) {
            //其他登录页面未成功返回时关闭本页
                finish();
        }
    }

    /**
     * Reuses one dialog, created on the first call, so later calls only change its message.
     */
    public void showLoadingDialog(final String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    public void hideLoadingDialog() {
        // The null check covers a callback that arrives before any dialog has been created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the UI config created in onCreate.
        mUIConfig.onResume();
    }

}
