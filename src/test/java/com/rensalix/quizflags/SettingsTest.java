/*
 * Robolectric tests of the settings screen, the language picker, the statistics screen and the
 * sound switch. Most tests reach settings through the home screen's button. They then check the
 * saved preferences, the intents each row starts, or what the restarted app shows.
 */
package com.rensalix.quizflags;

import static com.rensalix.quizflags.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import com.rensalix.quizflags.activity.ActivityHome;
import com.rensalix.quizflags.activity.ActivityPlay;
import com.rensalix.quizflags.activity.ActivitySettings;
import com.rensalix.quizflags.activity.ActivityStart;
import com.rensalix.quizflags.activity.Activity_Statistics;
import com.rensalix.quizflags.helper.HelperDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Going through home first also runs its saving of width, first_run and full_lvl.
     */
    private static ActivitySettings settings() {
        ActivityHome home = start();
        home.findViewById(R.id.button_home_settings).performClick();
        return (ActivitySettings) follow(home);
    }

    /**
     * Taps the view and returns the intent it started, or null if none was started.
     */
    private static Intent opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheSavedValuesSaveTheSwitchesAndOpenTheLinks() {
        ActivitySettings settings = settings();
        View root = settings.getWindow().getDecorView();
        // A fresh install shows "en" and "v1.0", with both switches on.
        assertEquals("en", text(root, R.id.textView_setting_language));
        assertEquals("v1.0", text(root, R.id.textView_setting_version));
        assertTrue(((Switch) settings.findViewById(R.id.switchSon)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.switchNotification)).isChecked());

        // For both keys, 0 means checked and 1 unchecked. The first tap on the sound switch saves
        // son as 1, and notification reads 0 while its switch is still on; two more taps reverse
        // both.
        settings.findViewById(R.id.switchSon).performClick();
        assertEquals(1, prefs("PreferencesSettings").getInt("son", 0));
        assertEquals(0, prefs("PreferencesSettings").getInt("notification", 1));
        settings.findViewById(R.id.switchNotification).performClick();
        settings.findViewById(R.id.switchSon).performClick();
        assertEquals(0, prefs("PreferencesSettings").getInt("son", 1));
        assertEquals(1, prefs("PreferencesSettings").getInt("notification", 0));

        // Update opens the store URI. Share and contact are wrapped in choosers, so the real
        // intent is read from EXTRA_INTENT.
        assertEquals("market://details?id=com.rensalix.quizflags", opened(settings, R.id.linearLayout_settings_update).getDataString());
        Intent share = opened(settings, R.id.linearLayout_settings_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.rensalix.quizflags"));
        Intent mail = opened(settings, R.id.linearLayout_settings_contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.CONTACT_EMAIL), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(settings.getString(R.string.APP_PRIVACY), opened(settings, R.id.linearLayout_settings_privacy).getDataString());
        assertEquals(Activity_Statistics.class.getName(), opened(settings, R.id.linearLayout_settings_statistics).getComponent().getClassName());
        settings.findViewById(R.id.linearLayout_setting_language).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateFallsBackToTheBrowserWithoutAStore() {
        ActivitySettings settings = settings();
        // checkActivities(true) makes starts fail for intents no activity handles. Only the https
        // page is given a handler, so the test expects the rate row to open that page when the
        // store URI fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = "https://play.google.com/store/apps/details?id=com.rensalix.quizflags";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        assertEquals(url, opened(settings, R.id.linearLayout_settings_rate).getDataString());
    }

    @Test
    public void pickingALanguageRestartsTheAppInItAndPickingItAgainOnlyCloses() {
        ActivitySettings settings = settings();
        settings.findViewById(R.id.linearLayout_setting_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Position 8 in the language list is the one that saves "ru".
        item(dialog.getWindow().getDecorView(), R.id.recyclerView_popLanguage, 8).findViewById(R.id.linearLayout_language_item).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ru", prefs("PreferencesSettings").getString("language_code", null));
        // The new language takes effect through a restart at the splash that clears the task.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityStart.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        Activity splash = open(restart);
        idle(2000);
        ActivityHome home = (ActivityHome) follow(splash);
        // LocaleHelper has made ru the default locale, so level names and the "level" string come
        // from Russian resources.
        assertEquals("ru", Locale.getDefault().getLanguage());
        View level = item(home, R.id.recyclerView_home_levels, 0);
        assertEquals("Европа", text(level, R.id.textViewItemLvlName));
        assertEquals(home.getString(R.string.level) + " 1", text(level, R.id.textViewItemLvl));
        assertNotEquals("Level", home.getString(R.string.level));
        level.findViewById(R.id.linearLayoutItemLevels2).performClick();
        Activity grid = follow(home);
        item(grid, R.id.recyclerView_level, 0).findViewById(R.id.imageView_ItemLevel).performClick();
        ActivityPlay play = (ActivityPlay) follow(grid);
        // All 16 keys show lowercase Cyrillic letters, and a solved answer is saved under the
        // "_ru" suffix.
        for (int p = 0; p < 16; p++) {
            assertTrue(text(item(play, R.id.recyclerViewKeys, p), R.id.textViewitemKey).matches("[а-яё]"));
        }
        type(play, "франция");
        assertEquals("1", new HelperDatabase(play).getImageDataID(1, "flags", "_ru").get(1));

        // Picking the language already saved only closes the dialog, and nothing is started.
        ActivitySettings again = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        again.findViewById(R.id.linearLayout_setting_language).performClick();
        dialog = ShadowDialog.getLatestDialog();
        item(dialog.getWindow().getDecorView(), R.id.recyclerView_popLanguage, 8).findViewById(R.id.linearLayout_language_item).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void statisticsShowTheCountersTheFirstRunAndTheDaysSince() {
        // The first run is set three days back, in the format the statistics screen parses.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String firstRun = format.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)));
        prefs("PreferencesStats").edit().putInt("flags", 3).putInt("capitals", 2).putInt("maps", 1)
                .putInt("unused_hints", 4).putInt("used_hints", 5).putString("first_run", firstRun).apply();
        ActivitySettings settings = settings();
        View stats = open(opened(settings, R.id.linearLayout_settings_statistics)).getWindow().getDecorView();
        assertEquals("3", text(stats, R.id.textView_stat_flags));
        assertEquals("2", text(stats, R.id.textView_stat_capitals));
        assertEquals("1", text(stats, R.id.textView_stat_map));
        // Home's setLevels has just written full_lvl as 0, since no level is full.
        assertEquals("0", text(stats, R.id.textView_stat_full_Complete));
        assertEquals("4", text(stats, R.id.textView_stat_unused_hints));
        assertEquals("5", text(stats, R.id.textView_stat_used_hints));
        assertEquals(firstRun, text(stats, R.id.textView_stat_first_run));
        // The days since the first run appear as "3 Days".
        assertEquals("3 Days", text(stats, R.id.textView_stat_app_since));
    }

    @Test
    public void withoutAFirstRunDateTheDaysSinceKeepTheirLayoutText() {
        // Opened directly, with no first_run saved, the screen keeps its layout texts.
        Activity_Statistics stats = Robolectric.buildActivity(Activity_Statistics.class).setup().get();
        assertEquals("0", text(stats.getWindow().getDecorView(), R.id.textView_stat_first_run));
        assertFalse(text(stats.getWindow().getDecorView(), R.id.textView_stat_app_since).endsWith("Days"));
    }

    @Test
    public void soundsPlayOnTapsOnlyWhileTheSoundSwitchIsOn() {
        ActivityPlay play = play(R.id.textView_home_flags, 0, 0);
        // Typing F, taking it back and typing FRANCE gives 7 key clicks and one slot click. Key
        // clicks play 0.3 below the win sound's volume.
        type(play, "F");
        slot(play, 0).findViewById(R.id.textViewitemKeyAnswar).performClick();
        type(play, "FRANCE");
        assertEquals(7, played("click_5").size());
        assertEquals(1, played("click_6").size());
        float full = played("sn_true").get(0).leftVolume;
        assertEquals(full - 0.3f, played("click_5").get(0).leftVolume, 0.001f);

        // A son of 1 turns sounds off; the test expects no click or win sound for the second
        // puzzle.
        prefs("PreferencesSettings").edit().putInt("son", 1).apply();
        play = play(R.id.textView_home_flags, 0, 1);
        type(play, "ITALY");
        assertTrue(played("click_5").isEmpty());
        assertTrue(played("sn_true").isEmpty());
    }
}
