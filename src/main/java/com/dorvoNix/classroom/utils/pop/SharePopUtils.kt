/*
 * Builds and shows bottom-anchored share sheets for study reports and study rankings. Each show
 * method follows the same path: inflate a portrait or landscape layout, build a CustomPopWindow
 * around it, store that pop in mPopWindow, fill the views from the cached user and the record
 * passed in, then wire the cancel, share and save buttons. The share and save buttons render the
 * report's ConstraintLayout to a bitmap when tapped. That bitmap goes either to ShareManager with
 * a WeChat, moments, QQ or QQ Zone target, or to ImageUtil.saveFile. clearOnDetach ties the shared
 * mPopWindow field to the pop's lifetime, so the field is cleared when that pop's view leaves the
 * window.
 */
package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadRecordBean
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceRecordBean
import com.dorvoNix.classroom.model.cet.topic.bean.RealExamRecordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordRecordBean
import com.dorvoNix.classroom.model.rank.bean.UserRank
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.TimeSpanUtils
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

/**
 * The only state is mPopWindow. Every show method overwrites it with the pop it just opened, and
 * the cancel buttons dismiss through it. clearOnDetach sets it back to null once that pop's
 * content view is detached.
 */
public object SharePopUtils {
    /**
     * 当前显示的分享弹框
     */
    var mPopWindow : CustomPopWindow? = null

