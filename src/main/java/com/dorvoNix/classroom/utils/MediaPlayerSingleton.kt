/*
 * Wraps one process-wide MediaPlayer for audio playback, reached through getInstance, which
 * creates it lazily from the application context. Callers load a source with prepare, which
 * blocks, or prepareAsync, which reports through callbacks, then drive it with start, pause,
 * resume and stop; start and resume do nothing until isPrepared is true. The speed value is kept
 * apart from the player and only applied by setSpeed, which changeSpeed and sentenceChangeSpeed
 * call after updating the label. release frees the player and clears the instance so the next
 * getInstance builds a fresh one.
 */
package com.dorvoNix.classroom.utils

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.text.TextUtils
import android.widget.TextView
import java.io.IOException

class MediaPlayerSingleton private constructor(context: Context) {
    internal var mediaPlayer: MediaPlayer
    /**
     * The application context is kept instead of the caller's, so the singleton does not hold on
     * to an activity.
     */
    private val appContext: Context = context.applicationContext
    private var prepareListener: (() -> Unit)? = null
    private var playEndListener: (() -> Unit)? = null
    private var speed = 1f
    /**
     * Set only once a prepare finishes; it gates start and resume so neither calls start on an
     * unprepared player.
     */
    private var isPrepared = false

    init {
        mediaPlayer = MediaPlayer()
    }

    fun setPrepareListener(listener: () -> Unit) {
        prepareListener = listener
    }

    fun setPlayEndListener(listener: () -> Unit) {
        playEndListener = listener
    }

    fun prepare(path: String) {
        try {
            var pathStr = path
            if (TextUtils.isEmpty(pathStr)) {
                return
            }
            // Relative paths get the value read from SPUtil under picture_prefix put in front; any
            // path starting with http is used as given.
            if (!pathStr.startsWith("http") && !pathStr.startsWith("https")) {
                pathStr = SPUtil.getString("picture_prefix") + pathStr
            }
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // reset returns the player to the idle state, which setDataSource needs when a source
            // was loaded before.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(pathStr)
            // Blocks the calling thread until the source is ready; on IOException isPrepared stays
            // false.
            mediaPlayer.prepare()
            isPrepared = true
        } catch (e: IOException) {
            isPrepared = false
            e.printStackTrace()
        }
    }

    fun prepareAsync(path: String) {
        try {
            var pathStr = path
            if (TextUtils.isEmpty(pathStr)) {
                return
            }
            if (!pathStr.startsWith("http") && !pathStr.startsWith("https")) {
                pathStr = SPUtil.getString("picture_prefix") + pathStr
            }
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.reset()
            // Cleared before loading so start and resume stay no-ops until the prepared callback
            // fires.
            isPrepared = false
            mediaPlayer.setDataSource(pathStr)
            mediaPlayer.prepareAsync()

            // Runs when the asynchronous prepare finishes and forwards to whatever lambda
            // setPrepareListener stored at that moment; completion forwards to the
            // setPlayEndListener lambda the same way.
            mediaPlayer.setOnPreparedListener {
                isPrepared = true
                prepareListener?.invoke()
            }

            mediaPlayer.setOnCompletionListener { playEndListener?.invoke() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun start() {
        if (isPrepared) {
            mediaPlayer.start()
        }
    }

    fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    fun resume() {
        if (isPrepared && !mediaPlayer.isPlaying) {
            mediaPlayer.start()
        }
    }

    fun stop() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    fun release() {
        mediaPlayer.release()
        // Clearing the instance makes the next getInstance create a new player rather than return
        // this released one.
        instance = null
    }

    fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    fun changeSpeed(tv_speed: TextView) {
        // Cycles in steps of 0.25: 1.0, 1.25, 1.5, 1.75, then 1.75 is reset to 0.5 and becomes
        // 0.75, going on to 1.0.
        if (speed == 1.75f) speed = 0.5f
        speed += 0.25f
        tv_speed.setText("${speed}x")
        setSpeed()
    }

    fun sentenceChangeSpeed(tv_speed: TextView, speeds: Float) {
        speed = speeds

        tv_speed.setText("${speed}x")

        //判断是否在播放如果没有播放则暂停后播放
        if (isPlaying()) {
            setSpeed()
        } else {
            setSpeed()
            // Setting a nonzero speed on a paused or prepared MediaPlayer starts playback, so this
            // pause keeps a stopped player stopped.
            mediaPlayer.pause()
        }
    }

    fun getSpeed() = speed

    fun setSpeed() {
        if (speed.isNaN() || speed <= 0) return
        val params: PlaybackParams = mediaPlayer.playbackParams
        params.speed = speed
        mediaPlayer.playbackParams = params
    }

    fun initSpeed() {
        // Only resets the stored value; the player keeps its current rate until setSpeed runs.
        speed = 1f
    }

    companion object {
        @Volatile
        private var instance: MediaPlayerSingleton? = null

        fun getInstance(context: Context): MediaPlayerSingleton {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside the lock stops two threads from building two players.
            return instance ?: synchronized(this) {
                instance ?: MediaPlayerSingleton(context).also { instance = it }
            }
        }
    }
}
