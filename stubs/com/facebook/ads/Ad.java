// Stand-in for Audience Network: the ad that listeners are told about.
package com.facebook.ads;

public interface Ad {
}
