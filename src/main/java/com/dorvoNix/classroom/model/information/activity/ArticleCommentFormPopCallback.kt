/*
 * Applies a successful reply made in the comment pop-up. It finds the parent by matching
 * articleCommentId against ids in mylist first and mDatas second, then prepends the reply to that
 * parent's reply_list and to the pop-up's own list, and refreshes the pop-up adapter, the count
 * label and the parent's row. The first match ends the work, so a comment present in both lists is
 * updated only in mylist; if nothing matches, only the toast is shown.
 */
package com.dorvoNix.classroom.model.information.activity

import android.widget.TextView

import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.utils.ToastUtils

import unnamed.MyCallBack

class ArticleCommentFormPopCallback(
    private val activity: InformationDetailActivity,
    private val articleCommentId: Int,
    private val list: MutableList<UserArticleComment>,
    private val popChildAdapter: InfoCommentChildAdapter,
    private val tvCommentCount: TextView
) : MyCallBack<UserArticleComment>(activity) {

    override fun onSuccess(response: UserArticleComment?) {
        response?.let { newReply ->
            ToastUtils.showToastSafe("回复成功")

            // 更新原数据列表中的回复数量
            for (i in activity.mylist.indices) {
                if (activity.mylist[i].id == articleCommentId) {
                    // Prepending at index 0 in both lists keeps the newest reply on top, matching
                    // notifyItemInserted(0) on popChildAdapter.
                    activity.mylist[i].reply_list.add(0, newReply)
                    list.add(0, newReply)
                    popChildAdapter.notifyItemInserted(0)

                    // 更新回复数量显示
                    activity.mylist[i].reply_count = activity.mylist[i].reply_count + 1
                    tvCommentCount.text = activity.mylist[i].reply_count.toString()

                    activity.myAdapter.notifyItemChanged(i)
                    activity.myAdapterRight.notifyItemChanged(i)
                    // Returning here skips the mDatas search below.
                    return
                }
            }

            for (i in activity.mDatas.indices) {
                if (activity.mDatas[i].id == articleCommentId) {
                    activity.mDatas[i].reply_list.add(0, newReply)
                    list.add(0, newReply)
                    popChildAdapter.notifyItemInserted(0)

                    // 更新回复数量显示
                    activity.mDatas[i].reply_count = activity.mDatas[i].reply_count + 1
                    tvCommentCount.text = activity.mDatas[i].reply_count.toString()

                    // Row i is redrawn in both adapters so the card shows the new reply and count.
                    activity.adapter.notifyItemChanged(i)
                    activity.adapterRight.notifyItemChanged(i)
                    return
                }
            }
        }
    }
}
