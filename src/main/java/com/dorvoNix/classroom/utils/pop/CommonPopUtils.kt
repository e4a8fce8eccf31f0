/*
 * Builds and shows the app's popups and confirm dialogs from one singleton object. They cover
 * share sheets, QR-code and customer-service cards, lucky-bag draws, answer cards, reading and
 * word settings, comment replies, danmaku and comment input, and courseware downloads. Most show
 * functions follow the same steps: inflate a layout, build a CustomPopWindow through its builder
 * (or a ConfirmDialog or TipsDialog), fill the views, then wire the clicks. Results leave through
 * listener fields that callers assign with the setXxx functions or the internal properties.
 * Because those fields live on the object, the latest assignment serves every popup, and an
 * unassigned lateinit one throws when its button is tapped. Answer-card grids and adapters are
 * kept in fields so the change functions can switch column counts later, and currentPage holds the
 * paging state of the reply list.
 */
package com.dorvoNix.classroom.utils.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.CountdownView.OnCountdownEndListener
import com.alibaba.fastjson.JSONObject
import com.bm.library.PhotoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fancy.rxretrofit.HttpClient
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.adapter.ShareAdapter
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.bean.CourseCouponBean
import com.dorvoNix.classroom.bean.CourseStudyDetailBean
import com.dorvoNix.classroom.bean.Customer
import com.dorvoNix.classroom.bean.ExpressBean
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.bean.TeacherBean
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.common.adapter.ExpressInfoAdapter
import com.dorvoNix.classroom.common.adapter.ShareIconAdapter
import com.dorvoNix.classroom.common.adapter.TeacherVer22Adapter
import com.dorvoNix.classroom.model.cet.listenread.adapter.CetAnswerCardAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.singlesentence.adapter.SingleSentenceAnswerCardAdapter
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceAnswerSheetBean
import com.dorvoNix.classroom.model.cet.topic.adapter.CetRealExamAnswerCardAdapter
import com.dorvoNix.classroom.model.combinecourse.adapter.CombineEnterClassAdapter
import com.dorvoNix.classroom.model.combinecourse.bean.CombineCourseBean
import com.dorvoNix.classroom.model.companion.adapter.CompanionCardAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.GiftAdapter
import com.dorvoNix.classroom.model.datapreview.activity.MultPreviewActivity
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.luckbag.adapter.AwardUserAdapter
import com.dorvoNix.classroom.model.luckbag.adapter.LuckyBagJoinAdapter
import com.dorvoNix.classroom.model.luckbag.adapter.LuckyBagJoinSendMsgAdapter
import com.dorvoNix.classroom.model.luckbag.adapter.LuckyBagPreviewAdapter
import com.dorvoNix.classroom.model.luckbag.bean.LuckyBagWinningBean
import com.dorvoNix.classroom.model.luckbag.bean.Order
import com.dorvoNix.classroom.model.mine.activity.AwardRecordListActivity
import com.dorvoNix.classroom.ui.question.adapter.AnswerCardAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.record.adapter.DownloadProjectAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.FileDownloadHelper
import com.dorvoNix.classroom.utils.FunctionManager
import com.dorvoNix.classroom.utils.GradientCircleProgressView
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.LocalDataUtils
import com.dorvoNix.classroom.utils.NetCommonUtils
import com.dorvoNix.classroom.utils.QRCodeUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.TimeSpanUtils
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.MLinearLayoutManager
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.TipsOnlyOneBtnDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * The object keeps RecyclerView and adapter references in fields (see the answer-card fields
 * below), and the StaticFieldLeak lint check reports that pattern for objects. This annotation
 * silences the check. Each reference stays in place until the next popup of the same kind replaces
 * it.
 */
@SuppressLint("StaticFieldLeak")
object CommonPopUtils {
    /**
     * The like icon of showInfoReplyPop invokes this with the parent comment's id, that icon and
     * the likes counter, so the listener can change both views itself. It is lateinit, so tapping
     * the icon before setOnLikeListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var onLikeListener: (Int, ImageView, TextView) -> Unit
    /**
     * The reply input of showInfoReplyPop invokes this with the comment id, the typed text (empty
     * when null), the mutable reply list behind the adapter, the adapter and the reply-count view.
     * The listener therefore gets every object it would need to change the list and the counter.
     */
    private lateinit var onCommentListener: (Int, String, List<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit
    /**
     * Called when a reply row's like icon is tapped. It receives the reply id (0 when the item is
     * null), the reply adapter and the row position, so the listener can address that one row.
     */
    private lateinit var onChildLikeListener: (Int, InfoCommentChildAdapter, Int) -> Unit
    /**
     * Takes the same three arguments as the child like listener, for a reply row's delete icon.
     * Both are lateinit and must be set before showInfoReplyPop's rows can be tapped.
     */
    private lateinit var onChildDeleteListener: (Int, InfoCommentChildAdapter, Int) -> Unit
    private var onRefreshListener: (() -> Unit)? = null
    private var onLoadMoreListener: (() -> Unit)? = null
    /**
     * This one is nullable, so the danmaku toggle of showSendDanmakuPop skips it when none is set.
     * It runs on every toggle, after the popup's local open flag has already flipped.
     */
    private var changeDanmukuStatuslistener: (() -> Unit)? = null
    /**
     * Receives the tapped cell's adapter position from showAnswerCardPop and from
     * showSingleSentenceAnswerCardPop, and each of them then dismisses its card. The position is
     * the index into the answer list handed to that popup.
     */
    private lateinit var changePagelistener: (Int) -> Unit
    /**
     * Listeners live in the companion, so every instance and every popup shares them. This one
     * must be assigned before an answer-card item with a question_sort is tapped, or the
     * lateinit read throws.
     */
    // Internal because CompanionAnswerCardListener and CetRealExamAnswerCardListener invoke it.
    internal lateinit var cetChangePagelistener: (Int) -> Unit
    /**
     * Optional action for the left button of the blue, green and red confirm dialogs. When it is
     * null, the button only closes the dialog.
     */
    private var leftListener: (() -> Unit)? = null
    /**
     * Right-button or submit action shared by the confirm dialogs, every answer-card submit
     * button, showActivateVipPop and showNotAllowDropCoursePop. It is lateinit, so any of those
     * buttons throws if tapped before it is assigned, and whichever caller assigned it last
     * receives every later tap.
     */
    private lateinit var rightListener: () -> Unit
    /**
     * Receives the text of the danmaku, comment and word inputs when their send button is tapped.
     * showInfoReplyPop reassigns it each time its reply input opens, which replaces any listener
     * set elsewhere.
     */
    private lateinit var sendListener: (String) -> Unit
    /**
     * Reading a lateinit listener before it is assigned throws
     * UninitializedPropertyAccessException. That happens when the matching popup event fires. The
     * winning listener is nullable, so an unset one is skipped.
     */
    //开奖记录
    private lateinit var awardRecordListener: () -> Unit
    /**
     * Receives the action code and message from showLuckybagPop's main button. The codes are: 1
     * with the first value of an unfinished type-1 condition; 2 with a random value of an
     * unfinished type-2 condition; 3 when every condition is done and is_join is 0; 4 when the
     * user has already joined; 0 with an empty message in any other case.
     */
    private lateinit var confirmListener: (Int, String) -> Unit
    // These two are internal because the live lucky-bag callbacks assign them directly.
    internal var lookLuckyBagWinningListener: ((Int) -> Unit)? = null
    /**
     * Receives the bag id when the record icon of a preview row is tapped. Because it is lateinit,
     * that tap throws if no listener was set.
     */
    internal lateinit var lookMemberListener: (Int) -> Unit
    /**
     * Receives the chosen CombineCourseBean from the enter-class list, after that list has already
     * been dismissed. It is skipped when null.
     */
    private var enterClassListener: ((CombineCourseBean) -> Unit)? = null
    //模式监听（1=日间，2=夜间）
    private lateinit var changeModeListener: (Int) -> Unit
    //字体大小监听（1=小号，2=中号，3=大号）
    private lateinit var changeSizeModeListener: (Int) -> Unit
    /**
     * Receives the daily question count from showQuestionNumPop, but only after the value passes
     * the popup's min/max check.
     */
    private lateinit var savaQuestionNumListener: (Int) -> Unit
    /**
     * Receives 1 when auto mode turns on and 2 when it turns off, from both word-setting popups.
     * Every toggle reports, whatever the previous value was.
     */
    private lateinit var changeAutoModeListener: (Int) -> Unit
    /**
     * Receives 1 or 2 (the word_voice_mode values) when a voice option is tapped. It is called
     * even when the tapped option was already selected.
     */
    private lateinit var changeVoiceTypeModeListener: (Int) -> Unit

    /**
     * Outside callers (ui CoursesDetailActivity, the live lucky-bag callbacks) assign these as
     * properties instead of calling the setXxxListener functions below. Each reads and writes the
     * listener field the pops use. They are internal: internal accessors get a module suffix in
     * their JVM names, so they do not clash with the setXxxListener functions of the same
     * signature.
     */
    internal var leftClickListener: (() -> Unit)?
        get() = leftListener
        set(value) {
            leftListener = value
        }

    /**
     * The getter reads the lateinit field directly, so reading rightClickListener before any
     * assignment throws UninitializedPropertyAccessException.
     */
    internal var rightClickListener: () -> Unit
        get() = rightListener
        set(value) {
            rightListener = value
        }

    /**
     * Same rule as the right-click property: reading before any assignment throws, because
     * confirmListener is lateinit.
     */
    internal var confirmClickListener: (Int, String) -> Unit
        get() = confirmListener
        set(value) {
            confirmListener = value
        }

    /**
     * The countdown end of showLuckybagPop calls the field behind this property, so it has to be
     * assigned before a bag's countdown can expire.
     */
    internal var lookAwardRecordListener: () -> Unit
        get() = awardRecordListener
        set(value) {
            awardRecordListener = value
        }

    /**
     * The card grid of the latest showCetAnswerCardPop. changeCetAnswerCardLayoutManager changes
     * its column count. It is null until that popup has been shown once, and it keeps pointing at
     * the last grid after the card is dismissed.
     */
    var cetAnswerCardrecyclerView: RecyclerView? = null
    /**
     * Adapter of that same card. It is notified after a column change so every cell is bound
     * again.
     */
    var cetAnswerCardAdapter: CetAnswerCardAdapter? = null
    /**
     * Adapter of the latest showCetRealExamAnswerCardPop. changeCetRealExamAnswerCardPop reaches
     * that card's layout through it.
     */
    var cetRealExamAdapter: CetRealExamAnswerCardAdapter? = null
    /**
     * Grid of the latest single-sentence answer card, reached by
     * changeSingleSentenceAnswerCardLayoutManager.
     */
    var singleSentenceRecyclerView: RecyclerView? = null
    /**
     * Adapter of that grid. It is notified after its column count changes.
     */
    var singleSentenceAnswerCardAdapter: SingleSentenceAnswerCardAdapter? = null
    /**
     * List of the latest enter-class sheet. changeCombineEnterLayoutManager switches it between a
     * single list and a two-column grid.
     */
    private var combineEnterClassRecyclerView: RecyclerView? = null
    /**
     * Adapter of that sheet, notified after the layout switch.
     */
    private var combineEnterClassAdapter: CombineEnterClassAdapter? = null
    /**
     * This is one page counter for every reply list, since the object is a singleton. Requests for
     * different comments share it, so it must be reset when switching comments.
     */
    // Internal because ArticleCommentReplyCallBack reads and advances it.
    internal var currentPage = 1

    /**
     * Only stores the listener. Every popup later reads whatever was stored last.
     */
    fun setOnRefreshListener(listener: (() -> Unit)) {
        this.onRefreshListener = listener
    }

    fun setOnLoadMoreListener(listener: (() -> Unit)) {
        this.onLoadMoreListener = listener
    }

    fun setChangeDanmukuStatusListener(listener: (() -> Unit)?) {
        this.changeDanmukuStatuslistener = listener
    }

    /**
     * The same page listener serves both the general answer card and the single-sentence card,
     * each passing an adapter position.
     */
    fun setChangePageListener(listener: ((Int) -> Unit)) {
        this.changePagelistener = listener
    }

    /**
     * The CET card reports through this one instead, passing a question_sort rather than a
     * position.
     */
    fun setCetChangePageListener(listener: ((Int) -> Unit)) {
        this.cetChangePagelistener = listener
    }

    /**
     * Passing null makes the left buttons of the confirm dialogs only close.
     */
    fun setLeftClickListener(listener: (() -> Unit)?) {
        this.leftListener = listener
    }

    fun setRightClickListener(listener: (() -> Unit)) {
        this.rightListener = listener
    }

    /**
     * The inputs read this field when send is tapped, not when they open, so a listener set after
     * a popup appears still receives its text.
     */
    fun setSendClickListener(listener: ((String) -> Unit)) {
        this.sendListener = listener
    }

    /**
     * Used only by the lucky-bag sheet's main button.
     */
    fun setConfirmClickListener(listener: ((Int, String) -> Unit)) {
        this.confirmListener = listener
    }

    fun setLookAwardRecordListener(listener: (() -> Unit)) {
        this.awardRecordListener = listener
    }

    fun setLookMemberListener(listener: ((Int) -> Unit)) {
        this.lookMemberListener = listener
    }

    /**
     * Passing null makes taps on finished bags in showLuckybagPreviewPop close the card and do
     * nothing more.
     */
    fun setLookLuckyBagWinningListener(listener: ((Int) -> Unit)?) {
        this.lookLuckyBagWinningListener = listener
    }

    fun setEnterClassListener(listener: ((CombineCourseBean) -> Unit)?) {
        this.enterClassListener = listener
    }

    /**
     * The listener version of showQuestionSettingPop overwrites this with its own modeListener.
     */
    fun setChangeModeListener(listener: ((Int) -> Unit)) {
        this.changeModeListener = listener
    }

    /**
     * The listener version of showQuestionSettingPop overwrites this with its own fontListener.
     */
    fun setChangeSizeModeListener(listener: ((Int) -> Unit)) {
        this.changeSizeModeListener = listener
    }

    fun setSavaQuestionNumListener(listener: ((Int) -> Unit)) {
        this.savaQuestionNumListener = listener
    }

    /**
     * Read by both word-setting sheets whenever auto-play is toggled.
     */
    fun setChangeAutoModeListener(listener: ((Int) -> Unit)) {
        this.changeAutoModeListener = listener
    }

    fun setChangeVoiceTypeModeListener(listener: ((Int) -> Unit)) {
        this.changeVoiceTypeModeListener = listener
    }

    /**
     * Column count follows orient: 1 gives 10 columns and any other value gives 13.
     * showCetAnswerCardPop uses the same counts for portrait and landscape, and
     * Configuration.ORIENTATION_PORTRAIT is 1. Both calls are null-safe, so nothing happens before
     * the card has been shown.
     */
    fun changeCetAnswerCardLayoutManager(mContext: Context, orient: Int) {
        if (orient == 1) {
            cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        } else {
            cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 13)
        }
        // Binds every cell again after the column change.
        cetAnswerCardAdapter?.notifyDataSetChanged()
    }

    fun changeCetRealExamAnswerCardPop(orient: Int) {
        // The real-exam card's orientation goes to its adapter. Nothing happens if that card has
        // not been shown yet.
        cetRealExamAdapter?.changeOrientation(orient)
    }

    /**
     * Applies the same 10/13 column rule as the CET card, to the single-sentence grid and its
     * adapter.
     */
    fun changeSingleSentenceAnswerCardLayoutManager(mContext: Context, orient: Int) {
        if (orient == 1) {
            singleSentenceRecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        } else {
            singleSentenceRecyclerView?.layoutManager = GridLayoutManager(mContext, 13)
        }
        singleSentenceAnswerCardAdapter?.notifyDataSetChanged()
    }

    /**
     * 显示公众号二维码弹窗
     */
    fun showOfficialAccountsPop(
        context: Context?,
        rootView: View,
        wxQrcode: String?,
        serviceId: String?,
    ) {
        val inflate = LayoutInflater.from(context)
        val popView: View = inflate.inflate(R.layout.pop_official_accounts, null)
        // The card is 280 dp wide with a wrapped height, centred over rootView with a 0.7 dim, and
        // a tap outside closes it. The builder returns the shown window, which the close button
        // later dismisses.
        val mPopWindow: CustomPopWindow? =
            CustomPopWindow.PopupWindowBuilder(context)
                .size(DensityUtil.dip2px(context, 280f), WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.anim_scale_from_center)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val iv_close = popView.findViewById<ImageView>(R.id.iv_close)
        val iv_pic = popView.findViewById<ImageView>(R.id.iv_pic)
        val tv_save_qrcode = popView.findViewById<TextView>(R.id.tv_save_qrcode)
        val tv_kefu_zixun = popView.findViewById<TextView>(R.id.tv_kefu_zixun)
        // The QR image loads from wxQrcode as given, showing the default picture while loading and
        // on failure.
        ImageUtil.LoadImage(
            context,
            wxQrcode,
            iv_pic,
            R.mipmap.default_load_pic,
            R.mipmap.default_load_pic
        )
        // Each click goes to a private handler that receives the window or the data captured here,
        // keeping this function to view wiring.
        iv_close.setOnClickListener {
            closeOfficialAccountsPop(mPopWindow, it)
        }
        // Saving downloads picture_prefix + wxQrcode, not the plain wxQrcode shown on the card
        // above.
        tv_save_qrcode.setOnClickListener {
            saveOfficialAccountsQrcode(context, wxQrcode, it)
        }
        // The service button opens a WeChat mini-program page with from_app_type=1. showZiXunPop
        // sends 2 instead.
        tv_kefu_zixun.setOnClickListener {
            openOfficialAccountsService(context, serviceId, it)
        }
    }

    //关闭公众号二维码弹窗
    private fun closeOfficialAccountsPop(mPopWindow: CustomPopWindow?, view: View) {
        // The call is null-safe because the builder's result is declared nullable here.
        mPopWindow?.dissmiss()
    }

    //保存公众号二维码图片
    private fun saveOfficialAccountsQrcode(context: Context?, wxQrcode: String?, view: View) {
        // The stored picture_prefix is prepended. With a null wxQrcode the text null is appended,
        // because String plus null concatenates the word.
        ImageUtil.donwloadImg(context, SPUtil.getString("picture_prefix") + wxQrcode)
    }

    //打开客服小程序页
    private fun openOfficialAccountsService(context: Context?, serviceId: String?, view: View) {
        var iwxapi: IWXAPI? = WeChatUtil.regToWx(context)
        // The !! needs regToWx to return an API object. The installed flag then decides whether
        // anything opens.
        var isWxInstalled: Boolean = iwxapi?.isWXAppInstalled!!
        // Without WeChat installed, a toast is shown and no mini program opens.
        if (!isWxInstalled) {
            ToastUtils.showToastSafe("您还未安装微信客户端")
            return
        }
        // The page path carries from_app_type=1 and the service id. A null serviceId becomes the
        // word null in the query.
        WeChatUtil.miniProgram(
            iwxapi,
            "YOUR_MINI_PROGRAM_ID",
            "pagesA/personal/kefu/index?from_app_type=1&from_app_id=$serviceId"
        )
    }

    /**
     * 显示客服咨询弹窗
     */
    fun showZiXunPop(
        context: Context?,
        rootView: View,
        wxQrcode: String?,
        serviceId: String?,
    ) {
        // Same card as showOfficialAccountsPop but with the pop_kefu layout. The two differ only
        // in that layout and in the from_app_type value of the mini-program page.
        val inflate = LayoutInflater.from(context)
        val popView: View = inflate.inflate(R.layout.pop_kefu, null)
        val mPopWindow: CustomPopWindow? =
            CustomPopWindow.PopupWindowBuilder(context)
                .size(DensityUtil.dip2px(context, 280f), WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.anim_scale_from_center)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val iv_close = popView.findViewById<ImageView>(R.id.iv_close)
        val iv_pic = popView.findViewById<ImageView>(R.id.iv_pic)
        val tv_save_qrcode = popView.findViewById<TextView>(R.id.tv_save_qrcode)
        val tv_kefu_zixun = popView.findViewById<TextView>(R.id.tv_kefu_zixun)
        ImageUtil.LoadImage(
            context,
            wxQrcode,
            iv_pic,
            R.mipmap.default_load_pic,
            R.mipmap.default_load_pic
        )
        iv_close.setOnClickListener {
            closeZiXunPop(mPopWindow, it)
        }
        tv_save_qrcode.setOnClickListener {
            saveZiXunQrcode(context, wxQrcode, it)
        }
        tv_kefu_zixun.setOnClickListener {
            openZiXunService(context, serviceId, it)
        }
    }

    //关闭客服咨询弹窗
    private fun closeZiXunPop(mPopWindow: CustomPopWindow?, view: View) {
        mPopWindow?.dissmiss()
    }

    //保存客服二维码图片
    private fun saveZiXunQrcode(context: Context?, wxQrcode: String?, view: View) {
        // Same saving rule as the official-account card: picture_prefix followed by the QR path.
        ImageUtil.donwloadImg(context, SPUtil.getString("picture_prefix") + wxQrcode)
    }

