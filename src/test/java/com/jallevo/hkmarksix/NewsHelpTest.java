/*
 * Inflates the news and help layouts into a bare activity and runs the loaders on them. The rule
 * starts the server replacement before each test and points the app's server setting at it. So the
 * news page address and the affiliate list both come from that server, while the help text is read
 * with no server involved. Affiliates arrive after a background load, so the test polls until an
 * image view appears.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.educatednumbers.HelpLoader;
import com.jallevo.educatednumbers.WebContentLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news page and the affiliates come from the server replacement; the help text ships with the app. */
@RunWith(RobolectricTestRunner.class)
public class NewsHelpTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newsPageAndAffiliatesComeFromTheServer() throws Exception {
        View news = activity.getLayoutInflater().inflate(R.layout.news, null);
        // The assertion requires the loaded address to begin at the replacement's base address
        // rather than at the host passed in, with the token carried as regID.
        WebContentLoader.loadNewsPage(activity, news, "https://marksix.example", "token1");
        assertEquals(replacement.server().baseUrl() + "/rdata.php?news=1&regID=token1",
                shadowOf((WebView) news.findViewById(R.id.newsWebView)).getLastLoadedUrl());

        WebContentLoader.loadAffiliates(activity, news, "https://marksix.example", "token1");
        LinearLayout affiliates = news.findViewById(R.id.affiliatesContainer);
        // Polls for up to 10 seconds, idling the main looper between short sleeps so that results
        // posted back from background work get added to the container.
        long end = System.currentTimeMillis() + 10000;
        while (affiliates.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, affiliates.getChildCount());
        ImageView image = (ImageView) affiliates.getChildAt(0);
        // A bitmap in the drawable shows the affiliate image was downloaded and decoded into the
        // view.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Clicking the image must start a view intent for the affiliate's link, which the
        // activity's shadow records.
        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://lottery-stats.example/apps", opened.getDataString());
    }

    @Test
    public void helpTextIsTheShippedPage() {
        View help = activity.getLayoutInflater().inflate(R.layout.help, null);
        HelpLoader.loadHelp(activity, help);
        String text = ((TextView) help.findViewById(R.id.helpText)).getText().toString();
        // The loaded text is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(text, text.startsWith("Help") && text.contains("Preferences"));
    }
}
