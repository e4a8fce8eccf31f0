/*
 * Lists the question sections the user has collected for one category, as a single list without
 * paging or pull-to-refresh. The BaseListActivity parent drives loading: requestList calls
 * questionSubjectCollect, whose result goes back through onSuccessProcessData. Tapping an item
 * opens the practice screen in question_type 6 for that section. A floating popup is attached to
 * the root layout and released in onDestroy.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.pop.GlobalGetLiveFloatInfo
import com.dorvoNix.classroom.model.question.adapter.QuestionCollectionAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.net.BaseListBean
import retrofit2.Call
import unnamed.MyCallBack

class QuestionCollectionMainListActivity : BaseListActivity<NameAndIdBean>() {
    private var categoryId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_base_list2
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recyclerView
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refreshLayout
    }

    override fun initView() {
        // These flags and the adapter are set before super.initView is called, so they are already
        // in place when the base setup runs.
        isPaging = false
        isRefreshHead = false
        setTitle("我的收藏")
        categoryId = intent.getIntExtra("category_id", 0)
        val adapter = QuestionCollectionAdapter(
            mDatas)
        // Only taps on the cl_no_children_bg child are handled. Position indexes mDatas, and a
        // null list gives null section extras.
        adapter.setOnItemChildClickListener { _, view, position: Int ->
            when (view.id) {
                R.id.cl_no_children_bg -> {
                    val intent = Intent(mContext, SpecialPracticeDetailActivity::class.java)
                    intent.putExtra("category_id", categoryId)
                    intent.putExtra("section_id", mDatas?.get(position)?.id)
                    intent.putExtra("section_name", mDatas?.get(position)?.name)
                    intent.putExtra("question_type", 6)
                    startActivity(intent)
                }
            }
        }
        // Items are laid out by QuestionCollectionAdapter built over mDatas, which is why
        // getItemLayoutId returns 0.
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
        // The popup request gets categoryId and layout_base as its host view. The helper is torn
        // down by destoryUtil in onDestroy.
        GlobalGetLiveFloatInfo.getLiveAdPopData(12,
            categoryId,
            0,
            this,
            findViewById<RelativeLayout>(R.id.layout_base))

    }


    override fun getItemLayoutId(): Int {
        return 0
    }


    /**
     * Every list load goes through questionSubjectCollect, which always asks for the whole
     * collection of the category.
     */
    override fun requestList() {
        questionSubjectCollect()

    }


    private fun questionSubjectCollect() {
        val params = JSONObject()
        params["category_id"] = categoryId
        val call: Call<BaseModle<BaseListBean<NameAndIdBean>>> = Api.getInstance().questionSubjectCollect(params)
        HttpClient.request(call,
            object : MyCallBack<BaseListBean<NameAndIdBean>?>(mContext) {
                override fun onSuccess(bean: BaseListBean<NameAndIdBean>?) {
                    // The list and limit go to the base class unchanged. A null bean passes null
                    // for both.
                    onSuccessProcessData(bean?.list, bean?.limit)

                }
            })
    }

    override fun initImmersionBar(statusBarColor: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
            .navigationBarColor(R.color.white).autoDarkModeEnable(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // destoryUtil runs after super.onDestroy and releases the popup helper started in
        // initView.
        GlobalGetLiveFloatInfo.destoryUtil()
    }

}
