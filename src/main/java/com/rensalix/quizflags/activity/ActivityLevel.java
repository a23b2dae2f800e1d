/*
 * Shows one level's items in a three-column grid. The level number, category and level name come
 * from the starting intent, and the language code and screen width come from
 * "PreferencesSettings". HelperDatabase supplies the rows that AdapterLevel binds, and the back
 * link only finishes this screen.
 */
package com.rensalix.quizflags.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.adapter.AdapterLevel;
import com.rensalix.quizflags.helper.HelperDatabase;
import com.rensalix.quizflags.helper.LocaleHelper;

/**
 * The items of one level in a three-column grid. The manifest gives it noHistory, since
 * ActivityPlay's back opens a fresh one.
 */
public class ActivityLevel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.setAppLocale(this);
        setContentView(R.layout.activity_level);

        SharedPreferences mPrefs = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);
        String language_code = mPrefs.getString("language_code", "en");
        // ActivityHome's onCreate writes this width, so it reads 0 if this screen opens without
        // that having run.
        int width = mPrefs.getInt("width", 0);

        Intent mIntent = getIntent();
        // The caller must put extras on the intent, or getExtras() returns null and this line
        // throws; a missing mLVL reads as 0.
        int mLVL = mIntent.getExtras().getInt("mLVL");
        String mCategories = mIntent.getExtras().getString("mCategories");
        String mLevelName = mIntent.getExtras().getString("mLevelName");

        TextView textViewName = findViewById(R.id.textView_level_name);
        textViewName.setText(mLevelName);
        findViewById(R.id.linearLayout_level_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recyclerView_level);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The code is passed with a leading underscore, as ActivityHome does, so "en" becomes
        // "_en".
        recyclerView.setAdapter(new AdapterLevel(new HelperDatabase(this).getDatabaseLevel(mLVL, mCategories,
                "_" + language_code), this, width, mCategories, mLevelName));
    }
}
