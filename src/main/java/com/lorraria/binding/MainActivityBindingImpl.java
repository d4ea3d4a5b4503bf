/*
 * Binds the main screen layout to MainActivity and routes clicks on six views to it. The public
 * constructor has mapBindings collect eight views into an array. The private one hands the slots
 * to the parent, creates one ActivityClickListener per clickable view with a fixed id, and sets
 * dirty bit 0x2 so that executeBindings attaches them. Each click returns through onClick with its
 * id and the view, and is passed to the activity stored by setMainActivity, if one is set.
 */
package com.lorraria.binding;

import android.view.View;

import com.lorraria.video.editor.R;

public final class MainActivityBindingImpl extends MainActivityBinding implements com.lorraria.binding.callback.ActivityClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // btnCamera is found by id rather than by tag and lands in slot 7 of the bindings array,
        // which the constructor passes on as btnCamera.
        sViewsWithIds.put(R.id.btnCamera, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The number in each callback's name is the id its listener reports to onClick; for example,
     * mCallback4 is built with 4 and ends up on llGallery.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills eight slots, indices 0 to 7: slot 0 becomes mboundView0, slots 1 to 6
        // are tagged views, and slot 7 is btnCamera, found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.lorraria.widget.DTextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tags mapBindings used to locate these views; btnCamera is skipped because it
        // was found by id, not by tag.
        this.imgRate.setTag(null);
        this.imgShare.setTag(null);
        this.llCamera.setTag(null);
        this.llGallery.setTag(null);
        this.llMyCollection.setTag(null);
        this.llPrivacy.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.lorraria.binding.callback.ActivityClickListener(this, 2);
        mCallback1 = new com.lorraria.binding.callback.ActivityClickListener(this, 1);
        mCallback6 = new com.lorraria.binding.callback.ActivityClickListener(this, 6);
        mCallback5 = new com.lorraria.binding.callback.ActivityClickListener(this, 5);
        mCallback4 = new com.lorraria.binding.callback.ActivityClickListener(this, 4);
        mCallback3 = new com.lorraria.binding.callback.ActivityClickListener(this, 3);
        // mark the listener bindings dirty so they are applied on the first rebind
        synchronized (this) {
            // This replaces the all-ones initial value, because field initializers have already
            // run by now, and leaves only bit 0x2 (listeners pending) set, with bit 0x1 clear.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here, so the listeners are attached on
        // the next rebind pass.
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after each
     * setMainActivity until the next pass clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMainActivity(com.lorraria.activity.MainActivity activity) {
        this.mMainActivity = activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed, but executeBindings tests only 0x2. For
            // example, flags 0x0 become 0x1 and the rebind clears them to 0 without touching any
            // listener; the new activity is picked up at click time in onClick.
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock keeps any flag a setter raises during
            // this pass for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dirty flag
        final long dirtyFlagsLocal = dirtyFlags;

        // Bit 0x2 is set only by the constructor, so the six listeners are attached once and are
        // not set again when the activity changes.
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            this.imgRate.setOnClickListener(mCallback2);
            // The ids cross here: imgRate sends 2 and imgShare sends 1. Both reach the same
            // MainActivity.onClick, which tells them apart by the view passed in.
            this.imgShare.setOnClickListener(mCallback1);
            this.llCamera.setOnClickListener(mCallback3);
            this.llGallery.setOnClickListener(mCallback4);
            this.llMyCollection.setOnClickListener(mCallback5);
            this.llPrivacy.setOnClickListener(mCallback6);
        }
    }

    /**
     * Ids 1 to 6 all follow the same path: read mMainActivity once into a local, then call its
     * onClick with the clicked view; any other id matches no case and is ignored.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.lorraria.activity.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = false;
                // If no activity has been set yet, the click is dropped without raising a
                // NullPointerException.
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.lorraria.activity.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = false;
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.lorraria.activity.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = false;
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.lorraria.activity.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = false;
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.lorraria.activity.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = false;
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.lorraria.activity.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = false;
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
