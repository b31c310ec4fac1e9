// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the request settings of one load.
package com.bytedance.msdk.api;

public class AdSlot {
    AdSlot() {
    }

    /**
     * Setters here drop their arguments; the SDK's builder keeps each setting for the load.
     */
    public static class Builder {
        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
