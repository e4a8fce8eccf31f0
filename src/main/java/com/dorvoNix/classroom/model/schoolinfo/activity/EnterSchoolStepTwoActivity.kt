/*
 * Collects the entrance year and the education level from two three-column grids, both filled by
 * one request. A tap stores the pick here and tells the adapter which value to highlight. The
 * confirm button adds year and education_level_id to the JSON from step one and passes it to step
 * three, then closes this screen.
 */
package com.dorvoNix.classroom.model.schoolinfo.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.schoolinfo.adapter.LevelAdapter
import com.dorvoNix.classroom.model.schoolinfo.adapter.YearAdapter
import com.dorvoNix.classroom.model.schoolinfo.bean.YearLevelBean
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * The user tags' second step: the entrance year and the education level; "下一步" adds both to the
 * picks and moves on to the study targets (EnterSchoolStepThreeActivity).
 */
class EnterSchoolStepTwoActivity : BaseActivity() {

    private val years: MutableList<String> = ArrayList()
    private val levels: MutableList<NameAndIdBean> = ArrayList()
    private val yearAdapter = YearAdapter(years)
    private val levelAdapter = LevelAdapter(levels)
    /**
     * Both stay null until tapped. fastjson leaves null values out of toJSONString by default, so
     * a missing pick drops its key from the tags instead of sending null.
     */
    private var year: String? = null
    private var levelId: Int? = null

    override fun loadViewLayout() {
        // Step one's layout, with its second list made visible for the levels.
        setContentView(R.layout.activity_enter_school_step_one)
        setTitle("选择入学年份和学历")
        findViewById<TextView>(R.id.tv_step).text = "选择你的入学年份和学历"
        findViewById<TextView>(R.id.tv_confirm).text = "下一步"
        val yearList = findViewById<RecyclerView>(R.id.recycler_view)
        yearList.adapter = yearAdapter
        yearList.layoutManager = GridLayoutManager(mContext, 3)
        val levelList = findViewById<RecyclerView>(R.id.recycler_view_level)
        levelList.visibility = View.VISIBLE
        levelList.adapter = levelAdapter
        levelList.layoutManager = GridLayoutManager(mContext, 3)
        yearAdapter.setOnItemClickListener { _, _, position ->
            year = years[position]
            // The adapters highlight by value: the year string, and the level id turned into a
            // string.
            yearAdapter.setSelectYear(years[position])
            yearAdapter.notifyDataSetChanged()
        }
        levelAdapter.setOnItemClickListener { _, _, position ->
            levelId = levels[position].id
            levelAdapter.setSelectLevel(levels[position].id.toString())
            levelAdapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            val tags = JSONObject.parseObject(intent.getStringExtra("tags"))
            tags["year"] = year
            tags["education_level_id"] = levelId
            startActivity(Intent(mContext, EnterSchoolStepThreeActivity::class.java).putExtra("tags", tags.toJSONString()))
            // finish means back from step three doesn't return here.
            finish()
        }
    }

    override fun loadData() {
        HttpClient.request(loading, Api.getInstance().schoolYearLevel(), object : MyCallBack<YearLevelBean>(mContext) {
            override fun onSuccess(data: YearLevelBean?) {
                // Both lists fill from one response; a part missing from it leaves that grid
                // empty.
                data?.year?.let { years.addAll(it) }
                data?.level?.let { levels.addAll(it) }
                yearAdapter.notifyDataSetChanged()
                levelAdapter.notifyDataSetChanged()
            }
        })
    }
}
