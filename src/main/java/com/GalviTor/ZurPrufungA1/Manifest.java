/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.GalviTor.ZurPrufungA1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.GalviTor.ZurPrufungA1.permission.C2D_MESSAGE";
    }
}
