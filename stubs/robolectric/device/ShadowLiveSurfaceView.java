// Stand-in for the display's surfaces: Robolectric's SurfaceView shadow, whose holder reports its surface created, as a shown window does.
package device;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowLiveSurfaceView extends ShadowSurfaceView {

    private final LiveHolder holder = new LiveHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** Each callback, once added, is told on the main looper that the surface exists. */
    static class LiveHolder extends FakeSurfaceHolder {
        @Override
        public void addCallback(final SurfaceHolder.Callback callback) {
            super.addCallback(callback);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (getCallbacks().contains(callback)) {
                        callback.surfaceCreated(LiveHolder.this);
                    }
                }
            });
        }
    }
}
