/* Stand-in for the obretor push SDK (com.obretor.plugin, not served): the push service implementation DeamonService hands on to. */
package com.obretor.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public interface IPushService {

    void init(Service service);

    void onCreate();

    void onDestroy();

    IBinder onBind(Intent intent);
}
