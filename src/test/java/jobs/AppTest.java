package jobs;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;
import start.Host;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Each test: the school's server stand-in as its data file gives it, and a fresh app process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Paths registered by answer in a test. They are removed after the test so the next one gets
     * the data file's answers.
     */
    private static final List<String> answered = new ArrayList<>();

    @Before
    public void startPhone() throws Exception {
        SchoolServer.start();
        // The server is started and reset before the app starts, so the app's first requests find
        // it ready.
        SchoolServer.reset();
        Host.startApp();
    }

    @After
    public void resetPhone() throws Exception {
        Host.reset();
        HttpServer server = server();
        // server() is null if the server was never started.
        if (server != null) answered.forEach(path -> server.removeContext("/" + path));
        answered.clear();
    }

    private static HttpServer server() throws Exception {
        // The field is read by name, so renaming SchoolServer.server breaks every test.
        Field server = SchoolServer.class.getDeclaredField("server");
        server.setAccessible(true);
        return (HttpServer) server.get(null);
    }

    /** The server answers this path with this JSON for the rest of the test. */
    static void answer(String path, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // HttpServer refuses a second context for the same path, so answer each path at most once
        // per test.
        server().createContext("/" + path, exchange -> {
            // The length is in bytes, not characters; an Arabic letter takes 2 bytes in UTF-8.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        answered.add(path);
    }

    /** The fragment's view torn down (detached) or made anew (attached), as the back stack does. */
    static void detach(Fragment fragment, boolean detach) {
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
        (detach ? transaction.detach(fragment) : transaction.attach(fragment)).commitNow();
    }

    /** Runs the app until the condition holds (the server answers on real threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s of running the app.
        assertTrue("timed out", Host.runUntil(condition, 20000));
    }

    /** Database work, off the main thread as Room wants it. */
    static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        // join makes the caller wait, so the code after it sees the work finished.
        thread.join();
    }

    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
