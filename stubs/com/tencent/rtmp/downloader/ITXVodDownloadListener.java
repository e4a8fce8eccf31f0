/* Stand-in for the Tencent LiteAV SDK (not the real SDK): events of the VOD downloader. */
package com.tencent.rtmp.downloader;

public interface ITXVodDownloadListener {
    void onDownloadStart(TXVodDownloadMediaInfo info);

    void onDownloadProgress(TXVodDownloadMediaInfo info);

    void onDownloadStop(TXVodDownloadMediaInfo info);

    void onDownloadFinish(TXVodDownloadMediaInfo info);

    void onDownloadError(TXVodDownloadMediaInfo info, int error, String reason);

    int hlsKeyVerify(TXVodDownloadMediaInfo info, String url, byte[] data);
}
