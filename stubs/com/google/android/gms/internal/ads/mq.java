package com.google.android.gms.internal.ads;

import java.util.LinkedHashSet;
import java.util.Set;

import realtime.RealtimeClient;

import remoteconfig.ConfigClient;

/**
 * Stand-in for Remote Config's realtime handler: t holds the update listeners, u the client that
 * tells them. Users lock on this object.
 */
public final class mq {
    public final Set<RealtimeClient.Listener> t = new LinkedHashSet<>();
    public final RealtimeClient u;

    public mq(ConfigClient client) {
        u = new RealtimeClient(client, this);
    }
}
