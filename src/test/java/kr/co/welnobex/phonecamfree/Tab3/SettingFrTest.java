/*
 * Drives the settings fragment through MainActivity under Robolectric, with the shadow camera 0
 * reporting three video sizes, and checks what the screen shows, what it stores through
 * SharedPreferenceObject, and which system effects follow. Each test opens the activity with
 * open(), acts through click(), then reads labels, switch states and stored values by index.
 * Stored values carry across open() calls within one test, so a second open() shows what the first
 * one saved. Camera parameters use "x" between width and height, while the screen is expected to
 * show "*", so 1280x720 appears as 1280*720.
 */
package kr.co.welnobex.phonecamfree.Tab3;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import kr.co.welnobex.phonecamfree.Common.Alarm.AlarmStartReceiver;
import kr.co.welnobex.phonecamfree.Common.Alarm.TimeCheckService;
import kr.co.welnobex.phonecamfree.Common.Util.SharedPreferenceObject;
import kr.co.welnobex.phonecamfree.MainActivity;
import kr.co.welnobex.phonecamfree.R;
import kr.co.welnobex.phonecamfree.adaptor.radiobuttonAdaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFrTest {

    /**
     * Context the helpers read preferences from; saved() looks here for values the screen stored.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets the camera sizes before any activity opens; their order matters because the tests
        // expect the last entry, 320*240, as the default resolution.
        Camera camera = Camera.open(0);
        camera.getParameters().set("video-size-values", "1280x720,640x480,320x240");
        camera.release();
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs one second of virtual time on the main looper so work the screen posts with a delay
        // of up to a second has run before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Casting to CompoundButton lets this read both the switches and the quality radio buttons.
     */
    private boolean checked(MainActivity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Index follows getValues: 0 auto-start, 1 flash, 4 resolution, 6 authority, 7 quality; a new
     * SharedPreferenceObject each call is fine since it holds no state.
     */
    private String saved(int index) {
        return new SharedPreferenceObject().getValues(app)[index];
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs handlers the click posted without advancing the clock, so work delayed into
        // the future stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstOpeningShowsDefaultsAndLastSupportedResolution() {
        MainActivity activity = open();

        assertTrue(activity.getSupportActionBar().getTitle().toString().endsWith("free Setting"));
        assertEquals("Auto-start app off", text(activity, R.id.txtBootAppStart));
        assertEquals("FlashLight off", text(activity, R.id.txtFlashLightSet));
        assertEquals("Cam recording service off", text(activity, R.id.txtRecordingSchedule));
        assertEquals("20 Minutes", text(activity, R.id.txtRecordingFrequency));
        assertEquals("320*240", text(activity, R.id.txtDisplayResolution));
        assertEquals("320*240", saved(4));
        assertTrue(checked(activity, R.id.rbtnQtyHigh));
    }

    @Test
    public void savedResolutionStaysOnlyWhileTheCameraSupportsIt() {
        new SharedPreferenceObject().setValue(app, SharedPreferenceObject.Prefs_Keys.KeyDisplayResolution, "640*480");
        assertEquals("640*480", text(open(), R.id.txtDisplayResolution));

        new SharedPreferenceObject().setValue(app, SharedPreferenceObject.Prefs_Keys.KeyDisplayResolution, "1920*1080");
        assertEquals("320*240", text(open(), R.id.txtDisplayResolution));
        assertEquals("320*240", saved(4));
    }

    @Test
    public void cameraWithoutOwnVideoSizesOffersItsPreviewSizes() {
        Camera camera = Camera.open(0);
        camera.getParameters().remove("video-size-values");
        camera.getParameters().set("preview-size-values", "800x480,640x480");
        camera.release();
        assertEquals("640*480", text(open(), R.id.txtDisplayResolution));
    }

    @Test
    public void leavingTheScreenWithinOneSecondIsSafe() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void autoStartSwitchTogglesReceiverAndIsShownAgain() {
        MainActivity activity = open();
        PackageManager pm = app.getPackageManager();
        ComponentName receiver = new ComponentName(app, AlarmStartReceiver.class);

        click(activity, R.id.btnBootAppStart);
        assertEquals("Auto-start app on", text(activity, R.id.txtBootAppStart));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        assertEquals("true", saved(0));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered through the main looper, so the activity the receiver starts
        // is recorded only after idle().
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        activity = open();
        assertTrue(checked(activity, R.id.btnBootAppStart));
        assertEquals("Auto-start app on", text(activity, R.id.txtBootAppStart));

        click(activity, R.id.btnBootAppStart);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
        assertEquals("false", saved(0));
    }

    @Test
    public void flashLightSwitchIsSavedAndShownAgain() {
        MainActivity activity = open();
        click(activity, R.id.btnFlashLightSet);
        assertEquals("FlashLight on", text(activity, R.id.txtFlashLightSet));
        assertEquals("true", saved(1));

        activity = open();
        assertTrue(checked(activity, R.id.btnFlashLightSet));
        assertEquals("FlashLight on", text(activity, R.id.txtFlashLightSet));
    }

    @Test
    public void scheduleSwitchFollowsServiceAndTurningItOffStopsIt() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, TimeCheckService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Intent service = new Intent(app, TimeCheckService.class);
        app.startService(service);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and an intent for TimeCheckService; the empty alarm list at the end
        // expects the screen to cancel a PendingIntent equal to this one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, 60000, PendingIntent.getService(app, 0, service, 0));

        MainActivity activity = open();
        assertTrue(checked(activity, R.id.btnRecordingSchedule));
        assertEquals("Cam recording service on", text(activity, R.id.txtRecordingSchedule));

        click(activity, R.id.btnRecordingSchedule);
        assertEquals("Cam recording service off", text(activity, R.id.txtRecordingSchedule));
        assertEquals(TimeCheckService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void frequencyDialogOffersSixChoicesOnlyWithAuthority() {
        new SharedPreferenceObject().setValue(app, SharedPreferenceObject.Prefs_Keys.KeyRecordFrequencyText, "120");
        MainActivity activity = open();
        assertEquals("2 hours", text(activity, R.id.txtRecordingFrequency));

        click(activity, R.id.tblRecordingFrequency);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.rbtn20Min, R.id.rbtn30Min, R.id.rbtn40Min, R.id.rbtn50Min, R.id.rbtn1hour, R.id.rbtn2hour};
        String[] texts = {"20 Minutes", "30 Minutes", "40 Minutes", "50 Minutes", "1 hour", "2 hours"};
        for (int i = 0; i < ids.length; i++) {
            RadioButton choice = (RadioButton) dialog.findViewById(ids[i]);
            assertEquals(texts[i], choice.getText().toString());
            assertFalse(choice.isEnabled());
        }
    }

    @Test
    public void frequencyLabelsAndMinutesConvertBothWays() throws Exception {
        SettingFr fr = new SettingFr();
        Method toMinutes = SettingFr.class.getDeclaredMethod("ConvertFrequencyTime", String.class);
        Method toLabel = SettingFr.class.getDeclaredMethod("reverseFrequencyTime", String.class);
        toMinutes.setAccessible(true);
        toLabel.setAccessible(true);
        String[][] pairs = {{"50 Minutes", "50"}, {"1 hour", "60"}, {"2 hours", "120"}};
        for (String[] pair : pairs) {
            assertEquals(pair[1], toMinutes.invoke(fr, pair[0]));
            assertEquals(pair[0], toLabel.invoke(fr, pair[1]));
        }
    }

    @Test
    public void resolutionDialogListsSizesAndSavesTheChoice() {
        MainActivity activity = open();
        click(activity, R.id.tblDisplayResolution);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listViewdisplayresolution);
        assertEquals(3, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, so the click below goes through
        // a row the adapter itself wired.
        RadioButton wide = (RadioButton) list.getAdapter().getView(0, null, list);
        RadioButton narrow = (RadioButton) list.getAdapter().getView(1, null, list);
        assertEquals("1280*720", wide.getText().toString());
        assertFalse(wide.isEnabled());
        assertTrue(narrow.isEnabled());

        narrow.performClick();
        assertEquals("640*480", text(activity, R.id.txtDisplayResolution));
        assertEquals("640*480", saved(4));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAuthorityOnlySizesUpTo800WideAreEnabled() {
        radiobuttonAdaptor adaptor = new radiobuttonAdaptor();
        adaptor.add("801*600");
        adaptor.add("800*600");
        adaptor.add("wide*600");
        adaptor.setParaentObject(app, null, null, null, false);
        ListView list = new ListView(app);
        assertFalse(adaptor.getView(0, null, list).isEnabled());
        assertTrue(adaptor.getView(1, null, list).isEnabled());
        assertTrue(adaptor.getView(2, null, list).isEnabled());
    }

    @Test
    public void qualityLevelIsSavedAndReadBack() {
        MainActivity activity = open();
        click(activity, R.id.rbtnQtyLow);
        assertEquals("L", saved(7));

        activity = open();
        assertTrue(checked(activity, R.id.rbtnQtyLow));
    }

    @Test
    public void authorityCheckAsksTheGuidePageOnlyOnEleventhTapAndRefuses() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = open();
        for (int i = 0; i < 10; i++) {
            click(activity, R.id.tblFilePath);
        }
        assertTrue(ShadowLog.getLogsForTag("dd").isEmpty());

        click(activity, R.id.tblFilePath);
        assertEquals(1, ShadowLog.getLogsForTag("dd").size());
        assertEquals("false", saved(6));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void authorityCheckAsksNothingWithoutNetwork() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = open();
        for (int i = 0; i < 11; i++) {
            click(activity, R.id.tblFilePath);
        }
        assertEquals("network exception..", ShadowLog.getLogsForTag("ddddddd").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("dd").isEmpty());
        assertEquals("false", saved(6));
    }
}
