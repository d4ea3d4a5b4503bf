/*
 * Glide RequestManager whose request builders are AppRequestBuilder and whose stored options are
 * always AppRequestOptions. load(File) goes through asDrawable, which calls the superclass load
 * and casts its result. as() is overridden to build AppRequestBuilder, so builders made through it
 * have the app's type.
 */
package com.lorraria;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public final class AppRequestManager extends RequestManager {

    @Override public final RequestBuilder load(File file) {
        return asDrawable(file);
    }

    public AppRequestManager(Glide glide,
            Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Loads the given file, typed as a drawable request of this app's builder.
     */
    public AppRequestBuilder<Drawable> asDrawable(File model) {
        // Calls the superclass load, not this class's load(File), so asDrawable and load do not
        // call each other in a loop.
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Plain options are wrapped so that the stored options are always AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // The raw Class argument means the transcode type is not checked here.
        return new AppRequestBuilder(glide, this, resourceClass, context);
    }
}
