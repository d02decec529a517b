// Replacement for Firebase Remote Config, which isn't served: fetch reads the server's values,
// java.util.Properties, from the URL in the system property remoteconfig.url (a file or a server
// on this machine), on the calling thread; activateFetched activates them.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Properties fetched;
    private String fetchedUrl;
    private long fetchedAt;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Fails when remoteconfig.url is unset or unreadable; reuses a fetch of the same URL younger than the expiration. */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        // An inline Executor runs the callable on the calling thread, so the Task is already
        // complete when fetch returns, unlike Firebase's background fetch.
        return Tasks.call(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        }, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String url = System.getProperty("remoteconfig.url");
                // Tasks.call turns this exception into a failed Task rather than throwing it to
                // the caller.
                if (url == null) throw new IllegalStateException("remoteconfig.url is not set");
                long now = SystemClock.elapsedRealtime();
                // Example: with 3600 seconds, a second fetch of the same URL within 3,600,000 ms
                // reuses the earlier values; with 0 it always rereads.
                if (fetched != null && url.equals(fetchedUrl) && now - fetchedAt < cacheExpirationSeconds * 1000) return null;
                Properties values = new Properties();
                try (InputStream in = new URL(url).openStream()) {
                    values.load(in);
                }
                // These are set only after a full read, so a failed read keeps the earlier fetch.
                fetched = values;
                fetchedUrl = url;
                fetchedAt = now;
                return null;
            }
        });
    }

    /** Activates the last fetch; false when there is none. */
    public boolean activateFetched() {
        // Returns true again on every call after a fetch, where Firebase returns false once those
        // values are already active.
        if (fetched == null) return false;
        active = fetched;
        return true;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, is true here, while Firebase also accepts values such as 1,
        // yes and on.
        return Boolean.parseBoolean(getString(key));
    }
}
