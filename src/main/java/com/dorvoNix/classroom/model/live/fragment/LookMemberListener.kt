/*
 * Sets the fragment's type to 1, then calls luckyBagWinning with the given lucky-bag id.
 */
package com.dorvoNix.classroom.model.live.fragment

class LookMemberListener constructor(private val fragment: ChatInteractFragment) :
    (Int) -> Unit {
    override fun invoke(luckyBagId: Int) {
        fragment.type = 1
        fragment.luckyBagWinning(luckyBagId)
    }

}
