/*
 * Asks the activity to show its delete prompt for a reply in a pop-up list, passing the child
 * adapter and the reply's row.
 */
package com.dorvoNix.classroom.model.information.activity

import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter

/**
 * 删除
 */
class InitRecycleView34DeleteFromPop(
    private val activity: InformationDetailActivity
) : (Int, InfoCommentChildAdapter, Int) -> Unit {
    override fun invoke(id: Int, adapter: InfoCommentChildAdapter, position: Int) {
        activity.showDeleteTipsDialogFromPop(id, adapter, position)
    }
}
