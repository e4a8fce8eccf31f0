package com.dorvoNix.classroom.live.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel

/**
 * The control layer over the live video (window or full screen). A tap shows or hides the controls;
 * the lock layer (VIP view) covers the video when the user must log in or buy the course, and its
 * button reports the reason (1 login, 2 buy) through the callback.
 */
abstract class LivePlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onSwitchPlayMode(playerMode: SuperPlayerDef.PlayerMode)

        fun onBackPressed(playModeAction: SuperPlayerDef.PlayerMode)

        fun onSnapshot()

        fun onClickHandleVip(type: Int)

        fun sendMsg(msg: String)
    }

    protected var playerCallback: Callback? = null
    protected var watchModel: VipWatchModel? = null
    private var controlsShowing = false

    private val vipView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.BLACK)
        visibility = View.GONE
        isClickable = true
    }
    private val vipTip = TextView(context).apply { setTextColor(Color.WHITE) }
    private val vipButton = TextView(context).apply {
        setTextColor(Color.WHITE)
        setPadding(40, 20, 40, 20)
        setBackgroundColor(Color.parseColor("#1FC47A"))
    }

    /** The controls this player shows and hides on a tap. */
    protected abstract val controls: List<View>

    init {
        vipView.addView(vipTip)
        vipView.addView(vipButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = 24
        })
        vipButton.setOnClickListener { playerCallback?.onClickHandleVip(watchModel?.type ?: 2) }
        setOnClickListener { if (controlsShowing) hide() else show() }
    }

    /** Adds the lock layer on top; subclasses call it after adding their controls. */
    protected fun addVipLayer() {
        addView(vipView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCallback(callback: Callback?) {
        this.playerCallback = callback
    }

    fun setVipWatchModel(model: VipWatchModel?) {
        watchModel = model
        vipTip.text = model?.tipStr ?: ""
        vipButton.text = model?.btnStr ?: ""
    }

    open fun show() {
        controlsShowing = true
        controls.forEach { it.visibility = View.VISIBLE }
    }

    open fun hide() {
        controlsShowing = false
        controls.forEach { it.visibility = View.GONE }
    }

    fun showVipView() {
        vipView.visibility = View.VISIBLE
    }

    fun hideVipView() {
        vipView.visibility = View.GONE
    }

    fun isShowingVipView(): Boolean = vipView.visibility == View.VISIBLE

    protected fun textButton(text: String): TextView = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setPadding(24, 16, 24, 16)
    }
}
