/* Stand-in for the Tencent LiteAV SDK (not the real SDK): a live player that receives no stream. It keeps the
   play state (playing, audio/video paused) and reports to its observer on the main thread: onVideoPlaying when
   play starts or video resumes, onError for an empty url, onSnapshotComplete with an image of the render view. */
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Events are posted to the main looper and dropped if no observer is set when they run. The pause
 * and resume calls only change flags, and resumeVideo reports playing again only when video had
 * been paused while playing.
 */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private static final int V2TXLIVE_OK = 0;
    private static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;
    private static final int V2TXLIVE_ERROR_REFUSED = -3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView renderView;
    private String url;
    private boolean playing;
    private boolean audioPaused;
    private boolean videoPaused;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return V2TXLIVE_OK;
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            post(() -> observer.onError(this, V2TXLIVE_ERROR_INVALID_PARAMETER, "invalid url", new Bundle()));
            return V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        this.url = url;
        playing = true;
        audioPaused = false;
        videoPaused = false;
        post(() -> observer.onVideoPlaying(this, true, new Bundle()));
        return V2TXLIVE_OK;
    }

    @Override
    public int stopPlay() {
        playing = false;
        url = null;
        return V2TXLIVE_OK;
    }

    @Override
    public int snapshot() {
        if (!playing) return V2TXLIVE_ERROR_REFUSED;
        int width = renderView == null ? 0 : renderView.getWidth();
        int height = renderView == null ? 0 : renderView.getHeight();
        Bitmap image = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (width > 0 && height > 0) renderView.draw(new Canvas(image));
        post(() -> observer.onSnapshotComplete(this, image));
        return V2TXLIVE_OK;
    }

    @Override
    public int pauseAudio() {
        audioPaused = true;
        return V2TXLIVE_OK;
    }

    @Override
    public int pauseVideo() {
        videoPaused = true;
        return V2TXLIVE_OK;
    }

    @Override
    public int resumeAudio() {
        audioPaused = false;
        return V2TXLIVE_OK;
    }

    @Override
    public int resumeVideo() {
        if (videoPaused && playing) post(() -> observer.onVideoPlaying(this, false, new Bundle()));
        videoPaused = false;
        return V2TXLIVE_OK;
    }

    private void post(Runnable task) {
        handler.post(() -> {
            if (observer != null) task.run();
        });
    }
}
