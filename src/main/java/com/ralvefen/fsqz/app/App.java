package com.ralvefen.fsqz.app;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * The application: keeps the context that UIUtils hands out and starts Realm.
 */
public class App extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Realm.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
