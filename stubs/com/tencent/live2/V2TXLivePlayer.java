/* Stand-in for the Tencent LiteAV SDK (not the real SDK): a live-stream player. */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {
    int setRenderView(TXCloudVideoView view);

    void setObserver(V2TXLivePlayerObserver observer);

    int startLivePlay(String url);

    int stopPlay();

    int snapshot();

    int pauseAudio();

    int pauseVideo();

    int resumeAudio();

    int resumeVideo();
}
