/*
 * Declares a final class with no members; it cannot be subclassed.
 */
package com.jd.plugin.receipt;

public final class ReceiptUtils {
}
