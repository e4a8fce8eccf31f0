/*
 * Shows the lucky-bag result popup that matches both the list the user asked for and their own
 * outcome, with one class per fragment type. fragment.type, set before the request, picks the
 * list: 0 is the winner list and 1 the member list. For the winner list, response.user.status
 * picks the popup: 0 not joined, 1 joined without winning, 2 won. Any other type or status, a null
 * user or a null response shows nothing. Each popup is anchored on the rootView layout, so the
 * fragment's view must still exist.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.luckbag.bean.LuckyBagWinningBean
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

/**
 * 口令红包，中奖名单，抽奖成员回调
 */
class LuckyBagWinningCallback2(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<LuckyBagWinningBean>(context) {

    override fun onSuccess(response: LuckyBagWinningBean?) {
        response?.let {
            when (fragment.type) {
                0 -> {
                    //中奖名单
                    when (response.user?.status) {
                        0 -> {

                            //口令红包未参与
                            CommonPopUtils.showLuckybagUnJoinPop(
                                fragment.requireActivity(),
                                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                                response
                            )
                        }
                        1 -> {

                            //口令红包未中奖
                            CommonPopUtils.showLuckybagUnWinPop(
                                fragment.requireActivity(),
                                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                                response
                            )
                        }
                        2 -> {

                            //口令红包，中奖
                            CommonPopUtils.showLuckybagWinPop(
                                fragment.requireActivity(),
                                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                                response
                            )
                        }
                    }
                }
                // The member list ignores user.status, so every response with type 1 opens the
                // same popup.
                1 -> {
                    //抽奖成员
                    CommonPopUtils.showLuckybagMemberPop(
                        fragment.requireActivity(),
                        fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                        response
                    )
                }
            }
        }
    }
}

/**
 * Same dispatch as LuckyBagWinningCallback2 but bound to ChatInteractFragment, so a change to the
 * popup choice has to be made in both classes.
 */
class LuckyBagWinningCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<LuckyBagWinningBean>(mContext) {
    override fun onSuccess(response: LuckyBagWinningBean?) {
        response?.let {
            // type holds whatever the fragment last set, for example 0 from the winner-list
            // button, so it must be assigned before the request is sent.
            when (fragment.type) {
                0 -> {
                    // Status 0 opens the not-joined popup, 1 the joined-but-not-won popup and 2
                    // the win popup; a null user falls through all branches.
                    when (it.user?.status) {
                        0 -> {
                            CommonPopUtils.showLuckybagUnJoinPop(
                                fragment.requireActivity(),
                                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                                response
                            )
                        }
                        1 -> {
                            CommonPopUtils.showLuckybagUnWinPop(
                                fragment.requireActivity(),
                                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                                response
                            )
                        }
                        2 -> {
                            CommonPopUtils.showLuckybagWinPop(
                                fragment.requireActivity(),
                                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                                response
                            )
                        }
                    }
                }
                1 -> {
                    CommonPopUtils.showLuckybagMemberPop(
                        fragment.requireActivity(),
                        fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                        response
                    )
                }

            }
        }
    }
}
