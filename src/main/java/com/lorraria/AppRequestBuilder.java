package com.lorraria;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder created by {@link AppRequestManager}; it can be cloned.
 *
 * @param <TranscodeType> the type of the requested resource.
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {
    /**
     * Package-private, so builders can only be created inside this package, for example by
     * AppRequestManager.
     */
    AppRequestBuilder(Glide glide,
            RequestManager requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast throws if the inherited copy does not keep this subclass type.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
