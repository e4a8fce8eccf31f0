/*
 * Drives the listening screen from two lists built once in loadViewLayout: the filtered sentences
 * and one answer-sheet entry per sentence, both addressed by the same index. showSentence is the
 * only way to move between sentences. It sets index, redraws text and progress, stops the shared
 * player and prepares the new audio. togglePlay, showText and submit act on whatever index
 * currently holds. showText is the only writer of an entry's result, which both showSentence and
 * the answer card read to decide what counts as done. loadViewLayout builds the lists before
 * loadData opens the first sentence.
 */
package com.dorvoNix.classroom.model.cet.singlesentence.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceAnswerSheetBean
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceRecordBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.utils.pop.SharePopUtils
import unnamed.MyCallBack

/**
 * Single-sentence listening over the sentences the caller hands in (extra "data": the JSON of a
 * list of question groups, of which the single-sentence ones, type 7, are used; "resource_from"
 * the source shown; "category_id"). One sentence at a time: its audio plays, its text and
 * translation show on request, and a sentence counts as done once its text was shown. The answer
 * card jumps between sentences; its submit hands the sheet in and shows the report the server
 * computes (sentences done, total, time).
 */
class SingleSentencePricticeActivity : BaseActivity() {

    /**
     * Holds only the groups of type 7 from the "data" extra, in their given order; its positions
     * are the ones that index, sheet and the progress text use.
     */
    private val sentences: MutableList<ListenReadGroupQuestionBean> = ArrayList()
    /**
     * Kept at the same length and order as sentences: entry i belongs to sentences[i], with
     * question_sort i + 1 and result 2 until showText marks it 1. The answer card pop is handed
     * this same list.
     */
    private val sheet: MutableList<SingleSentenceAnswerSheetBean> = ArrayList()
    private var index = 0
    private lateinit var player: MediaPlayerSingleton
    /**
     * Read once when the activity object is created, with default 1; it is only handed on to the
     * answer card.
     */
    private val nightMode = SPUtil.getInt("day_or_night_mode", 1)
    /**
     * Also fixed at creation; submit turns the time since then into whole seconds.
     */
    private val startTime = System.currentTimeMillis()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_single_sentence_prictice)
        title = "单句听力"
        findViewById<TextView>(R.id.tv_source).text = intent.getStringExtra("resource_from") ?: ""
        val data = intent.getStringExtra("data")
        if (!data.isNullOrEmpty()) {
            // A null result from the parse leaves sentences empty, which loadData then reports
            // with a toast.
            GsonUtil.GsonToList(data, ListenReadGroupQuestionBean::class.java)?.let { list ->
                sentences.addAll(list.filter { it.type == 7 })
            }
        }
        // A group without questions gets question_id 0; with three groups the sorts are 1, 2 and
        // 3.
        sentences.forEachIndexed { i, group ->
            sheet.add(SingleSentenceAnswerSheetBean(group.question.firstOrNull()?.id ?: 0, i + 1, 2))
        }
        player = MediaPlayerSingleton.getInstance(MyApplication.context)
        // These listeners are set on the shared player, so onDestroy replaces them with empty
        // ones.
        player.setPrepareListener {
            findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.icon_listen_read_pause)
        }
        player.setPlayEndListener {
            findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.icon_listen_read_play)
        }
        findViewById<ImageView>(R.id.iv_play).setOnClickListener { togglePlay() }
        findViewById<TextView>(R.id.tv_show).setOnClickListener { showText() }
        // At the first sentence the tap does nothing.
        findViewById<TextView>(R.id.tv_pre).setOnClickListener { if (index > 0) showSentence(index - 1) }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (index < sentences.size - 1) showSentence(index + 1) else ToastUtils.showToastSafe("已经是最后一句了")
        }
        // Each tap opens the pop and sets its page and submit listeners again; showSentence
        // ignores a page position outside sentences.
        findViewById<TextView>(R.id.tv_answer_card).setOnClickListener {
            CommonPopUtils.showSingleSentenceAnswerCardPop(mContext, findViewById(R.id.layout_base), sheet, nightMode)
            CommonPopUtils.setChangePageListener { position -> showSentence(position) }
            CommonPopUtils.setRightClickListener { submit() }
        }
    }

    override fun loadData() {
        // With nothing to show, index stays 0 and showText returns early; submit would still send
        // an empty sheet.
        if (sentences.isEmpty()) {
            ToastUtils.showToastSafe("暂无题目")
            return
        }
        showSentence(0)
    }

    private fun showSentence(position: Int) {
        // Guards the list lookups below, since the answer card passes its positions in unchecked.
        if (position !in sentences.indices) return
        index = position
        val group = sentences[position]
        findViewById<TextView>(R.id.tv_progress).text = "${position + 1}/${sentences.size}"
        val content = findViewById<TextView>(R.id.tv_content)
        val translation = findViewById<TextView>(R.id.tv_translation)
        // Falls back to the group's title, then to empty text.
        content.text = group.content ?: group.title ?: ""
        translation.text = group.translation ?: ""
        // A sentence already done shows its text at once when revisited; one not yet done keeps it
        // hidden until showText.
        val shown = sheet[position].result != 2
        content.visibility = if (shown) View.VISIBLE else View.INVISIBLE
        translation.visibility = if (shown) View.VISIBLE else View.INVISIBLE
        // The previous sentence's audio stops before the new one is prepared, and the icon stays
        // on play until the player reports prepared.
        player.stop()
        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.icon_listen_read_play)
        // Without audio nothing is prepared, and the play button keeps the play icon.
        group.listen_audio?.takeIf { it.isNotEmpty() }?.let { player.prepareAsync(it) }
    }

    private fun togglePlay() {
        // While playing, a tap pauses; otherwise resume runs only when the current sentence has
        // audio, so a sentence without audio never switches to the pause icon.
        if (player.isPlaying()) {
            player.pause()
            findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.icon_listen_read_play)
        } else {
            val audio = sentences.getOrNull(index)?.listen_audio
            if (audio.isNullOrEmpty()) return
            player.resume()
            findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.icon_listen_read_pause)
        }
    }

    private fun showText() {
        if (index !in sentences.indices) return
        // This is the only place a result changes, and it never goes back to 2.
        sheet[index].result = 1
        findViewById<View>(R.id.tv_content).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_translation).visibility = View.VISIBLE
    }

    private fun submit() {
        val answerSheet = JSONArray()
        // Adds one item per sentence in sheet order, whether done or not.
        sheet.forEach {
            val item = JSONObject()
            item["question_id"] = it.question_id
            item["question_sort"] = it.question_sort
            item["result"] = it.result
            answerSheet.add(item)
        }
        val params = JSONObject()
        // Sends 0 when the extra is absent.
        params["category_id"] = intent.getIntExtra("category_id", 0)
        // Uses integer division, so 95_400 ms gives 95.
        params["used_time"] = (System.currentTimeMillis() - startTime) / 1000
        params["answer_sheet"] = answerSheet
        HttpClient.request(loading, Api.getCetInstance().submitListenSentenceQuestion(params),
            object : MyCallBack<SingleSentenceRecordBean>(mContext) {
                override fun onSuccess(data: SingleSentenceRecordBean?) {
                    // Audio stops before the report pop opens; the pop receives the server's
                    // record as it is, null included.
                    player.stop()
                    SharePopUtils.showSingleSentencePop(mContext, findViewById(R.id.layout_base), data)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the player and emptying its listeners keeps the shared player from calling back
        // into this activity's views once it is gone.
        player.stop()
        player.setPrepareListener { }
        player.setPlayEndListener { }
    }
}
