package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Luban image compressor: an image over the size limit is scaled down to at most
 * 1280 px on its longer side and written as a JPEG into the target folder; a smaller one is kept.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private int ignoreKb;
    private String targetDir;

    /**
     * The context is ignored, so targetDir has no cache-folder fallback as in Luban.
     */
    public static Luban with(Context context) {
        return new Luban();
    }

    /**
     * The path is dropped here, while Luban's load queues it as a source; only get's argument is
     * compressed.
     */
    public Luban load(String path) {
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public File get(String path) throws IOException {
        File source = new File(path);
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File target = new File(targetDir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        return target;
    }
}
