/*
 * Narrows the TT interstitial option so it matches only ads whose concrete class declares a field
 * typed as Dialog or a subclass of it.
 */
package app.ads.reward;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.reflect.Field;

import app.ad.option.tt.NativeAdUtils;
import app.ad.option.tt.TTInterstitialAdOption;

public class DialogAdFilter extends TTInterstitialAdOption {
    @Override
    public boolean matches(Object ad) {
        return super.matches(ad) && hasDialogField(NativeAdUtils.extractAd(ad));
    }

    public final boolean hasDialogField(TTNativeExpressAd realAd) {
        Class<? extends TTNativeExpressAd> adClass = realAd.getClass();
        // getDeclaredFields sees only the runtime class's own fields, so a Dialog field declared
        // in a superclass is not found.
        Field[] declaredFields = adClass.getDeclaredFields();
        for (Field field : declaredFields) {
            if (Dialog.class.isAssignableFrom(field.getType())) {
                return true;
            }
        }
        return false;
    }
}
