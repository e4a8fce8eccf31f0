/* Stand-in for the Tencent LiteAV SDK (not the real SDK): a VOD downloader that "downloads" a file by writing
   it, chunk by chunk, into the app's files dir (files/txvod/), the content being made from the source's ids
   (there is no media service here). It reports start, progress after each chunk, stop and finish to its
   listener on the main thread, and keeps each download's state (1 downloading, 2 stopped, 4 finished);
   getDownloadMediaInfo also finds files written in an earlier run. */
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TXVodDownloadManager {
    private static final int DOWNLOAD_NO_FILE = -5003;
    private static final int DOWNLOAD_PATH_ERROR = -5007;
    private static final int CHUNKS = 5;
    private static final int CHUNK_SIZE = 64 * 1024;
    private static final long CHUNK_DELAY_MS = 200;

    private static final TXVodDownloadManager instance = new TXVodDownloadManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, TXVodDownloadMediaInfo> infos = new HashMap<>();
    private final Map<String, Runnable> running = new HashMap<>();
    private ITXVodDownloadListener listener;

    public static TXVodDownloadManager getInstance() {
        return instance;
    }

    public void setListener(ITXVodDownloadListener listener) {
        this.listener = listener;
    }

    public synchronized TXVodDownloadMediaInfo startDownload(TXVodDownloadDataSource source) {
        if (source == null || source.fileId == null || source.fileId.isEmpty()) {
            TXVodDownloadMediaInfo info = new TXVodDownloadMediaInfo(source);
            info.downloadState = TXVodDownloadMediaInfo.STATE_ERROR;
            post(() -> listener.onDownloadError(info, DOWNLOAD_NO_FILE, "no such file"));
            return info;
        }
        TXVodDownloadMediaInfo info = getDownloadMediaInfo(source.appId, source.fileId, source.quality);
        if (info == null) {
            info = new TXVodDownloadMediaInfo(source);
            infos.put(key(source.appId, source.fileId, source.quality), info);
        }
        final TXVodDownloadMediaInfo target = info;
        if (info.downloadState == TXVodDownloadMediaInfo.STATE_START) return info;
        if (info.downloadState == TXVodDownloadMediaInfo.STATE_FINISH) {
            post(() -> listener.onDownloadFinish(target));
            return info;
        }
        File file = file(source.appId, source.fileId, source.quality);
        if (file == null || (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs())) {
            info.downloadState = TXVodDownloadMediaInfo.STATE_ERROR;
            post(() -> listener.onDownloadError(target, DOWNLOAD_PATH_ERROR, "cannot write to the files dir"));
            return info;
        }
        if (info.downloadSize == 0) file.delete();
        info.playPath = file.getAbsolutePath();
        info.url = "vod://" + source.appId + "/" + source.fileId;
        info.size = (long) CHUNKS * CHUNK_SIZE;
        info.downloadState = TXVodDownloadMediaInfo.STATE_START;
        post(() -> listener.onDownloadStart(target));
        // Each chunk step runs on the main-thread handler, so the file writes happen on the main
        // thread. The real SDK downloads the media on its own worker threads.
        Runnable step = new Runnable() {
            @Override
            public void run() {
                writeChunk(target, this);
            }
        };
        running.put(key(source.appId, source.fileId, source.quality), step);
        handler.postDelayed(step, CHUNK_DELAY_MS);
        return info;
    }

    public synchronized void stopDownload(TXVodDownloadMediaInfo info) {
        if (info == null || info.downloadState != TXVodDownloadMediaInfo.STATE_START) return;
        Runnable step = running.remove(key(info.dataSource.appId, info.dataSource.fileId, info.dataSource.quality));
        if (step != null) handler.removeCallbacks(step);
        info.downloadState = TXVodDownloadMediaInfo.STATE_STOP;
        post(() -> listener.onDownloadStop(info));
    }

    /* stops the download and deletes its file */
    public synchronized boolean deleteDownloadMediaInfo(TXVodDownloadMediaInfo info) {
        if (info == null || info.dataSource == null) return false;
        String key = key(info.dataSource.appId, info.dataSource.fileId, info.dataSource.quality);
        Runnable step = running.remove(key);
        if (step != null) handler.removeCallbacks(step);
        infos.remove(key);
        File file = file(info.dataSource.appId, info.dataSource.fileId, info.dataSource.quality);
        return file != null && (!file.exists() || file.delete());
    }

    public synchronized TXVodDownloadMediaInfo getDownloadMediaInfo(int appId, String fileId, int quality) {
        TXVodDownloadMediaInfo info = infos.get(key(appId, fileId, quality));
        if (info != null) return info;
        File file = file(appId, fileId, quality);
        if (file == null || !file.isFile()) return null;
        info = new TXVodDownloadMediaInfo(new TXVodDownloadDataSource(appId, fileId, quality, null, ""));
        info.playPath = file.getAbsolutePath();
        info.url = "vod://" + appId + "/" + fileId;
        info.size = (long) CHUNKS * CHUNK_SIZE;
        info.downloadSize = Math.min(file.length(), info.size);
        info.downloadState = info.downloadSize == info.size ? TXVodDownloadMediaInfo.STATE_FINISH : TXVodDownloadMediaInfo.STATE_STOP;
        infos.put(key(appId, fileId, quality), info);
        return info;
    }

    /* every download this manager knows in this run, in no particular order */
    public synchronized List<TXVodDownloadMediaInfo> getDownloadMediaInfoList() {
        return new ArrayList<>(infos.values());
    }

    private synchronized void writeChunk(TXVodDownloadMediaInfo info, Runnable step) {
        if (info.downloadState != TXVodDownloadMediaInfo.STATE_START) return;
        TXVodDownloadDataSource source = info.dataSource;
        byte[] seed = (source.appId + "/" + source.fileId + "/" + source.quality + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] chunk = new byte[CHUNK_SIZE];
        for (int i = 0; i < chunk.length; i++) chunk[i] = seed[i % seed.length];
        try (FileOutputStream out = new FileOutputStream(info.playPath, true)) {
            out.write(chunk);
        } catch (IOException e) {
            running.remove(key(source.appId, source.fileId, source.quality));
            info.downloadState = TXVodDownloadMediaInfo.STATE_ERROR;
            post(() -> listener.onDownloadError(info, DOWNLOAD_PATH_ERROR, e.getMessage()));
            return;
        }
        info.downloadSize += CHUNK_SIZE;
        post(() -> listener.onDownloadProgress(info));
        if (info.downloadSize >= info.size) {
            running.remove(key(source.appId, source.fileId, source.quality));
            info.downloadState = TXVodDownloadMediaInfo.STATE_FINISH;
            post(() -> listener.onDownloadFinish(info));
        } else {
            handler.postDelayed(step, CHUNK_DELAY_MS);
        }
    }

    private static String key(int appId, String fileId, int quality) {
        return appId + "/" + fileId + "/" + quality;
    }

    /* files/txvod/<appId>_<fileId>_<quality>.mp4 of the running app, or null without one */
    private static File file(int appId, String fileId, int quality) {
        Context app = application();
        if (app == null || fileId == null) return null;
        String name = appId + "_" + fileId.replaceAll("[^A-Za-z0-9_-]", "_") + "_" + quality + ".mp4";
        return new File(new File(app.getFilesDir(), "txvod"), name);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void post(Runnable task) {
        handler.post(() -> {
            if (listener != null) task.run();
        });
    }
}
