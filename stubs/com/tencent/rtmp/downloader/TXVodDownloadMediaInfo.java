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

    /* the user the download was started for; an empty name is the SDK's "default" */
    public String getUserName() {
        String name = dataSource == null ? null : dataSource.userName;
        return name == null || name.isEmpty() ? "default" : name;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getSize() {
        return size;
    }

}
