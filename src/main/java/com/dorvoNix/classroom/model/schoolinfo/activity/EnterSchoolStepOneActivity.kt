/*
 * Runs the school pick and the major pick on one list. First the list shows the schools; after a
 * school is tapped, the same list and adapter show that school's majors. Both requests share
 * listCallBack, which replaces the list contents. schoolId stays 0 until a school's majors arrive,
 * and it decides whether a tap picks a school or a major. A major tap packs school_id and major_id
 * into a JSON string, hands it to step two and closes this screen.
 */
package com.dorvoNix.classroom.model.schoolinfo.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.schoolinfo.adapter.SchoolInfoAdapter
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * The first step of the user tags a new user is led to: a tap on a school lists its majors, a tap on
 * a major moves on to the year and level (EnterSchoolStepTwoActivity), carrying the picks as "tags".
 */
class EnterSchoolStepOneActivity : BaseActivity() {

    private val list: MutableList<NameAndIdBean> = ArrayList()
    private lateinit var adapter: SchoolInfoAdapter
    /**
     * 0 means the school is still being picked. pendingSchool holds the tapped school until its
     * majors load, so a failed request leaves the school step in place.
     */
    private var schoolId = 0
    private var pendingSchool: NameAndIdBean? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_enter_school_step_one)
        setTitle("选择学校和专业")
        findViewById<TextView>(R.id.tv_step).text = "选择你的学校"
        findViewById<View>(R.id.tv_confirm).visibility = View.GONE
        adapter = SchoolInfoAdapter(list)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter.setOnItemClickListener { _, _, position ->
            val item = list[position]
            if (schoolId == 0) {
                pendingSchool = item
                val json = JSONObject()
                json["school_id"] = item.id
                HttpClient.request(loading, Api.getInstance().schoolMajors(json), listCallBack())
            } else {
                val tags = JSONObject()
                tags["school_id"] = schoolId
                tags["major_id"] = item.id
                startActivity(Intent(mContext, EnterSchoolStepTwoActivity::class.java).putExtra("tags", tags.toJSONString()))
                // finish means back from step two doesn't return to this list.
                finish()
            }
        }
    }

    override fun loadData() {
        HttpClient.request(loading, Api.getInstance().schoolList(), listCallBack())
    }

    private fun listCallBack() = object : MyCallBack<List<NameAndIdBean>>(mContext) {
        override fun onSuccess(data: List<NameAndIdBean>?) {
            // The tapped school becomes the chosen one only on success, and the header then names
            // it.
            pendingSchool?.let {
                schoolId = it.id
                findViewById<TextView>(R.id.tv_step).text = "${it.name}：选择你的专业"
                pendingSchool = null
            }
            list.clear()
            data?.let { list.addAll(it) }
            adapter.notifyDataSetChanged()
        }
    }
}
