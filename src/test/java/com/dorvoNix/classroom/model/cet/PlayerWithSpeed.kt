package com.dorvoNix.classroom.model.cet

import android.media.MediaPlayer
import android.media.PlaybackParams
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The device's media player with playback speed, which Robolectric's player lacks: as on a device,
 * a speed above 0 set on a prepared or paused player starts it.
 */
@Implements(MediaPlayer::class)
class PlayerWithSpeed : ShadowMediaPlayer() {
    private var params = PlaybackParams().setSpeed(1f)

    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    protected fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
        if (params.speed > 0 && !isPlaying) start()
    }
}
