/*
 * Extends Volley's image loader as a singleton made on first use. The first load builds one
 * request queue on the application context and one bitmap cache, and every later load reuses both.
 * The short load fills in a listener that uses the placeholder for both loading and error.
 */
package app.ui.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Loads images from URLs into ImageViews through one Volley queue with a memory cache. The
 * ImageListener and ImageContainer types are Volley's.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private static ImageLoader instance;

    private ImageLoader(RequestQueue queue) {
        super(queue, new BitmapCache());
    }

    /**
     * Synchronized so two first calls cannot build two queues; the application context keeps the
     * queue from holding on to an activity.
     */
    private static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()));
        }
        return instance;
    }

    /** Shows the placeholder, then the image once loaded (the placeholder again on error). */
    public static void load(String url, ImageView view, int placeholderRes) {
        load(url, view, placeholderRes, getImageListener(view, placeholderRes, placeholderRes));
    }

    public static void load(String url, ImageView view, int placeholderRes, ImageListener listener) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderRes);
            return;
        }
        getInstance(view.getContext()).get(url, listener);
    }

    private static class BitmapCache implements ImageCache {
        /**
         * The limit is in bytes because sizeOf returns row bytes times height: a 100x100 ARGB_8888
         * bitmap counts 400 * 100 = 40,000 of the 4,194,304.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
