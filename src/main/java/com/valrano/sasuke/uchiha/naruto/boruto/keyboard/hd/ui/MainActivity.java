/*
 * Runs the app's main screen. It sets up the toolbar and a folder on shared storage, starts the ad
 * network named by the AdConfig.selectedAds string, and fills a three-column grid with themes
 * through ThemeAdapter. Themes come either from URLs in a JSON response fetched from
 * AdConfig.themesUrl or from file names in the bundled theme assets folder. Ads are initialized
 * and preloaded in onCreate, and key01 later shows the interstitial, so key01 relies on onCreate
 * having run first. The options menu shares or rates the app and opens input method settings.
 */
package com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.R;
import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.config.AdConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.ThemeAdapter;

import ads.AdsInitializer;
import ads.BannerAds;
import ads.InterstitialAds;
import ads.NativeAds;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class MainActivity extends AppCompatActivity {

    /**
     * These static fields are reassigned on every onCreate, so they hold the values of the most
     * recently created instance; coverImage is released when that instance is destroyed.
     */
    public static ImageView coverImage;
    /**
     * Grid of themes; it gets its adapter only after the theme source is chosen in onCreate or the
     * server reply arrives.
     */
    RecyclerView themeRecycler;
    ThemeAdapter themeAdapter;
    /**
     * Created empty in onCreate before either theme path runs. The server callback appends to it,
     * while the asset path passes it to ThemeAdapter still empty.
     */
    List<String> themeUrls;
    /**
     * Folder path chosen in onCreate by API level; it is static, so it keeps the value from the
     * most recent onCreate.
     */
    public static File appFolder;
    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check must come
     * first; all three conditions must hold for true.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    private List<String> listThemeAssets() throws IOException {
        // Lists entry names directly under the "theme" assets folder; Arrays.asList wraps the
        // returned array in a fixed-size list, so adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(getAssets().list("theme"));
    }

    private void loadInterstitialAds() {
        // Switching on a String throws NullPointerException if selectedAds is null; a value
        // matching no case shows no interstitial and does nothing else.
        switch (AdConfig.selectedAds) {
            case "ADMOB":
                InterstitialAds.showAdmob(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0,
                        AdConfig.admobExtra1,
                        AdConfig.admobExtra2,
                        AdConfig.admobExtra3,
                        AdConfig.admobExtra4,
                        AdConfig.admobExtra5);
                break;
            case "IRON":
                InterstitialAds.showIron(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            case "MOPUB":
                InterstitialAds.showMopub(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            case "STARTAPP":
                InterstitialAds.showStartapp(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            case "FACEBOOK":
                InterstitialAds.showFacebook(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            case "APPLOVIN-D":
                InterstitialAds.showApplovinDiscovery(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            case "APPLOVIN-M":
                InterstitialAds.showApplovinMax(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            // The no-banner variants share the same show call as their plain counterparts; the
            // only difference between them is in onCreate, where they skip the banner.
            case "APPLOVIN-D-NB":
                InterstitialAds.showApplovinDiscovery(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
            case "APPLOVIN-M-NB":
                InterstitialAds.showApplovinMax(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        0);
                break;
        }
    }

    private void loadThemesFromServer() {
        // Shown before the request is queued and dismissed in both callbacks, so the dialog never
        // outlives the request's outcome.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdConfig.themesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a malformed reply still clears the dialog
                        // before the error toast.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Expects an object holding a "Theme" array. For example,
                            // {"Theme":[{"url_theme":"a"},{"url_theme":"b"}]} appends "a" then "b"
                            // to themeUrls in array order. A missing key throws JSONException.
                            JSONArray jsonArray = jsonObject.getJSONArray("Theme");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject theme = jsonArray.getJSONObject(i);
                                String themeUrl = theme.getString("url_theme");
                                themeUrls.add(themeUrl);
                            }
                            // Uses the two-argument ThemeAdapter constructor, unlike the asset
                            // path, which also passes the asset name list.
                            themeAdapter = new ThemeAdapter(themeUrls, MainActivity.this);
                            themeRecycler.setAdapter(themeAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Builds a new request queue on each call; Volley delivers both listeners on the main
        // thread, so they can touch views directly.
        Volley.newRequestQueue(MainActivity.this).add(stringRequest);
    }

    /**
     * Not called from this class; its public, void, single-View signature is the form a layout
     * android:onClick handler requires.
     */
    public void key01(View view) {
        // Starts SelectInputActivity first and then shows the interstitial preloaded in onCreate,
        // so the ad appears over the newly started screen.
        startActivity(new Intent(getApplicationContext(), SelectInputActivity.class));
        loadInterstitialAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below; otherwise those lookups return null.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        // Published through the static field so other code can reach this screen's cover image.
        coverImage = findViewById(R.id.imcover);


        // From API 30 (R) the folder goes under the public Documents directory; on older versions
        // it sits at the root of external storage. Both use the app name string as the folder
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
        } else {
            appFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        }
        // mkdirs also creates missing parent folders; its boolean result is ignored, so a failed
        // creation goes unnoticed here.
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }

        // Runs before the native, banner and interstitial calls below, which use the same
        // selectedAds value.
        AdsInitializer.initialize(MainActivity.this,
                AdConfig.selectedAds,
                AdConfig.initializeKey);

        switch (AdConfig.selectedAds) {
            // ADMOB, FACEBOOK and the APPLOVIN cases pass only the backup native id, while IRON,
            // MOPUB and STARTAPP also pass nativeId.
            case "ADMOB":
                NativeAds.loadAdmob(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.backupNativeId);
                break;
            case "IRON":
                NativeAds.loadIron(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.nativeId,
                        AdConfig.backupNativeId);
                break;
            case "MOPUB":
                NativeAds.loadMopub(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.nativeId,
                        AdConfig.backupNativeId);
                break;
            case "STARTAPP":
                NativeAds.loadStartapp(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.nativeId,
                        AdConfig.backupNativeId);
                break;
            case "FACEBOOK":
                NativeAds.loadFacebook(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.backupNativeId);
                break;
            case "APPLOVIN-D":
                NativeAds.loadApplovinDiscovery(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.backupNativeId);
                break;
            case "APPLOVIN-M":
                NativeAds.loadApplovinMax(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.backupNativeId);
                break;
            case "APPLOVIN-D-NB":
                NativeAds.loadApplovinDiscovery(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.backupNativeId);
                break;
            case "APPLOVIN-M-NB":
                NativeAds.loadApplovinMax(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.backupNativeId);
                break;
        }

        // Container that receives the banner in the cases below that show one.
        RelativeLayout layAds = findViewById(R.id.layAds);
        // Each case shows a banner and preloads the interstitial that loadInterstitialAds later
        // displays; an unmatched value does neither.
        switch (AdConfig.selectedAds) {
            case "ADMOB":
                BannerAds.showAdmob(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId,
                        AdConfig.admobExtra1,
                        AdConfig.admobExtra2,
                        AdConfig.admobExtra3,
                        AdConfig.admobExtra4,
                        AdConfig.admobExtra5);
                InterstitialAds.loadAdmob(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId,
                        AdConfig.admobExtra1,
                        AdConfig.admobExtra2,
                        AdConfig.admobExtra3,
                        AdConfig.admobExtra4,
                        AdConfig.admobExtra5);
                break;
            case "IRON":
                BannerAds.showIron(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId);
                InterstitialAds.loadIron(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            case "MOPUB":
                BannerAds.showMopub(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId);
                InterstitialAds.loadMopub(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            case "STARTAPP":
                BannerAds.showStartapp(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId);
                InterstitialAds.loadStartapp(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            case "FACEBOOK":
                BannerAds.showFacebook(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId);
                InterstitialAds.loadFacebook(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            case "APPLOVIN-D":
                BannerAds.showApplovinDiscovery(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId);
                InterstitialAds.loadApplovinDiscovery(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            case "APPLOVIN-M":
                BannerAds.showApplovinMax(MainActivity.this,
                        layAds,
                        AdConfig.backupAds,
                        AdConfig.bannerId,
                        AdConfig.backupBannerId);
                InterstitialAds.loadApplovinMax(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            // The -NB cases skip the banner and only preload the interstitial, so layAds stays
            // empty for them.
            case "APPLOVIN-D-NB":
                InterstitialAds.loadApplovinDiscovery(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
            case "APPLOVIN-M-NB":
                InterstitialAds.loadApplovinMax(MainActivity.this,
                        AdConfig.backupAds,
                        AdConfig.interstitialId,
                        AdConfig.backupInterstitialId);
                break;
        }

        themeRecycler = findViewById(R.id.recTheme);
        themeRecycler.setHasFixedSize(true);
        // Lays out the themes three per row.
        themeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        themeUrls = new ArrayList<>();
        // Only the exact string "1" enables online themes, and then only with a live connection;
        // every other case falls back to the bundled assets.
        if (AdConfig.onlineThemes.equals("1")){
            if (isNetworkAvailable()) {
                loadThemesFromServer();
            } else {
                try {
                    // Offline fallback: the still-empty URL list plus the asset names go to the
                    // three-argument constructor.
                    themeRecycler.setAdapter(new ThemeAdapter(themeUrls,listThemeAssets(),MainActivity.this));
                } catch (IOException e) {
                    // If listing assets fails, no adapter is set and the grid stays empty, with
                    // only a stack trace logged.
                    e.printStackTrace();
                }
            }
        }else {
            try {
                themeRecycler.setAdapter(new ThemeAdapter(themeUrls,listThemeAssets(),MainActivity.this));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_share) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The shared text is the shareit string, a space, and the store page URL built from
            // this app's package name, so it follows the package id without further edits.
            share.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            share.setType("text/plain");
            startActivity(share);
            // Toggles the soft keyboard after starting the share or store screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            return true;
        } else if (itemId == R.id.menu_rate) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            return true;
        }else if (itemId == R.id.menu_setting) {
            // Opens the system input method settings; the request code is 0.
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
            return true;
        }
        // Items other than these three go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points to this instance's own view, so destroying
        // an older instance does not wipe a reference set by a newer one. This check runs before
        // super.onDestroy, while the view hierarchy can still be looked up.
        if (coverImage == findViewById(R.id.imcover)) {
            coverImage = null;
        }
        super.onDestroy();
    }
}
