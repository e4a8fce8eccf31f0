package com.dorvoNix.classroom.model.course.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.course.adapter.CoursesCatalogChildAdapter
import io.realm.Realm

/**
 * 课程目录 adapter: one row per chapter, with its sections in a nested list that shows while the
 * chapter is expanded. A tap on the chapter row goes to the item click listener (the hosts toggle
 * isExpand); taps on a section, its download button or its courseware go to the listeners below
 * with the chapter and section positions.
 */
class CoursesCatalogAdapter(mData: MutableList<CourseCatalogBean>) :
    BaseAdapter<CourseCatalogBean, BaseViewHolder>(R.layout.item_courses_catalog, mData) {

    private var realm: Realm? = null
    private var onChildClickListener: ((groupPosition: Int, childPosition: Int) -> Unit)? = null
    private var onDownloadClickListener: ((groupPosition: Int, childPosition: Int) -> Unit)? = null
    private var onProjectClickListener: ((groupPosition: Int, childPosition: Int) -> Unit)? = null

    /** Used by the section rows to show the local download state; may stay null. */
    fun setRealm(realm: Realm?) {
        this.realm = realm
    }

    fun setOnChildClickListener(listener: ((groupPosition: Int, childPosition: Int) -> Unit)?) {
        onChildClickListener = listener
    }

    fun setOnDownloadClickListener(listener: ((groupPosition: Int, childPosition: Int) -> Unit)?) {
        onDownloadClickListener = listener
    }

    fun setOnProjectClickListener(listener: ((groupPosition: Int, childPosition: Int) -> Unit)?) {
        onProjectClickListener = listener
    }

    override fun onBindData(helper: BaseViewHolder, item: CourseCatalogBean) {
        val groupPosition = helper.bindingAdapterPosition - headerLayoutCount
        helper.setText(R.id.tv_name, item.name)
        val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
        ivArrow.setImageResource(if (item.isExpand) R.mipmap.arrow_gray_up else R.mipmap.arrow_gray_down)

        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        if (!item.isExpand) {
            recyclerView.visibility = View.GONE
            return
        }
        recyclerView.visibility = View.VISIBLE
        val childAdapter = CoursesCatalogChildAdapter(item.sections, item.buy ?: "0")
        childAdapter.setRealm(realm)
        childAdapter.setGroupPosition(groupPosition)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = childAdapter
        childAdapter.setOnItemClickListener { _, _, position ->
            onChildClickListener?.invoke(groupPosition, position)
        }
        childAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_download -> onDownloadClickListener?.invoke(groupPosition, position)
                R.id.tv_courseware -> onProjectClickListener?.invoke(groupPosition, position)
            }
        }
    }
}
