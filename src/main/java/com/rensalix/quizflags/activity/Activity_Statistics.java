/*
 * Shows the play statistics kept in the "PreferencesStats" store: counts of flags, capitals and
 * maps, fully completed levels, used and unused hints, the first-run date, and the days elapsed
 * since that date. All values are read once in onCreate, so the screen does not change while it
 * stays open, and missing counts show as 0.
 */
package com.rensalix.quizflags.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.helper.LocaleHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Activity_Statistics extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setAppLocale(this);
        setContentView(R.layout.activity_statistics);

        // cast back button
        LinearLayout back = findViewById(R.id.linearLayout_statistics_back);
        // cast textviews
        TextView stat_flags = findViewById(R.id.textView_stat_flags);
        TextView stat_capitals = findViewById(R.id.textView_stat_capitals);
        TextView stat_maps = findViewById(R.id.textView_stat_map);
        TextView stat_unlocked = findViewById(R.id.textView_stat_unlocked_levels);
        TextView stat_full_completed = findViewById(R.id.textView_stat_full_Complete);
        TextView stat_unused_hints = findViewById(R.id.textView_stat_unused_hints);
        TextView stat_used_hints = findViewById(R.id.textView_stat_used_hints);
        TextView stat_first_run = findViewById(R.id.textView_stat_first_run);
        TextView stat_days_since = findViewById(R.id.textView_stat_app_since);

        // Get values from shared Preferences
        SharedPreferences mStatsPref = getSharedPreferences("PreferencesStats", MODE_PRIVATE);

        int mFlags = mStatsPref.getInt("flags", 0);
        int mCapitals = mStatsPref.getInt("capitals", 0);
        int mMaps = mStatsPref.getInt("maps", 0);
        int mFullLvl = mStatsPref.getInt("full_lvl", 0);
        int mUnused_Hints = mStatsPref.getInt("unused_hints", 0);
        int mUsed_Hints = mStatsPref.getInt("used_hints", 0);
        // The first-run date must be stored in the dd-MM-yyyy form of the formatter below; the
        // default "0" is not in that form.
        String mFirst_Run = mStatsPref.getString("first_run", "0");

        // get current date
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Today is formatted and parsed back, dropping the time of day, so both dates fall at
        // midnight and their difference is close to whole days.
        String date = formatter.format(new Date());

        Date startDate = null;
        try {
            startDate = formatter.parse(mFirst_Run);
            long endTime = formatter.parse(date).getTime() - startDate.getTime();
            // DAYS.convert truncates toward zero, so a gap of 172,800,000 ms gives 2 and
            // 86,399,999 ms gives 0.
            long diffDays = TimeUnit.DAYS.convert(endTime, TimeUnit.MILLISECONDS);
            stat_days_since.setText(diffDays + " Days");
        } catch (ParseException e) {
            // When first_run is missing or not in dd-MM-yyyy form, parse throws and the days text
            // keeps its layout value; the other fields are still filled below.
            e.printStackTrace();
        }

        stat_flags.setText(String.valueOf(mFlags));
        stat_capitals.setText(String.valueOf(mCapitals));
        stat_maps.setText(String.valueOf(mMaps));
        stat_unlocked.setText(String.valueOf(27));
        stat_full_completed.setText(String.valueOf(mFullLvl));
        stat_unused_hints.setText(String.valueOf(mUnused_Hints));
        stat_used_hints.setText(String.valueOf(mUsed_Hints));
        stat_first_run.setText(mFirst_Run);

        // Back button listener
        back.setOnClickListener(v -> finish());

    }
}
