/*
 * Adds onProgress to ResultCallback, reporting total, current and whether uploading.
 */
package com.jd.plugin.receipt.net.callback;

public abstract class ProgressCallback<T> extends ResultCallback<T> {


    public abstract void onProgress(long total, long current, boolean isUploading);
}
