/*
 * The app's Application. It keeps the application context for code that has no context of its
 * own and the event bus that the chat and live-stream screens register with and post to.
 * ObmebexApplication_ hands out the running instance.
 */
package com.obmebex.app;

import android.app.Application;
import android.content.Context;

import com.obmebex.app.chatDispatcher.ChatDispatcher;
import com.squareup.otto.Bus;

import org.androidannotations.annotations.EApplication;

@EApplication
public class ObmebexApplication extends Application {

    public static Context applicationContext;

    public final Bus EVENT_DISPATCHER = new Bus();

    private ChatDispatcher chatDispatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        postInitApplication();
    }

    /**
     * The work that a started app does once it runs, called at its start and by RemoteImService:
     * the chat dispatcher joins the event bus, once.
     */
    public static void postInitApplication() {
        ObmebexApplication application = ObmebexApplication_.getInstance();
        if (application.chatDispatcher == null) {
            application.chatDispatcher = new ChatDispatcher();
            application.EVENT_DISPATCHER.register(application.chatDispatcher);
        }
    }
}
