/*
 * Runs the course search screen. Typed text is sent as a keyword for suggestions. A submitted
 * query or a tapped suggestion moves to the front of a saved history list and opens the result
 * screen. The history is stored through SPUtil under "main_search_history". Each change reloads it
 * into mSearchHistoryList, rewrites it in changeSearchHistoryRecord and rebuilds the flow layout's
 * tag adapter from the returned list, which is kept in records. A hot course list is fetched in
 * loadData, and its items open the course detail screen. The content field holds the latest query
 * so that late suggestion replies can be dropped.
 */
package com.dorvoNix.classroom.ui.search.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseSearchActivity
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.search.adapter.CourseSearchAdapter
import com.dorvoNix.classroom.model.search.adapter.HotSearchAdapter
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.activity_base_search.*

import unnamed.MyCallBack

/**
 * Acts as both the ICallBack handed to BaseSearchActivity and the click listener for the back and
 * delete-history views.
 */
open class MainSearchActivity : BaseSearchActivity(), BaseSearchActivity.ICallBack, View.OnClickListener {
    var list: MutableList<String> = ArrayList()
    var hotList: MutableList<CourseCommonBean> = ArrayList()
    var adapter: CourseSearchAdapter? = null
    var hotAdapter :HotSearchAdapter? =null
    /**
     * History list currently shown as tags. It is null when nothing was saved or after clearing.
     * The tag listener reads it at click time, so taps follow the newest list.
     */
    private var records: MutableList<String>? = ArrayList()
    /**
     * Latest query passed to searchByContent. courseSearchSuggest compares replies against it.
     */
    private var content :String?=null
    /**
     * The layout must be set before initRecycleview and searchHistory look up their views, and
     * setOnClickSearch hands this object to the base class as its ICallBack.
     */
    override fun loadViewLayout() {
        setHead_title(8)
        setContentView(R.layout.activity_base_search)
        setOnClickSearch(this)
        initRecycleview()
        super.loadViewLayout()
        searchHistory()
        findViewById<ImageView>(R.id.iv_delete_history).setOnClickListener(this)
        findViewById<TextView>(R.id.back_tv).setOnClickListener(this)
    }

