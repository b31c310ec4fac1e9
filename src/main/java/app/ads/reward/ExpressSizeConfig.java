/*
 * Writes the accepted express view size onto a TT AdSlot builder, using either the full screen
 * width or the fixed width, less a margin on each side.
 */
package app.ads.reward;

import com.bytedance.sdk.openadsdk.AdSlot;

import com.cs.bd.commerce.util.DrawUtils;
import app.util.callback.ClickListener;

/**
 * 适应全屏宽度的绑定
 */
public class ExpressSizeConfig implements ClickListener<AdSlot.Builder> {
    //expressWidth, expressHeight
    public int width, height;
    public int margin;
    public boolean fullScreen;


    public ExpressSizeConfig(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public void onClick(AdSlot.Builder slotBuilder) {
        if (fullScreen) {
            // The full-screen width is the screen's pixels in dp minus both margins, e.g. 1080 px
            // at density 3 with margin 10 gives 340; 0 is passed as the height.
            slotBuilder.setExpressViewAcceptedSize(DrawUtils.px2dip(DrawUtils.getRealWidth()) - margin * 2, 0);
        } else {
            slotBuilder.setExpressViewAcceptedSize(width - margin * 2, height);
        }
    }


}
