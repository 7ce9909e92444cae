/*
 * Shows a splash screen with a progress bar and a countdown label that SplashCountdownTimer drives
 * for timerStart seconds. Before the countdown starts it checks for a network connection, and only
 * when one is found does it create a BillingProcessor whose events go to SplashBillingListener.
 * Offline, billingClient stays null, and onDestroy releases the processor only if it exists and
 * reports being initialized.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.anjlab.android.iab.v3.BillingProcessor

import app.dialog.SplashBillingListener
import app.dialog.SplashCountdownTimer

import analytics.AnalyticsState

class SplashActivity : Activity() {

    companion object {
        const val ZERO = 0
    }

    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var billingClient: BillingProcessor? = null
    @JvmField
    var timerStart = 5
    /**
     * Computed once at construction from the initial 5, giving 20; changing timerStart later does
     * not update it.
     */
    @JvmField
    var timerStep = 100 / timerStart
    @JvmField
    val logTag = "SplashActivity"
    @JvmField
    val productId = "adsremove"
    val publicKey = "YOUR_LICENSE_KEY"
    val merchantId = "YOUR_MERCHANT_ID"

    @JvmField
    var prefsName = "MyPrefsFile"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AnalyticsState.lastAction = "Start"
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TODO("VERSION.SDK_INT < M")
        }
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected: Boolean
        // Wi-Fi first, then mobile data, then whatever network is active
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Any one of the three connected networks counts; a null result for a type simply fails
        // that test.
        if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected()) || (networkInfo != null && networkInfo.isConnected())) {
            connected = true
        } else {
            connected = false
        }

        if (connected) {

            // The toast only warns; the processor is still created afterwards.
            if (!BillingProcessor.isIabServiceAvailable(this)) {
                Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show()
            }
            this.billingClient = BillingProcessor(this, publicKey, merchantId, SplashBillingListener(this)
            )
        }
        this.progressBar = findViewById(R.id.progress_horizontal) as ProgressBar
        // A maximum of 100 matches timerStep, so five steps of 20 fill the bar.
        progressBar!!.setMax(100)
        progressBar!!.setProgress(ZERO)
        val timerText = findViewById<TextView>(R.id.timer)
        // The countdown length is timerStart seconds in milliseconds, 5 × 1000 = 5000 ms.
        SplashCountdownTimer(this, timerText, (timerStart.toLong() * 1000)).start()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Null when the splash opened offline; the connection is closed only when isInitialized() is
        // true.
        billingClient?.run {
            if (isInitialized()) {
                Log.d("iabv3", "BillingClient can only be used once -- closing connection")
                release()
            }
        }
    }

    public override fun onPause() {
        super.onPause()

    }
}
