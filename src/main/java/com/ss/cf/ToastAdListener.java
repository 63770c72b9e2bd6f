/*
 * Gives an AdListener whose callbacks all do nothing. Callers, such as MainActivity's interstitial
 * listener, subclass it and override only the events they need.
 */
package com.ss.cf;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    /**
     * Constructor
     */
    public ToastAdListener(Context context) {
        // The context is stored, but none of the callbacks shown here read it.
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
 
    }

    @Override
    public void onAdOpened() {
       
    }

    @Override
    public void onAdLeftApplication() {
       
    }

    @Override
    public void onAdClosed() {
       
    }
}
