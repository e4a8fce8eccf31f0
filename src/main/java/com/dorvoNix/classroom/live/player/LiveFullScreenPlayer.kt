/*
 * Builds the full-screen controls in code: a top bar with back and snapshot, a bottom bar with the
 * message input, and a chat list above the bottom bar. Taps leave through the inherited
 * playerCallback as back, snapshot or sendMsg calls. Incoming messages and admin lists enter
 * through addOneMsg and the two setters, which hand them to the adapter. The input's visibility
 * depends on two flags, isMute and editHidden; no shown code resets editHidden, so hideEditSend
 * hides the input for good.
 */
package com.dorvoNix.classroom.live.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.model.live.adapter.FullScreenMultiMsgAdapter
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef

/**
 * Controls of the full-screen live video: back and snapshot on top, the room's chat over the video,
 * and an input box to send a message (hidden while the room is muted).
 */
class LiveFullScreenPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LivePlayer(context, attrs, defStyleAttr) {

    /**
     * This list is handed to the adapter at construction.
     */
    private val msgList: MutableList<MultiMsgBean> = mutableListOf()
    private val adapter = FullScreenMultiMsgAdapter(msgList)
    private val topBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.parseColor("#66000000"))
    }
    private val bottomBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.parseColor("#66000000"))
    }
    private val recyclerView = RecyclerView(context)
    private val etMsg = EditText(context).apply {
        setTextColor(Color.WHITE)
        setHintTextColor(Color.GRAY)
        hint = "说点什么吧"
        imeOptions = EditorInfo.IME_ACTION_SEND
        setSingleLine()
    }
    private val tvSend = textButton("发送")
    /**
     * The mute notice starts hidden and only isShowMute(true) shows it.
     */
    private val tvMute = textButton("全员禁言中").apply { visibility = View.GONE }
    private var isMute = false
    private var editHidden = false

    /**
     * Only the two bars are shown and hidden on a tap; the chat list stays on screen.
     */
    override val controls: List<View> = listOf(topBar, bottomBar)

    init {
        val back = textButton("返回")
        back.setOnClickListener { playerCallback?.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN) }
        val space = View(context)
        val snapshot = textButton("截屏")
        snapshot.setOnClickListener { playerCallback?.onSnapshot() }
        topBar.addView(back)
        // The zero-width spacer with weight 1 takes the free width, which pushes snapshot to the
        // right edge.
        topBar.addView(space, LinearLayout.LayoutParams(0, 1, 1f))
        topBar.addView(snapshot)

        bottomBar.addView(etMsg, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bottomBar.addView(tvSend)
        bottomBar.addView(tvMute)
        tvSend.setOnClickListener { send() }
        // Returning true consumes only the send action; other actions keep their default handling.
        etMsg.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else false
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP)
        })
        // The bottom bar needs an id before the chat list's ABOVE rule can refer to it.
        bottomBar.id = View.generateViewId()
        addView(bottomBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
        })
        // The chat list is 400 px tall, and its 400 px right margin leaves the right side of the
        // video uncovered.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 400).apply {
            addRule(ABOVE, bottomBar.id)
            rightMargin = 400
        })
        // The lock layer is added after the controls so it draws above them.
        addVipLayer()
        // The controls start hidden, so the first tap shows them through LivePlayer's toggle.
        hide()
    }

    private fun send() {
        val text = etMsg.text.toString().trim()
        // Blank input, or any input while the room is muted, is dropped and the text stays in the
        // box.
        if (text.isEmpty() || isMute) return
        etMsg.text.clear()
        playerCallback?.sendMsg(text)
    }

    fun hideEditSend() {
        editHidden = true
        etMsg.visibility = View.GONE
        tvSend.visibility = View.GONE
    }

    fun addOneMsg(multiMsgBean: MultiMsgBean) {
        adapter.addData(multiMsgBean)
        // The list scrolls to the message just added; itemCount is at least 1 here, so the index
        // is never negative.
        recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    /** Room-wide mute: the input is replaced by a notice. */
    fun isShowMute(isMute: Boolean?) {
        // A null argument counts as not muted.
        this.isMute = isMute == true
        tvMute.visibility = if (this.isMute) View.VISIBLE else View.GONE
        // For example, isMute false with editHidden true still gives GONE.
        val inputVisibility = if (this.isMute || editHidden) View.GONE else View.VISIBLE
        etMsg.visibility = inputVisibility
        tvSend.visibility = inputVisibility
    }

    fun setAdminList(adminList: List<Admin>?) {
        // A null list becomes an empty list.
        adapter.setadminList(adminList ?: listOf())
    }

    fun setAssistantList(adminList: List<Admin>?) {
        adapter.setAssistantList(adminList ?: listOf())
    }
}
