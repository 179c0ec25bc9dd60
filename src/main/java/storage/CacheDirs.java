package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirs {

    /** The external cache dir when storage is mounted, otherwise the internal cache dir. */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }
}
