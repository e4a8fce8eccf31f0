/*
 * Takes the server's like or unlike result for one article comment and applies it to
 * InformationDetailActivity's comment lists, searched in order: myAdapter, myAdapterRight,
 * adapter, adapterRight. Only the first row whose id matches is changed. Its is_like is copied
 * from the response, its count is moved by one locally rather than read from the response, the
 * passed icon and count views are set to match, and the search then stops.
 */
package com.dorvoNix.classroom.model.information.activity

import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.UserArticleComment
import unnamed.MyCallBack

// Applies a like/unlike result to the first comment list that contains the comment, updating the given views too
class ArticleCommentLikeFormPopCallback(private val activity: InformationDetailActivity, private val articleCommentId: Int, private val ivLike: ImageView, private val tvLike: TextView) : MyCallBack<UserArticleComment>(activity) {
    /**
     * A null response changes nothing: no row, icon or count is touched.
     */
    override fun onSuccess(response: UserArticleComment?) {
        if (response != null) {
            for (i in 0 until activity.myAdapter.data.size) {
                // Rows are matched by id alone, and the return after the update means a comment
                // listed in several lists is only changed in the first one.
                if (activity.myAdapter.getData()[i].id == articleCommentId) {
                    activity.myAdapter.getData()[i].is_like = response.is_like
                    // Only is_like == 1 counts as liked; any other value takes the unlike branch.
                    // For example, with likes 7 and is_like 1, the view shows "8" and the row
                    // stores 8. With is_like 0 it becomes "6" and 6.
                    if (response.is_like == 1) {
                        ivLike.setImageResource(R.mipmap.red_like)
                        tvLike.text = "" + (activity.myAdapter.getData()[i].likes + 1)
                        activity.myAdapter.getData()[i].likes = activity.myAdapter.getData()[i].likes + 1
                    } else {
                        ivLike.setImageResource(R.mipmap.unlike)
                        tvLike.text = "" + (activity.myAdapter.getData()[i].likes - 1)
                        activity.myAdapter.getData()[i].likes = activity.myAdapter.getData()[i].likes - 1
                    }
                    // Redraws row i in myAdapter and also row i in myAdapterRight, using the index
                    // found in myAdapter.
                    activity.myAdapter.notifyItemChanged(i)
                    activity.myAdapterRight.notifyItemChanged(i)
                    return
                }
            }
            // Reached only when no row in myAdapter matched.
            for (i in 0 until activity.myAdapterRight.data.size) {
                if (activity.myAdapterRight.getData()[i].id == articleCommentId) {
                    activity.myAdapterRight.getData()[i].is_like = response.is_like
                    if (response.is_like == 1) {
                        ivLike.setImageResource(R.mipmap.red_like)
                        tvLike.text = "" + (activity.myAdapterRight.getData()[i].likes + 1)
                        activity.myAdapterRight.getData()[i].likes = activity.myAdapterRight.getData()[i].likes + 1
                    } else {
                        ivLike.setImageResource(R.mipmap.unlike)
                        tvLike.text = "" + (activity.myAdapterRight.getData()[i].likes - 1)
                        activity.myAdapterRight.getData()[i].likes = activity.myAdapterRight.getData()[i].likes - 1
                    }
                    activity.myAdapterRight.notifyItemChanged(i)
                    return
                }
            }
            // Works like the first search, but here the position found in adapter is also redrawn
            // in adapterRight.
            for (i in 0 until activity.adapter.data.size) {
                if (activity.adapter.getData()[i].id == articleCommentId) {
                    activity.adapter.getData()[i].is_like = response.is_like
                    if (response.is_like == 1) {
                        ivLike.setImageResource(R.mipmap.red_like)
                        tvLike.text = "" + (activity.adapter.getData()[i].likes + 1)
                        activity.adapter.getData()[i].likes = activity.adapter.getData()[i].likes + 1
                    } else {
                        ivLike.setImageResource(R.mipmap.unlike)
                        tvLike.text = "" + (activity.adapter.getData()[i].likes - 1)
                        activity.adapter.getData()[i].likes = activity.adapter.getData()[i].likes - 1
                    }
                    activity.adapter.notifyItemChanged(i)
                    activity.adapterRight.notifyItemChanged(i)
                    return
                }
            }

            // The last list tried. If no list holds the id, the views keep their old icon and
            // count.
            for (i in 0 until activity.adapterRight.data.size) {
                if (activity.adapterRight.getData()[i].id == articleCommentId) {
                    activity.adapterRight.getData()[i].is_like = response.is_like
                    if (response.is_like == 1) {
                        ivLike.setImageResource(R.mipmap.red_like)
                        tvLike.text = "" + (activity.adapterRight.getData()[i].likes + 1)
                        activity.adapterRight.getData()[i].likes = activity.adapterRight.getData()[i].likes + 1
                    } else {
                        ivLike.setImageResource(R.mipmap.unlike)
                        tvLike.text = "" + (activity.adapterRight.getData()[i].likes - 1)
                        activity.adapterRight.getData()[i].likes = activity.adapterRight.getData()[i].likes - 1
                    }
                    activity.adapterRight.notifyItemChanged(i)
                    return
                }
            }
        }
    }
}
