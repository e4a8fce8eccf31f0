/*
 * Fills the article detail screen once the article request succeeds. It stores the bean on the
 * activity and appends the article's comments to the activity's mylist. It writes the title,
 * author, time and counts into both the main and the right-hand views, and passes the rich content
 * and tags to the activity. After 500 ms it shows or hides the empty-comment views, judging by
 * both comment lists.
 */
package com.dorvoNix.classroom.model.information.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ArticleDetailBean
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.StringUtils
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.MyCallBack

class ArticleDetailCallback(private val activity: InformationDetailActivity) :
    MyCallBack<ArticleDetailBean?>(activity) {
    override fun onSuccess(articleDetailBean: ArticleDetailBean?) {
        // A null body leaves the screen and the activity's stored bean untouched.
        if (articleDetailBean == null) return
        activity.let { it.articleDetailBean = articleDetailBean }
        // Comments are appended rather than replacing mylist, so entries already in it stay.
        activity.mylist!!.addAll(articleDetailBean.user_article_comments as MutableList<UserArticleComment>)
        // myAdapter is dereferenced with !!, so it must already exist when this callback fires;
        // the right-hand adapter may be null.
        activity.myAdapter!!.notifyDataSetChanged()
        activity.myAdapterRight?.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.tv_title).text = articleDetailBean.title
        ImageUtil.LoadImage(
            mContext,
            articleDetailBean.admin_avatar,
            activity.findViewById<CircleImageView>(R.id.iv_head)
        )
        activity.findViewById<TextView>(R.id.tv_admin_nickname).text =
            articleDetailBean.admin_nickname
        activity.findViewById<TextView>(R.id.tv_time).text = articleDetailBean.created_at
        // Every count passes through StringUtils.showMoreThan1W and then toString; the like and
        // comment counts are written to both the main and the right-hand labels.
        activity.findViewById<TextView>(R.id.tv_views).text =
            StringUtils.showMoreThan1W(articleDetailBean.views).toString()
        activity.findViewById<TextView>(R.id.tv_likes2).text =
            StringUtils.showMoreThan1W(articleDetailBean.likes).toString()
        activity.findViewById<TextView>(R.id.tv_likes2_right).text =
            StringUtils.showMoreThan1W(articleDetailBean.likes).toString()
        activity.findViewById<TextView>(R.id.tv_comment_count).text =
            StringUtils.showMoreThan1W(articleDetailBean.comment_count).toString()
        activity.findViewById<TextView>(R.id.tv_comment_count_right).text =
            StringUtils.showMoreThan1W(articleDetailBean.comment_count).toString()
        activity.findViewById<TextView>(R.id.tv_comment_count2).text =
            StringUtils.showMoreThan1W(articleDetailBean.comment_count).toString()
        activity.findViewById<TextView>(R.id.tv_comment_count2_right).text =
            (StringUtils.showMoreThan1W(articleDetailBean.comment_count).toString())
        // A comment_count of zero hides the second count label and the right-hand count group; any
        // other value shows them.
        if (articleDetailBean.comment_count == 0) {
            activity.findViewById<TextView>(R.id.tv_comment_count2).visibility = View.GONE
            activity.findViewById<LinearLayoutCompat>(R.id.ll_comment_count_right).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.tv_comment_count2).visibility = View.VISIBLE
            activity.findViewById<LinearLayoutCompat>(R.id.ll_comment_count_right).visibility = View.VISIBLE
        }
        activity.dealWebContent(articleDetailBean.content) //处理富文本
        activity.initTag(articleDetailBean.article_tags)
        // Only is_like equal to 1 shows the red icon; any other value, including 0, shows the
        // black outline on both sides.
        if (articleDetailBean.is_like == 1) {
            activity.findViewById<ImageView>(R.id.iv_article_like).setImageResource(R.mipmap.red_like)
            activity.findViewById<ImageView>(R.id.iv_article_like_right).setImageResource(R.mipmap.red_like)
        } else {
            activity.findViewById<ImageView>(R.id.iv_article_like).setImageResource(R.mipmap.like_stroke_black)
            activity.findViewById<ImageView>(R.id.iv_article_like_right).setImageResource(R.mipmap.like_stroke_black)
        }
        // The check runs 500 ms later through BackgroundTasks. The empty-state views show only
        // when mDatas has size 0 and mylist is empty. A null mDatas makes null == 0 false, so both
        // views are hidden.
        BackgroundTasks.getInstance().postDelayed({
            if ((activity.mDatas?.size == 0) && (activity.mylist!!.size == 0)) {
                activity.viewInfoPinlun!!.visibility = View.VISIBLE
                activity.viewInfoPinlunRight!!.visibility = View.VISIBLE
            } else {
                activity.viewInfoPinlun!!.visibility = View.GONE
                activity.viewInfoPinlunRight!!.visibility = View.GONE
            }
        }, 500)
    }

}
