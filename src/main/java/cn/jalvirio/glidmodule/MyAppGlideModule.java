package cn.jalvirio.glidmodule;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 生成 GlideApp / GlideRequest
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
