package com.dorvoNix.classroom.model.information.activity

import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.utils.StringUtils
import unnamed.MyCallBack

/**
 * Updates the like icon and count in both panels after a like toggle, without reloading the
 * article.
 */
class ArticleLikeCallback(private val activity: InformationDetailActivity) :
    MyCallBack<UserArticleComment?>(activity) {
    override fun onSuccess(userArticleComment: UserArticleComment?) {
        if (userArticleComment == null) return
        // is_like() in the response is the state after the toggle, so 1 means the article was just
        // liked.
        if (userArticleComment.is_like == 1) {
            activity.findViewById<ImageView>(R.id.iv_article_like).setImageResource(R.mipmap.red_like)
            activity.findViewById<ImageView>(R.id.iv_article_like_right).setImageResource(R.mipmap.red_like)
            // The count is the label's current text plus one, e.g. "12" becomes 13. A label that does
            // not hold a plain integer is left as it is, and each label is parsed on its own.
            addToCount(R.id.tv_likes2, +1)
            addToCount(R.id.tv_likes2_right, +1)
        } else {
            activity.findViewById<ImageView>(R.id.iv_article_like).setImageResource(R.mipmap.unlike)
            activity.findViewById<ImageView>(R.id.iv_article_like_right).setImageResource(R.mipmap.unlike)
            addToCount(R.id.tv_likes2, -1)
            addToCount(R.id.tv_likes2_right, -1)
        }
    }

    private fun addToCount(labelId: Int, change: Int) {
        val label = activity.findViewById<TextView>(labelId)
        label.text.toString().toIntOrNull()?.let { label.text = StringUtils.showMoreThan1W(it + change).toString() }
    }
}
