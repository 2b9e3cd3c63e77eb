/*
 * Registers app-wide Glide options: the image memory cache is capped at 10*1024*1024 = 10,485,760
 * bytes, and manifest module scanning is turned off.
 */
package cn.com.telnevan.i;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class GlobalGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache( 10 * 1024 * 1024));//10mb
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading GlideModule entries out of the manifest.
        return false;
    }
}
