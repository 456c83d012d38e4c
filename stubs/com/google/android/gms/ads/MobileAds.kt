// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves. It shows
// no real ad and asks no network for one.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /** The app id the SDK was started with; null until [initialize] runs. */
    var appId: String? = null
        private set

    /**
     * Only records appId, which the real MobileAds does not expose; no SDK start-up happens here.
     */
    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }
}
