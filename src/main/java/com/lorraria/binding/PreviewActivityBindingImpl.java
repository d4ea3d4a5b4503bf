/*
 * Binds the preview screen layout to PreviewActivity and forwards clicks on six views to it.
 * mapBindings gathers eight slots, and the private constructor passes them to the parent, clears
 * their lookup tags and creates six ActivityClickListener objects with ids 1 to 6. It then sets
 * dirty bit 0x2, so the first executeBindings attaches those listeners. onClick sends each click
 * to the activity set through setActivity, and drops it if none is set.
 */
package com.lorraria.binding;

import android.view.View;

import com.lorraria.video.editor.R;

public final class PreviewActivityBindingImpl extends ActivityPreviewBindingBase implements com.lorraria.binding.callback.ActivityClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // bannerContainer has no binding tag, so it is found by id and placed in slot 7, which the
        // constructor casts to RelativeLayout.
        sViewsWithIds.put(R.id.bannerContainer, 7);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    public PreviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PreviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. For example, imgFacebook comes from slot
        // 4 and videoView from slot 1, so keep each index paired with its parameter.
        super(bindingComponent, root
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (net.protyposis.android.mediaplayer.VideoView) bindings[1]
            );
        // Clears the lookup tags on the seven tagged views; bannerContainer has none to clear and
        // gets no listener.
        this.imgFacebook.setTag(null);
        this.imgInstagram.setTag(null);
        this.imgShare.setTag(null);
        this.imgWhatsApp.setTag(null);
        this.rootLayout.setTag(null);
        this.playIndicatorView.setTag(null);
        this.videoView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.lorraria.binding.callback.ActivityClickListener(this, 2);
        mCallback3 = new com.lorraria.binding.callback.ActivityClickListener(this, 3);
        mCallback1 = new com.lorraria.binding.callback.ActivityClickListener(this, 1);
        mCallback6 = new com.lorraria.binding.callback.ActivityClickListener(this, 6);
        mCallback4 = new com.lorraria.binding.callback.ActivityClickListener(this, 4);
        mCallback5 = new com.lorraria.binding.callback.ActivityClickListener(this, 5);
        // mark the listener bindings dirty so they are applied on the first rebind
        synchronized (this) {
            // Overwrites the all-ones initial value so that only bit 0x2 (listeners pending) is
            // set; bit 0x1 stays clear until setActivity runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes only the reference and bit 0x1; listeners are not reattached, because onClick reads
     * mActivity at each click.
     */
    @Override
    public void setActivity(com.lorraria.activity.PreviewActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means flags raised while executeBindings runs
            // survive until the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dirty flag
        final long dirtyFlagsLocal = dirtyFlags;

        // Id map: videoView 1, playIndicatorView 2, imgWhatsApp 3, imgFacebook 4, imgInstagram 5,
        // imgShare 6. This runs only after the constructor's 0x2.
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            this.imgFacebook.setOnClickListener(mCallback4);
            this.imgInstagram.setOnClickListener(mCallback5);
            this.imgShare.setOnClickListener(mCallback6);
            this.imgWhatsApp.setOnClickListener(mCallback3);
            this.playIndicatorView.setOnClickListener(mCallback2);
            this.videoView.setOnClickListener(mCallback1);
        }
    }

    /**
     * Every id from 1 to 6 runs the same body: it takes mActivity into a local once and passes the
     * clicked view to its onClick; an unknown id does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.lorraria.activity.PreviewActivity activity = mActivity;
                // A null activity means the click is ignored, for example when a view is tapped
                // before setActivity has been called.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.lorraria.activity.PreviewActivity activity = mActivity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.lorraria.activity.PreviewActivity activity = mActivity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.lorraria.activity.PreviewActivity activity = mActivity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.lorraria.activity.PreviewActivity activity = mActivity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.lorraria.activity.PreviewActivity activity = mActivity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
