package com.dorvoNix.classroom.thirdext.superplayer.model.entity

/**
 * A watermark that wanders over the video: its text, text size in px and colour.
 */
class DynamicWaterConfig(
    @JvmField var dynamicWatermarkTip: String,
    @JvmField var tipTextSize: Int,
    @JvmField var tipTextColor: Int
) {
    constructor(dynamicWatermarkTip: String, tipTextSize: Float, tipTextColor: Int) :
            this(dynamicWatermarkTip, tipTextSize.toInt(), tipTextColor)
}
