/*
 * Shows the settings screen: it reads the saved language, sound and notification choices from the
 * "PreferencesSettings" store, fills the views with them and with the installed version name, and
 * wires each row to an action. setCastViews must run before setOnClicksViews and before any view
 * is filled, since both use the fields it assigns. The two switches write back through
 * updatePrefsPop, while the language row hands off to Helper.setPopLanguage. The store, rate and
 * share rows all build their links from getPackageName(), so they follow the installed package id.
 */
package com.rensalix.quizflags.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.helper.Helper;
import com.rensalix.quizflags.helper.LocaleHelper;
import com.squareup.picasso.Picasso;

public class ActivitySettings extends AppCompatActivity {
    private LinearLayout mBack, mUpdate, mRate, mShare, mContact, mPrivacy, mStatistics, mLanguage;
    private TextView mVersion;
    private Switch aSwitchSon, aSwitchNotification;

    private ImageView img_stats, img_language;
    private TextView txt_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout and its strings inflate under the saved locale.
        LocaleHelper.setAppLocale(this);

        setContentView(R.layout.activity_settings);

        // Get values from shared Preferences
        SharedPreferences mPreferences = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);

        // The name default is the code itself, so with nothing saved the row shows "en" beside the
        // English image.
        String mLanguageCode = mPreferences.getString("language_code", "en");
        String mLanguageName = mPreferences.getString("language_name", "en");
        int mLanguageImg = mPreferences.getInt("language_img", R.drawable.img_language_en);

        setCastViews();
        setOnClicksViews();

        int aSwitchSelected, mNotificationSelected;

        aSwitchSelected = mPreferences.getInt("son", 0);
        mNotificationSelected = mPreferences.getInt("notification", 0);

        Picasso.get().load(mLanguageImg).into(img_language);
        txt_language.setText(mLanguageName);

        // A stored 0 means on, so a fresh install with no keys shows both switches checked;
        // updatePrefsPop writes the same inverse mapping back.
        aSwitchSon.setChecked(aSwitchSelected == 0);
        aSwitchNotification.setChecked(mNotificationSelected == 0);

        // get version name
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            // For example, a versionName of 1.4 shows as "v1.4"; if the lookup throws, the text
            // keeps whatever the layout set.
            String myVersionName = "v" + pInfo.versionName;
            mVersion.setText(myVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes both switch states on every call, not just the one clicked, so the store always holds
     * the pair as currently shown; apply() commits in the background.
     */
    private void updatePrefsPop() {
        SharedPreferences.Editor editor = getSharedPreferences("PreferencesSettings", MODE_PRIVATE).edit();
        if (aSwitchSon.isChecked())
            editor.putInt("son", 0);
        else
            editor.putInt("son", 1);

        if (aSwitchNotification.isChecked())
            editor.putInt("notification", 0);
        else
            editor.putInt("notification", 1);
        editor.apply();
    }

    private void setCastViews() {
        mBack = findViewById(R.id.linearLayout_setting_back);
        mUpdate = findViewById(R.id.linearLayout_settings_update);
        mRate = findViewById(R.id.linearLayout_settings_rate);
        mShare = findViewById(R.id.linearLayout_settings_share);
        mContact = findViewById(R.id.linearLayout_settings_contact);
        mPrivacy = findViewById(R.id.linearLayout_settings_privacy);
        mVersion = findViewById(R.id.textView_setting_version);
        mStatistics = findViewById(R.id.linearLayout_settings_statistics);
        img_stats = findViewById(R.id.img_stats);
        aSwitchSon = findViewById(R.id.switchSon);
        aSwitchNotification = findViewById(R.id.switchNotification);

        mLanguage = findViewById(R.id.linearLayout_setting_language);
        img_language = findViewById(R.id.img_settings_language);
        txt_language = findViewById(R.id.textView_setting_language);
    }

    private void setOnClicksViews() {
        // Back button
        mBack.setOnClickListener(v -> finish());

        // Check update button
        mUpdate.setOnClickListener(v -> {
            // Tries the store's market: scheme first; when no installed app handles it,
            // startActivity throws ActivityNotFoundException and the catch opens the same page
            // over https instead.
            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the store activity out of the history once the user leaves it, and
            // open it as a separate document in a new task each time.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        });

        mStatistics.setOnClickListener(v -> {
            // Requires the image in img_stats to be an AnimatedVectorDrawable, as the cast throws
            // otherwise; the animation starts just before Activity_Statistics opens.
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) img_stats.getDrawable();
            drawable.start();
            Intent i = new Intent(ActivitySettings.this, Activity_Statistics.class);
            startActivity(i);
        });

        // Rate button
        mRate.setOnClickListener(v -> {
            // Same market-then-https fallback as the update row.
            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        });

        // Share button
        mShare.setOnClickListener(v -> {
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();

            // Any exception from building or launching the chooser is swallowed, so a failed share
            // does nothing visible.
            try {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Add data to the intent, the receiving app will decide
                // what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + url + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "Share..."));

            } catch (Exception ignored) {
            }
        });

        // Contact us button
        mContact.setOnClickListener(v -> {
            Intent mEmail = new Intent(Intent.ACTION_SEND);
            mEmail.setType("message/rfc822");
            // EXTRA_EMAIL takes an array of addresses, and the "message/rfc822" type aims the
            // chooser at apps that declare they accept mail.
            mEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.CONTACT_EMAIL)});

            try {
                // the user can choose the email client
                startActivity(Intent.createChooser(mEmail, "Send mail"));

            } catch (ActivityNotFoundException ex) {

                // Shown only when no activity can take the chooser intent.
                Toast.makeText(ActivitySettings.this,
                        "there_are_no_email",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Privacy policy
        mPrivacy.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.APP_PRIVACY)))));

        // Language
        mLanguage.setOnClickListener(v -> Helper.setPopLanguage(ActivitySettings.this));

        // switch son
        aSwitchSon.setOnClickListener(v -> {
            // Both switches share this handler; a click has already toggled the switch, so
            // isChecked reads the new state.
            updatePrefsPop();
        });

        // switch notification
        aSwitchNotification.setOnClickListener(v -> {
            updatePrefsPop();
        });
    }
}
