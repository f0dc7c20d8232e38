/*
 * Stand-in for the ad consent service's consent status, which can't be had here.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
