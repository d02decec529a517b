// Stand-in for the Facebook Audience Network SDK, an ad service that isn't run here: an ad.
package com.facebook.ads;

/**
 * Declares no methods here, while the SDK's Ad declares destroy and getPlacementId.
 */
public interface Ad {
}
