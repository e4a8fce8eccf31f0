/*
 * Shows a rewards screen: a paged two-column grid of goods bought with the bean balance, a task
 * list that can collapse to its first two entries, and the user's balance with a red dot. initView
 * wires the click handlers and both RecyclerViews, and initData loads the first goods page plus
 * the balance and tasks. Pull-to-refresh resets the page to 1 and repeats both loads, while the
 * shop adapter's load-more callback fetches the next page. taskAllList and taskPartList hold the
 * two forms of the server's task list, and taskList, which the task adapter was built with, is
 * refilled from one of them according to isShowAllTask. EventBus registration happens in initView
 * and is removed in onDestroyView, and a type 17 event reloads the balance and tasks.
 */
package com.dorvoNix.classroom.model.tab.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanDetailActivity
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanRecordActivity
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanShopDetailActivity
import com.dorvoNix.classroom.model.blackbean.activity.GetAwardListActivity
import com.dorvoNix.classroom.model.blackbean.activity.SignMainActivity
import com.dorvoNix.classroom.model.blackbean.adapter.BlackBeanShopAdapter
import com.dorvoNix.classroom.model.blackbean.adapter.BlackBeanTaskAdapter
import com.dorvoNix.classroom.model.blackbean.bean.BeanGoods
import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanTask
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.BlackBeanTaskJumpUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView2Activity
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshHeader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.MyCallBack

class WelfareShopMainFragment : BaseFragment(), View.OnClickListener {

    /**
     * Read from the cache in initView and used only for the rule page URL; if nothing is cached it
     * stays null and the "url" extra is null.
     */
    private var configBean: ConfigBean? = null
    /**
     * Whether the task section shows every task (true) or only the first two; flipped by the
     * ll_task_more click and re-applied after each task reload, so the expanded state survives a
     * refresh.
     */
    var isShowAllTask = false
    var shopListAdapter: BlackBeanShopAdapter? = null
    var taskAdapter: BlackBeanTaskAdapter? = null

