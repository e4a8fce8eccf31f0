/*
 * Steps through wordBean.list one word at a time with index and records each answer in results,
 * keyed by question_id, until the last answer calls submit. The list arrives once through
 * DataHolder in loadViewLayout, which also sets the start index and draws the first word; loadData
 * does nothing. submit picks one of three requests by studyMode, and each success opens its result
 * screen and finishes this activity. rightNum, wrongNum, usedTime and answerSheet are computed
 * from results and startTime each time they are read. Collecting a word flips is_collect on the
 * shown WordBean and posts event 48.
 */
package com.dorvoNix.classroom.model.cet.word.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.cet.word.bean.CollectionBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordRecordBean
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportWordActivity
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.DataHolder
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * Word practice over the words the caller left in DataHolder under the "data_key" extra (a
 * CetWordBean, starting at its current_index). Each word is shown alone, its meaning on request,
 * and the user answers known (right) or not known (wrong). After the last word the answers are
 * handed in by studyMode: 8 (after-class practice, companion_param_bean) through the after-class
 * submit and its word report; 1 (a word group, collocation_id) as a group result; every other mode
 * (3 learned, 4 collected, 5 wrong, 6 not learned, 7 review) as a word result. Both results open
 * WordGroupResultActivity.
 */
class WordPricticeActivity : BaseActivity() {

