/*
 * Gives empty bodies for every IAdHelper.IAdListener callback, so subclasses such as AdRequester
 * override only the events they handle.
 */
package app.ad.request;

import flow.frame.lib.IAdHelper;

public abstract class AdListenerAdapter implements IAdHelper.IAdListener {
	@Override
	public void onAdClicked(Object id) {

	}

	@Override
	public void onAdClosed(Object id) {

	}

	@Override
	public void onAdFail(int code) {

	}

	@Override
	public void onAdImageFinish(IAdHelper.IAdItem ad) {

	}

	@Override
	public void onAdInfoFinish(boolean isAd, IAdHelper.IAdItem ad) {

	}

	@Override
	public void onAdShowed(Object id) {

	}

	@Override
	public void onVideoPlayFinish(Object id) {

	}
}
