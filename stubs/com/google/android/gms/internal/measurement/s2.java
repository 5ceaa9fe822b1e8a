package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Stand-in for the measurement SDK's internal entry point (play-services-measurement is not
 * served here), under the short name the project writes: one per process, handing out the API
 * object.
 */
public class s2 {

    private static s2 instance;

    private final AppMeasurementSdk api = new AppMeasurementSdk();

    /** The origin, ids and defaults are not used here. */
    public static synchronized s2 getInstance(Context context, String origin, String appId, String appInstanceId, Bundle defaults) {
        if (instance == null)
            instance = new s2();
        return instance;
    }

    public AppMeasurementSdk getSdk() {
        return api;
    }
}
