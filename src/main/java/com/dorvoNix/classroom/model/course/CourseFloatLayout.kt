package com.dorvoNix.classroom.model.course

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.dorvoNix.classroom.R

/**
 * The small window that plays a course's promo video on the course detail screen. It holds the
 * player's video view and three controls: sound on/off, full screen and close. The host
 * (CoursesDetailActivity) owns the player and receives the taps through [Callback].
 */
class CourseFloatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        /** The sound button was tapped; the host toggles the player's mute. */
        fun onChangeMute()

        /** The close button was tapped; the host hides this window and pauses. */
        fun onHideFloatView()

        /** The full-screen button was tapped; the host moves the video view to full screen. */
        fun onShowFullScreen()
    }

    private var callback: Callback? = null

    /** The host starts its player muted, so the window starts with the muted icon. */
    private var isMute = true

    private val videoContainer: FrameLayout = FrameLayout(context)
    private val ivSound: ImageView = ImageView(context)
    private val ivClose: ImageView = ImageView(context)
    private val tvFull: TextView = TextView(context)

    private var videoView: TXCloudVideoView? = null

    init {
        setBackgroundColor(Color.BLACK)
        val videoHeight = (resources.displayMetrics.density * 200).toInt()
        addView(videoContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight))

        val size = (resources.displayMetrics.density * 32).toInt()
        val bar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        ivSound.setImageResource(R.mipmap.course_full_sound_close)
        bar.addView(ivSound, LinearLayout.LayoutParams(size, size))
        tvFull.text = "全屏"
        tvFull.setTextColor(Color.WHITE)
        tvFull.gravity = Gravity.CENTER
        bar.addView(tvFull, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size))
        ivClose.setImageResource(R.mipmap.delete_white)
        bar.addView(ivClose, LinearLayout.LayoutParams(size, size))
        addView(bar, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))

        ivSound.setOnClickListener {
            changeMute()
            callback?.onChangeMute()
        }
        tvFull.setOnClickListener { callback?.onShowFullScreen() }
        ivClose.setOnClickListener { callback?.onHideFloatView() }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Flips the sound icon; the host calls this when the mute is changed from full screen. */
    fun changeMute() {
        isMute = !isMute
        ivSound.setImageResource(if (isMute) R.mipmap.course_full_sound_close else R.mipmap.course_full_sound_open)
    }

    /**
     * Puts the player's video view into the window. A view can have only one parent, so it is taken
     * out of any other parent first.
     */
    fun addVideoView(view: TXCloudVideoView?) {
        if (view == null) return
        (view.parent as? ViewGroup)?.removeView(view)
        videoContainer.removeAllViews()
        videoContainer.addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView = view
    }

    /** Takes the video view out of the window, e.g. before it is shown full screen. */
    fun removeVideoView() {
        videoView?.let { videoContainer.removeView(it) }
        videoView = null
    }
}
