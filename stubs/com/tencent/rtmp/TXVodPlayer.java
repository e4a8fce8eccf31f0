/* Stand-in for the Tencent LiteAV SDK (not the real SDK): a VOD player that plays no media. It keeps the play
   state (playing, paused, muted, position) and, while playing, reports progress every second to its listener
   on the main thread, as the real player's events: 2013 prepared, 2004 begin, 2005 progress (Bundle keys
   "EVT_PLAY_PROGRESS_MS", "EVT_PLAY_DURATION_MS"), 2006 end, -2306 when the file id is missing. Every file
   lasts DURATION_MS. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    static final int PLAY_EVT_PLAY_END = 2006;
    static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    static final int PLAY_ERR_GET_PLAYINFO_FAIL = -2306;
    static final int DURATION_MS = 5 * 60 * 1000;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean started;
    private boolean playing;
    private boolean mute;
    private long positionMs;
    private long lastTickAt;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public int startVodPlay(TXPlayInfoParams params) {
        return start(params == null ? null : params.fileId);
    }

    /* a url or a local path (a downloaded file) */
    public int startVodPlay(String url) {
        return start(url);
    }

    /* stops and forgets the current file */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(tick);
        started = false;
        playing = false;
        positionMs = 0;
        return 0;
    }

    private int start(String source) {
        handler.removeCallbacks(tick);
        started = false;
        playing = false;
        positionMs = 0;
        if (source == null || source.isEmpty()) {
            Bundle b = new Bundle();
            b.putString("EVT_MSG", "no file id");
            event(PLAY_ERR_GET_PLAYINFO_FAIL, b);
            return -1;
        }
        started = true;
        playing = true;
        lastTickAt = SystemClock.uptimeMillis();
        event(PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        event(PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        return 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void pause() {
        if (!playing) return;
        advance();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!started || playing || positionMs >= DURATION_MS) return;
        playing = true;
        lastTickAt = SystemClock.uptimeMillis();
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    public boolean isPlaying() {
        return playing;
    }

    /* seconds from the start */
    public void seek(int seconds) {
        if (!started) return;
        if (playing) advance();
        positionMs = Math.max(0, Math.min((long) seconds * 1000, DURATION_MS));
        progress();
    }

    private void tick() {
        if (!playing) return;
        advance();
        progress();
        if (positionMs >= DURATION_MS) {
            playing = false;
            event(PLAY_EVT_PLAY_END, new Bundle());
        } else {
            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        }
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        positionMs = Math.min(positionMs + (now - lastTickAt), DURATION_MS);
        lastTickAt = now;
    }

    private void progress() {
        Bundle b = new Bundle();
        b.putInt("EVT_PLAY_PROGRESS_MS", (int) positionMs);
        b.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
        event(PLAY_EVT_PLAY_PROGRESS, b);
    }

    private void event(int event, Bundle param) {
        handler.post(() -> {
            if (listener != null) listener.onPlayEvent(this, event, param);
        });
    }
}
