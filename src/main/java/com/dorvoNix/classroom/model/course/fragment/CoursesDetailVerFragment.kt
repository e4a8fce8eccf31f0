/*
 * Shows the body of a course detail page: a vertical list of content images, a horizontal row of
 * teachers and a section of combined courses. The course id comes from the host
 * CoursesDetailActivity, and course data arrives through a CourseDetailViewModel scoped to that
 * activity, whose observer refills the shared lists and notifies the adapters. Tapping an image
 * routes by its URL: in-app routes are split into a path key and a JSON parameter and mapped to
 * screens or events, question links open the question center, and anything else opens a web view.
 * Combined courses are fetched in initData and fetched again whenever setJointDiscount receives a
 * discount with parameters.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.dorvoNix.classroom.databinding.FragmentCoursesDetailVerBinding
import com.dorvoNix.classroom.model.combinecourse.activity.BuyCombineCourseActivity
import com.dorvoNix.classroom.model.combinecourse.adapter.DetailCombineCourseVerAdapter
import com.dorvoNix.classroom.model.combinecourse.adapter.DetailCombineCourseVerSingleAdapter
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

class CoursesDetailVerFragment:BaseFragment<BaseViewModel,FragmentCoursesDetailVerBinding>(){
    /**
     * Backing list handed to OnlyImagViewAdapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same list instance.
     */
    var imageUrls: MutableList<ContentParams>? = ArrayList()
    /**
     * Stays -1 until initView copies the id from the host activity; both the combined-course
     * request and the buy screen use it.
     */
    private var course_id = -1
    var teacherList: MutableList<TeacherBean>? = ArrayList()
    var teacherAdapter: CourseDetailTeacherAdapter? = null
    var adapter: OnlyImagViewAdapter? = null

    var combineList: MutableList<Course>? = ArrayList()

    /**
     * Only one of these two adapters is attached at a time: the single variant when exactly one
     * combined course comes back, the other for two or more.
     */
    var combineAdapter: DetailCombineCourseVerAdapter?=null
    var combineSingleAdapter:DetailCombineCourseVerSingleAdapter?=null
    private var courseDetailViewModel:CourseDetailViewModel?=null
    /**
     * Set from outside through setCoursBean and passed unchanged to BuyCombineCourseActivity as
     * the "bean" extra.
     */
    private var courseBean:Course?=null
    private var jointDiscount:JointDiscount?=null
    /**
     * The cast assumes the host is CoursesDetailActivity and throws otherwise. The ViewModel is
     * requested from the activity's store, so it is the same instance the activity fills, not a
     * fragment-local one.
     */
    override fun initView(saveInstanceState: Bundle?) {
        val f = activity as CoursesDetailActivity
        course_id = f.courseId
        //使用图片多picture组装RecycleView
        initRecycleView()
        courseDetailViewModel = ViewModelProvider(requireActivity() as ViewModelStoreOwner)[CourseDetailViewModel::class.java]
    }

    override fun createObserver() {
        // The lambda's argument is ignored; the current value is read from the LiveData again and
        // must have a non-null course before anything changes.
        courseDetailViewModel?.courseDetailBean?.observe(this) {
            courseDetailViewModel?.courseDetailBean?.value?.let {
                    courseDetail->
                courseDetail.course?.let { course->
                    imageUrls?.clear()
                    // The old contents are replaced, not merged, so each new emission fully
                    // defines the image list.
                    imageUrls?.addAll(course.content_params)
                    //审核时加入退款说明图片
                    if (AuditUtil.isOppoDevices()) {
                        if (AuditUtil.isOppoAudit()) {
                            imageUrls?.add(ContentParams("system/refund_explain_img.png",""))
                        }
                    }
                    // Teachers are replaced the same way; both adapters are notified only after
                    // both lists have been rebuilt.
                    teacherList?.clear()
                    teacherList?.addAll(course.teacher_list)
                    teacherAdapter?.notifyDataSetChanged()

                    adapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Builds the image and teacher lists and wires every click handler; it runs once from
     * initView, before the ViewModel is fetched.
     */
    private fun initRecycleView() {
        //图片适配器
        adapter = OnlyImagViewAdapter(imageUrls)
        // 设置长按监听
        adapter?.setOnItemLongClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            // 弹出保存图片
            CommonPopUtils.showSaveImgToLocal(
                requireContext(),
                imageUrls?.get(position)?.img
            )
            // Returning true consumes the long press, so the normal click routing does not also
            // fire.
            true
        }
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = LinearLayoutManager(context)

        //老师头像
        teacherAdapter = CourseDetailTeacherAdapter(teacherList)
        bind.recyclerViewTeacher.adapter = teacherAdapter
        bind.recyclerViewTeacher.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        //老师显示简介
        teacherAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            CommonPopUtils.showTeacherIntroPop(context, bind.rootView, teacherList!![position])
        }

        //图文点击事件
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val beanUrls = imageUrls?.get(position)!!
            val image_url = beanUrls.url

            // Images with no link URL do nothing when tapped.
            if (image_url.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            //自定义路由
            if (image_url.startsWith("https://xhkt-app/")) {
                var key1 = ""
                var key2 = ""
                val image_url_bef_arr = image_url.split("?param=")

                if (image_url_bef_arr.size == 1) {
                    key1 = image_url_bef_arr[0].substring(17)
                }
                if (image_url_bef_arr.size == 2) {
                    key1 = image_url_bef_arr[0].substring(17)
                    key2 = image_url_bef_arr[1]
                }

                //去首页
                if (key1 == "tabbar") {
                    val intent1 = Intent(context, TabActivity::class.java)
                    context?.startActivity(intent1)
                    val mainKey = GsonUtil.GsonToBean(key2, MainKey::class.java) ?: MainKey(-1)
                    if (mainKey.index == 0) {
                        EventBus.getDefault().post(MyEvent(4))
                    }
                    if (mainKey.index == 1) {
                        EventBus.getDefault().post(MyEvent(2))
                    }
                    if (mainKey.index == 2) {
                        EventBus.getDefault().post(MyEvent(5))
                    }
                    if (mainKey.index == 3) {
                        EventBus.getDefault().post(MyEvent(3))
                    }
                    if (mainKey.index == 4) {
                        EventBus.getDefault().post(MyEvent(6))
                    }
                }
                if (key1 == "search") {
                    // A missing or empty keyword opens the plain search screen; otherwise the
                    // results screen opens with the keyword passed as "content".
                    val searchKey = GsonUtil.GsonToBean(key2, SearchKey::class.java) ?: SearchKey()
                    if (TextUtils.isEmpty(searchKey.keyword)) {
                        val intent1 = Intent(context, MainSearchActivity::class.java)
                        context?.startActivity(intent1)
                    } else {
                        val intent1 = Intent(context, CourseSearchResActivity::class.java)
                        intent1.putExtra("content", searchKey.keyword)
                        context?.startActivity(intent1)
                    }
                }
                if (key1 == "message") {
                    val intent1 = Intent(context, NoticeCenterActivity::class.java)
                    context?.startActivity(intent1)
                }
                if (key1 == "message/list") {
                    val intent = Intent(context, NoticeListActivitiy::class.java)
                    // Unlike the tabbar and search branches, this parse has no fallback object,
                    // and the parsed type is read straight away.
                    val messageListKey = GsonUtil.GsonToBean(key2, MessageListKey::class.java)
                    intent.putExtra("type", messageListKey.type)
                    context?.startActivity(intent)
                }
                if (key1 == "order/list") {
                    val intent = Intent(context, OrderMainActivity::class.java)
                    context?.startActivity(intent)
                }
                //拼团
                if (key1 == "order/group/list") {
                    val intent = Intent(context, OrderMainActivity::class.java)
                    context?.startActivity(intent)
                }

                if (key1 == "order/detail") {
                    val intent1 = Intent(context, OrderDetailActivity::class.java)
                    val orderDetailKey = GsonUtil.GsonToBean(key2, OrderDetailKey::class.java)
                    intent1.putExtra("order_id", orderDetailKey.id)
                    context?.startActivity(intent1)
                }
                if (key1 == "coupon") {
                    val intent1 = Intent(context, CouponListActivity::class.java)
                    context?.startActivity(intent1)
                }
                if (key1 == "course/detail") {
                    val intent1 = Intent(context, CoursesDetailActivity::class.java)
                    val courseKey = GsonUtil.GsonToBean(key2, CourseDetailKey::class.java)
                    intent1.putExtra("course_id", courseKey.id)
                    context?.startActivity(intent1)
                }
                if (key1 == "course/video") {
                    // The download-center flag is reset to "0" before the recorded video screen
                    // opens, so the player treats this as a normal entry.
                    SPUtil.put("is_from_download_center", "0")
                    val intent1 = Intent(context, RecordVideoActivity::class.java)
                    val videoKey = GsonUtil.GsonToBean(key2, VideoKey::class.java)
                    intent1.putExtra("cid", videoKey.courseId)
                    intent1.putExtra("cat_id", videoKey.catId)
                    intent1.putExtra("sec_id", videoKey.secId)
                    context?.startActivity(intent1)
                }
                if (key1 == "course/live") {
                    val intent1 = Intent(context, LiveVideoActivity::class.java)
                    // Live routes reuse VideoKey and pass the same three extras as the recorded
                    // video route, only to LiveVideoActivity.
                    val videoKey = GsonUtil.GsonToBean(key2, VideoKey::class.java)
                    intent1.putExtra("cid", videoKey.courseId)
                    intent1.putExtra("cat_id", videoKey.catId)
                    intent1.putExtra("sec_id", videoKey.secId)
                    context?.startActivity(intent1)
                }
                if (key1 == "login") {
                    val intent1 = Intent(context, LoginActivity::class.java)
                    context?.startActivity(intent1)
                }

                if (key1 == "qq/group") {
                    // The join parameters are read from an OrderPayResultBean parsed out of key2.
                    val bean = GsonUtil.GsonToBean(key2, OrderPayResultBean::class.java)
                    JudgeApplicationIsExistUtils.joinQQGroup(
                        requireContext(), bean.android_key, bean.group_no
                    )
                }
                if (key1 == "userinfo/edit") {
                    val intent1 = Intent(context, PersonInfoSettingActivity::class.java)
                    context?.startActivity(intent1)
                }
                if (key1 == "third/bind") {
                    val intent1 = Intent(context, AccountSecurityActivity::class.java)
                    context?.startActivity(intent1)
                }
            } else if (image_url.contains("http") && image_url.contains("question")) {
                val intent1 = Intent(context, QuestionCenterActivity::class.java)
                context?.startActivity(intent1)
            } else {
                //其他链接用网页打开
                val intent = Intent(context, XWebViewActivity::class.java)
                // Every remaining URL, including non-http strings, is handed to the in-app web
                // view as the "url" extra.
                intent.putExtra("url", image_url)
                context?.startActivity(intent)
            }
        }


        bind.layoutCourseCombineVer.tvJumpCombineCourse.setOnClickListener {
            // A user who is not logged in is sent to login. Otherwise the buy screen receives the
            // course id, the stored course and the joint discount read from the shared ViewModel,
            // not the jointDiscount field.
            if (!SPUtil.getBoolean("is_login")) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                val intent = Intent(context, BuyCombineCourseActivity::class.java)
                intent.putExtra("course_id",course_id)
                intent.putExtra("bean",courseBean)
                intent.putExtra("jointDiscount",courseDetailViewModel?.courseDetailBean?.value?.joint_discount)
                startActivity(intent)
            }
        }
    }

    /**
     * The first combined-course fetch happens here, after the view and course_id are set up.
     */
    override fun initData() {
        jointCourseList()
    }

    fun setCoursBean(course:Course?) {
        courseBean=course
    }

    /**
     * A null discount or null params counts as size 0, so a new fetch runs only when there is at
     * least one parameter.
     */
    fun setJointDiscount(jointDiscount: JointDiscount?) {
        this.jointDiscount = jointDiscount
        if ((jointDiscount?.params?.size?:0)>0){
            jointCourseList()
        }
    }

    private fun jointCourseList() {
        // Skips the request when the fragment is detached, because requireActivity and bind below
        // need an attached fragment.
        if (!isAdded || activity == null) return
        val json = JSONObject()
        json["course_id"] = course_id
        // The body holds only course_id. The shared loading indicator and a MyCallBack bound to
        // the activity wrap the call.
        HttpClient.request(loading,Api.getInstance().jointCourseList(json),object :MyCallBack<BaseListBean<Course>?>(requireActivity()){
            override fun onSuccess(data: BaseListBean<Course>?) {
                data?.list?.let {
                    // An empty list hides the section. A null list leaves its visibility as it
                    // was.
                    if (it.size>0){

                        bind.layoutCourseCombineVer.clCombineCourse.visibility = View.VISIBLE
                        combineList?.clear()
                        combineList?.addAll(it)

                        // A new adapter and layout manager are built on every successful fetch, so
                        // repeated fetches replace the previous adapter rather than updating it.
                        if (combineList?.size==1){
                            combineSingleAdapter=DetailCombineCourseVerSingleAdapter(combineList)
                            bind.layoutCourseCombineVer.recyclerViewCombineCourse.adapter=combineSingleAdapter
                            bind.layoutCourseCombineVer.recyclerViewCombineCourse.layoutManager= LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
                            combineSingleAdapter?.setOnItemClickListener { adapter, view, position ->
                                val intent1 = Intent(requireContext(), CoursesDetailActivity::class.java)
                                // The id comes from the adapter's own data, which is the
                                // combineList it was given; tapping opens another detail page for
                                // that course.
                                intent1.putExtra("course_id",combineSingleAdapter?.data?.get(position)?.id)
                                startActivity(intent1)
                            }
                        }else{
                            combineAdapter=DetailCombineCourseVerAdapter(combineList)
                            bind.layoutCourseCombineVer.recyclerViewCombineCourse.adapter=combineAdapter
                            bind.layoutCourseCombineVer.recyclerViewCombineCourse.layoutManager= LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
                            combineAdapter?.setOnItemClickListener { adapter, view, position ->
                                val intent1 = Intent(requireContext(), CoursesDetailActivity::class.java)
                                intent1.putExtra("course_id",combineAdapter?.data?.get(position)?.id)
                                startActivity(intent1)
                            }
                        }



                    }else{
                        bind.layoutCourseCombineVer.clCombineCourse.visibility = View.GONE
                    }
                }
            }
        })
    }

}
