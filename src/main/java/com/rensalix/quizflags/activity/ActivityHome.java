package com.rensalix.quizflags.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.adapter.AdapterLevels;
import com.rensalix.quizflags.arrays.ArrayList_levels;
import com.rensalix.quizflags.helper.HelperDatabase;
import com.rensalix.quizflags.helper.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Home screen: the three categories, the chosen category's levels and the settings button. It
 * saves what other screens read: "width" in "PreferencesSettings", "first_run" and "full_lvl" in
 * "PreferencesStats".
 */
public class ActivityHome extends AppCompatActivity {
    private static final String[] CATEGORIES = {"flags", "capitals", "maps"};

    private HelperDatabase helperDatabase;
    private RecyclerView recyclerViewLevels;
    private TextView[] textViewCategories;
    private String mCategories = "flags", language_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.setAppLocale(this);
        setContentView(R.layout.activity_home);

        SharedPreferences mPrefs = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);
        language_code = mPrefs.getString("language_code", "en");
        // ActivityLevel and ActivityPlay size their grids by the screen width in pixels.
        mPrefs.edit().putInt("width", getResources().getDisplayMetrics().widthPixels).apply();

        // Saved once, in the format the statistics screen parses.
        SharedPreferences mStatsPref = getSharedPreferences("PreferencesStats", MODE_PRIVATE);
        if (!mStatsPref.contains("first_run")) {
            String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            mStatsPref.edit().putString("first_run", date).apply();
        }

        helperDatabase = new HelperDatabase(this);

        textViewCategories = new TextView[]{findViewById(R.id.textView_home_flags),
                findViewById(R.id.textView_home_capitals), findViewById(R.id.textView_home_maps)};
        for (int i = 0; i < CATEGORIES.length; i++) {
            String category = CATEGORIES[i];
            textViewCategories[i].setOnClickListener(v -> {
                mCategories = category;
                setLevels();
            });
        }

        recyclerViewLevels = findViewById(R.id.recyclerView_home_levels);
        recyclerViewLevels.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.button_home_settings).setOnClickListener(v ->
                startActivity(new Intent(ActivityHome.this, ActivitySettings.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded again each time the screen comes back, so progress made in play shows.
        setLevels();
    }

    private void setLevels() {
        // Also counts the levels of all three categories whose progress reached their max.
        int mFullLvl = 0;
        for (int i = 0; i < CATEGORIES.length; i++) {
            ArrayList<ArrayList_levels> levels = helperDatabase.getDatabaseLevels(CATEGORIES[i], "_" + language_code);
            if (CATEGORIES[i].equals(mCategories)) {
                textViewCategories[i].setBackgroundResource(R.color.yellow);
                recyclerViewLevels.setAdapter(new AdapterLevels(levels, this, mCategories));
            } else {
                textViewCategories[i].setBackgroundResource(R.color.transparent);
            }
            for (ArrayList_levels level : levels) {
                if (level.get_true() >= level.get_max()) {
                    mFullLvl++;
                }
            }
        }
        getSharedPreferences("PreferencesStats", MODE_PRIVATE).edit().putInt("full_lvl", mFullLvl).apply();
    }
}
