/*
 * Keeps one process-wide reference to the running Application so code without a Context can reach
 * it. onCreate stores it through InstanceHolder.initialize, which calls setInstance, and
 * getInstance, directly or through holder.get(), returns it afterwards.
 */
package com.belnelia.todonotification.application;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

/**
 * Application class.
 * <p>Stores the application instance.</p>
 */
public final class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        InstanceHolder.initialize(holder, this);
    }

    public static final MyApp getInstance() {
        MyApp current = instance;
        // A read before onCreate has stored the instance throws an uninitialized-property
        // exception instead of returning null.
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
        }
        return current;
    }

    public static final void setInstance(MyApp instance) {
        MyApp.instance = instance;
    }

    public static final MyApp.InstanceHolder holder = new MyApp.InstanceHolder();

    public static final class InstanceHolder {

        public final MyApp get() {
            return MyApp.getInstance();
        }

        private InstanceHolder() {

        }

        private void storeInstance(MyApp my) {
            MyApp.setInstance(my);
        }

        public static final void initialize(MyApp.InstanceHolder holder, MyApp my) {
            holder.storeInstance(my);
        }
    }
}
