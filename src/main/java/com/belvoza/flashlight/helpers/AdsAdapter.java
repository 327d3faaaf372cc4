/*
 * Binds the list of sponsored apps to a RecyclerView. Each row shows the app's name at once and
 * its logo when a Volley image request for the logo address answers. One request queue, made in
 * the constructor, serves every row of this adapter.
 */
package com.belvoza.flashlight.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.belvoza.flashlight.R;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AppList> apps;
    private final RequestQueue queue;

    public AdsAdapter(Context context, ArrayList<AppList> apps) {
        this.context = context;
        this.apps = apps;
        queue = Volley.newRequestQueue(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppList app = apps.get(position);
        holder.name.setText(app.getName());
        // Rows are recycled, so the image is cleared first. Otherwise a reused row would keep the
        // previous app's logo until the new one arrives.
        holder.logo.setImageDrawable(null);
        // Max width and height of 0 ask Volley not to scale the bitmap down. The error listener is
        // null, so a failed request leaves the image empty.
        queue.add(new ImageRequest(app.getLogo(), holder.logo::setImageBitmap, 0, 0,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView logo;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.app_name);
            logo = view.findViewById(R.id.app_logo);
        }
    }
}
