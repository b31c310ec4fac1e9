// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a native ad (named as a type only).
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAd {
}
