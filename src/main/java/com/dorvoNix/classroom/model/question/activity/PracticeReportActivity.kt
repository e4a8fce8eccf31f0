/*
 * Shows the report for one practice session: a correct-rate ring and percent text, a practice type
 * label, the counts and time used, and an answer card grid. The report comes as a serializable
 * "bean" extra when one is passed; when it is absent, the report is requested from the server
 * using the record id extra. Both paths write into the same list that initRecycleView gave to the
 * adapter, then notify the adapter. The confirm button opens SpecialPracticeDetailActivity with
 * the ids this screen received, and onDestroy releases the floating-info helper that
 * loadViewLayout started.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.pop.GlobalGetLiveFloatInfo
import com.dorvoNix.classroom.model.question.adapter.ReportAnswerCardAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.question.bean.QuestionReportBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import kotlinx.android.synthetic.main.activity_practice_report.*
import unnamed.MyCallBack

/**
 *名称: PracticeReportActivity
 *描述: 答题报告
 */
class PracticeReportActivity:BaseActivity(), View.OnClickListener {
    /**
     * Both ids default to -1 when the launching intent lacks the extra. recordId keys the report
     * request, and both ids are forwarded to the detail screen.
     */
    private var recordId = -1
    private var categoryId = -1
    private var questionReportBean: QuestionReportBean? = null
    /**
     * This list is shared with the answer card adapter: report answers are appended here, and then
     * the adapter is told to redraw.
     */
    var list=mutableListOf<AnswerSheetBean>()
    var adapter:ReportAnswerCardAdapter?=null
    /**
     * Only the network path sets this, and only for some types, so it stays empty otherwise. It is
     * forwarded as the section_name extra.
     */
    var sectionName = ""

    override fun loadViewLayout() {
        setTitle("练习报告")
        setContentView(R.layout.activity_practice_report)
        recordId = intent.getIntExtra("record_id",-1)
        categoryId = intent.getIntExtra("category_id",-1)

        // If a prebuilt report is passed in, loadData shows it directly instead of requesting it.
        if (intent.getSerializableExtra("bean")!=null){
            questionReportBean = intent.getSerializableExtra("bean") as QuestionReportBean
        }
        
        initListener()
        initRecycleView()
        GlobalGetLiveFloatInfo.getLiveAdPopData(9, categoryId, 0, this, layout_base)
    }

    private fun initListener() {
        tv_tips.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    private fun initRecycleView() {
        adapter= ReportAnswerCardAdapter(list, 1)
        recycler_view.adapter=adapter
        // Lays the answer cards out ten per row.
        recycler_view.layoutManager = GridLayoutManager(mContext, 10)
    }

    override fun loadData() {
        // On the prebuilt report path the bottom bar is hidden and no request is made. The bean's
        // list must be non-null because of the !! calls.
        if(questionReportBean!=null){
            cl_bottom.visibility= View.GONE
            adapter?.data?.clear()
            list.addAll(questionReportBean!!.list!!)
            adapter?.notifyDataSetChanged()
            questionReportBean?.let {
                it.record_detail?.let {
                    // right_ratio is text: "85" sets the ring to 85 and becomes "85%", with its
                    // length 2 passed so the span covers only the digits. A null ratio gives
                    // progress 0 and length 0.
                    circle_progress.setProgress(it.right_ratio?.toInt() ?: 0)
                    tv_percent.text= SpanUtil.setTextViewSizeSpannable(
                        it.right_ratio+"%",
                        it.right_ratio?.length ?: 0,
                        32f,
                        14f
                    )
                    // Maps the record type to a label. Type 9 also hides the unanswered indicator,
                    // and a type not listed here leaves the label as it was.
                    when(it.type){
                        4->{
                            tv_practice_type.text="专项练习"
                        }
                        5->{
                            tv_practice_type.text="我的错题"
                        }
                        6->{
                            tv_practice_type.text="我的收藏"
                        }
                        8->{
                            tv_practice_type.text="精选题库"
                        }
                        9->{
                            tv_practice_type.text="高频易错题"
                            view_undo.visibility = View.GONE
                            tv_view_undo.visibility = View.GONE
                        }

                    }
                    tv_created_date.text=it.created_date
                    tv_answer_number.text=it.answer_number.toString()
                    tv_right_number.text=it.right_number.toString()
                    tv_error_number.text=it.wrong_number.toString()
                    tv_undo_num.text=it.unanswered_number.toString()
                    tv_used_time.text=it.used_time.toString()
                }
            }
        } else{
            // No report was passed in, so it is fetched by recordId.
            questionReport()
        }
    }

    private fun questionReport() {
        val json=JSONObject()
        json["record_id"]=recordId
        // The result is handled in MyCallBack's onSuccess. A null bean or a null list leaves the
        // answer card unchanged.
        HttpClient.request(
            Api.getInstance().questionReport(json),
            object : MyCallBack<QuestionReportBean?>(this) {
                override fun onSuccess(bean: QuestionReportBean?) {
                    bean?.let {
                        it.list?.let { answers ->
                            adapter?.data?.clear()
                            list.addAll(answers)
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    bean?.let {
                        it.record_detail?.let {
                            circle_progress.setProgress(it.right_ratio?.toInt() ?: 0)
                            tv_percent.text= SpanUtil.setTextViewSizeSpannable(
                                it.right_ratio+"%",
                                it.right_ratio?.length ?: 0,
                                32f,
                                14f
                            )
                            // Uses the same labels as the prebuilt path, but also stores
                            // sectionName for types 1, 7, 3, 8 and 9. The confirm button later
                            // forwards that value.
                            when(it.type){

                                1->{
                                    sectionName = "每日一练"
                                    tv_practice_type.text="每日一练"
                                }
                                7->{
                                    sectionName = "乱序刷题"
                                    tv_practice_type.text="乱序刷题"
                                }
                                3->{
                                    sectionName = "模拟考试"
                                    tv_practice_type.text="模拟考试"
                                }
                                4->{
                                    tv_practice_type.text="专项练习"
                                }
                                5->{
                                    tv_practice_type.text="我的错题"
                                }
                                8->{
                                    sectionName = "精选题库"
                                    tv_practice_type.text="精选题库"
                                }
                                9->{
                                    sectionName = "高频易错题"
                                    tv_practice_type.text="高频易错题"
                                    view_undo.visibility = View.GONE
                                    tv_view_undo.visibility = View.GONE
                                }

                            }
                            tv_created_date.text=it.created_date
                            tv_answer_number.text=it.answer_number.toString()
                            tv_right_number.text=it.right_number.toString()
                            tv_error_number.text=it.wrong_number.toString()
                            tv_undo_num.text=it.unanswered_number.toString()
                            tv_used_time.text=it.used_time.toString()
                        }
                    }
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // The detail screen receives the same record and category ids this report used.
                val intent= Intent(mContext, SpecialPracticeDetailActivity::class.java)
                intent.putExtra("record_id",recordId)
                intent.putExtra("category_id",categoryId)
                intent.putExtra("question_type", 10)
                intent.putExtra("section_name",sectionName)
                startActivity(intent)
            }
            R.id.tv_tips -> {
                // Explains how the percentage is computed: correct answers divided by the
                // questions answered in this session.
                CommonPopUtils.showCommonTips(mContext,"提示","正确率=正确数/本次答题题数","我知道了","")
            }
        }
    }

    /**
     * Ignores the colour passed in and uses white status and navigation bars, with automatic dark
     * mode switching turned on.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper that getLiveAdPopData set up in loadViewLayout.
        GlobalGetLiveFloatInfo.destoryUtil()
    }
}
