package com.dorvoNix.classroom.model.information.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * A reply under an article comment: avatar, name, text (five lines until expanded), time, likes.
 * Taps on delete, like and the expand row go to the item-child click listener. The reply pop shows
 * the avatar bigger (setImageTypeBig).
 */
class InfoCommentChildAdapter(mData: MutableList<UserArticleComment>) :
    BaseAdapter<UserArticleComment, BaseViewHolder>(R.layout.item_info_comment_child, mData) {

    private var isImageBig = false

    fun setImageTypeBig() {
        isImageBig = true
    }

    override fun onBindData(helper: BaseViewHolder, item: UserArticleComment) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val size = DensityUtil.dip2px(mContext, if (isImageBig) 36f else 24f)
        val params: ViewGroup.LayoutParams = ivAvatar.layoutParams
        params.width = size
        params.height = size
        ivAvatar.layoutParams = params
        ImageUtil.LoadImage(mContext, item.user_avatar, ivAvatar)
        helper.setText(R.id.tv_user_nickname, item.user_nickname ?: "")
        helper.setText(R.id.tv_created_at, item.created_at ?: "")
        helper.setText(R.id.tv_likes, item.likes.toString())
        helper.getView<ImageView>(R.id.iv_is_like)
            .setImageResource(if (item.is_like == 1) R.mipmap.red_like else R.mipmap.unlike)
        helper.getView<ImageView>(R.id.iv_delete).visibility =
            if (isOwnComment(item)) View.VISIBLE else View.GONE
        showContentLines(
            helper.getView(R.id.tv_content), item,
            helper.getView(R.id.tv_status), helper.getView(R.id.iv_status), helper.getView(R.id.ll_status)
        )
        helper.addOnClickListener(R.id.iv_delete, R.id.iv_is_like, R.id.ll_status)
    }

    companion object {
        /** A comment counts as the user's own when its author name is the logged-in user's name. */
        fun isOwnComment(item: UserArticleComment): Boolean {
            val nickname = CacheUtil.getUserDetailBean()?.nickname
            return !nickname.isNullOrEmpty() && nickname == item.user_nickname
        }

        /** Five lines, with the expand row shown only when the text is longer; expand lifts the cap. */
        fun showContentLines(
            tvContent: TextView,
            item: UserArticleComment,
            tvStatus: TextView,
            ivStatus: ImageView,
            llStatus: LinearLayoutCompat
        ) {
            tvContent.text = item.content ?: ""
            tvContent.maxLines = if (item.expand) Int.MAX_VALUE else 5
            tvStatus.text = if (item.expand) "收起" else "展开"
            ivStatus.setImageResource(if (item.expand) R.mipmap.arrow_gray_up else R.mipmap.arrow_gray_down)
            tvContent.post {
                tvContent.layout ?: return@post
                llStatus.visibility =
                    if (item.expand || tvContent.lineCount > 5) View.VISIBLE else View.GONE
            }
        }
    }
}
