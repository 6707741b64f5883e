package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad: what a listener is told about.
 */
public interface Ad {
}
