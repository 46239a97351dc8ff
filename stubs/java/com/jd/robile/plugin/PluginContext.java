// Stand-in for the host framework's plug-in context: what the host calls on a loaded plug-in.
package com.jd.robile.plugin;

import com.jd.robile.maframe.UIData;

public interface PluginContext {

    void load();

    UIData createUIData();

    /**
     * The answer to a function the plug-in asked the host for (real-name check, share, ...).
     */
    void onFunctionResult(String callId, String result);
}
