package kr.co.welnobex.phonecamfree.Common.Alarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The recording-schedule service: the settings screen finds it running and stops it.
 */
public class TimeCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
