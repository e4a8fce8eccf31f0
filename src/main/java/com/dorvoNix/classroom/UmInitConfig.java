/*
 * Sets up Umeng analytics, social-share platform keys and push messaging for the app. The push
 * handlers then turn the key/value extras of each incoming push into app behaviour. UMinit is the
 * single entry point: it initialises the common SDK, registers share platforms, and calls
 * initUpush. initUpush installs a message handler that decides how arriving notifications are
 * shown and a click handler that routes taps to screens. It then registers the device, and the
 * vendor channels as well when running in the main process. The handler field set in initUpush is
 * shared with the custom-message callback, which posts onto the main thread through it.
 */
package com.dorvoNix.classroom;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.dorvoNix.classroom.bean.OrderPayResultBean;
import com.dorvoNix.classroom.bean.jumpbean.CourseDetailKey;
import com.dorvoNix.classroom.bean.jumpbean.MainKey;
import com.dorvoNix.classroom.bean.jumpbean.MessageListKey;
import com.dorvoNix.classroom.bean.jumpbean.OrderDetailKey;
import com.dorvoNix.classroom.bean.jumpbean.SearchKey;
import com.dorvoNix.classroom.bean.jumpbean.TeamDetailKey;
import com.dorvoNix.classroom.bean.jumpbean.VideoKey;
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanOrderDetailActivity;
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity;
import com.dorvoNix.classroom.model.help.activity.HelpCourseDetailActivity;
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity;
import com.dorvoNix.classroom.model.login.activity.LoginActivity;
import com.dorvoNix.classroom.model.mine.activity.AccountSecurityActivity;
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity;
import com.dorvoNix.classroom.model.mine.activity.PersonInfoSettingActivity;
import com.dorvoNix.classroom.model.notice.activity.NoticeCenterActivity;
import com.dorvoNix.classroom.model.notice.activity.NoticeListActivitiy;
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity;
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity;
import com.dorvoNix.classroom.model.order.activity.RefundDetailActivity;
import com.dorvoNix.classroom.model.pop.CouponDialogHelper;
import com.dorvoNix.classroom.model.pop.CourseDialogHelper;
import com.dorvoNix.classroom.model.question.activity.QuestionCenterActivity;
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity;
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity;
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity;
import com.dorvoNix.classroom.model.tab.activity.TabActivity;
import com.dorvoNix.classroom.utils.GsonUtil;
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils;
import com.dorvoNix.classroom.utils.MyEvent;
import com.dorvoNix.classroom.utils.SPUtil;
import com.dorvoNix.classroom.web.XWebViewActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds the push state for one initialisation. Create an instance and call UMinit once, with the
 * application context, before any push traffic is expected.
 */
public class UmInitConfig {

    /**
     * Broadcast action sent after device registration finishes, whether it succeeded or failed, so
     * listeners can refresh push status.
     */
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    /**
     * Log tag for every push callback here, taken from MyApplication's class name rather than this
     * class.
     */
    private static final String TAG = MyApplication.class.getName();
    /**
     * Main-thread handler, assigned in initUpush before the message handler is installed. It is
     * therefore set before any custom-message callback can use it.
     */
    private Handler handler;

