/*
 * Shows the detail body of one course: a vertical list of content images, a horizontal strip of
 * teachers and an optional combined-course section. The course and teacher data come from a
 * CourseDetailViewModel shared with the host activity, and the observer refills the fragment's own
 * lists and tells their adapters to redraw. The combined-course list is fetched separately from
 * Api.jointCourseList when initData runs, and again whenever the host passes a joint discount that
 * has parameters. Tapping an image routes by its url to an in-app screen, the question center or a
 * web page. The host supplies the course bean through setCoursBean, and the fragment forwards it
 * to the combined-course purchase screen.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.adapter.OnlyImagViewAdapter
import com.dorvoNix.classroom.bean.ContentParams
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.JointDiscount
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.bean.TeacherBean
import com.dorvoNix.classroom.bean.jumpbean.CourseDetailKey
import com.dorvoNix.classroom.bean.jumpbean.MainKey
import com.dorvoNix.classroom.bean.jumpbean.MessageListKey
import com.dorvoNix.classroom.bean.jumpbean.OrderDetailKey
import com.dorvoNix.classroom.bean.jumpbean.SearchKey
import com.dorvoNix.classroom.bean.jumpbean.VideoKey
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.FragmentCoursesDetailBinding
import com.dorvoNix.classroom.model.combinecourse.activity.BuyCombineCourseActivity
import com.dorvoNix.classroom.model.combinecourse.adapter.DetailCombineCourseAdapter
import com.dorvoNix.classroom.model.combinecourse.adapter.DetailCombineCourseSingleAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.CourseDetailTeacherAdapter
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.mine.activity.AccountSecurityActivity
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity
import com.dorvoNix.classroom.model.mine.activity.PersonInfoSettingActivity
import com.dorvoNix.classroom.model.notice.activity.NoticeCenterActivity
import com.dorvoNix.classroom.model.notice.activity.NoticeListActivitiy
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCenterActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.XWebViewActivity
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * Views are reached through bind, the FragmentCoursesDetailBinding supplied by BaseFragment.
 */
class CoursesDetailFragment : BaseFragment<BaseViewModel, FragmentCoursesDetailBinding>() {

    /**
     * Stays -1 until initView copies it from the host activity. It is then sent both in the
     * combined-course request and in the purchase intent.
     */
    private var course_id = -1
    var adapter: OnlyImagViewAdapter? = null
    var combineSingleAdapter: DetailCombineCourseSingleAdapter? = null
    var combineAdapter: DetailCombineCourseAdapter? = null
    var teacherAdapter: CourseDetailTeacherAdapter? = null
    /**
     * The image, teacher and combined lists are changed only in place, never reassigned, so they
     * stay the same instances that were handed to the adapters.
     */
    var imageUrls: MutableList<ContentParams>? = mutableListOf()
    var teacherList: MutableList<TeacherBean>? = mutableListOf()
    var combineList: MutableList<Course>? = mutableListOf()
    private var courseDetailViewModel: CourseDetailViewModel? = null
    override fun initView(savedInstanceState: Bundle?) {
        // Assumes the host is CoursesDetailActivity; any other host makes this cast throw
        // ClassCastException.
        course_id = (activity as CoursesDetailActivity).courseId
        initRecycleView()
        // Scoping the provider to the activity returns the same ViewModel instance the activity
        // uses, so this fragment sees the detail data the activity loads.
        courseDetailViewModel = ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
    }

