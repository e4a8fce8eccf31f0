/*
 * Shows the result report for one finished companion practice record. It fetches the record by the
 * id passed in the intent, turns the counts into a correct-rate ring and answer and time figures,
 * and fills an answer card with the grouped questions. The network callback is the only place that
 * sets questionList, bean and the card list, so the parse button and the card clicks depend on
 * that request having finished. Each route into the shared question screen first hands a page list
 * to CetTopicManager. Retrying instead uses the param bean from the launching intent, reloads the
 * question set and closes this report.
 */
package com.dorvoNix.classroom.model.companion.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.model.cet.common.activity.CetCollectionListActivity
import com.dorvoNix.classroom.model.cet.common.activity.CetErrorListActivity
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.companion.adapter.CompanionCardAdapter
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.companion.bean.CompanionQuestionListBean
import com.dorvoNix.classroom.model.companion.bean.CompanionRecordMultBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.CircleProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

// 本页显示 做题的状态
class CompanionPracticeReportMultActivity : BaseImmActivity(), View.OnClickListener {
    private var adapter: CompanionCardAdapter? = null
    /**
     * Zero when the intent lacks "record_id"; it is still sent as the id of the record request.
     */
    private var recordId: Int = 0
    private var multBean: CompanionRecordMultBean? = null
    private var companionParamBean: CompanionParamBean? = null
    /**
     * Read once from preferences and only passed on to the error and collection lists.
     */
    private  var categoryId : Int  = 0
    /**
     * Backing list handed to the adapter by reference; dealData appends to it, so the card changes
     * without building a new adapter.
     */
    var list: MutableList<ListenReadGroupQuestionBean> = mutableListOf()

    @JvmField
    var questionList: List<ListenReadGroupQuestionBean>? = null

    @JvmField
    var bean: CompanionParamBean? = null

    /**
     * Passed to the adapter once when it is built and never changed here.
     */
    private var isParsing = true

    override fun loadViewLayout() {
        setContentView(R.layout.activity_companion_report_mult)
        recordId = intent.getIntExtra("record_id", 0)

        categoryId = SPUtil.getInt("companion_category_id",0)

        // Null when the extra is missing or has another type; the retry request then sends null
        // fields.
        companionParamBean = intent.getSerializableExtra("companion_param_bean") as? CompanionParamBean



        // The adapter is built here so that it exists before the record request can return and
        // fill it.
        initRecycleView()
    }

