package com.cylaza.sdk.utils;

import android.content.Context;

public class ResourceUtil {
    private static Context context;

    public static void init(Context context) {
        ResourceUtil.context = context;
    }

    /**
     * Resolves a name such as "R.id.app_icon" by type and name in the app's package, and gives 0
     * when there is no such resource.
     */
    public static int getResourceId(String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
