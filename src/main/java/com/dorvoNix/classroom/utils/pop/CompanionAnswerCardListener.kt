/*
 * Takes a group and child index from the answer card, finds the question's sort number, forwards
 * it to the shared page-change callback, and dismisses the popup either way.
 */
package com.dorvoNix.classroom.utils.pop

import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

class CompanionAnswerCardListener(private val pagelist: List<ListenReadGroupQuestionBean>, private val popWindow: CustomPopWindow) : (Int, Int) -> Unit {

    override fun invoke(group: Int, child: Int) {
        val questionSort = pagelist[group].question?.get(child)?.question_sort
        if (questionSort != null) {
            CommonPopUtils.cetChangePagelistener.invoke( questionSort)
        }
        popWindow.dissmiss()
    }
}
