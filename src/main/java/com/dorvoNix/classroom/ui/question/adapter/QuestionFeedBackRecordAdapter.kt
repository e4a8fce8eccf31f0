/*
 * Binds one correction-feedback record. The row shows the submit time, the error details, the
 * support reply and the reply time. It also builds a "correction type" line from the record's
 * error tags, and it shows or hides the reply section based on the record's status. Image paths
 * for the submission and the reply are prefixed with the stored "picture_prefix".
 */
package com.dorvoNix.classroom.ui.question.adapter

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

class QuestionFeedBackRecordAdapter(mData: MutableList<FeedBackRecordBean>?) :
    BaseAdapter<FeedBackRecordBean, BaseViewHolder>(R.layout.item_question_feed_back_record, mData) {

    override fun onBindData(helper: BaseViewHolder, item: FeedBackRecordBean) {
        helper.setText(R.id.tv_create_at,"提交时间：${item.created_at}")
        helper.setText(R.id.tv_content,"错误详情：${item.content}")
        helper.setText(R.id.tv_remark,"客服回复：${item.remark}")
        helper.setText(R.id.tv_replied_at,"回复时间：${item.replied_at}")
        //纠错类型：1：含有错别字   2：题目不完整   3：解析不正确   4：答案不正确   5：图片不存在    6：其他错误
        var correctType = "纠错类型："
        // Each tag's digits are replaced with their labels, and every tag except the last gets a
        // "、" separator. For example, ["1","3"] gives "纠错类型：含有错别字、解析不正确". If error_tags is null or
        // empty, only the bare label prefix is shown.
        item.error_tags?.let {
            for (i in it.indices){
                correctType += if (i != it.size-1){
                    it[i].replace("1", "含有错别字、")
                        .replace("2", "题目不完整、")
                        .replace("3", "解析不正确、")
                        .replace("4", "答案不正确、")
                        .replace("5", "图片不存在、")
                        .replace("6", "其他错误、")
                }else{
                    it[i].replace("1", "含有错别字")
                        .replace("2", "题目不完整")
                        .replace("3", "解析不正确")
                        .replace("4", "答案不正确")
                        .replace("5", "图片不存在")
                        .replace("6", "其他错误")
                }
            }
        }
        helper.setText(R.id.tv_type,correctType)
        val llHuiFu = helper.getView<LinearLayoutCompat>(R.id.ll_huifu)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)

        // Status 0 is the only unreplied case, shown in red with the reply section hidden. Any
        // other status shows as replied and reveals the reply section.
        if(item.status == 0){
            tvStatus.text = "未回复"
            tvStatus.setTextColor(Color.parseColor("#FF4141"))
            llHuiFu.visibility = View.GONE
        }else{
            tvStatus.text = "已回复"
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
            llHuiFu.visibility = View.VISIBLE
        }

        // Each entry is built as the stored "picture_prefix" string followed by the image path
        // from the record.
        val urls = ArrayList<String>()
        val urlsHuiFu = ArrayList<String>()

        item.img?.let {
            for (i in it.indices) {
                urls.add(SPUtil.getString("picture_prefix") + it[i])
            }
        }

        // Reply images follow the same prefixing as the submission images. A null list leaves the
        // list empty.
        item.remark_img?.let {
            for (i in it.indices) {
                urlsHuiFu.add(SPUtil.getString("picture_prefix") + it[i])
            }
        }
    }

}
