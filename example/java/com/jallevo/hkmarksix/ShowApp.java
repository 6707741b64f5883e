package com.jallevo.hkmarksix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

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
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android would, from MainActivityFragment, and prints what
 * the screen shows: the title, the drawer items and the screen in frame_container. With
 * -Dshow.position=N the drawer item N is then opened, as a tap on it would. The window is
 * written as a PNG to the path given as first argument (-Dshow.png).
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

    @Test
    public void show() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String position = System.getProperty("show.position", "");
        if (position.length() > 0) {
            ListView drawerList = MainActivityFragment.getDrawerListView();
            int p = Integer.parseInt(position);
            drawerList.performItemClick(null, p, p);
            shadowOf(Looper.getMainLooper()).idle();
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

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
