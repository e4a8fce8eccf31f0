/*
 * Binds one past-exam entry to its list row: title, question count, total score and duration, plus
 * its practice history. The history labels depend only on exam_times. A positive count shows the
 * practice count and last score and hides the start label. Zero or a negative count hides both and
 * shows the start label.
 */
package com.dorvoNix.classroom.model.cet.topic.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.topic.RealExamBean
import com.dorvoNix.classroom.thirdext.superplayer.util.ArithUtil

class RealExamListAdapter(data: MutableList<RealExamBean>?) : BaseAdapter<RealExamBean,
        BaseViewHolder>(R.layout.item_real_exam_list, data) {

    override fun onBindData(helper: BaseViewHolder, item: RealExamBean) {
        val tvLastExamScore = helper.getView<TextView>(R.id.tv_last_exam_score)
        val tvLastExamTimes = helper.getView<TextView>(R.id.tv_exam_times)
        val startStudy = helper.getView<TextView>(R.id.tv_start_study)

        // For example, exam_times 3 shows "已练习3次" with the last score and hides the start label,
        // while 0 shows only the start label.
        if (item.exam_times>0){
            tvLastExamTimes.visibility = View.VISIBLE
            tvLastExamTimes.text = "已练习${item.exam_times}次"

            tvLastExamScore.visibility = View.VISIBLE

            startStudy.visibility = View.GONE
        }else{
            tvLastExamTimes.visibility = View.GONE
            tvLastExamScore.visibility = View.GONE
            startStudy.visibility = View.VISIBLE
        }


        // Set whether or not the view is visible, so it is only seen when exam_times is above
        // zero.
        tvLastExamScore.text = "得分：" + ArithUtil.subZero(item.last_exam_score)

        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_topic_num, "总题数：${item.total_number}")
        // The total score goes through ArithUtil.subZero before the "分" suffix, as the last score
        // does above.
        helper.setText(R.id.tv_score, "总分：${ArithUtil.subZero(item.total_score)}分")
        helper.setText(R.id.tv_study_time, "时长：${item.exam_time}分钟")
    }
}
