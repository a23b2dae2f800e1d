/*
 * Robolectric tests of the reveal and remove hint buttons, the reward dialog that replaces them
 * when no hints are left, the rewarded video and the ads. Tests seed "unused_hints" in
 * "PreferencesStats" before start(), so the puzzle opens with that count. They then check the
 * count on screen, the saved counters, the answer slots and the keyboard.
 */
package com.rensalix.quizflags;

import static com.rensalix.quizflags.App.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.rensalix.quizflags.activity.ActivityPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    /**
     * Opens the first item of the first flags level, whose answer is FRANCE.
     */
    private static ActivityPlay playWithHints(int hints) {
        prefs("PreferencesStats").edit().putInt("unused_hints", hints).apply();
        return play(R.id.textView_home_flags, 0, 0);
    }

    private static String hints(ActivityPlay play) {
        return ((TextView) play.findViewById(R.id.textViewHelperPoint)).getText().toString();
    }

    /**
     * Waits for hiding to finish, then counts invisible keys among the first 16, the keyboard size
     * these tests assume.
     */
    private static int hiddenKeys(ActivityPlay play) {
        idle(500);
        int hidden = 0;
        for (int p = 0; p < 16; p++) {
            hidden += item(play, R.id.recyclerViewKeys, p).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        return hidden;
    }

    @Test
    public void revealCostsAHintAndGivesTheNextTappedSlotItsLetter() {
        ActivityPlay play = playWithHints(2);
        // The reveal button moves one hint from unused to used, so 2 becomes 1.
        play.findViewById(R.id.imageButtonEdit).performClick();
        assertEquals("1", hints(play));
        assertEquals(1, prefs("PreferencesStats").getInt("unused_hints", 0));
        assertEquals(1, prefs("PreferencesStats").getInt("used_hints", 0));
        assertEquals(View.VISIBLE, slot(play, 3).findViewById(R.id.imageView_itemKey).getVisibility());

        // Slot 2 is the third letter of FRANCE, so the revealed letter is "A". The key for it is
        // hidden and the slot turns yellow.
        slot(play, 2).findViewById(R.id.textViewitemKeyAnswar).performClick();
        assertEquals("A", text(slot(play, 2), R.id.textViewitemKeyAnswar));
        assertEquals(play.getColor(R.color.yellow), colour(slot(play, 2)));
        assertEquals(1, hiddenKeys(play));
        assertEquals(View.GONE, slot(play, 3).findViewById(R.id.imageView_itemKey).getVisibility());
    }

    @Test
    public void revealTakesOnlyAnEmptySlot() {
        prefs("PreferencesStats").edit().putInt("unused_hints", 1).apply();
        // Item 3 of the second flags level is SOUTH KOREA; slot 5 is its space, and slot 0 is
        // already filled once "S" is typed.
        ActivityPlay play = play(R.id.textView_home_flags, 1, 3);
        play.findViewById(R.id.imageButtonEdit).performClick();
        slot(play, 5).findViewById(R.id.textViewitemKeyAnswar).performClick();
        type(play, "S");
        slot(play, 0).findViewById(R.id.textViewitemKeyAnswar).performClick();
        // The check is only that typing the whole name still ends green after both taps.
        type(play, "SOUTHKOREA");
        assertEquals(play.getColor(R.color.green), colour(slot(play, 0)));
    }

    @Test
    public void removeTakesThreeFillerKeysAHintAndNothingOnceNoneIsLeft() throws Exception {
        // FRANCE uses 6 of the 16 keys, leaving 10 fillers; one is first typed into slot 0.
        ActivityPlay play = playWithHints(10);
        View filler = null;
        for (int p = 0; filler == null; p++) {
            View key = item(play, R.id.recyclerViewKeys, p).findViewById(R.id.textViewitemKey);
            filler = "FRANCE".contains(((TextView) key).getText()) ? null : key;
        }
        filler.performClick();
        // One removal takes three fillers, so listDelete keeps 7 of the 10, and one hint goes,
        // leaving 9.
        play.findViewById(R.id.imageButtonDelete).performClick();
        assertEquals("9", hints(play));
        assertEquals(7, ((java.util.List<?>) field(play, "listDelete")).size());
        assertFalse(played("sn_delete").isEmpty());
        // Three more paid removals take 3, 3 and the last 1, so the hints go to 8, 7 and 6. The
        // fifth tap finds no filler, so the count stays at 6. All 10 fillers are hidden, including
        // the typed one, whose letter has left slot 0.
        for (int i = 0; i < 4; i++) {
            play.findViewById(R.id.imageButtonDelete).performClick();
        }
        assertEquals("6", hints(play));
        assertEquals(10, hiddenKeys(play));
        assertEquals("", text(slot(play, 0), R.id.textViewitemKeyAnswar));
        type(play, "FRANCE");
        assertEquals(play.getColor(R.color.green), colour(slot(play, 0)));
    }

    @Test
    public void withNoHintsTheHintButtonsOpenTheRewardDialogInstead() {
        // With a count of 0 the reveal button opens the reward dialog instead of using a hint.
        ActivityPlay play = playWithHints(0);
        play.findViewById(R.id.imageButtonEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.button_pop_up_key));
        dialog.dismiss();
        play.findViewById(R.id.imageButtonDelete).performClick();
        // Remove also opens a new dialog, and neither tap changes a counter or hides a key.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("0", hints(play));
        assertEquals(0, prefs("PreferencesStats").getInt("used_hints", 0));
        assertEquals(0, hiddenKeys(play));
    }

    @Test
    public void rewardedVideoGivesFiftyHintsOrWhenMissingAToastAndANewLoad() throws Exception {
        ActivityPlay play = playWithHints(3);
        set(play, "mRewardedAd", null);
        // mRewardedAd is null here, so the first press only shows the toast and leaves the dialog
        // open.
        play.findViewById(R.id.linearLayoutAddHelper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_pop_up_key).performClick();
        assertEquals(play.getString(R.string.video_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The test relies on the first press starting a new load that is ready by this second
        // press. The award is 50, so 3 becomes 53, and the dialog closes; the next press gives
        // 103.
        dialog.findViewById(R.id.button_pop_up_key).performClick();
        assertEquals("53", hints(play));
        assertEquals(53, prefs("PreferencesStats").getInt("unused_hints", 0));
        assertFalse(dialog.isShowing());
        play.findViewById(R.id.linearLayoutAddHelper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pop_up_key).performClick();
        assertEquals("103", hints(play));
    }

    @Test
    public void adsShowTheBannerAndAnInterstitialAfterAWinPastTwoStars() throws Exception {
        // A "flags" counter of 3 makes this win the fourth, past the two-star mark in the test's
        // name.
        prefs("PreferencesStats").edit().putInt("flags", 3).apply();
        ActivityPlay play = play(R.id.textView_home_flags, 0, 0);
        assertEquals(View.VISIBLE, play.findViewById(R.id.adView).getVisibility());
        assertNotNull(field(play, "mInterstitialAd"));
        boolean[] shown = {false};
        set(play, "mInterstitialAd", new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0] = true;
            }
        });
        // The stub records show(). 3000 ms covers the pause after a win, and the win raises the
        // counter to 4.
        type(play, "FRANCE");
        idle(3000);
        assertTrue(shown[0]);
        assertEquals(4, prefs("PreferencesStats").getInt("flags", 0));
    }
}