    override fun createObserver() {
        // The observer reads the ViewModel's current value rather than the lambda argument. A null
        // course skips the whole update, and if courseDetailViewModel is still null nothing is
        // observed.
        courseDetailViewModel?.courseDetailBean?.observe(this, Observer {
            courseDetailViewModel?.courseDetailBean?.value?.course?.apply {
                imageUrls?.clear()
                // The server's content_params come first. When both AuditUtil checks pass, one
                // extra explanation image is appended, so three content images become four rows.
                imageUrls?.addAll(content_params)
                if (AuditUtil.isOppoDevices() && AuditUtil.isOppoAudit()){
                    imageUrls?.add(ContentParams("system/refund_explain_img.png",""))
                }
                // Teachers are replaced the same way, and both adapters are notified only after
                // both lists are rebuilt.
                teacherList?.clear()
                teacherList?.addAll(teacher_list)
                teacherAdapter?.notifyDataSetChanged()
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun initRecycleView() {
        adapter = OnlyImagViewAdapter(imageUrls)
        // A long press offers to save that row's img. Returning true consumes the event, so no
        // click follows it.
        adapter?.setOnItemLongClickListener {_,_,p ->
            CommonPopUtils.showSaveImgToLocal(requireContext(),imageUrls?.get(p)?.img)
            true
        }
        bind.recyclerView.adapter = adapter
        // The images scroll vertically, while the teacher strip below is horizontal.
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        teacherAdapter = CourseDetailTeacherAdapter(teacherList)
        bind.recyclerViewTeacher.adapter = teacherAdapter
        bind.recyclerViewTeacher.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)

        // The intro popup is anchored on the fragment's root view and shows the tapped teacher.
        teacherAdapter?.setOnItemClickListener{_,_,position ->
            CommonPopUtils.showTeacherIntroPop(context,bind.rootView,teacherList!![position])
        }



        // Exactly one of three branches runs: the custom prefix, a question link, or a web page.
        // An empty or null url does nothing.
        adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            var url = imageUrls?.get(position)!!.url
            if (url.isNullOrEmpty())return@setOnItemClickListener
            if (url.startsWith("https://xhkt-app/")) {
                // in-app link: path after the prefix, JSON parameters after "?param="
                var id:String =  ""
                var param:String = ""
                var ids: List<String> =  url.split("?param=")
                if (ids.size == 1) {
                    id = ids[0].substring(17)
                }
                if (ids.size == 2) {
                    id = ids[0].substring(17)
                    param = ids[1]
                }
                // Each route is a separate if on a distinct id, so at most one matches, and an
                // unknown id is ignored.
                if (id == "tabbar") {
                    val intent = Intent(context, TabActivity::class.java)
                    context?.startActivity(intent)
                    // A null parse result falls back to MainKey(-1), which posts no event. Indexes
                    // 0 to 4 post MyEvent codes 4, 2, 5, 3 and 6 in that order, after TabActivity
                    // has been started.
                    var mainKey = GsonUtil.GsonToBean(param, MainKey::class.java) ?: MainKey(-1)
                    if (mainKey.index==0){
                        EventBus.getDefault().post(MyEvent(4))
                    }
                    if (mainKey.index==1){
                        EventBus.getDefault().post(MyEvent(2))
                    }
                    if (mainKey.index==2){
                        EventBus.getDefault().post(MyEvent(5))
                    }
                    if (mainKey.index==3){
                        EventBus.getDefault().post(MyEvent(3))
                    }
                    if (mainKey.index==4){
                        EventBus.getDefault().post(MyEvent(6))
                    }
                }
                if (id == "search") {
                    // A blank keyword opens the general search screen. Otherwise the keyword goes
                    // to the result screen under the "content" extra.
                    var searchKey = GsonUtil.GsonToBean(param, SearchKey::class.java) ?: SearchKey()
                    if (TextUtils.isEmpty(searchKey.keyword)) {
                        val intent = Intent(context, MainSearchActivity::class.java)
                        context?.startActivity(intent)
                    } else {
                        val intent = Intent(context, CourseSearchResActivity::class.java)
                        intent.putExtra("content", searchKey.keyword)
                        context?.startActivity(intent)
                    }
                }
                if (id == "message") {
                    val intent = Intent(context, NoticeCenterActivity::class.java)
                    context?.startActivity(intent)
                }
                if (id == "message/list") {
                    // The parsed type is forwarded unchanged as the "type" extra of the notice
                    // list.
                    var messageListKey = GsonUtil.GsonToBean(param, MessageListKey::class.java)
                    val intent = Intent(context, NoticeListActivitiy::class.java)
                    intent.putExtra("type",messageListKey.type)
                    context?.startActivity(intent)
                }
                if (id == "order/list") {
                    val intent = Intent(context, OrderMainActivity::class.java)
                    context?.startActivity(intent)
                }
                // The group-order route opens the same OrderMainActivity as "order/list", with no
                // extras.
                if (id == "order/group/list") {
                    val intent = Intent(context, OrderMainActivity::class.java)
                    context?.startActivity(intent)
                }
                if (id == "order/detail") {
                    var orderDetailKey = GsonUtil.GsonToBean(param, OrderDetailKey::class.java)
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderDetailKey.id)
                    context?.startActivity(intent)
                }
                if (id == "coupon") {
                    val intent = Intent(context, CouponListActivity::class.java)
                    context?.startActivity(intent)
                }
                if (id == "course/detail") {
                    var courseDetailKey = GsonUtil.GsonToBean(param, CourseDetailKey::class.java)
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", courseDetailKey.id)
                    context?.startActivity(intent)
                }
                if (id == "course/video") {
                    val intent = Intent(context, RecordVideoActivity::class.java)
                        // The flag is written as "0" before the player starts, marking that this
                        // playback does not come from the download center.
                        SPUtil.put("is_from_download_center","0")

                    var videoKey = GsonUtil.GsonToBean(param, VideoKey::class.java)
                    // The course, catalogue and section ids travel under "cid", "cat_id" and
                    // "sec_id". The live route below uses the same keys.
                    intent.putExtra("cid", videoKey.courseId)
                    intent.putExtra("cat_id", videoKey.catId)
                    intent.putExtra("sec_id", videoKey.secId)
                    context?.startActivity(intent)
                }
                if (id == "course/live") {
                    val intent = Intent(context, LiveVideoActivity::class.java)
                    var videoKey = GsonUtil.GsonToBean(param, VideoKey::class.java)
                    intent.putExtra("cid", videoKey.courseId)
                    intent.putExtra("cat_id", videoKey.catId)
                    intent.putExtra("sec_id", videoKey.secId)
                    context?.startActivity(intent)
                }
                if (id == "login") {
                    val intent = Intent(context, LoginActivity::class.java)
                    context?.startActivity(intent)
                }
                if (id == "qq/group") {
                    // The param JSON is read as OrderPayResultBean, and only its android_key and
                    // group_no are used for joining the group.
                    var qqGroupKey = GsonUtil.GsonToBean(param, OrderPayResultBean::class.java)
                    JudgeApplicationIsExistUtils.joinQQGroup(
                        requireContext(),
                        qqGroupKey.android_key,
                        qqGroupKey.group_no
                    )
                }
                if (id == "userinfo/edit") {
                    val intent = Intent(context, PersonInfoSettingActivity::class.java)
                    context?.startActivity(intent)
                }
                if (id == "third/bind") {
                    val intent = Intent(context, AccountSecurityActivity::class.java)
                    context?.startActivity(intent)
                }
            } else if (url.contains("http") && url.contains("question")) {
                val intent = Intent(context, QuestionCenterActivity::class.java)
                context?.startActivity(intent)
            }else{
                // Every other url, including strings without http, is opened in XWebViewActivity
                // under the "url" extra.
                val intent = Intent(context, XWebViewActivity::class.java)
                intent.putExtra("url",url)
                context?.startActivity(intent)
            }
        }

        bind.layoutCourseCombine.clCombineCourse.setOnClickListener {
            // A logged-out user goes to login instead. When logged in, the purchase screen
            // receives course_id, the bean from setCoursBean (null if the host never set it) and
            // the ViewModel's current joint_discount.
            if (!SPUtil.getBoolean("is_login")) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                var intent = Intent(context, BuyCombineCourseActivity::class.java)
                intent.putExtra("course_id", course_id)
                intent.putExtra("bean", courseBean)
                var joint_discount = courseDetailViewModel?.courseDetailBean?.value?.joint_discount
                intent.putExtra("jointDiscount", joint_discount)
                startActivity(intent)
            }

        }

    }

