package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import v4.a_2;

/**
 * Stand-in for the measurement SDK's internal entry point (play-services-measurement is not
 * served here), under the short name the project writes: one per process, handing out the API
 * object.
 */
public class s2 {

    private static s2 instance;

    private final a_2 api = new a_2();

    /** The origin, ids and defaults are not used here. */
    public static synchronized s2 q(Context context, String origin, String appId, String appInstanceId, Bundle defaults) {
        if (instance == null)
            instance = new s2();
        return instance;
    }

    public a_2 r() {
        return api;
    }
}
