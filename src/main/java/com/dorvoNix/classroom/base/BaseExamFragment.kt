/*
 * Base class for the exam question pages. In onCreate it reads the question bean, position and
 * section name from the fragment arguments; question type, category and subject come from SPUtil
 * when the object is constructed. Subclasses supply answer-mode, night-mode and font-size handling
 * and call the shared helpers here. Those helpers resize the text, choose which answer and
 * explanation blocks show, and recolour the panels, all by id lookups in fragment_base_exam. The
 * colour step ends by refilling the result through showAnswerResult. The status and navigation bar
 * theme is re-applied from the stored day/night value on every resume and every time a hidden page
 * is shown again.
 */
package com.dorvoNix.classroom.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.question.bean.TopicInfoBean
import com.dorvoNix.classroom.model.question.viewmodel.PracticeViewModel
import com.dorvoNix.classroom.utils.SPUtil
import org.sufficientlysecure.htmltextview.HtmlTextView

abstract class BaseExamFragment : BaseFragment() {

    /**
     * Filled from the "bean" argument; its type string chooses the branch in
     * isShowAnswerAndExplain, and null falls into the else branches there.
     */
    var topicInfoBean: TopicInfoBean? = null
    /**
     * showAnswerResult acts only on 0 and 1; null or any other value leaves the answer block as it
     * was.
     */
    var answerResult: Int? = null
    var index: Int = 0
    var totalNumber: Int = 0
    /**
     * Read only in answer mode, in portrait, for bean types "3", "4", "6" and "7": true reveals
     * the explanation and short-answer blocks, false hides them.
     */
    var isLookParse: Boolean = false
    private val viewModel: PracticeViewModel by activityViewModels()
    /**
     * Hooks each subclass implements for answer mode, day/night value and font size changes.
     */
    abstract fun changeAnswerMode(mode : String)
    abstract fun changeNightMode(mode : Int)
    abstract fun changeChildSize(fontSize : Int)

    /**
     * isShowAnswerAndExplain recognises only "question_answer_mode" and "question_recite_mode";
     * any other value changes no visibility.
     */
    var currentAnswerMode = "question_answer_mode"
    /**
     * initTheme overwrites this from the "day_or_night_mode" preference on each resume; the value
     * 2 makes showAnswerResult use its night colours.
     */
    var currentNightMode = 1 //初始化1是白天模式

    /**
     * These preference reads happen once, when the fragment object is created, so a stored value
     * changed later is not seen by an existing page. The default 4 is in the list checked by
     * isShowAnswerAndExplain.
     */
    var questionType = SPUtil.getInt("question_type", 4)
    var categoryId = SPUtil.getInt("question_category_id2", 0)
    var subjectId = SPUtil.getInt("question_subject_id", 0)
    /**
     * An empty string counts as not answered: in answer mode, for bean types outside "3", "4", "6"
     * and "7", the answer and explanation blocks stay hidden until it is set.
     */
    var myAnswer : String = ""
    var myAnswerList : MutableList<String>? = arrayListOf()
    /**
     * Correct answer text; showAnswerResult puts it in tv_right_answer, and also in tv_my_answer
     * when the result is 1.
     */
    var answer : String = ""
    var sectionName : String? = ""


