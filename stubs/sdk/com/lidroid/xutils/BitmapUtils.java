// Stand-in for the xUtils library (com.lidroid.xutils): BitmapUtils, images loaded into ImageViews off the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL or a local file path on a background thread, decodes it no
 * larger than the screen, and shows it in the ImageView on the main thread. When a view is given
 * another image before the first one arrives, only the last one is shown.
 */
public class BitmapUtils {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int maxWidth;
    private final int maxHeight;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public BitmapUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxWidth = Math.max(1, metrics.widthPixels);
        maxHeight = Math.max(1, metrics.heightPixels);
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public void display(final ImageView imageView, final String uri) {
        if (imageView == null) {
            return;
        }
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

    private Bitmap load(String uri, Bitmap.Config config) {
        try {
            byte[] data = read(uri);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(String uri) throws IOException {
        InputStream in;
        HttpURLConnection http = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            URLConnection connection = new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection instanceof HttpURLConnection) {
                http = (HttpURLConnection) connection;
                if (http.getResponseCode() / 100 != 2) {
                    http.disconnect();
                    throw new IOException("HTTP " + http.getResponseCode() + " for " + uri);
                }
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (http != null) {
                http.disconnect();
            }
        }
    }
}
