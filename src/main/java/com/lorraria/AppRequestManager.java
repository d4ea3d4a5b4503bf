package com.lorraria;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sR6eHpRyFt.btglTm0Xw1.RQevnshjPj.c;
import com.sR6eHpRyFt.btglTm0Xw1.a;
import com.sR6eHpRyFt.btglTm0Xw1.b;

import java.io.File;

/**
 * Request manager for this app. Every builder it creates is an AppRequestBuilder, and the cast in
 * asDrawable depends on that.
 */
public final class AppRequestManager extends b {

    @Override public final a JjZJZJQc7(File file) {
        return asDrawable(file);
    }

    public AppRequestManager(com.sR6eHpRyFt.btglTm0Xw1.aZIejTPAFK glide,
            com.sR6eHpRyFt.btglTm0Xw1.RQevnshjPj.VGkGhIYUCv lifecycle, c requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Loads the given file, typed as a drawable request of this app's builder.
     */
    public AppRequestBuilder<Drawable> asDrawable(File model) {
        // The cast assumes the inherited call builds its request through the Class override below,
        // which always returns an AppRequestBuilder.
        return (AppRequestBuilder<Drawable>) super.JjZJZJQc7(model);
    }

    @Override
    public void JjZJZJQc7(com.sR6eHpRyFt.btglTm0Xw1.YhXWiinmRD.aZIejTPAFK requestOptions) {
        // Plain options are wrapped so that the stored options are always AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.JjZJZJQc7(requestOptions);
        } else {
            super.JjZJZJQc7(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public a JjZJZJQc7(Class resourceClass) {
        // Passes this manager, so each builder stays tied to the manager that created it.
        return new AppRequestBuilder(JjZJZJQc7, this, resourceClass, gALkHfFnH);
    }
}
