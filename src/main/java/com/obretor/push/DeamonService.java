/*
 * Android service whose onCreate, onDestroy and onBind are forwarded to an IPushService object
 * looked up by class name when the service is created. If that lookup gives null, lifecycle calls
 * do nothing extra.
 */
package com.obretor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obretor.plugin.IPushService;
import com.obretor.pushsdk.a.a;

/**
 * Delegates all work to a dynamically loaded push service implementation.
 */
public class DeamonService extends Service {
    private IPushService pushService;


    @Override
    public void onCreate() {
        super.onCreate();
        pushService = (IPushService) a.a(this, "com.obretor.push.DeamonServiceImpl");
        if (pushService != null) {
            // init receives the service before onCreate runs, so the implementation has its
            // context available when it starts.
            pushService.init(this);
            pushService.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands are not forwarded and return the default Service result.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pushService != null) {
            pushService.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (pushService != null) {
            return pushService.onBind(intent);
        }
        // When there is no implementation, the service stops itself and returns no binder, so a
        // bind gets no interface.
        stopSelf();
        return null;
    }


}
