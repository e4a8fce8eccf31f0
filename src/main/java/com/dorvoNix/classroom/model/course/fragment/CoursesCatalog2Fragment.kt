/*
 * Shows a course's catalog as expandable chapter groups of sections, opens the matching video or
 * login screen when a section is tapped, and keeps one section highlighted. The activity-scoped
 * CourseDetailViewModel supplies the purchase flag, and each course-detail emission requests the
 * catalog again. The catalog observer then prefixes numbers and tags to names, sets download flags
 * and refills courseList, which the adapter displays. Taps and outside calls to
 * upDateRightFragmentAdapter set the select flags in courseList. The host activity's
 * upDateLeftFragmentAdapter receives the same indices.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentCoursesCatalogBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.CoursesCatalogAdapter
import com.dorvoNix.classroom.model.course.viewmodel.CourseCatalogViewModel
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.ToastUtils

/**
 * @Desc  课程目录
 */
class CoursesCatalog2Fragment :
    BaseFragment<CourseCatalogViewModel, FragmentCoursesCatalogBinding>() {
    /**
     * Stays -1 until initView copies it from the host activity. It is sent as the "cid" extra and
     * to getCatalogList.
     */
    private var courseId = -1
    /**
     * Assigned in initView; changeSelect and upDateRightFragmentAdapter notify it, so neither may
     * run before initView.
     */
    private lateinit var adapter: CoursesCatalogAdapter
    private var courseDetailViewModel: CourseDetailViewModel? = null
    /**
     * The adapter receives this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private val courseList = ArrayList<CourseCatalogBean>()
    /**
     * Group and section index of the last tapped section; -1 means nothing is selected, and
     * changeSelect then only redraws.
     */
    private var preGroupPosition = -1
    private var preChildPosition = -1
    /**
     * "1" means the course is bought. It comes from the course detail or setBuyInfo and is copied
     * into each group's buy field when the catalog loads.
     */
    private var isBuy = "0"
    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if the fragment is hosted by any other activity.
        val mActivity = activity as CoursesDetailActivity
        courseId = mActivity.courseId
        // Scoped to the activity, so this fragment reads the same course detail the activity
        // loads.
        courseDetailViewModel = ViewModelProvider(requireActivity())[CourseDetailViewModel::class.java]
        adapter = CoursesCatalogAdapter(courseList)
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // For a bought course, type "1" opens the record player with type "2" when status is "3",
        // otherwise the live player. Type "2" opens the record player without a type, and any
        // other type opens it with type "3". Unbought sections use the same routes with is_test
        // added, but only when they are trial sections.
        adapter.setOnChildClickListener { parentPosition, childPosition ->
            var intent : Intent ?= null
            // Stored before any branch, so it is saved even when no screen opens.
            SPUtil.put("sec_id",courseList[parentPosition].sections[childPosition].sec_id)
            if(isBuy == "1"){
                //去上课
                if(courseList[parentPosition].sections[childPosition].type == "1"){
                    if (courseList[parentPosition].sections[childPosition].status == "3"){
                        intent = Intent(context, RecordVideoActivity::class.java)
                        intent!!.putExtra("cid", courseId)
                        intent!!.putExtra("cat_id",  courseList[parentPosition].sections[childPosition].cat_id)
                        intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                        intent!!.putExtra("type","2")
                    }else{
                        intent = Intent(context, LiveVideoActivity::class.java)
                        intent!!.putExtra("cid", courseId)
                        intent!!.putExtra("cat_id",  courseList[parentPosition].sections[childPosition].cat_id)
                        intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                    }
                }else if(courseList[parentPosition].sections[childPosition].type == "2"){
                    intent = Intent(context, RecordVideoActivity::class.java)
                    intent!!.putExtra("cid", courseId)
                    intent!!.putExtra("cat_id",  courseList[parentPosition].sections[childPosition].cat_id)
                    intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                }else{
                    intent = Intent(context, RecordVideoActivity::class.java)
                    intent!!.putExtra("cid", courseId)
                    intent!!.putExtra("cat_id", courseList[parentPosition].sections[childPosition].cat_id)
                    intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                    intent!!.putExtra("type","3")
                }
            }else{
                // "0" marks a section without a trial: logged-in users get a toast and others go
                // to login.
                if(courseList[parentPosition].sections[childPosition].is_test == "0"){
                    if (SPUtil.getBoolean("is_login")){
                        ToastUtils.showToastSafe("购买课程之后才能学习哦")
                    }else{
                        intent = Intent(context, LoginActivity::class.java)
                    }
                }else{
                    //试听课
                    if(courseList[parentPosition].sections[childPosition].type == "1"){
                        if (courseList[parentPosition].sections[childPosition].status == "3") {
                            intent = Intent(context, RecordVideoActivity::class.java)
                            intent!!.putExtra("cid", courseId)
                            intent!!.putExtra("cat_id", courseList[parentPosition].sections[childPosition].cat_id)
                            intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                            intent!!.putExtra("type", "2")
                            intent!!.putExtra("is_test", true)
                        } else {
                            // Trial live lessons still need a login; trial replays at status "3"
                            // do not.
                            if (SPUtil.getBoolean("is_login")){
                                intent = Intent(context, LiveVideoActivity::class.java)
                                intent!!.putExtra("cid", courseId)
                                intent!!.putExtra("cat_id", courseList[parentPosition].sections[childPosition].cat_id)
                                intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                            }else{
                                intent = Intent(context, LoginActivity::class.java)
                            }
                        }
                    }else if (courseList[parentPosition].sections[childPosition].type == "2"){
                        intent = Intent(context, RecordVideoActivity::class.java)
                        intent!!.putExtra("cid", courseId)
                        intent!!.putExtra("cat_id", courseList[parentPosition].sections[childPosition].cat_id)
                        intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                        intent!!.putExtra("is_test", true)
                    }else{
                        intent = Intent(context, RecordVideoActivity::class.java)
                        intent!!.putExtra("cid", courseId)
                        intent!!.putExtra("cat_id", courseList[parentPosition].sections[childPosition].cat_id)
                        intent!!.putExtra("sec_id", courseList[parentPosition].sections[childPosition].sec_id)
                        intent!!.putExtra("type", "3")
                    }
                }
            }
            // intent stays null only on the toast path, so nothing starts there.
            intent?.let {
                startActivity(it)
            }
        // The selection moves even when no screen opens.
        preGroupPosition = parentPosition
        preChildPosition = childPosition

        changeSelect()
        val activity = activity as CoursesDetailActivity
        // Hands the same indices to the host activity so its other catalog view can match this
        // highlight.
        activity.upDateLeftFragmentAdapter(preGroupPosition,preChildPosition)
            
        }
        // Tapping a group header flips its expansion; the whole list is redrawn.
        adapter.setOnItemClickListener { adapter, view, position ->
            courseList[position].isExpand = !courseList[position].isExpand
            adapter.notifyDataSetChanged()
        }
    }

    override fun createObserver() {
        viewModel.courseCatalogBeans.observe(this){
            // is_course_detail_catlog is set on every section once a list is stored, below.
            // Finding it means the names already carry prefixes, so they are not added twice.
            val numbered = it.list.any { group -> group.sections.any { section -> section.is_course_detail_catlog } }
            if (!numbered) for (i in it?.list!!.indices) {
                // Groups get TextUtil.orderNum(i + 1) in front of the name. Sections get a 1-based
                // "group-section" prefix, so the second section of the third group starts with
                // "3-2 ".
                it.list[i].name = TextUtil.orderNum(i + 1) + it.list[i].name
                val size = it.list[i].sections.size
                for (j in 0 until size) {
                    // A type "1" section gets the 【回看】 tag and is downloadable only when status is
                    // "3" and the video-size check passes. Type "3" gets 【资料】 and no download. Any
                    // other type is downloadable.
                    if(it.list[i].sections[j].type == "1"){
                        if(it.list[i].sections[j].status == "3"){
                            if (it.list[i].sections[j].video?.video_size ?:0L > 0) {
                                it.list[i].sections[j].name =
                                    "${i + 1}-${j + 1} 【回看】" + it.list[i].sections[j].name
                                it.list[i].sections[j].is_can_download = true
                            }else{
                                it.list[i].sections[j].name =
                                    "${i + 1}-${j + 1} " + it.list[i].sections[j].name
                                it.list[i].sections[j].is_can_download = false
                            }
                        }else{
                            it.list[i].sections[j].name =
                                "${i + 1}-${j + 1} " + it.list[i].sections[j].name
                            it.list[i].sections[j].is_can_download = false
                        }
                    }else if(it.list[i].sections[j].type == "3"){
                        it.list[i].sections[j].name =
                            "${i + 1}-${j + 1} 【资料】" + it.list[i].sections[j].name
                        it.list[i].sections[j].is_can_download = false
                    }else{
                        it.list[i].sections[j].name =
                            "${i + 1}-${j + 1} " + it.list[i].sections[j].name
                        it.list[i].sections[j].is_can_download = true
                    }
                    // Keeps the bare "i-j" label apart from the name.
                    it.list[i].sections[j].catelog_number =
                        "${i + 1}-${j + 1}"
                }
            }
            // An empty result leaves the previous courseList and display unchanged.
            if (it?.list?.size!! > 0) {
                courseList.clear()
                for (i in it?.list!!.indices) {
                    // Uses isBuy as it is now. The detail observer sets isBuy before requesting
                    // the catalog, so the flag matches that detail.
                    it.list[i].buy = isBuy
                    it.list[i].is_show_check
                    // Every group starts expanded on each load.
                    it.list[i].isExpand = true
                    val size = it.list[i].sections.size
                    for (j in 0 until size) {
                        it.list[i].sections[j].is_course_detail_catlog = true
                    }
                }
                courseList.addAll(it?.list!!)
                // The new objects arrive unselected, so the stored indices are applied again.
                changeSelect()
            }
        }
        courseDetailViewModel?.courseDetailBean?.observe(this) {
            // A missing detail or is_buy counts as not bought. Each detail emission triggers a new
            // catalog request.
            isBuy = it?.course?.is_buy ?: "0"
            viewModel.getCatalogList(requireContext(), courseId)
        }
    }

    /**
     * The bounds checks guard against indices left over from a previous, larger list. If they
     * fail, the list is only redrawn and nothing is highlighted.
     */
    private fun changeSelect() {
        if(preGroupPosition != -1 && preChildPosition!=-1 &&
            preGroupPosition < courseList.size && preChildPosition < courseList[preGroupPosition].sections.size){
            for (i in courseList.indices) {
                for (j in courseList[i].sections.indices) {
                    courseList[i].sections[j].select=false
                }
            }
            courseList[preGroupPosition].sections[preChildPosition].select=true
            adapter.notifyDataSetChanged()
        }else{
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets the highlight from indices given by the caller, which must be valid for courseList. It
     * clears every flag first, and on an empty list it returns before marking or notifying.
     */
    internal fun upDateRightFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                courseList[i].sections[j].select=false
            }
        }
        if(courseList.size == 0){
            return
        }
        courseList[preGroupPosition].sections[preChildPosition].select=true
        adapter.notifyDataSetChanged()
    }

    /**
     * Only stores the value. Groups already loaded keep their old buy field until the next catalog
     * load.
     */
    fun setBuyInfo(isBuy: String) {
        this.isBuy = isBuy
    }
}
