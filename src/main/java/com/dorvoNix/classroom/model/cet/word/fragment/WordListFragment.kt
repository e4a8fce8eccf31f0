/*
 * Shows one section's words as a paged list filtered by status, and reports the server total for
 * that status to the hosting WordListActivity after each page load. Tapping a word asks the server
 * again for the whole section in a single page, sized by the last total. It then stores the words,
 * the total and the tapped position in DataHolder and opens WordPricticeActivity. Only the
 * DataHolder key goes through the intent.
 */
package com.dorvoNix.classroom.model.cet.word.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.model.cet.word.activity.WordListActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordPricticeActivity
import com.dorvoNix.classroom.model.cet.word.adapter.WordLearnedAdapter
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.DataHolder
import com.dorvoNix.classroom.utils.SPUtil
import unnamed.MyCallBack

class WordListFragment(): BaseListFragment<WordBean>() {
    // The values live in the arguments, which the system gives back to the fragment it recreates.
    constructor(status:Int, sectionId:Int, subjectId:Int) : this() {
        arguments = bundleOf("status" to status, "section_id" to sectionId, "subject_id" to subjectId)
    }
    /**
     * status is sent as the request's type and also picks the practice mode: 1 gives studyMode 3
     * and the learned title, any other value gives 6 and the unlearned title.
     */
    val status get() = requireArguments().getInt("status")
    val sectionId get() = requireArguments().getInt("section_id")
    val subjectId get() = requireArguments().getInt("subject_id")
    /**
     * Set in initView and used after each page load to push the total to the host.
     */
    var newActivity: WordListActivity? = null
    /**
     * Total from the most recent response; a tap sends it as the limit so one request returns
     * every word, e.g. 120 words give page 1 with limit 120.
     */
    var totalSize = 0
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_black_bean_record
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    private lateinit var adapter: WordLearnedAdapter

    override fun initView() {
        // Precondition: the host must be a WordListActivity, or this cast throws.
        newActivity = activity as WordListActivity
        isPaging = true
        adapter = WordLearnedAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position ->
            val shownPage = currentPage
            // The request parameters are read at once inside englishWordTotalList, so page 1 only
            // needs to hold while they are built. Restoring the shown page right after keeps later
            // paging where the list had reached.
            currentPage = 1
            // Saved so the practice screen can start at the tapped word.
            currentIndex = position
            englishWordTotalList(status,true)
            currentPage = shownPage
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }

    override fun initData() {
        englishWordTotalList(status,false)
    }

    private var currentIndex = 0

    // isAll loads every word of the section (limit = total) and opens the practice screen
    private fun englishWordTotalList(type: Int,isAll: Boolean) {
        val params = JSONObject()
        params["section_id"] = sectionId
        params["page"] = currentPage
        params["type"] = type
        if (isAll) {
            params["limit"]=totalSize
        }
        HttpClient.request(loading, Api.cetInstance.englishWordTotalList(params),object :MyCallBack<BaseListBean<WordBean>>(requireContext()){
            override fun onSuccess(response: BaseListBean<WordBean>?) {
                // Updated by both page loads and all-word loads, so the next tap uses the newest
                // total.
                totalSize = response?.total?:0
                if (isAll) {
                    getAllWord(response)
                }else {
                    onSuccessProcessData(response?.list,response?.limit)
                    // Lets the host show the count for this status tab.
                    newActivity?.refreshCount(status,response?.total?:0)
                }
            }
        })
    }

    fun setIsShowParsing(isShowParsing: Boolean) {
      adapter.setIsShowParsing(isShowParsing)
    }

    /**
     * Copies the returned list into a new CetWordBean with the total and start index. The bean
     * reaches the practice screen through DataHolder, not through the intent.
     */
    fun getAllWord(resList: BaseListBean<WordBean>?) {
        val wordBean = CetWordBean()
        resList?.list?.let { wordBean.list.addAll(it) }
        wordBean.total_number = totalSize
        wordBean.current_index = currentIndex
        // A millisecond timestamp makes a fresh key for each launch, e.g. WORD_DATA_1700000000000.
        val key = "WORD_DATA_${System.currentTimeMillis()}"
        DataHolder.put(key, wordBean)
        val intent = Intent(requireContext(), WordPricticeActivity::class.java)
        if (status == 1) {
            intent.putExtra("studyMode", 3)
        } else{
            intent.putExtra("studyMode", 6)
        }
        // the practice's name on the word result and its share card
        SPUtil.put("group_title", if (status == 1) "已学单词" else "未学单词")
        intent.putExtra("data_key", key)
        intent.putExtra("subject_id", subjectId)
        startActivity(intent)
    }
}
