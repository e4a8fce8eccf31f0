/*
 * Routes an action code from a comment row to the activity's delete prompt or like call, always
 * with the flags false and true.
 */
package com.dorvoNix.classroom.model.information.activity

/**
 * 点赞/删除
 */
class InitRecycleView2LikeOrDelete(
    private val activity: InformationDetailActivity
) : (Int, Int, Int) -> Unit {
    override fun invoke(id: Int, position: Int, action: Int) {
        // Codes other than 1 and 2 fall through and do nothing.
        when (action) {
            1 -> {
                activity.showDeleteTipsDialog(id, false, true, position)
            }
            2 -> {
                activity.articleCommentsLike(id, false, true, position)
            }
        }
    }
}
