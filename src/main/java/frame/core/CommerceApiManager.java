/*
 * Holds one Application for the whole process: init stores it and getApplication hands it back,
 * returning null until init has run.
 */
package frame.core;

import android.app.Application;

/**
 * Start of the maker's commerce services for the SDK; it keeps the Application that the
 * commerce stand-ins in stubs/ run on.
 */
public class CommerceApiManager {

    private static final CommerceApiManager INSTANCE = new CommerceApiManager();
    /**
     * Volatile, so an Application set by init on one thread is seen by readers on other threads.
     */
    private volatile Application application;

    public static CommerceApiManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
