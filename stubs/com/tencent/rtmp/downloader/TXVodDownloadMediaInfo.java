/* Stand-in for the Tencent LiteAV SDK (not the real SDK): the state of one download. */
package com.tencent.rtmp.downloader;

public class TXVodDownloadMediaInfo {
    static final int STATE_INIT = 0;
    static final int STATE_START = 1;
    static final int STATE_STOP = 2;
    static final int STATE_ERROR = 3;
    static final int STATE_FINISH = 4;

    final TXVodDownloadDataSource dataSource;
    int downloadState = STATE_INIT;
    String playPath;
    String url;
    long size;
    long downloadSize;

    TXVodDownloadMediaInfo(TXVodDownloadDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public TXVodDownloadDataSource getDataSource() {
        return dataSource;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getPlayPath() {
        return playPath;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

}
