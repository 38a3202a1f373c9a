/*
 * Saves the application context in a static field at startup. The field stays null until onCreate
 * runs, so nothing may read it earlier.
 */
package com.aldevia.gamebox.tool;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where code without one of its own can reach it.
 */
public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
