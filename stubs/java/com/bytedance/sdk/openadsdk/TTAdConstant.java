// Stand-in for the Pangle (bytedance) ad SDK's constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
