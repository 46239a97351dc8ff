/*
 * Receives one capture's outcome: a result to review, a saved file path, or an error message.
 */
package com.jd.plugin.receipt.capture.image;

public interface CaptureCallback {
    void onResult(CaptureResult result);
    void onSaved(String filePath);
    void onError(String message);
}
