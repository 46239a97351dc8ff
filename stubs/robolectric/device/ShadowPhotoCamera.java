// Stand-in for the device camera: Robolectric's Camera shadow, whose pictures are the bytes of a JPEG file and whose auto focus completes, and which can be made to fail to start.
package device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {

    /** Auto focus takes this long, as on a device, so a screen that refocuses in a loop still idles. */
    private static final long FOCUS_MILLIS = 300;

    private static volatile String picturePath;

    /** While set, the camera fails to start, as one that is busy or switched off does. */
    public static volatile boolean broken;

    @RealObject
    private Camera realCamera;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Camera.AutoFocusCallback focusing;

    /** The JPEG file that takePicture delivers; with none set, the picture is empty. */
    public static void setPicture(String jpegPath) {
        picturePath = jpegPath;
    }

    @Implementation
    @Override
    protected void setPreviewDisplay(SurfaceHolder holder) {
        if (broken) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        super.setPreviewDisplay(holder);
    }

    @Implementation
    @Override
    protected void autoFocus(final Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        focusing = callback;
        main.postDelayed(new Runnable() {
            public void run() {
                if (focusing == callback && !isReleased()) {
                    focusing = null;
                    callback.onAutoFocus(true, realCamera);
                }
            }
        }, FOCUS_MILLIS);
    }

    @Implementation
    @Override
    protected void cancelAutoFocus() {
        super.cancelAutoFocus();
        focusing = null;
    }

    @Implementation
    @Override
    protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
            final Camera.PictureCallback jpeg) {
        final byte[] data;
        try {
            data = picturePath == null ? new byte[0] : Files.readAllBytes(Paths.get(picturePath));
        } catch (IOException e) {
            throw new IllegalStateException("camera picture " + picturePath, e);
        }
        // a device answers later, on the looper that opened the camera
        main.post(new Runnable() {
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (raw != null) {
                    raw.onPictureTaken(null, realCamera);
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(data, realCamera);
                }
            }
        });
    }
}
