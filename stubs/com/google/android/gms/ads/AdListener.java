/*
 * Stand-in for the mobile ads service's ad listener, which can't be had here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here, unlike the library's listener.
     */
    public void onAdClosed() {
    }
}
