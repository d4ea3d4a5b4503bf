// Stand-in for the Facebook Audience Network SDK (not served here): no network, no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
