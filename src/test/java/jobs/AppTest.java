package jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;
import start.Host;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Each test: the school's server stand-in as its data file gives it, and a fresh app process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startPhone() throws Exception {
        SchoolServer.start();
        SchoolServer.reset();
        Host.startApp();
    }

    @After
    public void resetPhone() throws Exception {
        Host.reset();
    }

    /** Runs the app until the condition holds (the server answers on real threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", Host.runUntil(condition, 20000));
    }

    /** Database work, off the main thread as Room wants it. */
    static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
