/*
 * Forwards a row position together with its like icon and like label to the activity's
 * articleCommentsLikeFormPop.
 */
package com.dorvoNix.classroom.model.information.activity

import android.widget.ImageView
import android.widget.TextView

class CommentLikeTextLambda(private val activity: InformationDetailActivity) :
    Function3<Int, ImageView, TextView, Unit> {
    override fun invoke(position: Int, ivLike: ImageView, tvLike: TextView) {
        activity.articleCommentsLikeFormPop(position, ivLike, tvLike)
    }
}
