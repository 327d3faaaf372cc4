// Stand-in for Facebook Audience Network: only what the app calls.
package com.facebook.ads;

public class AdError {
}
