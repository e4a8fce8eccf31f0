/*
 * Lists the write/translate sections of one category and type in pages, and can filter them by
 * year. The year list holds an all-years entry plus the years from now back to 2020. Picking from
 * it resets paging, reloads from page 1 and relabels the year view. Tapping a row opens
 * WriteTranStep1Activity with that row's id and title. The year value lives in a field, so each
 * later page request keeps the chosen filter.
 */
package com.dorvoNix.classroom.model.cet.writetran

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.model.cet.writetran.adapter.WriteTranAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.SinglePickerViewUtils
import unnamed.MyCallBack
import java.util.Calendar

class WriteTranListFragment() : BaseListFragment<WriteTranBean>(),View.OnClickListener {
    // The values live in the arguments, which the system gives back to the fragment it recreates.
    constructor(type: Int, categoryId: Int) : this() {
        arguments = bundleOf("type" to type, "category_id" to categoryId)
    }
    /**
     * Both values go out with every list request.
     */
    val type get() = requireArguments().getInt("type")
    val categoryId get() = requireArguments().getInt("category_id")
    override fun getLayoutResourceID(): Int {

        return R.layout.fragment_write_tran_list
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getRecyclerViewID(): Int {
        return R.id.mRecyclerView
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.mRefreshLayout
    }

    private lateinit var adapter: WriteTranAdapter

    override fun initView() {
        isPaging = true
        adapter = WriteTranAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(requireContext(), WriteTranStep1Activity::class.java)
            intent.putExtra("second_section_id",adapter.data[position].id)
            intent.putExtra("exam_title",adapter.data[position].title)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
        initListener()
        initYear()
    }

    private fun initListener() {
        // Runs from initView, when the fragment's view must already exist for view!! to succeed.
        view!!.findViewById<TextView>(R.id.tv_year).setOnClickListener(this)
    }

    /**
     * Filled once by initView; an empty list makes the year click do nothing.
     */
    private var yearList = mutableListOf<String>()
    private fun initYear() {
        // This local shadows the field and is assigned to it at the end.
        val yearList = mutableListOf<String>()
        yearList.add("全部")
        val calendar = Calendar.getInstance() //获取
        val year = calendar[Calendar.YEAR] //获取年份
        // Counts down so newest years come first; in 2025 the entries are 全部, 2025, 2024, 2023,
        // 2022, 2021, 2020.
        for (i in year downTo 2020) {
            yearList.add("" + i)
        }
        this.yearList = yearList
    }

    override fun initData() {
        writeTranslateSectionSecondList(type)
    }
    private fun writeTranslateSectionSecondList(type: Int) {
        val param = JSONObject()

        param["category_id"] = categoryId
        param["page"] = currentPage
        // Page size comes from the base list fragment's rows.
        param["limit"] = rows
        param["type"] = type
        // Sends the current filter, so paging keeps the chosen year.
        param["year"] = year

        HttpClient.request(loading, Api.cetInstance.writeTranslateSectionSecondList(param),object :MyCallBack<BaseListBean<WriteTranBean>>(requireActivity()){
            override fun onSuccess(response: BaseListBean<WriteTranBean>?) {
                onSuccessProcessData(response?.list,response?.limit)
            }
        })
    }

    // 0 means all years
    private var year = 0
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_year -> {
                if (yearList.size == 0) return
                // The wheel starts at the label now shown on the year view.
                SinglePickerViewUtils.getInstance()
                    .showWheelView(requireContext(), yearList, view!!.findViewById<TextView>(R.id.tv_year), view!!.findViewById<TextView>(R.id.tv_year).text.toString(), "选择年份")
                    .also {
                        // The listener is set on the shared picker instance each time it opens, so
                        // it replaces any earlier one.
                        SinglePickerViewUtils.getInstance().setOnBtnClickListner {
                            // 全部 clears the filter to 0. Any other entry is a year string: toInt
                            // parses it and the label gets a 年 suffix, e.g. "2023" gives year 2023
                            // and "2023年".
                            if (it == "全部") {
                                year = 0
                                view!!.findViewById<TextView>(R.id.tv_year).text = it
                            } else {
                                year = it.toInt()
                                view!!.findViewById<TextView>(R.id.tv_year).text = "${it}年"
                            }
                            // The old rows are dropped and paging restarts at 1, so the filtered
                            // results start from the first page.
                            adapter.data.clear()
                            currentPage = 1
                            writeTranslateSectionSecondList(type)
                        }
                    }
            }
        }
    }
}
