/*
 * Stores images in the app's image folder from Constants.PATH. getImgDir makes sure the folder
 * exists, and saveImage writes a bitmap there under a name taken from the current time in
 * milliseconds.
 */
package cn.jalvirio.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jalvirio.paras.Constants;

public class FileUtils {

    /**
     * 图片目录，不存在时创建
     */
    public static File getImgDir() {
        File dir = new File(Constants.PATH.IMAGE_FOLDER);
        // The result is ignored; if the folder cannot be created, the failure shows up when a file
        // inside it is opened.
        dir.mkdirs();
        return dir;
    }

    /**
     * 把图片存为图片目录下的 PNG
     *
     * @return 保存的文件，失败时为 null
     */
    public static File saveImage(Bitmap bitmap) {
        File file = new File(getImgDir(), System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect. The stream is closed by
            // try-with-resources on both paths.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
