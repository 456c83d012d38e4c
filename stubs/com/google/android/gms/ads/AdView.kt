// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves. It shows
// no real ad and asks no network for one.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/** A banner that keeps what the app asked of it and, once loaded, shows as a plain grey strip. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var request: AdRequest? = null
        private set
    var isPaused = false
        private set
    var isDestroyed = false
        private set

    /**
     * Unlike the real AdView, which fetches and shows an ad, this only stores the request and
     * turns grey.
     */
    fun loadAd(request: AdRequest) {
        this.request = request
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * These three only flip flags that the real AdView does not expose; no ad work is paused,
     * resumed or released.
     */
    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun destroy() {
        isDestroyed = true
    }
}
