// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves. It shows
// no real ad and asks no network for one.
package com.google.android.gms.ads

/** A banner request with no targeting. */
class AdRequest private constructor() {
    /**
     * Only build exists here; the real AdRequest.Builder also takes targeting such as keywords.
     */
    class Builder {
        fun build() = AdRequest()
    }
}
