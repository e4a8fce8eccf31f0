package com.dorvoNix.classroom.base

import android.os.Bundle
import com.dorvoNix.classroom.model.cet.listenread.bean.Question

/**
 * Base of the CET question pages inside ListenReadPricticeDetailActivity (listening, word meaning, careful
 * reading, long reading, writing/translation). Each page gets its question and the chapter's settings as
 * arguments: "bean" (Question), "is_tran_mode", "tran_content", "cet_type".
 */
abstract class CetBaseExamChildFragment : BaseFragment() {

    /** What the host does when a page reports a tap that concerns it (moving on, opening the parsing). */
    fun interface OnItemClickListener {
        fun onItemClicked()
    }

    var question: Question? = null
    var isTranMode = false
    var tranContent: String? = null
    var cetType = 0

    private var itemClickListener: OnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            question = it.getParcelable("bean")
            isTranMode = it.getBoolean("is_tran_mode")
            tranContent = it.getString("tran_content")
            cetType = it.getInt("cet_type")
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Reports a tap to the listener set with setOnItemClickListener, or, when none was set, to the host
     * activity if it is an OnItemClickListener.
     */
    protected fun notifyItemClicked() {
        (itemClickListener ?: activity as? OnItemClickListener)?.onItemClicked()
    }

    /** Landscape: marks whether the parsing is shown (question.isScrollToButtom) and redraws. */
    abstract fun changeScrollButtomStatus(isScrollToButtom: Boolean)

    abstract fun hideParsing()

    abstract fun showParsingAndScrollToButtom()

    abstract fun changeDayMode()

    abstract fun changeNightMode()

    abstract fun changeSize(fontSize: Int)
}
