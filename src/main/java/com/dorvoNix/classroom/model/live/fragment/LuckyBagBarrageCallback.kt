package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import com.orhanobut.logger.Logger
import unnamed.MyCallBack

/**
 * 口令红包指定弹幕回调
 */
class LuckyBagBarrageCallback(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<Void>(context) {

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
            // Joins when every join param but one is complete, with this barrage counted as the
            // last. For example, 2 of 3 complete gives 2 + 1 == 3. It joins only while is_join is
            // still 0.
            if (fragment.liveVideoViewModel?.luckBag?.is_join == 0) {
                //自动领取口令红包
                fragment.joinLuckyBag(fragment.joinCourseId)
            }
        }


    }
}