    /**
     * Order matters. UMConfigure.init runs first with the push secret, and platform keys are
     * configured next. initUpush is called only after that, so push setup sees an initialised
     * common library. The uncaught-exception capture of the statistics SDK is switched off before
     * push setup.
     */
    public void UMinit(Context context) {
        /**
         * 初始化common库
         * 参数1:上下文，必须的参数，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret, 需要集成Push功能时必须传入Push的secret，否则传空。
         */
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        //微信Provider 申请开启微信状态回调的包名+ .fileprovider
        PlatformConfig.setWXFileProvider("com.dorvoNix.classroom.android7.fileprovider");

        // 企业微信
        PlatformConfig.setWXWork("YOUR_WX_WORK_APP_ID", "YOUR_WX_WORK_APP_SECRET", "YOUR_WX_WORK_AGENT_ID", "YOUR_WX_WORK_SCHEMA");
        //对于企业微信登录，申请开启企业微信状态回调的包名+ .fileprovider
        PlatformConfig.setWXWorkFileProvider("com.dorvoNix.classroom.android7.fileprovider");

        // 新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        //对于新浪微博分享，申请开启新浪微博状态回调的包名+ .fileprovider
        PlatformConfig.setSinaFileProvider("com.dorvoNix.classroom.android7.fileprovider");

        // 易信 appkey
        PlatformConfig.setYixin("YOUR_YIXIN_APP_KEY");

        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //对于QQ分享，对7.0适配的fileprovider
        PlatformConfig.setQQFileProvider("com.dorvoNix.classroom.android7.fileprovider");

        // twitter appkey appsecret
        PlatformConfig.setTwitter("YOUR_TWITTER_APP_KEY", "YOUR_TWITTER_APP_SECRET");
        // 支付宝 appid
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");
        // Pinterest appid
        PlatformConfig.setPinterest("YOUR_PINTEREST_APP_ID");
        // kakao appid
        PlatformConfig.setKakao("YOUR_KAKAO_APP_ID");
        //钉钉
        PlatformConfig.setDing("YOUR_DING_APP_KEY");
        //钉钉 Provider 申请开启钉钉状态回调的包名+ .fileprovider
        PlatformConfig.setDingFileProvider("com.dorvoNix.classroom.android7.fileprovider");
        // Vkontakte appId appSecrect
        PlatformConfig.setVKontakte("YOUR_VK_APP_ID", "YOUR_VK_APP_SECRET");
        // Dropbox appkey appSecret
        PlatformConfig.setDropbox("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");

        //友盟统计sdk
        MobclickAgent.setCatchUncaughtExceptions(false);
        //初始化推送
        initUpush(context);
        // Enables event reporting across processes. It is set after push initialisation but still
        // inside the same startup call.
        UMConfigure.setProcessEvent(true);
        //页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

    }

    /**
     * Configures the shared PushAgent singleton, installs the display and click handlers, and
     * starts registration. The context is captured by the registration callbacks below, so it must
     * outlive the async registration; the application context fits.
     */
    private void initUpush(Context context) {

        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Resources for push layouts and icons are looked up under the app package, matching the
        // R.layout and R.id values used in getNotification.
        mPushAgent.setResourcePackageName("com.dorvoNix.classroom");

        mPushAgent.setDisplayNotificationNumber(0);
        // Bound to the main looper so work posted from push callbacks, such as showing a Toast,
        // runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Asks the same singleton again via getInstance; it is the same agent as mPushAgent.
        PushAgent.getInstance(context).setNotificationPlaySound(1);

        // Decides, per arriving message, whether to show a system notification or an in-app
        // dialog, and builds custom notification views.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Checked once up front; the routing below shows a dialog instead of a system
                // notification only when the app's main process is in the foreground.
                boolean appInForeground = isAppInForeground(context);

                // All extras default to empty strings. A missing key therefore falls to the
                // default branch of the page switch rather than failing the comparison.
                String type = "";
                String page = "";
                String value = "";
                String isLogin = "";
                String couponCode = "";
                String isPopup = "";
                Log.i(TAG, "dealWithNotificationMessage: " + uMessage.custom);
                // Copies the known extra keys into locals. Unknown keys are ignored, and a
                // repeated key keeps the last value seen.
                Iterator<Map.Entry<String, String>> iterator5 = uMessage.extra.entrySet().iterator();
                while (iterator5.hasNext()) {
                    Map.Entry<String, String> next5 = iterator5.next();
                    String key5 = next5.getKey();
                    if (key5.equals("type")) {
                        type = next5.getValue().toString();
                    }
                    if (key5.equals("page")) {
                        page = next5.getValue().toString();
                    }
                    if (key5.equals("value")) {
                        value = next5.getValue().toString();
                    }
                    if (key5.equals("is_login")) {
                        isLogin = next5.getValue().toString();
                    }
                    if (key5.equals("coupon_code")) {
                        couponCode = next5.getValue().toString();
                    }
                    if (key5.equals("is_popup")) {
                        isPopup = next5.getValue().toString();
                    }
                }

                // Only coupon and courseDetail pages get special foreground treatment. Every other
                // page, including an empty one, is shown as a normal notification by the
                // superclass.
                switch (page) {
                    // In the foreground a coupon push opens the coupon dialog for coupon_code and
                    // no system notification is shown. In the background the notification is
                    // displayed as usual.
                    case "coupon":
                        if (appInForeground) {
                            CouponDialogHelper.INSTANCE.getCouponDetail(context, couponCode);
                        } else {
                            super.dealWithNotificationMessage(context, uMessage);
                        }
                        break;
                    case "courseDetail":
                        if (appInForeground) {
                            // A coupon code takes priority over the course. For example,
                            // page=courseDetail with coupon_code=ABC shows the coupon dialog, not
                            // the course dialog.
                            if (couponCode.isEmpty()) {
                                // Without a coupon, the course dialog appears only for is_popup
                                // "1" and a non-empty value. In the foreground, page=courseDetail,
                                // value=42 and is_popup=1 opens the dialog for course "42". With
                                // is_popup=0 nothing at all is shown, because super is not called
                                // in this branch.
                                if (isPopup.equals("1") && !value.isEmpty()) {
                                    CourseDialogHelper.INSTANCE.getCourseDetail(context, value);
                                }
                            } else {
                                CouponDialogHelper.INSTANCE.getCouponDetail(context, couponCode);
                            }
                        } else {
                            super.dealWithNotificationMessage(context, uMessage);
                        }
                        break;
                    default:
                        super.dealWithNotificationMessage(context, uMessage);
                        break;
                }
            }

