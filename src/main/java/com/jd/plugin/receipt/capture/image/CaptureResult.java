/*
 * Mutable holder for one capture outcome, filled in the background and read when the outcome is
 * passed to the callback.
 */
package com.jd.plugin.receipt.capture.image;

public class CaptureResult {
    public boolean success;
    public String filePath;
    public String errorMessage;
    public boolean outOfMemory;
    public boolean directSave;
}
