/*
 * Shows the live room's lucky-bag record preview pop when the list request succeeds, then wires
 * its two buttons back into the fragment. A null response or null list shows nothing.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

/**
 * 获取直播间红包记录
 */
class GetLuckyBagCallback(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<BaseListBean<LuckyBag>>(context) {

    override fun onSuccess(response: BaseListBean<LuckyBag>?) {
        response?.let {
            response.list?.let { list ->
                this@GetLuckyBagCallback.fragment?.let {
                    CommonPopUtils.showLuckybagPreviewPop(
                        fragment.requireActivity(),
                        fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView), list
                    )

                    //抽奖成员
                    CommonPopUtils.setLookMemberListener {
                        // fragment.type is read by LuckyBagWinningCallback2 to choose its popup,
                        // and 1 selects the member list.
                        fragment.type = 1
                        fragment.luckyBagWinning(it)
                    }

                    //中奖名单
                    CommonPopUtils.setLookLuckyBagWinningListener {
                        // 0 selects the winner list, where the popup then depends on the user's
                        // status.
                        fragment.type = 0
                        fragment.luckyBagWinning(it)
                    }
                }
            }
        }
    }
}
