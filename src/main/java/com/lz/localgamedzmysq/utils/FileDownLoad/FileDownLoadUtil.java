/*
 * Starts a FileDownloader task that saves one url to a local path and passes its progress,
 * completion, pause and error events to a caller-supplied callback. Pending and warn events are
 * not passed on.
 */
package com.lz.localgamedzmysq.utils.FileDownLoad;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * File downloads with FileDownloader (set up by LocalGameUtil.init).
 */
public class FileDownLoadUtil {

    /**
     * Downloads url to path; the callbacks run on the main thread.
     */
    public static void startDownLoadFile(String url, String path, String tag, FileDownLoaderCallBack callBack) {
        // Each call creates and starts a new task. FileDownloader must already be set up, which
        // LocalGameUtil.init does. The tag stays on the task, so callbacks can tell downloads
        // apart through task.getTag().
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(tag)
                .setListener(new FileDownloadListener() {
                    // Ignored, so the callback hears nothing until the first progress event.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // callBack must be non-null, because every relayed event calls it
                        // directly.
                        callBack.downLoadProgress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callBack.downLoadComplated(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callBack.downLoadPause(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callBack.downLoadError(task, e);
                    }

                    // Warn events are dropped, so the callback gets no event for them.
                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    /**
     * The caller implements this interface to follow one download. The byte counts are ints,
     * exactly as the listener delivers them.
     */
    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void downLoadComplated(BaseDownloadTask task);

        void downLoadError(BaseDownloadTask task, Throwable e);

        void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes);
    }
}
