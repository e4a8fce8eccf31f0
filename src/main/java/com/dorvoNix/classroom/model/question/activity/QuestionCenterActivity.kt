/*
 * Hosts a QuestionCommonFragment, created with true, in the question_fragment container. The
 * activity loads no data itself and leaves all content to that fragment.
 */
package com.dorvoNix.classroom.model.question.activity

import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.tab.fragment.QuestionCommonFragment

class QuestionCenterActivity : BaseActivity() {
    private var questionFragment: QuestionCommonFragment? = null
    override fun loadData() {}

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_center)
        setHead_title(8)
        initFragment()
    }

    private fun initFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        questionFragment = QuestionCommonFragment(true)
        fragmentTransaction.add(R.id.question_fragment, questionFragment!!)
        // commitAllowingStateLoss does not throw if the state has already been saved. In that case
        // the add may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun initImmersionBar(statusBarColor: Int) {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white).autoDarkModeEnable(true).init()
    }

}
