package com.bumptech.glide;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.lorraria.AppRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The module that Glide looks up by this name: its request managers are AppRequestManagers, which
 * RequestManagers.get relies on.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
