/*
 * Declares an empty class with no fields or methods.
 */
package com.jd.plugin.receipt;

public class ReceiptApp {
}
