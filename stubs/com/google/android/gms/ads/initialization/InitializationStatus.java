// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
