/*
 * Handles the lucky-bag list response by showing a preview pop, anchored to the fragment's
 * rootView, that holds the list. It then installs the member and winning listeners on
 * CommonPopUtils, so the pop's actions call back into this fragment with type 1 or 0.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

class LuckyBagListCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<BaseListBean<LuckyBag>>(mContext) {
    override fun onSuccess(response: BaseListBean<LuckyBag>?) {
        // A null response or null list skips both the pop and the listener setup.
        response?.list?.apply {
            CommonPopUtils.showLuckybagPreviewPop(
                fragment.requireActivity(),
                fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
                this
            )
            CommonPopUtils.lookMemberListener = LookMemberListener(fragment)
            CommonPopUtils.lookLuckyBagWinningListener = LookLuckyBagWinningListener(fragment)
        }
    }
}
