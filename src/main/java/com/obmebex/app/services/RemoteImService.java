package com.obmebex.app.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.obmebex.app.ObmebexApplication_;

/**
 * Servico que inicializa a aplicacao e, ao ser destruido, emite um broadcast
 * para ser reiniciado, sobrevivendo ao ciclo de vida dos componentes.
 * <p>
 * Deve atender apenas às necessidades minimas do app
 * sob a pena de esgotar a bateria do aparelho.
 */

public class RemoteImService
        extends
        JobIntentService {
    private static final String TAG = "RemoteImService";

    @Override
    public void onCreate() {
        super.onCreate();
        // From O onward the work runs through onHandleWork instead, so init is done only on older
        // versions here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ObmebexApplication_.postInitApplication();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sends the restart broadcast so a receiver can start the service again after it is
        // destroyed.
        sendBroadcast(new Intent("com.obmebex.app.start"));
    }

    /**
     * Job id shared by every enqueueWork call; JobIntentService expects one fixed id per service
     * class.
     */
    public static final int JOB_ID = 1;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, RemoteImService.class, JOB_ID, work);

    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ObmebexApplication_.postInitApplication();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // From O the job scheduler runs the enqueued work through this binder.
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system may recreate the service after killing it.
        return START_STICKY;
    }

}