    /**
     * Defaults to 0 when the extra is absent, which falls to the word-result branch of submit.
     */
    private var studyMode = 0
    private var subjectId = 0
    private var collocationId = 0
    /**
     * Only studyMode 8 uses this; when it is null, the three course ids go out as null.
     */
    private var companionParamBean: CompanionParamBean? = null
    /**
     * Stays an empty list when there is no data_key or no stored entry, and showWord then only
     * shows a toast.
     */
    private var wordBean = CetWordBean()
    private var index = 0
    /** question_id to 1 (known) or 0 (not known). */
    private val results = LinkedHashMap<Int, Int>()
    /**
     * Set when the activity object is created; usedTime measures whole seconds from here.
     */
    private val startTime = System.currentTimeMillis()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_word_prictice)
        title = "单词练习"
        studyMode = intent.getIntExtra("studyMode", 0)
        subjectId = intent.getIntExtra("subject_id", 0)
        collocationId = intent.getIntExtra("collocation_id", 0)
        companionParamBean = intent.getSerializableExtra("companion_param_bean") as? CompanionParamBean
        intent.getStringExtra("data_key")?.let { key ->
            DataHolder.get<CetWordBean>(key)?.let { wordBean = it }
            // Removed right after reading, so the holder does not keep the list once this screen
            // has it.
            DataHolder.remove(key)
        }
        // Clamps the start index into the list: with 10 words a current_index of 12 gives 9. With
        // no words the upper bound becomes 0 instead of -1, which coerceIn would reject.
        index = wordBean.current_index.coerceIn(0, (wordBean.list.size - 1).coerceAtLeast(0))
        findViewById<TextView>(R.id.tv_show).setOnClickListener {
            // showWord hides the meaning again for every new word.
            findViewById<View>(R.id.tv_translation).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_know).setOnClickListener { answer(1) }
        findViewById<TextView>(R.id.tv_unknown).setOnClickListener { answer(0) }
        findViewById<LinearLayoutCompat>(R.id.ll_collect).setOnClickListener { englishWordCollect() }
        // The first word is drawn here, since loadData is empty.
        showWord()
    }

    override fun loadData() {
    }

    /**
     * Returns null once index is past the list, and for an empty list.
     */
    private fun currentWord(): WordBean? = wordBean.list.getOrNull(index)

    private fun showWord() {
        val word = currentWord()
        if (word == null) {
            ToastUtils.showToastSafe("暂无单词")
            return
        }
        findViewById<TextView>(R.id.tv_progress).text = "${index + 1}/${wordBean.list.size}"
        findViewById<TextView>(R.id.tv_word).text = word.word ?: ""
        findViewById<TextView>(R.id.tv_phonetic).text = word.phonetic ?: ""
        val translation = findViewById<TextView>(R.id.tv_translation)
        translation.text = word.translation ?: ""
        // Each word starts with its meaning hidden.
        translation.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_collect).setImageResource(
            if (word.is_collect == 1) R.mipmap.question_collect_select else R.mipmap.question_collect_unselect_day
        )
    }

    private fun answer(result: Int) {
        val word = currentWord() ?: return
        // Answering a question_id again overwrites its entry, so each id counts once.
        results[word.question_id] = result
        // The last word's answer submits instead of advancing, and index stays on that word.
        if (index < wordBean.list.size - 1) {
            index++
            showWord()
        } else {
            submit()
        }
    }

    /**
     * Counts over results, so with 10 words and 7 known, rightNum is 7 and wrongNum is 3.
     */
    private val rightNum: Int get() = results.values.count { it == 1 }
    private val wrongNum: Int get() = results.values.count { it == 0 }
    /**
     * Integer division of the milliseconds since startTime; each read gives the value at that
     * moment.
     */
    private val usedTime: Long get() = (System.currentTimeMillis() - startTime) / 1000

    private fun answerSheet(): JSONArray {
        val sheet = JSONArray()
        // Items follow the order in which each question_id was first answered.
        results.forEach { (questionId, result) ->
            val item = JSONObject()
            item["question_id"] = questionId
            item["result"] = result
            sheet.add(item)
        }
        return sheet
    }

    private fun submit() {
        // Modes 8 and 1 have their own requests; every other value, 0 included, goes to
        // englishSubmitWord with study_mode set.
        when (studyMode) {
            8 -> companionStudySubmit()
            1 -> {
                val params = JSONObject()
                params["subject_id"] = subjectId
                // collocation_id is 0 when the extra is absent.
                params["collocation_id"] = collocationId
                params["right_num"] = rightNum
                params["wrong_num"] = wrongNum
                params["used_time"] = usedTime
                params["answer_sheet"] = answerSheet()
                HttpClient.request(loading, Api.getCetInstance().commitEnglishWordCollocation(params), ResultCallBack())
            }
            else -> {
                val params = JSONObject()
                params["subject_id"] = subjectId
                params["study_mode"] = studyMode
                params["right_num"] = rightNum
                params["wrong_num"] = wrongNum
                params["used_time"] = usedTime
                params["answer_sheet"] = answerSheet()
                HttpClient.request(loading, Api.getCetInstance().englishSubmitWord(params), ResultCallBack())
            }
        }
    }

    /** Opens the result with the server's record, or one counted here when the server sends none. */
    private inner class ResultCallBack : MyCallBack<WordRecordBean>(this@WordPricticeActivity) {
        override fun onSuccess(data: WordRecordBean?) {
            // The fallback record is counted from results: 7 right of 10 gives word_ratio 70, 2 of
            // 3 gives 66 by integer division, and no answers gives 0.
            val total = rightNum + wrongNum
            val record = data ?: WordRecordBean(
                answer_number = total,
                right_num = rightNum,
                wrong_num = wrongNum,
                word_ratio = if (total == 0) 0 else rightNum * 100 / total,
                used_time = usedTime.toInt(),
                study_time = usedTime
            )
            // Lists showing learned, collected or wrong words reload.
            EventBus.getDefault().post(MyEvent(48))
            val intent = Intent(mContext, WordGroupResultActivity::class.java)
            intent.putExtra("recordBean", record)
            // The result screen gets the same words and total, with the start index reset to 0.
            intent.putExtra("bean", CetWordBean(wordBean.list, wordBean.total_number, 0))
            intent.putExtra("studyMode", studyMode)
            intent.putExtra("subject_id", subjectId)
            intent.putExtra("collocation_id", collocationId)
            startActivity(intent)
            // Finishing removes this screen, so going back skips the finished practice.
            finish()
        }
    }

    private fun companionStudySubmit() {
        val params = JSONObject()
        // Missing companion data sends these three values as null.
        params["course_id"] = companionParamBean?.course_id
        params["course_section_id"] = companionParamBean?.course_section_id
        params["companion_study_id"] = companionParamBean?.companion_study_id
        // answer_number is the size of the list, not the number of answers recorded.
        params["answer_number"] = wordBean.list.size
        params["right_number"] = rightNum
        params["take_time"] = usedTime
        params["answer_sheet"] = answerSheet()
        HttpClient.request(loading, Api.getInstance().companionStudySubmit(params),
            object : MyCallBack<NameAndIdBean>(mContext) {
                override fun onSuccess(data: NameAndIdBean?) {
                    ToastUtils.showToastSafe("提交成功")
                    // Event 53 is posted on success, before the report opens.
                    EventBus.getDefault().post(MyEvent(53))
                    val intent = Intent(mContext, CompanionPracticeReportWordActivity::class.java)
                    // record_id falls back to 0 when the server returns no data.
                    intent.putExtra("record_id", data?.id ?: 0)
                    intent.putExtra("companion_param_bean", companionParamBean)
                    startActivity(intent)
                    finish()
                }
            })
    }

    private fun englishWordCollect() {
        // Nothing is sent when no word is shown.
        val word = currentWord() ?: return
        val params = JSONObject()
        params["section_id"] = word.section_id
        params["subject_id"] = subjectId
        params["question_id"] = word.question_id
        HttpClient.request(loading, Api.getCetInstance().englishWordCollect(params),
            object : MyCallBack<CollectionBean>(mContext) {
                override fun onSuccess(data: CollectionBean?) {
                    // The server's is_collect wins; without it the local value flips, so 1 becomes
                    // 0 and anything else becomes 1.
                    word.is_collect = data?.is_collect ?: if (word.is_collect == 1) 0 else 1
                    findViewById<ImageView>(R.id.iv_collect).setImageResource(
                        if (word.is_collect == 1) R.mipmap.question_collect_select else R.mipmap.question_collect_unselect_day
                    )
                    // Posts the same event 48 as a finished submit, so lists of collected words
                    // reload.
                    EventBus.getDefault().post(MyEvent(48))
                }
            })
    }
}
