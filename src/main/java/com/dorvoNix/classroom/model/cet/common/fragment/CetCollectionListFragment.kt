/*
 * Shows a paged list of collected CET question groups and opens practice screens from it.
 * BaseListFragment handles paging, and listenReadExamCollectList posts the category, page, type,
 * section and sort to the collection endpoint, handing each page back for display. A click sets
 * currentIndex and refetches the whole list in one request sized by totalSize. The success
 * callback then stores that list in CetTopicManager and starts the detail activity, while type-7
 * items open the single-sentence screen with the loaded data. setSort, setSectionId and a type-50
 * MyEvent each clear the list and reload from page 1.
 */
package com.dorvoNix.classroom.model.cet.common.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.model.cet.common.adapter.CetCollectionAdapter
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.model.cet.singlesentence.activity.SingleSentencePricticeActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

class CetCollectionListFragment() :
    BaseListFragment<ListenReadGroupQuestionBean>() {
    // The values live in the arguments, which the system gives back to the fragment it recreates.
    constructor(type: Int, categoryId: Int) : this() {
        arguments = bundleOf("type" to type, "category_id" to categoryId)
    }
    /**
     * Both getters read the arguments on every access and throw if no arguments were set.
     */
    val type get() = requireArguments().getInt("type")
    val categoryId get() = requireArguments().getInt("category_id")

    private var sort: String = "desc"
    private var sectionId: Int = 0
    private lateinit var adapter: CetCollectionAdapter

    override fun getLayoutResourceID(): Int = R.layout.fragment_black_bean_record


    override fun getRefreshLayoutID(): Int = R.id.refresh_layout


    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getItemLayoutId(): Int = 0

    override fun initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setPaging(true)
        adapter = CetCollectionAdapter(getMDatas())

        // Item type 7 opens the single-sentence screen. Every other item refetches the full list
        // and opens the listen-read detail at an index into it.
        adapter.setOnItemClickListener{_ , _ , position ->
            if (adapter.data[position].type==7){
                val intent = Intent(context, SingleSentencePricticeActivity::class.java)
                // Reads the first element of question as a Question, so the clicked item needs a
                // non-empty question list holding Question objects.
                intent.putExtra("resource_from",  (adapter.data[position].question[0] as Question).source)
                intent.putExtra("category_id", categoryId)
                // The whole loaded list goes along as a JSON string, not only the clicked item.
                intent.putExtra("data", GsonUtil.GsonString(adapter.data))
                startActivity(intent)
                return@setOnItemClickListener
            }else if (adapter.data[position].type==1){
                val qId = (adapter.data[position].question[0] as Question).id
                // Type-7 items are left out because, when the fragment type is 1, the success
                // callback drops them from the list it stores, so the index must count only the
                // rest.
                val qList = adapter.data.filter {
                    it.type != 7
                }
                // Finds the clicked group by the id of its first question; a result of -1 falls
                // back to index 0.
                val cId = qList.indexOfFirst { (it.question[0] as Question).id == qId }
                // The request body reads currentPage synchronously, so page 1 applies only to this
                // request, and the earlier page is restored for later paging.
                val savedPage = currentPage
                setCurrentPage(1)
                currentIndex = if(cId != -1) cId else 0
                listenReadExamCollectList(type, true)
                setCurrentPage(savedPage)
                return@setOnItemClickListener
            }
            val savedPage = currentPage
            setCurrentPage(1)
            // For fragment type 1, this counts the non-type-7 items before the click to match the
            // filtered list. For types [7,1,3,7,2] at position 4 it gives 2. Other fragment types
            // use the position as it is.
            currentIndex = if (type == 1) adapter.data.take(position).count { it.type != 7 } else position
            listenReadExamCollectList(type, true)
            setCurrentPage(savedPage)
        }

        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }


    override fun initData() {
        listenReadExamCollectList(type, false)
    }
    /**
     * Updated from the total of every successful response and sent as the limit when the whole
     * list is fetched at once.
     */
    var totalSize: Int = 0
    /**
     * Index of the clicked group in the full list, passed to the detail activity as chapter_index.
     */
    var currentIndex: Int = 0
    fun setSort(sort: String) {
        this.sort = sort
        // The list is emptied and paging reset so that the reload starts from the first page under
        // the new sort.
        adapter.data.clear()
        setCurrentPage(1)
        listenReadExamCollectList(type, false)
    }

    fun setSectionId(sectionId: Int) {
        this.sectionId = sectionId
        adapter.data.clear()
        setCurrentPage(1)
        listenReadExamCollectList(type, false)
    }

    /**
     * With isAll false, a normal page is requested and passed to the base list handling. With
     * isAll true, one page of totalSize items is requested, and the result opens the detail
     * activity instead of changing this list.
     */
    private fun listenReadExamCollectList(typeList: Int, isAll: Boolean) {
        // Returns early when the fragment is detached, since requireActivity() below would throw.
        if (!isAdded || activity == null) return
        val jsonObject = JSONObject()
        jsonObject["category_id"] = categoryId
        jsonObject["page"] = currentPage
        jsonObject["type"] = typeList
        jsonObject["section_id"] = sectionId
        jsonObject["sort"] = sort
        if (isAll) {
            jsonObject["limit"] = totalSize
        }
        HttpClient.request(loading,
            Api.getCetInstance()
                .listenReadExamCollectList(jsonObject),
            object : MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<ListenReadGroupQuestionBean>?) {
                    // A null response or total stores 0.
                    totalSize = response?.total?:0
                    if (isAll) {
                        response?.let {
                            if (typeList == 1) {
                                val intent =
                                    Intent(context, ListenReadPricticeDetailActivity::class.java)
                                // This screen sends cet_type 6, while the wrong-answer list sends
                                // 5.
                                intent.putExtra("cet_type", 6)
                                CetTopicManager.setPageList(it.list.filter { it.type != 7 } as MutableList<ListenReadGroupQuestionBean>)
                                intent.putExtra("chapter_index", currentIndex)
                                startActivity(intent)
                            } else {
                                val intent =
                                    Intent(context, ListenReadPricticeDetailActivity::class.java)
                                intent.putExtra("cet_type", 6)
                                CetTopicManager.setPageList(it.list as MutableList<ListenReadGroupQuestionBean>)
                                intent.putExtra("chapter_index", currentIndex)
                                startActivity(intent)
                            }
                        }

                    } else {
                        // The page and the response limit go to the base class, which updates the
                        // adapter and paging.
                        onSuccessProcessData(response?.list, response?.limit)
                    }
                }
            })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Event type 50 reloads from page 1 with the current sort and section.
        if (event.type == 50) {
            setCurrentPage(1)
            adapter.data.clear()
            listenReadExamCollectList(type, false)
        }

    }


}
