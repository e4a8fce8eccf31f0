/*
 * Marks the current lucky bag as joined (is_join = 1) on a successful join request and shows a
 * toast, with one class per fragment type. If the view model or its luckBag is null, only the
 * toast appears. LuckyBagBarrageCallback auto-joins only while is_join is 0, so this flag stops a
 * second join.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

class JoinLuckyBagCallback2(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<Void>(context) {

    override fun onSuccess(response: Void?) {
        fragment.liveVideoViewModel?.luckBag?.apply {
            this.is_join = 1
        }
        ToastUtils.showToastSafe("参与成功")

    }
}

class JoinLuckyBagCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<Void>(mContext) {

    override fun onSuccess(response: Void?) {
        fragment.liveVideoViewModel?.luckBag?.is_join = 1
        ToastUtils.showToastSafe("参与成功")
    }
}