    /**
     * Every subclass shares this layout, so each id looked up below must exist in it.
     */
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_exam
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops the framework saving this root view's own instance state; the page is rebuilt from
        // the fields and arguments instead.
        view.isSaveEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults. Missing int keys read as 0, and
        // missing "bean" or "sectionName" read as null.
        arguments?.apply {
            topicInfoBean = getParcelable("bean") as TopicInfoBean?
            index = getInt("index")
            totalNumber = getInt("totalNumber")
            sectionName = getString("sectionName")
        }
    }


    /**
     * fontSize 2 adds 2 and 3 adds 4 to every base size; any other value gives the base sizes. For
     * example, fontSize 3 makes tv_right_answer 24 + 4 = 28 sp and tv_topic_type 10 + 4 = 14 sp.
     */
    fun changeSize(fontSize: Int) {
        // Pages the pager has not built yet get their size when they are shown.
        if (view == null) return
        var size = 0f
        if (fontSize == 2) {
            size = 2f
        } else if (fontSize == 3) {
            size = 4f
        }
        // Each view keeps its own base size, so the relative sizes between views hold at every
        // setting.
        requireView().findViewById<TextView>(R.id.tv_current_index).textSize = 14f + size
        requireView().findViewById<TextView>(R.id.tv_group_title).textSize = 14f + size
        requireView().findViewById<TextView>(R.id.tv_topic_type).textSize = 10f + size
        requireView().findViewById<HtmlTextView>(R.id.tv_title).textSize = 14f + size
        requireView().findViewById<TextView>(R.id.tv_result).textSize = 16f + size
        requireView().findViewById<TextView>(R.id.tv_right_answer_title).textSize = 14f + size
        requireView().findViewById<TextView>(R.id.tv_my_answer_title).textSize = 14f + size
        requireView().findViewById<TextView>(R.id.tv_right_answer).textSize = 24f + size
        requireView().findViewById<TextView>(R.id.tv_my_answer).textSize = 24f + size
        requireView().findViewById<TextView>(R.id.tv_explain_short_answer_title).textSize = 16f + size
        requireView().findViewById<TextView>(R.id.tv_answer_short_answer).textSize = 14f + size
        requireView().findViewById<TextView>(R.id.tv_explain_title).textSize = 16f + size
        requireView().findViewById<HtmlTextView>(R.id.tv_explain).textSize = 14f + size
    }

    /**
     * Sets the visibility of cl_answer, cl_short_answer, cl_explain and view_topic. Nothing
     * changes unless questionType is 4 to 11 and the mode is one of the two known strings. In
     * either mode, landscape hides all four blocks.
     */
    fun isShowAnswerAndExplain(){
        if (view == null) return
        // A stored question type outside this list leaves the visibility set by the layout or by
        // earlier calls.
        val typeList = arrayListOf(4, 5, 6, 7, 8, 9, 10, 11)
        if (typeList.contains(questionType)){
            if (currentAnswerMode == "question_answer_mode"){
                val configuration = resources.configuration
                // The orientation is read fresh on each call, so onConfigurationChanged can rely
                // on this method to switch between hiding everything and the portrait rules.
                if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                    requireView().findViewById<View>(R.id.view_topic).visibility = View.GONE
                }else{
                    // These four bean types use the short-answer block in place of cl_answer; a
                    // null bean or any other type takes the else branch.
                    when(topicInfoBean?.type){
                        "3",
                        "4",
                        "6",
                        "7"->{
                            if (isLookParse){
                                requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.VISIBLE
                                requireView().findViewById<View>(R.id.view_topic).visibility = View.VISIBLE
                            }else{
                                requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.GONE
                                requireView().findViewById<View>(R.id.view_topic).visibility = View.GONE
                            }
                        }
                        else->{
                            // For the other types the blocks stay hidden until the user has
                            // answered. After that the answer and explanation appear, and the
                            // short-answer block stays hidden.
                            if (myAnswer == ""){
                                requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.GONE
                                requireView().findViewById<View>(R.id.view_topic).visibility = View.GONE
                            }else{
                                requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.VISIBLE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                                requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.GONE
                                requireView().findViewById<View>(R.id.view_topic).visibility = View.VISIBLE
                            }
                        }
                    }
                }

            }else if (currentAnswerMode == "question_recite_mode"){
                val configuration = resources.configuration
                if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.GONE
                    requireView().findViewById<View>(R.id.view_topic).visibility = View.GONE
                }else{
                    // In recite mode in portrait, the blocks show at once without waiting for an
                    // answer, and view_topic is shown for every bean type.
                    requireView().findViewById<View>(R.id.view_topic).visibility = View.VISIBLE
                    when(topicInfoBean?.type){
                        "3",
                        "4",
                        "6",
                        "7"->{
                            requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.VISIBLE
                        }
                        else->{
                            requireView().findViewById<ConstraintLayout>(R.id.cl_answer).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.cl_short_answer).visibility = View.GONE
                        }
                    }
                }
            }

        }
    }


    /**
     * When the host handles the change without being recreated, this re-runs the visibility rules,
     * because landscape hides all panels and portrait brings them back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isShowAnswerAndExplain()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored day/night value each time the page comes to the front, so a change
        // made on another screen takes effect here.
        initTheme()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment hidden and then shown again does not get onResume, so the theme is re-applied
        // here when it becomes visible.
        if (!hidden) initTheme()
    }
    
    /**
     * Fills the answer block from answerResult: 1 shows "答案正确" with the correct answer as the
     * user's, 0 "答案错误" with the user's answer in red. Other values leave the block as it is.
     */
    protected fun showAnswerResult() {
        // Colours follow currentNightMode, which initTheme or a subclass has last set.
        val night = currentNightMode == 2
        // Example: answerResult 0, answer "A", myAnswer "B" shows tv_right_answer "A" and
        // tv_my_answer "B" in red.
        when (answerResult) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                    ContextCompat.getColor(requireContext(), if (night) R.color.text_dark_red else R.color.base_red2)
                )
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                // When the result is correct, the correct answer fills both rows and myAnswer is
                // not used.
                requireView().findViewById<TextView>(R.id.tv_my_answer).text = answer
                requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                    ContextCompat.getColor(requireContext(), if (night) R.color.text_dark_green else R.color.base_green)
                )
            }
        }
    }

    /**
     * Colours the page's header, answer, short-answer and explanation blocks for mode 1 (day) or
     * 2 (night); other values change nothing.
     */
    protected fun changePanelColors(mode: Int) {
        // Any value other than 1 or 2 returns before a single view is touched.
        if (mode != 1 && mode != 2) return
        val night = mode == 2
        val text = ContextCompat.getColor(requireContext(), if (night) R.color.text_efefef else R.color.text_level1)
        val green = ContextCompat.getColor(requireContext(), if (night) R.color.text_dark_green else R.color.base_green)
        val line = ContextCompat.getColor(requireContext(), if (night) R.color.text_292b37 else R.color.base_bg_color)
        // The same marker shape is used for the answer, explanation and short-answer left bars.
        val mark = if (night) R.drawable.shape_corner_25_base_dark_green else R.drawable.shape_corner_25_base_green
        requireView().findViewById<TextView>(R.id.tv_current_index).setTextColor(green)
        // The group title keeps the same grey in both modes.
        requireView().findViewById<TextView>(R.id.tv_group_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_999999))
        requireView().findViewById<HtmlTextView>(R.id.tv_title).setTextColor(text)
        requireView().findViewById<TextView>(R.id.tv_topic_type).setBackgroundResource(
            if (night) R.drawable.shape_corner_4_base_dark_green else R.drawable.shape_corner_4_base_green
        )
        requireView().findViewById<View>(R.id.view_answer_left).setBackgroundResource(mark)
        requireView().findViewById<View>(R.id.view_explain_left).setBackgroundResource(mark)
        requireView().findViewById<View>(R.id.view_short_answer_left).setBackgroundResource(mark)
        requireView().findViewById<TextView>(R.id.tv_result).setTextColor(text)
        requireView().findViewById<TextView>(R.id.tv_right_answer_title).setTextColor(text)
        requireView().findViewById<TextView>(R.id.tv_my_answer_title).setTextColor(text)
        requireView().findViewById<TextView>(R.id.tv_right_answer).setTextColor(green)
        requireView().findViewById<TextView>(R.id.tv_explain_short_answer_title).setTextColor(text)
        requireView().findViewById<TextView>(R.id.tv_answer_short_answer).setTextColor(text)
        requireView().findViewById<TextView>(R.id.tv_explain_title).setTextColor(text)
        requireView().findViewById<HtmlTextView>(R.id.tv_explain).setTextColor(text)
        requireView().findViewById<View>(R.id.view_line_bottom).setBackgroundColor(line)
        requireView().findViewById<View>(R.id.view_answer_short_answer_bottom).setBackgroundColor(line)
        requireView().findViewById<View>(R.id.view_topic).setBackgroundColor(line)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_answer).setBackgroundResource(
            if (night) R.drawable.shape_corner_8_292b37 else R.drawable.shape_corner_8_fafafa
        )
        // Refills the result texts and gives tv_my_answer its red or green; those colours come
        // from currentNightMode rather than from mode.
        showAnswerResult()
    }

    /**
     * 初始化主题
     */
    private fun initTheme(){
        // Defaults to 1 when nothing is stored. Values other than 1 or 2 are still kept in
        // currentNightMode but leave the bars unchanged.
        currentNightMode = SPUtil.getInt("day_or_night_mode", 1)
        when (currentNightMode){
            1 -> {
                setLightTheme() //日间模式
            }
            2 -> {
                setDarkTheme()  //夜间模式
            }
            else->{}
        }
    }

    private fun setDarkTheme() {
        // Dark bar colours with content fitted below the system bars; autoDarkModeEnable lets the
        // library pick dark or light bar icons to suit the colour.
        ImmersionBar.with(this)
                .statusBarColor(R.color.dark_bg)
                .navigationBarColor(R.color.dark_bg)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .init()

    }

    private fun setLightTheme() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .init()
    }

}
