package com.dorvoNix.classroom.thirdext.superplayer.ui.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * The render view of the players; its size is set by the player view (e.g. 16:9 of the screen width).
 */
class ScaleTxCloudVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TXCloudVideoView(context, attrs)
