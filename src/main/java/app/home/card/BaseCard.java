/*
 * A function card built from one shared layout. createView inflates it, finds the icon, name,
 * description and button views, and colours the button with getTextColor, so subclasses can fill
 * the fields once the base call has run. createAnimation gives a short entrance effect for any
 * view.
 */
package app.home.card;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.canglong.security.master.R;

/**
 * A function card: an icon, a name, a description and an action button.
 */
public abstract class BaseCard extends Card {

    public ImageView iconView;
    public TextView nameView;
    public TextView descView;
    public TextView buttonView;

    public BaseCard(Context context) {
        super(context);
    }

    @Override
    public void createView(ViewGroup parent) {
        // Inflated with the parent's layout params but not attached; adding it to the parent is
        // left to the caller.
        setContentView(getInflater().inflate(R.layout.common_function_card_style, parent, false));
        iconView = (ImageView) findView(R.id.icon);
        nameView = (TextView) findView(R.id.name);
        descView = (TextView) findView(R.id.desc);
        buttonView = (TextView) findView(R.id.btn);
        // getTextColor is resolved here, once, so a subclass override must not depend on state set
        // after createView.
        buttonView.setTextColor(getTextColor());
    }

    /** A view's entrance: it fades in while rising a little. */
    public AnimationSet createAnimation() {
        // true shares one interpolator between both parts, so the fade and the rise keep the same
        // pace.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        // Starts 40 pixels below its place and ends there, together with the fade over 300 ms.
        set.addAnimation(new TranslateAnimation(0, 0, 40, 0));
        set.setDuration(300);
        return set;
    }
}
