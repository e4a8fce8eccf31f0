/*
 * Shows a multiple-choice question as a RecyclerView of options. The user toggles options, and the
 * confirm button compares the selected letters with the correct answer and reports the result
 * through a callback. initRecycleview must run first: it stores the question, gives each option
 * its letter, wires the adapter, and installs the per-row callback that picks the day or night
 * colours for right, wrong and normal rows. changeMultItem flips selection and restyles the
 * confirm button. onClick builds the user's answer with returnMyAnswer, compares it, sets isAnswer
 * and redraws so the rows show grading. questionType, nightMode, answerMode and isAnswer are state
 * shared by the toggle rules, the row colouring and the confirm logic.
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
import com.dorvoNix.classroom.model.question.bean.Option
import com.dorvoNix.classroom.model.question.bean.TopicInfoBean
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.SPUtil
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class MultChoiceView : RelativeLayout, View.OnClickListener {

    /**
     * Null until initRecycleview stores the question. returnMyAnswer and onClick read its options
     * and answer.
     */
    private var topicInfoBean: TopicInfoBean? = null
    /**
     * The user's letters joined with "、", for example "B、D". returnMyAnswer rebuilds it from the
     * selected options; for question type 10, initRecycleview rebuilds it from user_answer.
     */
    private var myAnswer : String = ""
    /**
     * Cleared and refilled, never reassigned, so the callback receives this same list object on
     * every confirm.
     */
    var myAnswerList :MutableList<String>?= mutableListOf()
    private var answer :String = ""
    /**
     * "question_answer_mode" grades rows only after confirm and allows toggling. Any other value
     * shows the correct and stored answers at once and blocks toggling for types 4 to 9.
     */
    private var answerMode :String = "question_answer_mode"
    /**
     * Becomes true after confirm. From then on, types 4 to 9 ignore toggles, and their confirm
     * clicks return early.
     */
    var isAnswer =false;
    /**
     * 1 selects the day palette and 2 the night palette for the confirm button; other values leave
     * the button unstyled. Row colours use the adapter's own night mode, not this field.
     */
    private var nightMode: Int = 1

    private var singleAdapter: SingleChoiceAdapter? = null

    /**
     * Replaced in returnMyAnswer by the filtered list of selected options.
     */
    private lateinit var selectList: MutableList<Option>

    /**
     * Read once when the view is built, default 4. Types 1 and 3 show selection without grading, 4
     * to 9 are graded, and 10 is a read-only review of a stored answer.
     */
    internal var questionType = SPUtil.getInt("question_type", 4)


    /**
     * Receives the joined answer, the answer list, and 1 for an exact match or 0 otherwise.
     */
    private var onMyAnswerResult: ((myAnswer: String,myAnswerList:MutableList<String>,isRight :Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    init {
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on this view finds tv_confirm and recycler_view.
        LayoutInflater.from(context).inflate(R.layout.view_mult_choice, this, true)
        selectList = mutableListOf<Option>()
    }

    /**
     * Must be called before changeNigtMode, which dereferences singleAdapter with !!.
     */
    fun initRecycleview(topicInfoBean: TopicInfoBean){

        // Every type starts with a visible confirm button handled by this view's onClick; type 10
        // hides it below.
        findViewById<TextView>(R.id.tv_confirm).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        this.topicInfoBean = topicInfoBean
        if(topicInfoBean.options != null){
            // Option i takes the letter at index i of LocalDataHelper.selectOption(), so that list
            // needs at least as many entries as there are options. isSelect is reset so every
            // option starts unselected.
            for (i in topicInfoBean.options!!.indices) {
                topicInfoBean.options!![i].answer = LocalDataHelper.selectOption()[i]
                topicInfoBean.options!![i].isSelect = false
            }
        }
        // Joins the correct letters with "、" and puts no separator after the last, so ["A","C"]
        // becomes "A、C".
        if(topicInfoBean.answer != null){
            for ( i in topicInfoBean.answer!!.indices){
                if(i == topicInfoBean.answer!!.size-1){
                    answer += topicInfoBean.answer!![i]
                }else{
                    answer += topicInfoBean.answer!![i] +"、"
                }

            }
        }

        // Type 10 only reviews an answer: confirm is hidden, and the user's answer comes from
        // user_answer, so ["B","D"] gives "B、D" and the list [B, D].
        if(questionType== 10){
            findViewById<TextView>(R.id.tv_confirm).visibility=View.GONE
            if((topicInfoBean.user_answer?.size?:0) > 0){
                myAnswer = ""
                myAnswerList?.clear()
                for(i in topicInfoBean.user_answer!!.indices){
                    if(i == topicInfoBean.user_answer!!.size-1){
                        myAnswer += topicInfoBean.user_answer!![i]
                    }else{
                        myAnswer += topicInfoBean.user_answer!![i] +"、"
                    }
                    myAnswerList?.add(topicInfoBean.user_answer!![i])
                }
            }
        }

        // changeMultItem flips isSelect on the adapter's data, while returnMyAnswer reads isSelect
        // from topicInfoBean.options. The two agree only while the adapter holds the list passed
        // here.
        singleAdapter = SingleChoiceAdapter(topicInfoBean.options)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = singleAdapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        // A tap on the row, the text or the image container toggles the option. A tap on the
        // picture opens the image preview instead.
        singleAdapter?.setOnItemClickListener { _, _, position ->
            changeMultItem(position)
        }
        singleAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_content,R.id.cl_bg -> { changeMultItem(position)}
                R.id.iv_pic -> {
                    val intent = Intent(context, ImgPreviewActivity::class.java)
                    // A missing image gives an empty url. The preview receives a Material holding
                    // that url and a fixed title.
                    val url = singleAdapter!!.data[position].img ?: ""
                    intent.putExtra("bean", Material(0, "", "查看大图", url, ""))
                    context?.startActivity(intent)
                }

            }

        }
        // Runs for each bound row. The nightMode, fontSize and answerMode parameters come from the
        // adapter and hide the fields of the same names, so setNightMode, setAnswerMode and
        // setFontSize on the adapter decide how rows look.
        singleAdapter?.onConvertCallback { helper, item, nightMode, fontSize, answerMode ->
            val tvContent = helper.getView<HtmlTextView>(R.id.tv_content)
            val tvChoice = helper.getView<TextView>(R.id.tv_choice)
            val clBg = helper.getView<LinearLayoutCompat>(R.id.cl_bg)
            val ivPic = helper.getView<ImageView>(R.id.iv_pic)
            // A list of whole letters, so contains(item.answer) tests membership: ["A","C"]
            // contains "C", but not "B".
            val strAnswer =  topicInfoBean.answer

            // An option shows either its image in clBg or its HTML text in tvContent, never both.
            if (TextUtils.isEmpty(item.img)) {
                clBg.visibility = View.GONE
                tvContent.visibility = View.VISIBLE
                // Newlines become <br> and spaces become &nbsp;, so line breaks and runs of spaces
                // survive HTML rendering. If item.text is null, htmlData is null and toString()
                // yields the text "null".
                val htmlData = item.text?.replace("\n", "<br>")?.replace(" ", "&nbsp;")
                tvContent.setHtml(htmlData.toString(), HtmlHttpImageGetter(tvContent))
            } else {
                clBg.visibility = View.VISIBLE
                tvContent.visibility = View.GONE
                ImageUtil.LoadImage(context, item.img, ivPic)
            }
            tvChoice.text = item.answer
            // Question types outside 1 to 10, and night modes other than 1 or 2, fall through with
            // no row styling applied.
            when(questionType){
                4, 5, 6, 7, 8, 9, 10->{
                    when(nightMode){
                        1->{
                            // In the default mode before confirm, selected rows use the right
                            // style as a highlight. After confirm, every correct row is right, a
                            // selected wrong row is an error, and the rest are normal. With answer
                            // A、C and a pick of A、B, A and C are right, B is an error and D is
                            // normal.
                            if(answerMode == "question_answer_mode"){
                                if(isAnswer){
                                    if(item.isSelect){
                                        if(strAnswer?.contains(item.answer) == true){
                                            itemDayRight(tvContent,tvChoice,clBg)
                                        }else{
                                            itemDayError(tvContent,tvChoice,clBg)
                                        }
                                    }else{
                                        if(strAnswer?.contains(item.answer) == true){
                                            itemDayRight(tvContent,tvChoice,clBg)
                                        }else{
                                            itemDayNormal(tvContent,tvChoice,clBg)
                                        }
                                    }
                                }else{
                                    if(item.isSelect){
                                        itemDayRight(tvContent,tvChoice,clBg)
                                    }else{
                                        itemDayNormal(tvContent,tvChoice,clBg)
                                    }
                                }
                            }else{
                                // In any other mode, grading ignores isAnswer: correct letters are
                                // right, letters that are only in user_answer are errors, and the
                                // rest are normal.
                                if(strAnswer?.contains(item.answer) == true){
                                    itemDayRight(tvContent,tvChoice,clBg)
                                }else if(topicInfoBean.user_answer?.contains(item.answer) == true){
                                    itemDayError(tvContent,tvChoice,clBg)
                                }else{
                                    itemDayNormal(tvContent,tvChoice,clBg)
                                }
                            }
                        }
                        2->{
                            // Same decision tree as the day branch, with the night palette.
                            if(answerMode == "question_answer_mode"){
                                if(isAnswer){
                                    if(item.isSelect){
                                        if(strAnswer?.contains(item.answer) == true){
                                            itemNightRight(tvContent,tvChoice,clBg)
                                        }else{
                                            itemNightError(tvContent,tvChoice,clBg)
                                        }
                                    }else{
                                        if(strAnswer?.contains(item.answer) == true){
                                            itemNightRight(tvContent,tvChoice,clBg)
                                        }else{
                                            itemNightNormal(tvContent,tvChoice,clBg)
                                        }
                                    }
                                }else{
                                    if(item.isSelect){
                                        itemNightRight(tvContent,tvChoice,clBg)
                                    }else{
                                        itemNightNormal(tvContent,tvChoice,clBg)
                                    }
                                }
                            }else{
                                if(strAnswer?.contains(item.answer) == true){
                                    itemNightRight(tvContent,tvChoice,clBg)
                                }else if(topicInfoBean.user_answer?.contains(item.answer) == true){
                                    itemNightError(tvContent,tvChoice,clBg)
                                }else{
                                    itemNightNormal(tvContent,tvChoice,clBg)
                                }
                            }
                        }
                    }
                }
                // Types 1 and 3 are never graded; rows only show whether they are selected.
                1, 3->{
                    when(nightMode){
                        1->{
                            if(item.isSelect){
                                itemDayRight(tvContent,tvChoice,clBg)
                            }else{
                                itemDayNormal(tvContent,tvChoice,clBg)
                            }
                        }
                        2->{
                            if(item.isSelect){
                                itemNightRight(tvContent,tvChoice,clBg)
                            }else{
                                itemNightNormal(tvContent,tvChoice,clBg)
                            }
                        }
                    }

                }
            }

            // Font step 2 adds 2 and step 3 adds 4; any other step adds nothing. Step 3 gives a
            // 16sp choice letter and 18sp content.
            var increaseFont = 0.0f
            when (fontSize) {
                2 -> {
                    increaseFont = 2.0f

                }
                3 -> {
                    increaseFont = 4.0f
                }
            }
            tvChoice.textSize = 12f+increaseFont
            tvContent.textSize = 14f+increaseFont
            // Registers these children so that setOnItemChildClickListener receives their clicks.
            helper.addOnClickListener(R.id.tv_content)
            helper.addOnClickListener(R.id.iv_pic)
            helper.addOnClickListener(R.id.cl_bg)
        }

    }

    /**
     * Types 4 to 9 toggle only before confirm and in the default mode, and type 10 never toggles;
     * every other type, 1 and 3 included, always toggles. The confirm button is then enabled only
     * if at least one option is selected.
     */
    private fun changeMultItem(position :Int){
        when(questionType){
            4, 5, 6, 7, 8, 9->{
                if(!isAnswer && answerMode == "question_answer_mode"){
                    singleAdapter!!.data[position].isSelect = !singleAdapter!!.data[position].isSelect
                }
            }
            10->{}
            else->{
                singleAdapter!!.data[position].isSelect = !singleAdapter!!.data[position].isSelect
            }
        }

        // Checks the whole list, so deselecting the last selected option disables confirm again.
        val list = singleAdapter!!.data.filter { it.isSelect }

        when (nightMode) {
            1 -> {
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =true
                }else{
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_eeeeee)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.text_999999))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =false
                }
            }
            2 ->{
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_007550)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =true

                }else{
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_424554)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.text_999999))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =false
                }
            }
        }
        // Redraws every row, because each row's colour depends on its isSelect and on isAnswer.
        singleAdapter?.notifyDataSetChanged()
    }

    /**
     * Each of these six helpers gives the text and the image container the same background, so
     * whichever one is visible matches the row's state.
     */
    internal fun itemNightNormal(
        tvContent : HtmlTextView,
        tvChoice : TextView,
        clBg : LinearLayoutCompat
    ) {
        tvContent.setBackgroundResource(R.drawable.shape_corner_8_292b37)
        clBg.setBackgroundResource(R.drawable.shape_corner_8_292b37)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_choice_normal)
        tvChoice.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
    }
    /**
     * Marks a correct option after grading, and a selected option before grading or for types 1
     * and 3.
     */
    internal fun itemNightRight(
        tvContent : HtmlTextView,
        tvChoice : TextView,
        clBg : LinearLayoutCompat
    ) {
        tvContent.setBackgroundResource(R.drawable.shape_corner_8_315250)
        clBg.setBackgroundResource(R.drawable.shape_corner_8_315250)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_007550)
        tvChoice.setTextColor(ContextCompat.getColor(context, R.color.white))
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
    }

    /**
     * Used only for a selected or stored answer that is not in the correct answer.
     */
    internal fun itemNightError(
        tvContent : HtmlTextView,
        tvChoice : TextView,
        clBg : LinearLayoutCompat
    ) {
        tvContent.setBackgroundResource(R.drawable.shape_corner_8_4f343d)
        clBg.setBackgroundResource(R.drawable.shape_corner_8_4f343d)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_4f343d)
        tvChoice.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
    }

    /**
     * The day counterpart of itemNightNormal, for unselected or ungraded rows.
     */
    internal fun itemDayNormal(
        tvContent : HtmlTextView,
        tvChoice : TextView,
        clBg : LinearLayoutCompat
    ) {
        tvContent.setBackgroundResource(R.drawable.shape_corner_8_f6f6f6)
        clBg.setBackgroundResource(R.drawable.shape_corner_8_f6f6f6)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_choice_normal)
        tvChoice.setTextColor(ContextCompat.getColor(context, R.color.text_666666))
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
    }

    internal fun itemDayRight(
        tvContent : HtmlTextView,
        tvChoice : TextView,
        clBg : LinearLayoutCompat
    ) {
        tvContent.setBackgroundResource(R.drawable.shape_corner_8_ebffeb)
        clBg.setBackgroundResource(R.drawable.shape_corner_8_ebffeb)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        tvChoice.setTextColor(ContextCompat.getColor(context, R.color.white))
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
    }

    internal fun itemDayError(
        tvContent : HtmlTextView,
        tvChoice : TextView,
        clBg : LinearLayoutCompat
    ) {
        tvContent.setBackgroundResource(R.drawable.shape_corner_8_feeceb)
        clBg.setBackgroundResource(R.drawable.shape_corner_8_feeceb)
        tvChoice.setBackgroundResource(R.drawable.shape_corner_25_base_red)
        tvChoice.setTextColor(ContextCompat.getColor(context, R.color.white))
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
    }



    /**
     * The field controls toggling in changeMultItem, and the adapter's copy controls row colouring
     * in the convert callback.
     */
    fun changeAnswerMode(mode :String){
        answerMode = mode
        singleAdapter?.setAnswerMode(mode)
    }

    /**
     * Stores the mode for changeMultItem, passes it to the adapter for row colours, and restyles
     * confirm by the same enabled or disabled rule as changeMultItem.
     */
    fun changeNigtMode(mode: Int) {
        nightMode = mode
        singleAdapter?.setNightMode(mode)
        val list = singleAdapter!!.data.filter { it.isSelect }
        when (mode) {
            1 -> {
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =true
                }else{
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_eeeeee)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.text_999999))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =false
                }
            }
            2 ->{
                if (list.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_007550)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =true

                }else{
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_424554)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(context, R.color.text_999999))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled =false
                }
            }
        }
    }

    /**
     * Font size lives only in the adapter, which passes it to the convert callback.
     */
    fun changeSize(fontSize: Int){
        singleAdapter?.setFontSize(fontSize)
    }
    /**
     * For types 1 and 3 and for 4 to 9, rebuilds the answer from the selected options in option
     * order, not click order: with A to D shown and D then B tapped, the result is "B、D". For type
     * 10, returns myAnswer as initRecycleview built it from user_answer.
     */
    private fun returnMyAnswer(): String {
        when(questionType){
            1, 3->{
                myAnswer = ""
                selectList.clear()
                myAnswerList?.clear()
                selectList = topicInfoBean?.options?.filter { it.isSelect } as MutableList<Option>
                for(i in selectList.indices){
                    if(i == selectList.size - 1){
                        myAnswer += selectList[i].answer
                    }else{
                        myAnswer += selectList[i].answer + "、"
                    }
                    myAnswerList?.add(selectList[i].answer!!)
                }
            }
            4, 5, 6, 7, 8, 9 ->{
                myAnswer = ""
                selectList.clear()
                myAnswerList?.clear()
                selectList= topicInfoBean?.options?.filter { it.isSelect} as MutableList<Option>
                for(i in selectList.indices){
                    if(i == selectList.size - 1){
                        myAnswer += selectList[i].answer
                    }else{
                        myAnswer += selectList[i].answer + "、"
                    }
                    myAnswerList?.add(selectList[i].answer!!)
                }
            }

        }
        return myAnswer
    }

    fun setMyAnswerResult(myAnswerResult: (myAnswer: String, myAnswerList:MutableList<String>,isRight :Int)->Unit){
        onMyAnswerResult = myAnswerResult
    }

    /**
     * Confirm is the only click this view handles.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_confirm ->{
                myAnswer = returnMyAnswer()
                // Types 4 to 9 accept one confirm with at least one selection. Other types report
                // every time confirm is pressed.
                if(questionType in 4..9){
                    if(myAnswer == "" || isAnswer){
                        return
                    }
                }

                // Joins the correct letters the same way initRecycleview does, so both sides of
                // the comparison use the "、" format.
                var Answer = ""
                if(topicInfoBean?.answer != null){
                    for ( i in topicInfoBean?.answer!!.indices){
                        if(i == topicInfoBean!!.answer!!.size-1){
                            Answer += topicInfoBean!!.answer!![i]
                        }else{
                            Answer += topicInfoBean!!.answer!![i] +"、"
                        }

                    }
                }
                // Plain string equality, so order counts: a stored answer ["A","C"] matches the
                // selection A, C, but ["C","A"] gives "C、A" and reports 0.
                if(Answer == myAnswer){
                    onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 1)
                }else{
                    onMyAnswerResult?.invoke(myAnswer, myAnswerList!!, 0)
                }
                // Set after the callback, then every row is redrawn so the graded colours appear.
                isAnswer = true
                singleAdapter?.notifyDataSetChanged()
            }
        }

    }

}
