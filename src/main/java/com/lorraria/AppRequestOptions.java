package com.lorraria;

/**
 * Options type that survives chained calls, because applyOptions and the override both return this
 * class.
 */
public final class AppRequestOptions extends com.sR6eHpRyFt.btglTm0Xw1.YhXWiinmRD.aZIejTPAFK implements Cloneable {

    /**
     * Applies the given options and keeps the AppRequestOptions type.
     */
    public AppRequestOptions applyOptions(com.sR6eHpRyFt.btglTm0Xw1.YhXWiinmRD.aZIejTPAFK other) {
        return (AppRequestOptions) super.JjZJZJQc7(other);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (AppRequestOptions) super.JjZJZJQc7();
    }

    @Override
    public final com.sR6eHpRyFt.btglTm0Xw1.YhXWiinmRD.aZIejTPAFK JjZJZJQc7(com.sR6eHpRyFt.btglTm0Xw1.YhXWiinmRD.aZIejTPAFK other) {
        // applyOptions calls the super version, so this never recurses into itself.
        return applyOptions(other);
    }
}
