/*
 * Shows progress totals and a subject list for the category_id passed in the intent, and lets the
 * user open a subject's practice or reset the whole bank. loadViewLayout reads the category and
 * wires the list. onResume then fires the progress and subject requests, so both are fetched again
 * each time the screen returns to the foreground. Resetting goes through a confirmation dialog,
 * then questionReset, which on success reruns both requests. Orientation changes handled in place
 * swap the background image via showDiffView.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.pop.GlobalGetLiveFloatInfo
import com.dorvoNix.classroom.model.question.adapter.QuestionVipPracticeAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionDisorderBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.TipsDialog

import kotlinx.android.synthetic.main.activity_question_vip.*

import unnamed.MyCallBack

class QuestionVipActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays 0 when the intent has no "category_id" extra; it is sent with every request and
     * forwarded to the detail screen.
     */
    private var categoryId = 0
    private var list: MutableList<NameAndIdBean> = mutableListOf()
    var adapter: QuestionVipPracticeAdapter? = null
    /**
     * Falls back to 0 when the server omits total_number, and feeds both the intro text and the
     * progress fraction.
     */
    var totalNumber = 0

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, not only the first, so the counts and rows reflect
        // answers made in the detail screen.
        questionWinnowProgressesTotal()
        questionWinnowSubject()
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_vip)
        setHead_title(8)
        showDiffView()
        // Must be read before the popup call below, which takes categoryId as an argument.
        categoryId = intent.getIntExtra("category_id", 0)
        initListener()
        initRecycleView()
        GlobalGetLiveFloatInfo.getLiveAdPopData(7,categoryId,0,this,layout_base)
    }

    override fun loadData() {
    }

    private fun initListener() {
        iv_back.setOnClickListener(this)
        ll_reset.setOnClickListener(this)
    }

    private fun initRecycleView() {
        adapter = QuestionVipPracticeAdapter(list)
        recycler_view.adapter = adapter
        // The empty view is attached to the RecyclerView's parent, so that parent has to be a
        // ViewGroup or this cast throws.
        adapter?.setEmptyView(R.layout.view_custom_empty, recycler_view.parent as ViewGroup)
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        // Only taps on the cl_no_children_bg child open practice; the extras carry that row's id,
        // total_number and current_index so the detail screen knows where to resume.
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cl_no_children_bg) {
                val intent = Intent(mContext, SpecialPracticeDetailActivity::class.java)
                intent.putExtra("question_type", 8)
                intent.putExtra("category_id", categoryId)
                intent.putExtra("subject_id", list[position].id)
                intent.putExtra("section_name", "精选题库")
                intent.putExtra("total_number", list[position].total_number)
                intent.putExtra("current_index", list[position].current_index)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white).autoDarkModeEnable(true).init()
    }

    fun questionWinnowProgressesTotal() {
        val json = JSONObject()
        json["category_id"] = categoryId

        val call = Api.getInstance().questionWinnowProgressesTotal(json)
        HttpClient.request(
            loading,
            call,
            object : MyCallBack<QuestionDisorderBean>(mContext) {
                override fun onSuccess(response: QuestionDisorderBean?) {
                    response?.let {
                        // For example, total_number 50 and answer_number 12 give the progress text
                        // "12/50".
                        totalNumber = it.total_number ?: 0
                        tv_intro.text = "包含${totalNumber}道选择题，强化复习，快速提升"
                        tv_progress.text = "${it.answer_number}" + "/" + "$totalNumber"
                    }
                }
            }
        )
    }

    fun questionWinnowSubject() {
        val json = JSONObject()
        json["category_id"] = categoryId

        val call = Api.getInstance().questionWinnowSubject(json)
        HttpClient.request(
            loading,
            call,
            object : MyCallBack<BaseListBean<NameAndIdBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<NameAndIdBean>?) {
                    response?.let {
                        // Clearing before adding replaces the rows instead of appending, so
                        // repeated resumes and post-reset refreshes never duplicate subjects.
                        adapter?.data?.clear()
                        adapter?.addData(it.list)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_reset -> {
                showResetTipsPop()
            }
        }
    }

    private fun showResetTipsPop() {
        val dialog = TipsDialog(
            mContext, "提示", "是否重置精选题库全部数据重置后数据将被清除无法恢复", "取消",
            "重置", 1
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setShowRightBtn()
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setLeftTextColor(R.color.text_level3)
        dialog.setRightTextColor(R.color.base_red)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener {
            questionReset()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun questionReset() {
        val json = JSONObject()
        json["type"] = 4
        // The category travels here as other_id, not category_id as in the fetch requests.
        json["other_id"] = categoryId

        val call = Api.getInstance().questionReset(json)
        // Unlike the fetches, this request is sent without the loading indicator.
        HttpClient.request(call, object : MyCallBack<Void>(mContext) {
            override fun onSuccess(response: Void?) {
                ToastUtils.showToastSafe("数据重置成功")
                // Refetching both after success makes the screen show the cleared totals and
                // subjects without leaving it.
                questionWinnowProgressesTotal()
                questionWinnowSubject()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-picks the background so it matches the new orientation without recreating the
        // activity.
        showDiffView()
    }

    private fun showDiffView() {
        // Stays false, giving the portrait image, when resources or configuration is null.
        var showHorizontal = false
        resources?.let { res ->
            res.configuration?.let {
                showHorizontal = it.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        }
        if (showHorizontal) {// land
            iv_bg.setBackgroundResource(R.mipmap.question_vip_bg2_land)
        } else {
            iv_bg.setBackgroundResource(R.mipmap.question_vip_bg2_por)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalGetLiveFloatInfo.destoryUtil()
    }
}
