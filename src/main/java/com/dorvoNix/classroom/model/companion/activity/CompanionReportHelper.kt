/*
 * Gathers the network calls and screen launches that the report activities make, each passing its
 * own loading holder. explainQuestion forwards only a non-null answer to its callback. The two
 * practice-again methods send the same four ids from CompanionParamBean. They hand the fetched
 * items to the next screen outside the intent, through CetTopicManager's page list for questions
 * or a DataHolder key for words, and they finish the calling report. openParsing leaves the report
 * open.
 */
package com.dorvoNix.classroom.model.companion.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.word.activity.WordPricticeActivity
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.companion.bean.CompanionQuestionListBean
import com.dorvoNix.classroom.model.companion.bean.CompanionWordListBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.DataHolder
import unnamed.MyCallBack

/**
 * What the after-class practice reports share: loading a record's answers, starting the practice
 * again (question sets on the practice screen, words in word practice) and opening the parsing.
 */
internal object CompanionReportHelper {

    /** The answered questions and result of a record. */
    fun explainQuestion(loading: Gloading.Holder?, context: Context, recordId: Int, onLoaded: (CompanionQuestionListBean) -> Unit) {
        val map = JSONObject()
        map["id"] = recordId
        HttpClient.request(loading, Api.getInstance().companionStudyExplainQuestion(map),
            object : MyCallBack<CompanionQuestionListBean>(context) {
                override fun onSuccess(data: CompanionQuestionListBean?) {
                    // A null answer calls nothing, so the report keeps its empty views.
                    data?.let(onLoaded)
                }
            })
    }

    /** Opens the answered questions in parsing mode (cet_type 9 with the title bar, 10 without). */
    fun openParsing(activity: Activity, questions: List<ListenReadGroupQuestionBean>?, param: CompanionParamBean?, cetType: Int) {
        // With no answered questions there is nothing to page through, so no screen opens.
        if (questions.isNullOrEmpty()) return
        // The questions go to CetTopicManager instead of the intent, and they are set before the
        // activity starts.
        CetTopicManager.setPageList(questions.toMutableList())
        val intent = Intent(activity, ListenReadPricticeDetailActivity::class.java)
        intent.putExtra("cet_type", cetType)
        intent.putExtra("companion_param_bean", param)
        intent.putExtra("exam_title", "课后练习套题")
        activity.startActivity(intent)
    }

    /** Fetches the question set again and starts it (cet_type 7 for multiple choice, 8 otherwise). */
    fun practiceAgain(activity: Activity, loading: Gloading.Holder?, param: CompanionParamBean?) {
        val map = JSONObject()
        // A null param sends null for each of the four ids.
        map["course_id"] = param?.course_id
        map["course_section_id"] = param?.course_section_id
        map["companion_study_id"] = param?.companion_study_id
        map["companion_study_question_id"] = param?.companion_study_question_id
        HttpClient.request(loading, Api.getInstance().companionStudyQuestionList(map),
            object : MyCallBack<CompanionQuestionListBean>(activity) {
                override fun onSuccess(data: CompanionQuestionListBean?) {
                    val bean = data ?: return
                    // A copy of param, or of a default bean when param is null, carries the
                    // question type from the fresh answer. The next screen therefore sees the type
                    // the server returned, not the old one.
                    val b = (param ?: CompanionParamBean()).copy(companion_question_type = bean.question_type)
                    // A null question list still starts the practice screen, with an empty page
                    // list.
                    CetTopicManager.setPageList((bean.question_list ?: emptyList()).toMutableList())
                    val intent = Intent(activity, ListenReadPricticeDetailActivity::class.java)
                    // Question type 8 maps to cet_type 7 and every other type to 8; for example,
                    // type 3 gives 8.
                    intent.putExtra("cet_type", if (bean.question_type == 8) 7 else 8)
                    intent.putExtra("companion_param_bean", b)
                    intent.putExtra("exam_title", "课后练习套题")
                    activity.startActivity(intent)
                    // Finishing the report means going back from the new practice skips the old
                    // result.
                    activity.finish()
                }
            })
    }

    /** Fetches the words again and starts word practice (studyMode 8). */
    fun practiceWordsAgain(activity: Activity, loading: Gloading.Holder?, param: CompanionParamBean?) {
        val map = JSONObject()
        map["course_id"] = param?.course_id
        map["course_section_id"] = param?.course_section_id
        map["companion_study_id"] = param?.companion_study_id
        map["companion_study_question_id"] = param?.companion_study_question_id
        HttpClient.request(loading, Api.getInstance().companionStudyWordList(map),
            object : MyCallBack<CompanionWordListBean>(activity) {
                override fun onSuccess(data: CompanionWordListBean?) {
                    // A missing word list stops here and opens no screen. An empty list still
                    // starts practice, with a total of 0.
                    val words = data?.question_list ?: return
                    val bean = CetWordBean()
                    bean.list = words.toMutableList()
                    // total_number is the count of words actually handed over, for example 20
                    // words give 20.
                    bean.total_number = bean.list.size
                    // A key built from the current time names this hand-off. The word screen
                    // receives the key as data_key, and the bean itself goes through DataHolder
                    // instead of the intent.
                    val key = "WORD_DATA_" + System.currentTimeMillis()
                    DataHolder.put(key, bean)
                    val intent = Intent(activity, WordPricticeActivity::class.java)
                    intent.putExtra("studyMode", 8)
                    intent.putExtra("data_key", key)
                    intent.putExtra("companion_param_bean", param)
                    activity.startActivity(intent)
                    activity.finish()
                }
            })
    }
}
