package com.dy.csjdy.utlis;

import android.content.Context;

/**
 * Looks up resources by name.
 */
public class Material {
    /**
     * Returns the id of the resource with this name and type (e.g. "layout", "id"), or 0.
     */
    public static int getId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
