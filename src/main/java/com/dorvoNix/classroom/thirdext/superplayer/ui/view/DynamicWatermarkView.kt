/*
 * Draws one line of watermark text over the video and, while shown, jumps it to a random place
 * every five seconds. setData supplies the text, size and colour; show starts the moves, hide
 * stops them and hides the view, and release only stops them.
 */
package com.dorvoNix.classroom.thirdext.superplayer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig
import kotlin.random.Random

/**
 * Draws the watermark text of a DynamicWaterConfig and moves it to another place every few seconds
 * while shown.
 */
class DynamicWatermarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var config: DynamicWaterConfig? = null
    private var showing = false
    private var xFraction = 0.1f
    private var yFraction = 0.1f

    private val move = object : Runnable {
        override fun run() {
            // x starts anywhere in the left 70% of the width; y, the text baseline, falls between
            // 10% and 90% of the height.
            xFraction = Random.nextFloat() * 0.7f
            yFraction = 0.1f + Random.nextFloat() * 0.8f
            invalidate()
            // Reschedules itself only while showing, so hide or release ends the loop.
            if (showing) postDelayed(this, MOVE_INTERVAL_MS)
        }
    }

    fun setData(config: DynamicWaterConfig?) {
        this.config = config
        if (config != null) {
            paint.textSize = config.tipTextSize.toFloat()
            paint.color = config.tipTextColor
        }
        invalidate()
    }

    fun show() {
        // Without a config there is nothing to draw, so the view stays as it is; a second call
        // does not start another loop.
        if (showing || config == null) return
        showing = true
        visibility = VISIBLE
        post(move)
    }

    fun hide() {
        showing = false
        removeCallbacks(move)
        visibility = GONE
    }

    fun release() {
        showing = false
        removeCallbacks(move)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = config?.dynamicWatermarkTip ?: return
        // Text is drawn only between show and hide or release.
        if (!showing) return
        canvas.drawText(text, width * xFraction, height * yFraction, paint)
    }

    companion object {
        private const val MOVE_INTERVAL_MS = 5000L
    }
}
