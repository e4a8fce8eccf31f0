/*
 * After a lucky-bag barrage is accepted, checks whether that barrage finished the last open task
 * in luckBag.join_params. If the user has not yet joined, it then joins the bag with
 * fragment.joinCourseId, with one class per fragment type. Neither class updates is_complete
 * itself, so the count relies on flags already held in the view model.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import com.orhanobut.logger.Logger
import unnamed.MyCallBack

/**
 * 口令红包指定弹幕回调
 */
class LuckyBagBarrageCallback2(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<Void>(context) {

    override fun onSuccess(response: Void?) {


        Logger.e(
            "tst size1= ${
                fragment.liveVideoViewModel?.luckBag?.join_params?.filter {
                    it.is_complete == 1
                }?.size
            }  " + "size2 = ${fragment.liveVideoViewModel?.luckBag?.join_params?.size}"
        )

        //好友邀请弹幕红包已经全部完成
        if ((fragment.liveVideoViewModel?.luckBag?.join_params?.filter { it.is_complete == 1 }?.size ?: 0) + 1 == fragment.liveVideoViewModel?.luckBag?.join_params?.size) {
            // Example: join_params holds 3 tasks with 2 marked complete, so 2 + 1 == 3 and this
            // barrage counts as the last one. With null join_params the sum 1 never equals null,
            // so nothing happens.
            if (fragment.liveVideoViewModel?.luckBag?.is_join == 0) {
                //自动领取口令红包
                fragment.joinLuckyBag(fragment.joinCourseId)
            }
        }


    }
}

class LuckyBagBarrageCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<Void>(mContext) {
    override fun onSuccess(response: Void?) {
        Logger.e("tst size1= ${fragment.liveVideoViewModel?.luckBag?.join_params?.count { it.is_complete == 1 }}  size2 = ${fragment.liveVideoViewModel?.luckBag?.join_params?.size}")
        // Only the last open task is left: join the lucky bag if not joined yet
        if (fragment.liveVideoViewModel?.luckBag?.join_params?.let {
                ((fragment.liveVideoViewModel?.luckBag?.join_params?.count { it.is_complete == 1 }
                    ?: 0) + 1) == it.size
            } == true) {
            if (fragment.liveVideoViewModel?.luckBag?.is_join == 0) {
                fragment.joinLuckyBag(fragment.joinCourseId)
            }

        }
    }

}
