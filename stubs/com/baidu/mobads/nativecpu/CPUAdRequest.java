// Stand-in for the Baidu content-unit ad SDK (com.baidu.mobads): the request settings of one load.
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    CPUAdRequest() {
    }

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
