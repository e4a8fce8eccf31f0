/*
 * Shows one team picked by id from the user's paged team records. loadData resets the page, and
 * getRecord requests one page, searches it and calls itself for the next page until it finds a
 * match, gets a short or empty page, or receives a null response. showRecord fills the views and
 * stores the record, which onClick needs. Until a record is stored, both buttons ignore taps.
 * configBean is read once when the layout loads and gives the base of the share link.
 */
package com.dorvoNix.classroom.model.help.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordBean
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

/**
 * 组队详情: one team of the team-buy activity, opened with extra team_buy_record_id (Int) from the
 * team-buy home, the apply result and the team records. The team is looked up in the user's team
 * records (activityTeamBuyRecordList, page by page until found) and shown with its course, the
 * member count of the team size and the end time. 邀请好友 shares the team's invite link as the
 * team-buy home does; 查看课程 opens the course.
 */
class HelpCourseDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays -1 when the intent carries no team_buy_record_id extra.
     */
    private var teamBuyRecordId = -1
    private var record: TeamBuyRecordBean? = null
    private var configBean: ConfigBean? = null
    /**
     * Moved forward by getRecord as it pages, and set back to 1 by loadData so that a reload
     * starts from the first page.
     */
    private var page = 1

    override fun loadViewLayout() {
        setContentView(R.layout.activity_help_course_detail)
        setTitle("组队详情")
        teamBuyRecordId = intent.getIntExtra("team_buy_record_id", -1)
        configBean = CacheUtil.getConfigBean()
        findViewById<TextView>(R.id.tv_invite_friend).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_look_course).setOnClickListener(this)
    }

    override fun loadData() {
        page = 1
        getRecord()
    }

    private fun getRecord() {
        val params = JSONObject()
        params["page"] = page
        HttpClient.request(loading, Api.getInstance().activityTeamBuyRecordList(params),
            object : MyCallBack<BaseListBean<TeamBuyRecordBean>>(this) {
                override fun onSuccess(response: BaseListBean<TeamBuyRecordBean>?) {
                    if (response == null) return
                    // Only the current page is searched, and earlier pages have already been
                    // checked.
                    val found = response.list.firstOrNull { it.team_buy_record_id == teamBuyRecordId }
                    if (found != null) {
                        showRecord(found)
                    } else if (response.list.size >= response.limit && response.list.isNotEmpty()) {
                        // A full page may be followed by more records.
                        page++
                        getRecord()
                    } else {
                        // Reached when a page has no match and either is empty or holds fewer than
                        // limit entries. With limit 10, a page of 7 records and no match, the
                        // search stops here.
                        findViewById<TextView>(R.id.tv_join).text = "未找到该组队"
                    }
                }
            })
    }

    private fun showRecord(bean: TeamBuyRecordBean) {
        record = bean
        ImageUtil.LoadImage(mContext, bean.course.cover, findViewById<ImageView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_course_name).text = bean.course.name
        // With limit_count 3 and join_count 1 this reads "已有1/3人，还差2人". When the team is full or
        // over its size, the shortfall part is left off.
        val lack = bean.limit_count - bean.join_count
        findViewById<TextView>(R.id.tv_join).text =
            "已有${bean.join_count}/${bean.limit_count}人" + if (lack > 0) "，还差${lack}人" else ""
        findViewById<TextView>(R.id.tv_end_time).text = "结束时间：${bean.end_at}"
        // The buttons are made visible only after a record has been shown.
        findViewById<View>(R.id.ll_buttons).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // record is still null while the lookup runs, so an early tap returns here without doing
        // anything.
        val bean = record ?: return
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
        when (v?.id) {
            R.id.tv_invite_friend -> {
                // The invite link is app_h5_url followed by "teamCourse/" and the team's record
                // id.
                CommonPopUtils.showSharePop(
                    mContext,
                    findViewById<ConstraintLayout>(R.id.rootView),
                    "邀请好友组队",
                    "【组队邀请】${bean.course.name}",
                    "${configBean?.app_h5_url}teamCourse/${bean.team_buy_record_id}",
                    "加入队伍，一起免费学习此课程"
                )
            }
            R.id.tv_look_course -> {
                val intent = Intent(mContext, CoursesDetailActivity::class.java)
                // The course detail screen gets the course id under the key course_id.
                intent.putExtra("course_id", bean.course.course_id)
                startActivity(intent)
            }
        }
    }
}
