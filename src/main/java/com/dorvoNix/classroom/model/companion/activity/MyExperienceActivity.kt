/*
 * Shows the result of one practice record and lets the user send a written experience for it.
 * loadViewLayout reads record_id before loadData uses it to fetch the record through
 * CompanionReportHelper.explainQuestion, which fills the score line and any earlier experience.
 * The confirm button sends the trimmed text, together with the same id, through
 * companionStudyExperience.
 */
package com.dorvoNix.classroom.model.companion.activity

import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * The user's experience of an after-class practice record (extra record_id): the experience
 * written so far, and sending a new one. Once sent, the homework page reloads and the report
 * closes (event 52).
 */
class MyExperienceActivity : BaseActivity() {

    /**
     * Stays 0 when the extra is missing, and that 0 is then sent to both requests.
     */
    private var recordId = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_experience)
        title = "写心得"
        recordId = intent.getIntExtra("record_id", 0)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { companionStudyExperience() }
    }

    override fun loadData() {
        CompanionReportHelper.explainQuestion(loading, mContext, recordId) {
            // Built from the fetched record, e.g. right_number 7, total_number 10 and take_time 95
            // show 答对 7/10，用时 95s.
            findViewById<TextView>(R.id.tv_record).text =
                "答对 ${it.right_number}/${it.total_number}，用时 ${it.take_time}s"
            // A null or empty experience leaves the box as the layout has it.
            if (!it.experience.isNullOrEmpty()) {
                findViewById<EditText>(R.id.et_experience).setText(it.experience)
            }
        }
    }

    private fun companionStudyExperience() {
        // Trimmed, so text made only of spaces counts as empty and is refused by the toast below.
        val text = findViewById<EditText>(R.id.et_experience).text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showToastSafe("请填写心得")
            return
        }
        val params = JSONObject()
        params["id"] = recordId
        params["experience"] = text
        HttpClient.request(loading, Api.getInstance().companionStudyExperience(params),
            object : MyCallBack<Void>(mContext) {
                override fun onSuccess(data: Void?) {
                    ToastUtils.showToastSafe("提交成功")
                    // The toast, the event and finish() run only in onSuccess, so this screen does
                    // not close itself when the request fails.
                    EventBus.getDefault().post(MyEvent(52))
                    finish()
                }
            })
    }
}
