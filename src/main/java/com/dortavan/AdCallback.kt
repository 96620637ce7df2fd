package com.dortavan

/**
 * Callback for ad loading states
 */
interface AdCallback {
    /**
     * Called when ad is successfully loaded
     */
    fun onAdLoaded()
    
    /**
     * Called when ad fails to load
     */
    fun onAdFailed()
    
    /**
     * Called when user clicks on the ad
     * @param url The click URL from the ad
     */
    fun onAdClicked(url: String)
    
    /**
     * Called when ad is closed/dismissed
     */
    fun onAdClosed()
}
