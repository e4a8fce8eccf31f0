/*
 * Shows a paged list of CET words in one of three modes picked by the "type" extra: 3 for learned
 * words, 4 for collected words and 5 for the wrong-word book, each loaded from its own server list
 * call. Two drop-down panels choose a word book (section) or a time order, and choosing either
 * clears the list and reloads page 1 through requestDataByType. Tapping a word, or the confirm
 * bar, fetches every matching word in one request whose limit is the last reported total. That
 * list is stored in DataHolder under a timestamped key, and WordPricticeActivity is started with
 * that key. Collect toggles refresh one row, and an EventBus event of type 48 reloads the whole
 * list.
 */
package com.dorvoNix.classroom.model.cet.word.activity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.model.cet.word.adapter.WordLearnedAdapter
import com.dorvoNix.classroom.model.cet.word.adapter.WordOrderAdapter
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.cet.word.bean.CollectionBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBookBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.DataHolder
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil

import kotlinx.android.synthetic.main.activity_word_learned.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.MyCallBack

/**
 * 这是4级、6级词汇的已背单词
 * 收藏词句
 **/

class WordLearnedActivity : BaseListActivity<WordBean>(), View.OnClickListener {

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_word_learned
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    /**
     * Created in initRecycleview, which initView calls before super.initView, and handed to the
     * base class through setAdapter.
     */
    lateinit var adapter: WordLearnedAdapter

    /**
     * Set from the total of each list response. It is then sent as the limit of the
     * fetch-everything request, so it stays 0 until a first list response has arrived.
     */
    var totalSize = 0;

    /**
     * The intent extras are read first because initType and initRecycleview both branch on type
     * and pass it to the adapter.
     */
    override fun initView() {
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        categoryId = intent.getIntExtra("category_id", 0)
        subjectId = intent.getIntExtra("subject_id", 0)
        type = intent.getIntExtra("type", 0)
        paging = true

        initListener()

        initType()

        initRecycleview()

        super.initView()

        setEmptyView(R.layout.view_custom_empty)

        // Loads the word books for the book panel asynchronously; the list itself is loaded
        // through requestList.
        englishWordSectionList()

        initTimeOrderData()
    }

    /**
     * Only modes 4 and 5 show the confirm bar. In mode 5 its text is filled in later, with a
     * count, when englishWordList succeeds.
     */
    private fun initType() {
        when (type) {
            3 -> {
                setTitle("已背单词")
            }
            4 -> {
                setTitle("收藏单词")
                ll_confirm.visibility = View.VISIBLE
                tv_confirm.text = "复习收藏单词"
            }
            5 -> {
                setTitle("错词本")
                ll_confirm.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clearing first means a repeated call does not add duplicate entries. "Descending" is
     * preselected to match the initial value of orderby.
     */
    private fun initTimeOrderData() {
        timeList.clear()

        val bean = WordBookBean().apply {
            title = "时间正序"
            order_by = "ascending"
        }

        val orderBean = WordBookBean().apply {
            title = "时间倒序"
            order_by = "descending"
            select = true
        }

        timeList.add(bean)
        timeList.add(orderBean)

        timeAdapter.notifyDataSetChanged()
    }

    private fun initRecycleview() {
        adapter = WordLearnedAdapter(mDatas)
        adapter.type = type
        // Fetches every word from page 1 and opens practice at the tapped word. The tapped
        // position can serve as the start index because the full list begins at page 1 in the same
        // order.
        adapter.setOnItemClickListener { adapter, view, position ->
            val shownPage = currentPage
            currentPage = 1
            currentIndex = position;
            // Makes getAllWord take the branch that opens practice at currentIndex in this
            // screen's own mode.
            isClickConfirm = false
            requestAllDataByType()
            currentPage = shownPage
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_collect -> {
                    englishWordCollect(position)
                }
            }
        }

        setAdapter(adapter)

        bookOrderAdapter = WordOrderAdapter(bookList);
        // Single-select: every entry is deselected and then the tapped one is marked. Its id
        // becomes the section filter for all later list requests.
        bookOrderAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until bookList.size) {
                bookList[i].select = false
            }
            bookList[position].select = true
            bookOrderAdapter.notifyDataSetChanged()
            sectionId = bookList[position].id
            tv_book.text = bookList[position].title

            rl_book.visibility = View.GONE
            isShowBookList = false
            // The old rows are dropped and the page reset, so the new book's results start again
            // from page 1.
            this@WordLearnedActivity.adapter.data.clear()
            currentPage = 1

            requestDataByType()

        }
        recycler_view_book.layoutManager = LinearLayoutManager(mContext)
        recycler_view_book.setAdapter(bookOrderAdapter)

        timeAdapter = WordOrderAdapter(timeList);
        // Same single-select pattern as the book panel, but it changes orderby instead of
        // sectionId.
        timeAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until timeList.size) {
                timeList[i].select = false
            }
            timeList[position].select = true
            timeAdapter.notifyDataSetChanged()
            orderby = timeList[position].order_by
            tv_time_order.text = timeList[position].title

