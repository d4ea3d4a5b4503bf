/*
 * Returns Glide's request manager for a context, cast to AppRequestManager.
 */
package com.lorraria;

import android.content.Context;

public final class RequestManagers {

    public static AppRequestManager get(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

}
