/*
 * Logs in, takes the icon address of the first game in the all-games list, and loads it into an
 * ImageView through ImgLoader.displayImg. It then checks that the view's drawable becomes a fade
 * transition whose second layer holds the downloaded bitmap.
 */
package cn.jalvirio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jalvirio.MyApplication;
import cn.jalvirio.TestBackend;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.network.ServiceFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgLoaderTest {

    @Test
    public void showsAGameIconThatTheServerNamesAsTheListsDo() throws Exception {
        UserBean.Data user = TestBackend.login().getData();
        String icon = ServiceFactory.getApiService().allGamesList(user.getToken(), user.getId()).blockingFirst().getData().get(0).getIcon();
        ImageView view = new ImageView(MyApplication.getAppContext());
        // Gives the view a 64×64 size before loading; pixel (32,32), read later, is its centre.
        view.layout(0, 0, 64, 64);

        ImgLoader.displayImg(MyApplication.getAppContext(), icon, view);

        // the loaded image fades in over the placeholder
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the transition is the newly loaded image; layer 0 is what was shown before
        // it.
        Bitmap shown = ((BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
        assertEquals(0xFFF39C12, shown.getPixel(32, 32)); // the server's placeholder icon (stubs/data/icons.png)
    }
}
