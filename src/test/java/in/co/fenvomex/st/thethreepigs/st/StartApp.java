/*
 * Boots the app the way a device launcher would. It asks the package manager for the launch intent
 * and builds that activity through its whole start-up. Then it gives the image loader's threads
 * three seconds of real time, draws the decor view into a bitmap and saves it as PNG. It asserts
 * nothing and fails only if a step throws.
 */
package in.co.fenvomex.st.thethreepigs.st;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, which stands in for Android here: it launches the manifest's
 * launcher activity on a landscape tablet screen and writes what the screen then shows to
 * target/screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric plays no sound: it is told that every sound lasts 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Resolved from the manifest's launcher entry; with none, launch is null and the next line
        // throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass fails at once if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on, so the activity receives it as if a launcher had started
        // it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Images load on the image loader's threads and are set on the main looper.
        for (int i = 0; i < 30; i++) {
            // 30 passes of 100 ms real sleep make 3 s in all. idle() runs only tasks already due
            // and does not advance the clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is in " + png.getAbsolutePath());
    }
}
