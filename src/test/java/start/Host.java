package start;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part that Robolectric leaves out: a phone creates the content providers that the
 * manifest declares (Firebase's and WorkManager's start-up) when the app's process starts.
 */
public final class Host {
    private Host() {
    }

    public static void startProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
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
        Object db = clear("com.norrovik.school.DB_ROOM.App_DB", "instance");
        if (db != null) {
            ((androidx.room.RoomDatabase) db).close();
        }
        Object queue = clear("network.RequestQueue", "instance");
        if (queue != null) {
            Field volley = queue.getClass().getDeclaredField("queue");
            volley.setAccessible(true);
            ((com.android.volley.RequestQueue) volley.get(queue)).stop();
        }
        clear("app.utils.Settings", "instance");
        clear("app.analytics.AnalyticsConnectorImpl", "instance");
        clear("androidx.startup.AppInitializer", "sInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        com.google.firebase.FirebaseApp.clearInstancesForTest();
    }

    private static Object clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, null);
        return old;
    }

    /** Lets the main looper run (real time passes for the app's worker threads) until done. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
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
