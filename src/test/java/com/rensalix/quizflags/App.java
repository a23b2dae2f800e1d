/*
 * Helpers shared by the Robolectric tests. They open activities from the intents the app really
 * starts, advance the paused main looper, pull rows out of RecyclerViews and read private fields
 * by reflection. start opens the package's launch intent and follows the splash to the home
 * screen. play goes on from there through a category tab, a level row and a grid cell to the
 * puzzle, and type then spells an answer on its keyboard. Each screen is reached only through the
 * intent the one before it started, so the calls must run in that order.
 */
package com.rensalix.quizflags;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.activity.ActivityHome;
import com.rensalix.quizflags.activity.ActivityPlay;
import com.rensalix.quizflags.helper.Helper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives the app as a person would, from its launcher activity on.
 */
public final class App {

    /**
     * Advances the looper in 100 ms steps until millis is reached: 0 runs none, 50 runs one, and
     * 250 runs three steps, 300 ms in all.
     */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Tests seed and read the same preference files the app uses, through the application context.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The intent must name an explicit component. setup() takes the activity, with this intent as
     * its own, to resumed and visible, and an unknown class name fails the test.
     */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last. */
    static Activity follow(Activity from) {
        // Pending main-thread work runs first so the start has happened. getNextStartedActivity
        // removes the intent it returns, so a second call sees the next start; if nothing was
        // started, open throws.
        idle(100);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Launches the launcher activity as Android does and lets the splash open the home screen. */
    static ActivityHome start() {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The tests give the splash 2000 ms before it starts the home screen.
        idle(2000);
        return (ActivityHome) follow(splash);
    }

    static View item(Activity activity, int recycler, int position) {
        return item(activity.getWindow().getDecorView(), recycler, position);
    }

    static View item(View root, int recycler, int position) {
        RecyclerView recyclerView = root.findViewById(recycler);
        // Scrolling and idling let layout bind the row; findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        recyclerView.scrollToPosition(position);
        idle(100);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The playbacks of a sound that Helper.playSound played. */
    static List<ShadowSoundPool.Playback> played(String sound) {
        try {
            // soundPool is static, so the field is read with a null owner; the sound is matched by
            // its raw resource name.
            Field pool = Helper.class.getDeclaredField("soundPool");
            pool.setAccessible(true);
            Context app = RuntimeEnvironment.getApplication();
            return shadowOf((SoundPool) pool.get(null)).getResourcePlaybacks(
                    app.getResources().getIdentifier(sound, "raw", app.getPackageName()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only fields declared on the runtime class itself are found, not inherited ones.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** From the start: a category tab, a level of it and an item of that level. */
    static ActivityPlay play(int tab, int level, int position) {
        // The tab is tapped before the row so the list holds that category's levels; the level and
        // position are zero-based.
        ActivityHome home = start();
        home.findViewById(tab).performClick();
        item(home, R.id.recyclerView_home_levels, level).findViewById(R.id.linearLayoutItemLevels2).performClick();
        Activity grid = follow(home);
        item(grid, R.id.recyclerView_level, position).findViewById(R.id.imageView_ItemLevel).performClick();
        return (ActivityPlay) follow(grid);
    }

    /** Taps, for each letter, an unused key that shows it. */
    static void type(ActivityPlay play, String answer) {
        // used stops one key from being tapped twice for a repeated letter. Spaces are dropped
        // because no key is tapped for them.
        Set<Integer> used = new HashSet<>();
        for (char letter : answer.replace(" ", "").toCharArray()) {
            for (int p = 0; ; p++) {
                View key = item(play, R.id.recyclerViewKeys, p);
                // Matching is by exact, case-sensitive text. The loop only ends on a match, so a
                // letter with no free key runs past the last key, where item throws.
                if (key.getVisibility() == View.VISIBLE && !used.contains(p)
                        && text(key, R.id.textViewitemKey).equals(String.valueOf(letter))) {
                    used.add(p);
                    key.findViewById(R.id.textViewitemKey).performClick();
                    break;
                }
            }
        }
        idle(100);
    }

    static int colour(View slot) {
        // The slot's background must be a ColorDrawable, or this cast throws.
        return ((ColorDrawable) slot.getBackground()).getColor();
    }

    static View slot(ActivityPlay play, int position) {
        return item(play, R.id.recyclerViewCountry, position);
    }
}
