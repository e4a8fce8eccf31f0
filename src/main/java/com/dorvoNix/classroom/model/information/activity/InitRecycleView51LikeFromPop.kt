/*
 * Forwards a like made in a pop-up to the activity, along with the icon and text views it
 * receives.
 */
package com.dorvoNix.classroom.model.information.activity

import android.widget.ImageView
import android.widget.TextView

/**
 * 点赞
 */
class InitRecycleView51LikeFromPop(
    private val activity: InformationDetailActivity
) : (Int, ImageView, TextView) -> Unit {
    override fun invoke(id: Int, ivLike: ImageView, tvLike: TextView) {
        activity.articleCommentsLikeFormPop(id, ivLike, tvLike)
    }
}
