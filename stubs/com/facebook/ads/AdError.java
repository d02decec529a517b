// Stand-in for the Facebook Audience Network SDK: a failed load. The stand-in's loads never fail.
package com.facebook.ads;

/**
 * Has no getErrorCode or getErrorMessage, which the SDK's AdError offers.
 */
public class AdError {
}
