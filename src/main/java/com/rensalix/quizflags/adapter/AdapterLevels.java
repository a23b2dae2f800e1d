/*
 * Lists the levels of one category, each row with a continent image, its level number and name,
 * and a progress bar, percentage and count of correct answers out of the level's maximum. The
 * category string is held only to pass on: a tap opens ActivityLevel with the level id, that
 * category and the level name. Each row reads all its values from the ArrayList_levels item at its
 * position.
 */
package com.rensalix.quizflags.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.activity.ActivityLevel;
import com.rensalix.quizflags.arrays.ArrayList_levels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLevels extends RecyclerView.Adapter<AdapterLevels.ViewHolder> {
    private final ArrayList<ArrayList_levels> list_Items;
    private final String mCategories;
    private final Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final LinearLayout linearLayout, linearLayoutBackground;
        private final ProgressBar progressBar;
        private final TextView textViewLvl, textView_level_name, textViewHundred, textView_true_max;

        ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.ItemLvlprogressBar);
            linearLayout = itemView.findViewById(R.id.linearLayoutItemLevels2);

            textViewLvl = itemView.findViewById(R.id.textViewItemLvl);
            textView_level_name = itemView.findViewById(R.id.textViewItemLvlName);
            textViewHundred = itemView.findViewById(R.id.textViewPourcentageItemLvl);
            textView_true_max = itemView.findViewById(R.id.textView_levels_true_max);
            linearLayoutBackground = itemView.findViewById(R.id.linearLayoutItemLevels);
            imageView = itemView.findViewById(R.id.imageView_continents);

        }

    }

    public AdapterLevels(ArrayList<ArrayList_levels> list_item, Context context, String mCategories) {
        this.list_Items = list_item;
        this.mCategories = mCategories;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_levels, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final int get_ID = list_Items.get(position).get_ID();
        final int get_true = list_Items.get(position).get_true();
        final int get_max = list_Items.get(position).get_max();
        final int get_img = list_Items.get(position).get_img();
        final String level_name = list_Items.get(position).get_level();

        String mUrl = "file:///android_asset/continents/" + get_img + ".png";
        Picasso.get().load(mUrl).into(holder.imageView);

        // Every row gets the same background drawable, whatever the category.
        holder.linearLayoutBackground.setBackgroundResource(R.drawable.background_btn_home_maps);
        // The label is the localized "level" string, a space and the id, so id 2 gives that string
        // followed by " 2".
        holder.textViewLvl.setText(context.getString(R.string.level) + " " + get_ID);
        holder.textView_level_name.setText(level_name);
        // Max is set before progress so the progress is checked against this level's own max, not
        // the bar's previous one.
        holder.progressBar.setMax(get_max);
        holder.progressBar.setProgress(get_true);
        // The share of get_max answered, truncated to int. So 40 of 40 show 100% and 11 of 40 27%.
        int pourcentage = (int) (get_true * 100.0 / get_max);
        holder.textViewHundred.setText(pourcentage + "%");
        holder.textView_true_max.setText(get_true + "/" + get_max);

        // Each bind replaces the listener, and the captured finals make it send this row's level,
        // category and name.
        holder.linearLayout.setOnClickListener(v -> {
            Intent i = new Intent(context, ActivityLevel.class);
            i.putExtra("mLVL", get_ID);
            i.putExtra("mCategories", mCategories);
            i.putExtra("mLevelName", level_name);
            context.startActivity(i);
        });

        // Runs last, clearing any background on the clickable row so only linearLayoutBackground's
        // drawable shows behind it.
        holder.linearLayout.setBackground(null);
    }

    @Override
    public int getItemCount() {
        return list_Items.size();
    }

}
