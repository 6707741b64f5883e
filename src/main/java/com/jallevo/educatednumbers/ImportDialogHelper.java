/*
 * Drives a dialog that first asks for a privacy policy decision and then shows the progress of a
 * data import, keeping its state in the auth SharedPreferences. setupPrivacyDialog runs first: it
 * fills in the texts, gives both buttons one click listener, picks which panels show from stored
 * flags, ties the OK button to the policy checkbox and requests permissions. acceptPrivacyPolicy
 * stores the decision and fades the policy panel out. finishImport locks the controls and resets
 * the progress display, updateImportProgress redraws it for each progress value, and
 * saveImportState stores the final status and version.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.hkmarksix.R;

import java.text.MessageFormat;

public class ImportDialogHelper {

    /**
     * Always marks the policy as decided, even when the box is unchecked, and stores acceptance as
     * a separate flag; setupPrivacyDialog hides the policy again only when both flags are true.
     */
    public static void acceptPrivacyPolicy(Context context, View view) {
        SharedPreferences authPrefs = AppUtils.getAuthPrefs(context);
        SharedPreferences.Editor editor = authPrefs.edit();
        editor.putBoolean("hasDecidedAboutPrivacyPolicy", true);
        final CheckBox box = (CheckBox) view.findViewById(ViewIds.privacyPolicyCheckBox);
        editor.putBoolean("hasAcceptedPrivacyPolicy", box.isChecked());
        editor.apply();

        final LinearLayout layout = (LinearLayout) view.findViewById(ViewIds.privacyPolicyLayout);
        // The fade runs only when the panel is visible; otherwise nothing is hidden here.
        if (layout.getVisibility() == View.VISIBLE) {
            final CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.privacyPolicyCheckBox);
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            // One 200 ms fade is shared by the panel and the checkbox, and when it ends both are
            // set to GONE so they stop taking layout space.
            animation.setDuration(200);
            layout.startAnimation(animation);
            checkBox.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layout.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                }

            });
            animation.start();
        }

    }

    /**
     * Holds the screen orientation, saves import status 3, disables every control that could start another
     * import, and resets the progress to 0 of columns.
     */
    public static void finishImport(Context context, int columns, View view) {
        UiHelper.lockOrientation(context, false);

        SharedPreferences authPrefs = AppUtils.getAuthPrefs(context);
        authPrefs.edit().putInt("initialDataImportSuccess", 3).apply();
        // After the toast the status text is reset to 0 out of columns and the bar's maximum is
        // set to columns, which the plain-number form of updateImportProgress relies on, since
        // that form never sets a maximum.
        Toast.makeText(context, context.getResources().getString(ResourceIds2.importToast), Toast.LENGTH_LONG).show();

        // disable the buttons and the column option
        ((Button) view.findViewById(R.id.btnInsertInitialData)).setClickable(false);
        ((Button) view.findViewById(R.id.btnInsertInitialData)).setEnabled(false);
        ((Button) view.findViewById(R.id.btnUseWithoutData)).setClickable(false);
        ((Button) view.findViewById(R.id.btnUseWithoutData)).setEnabled(false);
        ((CheckBox) view.findViewById(ViewIds.publishColumnsCheckBox)).setClickable(false);
        ((CheckBox) view.findViewById(ViewIds.publishColumnsCheckBox)).setEnabled(false);

        ((TextView) view.findViewById(ViewIds.importStatusText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.importProgressFormat), "0", String.valueOf(columns)));
        ((ProgressBar) view.findViewById(ViewIds.importProgressBar)).setMax(columns);
        ((ProgressBar) view.findViewById(ViewIds.importProgressBar)).setProgress(0);
    }

    /**
     * Handles three forms of progress value, and a null context or view turns the call into a
     * no-op.
     */
    public static void updateImportProgress(Context context, String[] values, int columns, View view) {
        if (context != null && view != null) {
            TextView textView = view.findViewById(ViewIds.importStatusText);
            ProgressBar linearProgressBar = view.findViewById(ViewIds.importProgressBar);
            ProgressBar indeterminateProgressBar = view.findViewById(ViewIds.importBusyProgressBar);
            // Null values mean the total is unknown, so the determinate bar gives way to the busy
            // spinner: the swap is animated over 50 ms unless the bar is already invisible, in
            // which case both are set directly.
            if (values == null) {
                textView.setText(context.getResources().getString(ResourceIds2.importIndeterminateText));
                if (linearProgressBar.getVisibility() != View.INVISIBLE) {
                    UiHelper.setVisibilityAnimated(linearProgressBar, View.INVISIBLE, true, true, 50);
                    UiHelper.setVisibilityAnimated(indeterminateProgressBar, View.VISIBLE, false, true, 50);
                }
                else {
                    linearProgressBar.setVisibility(View.INVISIBLE);
                    indeterminateProgressBar.setVisibility(View.VISIBLE);
                }
            }
            else if (!values[0].contains(",")) {
                // Only the first element is read. A plain number counts against columns: "17" with
                // columns 40 shows 17 of 40 and sets the bar to 17. Non-numeric text throws
                // NumberFormatException.
                String to = values[0];
                String newtextX = MessageFormat.format(context.getResources().getString(ResourceIds2.importProgressFormat), to, String.valueOf(columns));
                textView.setText(newtextX);

                linearProgressBar.setVisibility(View.VISIBLE);
                linearProgressBar.setProgress(Integer.valueOf(to));
            }
            else { // value given as "total,current"

                // The determinate bar fades in only when it was not already visible, and the
                // spinner fades out only when it was showing.
                if (linearProgressBar.getVisibility() != View.VISIBLE) {
                    UiHelper.setVisibilityAnimated(linearProgressBar, View.VISIBLE, false, true, 50);
                }
                else {
                    linearProgressBar.setVisibility(View.VISIBLE);
                }
                if (indeterminateProgressBar.getVisibility() == View.VISIBLE) {
                    UiHelper.setVisibilityAnimated(indeterminateProgressBar, View.INVISIBLE, true, true, 50);
                }
                else {
                    indeterminateProgressBar.setVisibility(View.INVISIBLE);
                }

                // Example: "120,45" splits into total 120 and current 45. The format receives
                // current then total, and the bar gets max 120 and progress 45. A value with no
                // second part, such as "120,", throws ArrayIndexOutOfBoundsException.
                String[] record = values[0].split(",");
                String newtextXW = MessageFormat.format(context.getResources().getString(ResourceIds2.importRecordProgressFormat), record[1], record[0]);
                textView.setText(newtextXW);

                linearProgressBar.setMax(Integer.valueOf(record[0]));
                linearProgressBar.setProgress(Integer.valueOf(record[1]));
            }

        }

    }

    /**
     * A non-numeric lastCommitId throws NumberFormatException before apply, so none of the edits
     * are saved.
     */
    public static void saveImportState(Context context, String lastCommitId, View view, int status) {
        // Save the import state to shared preferences
        SharedPreferences authPrefs = AppUtils.getAuthPrefs(context);
        SharedPreferences.Editor editor = authPrefs.edit();
        // The column choice is recorded only while its checkbox is shown, which needs the view and
        // every ancestor to be visible. setupPrivacyDialog hides the box after more than one run
        // and on the permission screen, and in those cases any previously stored choice is left in
        // place.
        if (((TextView) view.findViewById(ViewIds.publishColumnsCheckBox)).isShown()) {
            editor.putBoolean("usrChoosePublishColumns", ((CheckBox) view.findViewById(ViewIds.publishColumnsCheckBox)).isChecked());
        }
        editor.putInt("initialDataImportSuccess", status);
        editor.putInt("storedVersionNumber", Integer.valueOf(lastCommitId));
        editor.apply();
    }

    public static void setupPrivacyDialog(Context context, final AppSettings settings, final View view, View.OnClickListener clickListener, boolean showPermissionScreen) {

        TextView textView = view.findViewById(ViewIds.dialogInfoText);
        // line breaks are replaced by spaces
        String policyText = context.getResources().getString(ResourceIds2.dialogInfoText).replaceAll("(\\r|\\n)", " ");
        textView.setText(policyText);

        textView = view.findViewById(ViewIds.importStatusText);
        // The status starts at 0 out of the configured digit count.
        String newtextXW = MessageFormat.format(context.getResources().getString(ResourceIds2.importProgressFormat), "0", String.valueOf(settings.config.digitCount));
        textView.setText(newtextXW);

        final Button buttonOk = view.findViewById(R.id.btnInsertInitialData);
        buttonOk.setOnClickListener(clickListener);
        Button buttonColumn = view.findViewById(R.id.btnUseWithoutData);
        buttonColumn.setOnClickListener(clickListener);

        SharedPreferences authPrefs = AppUtils.getAuthPrefs(context);
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.publishColumnsCheckBox);
        // The counter defaults to 0 when absent, so the column checkbox stays visible while it is
        // 0 or 1 and is hidden from 2 on.
        if (authPrefs.getInt("countMainRuns", 0) > 1) {
            checkBox.setVisibility(View.GONE);
        }

        LinearLayout headerLayout = (LinearLayout) view.findViewById(ViewIds.headerLayout);
        LinearLayout privacyPolicy = (LinearLayout) view.findViewById(ViewIds.privacyPolicyLayout);
        CheckBox checkBoxPrivacyPolicy = (CheckBox) view.findViewById(ViewIds.privacyPolicyCheckBox);

        // On the permission screen the header shows, while the options, the column checkbox, the
        // policy checkbox and the policy panel become INVISIBLE and keep their layout space.
        if (showPermissionScreen) {
            headerLayout.setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.columnOptionsLayout).setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.INVISIBLE);

            checkBoxPrivacyPolicy.setVisibility(View.INVISIBLE);
            TextView headerTextView = view.findViewById(ViewIds.headerText);
            String headText = context.getResources().getString(ResourceIds2.permissionHeaderText);
            headerTextView.setText(headText);

            privacyPolicy.setVisibility(View.INVISIBLE);
        }
        else {
            // check if the privacy policy must be displayed
            if (authPrefs.getBoolean("hasDecidedAboutPrivacyPolicy", false) && authPrefs.getBoolean("hasAcceptedPrivacyPolicy", false)) {
                privacyPolicy.setVisibility(View.GONE);
                checkBoxPrivacyPolicy.setVisibility(View.GONE);
                checkBoxPrivacyPolicy.setChecked(true);
            }
            else {
                // Otherwise the header gives way to the policy panel, its checkbox and the web
                // view, which starts loading the bundled policy page.
                headerLayout.setVisibility(View.INVISIBLE);
                privacyPolicy.setVisibility(View.VISIBLE);
                checkBoxPrivacyPolicy.setVisibility(View.VISIBLE);
                PrivacyPolicyWebView.setupWebView(view, ViewIds.dialogPrivacyPolicyWebView).setVisibility(View.VISIBLE);
            }
        }

        // Hiding the checkbox does not change its checked state, and that state still decides the
        // OK button below.
        if (DeviceInfo.isTestEnvironment(context, null)) {
            checkBoxPrivacyPolicy.setVisibility(View.GONE);
            view.findViewById(R.id.btnUseWithoutData).setVisibility(View.GONE);
        }
        // The OK button mirrors the checkbox: enabled at full opacity when it is checked, disabled
        // at 0.7 alpha when it is not. The listener keeps the button in step on every later
        // change.
        buttonOk.setEnabled(checkBoxPrivacyPolicy.isChecked());
        buttonOk.setAlpha(checkBoxPrivacyPolicy.isChecked() ? 1f : 0.7f);
        checkBoxPrivacyPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                buttonOk.setEnabled(b);
                buttonOk.setClickable(b);
                buttonOk.setAlpha(b ? 1f : 0.7f);
            }
        });
        DeviceInfo.PermissionHelper permissionHelper = new DeviceInfo.PermissionHelper();
        // The context must be an Activity, or this cast throws ClassCastException. The request
        // comes only after every view has been set up.
        permissionHelper.requestMissingPermissions((Activity) context);
    }
}
