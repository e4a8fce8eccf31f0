/*
 * Handles what WeChat hands back to this activity. A message opened from a chat starts the course
 * detail screen with the course id and stores any invite or promotion code it carries. A
 * successful auth response becomes a server login or account bind. handleIntent, called from
 * onCreate, onNewIntent and onActivityResult, dispatches into onReq or onResp. For login,
 * thirdLoginPad either stores the token and chains into getUserDetail, or sends an unbound user to
 * BindPhoneActivity; thirdBind reports the bind result. Results reach the rest of the app through
 * SPUtil keys and EventBus events, not return values.
 */
package com.dorvoNix.classroom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fancy.rxretrofit.HttpClient;
import com.fancy.rxretrofit.callback.BaseCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLiveBase;
import com.umeng.message.PushAgent;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.bean.LoginInfo;
import com.dorvoNix.classroom.bean.UserDetailBean;
import com.dorvoNix.classroom.bean.jumpbean.CourseDetailKey;
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity;
import com.dorvoNix.classroom.model.login.activity.BindPhoneActivity;
import com.dorvoNix.classroom.net.Api;
import com.dorvoNix.classroom.net.BaseModle;
import com.dorvoNix.classroom.utils.CacheUtil;
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil;
import com.dorvoNix.classroom.utils.GsonUtil;
import com.dorvoNix.classroom.utils.MyEvent;
import com.dorvoNix.classroom.utils.SPUtil;
import com.dorvoNix.classroom.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Receives what the WeChat app sends back to this package: login and bind results, share results,
 * mini program returns, and messages opened from a WeChat chat. onReq finishes the activity at once;
 * onResp finishes it when its login or bind request has answered.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{


    /**
     * Created and registered in onCreate; onActivityResult and onNewIntent reuse it, so both rely
     * on onCreate having run first.
     */
    private IWXAPI api;

    private String mRecommendCode ;
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //返回类型，登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //返回类型，发送消息

    private String accessToken;
    private String openid;
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // handleIntent returns false when the SDK cannot handle the intent, so no callback
            // will come to finish the activity and it is closed here instead.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newest intent rather than the one that
        // first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    //请求时响应
    @Override
    public void onReq(BaseReq baseReq) {
        // Only show-message requests open a course; any other request type goes straight to
        // finish.
        if(baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX){
            if(baseReq instanceof ShowMessageFromWX.Req){
                ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) baseReq;
                // messageExt is the JSON that travelled inside the shared message; the course id
                // and both codes come only from it.
                CourseDetailKey courseDetailKey = GsonUtil.GsonToBean(wxReq.message.messageExt, CourseDetailKey.class);
                Intent intent = new Intent(WXEntryActivity.this, CoursesDetailActivity.class);
                TXLiveBase.getInstance().setLicence(WXEntryActivity.this, "YOUR_LICENCE_URL", "YOUR_LICENCE_KEY");
                intent.putExtra("course_id", courseDetailKey.getId());
                // The two blocks make the codes mutually exclusive, and the promotion code wins.
                // With invite "A" and promotion "B", the first block stores "A"/"", then the
                // second stores ""/"B". With neither code present, the stored values are left as
                // they were.
                if(!TextUtils.isEmpty(courseDetailKey.getInviteCode())){
                    SPUtil.put("share_user_invite_code", courseDetailKey.getInviteCode());
                    SPUtil.put("share_user_promotion_code", "");
                }
                if(!TextUtils.isEmpty(courseDetailKey.getPromotionCode())){
                    SPUtil.put("share_user_invite_code", "");
                    SPUtil.put("share_user_promotion_code", courseDetailKey.getPromotionCode());
                }
                startActivity(intent);
            }
        }
        finish();
    }

    //发送时响应
    @Override
    public void onResp(BaseResp baseResp) {
        // type is compared against RETURN_MSG_TYPE_LOGIN before the cast to SendAuth.Resp, so only
        // auth responses are cast.
        int type=baseResp.getType();

        // Any errCode other than ERR_OK skips every branch and only finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    //登录回调
                    String code = ((SendAuth.Resp) baseResp).code;
                    String state = ((SendAuth.Resp) baseResp).state;
                    // state tells the two auth flows apart: "skit_wx_login" logs in and
                    // "skit_wx_band" binds. An auth response with any other state falls through to
                    // finish.
                    if(state.equals("skit_wx_login")){
                        // The raw auth code is kept under third_code before the login request is
                        // sent.
                        SPUtil.put("third_code",code);
                        thirdLoginPad(code);
                        // finishes when the login answers
                        return;
                    }
                    if(state.equals("skit_wx_band")){
                        thirdBind(code);
                        return;
                    }
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    //分享回调，无需处理
                }else if(type ==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
                    WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
                    String extraData =launchMiniProResp.extMsg;
                }
                break;
        }
        // Login and bind return above and finish when their request answers.
        finish();
    }

    /**
     * Sends the one-time auth code with type "1", source "pad_android" and device details. The
     * server's is_bind flag then picks between a direct login and the phone-binding screen.
     */
    private void thirdLoginPad(String code){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type","1");
        jsonObject.put("code",code);
        jsonObject.put("source","pad_android");
        jsonObject.put("client_os",DeviceOnlyIdUtil.getSystemVersion());
        jsonObject.put("client_device",DeviceOnlyIdUtil.getSystemModel());
        jsonObject.put("client_version",DeviceOnlyIdUtil.getAppVersion(this));
        HttpClient.request(Api.Companion.getInstance().thirdLoginPad(jsonObject),new BaseCallBack<BaseModle<LoginInfo>>(this) {
            @Override
            protected void onObtain(Response<BaseModle<LoginInfo>> response) {
                // Nothing happens, not even finish, unless the body, its data and is_bind are all
                // present.
                if(response != null && response.body() != null && response.body().getData() != null && response.body().getData().is_bind() != null){
                    LoginInfo data = response.body().getData();
                    if(data.is_bind().equals("1")){//账号绑定成功，直接登录
                        String token = data.getAccess_token();
                        String tokenType = data.getToken_type();
                        data.getExpires_in();
                        // Token, token type, is_login and login_type 1 are stored before
                        // getUserDetail, which is the step that finishes the activity on this
                        // path.
                        SPUtil.put("Tokegn",token);
                        SPUtil.put("tokenType",tokenType);
                        SPUtil.put("is_login",true);
                        SPUtil.put("login_type", 1);
                        getUserDetail();
                    }else{//账号未绑定，跳转绑定手机页面
                        SPUtil.put("open_id",data.getOpenid());
                        // The unbound path also writes the returned access token to the same
                        // "Tokegn" key, along with the open id that BindPhoneActivity can read
                        // from SPUtil.
                        SPUtil.put("Tokegn",data.getAccess_token());
                        SPUtil.put("third_login_type","1");//1为微信
                        startActivity(new Intent(WXEntryActivity.this, BindPhoneActivity.class));
                        finish();
                    }
                }
            }

            @Override
            protected void onLose(Response<BaseModle<LoginInfo>> response, String errorMsg, int code) {
                // Any failed login request just closes the activity; nothing is stored.
                finish();
            }
        });
    }

    /**
     * Binds WeChat to the account already logged in, sending type "1", source "2" and the auth
     * code. onObtain finishes on every outcome it sees.
     */
    private void thirdBind(String code){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type","1");
        jsonObject.put("source","2");
        jsonObject.put("code",code);
        HttpClient.request(Api.Companion.getInstance().userThirdBind(jsonObject),new BaseCallBack<BaseModle<Void>>(this) {
            @Override
            protected void onObtain(Response<BaseModle<Void>> response) {
                // Success needs both HTTP status 200 and business code 200001. Any other business
                // code shows the server's message, and a non-200 status shows nothing.
                if(response.raw().code() == 200){
                    if(response.body().getCode() == 200001){
                        ToastUtils.showTextToast("微信绑定成功");
                        EventBus.getDefault().post(new MyEvent(12));
                        EventBus.getDefault().post(new MyEvent(17));
                    }else{
                        Toast.makeText(WXEntryActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                finish();
            }

            @Override
            protected void onLose(Response<BaseModle<Void>> response, String errorMsg, int code) {
                finish();
            }
        });
    }

    /**
     * Loads the logged-in user's profile using the token stored by thirdLoginPad. It stores the
     * user id, caches the bean, registers the push alias, then posts events 7 and 11.
     */
    private void getUserDetail(){
        HttpClient.request(Api.Companion.getInstance().userDetail(),new BaseCallBack<BaseModle<UserDetailBean>>(this) {
            @Override
            protected void onObtain(Response<BaseModle<UserDetailBean>> response) {
                if(response != null && response.body() != null && response.body().getData() != null){
                    UserDetailBean userDetailBean = response.body().getData();
                    SPUtil.put("userId", userDetailBean.getUser_id());
                    CacheUtil.INSTANCE.setUserDetailBean(userDetailBean);
                    // The user id becomes the push alias under alias type "xhkt".
                    PushAgent.getInstance(WXEntryActivity.this).addAlias(userDetailBean.getUser_id(), "xhkt", (isSuccess, message) -> {
                    });
                    EventBus.getDefault().post(new MyEvent(7));
                    EventBus.getDefault().post(new MyEvent(11));
                    SPUtil.getBoolean("is_rejump_xwebview");
                    // finish is reached only when data is present; an empty body leaves the
                    // activity open.
                    finish();
                }
            }

            @Override
            protected void onLose(Response<BaseModle<UserDetailBean>> response, String errorMsg, int code) {
                finish();
            }
        });
    }
}
