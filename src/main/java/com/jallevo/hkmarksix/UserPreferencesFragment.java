/*
 * Runs the preferences screen, whose three buttons share one onClick. They save language and other
 * settings, choose to load initial draw data, or choose, after a confirmation, to use the app
 * without data. The usrChooseStats preference decides which of the last two appears, and
 * onCreateView listens only to the visible one. Each choice ends in a call on
 * MainActivityFragment, the host this fragment assumes.
 */
package com.jallevo.hkmarksix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DeviceInfo;
import com.jallevo.educatednumbers.DrawListHelper;
import com.jallevo.educatednumbers.LanguageSettings;

/**
 * Present the user preferences page, for initialization of the system
 */
public class UserPreferencesFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by onClick when settings are saved.
     */
    private View rootView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSaveUsrPref) {
            boolean propagateChange = false;

            // Save language and other settings
            if (LanguageSettings.saveSettings(rootView, AppUtils.getAuthPrefs(getActivity())))
                propagateChange = true;

            // The activity is recreated only when saveSettings reports a change, so the saved
            // settings take effect.
            if (propagateChange)
                getActivity().recreate();

            // recreate() does not stop this method, so the toast and the switch to drawer item 0
            // still run after it is requested.
            Toast.makeText(getActivity(), getString(R.string.saveUsrPrefWasDone), Toast.LENGTH_LONG).show();

            MainActivityFragment main = (MainActivityFragment)  getActivity();
            main.selectDrawerItem(0);
        }
        else if (v.getId() == R.id.btnInsertInitialData) {
            MainActivityFragment main = (MainActivityFragment)  getActivity();
            // Passes both flags as true to the host; the "use without data" path below passes both
            // as false.
            main.saveStatsChoice(true, true);
        }
        else if (v.getId() == R.id.btnUseWithoutData) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The button label can span two lines, so its newlines become spaces in the dialog
            // title.
            builder.setTitle(getString(R.string.btnUseWithoutData).replace("\n", " "));
            builder.setMessage(getString(R.string.useWithoutDataMsg));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean successful = false;
                    int attempts = 5;

                    // Tries the delete up to five times, pausing 200 ms after each SQLiteException,
                    // for example while the database is locked. If every try fails the choice is not
                    // recorded and the dialog's click thread returns.
                    while (!successful && attempts-- > 0)
                        try {
                            // Delete data previously saved
                            DrawListHelper.deleteDrawRows(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, null);
                            successful = true;
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                            AppUtils.sleep(200, null, null);
                        }

                    if (!successful)
                        return;

                    // The no-data choice is saved only after the old rows are deleted, so the
                    // stored data and the choice agree.
                    MainActivityFragment main = (MainActivityFragment)  getActivity();
                    main.saveStatsChoice(false, false);
                }
            });

            builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            Dialog d = builder.create();
            d.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivityFragment parentActivityFragment = (MainActivityFragment) getActivity();

        parentActivityFragment.showNavMessage(10, false);

        rootView = inflater.inflate(R.layout.user_pref, container, false);

        // Setup ad banner
        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView,10);

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // All three buttons are looked up here, but only the save button always gets a listener.
        Button btnSave = rootView.findViewById(R.id.btnSaveUsrPref);
        Button btnInsert = rootView.findViewById(R.id.btnInsertInitialData);
        Button btnUseWithoutData = rootView.findViewById(R.id.btnUseWithoutData);
        btnSave.setOnClickListener(this);

        SharedPreferences authPrefs = AppUtils.getAuthPrefs(getActivity());

        LanguageSettings.populateSettingsViews(getActivity(), MainActivityFragment.filterSettings,
                rootView, authPrefs, DeviceInfo.getLanguageCode( getActivity()));

        // Refresh additional UI element based on application state
        int lastSaveVersion = authPrefs.getInt("storedVersionNumber", 0);
        // With usrChooseStats true, its default, the insert button is hidden and only "use without
        // data" is wired; otherwise it is the reverse, so a hidden button never gets a listener.
        if (authPrefs.getBoolean("usrChooseStats", true)) {
            btnInsert.setVisibility(View.GONE);
            btnUseWithoutData.setOnClickListener(this);
        } else {
            btnInsert.setOnClickListener(this);
            btnUseWithoutData.setVisibility(View.GONE);
        }

        // Passes lastSaveVersion, which is 0 when never stored, together with the current
        // versionNumber as an Integer.
        LanguageSettings.checkVersionUpgrade(getActivity(), rootView, lastSaveVersion, Integer.valueOf(MainActivityFragment.versionNumber));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        com.jallevo.hkmarksix.MainActivityFragment.logScreenView(getActivity(),getResources().getString(R.string.screenUserPreferences));
    }

}
