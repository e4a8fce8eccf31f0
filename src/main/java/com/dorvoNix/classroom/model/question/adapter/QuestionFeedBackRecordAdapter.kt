/*
 * Fills one feedback record row. The timestamps, the error details and the support reply each get
 * a fixed Chinese label, and the numeric error tags are turned into a readable list. The reply
 * status picks the colour of the status text and decides whether the reply block is shown. Image
 * addresses for the question and the reply are also built by prefixing a stored picture_prefix
 * value to each path.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.FeedBackRecordBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.SPUtil

class QuestionFeedBackRecordAdapter(mData: MutableList<FeedBackRecordBean>) :
    BaseAdapter<FeedBackRecordBean, BaseViewHolder>(
        R.layout.item_question_feed_back_record, mData
    ) {
    override fun onBindData(helper: BaseViewHolder, item: FeedBackRecordBean) {
        // Starts as the bare label and grows by one phrase per error tag; when error_tags is null,
        // only the label is shown.
        var correction_title = "纠错类型："
        helper.setText(R.id.tv_create_at, "提交时间：" + item.created_at)
        helper.setText(R.id.tv_content, "错误详情：" + item.content)
        helper.setText(R.id.tv_remark, "客服回复：" + item.remark)
        helper.setText(R.id.tv_replied_at, "回复时间：" + item.replied_at)

        if (null != item.error_tags) {
            // In each tag, the digits 1 to 6 are swapped for phrases, and every tag but the last
            // gets a trailing 、 as separator, so tags ["1","4"] give 纠错类型：含有错别字、答案不正确. The phrases
            // contain no digits, so later replace calls never alter text an earlier one produced.
            for (i in item.error_tags.indices) {
                if (i != item.error_tags.size - 1) {
                    correction_title += item.error_tags[i].replace("1", "含有错别字、")
                        .replace("2", "题目不完整、").replace("3", "解析不正确、")
                        .replace("4", "答案不正确、").replace("5", "图片不存在、")
                        .replace("6", "其他错误、")
                } else {
                    correction_title += item.error_tags[i].replace("1", "含有错别字")
                        .replace("2", "题目不完整").replace("3", "解析不正确")
                        .replace("4", "答案不正确").replace("5", "图片不存在").replace("6", "其他错误")
                }
            }
        }
        helper.setText(R.id.tv_correction_title, correction_title)

        val ll_huifu = helper.getView<LinearLayoutCompat>(R.id.ll_huifu)
        val tv_huifu = helper.getView<TextView>(R.id.tv_huifu)
        // Any non-zero status counts as replied: it shows grey 已回复 with the reply section visible.
        // Status 0 shows red 未回复 and hides that section.
        if (item.status != 0) {
            tv_huifu.text = "已回复"
            tv_huifu.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.text_level3
                )
            )
            ll_huifu.visibility = View.VISIBLE
        } else {
            tv_huifu.text = "未回复"
            tv_huifu.setTextColor(Color.parseColor("#FF4141"))
            ll_huifu.visibility = View.GONE
        }

        val question_images = arrayListOf<String>()
        val client_images = arrayListOf<String>()
        // Both lists are rebuilt on every bind, and each entry is the picture_prefix value read
        // from SPUtil joined to the relative path.
        if (null != item.img) {
            for (i in item.img.indices) {
                question_images.add("${SPUtil.getString("picture_prefix")}${item.img.get(i)}")
            }
        }
        if (null != item.remark_img) {
            for (i in item.remark_img.indices) {
                client_images.add("${SPUtil.getString("picture_prefix")}${item.remark_img.get(i)}")
            }
        }
    }
}
