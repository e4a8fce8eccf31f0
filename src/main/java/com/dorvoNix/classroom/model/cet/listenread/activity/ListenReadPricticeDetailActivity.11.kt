package com.dorvoNix.classroom.model.cet.listenread.activity

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.LocalDataHelper
import org.sufficientlysecure.htmltextview.HtmlTextView

class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener, PointSeekBar.OnSeekBarChangeListener,
    CetBaseExamChildFragment.OnItemClickListener {

    /**
     * This only ever makes the two translation sections visible and never hides them. A null or
     * empty field leaves its section as it was, so initRightView should run first to reset them.
     */
    private fun isShowTitleTranOrOptionTran(bean:Question?){
        if (bean?.title_translation != null && bean.title_translation!!.isNotEmpty()){
            findViewById<ConstraintLayout>(R.id.cl_title_tran_out).visibility = View.VISIBLE
            findViewById<HtmlTextView>(R.id.tv_title_tran_out).text = bean.title_translation
        }
        if (bean?.options_translation != null && bean.options_translation!!.isNotEmpty()){
            // Each translation's label is taken from LocalDataHelper.selectOption() at the same
            // index, so that list needs at least as many entries as there are translations.
            bean.options_translation!!.forEachIndexed { index, optionsTranslation ->
                optionsTranslation.answer = LocalDataHelper.selectOption()[index]
            }
            findViewById<HtmlTextView>(R.id.tv_option_tran_out).text = bean.options_translation?.joinToString(separator = "\n") { "${it.answer}. ${it.translation}" }
            findViewById<ConstraintLayout>(R.id.cl_option_tran_out).visibility = View.VISIBLE
        }
    }

    private fun initRightView(){
        findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_title_tran_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_option_tran_out).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.cl_read_content_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_objective_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_listen_source_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_listen_source_tran_out).visibility = View.GONE
        // Every answer-side section starts hidden, and only the empty placeholder shows.
        findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE
    }
    /**
     * 点击解析按钮
     */
    override fun onItemClicked() {
        // Triggers the parsing view's own click handling instead of repeating it here.
        findViewById<LinearLayoutCompat>(R.id.ll_parsing).performClick()
    }

}
