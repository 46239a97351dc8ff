// Stand-in for the host framework's activity delegate: the calls PluginActivity hands the plug-in.
package com.jd.robile.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

public interface Activityable {

    void onCreate(PluginActivity activity, Bundle savedInstanceState);

    void initUI(PluginActivity activity, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    boolean onTouchEvent(MotionEvent event);

    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /**
     * @return true when the plug-in consumed the key; false lets the activity handle it
     */
    boolean onBackPressed();
}