    /**
     * Written only by setCoursBean and read only when building the purchase intent.
     */
    private var courseBean: Course? = null


    /**
     * Fetches the combined-course list once per data initialisation; setJointDiscount can trigger
     * further fetches.
     */
    override fun initData() {
        jointCourseList()
    }

    fun setCoursBean(bean: Course?) {
        courseBean = bean
    }


    private fun jointCourseList() {
        // The request needs an attached fragment, because requireActivity and bind are used in the
        // callback setup. A detached fragment skips the call.
        if (isAdded) {
            if (activity == null) {
                return
            }
            var jsonObject = JSONObject()
            // The request body is the single field {"course_id": course_id}.
            jsonObject["course_id"] = course_id
            var call = Api.getInstance().jointCourseList(jsonObject)
            HttpClient.request(loading,
                call, object : MyCallBack<BaseListBean<Course>>(requireActivity()) {
                    override fun onSuccess(bean: BaseListBean<Course>?) {
                        // A null bean or list leaves the section as it was, while an empty list
                        // hides it.
                        bean?.list?.apply {
                            if (this.size > 0) {
                                combineList?.clear()
                                combineList?.addAll(this)
                                // Exactly one course uses the single-course adapter; two or more
                                // use the list adapter. Each successful response builds a new
                                // adapter and layout manager, replacing the ones from any earlier
                                // call.
                                if (combineList?.size == 1) {

                                    //组合课程列表二
                                    combineSingleAdapter =
                                        DetailCombineCourseSingleAdapter(combineList)
                                    bind.layoutCourseCombine.recyclerViewCombineCourse.adapter =
                                        combineSingleAdapter
                                    bind.layoutCourseCombine.recyclerViewCombineCourse.layoutManager = LinearLayoutManager(
                                        context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                    combineSingleAdapter?.setOnItemClickListener { _, _, position ->
                                        val intent =
                                            Intent(
                                                requireContext(),
                                                CoursesDetailActivity::class.java
                                            )
                                        // The id comes from the adapter's data at the tapped
                                        // position and opens another CoursesDetailActivity for
                                        // that course.
                                        val id: Int? =
                                            combineSingleAdapter?.data?.get(position)?.id
                                        intent.putExtra("course_id", id)
                                        startActivity(intent)
                                    }
                                } else {

                                    //组合课程列表
                                    combineAdapter = DetailCombineCourseAdapter(combineList)
                                    bind.layoutCourseCombine.recyclerViewCombineCourse.adapter =
                                        combineAdapter
                                    bind.layoutCourseCombine.recyclerViewCombineCourse.layoutManager = LinearLayoutManager(
                                        context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                    combineAdapter?.setOnItemClickListener { _, _, position ->
                                        val intent =
                                            Intent(
                                                requireContext(),
                                                CoursesDetailActivity::class.java
                                            )
                                        val id: Int? =
                                            combineAdapter?.data?.get(position)?.id
                                        intent.putExtra("course_id", id)
                                        startActivity(intent)
                                    }

                                }


                                // The section becomes visible only after an adapter for the new
                                // list has been attached.
                                bind.layoutCourseCombine.clCombineCourse.visibility =
                                    View.VISIBLE
                            } else {
                                bind.layoutCourseCombine.clCombineCourse.visibility =
                                    View.GONE
                            }

                        }
                    }
                })
        }
    }

    /**
     * Kept only for the size check below; the purchase intent takes its discount from the
     * ViewModel instead.
     */
    private var jointDiscount:JointDiscount? = null

    fun setJointDiscount(jointDiscount: JointDiscount?) {
        this.jointDiscount = jointDiscount
        // A null discount or null params counts as size 0 and sends no request. Any non-empty
        // params refetch the combined list, so the list can be requested both here and in
        // initData.
        val size = this.jointDiscount?.params?.size ?: 0
        if(size > 0){
            jointCourseList()
        }
    }
}
