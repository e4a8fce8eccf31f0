/*
 * Binds rows whose payload is a list of courses, each shown as a nested RecyclerView inside
 * item_courses_classify_hot. Type 0 rows use CoursesHotHorAdapter, and the column count follows
 * the list size. Type 1 rows use CoursesCommon2Adapter in a fixed two-column grid. In both types,
 * tapping a nested item opens CoursesDetailActivity with the course_id found at that position in
 * the row's own list.
 */
package com.dorvoNix.classroom.model.course.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.CoursesClassifyMultBean
import com.dorvoNix.classroom.common.adapter.CoursesCommon2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesHotHorAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotVerAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import android.content.Intent

/**
 *课程 列表 多个标签 共用的 adapter
 */
class CoursesClassifyMult2Adapter(mData: List<CoursesClassifyMultBean<*>>, private val activity: FragmentActivity)
    : BaseMultiItemQuickAdapter<CoursesClassifyMultBean<*>, BaseViewHolder>(mData) {
    /**
     * Both row types map to the same layout, so both find recyclerView_hot_courses; only the
     * nested adapter and the layout manager differ between them.
     */
    init {
        addItemType(0, R.layout.item_courses_classify_hot)
        addItemType(1, R.layout.item_courses_classify_hot)
    }

    private lateinit var hotHorAdapter: CoursesHotHorAdapter
    private lateinit var hotVerAdapter: CoursesHotVerAdapter
    private lateinit var classifyAdapter: CoursesCommon2Adapter

    /**
     * A null bean or an itemType other than 0 or 1 matches no branch, so nothing is bound for that
     * row.
     */
    override fun convert(helper: BaseViewHolder, bean: CoursesClassifyMultBean<*>?) {
        when (bean?.itemType) {
            0 -> {
                // The cast is unchecked; if t is not a List it throws ClassCastException here, and
                // a wrong element type only fails later, when an element is read.
                val list = bean.t as List<CourseCommonBean>
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                // A new nested adapter is built on every bind, so this field only refers to the
                // adapter of the row bound most recently.
                hotHorAdapter = CoursesHotHorAdapter(list)
                recyclerView.adapter = hotHorAdapter
                // even count: two columns, odd count: single column
                if (list.size % 2 == 0) {
                    recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                } else {
                    recyclerView.layoutManager = LinearLayoutManager(mContext)
                }
                // The listener captures this row's list, so the position indexes the same list the
                // nested adapter shows; with 5 courses the layout is a single column, and a tap at
                // position 2 sends list[2].course_id.
                hotHorAdapter.setOnItemClickListener { _, _, position ->
                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", list[position]?.course_id)
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val list = bean.t as List<CourseCommonBean>
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                classifyAdapter = CoursesCommon2Adapter(list)
                recyclerView.adapter = classifyAdapter
                // Unlike type 0, this grid always has two columns, whatever the course count.
                recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                classifyAdapter.setOnItemClickListener { _, _, position ->
                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", list[position]?.course_id)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
