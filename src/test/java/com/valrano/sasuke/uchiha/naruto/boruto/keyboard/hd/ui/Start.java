/*
 * Runs MainActivity once as if connected, with its theme list from a ThemeServer over
 * stubs/themes. It waits until the last network tile has its picture, then prints the title, the
 * tile count and each tile's source URL. Finally it saves a drawing of the whole window to
 * target/screenshot.png, reusing MainActivityTest's static helpers and the activity's
 * package-visible fields.
 */
package com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.ui;

import static com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.ui.MainActivityTest.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import themes.ThemeServer;

/** The start (mvn test -Dtest=Start): MainActivity on a connected device, its themes from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        ThemeServer server = new ThemeServer(new File("stubs/themes"));
        // onlineThemes keeps its default of "1" here, so only themesUrl needs to change.
        AdConfig.themesUrl = server.themesUrl();
        MainActivity activity = start(true);
        waitFor(() -> activity.themeRecycler.getAdapter() != null
                && bitmap(tile(activity, activity.themeUrls.size() - 1)) != null);
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("theme tiles: " + activity.themeRecycler.getAdapter().getItemCount());
        for (String url : activity.themeUrls) {
            System.out.println("  tile from " + url);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // draw() renders the laid-out window into the bitmap, and native graphics mode makes that
        // bitmap hold real pixels.
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
