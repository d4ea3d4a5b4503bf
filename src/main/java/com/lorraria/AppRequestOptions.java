/*
 * RequestOptions subclass whose apply and clone are typed to return AppRequestOptions, with apply
 * routed through applyOptions.
 */
package com.lorraria;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Applies the given options and keeps the AppRequestOptions type.
     */
    public AppRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions other) {
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions other) {
        // applyOptions calls super.apply, not this override, so the two methods do not recurse.
        return applyOptions(other);
    }
}
