package start;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part that Robolectric leaves out. When the app's process starts, a phone names the
 * process after the package (Robolectric leaves it null, and WorkManager then runs no work in it),
 * has a connected, validated network, and creates the content providers that the manifest
 * declares (Firebase's and WorkManager's start-up).
 */
public final class Host {
    private Host() {
    }

    public static void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Set for the active network, so connectivity checks see a validated Wi-Fi link.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Each provider class the manifest declares must be loadable on the test classpath, or
        // Class.forName throws.
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class))
                    .create(info);
        }
    }

    /**
     * A new app process for the next test: Robolectric makes a new Application per test but keeps
     * the classes, so the app's process-wide singletons are dropped here.
     */
    public static void reset() throws Exception {
        // The work of this test ends before the next one's database is made.
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Only work that is still pending or running holds the reset back.
        WorkQuery unfinished = WorkQuery.Builder
                .fromStates(Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).build();
        // The main looper runs while waiting; if 20 s pass, reset goes on regardless.
        runUntil(() -> {
            try {
                return work.getWorkInfos(unfinished).get().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 20000);
        // The database is closed as its singleton is dropped, so the next test's getInstance
        // builds a new one on the new Application.
        Object db = clear("com.norrovik.school.DB_ROOM.App_DB", "instance");
        if (db != null) {
            ((androidx.room.RoomDatabase) db).close();
        }
        // Stopping the wrapped Volley queue ends its dispatcher threads.
        Object queue = clear("network.RequestQueue", "instance");
        if (queue != null) {
            Field volley = queue.getClass().getDeclaredField("queue");
            volley.setAccessible(true);
            ((com.android.volley.RequestQueue) volley.get(queue)).stop();
        }
        clear("app.utils.Settings", "instance");
        clear("app.analytics.AnalyticsConnectorImpl", "instance");
        // A snackbar still current from the last test would hold back the next one's.
        clear("com.google.android.material.snackbar.SnackbarManager", "snackbarManager");
        // These singletons keep the old Application; cleared, start-up runs again when startApp
        // creates the providers.
        clear("androidx.startup.AppInitializer", "sInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        // Lets the next test initialize Firebase again.
        com.google.firebase.FirebaseApp.clearInstancesForTest();
    }

    /**
     * Static fields only. Returns the old value so the caller can shut it down, and throws if the
     * class or field does not exist.
     */
    private static Object clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, null);
        return old;
    }

    /** Lets the main looper run (real time passes for the app's worker threads) until done. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Wall-clock deadline; each pass advances the looper 50 ms, then sleeps 20 ms of real time
        // for worker threads, and a last check after the deadline still counts.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
