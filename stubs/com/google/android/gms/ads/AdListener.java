/*
 * Stand-in for the ad service's listener (an ad service is not rebuilt here); nothing calls it.
 */
package com.google.android.gms.ads;

/**
 * The library's listener has ad callbacks; this stub has none.
 */
public abstract class AdListener {
}
