/*
 * Applies a successful comment or reply post to the detail screen, editing the activity's lists in
 * place and redrawing both of each pair of adapters. A zero articleCommentId means a new top-level
 * comment, which goes to the front of mylist. Any other id means a reply, prepended to the
 * reply_list of the entry at position, taken from mylist when isMy is true and from mDatas
 * otherwise.
 */
package com.dorvoNix.classroom.model.information.activity

import android.view.View

import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.utils.ToastUtils

import unnamed.MyCallBack

class ArticleCommentCallback(
    private val activity: InformationDetailActivity,
    private val articleCommentId: Int,
    private val isMy: Boolean,
    private val position: Int
) : MyCallBack<UserArticleComment>(activity) {

    override fun onSuccess(response: UserArticleComment?) {
        // A null response leaves every view and list untouched.
        response?.let { newComment ->
            activity.viewInfoPinlun.visibility = View.GONE
            activity.viewInfoPinlunRight.visibility = View.GONE

            if (articleCommentId == 0) {
                // 添加新评论
                activity.mylist.add(0, newComment)
                // Both adapters are told of the insert at index 0, matching the add to mylist
                // above.
                activity.myAdapter.notifyItemInserted(0)
                activity.myAdapterRight.notifyItemInserted(0)

                ToastUtils.showToastSafe("评论成功")
            } else {
                // 回复评论
                ToastUtils.showToastSafe("回复成功")

                if (isMy) {
                    // 回复我的列表中的评论
                    activity.mylist[position].reply_list?.add(0, newComment)
                    // Only row position changes; the nested reply list is redrawn as part of that
                    // row.
                    activity.myAdapter.notifyItemChanged(position)
                    activity.myAdapterRight.notifyItemChanged(position)
                } else {
                    // 回复全部列表中的评论
                    activity.mDatas[position].reply_list?.add(0, newComment)
                    activity.adapter.notifyItemChanged(position)
                    activity.adapterRight.notifyItemChanged(position)
                }
            }
        }
    }
}
