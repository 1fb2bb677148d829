/*
 * Fills a grid of theme tiles: positions below themeUrls.size() download their picture through a
 * shared Volley queue, and later positions decode a file from the "theme/" assets folder. Each
 * tile's ImageView tag holds the URL it is waiting for, so an answer that arrives after the holder
 * was rebound is dropped. Tapping a tile copies the bitmap it shows onto MainActivity.coverImage
 * and writes it as theme.png into MainActivity.appFolder, so both statics must be set before any
 * tap. The lists are held by reference, not copied.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.R;
import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/** The theme grid: a tile per theme URL, then one per "theme" asset; a tapped tile's picture is picked. */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    private final List<String> themeUrls;
    private final List<String> assetNames;
    private final Context context;
    /**
     * Created on the first network tile bound, then shared by every later request of this adapter.
     */
    private RequestQueue requestQueue;

    public ThemeAdapter(List<String> themeUrls, Context context) {
        // For network tiles only: no asset positions, so the item count equals themeUrls.size().
        this(themeUrls, Collections.<String>emptyList(), context);
    }

    public ThemeAdapter(List<String> themeUrls, List<String> assetNames, Context context) {
        this.themeUrls = themeUrls;
        this.assetNames = assetNames;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Cleared first so a recycled tile does not show the previous theme while the new one
        // loads, and so pickTheme ignores the tile until a bitmap arrives.
        holder.image.setImageDrawable(null);
        if (position < themeUrls.size()) {
            final String url = themeUrls.get(position);
            // The tag keeps a late answer off a tile recycled since.
            holder.image.setTag(url);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // A maxWidth and maxHeight of 0 ask Volley for the full-size bitmap; the error
            // listener is null, so a failed download leaves the tile blank.
            requestQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    if (url.equals(holder.image.getTag())) {
                        holder.image.setImageBitmap(bitmap);
                    }
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null));
        } else {
            // Clearing the tag makes a download still pending for this holder drop its answer
            // instead of overwriting the asset picture.
            holder.image.setTag(null);
            // Asset positions follow the URLs: with 2 URLs, position 3 maps to assetNames index 1.
            // A missing asset is only logged, and the tile stays blank.
            try (InputStream in = context.getAssets().open("theme/" + assetNames.get(position - themeUrls.size()))) {
                holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // URL tiles first, then asset tiles; this sum bounds every position passed to
        // onBindViewHolder.
        return themeUrls.size() + assetNames.size();
    }

    /**
     * Uses whatever the tile shows at tap time, so a network tile gives the downloaded full-size
     * bitmap.
     */
    private void pickTheme(ImageView tile) {
        Drawable drawable = tile.getDrawable();
        // A picture not arrived yet can't be picked.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        MainActivity.coverImage.setImageBitmap(bitmap);
        // Overwrites the same theme.png on every pick; a write failure is only logged, after the
        // cover image has already changed.
        try (FileOutputStream out = new FileOutputStream(new File(MainActivity.appFolder, "theme.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static, so its click listener can reach the adapter's pickTheme.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imtheme);
            // Set once per holder, not on every bind; it reads the image at click time, so it
            // stays correct after the holder is recycled.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickTheme(image);
                }
            });
        }
    }
}
