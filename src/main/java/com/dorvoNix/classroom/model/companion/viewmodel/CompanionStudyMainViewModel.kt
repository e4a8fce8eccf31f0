/*
 * Loads companion-study data for a course section from the server and either publishes it through
 * LiveData or opens a practice activity with it. The detail and exercise-list requests write into
 * companionInfoBean, companionPracList and total for observers. The question and word requests
 * instead build a CompanionParamBean from their ids and start an activity from the passed context.
 * Exercise-list paging is kept in currentPage, which only advances after a full page, and nothing
 * in this class sets it back to 1.
 */
package com.dorvoNix.classroom.model.companion.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.word.activity.WordPricticeActivity
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBean
import com.dorvoNix.classroom.model.companion.adapter.CompanionExperienceAdapter
import com.dorvoNix.classroom.model.companion.bean.CompainionPracticeBean
import com.dorvoNix.classroom.model.companion.bean.CompanionInfoBean
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.companion.bean.CompanionQuestionListBean
import com.dorvoNix.classroom.model.companion.bean.CompanionWordListBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.DataHolder

import java.io.Serializable

import unnamed.MyCallBack

class CompanionStudyMainViewModel : BaseViewModel() {


    private var currentChild: Children? = null

    var courseDetailBean = MutableLiveData<CourseDetailBean>()



    /**
     * Written only by companionStudyDetail, and it may hold null because the callback's response
     * type is nullable.
     */
    var companionInfoBean = MutableLiveData<CompanionInfoBean>()
    var companionPracList = MutableLiveData<List<CompainionPracticeBean>>()
    /**
     * Total item count reported by the latest exercise-list reply.
     */
    var total = MutableLiveData<Int>()
    /**
     * Page number sent with the next exercise-list request. It starts at 1 and increases by one
     * each time a reply fills a whole page.
     */
    var currentPage = 1


    /**
     * Posts the server reply as-is to companionInfoBean, null included. It assigns through value
     * (setValue), which LiveData allows only on the main thread.
     */
    fun companionStudyDetail(loading: Gloading.Holder?,context: Context,
                             course_id: Int ,
                             sec_id: Int) {
        val jsonObject = JSONObject()
        jsonObject["course_id"] = course_id
        jsonObject["course_section_id"] = sec_id
        HttpClient.request(
            loading,
            Api.getInstance().companionStudyDetail(jsonObject),
            object : MyCallBack<CompanionInfoBean?>(context) {
                override fun onSuccess(response: CompanionInfoBean?) {
                    companionInfoBean.value=response
                }
            }
        )
    }




