package com.dorvoNix.classroom.model.information.activity

import unnamed.MyCallBack

/**
 * isChild picks between removing one reply inside a row and removing the whole row. isMy picks
 * myAdapter over adapter; the right-hand adapter that shares the chosen list is notified at the same
 * position.
 */
class DeleteArticleCallback(
    private val activity: InformationDetailActivity,
    private val isChild: Boolean,
    private val isMy: Boolean,
    private val position: Int,
    private val childPosition: Int
) : MyCallBack<Void?>(activity) {
    override fun onSuccess(aVoid: Void?) {
        if (isChild) {
            if (isMy) {
                // The row stays in place and is redrawn without the reply at childPosition.
                activity.myAdapter!!.data[position]?.reply_list?.removeAt(childPosition)
                activity.myAdapter!!.notifyItemChanged(position)
                activity.myAdapterRight!!.notifyItemChanged(position)
            } else {
                activity.adapter!!.data[position]?.reply_list?.removeAt(childPosition)
                activity.adapter!!.notifyItemChanged(position)
                activity.adapterRight!!.notifyItemChanged(position)
            }
        } else {
            if (isMy) {
                activity.myAdapter!!.remove(position)
                activity.myAdapter!!.notifyItemRemoved(position)
                activity.myAdapterRight!!.notifyItemRemoved(position)
            } else {
                activity.adapter!!.remove(position)
                activity.adapter!!.notifyItemRemoved(position)
                activity.adapterRight!!.notifyItemRemoved(position)
            }
        }
    }
}
