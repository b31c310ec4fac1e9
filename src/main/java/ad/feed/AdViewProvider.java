/*
 * Contract for turning a loaded ad object into an Android View: matches tests whether an ad fits,
 * createView builds the view, and getHost returns the owning ViewAdOpt.
 */
package ad.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrobex.ad.commerce.view.ViewAdRequester;

public interface AdViewProvider {
	public boolean isSelfRendering();
	public boolean matches(Object ad);
	ViewAdOpt getHost();
	View createView(LayoutInflater layoutInflater, @Nullable ViewGroup container, Context appContext, Object arg,
	                ViewAdRequester adRequester, @Nullable Object param);
}
