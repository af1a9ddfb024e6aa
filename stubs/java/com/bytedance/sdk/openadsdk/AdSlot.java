// Stand-in for the Pangle (bytedance) ad SDK's AdSlot: the request's parameters (unused without an ad network).
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /**
     * Setters drop their values; every slot built is empty.
     */
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
