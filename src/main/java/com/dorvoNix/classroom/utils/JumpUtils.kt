/*
 * Turns Params records and in-app link strings into screen changes and third-party actions. jump
 * and jump2 check whether login is needed, then branch on the record's type. App pages become
 * explicit Intents. Web pages open a web view, or go to splitParms when they carry the in-app link
 * prefix. The other types hand off to a WeChat mini program, a QQ group or an official-account
 * popup. splitParms2 parses a second link form whose JSON parameter is URL-decoded. Each router
 * fills at most one Intent and starts it from the given Context at the very end; branches that act
 * directly leave it null.
 */
package com.dorvoNix.classroom.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.bean.Params
import com.dorvoNix.classroom.bean.jumpbean.CourseDetailKey
import com.dorvoNix.classroom.bean.jumpbean.MainKey
import com.dorvoNix.classroom.bean.jumpbean.MessageListKey
import com.dorvoNix.classroom.bean.jumpbean.OrderDetailKey
import com.dorvoNix.classroom.bean.jumpbean.SearchKey
import com.dorvoNix.classroom.bean.jumpbean.TeamDetailKey
import com.dorvoNix.classroom.bean.jumpbean.Urikey
import com.dorvoNix.classroom.bean.jumpbean.VideoKey
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanOrderDetailActivity
import com.dorvoNix.classroom.model.blackbean.activity.InviteFriendBuyCourseActivity
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.model.course.activity.ClassRemindActivity
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailCenterActivity
import com.dorvoNix.classroom.model.course.activity.ReserveActivity
import com.dorvoNix.classroom.model.help.activity.HelpCourseDetailActivity
import com.dorvoNix.classroom.model.help.activity.HelpMainActivity
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.luckbag.activity.AwardDetailActivity
import com.dorvoNix.classroom.model.mine.activity.AccountSecurityActivity
import com.dorvoNix.classroom.model.mine.activity.AwardRecordListActivity
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.model.mine.activity.KefuHelpActivity
import com.dorvoNix.classroom.model.mine.activity.PersonInfoSettingActivity
import com.dorvoNix.classroom.model.mine.activity.SettingActivity
import com.dorvoNix.classroom.model.notice.activity.NoticeCenterActivity
import com.dorvoNix.classroom.model.notice.activity.NoticeListActivitiy
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.model.order.activity.RefundDetailActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCenterActivity
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepOneActivity
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.XWebViewActivity
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.wxapi.WeChatUtil
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus

/**
 * A Kotlin object, so a single instance holds currentChild for every caller of isJumpMin.
 */
object JumpUtils {
    /**
     * Passes a null root view to jump2, so official_account records do nothing when routed through
     * this entry point.
     */
    fun jump(it: Params, mContext: Context, activity: Activity) {
        jump2(it, mContext, activity, null)
    }

