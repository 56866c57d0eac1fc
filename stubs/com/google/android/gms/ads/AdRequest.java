/*
 * In this stub, build() returns an empty object, whereas the library's request carries the
 * builder's settings.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not rebuilt here: the adapters only build one
 * and never load an ad with it.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
