/*
 * Builds the settings screen, which shows stored preferences in switches and labels and writes
 * user changes back through SharedPreferenceObject, with each write chosen by a numeric key in
 * SaveSharedPreferences. initControls restores the stored values before any listeners are
 * attached, then reads the supported video sizes from camera 0, and one second later syncs the
 * schedule switch with the running service and sets the quality radio buttons. The frequency and
 * resolution rows open dialogs, and the boot switch enables or disables a boot receiver. Eleven
 * taps on the file path row send a web request; an HTTP 200 reply stores an authority flag that
 * unlocks the frequency choices.
 */
package kr.co.welnobex.phonecamfree.Tab3;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import kr.co.welnobex.phonecamfree.Common.Alarm.AlarmStartReceiver;
import kr.co.welnobex.phonecamfree.Common.Alarm.TimeCheckService;
import kr.co.welnobex.phonecamfree.Common.Util.SharedPreferenceObject;
import kr.co.welnobex.phonecamfree.Common.Util.StringUtils;
import kr.co.welnobex.phonecamfree.R;
import kr.co.welnobex.phonecamfree.adaptor.radiobuttonAdaptor;

public class SettingFr extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    Switch swbtnFilePath, swbtnBootAppStart, swbtnFlashLightSet,swbtnRecordingSchedule;
    TextView otxtFilePath, otxtBootAppStart, otxtFlashLightSet, otxtDisplayResolution, otxtRecordFrequency,otxtRecordingSchedule;

    /**
     * Label texts for the switches; the schedule and auto-start pairs are replaced with string
     * resources in initControls, while the flashlight pair keeps these literals.
     */
    private String TRUEschedule = "Cam recording service on";
    private String FALSEschedule = "Cam recording service off";

    private String TRUEautostart = "Auto-start app on";
    private String FALSEautostart = "Auto-start app off";

    private String TRUEflashlight = "FlashLight on";
    private String FALSEflashlight = "FlashLight off";

    /**
     * Holds whichever dialog was opened last, either frequency or resolution, so onDestroy can
     * dismiss it.
     */
    private Dialog dialog;

    TableLayout otblFilePath, otblDisplayResolution, otblRecordFrequency;

    private ListView m_ListView;
    private radiobuttonAdaptor m_Adapter;

    /**
     * Set by CheckSupportedVideoSizes when the stored resolution text matches a size the camera
     * offers; while false, initControls replaces the stored value.
     */
    private boolean bdisplayresolutionOK = false;

    /**
     * Ends up as the last size in the camera's list, used as the fallback resolution.
     */
    private String sinitSupportedVideoSize;
    /**
     * Counts taps on the file path row; it is reset to 0 each time the view is built.
     */
    private int iAuthority = 0;
    /**
     * Read from preference index 6 in CheckSharedPreferences; it gates the frequency radio buttons
     * and is passed to the resolution adapter.
     */
    private Boolean bAuthority = false;

    private Camera mCamera1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title cast below assumes the host activity is an ActionBarActivity, and the HTML
        // spans give each word of the title its own colour.
        View view = inflater.inflate(R.layout.fr_setting, container, false);

        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#535353'>Phone</font><font color='#EB092E'>Cam</font> <font color='#FFFFFF'>free Setting</font>"));

        initControls(view);
        return view;
    }

    /**
     * Supported sizes joined as "w*h``" entries, e.g. "1920*1080``1280*720``";
     * setDisplayResolutionDialog splits it back.
     */
    private String sSupportedVideoSizes;
    /**
     * Quality level "H" or "L"; defaults to high when the stored value is missing or empty.
     */
    private String sQualityLevel = "H";

    private void initControls(View oView) {
        iAuthority = 0;
        TRUEschedule = getActivity().getString(R.string.lblRecordingScheduleon);
        FALSEschedule = getActivity().getString(R.string.lblRecordingScheduleoff);
        TRUEautostart = getActivity().getString(R.string.txtBootAppStarton);
        FALSEautostart = getActivity().getString(R.string.txtBootAppStartoff);

        TextView txtCloudLink = (TextView) oView.findViewById(R.id.txtSetCloud);
        txtCloudLink.setMovementMethod(LinkMovementMethod.getInstance());

        otblRecordFrequency = (TableLayout) oView.findViewById(R.id.tblRecordingFrequency);
        otblRecordFrequency.setOnClickListener(this);
        otxtRecordFrequency = (TextView) oView.findViewById(R.id.txtRecordingFrequency);

        otblFilePath = (TableLayout) oView.findViewById(R.id.tblFilePath);
        otblFilePath.setOnClickListener(this);
        otxtFilePath = (TextView) oView.findViewById(R.id.txtFilePath);
        otxtRecordingSchedule = (TextView) oView.findViewById(R.id.txtRecordingSchedule);
        otxtBootAppStart = (TextView) oView.findViewById(R.id.txtBootAppStart);
        otxtFlashLightSet = (TextView) oView.findViewById(R.id.txtFlashLightSet);
        otblDisplayResolution = (TableLayout) oView.findViewById(R.id.tblDisplayResolution);
        otblDisplayResolution.setOnClickListener(this);
        otxtDisplayResolution = (TextView) oView.findViewById(R.id.txtDisplayResolution);

        swbtnFilePath = (Switch) oView.findViewById(R.id.btnFilePath);
        swbtnRecordingSchedule  = (Switch) oView.findViewById(R.id.btnRecordingSchedule);
        swbtnBootAppStart = (Switch) oView.findViewById(R.id.btnBootAppStart);
        swbtnFlashLightSet = (Switch) oView.findViewById(R.id.btnFlashLightSet);

        // Restores the switches before their listeners are attached below, so restoring does not
        // trigger the save or receiver side effects in SyncButtonEvent.
        CheckSharedPreferences();
        swbtnFilePath.setOnCheckedChangeListener(this);
        swbtnBootAppStart.setOnCheckedChangeListener(this);
        swbtnFlashLightSet.setOnCheckedChangeListener(this);
        swbtnRecordingSchedule.setOnCheckedChangeListener(this);
        // Must run after CheckSharedPreferences, because it compares each camera size against the
        // resolution label that method just filled in.
        sSupportedVideoSizes = CheckSupportedVideoSizes();
        m_Adapter = new radiobuttonAdaptor();

        // Example: the stored text is "800*600" but the camera offers only 1920*1080 and 1280*720,
        // so no match is found, and "1280*720" (the last entry) is saved under index 4 and shown.
        if (!bdisplayresolutionOK) {
            SaveSharedPreferences(4, sinitSupportedVideoSize);
            otxtDisplayResolution.setText(sinitSupportedVideoSize);
        }


        // The listeners are already attached at this point, so the delayed switch update goes
        // through onCheckedChanged.
        CheckedSchedule1second();

    }


    private RadioButton rbtnqtyhigh,rbtnqtylow;
    /**
     * Looks the views up through the activity, so the fragment's layout must already be attached
     * to it; it is only called from the delayed runnable.
     */
    private  void setQulityLevel()
    {
        try{

            RadioGroup radioGroupQulity = (RadioGroup)getActivity().findViewById(R.id.radioGQty);
            // The listener is registered before the initial setChecked below, so checking the
            // stored button fires it and writes the same level back to index 7.
            radioGroupQulity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    if (R.id.rbtnQtyHigh==checkedId) {
                        SaveSharedPreferences(7, "H");
                    }else
                    {
                        SaveSharedPreferences(7, "L");
                    }
                }
            });

            rbtnqtyhigh = (RadioButton) getActivity().findViewById(R.id.rbtnQtyHigh);
            rbtnqtylow = (RadioButton) getActivity().findViewById(R.id.rbtnQtyLow);

            if (sQualityLevel.equals("H")) {
                rbtnqtyhigh.setChecked(true);
            } else {
                rbtnqtylow.setChecked(true);
            }

        }catch (Exception e1)
        {
            // Any failure here, such as a view not yet present, is only logged, and the quality
            // controls stay unset.
            Log.d("SettingFr",e1.getStackTrace().toString());
        }

    }

    private void CheckedSchedule1second()
    {
        // Waits 1000 ms on the main thread before checking whether the service is running.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs once the delay is over: syncs the schedule switch with the service state
                if (getActivity() == null) {
                    return;
                }
                Boolean bisTimeCheckServiceRunning = isTimeCheckServiceRunning();
                Log.i("CheckSharedPreferences", "bisTimeCheckServiceRunning:" + bisTimeCheckServiceRunning);
                // If this changes the switch from on to off, the listener runs with bCheckedEvent
                // true and cancelAlarm is called; if the state is unchanged, no listener fires.
                swbtnRecordingSchedule.setChecked(bisTimeCheckServiceRunning);
                setQulityLevel();
            }
        }, 1000);
    }

    /**
     * Scans every running service and compares class names with TimeCheckService; true on the
     * first match.
     */
    public boolean isTimeCheckServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TimeCheckService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps iseq to a preference key: 0 auto-start, 1 flashlight, 2 call time, 3 frequency in
     * minutes, 4 resolution, 6 authority, 7 quality. Any other value, including 5, writes nothing.
     */
    private void SaveSharedPreferences(int iseq, String sValue) {
        SharedPreferenceObject oSharedPreferenceObject = new SharedPreferenceObject();
        switch (iseq) {
            case 0:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(), SharedPreferenceObject.Prefs_Keys.KeyAppAutoStart, sValue);
                break;
            case 1:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(), SharedPreferenceObject.Prefs_Keys.KeyFlashLightOnOff, sValue);
                break;
            case 2:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(), SharedPreferenceObject.Prefs_Keys.KeyCallTIME, sValue);
                break;
            case 3:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(), SharedPreferenceObject.Prefs_Keys.KeyRecordFrequencyText, sValue);
                break;
            case 4:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(), SharedPreferenceObject.Prefs_Keys.KeyDisplayResolution, sValue);
                break;
            case 6:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(), SharedPreferenceObject.Prefs_Keys.KeyAuthority, sValue);
                break;
            case 7:
                oSharedPreferenceObject.setValue(getActivity().getApplicationContext(),SharedPreferenceObject.Prefs_Keys.KeyQulityLevel,sValue);
                break;
            default:
                break;
        }
    }

    private void CheckSharedPreferences() {
        SharedPreferenceObject oSharedPreferenceObject = new SharedPreferenceObject();
        // The indices read below follow the same numbering as SaveSharedPreferences; the array
        // must hold at least eight entries.
        String[] arrResult = oSharedPreferenceObject.getValues(getActivity().getApplicationContext());
        if (arrResult != null) {
            Log.i("CheckSharedPreferences", "oSharedPreferenceObject.getValue : " + arrResult[0] + "/" + arrResult[1] + "/" + arrResult[2] + "/" + arrResult[3] + "/" + arrResult[4]);
            swbtnBootAppStart.setChecked( Boolean.valueOf(arrResult[0]));
            // Passes false so only the label is updated; nothing is saved again and the receiver
            // is not toggled during restore.
            SyncButtonEvent(SWITCHBUTTONTYPE.BAutoStart, Boolean.valueOf(arrResult[0]), false);
            swbtnFlashLightSet.setChecked( Boolean.valueOf(arrResult[1]));
            SyncButtonEvent(SWITCHBUTTONTYPE.BFlashLight, Boolean.valueOf(arrResult[1]), false);
            // The stored frequency is in minutes and is turned back into a label, e.g. "120"
            // becomes "2 hours".
            otxtRecordFrequency.setText(reverseFrequencyTime(arrResult[3]));
            otxtDisplayResolution.setText(arrResult[4]);
            bAuthority = Boolean.valueOf(arrResult[6]);

            // Both a null and an empty stored quality fall back to high.
            if (arrResult[7] == null)
            {
                sQualityLevel = "H";
            }
            else if (arrResult[7].equals(""))
            {
                sQualityLevel = "H";
            }else
            {
                sQualityLevel = arrResult[7];
            }


        }
    }

    private void setDisplayResolution() {
        setDisplayResolutionDialog();
    }

    private void setFrequency() {
        setCustomFrequencyDialog();
    }

    /**
     * Opens camera 0 for the duration of the query and releases it afterwards, so the camera is
     * held only while this runs.
     */
    private String CheckSupportedVideoSizes() {
        StringBuilder sb = new StringBuilder();
        if (mCamera1 == null) {
            mCamera1 = Camera.open(0);
        }

        List<Camera.Size> supportedSizes = mCamera1.getParameters().getSupportedVideoSizes();
        if (supportedSizes == null) {
            // null means the camera records at its preview sizes
            supportedSizes = mCamera1.getParameters().getSupportedPreviewSizes();
        }
        for (Camera.Size size : supportedSizes) {
            String sSetText = String.valueOf(size.width) + "*" + String.valueOf(size.height);
            // Compares against the label text that CheckSharedPreferences set from the stored
            // resolution.
            if (sSetText.equals(otxtDisplayResolution.getText())) {
                bdisplayresolutionOK = true;
            }
            sinitSupportedVideoSize = sSetText;
            // Each entry ends with the "``" separator, so the string also ends with it.
            sb.append(sSetText + "``");
        }

        // Releasing and clearing the reference lets the next call open the camera again.
        mCamera1.release();
        mCamera1 = null;

        Log.d("supportedSizes:", sb.toString());

        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the fragment is destroyed is dismissed here, so its window
        // does not outlive the activity.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tblFilePath:
                // The file path row has no dialog; its taps only feed the authority counter.
                setAuthority();
                break;
            case R.id.tblRecordingFrequency:
                setFrequency();
                break;
            case R.id.tblDisplayResolution:
                setDisplayResolution();
                break;
            default:
                break;
        }
    }

    private enum SWITCHBUTTONTYPE {
        /**
         * TEXTSchedulefre has no case in SyncButtonEvent and falls to the default branch.
         */
        BSchedule, BAutoStart, BFlashLight, TEXTSchedulefre
    }

    /**
     * isChecked drives the label text; bCheckedEvent is true only for real switch changes from
     * onCheckedChanged and gates every side effect, so restoring state with false changes labels
     * only.
     */
    private void SyncButtonEvent(SWITCHBUTTONTYPE osbtntype, boolean isChecked, boolean bCheckedEvent) {
        switch (osbtntype) {
            case BSchedule:
                Log.i("CheckSharedPreferences", "BSchedule:isChecked:"+isChecked+"/bCheckedEvent:"+bCheckedEvent);

                // Turning the schedule on only changes the label; nothing is started from this
                // method.
                if (isChecked) {
                    otxtRecordingSchedule.setText(TRUEschedule);
                }
                else {
                    otxtRecordingSchedule.setText(FALSEschedule);
                    // Turning the schedule off stops TimeCheckService and cancels its alarm.
                    if (bCheckedEvent) {
                        cancelAlarm();
                    }
                }

                break;
            case BAutoStart:
                if (isChecked) {
                    otxtBootAppStart.setText(TRUEautostart);
                }
                else {
                    otxtBootAppStart.setText(FALSEautostart);
                }

                // The boot receiver is toggled and the choice saved under index 0 together, so the
                // stored value matches the component state.
                if (bCheckedEvent) {
                    ReceiverCompEnabled(isChecked);
                    SaveSharedPreferences(0, String.valueOf(isChecked));
                }

                break;
            case BFlashLight:
                if (isChecked) {
                    otxtFlashLightSet.setText(TRUEflashlight);
                } else {
                    otxtFlashLightSet.setText(FALSEflashlight);
                }
                if (bCheckedEvent) {
                    SaveSharedPreferences(1, String.valueOf(isChecked));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.btnBootAppStart:
                SyncButtonEvent(SWITCHBUTTONTYPE.BAutoStart, isChecked, true);
                break;
            case R.id.btnRecordingSchedule:
                Log.i("CheckSharedPreferences", "onCheckedChanged btnRecordingSchedule call");
                SyncButtonEvent(SWITCHBUTTONTYPE.BSchedule, isChecked, true);
                break;
            case R.id.btnFlashLightSet:
                SyncButtonEvent(SWITCHBUTTONTYPE.BFlashLight, isChecked, true);
                break;
            default:
                break;
        }
    }

    private void setCustomFrequencyDialog() {
        // Each call creates a new Dialog and overwrites the field, which onDestroy relies on for
        // dismissal.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.md_timefrequency);
        dialog.setTitle("Recording Frequency");
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Looks up the platform's title divider by name; if the current theme has none, the lookup
        // finds no view and the null check skips hiding it.
        int titleDividerId = dialog.getWindow().getContext().getResources().getIdentifier("titleDivider", "id", "android");
        View titleDivider = dialog.getWindow().findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setVisibility(View.INVISIBLE);
        }

        RadioButton rb20Min = (RadioButton) dialog.getWindow().findViewById(R.id.rbtn20Min);
        RadioButton rb30Min = (RadioButton) dialog.getWindow().findViewById(R.id.rbtn30Min);
        RadioButton rb40Min = (RadioButton) dialog.getWindow().findViewById(R.id.rbtn40Min);
        RadioButton rb50Min = (RadioButton) dialog.getWindow().findViewById(R.id.rbtn50Min);
        RadioButton rb1hour = (RadioButton) dialog.getWindow().findViewById(R.id.rbtn1hour);
        RadioButton rb2hour = (RadioButton) dialog.getWindow().findViewById(R.id.rbtn2hour);

        // Without the authority flag all six options are disabled, so the dialog can be shown but
        // nothing in it can be picked.
        if(bAuthority)
        {
            rb20Min.setEnabled(true);
            rb30Min.setEnabled(true);
            rb40Min.setEnabled(true);
            rb50Min.setEnabled(true);
            rb1hour.setEnabled(true);
            rb2hour.setEnabled(true);
        }else
        {
            rb20Min.setEnabled(false);
            rb30Min.setEnabled(false);
            rb40Min.setEnabled(false);
            rb50Min.setEnabled(false);
            rb1hour.setEnabled(false);
            rb2hour.setEnabled(false);
        }

        RadioGroup radioGroup = (RadioGroup) dialog.getWindow().findViewById(R.id.radioGfr);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Takes the label of the picked button, e.g. "2 hours", and shows it in the row.
                RadioButton rb = (RadioButton) dialog.getWindow().findViewById(checkedId);
                otxtRecordFrequency.setText(rb.getText());
                otblRecordFrequency.setBackgroundColor(Color.TRANSPARENT);
                // The label is converted to minutes before saving, e.g. "2 hours" is stored as
                // "120" and "30 Minutes" as "30".
                SaveSharedPreferences(3, ConvertFrequencyTime(String.valueOf(otxtRecordFrequency.getText())));
                dialog.dismiss();
            }
        });

        dialog.show();
        // Greys the row while the dialog is open; a selection sets it back to transparent.
        otblRecordFrequency.setBackgroundColor(Color.rgb(230, 230, 230));
    }

    private void fn_checkAuthority()
    {
        // On API levels below 8 HTTP connection reuse is turned off before the request is made.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }

        try {
            String strUrl = "http://app-guide.example/guide/appGuide.html";
            if (strUrl != null && strUrl.length() > 0) {
                ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // The request runs only with an active connected network; otherwise an exception
                // is thrown and just logged.
                if (netInfo != null && netInfo.isConnected()) {
                    // The request runs on a background thread; the result arrives in onPostExecute
                    // on the main thread.
                    new DownloadWebpageText().execute(strUrl);
                } else {
                    throw new Exception("network exception..");
                }
            } else {
                throw new Exception("bad url...");
            }
        } catch (Exception e) {
            Log.d("ddddddd", e.getMessage());
        }
    }

    // Tapping the file path row eleven times starts the authority check
    private void setAuthority()
    {
        iAuthority++;
        Log.i("iAuthority", ":"+iAuthority);
        // Because the test is for equality, only the eleventh tap sends a request; later taps do
        // nothing until the view is rebuilt and the count starts from 0 again.
        if(iAuthority==11 && !bAuthority)
        {
            fn_checkAuthority();
        }
    }

    private void setDisplayResolutionDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.md_displayresolution);
        dialog.setTitle("Display Resolution");
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        m_ListView = (ListView) dialog.getWindow().findViewById(R.id.listViewdisplayresolution);
        // m_Adapter is created once per view in initControls and reused each time this dialog
        // opens.
        m_ListView.setAdapter(m_Adapter);

        String[] arrResult = StringUtils.oSplit(sSupportedVideoSizes, "``");

        // Filling only an empty adapter stops the sizes from being added again on every later
        // opening of the dialog.
        if (m_Adapter.getCount() == 0) {
            for (int i = 0; i < arrResult.length; i++) {
                m_Adapter.add(arrResult[i]);
                System.out.println("sSupportedVideoSizes:" + arrResult[i]);
            }
        }

        // Gives the adapter the dialog, the resolution label and row, and the authority flag.
        m_Adapter.setParaentObject(getActivity().getApplicationContext(), dialog, otxtDisplayResolution, otblDisplayResolution,bAuthority);

        dialog.show();
        // Greys the row while the resolution dialog is shown.
        otblDisplayResolution.setBackgroundColor(Color.rgb(230, 230, 230));
    }
    /*
        Converts the selected label to minutes; values below 10 are taken as hours.
     */
    private String ConvertFrequencyTime(String sParam) {
        // Only the leading number of the label is used, e.g. "50 Minutes" gives "50" and "1 hour"
        // gives "1".
        String[] ss = sParam.split(" ");

        String sResult ="";
        // The options are 20 to 50 minutes and 1 or 2 hours, so the value 10 cleanly separates
        // minute labels from hour labels: 1 becomes "60" and 2 becomes "120".
        if(Integer.valueOf(ss[0]) >= 10)
            sResult = ss[0];
        else
        {
            sResult = String.valueOf(Integer.valueOf(ss[0]) * 60);
        }

        return sResult;
    }

    private String reverseFrequencyTime(String sParam)
    {
        String sResult = "";
        // This is the reverse of ConvertFrequencyTime: values up to 50 are minutes, e.g. "40"
        // gives "40 Minutes".
        if(Integer.valueOf(sParam) <= 50)
        {
            sResult = sParam + " Minutes";
        }else
        {
            // "60" gives "1 hour" in the singular and "120" gives "2 hours"; the integer division
            // drops any remainder.
            if(((Integer.valueOf(sParam)) /60) == 1)
            {
                sResult = Integer.valueOf(sParam)/60 + " hour";
            }else
            {
                sResult = Integer.valueOf(sParam) / 60 + " hours";
            }
        }

        return sResult;
    }


    private void ReceiverCompEnabled(boolean enabled) {
        ComponentName receiver = new ComponentName(getActivity(), AlarmStartReceiver.class);
        PackageManager pm = getActivity().getPackageManager();
        // Enables or disables the AlarmStartReceiver component in the manifest; DONT_KILL_APP
        // keeps the running app alive while the setting changes.
        pm.setComponentEnabledSetting(receiver, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    private class DownloadWebpageText extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                return downloadUrl(params[0]);
            } catch (IOException e) {
                Log.d("ddd", "The msg is : " + e.getMessage());
                return "download failed";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("dd", result);
            // Only a 200 reply stores the authority flag. The bAuthority field is not changed
            // here, so the unlock takes effect once CheckSharedPreferences runs again.
            if(result.equals("200"))
            {
                SaveSharedPreferences(6,"true");
                // The value 1 matches Toast.LENGTH_LONG.
                Toast.makeText(getActivity(), "Thanks for using PhoneCam!", 1).show();
            }
        }

        private String downloadUrl(String strUrl) throws IOException {
            InputStream is = null;

            try {
                URL url = new URL(strUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 5 seconds; only the status code is read,
                // and the body is never fetched.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                int resp = conn.getResponseCode();
                return String.valueOf(resp);

            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    public void cancelAlarm() {
        // The same service intent is used to stop the service and to rebuild the PendingIntent
        // with request code 0 and no flags, so the cancel only affects an alarm registered with an
        // equal intent and request code.
        Intent oIntent1 = new Intent(getActivity().getApplicationContext(), TimeCheckService.class);
        PendingIntent pintent = PendingIntent.getService(getActivity().getApplicationContext(), 0, oIntent1, 0);
        AlarmManager oalarm = (AlarmManager) getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // The service is stopped before the repeating alarm is cancelled.
        getActivity().getApplicationContext().stopService(oIntent1);
        oalarm.cancel(pintent);
        Log.d("AlarmStartReceiver", pintent.toString());
    }

}
