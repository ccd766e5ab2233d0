/*
 * Passes the Application instance to AppContext.setContext as soon as the app process starts.
 */
package com.king.jinduoduo.app;

import android.app.Application;

import com.king.jinduoduo.AppContext;

public class JinAppLication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
    }

}