            // Custom (non-notification) messages are reported as clicked and their custom payload
            // is shown as a long Toast; no notification is created.
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posted through the main-looper handler, because this callback is not guaranteed
                // to run on the UI thread and Toast needs a looper.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        UTrack.getInstance().trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Builder id 1 selects the app's own RemoteViews layout. Any other builder_id falls
            // back to the SDK's default notification.
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = null;
                        // From Android O a notification needs a channel id, so the SDK's default
                        // channel is fetched. Older versions use the channel-less constructor.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = UPushNotificationChannel.getDefaultMode(context);
                            builder = new Notification.Builder(context, channel.getId());
                        } else {
                            builder = new Notification.Builder(context);
                        }

                        // Fills the custom layout with the message title, text and the
                        // SDK-resolved large and small icons.
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        // The same small icon id is set on the builder because the status bar
                        // needs a small icon even when content views are custom. Auto-cancel
                        // removes the notification once tapped.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        return super.getNotification(context, msg);
                }
            }
        });

        // Handles taps on notifications. launchApp carries the routing based on extras, while the
        // other overrides keep default behaviour and only log.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // The default launch runs first. The routing below then opens a specific screen on
                // top of it, or does nothing extra when nothing matches.
                super.launchApp(context, uMessage);

                Log.i(TAG, "click launchApp: " + uMessage.getRaw().toString());

                // Only type, page, value and is_login are read here; coupon and popup keys matter
                // only for display, not for click routing.
                String type = "";
                String page = "";
                String value = "";
                String isLogin = "";
                Iterator<Map.Entry<String, String>> iterator6 = uMessage.extra.entrySet().iterator();
                while (iterator6.hasNext()) {
                    Map.Entry<String, String> next6 = iterator6.next();
                    String key6 = next6.getKey();
                    if (key6.equals("type")) {
                        type = next6.getValue().toString();
                    }
                    if (key6.equals("page")) {
                        page = next6.getValue().toString();
                    }
                    if (key6.equals("value")) {
                        value = next6.getValue().toString();
                    }
                    if (key6.equals("is_login")) {
                        isLogin = next6.getValue().toString();
                    }
                }

                // Login gate: when the push requires login (is_login "1") and the stored is_login
                // flag is false, only the login screen opens and no page routing happens.
                if (isLogin.equals("1") && !SPUtil.getBoolean("is_login")) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(loginIntent);
                } else {
                    // The "app" type names screens directly in page. Each matching branch returns,
                    // so at most one screen is opened, and an unknown page opens nothing beyond
                    // the default launch.
                    if (type.equals("app")) {
                        // NEW_TASK is set on every intent in this branch because the click
                        // callback's context is not an activity.
                        if (page.equals("order")) {//订单
                            Intent orderIntent = new Intent(context, OrderMainActivity.class);
                            orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(orderIntent);
                            return;
                        }
                        // Group orders share the same order list screen as plain orders; no extra
                        // distinguishes them.
                        if (page.equals("groupOrder")) {//拼团订单
                            Intent groupOrderIntent = new Intent(context, OrderMainActivity.class);
                            groupOrderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(groupOrderIntent);
                            return;
                        }
                        // value carries a numeric course id, parsed to an int extra. For example,
                        // value "42" becomes course_id 42; an empty value skips this branch.
                        if (page.equals("courseDetail") && !TextUtils.isEmpty(value)) {//课程详情
                            Intent courseDetailIntent = new Intent(context, CoursesDetailActivity.class);
                            courseDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // parseInt throws NumberFormatException on non-numeric text, so value
                            // must hold decimal digits for courseDetail.
                            courseDetailIntent.putExtra("course_id", Integer.parseInt(value));
                            context.startActivity(courseDetailIntent);
                            return;
                        }
                        if (page.equals("home")) {
                            Intent homeIntent = new Intent(context, TabActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(homeIntent);
                            return;
                        }
                        if (page.equals("noticeDetail")) {
                            Intent noticeIntent = new Intent(context, NoticeCenterActivity.class);
                            noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(noticeIntent);
                            return;
                        }
                        // Unlike courseDetail there is no emptiness check, so value must be a
                        // parseable integer whenever page is teamDetail.
                        if (page.equals("teamDetail")) {
                            Intent helpCourseIntent = new Intent(context, HelpCourseDetailActivity.class);
                            helpCourseIntent.putExtra("team_buy_record_id", Integer.parseInt(value));
                            helpCourseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(helpCourseIntent);
                            return;
                        }
                        // The event is posted before the tab screen starts. A plain EventBus post
                        // reaches only subscribers registered at that moment, so a freshly created
                        // TabActivity does not receive it. MyEvent(3) matches index 3 in the
                        // tabbar route below.
                        if (page.equals("user")) {
                            Intent userIntent = new Intent(context, TabActivity.class);
                            userIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EventBus.getDefault().post(new MyEvent(3));
                            context.startActivity(userIntent);
                            return;
                        }
                        // Same pattern as user but with MyEvent(2), the same event the tabbar
                        // route sends for index 1.
                        if (page.equals("timetable")) {
                            Intent userIntent = new Intent(context, TabActivity.class);
                            userIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EventBus.getDefault().post(new MyEvent(2));
                            context.startActivity(userIntent);
                            return;
                        }
                        // Order ids are passed as strings here, unlike the numeric course and team
                        // ids.
                        if (page.equals("orderRefundDetail")) {
                            Intent refundIntent = new Intent(context, RefundDetailActivity.class);
                            refundIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            refundIntent.putExtra("order_id", value);
                            context.startActivity(refundIntent);
                            return;
                        }
                        if (page.equals("orderDetail")) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("order_id", value);
                            context.startActivity(intent);
                            return;
                        }
                        // Group order details reuse OrderDetailActivity with the same order_id
                        // extra as orderDetail.
                        if (page.equals("groupOrderDetail")) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("order_id", value);
                            context.startActivity(intent);
                            return;
                        }
                        if (page.equals("coupon")) {
                            Intent couponIntent = new Intent(context, CouponListActivity.class);
                            couponIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(couponIntent);
                            return;
                        }
                        // Bean order details use their own extra key, bean_order_id, taken
                        // verbatim from value.
                        if (page.equals("beanOrderDetail")) {
                            Intent beanOrderIntent = new Intent(context, BlackBeanOrderDetailActivity.class);
                            beanOrderIntent.putExtra("bean_order_id", value);
                            beanOrderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(beanOrderIntent);
                            return;
                        }
                    } else if (type.equals("h5")) {
                        // the push hands over the application context, which starts screens only in a new task
                        context = new ContextWrapper(context) {
                            @Override
                            public void startActivity(Intent intent) {
                                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        };
                        // The path and the raw JSON parameter are both empty until parsed. An
                        // unmatched or malformed link therefore falls through every comparison and
                        // opens nothing.
                        String pathH5 = "";
                        String paramH5 = "";
                        // Only links with this exact prefix are treated as in-app routes; any
                        // other page string is handled as a web URL in the else branch.
                        if (page.startsWith("https://xhkt-app/")) {
                            // 去掉 17 个字符的前缀后是页面路径，?param= 之后是 JSON 参数
                            String[] split = page.split("\\?param=");
                            if (split.length == 1) {
                                pathH5 = split[0].substring(17);
                            } else if (split.length == 2) {
                                pathH5 = split[0].substring(17);
                                paramH5 = split[1];
                            }
                            // The tab screen is started before the parameter is parsed, so it
                            // opens even when the JSON is missing or invalid. The event then
                            // selects the tab.
                            if (pathH5.equals("tabbar")) {
                                context.startActivity(new Intent(context, TabActivity.class));
                                MainKey mainKey = GsonUtil.GsonToBean(paramH5, MainKey.class);
                                // With no parseable parameter, the method stops after opening the
                                // tab screen and sends no tab event.
                                if (mainKey == null) {
                                    return;
                                }
                                // Maps tab index to event code: 0→4, 1→2, 2→5, 3→3, 4→6. For
                                // example, {"index":1} posts MyEvent(2). An index outside 0–4
                                // posts nothing.
                                if (mainKey.getIndex() == 0) {
                                    EventBus.getDefault().post(new MyEvent(4));
                                } else if (mainKey.getIndex() == 1) {
                                    EventBus.getDefault().post(new MyEvent(2));
                                } else if (mainKey.getIndex() == 2) {
                                    EventBus.getDefault().post(new MyEvent(5));
                                } else if (mainKey.getIndex() == 3) {
                                    EventBus.getDefault().post(new MyEvent(3));
                                } else if (mainKey.getIndex() == 4) {
                                    EventBus.getDefault().post(new MyEvent(6));
                                }
                            } else if (pathH5.equals("search")) {
                                SearchKey searchKey = GsonUtil.GsonToBean(paramH5, SearchKey.class);
                                // A missing parameter or blank keyword opens the plain search
                                // screen. Otherwise the keyword goes straight to the results
                                // screen as "content".
                                if (searchKey == null || TextUtils.isEmpty(searchKey.getKeyword())) {
                                    context.startActivity(new Intent(context, MainSearchActivity.class));
                                } else {
                                    Intent seartchIntent = new Intent(context, CourseSearchResActivity.class);
                                    seartchIntent.putExtra("content", searchKey.getKeyword());
                                    context.startActivity(seartchIntent);
                                }
                            } else if (pathH5.equals("message")) {
                                context.startActivity(new Intent(context, NoticeCenterActivity.class));
                            } else if (pathH5.equals("message/list")) {
                                Intent noticeListIntent = new Intent(context, NoticeListActivitiy.class);
                                // The parameter JSON must parse here, because getType is called on
                                // the result directly without a null check.
                                noticeListIntent.putExtra("type", GsonUtil.GsonToBean(paramH5, MessageListKey.class).getType());
                                context.startActivity(noticeListIntent);
                            } else if (pathH5.equals("order/list")) {
                                context.startActivity(new Intent(context, OrderMainActivity.class));
                            } else if (pathH5.equals("order/group/list")) {
                                context.startActivity(new Intent(context, OrderMainActivity.class));
                            } else if (pathH5.equals("order/detail")) {
                                // The order id comes from the JSON parameter, whereas the app-type
                                // route takes it from value.
                                Intent myIntent = new Intent(context, OrderDetailActivity.class);
                                myIntent.putExtra("order_id", GsonUtil.GsonToBean(paramH5, OrderDetailKey.class).getId());
                                context.startActivity(myIntent);
                            } else if (pathH5.equals("coupon")) {
                                context.startActivity(new Intent(context, CouponListActivity.class));
                            } else if (pathH5.equals("course/detail")) {
                                Intent courseDetailIntent = new Intent(context, CoursesDetailActivity.class);
                                courseDetailIntent.putExtra("course_id", GsonUtil.GsonToBean(paramH5, CourseDetailKey.class).getId());
                                context.startActivity(courseDetailIntent);
                            } else if (pathH5.equals("team/detail")) {
                                Intent helpIntent = new Intent(context, HelpCourseDetailActivity.class);
                                helpIntent.putExtra("team_buy_record_id", GsonUtil.GsonToBean(paramH5, TeamDetailKey.class).getId());
                                context.startActivity(helpIntent);
                            } else if (pathH5.equals("course/video")) {
                                // Video and live routes read the same VideoKey fields and pass
                                // them under identical extra keys cid, cat_id and sec_id.
                                Intent videoIntent = new Intent(context, RecordVideoActivity.class);
                                // Stored before launch so the video screen can tell this was not
                                // opened from the download centre.
                                SPUtil.put("is_from_download_center", "0");
                                VideoKey videoKey = GsonUtil.GsonToBean(paramH5, VideoKey.class);
                                videoIntent.putExtra("cid", videoKey.getCourseId());
                                videoIntent.putExtra("cat_id", videoKey.getCatId());
                                videoIntent.putExtra("sec_id", videoKey.getSecId());
                                context.startActivity(videoIntent);
                            } else if (pathH5.equals("course/live")) {
                                Intent liveIntent = new Intent(context, LiveVideoActivity.class);
                                VideoKey videoKey = GsonUtil.GsonToBean(paramH5, VideoKey.class);
                                liveIntent.putExtra("cid", videoKey.getCourseId());
                                liveIntent.putExtra("cat_id", videoKey.getCatId());
                                liveIntent.putExtra("sec_id", videoKey.getSecId());
                                context.startActivity(liveIntent);
                            } else if (pathH5.equals("login")) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else if (pathH5.equals("qq/group")) {
                                // The group join gets both the Android key and the group number
                                // from the same parsed bean.
                                OrderPayResultBean payResultBean = GsonUtil.GsonToBean(paramH5, OrderPayResultBean.class);
                                JudgeApplicationIsExistUtils.INSTANCE.joinQQGroup(context, payResultBean.getAndroid_key(), payResultBean.getGroup_no());
                            } else if (pathH5.equals("userinfo/edit")) {
                                context.startActivity(new Intent(context, PersonInfoSettingActivity.class));
                            } else if (pathH5.equals("third/bind")) {
                                context.startActivity(new Intent(context, AccountSecurityActivity.class));
                            }
                        } else {
                            // Any other h5 page containing both "http" and "question" opens the
                            // question centre without passing the URL. Everything else goes to the
                            // web view.
                            if (page.contains("http") && page.contains("question")) {
                                Intent questionIntent = new Intent(context, QuestionCenterActivity.class);
                                questionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(questionIntent);
                            } else {
                                // The whole page string is handed over as the URL, so non-prefixed
                                // values, including an empty page, load in the web view as they
                                // are.
                                Intent intent = new Intent(context, XWebViewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", page);
                                context.startActivity(intent);
                            }
                        }

                    }
                }
            }

            // openUrl, openActivity and dismissNotification keep the SDK's default action and only
            // add a log line with the raw message.
            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                Log.i(TAG, "click openUrl: " + uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }

            // Custom click actions show the message's custom payload as a long Toast instead of
            // running any default action.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        });

        // Registration is asynchronous. The token is only logged, and both outcomes send the same
        // status broadcast.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "device token: " + deviceToken);
                // context here is initUpush's parameter, captured by the callback; a failure sends
                // the identical broadcast, so receivers must query status themselves.
                context.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "register failed: " + s + " " + s1);
                context.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }
        });

        // Vendor channels are registered only in the main process, so other processes that run
        // this initialisation skip them.
        if (UMUtils.isMainProgress(context)) {
            registerDeviceChannel(context);
        }

    }

    /**
     * Registers each device vendor's push channel with its own credentials. The Huawei register
     * call takes an Application, hence the cast of the application context.
     */
    private static void registerDeviceChannel(Context context) {
        // 小米通道注册
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        //注册华为厂商通道
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //注册 oppo 通道
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //注册 vivo 通道
        VivoRegister.register(context);
        //注册 荣耀 通道
        HonorRegister.register(context);

    }

    /**
     * Reports whether the process named exactly like the package is at foreground importance.
     * Secondary processes with suffixed names never count.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The list can be null when no processes are reported, which is treated as not in
        // foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        // Reached when no matching process is at foreground importance, including when the main
        // process is only visible or in the background.
        return false;
    }

}
