/*
 * Shows one companion-study exercise: its detail (title, cover, intro, rich HTML content in a
 * collapsible WebView, and the user's own practice summary) plus a paged list of practice records.
 * Detail and list requests go through CompanionStudyMainViewModel, and the activity reacts to its
 * companionInfoBean, total and companionPracList LiveData in createObserver. Two
 * CompanionExperienceAdapter instances share one backing list, so the portrait list and the
 * landscape list stay in step; orientation changes only swap which one is toggled on. Clicks start
 * a practice, open a report screen chosen by question type, share the exercise or expand the
 * content, and EventBus events 52 and 53 reload the detail.
 */
package com.dorvoNix.classroom.model.companion.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityCompanionStudyMainBinding
import com.dorvoNix.classroom.model.companion.adapter.CompanionExperienceAdapter
import com.dorvoNix.classroom.model.companion.bean.CompainionPracticeBean
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.companion.viewmodel.CompanionStudyMainViewModel
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.CustomImageView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener itself, so every view registered in initListener is dispatched
 * through the single onClick switch on view id.
 */
class CompanionStudyMainActivity :
    BaseActivity<CompanionStudyMainViewModel, ActivityCompanionStudyMainBinding>(),
    View.OnClickListener {
    /**
     * Course id from the intent extra "cid", -1 when missing; it is sent with every detail and
     * list request and is part of the share URL.
     */
    var cid: Int = -1
    /**
     * Section id from the intent extra "sec_id", -1 when missing; it is used the same way as cid.
     */
    var sec_id: Int = -1
    /**
     * Starts from the intent extra and is overwritten by companion_study_question_type whenever
     * the detail arrives. It chooses both the start-practice request (7 versus the rest) and the
     * report screen.
     */
    var companion_study_type: Int = -1
    private var json: String? = null
    /**
     * Taken from the intent, then replaced by the detail's value, so list loads sent before the
     * detail arrives use the intent value.
     */
    var companion_study_id: Int = -1
    /**
     * Whether the WebView shows its full height; it is reset to false whenever a page finishes
     * loading tall enough to collapse.
     */
    private var isExpand: Boolean = false
    var category_id = -1
    var category_name: String? = null
    var subject_id = -1
    /**
     * Only known once the detail arrives and -1 until then; it is passed to the start-practice
     * requests and the report screens.
     */
    var companion_study_question_id = -1
    /**
     * Both adapters wrap the same list instance, so every change to list must be followed by
     * notifying both, as each mutation site here does.
     */
    private lateinit var adapter: CompanionExperienceAdapter
    private lateinit var adapter2: CompanionExperienceAdapter
    /**
     * Single source of rows for both lists; the companionPracList observer clears it on page 1 and
     * appends to it otherwise.
     */
    private val list = mutableListOf<CompainionPracticeBean>()
    /**
     * Read once from CacheUtil in initListener; its h5_domain prefixes the share URL.
     */
    private var configBean: ConfigBean? = null

    /**
     * initListener must run first, because it creates the lateinit adapters that initData, the
     * observers and onPageFinished all use.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        initWebView()
    }

    /**
     * Requests the detail, which feeds companionInfoBean and the WebView content, and the practice
     * list, which feeds companionPracList.
     */
    override fun initData() {
        viewModel.companionStudyDetail(loading, context, cid, sec_id)
        viewModel.companionStudyExerciseList(
            cid,
            sec_id,
            companion_study_id,
            loading,
            context,
            adapter,
            adapter2,
            bind.refreshLayout,
            bind.refreshLayout2
        )
    }

    /**
     * Reads the intent extras, wires the click listeners, builds both lists with load-more footers
     * and empty views, and issues a first list request. Refresh resets viewModel.currentPage to 1
     * so the observer replaces rows instead of appending them.
     */
    private fun initListener() {
        // The check stops a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        cid = intent.getIntExtra("cid", -1)
        sec_id = intent.getIntExtra("sec_id", -1)
        companion_study_id = intent.getIntExtra("companion_study_id", -1)
        companion_study_type = intent.getIntExtra("companion_study_type", -1)
        configBean = CacheUtil.getConfigBean()
        setTitle("作业练习")
        bind.ibRight.visibility = View.VISIBLE
        bind.ibRight.setImageResource(R.mipmap.icon_share_black)
        bind.ibRight.setOnClickListener(this)
        bind.ibBack.setOnClickListener(this)
        bind.tvExpand.setOnClickListener(this)
        bind.layoutCommonConfirm.tvConfirm.setOnClickListener(this)
        bind.clPracticeInfo.setOnClickListener(this)
        bind.tvExperience.setOnClickListener(this)
        adapter = CompanionExperienceAdapter(list)
        adapter2 = CompanionExperienceAdapter(list)
        //添加底部加载更多视图
        val loadMore = layoutInflater
            .inflate(R.layout.view_load_more, bind.recyclerView.parent as ViewGroup, false)
        // Tapping the footer requests another list load without touching currentPage, unlike
        // pull-to-refresh, so the observer appends unless the view model is on page 1.
        loadMore.setOnClickListener {
            viewModel.companionStudyExerciseList(
                cid,
                sec_id,
                companion_study_id,
                loading,
                context,
                adapter,
                adapter2,
                bind.refreshLayout,
                bind.refreshLayout2
            )
        }
        // Each adapter gets its own inflated footer, because one Android View can have only one
        // parent.
        val loadMore2 = layoutInflater
            .inflate(R.layout.view_load_more, bind.recyclerView2.parent as ViewGroup, false)
        loadMore2.setOnClickListener {
            viewModel.companionStudyExerciseList(
                cid,
                sec_id,
                companion_study_id,
                loading,
                context,
                adapter,
                adapter2,
                bind.refreshLayout,
                bind.refreshLayout2
            )
        }
        adapter.addFooterView(loadMore)
        adapter2.addFooterView(loadMore2)
        bind.recyclerView.adapter = adapter
        bind.recyclerView2.adapter = adapter2
        bind.recyclerView2.layoutManager = LinearLayoutManager(context)
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // Each list shows the shared empty layout when its adapter has no rows.
        adapter.setEmptyView(
            R.layout.view_custom_empty,
            bind.recyclerView as ViewGroup
        )
        adapter2.setEmptyView(
            R.layout.view_custom_empty,
            bind.recyclerView2 as ViewGroup
        )
        // The callback value is used as an index into the shared list. For example, tapping row 2
        // flips list[2].expand from false to true, and notifying that position in both adapters
        // keeps the two layouts consistent.
        adapter.setOnStatusClickListener {
            list[it].expand = !list[it].expand
            adapter.notifyItemChanged(it)
            adapter2.notifyItemChanged(it)
        }
        adapter2.setOnStatusClickListener {
            list[it].expand = !list[it].expand
            adapter.notifyItemChanged(it)
            adapter2.notifyItemChanged(it)
        }
        // Loads the first page as soon as both adapters exist.
        viewModel.companionStudyExerciseList(
            cid,
            sec_id,
            companion_study_id,
            loading,
            context,
            adapter,
            adapter2,
            bind.refreshLayout,
            bind.refreshLayout2
        )
        // Pull-to-refresh on either layout resets to page 1 and reloads, and the companionPracList
        // observer then ends both refresh animations.
        bind.refreshLayout.setOnRefreshListener {
            viewModel.currentPage = 1
            viewModel.companionStudyExerciseList(
                cid,
                sec_id,
                companion_study_id,
                loading,
                context,
                adapter,
                adapter2,
                bind.refreshLayout,
                bind.refreshLayout2
            )
        }
        bind.refreshLayout2.setOnRefreshListener {
            viewModel.currentPage = 1
            viewModel.companionStudyExerciseList(
                cid,
                sec_id,
                companion_study_id,
                loading,
                context,
                adapter,
                adapter2,
                bind.refreshLayout,
                bind.refreshLayout2
            )
        }
    }

    /**
     * JavaScript, file, content and DOM storage access are turned on for the exercise HTML; the
     * client collapses tall content after each page load finishes.
     */
    private fun initWebView() {
        bind.webView.settings.javaScriptEnabled = true
        bind.webView.settings.allowFileAccess = true
        bind.webView.settings.allowContentAccess = true
        bind.webView.settings.domStorageEnabled = true
        bind.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                context?.let {
                    // contentHeight is the page height in CSS pixels. Below 60, the text fits and
                    // the toggle is hidden. At, say, 200, the view is shrunk to the pixel value of
                    // 60 dp, the gradient is shown and isExpand returns to false, so every reload
                    // of the detail re-collapses the content.
                    if (view.contentHeight < 60) {
                        bind.tvExpand.visibility = View.GONE
                    } else {
                        isExpand = false
                        bind.tvExpand.visibility = View.VISIBLE
                        bind.tvExpand.text = "展开全文"
                        bind.viewGradientBg.visibility = View.VISIBLE
                        val layoutParam = bind.webView.layoutParams
                        layoutParam.height = DensityUtil.dip2px(context, 60f)
                        bind.webView.layoutParams = layoutParam
                    }
                    // Both lists are re-bound after the WebView height may have changed.
                    adapter.notifyDataSetChanged()
                    adapter2.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * Three observers: the detail fills the header and practice summary, total fills the learner
     * counters, and companionPracList fills the shared list.
     */
    override fun createObserver() {
        viewModel.companionInfoBean.observe(this) {
            it?.let {
                // The server's question type replaces the intent value, so later clicks route by
                // the detail and not by the launch extra.
                companion_study_type = it.companion_study_question_type
                findViewById<TextView>(R.id.tv_companion_study_question_type).text =
                    LocalDataHelper.companionStudyType(it.companion_study_question_type)
                findViewById<TextView>(R.id.tv_title).text = it.title
                dealWebContent(it.content)
                // Status 0 offers a first start and hides the user's practice summary; any other
                // status offers a restart and shows it.
                if (it.status == 0) {
                    findViewById<TextView>(R.id.tv_confirm).text = "开始练习"
                    findViewById<ConstraintLayout>(R.id.cl_practice_info).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_confirm).text = "重新练习"
                    findViewById<ConstraintLayout>(R.id.cl_practice_info).visibility = View.VISIBLE
                }

                if (it.cover.isNullOrEmpty()) {
                    findViewById<CustomImageView>(R.id.iv_cover).visibility = View.GONE
                } else {
                    ImageUtil.LoadImage(context, it.cover, findViewById<CustomImageView>(R.id.iv_cover))
                    findViewById<CustomImageView>(R.id.iv_cover).visibility = View.VISIBLE
                }
                if (it.intro.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_intro).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_intro).text = it.intro
                    findViewById<TextView>(R.id.tv_intro).visibility = View.VISIBLE
                }
                companion_study_id = it.companion_study_id
                category_id = it.category_id
                category_name = it.category_name
                subject_id = it.subject_id
                // Category and subject ids are persisted through SPUtil under fixed keys,
                // overwriting the values of any earlier exercise.
                SPUtil.put("companion_category_id", category_id)
                SPUtil.put("companion_subject_id", subject_id)
                companion_study_question_id = it.companion_study_question_id

            }
            // myPractice is kept for the experience popup and the report screens. When the detail
            // has no my_practice, it keeps its previous value.
            it?.my_practice?.let { myPractice ->
                this.myPractice = myPractice
                ImageUtil.LoadImage3(context, myPractice.avatar, findViewById<CircleImageView>(R.id.iv_head))
                if (myPractice.experience.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_experience).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_experience).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_experience).text = myPractice.experience
                }
                findViewById<TextView>(R.id.tv_rate).text = myPractice.answer_ratio.toString()
                findViewById<TextView>(R.id.tv_total_num).text = myPractice.total_number.toString()
                // take_time above 60 is shown in whole minutes by integer division, so 150 becomes
                // 2 with the min suffix. A value of 60 or less is shown as is with the s suffix,
                // so 60 stays 60 s.
                if (myPractice.take_time > 60) {
                    findViewById<TextView>(R.id.tv_min).text = (myPractice.take_time / 60).toString()
                    findViewById<TextView>(R.id.tv_suf).text = "min"
                } else {
                    findViewById<TextView>(R.id.tv_min).text = (myPractice.take_time).toString()
                    findViewById<TextView>(R.id.tv_suf).text = "s"

                }
            }
        }
        viewModel.total.observe(this) {
            // A total of 0 hides both counters. Otherwise a value such as 12 is written, followed
            // by the fixed suffix, into both the portrait and the landscape header.
            if (it != 0) {
                bind.tvStudyNum.text = "$it" + "小伙伴"
                bind.tvStudyNum.visibility = View.VISIBLE
                bind.tvStudyNum2.text = "$it" + "小伙伴"
                bind.tvStudyNum2.visibility = View.VISIBLE
            } else {
                bind.tvStudyNum.visibility = View.GONE
                bind.tvStudyNum2.visibility = View.GONE
            }

        }
        viewModel.companionPracList.observe(this) {
            // Both refresh animations end on any result, whichever layout started the load.
            bind.refreshLayout.finishRefresh()
            bind.refreshLayout2.finishRefresh()
            // Page 1 replaces the rows and calls loadMoreEnd on both adapters, and later pages
            // append. A null or empty page adds nothing but still re-binds both lists.
            if (viewModel.currentPage == 1) {
                list.clear()
                adapter.loadMoreEnd()
                adapter2.loadMoreEnd()
            }
            it?.let { it1 -> if (it1.size > 0) list.addAll(it1) }

            adapter.notifyDataSetChanged()
            adapter2.notifyDataSetChanged()
        }
    }

    /**
     * Latest practice record from the detail, null until a detail with my_practice arrives. Until
     * then the popup gets a null experience and the report screens get a null record_id.
     */
    private var myPractice: CompainionPracticeBean? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_right -> {
                // Share link built from the configured H5 domain, with cid and sec_id as query
                // parameters.
                val url = "${configBean?.h5_domain}companionStudy?cid=$cid&sec_id=$sec_id"
                var shareB = LocalDataHelper.companionShareBean()
                CommonPopUtils.showNewSharePop(
                    context,
                    bind.mroot,
                    "分享课后练习，邀好友一起练习共同进步~",
                    shareB,
                    findViewById<TextView>(R.id.tv_title).text.toString(),
                    url,
                    "我已经完成练习，收获满满，一起学起来吧",
                    R.mipmap.companion_share_logo
                )
            }
            R.id.tv_experience -> {
                CommonPopUtils.showExpericePop(
                    context, bind.mroot,
                    myPractice?.experience
                )
            }
            // Expanding lets the WebView wrap its content and hides the gradient; collapsing
            // restores the 60 dp height also used in onPageFinished.
            R.id.tv_expand -> {
                isExpand = !isExpand
                if (isExpand) {
                    bind.tvExpand.text = "收起全文"
                    bind.viewGradientBg.visibility = View.GONE
                    val layoutParam = bind.webView.layoutParams
                    layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    bind.webView.layoutParams = layoutParam
                } else {
                    bind.tvExpand.text = "展开全文"
                    bind.viewGradientBg.visibility = View.VISIBLE
                    val layoutParam = bind.webView.layoutParams
                    layoutParam.height = DensityUtil.dip2px(context, 60f)
                    bind.webView.layoutParams = layoutParam
                }

            }
            R.id.ib_back -> {
                this.finish()
            }
            // Type 7 requests the word list and every other type the question list; both pass
            // companion_study_question_id, which comes from the detail.
            R.id.tv_confirm -> {
                this.apply {
                    if (companion_study_type == 7) {
                        viewModel.companionStudyWordList(
                            cid,
                            sec_id,
                            companion_study_id,
                            companion_study_question_id,
                            loading,
                            context,
                        )
                    } else {
                        viewModel.companionStudyQuestionList(
                            cid,
                            sec_id,
                            companion_study_id,
                            companion_study_question_id,
                            loading,
                            context,
                        )
                    }

                }
            }
            // Every report screen gets the same CompanionParamBean and record id; only the target
            // activity depends on companion_study_type.
            R.id.cl_practice_info -> {
                val companionParamBean = CompanionParamBean()
                companionParamBean.course_id = cid
                companionParamBean.course_section_id = sec_id
                companionParamBean.companion_study_id = companion_study_id
                companionParamBean.companion_study_question_id = companion_study_question_id

                // Types other than 5, 6, 7 and 8 open the single-choice report, including -1,
                // which companion_study_type holds when neither the intent nor a detail has set
                // it.
                when (companion_study_type) {
                    5, 6 -> {//写作题 | 图片题
                        val intent =
                            Intent(
                                context,
                                CompanionPracticeReportWriteActivity::class.java
                            )
                        intent.putExtra("record_id", myPractice?.id)
                        intent.putExtra(
                            "companion_param_bean",
                            companionParamBean
                        )
                        startActivity(intent)
                    }
                    7 -> {//背单词

                        val intent =
                            Intent(
                                context,
                                CompanionPracticeReportWordActivity::class.java
                            )
                        intent.putExtra("record_id", myPractice?.id)
                        intent.putExtra(
                            "companion_param_bean",
                            companionParamBean
                        )
                        startActivity(intent)

                    }
                    8 -> {//多选题
                        val intent =
                            Intent(
                                context,
                                CompanionPracticeReportMultActivity::class.java
                            )
                        intent.putExtra("record_id", myPractice?.id)
                        intent.putExtra(
                            "companion_param_bean",
                            companionParamBean
                        )
                        startActivity(intent)
                    }
                    else -> {//单选题 | 判断题
                        val intent =
                            Intent(
                                context,
                                CompanionPracticeReportSingleActivity::class.java
                            )
                        intent.putExtra("record_id", myPractice?.id)
                        intent.putExtra(
                            "companion_param_bean",
                            companionParamBean
                        )
                        startActivity(intent)
                    }
                }


            }
        }
    }

    /**
     * Uses white status and navigation bars with dark status-bar icons whatever color is passed
     * in, and fits content to the system windows.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)

            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 处理题目信息
     */
    private fun dealWebContent(content: String) {
        // Wraps the server HTML in a page with a viewport meta tag and two external stylesheets;
        // content is inserted verbatim inside the article element.
        val webData = "\n         <!DOCTYPE html>\n" +
                "                   <html>\n" +
                "                   <head>\n" +
                "                       <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "                        <link rel=\"stylesheet\" type=\"text/css\" href=\"https://cdn.example/css/github-markdown.css\">\n" +
                "                        <link rel=\"stylesheet\" type=\"text/css\" href=\"https://cdn.example/css/quill.core.css\">\n" +
                "                   </head>\n" +
                "                   <body>\n" +
                "                   <article class=\"content markdown-body\">" + content + "</article>\n" +
                "                   </body>\n" +
                "                   </html>\n" +
                "    "
        // With a null base URL, relative links in content resolve against no site, while the
        // stylesheet links are absolute. Finishing this load triggers the collapse logic in
        // onPageFinished.
        bind.webView.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null)
    }

    /**
     * Delivered on the main thread. Event types 52 and 53 re-request the detail, which refreshes
     * the header, the practice summary and the WebView content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.type == 52 || event.type == 53) {
            viewModel.companionStudyDetail(loading, context, cid, sec_id)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The == comparison yields a non-null Boolean even when resources is null, so apply always
        // runs and one of the two layouts is applied.
        val isLand: Boolean? = resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        isLand?.apply {
            if (this) {
                showLand()
            } else {
                showPort()
            }
        }
    }

    /**
     * Landscape toggles the title block and the first list off and the second refresh layout and
     * the divider on, and showPort does the reverse. Both lists hold the same rows, so switching
     * loses no data.
     */
    private fun showLand() {
        bind.llClassTitle.toggleView(false)
        bind.recyclerView.toggleView(false)
        bind.refreshLayout2.toggleView(true)
        bind.viewLine.toggleView(
            true
        )
    }

    private fun showPort() {
        bind.llClassTitle.toggleView(true)
        bind.recyclerView.toggleView(true)
        bind.refreshLayout2.toggleView(false)
        bind.viewLine.toggleView(
            false
        )
    }

}
