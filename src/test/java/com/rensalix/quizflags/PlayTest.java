/*
 * Robolectric tests of answering a puzzle: right and wrong answers, taking a letter back, skipping
 * to the next unsolved item, finishing a level, and share and back. db reads the saved progress
 * with the same category and "_en" suffix the app uses, so each check compares what the screen did
 * with what was stored.
 */
package com.rensalix.quizflags;

import static com.rensalix.quizflags.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.activity.ActivityHome;
import com.rensalix.quizflags.activity.ActivityLevel;
import com.rensalix.quizflags.activity.ActivityPlay;
import com.rensalix.quizflags.helper.HelperDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Each test gets a fresh application, so every level starts with no progress.
     */
    private final HelperDatabase db = new HelperDatabase(RuntimeEnvironment.getApplication());

    private static int slots(ActivityPlay play) {
        return ((RecyclerView) play.findViewById(R.id.recyclerViewCountry)).getAdapter().getItemCount();
    }

    @Test
    public void rightAnswerTurnsGreenSavesProgressAndGoesToTheNextItem() {
        ActivityPlay play = play(R.id.textView_home_flags, 0, 0);
        // A win turns the slots green and sets element 1 of the item's list to "1". It also adds
        // one star and one hint to the 0 on a fresh install, raises the "flags" counter and plays
        // sn_true once.
        type(play, "FRANCE");
        assertEquals(play.getColor(R.color.green), colour(slot(play, 0)));
        assertEquals("1", db.getImageDataID(1, "flags", "_en").get(1));
        assertEquals(1, db.get_StarsLVL(1, "flags"));
        assertEquals(1, prefs("PreferencesStats").getInt("unused_hints", 0));
        assertEquals(1, prefs("PreferencesStats").getInt("flags", 0));
        assertEquals(1, played("sn_true").size());

        // After 3000 ms the next item, ITALY, is loaded and the click-blocking overlay is gone.
        idle(3000);
        assertEquals("ITALY".length(), slots(play));
        assertEquals(View.GONE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        // Back opens a new grid, where only item 0 shows the solved marker.
        play.findViewById(R.id.linearLayoutBackGame).performClick();
        Activity level = follow(play);
        assertEquals(View.VISIBLE, item(level, R.id.recyclerView_level, 0).findViewById(R.id.linearLayout_true).getVisibility());
        assertEquals(View.GONE, item(level, R.id.recyclerView_level, 1).findViewById(R.id.linearLayout_true).getVisibility());
    }

    @Test
    public void capitalsAskTheCapitalAndKeepTheirOwnProgress() {
        ActivityPlay play = play(R.id.textView_home_capitals, 0, 0);
        // Capitals ask for the capital of the same first item, and solving it leaves flags
        // progress and stars untouched.
        type(play, "PARIS");
        assertEquals("1", db.getImageDataID(1, "capitals", "_en").get(1));
        assertEquals("0", db.getImageDataID(1, "flags", "_en").get(1));
        assertEquals(0, db.get_StarsLVL(1, "flags"));
    }

    @Test
    public void wrongAnswerFlashesRedThenFreesTheGridUnsolved() {
        ActivityPlay play = play(R.id.textView_home_flags, 0, 0);
        // ECNARF has the right letters in the wrong order, so the overlay blocks taps while the
        // answer is wrong.
        type(play, "ECNARF");
        assertEquals(View.VISIBLE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        boolean red = false;
        // Each colour read goes through item(), which idles 100 ms, so six reads sample the slot
        // over about 600 ms while it flashes.
        for (int i = 0; i < 6; i++) {
            red |= colour(slot(play, 0)) == play.getColor(R.color.red);
        }
        assertTrue(red);
        assertEquals(1, played("sn_false").size());
        // After the flash the overlay lifts, and nothing is saved or awarded.
        idle(1600);
        assertEquals(View.GONE, play.findViewById(R.id.linearLayoutNullClick).getVisibility());
        assertEquals("0", db.getImageDataID(1, "flags", "_en").get(1));
        assertEquals(0, prefs("PreferencesStats").getInt("unused_hints", 0));
    }

    @Test
    public void tappingAFilledSlotGivesItsLetterBack() {
        ActivityPlay play = play(R.id.textView_home_flags, 0, 0);
        type(play, "F");
        assertEquals("F", text(slot(play, 0), R.id.textViewitemKeyAnswar));
        // Tapping a filled slot empties it and frees its key, so the full answer can still be
        // typed.
        slot(play, 0).findViewById(R.id.textViewitemKeyAnswar).performClick();
        assertEquals("", text(slot(play, 0), R.id.textViewitemKeyAnswar));
        type(play, "FRANCE");
        assertEquals("1", db.getImageDataID(1, "flags", "_en").get(1));
    }

    @Test
    public void nextSkipsToTheFirstUnsolvedItemAfterThisOneAndClosesWhenNoneIsLeft() {
        // With one item marked solved in advance, Next from ITALY lands on GERMANY. A second Next
        // finds no unsolved item after GERMANY and finishes, even though FRANCE, before it, is
        // unsolved.
        db.updateIsTrueLogo(3, "flags");
        ActivityPlay play = play(R.id.textView_home_flags, 0, 1);
        play.findViewById(R.id.imageButtonNext).performClick();
        idle(1000);
        assertEquals("GERMANY".length(), slots(play));
        play.findViewById(R.id.imageButtonNext).performClick();
        idle(1000);
        assertTrue(play.isFinishing());
    }

    @Test
    public void solvingAWholeLevelClosesThePuzzleAndCountsTheLevelAsCompleted() {
        // The first maps level has three items; each win is followed by the 3000 ms pause before
        // the next one loads.
        ActivityPlay play = play(R.id.textView_home_maps, 0, 0);
        for (String name : new String[]{"EGYPT", "MOROCCO", "KENYA"}) {
            type(play, name);
            idle(3000);
        }
        assertTrue(play.isFinishing());
        assertEquals(3, db.get_StarsLVL(1, "maps"));
        // A fresh home screen recounts full levels in setLevels, where 3 of 3 counts as full, so
        // full_lvl becomes 1.
        ActivityHome home = start();
        home.findViewById(R.id.textView_home_maps).performClick();
        assertEquals("100%", text(item(home, R.id.recyclerView_home_levels, 0), R.id.textViewPourcentageItemLvl));
        assertEquals(1, prefs("PreferencesStats").getInt("full_lvl", 0));
    }

    @Test
    public void shareAndBackLeaveThePuzzle() {
        // The second flags level, whose number is 2, as the back intent's mLVL shows.
        ActivityPlay play = play(R.id.textView_home_flags, 1, 0);
        play.findViewById(R.id.imageButtonShare).performClick();
        // Share starts a chooser, and the text inside it carries the store id.
        Intent share = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.rensalix.quizflags"));
        // Back starts a new level grid for the same level and finishes the puzzle.
        play.onBackPressed();
        Intent level = shadowOf(play).getNextStartedActivity();
        assertEquals(ActivityLevel.class.getName(), level.getComponent().getClassName());
        assertEquals(2, level.getIntExtra("mLVL", 0));
        assertTrue(play.isFinishing());
    }
}
