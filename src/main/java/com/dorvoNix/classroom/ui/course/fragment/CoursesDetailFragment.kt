/*
 * Shows a course's detail images and teacher list, and turns taps on detail images into
 * navigation. Both lists come from the CourseDetailViewModel owned by the hosting activity.
 * initView builds two adapters over the imageUrls and teacherList fields, then fetches the shared
 * view model. createObserver refills those same lists whenever the course detail changes and
 * notifies the adapters. A tapped image's url is routed three ways: an internal-route url is split
 * into a route and a JSON parameter and sent to a matching screen, question links open in one web
 * view, and every other url opens in another.
 */
package com.dorvoNix.classroom.ui.course.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoNix.classroom.adapter.OnlyImagViewAdapter
import com.dorvoNix.classroom.bean.ContentParams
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
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.course.adapter.CourseDetailTeacherAdapter
import com.dorvoNix.classroom.ui.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.ui.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.mine.activity.AccountSecurityActivity
import com.dorvoNix.classroom.ui.mine.activity.CouponListActivity
import com.dorvoNix.classroom.ui.mine.activity.MyOrderActivity
import com.dorvoNix.classroom.ui.mine.activity.PersonInfoSettingActivity
import com.dorvoNix.classroom.ui.mine.activity.PinTuanOrderActivity
import com.dorvoNix.classroom.ui.notice.activity.NoticeCenterActivity
import com.dorvoNix.classroom.ui.notice.activity.NoticeListActivitiy
import com.dorvoNix.classroom.ui.order.activity.OrderDetailActivity
import com.dorvoNix.classroom.ui.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.ui.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.ui.search.activity.MainSearchActivity
import com.dorvoNix.classroom.ui.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.XWebView3Activity
import com.dorvoNix.classroom.web.XWebViewActivity
import org.greenrobot.eventbus.EventBus

class CoursesDetailFragment : BaseFragment<BaseViewModel, FragmentCoursesDetailBinding>() {
    var adapter: OnlyImagViewAdapter? = null
    var teacherAdapter: CourseDetailTeacherAdapter? = null

    /**
     * The adapter built in initRecycleView keeps this list instance, so it is cleared and refilled
     * in place rather than reassigned.
     */
    var imageUrls: MutableList<ContentParams>? = mutableListOf()

    /**
     * Shared with teacherAdapter in the same way imageUrls is shared with the image adapter.
     */
    var teacherList: MutableList<TeacherBean>? = mutableListOf()

    private var courseDetailViewModel: CourseDetailViewModel? =null

