/*
 * Shows the results of a phrase practice session from the word record, word bean and ids passed in
 * the launching Intent. It fills in the accuracy, progress, answer counts and time spent. Its
 * buttons restart practice with the same word bean, show how accuracy is defined, open a share
 * popup, or close the screen. The restart and share actions reuse the fields set in loadData.
 */
package com.dorvoNix.classroom.model.cet.word.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordRecordBean
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar2
import com.dorvoNix.classroom.utils.DataHolder
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.utils.pop.SharePopUtils
import com.dorvoNix.classroom.widget.CircleProgressView

class WordGroupResultActivity : BaseActivity(), View.OnClickListener {

    private var cetWordBean: CetWordBean? = null
    /**
     * Declared nullable, but loadData assigns it with a non-null cast, so it holds a value after
     * loadData runs.
     */
    var recordBean = null as WordRecordBean?
    private var subjectId = 0
    private var collocationId = 0
    private var currentStudyMode = 3

    override fun loadViewLayout() {
        setHead_title(8)
        setContentView(R.layout.activity_word_group_result)
        findViewById<TextView>(R.id.tv_time).text = "词组练习"
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_again).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tips).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
    }

    override fun loadData() {
        // The "recordBean" extra must be present: casting a null extra to the non-null type
        // throws.
        recordBean = intent.getSerializableExtra("recordBean") as WordRecordBean
        cetWordBean = intent.getParcelableExtra("bean")
        currentStudyMode = intent.getIntExtra("studyMode",0)
        subjectId = intent.getIntExtra("subject_id",0)
        collocationId = intent.getIntExtra("collocation_id",0)
        findViewById<TextView>(R.id.tv_word_ratio).text = "${recordBean?.word_ratio}%"
        findViewById<TextView>(R.id.tv_title).text = SPUtil.getString("group_title")
        findViewById<TextView>(R.id.tv_book_title).text = "词书：" + SPUtil.getString("group_book_title")

        // The total answered is right plus wrong, with a missing count treated as 0.
        var totleNum =  (recordBean?.right_num?:0) +  (recordBean?.wrong_num?:0)
        // Integer percentage, truncated. For example, 7 right and 3 wrong gives 7*100/10 = 70.
        // With no answers the result is 0, so there is no division by zero.
        var percent = if (totleNum == 0) 0 else (recordBean?.right_num?:0) *100 / totleNum
        findViewById<TextView>(R.id.tv_percent).text = SpanUtil.setTextViewSizeSpannable("$percent%", (percent.toString()).length, 32f, 14f)
        findViewById<CircleProgressView>(R.id.circle_progress).setProgress(percent.toInt())
        // The seek bar shows word_ratio, not the accuracy percent used by the circle above.
        findViewById<PointSeekBar2>(R.id.seekbar_progress).setProgress(recordBean?.word_ratio?:0)
        findViewById<TextView>(R.id.tv_study_num).text = "${(recordBean?.right_num?:0) + (recordBean?.wrong_num?:0) } "
        findViewById<TextView>(R.id.tv_right_number).text = recordBean?.right_num.toString()
        findViewById<TextView>(R.id.tv_error_number).text = recordBean?.wrong_num.toString()

        // study_time is read as seconds. Under 60 it is shown in seconds; otherwise it is shown in
        // whole minutes, truncated, so 125 shows as 2.
        if ((recordBean?.study_time?:0L) < 60) {
            findViewById<TextView>(R.id.tv_used_time_suf).text = "秒"
            findViewById<TextView>(R.id.tv_used_time).text = recordBean?.study_time.toString()
        } else {
            findViewById<TextView>(R.id.tv_used_time_suf).text = "分钟"
            findViewById<TextView>(R.id.tv_used_time).text = (recordBean?.study_time?.div(60)).toString()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_again -> {
                // A timestamped key lets the word bean travel through DataHolder instead of the
                // Intent. The practice screen receives only the key in "data_key". The !! throws
                // if the "bean" extra was missing.
                val postKey = "WORD_DATA_"+System.currentTimeMillis()
                DataHolder.put(postKey,cetWordBean!!)
                // This replaces the activity's own intent property, so any later read of intent
                // here gets this new Intent.
                intent = Intent(mContext, WordPricticeActivity::class.java)
                // A restart always uses study mode 1, whatever mode was passed in.
                intent.putExtra("studyMode", 1)
                intent.putExtra("data_key",postKey)
                intent.putExtra("subject_id",subjectId)
                intent.putExtra("collocation_id",collocationId)
                startActivity(intent)
            }
            R.id.tv_tips -> {
                CommonPopUtils.showCommonTips(mContext,"提示","正确率=正确数/答题数","我知道了","")
            }
            // Both back and next simply close this screen.
            R.id.iv_back,R.id.tv_next -> {
                finish()
            }
            R.id.iv_share -> {
                SharePopUtils.showWordGroupPop(this,findViewById<RelativeLayout>(R.id.layout_base),recordBean)
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes any popup the share button opened, through the popup reference SharePopUtils
        // holds, whenever the configuration changes.
        SharePopUtils.mPopWindow?.dissmiss()
    }

}
