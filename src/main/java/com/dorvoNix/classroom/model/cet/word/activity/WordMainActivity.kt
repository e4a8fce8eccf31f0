/*
 * Builds the words home from the category and subject ids in its extras. Three fixed buttons open
 * WordLearnedActivity with a type, and the word books loaded in loadData each open
 * WordListActivity. Both targets get the same two ids. A book tap also stores the book's title in
 * SPUtil before leaving. bookList is handed to the adapter and the click reads it by position, so
 * loadData refills it in place rather than replacing it.
 */
package com.dorvoNix.classroom.model.cet.word.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.cet.word.adapter.WordOrderAdapter
import com.dorvoNix.classroom.model.cet.word.bean.WordBookBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.SPUtil
import unnamed.MyCallBack

/**
 * CET words home (extras category_id, subject_id): the learned words, collected words and wrong
 * words (WordLearnedActivity types 3, 4, 5), and the word books, each opening its word list.
 */
class WordMainActivity : BaseActivity() {

    /**
     * Both ids default to 0 when absent and are passed on unchanged to every screen opened here.
     */
    private var categoryId = 0
    private var subjectId = 0
    private val bookList: MutableList<WordBookBean> = ArrayList()
    private lateinit var bookAdapter: WordOrderAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_word_main)
        title = "背单词"
        categoryId = intent.getIntExtra("category_id", 0)
        subjectId = intent.getIntExtra("subject_id", 0)
        findViewById<TextView>(R.id.tv_learned_words).setOnClickListener { openWordList(3) }
        findViewById<TextView>(R.id.tv_collect_words).setOnClickListener { openWordList(4) }
        findViewById<TextView>(R.id.tv_error_words).setOnClickListener { openWordList(5) }
        bookAdapter = WordOrderAdapter(bookList)
        // position indexes bookList, which stays in step with the adapter because loadData only
        // changes that list in place.
        bookAdapter.setOnItemClickListener { _, _, position ->
            val book = bookList[position]
            // the word result and its share card read the book's name
            SPUtil.put("group_book_title", book.title)
            val intent = Intent(mContext, WordListActivity::class.java)
            intent.putExtra("section_id", book.id)
            intent.putExtra("subject_id", subjectId)
            intent.putExtra("category_id", categoryId)
            // The book's title also becomes the title of the list screen.
            intent.putExtra("title", book.title)
            startActivity(intent)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = bookAdapter
        // Shown while bookList is empty, including after a load that returned no list.
        bookAdapter.setEmptyView(R.layout.view_custom_empty, recyclerView)
    }

    /**
     * Every word list opened here gets the same category and subject ids; only type differs.
     */
    private fun openWordList(type: Int) {
        val intent = Intent(mContext, WordLearnedActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("category_id", categoryId)
        intent.putExtra("subject_id", subjectId)
        startActivity(intent)
    }

    override fun loadData() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["subject_id"] = subjectId
        HttpClient.request(loading, Api.getCetInstance().englishWordSectionList(params),
            object : MyCallBack<BaseListBean<WordBookBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<WordBookBean>?) {
                    // Clearing first stops a reload from stacking books; a null response or list
                    // leaves the list empty.
                    bookList.clear()
                    response?.list?.let { bookList.addAll(it) }
                    bookAdapter.notifyDataSetChanged()
                }
            })
    }
}
