package kr.co.welnobex.phonecamfree.Common.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.co.welnobex.phonecamfree.MainActivity;

/**
 * Registered for the boot broadcast; enabled only while the settings screen's auto-start switch is on.
 */
public class AlarmStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent oIntent = new Intent(context, MainActivity.class);
        oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(oIntent);
    }
}
