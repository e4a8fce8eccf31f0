/*
 * Sets the fragment's type to 0, then calls luckyBagWinning with the given lucky-bag id.
 */
package com.dorvoNix.classroom.model.live.fragment

class LookLuckyBagWinningListener constructor(private val fragment: ChatInteractFragment) :
    (Int) -> Unit {
    override fun invoke(luckyBagId: Int) {
        fragment.type = 0
        fragment.luckyBagWinning(luckyBagId)
    }
}