    /**
     * Fetches the question set for one companion item and opens ListenReadPricticeDetailActivity
     * with it. A null reply does nothing, so no screen opens.
     */
    fun companionStudyQuestionList(cid: Int, sec_id: Int, companion_study_id: Int, companion_study_question_id: Int, loading: Gloading.Holder?,context: Context){
        val jsonObject = JSONObject()
        jsonObject["course_id"] = cid
        jsonObject["course_section_id"] = sec_id
        jsonObject["companion_study_id"] = companion_study_id
        jsonObject["companion_study_question_id"] = companion_study_question_id
        HttpClient.request(
            loading,
            Api.getInstance().companionStudyQuestionList(jsonObject),
            object : MyCallBack<CompanionQuestionListBean?>(context) {
                override fun onSuccess(response: CompanionQuestionListBean?) {
                    if (response!=null){
                        val intent = Intent(context, ListenReadPricticeDetailActivity::class.java)
                        val  paramBean = CompanionParamBean()
                        paramBean.course_id=cid
                        paramBean.course_section_id=sec_id
                        paramBean.companion_study_id=companion_study_id
                        paramBean.companion_study_question_id=companion_study_question_id
                        // The reply's question type is stored in the param bean so the opened
                        // screen receives it along with the four ids.
                        paramBean.companion_question_type=response.question_type
                        // Type 8 is sent as cet_type 7, and every other type, for example 5, is
                        // sent as cet_type 8.
                        if (response.question_type == 8) {
                            intent.putExtra("cet_type", 7)
                        } else {
                            intent.putExtra("cet_type", 8)
                        }
                        intent.putExtra("companion_param_bean", paramBean as Serializable)
                        intent.putExtra("exam_title", "课后练习套题")
                        // The questions reach the activity through CetTopicManager rather than the
                        // intent. They are set here, before startActivity, so the page list is
                        // already filled when the activity is started.
                        CetTopicManager.setPageList(response.question_list as MutableList<ListenReadGroupQuestionBean>)
                        // Started from the context argument (the calling screen), which the view
                        // model does not keep.
                        context.startActivity(intent)

                    }
                }
            }
        )
    }
    /**
     * Fetches the word list for one companion item and opens WordPricticeActivity. Like the
     * question request, it does nothing on a null reply.
     */
    fun companionStudyWordList(cid: Int, sec_id: Int, companion_study_id: Int, companion_study_question_id: Int, loading: Gloading.Holder?,context: Context){
        val jsonObject = JSONObject()
        jsonObject["course_id"] = cid
        jsonObject["course_section_id"] = sec_id
        jsonObject["companion_study_id"] = companion_study_id
        jsonObject["companion_study_question_id"] = companion_study_question_id
        HttpClient.request(
            loading,
            Api.getInstance().companionStudyWordList(jsonObject),
            object : MyCallBack<CompanionWordListBean?>(context) {
                override fun onSuccess(response: CompanionWordListBean?) {
                    if (response!=null){
                        var bean = CetWordBean()
                        bean.list = response.question_list as MutableList<WordBean>
                        // The total is taken from the list itself, so a reply with 30 words gives
                        // total_number 30.
                        bean.total_number = bean.list.size
                        // Only this key travels in the intent under "data_key", and the word bean
                        // itself stays in DataHolder. The current time in the key keeps it
                        // distinct from keys made at earlier times.
                        val key = "WORD_DATA_" + System.currentTimeMillis()
                        DataHolder.put(key, bean)
                        val intent = Intent(context, WordPricticeActivity::class.java)
                        intent.putExtra("studyMode", 8)
                        intent.putExtra("data_key", key)
                        val  paramBean = CompanionParamBean()
                        paramBean.course_id=cid
                        paramBean.course_section_id=sec_id
                        paramBean.companion_study_id=companion_study_id
                        paramBean.companion_study_question_id=companion_study_question_id
                        intent.putExtra("companion_param_bean", paramBean as Serializable)
                        // As with the question list, started from the context argument.
                        context.startActivity(intent)
                    }
                }
            }
        )
    }
    /**
     * Loads one page of exercises using currentPage and a limit of 20. It drives the load-more
     * state of two adapters and two refresh layouts together, so both lists end up in the same
     * state.
     */
    fun companionStudyExerciseList(
        cid: Int,
        sec_id: Int,
        companion_study_id: Int,
        loading: Gloading.Holder?,
        context: Context,
        adapter: CompanionExperienceAdapter,
        adapter2: CompanionExperienceAdapter,
        refreshLayout: SmartRefreshLayout,
        refreshLayout2: SmartRefreshLayout
    ) {
        val jsonObject = JSONObject()
        jsonObject["course_id"] = cid
        jsonObject["page"] = currentPage
        jsonObject["limit"] = 20
        jsonObject["course_section_id"] = sec_id
        jsonObject["companion_study_id"] = companion_study_id
        HttpClient.request(
            loading,
            Api.getInstance().companionStudyExerciseList(jsonObject),
            object : MyCallBack<BaseListBean<CompainionPracticeBean>?>(context) {
                override fun onSuccess(response: BaseListBean<CompainionPracticeBean>?) {
                    if (response != null) {
                        // Replaces the published list with just this page rather than appending
                        // it, and observers receive only the latest page.
                        companionPracList.value = response.list as MutableList<CompainionPracticeBean>
                        total.value = response.total
                        // The check compares against the limit in the reply, not the 20 that was
                        // sent. With 20 items and limit 20, both adapters finish loading and
                        // currentPage goes from 1 to 2. With 12 items, both adapters mark the end,
                        // load-more is switched off on both layouts, and currentPage stays the
                        // same.
                        if (response.list.size >= response.limit) {
                            adapter.loadMoreComplete()
                            adapter2.loadMoreComplete()
                            currentPage++
                        } else {
                            adapter.loadMoreEnd()
                            adapter2.loadMoreEnd()
                            refreshLayout.setEnableLoadMore(false)
                            refreshLayout2.setEnableLoadMore(false)
                        }
                    }
                }
            })
    }
}