    /**
     * Registers a detach listener on the pop's content view, capturing the pop passed in. The pop
     * must be passed after mPopWindow has been assigned. Called earlier, it would capture the
     * previous pop, and the field would never be reset when this pop closes.
     */
    private fun clearOnDetach(view: View, pop: CustomPopWindow?) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Attaching needs no action; only detaching changes the shared field.
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The identity check keeps newer state intact. If pop A detaches after pop B was
                // already stored, mPopWindow still points to B and stays as it is; only the pop
                // currently stored clears it.
                if (mPopWindow === pop) mPopWindow = null
            }
        })
    }
    /**
     * 单词报告---全对PopWindow
     */
    public fun showWordReportAllRightPop(mContext:Context, rootView: View, data: WordRecordBean?){
        // The layout is chosen from the orientation at the moment of the call. Both layout files
        // must declare the same view ids, because every findViewById below runs against whichever
        // one was inflated. The view is inflated with a null parent; its size is set through
        // size() on the builder.
        var contentView = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_word_report_all_right_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_word_report_all_right, null)
        }

        // Full width and wrapped height, shown at the bottom of rootView's window with zero
        // offsets. A touch outside dismisses it, and the background dims with alpha 0.4. The
        // chain's result replaces whatever pop reference the shared field held before.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f)//控制亮度
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = contentView.findViewById<ImageView>(R.id.tv_user_img);
        //用户昵称
        val mUserName = contentView.findViewById<TextView>(R.id.tv_user_nickname)
        //练习题目
        val mPracticeName = contentView.findViewById<TextView>(R.id.tv_practice_name)
        //连续打卡结果
        val mTvContinueDay = contentView.findViewById<TextView>(R.id.tv_continue_day)
        //累计打卡
        val mTvTotalLearnedDay = contentView.findViewById<TextView>(R.id.tv_total_learned_day)
        //答题数量
        val mTvAnswerNumber = contentView.findViewById<TextView>(R.id.tv_answer_number)
        //累计学习结果
        val mTvCumulativeNumber = contentView.findViewById<TextView>(R.id.tv_right_number)
        //练习时间
        val mTvWordUserTime = contentView.findViewById<TextView>(R.id.tv_word_used_time)
        //练习时间单位
        val mTvWordTimeUnit = contentView.findViewById<TextView>(R.id.tv_word_time_unit)
        //取消
        val mTvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        //布局
        val mLlWordReportAllRight = contentView.findViewById<ConstraintLayout>(R.id.ll_word_report)
        //微信分享
        val mTvShareChat = contentView.findViewById<TextView>(R.id.tv_share_chat)
        //朋友圈分享
        val mTvShareFriends = contentView.findViewById<TextView>(R.id.tv_share_friend)
        // QQ and QQ Zone buttons, looked up next to the two WeChat buttons above.
        val mTvShareQq = contentView.findViewById<TextView>(R.id.tv_share_qq)
        val mTvShareSpace = contentView.findViewById<TextView>(R.id.tv_share_space)

        // Avatar and nickname come from the cached user detail, not from data, so they are filled
        // even when data is null.
        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mUserName.text = CacheUtil.getUserDetailBean()?.nickname
        mPracticeName.text = data?.title
        // The continuous-day and answer counts are shown through toString, with no formatting.
        mTvContinueDay.text = data?.continue_learn_day.toString()
        mTvAnswerNumber.text = data?.answer_number.toString()
        // Shows the larger of the cumulative count and this session's answer count, reading null
        // fields as 0. For example, cumulative 30 and answer 45 shows 45, so the cumulative figure
        // never reads lower than the current session's count.
        mTvCumulativeNumber.text = Math.max(data?.cumulative_learned_number ?: 0, data?.answer_number ?: 0).toString()
        mTvTotalLearnedDay.text = "（累计打卡${data?.total_learn_day}天）"
        // Below 60, used_time is shown as is with the "s" unit. From 60 up it is integer-divided
        // into whole minutes and the remainder is dropped, so 59 shows "59 s" and 125 shows "2
        // min". Null data counts as 0 here and takes the seconds branch.
        if ((data?.used_time ?: 0) < 60){
            mTvWordTimeUnit.text = "s"
            mTvWordUserTime.text = "${data?.used_time}"
        }else{
            mTvWordTimeUnit.text = "min"
            mTvWordUserTime.text = ((data?.used_time ?: 0) / 60).toString()
        }
        //取消
        mTvCancel.setOnClickListener {
            // Dismisses through the shared field, so it closes whichever pop was stored there most
            // recently.
            mPopWindow?.dissmiss()
        }
        //微信
        mTvShareChat.setOnClickListener {
            // Shares only when WeChat is installed; otherwise a toast asks the user to install it.
            // The report layout is rendered to a bitmap on each tap, so the image matches what the
            // layout shows at that moment.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        mTvShareFriends.setOnClickListener {
            // Same WeChat check and same rendered layout as the chat button; only the target
            // changes, to the WeChat moments timeline.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        mTvShareQq.setOnClickListener {
            // QQ and QQ Zone are both gated on the QQ client check and share the same rendered
            // layout.
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        // The save button is looked up after the share wiring; it is bound next, once the detach
        // listener is in place.
        val mTvShareDownload = contentView.findViewById<TextView>(R.id.tv_share_download)

        // Runs after mPopWindow was assigned above, so the listener captures this method's pop.
        clearOnDetach(contentView, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Taps that ButtonUtils reports as fast repeats (called with -1 and 1000) are ignored,
            // so a quick double tap does not save the image twice. The success toast appears only
            // when saveFile returns true; a false result shows nothing.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
    /**
     * 单词报告Popwindow---普通报告
     */
    public fun showWordReportNormalPop(mContext:Context, rootView: View, data: WordRecordBean?){
        // Same flow as showWordReportAllRightPop, but with the normal report layouts. The
        // cumulative figure goes to tv_cumulative_learned_number instead of tv_right_number.
        var contentView = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_word_report_normal_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_word_report_normal, null)
        }
        // Same builder settings as the other sheets: full width, bottom anchor, outside dismissal,
        // 0.4 dim. The result replaces the shared reference.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f)//控制亮度
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = contentView.findViewById<ImageView>(R.id.tv_user_img);
        //用户昵称
        val mUserName = contentView.findViewById<TextView>(R.id.tv_user_nickname)
        //练习题目
        val mPracticeName = contentView.findViewById<TextView>(R.id.tv_practice_name)
        //答题数量
        val mTvAnswerNum = contentView.findViewById<TextView>(R.id.tv_answer_number)
        //累计打卡
        val mTvTotalLearnedDay = contentView.findViewById<TextView>(R.id.tv_total_learned_day)
        //连续打卡结果
        val mTvContinueDay = contentView.findViewById<TextView>(R.id.tv_continue_day)
        //累计学习结果
        val mTvCumulativeNumber = contentView.findViewById<TextView>(R.id.tv_cumulative_learned_number)
        //练习时间
        val mTvWordUserTime = contentView.findViewById<TextView>(R.id.tv_word_used_time)
        //练习时间单位
        val mTvWordTimeUnit = contentView.findViewById<TextView>(R.id.tv_word_time_unit)
        //布局
        val mLlWordReport = contentView.findViewById<ConstraintLayout>(R.id.ll_word_report)
        //取消
        val mTvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        //微信分享
        val mTvShareChat = contentView.findViewById<TextView>(R.id.tv_share_chat)
        //朋友圈分享
        val mTvShareFriends = contentView.findViewById<TextView>(R.id.tv_share_friend)
        val mTvShareQq = contentView.findViewById<TextView>(R.id.tv_share_qq)
        val mTvShareSpace = contentView.findViewById<TextView>(R.id.tv_share_space)

        // The user's avatar and nickname come from the cache; the practice fields below come from
        // data.
        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mUserName.text = CacheUtil.getUserDetailBean()?.nickname
        mPracticeName.text = data?.title
        mTvContinueDay.text = data?.continue_learn_day.toString()
        mTvAnswerNum.text = data?.answer_number.toString()
        // The max of cumulative and answer count, nulls as 0. For example, 12 cumulative and 20
        // answered shows 20.
        mTvCumulativeNumber.text = Math.max(data?.cumulative_learned_number ?: 0, data?.answer_number ?: 0).toString()
        mTvTotalLearnedDay.text = "（累计打卡${data?.total_learn_day}天）"
        // Seconds below 60, whole minutes from 60 up, with integer division: 90 becomes "1 min".
        if ((data?.used_time ?: 0) < 60){
            mTvWordTimeUnit.text = "s"
            mTvWordUserTime.text = "${data?.used_time}"
        }else{
            mTvWordTimeUnit.text = "min"
            mTvWordUserTime.text = ((data?.used_time ?: 0) / 60).toString()
        }
        //取消
        mTvCancel.setOnClickListener {
            // Acts on the shared field, that is, on the pop stored last.
            mPopWindow?.dissmiss()
        }
        //微信
        mTvShareChat.setOnClickListener {
            // Checks for WeChat before rendering mLlWordReport and sharing to chat. A missing
            // client only produces a toast.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReport), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        mTvShareFriends.setOnClickListener {
            // Moments target; same install check and same rendered layout.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReport), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        mTvShareQq.setOnClickListener {
            // QQ and QQ Zone both require the QQ client; the rendered layout is the same for both.
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReport), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReport), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        val mTvShareDownload = contentView.findViewById<TextView>(R.id.tv_share_download)

        // Registered after the assignment so the captured pop is this one.
        clearOnDetach(contentView, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Repeat taps are filtered by ButtonUtils with -1 and 1000. The toast confirms only a
            // save that returned true.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlWordReport))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
    /**
     * 单词报告Popwindow---长篇阅读、听力训练、仔细阅读、选词填空
     */
    public fun showWordReportLongReadPop(mContext:Context, rootView: View, data: ListenReadRecordBean?, sourceFrom:String?){
        // These long-read layouts are also used by showWordReportExamPop, so ids such as
        // tv_wrong_num and tv_no_answer_num must exist in both orientations.
        val view = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_long_read_report_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_long_read_report, null)
        }
        // Bottom sheet with outside dismissal and 0.4 dim. The shared reference now points to this
        // pop.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = view.findViewById<ImageView>(R.id.tv_user_img);
        //类型图标
        val mTvType = view.findViewById<ImageView>(R.id.iv_type);
        //用户昵称
        val mUserName = view.findViewById<TextView>(R.id.tv_user_nickname)
        //类型标题
        val mTvTitle = view.findViewById<TextView>(R.id.tv_title)
        //类型
        val mTvSourceFrom = view.findViewById<TextView>(R.id.tv_source_from)
        //提交时间
        val mTvCommitTime = view.findViewById<TextView>(R.id.tv_commit_time)
        //总题数
        val mTvTotalNum = view.findViewById<TextView>(R.id.tv_answer_number)
        //累计答对
        val mTvCorrectNum = view.findViewById<TextView>(R.id.tv_right_number)
        //累计答错
        val mTvWrongNum = view.findViewById<TextView>(R.id.tv_wrong_num)
        //累计未答
        val mTvNoAnswerNum = view.findViewById<TextView>(R.id.tv_no_answer_num)
        //练习时间
        val mTvWordUsedTime = view.findViewById<TextView>(R.id.tv_word_used_time)
        //练习时间单位
        val mTvTimeUnit = view.findViewById<TextView>(R.id.tv_word_time_unit)
        //布局
        val mLlRead = view.findViewById<ConstraintLayout>(R.id.ll_word_report)
        //取消
        val mTvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        //微信分享
        val mTvShareChat = view.findViewById<TextView>(R.id.tv_share_chat)
        //朋友圈分享
        val mTvShareFriends = view.findViewById<TextView>(R.id.tv_share_friend)
        val mTvShareQq = view.findViewById<TextView>(R.id.tv_share_qq)
        val mTvShareSpace = view.findViewById<TextView>(R.id.tv_share_space)

        // The user fields come from the cache. sourceFrom is shown as passed; it may be null here.
        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mUserName.text = CacheUtil.getUserDetailBean()?.nickname
        mTvSourceFrom.text = sourceFrom
        // The type picks the title and icon: 1 is listening, 2 word-fill, 3 careful reading and 4
        // long reading. Any other value, or null data, leaves the title and icon that the layout
        // defines.
        when(data?.type){
            1 -> {
                mTvTitle.text = "完成听力训练"
                mTvType.setImageResource(R.mipmap.report_bg_listen_read1)
            }
            2 -> {
                mTvTitle.text = "完成选词填空"
                mTvType.setImageResource(R.mipmap.report_bg_listen_read2)
            }
            3 -> {
                mTvTitle.text = "完成仔细阅读"
                mTvType.setImageResource(R.mipmap.report_bg_listen_read3)
            }
            4 -> {
                mTvTitle.text = "完成长篇阅读"
                mTvType.setImageResource(R.mipmap.report_bg_listen_read4)
            }
        }
        //提交时间
        mTvCommitTime.text = "练习时间：${data?.submit_date}"
        //总题数
        mTvTotalNum.text = data?.answer_sheet?.size.toString()
        //累计答对
        mTvCorrectNum.text = data?.right_number.toString()
        //累计答错
        mTvWrongNum.text = data?.wrong_number.toString()
        //累计未答
        mTvNoAnswerNum.text = data?.unanswered_number.toString()
        // The total shown above is the answer_sheet size. Time uses the same rule as the word
        // reports: 45 shows "45 s" and 300 shows "5 min".
        val time = data?.used_time ?: 0
        if (time < 60){
            mTvWordUsedTime.text = "${data?.used_time}"
            mTvTimeUnit.text = "s"
        }else{
            mTvWordUsedTime.text = "${time / 60}"
            mTvTimeUnit.text = "min"
        }

        //取消
        mTvCancel.setOnClickListener {
            // Dismisses the pop currently stored in the shared field.
            mPopWindow?.dissmiss()
        }
        //微信
        mTvShareChat.setOnClickListener {
            // The WeChat share renders mLlRead at tap time; without WeChat installed, only a toast
            // appears.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        mTvShareFriends.setOnClickListener {
            // Same check and image as the chat button, sent to moments.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        mTvShareQq.setOnClickListener {
            // Both QQ targets go through the QQ client check.
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        val mTvShareDownload = view.findViewById<TextView>(R.id.tv_share_download)

        // Registered only after mPopWindow holds this pop.
        clearOnDetach(view, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Saving is gated by the ButtonUtils repeat check. The toast appears only when
            // saveFile returns true.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlRead))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
    /**
     * 真题统计
     */
    public fun showWordReportExamPop(mContext:Context, rootView: View, data: RealExamRecordBean?, sourceFrom:String){
        // Reuses the long-read layouts with a fixed title and icon; sourceFrom is non-null in this
        // method.
        val view = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_long_read_report_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_long_read_report, null)
        }
        // Same builder settings as the other sheets; replaces the shared reference.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = view.findViewById<ImageView>(R.id.tv_user_img);
        //类型图标
        val mTvType = view.findViewById<ImageView>(R.id.iv_type);
        //用户昵称
        val mUserName = view.findViewById<TextView>(R.id.tv_user_nickname)
        //类型标题
        val mTvTitle = view.findViewById<TextView>(R.id.tv_title)
        //类型
        val mTvSourceFrom = view.findViewById<TextView>(R.id.tv_source_from)
        //提交时间
        val mTvCommitTime = view.findViewById<TextView>(R.id.tv_commit_time)
        //总题数
        val mTvTotalNum = view.findViewById<TextView>(R.id.tv_answer_number)
        //累计答对
        val mTvCorrectNum = view.findViewById<TextView>(R.id.tv_right_number)
        //累计答错
        val mTvWrongNum = view.findViewById<TextView>(R.id.tv_wrong_num)
        //累计未答
        val mTvNoAnswerNum = view.findViewById<TextView>(R.id.tv_no_answer_num)
        //练习时间
        val mTvWordUsedTime = view.findViewById<TextView>(R.id.tv_word_used_time)
        //练习时间单位
        val mTvTimeUnit = view.findViewById<TextView>(R.id.tv_word_time_unit)
        //布局
        val mLlRead = view.findViewById<ConstraintLayout>(R.id.ll_word_report)
        //取消
        val mTvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        //微信分享
        val mTvShareChat = view.findViewById<TextView>(R.id.tv_share_chat)
        //朋友圈分享
        val mTvShareFriends = view.findViewById<TextView>(R.id.tv_share_friend)
        val mTvShareQq = view.findViewById<TextView>(R.id.tv_share_qq)
        val mTvShareSpace = view.findViewById<TextView>(R.id.tv_share_space)

        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mUserName.text = CacheUtil.getUserDetailBean()?.nickname
        mTvSourceFrom.text = sourceFrom
        // The title and icon are fixed, unlike the type switch in showWordReportLongReadPop, so
        // every exam record looks the same here.
        mTvTitle.text = "完成真题"
        mTvType.setImageResource(R.mipmap.report_bg_real_exam)
        //提交时间
        mTvCommitTime.text = "练习时间：${data?.submit_date}"
        //总题数
        mTvTotalNum.text = data?.answer_sheet?.size.toString()
        //累计答对
        mTvCorrectNum.text = data?.right_number.toString()
        //累计答错
        mTvWrongNum.text = data?.wrong_number.toString()
        //累计未答
        mTvNoAnswerNum.text = data?.unanswered_number.toString()
        // The total is the answer_sheet size; right, wrong and unanswered are shown as given, not
        // checked against it. Time is split at 60 seconds into whole minutes.
        val time = data?.used_time ?: 0
        if (time < 60){
            mTvWordUsedTime.text = "${data?.used_time}"
            mTvTimeUnit.text = "s"
        }else{
            mTvWordUsedTime.text = "${time / 60}"
            mTvTimeUnit.text = "min"
        }
        //取消
        mTvCancel.setOnClickListener {
            // Closes whichever pop the shared field holds.
            mPopWindow?.dissmiss()
        }
        //微信
        mTvShareChat.setOnClickListener {
            // WeChat share of the rendered mLlRead, gated on the install check.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        mTvShareFriends.setOnClickListener {
            // Moments share uses the same gate and image.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        mTvShareQq.setOnClickListener {
            // QQ and QQ Zone require the QQ client.
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRead), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        val mTvShareDownload = view.findViewById<TextView>(R.id.tv_share_download)
        // Called after the assignment so this pop is captured.
        clearOnDetach(view, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Repeat taps are filtered; a failed save shows no toast.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlRead))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
    /**
     * 句型训练
     */
    public fun showSingleSentencePop(mContext:Context, rootView: View, data: SingleSentenceRecordBean?){
        // Sentence-practice layouts; the landscape and portrait files must share ids such as
        // tv_sentence_answer_number and tv_total.
        var contentView = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_single_sentence_report_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_single_sentence_report, null)
        }

        // Bottom sheet with outside dismissal and 0.4 dim; the shared reference is replaced.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f)//控制亮度
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = contentView.findViewById<ImageView>(R.id.tv_user_img);
        //用户昵称
        val mUserName = contentView.findViewById<TextView>(R.id.tv_user_nickname)
        //练习题目
        val mPracticeName = contentView.findViewById<TextView>(R.id.tv_practice_name)
        //提交时间
        val mTvSubmitTime = contentView.findViewById<TextView>(R.id.tv_submit_date)
        //答题数量
        val mTvAnswerNumber = contentView.findViewById<TextView>(R.id.tv_sentence_answer_number)
        //答題總數
        val mTvAnswerTotal = contentView.findViewById<TextView>(R.id.tv_total)
        //练习时间
        val mTvWordUserTime = contentView.findViewById<TextView>(R.id.tv_sentence_used_time)
        //练习时间单位
        val mTvWordTimeUnit = contentView.findViewById<TextView>(R.id.tv_word_time_unit)
        //取消
        val mTvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        //布局
        val mLlWordReportAllRight = contentView.findViewById<ConstraintLayout>(R.id.ll_word_report)
        //微信分享
        val mTvShareChat = contentView.findViewById<TextView>(R.id.tv_share_chat)
        //朋友圈分享
        val mTvShareFriends = contentView.findViewById<TextView>(R.id.tv_share_friend)
        val mTvShareQq = contentView.findViewById<TextView>(R.id.tv_share_qq)
        val mTvShareSpace = contentView.findViewById<TextView>(R.id.tv_share_space)

        // The cached user's avatar and nickname, independent of data.
        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mUserName.text = CacheUtil.getUserDetailBean()?.nickname
        mPracticeName.text = data?.title
        mTvSubmitTime.text = "练习时间：${data?.submit_date}"
        // The answered count and the total are shown as two separate numbers; no ratio or
        // percentage is computed.
        mTvAnswerNumber.text = data?.answer_number.toString()
        mTvAnswerTotal.text = data?.total.toString()
        // Seconds below 60, whole minutes from 60 up: 61 shows "1 min".
        if ((data?.used_time ?: 0) < 60){
            mTvWordTimeUnit.text = "s"
            mTvWordUserTime.text = "${data?.used_time}"
        }else{
            mTvWordTimeUnit.text = "min"
            mTvWordUserTime.text = ((data?.used_time ?: 0) / 60).toString()
        }
        //取消
        mTvCancel.setOnClickListener {
            // Dismisses through the shared field.
            mPopWindow?.dissmiss()
        }
        //微信
        mTvShareChat.setOnClickListener {
            // The WeChat share renders the report layout at tap time; without the client, only a
            // toast appears.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        mTvShareFriends.setOnClickListener {
            // The moments target uses the same check and bitmap.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        mTvShareQq.setOnClickListener {
            // Both QQ targets require the QQ client.
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        val mTvShareDownload = contentView.findViewById<TextView>(R.id.tv_share_download)

        // Registered after assignment so this pop is captured.
        clearOnDetach(contentView, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Repeat taps are skipped; the toast appears only when saving succeeds.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlWordReportAllRight))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
    /**
     * 词组练习
     */
    public fun showWordGroupPop(mContext:Context, rootView: View, data: WordRecordBean?){
        // Word-group layouts. Besides data, this method reads two SPUtil keys, so the displayed
        // group depends on what was last stored under them.
        val view = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_word_group_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_word_group, null)
        }
        // Same builder settings; replaces the shared reference.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = view.findViewById<ImageView>(R.id.tv_user_img);
        //类型图标
        val mTvType = view.findViewById<ImageView>(R.id.iv_type);
        //用户昵称
        val mUserName = view.findViewById<TextView>(R.id.tv_user_nickname)
        //类型标题
        val mTvTitle = view.findViewById<TextView>(R.id.tv_title)
        //词组组名
        val mTvPracticeName = view.findViewById<TextView>(R.id.tv_practice_name)
        //词书名
        val mTvGroupTitle = view.findViewById<TextView>(R.id.tv_group_title)
        //累计打卡
        val mTvTotalLearnedDay = view.findViewById<TextView>(R.id.tv_total_learned_day)
        //总题数
        val mTvTotalNum = view.findViewById<TextView>(R.id.tv_total_num)
        //累计答对
        val mTvCorrectNum = view.findViewById<TextView>(R.id.tv_right_number)
        //累计答错
        val mTvWrongNum = view.findViewById<TextView>(R.id.tv_wrong_num)
        //练习时间
        val mTvWordUsedTime = view.findViewById<TextView>(R.id.tv_word_used_time)
        //练习时间单位
        val mTvTimeUnit = view.findViewById<TextView>(R.id.tv_word_time_unit)
        //布局
        val mLlGroup = view.findViewById<ConstraintLayout>(R.id.ll_word_report)
        //取消
        val mTvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        //微信分享
        val mTvShareChat = view.findViewById<TextView>(R.id.tv_share_chat)
        //朋友圈分享
        val mTvShareFriends = view.findViewById<TextView>(R.id.tv_share_friend)
        val mTvShareQq = view.findViewById<TextView>(R.id.tv_share_qq)
        val mTvShareSpace = view.findViewById<TextView>(R.id.tv_share_space)

        // Avatar and nickname come from the cache, as in every sheet here.
        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mUserName.text = CacheUtil.getUserDetailBean()?.nickname
        // The group name and book name come from SPUtil, not from data: the word lists store them
        // under "group_title" and "group_book_title" as the practice starts.
        mTvPracticeName.text = SPUtil.getString("group_title")
        // "词书：" is prefixed to the stored book title.
        mTvGroupTitle.text = "词书：" + SPUtil.getString("group_book_title")
        //累计打卡
        mTvTotalLearnedDay.text = "（累计打卡${data?.total_learn_day}天）"
        // The title and icon are fixed. The total shown below is right_num plus wrong_num, with
        // nulls as 0 and a trailing space kept in the text: 8 right and 2 wrong shows "10 ".
        mTvTitle.text = "完成词组练习"
        mTvType.setImageResource(R.mipmap.report_bg_word_group)
        //总题数
        mTvTotalNum.text = "${(data?.right_num ?: 0) + (data?.wrong_num ?: 0)} "
        //累计答对
        mTvCorrectNum.text = data?.right_num.toString()
        //累计答错
        mTvWrongNum.text = data?.wrong_num.toString()
        // Time splits at 60: 30 shows "30 s" and 180 shows "3 min".
        val time = data?.used_time ?: 0
        if (time < 60){
            mTvWordUsedTime.text = "${data?.used_time}"
            mTvTimeUnit.text = "s"
        }else{
            mTvWordUsedTime.text = "${time / 60}"
            mTvTimeUnit.text = "min"
        }
        //取消
        mTvCancel.setOnClickListener {
            // Closes the pop stored last in the shared field.
            mPopWindow?.dissmiss()
        }
        //微信
        mTvShareChat.setOnClickListener {
            // WeChat share of mLlGroup, gated on the install check.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlGroup), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        mTvShareFriends.setOnClickListener {
            // Moments share, same gate and image.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlGroup), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        mTvShareQq.setOnClickListener {
            // QQ and QQ Zone both need the QQ client.
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlGroup), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlGroup), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        val mTvShareDownload = view.findViewById<TextView>(R.id.tv_share_download)
        // Registered once mPopWindow holds this pop.
        clearOnDetach(view, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Repeat taps are filtered; only a true result from saveFile shows the toast.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlGroup))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
    /**
     * 学习排行榜--分享弹窗
     */
    public fun showStudyRankPop(mContext: Context, rootView: View, data: UserRank?, type: Int){
        // Ranking layouts. Orientation also decides the text sizes used further down.
        val view = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_study_rank_land, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.pop_share_study_rank, null)
        }
        // Bottom sheet with outside dismissal and 0.4 dim; replaces the shared reference.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        //用户头像
        val mUserImg = view.findViewById<ImageView>(R.id.tv_user_img)
        //用户昵称
        val mTvUserName = view.findViewById<TextView>(R.id.tv_user_nickname)
        //类型标题
        val mTvRankTypeName = view.findViewById<TextView>(R.id.tv_practice_name)
        //排名
        val mTvHelp = view.findViewById<TextView>(R.id.tv_help_total)
        //累计学习
        val mTvStudyAfterTitle = view.findViewById<TextView>(R.id.tv_study_time_suf)
        //累计学习时长
        val mTvStudyTime = view.findViewById<TextView>(R.id.tv_study_time)
        // The background image is set by type below.
        val mTvStudyBg = view.findViewById<ImageView>(R.id.iv_report_bg)
        //直播时间
        val mTvLiveTime = view.findViewById<TextView>(R.id.tv_live_time)
        //录播时间
        val mTvVideoTime = view.findViewById<TextView>(R.id.tv_video_time)
        //取消
        val mTvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        //布局
        val mLlRank = view.findViewById<ConstraintLayout>(R.id.ll_word_report)
        // The rank badge image is chosen from data.rank below.
        val mIvRankText = view.findViewById<ImageView>(R.id.iv_rank_before_bg)
        val userDetailBean = CacheUtil.getUserDetailBean()
        ImageUtil.LoadImage(mContext,userDetailBean?.avatar,mUserImg)
        mTvUserName.text = CacheUtil.getUserDetailBean()?.nickname
        // The whole block is skipped when data is null, leaving the badge, rank text and times as
        // the layout defines them.
        data?.let {
            when{
                // Ranks 1 to 3 get the top-three badge; every other value, including 0, gets the
                // other one.
                data.rank in 1..3 ->{
                    mIvRankText.setImageResource(R.mipmap.study_rank_before3)
                }
                else -> {
                    mIvRankText.setImageResource(R.mipmap.study_rank_after3)
                }
            }
            // Landscape uses smaller sizes: 18/12 against 22/14 for the rank, 15/13 against 16/14
            // for total study time, and 20/11 against 24/12 for the live and recorded times.
            if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                // A rank of 0 leaves mTvHelp unchanged. Otherwise the text is the rank followed by
                // "名", and the digit count goes to SpanUtil: rank 12 gives "12名" with length 2.
                if (data.rank != 0)
                    mTvHelp.text = SpanUtil.setTextStyleSpannable(data.rank.toString()+"名",
                        data.rank.toString().length, 18F,12F, Color.parseColor("#0AD192"), Color.parseColor("#999999"))
                // The total study time is formatted with two colours, two sizes and the hour and
                // minute words. The live and recorded times pass only the sizes by name and take
                // TimeSpanUtils' other defaults.
                mTvStudyTime.text = TimeSpanUtils.format(data.study_time_total,Color.parseColor("#FDA430"), Color.parseColor("#999999"),15,13,"小时","分钟")
                mTvLiveTime.text = TimeSpanUtils.format(data.live_study_time_total, numberSizeSp = 20, unitSizeSp = 11)
                mTvVideoTime.text = TimeSpanUtils.format(data.video_study_time_total, numberSizeSp = 20, unitSizeSp = 11)
            }else{
                if (data.rank != 0)
                    mTvHelp.text = SpanUtil.setTextStyleSpannable(data.rank.toString()+"名",
                        data.rank.toString().length, 22F,14F, Color.parseColor("#0AD192"), Color.parseColor("#999999"))
                mTvStudyTime.text = TimeSpanUtils.format(data.study_time_total,Color.parseColor("#FDA430"), Color.parseColor("#999999"),16,14,"小时","分钟")
                mTvLiveTime.text = TimeSpanUtils.format(data.live_study_time_total, numberSizeSp = 24, unitSizeSp = 12)
                mTvVideoTime.text = TimeSpanUtils.format(data.video_study_time_total, numberSizeSp = 24, unitSizeSp = 12)
            }
        }
        // type 1 selects the monthly titles and background; every other value takes the
        // overall-ranking texts and background.
        if (type == 1){
            mTvRankTypeName.text = "学习月度榜单"
            mTvStudyAfterTitle.text = "本月累计学习"
            mTvStudyBg.setImageResource(R.mipmap.study_report_month_bg)
        }else{
            mTvRankTypeName.text = "学习总排名榜单"
            mTvStudyAfterTitle.text = "累计学习"
            mTvStudyBg.setImageResource(R.mipmap.study_report_total_bg)
        }
        //取消
        mTvCancel.setOnClickListener {
            // Dismisses the pop stored in the shared field.
            mPopWindow?.dissmiss()
        }
        //微信分享
        val mTvShareChat = view.findViewById<TextView>(R.id.tv_share_chat)
        // Here the share buttons are looked up right before their listeners, but they act like the
        // other sheets: WeChat check, then mLlRank is rendered at tap time.
        mTvShareChat.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRank), SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //朋友圈
        val mTvShareFriends = view.findViewById<TextView>(R.id.tv_share_friend)
        // Moments share, same gate and image.
        mTvShareFriends.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRank), SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        //QQ
        val mTvShareQq = view.findViewById<TextView>(R.id.tv_share_qq)
        // QQ and QQ Zone are gated on the QQ client check.
        mTvShareQq.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRank), SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        //QQ空间
        val mTvShareSpace = view.findViewById<TextView>(R.id.tv_share_space)
        mTvShareSpace.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareBitmap(mContext, ShareManager.viewToBitmap(mLlRank), SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        val mTvShareDownload = view.findViewById<TextView>(R.id.tv_share_download)

        // Registered after the assignment so this pop is captured.
        clearOnDetach(view, mPopWindow)
        mTvShareDownload.setOnClickListener {
            // Repeat taps are filtered by ButtonUtils; the success toast appears only when
            // saveFile returns true.
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                if (ImageUtil.saveFile(mContext, ShareManager.viewToBitmap(mLlRank))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
}