    private fun initRecycleview() {

        adapter = CourseSearchAdapter(list)
        recycler_view.adapter = adapter
        if (adapter!=null) {
            // Shows view_custom_empty_search inside the recycler's parent while there are no
            // suggestions.
            adapter!!.setEmptyView(
                R.layout.view_custom_empty_search,
                (recycler_view.parent as ViewGroup)
            )
        }
        recycler_view.layoutManager =
            LinearLayoutManager(mContext)
        adapter?.setOnItemClickListener { adapter, view, position ->
            rl_near_search.visibility = View.VISIBLE
            // Reloads the saved history first, so changeSearchHistoryRecord works on the stored
            // list rather than an older in-memory one.
            mSearchHistoryList =
                SPUtil.getList(mContext, "main_search_history", null)
            records = changeSearchHistoryRecord(list[position])
            var intent = Intent(mContext, CourseSearchResActivity::class.java)
            intent.putExtra("content", list[position])
            startActivity(intent)
            // Rebuilds the tags from the updated list, so the tapped suggestion shows first when
            // the user comes back to this screen.
            id_flowlayout.adapter = object : TagAdapter<String>(records) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val item: View = mInflater!!.inflate(
                        R.layout.item_flowlayout_search,
                        id_flowlayout as ViewGroup, false
                    )

                    (item.findViewById(R.id.item_flowlayout_search_text) as TextView).text = s
                    return item
                }
            }
            id_flowlayout.adapter.notifyDataChanged()
        }

        hotAdapter = HotSearchAdapter(hotList)
        recycler_view_hot.adapter = hotAdapter
        recycler_view_hot.layoutManager =
            LinearLayoutManager(mContext)
        hotAdapter?.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(mContext,CoursesDetailActivity::class.java)
            // Hot items open by course_id rather than by search text, and they leave the history
            // unchanged.
            intent.putExtra("course_id",hotList.get(position).course_id)
            startActivity(intent)
        }

    }
    protected fun searchHistory() {

        // A null result hides the history block. An empty but non-null list still shows it.
        records = SPUtil.getList(mContext, "main_search_history", null)
        if (records == null) {
            rl_near_search.visibility = View.GONE
        } else {
            rl_near_search.visibility = View.VISIBLE
        }

        id_flowlayout.adapter = object : TagAdapter<String>(records) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val item: View = mInflater!!.inflate(
                    R.layout.item_flowlayout_search,
                    id_flowlayout as ViewGroup, false
                )
                (item.findViewById(R.id.item_flowlayout_search_text) as TextView).text = s
                return item
            }
        }
        // Tapping a tag repeats that search without reordering the history. Returning true marks
        // the tag click as handled.
        id_flowlayout.setOnTagClickListener { view, position, parent ->
            var intent = Intent(mContext, CourseSearchResActivity::class.java)
            intent.putExtra("content", records?.get(position))
            startActivity(intent)
            true
        }
    }


    /**
     * Puts name at the front of the saved history, persists the list and returns it. Callers
     * assign the result to records.
     */
    private fun changeSearchHistoryRecord(name: String): MutableList<String>? {
        // Nothing saved yet, so the history starts as a one-item list.
        if (mSearchHistoryList == null) {
            mSearchHistoryList = ArrayList()
            mSearchHistoryList!!.add(name)
        } else if (mSearchHistoryList!!.contains(name)) //List中是否已存在
        {
            // Duplicates move instead of repeating: [a, b, c] with b becomes [b, a, c]. This
            // branch saves and returns early.
            mSearchHistoryList!!.remove(name) //移除该记录
            mSearchHistoryList!!.add(0, name) //重新置顶到List中第一位

            //立即保存，实时更新历史列表List的数据
            SPUtil.putList(mContext, "main_search_history", mSearchHistoryList)
            return mSearchHistoryList
        } else if (mSearchHistoryList!!.size == 10) {
            val index = mSearchHistoryList!!.size
            mSearchHistoryList!!.removeAt(index - 1) //移除最后一项
            mSearchHistoryList!!.add(0, name) //重新置顶到List中第一位
        } else {
            mSearchHistoryList!!.add(0, name) //重新置顶到List中第一位
        }

        //缓存一份查询的最新List，以便历史记录的展示
        SPUtil.putList(mContext, "main_search_history", mSearchHistoryList)
        return mSearchHistoryList
    }

    /**
     * Working copy of the saved history. Callers reload it from SPUtil right before
     * changeSearchHistoryRecord.
     */
    private var mSearchHistoryList: MutableList<String>? = null

    override fun loadData() {
        courseSearchHot()
    }

    /**
     * Handles a submitted query the same way as a suggestion tap. content must not be null, since
     * content!! throws a NullPointerException otherwise.
     */
    override fun SearchAciton(content: String?) {
        rl_near_search.visibility = View.VISIBLE
        mSearchHistoryList =
            SPUtil.getList(mContext, "main_search_history", null)
        records = changeSearchHistoryRecord(content!!)
        var intent = Intent(mContext, CourseSearchResActivity::class.java)
        intent.putExtra("content", content)
        startActivity(intent)
        id_flowlayout.adapter = object : TagAdapter<String>(records) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val item: View = mInflater!!.inflate(
                    R.layout.item_flowlayout_search,
                    id_flowlayout as ViewGroup, false
                )

                (item.findViewById(R.id.item_flowlayout_search_text) as TextView).text = s
                return item
            }
        }
        id_flowlayout.adapter.notifyDataChanged()
    }

   /**
    * Stores the query before the request is sent, so its reply can be matched to the latest text.
    */
   override fun searchByContent(content: String?) {
        list.clear()
        adapter?.setSearchContent(content)
        this.content = content
        courseSearchSuggest(content)
    }

    private fun courseSearchSuggest(content: String?) {
        var jsonObject = JSONObject()
        // The request body is a JSON object with the single field keyword.
        jsonObject.put("keyword", content)
        HttpClient.request(
            loading,
            Api.getInstance()
                .courseSearchSuggest(jsonObject),
            object : MyCallBack<BaseListBean<String>>(mContext) {
                override fun onSuccess(response: BaseListBean<String>?) {
                    // Drops stale replies. Typing "ab" and then "abc" sets content to "abc", so a
                    // late reply for "ab" returns here without touching the list.
                    if (content != this@MainSearchActivity.content) return
                    list.clear()
                    response?.list?.let { list.addAll(it) }
                    adapter?.notifyDataSetChanged()
                }
            }
        )
    }

    private fun courseSearchHot() {
        HttpClient.request(
            loading,
            Api.getInstance()
                .courseSearchHot(),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                    // Shows the hot block only for a non-empty list. A null or empty reply hides
                    // it and leaves hotList as it was.
                    if (response?.list!=null&&!response?.list!!.isEmpty()){
                        ll_hot.visibility =View.VISIBLE
                        hotList.clear()
                        hotList.addAll(response?.list as MutableList<CourseCommonBean>)
                        hotAdapter?.notifyDataSetChanged()
                    }else{
                        ll_hot.visibility =View.GONE
                    }

                }
            }
        )
    }

    /**
     * The color argument is not used. Both the status bar and the navigation bar are set to white,
     * and autoDarkModeEnable switches their icons to dark for light colors.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_tv -> {
                finish()
            }
            R.id.iv_delete_history -> {
                val mConfirmDialog = ConfirmDialog(mContext)
                mConfirmDialog.setTitle("确定要删除记录吗")
                mConfirmDialog.setLeftBtn("取消",R.color.base_gray,R.drawable.shape_corner_25_stroke_gray)
                mConfirmDialog.setRightBtn("确定",R.color.base_green,R.drawable.shape_corner_25_stroke_green)
                mConfirmDialog.setOnLeftClickListener { mConfirmDialog.dismiss() }
                // Confirming clears the stored list, the records field and the tags, then hides
                // the history block. Cancelling only closes the dialog.
                mConfirmDialog.setOnRightClickListener {
                    SPUtil.putList(mContext, "main_search_history", null)
                    records = null
                    id_flowlayout.adapter = object : TagAdapter<String>(records) {
                        override fun getView(parent: FlowLayout, position: Int, s: String): View {
                            val item: View = mInflater!!.inflate(
                                R.layout.item_flowlayout_search,
                                id_flowlayout as ViewGroup, false
                            )

                            (item.findViewById(R.id.item_flowlayout_search_text) as TextView).text = s
                            return item
                        }
                    }
                    rl_near_search.visibility =View.GONE
                    mConfirmDialog.dismiss()
                }
                     mConfirmDialog.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen comes back to the front, the search box regains focus and the soft
        // keyboard is forced visible.
        search_edittext.isFocusable =true;
        search_edittext.isFocusableInTouchMode=true;
        search_edittext.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
