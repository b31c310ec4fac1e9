/*
 * Singleton that wraps a synchronous ActivityManager memory query in an RxJava Single. loadRamInfo
 * and queryRamInfo return the same kind of Single.
 */
package com.garvira.data.memory.ram;

import android.app.ActivityManager;
import android.content.Context;

import com.garvira.application.SecureApplication;

import io.reactivex.Single;

/**
 * Reads the device's RAM from the system each time it is asked.
 */
public class RamRepository {
    private static final RamRepository INSTANCE = new RamRepository();

    public static RamRepository getInstance() {
        return INSTANCE;
    }

    public Single<RamInfo> queryRamInfo() {
        // fromCallable defers the read until subscription, so each subscriber gets a fresh reading
        // on whatever scheduler it subscribes on.
        return Single.fromCallable(RamRepository::read);
    }

    public Single<RamInfo> loadRamInfo() {
        return queryRamInfo();
    }

    static RamInfo read() {
        ActivityManager am = (ActivityManager) SecureApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memory);
        RamInfo info = new RamInfo();
        info.setTotal(memory.totalMem);
        info.setAvailable(memory.availMem);
        // The used share is 1 minus available over total: 4,000 MB total with 1,000 MB available
        // gives 0.75. A zero total yields 0 instead of a division by zero.
        info.setPercent(memory.totalMem > 0 ? 1f - (float) memory.availMem / memory.totalMem : 0f);
        return info;
    }
}
