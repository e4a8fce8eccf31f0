/*
 * Static helpers around the WeChat SDK. wechatPay creates and registers an IWXAPI, checks that
 * WeChat is installed and recent enough, and sends a PayReq built from server-supplied Info.
 * regToWx returns a registered api for callers to keep. miniProgram and officialAccount send a
 * launch request for a mini program page through an api the caller passes in.
 */
package com.dorvoNix.classroom.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvoNix.classroom.bean.Info;

public class WeChatUtil {
    /**
     * Reports its outcome as a string: "0" when WeChat is missing, "1" when the supported API
     * level is below 570425345, "success" once the request is sent, and null when info is null.
     * Because the checks run before the null test, a null info on a device without WeChat still
     * returns "0".
     */
    public static String wechatPay(Context context, Info info) {
        Log.e("平常测试","wechatPay: "+"YOUR_WECHAT_APP_ID" +"\n"+ (info != null ? info.getPrepayid() : null)+"\n");

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //设备未安装微信
        if(!api.isWXAppInstalled()){
            return "0";
        }
        //微信版本过低，不支持支付
        if(api.getWXAppSupportAPI() < 570425345){
            return "1";
        }
        if(info != null){
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID"; //微信appid
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        // The fixed package value and the fields copied from info must be the ones the server
        // signed, since sign is passed through unchanged.
        request.packageValue = "Sign=WXPay";
        request.timeStamp = info.getTimestamp();
        request.nonceStr = info.getNoncestr();
        request.sign = info.getSign();
        // sendReq only hands the order to WeChat; the payment outcome arrives later in
        // WXPayEntryActivity.onResp.
        api.sendReq(request);
            return "success";
        }
        return null;
    }

    public static IWXAPI regToWx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true); //第三个参数为是否校验签名
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    //拉起微信小程序
    public static void miniProgram(IWXAPI api,String userName,String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;//拉起小程序页面的路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
    }

    /**
     * Opens a page of a mini program (the official account / service pages live there): userName is
     * the program's original id, path the page, miniprogramType 0 release, 1 test, 2 preview.
     */
    public static void officialAccount(IWXAPI api, String userName, String path, int miniprogramType) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }

}
