/*
 * Every event names the AdItem concerned; onCountdownTick also carries the milliseconds left
 * before the countdown ends.
 */
package base.common.ad.data.listener.splash;

import base.common.ad.data.AdItem;

/**
 * The events of a splash ad with its own countdown.
 */
public interface AdCountdownCallback {
    void onShown(AdItem adItem);

    void onCountdownEnd(AdItem adItem);

    void onClicked(AdItem adItem);

    void onFinished(AdItem adItem);

    void onCountdownTick(AdItem adItem, long millisUntilFinished);
}
