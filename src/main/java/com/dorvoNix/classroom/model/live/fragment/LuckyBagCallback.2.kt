package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

class LuckyBagCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<LuckyBag>(mContext) {
    /**
     * Only join_number and join_params are copied onto the view model's luckBag. The pop is shown
     * even for a null reply, and luckBag must be non-null.
     */
    override fun onSuccess(response: LuckyBag?) {
        response?.let {
            fragment.liveVideoViewModel?.luckBag?.join_number = it.join_number
            fragment.liveVideoViewModel?.luckBag?.join_params = it.join_params
        }
        CommonPopUtils.showLuckybagPop(
            fragment.requireContext(),
            fragment.view!!
                .findViewById(R.id.rootView),
            fragment.liveVideoViewModel?.luckBag!!
        )
        // These replace any earlier listeners on the shared CommonPopUtils.
        CommonPopUtils.lookAwardRecordListener = AwardRecordListener
        CommonPopUtils.confirmClickListener = ConfirmClickListener(fragment)

    }

}
