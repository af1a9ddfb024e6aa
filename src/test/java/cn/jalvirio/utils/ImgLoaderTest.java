package cn.jalvirio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.jalvirio.MyApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgLoaderTest {

    @Test
    public void loadsALocalImageIntoTheView() throws Exception {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF336699);
        File file = FileUtils.saveImage(source);
        ImageView view = new ImageView(MyApplication.getAppContext());
        view.layout(0, 0, 40, 40);

        ImgLoader.displayCircle(MyApplication.getAppContext(), file.getPath(), view);

        Bitmap shown = null;
        for (int i = 0; i < 200 && (shown == null || shown.getWidth() != 40); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            if (drawable instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        assertNotNull(shown);
        assertEquals(40, shown.getWidth());
        assertEquals(0xFF336699, shown.getPixel(20, 20));
    }
}
