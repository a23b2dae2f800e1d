/*
 * Static helpers for sound, keyboard letters and the language picker. InitSounds loads each named
 * raw resource into a shared SoundPool and stores its sound id under that name in a shared map.
 * playSound later looks the name up in that map and plays it at the current music volume, so
 * InitSounds must run first. getAlphabet picks a letter set by language code, and setPopLanguage
 * builds and shows a dialog that lists the supported languages.
 */
package com.rensalix.quizflags.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.adapter.AdapterLanguage;
import com.rensalix.quizflags.arrays.ArrayList_Language;

import java.util.ArrayList;
import java.util.HashMap;

public class Helper {
    /**
     * Shared by every caller; null until InitSounds runs, and replaced on each InitSounds call.
     */
    private static SoundPool soundPool;
    private static HashMap<String, Integer> sounds;

    public static void InitSounds(Context mContext, String[] arraySounds) {
        sounds = new HashMap<>();
        // Up to 10 streams can play at once, on the music stream, which is also the stream
        // playSound reads its volume from.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        for (int i = 0; i < arraySounds.length; i++) {
            // Each name must match a file in res/raw. The returned sound id is stored under the
            // same name that playSound will later be given.
            sounds.put(arraySounds[i], soundPool.load(mContext, mContext.getResources().getIdentifier(arraySounds[i], "raw", mContext.getPackageName()), 1));
        }
    }

    public static void playSound(Context context, String sound) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is the music stream's level as a fraction, and clicks (click_5, click_6) are 0.3
        // lower. Example: 9 of 15 gives 0.6, or 0.3 for a click.
        float volume = ((sound.startsWith("click")) ? ((actVolume / maxVolume) - 0.3f) : (actVolume / maxVolume));
        // sound must be a name that was passed to InitSounds, because the map lookup is unboxed to
        // an int. The call uses priority 1, no loop (0) and normal rate (1f).
        soundPool.play(sounds.get(sound), volume, volume, 1, 0, 1f);
    }

    public static String getAlphabet(String language) {
        String alphabet = "AZERTYUIOPQSDFGHJKLMWXCVBN";
        // Codes other than ru, ar and hi, such as en or fr, keep the Latin default. A null code
        // fails the String switch.
        switch (language) {
            case "ru":
                alphabet = "йцёукенгшщзхъэждлорпавыфячсмитьбю";
                break;
            case "ar":
                alphabet = "ضصثقفغعهخحجدطكمنتالبيسشئءؤرلاىةوزظ";
                break;
            case "hi":
                alphabet = "डजदगहबटचतकरपयसलवनम";
                break;
        }
        return alphabet;
    }

    public static void setPopLanguage(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog. The close button dismisses it,
        // and the dialog is also handed to the adapter.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pop_language);
        ImageButton imageButtonClose = dialog.findViewById(R.id.imageButton_popLanguage_close);
        RecyclerView recyclerViewLanguage = dialog.findViewById(R.id.recyclerView_popLanguage);
        final ArrayList<ArrayList_Language> lst_Language = new ArrayList<ArrayList_Language>();
        // List order is the order in which rows appear in the vertical list.
        lst_Language.add(new ArrayList_Language("English", "en", R.drawable.img_language_en));
        lst_Language.add(new ArrayList_Language("Arabic", "ar", R.drawable.img_language_ar));
        lst_Language.add(new ArrayList_Language("French", "fr", R.drawable.img_language_fr));
        lst_Language.add(new ArrayList_Language("Spanish", "es", R.drawable.img_language_es));
        lst_Language.add(new ArrayList_Language("Hindi", "hi", R.drawable.img_language_hi));
        lst_Language.add(new ArrayList_Language("German", "de", R.drawable.img_language_de));
        lst_Language.add(new ArrayList_Language("italian", "it", R.drawable.img_language_it));
        lst_Language.add(new ArrayList_Language("Portuguese", "pt", R.drawable.img_language_pr));
        lst_Language.add(new ArrayList_Language("Russian", "ru", R.drawable.img_language_ru));
        recyclerViewLanguage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerViewLanguage.setHasFixedSize(true);
        recyclerViewLanguage.setVisibility(View.VISIBLE);
        AdapterLanguage adapterLanguage = new AdapterLanguage(lst_Language, mContext, dialog);
        recyclerViewLanguage.setAdapter(adapterLanguage);
        imageButtonClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
