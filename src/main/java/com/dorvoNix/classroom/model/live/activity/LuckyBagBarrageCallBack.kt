/*
 * Counts the lucky bag's completed join_params and treats the send that just succeeded as
 * finishing the last remaining one.
 */
package com.dorvoNix.classroom.model.live.activity

import com.orhanobut.logger.Logger
import unnamed.MyCallBack

// 福袋弹幕发送成功后，若只剩最后一项未完成且尚未参与，则参与福袋
class LuckyBagBarrageCallBack(val activity: LiveVideoActivity) : MyCallBack<Void>(activity) {


    override fun onSuccess(response: Void?) {
        Logger.e("tst size1= ${activity.viewModel.luckBag?.join_params?.filter { it.is_complete == 1 }?.size}  size2 = ${activity.viewModel.luckBag?.join_params?.size}")
        // With 3 params and 2 complete, 2 + 1 == 3 passes; a null bag or null params makes the let
        // null, so the check fails.
        if (activity.viewModel.luckBag?.join_params?.let { params ->
                (activity.viewModel.luckBag?.join_params?.filter { it.is_complete == 1 }?.size
                    ?: 0) + 1 == params.size
            } == true
        ) {
            // JoinLuckyBagCallBack sets is_join to 1 after a successful join, which stops repeat
            // joins.
            if (activity.viewModel.luckBag?.is_join == 0) {
                activity.joinLuckyBag()
            }
        }
    }

}
