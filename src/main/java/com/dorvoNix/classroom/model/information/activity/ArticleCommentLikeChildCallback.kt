/*
 * Keeps a reply's like state consistent after a like/unlike request returns. The reply at position
 * in the child adapter takes is_like from the response, its count moves by one, and its row is
 * redrawn. The code then looks for the reply whose id equals articleCommentId, first in the "my"
 * comment list and then in the full list. It applies the same change to the first match only and
 * redraws that parent row in the matching left and right adapters.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import unnamed.MyCallBack

// Applies a like/unlike result to a reply, then mirrors it into the parent comment lists
class ArticleCommentLikeChildCallback(private val activity: InformationDetailActivity, private val childAdapter: InfoCommentChildAdapter, private val position: Int, private val articleCommentId: Int) : MyCallBack<UserArticleComment>(activity) {
    /**
     * A null response changes nothing in any adapter.
     */
    override fun onSuccess(response: UserArticleComment?) {
        if (response != null) {
            // Requires position to be a valid index of childAdapter.data, otherwise the indexing
            // throws before anything is redrawn.
            childAdapter.data[position].is_like = response.is_like
            // Any is_like other than 1 counts as an unlike: with is_like 0 and likes 5, the count
            // becomes 4.
            if (response.is_like == 1) {
                childAdapter.data[position].likes = childAdapter.data[position].likes + 1
            } else {
                childAdapter.data[position].likes = childAdapter.data[position].likes - 1
            }
            childAdapter.notifyItemChanged(position)
            // Replies live inside a parent's reply_list, so the match is by reply id but parent
            // row i is the one redrawn. The right-hand adapters show the same lists, so their row i
            // is redrawn too.
            for (i in 0 until activity.myAdapter.data.size) {
                for (j in 0 until activity.myAdapter.data[i].reply_list.size) {
                    if (activity.myAdapter.data[i].reply_list[j].id == articleCommentId) {
                        activity.myAdapter.data[i].reply_list[j].is_like = response.is_like
                        if (response.is_like == 1) {
                            activity.myAdapter.data[i].reply_list[j].likes = activity.myAdapter.data[i].reply_list[j].likes + 1
                        } else {
                            activity.myAdapter.data[i].reply_list[j].likes = activity.myAdapter.data[i].reply_list[j].likes - 1
                        }
                        activity.myAdapter.notifyItemChanged(i)
                        activity.myAdapterRight.notifyItemChanged(i)
                        // This return leaves onSuccess entirely, so the full list is never scanned
                        // once the "my" list had the reply.
                        return
                    }
                }
            }
            // Reached only when no reply in the "my" list had articleCommentId.
            for (i in 0 until activity.adapter.data.size) {
                for (j in 0 until activity.adapter.data[i].reply_list.size) {
                    if (activity.adapter.data[i].reply_list[j].id == articleCommentId) {
                        activity.adapter.data[i].reply_list[j].is_like = response.is_like
                        if (response.is_like == 1) {
                            activity.adapter.data[i].reply_list[j].likes = activity.adapter.data[i].reply_list[j].likes + 1
                        } else {
                            activity.adapter.data[i].reply_list[j].likes = activity.adapter.data[i].reply_list[j].likes - 1
                        }
                        activity.adapter.notifyItemChanged(i)
                        activity.adapterRight.notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }
}
