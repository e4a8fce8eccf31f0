/*
 * Receives WeChat responses for this package through BaseActivity's hooks. loadViewLayout sets the
 * layout, and loadData builds api and dispatches the launching intent; onNewIntent dispatches
 * later intents to the same handler. onResp acts only on responses of type 5. For those, errCode 0
 * and -1 both open an order screen chosen by the stored wechat_pay_jump_activity value, -2 shows a
 * cancel toast, and each of these three closes the activity.
 */
package com.dorvoNix.classroom.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.base.BaseActivity;
import com.dorvoNix.classroom.model.combinecourse.activity.CombineOrderPayCommonActivity;
import com.dorvoNix.classroom.model.order.activity.OrderPayCommonActivity;
import com.dorvoNix.classroom.utils.LogUtil;
import com.dorvoNix.classroom.utils.SPUtil;
import com.dorvoNix.classroom.utils.ToastUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * Assigned in loadData; onNewIntent dereferences it, so it depends on loadData having run
     * first.
     */
    private IWXAPI api;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay_code);
    }

    @Override
    public void loadData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; the activity is not finished here.
        LogUtil.getInstense().e(req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {

        LogUtil.getInstense().e(resp.errCode);
        // Responses of any other type are only logged and leave the activity open.
        if(resp.getType() == 5){
            Intent intent;
            switch (resp.errCode) {
                case 0://支付成功
                    ToastUtils.showToast(getApplicationContext(), "支付成功");
                    // wechat_pay_jump_activity defaults to "1" when unset, which selects
                    // OrderPayCommonActivity. Any other value selects
                    // CombineOrderPayCommonActivity and also records pay_result.
                    if(SPUtil.getString("wechat_pay_jump_activity","1").equals("1")){
                        intent = new Intent(mContext, OrderPayCommonActivity.class);
                    }else{
                        intent = new Intent(mContext, CombineOrderPayCommonActivity.class);
                        // pay_result is "1" here and "2" for errCode -1. It is written only on the
                        // combined-order route.
                        SPUtil.put("pay_result","1");
                    }
                    startActivity(intent);
                    finish();
                    break;
                // errCode -1 opens the same order screen as success, with no toast, so the target
                // screen must read the outcome itself.
                case -1:
                    if(SPUtil.getString("wechat_pay_jump_activity","1").equals("1")){
                        intent = new Intent(mContext, OrderPayCommonActivity.class);
                    }else{
                        intent = new Intent(mContext, CombineOrderPayCommonActivity.class);
                        SPUtil.put("pay_result","2");
                    }
                    startActivity(intent);
                    finish();
                    break;
                case -2://支付取消
                    ToastUtils.showToast(getApplicationContext(), "支付取消");
                    finish();
                    break;
                // Any other errCode leaves the activity open.
                default:
                    break;
            }
        }

    }
}