    //打开客服小程序页
    private fun openZiXunService(context: Context?, serviceId: String?, view: View) {
        var iwxapi: IWXAPI? = WeChatUtil.regToWx(context)
        var isWxInstalled: Boolean = iwxapi?.isWXAppInstalled!!
        if (!isWxInstalled) {
            ToastUtils.showToastSafe("您还未安装微信客户端")
            return
        }
        // Uses from_app_type=2 where the official-account card uses 1. Everything else in the call
        // matches.
        WeChatUtil.miniProgram(
            iwxapi,
            "YOUR_MINI_PROGRAM_ID",
            "pagesA/personal/kefu/index?from_app_type=2&from_app_id=$serviceId"
        )
    }

    /**
     * 显示赠品课程弹窗
     */
    fun showGiftPop(context: Context?, rootView: View, gift: MutableList<GiftCourse>?) {
        val inflate = LayoutInflater.from(context)
        val popView: View = inflate.inflate(R.layout.pop_gift, null)
        // A full-width bottom sheet 436 dp high that slides in from the bottom and closes on
        // outside taps.
        val mPopWindow: CustomPopWindow? =
            CustomPopWindow.PopupWindowBuilder(context)
                .size(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 436f))
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val iv_close = popView.findViewById<ImageView>(R.id.iv_close)
        val recycleView = popView.findViewById<RecyclerView>(R.id.recycleView)
        val giftAdapter = GiftAdapter(gift)
        recycleView.adapter = giftAdapter
        recycleView.layoutManager = LinearLayoutManager(context)
        // Item clicks go to onGiftItemClick, which reads the tapped gift from giftAdapter's own
        // data rather than from the gift list.
        giftAdapter.setOnItemClickListener { adapter, view, position ->
            onGiftItemClick(giftAdapter, context, adapter, view, position)
        }
        iv_close.setOnClickListener {
            closeGiftPop(mPopWindow, it)
        }
    }

    /**
     * Opens the course detail screen for a tapped gift that has a course.
     */
    private fun onGiftItemClick(
        giftAdapter: GiftAdapter,
        context: Context?,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // A course_id of 0 is skipped, so such taps do nothing. Any other id goes to
        // CoursesDetailActivity as the course_id extra.
        if (giftAdapter.data[position].course_id != 0) {
            val intent = Intent(
                context,
                (CoursesDetailActivity::class.java)
            )
            intent.putExtra("course_id", giftAdapter.data[position].course_id)
            // context is nullable, so with a null context nothing starts.
            context?.startActivity(intent)
        }
    }

    //关闭赠品课程弹窗
    private fun closeGiftPop(mPopWindow: CustomPopWindow?, view: View) {
        mPopWindow?.dissmiss()
    }

    /**
     * 显示分享选项弹窗
     */
    fun showNewSharePop(
        mContext: Context, rootView: View, title: String, list: MutableList<LocalData>,
        shareTitle: String, shareUrl: String, des: String, shareLogo: Any,
    ) {
        val inflate = LayoutInflater.from(mContext)
        val popView: View = inflate.inflate(R.layout.pop_share_new, null)
        // A full-width bottom sheet with a lighter 0.4 dim, its height wrapping the icon grid.
        val mPopWindow: CustomPopWindow? =
            CustomPopWindow.PopupWindowBuilder(mContext)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val tv_type = popView.findViewById<TextView>(R.id.tv_type)
        val tv_cancel = popView.findViewById<TextView>(R.id.tv_cancel)
        val recycleView = popView.findViewById<RecyclerView>(R.id.recycleView)
        // list supplies both the icons and the channel names. onNewShareItemClick dispatches on
        // the tapped item's name.
        val mAdapter = ShareIconAdapter(list)
        recycleView.adapter = mAdapter
        // Five icons per row.
        recycleView.layoutManager = GridLayoutManager(mContext, 5)
        // The click passes every share argument along, so the handler needs no captured state.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onNewShareItemClick(
                list,
                mContext,
                shareLogo,
                shareTitle,
                shareUrl,
                des,
                adapter,
                view,
                position
            )
        }
        // tv_type shows the caller's title above the icons.
        tv_type.text = title
        tv_cancel.setOnClickListener {
            onNewShareCancelClick(mPopWindow, it)
        }
    }

    /**
     * This overload draws a QR code of shareUrl and lays the channels out in one horizontal row.
     * It opens only when the network checks pass.
     */
    fun showNewSharePop(mContext: Context, shareTitle: String, des: String, shareLogo: Any, label: String,
                        rootView: View, shareUrl: String) {
        // Both network checks must pass. Otherwise only the toast in the else branch runs and no
        // sheet opens.
        if (NetCommonUtils.isNetworkConnected(mContext) && NetCommonUtils.isNetworkAvailable(mContext)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_share, null)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.shareList)
            val iv_qrcode = contentView.findViewById<ImageView>(R.id.iv_qrcode)
            val tv_time = contentView.findViewById<TextView>(R.id.tv_time)
            // The block only groups the QR and time setup; its result is not used.
            run {

                //绘制二维码
                FunctionManager.loadPicForCode(shareUrl, iv_qrcode)
                //时间转换
                if (!TextUtils.isEmpty(label)) {
                    // changeSchoolStudyTime fills tv_time only when label is non-empty. With an
                    // empty label, tv_time keeps its layout text.
                    FunctionManager.changeSchoolStudyTime(label, tv_time)
                }
            }
            // The window is built after the QR code and time are filled, and shown at once. The
            // cancel icon wired later dismisses it.
            val window = CustomPopWindow.PopupWindowBuilder(mContext)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .enableOutsideTouchableDissmiss(true)
                    .setAnimationStyle(R.style.dialog_anim_bottom)
                    .setView(contentView)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .create()
                    .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            // The icon list and the name list are parallel: entry i of one belongs with entry i of
            // the other, and LocalDataUtils.getShareData pairs them. Adding a channel means adding
            // to both lists at the same index and adding its name to the when below.
            val iconList = ArrayList<Any>()
            iconList.add(R.mipmap.icon_wx)
            iconList.add(R.mipmap.icon_friend)
            iconList.add(R.mipmap.icon_qq)
            iconList.add(R.mipmap.icon_qzone)
            iconList.add(R.mipmap.icon_sina)
            iconList.add(R.mipmap.icon_copy)
            val nameList = ArrayList<String>()
            nameList.add("微信")
            nameList.add("朋友圈")
            nameList.add("QQ")
            nameList.add("QQ空间")
            nameList.add("微博")
            nameList.add("复制链接")
            // Anything thrown while building the list or wiring its clicks is printed and
            // swallowed. The sheet then stays open with whatever was set up before the throw.
            try {
                val list = LocalDataUtils.getShareData(nameList, iconList, mContext)
                val adapter = ShareAdapter(list)
                // MLinearLayoutManager is set horizontal, so the six channels sit in one scrolling
                // row.
                val layoutManager = MLinearLayoutManager(mContext)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.layoutManager = (layoutManager)
                recyclerView.adapter = (adapter)
                // bindToRecyclerView ties the quick adapter to this RecyclerView, in addition to
                // setting it as the adapter.
                adapter.bindToRecyclerView(recyclerView)
                adapter.setOnItemClickListener { adapter, view, position ->
                    val text = list[position].name
                    // Dispatch is on the display name, so a name here must match nameList exactly.
                    // An unknown name does nothing.
                    when (text) {
                        "微信" -> {
                            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                                // The logo's type decides the call: a String goes to shareArticle,
                                // an Int to shareUrl, and any other type shares nothing. Each app
                                // channel first checks that its client is installed.
                                if (shareLogo is String) {
                                    ShareManager.shareArticle(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.WEIXIN)
                                } else if (shareLogo is Int) {
                                    ShareManager.shareUrl(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.WEIXIN)
                                }
                            } else {
                                ToastUtils.showToastSafe("请先下载微信")
                            }
                        }
                        "朋友圈" -> {
                            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                                if (shareLogo is String) {
                                    ShareManager.shareArticle(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.WEIXIN_CIRCLE)
                                } else if (shareLogo is Int) {
                                    ShareManager.shareUrl(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.WEIXIN_CIRCLE)
                                }
                            } else {
                                ToastUtils.showToastSafe("请先下载微信")
                            }
                        }
                        "QQ" -> {
                            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                                if (shareLogo is String) {
                                    ShareManager.shareArticle(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.QQ)
                                } else if (shareLogo is Int) {
                                    ShareManager.shareUrl(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.QQ)
                                }
                            } else {
                                ToastUtils.showToastSafe("请先下载QQ")
                            }
                        }
                        "QQ空间" -> {
                            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                                if (shareLogo is String) {
                                    ShareManager.shareArticle(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.QZONE)
                                } else if (shareLogo is Int) {
                                    ShareManager.shareUrl(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.QZONE)
                                }
                            } else {
                                ToastUtils.showToastSafe("请先下载QQ")
                            }
                        }
                        "微博" -> {
                            // Weibo has its own install check and toast, separate from the WeChat
                            // and QQ ones.
                            if (JudgeApplicationIsExistUtils.isWeiboIAvilible(mContext)) {
                                if (shareLogo is String) {
                                    ShareManager.shareArticle(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.SINA)
                                } else if (shareLogo is Int) {
                                    ShareManager.shareUrl(mContext, shareTitle, shareLogo, shareUrl, des, SHARE_MEDIA.SINA)
                                }
                            } else {
                                ToastUtils.showToastSafe("请先下载微博")
                            }
                        }
                        "复制链接" -> {
                            //复制到剪切板
                            KeyboardUtils.copyToClipboard(mContext, shareUrl)
                        }
                        else -> {
                        }
                    }
                }
                // ivCancel is the only close control set up here, besides tapping outside the
                // sheet.
                contentView.findViewById<View>(R.id.ivCancel).setOnClickListener {

                    window.dissmiss() }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            ToastUtils.showToastSafe("网络不佳，请检查网络状态")
        }
    }


    /**
     * A fixed share sheet with five channels. Every channel shares through shareUrl with the
     * share_logo resource, and there is no Weibo entry.
     */
    fun showSharePop(context: Context, rootView: View, title: String, shareTitle: String, shareUrl: String,
                     des: String) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null)
        val window = CustomPopWindow.PopupWindowBuilder(context)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val iv_close = contentView.findViewById<ImageView>(R.id.ivClose)
        val tv_title = contentView.findViewById<TextView>(2131298361)
        val tv_share_chat = contentView.findViewById<TextView>(R.id.tv_share_chat)
        val tv_share_friend = contentView.findViewById<TextView>(R.id.tv_share_friend)
        val tv_share_qq = contentView.findViewById<TextView>(R.id.tv_share_qq)
        val tv_share_space = contentView.findViewById<TextView>(R.id.tv_share_space)
        val tv_share_link = contentView.findViewById<TextView>(R.id.tv_share_link)
        val tv_cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        tv_title.text = title
        iv_close.setOnClickListener {
            window?.dissmiss()
        }
        // The WeChat chat and Moments entries check the WeChat install. The QQ and QZone entries
        // check the QQ client.
        tv_share_chat.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl, des, SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        tv_share_friend.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl, des, SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        tv_share_qq.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl, des, SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        tv_share_space.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl, des, SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        // Copies shareUrl itself, unlike showCourseDetailWithPic, which copies a longer text.
        tv_share_link.setOnClickListener {
            //复制到剪切板
            KeyboardUtils.copyToClipboard(context, shareUrl)
        }
        // The cancel text and the close icon both only dismiss.
        tv_cancel.setOnClickListener {
            window.dissmiss()
        }
    }


    /**
     * Course share sheet that builds its own links from the course id and the cached invite code.
     * It can also switch to a poster with a QR code.
     */
    fun showCourseDetailWithPic(context: Context, course_id: Int, shareTitle: String, rootView: View,
                                inviteBeans: String, des: String, studyEndDate: String, sectionCount: String,
                                teacherString: String, shareCover: String) {
        // The share event is recorded as soon as the sheet is requested, before any channel is
        // chosen.
        UmengEvent.recordShare("课程分享", context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_detail, null)
        val tv_content = contentView.findViewById<TextView>(R.id.tv_content)

        // Both values come from the cache. If either the user detail or the config is missing, the
        // string templates below write null into the link.
        val invite_code = CacheUtil.getUserDetailBean()?.invite_code
        val config = CacheUtil.getConfigBean()

        // Example: course_id 12 and invite code AB give <h5_domain>courseDetail/12?ic=AB&cd=12.
        // This plain link is what the app channels and the poster QR code use.
        val shareUrl2 = "${config?.h5_domain}courseDetail/${course_id}?ic=${invite_code}&cd=${course_id}"

        // The copy text wraps the same link between a bracketed prefix and the quoted title, then
        // adds a hint to open it directly or from the app. Only the copy-link button uses this
        // form.
        val shareUrl = "【示例学院】${config?.h5_domain}courseDetail/${course_id}?ic=${invite_code}&cd=${course_id} " +
                "「${shareTitle}」" +
                "点击链接直接打开 或者 复制后在APP中打开"

        val window = CustomPopWindow.PopupWindowBuilder(context)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        // inviteBeans is inserted as given into the reward sentence.
        tv_content.text = "好友通过您分享的链接购买此课程后，最高可获得${inviteBeans}黑豆，您可在“个人中心-黑豆商城”中领取奖励"

        // Each app channel shares shareUrl2 with the fixed share_logo image, after the same
        // install checks as the other sheets.
        contentView.findViewById<TextView>(R.id.tv_share_chat).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl2, des, SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        contentView.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl2, des, SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        contentView.findViewById<TextView>(R.id.tv_share_qq).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl2, des, SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        contentView.findViewById<TextView>(R.id.tv_share_space).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                ShareManager.shareUrl(context, shareTitle, R.mipmap.share_logo, shareUrl2, des, SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        contentView.findViewById<TextView>(R.id.tv_share_link).setOnClickListener {
            // Copies the full text form, not the bare link.
            onShareLinkClick(context, shareUrl.toString(), it)
        }
        // The poster button closes this sheet and opens showSharePicPop with the bare link and the
        // course details.
        contentView.findViewById<TextView>(R.id.tv_pic).setOnClickListener {
            onPicClick(window, context, rootView, shareUrl2, shareTitle, studyEndDate, sectionCount, teacherString, shareCover, it)
        }
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(window, it)
        }
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(window, it)
        }
    }

    // Shows the share poster with the course info, a QR code of the share url and the cover image
    private fun showSharePicPop(
        context: Context,
        rootView: View,
        shareUrl2: String,
        shareTitle: String,
        studyEndDate: String,
        sectionCount: String,
        teacherString: String,
        shareCover: String
    ) {
        // Opens as its own bottom sheet after onPicClick has closed the share sheet.
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_pic, null)
        val popWindow: CustomPopWindow? =
            CustomPopWindow.PopupWindowBuilder(context)
                .size(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        // Encodes shareUrl2 into a 300 by 300 bitmap, the QR code shown on the poster.
        val bitmap: Bitmap = QRCodeUtil.createQRImage(shareUrl2, 300, 300)
        val ivQrCode = contentView.findViewById<ImageView>(2131296999)
        contentView.findViewById<TextView>(2131298361).text = shareTitle
        // Example: studyEndDate D and sectionCount 20节 give 课程有效期：D | 20节.
        contentView.findViewById<TextView>(2131298690).text = "课程有效期：$studyEndDate | $sectionCount"
        contentView.findViewById<TextView>(R.id.tv_teacherName).text = "主讲老师：$teacherString"
        ivQrCode.setImageBitmap(bitmap)
        val ivCover = contentView.findViewById<ImageView>(2131296879)
        val clShare = contentView.findViewById<ConstraintLayout>(2131296576)
        // The cover path is joined to picture_prefix. A CustomTarget is used so the drawable is
        // placed on ivCover by hand once it is ready.
        Glide.with(context).load(SPUtil.getString("picture_prefix") + shareCover)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ivCover.setImageDrawable(resource)
                }

                // Nothing is cleared, so the cover drawable stays on the view after the request is
                // released.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // The cancel text and the close icon both only dismiss.
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            popWindow?.dissmiss()
        }
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popWindow?.dissmiss()
        }
    }

    /**
     * Confirm dialog in blue, with left-aligned content. The buttons report through the shared
     * left and right listeners.
     */
    fun showCommonBluePop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String
    ) {
        // Content is left-aligned here. The green five-argument pop keeps the dialog's default
        // alignment, and the other pops take a contentType.
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setContentTextType(Gravity.LEFT)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.text_c3c3c7,
            R.drawable.shape_corner_25_efefef
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_blue
        )
        // The left button runs the optional leftListener and then closes. The right button needs
        // rightListener set, or it throws before closing. Both listeners run before dismiss.
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    /**
     * Green variant of the confirm dialog, with the default content alignment.
     */
    fun showCommonGreenPop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String
    ) {
        // Same flow as showCommonBluePop, with a light-green left button and a green right button.
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.base_green,
            R.drawable.shape_corner_25_e7fbef
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_green
        )
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    /**
     * @param contentType  Gravity.LEFT,Gravity.RIGHT,Gravity.CENTER
     */
    fun showCommonGreenPop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String,
        contentType: Int
    ) {
        // Same as the five-argument green pop, plus the caller's content alignment.
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.base_green,
            R.drawable.shape_corner_25_e7fbef
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_green
        )
        confirmDialog.setContentTextType(contentType)
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    /**
     * Red variant for actions that need emphasis. The right button is red and the left one grey.
     */
    fun showCommonRedPop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String,
        contentType: Int
    ) {
        // Same flow as the green pop with contentType. Only the button colours differ.
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.text_999999,
            R.drawable.shape_corner_25_f6f6f6
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_red
        )
        confirmDialog.setContentTextType(contentType)
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    /**
     * A 280 dp centred card showing beanCount. The confirm button only dismisses.
     */
    fun showSignSucPop(mContext: Context, rootView: View, beanCount: String) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_sign_success, null)
        val popWindow =
            CustomPopWindow.PopupWindowBuilder(mContext)
                .size(DensityUtil.dip2px(mContext, 280f), ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.anim_scale_from_center)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val tvCount = contentView.findViewById<TextView>(R.id.tv_beanCount)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)

        tvCount.text = beanCount
        tvConfirm.setOnClickListener {
            popWindow.dissmiss()
        }

    }

    fun showTeacherIntroPop(context: Context?, rootView: View, teacherBean: TeacherBean) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_teacher_intro, null)
        // A 280 dp wide card, centred over rootView, with the teacher's avatar, name and
        // strengths.
        val popWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(
                DensityUtil.dip2px(context, 280f),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        var ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        var ivTeacher = contentView.findViewById<ImageView>(R.id.iv_teacher)
        var tvName = contentView.findViewById<TextView>(R.id.tv_teacherName)
        var tvIntro = contentView.findViewById<TextView>(R.id.tv_teacher_intro)
        ImageUtil.LoadImage(context, teacherBean.avatar, ivTeacher)
        tvName.text = teacherBean.nickname
        // An empty good_at shows a fixed placeholder sentence instead of a blank line.
        if (teacherBean.good_at.isEmpty()) {
            tvIntro.text = "老师暂未添加描述"
        } else {
            tvIntro.text = teacherBean.good_at
        }
        ivClose.setOnClickListener {
            popWindow.dissmiss()
        }
    }

    /**
     * QQ-group dialog that uses no listener fields. Left only closes; right copies groupNo to the
     * clipboard and closes.
     */
    fun showEnterGroupPop(context: Context, groupNo: String) {
        var confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle("加入QQ群")
        confirmDialog.setIvIcon(R.mipmap.qq_icon)
        confirmDialog.setContent("若无法跳转QQ群，请手动复制群号，在QQ中搜索群号并加入班群")
        // The number line reads QQ群号: followed by groupNo, so users can copy it by hand if the
        // jump fails.
        confirmDialog.setContent2("QQ群号:${groupNo}")
        confirmDialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        confirmDialog.setRightBtn("复制群号", R.color.white, R.drawable.shape_corner_25_base_green)

        confirmDialog.setOnLeftClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            KeyboardUtils.copyToClipboard(context, groupNo)
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    fun showSaveImgToLocal( context: Context,url:String?){
        //判断下载地址是否为空
        if (TextUtils.isEmpty(url)){
            // TextUtils.isEmpty is true for both null and empty, so no dialog appears for either.
            return
        }
        var confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle("是否保存图片到本地?")
        confirmDialog.setLeftBtn("取消", R.color.base_gray, R.drawable.shape_corner_25_stroke_gray)
        confirmDialog.setRightBtn("确定", R.color.base_green, R.drawable.shape_corner_25_stroke_green)
        confirmDialog.setOnLeftClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            // The full URL is picture_prefix + url, so url here is the part after that prefix.
            ImageUtil.donwloadImg(context, SPUtil.getString("picture_prefix")+url)
            confirmDialog.dismiss()
        }
        confirmDialog.show()

    }

    /**
     * 福袋
     * */
    fun showLuckybagPreviewPop(mContext: Context, rootView: View, luckyBag: List<LuckyBag>): Unit {
        // A 280 by 500 dp centred card listing the bags.
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_preview, null)
        val popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(DensityUtil.dip2px(mContext, 280f), DensityUtil.dip2px(mContext, 500f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val closePop = view.findViewById<ImageView>(R.id.iv_close)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = LuckyBagPreviewAdapter(luckyBag)
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The record icon of a row closes the card and then passes that bag's id to
        // lookMemberListener. The listener must be set, or the tap throws.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_record) {
                popWindow.dissmiss()
                lookMemberListener.invoke(luckyBag[position].id)
            }
        }
        // Any row tap closes the card. A bag with status 0 then does nothing more; any other
        // status passes its id to lookLuckyBagWinningListener when one is set.
        adapter.setOnItemClickListener { adapter, view, position ->
            popWindow.dissmiss()
            when (luckyBag[position].status) {
                0 -> {
                }
                else -> {
                    lookLuckyBagWinningListener?.invoke(luckyBag[position].id)
                }
            }
        }
        closePop.setOnClickListener {
            popWindow.dissmiss()
        }
    }

    //福袋
    fun showLuckybagPop(mContext: Context, rootView: View, luckyBag: LuckyBag): Unit {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag, null)
        // A full-width bottom sheet whose height wraps the prize panel and condition list.
        val popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        // code and message are what the main button reports through confirmListener. The condition
        // scan below sets 1 or 2, and the join-state check sets 3 or 4.
        var code = 0 //1报名课程，2写弹幕
        var message = ""
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivRule = view.findViewById<ImageView>(R.id.iv_rule)
        val ivCover = view.findViewById<ImageView>(R.id.iv_course_cover)
        val ivShopCover = view.findViewById<ImageView>(R.id.iv_shop_cover)
        val ivVirShopCover = view.findViewById<ImageView>(R.id.iv_vir_shop_cover)//虚拟商品
        val ivBlackBeamCover = view.findViewById<ImageView>(R.id.iv_black_bean_cover)
        val tvNumber = view.findViewById<TextView>(R.id.tv_join_number)
        val clCourse = view.findViewById<ConstraintLayout>(R.id.cl_course)
        val clShop = view.findViewById<ConstraintLayout>(R.id.cl_shop)
        val clVirShop = view.findViewById<ConstraintLayout>(R.id.cl_vir_shop_bean)//虚拟商品
        val clVirBlackBeam = view.findViewById<ConstraintLayout>(R.id.cl_black_bean)
        val tvCourseTitle = view.findViewById<TextView>(R.id.tv_course_goods_title)
        val tvShopTitle = view.findViewById<TextView>(R.id.tv_shop_goods_title)
        val tvCourseCost = view.findViewById<TextView>(R.id.tv_course_goods_price)
        val tvShopCost = view.findViewById<TextView>(R.id.tv_shop_goods_price)
        val tvCourseMarketCost = view.findViewById<TextView>(R.id.tv_course_price)
        val tvShopMarketCost = view.findViewById<TextView>(R.id.tv_shop_price)
        val tvVirCost = view.findViewById<TextView>(R.id.tv_vir_shop_goods_price)
        val tvVirTitle = view.findViewById<TextView>(R.id.tv_vir_shop_goods_title)//虚拟商品
        val tvBlackBeamTitle = view.findViewById<TextView>(R.id.tv_black_bean_goods_title)
        val tvBlackBeamNum = view.findViewById<TextView>(R.id.tv_black_bean_num)
        val tvAttend = view.findViewById<TextView>(R.id.tv_attend)
        val tvDay = view.findViewById<TextView>(R.id.tv_suffix)
        val cvTime = view.findViewById<CountdownView>(R.id.cv_hour_minute_second)
        val tvMultStudyStatus = view.findViewById<TextView>(R.id.tv_mult_course_status)
        val tvMultWriteStatus = view.findViewById<TextView>(R.id.tv_mult_danmu_status)
        val tvTitleMultStudy = view.findViewById<TextView>(R.id.tv_mult_study)
        val tvTitleMultWrite = view.findViewById<TextView>(R.id.tv_mult_write)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val recyclerViewMult = view.findViewById<RecyclerView>(R.id.recycler_view_mult)
        val llMult = view.findViewById<LinearLayoutCompat>(R.id.ll_mult)
        val llMultStudy = view.findViewById<ConstraintLayout>(R.id.cl_mult_course)
        val llMultWrite = view.findViewById<ConstraintLayout>(R.id.cl_mult_danmu)
        // Example: join_number 25 shows 25人已参与.
        tvNumber.text = luckyBag.join_number.toString() + "人已参与"
        // All four prize panels start hidden, and the type shows exactly one of them.
        clCourse.visibility = View.GONE
        clShop.visibility = View.GONE
        clVirShop.visibility = View.GONE
        clVirBlackBeam.visibility = View.GONE

        // type is a string: 1 physical goods, 2 course, 3 virtual goods, 4 black beans. Any other
        // value leaves every panel hidden.
        when (luckyBag.type) {
            "1" -> {
                //商品
                clCourse.visibility = View.GONE
                clShop.visibility = View.VISIBLE
                tvShopTitle.text = luckyBag.goods_title.toString()
                // The reference price is prefixed with 参考价值:￥. A null goods_price prints the word
                // null.
                tvShopCost.text = "参考价值:￥" + luckyBag.goods_price
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivShopCover)
                tvShopMarketCost.text = SpanUtil.setTextViewSizeSpannable("￥0", 1, 10f, 14f)
            }
            "2" -> {
                clCourse.visibility = View.VISIBLE
                clShop.visibility = View.GONE
                tvCourseTitle.text = luckyBag.goods_title.toString()
                tvCourseCost.text = "参考价值:￥" + luckyBag.goods_price
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivCover)
                tvCourseMarketCost.text = SpanUtil.setTextViewSizeSpannable("￥0", 1, 10f, 14f)
            }
            "3" -> {
                clVirShop.visibility = View.VISIBLE
                tvVirTitle.text = luckyBag.goods_title.toString()
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivVirShopCover)
                tvVirCost.text = "参考价值:￥" + luckyBag.goods_price
            }
            "4" -> {
                tvBlackBeamTitle.text = luckyBag.goods_title.toString()
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivBlackBeamCover)
                clVirBlackBeam.visibility = View.VISIBLE
                // The black-bean panel shows the number of beans instead of a price.
                tvBlackBeamNum.text = luckyBag.number.toString()
            }
        }
        // Runs only when join_params is non-null. The type-2 (danmaku) condition decides the
        // layout: with more than one candidate message, the multi layout lists the messages and
        // status rows. With one or no candidates, or with no type-2 condition, the plain condition
        // list is used.
        luckyBag.join_params?.let { joinParams ->
            val data = joinParams.filter { joinParam -> joinParam.type == 2 }
            if (data.size > 0) {
                val value = data[0].value
                // Example: a type-2 condition with values [a, b] takes the multi layout; with [a]
                // it falls to the plain list.
                if ((value?.size ?: 0) > 1) {
                    llMult.visibility = View.VISIBLE
                    llMultWrite.visibility = View.VISIBLE
                    val adapter = LuckyBagJoinSendMsgAdapter(value?.toList()!!)
                    recyclerViewMult.setAdapter(adapter)
                    recyclerViewMult.layoutManager = LinearLayoutManager(mContext)
                    // The message list is told whether the danmaku condition is already complete.
                    adapter.setIsComplete(data[0].is_complete)

                    //是否还需要学习
                    val studyParams = joinParams.filter { joinParam -> joinParam.type == 1 }
                    // The study row appears only if a type-1 condition exists. An is_complete of 0
                    // paints it orange with 未完成; anything else paints it grey with 已完成.
                    if (studyParams.isNotEmpty()) {
                        llMultStudy.visibility = View.VISIBLE
                        if (studyParams[0].is_complete == 0) {
                            tvMultStudyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                            tvMultStudyStatus.text = "未完成"
                            tvTitleMultStudy.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                        } else {
                            tvMultStudyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                            tvMultStudyStatus.text = "已完成"
                            tvTitleMultStudy.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        }
                    }
                    //是否需要发送弹幕
                    if (data[0].is_complete == 0) {
                        // The danmaku row follows the same rule: 0 is orange and unfinished, any
                        // other value grey and finished.
                        tvMultWriteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                        tvMultWriteStatus.text = "未完成"
                        tvTitleMultWrite.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                    } else {
                        tvMultWriteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        tvMultWriteStatus.text = "已完成"
                        tvTitleMultWrite.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                    }
                } else {
                    //其他的
                    recyclerView.visibility = View.VISIBLE
                    val adapter = LuckyBagJoinAdapter(luckyBag.join_params)
                    recyclerView.setAdapter(adapter)
                }
            } else {
                recyclerView.visibility = View.VISIBLE
                val adapter = LuckyBagJoinAdapter(luckyBag.join_params)
                recyclerView.setAdapter(adapter)
            }
        }
        // Set for both layouts, since recyclerView gets an adapter again below either way.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Only set when every join condition is complete
        var isJoinSuccess = false
        // Scans the conditions in order and stops at the first unfinished one, whose type picks
        // the button. An unfinished condition of any other type still stops the scan and leaves
        // code 0. An empty list keeps isJoinSuccess true, and a null list leaves it false.
        luckyBag.join_params?.let {
            isJoinSuccess = true
            for (i in it.indices) {
                if (it[i].is_complete == 0) {
                    isJoinSuccess = false
                    when (it[i].type) {
                        1 -> {
                            code = 1
                            // The message is the text of the first value. With a null value list,
                            // ?.get(0).toString() gives the word null.
                            message = it[i].value?.get(0).toString()
                            tvAttend.text = "立即报名课程"
                            tvAttend.setBackgroundResource(R.drawable.shape_corner_25_ff7620)
                            break
                        }
                        2 -> {
                            code = 2
                            // A random candidate among the condition's values becomes the message,
                            // so repeated opens may send different danmaku. nextInt's upper bound
                            // is exclusive: for 3 values the index is 0, 1 or 2.
                            message = it[i].value?.let { strings ->
                                val index: Int = Random.nextInt(0, strings.size)
                                strings[index].toString()
                            } ?: message
                            tvAttend.setBackgroundResource(R.drawable.shape_corner_25_ff7620)
                            tvAttend.text = "一键发送弹幕"
                            break
                        }
                    }
                    // This outer break also ends the loop for unfinished conditions whose type is
                    // neither 1 nor 2.
                    break
                }
            }
        }
        // With every condition met, is_join 0 offers to join the draw (code 3). Otherwise the
        // button shows the joined state (code 4) with faded text on a darker background.
        if (isJoinSuccess) {
            if (luckyBag.is_join == 0) {
                code = 3
                tvAttend.text = "参与福袋开奖"
                tvAttend.setBackgroundResource(R.drawable.shape_corner_25_ff7620)
            } else {
                tvAttend.setTextColor(ContextCompat.getColor(mContext, R.color.white_60))
                code = 4
                tvAttend.text = "参与成功 等待开奖"
                tvAttend.setBackgroundResource(R.drawable.shape_corner_25_dd5904)
            }
        }
        // The plain list always ends with a fresh LuckyBagJoinAdapter here, replacing any adapter
        // set above. It is visible only when one of the branches above showed it.
        recyclerView.setAdapter(LuckyBagJoinAdapter(luckyBag.join_params))
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // draw_time_type 1 shows the countdown; 2 hides it and shows 待开奖. Other values keep the
        // layout's visibility.
        if (luckyBag.draw_time_type == "1") {
            cvTime.visibility = View.VISIBLE
        } else if (luckyBag.draw_time_type == "2") {
            tvDay.text = "待开奖"
            cvTime.visibility = View.GONE
        }
        // end_at is in seconds, and the countdown gets end_at × 1000 minus now, plus 2000 ms.
        // Example: end_at 1,000,000 s and now 999,999,000 ms give 1,000,000,000 − 999,999,000 +
        // 2,000 = 3,000 ms. end_at must be non-null, and the countdown runs even when hidden.
        cvTime.start(luckyBag.end_at!! * 1000 - System.currentTimeMillis() + 2000L)
        cvTime.setOnCountdownEndListener(object : OnCountdownEndListener {
            // When the countdown ends, awardRecordListener runs and the sheet closes. That
            // listener must be assigned before any bag can expire here, or this throws.
            override fun onEnd(cv: CountdownView?) {
                awardRecordListener.invoke()
                popWindow.dissmiss()
            }
        })
        // The button reports whatever code the scan chose, including 0 and 4, then closes the
        // sheet. confirmListener decides what each code does.
        tvAttend.setOnClickListener {
            confirmListener.invoke(code, message)
            popWindow.dissmiss()
        }
        ivClose.setOnClickListener {
            popWindow.dissmiss()
        }

        // The rule card replaces this sheet, and the sheet is not reopened afterwards.
        ivRule.setOnClickListener {
            popWindow.dissmiss()
            showLuckyBagRulePop(mContext, rootView)
        }
    }

    //福袋规则
    private fun showLuckyBagRulePop(mContext: Context, rootView: View) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_rule, null)
        // A 280 by 400 dp centred card with the draw rules.
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 400F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvContent2 = view.findViewById<TextView>(R.id.tv_content2)
        // The span helper receives this same string again, so the two copies must be changed
        // together.
        tvContent2.text = "2、开奖后，中奖用户需要在直播结束后才可领取奖品。"
        // 从第 13 个字符起用高亮色
        SpanUtil.setContentColorSpan(
            tvContent2,
            "2、开奖后，中奖用户需要在直播结束后才可领取奖品。",
            13,
            Color.parseColor("#666666"),
            Color.parseColor("#FF7620")
        )
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
    }

    //福袋中奖
    @SuppressLint("SetTextI18n")
    fun showLuckybagWinPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_win, null)
        // A 280 by 277 dp centred card announcing the prize.
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 277F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvGoodsTitle = view.findViewById<TextView>(R.id.tv_goods_title)
        val ivGoodsCover = view.findViewById<ImageView>(R.id.iv_good_cover)
        val ivGoodCover = view.findViewById<ImageView>(R.id.iv_goods_cover_video)
        val tvLookMember = view.findViewById<TextView>(R.id.tv_know)
        val tvKefu = view.findViewById<TextView>(R.id.tv_kefu)
        val tvLookAwardUser = view.findViewById<TextView>(R.id.tv_look_award_user)
        tvGoodsTitle.text = bean.user?.goods_title
        // user.type 1 shows the cover in ivGoodsCover. Any other type, or a null user, shows it in
        // the video-cover view instead.
        val isRealGoods: Boolean = bean.user?.type == 1
        if (isRealGoods) {
            ImageUtil.LoadImage(mContext, bean.user?.goods_cover, ivGoodsCover)
            ivGoodsCover.visibility = View.VISIBLE
            ivGoodCover.visibility = View.GONE
        } else {
            ImageUtil.LoadImage(mContext, bean.user?.goods_cover, ivGoodCover)
            ivGoodsCover.visibility = View.GONE
            ivGoodCover.visibility = View.VISIBLE
        }
        // Type 3 also reveals the customer-service button. Other types keep the layout's
        // visibility for it.
        val isOfficialAccount: Boolean =
            bean.user?.type == 3
        if (isOfficialAccount) tvKefu.visibility = View.VISIBLE
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        // tv_know here opens the award record list after closing the card; it is not a
        // dismiss-only button.
        tvLookMember.setOnClickListener(View.OnClickListener { view: View? ->
            window.dissmiss()
            val intent = Intent(mContext, AwardRecordListActivity::class.java)
            mContext.startActivity(intent)
        })
        // The customer-service button reuses showOfficialAccountsPop with the QR code and id of
        // the prize's service contact. Missing data passes null through.
        tvKefu.setOnClickListener(View.OnClickListener { view: View? ->
            window.dissmiss()
            val wxQrCode: String? = bean.user?.customer_service_info?.wx_qrcode
            val serviceId: String? = bean.user?.customer_service_info?.id
            showOfficialAccountsPop(mContext, rootView, wxQrCode, serviceId)
        })
        // Opens the winner list first, then closes this card.
        tvLookAwardUser.setOnClickListener(View.OnClickListener { view: View? ->
            showLuckybagMemberPop(mContext, rootView, bean)
            window.dissmiss()
        })
    }

    //福袋未中奖
    fun showLuckybagUnWinPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        // A 280 by 213 dp card with the same buttons as the not-joined variant. They only close it
        // or open the winner list.
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_unwin, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 213F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvKnow = view.findViewById<TextView>(R.id.tv_know)
        val tvLookMember = view.findViewById<TextView>(R.id.tv_look_award_user)
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvKnow.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        // The winner list opens before this card is dismissed.
        tvLookMember.setOnClickListener(View.OnClickListener { view: View? ->
            showLuckybagMemberPop(mContext, rootView, bean)
            window.dissmiss()
        })
    }

    //未参与抽奖
    fun showLuckybagUnJoinPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        // Behaves the same as showLuckybagUnWinPop, with the not-joined layout.
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_unjoin, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 213F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvKnow = view.findViewById<TextView>(R.id.tv_know)
        val tvLookMember = view.findViewById<TextView>(R.id.tv_look_award_user)
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvKnow.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvLookMember.setOnClickListener(View.OnClickListener { view: View? ->
            showLuckybagMemberPop(mContext, rootView, bean)
            window.dissmiss()
        })
    }

    //中奖列表
    fun showLuckybagMemberPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_member, null)
        // A 280 by 213 dp centred card.
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 213F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvMemberCount = view.findViewById<TextView>(R.id.tv_award_member_count)
        val rvMember = view.findViewById<RecyclerView>(R.id.recyclerView)
        // A null winning block counts as 0, which shows the no-winner text. Example: number 3
        // shows 3位幸运学员.
        val winningNum: Int = bean.winning?.number ?: 0
        if (winningNum > 0) {
            tvMemberCount.text = "${bean.winning?.number}位幸运学员"
        } else {
            tvMemberCount.text = "暂无中奖学员"
        }
        // A null list goes to the adapter as is, and the empty view below covers it.
        val adapter: AwardUserAdapter = AwardUserAdapter(bean.winning?.list)
        // setEmptyView inflates the empty layout with the RecyclerView's parent as its container.
        val parent: ViewGroup = rvMember.parent as ViewGroup
        adapter.setEmptyView(R.layout.view_custom_empty_award_member, parent)
        rvMember.adapter = adapter
        rvMember.layoutManager = LinearLayoutManager(mContext)
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
    }

    //显示多班级列表

    fun showEnterClassListPop(
        mContext: Context,
        rootView: View,
        courseList: MutableList<CombineCourseBean>,
        orient: Int
    ) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_show_enter_class_list, null)
        // A full-width sheet 566 dp high.
        val window = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 566f)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        // The list and adapter are kept in fields so changeCombineEnterLayoutManager can switch
        // them while the sheet is open.
        combineEnterClassRecyclerView = view.findViewById(R.id.recyclerView)
        combineEnterClassAdapter = CombineEnterClassAdapter(courseList)
        combineEnterClassRecyclerView?.adapter = combineEnterClassAdapter
        //布局方式：1 为单列列表，其他为两列网格
        if (orient == 1) {
            combineEnterClassRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        } else {
            combineEnterClassRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        }
        // Both buttons go through ButtonUtils.isFastDoubleClick with key -1 and a 1000 ms window,
        // and a tap it flags as repeated does nothing. The enter button closes the sheet before
        // calling enterClassListener.
        combineEnterClassAdapter?.setOnItemChildClickListener { adapter, childView, position ->
            when (childView.id) {
                R.id.tv_copy_courseCode -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) return@setOnItemChildClickListener
                    // Copies the bean's order_no for the course-code button.
                    KeyboardUtils.copyToClipboard(mContext, courseList[position].order_no)
                }
                R.id.tv_enter_class -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) return@setOnItemChildClickListener
                    window.dissmiss()
                    enterClassListener?.invoke(courseList[position])
                }
            }
        }
        ivClose.setOnClickListener {
            window.dissmiss()
        }
    }

    //设置布局方式
    fun changeCombineEnterLayoutManager(mContext: Context, orient: Int) {
        // orient 1 gives a single list and any other value two columns, the same rule as
        // showEnterClassListPop. Nothing happens if that sheet has not been shown.
        if (orient == 1) {
            combineEnterClassRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        } else {
            combineEnterClassRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        }
        combineEnterClassAdapter?.notifyDataSetChanged()
    }

    /**
     * 物流弹窗
     */
    fun showExpressInfoPop(mContext: Context, rootView: View,expressList:List<ExpressBean>,order: Order?) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_show_express_info_list, null)
        // -1 is MATCH_PARENT, so the sheet is full width and 566 dp high.
        val popWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(-1, DensityUtil.dip2px(mContext,566f))
            .setOutsideTouchable(true) //设置非PopupWindow区域可触摸
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view).enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f).create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        val iv_close: ImageView = view.findViewById(R.id.iv_close)
        val iv_express_company: ImageView = view.findViewById(R.id.iv_express_company)
        val recycler_view: RecyclerView = view.findViewById(R.id.recycler_view)
        val tv_copy: TextView = view.findViewById(R.id.tv_copy)
        val tv_express_company: TextView = view.findViewById(R.id.tv_express_company)
        val tv_express_number: TextView = view.findViewById(R.id.tv_express_number)


        // order is nullable. Without it, the company name and tracking number are set to null
        // text, which shows empty.
        ImageUtil.LoadImage(mContext,order?.express_company_icon,iv_express_company)
        tv_express_company.text = order?.express_company
        tv_express_number.text = order?.express_number
        val mAdapter = ExpressInfoAdapter(expressList)
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        // Only the call icon of a tracking row reacts.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view?.id == R.id.tv_call_phone){
                val content = expressList[position].context
                // Takes the first run of eleven digits in the row's text. A 12-digit run yields
                // its first 11 digits, and with no match nothing happens.
                val phoneNumber = "\\d{11}".toRegex().find(content)?.value
                if(phoneNumber!=null){
                    showCallPhonePop(mContext,phoneNumber)
                }

            }
        }
        //复制
        tv_copy.setOnClickListener {
            // With a null order, the copied text is the word null, since the template prints it.
            KeyboardUtils.copyToClipboard(mContext,"${order?.express_number}")
        }
        //关闭
        iv_close.setOnClickListener {
            popWindow.dissmiss()
        }
    }


    /**
     * Confirm dialog showing a phone number, whose right button hands the number to the dialer.
     */
    private fun showCallPhonePop(context: Context,phoneNumber:String){
        val callPhonePop =  TipsDialog(context, "提示", "${phoneNumber}", "取消", "确认", 1)
        callPhonePop.setCanceledOnTouchOutside(true)
        callPhonePop.setShowRightBtn()
        callPhonePop.setOnLeftClickListener { callPhonePop.dismiss() }
        callPhonePop.setOnRightClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            // resolveActivity checks for an app that handles the intent first; startActivity on an
            // unhandled intent throws ActivityNotFoundException.
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent)
            } else {
                ToastUtils.showToastSafe("无法拨打电话，请检查设备是否安装了拨号器应用")
            }
            }
        callPhonePop.show()
    }

    /**
     * 显示图片弹窗
     */
    fun showPreviewImgPop(mContext: Context?, rootView: View,bitmap:Bitmap) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_preview_img, null)
        // A full-screen overlay for a bitmap already in memory.
        val popWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setOutsideTouchable(true) //设置非PopupWindow区域可触摸
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view).enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f).create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0);
        val iv_close: ImageView = view.findViewById(R.id.iv_close)
        // The image view in this layout uses the id iv_express_company.
        val iv_question_img: ImageView = view.findViewById(R.id.iv_express_company)
        iv_question_img.setImageBitmap(bitmap)

        iv_close.setOnClickListener { popWindow.dissmiss() }
    }

    //答题卡pop
    fun showAnswerCardPop(mContext: Context, rootView: View,answerlist: List<AnswerSheetBean>,nightMode:Int) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_answer_card, null)
        // The question type comes from SPUtil with 4 as the default. It decides which counts and
        // buttons show.
        val questionType = SPUtil.getInt("question_type", 4)

        val popWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true) //设置非PopupWindow区域可触摸
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view).enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f).create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        val lyt_topbg:LinearLayoutCompat = view.findViewById(R.id.lyt_topbg)
        val tv_card:TextView = view.findViewById(R.id.tv_card)
        val tv_result_btn:TextView = view.findViewById(R.id.tv_result_btn)
        val tv_rigth_num:TextView = view.findViewById(R.id.tv_rigth_num)
        val iv_right:ImageView = view.findViewById(R.id.iv_right)
        val iv_error:ImageView = view.findViewById(R.id.iv_error)
        val tv_error_num:TextView = view.findViewById(R.id.tv_error_num)
        val iv_close:ImageView = view.findViewById(R.id.iv_close)
        val recycler_view: RecyclerView = view.findViewById(R.id.recycler_view)
        var rightNum = 0
        var errorNum = 0

        // Right answers are those with result 1 and wrong ones those with result 0. Any other
        // value counts as neither.
        rightNum = answerlist.filter {
            it.result == 1
        }.size

        errorNum = answerlist.filter {
            it.result == 0
        }.size

        // nightMode 1 paints the day palette and 2 the night palette. Other values keep the
        // layout's own colours.
        if(nightMode == 1){
            //白天模式
            lyt_topbg.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
            tv_card.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333))
            tv_rigth_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333))
            tv_error_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333))
            tv_result_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            tv_result_btn.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            iv_close.setImageResource(R.mipmap.common_pop_close_black)
            iv_right.setImageResource(R.mipmap.icon_answer_right_day)
            iv_error.setImageResource(R.mipmap.icon_answer_error_day)
        }else if(nightMode == 2){
            //夜间模式
            lyt_topbg.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
            tv_card.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_rigth_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_error_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_result_btn.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_result_btn.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
            iv_close.setImageResource(R.mipmap.common_pop_close_white)
            iv_right.setImageResource(R.mipmap.icon_answer_right_night)
            iv_error.setImageResource(R.mipmap.icon_answer_error_night)
        }

        // Types 1 and 3 hide the counts and icons; 4, 5, 6 and 9 show the two counts; 10 and 11
        // hide the submit button and icons. Any other type changes nothing.
        when(questionType){
         1 ->{
             tv_rigth_num.visibility = View.GONE
             tv_error_num.visibility = View.GONE
             iv_right.visibility = View.GONE
             iv_error.visibility = View.GONE
         }
           4,
           5,
           6,
           9 ->{
               tv_rigth_num.text = rightNum.toString()
               tv_error_num.text = errorNum.toString()
           }

            10,
            11 ->{
               tv_result_btn.visibility = View.GONE
               iv_right.visibility = View.GONE
               iv_error.visibility = View.GONE
           }


            3 ->{
                tv_rigth_num.visibility = View.GONE
                tv_error_num.visibility = View.GONE
                iv_right.visibility = View.GONE
                iv_error.visibility = View.GONE
            }

        }

        // Ten cells per row, one for each entry of answerlist, in order.
        recycler_view.layoutManager = GridLayoutManager(mContext,10)
        // The adapter gets a mutable copy of the list, so the caller's list is not handed over.
        val mAdapter = AnswerCardAdapter(answerlist.toMutableList(),nightMode)
        // The tapped cell's position goes to changePagelistener before the card closes. That
        // listener must be set, or the tap throws.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            changePagelistener(position)
            popWindow.dissmiss()
        }
        recycler_view.adapter = mAdapter

        //提交试卷
        tv_result_btn.setOnClickListener {
            // Submitting is refused when nothing counts as right or wrong. Example: five entries,
            // none with result 1 or 0, show 您还没有答题.
            if(rightNum == 0 && errorNum ==0){
                ToastUtils.showToastSafe("您还没有答题")
                return@setOnClickListener
            }
            // rightListener runs before the card closes.
            rightListener()
            popWindow.dissmiss()

        }




        iv_close.setOnClickListener {
            popWindow.dissmiss()
        }
    }



    fun showCommonTips(mContext: Context,title:String,content:String,leftContent:String,rightContent:String,){
        // Only the left button is wired here, and tapping outside also closes the dialog.
        val commonTipsDialog =  TipsDialog(mContext, title, content, leftContent, rightContent, 1)
        commonTipsDialog.setCanceledOnTouchOutside(true)
        commonTipsDialog.setOnLeftClickListener { commonTipsDialog.dismiss() }
        commonTipsDialog.show()
    }

    // Shows the question-setting popup: inflates the layout, applies the day (1) or
    // night (2) theme and the text size choice (1 small, 2 middle, 3 large), and wires up the clicks.
    @SuppressLint("ClickableViewAccessibility", "NewApi")
    fun showQuestionSettingPop(mContext: Context, rootView: View,mode:Int,size:Int) {
        // Shared with the click handlers, which update the current mode and size
        val modeRef = Ref.IntRef()
        modeRef.element = mode
        val sizeRef = Ref.IntRef()
        sizeRef.element = size
        // Layout of the ref-based question settings, which has day/night options and three size
        // rows.
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_question_setting, null)

        //处理popWindow 显示内容
        var popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 238f)
            )//显示大小
            .setOutsideTouchable(true)//PopupWindow是否响应点击事件
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)//添加弹出、弹入的动画
            .setView(contentView)//显示的布局
            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(.7f)//控制亮度
            .create()//创建PopupWindow
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)//显示PopupWindow

        var ll_bg_mode = contentView.findViewById<LinearLayoutCompat>(R.id.ll_bg_mode)
        var ll_moon = contentView.findViewById<LinearLayoutCompat>(R.id.ll_moon)
        var ll_sun = contentView.findViewById<LinearLayoutCompat>(R.id.ll_sun)
        var tv_moon = contentView.findViewById<TextView>(R.id.tv_moon)
        var iv_moon = contentView.findViewById<ImageView>(R.id.iv_moon)
        var tv_sun = contentView.findViewById<TextView>(R.id.tv_sun)
        var iv_sun = contentView.findViewById<ImageView>(R.id.iv_sun)
        val ll_close = contentView.findViewById<ImageView>(R.id.ll_close)
        val tv_ziti_moshi = contentView.findViewById<TextView>(R.id.tv_ziti_moshi)
        val tv_zhuti = contentView.findViewById<TextView>(R.id.tv_zhuti)
        // The close icon only dismisses. Choices were already saved as they were tapped.
        ll_close.setOnClickListener { closePop(popWindow,it) }
        var tv_ziti = contentView.findViewById<TextView>(R.id.tv_ziti)

        var ll_small = contentView.findViewById<LinearLayoutCompat>(R.id.ll_small)
        var ll_middle = contentView.findViewById<LinearLayoutCompat>(R.id.ll_middle)
        var ll_large = contentView.findViewById<LinearLayoutCompat>(R.id.ll_large)
        val tv_small1 = contentView.findViewById<TextView>(R.id.tv_small1)
        val tv_small2 = contentView.findViewById<TextView>(R.id.tv_small2)
        val tv_middle1 = contentView.findViewById<TextView>(R.id.tv_middle1)
        val tv_middle2 = contentView.findViewById<TextView>(R.id.tv_middle2)
        val tv_large1 = contentView.findViewById<TextView>(R.id.tv_large1)
        val tv_large2 = contentView.findViewById<TextView>(R.id.tv_large2)

        // Initial paint for mode 1 (day) or 2 (night); other values keep the layout defaults.
        // Inside each branch, the stored size picks which pair of labels starts selected.
        when(modeRef.element){
            1 -> {
                ll_bg_mode.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                ll_sun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                tv_sun.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                iv_sun.setImageResource(R.mipmap.icon_sun_select_day)
                ll_moon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                tv_moon.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_333333
                    )
                )
                iv_moon.setImageResource(R.mipmap.icon_moon_unselect_day)

                ll_close.setImageResource(R.mipmap.common_pop_close_black)
                tv_ziti_moshi.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level1
                    )
                )
                tv_zhuti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level1
                    )
                )
                tv_ziti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level1
                    )
                )
                Logger.e("mode = 日间")
                when(sizeRef.element){
                    1->{
                        settextMode(tv_small1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                        settextMode(tv_small2, true, ContextCompat.getColor(mContext,R.color.text_level1))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                    }
                    2->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_middle1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                        settextMode(tv_middle2, true, ContextCompat.getColor(mContext,R.color.text_level1))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                    }
                    3->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_large1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                        settextMode(tv_large2, true, ContextCompat.getColor(mContext,R.color.text_level1))
                    }
                }
            }
            2 -> {
                ll_bg_mode.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                ll_moon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                tv_moon.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                iv_moon.setImageResource(R.mipmap.icon_moon_select_night)
                ll_sun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                tv_sun.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level3
                    )
                )
                iv_sun.setImageResource(R.mipmap.icon_sun_unselect_day)
                ll_close.setImageResource(R.mipmap.common_pop_close_white)
                tv_ziti_moshi.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_efefef
                    )
                )
                tv_zhuti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_efefef
                    )
                )

                tv_ziti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_efefef
                    )
                )
                Logger.e("mode = 夜间")
                when(sizeRef.element){
                    1->{
                        settextMode(tv_small1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                        settextMode(tv_small2, true, ContextCompat.getColor(mContext,R.color.text_efefef))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                    }
                    2->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_middle1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                        settextMode(tv_middle2, true, ContextCompat.getColor(mContext,R.color.text_efefef))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                    }
                    3->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_large1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                        settextMode(tv_large2, true, ContextCompat.getColor(mContext,R.color.text_efefef))
                    }
                }
            }
        }

        // Moon and sun taps go to selectMoonMode and to the 21-argument selectSunMode. Each acts
        // only when the mode actually changes, then repaints with the shared size.
        ll_moon.setOnClickListener{selectMoonMode(modeRef,ll_bg_mode,ll_moon,tv_moon,mContext,iv_moon,ll_sun,tv_sun,iv_sun,ll_close,
            tv_ziti_moshi,tv_zhuti,tv_ziti,sizeRef,tv_small1,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it)}
        ll_sun.setOnClickListener{selectSunMode(modeRef,ll_bg_mode,ll_sun,tv_sun,mContext,iv_sun,ll_moon,tv_moon,iv_moon,ll_close,
            tv_ziti_moshi,tv_zhuti,tv_ziti,sizeRef,tv_small1,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it)}
        // The size taps share sizeRef and modeRef, so a size chosen after a mode switch uses the
        // new palette. They save font_size_mode and call changeSizeModeListener, which must be set
        // first.
        ll_small.setOnClickListener { selectSmallSize(sizeRef,modeRef,tv_small1,mContext,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it) }
        ll_middle.setOnClickListener { selectMiddleSize(sizeRef,modeRef,tv_small1,mContext,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it) }
        ll_large.setOnClickListener { selectLargeSize(sizeRef,modeRef,tv_small1,mContext,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it) }
    }
    /**
     * Close handler of the ref-based question settings sheet.
     */
    private fun closePop(popWindow: CustomPopWindow,view: View){
        popWindow.dissmiss()
    }

    /**
     * 课堂提问的设置界面
     * @param mContext 上下文
     * @param rootView 根布局
     * @param fontListener 字体大小监听
     * @param modeListener 模式监听
     * @param dismissListener 弹框隐藏监听
     * */
    fun showQuestionSettingPop(
        mContext: Context,
        rootView: View,
        fontListener: (Int) -> Unit,
        modeListener: (Int) -> Unit,
        dismissListener: (() -> Unit)? = null
    ) {
        // These assignments overwrite the shared fields, so any later pop that reads
        // changeModeListener or changeSizeModeListener reports to these lambdas too.
        changeModeListener = modeListener
        changeSizeModeListener = fontListener
        // Views are looked up by id name through getIdentifier on pop_question_setting_panel, not
        // through R.id constants. A misspelt name would not be caught at compile time.
        val popView = createContentView(mContext)
        // This popup shows only the left content block of the panel.
        findViewById<View>(
            popView, "rightContentLayout"
        ).visibility = View.GONE
        findViewById<View>(
            popView, "leftContentLayout"
        ).visibility = View.VISIBLE
        //弹框背景
        val contentLayout =
            findViewById<LinearLayoutCompat>(popView, "contentLayout")
        //标题颜色
        val settingTitle =
            findViewById<TextView>(popView, "settingTitle")
        val dayToNightTitle =
            findViewById<TextView>(popView, "dayToNightTitle")
        val adjustFontSizeTitle =
            findViewById<TextView>(popView, "adjustFontSizeTitle")
        //关闭图标
        val closeIcon: ImageView = findViewById(popView, "closeIcon")
        //日间模式
        val dayModelLayout =
            findViewById<LinearLayoutCompat>(popView, "dayModelLayout")
        val dayModelIcon: ImageView = findViewById<ImageView>(popView, "dayModelIcon")
        val dayModelText =
            findViewById<TextView>(popView, "dayModelText")
        //夜间模式
        val nightModeLayout: LinearLayoutCompat = findViewById(popView, "nightModeLayout")
        val nightModeIcon: ImageView = findViewById(popView, "nightModeIcon")
        val nightModeText: TextView = findViewById(popView, "nightModeText")
        //字符大小大，中，小
        val largeFontLayout: LinearLayoutCompat =
            findViewById(popView, "largeFontLayout")
        val mediumFontLayout: LinearLayoutCompat =
            findViewById(popView, "mediumFontLayout")
        val smallFontLayout: LinearLayoutCompat =
            findViewById(popView, "smallFontLayout")
        //小号
        val tvSmall1 =
            findViewById<TextView>(popView, "smallFontText")
        val tvSmall2: TextView =
            findViewById(popView, "smallFontText1")
        //中号
        val tvMiddle1 =
            findViewById<TextView>(popView, "mediumFontText")
        val tvMiddle2: TextView = findViewById(popView, "mediumFontText1")
        //大号
        val tvLarge1 =
            findViewById<TextView>(popView, "largeFontText")
        val tvLarge2: TextView = findViewById(popView, "largeFontText1")
        // The popup starts from the stored values, with day (1) and medium (2) as defaults.
        // SPUtil.get's result is cast to Int.
        var currentMode = SPUtil.get("day_or_night_mode", 1) as Int
        var currentSize = SPUtil.get("font_size_mode", 2) as Int
        // Both listeners receive the stored values before any tap, so the caller applies them as
        // soon as the popup opens.
        modeListener.invoke(currentMode)
        fontListener.invoke(currentSize)
        // Any mode other than 1 is painted as night.
        if (currentMode == 1) {
            dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            dayModelIcon.setImageResource(R.mipmap.icon_sun_select_day)
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
            closeIcon.setImageResource(R.mipmap.common_pop_close_black)
            dayToNightTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_level1
                )
            )
            adjustFontSizeTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_level1
                )
            )
        } else {
            dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
            dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
            dayModelIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
            nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_select_night)
            closeIcon.setImageResource(R.mipmap.common_pop_close_white)
            dayToNightTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_efefef
                )
            )
            adjustFontSizeTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_efefef
                )
            )
        }
        //默认选中
        when (currentSize) {
            3 -> {
                //大号=3
                settextMode(
                    tvSmall1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvSmall2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )

            }

            2 -> {
                //中号=2
                settextMode(
                    tvSmall1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvSmall2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvLarge1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
            }

            1 -> {
                //小号=1
                settextMode(
                    tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvMiddle1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
            }
        }
        // The window is built and shown only after the initial paint. Its dismiss action is stored
        // in popHiddenListener for the close icon.
        createQuickPop(rootView, popView, mContext, dismissListener)
        //关闭
        closeIcon.drawableTintColor()
        // The close icon clears its tint first, so the black or white image for the mode shows as
        // drawn. A second tap within 500 ms is ignored; otherwise it hides the window from the
        // latest createQuickPop.
        closeIcon.setOnClickFastListener {
            popHiddenListener.invoke()
        }
        //日间-黑夜
        dayModelLayout.paddingAll()
        // Acts only when switching from night; tapping day while day is selected does nothing. It
        // saves 1, reports through the changeModeListener field (set to modeListener above), then
        // repaints the background, options, close icon, titles and size pair in day colours.
        dayModelLayout.setOnClickFastListener {
            if (currentMode == 2) {
                //日间模式
                currentMode = 1
                SPUtil.put("day_or_night_mode", 1)
                changeModeListener.invoke(1)
                //背景
                contentLayout.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                dayModelIcon.setImageResource(R.mipmap.icon_sun_select_day)
                nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                nightModeIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
                //关闭图标
                closeIcon.setImageResource(R.mipmap.common_pop_close_black)
                //标题字体颜色
                settingTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                dayToNightTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                adjustFontSizeTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                // Repaints the size pair the same way as the initial paint, in day colours.
                when (currentSize) {
                    3 -> {
                        //大号=3
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvLarge2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )

                    }

                    2 -> {
                        //中号=2
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                    }

                    1 -> {
                        //小号=1
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                    }
                }
            }
        }
        // Mirror of the day handler: it acts only from day, saves and reports 2, and repaints
        // everything in night colours.
        nightModeLayout.setOnClickFastListener {
            if (currentMode == 1) {
                //黑夜模式
                currentMode = 2
                SPUtil.put("day_or_night_mode", 2)
                changeModeListener.invoke(2)
                //背景
                contentLayout.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                dayModelIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
                nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                nightModeIcon.setImageResource(R.mipmap.icon_moon_select_night)
                //关闭图标
                closeIcon.setImageResource(R.mipmap.common_pop_close_white)
                //标题字体颜色
                settingTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef

                    )
                )
                dayToNightTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef

                    )
                )
                adjustFontSizeTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef

                    )
                )
                when (currentSize) {
                    3 -> {
                        //大号=3
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                    }

                    2 -> {
                        //中号=2
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }

                    1 -> {
                        //小号=1
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }
                }
            }
        }
        //字体
        largeFontLayout.setOnClickFastListener {
            // Skips when large is already selected. It saves 3 and calls fontListener before
            // repainting. The selected pair takes the current mode's colour, while the other pairs
            // always take text_999999. currentSize changes last.
            if (currentSize != 3) {
                SPUtil.put("font_size_mode", 3)
                fontListener.invoke(3)
                settextMode(
                    tvSmall1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvSmall2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvMiddle1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvMiddle2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvLarge1, true, ContextCompat.getColor(
                        mContext, if (currentMode == 1) R.color.text_level1 else R.color.text_efefef
                    )
                )
                settextMode(
                    tvLarge2, true, ContextCompat.getColor(
                        mContext, if (currentMode == 1) R.color.text_level1 else R.color.text_efefef
                    )
                )
                currentSize = 3
            }
        }
        // Here currentSize is updated before the listener call. The repaint then follows the
        // current mode's palette, and a mode other than 1 or 2 leaves the labels as they were.
        mediumFontLayout.setOnClickFastListener {
            if (currentSize != 2) {
                SPUtil.put("font_size_mode", 2)
                currentSize = 2
                fontListener.invoke(2)
                // The selected pair uses text_level1 for day and text_efefef for night. The
                // unselected colour is text_c3c3c7 for day, text_999999 for night.
                when (currentMode) {
                    1 -> {
                        //日间
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                    }

                    2 -> {
                        //夜间
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }
                }
            }
        }
        // Repaints first, then saves 1 and reports through the changeSizeModeListener field. That
        // field holds this popup's fontListener unless another popup has replaced it since.
        smallFontLayout.setOnClickFastListener {
            if (currentSize != 1) {
                when (currentMode) {
                    1 -> {
                        //日间
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                    }

                    2 -> {
                        //夜间
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }


                }
                SPUtil.put("font_size_mode", 1)
                changeSizeModeListener.invoke(1)
                currentSize = 1
            }
        }
    }

    /**
     * 字体大小设置
     */
    private fun applySizeMode2(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        // Runs only when medium is not already selected. Labels are repainted for mode 1 or 2, and
        // other modes leave them unchanged. It then saves font_size_mode as 2, calls the listener,
        // and updates the shared size so later mode switches paint medium as selected.
        if (currentSize.element != 2) {
            // Each mode has its own pair of unselected/selected colors
            when (currentMode.element) {
                1 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextMiddle1,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextMiddle2,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextLarge1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextLarge2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                }
                2 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle1,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextMiddle2,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextLarge1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextLarge2,false,ContextCompat.getColor(context,R.color.text_999999))
                }
            }
            SPUtil.put("font_size_mode", 2)
            changeSizeModeListener(2)
            currentSize.element = 2
        }
    }

    /**
     * 字体大小设置
     */
    private fun applySizeMode3(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        // Same steps as applySizeMode2, for large (3). Example: switching from small in night mode
        // greys the small and middle pairs with text_999999 and marks large with text_efefef.
        if (currentSize.element != 3) {
            // Each mode has its own pair of unselected/selected colors
            when (currentMode.element) {
                1 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextMiddle1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextMiddle2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextLarge1,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextLarge2,true,ContextCompat.getColor(context,R.color.text_level1))
                }
                2 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextLarge1,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextLarge2,true,ContextCompat.getColor(context,R.color.text_efefef))
                }
            }
            SPUtil.put("font_size_mode", 3)
            changeSizeModeListener(3)
            currentSize.element = 3
        }
    }

    /**
     * 显示弹窗
     * @param mode:选择的模式， 1:日间 2:夜间
     * @param size:选择的字号大小 1:小 2:中 3:大
     *
     */
    fun showWordSettingPop(
        mContext: Context,
        rootView: View,
        mode: Int,
        size: Int,
        auto: Int,
        voiceType: Int
    ) {

        // 各点击事件之间共享的当前状态
        val currentMode = Ref.IntRef()  //当前选中的模式
        val currentSize = Ref.IntRef()  //当前选中的字号大小
        val currentAuto = Ref.IntRef()  //当前是否自动播放
        val currentVoiceType = Ref.IntRef()   //当前选中的发音类型

        currentMode.element = mode   //当前选中的模式
        currentSize.element = size  //当前选中的字号大小
        currentAuto.element = auto   //当前是否自动播放
        currentVoiceType.element = voiceType  //当前选中的发音类型


        val isCheck = Ref.BooleanRef() //保存 自动播放的选择状态


        val popWindow: CustomPopWindow
        // Layout of this 336 dp sheet, which adds auto-play and voice rows to the question
        // settings.
        val popDownView = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_word_setting, null)


        /*
         * 创建pop
         */


        popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 336f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(popDownView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(
                rootView,
                Gravity.BOTTOM,
                0,
                0
            )

        // ll_root is the background that the moon and sun handlers repaint.
        val llBase: LinearLayoutCompat = popDownView.findViewById(R.id.ll_root)

        val llMoon: LinearLayoutCompat = popDownView.findViewById(R.id.ll_moon)  //月亮模式的父布局
        val tvMoon: TextView = popDownView.findViewById(R.id.tv_moon) //月亮模式的文字
        val ivMoon: ImageView = popDownView.findViewById(R.id.iv_moon) //月亮模式的图标

        val llSun: LinearLayoutCompat = popDownView.findViewById(R.id.ll_sun)  //太阳模式的父布局
        val tvSun: TextView = popDownView.findViewById(R.id.tv_sun) //太阳模式的文字
        val ivSun: ImageView = popDownView.findViewById(R.id.iv_sun) //太阳模式的图标

        val ivClose: ImageView = popDownView.findViewById(R.id.iv_close) //关闭图标
        val tvSettings: TextView = popDownView.findViewById(R.id.tv_settings) //文字设置的标题
        val tvMode: TextView = popDownView.findViewById(R.id.tv_zhuti) //主题模式的标题
        val tvSize: TextView = popDownView.findViewById(R.id.tv_ziti) //字体大小的标题
        val tvAuto: TextView = popDownView.findViewById(R.id.tv_fayin) //自动播放的标题
        val tvLang: TextView = popDownView.findViewById(R.id.tv_voice_type) //发音语言的标题

        val llSmall: LinearLayoutCompat = popDownView.findViewById(R.id.ll_small) //小号字体的父布局
        val llMiddle: LinearLayoutCompat = popDownView.findViewById(R.id.ll_middle) //中号字体的父布局
        val llLarge: LinearLayoutCompat = popDownView.findViewById(R.id.ll_large) //大号字体的父布局
        val tvSmall1: TextView = popDownView.findViewById(R.id.tv_small1) //小号字体的第一个文字
        val tvSmall2: TextView = popDownView.findViewById(R.id.tv_small2) //小号字体的第二个文字
        val tvMiddle1: TextView = popDownView.findViewById(R.id.tv_middle1) //中号字体的第一个文字
        val tvMiddle2: TextView = popDownView.findViewById(R.id.tv_middle2) //中号字体的第二个文字
        val tvLarge1: TextView = popDownView.findViewById(R.id.tv_large1) //大号字体的第一个文字
        val tvLarge2: TextView = popDownView.findViewById(R.id.tv_large2) //大号字体的第二个文字

        val switchAutoPlay: Switch = popDownView.findViewById(R.id.switch_auto_voice) //是否自动播放的开关

        val tvAmerican: TextView = popDownView.findViewById(R.id.tv_amarican) //选择美式英语
        val tvEnglish: TextView = popDownView.findViewById(R.id.tv_english) //选择英式英语

        // An auto value of 1 checks both isCheck and the switch. For other values, isCheck keeps
        // its false start and the switch keeps its layout state.
        when (currentAuto.element) {
            1 -> {
                isCheck.element = true
                switchAutoPlay.isChecked = isCheck.element
            }
            1 -> {
                isCheck.element = false
                switchAutoPlay.isChecked = isCheck.element
            }
        }
        // Initial paint by mode: the day or night palette for the options, titles, size pair,
        // switch track and voice options. Other mode values keep the layout defaults.
        when (currentMode.element) {
            1 -> {  //如果是日间模式
                llBase.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)

                //太阳模式选中
                llSun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                tvSun.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                ivSun.setImageResource(R.mipmap.icon_sun_select_day)
                //月亮模式不选中
                llMoon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                tvMoon.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                ivMoon.setImageResource(R.mipmap.icon_moon_unselect_day)

                ivClose.setImageResource(R.mipmap.common_pop_close_black)
                tvSettings.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvSize.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvAuto.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvLang.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))

                Logger.e("mode = 日间")
                when (currentSize.element) {
                    1 -> {  //如果是字号是小号
                        settextMode(
                            tvSmall1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvSmall2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                    }
                    2 -> {  //如果是字号是中号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvMiddle2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                    }
                    3 -> {  //如果是字号是大号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvLarge2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                    }
                }

                // The switch track selector is picked per mode.
                switchAutoPlay.setTrackResource(R.drawable.switch_ios_track_selector_day)
                // Voice type 1 marks the American option and 2 the British one. Other values leave
                // both as laid out.
                when (currentVoiceType.element) {
                    1 -> {  //如果是美式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                    }
                    2 -> {  //如果是英式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                }
            }

            2 -> {  //如果是夜间模式
                llBase.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)

                //月亮模式选中
                llMoon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                tvMoon.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                ivMoon.setImageResource(R.mipmap.icon_moon_select_night)
                //太阳模式不选中
                llSun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                tvSun.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                ivSun.setImageResource(R.mipmap.icon_sun_unselect_day)

                ivClose.setImageResource(R.mipmap.common_pop_close_white)
                tvSettings.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSize.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvAuto.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvLang.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))

                Logger.e("mode = 夜间")
                when (currentSize.element) {
                    1 -> {  //如果是字号是小号
                        settextMode(
                            tvSmall1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvSmall2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                    }
                    2 -> {  //如果是字号是中号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvMiddle2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                    }
                    3 -> {  //如果是字号是大号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvLarge2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                    }
                }
                switchAutoPlay.setTrackResource(R.drawable.switch_ios_track_selector_night)
                when (currentVoiceType.element) {
                    1 -> {  //如果是美式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                    }
                    2 -> {  //如果是英式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                    }
                }

            }
        }

        // closeWordSettingPop forwards to dismissWordSettingPop, which only dismisses.
        ivClose.setOnClickListener {
            closeWordSettingPop(popWindow, it)
        }

        // The moon option goes through moonModeClickListener to switchToNightMode, which also
        // repaints all five titles and the voice options.
        llMoon.setOnClickListener { view ->
            moonModeClickListener(currentMode,llBase,llMoon,
                tvMoon,mContext,ivMoon,llSun,tvSun,ivSun,ivClose,tvSettings,tvMode,
                tvSize,tvAuto,tvLang,currentSize,tvSmall1,tvSmall2,tvMiddle1,tvMiddle2,tvLarge1,tvLarge2,
                currentVoiceType,tvAmerican,tvEnglish,view)
        }
        // The 28-argument selectSunMode forwards to switchToDayMode, which also restores the
        // switch from isCheck.
        llSun.setOnClickListener { view ->
            selectSunMode(
                currentMode, llBase, llSun, tvSun,
                mContext, ivSun, llMoon, tvMoon, ivMoon, ivClose, tvSettings,
                tvMode, tvSize, tvAuto, tvLang, switchAutoPlay,isCheck,currentSize,
                tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1,
                tvLarge2,currentVoiceType,tvAmerican,tvEnglish,view)
        }
        // The size rows reuse the question-settings handlers, which save font_size_mode and call
        // changeSizeModeListener.
        llSmall.setOnClickListener { view ->
            selectSmallSize(currentSize, currentMode,tvSmall1, mContext, tvSmall2,
                tvMiddle1, tvMiddle2, tvLarge1, tvLarge2, view)
        }
        llMiddle.setOnClickListener { view ->
            selectMiddleSize(currentSize, currentMode,tvSmall1, mContext, tvSmall2,
                tvMiddle1, tvMiddle2, tvLarge1, tvLarge2, view)
        }
        llLarge.setOnClickListener { view ->
            selectLargeSize(currentSize, currentMode,tvSmall1, mContext, tvSmall2,
                tvMiddle1, tvMiddle2, tvLarge1, tvLarge2, view)
        }
        // The Switch flips itself on tap. toggleAutoVoice then sets it from the flipped isCheck,
        // so isCheck stays the value that counts.
        switchAutoPlay.setOnClickListener { view ->
            toggleAutoVoice(isCheck,switchAutoPlay,currentAuto,view)
        }
        // The voice options save word_voice_mode, report it, and repaint both options in the
        // current mode's palette.
        tvAmerican.setOnClickListener { view ->
            selectAmericanVoice(currentVoiceType,currentMode,tvAmerican,mContext,tvEnglish,view)
        }
        tvEnglish.setOnClickListener { view ->
            selectEnglishVoice(currentVoiceType,currentMode,tvAmerican,mContext,tvEnglish,view)
        }
    }

    /**
     * Close handler behind closeWordSettingPop.
     */
    private fun dismissWordSettingPop(window: CustomPopWindow, clickedView: View) {
        window.dissmiss()
    }

    /**
     * Night switch of the word-settings sheet, which acts only from day (1). It saves and reports
     * 2 through changeModeListener, then repaints the background, both options, close icon, five
     * titles, size pair and voice pair in night colours. The last parameter is the clicked view.
     */
    private fun switchToNightMode(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        context: Context,
        nightModeIcon: ImageView,
        dayOptionLayout: LinearLayoutCompat,
        dayModeText: TextView,
        dayModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        rootView: View
    ) {
        if (currentMode.element == 1) {
            currentMode.element = 2
            SPUtil.put("day_or_night_mode", 2)
            changeModeListener.invoke(2)
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
            nightOptionLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
            nightModeText.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_select_night)
            dayOptionLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
            dayModeText.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
            dayModeIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
            closeIcon.setImageResource(R.mipmap.common_pop_close_white)
            labelText1.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText2.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText3.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText4.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText5.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            // The stored size picks the selected pair. A size outside 1..3 leaves the labels as
            // they were.
            when (currentSize.element) {
                1 -> {
                    settextMode(
                        tvSmall1,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvSmall2,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                }

                2 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle1,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvMiddle2,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                }

                3 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge1,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvLarge2,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                }
            }
            // Voice 1 selects the first option and 2 the second. Other values leave both
            // unchanged.
            when (currentVoiceType.element) {
                1 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
                }

                2 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
                }
            }
        }
    }

    /**
     * Day switch of the word-settings sheet, which runs only from night (2). Besides the repaint,
     * it re-applies the auto-play switch from isChecked; the night switch leaves the switch alone.
     */
    private fun switchToDayMode(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        dayModeLayout: LinearLayoutCompat,
        dayModeText: TextView,
        context: Context,
        dayModeIcon: ImageView,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        nightModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        switchView: Switch,
        isChecked: Ref.BooleanRef,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        rootView: View
    ) {
        if (currentMode.element == 2) {
            currentMode.element = 1
            SPUtil.put("day_or_night_mode", 1)
            changeModeListener.invoke(1)
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
            dayModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            dayModeText.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayModeIcon.setImageResource(R.mipmap.icon_sun_select_day)
            nightOptionLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            nightModeText.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
            closeIcon.setImageResource(R.mipmap.common_pop_close_black)
            labelText1.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText2.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText3.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText4.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText5.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            // Re-applies the auto-play state held in isChecked.
            switchView.isChecked = isChecked.element
            when (currentSize.element) {
                1 -> {
                    settextMode(
                        tvSmall1,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvSmall2,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                }

                2 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle1,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvMiddle2,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                }

                3 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge1,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvLarge2,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                }
            }
            when (currentVoiceType.element) {
                1 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.white))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
                }

                2 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }

    /**
     * 设置字体弹窗
     */
    @SuppressLint("SetTextI18n", "InflateParams", "UseSwitchCompatOrMaterialCode")
    fun showWordSettingPop(mContext: Context, rootView: View, changeMode: (Int) -> Unit) {
        // Builds the sheet from stored values: font_size_mode (default 2), word_auto_mode (default
        // 2), mode (default 1) and word_voice_mode (default 1). changeMode receives the auto value
        // when the close icon is tapped.
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_word_set, null)


        val pop = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .setBgDarkAlpha(0.7f)
            .enableBackgroundDark(true)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val paperTitle = view.findViewById<TextView>(R.id.paperTitle)
        val wordSizeLevel = view.findViewById<TextView>(R.id.wordSizeLevel)

        val tvSmall1 = view.findViewById<TextView>(R.id.tvSmall1)
        val tvSmall2 = view.findViewById<TextView>(R.id.tvSmall2)
        val tvMiddle1 = view.findViewById<TextView>(R.id.tvMiddle1)
        val tvMiddle2 = view.findViewById<TextView>(R.id.tvMiddle2)
        val tvLarge1 = view.findViewById<TextView>(R.id.tvLarge1)
        val tvLarge2 = view.findViewById<TextView>(R.id.tvLarge2)
        val autoSetTv = view.findViewById<TextView>(R.id.autoSetTv)
        val tvSet = view.findViewById<TextView>(R.id.tvSet)
        val moreSetTv = view.findViewById<TextView>(R.id.moreSetTv)
        val voiceSelectHint = view.findViewById<TextView>(R.id.voiceSelectHint)
        val voiceType = view.findViewById<TextView>(R.id.voiceType)
        val voiceOne = view.findViewById<TextView>(R.id.voiceOne)
        val voiceTwo = view.findViewById<TextView>(R.id.voiceTwo)

        val tvSmall_1 = view.findViewById<LinearLayout>(R.id.tvSmall_1)
        val tvMiddle_1 = view.findViewById<LinearLayout>(R.id.tvMiddle_1)
        val tvLarge_1 = view.findViewById<LinearLayout>(R.id.tvLarge_1)
        val ll_auto = view.findViewById<LinearLayout>(R.id.ll_auto)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val wordToggle = view.findViewById<Switch>(R.id.wordToggle)

        val currentSize = Ref.IntRef()
        currentSize.element = SPUtil.get("font_size_mode", 2) as Int

        val currentAuto = Ref.IntRef()
        currentAuto.element = SPUtil.get("word_auto_mode", 2) as Int

        val currentMode = Ref.IntRef()
        // Reads the mode key, which is separate from the day_or_night_mode key that the other
        // setting sheets save.
        currentMode.element = SPUtil.get("mode", 1) as Int

        val isCheck = Ref.BooleanRef()
        // The switch state follows word_auto_mode: 1 is on, anything else off.
        isCheck.element = currentAuto.element == 1

        val currentVoiceType = Ref.IntRef()
        currentVoiceType.element = SPUtil.get("word_voice_mode", 1) as Int

        // The voice row starts in the day palette, with 1 selecting voiceOne.
        if (currentVoiceType.element == 1) {
            voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
        } else {
            voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }



        // s is the same Switch as wordToggle.
        val s: Switch = wordToggle

        if (currentAuto.element == 1) {
            s.isChecked = true
            autoSetTv.text = "自动翻页：开"
        } else {
            s.isChecked = false
            autoSetTv.text = "自动翻页：关"
        }

        // The size caption falls back to 默认 for a stored size other than 1, 2 or 3.
        wordSizeLevel.text = "字体大小：默认"

        when (currentSize.element) {
            1 -> {
                settextMode(tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                wordSizeLevel.text = "字体大小：小"
            }

            2 -> {
                settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                wordSizeLevel.text = "字体大小：中"

            }

            3 -> {
                settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                wordSizeLevel.text = "字体大小：大"
            }
        }

        // Acts only if small is not already selected. It repaints for mode 1 or 2, saves 1 and
        // reports through changeSizeModeListener.
        tvSmall_1.setOnClickListener {
            if (currentSize.element != 1) {
                if (currentMode.element == 1) {
                    settextMode(tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                } else if (currentMode.element == 2) {
                    settextMode(tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                }

                SPUtil.put("font_size_mode", 1)
                changeSizeModeListener.invoke(1)
                currentSize.element = 1
            }

        }
        tvMiddle_1.setOnClickListener {
            if (currentSize.element != 2) {
                if (currentMode.element == 1) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                } else if (currentMode.element == 2) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                }

                SPUtil.put("font_size_mode", 2)
                changeSizeModeListener.invoke(2)
                currentSize.element = 2
            }
        }
        tvLarge_1.setOnClickListener {
            if (currentSize.element != 3) {

                if (currentMode.element == 1) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                } else if (currentMode.element == 2) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                }
                SPUtil.put("font_size_mode", 3)
                changeSizeModeListener.invoke(3)
                currentSize.element = 3
            }
        }

        // The toggle and the whole ll_auto row do the same work: flip isCheck, set the switch from
        // it, save 1 or 2 to word_auto_mode and report it.
        wordToggle.setOnClickListener {
            isCheck.element = !isCheck.element
            s.isChecked = isCheck.element
            if (s.isChecked) {
                SPUtil.put("word_auto_mode", 1)
                currentAuto.element = 1
            } else {
                SPUtil.put("word_auto_mode", 2)
                currentAuto.element = 2
            }
            changeAutoModeListener.invoke(currentAuto.element)
        }

        // The row handler repeats the toggle's steps, so a tap anywhere on the row flips the
        // switch.
        ll_auto.setOnClickListener {
            isCheck.element = !isCheck.element
            s.isChecked = isCheck.element
            if (s.isChecked) {
                SPUtil.put("word_auto_mode", 1)
                currentAuto.element = 1
            } else {
                SPUtil.put("word_auto_mode", 2)
                currentAuto.element = 2
            }
            changeAutoModeListener.invoke(currentAuto.element)
        }

        // Closing dismisses first, then reports the final auto value (1 or 2) through changeMode.
        ivClose.setOnClickListener {
            pop?.dissmiss()
            changeMode.invoke(currentAuto.element)
        }

        // The voice taps always save and report, even for the already-selected option, and repaint
        // according to the stored mode.
        voiceOne.setOnClickListener {
            currentVoiceType.element = 1
            SPUtil.put("word_voice_mode", currentVoiceType.element)
            changeVoiceTypeModeListener.invoke(currentVoiceType.element)

            if (currentMode.element == 1) {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            } else {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
            }
        }

        voiceTwo.setOnClickListener {
            currentVoiceType.element = 2
            SPUtil.put("word_voice_mode", currentVoiceType.element)
            changeVoiceTypeModeListener.invoke(currentVoiceType.element)

            if (currentMode.element == 1) {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
            }
        }
    }

    /**
     * 设置字体弹窗-是否选中
     */
    fun settextMode(textView: TextView, isSelect: Boolean, color: Int) {
        // Sets the selected state and the colour together. Every size label in this file is
        // painted through it, and paintSizeLabels marks only the chosen pair as selected.
        textView.isSelected = isSelect
        textView.setTextColor(color)
    }


    /**
     * Bottom sheet for the daily question count, with minus and plus steppers, a free-text field
     * and a confirm button that checks the range.
     */
    fun showQuestionNumPop(mContext: Context?, rootView: View, minNumber: Int, maxNumber: Int, realNumber: Int) {

        // realNum is the steppers' own count, shared by the minus and plus handlers.
        val realNum = Ref.IntRef()
        realNum.element = realNumber

        val view: View = LayoutInflater.from(mContext).inflate(R.layout.pop_question_num, null)
        val pop = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create().showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val cl_confirm = view.findViewById<ConstraintLayout>(R.id.cl_confirm)

        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tvLeft = view.findViewById<TextView>(R.id.tvLeft)
        val tvRight = view.findViewById<TextView>(R.id.tvRight)

        val etNum = view.findViewById<EditText>(R.id.etNum)
        val tvQuestionNum = view.findViewById<TextView>(R.id.tvQuestionNum)
        tvQuestionNum.text = "每日题目（最少${minNumber}题）"
        etNum.setText(realNum.element.toString())

        // The steppers have no bounds; the range is enforced only on confirm.
        tvLeft.setOnClickListener {
            realNum.element -= 1
            // The field is rewritten from realNum, not from what was typed. Example: starting at
            // 20, typing 30 and then tapping plus shows 21.
            etNum.setText(realNum.element.toString())
        }

        tvRight.setOnClickListener {
            realNum.element += 1
            etNum.setText(realNum.element.toString())
        }

        iv_close.setOnClickListener {
            pop?.dissmiss()
        }
        cl_confirm .setOnClickListener {
            // Empty or non-numeric input is treated as out of range
            val num = etNum.text.toString().toIntOrNull()
            // Example: min 5 and max 50 accept 5 through 50. Entering 60, or leaving the field
            // empty, shows 题目只能设置5-50题之间哦 and keeps the sheet open.
            if(num != null && num >= minNumber && num <= maxNumber){
                savaQuestionNumListener.invoke(num)
                pop?.dissmiss()
            }else{
                ToastUtils.showToastSafe("题目只能设置${minNumber}-${maxNumber}题之间哦")
            }
        }
    }

    /**
     * Stateless helpers except for two shared fields. Every popup here reports its confirm action
     * through the one rightListener, and the CET card keeps its last adapter, so a later call replaces
     * what an earlier one set.
     */
    //提升会员
    fun showActivateVipPop(mContext: Context) {
        val dialog = TipsDialog(
                mContext,
                "提示",
                "该题库为指定课程专属题库需激活才可使用",
                "取消",
                "去激活",
                1
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setShowRightBtn()
        dialog.setLeftTextColor(R.color.text_level3)
        dialog.setRightTextColor(R.color.base_green)
        dialog.setContentGravity(Gravity.CENTER)
        // Left only closes; right calls rightListener and then closes.
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            rightListener.invoke()
            dialog.dismiss()
        }
        dialog.show()
    }

    //伴学模拟测试多轮答题的答案卡
    fun showCompanionAnswerCardPop(
        mContext: Context,
        rootView: View,
        pagelist: MutableList<ListenReadGroupQuestionBean>,
        answerlist: List<AnswerSheetBean>,
        nightMode: Int,
        cetType: Int
    ) {
        // A 600 dp bottom sheet listing question groups with their result cells.
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_companion_answer_card, null)
        val window =
            CustomPopWindow.PopupWindowBuilder(mContext).size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 600f)
            ).setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom).setView(view)
                .enableBackgroundDark(true).setBgDarkAlpha(0.4f).create().showAtLocation(
                    rootView,
                    Gravity.BOTTOM,
                    0,
                    0
                )
        val rvCard = view.findViewById<RecyclerView>(R.id.rv_questions)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val viewHeader = view.findViewById<View>(R.id.view_header)
        val tvHeader = view.findViewById<TextView>(R.id.tv_header)
        val viewDo = view.findViewById<View>(R.id.view_do)
        val tvViewDo = view.findViewById<TextView>(R.id.tv_view_do)
        val viewRight = view.findViewById<View>(R.id.view_right)
        val tvViewRight = view.findViewById<TextView>(R.id.tv_view_right)
        val viewError = view.findViewById<View>(R.id.view_error)
        val tvViewError = view.findViewById<TextView>(R.id.tv_view_error)
        val layoutBottom = view.findViewById<LinearLayoutCompat>(R.id.layout_bottom)
        val tvCard = view.findViewById<TextView>(R.id.tv_card)
        val tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
        //是否是答案报告(评分)
        val isReport = cetType == 9

        // nightMode 1 or 2 picks the palette. The right and wrong legends use mipmap images here,
        // unlike the CET real-exam card, which uses shapes.
        when (nightMode) {
            1 -> {
                //日间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewRight.setBackgroundResource(R.mipmap.icon_answer_right_day)
                viewError.setBackgroundResource(R.mipmap.icon_answer_error_day)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }

            2 -> {
                //夜间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewRight.setBackgroundResource(R.mipmap.icon_answer_right_night)
                viewError.setBackgroundResource(R.mipmap.icon_answer_error_night)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }

        // Report mode (cetType 9) shows only the right/wrong legend. Answering mode shows the done
        // legend and the submit button.
        if (isReport) {
            //答案报告(评分)不显示答题情况就是解析模式（全部看右边的）
            viewDo.visibility = View.GONE
            tvViewDo.visibility = View.GONE
            viewRight.visibility = View.VISIBLE
            tvViewRight.visibility = View.VISIBLE
            viewError.visibility = View.VISIBLE
            tvViewError.visibility = View.VISIBLE
            tvHeader.visibility = View.GONE
            viewHeader.visibility = View.GONE
        } else {
            tvSubmit.visibility = View.VISIBLE
            tvViewRight.visibility = View.GONE
            tvViewError.visibility = View.GONE
            viewRight.visibility = View.GONE
            viewError.visibility = View.GONE
            tvViewDo.visibility = View.VISIBLE
            viewDo.visibility = View.VISIBLE
        }

        if (!isReport) {
            //非答案报告（评分）需要展示提交按钮，可以提交
            tvSubmit.visibility = View.VISIBLE
            //当前页面答题情况

            for (k in pagelist.indices) {
                // Each question takes the result of the first answer-sheet entry with the same
                // question_sort, so the adapter can colour its cell. Every question needs at least
                // one such entry, since the first match is read without a check.
                val questionBeans = pagelist[k].question
                if (null != questionBeans) {
                    for (i_question in questionBeans.indices) {
                        val questionBean = questionBeans[i_question]
                        val answerBeanList = ArrayList<AnswerSheetBean>()
                        for (answerBean1 in answerlist) {
                            if (answerBean1.question_sort == questionBeans[i_question].question_sort) {
                                answerBeanList.add(answerBean1)
                            }
                        }
                        questionBean.result = answerBeanList[0].result //答案
                    }
                }

            }
        }

        // The adapter receives the pages with their results filled in, along with the palette and
        // the report flag.
        val cardAdapter = CompanionCardAdapter(pagelist, nightMode, isReport)
        rvCard.adapter = cardAdapter
        rvCard.layoutManager = LinearLayoutManager(mContext)

        //题目跳转的监听
        cardAdapter.setOnChildClickListener { groupPosition, childPosition ->
            window.dissmiss()
        }

        // Submit reports through rightListener and leaves the sheet open.
        tvSubmit.setOnClickListener {
            rightListener.invoke()
        }

        ivClose.setOnClickListener {
            window.dissmiss()
        }
    }

    //四六级模考的答题卡
    fun showCetRealExamAnswerCardPop(
        mContext: Context,
        rootView: View,
        pagelist: MutableList<ListenReadGroupQuestionBean>,
        answerlist: List<AnswerSheetBean>,
        nightMode: Int,
        cetType: Int,
        orientation: Int?
    ) {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_answer_card_cet_real_exam, null)
        // A 600 dp bottom sheet, like the companion card.
        val window =
            CustomPopWindow.PopupWindowBuilder(mContext).size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 600f)
            ).setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom).setView(view)
                .enableBackgroundDark(true).setBgDarkAlpha(0.4f).create().showAtLocation(
                    rootView,
                    Gravity.BOTTOM,
                    0,
                    0
                )
        val rvCard = view.findViewById<RecyclerView>(R.id.rv_questions)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val viewHeader = view.findViewById<View>(R.id.view_header)
        val tvHeader = view.findViewById<TextView>(R.id.tv_header)
        val viewDo = view.findViewById<View>(R.id.view_do)
        val tvViewDo = view.findViewById<TextView>(R.id.tv_view_do)
        val viewRight = view.findViewById<View>(R.id.view_right)
        val tvViewRight = view.findViewById<TextView>(R.id.tv_view_right)
        val viewError = view.findViewById<View>(R.id.view_error)
        val tvViewError = view.findViewById<TextView>(R.id.tv_view_error)
        val layoutBottom = view.findViewById<LinearLayoutCompat>(R.id.layout_bottom)
        val tvCard = view.findViewById<TextView>(R.id.tv_card)
        val tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
        //是否是答案报告(评分)
        var isReport = false
        // cetType 2 shows the done legend. 4 shows the right/wrong legend and turns on report
        // mode. Other types keep the layout's legend and count as not report.
        when (cetType) {
            2 -> {
                viewDo.visibility = View.VISIBLE
                tvViewDo.visibility = View.VISIBLE
                viewRight.visibility = View.GONE
                tvViewRight.visibility = View.GONE
                viewError.visibility = View.GONE
                tvViewError.visibility = View.GONE
            }

            4 -> {
                viewDo.visibility = View.GONE
                tvViewDo.visibility = View.GONE
                viewRight.visibility = View.VISIBLE
                tvViewRight.visibility = View.VISIBLE
                viewError.visibility = View.VISIBLE
                tvViewError.visibility = View.VISIBLE
                isReport = true
            }
        }

        // The wrong legend uses a red shape in both palettes.
        when (nightMode) {
            1 -> {
                //日间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                viewRight.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                viewError.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }

            2 -> {
                //夜间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                viewRight.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                viewError.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }
        if (!isReport) {
            //非答案报告（评分）需要展示提交按钮，可以提交
            tvSubmit.visibility = View.VISIBLE
            //当前页面答题情况
            for (k in pagelist.indices) {
                // Same matching rule as the companion card: each question needs at least one
                // answer entry with its question_sort.
                val questionBeans = pagelist[k].question
                if (null != questionBeans) {
                    for (i_question in questionBeans.indices) {
                        val questionBean = questionBeans[i_question]
                        val answerBeanList = ArrayList<AnswerSheetBean>()
                        for (answerBean1 in answerlist) {
                            if (answerBean1.question_sort == questionBeans[i_question].question_sort) {
                                answerBeanList.add(answerBean1)
                            }
                        }
                        questionBean.result = answerBeanList[0].result //答案
                    }
                }
            }
        }
        // The adapter is kept in cetRealExamAdapter so changeCetRealExamAnswerCardPop can pass a
        // new orientation later.
        cetRealExamAdapter = if (null == orientation || orientation != 2)
            CetRealExamAnswerCardAdapter(
                pagelist,
                nightMode,
                isReport,
                orientation
            )
        else
            CetRealExamAnswerCardAdapter(
                pagelist,
                nightMode,
                isReport,
                orientation
            )
        rvCard?.adapter = cetRealExamAdapter
        rvCard?.layoutManager = LinearLayoutManager(mContext)
        //题目跳转的监听
        cetRealExamAdapter?.setOnChildClickListener { groupPosition, childPosition ->
            window.dissmiss()
        }

        // Submit reports through rightListener without closing the sheet.
        tvSubmit.setOnClickListener {
            rightListener.invoke()
        }

        ivClose.setOnClickListener {
            window.dissmiss()
        }
    }

    /**
     * 四六级答题卡
     */
    fun showCetAnswerCardPop(
        mContext: Context,
        rootView: View,
        answerlist: List<AnswerSheetBean>,
        nightMode: Int,
        cetType: Int,
        orientation: Int?,
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_answer_card_cet, null)
        // A bottom sheet whose height wraps the grid.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        // Kept in a field so changeCetAnswerCardLayoutManager can change the column count later.
        cetAnswerCardrecyclerView = contentView.findViewById(R.id.recyclerView)
        val clear_iv = contentView.findViewById<ImageView>(R.id.iv_close) // 关闭对话框按钮

        val view_undo = contentView.findViewById<View>(R.id.view_undo)
        val view_undo_tv = contentView.findViewById<TextView>(R.id.tv_undo)

        val view_do = contentView.findViewById<View>(R.id.view_do)//做了几道
        val view_do_tv = contentView.findViewById<TextView>(R.id.tv_view_do)

        val view_right = contentView.findViewById<View>(R.id.view_right)
        val view_error_tv = contentView.findViewById<TextView>(R.id.tv_view_right)

        val view_error = contentView.findViewById<View>(R.id.view_error)
        val view_right_tv = contentView.findViewById<TextView>(R.id.tv_view_error)

        val rl_bottom = contentView.findViewById<LinearLayoutCompat>(R.id.rl_bottom)
        val title = contentView.findViewById<TextView>(R.id.tv_card)
        val submit = contentView.findViewById<TextView>(R.id.tv_submit)

        // Types 3, 9 and 10 use the right/wrong legend. Type 1 and every other type show the done
        // legend with submit.
        val isTranslation: Boolean = when (cetType) {
            1 -> false
            3 -> true
            9, 10 -> {
                true
            }
            else -> false
        }

        when (nightMode) {
            1 -> {//白天模式
                title.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                view_undo_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_do_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_undo.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                view_do.setBackgroundResource(R.drawable.shape_corner_25_base_green)

                view_error_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_right_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_right.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                view_error.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)

                rl_bottom.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                submit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                submit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }
            2 -> {//黑夜模式
                title.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                view_undo_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_do_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_undo.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                view_do.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)

                view_error_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_right_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_right.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                view_error.setBackgroundResource(R.drawable.shape_corner_25_dark_red)

                rl_bottom.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                submit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                submit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }

        if (!isTranslation) {
            submit.visibility = View.VISIBLE

            view_error_tv.visibility = View.GONE
            view_right_tv.visibility = View.GONE

            view_right.visibility = View.GONE
            view_error.visibility = View.GONE

            view_do_tv.visibility = View.VISIBLE

            view_do.visibility = View.VISIBLE

        } else {
            view_right_tv.visibility = View.VISIBLE
            view_error_tv.visibility = View.VISIBLE

            view_right.visibility = View.VISIBLE
            view_error.visibility = View.VISIBLE

            view_do_tv.visibility = View.GONE

            view_do.visibility = View.GONE

        }

        // Landscape gives 13 columns. Portrait, or a null orientation, gives 10. Example:
        // Configuration.ORIENTATION_LANDSCAPE (2) gives 13.
        if (orientation != null) {
            if (orientation == ORIENTATION_LANDSCAPE) {//横屏
                cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 13)
            } else {//竖屏
                cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
            }
        } else {
            cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        }

        cetAnswerCardAdapter = CetAnswerCardAdapter(answerlist, nightMode, isTranslation)
        // The cell's question_sort, not its position, goes to cetChangePagelistener. A null sort
        // skips the jump, but the card still closes.
        cetAnswerCardAdapter?.setOnItemClickListener { _, _, position ->
            val questionSort = answerlist[position].question_sort
            if (questionSort != null) {
                cetChangePagelistener(questionSort)//点击跳转到对应题目
            }
            popupWindow.dissmiss()
        }
        cetAnswerCardrecyclerView?.adapter = cetAnswerCardAdapter

        // Submit reports through rightListener and leaves the card open.
        submit.setOnClickListener {
            rightListener()
        }

        //关闭按钮事件
        clear_iv.setOnClickListener {
            //dismiss dialog
            popupWindow.dissmiss()
        }
    }

    /**
     * 显示内容弹窗
     */
    fun showExpericePop(
        mContext: Context?,
        rootView: View,
        content: String?,
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_experice, null)
        // A 280 dp centred card with the given text and a close icon.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(
                    mContext,
                    280f,
                ),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val clear_iv = contentView.findViewById<ImageView>(R.id.iv_close) // 关闭对话框按钮
        val tv_content = contentView.findViewById<TextView>(R.id.tv_content)

        tv_content.text = content
        //关闭按钮事件
        clear_iv.setOnClickListener {
            //dismiss dialog
            popupWindow.dissmiss()
        }
    }

    /**
     * 发弹幕
     */
    fun showSendDanmakuPop(mContext: Context, rootView: View, danmakuIsOpen: Boolean): CustomPopWindow? {
        // Without the login flag, the login screen opens instead and null is returned, so callers
        // get no window.
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return null
        }

        // A local copy of the open flag, flipped by the toggle icon and read by the text watcher.
        var danmakuIsOpenTemp = danmakuIsOpen
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_send_danmaku, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val iv_danmu_open = contentView.findViewById<ImageView>(R.id.iv_danmu_open)
        val et_danmu = contentView.findViewById<EditText>(R.id.et_send_danmaku)
        val tv_send = contentView.findViewById<TextView>(R.id.tv_send)
        val tv_num = contentView.findViewById<TextView>(R.id.tv_text_num)

        // The initial state comes from the parameter. When danmaku is closed, sending is disabled
        // and the hint changes.
        if (!danmakuIsOpen) {
            iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_close_gray)
            et_danmu.hint = "弹幕已关闭"
            tv_send.isEnabled = false
        } else {
            iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_open_gray)
            et_danmu.hint = "点我发弹幕~"
            tv_send.isEnabled = true
        }

        et_danmu.requestFocus()
        et_danmu.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Send is enabled only when there is text and danmaku is open, and the counter shows
            // the current length. Example: typing 4 characters with danmaku open shows 4 and a
            // green, enabled send button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_send.isEnabled = s.toString().isNotEmpty() && danmakuIsOpenTemp
                tv_num.text = (s?.length ?: 0).toString()
                if (s.toString().isNotEmpty() && danmakuIsOpenTemp) {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                } else {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Flips the local flag and reports the toggle through changeDanmukuStatuslistener. Turning
        // on enables send even with an empty field; the send handler's empty check covers that
        // case.
        iv_danmu_open.setOnClickListener {
            danmakuIsOpenTemp = !danmakuIsOpenTemp
            changeDanmukuStatuslistener?.invoke()
            if (danmakuIsOpenTemp) {
                iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_open_gray)
                et_danmu.hint = "点我发弹幕~"
                if (et_danmu.text.isNotEmpty()) {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                } else {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                }
                tv_send.isEnabled = true
            } else {
                iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_close_gray)
                et_danmu.hint = "弹幕已关闭"
                tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                tv_send.isEnabled = false
            }
        }
        // Empty text shows a toast. Otherwise the text goes to sendListener, the field clears, the
        // keyboard hides and the sheet closes.
        tv_send.setOnClickListener {
            if (et_danmu.text.toString().isEmpty()) {
                ToastUtils.showToastSafe("弹幕不能为空")
                return@setOnClickListener
            }
            sendListener.invoke(et_danmu.text.toString())
            et_danmu.text.clear()
            val imm: InputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)//隐藏键盘
            popupWindow.dissmiss()
        }
        // The keyboard is requested 100 ms later, after the requestFocus above, rather than while
        // the popup is being shown.
        et_danmu.postDelayed({
            val imm =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_danmu, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        // The caller receives the window, or null when the login gate stopped the popup.
        return popupWindow
    }

    /**
     * 发弹幕
     */
    fun showSendDanmakuPopLand(mContext: Context, rootView: View): CustomPopWindow? {
        // Landscape variant with the same login gate and send flow, but no toggle icon or
        // character counter.
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return null
        }
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_send_danmaku_land, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val et_danmu = contentView.findViewById<EditText>(R.id.et_send_danmaku)
        val tv_send = contentView.findViewById<TextView>(R.id.tv_send)

        et_danmu.requestFocus()
        et_danmu.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send is enabled whenever there is text, since this variant has no open/closed
                // state.
                tv_send.isEnabled = s.toString().isNotEmpty()
                if (s.toString().isNotEmpty()) {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                } else {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        tv_send.setOnClickListener {
            if (et_danmu.text.toString().isEmpty()) {
                ToastUtils.showToastSafe("弹幕不能为空")
                return@setOnClickListener
            }
            sendListener.invoke(et_danmu.text.toString())
            et_danmu.text.clear()
            val imm: InputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)//隐藏键盘
            popupWindow.dissmiss()
        }
        et_danmu.postDelayed({
            val imm: InputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_danmu, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }

    fun showOnlyImagePop(
        mContext: Context?,
        rootView: View,
        officialAccount: Customer?,
        winnowQuestionImgUrl: String?
    ) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_only_image, null)
        // A 280 dp centred card showing one image.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(DensityUtil.dip2px(mContext, 280f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true).setBgDarkAlpha(0.4f)
            .create().showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val ivImage = view.findViewById<ImageView>(2131296879)
        ImageUtil.LoadImage(mContext, winnowQuestionImgUrl, ivImage)
        val imgCancel = view.findViewById<ImageView>(R.id.iv_close)
        // Tapping the image closes the card and, if WeChat is installed, opens the
        // customer-service page for officialAccount's id. A null account puts the word null in the
        // path.
        ivImage.setOnClickListener {
            popupWindow.dissmiss()
            val api = WeChatUtil.regToWx(mContext)
            if (!api?.isWXAppInstalled!!) {
                ToastUtils.showToastSafe("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef")
                return@setOnClickListener
            }
            // Opens the customer service page of the mini program
            WeChatUtil.miniProgram(
                api,
                "YOUR_MINI_PROGRAM_ID",
                "pagesA/personal/kefu/index?from_app_type=1&from_app_id=${officialAccount?.id}"
            )
        }
        imgCancel.setOnClickListener {
            popupWindow.dissmiss()
        }
    }

    fun showImgPreviewPop(mContext: Context?, rootView: View, imgUrl: String?) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_image_preview, null)
        // A full-screen preview with a fully opaque dim.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true).setBgDarkAlpha(1f)
            .create().showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val photoView = view.findViewById<PhotoView>(2131297497)
        // Turns on PhotoView's zoom gestures before the image loads.
        photoView.enable()
        ImageUtil.LoadImage(mContext, imgUrl, photoView)
        // A single tap anywhere on the photo closes it.
        photoView.setOnClickListener {
            popupWindow.dissmiss()
        }
    }

    /**
     * onLikeListener is lateinit, so this must run before the like icon in showInfoReplyPop can be
     * tapped.
     */
    fun setOnLikeListener(listener: (Int, ImageView, TextView) -> Unit) {
        onLikeListener = listener
    }

    /**
     * Must be set before a reply row's like icon is tapped.
     */
    fun setOnChildLikeListener(listener: (Int, InfoCommentChildAdapter, Int) -> Unit) {
        onChildLikeListener = listener
    }

    /**
     * Must be set before a reply row's delete icon is tapped.
     */
    fun setOnChildDeleteListener(listener: (Int, InfoCommentChildAdapter, Int) -> Unit) {
        onChildDeleteListener = listener
    }

    /**
     * Must be set before any reply is sent from showInfoReplyPop.
     */
    fun setOnCommentListener(listener: (Int, String, List<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit) {
        onCommentListener = listener
    }

    /**

     * 【信息】评论 回复弹窗
     */
    fun showInfoReplyPop(
        mContext: Context,
        rootView: View,
        comment: UserArticleComment,
        activity: Activity
    ) {
        // currentPage is shared by every reply list, so each new reply popup starts again from
        // page 1.
        currentPage = 1
        // The Ref holders give every click lambda the same id and reply list.
        val commentIdRef = Ref.IntRef().apply { element = comment.id }
        // The reply list starts empty. The adapter and the request callback both work on this same
        // list object.
        val commentListRef = Ref.ObjectRef<MutableList<UserArticleComment>>().apply { element = ArrayList() }
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_show_info_reply_pop, null)
        // A 679 dp bottom sheet with the parent comment above its reply list.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 679f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true).setBgDarkAlpha(0.4f)
            .create().showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val imgCancel: ImageView = view.findViewById(R.id.iv_close)
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvUserNickname: TextView = view.findViewById(R.id.tv_user_nickname)
        val tvContent: TextView = view.findViewById<TextView>(R.id.tv_content)
        val tvCreatedAt = view.findViewById<TextView>(R.id.tv_created_at)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        val tvLikes = view.findViewById<TextView>(R.id.tv_likes)
        val tvReply = view.findViewById<TextView>(R.id.tv_huifu)
        val tvReplyCount = view.findViewById<TextView>(R.id.tv_reply_count)
        val tvWriteComment = view.findViewById<TextView>(R.id.tv_text)
        val ivStatus = view.findViewById<ImageView>(R.id.iv_status)
        val ivIsLike = view.findViewById<ImageView>(R.id.iv_is_like)
        val llStatus = view.findViewById<LinearLayoutCompat>(R.id.ll_status)
        tvCreatedAt.text = comment.created_at
        tvContent.text = comment.content
        tvReplyCount.text = comment.reply_count.toString()
        tvLikes.text = comment.likes.toString()
        // Decides the expand toggle and the line limit once the text has been laid out.
        showContentLines(tvContent, comment, tvStatus, ivStatus, llStatus)

        val refreshLayout: SmartRefreshLayout = view.findViewById(R.id.smartrefreshlayout)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view_child)
        ImageUtil.LoadImage(mContext, comment.user_avatar, ivAvatar)
        tvUserNickname.text = comment.user_nickname

        val adapter = InfoCommentChildAdapter(commentListRef.element)
        adapter.setImageTypeBig()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        // For reply rows, the delete and like icons pass the reply id (0 for a null item), the
        // adapter and the position to their listeners. The status area flips that reply's expand
        // flag and refreshes only that row.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    val commentChild = adapter.data[position]
                    onChildDeleteListener(commentChild?.id ?: 0, adapter, position)
                }
                R.id.iv_is_like -> {
                    val commentChild = adapter.data[position]
                    onChildLikeListener(commentChild?.id ?: 0, adapter, position)
                }
                R.id.ll_status -> {
                    adapter.data[position]?.expand = !adapter.data[position]?.expand!!
                    adapter.notifyItemChanged(position)
                }
            }
        }

        imgCancel.setOnClickListener {
            popupWindow.dissmiss()
        }
        // is_like 1 shows the red heart; anything else shows the outline.
        if (comment.is_like == 1) {
            ivIsLike.setImageResource(R.mipmap.red_like)
        } else {
            ivIsLike.setImageResource(R.mipmap.unlike)
        }
        // onLikeListener receives the icon and the counter, so it can change both after the tap.
        ivIsLike.setOnClickListener {
            onLikeListener(commentIdRef.element, ivIsLike, tvLikes) // 评论点赞 列表
        }
        // 评论回复列表
        articleCommentReplyList(mContext, commentIdRef.element, refreshLayout, adapter, commentListRef.element)
        // Pull-to-refresh resets the shared page to 1 before reloading.
        refreshLayout.setOnRefreshListener {
            currentPage = 1
            articleCommentReplyList(mContext, commentIdRef.element, refreshLayout, adapter, commentListRef.element)
        }
        // The load-more footer requests currentPage without resetting it, so loading continues
        // after the pages already shown.
        val footerView = activity.layoutInflater.inflate(R.layout.view_load_more, recyclerView.parent as ViewGroup, false)
        footerView.setOnClickListener {
            articleCommentReplyList(mContext, commentIdRef.element, refreshLayout, adapter, commentListRef.element)
        }
        adapter.addFooterView(footerView)
        // Flips the parent comment's expand flag and reapplies the line limit.
        tvStatus.setOnClickListener {
            comment.expand = !comment.expand
            showContentLines(tvContent, comment, tvStatus, ivStatus, llStatus)
        }
        // 回复评论
        tvReply.setOnClickListener {
            // The input opens first and sendListener is replaced right after. The send button
            // reads the field only when tapped, so the new listener is in place in time. The typed
            // text goes to onCommentListener with this comment's id, list, adapter and reply
            // counter.
            showSendCommentPop(mContext, rootView)
            setSendClickListener {
                onCommentListener(commentIdRef.element, it ?: "", commentListRef.element, adapter, tvReplyCount) // 评论
            }
        }
        // The bottom write field does the same as the reply button.
        tvWriteComment.setOnClickListener {
            // 评论回复
            showSendCommentPop(mContext, rootView)
            setSendClickListener {
                onCommentListener(
                    commentIdRef.element,
                    it ?: "",
                    commentListRef.element,
                    adapter,
                    tvReplyCount
                )
            }
        }
    }

    /**
     * Shows materials with a state for each file: 0 not downloaded, 1 downloading, 2 downloaded. A
     * tap starts a download, is refused during one, or opens the preview.
     */
    fun showDownloadProjectPop(mContext: Context, rootView: View, sublist: List<Material>) {
        val context = mContext
        val tempRootView = rootView
        val view = LayoutInflater.from(context).inflate(R.layout.pop_download_project_pop, null)

        val len = sublist.size
        // Status is rebuilt from disk every time. A non-empty file with the material's name in
        // filesDir counts as downloaded (2); anything else resets to 0, which also drops a 1 left
        // from an earlier download.
        for (i in 0 until len) {
            val file = File(context.filesDir, sublist[i].name)
            if (file.exists() && file.length() > 0) {
                sublist[i].download_status = 2
            } else {
                sublist[i].download_status = 0
            }
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)

        val ivClose = view.findViewById<ImageView>(R.id.tv_close)
        val downloadStatus = view.findViewById<RecyclerView>(R.id.rv_download)

        ivClose.setOnClickListener { popupWindow?.dissmiss() }

        val projectAdapter = DownloadProjectAdapter(sublist)
        downloadStatus.adapter = projectAdapter
        downloadStatus.layoutManager = LinearLayoutManager(context)
        projectAdapter.setOnItemClickListener { _, _, position ->
            val material = sublist[position] ?: return@setOnItemClickListener
            when (material.download_status) {
                0 -> { //未下载，开始下载文件
                    val url = material.url ?: ""
                    val fileName = material.name ?: ""
                    // The callbacks update the material object and refresh only its row.
                    FileDownloadHelper.downloadFile(context, url, fileName, object : FileDownloadHelper.DownloadListener {
                        override fun onStart() {
                            material.progress = 0
                            material.download_status = 0
                            projectAdapter.notifyItemChanged(position)
                        }

                        override fun onProgress(progress: Float) {
                            // Progress is multiplied by 100 and kept within 1..99 until success
                            // sets 100. Example: 0.004 gives 0, shown as 1; 0.5 gives 50; 1.0
                            // gives 100, shown as 99.
                            material.progress = (progress * 100).toInt().coerceIn(1, 99)
                            material.download_status = 1
                            projectAdapter.notifyItemChanged(position)
                        }

                        override fun onSuccess(file: File) {
                            material.progress = 100
                            material.download_status = 2
                            projectAdapter.notifyItemChanged(position)
                        }

                        // A failure resets the row to not downloaded and shows the error text.
                        override fun onFailure(error: String) {
                            material.progress = 0
                            material.download_status = 0
                            projectAdapter.notifyItemChanged(position)
                            ToastUtils.showToastSafe(error)
                        }
                    })
                }
                1 -> ToastUtils.showToastSafe("文件正在下载中")
                2 -> {
                    // The material goes to MultPreviewActivity as a Serializable extra named bean.
                    val intent = Intent(context, MultPreviewActivity::class.java).apply {
                        putExtra("bean", material as Serializable)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Comment input sheet with the same login gate as the danmaku sheet. The background is not
     * dimmed.
     */
    fun showSendCommentPop(mContext: Context, rootView: View): CustomPopWindow? {
        val context = mContext
        val tempRootView = rootView
        if (!SPUtil.getBoolean("is_login")) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return null
        }
        val view = LayoutInflater.from(context).inflate(R.layout.pop_send_comment, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(false)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)
        val etSend = view.findViewById<EditText>(R.id.et_send)

        val tvSend = view.findViewById<TextView>(R.id.tv_send)
        val tvLimit = view.findViewById<TextView>(R.id.tv_text_num)

        // 发送单击
        tvSend.setOnClickListener {
            // Empty text shows 请输入您的评论 and keeps the sheet open. Otherwise the text goes to
            // sendListener, which showInfoReplyPop points at onCommentListener.
            val text = etSend.text.toString()
            if (text.isEmpty()) {
                ToastUtils.showToastSafe("请输入您的评论")
                return@setOnClickListener
            }
            // 发送监听，将EditText中的文本传进去
            sendListener.invoke(etSend.text.toString())
            etSend.text.clear()
            val closeKey = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            closeKey.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)
            popupWindow.dissmiss()
        }

        // 刚进来时，自动打开软键盘
        etSend.requestFocus()
        // SendCommentTextWatcher receives the send button, the field and the counter.
        etSend.addTextChangedListener(SendCommentTextWatcher(tvSend, etSend, tvLimit))
        etSend.postDelayed({
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSend, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }

    /**
     * Word input sheet that starts with mMyText filled in (empty when null), behind the same login
     * gate.
     */
    fun showSendWordPop(mContext: Context, rootView: View, mMyText: String?): CustomPopWindow? {
        val context = mContext
        val tempRootView = rootView
        if (!SPUtil.getBoolean("is_login")) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return null
        }
        val view = LayoutInflater.from(context).inflate(R.layout.pop_send_word, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)
        val etSend = view.findViewById<EditText>(R.id.et_send_danmaku)
        etSend.setText(mMyText ?: "")
        val tvSend = view.findViewById<TextView>(R.id.tv_send)
        // 发送单击
        tvSend.setOnClickListener {
            val text = etSend.text.toString()
            if (text.isEmpty()) {
                ToastUtils.showToastSafe("请输入单词")
                return@setOnClickListener
            }
            // 发送监听，将EditText中的文本传进去
            sendListener.invoke(etSend.text.toString())
            etSend.text.clear()
            val closeKey = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            closeKey.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)
            popupWindow.dissmiss()
        }

        // 刚进来时，自动打开软键盘
        etSend.requestFocus()
        // SendWordTextWatcher receives only the send button.
        etSend.addTextChangedListener(SendWordTextWatcher(tvSend))
        etSend.postDelayed({
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSend, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }

    /** 评论回复单击回调**/
    private fun onInfoReplyClick(
        mContext: Context, rootView: View, commentId: Ref.IntRef,
        sublist: Ref.ObjectRef<List<UserArticleComment>>,
        adapter: InfoCommentChildAdapter, tvCommentCount: TextView, clickedView: View
    ) {
        // Opens the comment input and points sendListener at onCommentListener with this comment's
        // id, reply list, adapter and counter, as the reply button of showInfoReplyPop does.
        showSendCommentPop(mContext, rootView)
        setSendClickListener { s ->
            onCommentListener(
                commentId.element,
                s ?: "",
                sublist.element,
                adapter,
                tvCommentCount
            )
        }
    }

    /**
     * Applies the five-line limit and the expand toggle to a comment.
     */
    private fun showContentLines(
        tvContent: TextView,
        comment: UserArticleComment,
        tvStatus: TextView,
        ivStatus: ImageView,
        llStatus: LinearLayoutCompat
    ) {
        // Runs after layout so lineCount is measured. If the view has no layout yet, nothing
        // changes.
        tvContent.post {
            tvContent.layout ?: return@post
            // 显示行数大于5，文字展开按钮显示
            if (tvContent.lineCount <= 5) {
                // Example: a 7-line comment shows the toggle, while 5 or fewer lines hide it.
                llStatus.visibility = View.GONE
            } else {
                llStatus.visibility = View.VISIBLE
            }
            // 展开说明改变状态
            if (comment.expand) {
                // Expanded shows every line with 收起; collapsed keeps 5 lines with 展开.
                tvContent.maxLines = Int.MAX_VALUE
                tvStatus.text = "收起"
                ivStatus.setImageResource(R.mipmap.arrow_gray_up)
            } else {
                tvContent.maxLines = 5
                tvStatus.text = "展开"
                ivStatus.setImageResource(R.mipmap.arrow_gray_down)
            }
        }
    }

    /** 文章评论回复列表**/
    private fun articleCommentReplyList(
        mContext: Context,
        i: Int,
        refreshLayout: SmartRefreshLayout,
        adapter: InfoCommentChildAdapter,
        list: MutableList<UserArticleComment>
    ) {
        // The request body holds the comment id, the shared currentPage and a page size of 10.
        // Example: page 3 asks for replies 21 to 30.
        val jsonObject = JSONObject()
        jsonObject["article_comment_id"] = i
        jsonObject["page"] = currentPage
        jsonObject["limit"] = 10
        // The callback receives the same list and adapter, so the loaded replies land in the list
        // the popup shows.
        HttpClient.request(
            Api.getInstance().articleCommentReplyList(jsonObject),
            ArticleCommentReplyCallBack(mContext, refreshLayout, adapter, list)
        )
    }

    /**
     * Shows the pop_show_info_commend_pop layout as a 679 dp bottom sheet. No view inside it is
     * filled or wired here.
     */
    fun showInfoCommendPop(mContext: Context, rootView: View, sublist: List<String>?) {
        val context = mContext
        val tempRootView = rootView
        val view = LayoutInflater.from(context).inflate(R.layout.pop_show_info_commend_pop, null)
        CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, DensityUtil.dip2px(context, 679f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Single-sentence answer card: a 353 dp bottom sheet with a ten-column grid.
     */
    fun showSingleSentenceAnswerCardPop(
        mContext: Context,
        rootView: View,
        answerlist: List<SingleSentenceAnswerSheetBean>,
        nightMode: Int
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_answer_card_single_sentence, null)

        // create() only builds the window, and showing happens on the next line.
        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(-1, DensityUtil.dip2px(mContext, 353f)) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        // The grid and adapter are kept in fields for changeSingleSentenceAnswerCardLayoutManager.
        singleSentenceRecyclerView = contentView.findViewById(R.id.rv_answer_card)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_common_tips_close)
        val layoutAnswer = contentView.findViewById<View>(R.id.layout_answer)
        val tvDieScale = contentView.findViewById<TextView>(R.id.tv_die_scale)
        val viewDo = contentView.findViewById<View>(R.id.view_do)
        val tvViewDo = contentView.findViewById<TextView>(R.id.tv_view_do)
        val llBottomAnswer = contentView.findViewById<LinearLayoutCompat>(R.id.ll_bottom_answer)
        val tvAnswerCard = contentView.findViewById<TextView>(R.id.tv_card)
        val tvSubmit = contentView.findViewById<TextView>(R.id.tv_submit)
        when (nightMode) {
            1 -> {
                tvAnswerCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvDieScale.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                layoutAnswer.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                llBottomAnswer.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }
            2 -> {
                tvAnswerCard.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvDieScale.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                layoutAnswer.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                llBottomAnswer.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }
        singleSentenceAnswerCardAdapter =
            SingleSentenceAnswerCardAdapter(answerlist, nightMode)
        singleSentenceRecyclerView?.adapter = singleSentenceAnswerCardAdapter
        singleSentenceRecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        // The position goes to changePagelistener, then the card closes.
        singleSentenceAnswerCardAdapter?.setOnItemClickListener { adapter, view, position ->
            changePagelistener(position)
            popupWindowView.dissmiss()
        }
        // Closes first, then calls rightListener.
        tvSubmit.setOnClickListener {
            popupWindowView.dissmiss()
            rightListener()
        }
        ivClose.setOnClickListener {
            popupWindowView.dissmiss()
        }
    }

    fun showNotAllowDropCoursePop(
        mContext: Context?,
        rootView: View
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_not_allow_drop_course, null)

        // A 277 dp centred notice.
        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 277f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_common_tips_close)
        val tvRule = contentView.findViewById<TextView>(R.id.tv_drop_course_message)
        val tvKnow = contentView.findViewById<TextView>(R.id.tv_submit)
        // The colour split is applied over the layout's own text.
        SpanUtil.setContentColorSpan(
            tvRule,
            tvRule.text.toString(),
            1,
            Color.parseColor("#F64545"),
            Color.parseColor("#333333")
        )
        ivClose.setOnClickListener {
            popupWindowView.dissmiss()
        }
        // Acknowledging calls rightListener before closing.
        tvKnow.setOnClickListener {
            rightListener()
            popupWindowView.dissmiss()
        }
    }

    /**
     * Study summary sheet showing course info, task progress, time totals and a pie of live
     * against recorded time.
     */
    fun showCourseStudyPop(
        mContext: Context,
        rootView: View,
        courseStudyDetailBean: CourseStudyDetailBean,
        courseBean: Course?
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_course_study_pop, null)
        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val tvCourseName = contentView.findViewById<TextView>(R.id.tv_course_title)
        val tvRule = contentView.findViewById<TextView>(R.id.tv_drop_course_message)
        val tvValidDate = contentView.findViewById<TextView>(R.id.tv_valid_date)
        val rcTeacher = contentView.findViewById<RecyclerView>(R.id.rc_teacher)
        val tvFinishTask = contentView.findViewById<TextView>(R.id.tv_finish_task)
        val tvTotalTask = contentView.findViewById<TextView>(R.id.tv_total_task)
        val tvTotalTime = contentView.findViewById<TextView>(R.id.tv_study_time_total)
        val tvLiveTime = contentView.findViewById<TextView>(R.id.tv_live_time_total)
        val tvVideoTime = contentView.findViewById<TextView>(R.id.tv_video_time_total)
        val pieChart = contentView.findViewById<PieChart>(R.id.pie_chart)
        val circleCourse = contentView.findViewById<GradientCircleProgressView>(R.id.circle_progress_course)
        val circleLive = contentView.findViewById<GradientCircleProgressView>(R.id.circle_progress_live_study)
        // The course name, validity and teachers appear only when courseBean is given.
        courseBean?.let {
            tvCourseName.text = it.name.toString()
            tvValidDate.text = "有效期：${it.study_end_date}"
            rcTeacher.adapter = TeacherVer22Adapter(it.teacher_list)
            rcTeacher.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        // The rule text opens a one-button tip dialog that only closes.
        tvRule.setOnClickListener {
            val dialog = TipsOnlyOneBtnDialog(
                mContext,
                "温馨提示",
                "累计时长以实际观看直播或者录播视频时长为准，数据统计截止于昨天24点。",
                "我知道了"
            )
            dialog.setOnLeftClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        tvFinishTask.text = courseStudyDetailBean.finish_task.toString()
        // Example: total_task 8 shows /8节.
        tvTotalTask.text = "/${courseStudyDetailBean.total_task}节"
        // Only the value and the two text sizes are given; the other parameters keep their defaults
        tvTotalTime.text = TimeSpanUtils.format(courseStudyDetailBean.study_time_total, numberSizeSp = 20, unitSizeSp = 14)
        tvLiveTime.text = TimeSpanUtils.format(courseStudyDetailBean.live_study_time_total, numberSizeSp = 14, unitSizeSp = 10)
        tvVideoTime.text = TimeSpanUtils.format(courseStudyDetailBean.video_study_time_total, numberSizeSp = 14, unitSizeSp = 10)
        var pieData: PieData? = null
        // Integer percentage of tasks done; a zero total skips it. Example: 3 of 8 gives 300 / 8 =
        // 37.
        if (courseStudyDetailBean.total_task != 0) {
            circleCourse.setProgress((courseStudyDetailBean.finish_task * 100 / courseStudyDetailBean.total_task).toFloat())
        }
        circleCourse.setGradientColors(Color.parseColor("#FF9A27"), Color.parseColor("#FF9A27"))
        // Live share of total study time, also as an integer: 50 of 200 gives 25. A zero total
        // skips it.
        if (courseStudyDetailBean.study_time_total != 0) {
            circleLive.setProgress((courseStudyDetailBean.live_study_time_total * 100 / courseStudyDetailBean.study_time_total).toFloat())
        }
        circleLive.setGradientColors(Color.parseColor("#06CBFC"), Color.parseColor("#06CBFC"))
        // With no live or recorded time, the pie shows one grey slice as a full ring. Otherwise it
        // shows live and recorded slices in blue and green.
        if (courseStudyDetailBean.live_study_time_total == 0 && courseStudyDetailBean.video_study_time_total == 0) {
            val entries = listOf(
                PieEntry(40f, "")
            )
            val dataSet: PieDataSet = PieDataSet(entries, "")
            // 设置每个扇形的颜色
            dataSet.colors = listOf(
                Color.parseColor("#F2F2F2")
            )
            pieData = PieData(dataSet)
        } else {
            val entries = listOf(
                PieEntry(courseStudyDetailBean.live_study_time_total.toFloat(), "直播学习时长"),
                PieEntry(courseStudyDetailBean.video_study_time_total.toFloat(), "录播学习时长")
            )
            val dataSet: PieDataSet = PieDataSet(entries, "")
            // 设置每个扇形的颜色
            dataSet.colors = listOf(
                Color.parseColor("#6DB3FF"),
                Color.parseColor("#76EDC1")
            )
            pieData = PieData(dataSet)
        }
        // 显示饼状图
        pieChart.description.isEnabled = false
        // The description, legend, entry labels and values are all hidden, leaving only the
        // coloured slices.
        pieChart.legend.isEnabled = false
        pieChart.setDrawEntryLabels(false)
        pieChart.data = pieData
        pieData?.setDrawValues(false)
        // The pie animates over 1000 ms.
        pieChart.animateY(1000)
        pieChart.invalidate()
    }

    /**
     * Centred 280 dp notice with one button that only closes. No listener is called.
     */
    fun showCommonOneBtnPop(
        mContext: Context,
        rootView: View,
        title: String,
        content: String,
        confirm: String
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_common_one_btn, null)

        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.8f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_common_title)
        val tvContent = contentView.findViewById<TextView>(R.id.tv_common_content)
        val tvButton = contentView.findViewById<TextView>(R.id.tv_submit)
        tvTitle.text = title
        tvContent.text = content
        tvButton.text = confirm
        tvButton.setOnClickListener {
            popupWindowView.dissmiss()
        }
    }

    /**
     * 课件弹窗
     * Called from the recorded-course catalog (model record CoursesCatalogCommonFragment) with the
     * courseware of one video. The courseware is a list of Material, shown in the same
     * download/preview list as showDownloadProjectPop (download, then open in MultPreviewActivity).
     * courseList is the catalog the tap came from; it is not read here.
     */
    fun showCourseSoftwarePop(
        mContext: Context,
        rootView: View,
        courseList: List<CourseCatalogBean>,
        sublist: List<Material>
    ) {
        // The materials go as they are to showDownloadProjectPop, which resets their
        // download_status from disk.
        showDownloadProjectPop(mContext, rootView, sublist)
    }

    /**
     * 领取成功弹窗
     * Shown by the live chat (ui ChatInteract2Fragment) after a coupon is claimed. viewType is the
     * hint the caller picked ("请核销" or "请下单") and goes into tv_content. showDialog and
     * couponBean are taken as the caller passes them and are not read here.
     */
    fun showGetSuccessPop(
        mContext: Context,
        rootView: View,
        viewType: String,
        showDialog: Int,
        couponBean: CourseCouponBean?
    ) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_get_success, null)
        // A 280 dp centred card.
        val popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(DensityUtil.dip2px(mContext, 280f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        val tvContent = contentView.findViewById<TextView>(R.id.tv_content)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        tvTitle.text = "领取成功"
        tvContent.text = viewType
        tvConfirm.setOnClickListener {
            popWindow.dissmiss()
        }
        ivClose.setOnClickListener {
            popWindow.dissmiss()
        }
    }

    /**
     * Moon (night) option of the word-settings popup, called by CommonPopClickListener with its
     * captured values in this order. The work is done by switchToNightMode. A click always
     * carries its view, so a null one is ignored.
     */
    fun onOptionClick(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        context: Context,
        nightModeIcon: ImageView,
        dayOptionLayout: LinearLayoutCompat,
        dayModeText: TextView,
        dayModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        clickedView: View?
    ) {
        val view = clickedView ?: return
        switchToNightMode(
            currentMode, nightModeLayout, nightOptionLayout, nightModeText, context, nightModeIcon,
            dayOptionLayout, dayModeText, dayModeIcon, closeIcon,
            labelText1, labelText2, labelText3, labelText4, labelText5,
            currentSize, tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1, tvLarge2,
            currentVoiceType, voiceOption1, voiceOption2, view
        )
    }

    /*
     * The click handlers below are called by showWordSettingPop (ctx, root, mode, size, auto,
     * voiceType) and showQuestionSettingPop (ctx, root, mode, size) under these names. Their
     * bodies already exist under other names with the same parameter lists (dismissWordSettingPop,
     * switchToNightMode, switchToDayMode, applySizeMode2, applySizeMode3), so each one hands over.
     */
    private fun closeWordSettingPop(popWindow: CustomPopWindow, view: View) {
        dismissWordSettingPop(popWindow, view)
    }

    /**
     * Moon handler of the word-settings sheet. All the work is in switchToNightMode.
     */
    private fun moonModeClickListener(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        context: Context,
        nightModeIcon: ImageView,
        dayOptionLayout: LinearLayoutCompat,
        dayModeText: TextView,
        dayModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        view: View
    ) {
        switchToNightMode(
            currentMode, nightModeLayout, nightOptionLayout, nightModeText, context, nightModeIcon,
            dayOptionLayout, dayModeText, dayModeIcon, closeIcon,
            labelText1, labelText2, labelText3, labelText4, labelText5,
            currentSize, tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1, tvLarge2,
            currentVoiceType, voiceOption1, voiceOption2, view
        )
    }

    /**
     * The 28-argument overload used by the word-settings sheet; the 21-argument selectSunMode
     * below serves the question sheet. Each call picks its overload by its argument list.
     */
    private fun selectSunMode(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        dayModeLayout: LinearLayoutCompat,
        dayModeText: TextView,
        context: Context,
        dayModeIcon: ImageView,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        nightModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        switchView: Switch,
        isChecked: Ref.BooleanRef,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        view: View
    ) {
        switchToDayMode(
            currentMode, nightModeLayout, dayModeLayout, dayModeText, context, dayModeIcon,
            nightOptionLayout, nightModeText, nightModeIcon, closeIcon,
            labelText1, labelText2, labelText3, labelText4, labelText5,
            switchView, isChecked, currentSize,
            tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1, tvLarge2,
            currentVoiceType, voiceOption1, voiceOption2, view
        )
    }

    /**
     * Medium-size handler; applySizeMode2 does the work.
     */
    private fun selectMiddleSize(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        applySizeMode2(
            currentSize, currentMode, tvTextSmall1, context, tvTextSmall2,
            tvTextMiddle1, tvTextMiddle2, tvTextLarge1, tvTextLarge2, view
        )
    }

    /**
     * Large-size handler; applySizeMode3 does the work.
     */
    private fun selectLargeSize(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        applySizeMode3(
            currentSize, currentMode, tvTextSmall1, context, tvTextSmall2,
            tvTextMiddle1, tvTextMiddle2, tvTextLarge1, tvTextLarge2, view
        )
    }


    /*
     * Share pop handlers (showNewSharePop, showCourseDetailWithPic).
     */
    private fun onNewShareItemClick(
        list: MutableList<LocalData>,
        mContext: Context,
        shareLogo: Any,
        shareTitle: String,
        shareUrl: String,
        des: String,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Same channels as the other showNewSharePop: a String logo goes through shareArticle,
        // an Int logo through shareUrl.
        val media = when (list[position].name) {
            "微信" -> SHARE_MEDIA.WEIXIN
            "朋友圈" -> SHARE_MEDIA.WEIXIN_CIRCLE
            "QQ" -> SHARE_MEDIA.QQ
            "QQ空间" -> SHARE_MEDIA.QZONE
            "微博" -> SHARE_MEDIA.SINA
            "复制链接" -> {
                // Copying the link needs no installed app, so it returns before the install check.
                // Unknown names return without doing anything.
                KeyboardUtils.copyToClipboard(mContext, shareUrl)
                return
            }
            else -> return
        }
        // QQ and QZone both fall to the QQ client check.
        val installed = when (media) {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)
            SHARE_MEDIA.SINA -> JudgeApplicationIsExistUtils.isWeiboIAvilible(mContext)
            else -> JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)
        }
        if (!installed) {
            ToastUtils.showToastSafe(
                when (media) {
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "请先下载微信"
                    SHARE_MEDIA.SINA -> "请先下载微博"
                    else -> "请先下载QQ"
                }
            )
            return
        }
        // A String logo goes to shareArticle and an Int to shareUrl. Any other type shares
        // nothing.
        if (shareLogo is String) {
            ShareManager.shareArticle(mContext, shareTitle, shareLogo, shareUrl, des, media)
        } else if (shareLogo is Int) {
            ShareManager.shareUrl(mContext, shareTitle, shareLogo, shareUrl, des, media)
        }
    }

    private fun onNewShareCancelClick(mPopWindow: CustomPopWindow?, view: View) {
        mPopWindow?.dissmiss()
    }

    //复制链接
    private fun onShareLinkClick(context: Context, shareUrl: String, view: View) {
        KeyboardUtils.copyToClipboard(context, shareUrl)
    }

    //生成分享海报：关闭分享弹窗，再显示海报弹窗
    private fun onPicClick(
        window: CustomPopWindow,
        context: Context,
        rootView: View,
        shareUrl2: String,
        shareTitle: String,
        studyEndDate: String,
        sectionCount: String,
        teacherString: String,
        shareCover: String,
        view: View
    ) {
        // The share sheet closes before the poster opens, so only one sheet is up at a time.
        window.dissmiss()
        showSharePicPop(context, rootView, shareUrl2, shareTitle, studyEndDate, sectionCount, teacherString, shareCover)
    }

    private fun onCancelClick(window: CustomPopWindow, view: View) {
        window.dissmiss()
    }

    private fun onCloseClick(window: CustomPopWindow, view: View) {
        window.dissmiss()
    }

    /*
     * Day/night and size handlers of showQuestionSettingPop (ctx, root, mode, size). They mirror
     * switchToNightMode/switchToDayMode for the question popup, which has three labels and no
     * auto-play switch or voice options.
     */
    private fun selectMoonMode(
        currentMode: Ref.IntRef,
        bgLayout: LinearLayoutCompat,
        moonLayout: LinearLayoutCompat,
        moonText: TextView,
        context: Context,
        moonIcon: ImageView,
        sunLayout: LinearLayoutCompat,
        sunText: TextView,
        sunIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        view: View
    ) {
        // Night switch of the question sheet, which acts only from day. It saves and reports 2,
        // then repaints the background, options, close icon, the three titles and the size pair.
        if (currentMode.element == 1) {
            currentMode.element = 2
            SPUtil.put("day_or_night_mode", 2)
            changeModeListener.invoke(2)
            bgLayout.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
            moonLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
            moonText.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            moonIcon.setImageResource(R.mipmap.icon_moon_select_night)
            sunLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
            sunText.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
            sunIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
            closeIcon.setImageResource(R.mipmap.common_pop_close_white)
            labelText1.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText2.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText3.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            // Paints the size pair in the night palette.
            paintSizeLabels(currentSize.element, 2, context, tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1, tvLarge2)
        }
    }

    private fun selectSunMode(
        currentMode: Ref.IntRef,
        bgLayout: LinearLayoutCompat,
        sunLayout: LinearLayoutCompat,
        sunText: TextView,
        context: Context,
        sunIcon: ImageView,
        moonLayout: LinearLayoutCompat,
        moonText: TextView,
        moonIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        view: View
    ) {
        // Day switch of the question sheet, which acts only from night. It saves and reports 1 and
        // repaints in day colours.
        if (currentMode.element == 2) {
            currentMode.element = 1
            SPUtil.put("day_or_night_mode", 1)
            changeModeListener.invoke(1)
            bgLayout.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
            sunLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            sunText.setTextColor(ContextCompat.getColor(context, R.color.white))
            sunIcon.setImageResource(R.mipmap.icon_sun_select_day)
            moonLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            moonText.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
            moonIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
            closeIcon.setImageResource(R.mipmap.common_pop_close_black)
            labelText1.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText2.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText3.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            paintSizeLabels(currentSize.element, 1, context, tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1, tvLarge2)
        }
    }

    // Marks the pair of the given size as selected in the palette of the given mode (1 day, 2 night).
    private fun paintSizeLabels(
        size: Int, mode: Int, context: Context,
        tvSmall1: TextView, tvSmall2: TextView, tvMiddle1: TextView,
        tvMiddle2: TextView, tvLarge1: TextView, tvLarge2: TextView
    ) {
        // Example: size 2 with mode 1 marks the middle pair selected in text_level1 and the others
        // text_c3c3c7; mode 2 uses text_efefef and text_999999. A size outside 1..3 leaves no pair
        // selected.
        val on = ContextCompat.getColor(context, if (mode == 1) R.color.text_level1 else R.color.text_efefef)
        val off = ContextCompat.getColor(context, if (mode == 1) R.color.text_c3c3c7 else R.color.text_999999)
        settextMode(tvSmall1, size == 1, if (size == 1) on else off)
        settextMode(tvSmall2, size == 1, if (size == 1) on else off)
        settextMode(tvMiddle1, size == 2, if (size == 2) on else off)
        settextMode(tvMiddle2, size == 2, if (size == 2) on else off)
        settextMode(tvLarge1, size == 3, if (size == 3) on else off)
        settextMode(tvLarge2, size == 3, if (size == 3) on else off)
    }

    /**
     * 字体大小设置（小号），the size-1 counterpart of applySizeMode2/applySizeMode3.
     */
    private fun selectSmallSize(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        // No-op if small is already chosen. Otherwise it repaints for mode 1 or 2, saves 1,
        // reports through changeSizeModeListener and updates the shared size.
        if (currentSize.element != 1) {
            when (currentMode.element) {
                1 -> {
                    settextMode(tvTextSmall1,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextSmall2,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextMiddle1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextMiddle2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextLarge1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextLarge2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                }
                2 -> {
                    settextMode(tvTextSmall1,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextSmall2,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextMiddle1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextLarge1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextLarge2,false,ContextCompat.getColor(context,R.color.text_999999))
                }
            }
            SPUtil.put("font_size_mode", 1)
            changeSizeModeListener(1)
            currentSize.element = 1
        }
    }

    /*
     * Auto-play switch and voice options of showWordSettingPop (ctx, root, mode, size, auto,
     * voiceType); same keys and values as the pop_word_set handlers (word_auto_mode 1 on / 2 off,
     * word_voice_mode 1 American / 2 British).
     */
    private fun toggleAutoVoice(isCheck: Ref.BooleanRef, switchView: Switch, currentAuto: Ref.IntRef, view: View) {
        // Example: isCheck true flips to false, the switch unchecks, and 2 is saved and reported.
        isCheck.element = !isCheck.element
        switchView.isChecked = isCheck.element
        currentAuto.element = if (isCheck.element) 1 else 2
        SPUtil.put("word_auto_mode", currentAuto.element)
        changeAutoModeListener.invoke(currentAuto.element)
    }

    private fun selectAmericanVoice(
        currentVoiceType: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvAmerican: TextView,
        context: Context,
        tvEnglish: TextView,
        view: View
    ) {
        // American is voice type 1.
        currentVoiceType.element = 1
        SPUtil.put("word_voice_mode", currentVoiceType.element)
        changeVoiceTypeModeListener.invoke(currentVoiceType.element)
        paintVoiceOptions(currentMode.element, context, tvAmerican, tvEnglish)
    }

    private fun selectEnglishVoice(
        currentVoiceType: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvAmerican: TextView,
        context: Context,
        tvEnglish: TextView,
        view: View
    ) {
        currentVoiceType.element = 2
        SPUtil.put("word_voice_mode", currentVoiceType.element)
        changeVoiceTypeModeListener.invoke(currentVoiceType.element)
        // paintVoiceOptions takes the selected option first, so the English call swaps the two
        // views.
        paintVoiceOptions(currentMode.element, context, tvEnglish, tvAmerican)
    }

    // selected gets the select background of the mode, other the unselect one.
    private fun paintVoiceOptions(mode: Int, context: Context, selected: TextView, other: TextView) {
        // Any mode other than 1 gets the night palette.
        if (mode == 1) {
            selected.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            selected.setTextColor(ContextCompat.getColor(context, R.color.white))
            other.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            other.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
        } else {
            selected.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
            selected.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            other.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
            other.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
        }
    }

    /*
     * Helpers of showQuestionSettingPop (ctx, root, fontListener, modeListener, dismissListener).
     */
    // Hides the pop made by the last createQuickPop call.
    private var popHiddenListener: () -> Unit = {}

    /**
     * Panel layout whose views showQuestionSettingPop looks up by id name.
     */
    private fun createContentView(mContext: Context): View =
        LayoutInflater.from(mContext).inflate(R.layout.pop_question_setting_panel, null)

    // Looks a view up by its id name, e.g. findViewById<TextView>(popView, "settingTitle").
    private fun <T : View> findViewById(view: View, idName: String): T =
        view.findViewById(view.resources.getIdentifier(idName, "id", view.context.packageName))

    /**
     * Shows the question-settings panel as a bottom sheet and records how to close it.
     * dismissListener runs on every dismissal, outside taps included.
     */
    private fun createQuickPop(rootView: View, popView: View, mContext: Context, dismissListener: (() -> Unit)?) {
        val window = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(popView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .setOnDissmissListener { dismissListener?.invoke() }
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        // Replaces the close action of any earlier panel, so the close icon always hides the
        // latest window.
        popHiddenListener = { window.dissmiss() }
    }

    // Drops any tint so the icon shows the colours of the image set for the current mode.
    private fun ImageView.drawableTintColor(color: Int? = null) {
        // A null colour clears the filter; a given colour tints the icon.
        if (color == null) clearColorFilter() else setColorFilter(color)
    }

    // A click listener that ignores a second tap within 500 ms.
    private fun View.setOnClickFastListener(action: (View) -> Unit) {
        setOnClickListener {
            // A tap passes only when ButtonUtils.isFastDoubleClick reports no repeat for this
            // view's id.
            if (!ButtonUtils.isFastDoubleClick(it.id, 500)) action(it)
        }
    }

    // Same padding on all four sides (0 by default, so the option background fills the row).
    private fun View.paddingAll(padding: Int = 0) {
        setPadding(padding, padding, padding, padding)
    }
}
