// Stand-in for the host framework's cancel callback of a loading dialog.
package com.jd.robile.maframe.concurrent;

public interface CancelListener {

    void onCancel(int cancelType);
}
