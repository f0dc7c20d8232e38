/*
 * Stand-in for the mobile ads service's ad request, which can't be had here: it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