    /**
     * Next goods page to request; starts at 1, is reset to 1 by pull-to-refresh and grows only
     * after a page comes back non-empty.
     */
    protected var currentPage = 1
    /**
     * Everything here calls requireView(), so it can only run once the fragment's view exists.
     */
    override fun initView() {
        initLister()
        initRecycleView()
        configBean = CacheUtil.getConfigBean()
    }

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_welfare_shop_main
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice.
     */
    private fun initLister() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requireView().findViewById<ImageView>(R.id.iv_sign).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_record).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_task_more)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_jump_get_award_list).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_my_black_bean).setOnClickListener(this)
        // The balance number and the "my beans" label lead to the same detail page in onClick.
        requireView().findViewById<TextView>(R.id.tv_bean_count).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
    }

    private fun initRecycleView() {
        // The adapter gets taskList itself; later code clears and refills this same instance
        // before notifyDataSetChanged, so the field must never be reassigned.
        taskAdapter = BlackBeanTaskAdapter(taskList)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_task).adapter = taskAdapter
        taskAdapter?.setEmptyView(
            R.layout.view_custom_empty,
            requireView().findViewById<RecyclerView>(R.id.recycler_view_task).parent as ViewGroup?
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view_task).layoutManager =
            LinearLayoutManager(context)
        // position indexes taskList, which holds either two tasks or all of them depending on the
        // toggle.
        taskAdapter?.setOnItemClickListener { adapter, view, position ->
            var params = taskList.get(position).params
            BlackBeanTaskJumpUtils.jump(params, requireContext(), requireActivity())
        }


        shopListAdapter = BlackBeanShopAdapter(shopList)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_shop).adapter = shopListAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_shop).layoutManager =
            GridLayoutManager(context, 2)
        // The tapped goods id is passed to the detail page under "bean_goods_id".
        shopListAdapter?.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(requireContext(), BlackBeanShopDetailActivity::class.java)
            intent.putExtra("bean_goods_id", shopList[position].id)
            startActivity(intent)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(BCRefreshHeader(requireContext()))
        // Setting currentPage to 1 first makes getBeanGoodsList clear the old goods before adding
        // the new ones; the spinner is stopped only in the goods callback.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener() {
                currentPage = 1
                getBeanGoodsList()
                refreshTaskInfo()
            }
        // Load-more requests whatever page currentPage holds after the last successful load.
        shopListAdapter?.setOnLoadMoreListener({
            getBeanGoodsList()
        }, requireView().findViewById<RecyclerView>(R.id.recycler_view_shop))
    }

    /**
     * First load: goods page 1, then the balance and task requests.
     */
    override fun initData() {
        getBeanGoodsList()
        refreshTaskInfo()
    }

    /**
     * Caches the user detail, shows balance_beans and shows the red dot when available_bean_times
     * is above zero (3 gives true, 0 gives false); a null response leaves the views as they are.
     */
    private fun getUserDetail() {
        val call = Api.getInstance().userDetail()
        HttpClient.request(call, object : MyCallBack<UserDetailBean?>(requireContext()) {
            override fun onSuccess(response: UserDetailBean?) {
                if (response != null) {
                    CacheUtil.setUserDetailBean(response)
                    requireView().findViewById<TextView>(R.id.tv_bean_count)
                        .setText(response.balance_beans.toString())
                    toggleView(
                        requireView().findViewById<ImageView>(R.id.view_red_point),
                        response.available_bean_times > 0
                    )
                }
            }
        })
    }

    val shopList: MutableList<BeanGoods> = ArrayList<BeanGoods>()
    /**
     * Sends {"page": currentPage} and applies the result according to the page number.
     */
    private fun getBeanGoodsList() {
        val jsonObject = JSONObject()
        jsonObject["page"] = currentPage
        val call = Api.getInstance().beanGoodsList(jsonObject)
        HttpClient.request(
            loading,
            call,
            object : MyCallBack<BaseListBean<BeanGoods>?>(requireContext()) {
                override fun onSuccess(response: BaseListBean<BeanGoods>?) {
                    // finishRefresh comes before the null check, so the refresh spinner stops even
                    // when the body is null.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    if (response == null) return
                    // Only page 1 clears the old goods; later pages append.
                    if (currentPage == 1) {
                        shopListAdapter?.data?.clear()
                        shopList.clear()
                    }
                    shopList.addAll(response.list)
                    shopListAdapter?.notifyDataSetChanged()
                    // An empty page ends load-more on the adapter and disables it on the refresh
                    // layout, leaving currentPage unchanged; for example, if pages 1 and 2 have
                    // items and page 3 is empty, currentPage stays at 3.
                    if (response.list.isEmpty()) {
                        shopListAdapter?.loadMoreEnd(true)
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .setEnableLoadMore(false)
                    } else {
                        shopListAdapter?.loadMoreComplete()
                        currentPage++
                    }
                }
            })
    }


    /**
     * taskList is what the adapter shows; taskPartList and taskAllList keep the collapsed and full
     * forms of the latest server list.
     */
    val taskList: MutableList<BlackBeanTask> = ArrayList<BlackBeanTask>()
    val taskPartList: MutableList<BlackBeanTask> = ArrayList<BlackBeanTask>()
    val taskAllList: MutableList<BlackBeanTask> = ArrayList<BlackBeanTask>()
    private fun getBeanTaskList() {
        val call = Api.getInstance().beanTaskList()
        HttpClient.request(
            call,
            object : MyCallBack<BaseListBean<BlackBeanTask>?>(requireContext()) {
                override fun onSuccess(response: BaseListBean<BlackBeanTask>?) {
                    // All three are cleared first, so a null response or a null list leaves the
                    // task section empty.
                    taskList.clear()
                    taskPartList.clear()
                    taskAllList.clear()
                    if (response != null) {
                        val list: List<BlackBeanTask>? = response.list
                        if (list != null) {
                            // With 5 tasks, the "more" row becomes visible, the part list gets
                            // tasks 0 and 1 and the full list gets all 5; with 2 or fewer, the row
                            // is hidden and both lists hold the same items.
                            if (list.size > 2) {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_task_more).visibility =
                                    View.VISIBLE
                                for (index in 0 until 2) {
                                    taskPartList.add(list.get(index))
                                }
                                taskAllList.addAll(list)
                            } else {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_task_more).visibility =
                                    View.GONE
                                taskPartList.addAll(list)
                                taskAllList.addAll(list)
                            }
                        }
                    }
                    // Re-applies the current expand state to the fresh lists, with the same
                    // contents and labels toggleShowAllTask uses.
                    if (isShowAllTask) {
                        taskList.clear()
                        taskList.addAll(taskAllList)
                        requireView().findViewById<TextView?>(R.id.tv_status_task).text = "收起"
                        requireView().findViewById<ImageView?>(R.id.iv_status_task)
                            .setImageResource(R.mipmap.arrow_gray_up)
                    } else {
                        taskList.clear()
                        taskList.addAll(taskPartList)
                        requireView().findViewById<TextView?>(R.id.tv_status_task).text =
                            "查看更多任务"
                        requireView().findViewById<ImageView?>(R.id.iv_status_task)
                            .setImageResource(R.mipmap.arrow_gray_down)
                    }

                    taskAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Resets only the flag and the toggle's label and arrow; taskList keeps its contents until the
     * next getBeanTaskList call applies the flag.
     */
    fun initBeanTaskStatus() {
        isShowAllTask = false
        requireView().findViewById<TextView?>(R.id.tv_status_task).text =
            "查看更多任务"
        requireView().findViewById<ImageView?>(R.id.iv_status_task).setImageResource(R.mipmap.arrow_gray_down)
    }

    /**
     * Two independent requests; their callbacks may arrive in either order.
     */
    private fun refreshTaskInfo() {
        getUserDetail()
        getBeanTaskList()
    }

    /**
     * The balance is refreshed only for a logged-in user with some network; the status bar styling
     * is the same in both branches.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("福利商城首页")
        if (SPUtil.getBoolean("is_login")) {
            ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
                getUserDetail()
            }
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        }
    }

    /**
     * Uses the same page name as onPageStart in onResume so the two calls pair up.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("福利商城首页")
    }

    /**
     * Pairs with the register call in initLister; since that registers again only when needed, a
     * recreated view registers afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs the refresh only when the fragment becomes visible; the balance reload here does not
     * check login or network, unlike onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            return
        }
        getUserDetail()
        if (SPUtil.getBoolean("is_login")) {
            ImmersionBar.with(this@WelfareShopMainFragment).statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        }
    }

    /**
     * Only events of type 17 are handled, and they reload both the balance and the task list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.type == 17) {
            refreshTaskInfo()
        }
    }


    /**
     * Dispatches on the clicked view's id; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_sign) {
            startActivity(Intent(requireContext(), SignMainActivity::class.java))
        } else if (v?.id == R.id.tv_record) {
            startActivity(Intent(requireContext(), BlackBeanRecordActivity::class.java))
        } else if (v?.id == R.id.ll_task_more) {
            toggleShowAllTask()

        } else if (v?.id == R.id.tv_jump_get_award_list) {
            startActivity(Intent(requireContext(), GetAwardListActivity::class.java))

        } else if (v?.id == R.id.tv_bean_count || v?.id == R.id.tv_my_black_bean) {
            startActivity(Intent(requireContext(), BlackBeanDetailActivity::class.java))

        } else if (v?.id == R.id.tv_rule) {
            // The rule page URL comes from the cached config; it is null if no config was cached
            // when initView ran.
            val intent = Intent(context, XWebView2Activity::class.java)
            intent.putExtra("url", configBean?.bean_rule_h5_domain)
            intent.putExtra("title", "黑豆规则")
            startActivity(intent)
        }
    }

    /**
     * Flips the flag and refills taskList from the stored lists without a network call; with 5
     * tasks the list grows from 2 rows to 5 and back on the next tap.
     */
    private fun toggleShowAllTask() {
        isShowAllTask = !isShowAllTask
        if (isShowAllTask) {
            taskList.clear()
            taskList.addAll(taskAllList)
            requireView().findViewById<TextView?>(R.id.tv_status_task).text = "收起"
            requireView().findViewById<ImageView?>(R.id.iv_status_task)
                .setImageResource(R.mipmap.arrow_gray_up)
        } else {
            taskList.clear()
            taskList.addAll(taskPartList)
            requireView().findViewById<TextView?>(R.id.tv_status_task).text =
                "查看更多任务"
            requireView().findViewById<ImageView?>(R.id.iv_status_task)
                .setImageResource(R.mipmap.arrow_gray_down)
        }
        taskAdapter?.notifyDataSetChanged()
    }


}
