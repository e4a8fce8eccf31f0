/*
 * Shows a single-choice question as a RecyclerView of options and reports each picked answer with
 * a right-or-wrong flag. initRecycleview must run first. It stores the question, relabels the
 * options, builds the SingleChoiceAdapter and wires up taps and per-row drawing. The change*
 * setters only forward to that adapter. A tap updates myAnswer and myAnswerList, compares them
 * with the first correct answer and invokes the callback, then refreshes the list so every row is
 * restyled. The question type read from preferences decides whether an answer can be changed and
 * how rows are coloured.
 */
package com.dorvoNix.classroom.ui.question.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.model.question.adapter.SingleChoiceAdapter
import com.dorvoNix.classroom.model.question.bean.TopicInfoBean
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.SPUtil

import java.io.Serializable

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class SingleChoiceView : RelativeLayout {
    private var topicInfoBean: TopicInfoBean? = null
    /**
     * Read once when the view is built, defaulting to 4. Types 1 and 3 allow choosing again, types
     * 4 to 9 lock after one pick, and type 10 restores user_answer.
     */
    private var questionType = SPUtil.getInt("question_type", 4)
    private var singleAdapter: SingleChoiceAdapter? = null
    /**
     * Receives the chosen label, the list holding it, and 1 when the label equals the correct
     * answer or 0 otherwise.
     */
    private var onMyAnswerResult: ((answer: String, answerList: List<String>, result: Int) -> Unit)? =
        null
    /**
     * An empty value means unanswered. For types 4 to 9 this check allows the first pick and
     * blocks any later one.
     */
    private var myAnswer = ""
    var myAnswerList: MutableList<String>? = ArrayList()
    private var answer = ""
    /**
     * Defaults to question_answer_mode, so types 4 to 9 accept a pick until changeAnswerMode sets
     * another mode.
     */
    private var answerMode = "question_answer_mode"
    private var nightMode = 1

    /**
     * Every constructor inflates the same layout attached to this view, which is why
     * initRecycleview can find recycler_view as a child.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_choice, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_choice, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_choice, this, true)
    }

    fun initRecycleview(topicInfoBean: TopicInfoBean) {
        this.topicInfoBean = topicInfoBean
        // Overwrites each option's answer with the entry at the same index of
        // LocalDataHelper.selectOption(), so that list supplies the labels shown and compared. It
        // must have at least as many entries as there are options, or the index read fails.
        topicInfoBean.options?.forEachIndexed { index, option -> option.answer = LocalDataHelper.selectOption()[index] }
        // Only the first correct answer is compared, as a single-choice question has one; an
        // empty answer list gives "".
        answer = topicInfoBean.answer?.getOrNull(0) ?: ""
        // Type 10 restores a saved response: the first user answer becomes myAnswer and the whole
        // list is copied. A null or empty user_answer leaves both unchanged, and no callback fires
        // here.
        if (questionType == 10) {
            if ((topicInfoBean.user_answer?.size ?: 0) > 0) {
                myAnswer = topicInfoBean.user_answer?.get(0) ?: ""
                myAnswerList?.clear()
                myAnswerList?.addAll(topicInfoBean.user_answer!!)
            }
        }
        singleAdapter = SingleChoiceAdapter(topicInfoBean.options)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = singleAdapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(getContext())
        singleAdapter?.also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                when (questionType) {
                    // Types 1 and 3 let the user change the choice. Each tap replaces the answer,
                    // moves isSelect to the tapped row alone and reports the result. For example,
                    // with answer "B", tapping the row labelled "B" passes 1 and any other row
                    // passes 0.
                    1, 3 -> {
                        myAnswer = singleAdapter!!.data[position].answer ?: ""
                        myAnswerList?.clear()
                        myAnswerList?.add(myAnswer)
                        // With null options nothing is flagged and the callback is skipped,
                        // although myAnswer and myAnswerList have already been updated.
                        topicInfoBean.options?.let { options ->
                            options.forEachIndexed { index, option ->
                                option.isSelect = index == position
                            }
                            if (myAnswer == answer) {
                                onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 1)
                            } else {
                                onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 0)
                            }
                        }
                    }
                    // Types 4 to 9 accept only the first pick, and only in question_answer_mode.
                    // Once myAnswer is non-empty, later taps change nothing except the refresh
                    // below. Type 10 has no branch, so taps never alter a restored answer.
                    4, 5, 6, 7, 8, 9 ->
                        if (myAnswer == "" && answerMode == "question_answer_mode") {
                            myAnswer = singleAdapter!!.data[position].answer ?: ""
                            myAnswerList?.clear()
                            myAnswerList?.add(myAnswer)
                            if (myAnswer == answer) {
                                onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 1)
                            } else {
                                onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 0)
                            }
                        }
                }
                // Refreshes every row so the convert callback recolours them from the new myAnswer
                // and isSelect values.
                singleAdapter?.notifyDataSetChanged()
            }
            // Child clicks arrive only for the views registered with addOnClickListener at the end
            // of the convert callback.
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_image -> {
                        // An image option opens a preview instead of answering. The option's img,
                        // or an empty string, is passed inside a Material under the key "bean".
                        val intent = Intent(getContext(), ImgPreviewActivity::class.java)
                        intent.putExtra(
                            "bean",
                            Material(0, "", "查看大图", singleAdapter!!.data[position].img.orEmpty(), "") as Serializable
                        )
                        getContext()?.startActivity(intent)
                    }
                    // Taps on the text, the label or the image background repeat the item-click
                    // rules above, so the question can be answered through any of these parts of
                    // the row.
                    R.id.ll_bg, R.id.tv_html, R.id.tv_choice -> {
                        when (questionType) {
                            1, 3 -> {
                                myAnswer = singleAdapter!!.data[position].answer ?: ""
                                myAnswerList?.clear()
                                myAnswerList?.add(myAnswer)
                                topicInfoBean.options?.let { options ->
                                    options.forEachIndexed { index, option ->
                                        option.isSelect = index == position
                                    }
                                    if (myAnswer == answer) {
                                        onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 1)
                                    } else {
                                        onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 0)
                                    }
                                }
                            }
                            4, 5, 6, 7, 8, 9 ->
                                if (myAnswer == "" && answerMode == "question_answer_mode") {
                                    myAnswer = singleAdapter!!.data[position].answer ?: ""
                                    myAnswerList?.clear()
                                    myAnswerList?.add(myAnswer)
                                    singleAdapter?.notifyDataSetChanged()
                                    if (myAnswer == answer) {
                                        onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 1)
                                    } else {
                                        onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 0)
                                    }
                                }
                        }
                        singleAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Runs for each row the adapter binds. The nightMode, fontSize and answerMode passed
            // in here are the adapter's values and shadow the view's fields of the same names, so
            // styling follows what the change* setters forwarded. myAnswer and answer still come
            // from this view.
            adapter.onConvertCallback { helper, item, nightMode, fontSize, answerMode ->
                val tvHtml = helper.getView<HtmlTextView>(R.id.tv_html)
                val tvChoice = helper.getView<TextView>(R.id.tv_choice)
                val llBg = helper.getView<LinearLayoutCompat>(R.id.ll_bg)
                val ivImage = helper.getView<ImageView>(R.id.iv_image)
                // A row shows either HTML text or an image, never both. With no img, the image
                // container is hidden.
                if (TextUtils.isEmpty(item.img)) {
                    llBg.visibility = View.GONE
                    tvHtml.visibility = View.VISIBLE
                    // Newlines become <br> and spaces become &nbsp; so HTML rendering keeps line
                    // breaks and runs of spaces.
                    tvHtml.setHtml(item?.text?.replace("\n", "<br>")?.replace(" ", "&nbsp;").toString(), HtmlHttpImageGetter(tvHtml))
                } else {
                    llBg.visibility = View.VISIBLE
                    tvHtml.visibility = View.GONE
                    ImageUtil.LoadImage(getContext(), item.img, ivImage)
                }
                tvChoice.text = item.answer
                var textSize = 0f
                // Font steps add to fixed base sizes: 2 adds 2, 3 adds 4, and 1 or any other value
                // adds 0. Step 3 therefore gives 16sp for the label and 18sp for the text.
                when (fontSize) {
                    1 -> {
                        textSize = 0f
                    }
                    2 -> {
                        textSize = 2f
                    }
                    3 -> {
                        textSize = 4f
                    }
                }
                tvChoice.textSize = 12f + textSize
                tvHtml.textSize = 14f + textSize
                when (questionType) {
                    // Only the selected option is highlighted
                    1, 3 -> {
                        // Only night modes 1 and 2 are styled. For any other value no style is
                        // applied, so a recycled row keeps whatever colours it last had.
                        when (nightMode) {
                            1 -> if (item.isSelect) {
                                itemDayRight(tvHtml, tvChoice, llBg)
                            } else {
                                itemDayNormal(tvHtml, tvChoice, llBg)
                            }
                            2 -> if (item.isSelect) {
                                itemNightRight(tvHtml, tvChoice, llBg)
                            } else {
                                itemNightNormal(tvHtml, tvChoice, llBg)
                            }
                        }
                    }
                    // Once answered, the chosen and the correct option are marked right or wrong
                    4, 5, 6, 7, 8, 9, 10 ->
                        when (nightMode) {
                            // Trace with answer "B". Picking "B" turns only B green. Picking "C"
                            // turns C red and B green, and the other rows stay normal. When
                            // unanswered, answer mode shows all rows as normal, recite mode shows
                            // the correct row in green, and any other mode applies no style.
                            1 -> if (myAnswer != "") when {
                                myAnswer == answer -> if (item.answer == myAnswer) {
                                    itemDayRight(tvHtml, tvChoice, llBg)
                                } else
                                    itemDayNormal(tvHtml, tvChoice, llBg)
                                item.answer == myAnswer -> itemDayError(tvHtml, tvChoice, llBg)
                                item.answer == answer -> itemDayRight(tvHtml, tvChoice, llBg)
                                else -> itemDayNormal(tvHtml, tvChoice, llBg)
                            } else if (answerMode == "question_answer_mode") {
                                itemDayNormal(tvHtml, tvChoice, llBg)
                            } else if (answerMode == "question_recite_mode") {
                                if (item.answer == answer) itemDayRight(
                                    tvHtml,
                                    tvChoice,
                                    llBg
                                ) else itemDayNormal(tvHtml, tvChoice, llBg)
                            }
                            // Same rules as the day branch, using the night palette.
                            2 -> if (myAnswer != "") when {
                                myAnswer == answer -> if (item.answer == myAnswer) {
                                    itemNightRight(tvHtml, tvChoice, llBg)
                                } else
                                    itemNightNormal(tvHtml, tvChoice, llBg)
                                item.answer == myAnswer -> itemNightError(tvHtml, tvChoice, llBg)
                                item.answer == answer -> itemNightRight(tvHtml, tvChoice, llBg)
                                else -> itemNightNormal(tvHtml, tvChoice, llBg)
                            } else if (answerMode == "question_answer_mode") {
                                itemNightNormal(tvHtml, tvChoice, llBg)
                            } else if (answerMode == "question_recite_mode") {
                                if (item.answer == answer) itemNightRight(
                                    tvHtml,
                                    tvChoice,
                                    llBg
                                ) else itemNightNormal(tvHtml, tvChoice, llBg)
                            }
                        }
                }
                // Registering these four views is what sends their taps to the child click
                // listener above.
                helper.addOnClickListener(R.id.tv_html)
                helper.addOnClickListener(R.id.iv_image)
                helper.addOnClickListener(R.id.ll_bg)
                helper.addOnClickListener(R.id.tv_choice)
            }
        }
    }

    /**
     * Each style helper sets the same five properties: the backgrounds of the text, the image
     * container and the label, plus the label and text colours. Whichever helper runs last
     * therefore replaces the colours a recycled row carried before.
     */
    private fun itemDayNormal(tvHtml: HtmlTextView, tvChoice: TextView, llBg: LinearLayoutCompat) {
        tvHtml.setBackgroundResource(R.drawable.shape_corner_8_f6f6f6)
        llBg.setBackgroundResource(R.drawable.shape_corner_8_f6f6f6)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_choice_normal)
        tvChoice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_666666))
        tvHtml.setTextColor(ContextCompat.getColor(getContext(), R.color.text_level1))
    }

    /**
     * Green marking for the correct option, or for the selected option in types 1 and 3.
     */
    private fun itemDayRight(tvHtml: HtmlTextView, tvChoice: TextView, llBg: LinearLayoutCompat) {
        tvHtml.setBackgroundResource(R.drawable.shape_corner_8_ebffeb)
        llBg.setBackgroundResource(R.drawable.shape_corner_8_ebffeb)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        tvChoice.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
        tvHtml.setTextColor(ContextCompat.getColor(getContext(), R.color.text_level1))
    }

    /**
     * Red marking, used only for a wrong chosen option in types 4 to 10.
     */
    private fun itemDayError(tvHtml: HtmlTextView, tvChoice: TextView, llBg: LinearLayoutCompat) {
        tvHtml.setBackgroundResource(R.drawable.shape_corner_8_feeceb)
        llBg.setBackgroundResource(R.drawable.shape_corner_8_feeceb)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_base_red)
        tvChoice.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
        tvHtml.setTextColor(ContextCompat.getColor(getContext(), R.color.text_level1))
    }

    /**
     * The night helpers mirror the day ones, with dark backgrounds and light text.
     */
    private fun itemNightNormal(tvHtml: HtmlTextView, tvChoice: TextView, llBg: LinearLayoutCompat) {
        tvHtml.setBackgroundResource(R.drawable.shape_corner_8_292b37)
        llBg.setBackgroundResource(R.drawable.shape_corner_8_292b37)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_choice_normal)
        tvChoice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_efefef))
        tvHtml.setTextColor(ContextCompat.getColor(getContext(), R.color.text_efefef))
    }

    private fun itemNightRight(tvHtml: HtmlTextView, tvChoice: TextView, llBg: LinearLayoutCompat) {
        tvHtml.setBackgroundResource(R.drawable.shape_corner_8_315250)
        llBg.setBackgroundResource(R.drawable.shape_corner_8_315250)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_007550)
        tvChoice.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
        tvHtml.setTextColor(ContextCompat.getColor(getContext(), R.color.text_efefef))
    }

    /**
     * Unlike the other marked states, night error keeps the label text light instead of white.
     */
    private fun itemNightError(tvHtml: HtmlTextView, tvChoice: TextView, llBg: LinearLayoutCompat) {
        tvHtml.setBackgroundResource(R.drawable.shape_corner_8_4f343d)
        llBg.setBackgroundResource(R.drawable.shape_corner_8_4f343d)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_4f343d)
        tvChoice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_efefef))
        tvHtml.setTextColor(ContextCompat.getColor(getContext(), R.color.text_efefef))
    }

    /**
     * The callback is invoked only from taps, so setting it after a type 10 answer has been
     * restored does not report that answer.
     */
    fun setMyAnswerResult(myAnswerResult: (answer: String, answerList: List<String>, result: Int) -> Unit) {
        onMyAnswerResult = myAnswerResult
        myAnswer = myAnswer
    }

    /**
     * The adapter takes the mode only once initRecycleview has created it; the two setters below
     * have no effect before then.
     */
    fun changeAnswerMode(mode: String) {
        // The field is stored even before initRecycleview and controls whether taps are accepted
        // for types 4 to 9, while the adapter's copy drives row colours. If the two disagree, what
        // taps accept and what rows show can differ.
        answerMode = mode
        singleAdapter?.setAnswerMode(mode)
    }

    fun changeNigtMode(mode: Int) {
        // Only the adapter's value changes; the nightMode field here is not updated, and the rows
        // read the adapter's value anyway.
        singleAdapter?.setNightMode(mode)
    }

    fun changeSize(fontSize: Int) {
        // Steps 1 to 3 map to the size increments applied in the convert callback.
        singleAdapter?.setFontSize(fontSize)
    }
}
