/*
 * Renders one CET choice question into the shared child layout and keeps its answer in the
 * question held by CetTopicManager, so the host and sibling pages see the same state. initView
 * reads the saved night and font modes, swaps in the manager's copy of the question, registers for
 * events and calls showQuestion. showQuestion rebuilds the option rows, then sets the translation,
 * the parsing and the colours. A tap in answering mode updates that copy, redraws and tells the
 * host through notifyItemClicked. Day/night, font and parsing calls from the host change the same
 * views in place.
 */
package com.dorvoNix.classroom.model.cet.listenread.fragment

import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * A CET question page with options labelled A, B, C...: the listening, word-meaning, careful-reading
 * and long-reading pages. In the answering modes (cet_type 1, 2, 7, 8) a tap on an option is the
 * answer: it is written to the question CetTopicManager holds (result 1 right, 0 wrong) and the
 * host moves on; in the other modes (parsing, error book, collection) the options show the right
 * answer and the user's one, and the parsing opens from the host's parsing button. The host's
 * translation switch reaches the page as sticky MyEvent 46.
 */
abstract class CetChoiceChildFragment : CetBaseExamChildFragment() {

    /**
     * 2 is night, from "day_or_night_mode"; any other value draws like day.
     */
    protected var nightMode = 1
    /**
     * Font step from "font_size_mode"; textSize turns it into sp.
     */
    protected var fontSize = 2
    /**
     * Starts from isTranMode, then follows MyEvent 46.
     */
    private var showTran = false

    override fun getLayoutResourceID(): Int = R.layout.fragment_cet_exam_child

    /** Answering modes; the others show answers. */
    protected val isAnswerMode: Boolean
        get() = cetType == 1 || cetType == 2 || cetType == 7 || cetType == 8

    override fun initView() {
        nightMode = SPUtil.getInt("day_or_night_mode", 1)
        fontSize = SPUtil.getInt("font_size_mode", 2)
        showTran = isTranMode
        // The manager's copy holds the answers given since this page's arguments were written.
        CetTopicManager.findQuestion(question)?.let { question = it }
        // EventBus throws if a subscriber registers twice, hence the check. Registering delivers
        // any sticky MyEvent 46 at once on the main thread, so showTran may change before
        // showQuestion draws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showQuestion()
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** The heading above the options: the question number and its text. */
    protected open fun titleText(q: Question): String {
        val title = q.title ?: ""
        // Number 3 with title "Which is true?" gives "3. Which is true?"; a number of 0 or less
        // shows the title alone.
        return if (q.number > 0) "${q.number}. $title" else title
    }

    /**
     * Index 0 is A, 1 is B; these labels are also the values compared with user_answer and
     * right_answer.
     */
    private fun label(index: Int) = ('A' + index).toString()

    /** Draws the question, its options, the translation and the parsing for the current state. */
    protected fun showQuestion() {
        val root = view ?: return
        val q = question ?: return
        root.findViewById<TextView>(R.id.tv_child_title).text = titleText(q)
        val optionsLayout = root.findViewById<LinearLayout>(R.id.ll_child_options)
        // Rows are rebuilt on every call, so a redraw after a tap or a mode change never
        // duplicates them.
        optionsLayout.removeAllViews()
        // A single choice: only the first entry of each answer list is compared.
        val myAnswer = q.user_answer?.firstOrNull()
        val rightAnswer = q.right_answer?.firstOrNull()
        q.options?.forEachIndexed { index, option ->
            val label = label(index)
            val tv = TextView(requireContext())
            tv.text = "$label. $option"
            tv.setPadding(0, dp(8), 0, dp(8))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize())
            tv.setTextColor(optionColor(label, myAnswer, rightAnswer))
            tv.setOnClickListener { onOptionClick(label) }
            optionsLayout.addView(tv)
        }
        showTranslation()
        showParsingContent()
        // Read from the question, so a parsing left open survives a rebuild; it never shows while
        // answering.
        root.findViewById<View>(R.id.ll_child_parsing).visibility =
            if (q.isScrollToButtom && !isAnswerMode) View.VISIBLE else View.GONE
        applyMode()
    }

    private fun optionColor(label: String, myAnswer: String?, rightAnswer: String?): Int {
        val ctx = requireContext()
        return when {
            // Answering: only the chosen option is marked, not whether it is right.
            isAnswerMode && label == myAnswer -> ContextCompat.getColor(ctx, R.color.base_green)
            // Checked before the user's answer, so a correct choice shows green. For example, with
            // right answer B and choice C, B is green and C is red.
            !isAnswerMode && label == rightAnswer -> ContextCompat.getColor(ctx, R.color.base_green)
            !isAnswerMode && label == myAnswer -> ContextCompat.getColor(ctx, R.color.base_red4)
            nightMode == 2 -> ContextCompat.getColor(ctx, R.color.text_efefef)
            else -> ContextCompat.getColor(ctx, R.color.text_level1)
        }
    }

