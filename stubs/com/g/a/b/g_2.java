package com.g.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the image loader under its obfuscated name: it hands on to Universal Image
 * Loader, which MaterialDashboard initialises.
 */
public class g_2 {

    private static final g_2 instance = new g_2();

    public static g_2 a() {
        return instance;
    }

    /** Loads the image at uri (drawable://, http://, file://) synchronously. */
    public Bitmap a(String uri) {
        return ImageLoader.getInstance().loadImageSync(uri);
    }
}
