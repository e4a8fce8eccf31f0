/*
 * Loads the first question of a writing or translation group by second_section_id, keeps it in
 * bean and shows its type and text. The analysis button passes that same bean on. The practice
 * button needs nothing loaded and passes only the section id and the title. loadData fills bean
 * asynchronously, so a tap on the analysis button before the answer arrives, or after an empty
 * answer, only shows a toast.
 */
package com.dorvoNix.classroom.model.cet.writetran

import android.content.Intent
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

/**
 * A writing or translation task (extras second_section_id, exam_title): the task itself, then
 * either its analysis and model answer (WriteTranStep2Activity) or the task on the practice
 * screen to write to (cet_type 6 with is_write_tran).
 */
class WriteTranStep1Activity : BaseActivity() {

    private var secondSectionId = 0
    private var examTitle: String? = null
    /**
     * Stays null until the request succeeds with at least one item; only the analysis click reads
     * it.
     */
    private var bean: ListenReadGroupQuestionBean? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_write_tran_step1)
        secondSectionId = intent.getIntExtra("second_section_id", 0)
        examTitle = intent.getStringExtra("exam_title")
        title = "写译练习"
        findViewById<TextView>(R.id.tv_exam_title).text = examTitle ?: ""
        findViewById<TextView>(R.id.tv_parse).setOnClickListener {
            val task = bean
            // An item whose question is empty also stops here, so the analysis screen never opens
            // without a question.
            if (task == null || task.question.isEmpty()) {
                ToastUtils.showToastSafe("暂无题目")
                return@setOnClickListener
            }
            val intent = Intent(mContext, WriteTranStep2Activity::class.java)
            intent.putExtra("bean", task)
            // Section id and title go on unchanged, so the analysis screen shows the same task
            // heading.
            intent.putExtra("second_section_id", secondSectionId)
            intent.putExtra("exam_title", examTitle)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_practice).setOnClickListener {
            val intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
            intent.putExtra("cet_type", 6)
            intent.putExtra("is_write_tran", true)
            intent.putExtra("second_section_id", secondSectionId)
            intent.putExtra("exam_title", examTitle)
            startActivity(intent)
        }
    }

    override fun loadData() {
        val params = JSONObject()
        params["second_section_id"] = secondSectionId
        HttpClient.request(loading, Api.getCetInstance().writeTranslateGroupQuestion(params),
            object : MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(mContext) {
                override fun onSuccess(data: BaseListBean<ListenReadGroupQuestionBean>?) {
                    // Only the first item of the list is used; an empty or missing list leaves
                    // bean null and the views unchanged.
                    bean = data?.list?.firstOrNull()
                    val task = bean ?: return
                    // Any type other than 5 is labelled as translation, not only 6.
                    findViewById<TextView>(R.id.tv_type).text = if (task.type == 5) "写作" else "翻译"
                    // The content is used when present, else the title, else an empty text.
                    findViewById<TextView>(R.id.tv_content).text = task.content ?: task.title ?: ""
                }
            })
    }
}
