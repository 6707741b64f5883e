package com.jallevo.hkmarksix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.messaging.PushDelivery;
import com.google.firebase.messaging.RemoteMessage;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.NumberItem;
import com.jallevo.hkmarksix.server.MarkSixServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android would, from MainActivityFragment, and prints what
 * the screen shows: the title, the drawer items and the screen in frame_container. With
 * -Dshow.import=true the first-start import runs first, as a user would start it (privacy box
 * ticked, import tapped, no account picked). With
 * -Dshow.position=N the drawer item N is then opened, as a tap on it would. The window is
 * written as a PNG to the path given as first argument (-Dshow.png). With -Dshow.longClick=N row N of
 * the draw list is long-pressed and the popup it opens is printed. With -Dshow.tap=buy or video the
 * screen's Upgrade button is tapped, then the window's Buy or Watch a video; with -Dshow.push=draws
 * or url a push message comes through the messaging stand-in. With -Dshow.generate=N columns are
 * generated; -Dshow.share=none or twitter then taps the share button, with no sharing app or one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("show.png", args[0]);
        // the app's server, replaced on a loopback port unless the setting already names one
        if (System.getProperty("hkmarksix.server", "").length() == 0) {
            System.setProperty("hkmarksix.server", MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE)).baseUrl());
        }
        Result result = new JUnitCore().run(ShowApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A device's notification sound: Robolectric's media player plays only the sources it is told of. */
    static void giveNotificationSound(Context context) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** An app installed on the device that takes shared text, as the share button looks for one. */
    static void installSharingApp(Context context, String packageName) throws Exception {
        android.content.ComponentName app = new android.content.ComponentName(packageName, packageName + ".ComposeActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The first-start import as a user starts it: privacy box ticked, import tapped, no account picked. */
    static InsertDataFragment startImport(MainActivityFragment activity) {
        activity.selectDrawerItem(99);
        shadowOf(Looper.getMainLooper()).idle();
        InsertDataFragment insert = (InsertDataFragment) activity.getFragmentManager().findFragmentById(R.id.frame_container);
        ((CheckBox) insert.rootView.findViewById(R.id.privacyPolicyCheckBox)).setChecked(true);
        insert.rootView.findViewById(R.id.btnInsertInitialData).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        if (chooser != null) shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        return insert;
    }

    @Test
    public void show() throws Exception {
        // a device has an ANDROID_ID, which Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // and a notification sound
        giveNotificationSound(RuntimeEnvironment.getApplication());
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // with -Dshow.update=true the server is down during the import (the asset alone) and back for the update button
        boolean update = Boolean.parseBoolean(System.getProperty("show.update", "false"));
        MarkSixServer down = update ? MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE)) : null;
        if (update) {
            System.setProperty("hkmarksix.server", down.baseUrl());
            down.stop();
        }
        // the update button is on the generate screen, which the import leads to
        if (update || Boolean.parseBoolean(System.getProperty("show.import", "false"))) {
            InsertDataFragment insert = startImport(activity);
            long end = System.currentTimeMillis() + 120000;
            while (insert.insertTask != null && insert.insertTask.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // each toast the import showed (the ones after it, such as an ad's notice, follow it)
            for (android.widget.Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
                System.out.println("Import: " + org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text"));
            }
        }
        if (update) {
            MarkSixServer.start(down.port(), new File(MarkSixServer.DEFAULT_DRAWS_FILE));
            String before = ShadowToast.getTextOfLatestToast();
            activity.findViewById(R.id.btnUpdateDraws).performClick();
            long end = System.currentTimeMillis() + 60000;
            while (java.util.Objects.equals(before, ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("Update: " + ShadowToast.getTextOfLatestToast());
        }
        String position = System.getProperty("show.position", "");
        if (position.length() > 0) {
            ListView drawerList = MainActivityFragment.getDrawerListView();
            int p = Integer.parseInt(position);
            drawerList.performItemClick(null, p, p);
            // the screen's tasks run on AsyncTask's pool: wait until it is quiet, as a user would
            waitForTasks();
        }
        String prefs = System.getProperty("show.prefs", "");
        if (prefs.length() > 0) {
            // -Dshow.prefs=N,LANG on the preferences screen: N numbers per column, language code LANG, Save tapped
            View screen = activity.findViewById(R.id.frame_container);
            String[] values = prefs.split(",", -1);
            ((SeekBar) screen.findViewById(R.id.numbersToGenerateSeekBar)).setProgress(Integer.parseInt(values[0]));
            Spinner languages = screen.findViewById(R.id.languageSpinner);
            for (int i = 0; i < languages.getCount(); i++) {
                if (values[1].equals(((java.util.Map<?, ?>) languages.getItemAtPosition(i)).get("lang"))) languages.setSelection(i);
            }
            screen.findViewById(R.id.btnSaveUsrPref).performClick();
            waitForTasks();
            // a new language recreates the activity
            activity = (MainActivityFragment) MainActivityFragment.getDrawerListView().getContext();
            System.out.println("Saved: " + ShadowToast.getTextOfLatestToast() + " (locale " + activity.getResources().getConfiguration().locale + ")");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
            String send = System.getProperty("show.send", "");
            if (send.length() > 0) {
                // -Dshow.send=TEXT types TEXT ('""' for none) in the dialog and taps its positive button
                int toasts = ShadowToast.shownToastCount();
                ((EditText) shadowOf(dialog).getView()).setText(send.replaceAll("^\"|\"$", ""));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                waitForTasks();
                System.out.println("Sent: " + (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "no toast")
                        + (dialog.isShowing() ? ", dialog open" : ", dialog closed"));
            }
        }
        // -Dshow.steps="click:ID;tap:N;long:N;menu:ID;option:ID;open:N;pick:ID;hold:ID;press:ID": taps (or long-presses) a view (in the open popup first),
        // taps or long-presses the list row of number N, picks from its popup menu or the action bar, opens drawer item N,
        // taps (or long-presses) the first row of a list; each as a user would, one after the other
        int toasts = ShadowToast.shownToastCount();
        for (String step : System.getProperty("show.steps", "").split(";")) {
            if (step.length() == 0) continue;
            String arg = step.substring(step.indexOf(':') + 1);
            int id = arg.matches("\\d+") ? 0 : activity.getResources().getIdentifier(arg, "id", activity.getPackageName());
            android.widget.PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            View root = popup != null && popup.isShowing() ? popup.getContentView() : activity.findViewById(R.id.frame_container);
            if (step.startsWith("click:")) (root.findViewById(id) != null ? root : activity.getWindow().getDecorView()).findViewById(id).performClick();
            else if (step.startsWith("press:")) root.findViewById(id).performLongClick();
            else if (step.startsWith("long:") || step.startsWith("tap:")) {
                ViewGroup list = activity.findViewById(R.id.numbers_stats_main_layout);
                for (int i = 0; i < list.getChildCount(); i++)
                    if (((TextView) list.getChildAt(i).findViewById(R.id.rowSubtitle)).getText().toString().equals(arg)) {
                        View number = list.getChildAt(i).findViewById(R.id.rowSubtitle);
                        if (step.startsWith("tap:")) number.performClick(); else number.performLongClick();
                    }
            } else if (step.startsWith("menu:")) {
                android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
                menu.dismiss();
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
            }
            else if (step.startsWith("option:")) shadowOf(activity).clickMenuItem(id);
            else if (step.startsWith("open:")) MainActivityFragment.getDrawerListView().performItemClick(null, Integer.parseInt(arg), Integer.parseInt(arg));
            else if (step.startsWith("pick:") || step.startsWith("hold:")) {
                ViewGroup list = root.findViewById(id);
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1000, list.getMeasuredHeight());
                if (step.startsWith("hold:")) list.getChildAt(0).performLongClick();
                else if (!list.getChildAt(0).performClick() && list instanceof android.widget.AdapterView)
                    ((android.widget.AdapterView<?>) list).performItemClick(list.getChildAt(0), 0, 0);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            waitForTasks();
            System.out.println("Step " + step + (ShadowToast.shownToastCount() > toasts ? " (toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
            toasts = ShadowToast.shownToastCount();
        }
        android.widget.PopupWindow openPopup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (System.getProperty("show.steps", "").length() > 0 && openPopup != null && openPopup.isShowing()) {
            System.out.println("Popup:");
            printTexts(openPopup.getContentView(), "  ");
        }
        String tap = System.getProperty("show.tap", "");
        if (tap.length() > 0) {
            activity.findViewById(R.id.popupWindowBtnUpgrade).performClick();
            AlertDialog window = printDialog();
            window.getButton(tap.equals("buy") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast() + "; level: "
                    + AppUtils.getAuthPrefs(activity).getInt("savedUserLevel", 1));
        }
        String push = System.getProperty("show.push", "");
        if (push.length() > 0) {
            RemoteMessage.Builder message = new RemoteMessage.Builder("device").addData("message", "New draw")
                    .addData("text", "The draw of today is in");
            if (push.equals("url")) message.addData("url", "https://marksix.example/news.html");
            PushDelivery.deliver(activity, message.build());
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.actions == null ? "" : ", " + n.actions.length + " actions"));
                n.contentIntent.send();
                Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
                System.out.println("Tapped: " + (opened == null ? "nothing" : opened.getComponent() != null
                        ? opened.getComponent().getShortClassName() : opened.getAction() + " " + opened.getDataString()));
            }
            printDialog();
        }
        String generate = System.getProperty("show.generate", "");
        if (generate.length() > 0) {
            // the count popup's bar set to N and its OK tapped, then the generate button
            View screen = activity.findViewById(R.id.frame_container);
            screen.findViewById(R.id.countColumnsToGenerate).performClick();
            java.util.List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
            View popup = windows.get(windows.size() - 1);
            ((SeekBar) popup.findViewById(R.id.singleSeekBar)).setProgress(Integer.parseInt(generate) - 1);
            popup.findViewById(R.id.singleSeekBarOk).performClick();
            screen.findViewById(R.id.buttonGenerateFab).performClick();
            waitForTasks();
            AlertDialog generated = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("Generated: " + shadowOf(generated).getTitle());
            ListAdapter lines = generated.getListView() == null ? null : generated.getListView().getAdapter();
            for (int i = 0; lines != null && i < lines.getCount(); i++) System.out.println("  " + lines.getItem(i));
            if (shadowOf(generated).getMessage().length() > 0) System.out.println("  " + shadowOf(generated).getMessage());
            // -Dshow.share=none|twitter: the dialog's share button, with no sharing app on the device or with one
            String share = System.getProperty("show.share", "");
            if (share.length() > 0) {
                if (share.equals("twitter")) installSharingApp(activity, "com.twitter.android");
                toasts = ShadowToast.shownToastCount();
                while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) { } // the ones before the tap
                generated.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
                System.out.println(sent != null ? "Shared to " + sent.getComponent().getPackageName() + ": " + sent.getStringExtra(Intent.EXTRA_TEXT)
                        : "Toast: " + (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "none"));
            }
        }
        // -Dshow.export=true: the statistics screen's export item, the dialog confirmed, the file shared
        if (Boolean.parseBoolean(System.getProperty("show.export", "false"))) {
            shadowOf(activity).clickMenuItem(R.id.actionBar_exportData);
            waitForTasks();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            waitForTasks();
            for (android.content.Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (!android.content.Intent.ACTION_CHOOSER.equals(i.getAction())) continue;
                android.net.Uri file = ((android.content.Intent) i.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getParcelableExtra(android.content.Intent.EXTRA_STREAM);
                System.out.println("Exported " + file + ":");
                System.out.println(new String(java.nio.file.Files.readAllBytes(new File(file.getPath()).toPath())));
            }
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        ActionBar actionBar = activity.getSupportActionBar();
        System.out.println("Title: " + actionBar.getTitle()
                + (actionBar.getSubtitle() == null || actionBar.getSubtitle().length() == 0 ? "" : " - " + actionBar.getSubtitle()));
        System.out.println("Drawer:");
        ListAdapter items = MainActivityFragment.getDrawerListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            NumberItem item = (NumberItem) items.getItem(i);
            System.out.println("  " + i + ". " + android.text.Html.fromHtml(item.getLabelHtml())
                    + (item.isDetailsVisible() ? " (" + item.getTopText() + ")" : ""));
        }
        System.out.println("Screen:");
        printTexts(activity.findViewById(R.id.frame_container), "  ");
        String row = System.getProperty("show.longClick", "");
        if (row.length() > 0) {
            // a long press on row N of the draw list, and what the popup it opens shows
            ((ViewGroup) activity.findViewById(R.id.drawListRecycler)).getChildAt(Integer.parseInt(row)).performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Popup:");
            printTexts(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "  ");
        }
        String png = System.getProperty("show.png", "");
        if (png.length() > 0) {
            View window = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window: " + png);
        }
    }

    private static AlertDialog printDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog:");
        printTexts(dialog.getWindow().getDecorView(), "  ");
        return dialog;
    }

    // the screen's tasks run on AsyncTask's pool: wait until it is quiet, as a user would
    private static void waitForTasks() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            System.out.println(indent + "WebView " + view.getResources().getResourceEntryName(view.getId()) + ": " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                // ids set in code (no package byte) name no resource
                if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generatedId) {
                // an id made by View.generateViewId() names no resource
            }
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
