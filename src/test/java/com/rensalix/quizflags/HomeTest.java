/*
 * Robolectric tests of the splash, the home screen's tabs and level list, the preferences the home
 * screen saves, and the level grid that opens a puzzle.
 */
package com.rensalix.quizflags;

import static com.rensalix.quizflags.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.activity.ActivityHome;
import com.rensalix.quizflags.activity.ActivitySettings;
import com.rensalix.quizflags.activity.ActivityStart;
import com.rensalix.quizflags.helper.HelperDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashAnimatesThenOpensHomeAndFinishes() {
        // The splash is built without an intent; after 2000 ms its left text is visible, home has
        // been started and the splash is finishing.
        ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
        idle(2000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.textView_left).getVisibility());
        assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeListsEachCategorysLevelsAndSavesWhatOthersRead() {
        ActivityHome home = start();
        // The first flags level is Europe, with four items and none solved yet on a fresh install.
        View first = item(home, R.id.recyclerView_home_levels, 0);
        assertEquals("Level 1", text(first, R.id.textViewItemLvl));
        assertEquals("Europe", text(first, R.id.textViewItemLvlName));
        assertEquals("0/4", text(first, R.id.textView_levels_true_max));
        assertEquals("0%", text(first, R.id.textViewPourcentageItemLvl));

        // Tapping a tab reloads the list with that category: maps starts with Africa and its three
        // items.
        home.findViewById(R.id.textView_home_maps).performClick();
        assertEquals("Africa", text(item(home, R.id.recyclerView_home_levels, 0), R.id.textViewItemLvlName));
        assertEquals("0/3", text(item(home, R.id.recyclerView_home_levels, 0), R.id.textView_levels_true_max));
        home.findViewById(R.id.textView_home_capitals).performClick();
        assertEquals("Asia", text(item(home, R.id.recyclerView_home_levels, 1), R.id.textViewItemLvlName));

        // ActivityHome saved the screen width and today's date in the same dd-MM-yyyy format.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, prefs("PreferencesSettings").getInt("width", 0));
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, prefs("PreferencesStats").getString("first_run", null));

        home.findViewById(R.id.button_home_settings).performClick();
        assertTrue(follow(home) instanceof ActivitySettings);
    }

    @Test
    public void firstRunDateIsKeptAndProgressShowsAsAShareOfMax() {
        // A preset date survives because the home screen writes first_run only when it is missing.
        prefs("PreferencesStats").edit().putString("first_run", "01-01-2020").apply();
        // One step of progress on flags level 1 makes 1 of its 4 items, shown as 25%.
        new HelperDatabase(RuntimeEnvironment.getApplication()).updateStarsLvl(1, "flags");
        ActivityHome home = start();
        assertEquals("01-01-2020", prefs("PreferencesStats").getString("first_run", null));
        assertEquals("25%", text(item(home, R.id.recyclerView_home_levels, 0), R.id.textViewPourcentageItemLvl));
    }

    @Test
    public void levelShowsItsItemsInAGridAndOpensAPuzzle() {
        ActivityHome home = start();
        item(home, R.id.recyclerView_home_levels, 1).findViewById(R.id.linearLayoutItemLevels2).performClick();
        Activity level = follow(home);
        assertEquals("Asia", text(level.getWindow().getDecorView(), R.id.textView_level_name));
        View cell = item(level, R.id.recyclerView_level, 3);
        // Cells are a third of the screen width, with integer division, so a 480-pixel-wide screen
        // would give 160.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels / 3, cell.getWidth());
        // An unsolved item keeps its solved marker gone.
        assertEquals(View.GONE, cell.findViewById(R.id.linearLayout_true).getVisibility());
        cell.findViewById(R.id.imageView_ItemLevel).performClick();
        Activity play = follow(level);
        assertEquals("Lv. 2    Asia", text(play.getWindow().getDecorView(), R.id.textView_play_lv));
        // The slot count includes the space, so SOUTH KOREA gives 11 slots.
        assertEquals("SOUTH KOREA".length(), ((RecyclerView) play.findViewById(R.id.recyclerViewCountry)).getAdapter().getItemCount());
    }
}
