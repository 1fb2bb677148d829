/*
 * Robolectric tests that run MainActivity through its lifecycle and check the toolbar, the theme
 * grid, the ad calls, theme picking and the menu intents. Network state is faked through the
 * ConnectivityManager shadow. Ads are observed through the log lines the ads stubs write under the
 * tag "Ads". Online themes come from a ThemeServer on a loopback port. Volley answers arrive on
 * background threads, so tests poll with waitFor and idle the main looper rather than asserting at
 * once. Start reuses the static helpers.
 */
package com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.R;
import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.config.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import themes.ThemeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Prefix of the store links that the share and rate tests expect; the package name is appended
     * to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private ThemeServer server;

    /**
     * AdConfig's fields are static and several tests change them, so each test starts from bundled
     * themes and AdMob.
     */
    @Before
    public void bundledThemesAndAdmob() {
        AdConfig.selectedAds = "ADMOB";
        AdConfig.onlineThemes = "0";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The network state is set on the controller's activity before setup() runs its lifecycle, so
     * the activity sees it from its first call. online=false installs no active network at all.
     */
    static MainActivity start(boolean online) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? wifi : null);
        return controller.setup().get();
    }

    /** Runs the main looper until Volley's answers make done hold. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds. The sleep lets Volley's threads deliver,
        // and idle() runs the callbacks they posted to the main looper; the final assert fails the
        // test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static ImageView tile(MainActivity activity, int position) {
        // Works only for laid-out positions, since otherwise findViewHolderForAdapterPosition
        // gives null and this throws. The cast relies on the tile's root view being the ImageView
        // itself.
        return (ImageView) activity.themeRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the first view whose text contains the given text, ignoring case, and throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static View find(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static Bitmap bitmap(ImageView view) {
        // Null while a tile is still empty, which is what the waitFor calls poll on.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Intent menu(MainActivity activity, int item) {
        // The intent the menu item started, or null if it started none.
        shadowOf(activity).clickMenuItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> adLog() {
        // Reads the lines and then clears the log, so each call returns only lines written since
        // the previous call.
        List<String> lines = ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return lines;
    }

    private void serveThemes(String path) throws Exception {
        // Serves the PNG files under stubs/themes, relative to the working directory. The path
        // replaces the list name, so a test can point themesUrl at any file the server has, such
        // as a picture instead of a list.
        server = new ThemeServer(new File("stubs/themes"));
        AdConfig.themesUrl = server.themesUrl().replace("Ads.json", path);
        AdConfig.onlineThemes = "1";
    }

    @Test
    public void opensMainScreen() {
        MainActivity activity = start(false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        String title = activity.getString(R.string.app_name);
        assertEquals(title, toolbar.getTitle());
        assertEquals(activity.getColor(R.color.colorAccent), ((TextView) find(toolbar, title)).getCurrentTextColor());
        assertEquals(3, ((GridLayoutManager) activity.themeRecycler.getLayoutManager()).getSpanCount());
        assertTrue(MainActivity.appFolder.isDirectory());
        assertTrue(MainActivity.appFolder.getPath().endsWith("Documents/" + title));
    }

    @Test
    public void loadsTheSelectedNetworksAds() {
        start(false);
        // With AdMob the native call logs backupNativeId, not nativeId, and the order is init,
        // native, banner, interstitial load.
        assertEquals(Arrays.asList("ADMOB init init-key", "ADMOB native backup-native-id", "ADMOB banner banner-id",
                "ADMOB interstitial load interstitial-id"), adLog());
        // The -NB choice logs no banner, and its native and interstitial calls run on APPLOVIN-M;
        // the unknown network "NONE" only initialises.
        AdConfig.selectedAds = "APPLOVIN-M-NB";
        start(false);
        assertEquals(Arrays.asList("APPLOVIN-M-NB init init-key", "APPLOVIN-M native backup-native-id",
                "APPLOVIN-M interstitial load interstitial-id"), adLog());
        AdConfig.selectedAds = "NONE";
        start(false);
        assertEquals(Arrays.asList("NONE init init-key"), adLog());
    }

    @Test
    public void showsBundledThemesWhenOfflineOrNotOnline() {
        // Online, but with onlineThemes set to "0", the grid shows the three bundled assets; with
        // onlineThemes "1" and no network, it shows them again.
        assertEquals(3, start(true).themeRecycler.getAdapter().getItemCount());
        AdConfig.onlineThemes = "1";
        assertEquals(3, start(false).themeRecycler.getAdapter().getItemCount());
    }

    @Test
    public void showsThemesFromTheServer() throws Exception {
        serveThemes("Ads.json");
        final MainActivity activity = start(true);
        // The adapter is set only once the list has arrived; a count of 2 shows that only the
        // served pictures are listed, with no bundled assets.
        waitFor(() -> activity.themeRecycler.getAdapter() != null);
        assertEquals(2, activity.themeRecycler.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> bitmap(tile(activity, 1)) != null);
        // Tile 1 is the second served picture in name order, checked by its top-left ARGB pixel.
        assertEquals(0xFF9C27B0, bitmap(tile(activity, 1)).getPixel(0, 0));
    }

    @Test
    public void serverErrorClosesTheDialogAndShowsAToast() throws Exception {
        serveThemes("Ads.json");
        // Stopping the server before the activity starts makes the list request fail.
        server.stop();
        start(true);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void malformedThemeListShowsAToast() throws Exception {
        // A picture served in place of the list cannot be parsed, so no adapter is set and an
        // error toast appears.
        serveThemes("orange.png");
        MainActivity activity = start(true);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.themeRecycler.getAdapter());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }

    @Test
    public void pickingAThemeShowsAndKeepsIt() {
        MainActivity activity = start(false);
        ImageView blue = tile(activity, 0);
        blue.performClick();
        // assertSame shows that the cover gets the very bitmap object the tile shows; the saved
        // PNG is then checked by its top-left pixel.
        assertSame(bitmap(blue), bitmap(MainActivity.coverImage));
        Bitmap kept = BitmapFactory.decodeFile(new File(MainActivity.appFolder, "theme.png").getPath());
        assertEquals(Color.rgb(0x21, 0x96, 0xF3), kept.getPixel(0, 0));
    }

    @Test
    public void chooseKeyboardOpensSelectInputAndShowsTheInterstitial() {
        MainActivity activity = start(false);
        // Drains the ad lines from startup, so only the click's lines are compared.
        adLog();
        find(activity.getWindow().getDecorView(), activity.getString(R.string.choose_keyboard)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("ADMOB interstitial show interstitial-id"), adLog());
        // Starts the picker screen with the exact intent MainActivity sent; performClick returns
        // true because the button has a click listener.
        SelectInputActivity select = Robolectric.buildActivity(SelectInputActivity.class, next).setup().get();
        assertTrue(select.findViewById(R.id.btnSelectInput).performClick());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity activity = start(false);
        Intent share = menu(activity, R.id.menu_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.shareit) + " " + STORE + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreLink() {
        MainActivity activity = start(false);
        Intent rate = menu(activity, R.id.menu_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE + activity.getPackageName()), rate.getData());
    }

    @Test
    public void settingOpensInputMethodSettings() {
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, menu(start(false), R.id.menu_setting).getAction());
    }
}
