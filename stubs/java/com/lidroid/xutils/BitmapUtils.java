// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: loads http(s) URLs and local files into ImageViews off the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-bitmap");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
    private final LruCache<String, Bitmap> memoryCache;
    private boolean memoryCacheEnabled = true;
    // the uri each view waits for, so a recycled row never gets an older row's picture
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    public BitmapUtils(Context context) {
        this(context, null, (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024));
    }

    /** The disk cache path is unused: only a memory cache is kept. */
    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize) {
        this.context = context;
        memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** There is no disk cache. */
    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        defaultConfig.setLoadingDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        defaultConfig.setLoadFailedDrawable(drawable);
        return this;
    }

    public void display(ImageView view, String uri) {
        display(view, uri, defaultConfig);
    }

    public void display(final ImageView view, final String uri, final BitmapDisplayConfig config) {
        if (uri == null || uri.length() == 0) {
            pending.remove(view);
            if (config.getLoadFailedDrawable() != null) {
                view.setImageDrawable(config.getLoadFailedDrawable());
            }
            return;
        }
        Bitmap cached = memoryCacheEnabled ? memoryCache.get(uri) : null;
        if (cached != null) {
            pending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            view.setImageDrawable(config.getLoadingDrawable());
        }
        pending.put(view, uri);
        final DisplayMetrics screen = context.getResources().getDisplayMetrics();
        LOADER.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = decode(uri, config.getBitmapConfig(), screen.widthPixels, screen.heightPixels);
                main.post(new Runnable() {
                    public void run() {
                        if (!uri.equals(pending.get(view))) {
                            return; // the view has been given another uri meanwhile
                        }
                        pending.remove(view);
                        if (bitmap != null) {
                            if (memoryCacheEnabled) {
                                memoryCache.put(uri, bitmap);
                            }
                            view.setImageBitmap(bitmap);
                        } else if (config.getLoadFailedDrawable() != null) {
                            view.setImageDrawable(config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    /** Reads the picture and decodes it, sampled down to about the screen size; null when it can't. */
    private static Bitmap decode(String uri, Bitmap.Config bitmapConfig, int maxWidth, int maxHeight) {
        try {
            byte[] data;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try {
                    if (conn.getResponseCode() >= 300) {
                        return null;
                    }
                    data = EntityUtils.toByteArray(new InputStreamEntity(conn.getInputStream(), -1));
                } finally {
                    conn.disconnect();
                }
            } else {
                data = Files.readAllBytes(Paths.get(uri.startsWith("file://") ? uri.substring(7) : uri));
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= Math.max(maxWidth, 1)
                    || options.outHeight / (sample * 2) >= Math.max(maxHeight, 1)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = bitmapConfig;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            return null;
        }
    }
}