    /**
     * Builds at most one Intent from the record and starts it after all branching is done. mroot
     * is needed only to anchor the official-account popup.
     */
    fun jump2(it: Params, mContext: Context, activity: Activity, mroot: View?) {
        // Only the exact string "1" requires login; null or any other value skips the check.
        val isLogin = it.is_login == "1"
        var intent: Intent? = null
        // When login is required and the stored flag is false, LoginActivity replaces the
        // requested page. Nothing about the original target is passed to the login screen.
        if (isLogin && !SPUtil.getBoolean("is_login")) {
            intent = Intent(mContext, LoginActivity::class.java)
        } else {
            // For type "app", page selects a fixed screen. An unmatched page only shows a toast
            // and leaves intent null.
            if (it.type == "app") {
                when (it.page) {
                    "home" -> intent = Intent(mContext, TabActivity::class.java)
                    "reserve" -> intent = Intent(mContext, ReserveActivity::class.java)
                    "coupon" -> intent = Intent(mContext, CouponListActivity::class.java)
                    "courseSecondCategory" ->
                        //课程分类
                        if (it.extend_val == "0") {
                            // An extend_val of "0" opens the first-level classify screen. Any
                            // other value, null included, opens the level-two screen. Both receive
                            // value converted to Int under "catalog_id".
                            intent = Intent(mContext, CoursesClassifyActivity::class.java)
                            intent.putExtra("catalog_id", it.value?.toInt())
                        } else {
                            intent =
                                    Intent(mContext, CoursesClassifyLevelTwoActivity::class.java)
                            intent.putExtra("catalog_id", it.value?.toInt())
                        }
                    "courseDetail" -> {
                        intent = Intent(mContext, CoursesDetailActivity::class.java)
                        intent.putExtra("course_id", it.value?.toInt())
                    }
                    "teamHome" -> intent = Intent(mContext, HelpMainActivity::class.java)
                    "setting" -> intent = Intent(mContext, SettingActivity::class.java)
                    "feedback/list" -> intent = Intent(mContext, FeedBackActivity::class.java)
                    "help" -> intent = Intent(mContext, KefuHelpActivity::class.java)
                    "order" -> intent = Intent(mContext, OrderMainActivity::class.java)
                    "groupOrder" -> intent = Intent(mContext, OrderMainActivity::class.java)
                    "orderDetail" -> {
                        intent = Intent(mContext, OrderDetailActivity::class.java)
                        // The order id is passed as the raw string, while course, catalog and team
                        // ids are converted to Int. The receiving screen must therefore read this
                        // extra as a String.
                        intent.putExtra("order_id", it.value)
                    }
                    "luckyBagOrderDetail" -> {
                        intent = Intent(mContext, AwardDetailActivity::class.java)
                        intent.putExtra("lucky_bag_winning_record_id", it.value)
                    }
                    "beanOrderDetail" -> {
                        intent = Intent(mContext, BlackBeanOrderDetailActivity::class.java)

                        // value must hold decimal digits for toInt to succeed, e.g. "42" becomes
                        // 42.
                        intent.putExtra("bean_order_id", it.value?.toInt())
                    }
                    "teamDetail" -> {

                        intent = Intent(mContext, HelpCourseDetailActivity::class.java)
                        intent.putExtra("team_buy_record_id", it.value?.toInt())
                    }
                    "third/bind" -> {
                        intent = Intent(mContext, AccountSecurityActivity::class.java)
                    }
                    "award_record" -> {
                        intent = Intent(mContext, AwardRecordListActivity::class.java)
                    }
                    "groupOrderDetail" -> {
                        intent = Intent(mContext, OrderDetailActivity::class.java)
                        intent.putExtra("order_id", it.value)
                    }
                    "course/free" -> {
                        intent = Intent(mContext, HelpMainActivity::class.java)
                    }
                    "courseGroup" -> {
                        intent = Intent(mContext, CoursesDetailCenterActivity::class.java)
                        // Passes the ids string unchanged together with the record's title, which
                        // the group screen receives under "title".
                        intent.putExtra("course_ids", it.value)
                        intent.putExtra("title", it.title)
                    }
                    "user" -> {
                        // Posts MyEvent(3) before TabActivity is started, so the event is already
                        // sent when the tab screen comes to the front. "timetable" does the same
                        // with MyEvent(2).
                        intent = Intent(mContext, TabActivity::class.java)
                        EventBus.getDefault().post(MyEvent(3))
                    }
                    "school" -> {
                        intent = Intent(mContext, EnterSchoolStepOneActivity::class.java)
                    }
                    "course/notice" -> {
                        intent = Intent(mContext, ClassRemindActivity::class.java)
                    }
                    "timetable" -> {
                        intent = Intent(mContext, TabActivity::class.java)
                        EventBus.getDefault().post(MyEvent(2))
                    }
                    "orderRefundDetail" -> {
                        intent = Intent(mContext, RefundDetailActivity::class.java)
                        intent.putExtra("order_id", it.value)
                    }
                    "order/group/list" -> {
                        intent = Intent(mContext, OrderMainActivity::class.java)
                    }

                    "noticeDetail" -> {
                        // Closes the calling activity and starts nothing, because intent stays
                        // null.
                        activity.finish()

                    }
                    else -> ToastUtils.showToastSafe("请升级APP查看完整功能~")
                }
            } else if (it.type == "h5") {
                // The prefix is 17 characters long, which is the count splitParms cuts off before
                // reading the path. Links with this prefix never reach the web view.
                if ((it.page ?: "").startsWith("https://xhkt-app/")) {
                    splitParms(it.page ?: "", mContext)
                } else {

                    if ((it.page ?: "").contains("http") && (it.page ?: "").contains("question")) {
                        intent = Intent(mContext, QuestionCenterActivity::class.java)

                    } else {
                        // Any other page string, including null, goes to the web view under the
                        // "url" extra.
                        intent = Intent(mContext, XWebViewActivity::class.java)
                        intent.putExtra("url", it.page)
                    }
                }
            } else if (it.type == "mini") {

                val api = WeChatUtil.regToWx(mContext)
                // Without the WeChat client the method returns at once. That skips the final
                // start, but intent is null on this path anyway.
                val wxAppInstalled = api?.isWXAppInstalled!!
                if (!wxAppInstalled) {
                    ToastUtils.showToastSafe("您还未安装微信客户端")
                    return
                }
                // The call uses the same api instance just checked for an installed client.
                WeChatUtil.miniProgram(
                    api,
                    it.extend_val,//小程序ID
                    it.page//路径
                )


            } else if (it.type == "qq_group") {
                // A missing key or group number is passed as an empty string rather than skipping
                // the join.
                val bean = it.qq_group
                if (bean != null) {
                    JudgeApplicationIsExistUtils.joinQQGroup(
                        mContext,
                        bean.android_key?:"",
                        bean.group_no?:""
                    )
                }
            } else if (it.type == "official_account") {
                // The popup needs a root view to attach to. With mroot null this type has no
                // effect.
                if (mroot != null) {
                    val bean = it.official_account
                    val url = bean?.account_qrcode
                    CommonPopUtils.showOfficialAccountsPop(
                        mContext,
                        mroot,
                        url,
                        bean?.id.toString()
                    )
                }


            }

        }

        // Branches that acted directly (mini program, QQ group, popup, prefixed links, notice
        // detail) reach this point with intent null.
        if (intent != null) {
            mContext.startActivity(intent)
        }


    }

