/*
 * Builds the in-page control layer on top of LivePlayer: a translucent bottom bar holding one
 * full-screen button. A tap on that button asks the callback to switch to FULLSCREEN.
 */
package com.dorvoNix.classroom.live.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef

/**
 * Controls of the live video in the page: a bottom bar with the full-screen button.
 */
class LiveWindowPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LivePlayer(context, attrs, defStyleAttr) {

    private val bottomBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.parseColor("#66000000"))
        gravity = android.view.Gravity.END
    }
    /**
     * Declared above the init block, so it is already set when hide() at the end of init walks it.
     */
    override val controls: List<View> = listOf(bottomBar)

    init {
        val fullScreen = textButton("全屏")
        fullScreen.setOnClickListener { playerCallback?.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN) }
        bottomBar.addView(fullScreen)
        addView(bottomBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
        })
        // Added after the bottom bar so the lock layer is drawn above the controls and covers them
        // when shown.
        addVipLayer()
        // Starts with the bar gone and controlsShowing false, so the first tap on the player shows
        // the controls.
        hide()
    }
}
