package com.lorraria;

import android.content.Context;

import com.sR6eHpRyFt.btglTm0Xw1.a;
import com.sR6eHpRyFt.btglTm0Xw1.b;

/**
 * Request builder created by {@link AppRequestManager}; it can be cloned.
 *
 * @param <TranscodeType> the type of the requested resource.
 */
public final class AppRequestBuilder<TranscodeType> extends a<TranscodeType>
        implements Cloneable {
    /**
     * Package-private, so builders can only be created inside this package, for example by
     * AppRequestManager.
     */
    AppRequestBuilder(com.sR6eHpRyFt.btglTm0Xw1.aZIejTPAFK glideOptions,
            b requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glideOptions, requestManager, transcodeClass, context);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The cast throws if the inherited copy does not keep this subclass type.
        return (AppRequestBuilder) super.JjZJZJQc7();
    }
}