    /**
     * Handles links that begin with the 17-character in-app prefix checked in jump2. The text
     * between the prefix and "?param=" selects a route, and the text after the marker is JSON for
     * that route's key bean.
     */
    private fun splitParms(url: String, mContext: Context) {

        // For example, prefix + "search?param={\"keyword\":\"math\"}" splits into two parts with
        // path "search". A link containing the marker twice splits into three parts, so path stays
        // empty and no route matches.
        val list = url.split("?param=")

        var path = ""
        var param = ""
        if (list.size == 1) {
            // Drops the 17 prefix characters, leaving only the route path.
            path = list[0].substring(17)
        }
        if (list.size == 2) {
            path = list[0].substring(17)
            // Unlike in splitParms2, the parameter is used as raw text and is not URL-decoded.
            param = list[1]
        }

        var intent: Intent? = null;

        when (path) {
            "tabbar" -> {
                intent = Intent(mContext, TabActivity::class.java)
                // A failed or empty parse falls back to index -1, which posts no event but still
                // opens TabActivity. Indexes map to events as follows: 0 gives 4, 1 gives 2, 2
                // gives 5, 3 gives 3 and 4 gives 6.
                val bean = GsonUtil.GsonToBean(param, MainKey::class.java) ?: MainKey(-1)
                if (bean.index == 0) {
                    EventBus.getDefault().post(MyEvent(4))
                }
                if (bean.index == 1) {
                    EventBus.getDefault().post(MyEvent(2))
                }
                if (bean.index == 2) {
                    EventBus.getDefault().post(MyEvent(5))
                }
                if (bean.index == 3) {
                    EventBus.getDefault().post(MyEvent(3))
                }
                if (bean.index == 4) {
                    EventBus.getDefault().post(MyEvent(6))
                }
            }
            "coupon" -> {
                intent = Intent(mContext, CouponListActivity::class.java)
            }
            "bean/inviteFriend" -> {

                intent = Intent(mContext, InviteFriendBuyCourseActivity::class.java)


            }
            "message" -> {
                intent = Intent(mContext, NoticeCenterActivity::class.java)
            }
            "login" -> {
                intent = Intent(mContext, LoginActivity::class.java)
            }
            "third/bind" -> {
                intent = Intent(mContext, AccountSecurityActivity::class.java)
            }
            "userinfo/edit" -> {
                intent = Intent(mContext, PersonInfoSettingActivity::class.java)
            }
            "search" -> {
                val bean = GsonUtil.GsonToBean(param, SearchKey::class.java) ?: SearchKey()
                // An empty or missing keyword opens the search home page. Otherwise the keyword
                // goes straight to the results screen as "content".
                if (TextUtils.isEmpty(bean.keyword)) {
                    intent = Intent(mContext, MainSearchActivity::class.java)
                } else {
                    intent = Intent(mContext, CourseSearchResActivity::class.java)
                    intent.putExtra("content", bean.keyword)
                }

            }
            "course/video" -> {
                intent = Intent(mContext, RecordVideoActivity::class.java)
                // Stores "0" for the download-center flag before the player starts, so the player
                // sees this launch as not coming from the download center.
                SPUtil.put("is_from_download_center", "0")
                val bean = GsonUtil.GsonToBean(param, VideoKey::class.java)
                // The same three ids are passed to the recorded-video and live screens, under
                // identical extra names.
                intent.putExtra("cid", bean.courseId)
                intent.putExtra("cat_id", bean.catId)
                intent.putExtra("sec_id", bean.secId)
            }
            "course/live" -> {
                intent = Intent(mContext, LiveVideoActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, VideoKey::class.java)
                intent.putExtra("cid", bean.courseId)
                intent.putExtra("cat_id", bean.catId)
                intent.putExtra("sec_id", bean.secId)

            }
            "order/list" -> {
                intent = Intent(mContext, OrderMainActivity::class.java)
            }
            "order/group/list" -> {
                intent = Intent(mContext, OrderMainActivity::class.java)
            }
            "order/detail" -> {
                intent = Intent(mContext, OrderDetailActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, OrderDetailKey::class.java)
                intent.putExtra("order_id", bean.id)
            }
            "message/list" -> {
                intent = Intent(mContext, NoticeListActivitiy::class.java)
                val bean = GsonUtil.GsonToBean(param, MessageListKey::class.java)
                intent.putExtra("type", bean.type)
            }
            "team/detail" -> {
                intent = Intent(mContext, HelpCourseDetailActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, TeamDetailKey::class.java)
                intent.putExtra("team_buy_record_id", bean.id)
            }
            "qq/group"->{
                // With the QQ client present, the group is joined directly. Otherwise a dialog
                // shows the group number so the user can copy it.
                val bean = GsonUtil.GsonToBean(param, OrderPayResultBean::class.java)
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)){
                    JudgeApplicationIsExistUtils. joinQQGroup(mContext,bean.android_key,bean.group_no)
                }else{
                    showEnterGroupPop(mContext,bean.group_no)
                }
            }
            "course/detail" -> {
                intent = Intent(mContext, CoursesDetailActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, CourseDetailKey::class.java)
                intent.putExtra("course_id", bean.id)
            }
        }


        if (intent != null) {
            mContext.startActivity(intent)
        }


    }

    /**
     * Written only by isJumpMin, which clears it at the start of every call.
     */
    private var currentChild: Children? = null
    /**
     * Handles a second link form. The first seven characters are removed to get the path, and the
     * part after "?param=" is URL-decoded before it is parsed as JSON. Routes match splitParms,
     * plus storing of share codes in course/detail and an empty-path case.
     */
    fun splitParms2(url: String, mContext: Context) {

        val list = url.split("?param=")

        var path = ""
        if (list.size == 1) {
            // The part before the marker must be at least seven characters long, or substring
            // throws.
            path = list[0].substring(7, list[0].length)
        }
        var param = ""
        if (list.size == 2) {
            path = list[0].substring(7, list[0].length)
            try {
                // Decodes percent escapes and turns '+' into a space. For example,
                // "%7B%22id%22%3A5%7D" becomes {"id":5}. If the exception is caught, param stays
                // empty.
                param = URLDecoder.decode(list[1], "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }

        var intent: Intent? = null;

        // Only splitParms2 has the "qq/group" route placed before "userinfo/edit". The order does
        // not matter, since the cases match exact strings.
        when (path) {
            "tabbar" -> {
                intent = Intent(mContext, TabActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, MainKey::class.java) ?: MainKey(-1)
                if (bean.index == 0) {
                    EventBus.getDefault().post(MyEvent(4))
                }
                if (bean.index == 1) {
                    EventBus.getDefault().post(MyEvent(2))
                }
                if (bean.index == 2) {
                    EventBus.getDefault().post(MyEvent(5))
                }
                if (bean.index == 3) {
                    EventBus.getDefault().post(MyEvent(3))
                }
                if (bean.index == 4) {
                    EventBus.getDefault().post(MyEvent(6))
                }
            }
            "coupon" -> {
                intent = Intent(mContext, CouponListActivity::class.java)
            }
            "bean/inviteFriend" -> {

                intent = Intent(mContext, InviteFriendBuyCourseActivity::class.java)


            }
            "message" -> {
                intent = Intent(mContext, NoticeCenterActivity::class.java)
            }
            "login" -> {
                intent = Intent(mContext, LoginActivity::class.java)
            }
            "third/bind" -> {
                intent = Intent(mContext, AccountSecurityActivity::class.java)
            }
            "qq/group"->{
                val bean = GsonUtil.GsonToBean(param, OrderPayResultBean::class.java)
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)){
                    JudgeApplicationIsExistUtils. joinQQGroup(mContext,bean.android_key,bean.group_no)
                }else{
                    showEnterGroupPop(mContext,bean.group_no)
                }
            }
            "userinfo/edit" -> {
                intent = Intent(mContext, PersonInfoSettingActivity::class.java)
            }
            "search" -> {
                val bean = GsonUtil.GsonToBean(param, SearchKey::class.java) ?: SearchKey()
                if (TextUtils.isEmpty(bean.keyword)) {
                    intent = Intent(mContext, MainSearchActivity::class.java)
                } else {
                    intent = Intent(mContext, CourseSearchResActivity::class.java)
                    intent.putExtra("content", bean.keyword)
                }

            }
            "course/video" -> {
                intent = Intent(mContext, RecordVideoActivity::class.java)
                SPUtil.put("is_from_download_center", "0")
                val bean = GsonUtil.GsonToBean(param, VideoKey::class.java)
                intent.putExtra("cid", bean.courseId)
                intent.putExtra("cat_id", bean.catId)
                intent.putExtra("sec_id", bean.secId)
            }
            "course/live" -> {
                intent = Intent(mContext, LiveVideoActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, VideoKey::class.java)
                intent.putExtra("cid", bean.courseId)
                intent.putExtra("cat_id", bean.catId)
                intent.putExtra("sec_id", bean.secId)

            }
            "order/list" -> {
                intent = Intent(mContext, OrderMainActivity::class.java)
            }
            "order/group/list" -> {
                intent = Intent(mContext, OrderMainActivity::class.java)
            }
            "order/detail" -> {
                intent = Intent(mContext, OrderDetailActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, OrderDetailKey::class.java)
                intent.putExtra("order_id", bean.id)
            }
            "message/list" -> {
                intent = Intent(mContext, NoticeListActivitiy::class.java)
                val bean = GsonUtil.GsonToBean(param, MessageListKey::class.java)
                intent.putExtra("type", bean.type)
            }
            "team/detail" -> {
                intent = Intent(mContext, HelpCourseDetailActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, TeamDetailKey::class.java)
                intent.putExtra("team_buy_record_id", bean.id)
            }
            "course/detail" -> {
                intent = Intent(mContext, CoursesDetailActivity::class.java)
                val bean = GsonUtil.GsonToBean(param, CourseDetailKey::class.java)
                intent.putExtra("course_id", bean.id)
                // Writes an invite code and clears any stored promotion code.
                if (!TextUtils.isEmpty(bean.inviteCode)){
                   SPUtil.put("share_user_invite_code",bean.inviteCode)
                    SPUtil.put("share_user_promotion_code","")
                }
                // Runs after the invite check. If both codes are present, the promotion code is
                // kept and the invite code is cleared. For example, inviteCode "A" with
                // promotionCode "B" leaves only "B" stored.
                if (!TextUtils.isEmpty(bean.promotionCode)){
                    SPUtil.put("share_user_promotion_code",bean.promotionCode)
                    SPUtil.put("share_user_invite_code","")
                }

            }
            "" -> {
                // An empty path occurs when exactly seven characters come before "?param=", or
                // when the link has more than one marker (then param is empty and nothing opens).
                // The decoded param must contain the invite marker text and also parse as JSON
                // whose uri field is shown in the web view.
                if (param.contains("inviteFriends/home?from=pad")){

                    val bean = GsonUtil.GsonToBean(param, Urikey::class.java)
                    intent = Intent(mContext, XWebViewActivity::class.java)
                    intent.putExtra("url", bean.uri)

                }
            }
        }


        if (intent != null) {
            mContext.startActivity(intent)
        }

    }




    /**
     * Shows a two-button dialog with the QQ group number. The left button only closes it, and the
     * right button copies the number to the clipboard and then closes it.
     */
    private fun showEnterGroupPop( context: Context, group_no: String) {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle("加入QQ群")
        confirmDialog.setContent(
            "QQ群号:" + group_no
        )
        confirmDialog.setLeftBtn(
            "关闭",
            R.color.base_green,
            R.drawable.shape_corner_25_e7fbef
        )
        confirmDialog.setRightBtn(
            "复制群号",
            R.color.white,
            R.drawable.shape_corner_25_base_green
        )
        confirmDialog.setOnLeftClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            // The copy runs before dismiss, so the number is on the clipboard by the time the
            // dialog disappears.
            KeyboardUtils.copyToClipboard(context,group_no)

            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    /**
     * Reads the cached "question_category" JSON and searches every child of every top-level entry
     * for the given id. Returns the matching child, or null when the cache has no list, the list
     * is empty or nothing matches.
     */
    fun isJumpMin(questionCategoryId: Int): Children? {



        // Cleared first, so a match from an earlier call is never returned for a different id.
        currentChild = null
        val questionListBean =  SPUtil.getString("question_category");
        val bean = GsonUtil.GsonToBean(questionListBean, QuestionListBean::class.java)
        val list = bean.list
        if (null != list && list.isNotEmpty()) {
            for (i in list.indices) {
                for (j in list[i].children!!.indices) {
                    // The loop keeps scanning after a hit. If the same id appears under several
                    // parents, the last match in list order is returned.
                    if (list[i].children?.get(j)?.id == questionCategoryId) {
                        // remember the matching child category
                        currentChild = list[i].children?.get(j)
                    }
                }
            }
        }

        return currentChild
    }
}
