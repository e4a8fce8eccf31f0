package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.common.adapter.ShareIconAdapter
import com.dorvoNix.classroom.model.cet.listenread.adapter.CetAnswerCardAdapter
import com.dorvoNix.classroom.model.cet.singlesentence.adapter.SingleSentenceAnswerCardAdapter
import com.dorvoNix.classroom.model.cet.topic.adapter.CetRealExamAnswerCardAdapter
import com.dorvoNix.classroom.model.combinecourse.adapter.CombineEnterClassAdapter
import com.dorvoNix.classroom.model.combinecourse.bean.CombineCourseBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.GiftAdapter
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil

/**
 * This is a process-wide singleton with one slot per listener, so each setter replaces whatever an
 * earlier screen registered. A listener stays set until it is overwritten.
 */
object CommonPopUtils {
    private var onLikeListener: ((Int, ImageView, TextView) -> Unit)? = null
    private var onCommentListener: ((Int, String, MutableList<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit)? =
        null
    private var onChildLikeListener: ((Int, InfoCommentChildAdapter, Int) -> Unit)? = null
    private var onChildDeleteListener: ((Int, InfoCommentChildAdapter, Int) -> Unit)? = null
    private var onRefreshListener: (() -> Unit)? = null
    private var onLoadMoreListener: (() -> Unit)? = null
    private var changeDanmukuStatuslistener: (() -> Unit)? = null
    private var changePagelistener: ((Int) -> Unit)? = null
    private var cetChangePagelistener: ((Int) -> Unit)? = null
    private var leftListener: (() -> Unit)? = null
    private var rightListener: (() -> Unit)? = null
    private var confirmListener: ((Int, String) -> Unit)? = null
    private var sendListener: ((String) -> Unit)? = null
    private var awardRecordListener: (() -> Unit)? = null//开奖记录
    private var lookMemberListener: ((Int) -> Unit)? = null
    private var lookLuckyBagWinningListener: ((Int) -> Unit)? = null
    private var enterClassListener: ((CombineCourseBean) -> Unit)? = null
    private var changeModeListener: ((Int) -> Unit)? = null
    private var changeSizeModeListener: ((Int) -> Unit)? = null
    private var savaQuestionNumListener: ((Int) -> Unit)? = null
    private var changeAutoModeListener: ((Int) -> Unit)? = null
    private var changeVoiceTypeModeListener: ((Int) -> Unit)? = null
    /**
     * These are assigned by the caller that builds the answer-card pops. While a field is null,
     * the change* methods below do nothing because of the safe calls.
     */
    var cetAnswerCardrecyclerView: RecyclerView? = null
    var cetAnswerCardAdapter: CetAnswerCardAdapter? = null
    var cetRealExamAdapter: CetRealExamAnswerCardAdapter? = null
    var singleSentenceRecyclerView: RecyclerView? = null
    var singleSentenceAnswerCardAdapter: SingleSentenceAnswerCardAdapter? = null
    private var combineEnterClassRecyclerView: RecyclerView? = null
    private var combineEnterClassAdapter: CombineEnterClassAdapter? = null
    /**
     * Paging starts at 1, not 0.
     */
    private var currentPage = 1

    fun setOnRefreshListener(listener: (() -> Unit)) {
        this.onRefreshListener = listener
    }

    fun setOnLoadMoreListener(listener: (() -> Unit)) {
        this.onLoadMoreListener = listener
    }

    /**
     * Unlike most setters here, this one accepts null, so a caller can clear the listener.
     */
    fun setChangeDanmukuStatusListener(listener: (() -> Unit)?) {
        this.changeDanmukuStatuslistener = listener
    }

    fun setChangePageListener(listener: ((Int) -> Unit)) {
        this.changePagelistener = listener
    }

    fun setCetChangePageListener(listener: ((Int) -> Unit)) {
        this.cetChangePagelistener = listener
    }

    fun setLeftClickListener(listener: (() -> Unit)?) {
        this.leftListener = listener
    }

    fun setRightClickListener(listener: (() -> Unit)) {
        this.rightListener = listener
    }

    fun setSendClickListener(listener: ((String) -> Unit)) {
        this.sendListener = listener
    }

    fun setConfirmClickListener(listener: ((Int, String) -> Unit)) {
        this.confirmListener = listener
    }

    fun setLookAwardRecordListener(listener: (() -> Unit)) {
        this.awardRecordListener = listener
    }

    fun setLookMemberListener(listener: ((Int) -> Unit)) {
        this.lookMemberListener = listener
    }

    fun setLookLuckyBagWinningListener(listener: ((Int) -> Unit)?) {
        this.lookLuckyBagWinningListener = listener
    }

    fun setEnterClassListener(listener: ((CombineCourseBean) -> Unit)?) {
        this.enterClassListener = listener
    }

    fun setChangeModeListener(listener: ((Int) -> Unit)) {
        this.changeModeListener = listener
    }

    fun setChangeSizeModeListener(listener: ((Int) -> Unit)) {
        this.changeSizeModeListener = listener
    }

    fun setSavaQuestionNumListener(listener: ((Int) -> Unit)) {
        this.savaQuestionNumListener = listener
    }

    fun setChangeAutoModeListener(listener: ((Int) -> Unit)) {
        this.changeAutoModeListener = listener
    }

    fun setChangeVoiceTypeModeListener(listener: ((Int) -> Unit)) {
        this.changeVoiceTypeModeListener = listener
    }

    /**
     * An orient of 1 gives 10 columns and any other value gives 13. notifyDataSetChanged rebinds
     * the items under the new span count.
     */
    fun changeCetAnswerCardLayoutManager(mContext: Context, orient: Int) {
        if (orient == 1) {
            cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        } else {
            cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 13)
        }
        cetAnswerCardAdapter?.notifyDataSetChanged()
    }

