/*
 * Download progress: bytes so far, the expected total, and whether the download has finished.
 */
package com.solmelio.gansu.common.net.download.task.listener;

public interface ProgressCallback {
    void onProgress(long current, long total, boolean done);
}
