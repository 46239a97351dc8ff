/*
 * Declares ReceiptActivity, a PluginActivity subclass adding no members.
 */
package com.jd.plugin.receipt.ui;

import com.jd.robile.plugin.PluginActivity;

public class ReceiptActivity extends PluginActivity {

}
