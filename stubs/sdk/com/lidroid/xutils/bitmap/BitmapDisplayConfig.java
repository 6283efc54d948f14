// Stand-in for the xUtils library (com.lidroid.xutils): BitmapDisplayConfig, display options for BitmapUtils.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/**
 * Display options: the drawables shown while an image loads and when it fails, whether to turn
 * the image by its EXIF orientation and whether to keep its original size. The app only sets
 * them; it never passes a config to BitmapUtils.display.
 */
public class BitmapDisplayConfig {

    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private boolean autoRotation;
    private boolean showOriginal;

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }
}
