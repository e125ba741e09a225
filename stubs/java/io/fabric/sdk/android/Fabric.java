// Stand-in for Fabric's Fabric: keeps the kits started with Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> KITS = new HashMap<>();

    public static synchronized void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            KITS.put(kit.getClass(), kit);
        }
    }

    /**
     * Gives null before Fabric.with has stored the kit, while the real getKit throws
     * IllegalStateException until Fabric is set up.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        return type.cast(KITS.get(type));
    }
}
