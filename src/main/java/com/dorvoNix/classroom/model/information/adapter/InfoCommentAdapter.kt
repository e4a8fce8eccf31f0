/*
 * Binds one comment row, using InfoCommentChildAdapter's helpers for the own-comment check and
 * five-line folding. On every bind it also builds a new nested adapter for the comment's replies.
 * A reply's delete and like taps are passed to onChildClickListener with the codes 1 and 2. A
 * reply's expand tap is handled here by flipping that reply's flag and redrawing only that reply.
 */
package com.dorvoNix.classroom.model.information.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * An article comment with its first replies. The comment's own taps (expand row, delete, like, reply,
 * "all replies") go to the item-child click listener; a reply's delete / like go to the child click
 * listener as (comment position, reply position, action 1 delete / 2 like).
 */
class InfoCommentAdapter(mData: MutableList<UserArticleComment>) :
    BaseAdapter<UserArticleComment, BaseViewHolder>(R.layout.item_info_comment, mData) {

    /**
     * Stays null until setOnChildClickListener is called, and reply delete and like taps do
     * nothing before then.
     */
    private var onChildClickListener: ((Int, Int, Int) -> Unit)? = null

    fun setOnChildClickListener(listener: (Int, Int, Int) -> Unit) {
        onChildClickListener = listener
    }

    override fun onBindData(helper: BaseViewHolder, item: UserArticleComment) {
        ImageUtil.LoadImage(mContext, item.user_avatar, helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_user_nickname, item.user_nickname ?: "")
        helper.setText(R.id.tv_created_at, item.created_at ?: "")
        helper.setText(R.id.tv_likes, item.likes.toString())
        helper.getView<ImageView>(R.id.iv_is_like)
            .setImageResource(if (item.is_like == 1) R.mipmap.red_like else R.mipmap.unlike)
        helper.getView<ImageView>(R.id.iv_delete).visibility =
            if (InfoCommentChildAdapter.isOwnComment(item)) View.VISIBLE else View.GONE
        InfoCommentChildAdapter.showContentLines(
            helper.getView(R.id.tv_content), item,
            helper.getView(R.id.tv_status), helper.getView(R.id.iv_status), helper.getView(R.id.ll_status)
        )

        // Takes the larger of the server's count and the loaded replies. With reply_count 0 and 2
        // loaded replies, the label shows 2.
        val replyCount = maxOf(item.reply_count, item.reply_list.size)
        val tvAllReplies = helper.getView<View>(R.id.tv_info_pinlun)
        tvAllReplies.visibility = if (replyCount > 0) View.VISIBLE else View.GONE
        helper.setText(R.id.tv_info_pinlun, mContext.getString(R.string.info_all_replies, replyCount))

        // Captured when the row is bound, minus the header count, so it is a data index. With one
        // header, adapter position 3 gives index 2.
        val parentPosition = helper.adapterPosition - headerLayoutCount
        val rvChild = helper.getView<RecyclerView>(R.id.recycler_view_child)
        rvChild.visibility = if (item.reply_list.isEmpty()) View.GONE else View.VISIBLE
        // The nested adapter wraps the comment's own reply_list, so a flipped expand flag is
        // stored on that comment's reply objects.
        val childAdapter = InfoCommentChildAdapter(item.reply_list)
        rvChild.adapter = childAdapter
        rvChild.layoutManager = LinearLayoutManager(mContext)
        childAdapter.setOnItemChildClickListener { _, view, childPosition ->
            when (view.id) {
                R.id.iv_delete -> onChildClickListener?.invoke(parentPosition, childPosition, 1)
                R.id.iv_is_like -> onChildClickListener?.invoke(parentPosition, childPosition, 2)
                R.id.ll_status -> {
                    val child = childAdapter.data[childPosition]
                    // Only the reply row is redrawn. The outer comment row is not rebound.
                    child.expand = !child.expand
                    childAdapter.notifyItemChanged(childPosition)
                }
            }
        }
        // Taps on these views go to the item-child click listener that the host screen sets.
        helper.addOnClickListener(R.id.ll_status, R.id.iv_delete, R.id.iv_is_like, R.id.tv_huifu, R.id.tv_info_pinlun)
    }
}
