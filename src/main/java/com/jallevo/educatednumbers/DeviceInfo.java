/*
 * Static helpers that read device and install facts (locale, country, installer, accounts, a
 * persistent pseudo id, emulator or test-lab checks) and trigger small UI effects: a language
 * switch, a clipboard copy, and permission or account prompts. The pseudo id and the time of the
 * last account prompt live in the preferences from AppUtils.getAuthPrefs, so they survive
 * restarts. The "not given" string from getAccountName is what promptForAccount tests before it
 * opens the chooser.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.jallevo.hkmarksix.R;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jallevo.hkmarksix.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

    /**
     * Applies languageCode to the base context's resources and to the JVM default Locale, but only
     * when it differs from the current language. languageCode must be non-null. An empty one is
     * replaced by the current language, which then matches, so nothing changes.
     */
    public static void setLanguage(Activity activity, String languageCode) {
        if (languageCode.equals(""))
            languageCode = getLanguageCode(activity);

        Configuration config = activity.getBaseContext().getResources().getConfiguration();

        if (!config.locale.getLanguage().equals(languageCode)) {
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            // Works on a copy so that every other setting of the current configuration is kept.
            Configuration configuration = new Configuration(config);
            configuration.locale = locale;
            activity.getBaseContext().getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Makes a plain-text clip with an empty label, then shows toastText in a long toast.
     */
    static void copyToClipboard(Context context, String text, String toastText) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", text);
        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
    }

    /**
     * True when any check matches: mail contains the test-lab account domain, the system setting
     * firebase.test.lab is "true", or isEmulator matches. A null mail or null context only skips
     * its own check.
     */
    public static boolean isTestEnvironment(Context context, String mail) {
        return  (mail != null && mail.contains("@cloudtestlabaccounts.com")) ||
                (context != null && "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"))) ||
                DeviceInfo.isEmulator();
    }

    /**
     * Known store installers get fixed labels and any other installer is returned as its package
     * name. A null context, or no recorded installer, gives "unknown_store".
     */
    public static String getInstallerStore(Context context) {
        //Επιστρέφει τον identifier του store που εγκατάστησε το app, αν υπάρχει:
        if (context != null) {
            String packageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (packageName != null) {
                if (packageName.equals("com.android.vending"))
                    return "google_play_store";
                if (packageName.equals("com.amazon.venezia"))
                    return "amazon_appstore_store";
                return packageName;
            }
        }
        return "unknown_store";
    }

    public static String getLanguageCode(Activity activity) {
        return activity.getBaseContext().getResources().getConfiguration().locale.getLanguage();
    }

    static String getCountryCode(Context context) {
        //Προτιμάται ο ορισμός με βάση το SIM, μετά το δίκτυο και τελικά το locale:
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM and network codes are used only when they are exactly two characters long, and they
        // are lowercased. Any other value falls through to the next source. The locale fallback
        // has no such check.
        if (tm != null) {
            // Get Sim/SMS country code return empty string if can't determine
            String countryCodeValue = tm.getSimCountryIso();
            if (countryCodeValue != null && countryCodeValue.length() == 2) {
                return countryCodeValue.toLowerCase();
            } else {
                countryCodeValue = tm.getNetworkCountryIso();
                if (countryCodeValue != null && countryCodeValue.length() == 2) {
                    return countryCodeValue.toLowerCase();
                }
            }
        }
        //Επιστροφή στον default τρόπο: με βάση το κύριο locale:
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0).getCountry()
                : context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Returns a decimal id cached under device_pseudo_id. It is created on the first call, so
     * later calls return the same value. ANDROID_ID is read as hexadecimal and stored in decimal,
     * e.g. "1f" becomes "31".
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        deviceId = preferences.getString("device_pseudo_id", "");
        if (deviceId.length() == 0) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            //Αν το android_id δεν είναι δεκαεξαδικός αριθμός, χρησιμοποιείται τυχαίο UUID:
            try {
                deviceId = String.valueOf(new BigInteger(androidId, 16));
            } catch (NumberFormatException e) {
                // Takes the high 64 bits of a random UUID with the sign bit cleared by
                // Long.MAX_VALUE, so the id is a non-negative number of at most 19 digits.
                deviceId = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            }
            preferences.edit().putString("device_pseudo_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Order: the first Google account, else the first account of any type, else "not given", which
     * is the exact string promptForAccount compares against.
     */
    public static String getAccountName(Context context) {
        String userName;

        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");

        if (accounts.length > 0)
            userName = accounts[0].name;
        else {
            accounts = AccountManager.get(context).getAccounts();
            userName = accounts.length > 0 ? accounts[0].name : "not given";
        }

        return userName;
    }

    /**
     * && binds tighter than ||, so countEmulatorAsDev on an emulator returns true whatever mail
     * is, even null.
     */
    public static boolean isDeveloperAccount(boolean countEmulatorAsDev, String mail) {
        return mail != null && (mail.equals("owner@mail.example") || mail.equals("tester@mail.example")) || countEmulatorAsDev && DeviceInfo.isEmulator();
    }

    /**
     * Both underscores are optional, so any PRODUCT containing "sdk" matches, e.g.
     * "sdk_gphone_x86".
     */
    private static boolean isEmulator() {
        return Build.PRODUCT.matches(".*_?sdk_?.*");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception
     * becomes the false result.
     */
    static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class PermissionHelper {

        private static final String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        /**
         * Returns true only when write access is already granted. Otherwise it opens the request
         * with code 101 and returns false, so the caller must redo the storage work once the
         * result arrives.
         */
        static boolean requestStoragePermission(final Activity activity) {
            //Ζήτησε πρόσβαση στο εξωτερικό αποθηκευτικό μέσο:
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            } else
                return true;
        }

        //Ζήτησε πρόσβαση στο λογαριασμό Google στο dialog του Android:
        public static boolean promptForAccount(Activity activity) {
            // Returns false only right after launching the account chooser. API levels below 23, a
            // found account, or a prompt less than 5 minutes ago all return true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //!Πρώτα ελέγχουμε αν ήδη έχει εντοπιστεί το account, και δεν χρειάζεται το prompt:
                if (DeviceInfo.getAccountName(activity).equals("not given")) {
                    long currentTime = System.currentTimeMillis();

                    SharedPreferences authPreferences = AppUtils.getAuthPrefs(activity);
                    // With no stored timestamp the default is 0, so the difference is large
                    // and the prompt shows.
                    Date dateFromTimestamp = new Date(currentTime - authPreferences.getLong("lastPromptForUserMail", 0));
                    long difference = dateFromTimestamp.getTime();
                    // Whole minutes come from integer division, e.g. 299999 ms gives 4, which
                    // still blocks the prompt.
                    long diffMinutes = difference / (60 * 1000);

                    //Αν έχουν περάσει 5 λεπτά, ενημέρωσε το lastPromptForUserMail και δείξε το dialog:
                    if (diffMinutes >= 5) {
                        // The time is saved before the chooser opens, so even a dismissed chooser
                        // blocks a new prompt for 5 minutes.
                        authPreferences.edit().putLong("lastPromptForUserMail", currentTime).apply();
                        // The chooser is limited to Google accounts. Its result reaches the
                        // activity's onActivityResult with request code 9001.
                        activity.startActivityForResult(AccountManager.newChooseAccountIntent(null,
                                        null,
                                        new String[]{"com.google"},
                                        activity.getResources().getString(R.string.account_chooser_description),
                                        null, null, null),
                                9001); //requestCode
                        return false;
                    }
                }
            }
            return true;
        }

        public static void handleResult(int requestCode, Intent data) {
        }

        /*Επιστρέφει το όνομα του λογαριασμού, αν έχει δοθεί η άδεια GET_ACCOUNTS:*/
        public String getAccountName(Context context) {
            // Without GET_ACCOUNTS it answers "not given" without querying. Otherwise it uses the
            // same fallback order as DeviceInfo.getAccountName.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {

                AccountManager am = AccountManager.get(context);
                Account[] accounts = am.getAccountsByType("com.google");

                return accounts.length > 0 ?
                        accounts[0].name :
                        ((accounts = am.getAccounts()).length > 0 ? accounts[0].name : "not given");
            } else
                return "not given";
        }

        /**
         * Requests every denied entry of PERMISSIONS in one dialog, and nothing when all are
         * granted. It shares request code 101 with requestStoragePermission.
         */
        void requestMissingPermissions(final Activity activity) {
            List<String> permissionsMissing = new ArrayList<>();
            for (int i = 0; i < PERMISSIONS.length; i++) {
                int resultState = ContextCompat.checkSelfPermission(activity, PERMISSIONS[i]);
                if (resultState == PackageManager.PERMISSION_DENIED) {
                    permissionsMissing.add(PERMISSIONS[i]);
                }
            }

            if (!permissionsMissing.isEmpty()) {
                String[] permissionsArray = new String[permissionsMissing.size()];
                for (int i = 0; i < permissionsMissing.size(); i++) {
                    permissionsArray[i] = permissionsMissing.get(i);
                }
                // Request permission
                ActivityCompat.requestPermissions(activity, permissionsArray, 101);
            }
        }
    }
}
