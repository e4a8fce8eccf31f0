/*
 * Builds the whole player in code: a video surface, the watermark, a bottom control bar with a
 * percent seek bar and a layer of tappable note dots, and a full-cover lock layer. The TXVodPlayer
 * drives everything through its listener, where the begin, progress and end events update
 * playerState, the labels, the seek bar and the note dots, and are passed on to the callback. The
 * host starts playback with play or playLocal, may set notes, watermark and vipWatchModel at any
 * time, and calls release when done. currentSec and durationSec hold the last progress event's
 * values and are zeroed before each new play.
 */
package com.dorvoNix.classroom.thirdext.superplayer

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayer
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.PlayKeyFrameDescInfo
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.DynamicWatermarkView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.ScaleTxCloudVideoView

/**
 * The on-demand player of the record and replay screens: the video (LiteAV VOD player) with a control
 * bar (play/pause, position, seek bar with the note points, full screen), a wandering watermark and a
 * lock layer for users who must log in or buy the course. Positions are in seconds.
 */
class SuperPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set with setPlayerViewCallback; while no callback is set, every event below is dropped.
     */
    interface OnSuperPlayerViewCallback {
        /** Every second while playing: position and length in seconds. */
        fun onPlayProgress(current: Long, duration: Long)

        /**
         * Called on the player's end event, after playerState turns END and the play button
         * switches back to its play label.
         */
        fun onPlayEnd()

        /**
         * Called by switchPlayMode when the mode becomes FULLSCREEN; the view itself changes no
         * layout, only the button label.
         */
        fun onStartFullScreenPlay()

        /**
         * Called by switchPlayMode for any change to a mode other than FULLSCREEN.
         */
        fun onStopFullScreenPlay()

        /** The lock layer's button: 1 log in, 2 buy. */
        fun onClickVip(type: Int)

        /** A note point on the seek bar was tapped. */
        fun onKeyFrameClick(info: PlayKeyFrameDescInfo)
    }

    private val videoView = ScaleTxCloudVideoView(context)
    /**
     * One player for the view's whole life: play and playLocal reuse it, and release stops it.
     */
    private val player = TXVodPlayer(context)
    private val watermark = DynamicWatermarkView(context)
    private val controlBar = LinearLayout(context)
    /**
     * Starts with the label it shows while playing; pause and the end event swap it to the other
     * label, and resume and the begin event swap it back.
     */
    private val tvPlay = button("暂停")
    private val tvCurrent = label("00:00")
    private val tvDuration = label("00:00")
    /**
     * Its progress is a percentage of durationSec (max 100), not seconds.
     */
    private val seekBar = SeekBar(context)
    /**
     * Holds one dot per note, placed by layoutKeyFrames over the vertical centre of the seek bar.
     */
    private val keyFrameLayer = FrameLayout(context)
    private val tvFullScreen = button("全屏")
    /**
     * Covers the whole player when shown, and is added last so it lies above the video and the
     * control bar.
     */
    private val vipLayer = LinearLayout(context)
    private val tvVipTip = label("")
    private val tvVipButton = button("")

    private var callback: OnSuperPlayerViewCallback? = null
    private var keyFrames: List<PlayKeyFrameDescInfo> = listOf()
    /**
     * Seconds from the last progress event; resetPosition zeroes both before each new play.
     */
    private var durationSec = 0L
    private var currentSec = 0L
    /**
     * True while the user drags the seek bar, so progress events do not overwrite the thumb or the
     * position label.
     */
    private var isTracking = false

    /**
     * Read when the lock layer is shown and when its button is tapped, so set it before
     * showVipView for the texts to match.
     */
    var vipWatchModel: VipWatchModel? = null
    var playerMode = SuperPlayerDef.PlayerMode.WINDOW
        private set
    var playerState = SuperPlayerDef.PlayerState.INIT
        private set

    init {
        setBackgroundColor(Color.BLACK)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(watermark, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        controlBar.orientation = LinearLayout.VERTICAL
        controlBar.setBackgroundColor(Color.parseColor("#66000000"))
        val seekRow = FrameLayout(context)
        seekRow.addView(seekBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The dot layer lies on top of the seek bar, 24 px high and centred, so dots are drawn
        // over the track.
        seekRow.addView(keyFrameLayer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 24, Gravity.CENTER_VERTICAL))
        val buttonRow = LinearLayout(context)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER_VERTICAL
        buttonRow.addView(tvPlay)
        buttonRow.addView(tvCurrent)
        buttonRow.addView(label(" / "))
        buttonRow.addView(tvDuration)
        // A zero-width spacer with weight 1 pushes the full-screen button to the right end.
        buttonRow.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        buttonRow.addView(tvFullScreen)
        controlBar.addView(seekRow)
        controlBar.addView(buttonRow)
        addView(controlBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
        })

        vipLayer.orientation = LinearLayout.VERTICAL
        vipLayer.gravity = Gravity.CENTER
        vipLayer.setBackgroundColor(Color.BLACK)
        // Clickable, so taps on the lock layer are consumed there and do not reach this view's own
        // click listener.
        vipLayer.isClickable = true
        vipLayer.visibility = View.GONE
        vipLayer.addView(tvVipTip)
        tvVipButton.setBackgroundColor(Color.parseColor("#1FC47A"))
        vipLayer.addView(tvVipButton)
        addView(vipLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // While dragging, the position label follows the thumb: with durationSec 250 and
                // progress 40 it shows 100 s, i.e. 01:40.
                if (fromUser) tvCurrent.text = formatTime(durationSec * progress / 100)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                isTracking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                isTracking = false
                // The seek happens only on release; in the same example it seeks to second 100.
                seek((durationSec * bar.progress / 100).toInt())
            }
        })
        // Decided by the player's own state, not by playerState.
        tvPlay.setOnClickListener { if (player.isPlaying) pause() else resume() }
        tvFullScreen.setOnClickListener {
            switchPlayMode(
                if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) SuperPlayerDef.PlayerMode.WINDOW
                else SuperPlayerDef.PlayerMode.FULLSCREEN
            )
        }
        // Falls back to 2 (buy) when no vipWatchModel is set.
        tvVipButton.setOnClickListener { callback?.onClickVip(vipWatchModel?.type ?: 2) }
        // A tap anywhere on the player toggles the control bar.
        setOnClickListener {
            controlBar.visibility = if (controlBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        player.setPlayerView(videoView)
        player.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(p: TXVodPlayer, event: Int, param: Bundle) {
                when (event) {
                    EVT_PLAY_BEGIN -> {
                        playerState = SuperPlayerDef.PlayerState.PLAYING
                        tvPlay.text = "暂停"
                        watermark.show()
                    }
                    EVT_PLAY_PROGRESS -> {
                        // The event carries milliseconds, and integer division drops the
                        // remainder, so 59999 ms counts as 59 s.
                        currentSec = param.getInt("EVT_PLAY_PROGRESS_MS") / 1000L
                        val duration = param.getInt("EVT_PLAY_DURATION_MS") / 1000L
                        // A changed length, such as the first event after resetPosition, re-labels
                        // the length and re-places the note dots, since their positions scale with
                        // it.
                        if (duration != durationSec) {
                            durationSec = duration
                            tvDuration.text = formatTime(durationSec)
                            layoutKeyFrames()
                        }
                        if (!isTracking) {
                            tvCurrent.text = formatTime(currentSec)
                            // Percent of the length, or 0 while the length is unknown: 30 s of 120
                            // s gives 25.
                            seekBar.progress = if (durationSec > 0) (currentSec * 100 / durationSec).toInt() else 0
                        }
                        callback?.onPlayProgress(currentSec, durationSec)
                    }
                    EVT_PLAY_END -> {
                        playerState = SuperPlayerDef.PlayerState.END
                        tvPlay.text = "播放"
                        callback?.onPlayEnd()
                    }
                }
            }

            override fun onNetStatus(p: TXVodPlayer, status: Bundle) {
            }
        })
    }

    fun setPlayerViewCallback(callback: OnSuperPlayerViewCallback?) {
        this.callback = callback
    }

    /** Plays a file of the VOD service (app id, file id, signature). */
    fun play(appId: Int, fileId: String, pSign: String) {
        // Zeroes the old position and length first, so the next progress event counts as a new
        // length and re-places the note dots.
        resetPosition()
        player.startVodPlay(TXPlayInfoParams(appId, fileId, pSign))
    }

    /** Plays a downloaded file. */
    fun playLocal(path: String) {
        resetPosition()
        player.startVodPlay(path)
    }

    fun pause() {
        player.pause()
        playerState = SuperPlayerDef.PlayerState.PAUSE
        tvPlay.text = "播放"
    }

    fun resume() {
        // Does nothing while the lock layer is up, so a locked video is not restarted from here.
        if (isShowingVipView()) return
        player.resume()
        // playerState and the label change only if the player reports that it is playing after the
        // call.
        if (player.isPlaying) {
            playerState = SuperPlayerDef.PlayerState.PLAYING
            tvPlay.text = "暂停"
        }
    }

    fun isPlaying(): Boolean = player.isPlaying

    fun seek(seconds: Int) {
        player.seek(seconds)
    }

    fun stopPlay() {
        // Also resets playerState to INIT and hides the watermark, which the next begin event
        // shows again.
        player.stopPlay(true)
        playerState = SuperPlayerDef.PlayerState.INIT
        watermark.hide()
    }

    fun getCurrentTime(): Long = currentSec

    fun getDuration(): Long = durationSec

    fun setDynamicWaterConfig(config: DynamicWaterConfig?) {
        watermark.setData(config)
    }

    /** The note points shown on the seek bar. */
    fun setKeyFrameDescInfo(list: List<PlayKeyFrameDescInfo>?) {
        // null clears the dots.
        keyFrames = list ?: listOf()
        layoutKeyFrames()
    }

    fun showVipView() {
        tvVipTip.text = vipWatchModel?.tipStr ?: ""
        tvVipButton.text = vipWatchModel?.btnStr ?: ""
        vipLayer.visibility = View.VISIBLE
        // Pauses a running video so it does not play behind the layer; hideVipView does not resume
        // it.
        if (player.isPlaying) pause()
    }

    fun hideVipView() {
        vipLayer.visibility = View.GONE
    }

    fun isShowingVipView(): Boolean = vipLayer.visibility == View.VISIBLE

    fun switchPlayMode(mode: SuperPlayerDef.PlayerMode) {
        // Repeating the current mode changes nothing and calls nothing.
        if (mode == playerMode) return
        playerMode = mode
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            tvFullScreen.text = "退出全屏"
            callback?.onStartFullScreenPlay()
        } else {
            tvFullScreen.text = "全屏"
            callback?.onStopFullScreenPlay()
        }
    }

    fun release() {
        // Stops the player and ends the watermark's scheduled moves.
        stopPlay()
        watermark.release()
    }

    private fun resetPosition() {
        currentSec = 0
        durationSec = 0
        seekBar.progress = 0
        tvCurrent.text = formatTime(0)
        tvDuration.text = formatTime(0)
    }

    private fun layoutKeyFrames() {
        keyFrameLayer.removeAllViews()
        // With no known length there is nothing to scale against, so dots wait for the first
        // progress event that brings one.
        if (durationSec <= 0) return
        // Posted so the layer has its measured width before the dots are placed.
        keyFrameLayer.post {
            val width = keyFrameLayer.width
            keyFrames.forEach { info ->
                val dot = View(context)
                dot.setBackgroundColor(Color.parseColor("#FF9800"))
                dot.setOnClickListener {
                    // A dot seeks to its note, truncating the seconds, then tells the callback.
                    seek(info.time.toInt())
                    callback?.onKeyFrameClick(info)
                }
                val lp = FrameLayout.LayoutParams(16, 16, Gravity.CENTER_VERTICAL)
                // Left edge at the note's share of the width: on a 600 px layer, a note at 30 s of
                // 120 s sits at 150 px.
                lp.leftMargin = (width * info.time / durationSec).toInt()
                keyFrameLayer.addView(dot, lp)
            }
        }
    }

    private fun button(text: String): TextView = label(text).apply { setPadding(24, 16, 24, 16) }

    private fun label(text: String): TextView = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
    }

    /**
     * formatTime turns 75 into 01:15 and 3725 into 1:02:05.
     */
    companion object {
        /**
         * Event codes that onPlayEvent compares against; only these three are handled, and all
         * others are ignored.
         */
        private const val EVT_PLAY_BEGIN = 2004
        private const val EVT_PLAY_PROGRESS = 2005
        private const val EVT_PLAY_END = 2006

        /** mm:ss, or h:mm:ss from an hour on. */
        @JvmStatic
        fun formatTime(seconds: Long): String =
            if (seconds >= 3600) String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
            else String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