    override fun initView(savedInstanceState: Bundle?) {

        initRecycleView()

        // Scoped to the activity, so this fragment reads the same course detail data as the
        // activity and any other fragment using that scope.
        courseDetailViewModel = ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)



    }

    override fun createObserver() {

        // Subscribes only if initView has already assigned courseDetailViewModel; otherwise the
        // safe call registers no observer.
        courseDetailViewModel?.courseDetailBean?.observe(this, Observer {
            val courseDetailBean = courseDetailViewModel?.courseDetailBean?.value
            courseDetailBean?.let {
                // Nothing is cleared when the course is null, so the previous images and teachers
                // stay on screen.
                it.course?.let { course ->
                    imageUrls?.clear()
                    imageUrls?.addAll(course.content_params)
                    // On OPPO devices under audit, one more image is appended after the course
                    // images. Its url is empty, so tapping it does nothing, while a long press
                    // still offers to save it.
                    if(AuditUtil.isOppoDevices() && AuditUtil.isOppoAudit()){
                        imageUrls?.add(ContentParams("system/refund_explain_img.png",""))
                    }
                    teacherList?.clear()
                    teacherList?.addAll(course.teacher_list)
                    teacherAdapter?.notifyDataSetChanged()
                    adapter?.notifyDataSetChanged()

                }
            }
        })


    }


    private fun initRecycleView() {

        adapter = OnlyImagViewAdapter(imageUrls)

        // The lambda returns true to report the long press as handled.
        adapter?.setOnItemLongClickListener { adapter, view, position ->

            CommonPopUtils.showSaveImgToLocal(requireContext(), imageUrls?.get(position)?.img)

            true
        }

        bind.recyclerView.setAdapter(adapter)
        bind.recyclerView.setLayoutManager(LinearLayoutManager(context))


        teacherAdapter = CourseDetailTeacherAdapter(teacherList)

        bind.recyclerViewTeacher.setAdapter(teacherAdapter)
        bind.recyclerViewTeacher.setLayoutManager(LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false))
        // Opens a popup for the tapped teacher, anchored to the fragment's root view.
        teacherAdapter?.setOnItemClickListener { adapter, view, position ->
            CommonPopUtils.showTeacherIntroPop(context, bind.rootView, teacherList!![position])
        }
        // Routing depends only on the url field of the tapped image entry; a null or empty url is
        // ignored.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val url = imageUrls?.get(position)!!.url
            if (url.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            //内部跳转
            if (url.startsWith("https://xhkt-app/")) {
                var p1 = ""
                var p2 = ""
                // Example: the prefix followed by order/detail?param={"id":5} splits into two
                // parts, giving p1 "order/detail" and p2 the JSON text. Without "?param=", p2
                // stays empty. If the marker appears twice, the split has three parts and p1 stays
                // empty, so no route below matches.
                val split = url.split("?param=")
                // 去掉 "https://xhkt-app/" 前缀得到路由，"?param=" 后为 JSON 参数
                if (split.size == 1) {
                    // 17 is the length of the internal-route prefix checked above.
                    p1 = url.split("?param=")[0].substring(17)
                }
                if (split.size == 2) {
                    p1 = url.split("?param=")[0].substring(17)
                    p2 = url.split("?param=")[1]
                }
                // Each route is an independent if on p1. Since p1 holds one string, at most one
                // branch runs, and an unrecognised route does nothing.
                if (p1 == "tabbar") {
                    val intent = Intent(getContext(), TabActivity::class.java)
                    getContext()?.startActivity(intent)
                    // TabActivity is started first and the tab-selecting event is posted
                    // afterward. Index 0 to 4 map to events 4, 2, 5, 3 and 6; any other index
                    // posts nothing, but the activity has still been started.
                    val mainKey = GsonUtil.GsonToBean(p2, MainKey::class.java)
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
                //搜索&历史搜索
                if (p1 == "search") {
                    // An empty keyword opens the general search screen; otherwise results for the
                    // keyword are shown directly.
                    val searchKey = GsonUtil.GsonToBean(p2, SearchKey::class.java)

                    if (TextUtils.isEmpty(searchKey.keyword)) {
                        val intent = Intent(getContext(), MainSearchActivity::class.java)
                        getContext()?.startActivity(intent)
                    } else {
                        val intent = Intent(getContext(), CourseSearchResActivity::class.java)
                        intent.putExtra("content", searchKey.keyword)
                        getContext()?.startActivity(intent)
                    }

                }
                //消息中心
                if (p1 == "message") {
                    val intent = Intent(getContext(), NoticeCenterActivity::class.java)
                    getContext()?.startActivity(intent)
                }
                //消息列表
                if (p1 == "message/list") {
                    // The type field from the parameter JSON is passed on as the type extra.
                    val mskey = GsonUtil.GsonToBean(p2, MessageListKey::class.java)
                    val intent = Intent(getContext(), NoticeListActivitiy::class.java)
                    intent.putExtra("type", mskey.type)
                    getContext()?.startActivity(intent)
                }
                //全部订单
                if (p1 == "order/list") {
                    val intent = Intent(getContext(), MyOrderActivity::class.java)
                    getContext()?.startActivity(intent)
                }
                //拼团订单
                if (p1 == "order/group/list") {
                    val intent = Intent(getContext(), PinTuanOrderActivity::class.java)
                    getContext()?.startActivity(intent)
                }
                //订单详情
                if (p1 == "order/detail") {
                    val key = GsonUtil.GsonToBean(p2, OrderDetailKey::class.java)
                    val intent = Intent(getContext(), OrderDetailActivity::class.java)
                    intent.putExtra("order_id", key.id)
                    getContext()?.startActivity(intent)
                }
                //优惠劵列表
                if (p1 == "coupon") {
                    val intent = Intent(getContext(), CouponListActivity::class.java)
                    getContext()?.startActivity(intent)
                }
                //课程详情
                if (p1 == "course/detail") {
                    val ck = GsonUtil.GsonToBean(p2, CourseDetailKey::class.java)
                    val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", ck.id)
                    getContext()?.startActivity(intent)
                }
                //课程录制视频
                if (p1 == "course/video") {
                    val intent = Intent(getContext(), RecordVideoActivity::class.java)
                    // Writes "0" to the is_from_download_center preference before starting
                    // playback; the live branch below leaves that preference untouched.
                    SPUtil.put("is_from_download_center", "0")
                    val vk = GsonUtil.GsonToBean(p2, VideoKey::class.java)
                    intent.putExtra("cid", vk.courseId)
                    intent.putExtra("cat_id", vk.catId)
                    intent.putExtra("sec_id", vk.secId)
                    getContext()?.startActivity(intent)
                }

                //课程直播视频播放
                if (p1 == "course/live") {
                    val intent = Intent(getContext(), LiveVideoActivity::class.java)
                    // Reads the same VideoKey fields and passes them under the same extra names as
                    // the recorded-video route, but opens the live player.
                    val vk = GsonUtil.GsonToBean(p2, VideoKey::class.java)
                    intent.putExtra("cid", vk.courseId)
                    intent.putExtra("cat_id", vk.catId)
                    intent.putExtra("sec_id", vk.secId)
                    getContext()?.startActivity(intent)
                }
                //用户未登录
                if (p1 == "login") {
                    val intent = Intent(getContext(), LoginActivity::class.java)
                    getContext()?.startActivity(intent)
                }
                if (p1 == "qq/group") {
                    val orderPayResultBean = GsonUtil.GsonToBean(p2, OrderPayResultBean::class.java)
                    // Both android_key and group_no from the parameter JSON are passed to the
                    // group join helper.
                    JudgeApplicationIsExistUtils.joinQQGroup(requireContext(),orderPayResultBean.android_key, orderPayResultBean.group_no)
                }
                //用户信息设置
                if (p1 == "userinfo/edit") {
                    val intent = Intent(getContext(), PersonInfoSettingActivity::class.java)
                    getContext()?.startActivity(intent)
                }
                if (p1 == "third/bind") {
                    val intent = Intent(getContext(), AccountSecurityActivity::class.java)
                    getContext()?.startActivity(intent)
                }


            } else {
                // Any url containing both "http" and "question" is treated as a question page.
                // Both question hosts are stripped, so only the remaining path is passed as the
                // route extra.
                if (url.contains("http") && url.contains("question")) {
                    val intent = Intent(getContext(), XWebView3Activity::class.java)
                    intent.putExtra("route", url.replace("https://question.edu-app.example", "").replace("https://question-test.edu-app.example", ""))
                    getContext()?.startActivity(intent)
                } else {
                    //外部跳转  打开html页面
                    val intent = Intent(getContext(), XWebViewActivity::class.java)
                    // Urls reaching here need not be http. Anything without the internal prefix
                    // that fails the question test is passed through unchanged.
                    intent.putExtra("url", url)
                    getContext()?.startActivity(intent)
                }
            }
        }
    }

    /**
     * Left empty because the content arrives through the shared view model observed in
     * createObserver rather than through a request of its own.
     */
    override fun initData() {


    }


}
