/*
 * Holds one set of request sizes. When invoked as a callback, it writes the ad count, the accepted
 * image size and the accepted express view size onto a TT AdSlot builder.
 */
package app.ads.reward;

import com.bytedance.sdk.openadsdk.AdSlot;

import app.util.callback.ClickListener;

public class AdSlotConfig implements ClickListener<AdSlot.Builder> {

    public int adCount;
    public int imageWidth, imageHeight;
    public float expressWidth, expressHeight;

    public AdSlotConfig(int adCount, int imageWidth, int imageHeight, float expressWidth, float expressHeight) {
        this.adCount = adCount;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }

    @Override
    public void onClick(AdSlot.Builder builder) {
        // The fields are read at call time, so changing a shared static config alters the next
        // request of every option holding it.
        builder.setAdCount(adCount).setImageAcceptedSize(imageWidth, imageHeight).setExpressViewAcceptedSize(expressWidth, expressHeight);
    }
}
