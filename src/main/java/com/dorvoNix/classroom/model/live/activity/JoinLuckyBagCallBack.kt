/*
 * When the join request succeeds, marks the view model's lucky bag as joined and shows a toast.
 */
package com.dorvoNix.classroom.model.live.activity

import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

// 报名抽奖返回
class JoinLuckyBagCallBack(val activity: LiveVideoActivity) : MyCallBack<Void>(activity) {


    override fun onSuccess(response: Void?) {
        // Setting is_join to 1 makes LuckyBagBarrageCallBack skip calling joinLuckyBag again; a
        // null bag is left unchanged.
        activity.viewModel.luckBag?.is_join = 1
        ToastUtils.showToastSafe("参与成功")
    }

}