            rl_time.visibility = View.GONE
            isShowTimeList = false
            this@WordLearnedActivity.adapter.data.clear()
            currentPage = 1

            requestDataByType()

        }
        recycler_view_time.layoutManager = LinearLayoutManager(mContext)
        recycler_view_time.setAdapter(timeAdapter)
    }

    private fun initListener() {
        tv_book.setOnClickListener(this)
        tv_time_order.setOnClickListener(this)
        switch_parsing.setOnClickListener(this)
        ll_confirm.setOnClickListener(this)
    }

    /**
     * Paging hook from the base list class, routed to the request for the current mode.
     */
    override fun requestList() {
        requestDataByType()
    }

    /**
     * Any type other than 3, 4 or 5 loads nothing.
     */
    private fun requestDataByType() {
        when (type) {
            3 -> {
                //已背单词
                englishWordList(1, false)
            }
            4 -> {
                //收藏单词
                englishWordCollectList(false)
            }
            5 -> {
                //错词本
                englishWordList(2, false)
            }
        }
    }

    /**
     * Same routing as requestDataByType, but each call asks for all words so that practice can
     * start.
     */
    private fun requestAllDataByType() {
        when (type) {
            3 -> {
                //已背单词
                englishWordList(1, true)
            }
            4 -> {
                //收藏单词
                englishWordCollectList(true)
            }
            5 -> {
                //错词本
                englishWordList(2, true)
            }
        }
    }

    /**
     * 已背单词
     * 错词本
     * **/
    private fun englishWordList(type: Int, isAll: Boolean) {
        // The type parameter hides the class field: 1 asks for learned words and 2 for the
        // wrong-word book.
        val params = JSONObject()
        params["section_id"] = sectionId
        params["page"] = currentPage
        params["category_id"] = categoryId
        params["order_field"] = "updated_at"
        params["order_by"] = orderby
        params["type"] = type
        // Only the fetch-everything request sends a limit. For example, if the last response
        // reported 37 words, it asks for page 1 with limit 37, so that one page can hold them all.
        if (isAll) {
            params["limit"] = totalSize
        }
        HttpClient.request(this.loading,
                Api.getCetInstance().englishWordList(params),
                object : MyCallBack<BaseListBean<WordBean>?>(this) {
                    override fun onSuccess(response: BaseListBean<WordBean>?) {
                        // Updated on every response, including the fetch-everything one.
                        totalSize = response?.total ?: 0
                        if (isAll) {
                            getAllWord(response)
                        } else {
                            // Set in both modes that use this call. In mode 3, initType never
                            // makes the confirm bar visible.
                            tv_confirm.text = "复习错词本单词（${response?.total}）"
                            // Hands the page and its limit to the base class, which handles
                            // appending and load-more.
                            onSuccessProcessData(response?.list, response?.limit)
                        }
                    };
                })
    }

    /**
     * 收藏单词
     * **/
    private fun englishWordCollectList(isAll: Boolean) {
        // Unlike englishWordList, this sends no order_field and no type, and it leaves the confirm
        // text as initType set it.
        val params = JSONObject()
        params["section_id"] = sectionId
        params["page"] = currentPage
        params["category_id"] = categoryId
        params["order_by"] = orderby;
        if (isAll) {
            params["limit"] = totalSize
        }
        HttpClient.request(loading,
                Api.getCetInstance().englishWordCollectList(params),
                object : MyCallBack<BaseListBean<WordBean>?>(this) {
                    override fun onSuccess(response: BaseListBean<WordBean>?) {
                        totalSize = response?.total ?: 0
                        if (isAll) {
                            getAllWord(response)
                        } else {
                            onSuccessProcessData(response?.list, response?.limit)
                        }
                    };
                })
    }

    /**
     * Chooses the branch in getAllWord. The confirm bar sets it to true, and a word tap sets it to
     * false.
     */
    private var isClickConfirm = false;

    /**
     * Index of the tapped word; practice starts there when the word list was opened by a tap.
     */
    private var currentIndex = 0;

    /**
     * The word list goes to the next screen through DataHolder, and only the key is sent as an
     * intent extra.
     */
    fun getAllWord(response: BaseListBean<WordBean>?) {
        val allData = CetWordBean();
        response?.list?.let { allData.list.addAll(it) }
        // the word result and its share card read the page's name and the chosen book
        SPUtil.put("group_title", title.toString())
        SPUtil.put("group_book_title", tv_book.text.toString())
        // Review from the confirm bar uses study mode 7, starts at the first word and counts only
        // the words actually received.
        if (isClickConfirm) {
            allData.total_number = allData.list.size
            allData.current_index = 0;

            // The millisecond timestamp gives each launch its own DataHolder entry.
            val key_allData = "WORD_DATA_" + System.currentTimeMillis()

            DataHolder.put(key_allData, allData);

            val intent = Intent(mContext, WordPricticeActivity::class.java)
            intent.putExtra("studyMode", 7)
            intent.putExtra("data_key", key_allData)
            intent.putExtra("subject_id", subjectId)
            startActivity(intent)
        } else {
            // Started by a word tap: uses the server total and the tapped index, and study mode is
            // this screen's type (3, 4 or 5).
            allData.total_number = totalSize;
            allData.current_index = currentIndex

            val key_allData = "WORD_DATA_" + System.currentTimeMillis()

            DataHolder.put(key_allData, allData);

            val intent = Intent(mContext, WordPricticeActivity::class.java)
            intent.putExtra("studyMode", type)
            intent.putExtra("data_key", key_allData)
            intent.putExtra("subject_id", subjectId)
            startActivity(intent)
        }
    }

    private fun englishWordSectionList() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["subject_id"] = subjectId
        HttpClient.request(loading,
                Api.getCetInstance().englishWordSectionList(params),
                object : MyCallBack<BaseListBean<WordBookBean>?>(this) {
                    override fun onSuccess(response: BaseListBean<WordBookBean>?) {
                        // If the response has no list, the book panel keeps its current entries.
                        val bookList = response?.list
                        if (null != bookList) {
                            this@WordLearnedActivity.bookList.clear()
                            this@WordLearnedActivity.bookList.addAll(bookList)

                            val allBookBean = WordBookBean().apply {
                                title = "全部词书"
                                select = true
                            }
                            // The all-books entry is inserted at the top and preselected, and it
                            // carries no id of its own.
                            this@WordLearnedActivity.bookList.add(0, allBookBean)
                            bookOrderAdapter.notifyDataSetChanged()
                        }
                    };
                })
    }

    /**
     * 收藏错词句接口
     * 1. questionId
     * 2. subjectId
     * 3. sectionId
     * **/
    private fun englishWordCollect(position: Int) {
        // The server returns the new collect state. Only that row's is_collect is updated and
        // redrawn, with no list reload.
        val params = JSONObject()
        params["section_id"] = adapter.data[position]?.section_id
        params["subject_id"] = subjectId
        params["question_id"] = adapter.data[position]?.question_id
        HttpClient.request(loading,
                Api.getCetInstance().englishWordCollect(params),
                object : MyCallBack<CollectionBean?>(mContext) {
                    override fun onSuccess(response: CollectionBean?) {
                        response?.let {
                            adapter.data[position].is_collect = it.is_collect
                            adapter.notifyItemChanged(position)
                        }
                    };
                })
    }

    /**
     * The color argument is not used; the status bar and navigation bar are always white.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    private var categoryId = 0
    private var subjectId = 0
    private var type = 0
    /**
     * Stays 0 until a book is picked in the book panel.
     */
    private var sectionId = 0
    private var isShowBookList = false
    private var isShowTimeList = false
    /**
     * Matches the entry preselected in initTimeOrderData.
     */
    private var orderby = "descending"
    /**
     * The answer parsing starts out shown; every switch click flips it.
     */
    private var isChecked = true;


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_book -> {
                clickBook()
            }
            R.id.tv_time_order -> {
                clickTime()
            }
            R.id.switch_parsing -> {
                // The activity keeps its own flag and pushes it both to the switch and to the
                // adapter, so the two always agree.
                isChecked = !isChecked
                switch_parsing.isChecked = isChecked
                adapter.setIsShowParsing(isChecked)
            }
            R.id.ll_confirm -> {
                // Fetches every word from page 1 for a full review, then restores the paging
                // position, as a word tap does.
                isClickConfirm = true
                val shownPage = currentPage
                currentPage = 1
                requestAllDataByType()
                currentPage = shownPage
            }
        }
    }

    /**
     * Toggles the book panel and always closes the time panel, so at most one panel is open.
     */
    private fun clickBook() {
        isShowBookList = !isShowBookList
        if (isShowBookList) {
            rl_book.visibility = View.VISIBLE
        } else {
            rl_book.visibility = View.GONE
        }
        rl_time.visibility = View.GONE
        isShowTimeList = false
    }

    /**
     * Mirror of clickBook for the time-order panel.
     */
    private fun clickTime() {
        isShowTimeList = !isShowTimeList
        if (isShowTimeList) {
            rl_time.visibility = View.VISIBLE
        } else {
            rl_time.visibility = View.GONE
        }
        rl_book.visibility = View.GONE
        isShowBookList = false
    }

    /**
     * Shared by bookOrderAdapter and englishWordSectionList; the adapter draws whatever this list
     * holds.
     */
    val bookList: MutableList<WordBookBean> = ArrayList()

    private val timeList: MutableList<WordBookBean> = ArrayList()

    private lateinit var bookOrderAdapter: WordOrderAdapter
    private lateinit var timeAdapter: WordOrderAdapter

    /**
     * Runs on the main thread because it clears the adapter's data. Events of any other type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.type == 48) {
            // 收藏状态变化后重新加载列表
            currentPage = 1
            adapter.data.clear();
            requestDataByType()
        }
    }

}
