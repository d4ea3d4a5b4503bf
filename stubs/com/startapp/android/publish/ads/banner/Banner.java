// Stand-in for the StartApp SDK (not served here): the banner is an empty view that shows no ad.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

public class Banner extends View {
    public Banner(Activity activity) {
        super(activity);
    }
}
