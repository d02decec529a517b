// Replacement for Firebase, which can't start here without a registered project: nothing to set
// up, as FirebaseRemoteConfig reads its server from the system property remoteconfig.url.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /**
     * Returns nothing and sets nothing up, where Firebase's call creates and returns the default
     * FirebaseApp.
     */
    public static void initializeApp(Context context) {
    }
}
