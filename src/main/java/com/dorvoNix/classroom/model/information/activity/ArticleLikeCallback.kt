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
            activity.findViewById<TextView>(R.id.tv_likes2).text.toString().toIntOrNull()?.let {
                activity.findViewById<TextView>(R.id.tv_likes2).text = StringUtils.showMoreThan1W(it + 1).toString()
            }
            activity.findViewById<TextView>(R.id.tv_likes2_right).text.toString().toIntOrNull()?.let {
                activity.findViewById<TextView>(R.id.tv_likes2_right).text = StringUtils.showMoreThan1W(it + 1).toString()
            }
        } else {
            activity.findViewById<ImageView>(R.id.iv_article_like).setImageResource(R.mipmap.unlike)
            activity.findViewById<ImageView>(R.id.iv_article_like_right).setImageResource(R.mipmap.unlike)
            activity.findViewById<TextView>(R.id.tv_likes2).text.toString().toIntOrNull()?.let {
                activity.findViewById<TextView>(R.id.tv_likes2).text = StringUtils.showMoreThan1W(it - 1).toString()
            }
            activity.findViewById<TextView>(R.id.tv_likes2_right).text.toString().toIntOrNull()?.let {
                activity.findViewById<TextView>(R.id.tv_likes2_right).text = StringUtils.showMoreThan1W(it - 1).toString()
            }
        }
    }
}
