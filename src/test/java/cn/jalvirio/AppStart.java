/*
 * Drives the app screen by screen under Robolectric. It launches SplashActivity and lets the main
 * looper and real time run until that activity starts another or about ten seconds of app time
 * pass. It then records the screen and builds the activity named by the started Intent. show
 * prints every visible text and writes a PNG, and the loop ends when a screen starts nothing or
 * starts an Intent without an explicit component.
 */
package cn.jalvirio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jalvirio.activity.SplashActivity;
import cn.jalvirio.paras.Constants;

/**
 * The start command (see README): runs the app from SplashActivity against the stub server (its own, or the one that
 * -Dapp.api.url names), starts each activity the app starts, prints each screen's texts and saves it to target/screens/.
 * Not a test (its name does not end in Test); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        // without -Dapp.api.url the stub server starts here, as in the tests
        TestBackend.start();
        System.out.println("server: " + Constants.BASE_URL);
        // The screenshot folder must exist before show writes into it.
        new File("target/screens").mkdirs();
        if (Boolean.getBoolean("start.loggedIn")) {
            // a stored user, as a login on an earlier run leaves it
            TestBackend.login();
        }
        // setup runs create, start and resume, so the splash screen is showing before the loop
        // begins.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        for (int n = 1; screen != null; n++) {
            // let the screen work: the clock runs on, replies arrive (about 10 s of app time at most)
            for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The real-time sleep gives threads outside the main looper time to finish their
                // work while the virtual clock advances.
                Thread.sleep(30);
            }
            show(n, screen);
            // getNextStartedActivity consumes the Intent that peekNextStartedActivity only looked
            // at.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The next activity is built from the Intent itself, so its extras reach it just as
            // they would in the app.
            screen = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        texts.forEach(t -> System.out.println("   " + t));
        DisplayMetrics size = activity.getResources().getDisplayMetrics();
        // A root with no width has never been laid out, so it is measured and placed at the full
        // display size before a bitmap of that size is made.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, size.widthPixels, size.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // a cross-fade (loaded images) starts at its first draw: draw again once it has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        // Names such as 03-MainActivity.png keep the screens in run order.
        File png = new File("target/screens", String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks every ancestor, so a hidden container drops all of its texts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            if (t.length() > 0) {
                texts.add(t.getText().toString());
            } else if (t.getHint() != null) {
                texts.add("[" + t.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
