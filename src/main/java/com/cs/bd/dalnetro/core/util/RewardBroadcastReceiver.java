/*
 * Sends and receives a "rewarded" event. sendBroadcast packs a Prize and an optional scene number
 * into an Intent, and onReceive turns that Intent back into a Prize and passes it to the
 * overridable onRewarded hook.
 */
package com.cs.bd.dalnetro.core.util;

import android.content.Context;
import android.content.Intent;

import frame.base.broadcast.Broadcaster;

import flow.frame.receiver.BaseReceiver;

import app.reward.data.Prize;

public class RewardBroadcastReceiver extends BaseReceiver {

    public static final String ACTION_REWARDED = RewardBroadcastReceiver.class.getCanonicalName() + ".ACTION_REWARDED";
    public static final String EXTRA_SCENE_TYPE = Prize.class.getCanonicalName();
    public static final String EXTRA_SCENE = RewardBroadcastReceiver.class.getCanonicalName() + ".SCENE";


    public RewardBroadcastReceiver() {
        super(RewardBroadcastReceiver.class.getSimpleName(), ACTION_REWARDED);
    }

    public static void sendBroadcast(Context context, Prize prize, Integer scene) {
        Intent intent = new Intent(ACTION_REWARDED);
        // The prize travels as its toString text and is parsed back with Prize.fromJson, so the
        // two must agree on format.
        intent.putExtra(EXTRA_SCENE_TYPE, prize.toString());
        if (scene != null) {
            intent.putExtra(EXTRA_SCENE, scene);
        }
        Broadcaster.get(context, false).send(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A null intent passes null to Prize.fromJson, and onRewarded runs only when a prize comes
        // back.
        Prize prize = Prize.fromJson(intent == null ? null : intent.getStringExtra(EXTRA_SCENE_TYPE));
        // Integer.MIN_VALUE marks a scene extra that could not be read as an int
        Integer scene = intent == null || !intent.hasExtra(EXTRA_SCENE) ? null : intent.getIntExtra(EXTRA_SCENE, Integer.MIN_VALUE);
        if (prize != null) {
            this.onRewarded(prize, scene == null ? null : scene == Integer.MIN_VALUE ? null : scene);
        }
    }

    /**
     * Empty hook for subclasses; scene is null when the sender passed none.
     */
    public void onRewarded(Prize prize, Integer scene) {

    }
}
