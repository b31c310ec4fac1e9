/*
 * Holds process-wide statics: the instance set in onCreate, two event buses, a main-thread handler
 * and a cached thread pool, all reached through static methods. onCreate then starts the activity
 * stack and several managers. Both buses are AppEventBus instances, which make every subscriber's
 * event methods accessible before registering it.
 */
package com.garvira.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.cpu.CpuStatusManager;
import com.ralrobex.notification.toggle.NotificationToggleBar;
import com.ralrobex.util.ActivityStack;

import de.greenrobot.event.EventBus;

/**
 * The application: the app's context, its event buses, its main-thread handler and its
 * background executor, reached through statics from the whole code.
 */
public class SecureApplication extends Application {

    /**
     * Null until onCreate runs, so the three context accessors return null before then.
     */
    private static SecureApplication sInstance;
    /**
     * Two buses: each event is posted and subscribed on the same accessor throughout the code (the
     * home page and the CPU, clean and boost done pages on the global one, the rest on the default
     * one), so an event never needs to cross between them.
     */
    private static final EventBus sEventBus = new AppEventBus();
    private static final EventBus sGlobalEventBus = new AppEventBus();
    /**
     * Bound to the main looper, so postDelayed, runOnUiThread and removeFromUiThread all act on
     * the UI thread's queue.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Creates threads as needed and reuses idle ones, with no limit on how many run at once.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the managers start, so they can already reach the application through
        // the statics.
        sInstance = this;
        ActivityStack.getInstance();
        DalneTroManager.init(this);
        AbManager.getInstance().fetch();
        CpuStatusManager.init(this);
        NotificationToggleBar.update(this);
    }

    public static SecureApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static EventBus getEventBus() {
        return sEventBus;
    }

    public static EventBus getGlobalEventBus() {
        return sGlobalEventBus;
    }

    public void post(Object event) {
        // An instance shortcut for postEvent; both post only to the default bus, never to the
        // global one.
        postEvent(event);
    }

    public static void postEvent(Object event) {
        getEventBus().post(event);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        sHandler.postDelayed(runnable, delay);
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        // Same as postDelayed.
        sHandler.postDelayed(runnable, delay);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else sHandler.post(runnable);
    }

    public static void removeFromUiThread(Runnable runnable) {
        // Removes pending posts of this same runnable object; a run already in progress is not
        // stopped.
        sHandler.removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * EventBus 2.4 calls each subscriber's onEvent methods by reflection, and most of the app's
     * subscribers are anonymous classes, whose public methods reflection may call only once they
     * are made accessible. The bus's method finder keeps the methods it found per class in a
     * shared cache; they are found and made accessible before the subscriber is registered.
     */
    static final class AppEventBus extends EventBus {

        @Override
        public void register(Object subscriber) {
            // Runs on every register, before super, so the methods the bus will call are already
            // accessible when it first looks them up.
            makeAccessible(subscriber.getClass());
            super.register(subscriber);
        }

        private static void makeAccessible(Class<?> subscriberClass) {
            try {
                Class<?> finderClass = Class.forName("de.greenrobot.event.SubscriberMethodFinder");
                Constructor<?> constructor = finderClass.getDeclaredConstructor(List.class);
                constructor.setAccessible(true);
                Method find = finderClass.getDeclaredMethod("findSubscriberMethods", Class.class);
                find.setAccessible(true);
                // The finder is built with a null list and asked for the class's subscriber
                // methods. Each entry it finds holds its Method in a field named method, and that
                // Method is made accessible.
                List<?> methods = (List<?>) find.invoke(constructor.newInstance((Object) null), subscriberClass);
                for (Object subscriberMethod : methods) {
                    Field field = subscriberMethod.getClass().getDeclaredField("method");
                    field.setAccessible(true);
                    ((Method) field.get(subscriberMethod)).setAccessible(true);
                }
            } catch (ReflectiveOperationException e) {
                // A class without onEvent methods: register reports it.
            }
        }
    }
}