    fun changeCetRealExamAnswerCardPop(orient: Int) {
        cetRealExamAdapter?.changeOrientation(orient)
    }

    /**
     * This uses the same column rule as the CET answer card, 10 columns for orient 1 and 13
     * otherwise, and is kept in step with it.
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
        // The layout is inflated with a null root, so the layout params of its XML root are
        // dropped. The pop's size comes only from the builder's size() call.
        val popView: View = inflate.inflate(R.layout.pop_official_accounts, null)
        // The builder shows the window at once, and the window it returns is the one the close
        // handlers dismiss.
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
        // Views are looked up after the window is shown. This works because popView is already
        // inflated, and clicks can only happen once it is visible.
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
            closeOfficialAccountsPop(mPopWindow, it)
        }
        tv_save_qrcode.setOnClickListener {
            saveOfficialAccountsQrcode(context, wxQrcode, it)
        }
        tv_kefu_zixun.setOnClickListener {
            openOfficialAccountsService(context, serviceId, it)
        }
    }

    //关闭公众号二维码弹窗
    private fun closeOfficialAccountsPop(mPopWindow: CustomPopWindow?, view: View) {
        mPopWindow?.dissmiss()
    }

    //保存公众号二维码图片
    private fun saveOfficialAccountsQrcode(context: Context?, wxQrcode: String?, view: View) {
        // The download URL gets the stored "picture_prefix" in front of it, while LoadImage above
        // displays wxQrcode as given. If the prefix is missing from SPUtil, only the download URL
        // changes.
        ImageUtil.donwloadImg(context, SPUtil.getString("picture_prefix") + wxQrcode)
    }

    //打开客服小程序页
    private fun openOfficialAccountsService(context: Context?, serviceId: String?, view: View) {
        var iwxapi: IWXAPI? = WeChatUtil.regToWx(context)
        // regToWx is called on every tap, so each launch re-registers with WeChat before checking
        // whether the client is installed.
        var isWxInstalled: Boolean = iwxapi?.isWXAppInstalled!!
        // Without an installed client the mini program cannot open, so the user gets a toast and
        // nothing is launched.
        if (!isWxInstalled) {
            ToastUtils.showToastSafe("您还未安装微信客户端")
            return
        }
        // from_app_type=1 marks a launch from the official-accounts pop and 2 a launch from the
        // consultation pop. A null serviceId is written into the path as the text "null" by Kotlin
        // string templates.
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
        val inflate = LayoutInflater.from(context)
        val popView: View = inflate.inflate(R.layout.pop_kefu, null)
        // This pop has the same size, animation and dim as the official-accounts pop, but it
        // inflates pop_kefu and its service link uses from_app_type=2.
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
        // Same page as the official-accounts pop, but with from_app_type=2 so the two entry points
        // can be told apart.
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
        // Clicks are routed through giftAdapter.data, so the position refers to the adapter's
        // current list and not to the gift argument.
        val giftAdapter = GiftAdapter(gift)
        recycleView.adapter = giftAdapter
        recycleView.layoutManager = LinearLayoutManager(context)
        giftAdapter.setOnItemClickListener { adapter, view, position ->
            onGiftItemClick(giftAdapter, context, adapter, view, position)
        }
        iv_close.setOnClickListener {
            closeGiftPop(mPopWindow, it)
        }
    }

    private fun onGiftItemClick(
        giftAdapter: GiftAdapter,
        context: Context?,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // A course_id of 0 means the gift has no detail page, so the tap is ignored. A null
        // context also makes startActivity a no-op below.
        if (giftAdapter.data[position].course_id != 0) {
            val intent = Intent(
                context,
                (CoursesDetailActivity::class.java)
            )
            intent.putExtra("course_id", giftAdapter.data[position].course_id)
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
        val mAdapter = ShareIconAdapter(list)
        recycleView.adapter = mAdapter
        // Share icons are laid out five to a row.
        recycleView.layoutManager = GridLayoutManager(mContext, 5)
        // The share text, URL, description and logo are captured by this lambda and handed to the
        // click handler together with the tapped position.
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
        // The caller's title is shown in tv_type.
        tv_type.text = title
        tv_cancel.setOnClickListener {
            onNewShareCancelClick(mPopWindow, it)
        }
    }
}
