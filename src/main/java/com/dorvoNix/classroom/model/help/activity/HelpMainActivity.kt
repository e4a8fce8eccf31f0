/*
 * Shows the team-buy home screen: courses that can be claimed by forming a team, and the teams the
 * user is already in. loadViewLayout sets up the layout, click and scroll listeners, and the
 * course grid adapter, and loadData starts the first fetch. getHelpMain fetches the home data,
 * clears both backing lists, refills them, rebuilds the in-team adapter and switches sections on
 * or off. Creating a team goes from a rules popup to teamBuyApply, which opens the new team's
 * detail screen and refreshes this screen.
 */
package com.dorvoNix.classroom.model.help.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.help.adapter.InTeamAdapter
import com.dorvoNix.classroom.model.help.adapter.TeamBuyAdapter
import com.dorvoNix.classroom.model.help.bean.InTeamList
import com.dorvoNix.classroom.model.help.bean.TeamBuyHomeBean
import com.dorvoNix.classroom.model.help.bean.TeamBuyList
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordIdBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

class HelpMainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created once in initRecycleView over teamBuyList; getHelpMain refills that list in place and
     * then calls notifyDataSetChanged on this adapter.
     */
    private var teamBuyAdapter: TeamBuyAdapter? = null

    private val teamBuyList: MutableList<TeamBuyList> = ArrayList()

    private var inTeamAdapter: InTeamAdapter? = null
    /**
     * Backing list for inTeamAdapter, which, unlike teamBuyAdapter, is created again on every
     * successful getHelpMain.
     */
    private val inTeamList: MutableList<InTeamList> = ArrayList()


    /**
     * Read from cache in initListener; its app_h5_url is the prefix of the invite link built when
     * sharing a team.
     */
    private var configBean: ConfigBean? = null

    override fun onResume() {
        super.onResume()
        // Uses the same page name as onPause, so the analytics start and end events pair up for
        // this screen.
        MobclickAgent.onPageStart("组队首页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("组队首页")
    }

    override fun loadViewLayout() {
        setHead_title(8)
        setContentView(R.layout.activity_help_main)

        // Tablets get a separate background image; every other device gets the phone image.
        if (DeviceUtil.isTablet(mContext)) {
            findViewById<ImageView>(R.id.iv_help_bg).setImageResource(R.mipmap.help_main_bg_board)
        } else {
            findViewById<ImageView>(R.id.iv_help_bg).setImageResource(R.mipmap.help_main_bg)
        }
        // Must run after setContentView, because both helpers look up views in the inflated
        // layout.
        initListener()
        initRecycleView()
    }

    private fun initListener() {
        findViewById<LinearLayoutCompat>(R.id.cl_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.cl_team).setOnClickListener(this)
        findViewById<TextView>(R.id.cl_team2).setOnClickListener(this)

        // The title bar and the second team button have three states by scroll offset: hidden
        // below 100, fading in between 100 and 200, and fully opaque from 200 on.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            when {
                scrollY < 100 -> {
                    findViewById<ConstraintLayout>(R.id.cl_title).visibility = View.GONE
                    findViewById<TextView>(R.id.cl_team2).visibility = View.GONE
                }
                scrollY < 200 -> {
                    findViewById<ConstraintLayout>(R.id.cl_title).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cl_team2).visibility = View.VISIBLE

                    // The fade is linear over the 100–200 band: scrollY 150 gives 1 - 50/100 =
                    // 0.5, scrollY 100 gives 0, and scrollY 199 gives 0.99.
                    val alpha = 1 - (200 - scrollY) / 100f
                    findViewById<View>(R.id.view_bg).alpha = alpha
                    findViewById<TextView>(R.id.cl_team2).alpha = alpha
                }
                else -> {
                    findViewById<ConstraintLayout>(R.id.cl_title).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cl_team2).visibility = View.VISIBLE

                    findViewById<View>(R.id.view_bg).alpha = 1f
                    findViewById<TextView>(R.id.cl_team2).alpha = 1f
                }
            }
        })

        // Loaded here so the share link in getHelpMain has the H5 base URL before any team row can
        // be tapped.
        configBean = CacheUtil.getConfigBean()
    }

    private fun initRecycleView() {
        teamBuyAdapter = TeamBuyAdapter(teamBuyList).apply {
            findViewById<RecyclerView>(R.id.recycler_view_helper_course).adapter = this
        }

        // Two course cards per row.
        findViewById<RecyclerView>(R.id.recycler_view_helper_course).layoutManager = GridLayoutManager(mContext , 2)

        // Shows the custom empty layout while the list is empty, for example before the first
        // response arrives.
        teamBuyAdapter?.setEmptyView(R.layout.view_custom_empty, findViewById<RecyclerView>(R.id.recycler_view_helper_course).parent as ViewGroup)

        teamBuyAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            // Reads the course id from the adapter's own data at the clicked position and opens
            // the regular course detail screen.
            intent.putExtra("course_id", teamBuyAdapter?.data?.get(position)?.course?.course_id)
            startActivity(intent)
        }

        teamBuyAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_get -> {
                    // The rules text fills in this course's validity hours and limit_count. The
                    // right button, labelled to create a team, starts the application.
                    CommonPopUtils.showCommonBluePop(mContext, "组队领课规则", "1、${teamBuyList[position].validity}小时内人数不足${teamBuyList[position].limit_count}人，则组队失败\n2、组队期间不能手动结束组队\n3、组队成功后，所有队员均可免费获得课程\n4、同一账号最多能加入2个组队中的队伍", "取消", "创建队伍")
                    // Registered again each time the popup is shown, so it captures the position
                    // of the row that opened it.
                    CommonPopUtils.setRightClickListener {
                        // 1秒内防止频繁点击
                        if (ButtonUtils.isFastDoubleClick(-1, 1000)) return@setRightClickListener
                        // teamBuyApply's success callback also calls getHelpMain, so after a
                        // successful application the home data is requested twice.
                        teamBuyApply(teamBuyList[position].id)
                        getHelpMain()
                    }
                }
            }
        }
    }

    /**
     * Loads the home data for the first time; later refreshes come from the create-team flow.
     */
    override fun loadData() {
        getHelpMain()
    }

    /**
     * 组队帮首页
     */
    private fun getHelpMain() {
        // Each success starts from empty lists, so repeated refreshes replace the rows instead of
        // appending duplicates.
        HttpClient.request(Api.getInstance().activityTeamBuyHome(),object : MyCallBack<TeamBuyHomeBean>(this@HelpMainActivity){
            override fun onSuccess(response: TeamBuyHomeBean?) {

                inTeamList.clear()
                teamBuyList.clear()

                // A new adapter and new listeners are attached on every refresh, and each one
                // reads the freshly cleared and refilled inTeamList.
                inTeamAdapter = InTeamAdapter(inTeamList).apply {
                    findViewById<RecyclerView>(R.id.recycler_view_getting).adapter = this
                }
                inTeamAdapter?.setEmptyView(R.layout.view_custom_empty, findViewById<RecyclerView>(R.id.recycler_view_getting).parent as ViewGroup)

                inTeamAdapter?.setOnItemClickListener { _, _, position ->
                    val intent = Intent(mContext, HelpCourseDetailActivity::class.java)
                    intent.putExtra("team_buy_record_id", inTeamList[position].team_buy_record_id)
                    startActivity(intent)
                }

                inTeamAdapter?.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.tv_invite_friend -> {
                            // Shares a link made of configBean's app_h5_url, then teamCourse/,
                            // then the team record id, with the course name in the title.
                            CommonPopUtils.showSharePop(
                                    mContext!!,
                                    findViewById<ConstraintLayout>(R.id.rootView),
                                    "邀请好友组队",
                                    "【组队邀请】${inTeamList[position].course.name}",
                                    "${configBean?.app_h5_url}teamCourse/${inTeamList[position].team_buy_record_id}",
                                    "加入队伍，一起免费学习此课程"
                            )
                        }
                    }
                }


                if (response != null) {
                    response.in_team_list.let {
                        // With no current teams, the flow illustration is shown in place of the
                        // team list section.
                        if (it.isEmpty()){
                            findViewById<View>(R.id.cl_team_help_flow).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_team_help).visibility = View.GONE
                        } else {
                            findViewById<View>(R.id.cl_team_help_flow).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_team_help).visibility = View.VISIBLE

                            inTeamList.addAll(it)
                            // The layout manager is set only when there are teams, so the empty
                            // branch never configures this RecyclerView.
                            findViewById<RecyclerView>(R.id.recycler_view_getting).layoutManager = LinearLayoutManager(mContext)
                            inTeamAdapter?.notifyDataSetChanged()
                        }
                    }

                    // The course section becomes visible after the first successful response, even
                    // when team_buy_list is empty; in that case the grid shows its empty view.
                    response.team_buy_list.let {
                        teamBuyList.addAll(it)
                        teamBuyAdapter?.notifyDataSetChanged()
                        findViewById<ConstraintLayout>(R.id.cl_course).visibility = View.VISIBLE
                    }
                }
            }

        })


    }

    /**
     * 可组团课程-申请加入组队
     */
    private fun teamBuyApply(teamBuyId: Int) {
        val params = JSONObject()
        // The request body carries only the team-buy id of the chosen course.
        params["team_buy_id"] = teamBuyId
        // Unlike getHelpMain, this request passes the loading indicator, so the user sees progress
        // while the team is being created.
        HttpClient.request(loading, Api.getInstance().activityTeamBuyApply(params),object : MyCallBack<TeamBuyRecordIdBean>(this@HelpMainActivity){
            override fun onSuccess(response: TeamBuyRecordIdBean?) {
                if (response != null) {
                    // Opens the detail screen for the new team record, then refreshes this screen
                    // so the new team shows in the in-team list.
                    val intent = Intent(mContext, HelpCourseDetailActivity::class.java)
                    intent.putExtra("team_buy_record_id", response.team_buy_record_id)
                    startActivity(intent)


                    getHelpMain()
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The header button and the fading title-bar button both open the team record screen,
            // and both back controls close this screen.
            R.id.cl_team2, R.id.cl_team -> startActivity(Intent(mContext, HelpCourseRecordActivity::class.java))
            R.id.cl_back, R.id.iv_back2 -> finish()
        }
    }

    override fun initImmersionBar(color: Int) {
        // Makes the status bar transparent so the header background shows behind it, with dark
        // status bar icons and a white navigation bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true).init()
    }
    

}
