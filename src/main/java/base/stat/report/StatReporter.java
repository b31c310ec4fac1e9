/*
 * Each method writes one info line under the tag "StatReporter" through Logger.i, so disabling the
 * log drops these events too; nothing else is sent.
 */
package base.stat.report;

import app.util.Logger;
import base.common.ad.data.AdItem;
import lib.core.stat.event.StatEvent;

/**
 * The pages' statistics events; each is recorded to the log.
 */
public class StatReporter {

    private static final String TAG = "StatReporter";

    public static void reportClick() {
        Logger.i(TAG, "splash_ad_click");
    }

    /**
     * @param launch 1 on a first launch, 2 otherwise
     */
    public static void reportAdShow(int launch, int value) {
        Logger.i(TAG, "splash_ad_show " + launch + " " + value);
    }

    /**
     * @param launch 1 on a first launch, 2 otherwise
     */
    public static void reportFirstAdClick(int launch, int value) {
        Logger.i(TAG, "splash_ad_first_click " + launch + " " + value);
    }

    public static void reportAdClick(AdItem adItem) {
        // AdItem has no toString of its own, so the line shows Object's default class name and
        // hash.
        Logger.i(TAG, "splash_ad_click " + adItem);
    }

    public static void reportBrand(String brand) {
        Logger.i(TAG, "brand " + brand);
    }

    public static void reportConfig(String value) {
        Logger.i(TAG, "config " + value);
    }

    /**
     * @param reason "1" no network, "2" an ad loaded but not shown, "3" anything else
     */
    public static void reportNoAdReason(String reason) {
        // The reason is appended as given; it is not checked against the three values.
        Logger.i(TAG, "splash_no_ad " + reason);
    }

    public static void report(StatEvent event) {
        Logger.i(TAG, event.eventName);
    }

    public static void report(app.core.statistics.bean.CardStatEvent event) {
        // The operation and target are joined with one space, so "click" and "card" give "click
        // card".
        Logger.i(TAG, event.operation + " " + event.target);
    }

    public static void reportAction(String action) {
        Logger.i(TAG, "action " + action);
    }

    public static void reportEnter(String page) {
        Logger.i(TAG, "enter " + page);
    }
}
