/*
 * Shows the items of one level as a grid of image tiles, each loaded from the app's assets and
 * marked when answered. The category chosen by the caller picks the asset folder and extension,
 * and a tap opens ActivityPlay with the item id, category and level name. Tile size comes from the
 * width passed in and is set once per ViewHolder.
 */
package com.rensalix.quizflags.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.activity.ActivityPlay;
import com.rensalix.quizflags.arrays.ArrayList_level;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLevel extends RecyclerView.Adapter<AdapterLevel.ViewHolder> {
    private final ArrayList<ArrayList_level> list_Items;
    private final Context context;
    private final int width;
    private final String mLevelName;
    private final String mCategories;

    /**
     * Not static because it reads the adapter's width field when sizing each tile.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final LinearLayout linearLayout_true;

        ViewHolder(View itemView) {
            super(itemView);
            RelativeLayout linearLayout = itemView.findViewById(R.id.linearLayoutItemLevel);
            linearLayout_true = itemView.findViewById(R.id.linearLayout_true);
            imageView = itemView.findViewById(R.id.imageView_ItemLevel);

            // Width is a third and height a quarter of the given width: 1080 gives 360 by 270,
            // with integer division dropping any remainder.
            linearLayout.getLayoutParams().width = width / 3;
            linearLayout.getLayoutParams().height = width / 4;
            linearLayout.requestLayout();
        }
    }

    public AdapterLevel(ArrayList<ArrayList_level> list_item, Context context, int mWidth, String categories, String mLevel) {
        this.list_Items = list_item;
        this.context = context;
        this.mCategories = categories;
        this.mLevelName = mLevel;
        this.width = mWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String url;
        String fileExtension;
        String mFile;

        // Only "maps" uses the maps folder and .jpg; any other category value loads from the flags
        // folder as .png.
        if (mCategories.equals("maps")) {
            mFile = "maps";
            fileExtension = ".jpg";
        } else {
            mFile = "flags";
            fileExtension = ".png";
        }

        url = "file:///android_asset/" + mFile + "/" + list_Items.get(position).get_ID() + fileExtension;

        Picasso.get().load(url).into(holder.imageView);

        // Only a value of exactly 1 shows the answered mark; the GONE branch is needed because a
        // recycled holder may still show it from an earlier row.
        if (list_Items.get(position).get_True() == 1)
            holder.linearLayout_true.setVisibility(View.VISIBLE);
        else
            holder.linearLayout_true.setVisibility(View.GONE);


        holder.imageView.setOnClickListener(v -> {
            Intent i = new Intent(context, ActivityPlay.class);
            i.putExtra("mID", list_Items.get(position).get_ID());
            i.putExtra("mCategories", mCategories);
            i.putExtra("mLevelName", mLevelName);
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return list_Items.size();
    }

}
