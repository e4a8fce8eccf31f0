package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.adapter.ShareAdapter
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.FunctionManager
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.LocalDataUtils
import com.dorvoNix.classroom.utils.NetCommonUtils
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.widget.MLinearLayoutManager
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

object CommonPopUtils {

    fun showNewSharePop(mContext: Context, shareTitle: String, des: String, shareLogo: Any, label: String,
                        rootView: View, shareUrl: String) {
        // Both connectivity checks must pass. Otherwise only the toast at the bottom is shown, and
        // nothing is inflated or displayed.
        if (NetCommonUtils.isNetworkConnected(mContext) && NetCommonUtils.isNetworkAvailable(mContext)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_share, null)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.shareList)
            val iv_qrcode = contentView.findViewById<ImageView>(R.id.iv_qrcode)
            val tv_time = contentView.findViewById<TextView>(R.id.tv_time)
            // This block only groups the header setup. When label is empty, tv_time keeps whatever
            // the layout gives it.
            run {

                //绘制二维码
                FunctionManager.loadPicForCode(shareUrl, iv_qrcode)
                //时间转换
                if (!TextUtils.isEmpty(label)) {
                    FunctionManager.changeSchoolStudyTime(label, tv_time)
                }
            }
            // The builder chain ends in showAtLocation, so the popup is already on screen before
            // the share list is filled. The cancel listener below captures this value to dismiss
            // it.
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
            // iconList and nameList pair up by index, so keep their order in step. The click
            // handler dispatches on the name text, so every name here must match a branch of the
            // when exactly.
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
            // A failure anywhere in this block is only printed. The popup stays open, possibly
            // without its list or a working cancel button.
            try {
                val list = LocalDataUtils.getShareData(nameList, iconList, mContext)
                val adapter = ShareAdapter(list)
                val layoutManager = MLinearLayoutManager(mContext)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.layoutManager = (layoutManager)
                recyclerView.adapter = (adapter)
                adapter.bindToRecyclerView(recyclerView)
                adapter.setOnItemClickListener { adapter, view, position ->
                    val text = list[position].name
                    when (text) {
                        "微信" -> {
                            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                                // A String logo goes through shareArticle, and an Int logo is
                                // passed to shareUrl as an image resource. Any other type makes
                                // the tap do nothing, in every branch below.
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
                // Only this button and an outside touch close the window. Sharing or copying
                // leaves it open.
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
     * Unlike showNewSharePop, this has no network check and no Weibo entry. It always shares with
     * R.mipmap.share_logo.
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
        // The title is set after the window is shown. The text changes on an already visible view.
        tv_title.text = title
        iv_close.setOnClickListener {
            window?.dissmiss()
        }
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
        tv_share_link.setOnClickListener {
            //复制到剪切板
            KeyboardUtils.copyToClipboard(context, shareUrl)
        }
        tv_cancel.setOnClickListener {
            window.dissmiss()
        }
    }


    /**
     * Each call inflates a new view and builds a new popup. Nothing is kept in this object between
     * calls.
     */
    fun showCourseDetailWithPic(context: Context, course_id: Int, shareTitle: String, rootView: View,
                                inviteBeans: String, des: String, studyEndDate: String, sectionCount: String,
                                teacherString: String, shareCover: String) {
        // The share event is recorded as soon as the popup opens, so it counts even if the user
        // cancels without sharing.
        UmengEvent.recordShare("课程分享", context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_detail, null)
        val tv_content = contentView.findViewById<TextView>(R.id.tv_content)

        // A missing user or config is not rejected. String templates print null as "null", so the
        // link then contains that text in place of the domain or code.
        val invite_code = CacheUtil.getUserDetailBean()?.invite_code
        val config = CacheUtil.getConfigBean()

        // This bare link goes to the SDK shares. No separator is added, so h5_domain must end with
        // "/". Example: with h5_domain D, course_id 12 and invite_code ab, the result is
        // "DcourseDetail/12?ic=ab&cd=12".
        val shareUrl2 = "${config?.h5_domain}courseDetail/${course_id}?ic=${invite_code}&cd=${course_id}"

        // This is the same link wrapped in the bracketed label, the quoted title and an
        // instruction line. Only the copy-link button uses it. The space after the link keeps the
        // following text out of the URL.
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
        // inviteBeans is inserted as given, without formatting or a check for empty input.
        tv_content.text = "好友通过您分享的链接购买此课程后，最高可获得${inviteBeans}黑豆，您可在“个人中心-黑豆商城”中领取奖励"

        // All four SDK shares here use shareUrl2 and the fixed share_logo image. The course cover
        // is used only by the picture option.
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
            onShareLinkClick(context, shareUrl.toString(), it)
        }
        contentView.findViewById<TextView>(R.id.tv_pic).setOnClickListener {
            // The picture option receives the window, so it can act on this popup as well as build
            // its own view from the course fields.
            onPicClick(window, context, rootView, shareUrl2, shareTitle, studyEndDate, sectionCount, teacherString, shareCover, it)
        }
        // Both the cancel and close controls receive the same window reference.
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(window, it)
        }
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(window, it)
        }
    }
}
