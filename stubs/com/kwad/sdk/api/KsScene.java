// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the request settings of one load.
package com.kwad.sdk.api;

public class KsScene {
    KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
