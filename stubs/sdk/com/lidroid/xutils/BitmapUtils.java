// Stand-in for the xUtils library (com.lidroid.xutils): BitmapUtils, images loaded into ImageViews off the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL or a local file path on a background thread and shows it in
 * the ImageView on the main thread. When a view is given another image before the first one
 * arrives, only the last one is shown.
 */
public class BitmapUtils {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public void display(final ImageView imageView, final String uri) {
        synchronized (PENDING) {
            PENDING.put(imageView, uri);
        }
        if (uri == null || uri.length() == 0) {
            return;
        }
        final Bitmap.Config config = bitmapConfig;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, config);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            if (!uri.equals(PENDING.get(imageView))) {
                                return;
                            }
                            PENDING.remove(imageView);
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try (InputStream in = uri.startsWith("http://") || uri.startsWith("https://")
                ? new URL(uri).openStream() : new FileInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
