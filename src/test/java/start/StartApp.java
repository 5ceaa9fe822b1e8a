package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start (README): Robolectric plays the phone. It launches the activity
 * that the manifest names as the launcher, lets the main looper run while the app talks to the
 * school-server stand-in, and writes a screenshot of the screen to a PNG. Run only on request
 * (-Dtest=StartApp); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ar-w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Before the launch, so the providers and the network exist when the launcher activity
        // starts.
        Host.startApp();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, not named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // A condition that is never met just runs the looper for 3 s.
        Host.runUntil(() -> false, 3000);

        View root = activity.getWindow().getDecorView();
        // Sized from the qualifiers: 411×891 dp at xhdpi (density 2) gives 822×1782 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A phone draws a frame on each vsync and Robolectric draws none: one frame starts the
        // images' cross-fades, which have ended by the frame of the screenshot.
        root.draw(new Canvas(bitmap));
        Host.runUntil(() -> false, 1000);
        root.draw(new Canvas(bitmap));
        // -Dscreenshot overrides the default path, which is made absolute so the printed path can
        // be found.
        File png = new File(System.getProperty("screenshot", "target/screenshot-main.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the main screen: " + png);
    }
}
