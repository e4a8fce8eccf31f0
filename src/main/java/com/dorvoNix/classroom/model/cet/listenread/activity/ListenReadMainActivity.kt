/*
 * Links two lists: a horizontal row of first-level sections (WordBookBean in WordOrderAdapter) and
 * a paged list of second-level sections with progress below it. loadData fetches the row, selects
 * its first entry and loads page 1 of that entry's second-level sections. Tapping another entry
 * moves the selection and loads page 1 again. sectionId is the state shared between the row and
 * requestList, and event 49 from EventBus reloads the lower list.
 */
package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseViewHolder
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadSectionProgressBean
import com.dorvoNix.classroom.model.cet.word.adapter.WordOrderAdapter
import com.dorvoNix.classroom.model.cet.word.bean.WordBookBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

/**
 * CET listening or reading practice by section (extras subject_id, category_id, title): the
 * first-level sections of the subject on top, the second-level sections of the chosen one below
 * with the user's progress; a second-level section opens the practice screen (cet_type 1).
 */
class ListenReadMainActivity : BaseListActivity<ListenReadSectionProgressBean>() {

    private var subjectId = 0
    private var categoryId = 0
    /**
     * The chosen first-level section. It is 0 until the row loads, and it keeps its old value if
     * the row comes back empty.
     */
    private var sectionId = 0
    /**
     * Backs sectionAdapter, so it is filled in place rather than replaced.
     */
    private val sectionList: MutableList<WordBookBean> = ArrayList()
    private lateinit var sectionAdapter: WordOrderAdapter
    private lateinit var adapter: BaseAdapter<ListenReadSectionProgressBean, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.activity_listen_read_main

    override fun getItemLayoutId(): Int = R.layout.item_cet_section

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout

    override fun initView() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        subjectId = intent.getIntExtra("subject_id", 0)
        categoryId = intent.getIntExtra("category_id", 0)
        // Falls back to 听力 when no title extra is given.
        title = intent.getStringExtra("title") ?: "听力"
        isPaging = true
        adapter = object : BaseAdapter<ListenReadSectionProgressBean, BaseViewHolder>(R.layout.item_cet_section, mDatas) {
            override fun onBindData(helper: BaseViewHolder, item: ListenReadSectionProgressBean) {
                helper.setText(R.id.tv_title, item.title ?: "")
                // For example, 3 answered out of 10 shows "已练习 3/10".
                helper.setText(R.id.tv_progress, "已练习 ${item.answer_number}/${item.total_number}")
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            val intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
            intent.putExtra("cet_type", 1)
            // A row whose section_id is 0 takes the chosen first-level section instead. For
            // example, section_id 0 with sectionId 12 sends 12.
            intent.putExtra("section_id", if (item.section_id != 0) item.section_id else sectionId)
            intent.putExtra("second_section_id", item.id)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("exam_title", item.title)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)

        sectionAdapter = WordOrderAdapter(sectionList)
        sectionAdapter.setOnItemClickListener { _, _, position ->
            sectionList.forEach { it.select = false }
            sectionList[position].select = true
            sectionAdapter.notifyDataSetChanged()
            sectionId = sectionList[position].id
            // The lower list restarts at page 1 for the newly chosen section.
            currentPage = 1
            requestList()
        }
        val rvSection = findViewById<RecyclerView>(R.id.rv_section)
        rvSection.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvSection.adapter = sectionAdapter
    }

    override fun loadData() {
        // Loading starts with the row. The lower list is requested only from the row's callback,
        // once sectionId is known.
        listenReadSectionList()
    }

    /** The first-level sections; the first one is chosen and its sections load. */
    private fun listenReadSectionList() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["subject_id"] = subjectId
        HttpClient.request(loading, Api.getCetInstance().listenReadSectionList(params),
            object : MyCallBack<BaseListBean<WordBookBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<WordBookBean>?) {
                    sectionList.clear()
                    // A null answer or list leaves the row empty. requestList still runs below
                    // with the previous sectionId.
                    response?.list?.let { sectionList.addAll(it) }
                    if (sectionList.isNotEmpty()) {
                        sectionList.forEach { it.select = false }
                        sectionList[0].select = true
                        sectionId = sectionList[0].id
                    }
                    sectionAdapter.notifyDataSetChanged()
                    // The first page is reloaded whether or not the chosen section changed.
                    currentPage = 1
                    requestList()
                }
            })
    }

    override fun requestList() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["subject_id"] = subjectId
        // sectionId picks which first-level section's second-level list is paged.
        params["section_id"] = sectionId
        params["page"] = currentPage
        params["limit"] = rows
        HttpClient.request(loading, Api.getCetInstance().listenReadSectionSecondList(params),
            object : MyCallBack<BaseListBean<ListenReadSectionProgressBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<ListenReadSectionProgressBean>?) {
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    /** A handed-in practice (event 49) changes the progress shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Reloads from page 1 so the answered counts on every row are fetched again.
        if (event.type == 49) {
            currentPage = 1
            requestList()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
