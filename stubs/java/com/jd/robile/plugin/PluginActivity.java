// Stand-in for the host framework's plug-in activity: it creates the plug-in named in the manifest and hands it the activity's calls.
package com.jd.robile.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jd.robile.maframe.are.RunningEnvironment;

/**
 * The activity's &lt;meta-data android:name="plugin"&gt; names the plug-in's Activityable class.
 */
public class PluginActivity extends FragmentActivity {

    /**
     * The host's function provider (its bridge), handed to every plug-in; null when the host has none.
     */
    public static Object functionProvider;

    private Activityable plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RunningEnvironment.context = getApplicationContext();
        // Restored fragments ask for the plug-in in super.onCreate, so it must exist before.
        try {
            String name = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("plugin");
            plugin = (Activityable) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no plug-in for " + getComponentName(), e);
        }
        super.onCreate(savedInstanceState);
        plugin.onCreate(this, savedInstanceState);
        plugin.initUI(this, savedInstanceState);
    }

    public PluginContext getPluginContext() {
        return (PluginContext) plugin;
    }

    public Object getFunctionProvider() {
        return functionProvider;
    }

    @Override
    public void onBackPressed() {
        if (!plugin.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        plugin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        plugin.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // The window may change before onCreate has made the plug-in.
        if (plugin != null) {
            plugin.onWindowAttributesChanged(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return plugin.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return plugin.onCreateOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return plugin.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        plugin.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        plugin.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        plugin.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        plugin.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        plugin.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        plugin.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        plugin.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        plugin.onSaveInstanceState(outState);
    }
}
