package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp ad: what a listener is told about.
 */
public interface Ad {
}
