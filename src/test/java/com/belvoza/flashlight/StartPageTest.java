/*
 * Checks StartPage reached through SplashActivity. It shows the native ad of the network the
 * server names. It fills a three-column grid with the sponsored apps other than this one, and
 * opens an app's store listing on a tap. When the sponsor request fails, the start button still
 * opens the flashlight.
 */
package com.belvoza.flashlight;

import static org.junit.Assert.*;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.flashlight.helpers.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    private LinearLayout ad;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
    }

    /** StartPage, run from the launcher, once its native ad and sponsored apps are in. */
    private void startPage() throws Exception {
        Robolectric.setupActivity(SplashActivity.class);
        StartPage page = (StartPage) AppRun.follow();
        ad = page.findViewById(R.id.lly_native_ad_container_approve_loan);
        grid = page.findViewById(R.id.recyel_view);
        // Both the ad and the grid load asynchronously. If they are not in before the wait ends,
        // the asserts that follow fail.
        AppRun.until(() -> ad.getChildCount() > 0 && grid.getChildCount() > 1);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void googleNativeAdShows() throws Exception {
        startPage();
        assertEquals("Google ad admob-native-1", text(ad.findViewById(R.id.ad_headline)));
    }

    @Test
    public void facebookNativeAdShows() throws Exception {
        AppRun.ads().put("displayAd", "facebook");
        startPage();
        // ShowFbNativeAd draws the Facebook ad as plain TextViews, headline first.
        assertEquals("Facebook ad fb-native-1", text((TextView) ad.getChildAt(0)));
    }

    @Test
    public void sponsoredAppsLessThisOneFillTheGrid() throws Exception {
        startPage();
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Two rows: the server's list without this app's own package.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Compass", text(grid.getChildAt(0).findViewById(R.id.app_name)));
        assertEquals("Notes", text(grid.getChildAt(1).findViewById(R.id.app_name)));
        ImageView logo = grid.getChildAt(1).findViewById(R.id.app_logo);
        // Logos arrive later through Volley, so the test waits for the drawable.
        assertTrue(AppRun.until(() -> logo.getDrawable() != null));
    }

    @Test
    public void tapOnAnAppOpensItsStoreListing() throws Exception {
        startPage();
        grid.getChildAt(1).performClick();
        // The second row, Notes, opens its package's market: link.
        assertEquals("market://details?id=com.example.notes", AppRun.started().getDataString());
    }

    @Test
    public void sponsorRequestFailsGridStaysEmptyAndStartStillWorks() throws Exception {
        Method.adsurl += "down/";
        StartPage page = Robolectric.setupActivity(StartPage.class);
        AppRun.wait = 1000;
        // Never true, so this only idles the looper for the full second while the failing request
        // ends.
        AppRun.until(() -> false);
        // No adapter at all, not an empty one, because the grid is filled only on a successful
        // answer.
        assertNull(((RecyclerView) page.findViewById(R.id.recyel_view)).getAdapter());
        page.findViewById(R.id.startbtn).performClick();
        assertEquals(".activities.MainActivity", AppRun.screen());
    }
}