    override fun initView() {
        findViewById<View>(R.id.view_zhuguan).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_zhuguan).visibility = View.VISIBLE
    }

    override fun initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_write_expericen).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_again).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_look_parse).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_error).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_collect).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tips).setOnClickListener(this)
    }

    override fun initData() {
        // 请求 做题数据 做题记录 id
        companionStudyExplainQuestion()
    }

    private fun initRecycleView() {
        adapter = CompanionCardAdapter(list, 1, isParsing)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Runs after the adapter is set, so setOrigient reaches a non-null adapter; it runs again
        // on every configuration change.
        changeGridManagerCount()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        // Clicking a question on the card opens it in the same mode as the parse button (cet_type
        // 9) and jumps to it by question_sort. groupPotion indexes the group in list, and
        // childPotion indexes the question inside that group.
        adapter?.setOnChildClickListener { groupPotion, childPotion ->
            val intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
            intent.putExtra("cet_type", 9)
            // The manager receives questionList, the same question_list the card groups were built
            // from, before the screen starts.
            CetTopicManager.setPageList(questionList as MutableList<ListenReadGroupQuestionBean>)
            intent.putExtra("soft", list[groupPotion].question[childPotion].question_sort)
            intent.putExtra("exam_title", "课后练习套题")
            startActivity(intent)
        }
    }



    // 请求 做题数据 做题记录 id
    private fun companionStudyExplainQuestion() {
        val map = JSONObject()
        map["id"] = recordId
        HttpClient.request(
                loading,
                Api.getInstance().companionStudyExplainQuestion(map),
                object : MyCallBack<CompanionQuestionListBean>(mContext) {
                    override fun onSuccess(wordBean: CompanionQuestionListBean?) {
                        // A new bean is created even when the response body is null; it then
                        // carries only default ids but is still passed on by the parse button.
                        bean = CompanionParamBean()
                        wordBean?.let {
                            questionList = wordBean.question_list
                            bean?.course_id = wordBean.course_id
                            bean?.course_section_id = wordBean.course_section_id
                            bean?.companion_study_id = wordBean.companion_study_id

                            createCompanionRecordMultBean(wordBean)
                        }

                    }
                })
    }

    // 请求题目列表 重新开始练习
    private fun companionStudyQuestionList() {
        val map = JSONObject()
        map["course_id"] = companionParamBean?.course_id
        map["course_section_id"] = companionParamBean?.course_section_id
        map["companion_study_id"] = companionParamBean?.companion_study_id
        map["companion_study_question_id"] = companionParamBean?.companion_study_question_id
        HttpClient.request(
                loading,
                Api.getInstance().companionStudyQuestionList(map),
                object : MyCallBack<CompanionQuestionListBean>(mContext) {
                    override fun onSuccess(wordBean: CompanionQuestionListBean?) {
                        wordBean?.let {
                            val intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
                            val b = CompanionParamBean()
                            // The new bean copies the four ids from the intent bean and adds the
                            // question type just returned.
                            b.course_id = companionParamBean?.course_id!!
                            b.course_section_id = companionParamBean?.course_section_id!!
                            b.companion_study_id = companionParamBean?.companion_study_id!!
                            b.companion_study_question_id = companionParamBean?.companion_study_question_id!!
                            b.companion_question_type = wordBean.question_type
                            // Question type 8 opens the screen with cet_type 7; every other type
                            // opens it with cet_type 8.
                            if (it.question_type == 8) {
                                intent.putExtra("cet_type", 7)
                            } else {
                                intent.putExtra("cet_type", 8)
                            }
                            intent.putExtra("companion_param_bean", b)
                            intent.putExtra("exam_title", "课后练习套题")
                            CetTopicManager.setPageList(wordBean.question_list as MutableList<ListenReadGroupQuestionBean>)
                            startActivity(intent)
                            // The report closes after launching, so backing out of the new
                            // practice does not return here.
                            finish()
                        }
                    }
                })
    }

    fun createCompanionRecordMultBean(wordBean: CompanionQuestionListBean) {
        // Any experience value other than the empty string, null included, hides the button for
        // writing one.
        if (wordBean.experience != "") {
            findViewById<TextView>(R.id.tv_write_expericen).visibility = View.GONE
        }
        multBean = CompanionRecordMultBean()
        multBean!!.right_number = wordBean.right_number
        multBean!!.answer_number = wordBean.total_number
        // Multiplying before dividing keeps the integer percentage from truncating to zero: 7
        // right of 9 gives 700 / 9 = 77. A total of zero yields 0 instead of dividing by zero.
        multBean!!.right_ratio = if (wordBean.total_number == 0) 0 else wordBean.right_number * 100 / wordBean.total_number
        multBean!!.take_time = wordBean.take_time
        multBean!!.page_list = wordBean.question_list as MutableList<ListenReadGroupQuestionBean>
        // The answer card shows each question by its number and opens it by that number (soft).
        CetTopicManager.setPageList(multBean!!.page_list)
        // addQuestionIndex is called only after the page list has been set in the manager.
        CetTopicManager.addQuestionIndex()
        dealData(multBean)
    }

    private fun dealData(multBean: CompanionRecordMultBean?) {
        if (multBean != null){
            findViewById<CircleProgressView>(R.id.circle_progress).setProgress(multBean.right_ratio)
            // SpanUtil is given the length of the number so that the digits are sized 32 and the
            // trailing "%" 14; for 77 it receives "77%" and 2.
            findViewById<TextView>(R.id.tv_percent).text = SpanUtil.setTextViewSizeSpannable(multBean.right_ratio.toString() + "%", multBean.right_ratio.toString().length, 32f, 14f)
            findViewById<TextView>(R.id.tv_right_number).text = SpanUtil.setTextViewSizeSpannable(multBean.right_number.toString() + "题", multBean.right_number.toString().length, 32f, 11f)
            findViewById<TextView>(R.id.tv_answer_number).text = multBean.answer_number.toString()
            // Above 60 seconds the time shows whole minutes, rounded down: 150 s shows "2" with
            // "min". Exactly 60 stays "60" with "s".
            if (multBean.take_time > 60) {
                findViewById<TextView>(R.id.tv_take_time).text = (multBean.take_time / 60).toString()
                findViewById<TextView>(R.id.tv_suf).text = "min"
            } else {
                findViewById<TextView>(R.id.tv_take_time).text = multBean.take_time.toString()
                findViewById<TextView>(R.id.tv_suf).text = "s"
            }
            // Old card entries are cleared before the new groups are appended and the adapter is
            // refreshed.
            if (adapter?.data != null && adapter?.data?.size!! > 0) {
                adapter?.data?.clear()
            }
            list.addAll(multBean.page_list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        // Branches that only act (back, retry, tips) leave intent null, so the final line starts
        // nothing for them.
        var intent: Intent? = null
        when (v?.id) {
            R.id.tv_write_expericen -> {
                intent = Intent(mContext, MyExperienceActivity::class.java)
                intent.putExtra("record_id", recordId)
            }
            R.id.iv_back2 -> {
                finish()
            }
            R.id.tv_again -> {
                companionStudyQuestionList()
            }
            R.id.tv_look_parse -> {
                // Before the record request has succeeded, questionList is null and the click does
                // nothing.
                val pageList = questionList ?: return
                intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
                intent.putExtra("cet_type", 9)
                intent.putExtra("companion_param_bean", bean)
                CetTopicManager.setPageList(pageList as MutableList<ListenReadGroupQuestionBean>)
            }
            R.id.ll_error -> {
                intent = Intent(mContext,CetErrorListActivity::class.java)
                intent.putExtra("category_id", categoryId)
            }
            R.id.ll_collect -> {
                intent = Intent(mContext,CetCollectionListActivity::class.java)
                intent.putExtra("category_id", categoryId)
            }

            R.id.tv_tips -> {
                CommonPopUtils.showCommonTips(mContext, "提示", "正确率=正确数/本次答题题数", "我知道了", "")
            }
        }
        intent?.let { startActivity(it) }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Type 52 events close the report; other types are ignored.
        if (event.type == 52) {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeGridManagerCount()
    }

    private fun changeGridManagerCount() {
        // Landscape passes 2 to the adapter; any other orientation passes 1.
        val isLandscape = this@CompanionPracticeReportMultActivity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            adapter?.setOrigient(2)
        } else {
            adapter?.setOrigient(1)
        }
    }
}