    private fun onOptionClick(label: String) {
        if (!isAnswerMode) return
        // The manager's copy is preferred so the stored answers include this one; the page's own
        // question is the fallback.
        val target = CetTopicManager.findQuestion(question) ?: question ?: return
        target.user_answer = mutableListOf(label)
        // With right_answer [B], tapping B gives 1 and tapping C gives 0; with no right answer,
        // every tap gives 0.
        target.result = if (target.right_answer?.firstOrNull() == label) 1 else 0
        question = target
        showQuestion()
        // Runs after the answer is stored and drawn, so the host moves on with it in place.
        notifyItemClicked()
    }

    private fun showTranslation() {
        val root = view ?: return
        val q = question ?: return
        val tv = root.findViewById<TextView>(R.id.tv_child_tran)
        val lines = mutableListOf<String>()
        // An empty title translation is skipped; option translations are paired with labels by
        // their index.
        q.title_translation?.takeIf { it.isNotEmpty() }?.let { lines.add(it) }
        q.options_translation?.forEachIndexed { index, tran ->
            lines.add("${label(index)}. ${tran.translation ?: ""}")
        }
        tv.text = lines.joinToString("\n")
        // Hidden when switched off or when there is nothing to show.
        tv.visibility = if (showTran && lines.isNotEmpty()) View.VISIBLE else View.GONE
    }

    protected open fun showParsingContent() {
        val root = view ?: return
        val q = question ?: return
        root.findViewById<TextView>(R.id.tv_child_right_answer).text =
            "正确答案：" + (q.right_answer?.joinToString("、") ?: "")
        val mine = q.user_answer?.joinToString("、")
        root.findViewById<TextView>(R.id.tv_child_my_answer).text =
            "我的答案：" + if (mine.isNullOrEmpty()) "未作答" else mine
        root.findViewById<HtmlTextView>(R.id.tv_child_explain).setHtml(q.explain ?: "", null)
    }

    /** Sticky MyEvent 46 carries the host's translation switch. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MyEvent) {
        if (event.type == 46) {
            // A payload that is not a Boolean turns the translation off.
            showTran = event.data as? Boolean ?: false
            showTranslation()
        }
    }

    override fun changeScrollButtomStatus(isScrollToButtom: Boolean) {
        (CetTopicManager.findQuestion(question) ?: question)?.isScrollToButtom = isScrollToButtom
        question?.isScrollToButtom = isScrollToButtom
    }

    override fun hideParsing() {
        changeScrollButtomStatus(false)
        view?.findViewById<View>(R.id.ll_child_parsing)?.visibility = View.GONE
    }

    override fun showParsingAndScrollToButtom() {
        changeScrollButtomStatus(true)
        val root = view ?: return
        showParsingContent()
        root.findViewById<View>(R.id.ll_child_parsing).visibility = View.VISIBLE
        val scroll = root.findViewById<androidx.core.widget.NestedScrollView>(R.id.child_scroll)
        // Posted so the scroll runs after the newly visible parsing is laid out.
        scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
    }

    override fun changeDayMode() {
        nightMode = 1
        applyMode()
        showQuestionColors()
    }

    override fun changeNightMode() {
        nightMode = 2
        applyMode()
        showQuestionColors()
    }

    private fun showQuestionColors() {
        // Redraws only when there are options, since showQuestion recolours them by rebuilding.
        if (view != null && question?.options != null) showQuestion()
    }

    override fun changeSize(fontSize: Int) {
        this.fontSize = fontSize
        applySize()
    }

    /**
     * Step 1 is 14sp and each step adds 2: step 3 gives 18sp.
     */
    private fun textSize(): Float = 14f + (fontSize - 1) * 2

    protected fun applyMode() {
        val root = view ?: return
        val ctx = requireContext()
        val text = ContextCompat.getColor(ctx, if (nightMode == 2) R.color.text_efefef else R.color.text_level1)
        root.setBackgroundColor(ContextCompat.getColor(ctx, if (nightMode == 2) R.color.dark_bg else R.color.white))
        root.findViewById<TextView>(R.id.tv_child_title).setTextColor(text)
        root.findViewById<TextView>(R.id.tv_child_my_answer).setTextColor(text)
        root.findViewById<TextView>(R.id.tv_child_explain_title).setTextColor(text)
        root.findViewById<TextView>(R.id.tv_child_explain).setTextColor(text)
        root.findViewById<EditText>(R.id.et_child_answer).setTextColor(text)
        applySize()
    }

    private fun applySize() {
        val root = view ?: return
        val size = textSize()
        root.findViewById<TextView>(R.id.tv_child_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        // Translation and explanation are 1sp smaller than the title.
        root.findViewById<TextView>(R.id.tv_child_tran).setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 1)
        root.findViewById<TextView>(R.id.tv_child_explain).setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 1)
        root.findViewById<EditText>(R.id.et_child_answer).setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        val options = root.findViewById<LinearLayout>(R.id.ll_child_options)
        // Existing option rows are resized in place, without a rebuild.
        for (i in 0 until options.childCount) {
            (options.getChildAt(i) as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    /**
     * Truncates: 8dp at density 2.75 gives 22px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
