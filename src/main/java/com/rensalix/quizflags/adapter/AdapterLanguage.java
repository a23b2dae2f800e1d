/*
 * Fills a language-choice list, one row per ArrayList_Language item with its image and name,
 * inside a Dialog that the caller passes in. Tapping a row compares the row's code with the
 * "language_code" saved in "PreferencesSettings": the same code only closes the dialog, while a
 * new one saves the row's name, code and image id, closes the dialog and restarts the app from
 * ActivityStart. The adapter reads and writes the same keys that ActivitySettings shows.
 */
package com.rensalix.quizflags.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.activity.ActivityStart;
import com.rensalix.quizflags.arrays.ArrayList_Language;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLanguage extends RecyclerView.Adapter<AdapterLanguage.ViewHolder> {
    private final ArrayList<ArrayList_Language> list_Items;
    private final Context context;
    private final Dialog dialog;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView_name;
        private final ImageView imageView_language;
        private final LinearLayout linearLayout_item;

        ViewHolder(View itemView) {
            super(itemView);
            textView_name = itemView.findViewById(R.id.textView_itemLanguage);
            imageView_language = itemView.findViewById(R.id.imageView_itemLanguage);
            linearLayout_item = itemView.findViewById(R.id.linearLayout_language_item);
        }
    }

    public AdapterLanguage(ArrayList<ArrayList_Language> list_item, Context context, Dialog dialog_language) {
        // The list is held by reference, not copied, so changes made to it later show only after
        // the usual RecyclerView notify call.
        this.list_Items = list_item;
        this.context = context;
        this.dialog = dialog_language;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The three values are captured as finals so the click listener below uses this row's
        // data.
        final int get_Img = list_Items.get(position).get_Img();
        final String name = list_Items.get(position).get_Name();
        final String code = list_Items.get(position).get_Code();

        // Picasso loads the image by drawable resource id, the same int later saved as
        // "language_img".
        Picasso.get().load(get_Img).into(holder.imageView_language);

        holder.textView_name.setText(name);

        holder.linearLayout_item.setOnClickListener(view -> {

            // Read on each click; with nothing saved it is "en", so tapping an item whose code is
            // "en" then only dismisses.
            String currentLanguage = get_localeCode(context);

            if (currentLanguage.equals(code)) {
                dialog.dismiss();
            } else {

                // save language code
                SharedPreferences preferences = context.getSharedPreferences("PreferencesSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("language_name", name);
                editor.putString("language_code", code);
                editor.putInt("language_img", get_Img);
                // apply() updates the in-memory values at once and writes to disk later, so the
                // restarted activities already read the new language.
                editor.apply();

                dialog.dismiss();

                // The splash has finished itself, so the whole task is cleared and a new one starts
                // from ActivityStart; no screen in the old language stays behind.
                Intent i = new Intent(context, ActivityStart.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_Items.size();
    }

    /**
     * Fetches current locale code from shared preferences
     *
     * @param context context
     * @return locale code saved into SharedPreferences, else "en"
     */
    private static String get_localeCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PreferencesSettings", Context.MODE_PRIVATE);
        return preferences.getString("language_code", "en");
    }
}
