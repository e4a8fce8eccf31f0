/*
 * Shows a course's catalog as expandable groups of sections and opens the matching player,
 * companion-study or login screen when a section is tapped. Catalog loading is driven by the host
 * activity's shared CourseDetailViewModel: each time its detail bean arrives, the purchase flag is
 * stored and the catalog is requested again. Each catalog delivery is numbered once, copied into
 * courseList (the list the adapter holds), and the last tapped section is highlighted again. An
 * EventBus event of type 53 reloads the catalog, and upDateLeftFragmentAdapter lets other code
 * move the highlight.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.bean.Section
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentCoursesCatalogBinding
import com.dorvoNix.classroom.model.companion.activity.CompanionStudyMainActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.CoursesCatalogAdapter
import com.dorvoNix.classroom.model.course.viewmodel.CourseCatalogViewModel
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class CoursesCatalogFragment :
    BaseFragment<CourseCatalogViewModel, FragmentCoursesCatalogBinding>() {
    /**
     * Created in initView over courseList, so changeSelect and upDateLeftFragmentAdapter must not
     * run before initView.
     */
    private lateinit var adapter: CoursesCatalogAdapter


    /**
     * Obtained from the activity scope, so it is the same instance the host activity and its other
     * fragments use.
     */
    private var courseDetailViewModel: CourseDetailViewModel? = null

    /**
     * Stays -1 until initView reads it from the host activity, and is sent as the "cid" extra on
     * every launch.
     */
    private var courseId: Int = -1

    /**
     * Group and section index of the last tapped section, where -1 means nothing has been tapped
     * yet; changeSelect uses them to restore the highlight after a reload.
     */
    private var preGroupPosition = -1
    private var preChildPosition = -1

    /**
     * "1" means the course is bought; any other value routes taps through the trial and login
     * checks.
     */
    private var isBuy = "0"

    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced, and each change must be followed by notifyDataSetChanged.
     */
    private val courseList: MutableList<CourseCatalogBean> = arrayListOf()

    override fun initView(savedInstanceState: Bundle?) {
        // The guard prevents a second registration if initView runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The cast requires this fragment to be hosted by CoursesDetailActivity.
        courseId = (activity as CoursesDetailActivity).courseId
        courseDetailViewModel = ViewModelProvider(requireActivity())[CourseDetailViewModel::class.java]
        adapter = CoursesCatalogAdapter(courseList)
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // i is the group index and i1 the section index within that group; both index courseList
        // directly.
        adapter.setOnChildClickListener { i, i1 ->
            SPUtil.put("sec_id", courseList[i].sections[i1].sec_id)

            // Every branch that leaves this null skips the single startActivity call after the if
            // chain.
            var intent: Intent? = null
            // On a bought course, every section type opens a screen directly, with no login check.
            if (isBuy == "1") {
                if (courseList[i].sections[i1].type == "1") { //直播
                    if (courseList[i].sections[i1].status == "3") { //直播回看
                        if (courseList[i].sections[i1].is_show_playback == "0") {
                            intent = Intent(context, RecordVideoActivity::class.java)
                            intent.putExtra("cid", courseId)
                            intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                            intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                            intent.putExtra("type", "2")
                        } else {
                            intent = Intent(context, RecordVideoActivity::class.java)
                            intent.putExtra("cid", courseId)
                            intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                            intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                            intent.putExtra("type", "2")
                        }
                    } else {
                        intent = Intent(context, LiveVideoActivity::class.java)
                        intent.putExtra("cid", courseId)
                        intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                        intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                    }
                } else if (courseList[i].sections[i1].type == "2") { // & 录播
                    intent = Intent(context, RecordVideoActivity::class.java)
                    intent.putExtra("cid", courseId)
                    intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                    intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                } else if (courseList[i].sections[i1].type == "4") { // 相伴学习

                    intent = Intent(context, CompanionStudyMainActivity::class.java)
                    intent.putExtra("cid", courseId)
                    intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                    intent.putExtra("companion_study_id", courseList[i].sections[i1].companion_study_id)
                    // The safe call passes a null extra when the section has no companion_study
                    // object.
                    intent.putExtra("companion_study_type", courseList[i].sections[i1].companion_study?.companion_study_type as Serializable?)
                    // Companion study starts its activity here and then nulls the intent, so the
                    // shared startActivity below does not launch it a second time.
                    startActivity(intent)
                    intent = null
                } else //& 资料
                { // 资料
                    intent = Intent(context, RecordVideoActivity::class.java)
                    intent.putExtra("cid", courseId)
                    intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                    intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                    intent.putExtra("type", "3")
                }
            } else {
                // If the course is not bought, only sections whose is_test is not "0" can be
                // opened. Replay and recorded sections carry is_test=true so the player can treat
                // them as trial content.
                if (courseList[i].sections[i1].is_test != "0") {
                    if (courseList[i].sections[i1].type == "1") { //直播
                        if (courseList[i].sections[i1].status == "3") { //直播回看
                            intent = Intent(context, RecordVideoActivity::class.java)
                            intent.putExtra("cid", courseId)
                            intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                            intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                            intent.putExtra("type", "2")
                            intent.putExtra("is_test", true)
                        } else {
                            // Of the trial routes, only a live section that is not in replay
                            // checks the login flag.
                            if (SPUtil.getBoolean("is_login")) {
                                intent = Intent(context, LiveVideoActivity::class.java)
                                intent.putExtra("cid", courseId)
                                intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                                intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                            } else {
                                intent = Intent(context, LoginActivity::class.java)
                            }
                        }
                    } else if (courseList[i].sections[i1].type == "2") { // & 录播
                        intent = Intent(context, RecordVideoActivity::class.java)
                        intent.putExtra("cid", courseId)
                        intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                        intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                        intent.putExtra("is_test", true)
                    } else if (courseList[i].sections[i1].type == "4") { // 相伴学习

                        intent = Intent(context, CompanionStudyMainActivity::class.java)
                        intent.putExtra("cid", courseId)
                        intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                        intent.putExtra("companion_study_id", courseList[i].sections[i1].companion_study_id)
                        intent.putExtra("companion_study_type", courseList[i].sections[i1].companion_study?.companion_study_type as Serializable?)
                        startActivity(intent)
                        intent = null
                    } else //& 资料
                    { // 资料
                        intent = Intent(context, RecordVideoActivity::class.java)
                        intent.putExtra("cid", courseId)
                        intent.putExtra("cat_id", courseList[i].sections[i1].cat_id)
                        intent.putExtra("sec_id", courseList[i].sections[i1].sec_id)
                        intent.putExtra("type", "3")
                    }
                } else {
                    // A non-trial section on an unbought course opens nothing: the user is sent to
                    // login, or, if already logged in, shown a toast.
                    if (!SPUtil.getBoolean("is_login")) {
                        intent = Intent(context, LoginActivity::class.java)
                    } else {
                        ToastUtils.showToastSafe("购买课程之后才能学习哦")
                    }
                }
            }
            if (intent != null) {
                startActivity(intent)
            }
            // The tapped position is recorded even when no screen was opened, for example in the
            // toast case.
            preGroupPosition = i
            preChildPosition = i1
            changeSelect()
        }
        // A group tap flips only that group's isExpand flag, and position is used directly as a
        // group index.
        adapter.setOnItemClickListener { adapter, _, position ->
            courseList[position].isExpand = !courseList[position].isExpand
            adapter.notifyDataSetChanged()
        }
    }

    override fun createObserver() {
        // Each delivery is changed in place, numbered first and then copied into courseList.
        viewModel.courseCatalogBeans.observe(this) { catalogListBean ->
            val numbered = catalogListBean.list.any { group -> group.sections.any { it.is_course_detail_catlog == true } }
            if (!numbered) for (i in catalogListBean.list.indices) {
                catalogListBean.list[i].name = TextUtil.orderNum(i + 1) + catalogListBean.list[i].name
                for (j in catalogListBean.list[i].sections.indices) {
                    if (catalogListBean.list[i].sections[j].type == "1") {
                        if (catalogListBean.list[i].sections[j].status == "3") {
                            // A live section in replay is downloadable only if its video has a
                            // positive size; a missing video counts as size 0.
                            if ((catalogListBean.list[i].sections[j].video?.video_size ?: 0L) > 0) {
                                // Example: group index 1, section index 2, a replay with
                                // video_size 500 becomes "2-3 【回看】" plus the old name, with
                                // is_can_download=true.
                                catalogListBean.list[i].sections[j].name =
                                    (i + 1).toString() + "-" + (j + 1) + " 【回看】" + catalogListBean.list[i].sections[j].name
                                catalogListBean.list[i].sections[j].is_can_download = true
                            } else {
                                catalogListBean.list[i].sections[j].name =
                                    (i + 1).toString() + "-" + (j + 1) + " " + catalogListBean.list[i].sections[j].name
                                catalogListBean.list[i].sections[j].is_can_download = false
                            }
                        } else {
                            catalogListBean.list[i].sections[j].name =
                                (i + 1).toString() + "-" + (j + 1) + " " + catalogListBean.list[i].sections[j].name
                            catalogListBean.list[i].sections[j].is_can_download = false
                        }
                    } else if (catalogListBean.list[i].sections[j].type == "3") {
                        catalogListBean.list[i].sections[j].name =
                            (i + 1).toString() + "-" + (j + 1) + " 【资料】" + catalogListBean.list[i].sections[j].name
                        catalogListBean.list[i].sections[j].is_can_download = false
                    } else {
                        catalogListBean.list[i].sections[j].name =
                            (i + 1).toString() + "-" + (j + 1) + " " + catalogListBean.list[i].sections[j].name
                        catalogListBean.list[i].sections[j].is_can_download = true
                    }
                    // Stores the bare "group-section" label, such as "2-3", separately from the
                    // prefixed name.
                    catalogListBean.list[i].sections[j].catelog_number = (i + 1).toString() + "-" + (j + 1)
                }
            }
            // An empty delivery leaves the current catalog and the highlight as they were.
            if (catalogListBean.list.size > 0) {
                courseList.clear()
                for (i in catalogListBean.list.indices) {
                    // Copies the purchase flag that was current when this list arrived. A later
                    // setBuyInfo call changes click routing but does not update these copies until
                    // the next load.
                    catalogListBean.list[i].buy = isBuy
                    catalogListBean.list[i].is_show_check
                    // A catalog with exactly one group opens expanded. With several groups, all of
                    // them start collapsed.
                    catalogListBean.list[i].isExpand = catalogListBean.list.size==1
                    for (j in catalogListBean.list[i].sections.indices) {
                        catalogListBean.list[i].sections[j].is_course_detail_catlog = true
                    }
                }
                courseList += catalogListBean.list
                // Reapplies the last clicked section when its stored positions still exist in
                // the reloaded list.
                changeSelect()
            }
        }
        courseDetailViewModel?.courseDetailBean?.observe(this) {
            // A missing course or is_buy counts as not bought. The flag is set before the catalog
            // request so that the next delivery copies the new value.
            isBuy = it?.course?.is_buy ?: "0"
            viewModel.getCatalogList(requireContext(), courseId)
        }
    }

    /**
     * Repaints the list in both branches. The highlight is moved only when both stored indices are
     * set and still lie inside the current list, so a shorter reloaded catalog keeps its old
     * select flags.
     */
    private fun changeSelect() {
        if (preGroupPosition != -1 && preChildPosition != -1 &&
            preGroupPosition < courseList.size && preChildPosition < courseList[preGroupPosition].sections.size) {
            for (i in courseList.indices) {
                for (j in courseList[i].sections.indices) {
                    courseList[i].sections[j].select = false
                }
            }
            courseList[preGroupPosition].sections[preChildPosition].select = true
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the positions that changeSelect
     * restores are left unchanged. Clearing runs before the empty check, which means an empty list
     * returns without a repaint.
     */
    internal fun upDateLeftFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                courseList[i].sections[j].select = false
            }
        }
        if (courseList.size == 0) {
            return
        }
        courseList[preGroupPosition].sections[preChildPosition].select = true
        adapter.notifyDataSetChanged()
    }

    /**
     * Affects routing of later taps and the buy flag copied on the next catalog load. Groups
     * already shown keep their old flag.
     */
    fun setBuyInfo(isBuy: String) {
        this.isBuy = isBuy
    }

    override fun onDestroy() {
        // Matches the registration in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only this event type triggers a reload, and it reuses the courseId read in initView.
        if (event.type == 53) {
            viewModel.getCatalogList(requireContext(), courseId)
        }
    }
}
