/*
 * Builds one list, courseList, holding the passed course followed by its joint courses; the
 * adapter, the total and the order request all read it. loadData takes the joint courses from the
 * jointDiscount extra when it has any, and only otherwise asks jointCourseList. Either way,
 * showCourses rebuilds the list and the total. The confirm button then orders every listed course
 * in one request, stores the transaction number and the jump marker in SPUtil, and starts the
 * WeChat payment whose result screen reads them back.
 */
package com.dorvoNix.classroom.model.combinecourse.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseOrderBean
import com.dorvoNix.classroom.bean.JointDiscount
import com.dorvoNix.classroom.model.combinecourse.adapter.DetailCombineCourseSingleAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.wxapi.WeChatUtil
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 组合购买: the course (extra "bean", a Course) with the courses sold together with it — those of
 * the extra "jointDiscount", or else the joint course list of course_id — and their total price.
 * A row opens its course. Buying orders them all at once (orderJointPayment) and pays through
 * WeChat, whose return opens the combined result (WXPayEntryActivity, "wechat_pay_jump_activity").
 */
class BuyCombineCourseActivity : BaseActivity() {

    private val courseList: MutableList<Course> = ArrayList()
    private lateinit var adapter: DetailCombineCourseSingleAdapter
    /**
     * Only sent to jointCourseList; it is -1 when the extra is absent.
     */
    private var courseId = -1
    private var bean: Course? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_buy_combine_course)
        setTitle("组合购买")
        courseId = intent.getIntExtra("course_id", -1)
        bean = intent.getSerializableExtra("bean") as Course?
        adapter = DetailCombineCourseSingleAdapter(courseList)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter.setOnItemClickListener { _, _, position ->
            val course = courseList[position]
            // A row may carry its id in course_id or in id. A zero course_id falls back to id, the
            // same rule the order request uses.
            startActivity(Intent(mContext, CoursesDetailActivity::class.java)
                .putExtra("course_id", if (course.course_id != 0) course.course_id else course.id))
        }
        findViewById<TextView>(R.id.tv_confirm_order).setOnClickListener { orderJointPayment() }
    }

    private fun orderJointPayment() {
        val json = JSONObject()
        // The ids are sent in list order, with the passed course first.
        json["course_ids"] = courseList.map { if (it.course_id != 0) it.course_id else it.id }
        json["payment_type"] = "1"
        HttpClient.request(loading, Api.getInstance().orderJointPayment(json), object : MyCallBack<CourseOrderBean>(mContext) {
            override fun onSuccess(data: CourseOrderBean?) {
                // Both values are stored before info is checked. The payment result screen reads
                // the transaction number and the jump marker after WeChat returns.
                SPUtil.put("transaction_no", data?.transaction_no)
                SPUtil.put("wechat_pay_jump_activity", "2")
                val info = data?.info ?: return
                // Only the results "0" and "1" show a toast; any other result shows nothing here.
                when (WeChatUtil.wechatPay(mContext, info)) {
                    "0" -> ToastUtils.showToast(applicationContext, "您未安装微信")
                    "1" -> ToastUtils.showToast(applicationContext, "当前版本不支持支付功能")
                }
            }
        })
    }

    override fun loadData() {
        val joint = (intent.getSerializableExtra("jointDiscount") as JointDiscount?)?.params
        // An absent extra and an empty params list both fall through to the network request.
        if (!joint.isNullOrEmpty()) {
            showCourses(joint)
            return
        }
        val json = JSONObject()
        json["course_id"] = courseId
        HttpClient.request(loading, Api.getInstance().jointCourseList(json), object : MyCallBack<BaseListBean<Course>>(mContext) {
            override fun onSuccess(data: BaseListBean<Course>?) {
                showCourses(data?.list ?: emptyList())
            }
        })
    }

    private fun showCourses(list: List<Course>) {
        courseList.clear()
        // The passed course, when there is one, heads the list ahead of the joint courses and
        // counts in the total.
        bean?.let { courseList.add(it) }
        courseList.addAll(list)
        adapter.notifyDataSetChanged()
        var total = 0.0
        // Prices are summed as doubles before formatting; for example, courses at 99.0, 49.5 and
        // 0.0 sum to 148.5.
        courseList.forEach { total += it.price }
        findViewById<TextView>(R.id.tv_total_price).text = "共${courseList.size}门课程  合计：￥" + ArithUtil.subZero(total)
    }
}
