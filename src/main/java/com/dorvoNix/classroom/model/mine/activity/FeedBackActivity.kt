/*
 * Combines a send form and a paged history in one BaseListActivity. initView sets an inline
 * adapter over mDatas, then wires the send button. After a successful feedback request, the button
 * handler clears the input, resets currentPage to 1 and calls requestList again. requestList
 * fetches one page and hands it to onSuccessProcessData with the server's limit.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.FeedBackRecordBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 意见反馈: sends what the user typed (feedback) and lists what the user sent before, newest
 * first, with the reply state (feedbackList); a sent feedback shows at the top of the list.
 */
class FeedBackActivity : BaseListActivity<FeedBackRecordBean>() {

    override fun initView() {
        setTitle("意见反馈")
        setPaging(true)
        setAdapter(object : BaseAdapter<FeedBackRecordBean, BaseViewHolder>(R.layout.item_notice, mDatas) {
            override fun onBindData(helper: BaseViewHolder, item: FeedBackRecordBean) {
                helper.setText(R.id.tv_title, item.content)
                // Any non-zero status counts as replied and shows the remark after 客服回复; status 0
                // shows 待回复.
                helper.setText(R.id.tv_content, if (item.status != 0) "客服回复：" + item.remark else "待回复")
                helper.setText(R.id.tv_time, item.created_at)
            }
        })
        super.initView()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            // Input of only spaces is rejected, but other input is sent exactly as typed,
            // surrounding spaces included.
            if (content.trim().isEmpty()) {
                ToastUtils.showToastSafe("请输入反馈内容")
                return@setOnClickListener
            }
            val json = JSONObject()
            json["content"] = content
            HttpClient.request(loading, Api.getInstance().feedback(json), object : MyCallBack<Void?>(mContext) {
                override fun onSuccess(data: Void?) {
                    ToastUtils.showToastSafe("提交成功，感谢您的反馈")
                    findViewById<EditText>(R.id.et_content).setText("")
                    // Without this reset, the reload would ask for whatever page the list had
                    // reached rather than the first.
                    currentPage = 1
                    requestList()
                }
            })
        }
    }

    override fun requestList() {
        val json = JSONObject()
        json["page"] = currentPage
        // This request passes no loading argument, unlike the feedback request above.
        HttpClient.request(Api.getInstance().feedbackList(json), object : MyCallBack<BaseListBean<FeedBackRecordBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<FeedBackRecordBean>?) {
                onSuccessProcessData(data?.list, data?.limit)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_feed_back

    /**
     * The same layout the inline adapter is built with.
     */
    override fun getItemLayoutId(): Int = R.layout.item_notice

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout
}
