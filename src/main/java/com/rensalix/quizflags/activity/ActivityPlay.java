/*
 * Runs one naming puzzle at a time for a quiz category. It loads an entry's name, level and class
 * from the database and builds a keyboard from the name's letters, padded with random filler
 * letters and shuffled. The player types letters into answer slots. Both inner adapters read and
 * replace entries in the shared lists arrayList_Logo, arrayList_Keys and arrayListNull and in the
 * totalCharacter counter. Each change rebinds the grids and calls checkResult, which compares the
 * slots with the name once all are filled. Hints spent on reveal or delete, and hints earned from
 * a correct answer or a rewarded ad, are written to the stats preferences. After a correct answer
 * or a skip, setIdentificationData rebuilds all puzzle state for the next ID.
 */
package com.rensalix.quizflags.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.arrays.ArrayList_Logo;
import com.rensalix.quizflags.arrays.ArrayList_qKeys;
import com.rensalix.quizflags.helper.Helper;
import com.rensalix.quizflags.helper.HelperDatabase;
import com.rensalix.quizflags.helper.LocaleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the current puzzle's state in fields that both inner adapters share; setIdentificationData
 * replaces the per-puzzle lists, counters and adapters, while width, son and the ad references
 * carry over between puzzles.
 */
public class ActivityPlay extends AppCompatActivity {

    private HelperDatabase helperDatabase;
    /**
     * Stats store: "unused_hints", "used_hints", and one star count per category keyed by the
     * category name itself.
     */
    private SharedPreferences preferencesStats;

    private ImageView imageView;
    private RecyclerView recyclerViewLogoKeys, recyclerViewKeys;
    private TextView textViewHelperPoint, textView_categories, textView_lv_name;
    private ImageButton imageButtonDelete, imageButtonEdit, imageButtonNext, imageButtonShare;
    private LinearLayout linearLayoutRecyclerView, linearLayoutAddHelpers, linearLayoutAnimation, linearLayoutBack, linearLayoutNullClick;
    private CardView cardView_2;
    private RelativeLayout relativeLayout_keys;

    //AD
    private AdRequest adRequest;
    /**
     * Null until a load succeeds and set back to null as soon as it is shown, so a non-null value
     * is a loaded ad not yet shown.
     */
    private RewardedAd mRewardedAd;
    /**
     * Follows the same rule as mRewardedAd: a non-null value is a loaded interstitial that has not
     * been shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Recreated by setRecyclerViewData for each puzzle; setting it on the grid again with
     * setAdapter is how every slot is rebound after a change.
     */
    private RecyclerView_Logo_Keys adapterLogo;
    private RecyclerView_Keys adapterKeys;
    /**
     * One entry per character of the name, spaces included, in order; each holds the shown text,
     * the correct letter, the slot type and the index of the key it came from.
     */
    private ArrayList<ArrayList_Logo> arrayList_Logo;
    /**
     * One entry per key in the shuffled order of keys; positions never shift, only the entry at a
     * position is replaced, so slots can point back at a key by index.
     */
    private ArrayList<ArrayList_qKeys> arrayList_Keys;
    /**
     * Parallel to arrayList_Logo: 1 when the slot holds a character (spaces count as filled from
     * the start), 0 when empty; key taps fill the first 0.
     */
    private ArrayList<Integer> arrayListNull;
    /**
     * listEdit mirrors the key letters; a key locked by a hint has its entry set to "", so indexOf
     * finds the first key with that letter not yet locked. listDelete holds the filler letters the
     * delete hint can still remove.
     */
    private ArrayList<String> listEdit, listDelete;
    /**
     * keys is the shuffled keyboard string and falseKeys only the filler letters inside it; mName
     * is the answer as stored, spaces included.
     */
    private String mCategories, mLevelName, keys, falseKeys, mName, language_code;
    //True img  null = 0  / false = 1 / true = 2 / edit = 4
    private int mID, mClass, mLevel, mHints, mStars, numCharacters, totalCharacter, width, son, true_img;

    /**
     * The calls keep an order: views are looked up before anything animates or binds them, and
     * mLevel is read from the database in setIdentificationData, so the level label is set last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.setAppLocale(this);
        setContentView(R.layout.activity_play);

        SharedPreferences mPrefs = getSharedPreferences("PreferencesSettings", MODE_PRIVATE);
        language_code = mPrefs.getString("language_code", "en");

        Intent mIntent = getIntent();
        // The launching Intent must carry extras with mID, mCategories and mLevelName; mCategories
        // is compared with string literals below, so it must not be null.
        mID = mIntent.getExtras().getInt("mID");
        mCategories = mIntent.getExtras().getString("mCategories");
        mLevelName = mIntent.getExtras().getString("mLevelName");

        helperDatabase = new HelperDatabase(this);
        preferencesStats = getSharedPreferences("PreferencesStats", MODE_PRIVATE);

        // width sizes slot cells at width/10 and key cells at width/8; play_Son makes sound only
        // while son is 0.
        width = mPrefs.getInt("width", 0);
        son = mPrefs.getInt("son", 0);

        setCastingViews();
        setAnimationStart(0);
        setIdentificationData();
        setOnClicksItems();

        // play_Son plays these same names.
        String[] SoundNameList = {"sn_true", "sn_false", "click_5", "click_6", "sn_delete"};
        Helper.InitSounds(this, SoundNameList);

        // Any category other than flags or capitals gets the maps title.
        if (mCategories.equals("flags")) {
            textView_categories.setText(getText(R.string.flags_quiz));
        } else if (mCategories.equals("capitals")) {
            textView_categories.setText(getText(R.string.capitals_quiz));
        } else {
            textView_categories.setText(getText(R.string.maps_quiz));
        }
        textView_lv_name.setText("Lv. " + mLevel + "    " + mLevelName);
    }

    /**
     * Goes back to the level list for this category rather than to the previous screen, passing
     * the current puzzle's level as mLVL.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backActivity();
        finish();
    }

    private void backActivity() {
        Intent mIntent = new Intent(this, ActivityLevel.class);
        mIntent.putExtra("mCategories", mCategories);
        mIntent.putExtra("mLevelName", mLevelName);
        mIntent.putExtra("mLVL", mLevel);
        startActivity(mIntent);
        finish();
    }

    private void setCastingViews() {

        recyclerViewLogoKeys = findViewById(R.id.recyclerViewCountry);
        recyclerViewKeys = findViewById(R.id.recyclerViewKeys);
        textViewHelperPoint = findViewById(R.id.textViewHelperPoint);
        imageView = findViewById(R.id.imageViewFlagPlay);
        linearLayoutRecyclerView = findViewById(R.id.linearLayoutRecyclerView);
        linearLayoutAddHelpers = findViewById(R.id.linearLayoutAddHelper);
        linearLayoutAnimation = findViewById(R.id.linearLayoutAnimationPlay);
        relativeLayout_keys = findViewById(R.id.relativeLayout_play_keys);
        cardView_2 = findViewById(R.id.cardView2);
        imageButtonDelete = findViewById(R.id.imageButtonDelete);
        imageButtonEdit = findViewById(R.id.imageButtonEdit);
        imageButtonNext = findViewById(R.id.imageButtonNext);
        imageButtonShare = findViewById(R.id.imageButtonShare);
        textView_categories = findViewById(R.id.textView_play_categories);
        textView_lv_name = findViewById(R.id.textView_play_lv);
        linearLayoutNullClick = findViewById(R.id.linearLayoutNullClick);
        linearLayoutBack = findViewById(R.id.linearLayoutBackGame);

    }

    /**
     * Zooms in the image card and the slot grid and slides up the keyboard; position 0 marks the
     * first puzzle of this activity, any other value a later one.
     */
    private void setAnimationStart(int position) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_zoom);
        cardView_2.setVisibility(View.VISIBLE);
        cardView_2.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_zoom);
        linearLayoutRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutRecyclerView.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_bottom);
        relativeLayout_keys.setVisibility(View.VISIBLE);
        relativeLayout_keys.startAnimation(animation);

        // The listener is attached to the last animation started, the keyboard slide. Ads load
        // only on the first entry (position 0). Later puzzles reuse the loaded ads until one is
        // shown, which loads the next.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearLayoutRecyclerView.setAnimation(null);
                cardView_2.setAnimation(null);
                relativeLayout_keys.setAnimation(null);

                if (position == 0) {

                    loadAds();
                    loadBannerAd();
                    loadRewardedVideoAd();
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the reverse animations; when the slot grid's zoom-out ends, it loads the next ID and
     * plays the entry animations again with position 1, so ads are not loaded a second time.
     */
    private void setAnimationStart_Off() {
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_bottom_off);
        relativeLayout_keys.setVisibility(View.VISIBLE);
        relativeLayout_keys.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(this, R.anim.animation_zoom_off);
        cardView_2.setVisibility(View.VISIBLE);
        cardView_2.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_zoom_off);
        linearLayoutRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutRecyclerView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearLayoutRecyclerView.setAnimation(null);
                cardView_2.setAnimation(null);
                relativeLayout_keys.setAnimation(null);
                // get_next_ID receives the level, category and class of the puzzle being left,
                // since mLevel and mClass are replaced only inside setNextLogo.
                setNextLogo(0, helperDatabase.get_next_ID(mLevel, mCategories, mClass));
                setAnimationStart(1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Resets every per-puzzle list and counter and builds the puzzle for mID; it runs at creation
     * and again for each next ID. Hints and stars are reread here, which is how the hint earned by
     * a correct answer reaches mHints.
     */
    private void setIdentificationData() {

        mHints = preferencesStats.getInt("unused_hints", 0);
        mStars = preferencesStats.getInt(mCategories, 0);
        totalCharacter = 0;
        numCharacters = 0;
        true_img = 0;

        listEdit = new ArrayList<>();
        listDelete = new ArrayList<>();
        arrayListNull = new ArrayList<>();
        arrayList_Logo = new ArrayList<>();
        arrayList_Keys = new ArrayList<>();

        int mIsTrue;
        // The row holds the name in the current language (column suffix such as _en), the solved
        // flag, the level and the class, in that order.
        ArrayList<String> arrayList = helperDatabase.getImageDataID(mID, mCategories, "_" + language_code);
        mName = arrayList.get(0);
        mIsTrue = Integer.parseInt(arrayList.get(1));
        mLevel = Integer.parseInt(arrayList.get(2));
        mClass = Integer.parseInt(arrayList.get(3));

        // get_keys_ must run before getDataViews, which reads keys and falseKeys.
        get_keys_();

        textViewHelperPoint.setText(String.valueOf(mHints));

        String mPath, suffix = ".png";

        if (mCategories.equals("maps")) {

            mPath = "maps";
            suffix = ".jpg";

        } else {

            mPath = "flags";
        }

        // Example: flags ID 12 loads flags/12.png from the app assets; maps use the .jpg suffix.
        mPath = "file:///android_asset/" + mPath + "/" + mID + suffix;
        Picasso.get().load(mPath).into(imageView);

        // An already solved entry is shown read-only: the overlay takes taps, the keyboard is
        // hidden, and true_img 2 makes every slot bind green with its correct letter.
        if (mIsTrue == 1) {
            linearLayoutNullClick.setVisibility(View.VISIBLE);
            recyclerViewKeys.setVisibility(View.GONE);
            relativeLayout_keys.setVisibility(View.GONE);
            true_img = 2;
        } else {

            recyclerViewKeys.setVisibility(View.VISIBLE);
            recyclerViewLogoKeys.setVisibility(View.VISIBLE);
        }

        getDataViews();
        setRecyclerViewData();
    }

    /**
     * Splits the string into one-character strings, one per UTF-16 char; an empty string gives an
     * empty list.
     */
    private ArrayList<String> arrayListCharacter(String mString) {

        ArrayList<String> mArray = new ArrayList<>();

        char[] mChars = mString.toCharArray();
        for (char mChar : mChars) {

            mArray.add(String.valueOf(mChar));
        }
        return mArray;
    }

    /**
     * Pads the name's letters, spaces removed, to 16 keys with random letters from the language's
     * alphabet, or to 24 when the name has more than 16 letters, then shuffles. Example: "Peru"
     * has 4 letters, gets 12 fillers and 16 keys, two rows of 8. A 20-letter name gets 4 fillers
     * and 24 keys. Past 24 letters the count goes negative, the loop adds nothing, and keys holds
     * only the name's letters.
     */
    private void get_keys_() {
        String mAlphabet = Helper.getAlphabet(language_code);

        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> arrayTrueQuest = arrayListCharacter(mAlphabet);
        int mI;
        String mNameKeys = mName.replace(" ", "");
        ArrayList<String> al = arrayListCharacter(mNameKeys);
        if (al.size() > 16) {
            mI = 24 - al.size();
            for (int i = 0; i < mI; i++) {
                // A new Random is made for each draw; fillers may repeat each other or match
                // letters of the name.
                String fillerLetter = arrayTrueQuest.get(new Random().nextInt(arrayTrueQuest.size()));
                stringBuilder.append(fillerLetter);
            }

            keys = randomKeys(mNameKeys + stringBuilder);
            // falseKeys keeps the fillers unshuffled; only their letters matter, because the
            // delete hint matches keys by letter.
            falseKeys = stringBuilder.toString();

        } else {
            mI = 16 - al.size();
            for (int i = 0; i < mI; i++) {
                String fillerLetter = arrayTrueQuest.get(new Random().nextInt(arrayTrueQuest.size()));
                stringBuilder.append(fillerLetter);
            }
            keys = randomKeys(mNameKeys + stringBuilder);
            falseKeys = stringBuilder.toString();
        }

    }

    /**
     * Shuffles by taking a random remaining character out of the list each time, so the result is
     * a permutation with the same length and letter counts. Example: for "abc", drawing index 1
     * (b), then 0 (a), then c gives "bac".
     */
    private String randomKeys(String mStr) {
        ArrayList<String> al = arrayListCharacter(mStr);
        int mL = al.size();

        StringBuilder mStringBuilder = new StringBuilder();
        for (int i = 0; i < mL; i++) {
            int mRandom = new Random().nextInt(al.size());
            mStringBuilder.append(al.get(mRandom));
            al.remove(mRandom);
        }
        return mStringBuilder.toString();
    }

    /**
     * Must run before the three ad loads, which all pass the adRequest built here; the initialize
     * completion callback does nothing, and the request is built without waiting for it.
     */
    private void loadAds() {

        MobileAds.initialize(this, initializationStatus -> {
        });

        adRequest = new AdRequest.Builder().build();
    }

    private void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads asynchronously; mInterstitialAd stays null until onAdLoaded, and
     * check_InterstitialAd_Loaded skips showing while it is null.
     */
    private void loadInterstitialAd() {

        InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * The rewarded ad feeds the hint pop-up; after a failure mRewardedAd is null, so the pop-up
     * shows a toast and starts another load.
     */
    private void loadRewardedVideoAd() {
        RewardedAd.load(this, getString(R.string.rewardedVideo_ad_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
            }
        });
    }

    private void setOnClicksItems() {

        // An empty listener still makes the overlay clickable, so it consumes taps that land on it
        // while a result, a solved entry or the red flashing is on screen.
        linearLayoutNullClick.setOnClickListener(view -> {
        });

        // Shares a text holding the app's store listing URL built from the package name; any
        // exception thrown here is ignored.
        imageButtonShare.setOnClickListener(view -> {
            try {
                final String applicationId = getPackageName();

                final String appUrl = "https://play.google.com/store/apps/details?id=" + applicationId;
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + appUrl + "\n\n");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
            } catch (Exception ignored) {
            }
        });

        linearLayoutAddHelpers.setOnClickListener(v -> setPopUpAddKeys());

        linearLayoutBack.setOnClickListener(v -> {
            backActivity();
            finish();
        });

        // Skipping moves to the next puzzle without solving the current one and without spending a
        // hint.
        imageButtonNext.setOnClickListener(view -> setAnimationStart_Off());

        // Reveal hint: costs one hint up front and puts the slot grid in mode 4, where empty slots
        // show yellow and the next tap on one fills it; with no hints the rewarded-ad pop-up opens
        // instead.
        imageButtonEdit.setOnClickListener(view -> {
            if (mHints >= 1) {

                //True img  null = 0  / false = 1 / true = 2 / edit = 4
                true_img = 4;

                --mHints;
                textViewHelperPoint.setText(String.valueOf(mHints));

                // Stores the new unused count and adds 1 to used_hints; stars stay unchanged.
                updateStats(mHints, 1, 0);

                // Setting the same adapter again makes the grid rebind every slot with the new
                // true_img.
                recyclerViewLogoKeys.setAdapter(adapterLogo);

                play_Son(1);
            } else {
                setPopUpAddKeys();
            }
        });

        // Delete hint: locks up to three filler keys for a single hint. Example: with 5 fillers
        // left, one press charges 1 hint and removes 3 letters, leaving 2 in listDelete.
        imageButtonDelete.setOnClickListener(v -> {
            if (mHints >= 1) {

                // No hint is charged when no filler remains; the loop below then stops on its
                // first pass.
                if (listDelete.size() > 0) {

                    --mHints;
                    updateStats(mHints, 1, 0);
                    textViewHelperPoint.setText(String.valueOf(mHints));
                }

                for (int i = 0; i < 3; i++) {
                    if (listDelete.size() > 0) {

                        // Picks a random remaining filler letter, then looks for a key with that
                        // letter that is still unlocked (type 0).
                        int mRandom = new Random().nextInt(listDelete.size());
                        String mChar = listDelete.get(mRandom);

                        for (int i1 = 0; i1 < arrayList_Keys.size(); i1++) {

                            String mKey = arrayList_Keys.get(i1).getCharacter();

                            if (mChar.equals(mKey)) {

                                int mTypChar = arrayList_Keys.get(i1).getTypeCharacter();
                                int view = arrayList_Keys.get(i1).getView();

                                if (mTypChar == 0) {

                                    // Clears the first remaining listEdit entry for that letter,
                                    // so later indexOf lookups in reveal mode skip a locked key.
                                    int nPo = listEdit.indexOf(mKey);
                                    listEdit.set(nPo, "");

                                    // Locks the key (type 1) and sets view 2, so its cell plays
                                    // the fade animation once and then hides.
                                    arrayList_Keys.set(i1, new ArrayList_qKeys(mKey, 1, 2));

                                    // View 0 means the key is still on the keyboard; otherwise its
                                    // letter sits in a slot, which is emptied first so that slot
                                    // does not keep a letter from a locked key.
                                    if (view == 0) {
                                        play_Son(1);
                                        adapterKeys.notifyItemChanged(i1);
                                    } else {

                                        emptySlotsTypedFrom(i1);
                                        adapterKeys.notifyItemChanged(i1);
                                        recyclerViewLogoKeys.setAdapter(adapterLogo);
                                    }

                                    // Only a matched letter leaves listDelete; if every key with
                                    // that letter is already locked, the entry stays and this pass
                                    // removes nothing.
                                    listDelete.remove(mRandom);
                                    break;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            } else {
                setPopUpAddKeys();
            }
        });
    }

    /**
     * Empties each slot holding a letter typed (type 1) from the key at keyPosition, so the key
     * can be locked by a hint without its letter staying in a slot.
     */
    private void emptySlotsTypedFrom(int keyPosition) {
        for (int i = 0; i < arrayList_Logo.size(); i++) {
            if (arrayList_Logo.get(i).getTypeCharacter() == 1 && arrayList_Logo.get(i).getPositionCame() == keyPosition) {
                arrayList_Logo.set(i, new ArrayList_Logo("", arrayList_Logo.get(i).getCharacter(), 0, 0));
                arrayListNull.set(i, 0);
                totalCharacter = totalCharacter - 1;
            }
        }
    }

    /**
     * Writes key as the absolute unused-hint count, adds hint to the stored used_hints, and stores
     * this category's stars as mStars plus stars. mStars is the value read when the puzzle loaded,
     * so example: mStars 5 and a correct answer store 6.
     */
    private void updateStats(int key, int hint, int stars) {

        int mOldHint = preferencesStats.getInt("used_hints", 0);
        mOldHint = mOldHint + hint;

        SharedPreferences.Editor editor = getSharedPreferences("PreferencesStats", MODE_PRIVATE).edit();
        editor.putInt("unused_hints", key);
        editor.putInt("used_hints", mOldHint);
        editor.putInt(mCategories, mStars + stars);
        editor.apply();
    }

    /**
     * Builds fresh adapters over the current lists; the keyboard always has 8 columns, which
     * matches key cells sized width/8.
     */
    private void setRecyclerViewData() {

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, numRecyclerColumns());
        recyclerViewLogoKeys.setLayoutManager(mGridLayoutManager);
        recyclerViewLogoKeys.setHasFixedSize(true);
        adapterLogo = new RecyclerView_Logo_Keys(arrayList_Logo);
        recyclerViewLogoKeys.setAdapter(adapterLogo);


        mGridLayoutManager = new GridLayoutManager(this, 8);
        recyclerViewKeys.setLayoutManager(mGridLayoutManager);
        recyclerViewKeys.setHasFixedSize(true);
        adapterKeys = new RecyclerView_Keys(arrayList_Keys);
        recyclerViewKeys.setAdapter(adapterKeys);
    }

    /**
     * Fills the slot and key lists from mName, keys and falseKeys. Example: "San Marino" gives 10
     * slots, one of them a pre-filled space, so totalCharacter starts at 1 and numCharacters is
     * 10; nine letter taps complete it.
     */
    private void getDataViews() {

        // Answer slots: spaces are pre-filled, other letters start empty
        char[] mChars = mName.toCharArray();
        for (char mChar : mChars) {
            String mStr = String.valueOf(mChar);
            if (mStr.equals(" ")) {
                // Type 3 marks a space slot; it binds as "-" and ignores taps.
                arrayList_Logo.add(new ArrayList_Logo(" ", mStr, 3, 0));
                arrayListNull.add(1);
                totalCharacter++;
            } else {
                arrayList_Logo.add(new ArrayList_Logo("", mStr, 0, 0));
                arrayListNull.add(0);
            }
        }
        // numCharacters counts every slot, spaces included, because spaces already count in
        // totalCharacter.
        numCharacters = arrayListNull.size();

        for (char mChar : keys.toCharArray()) {
            // Each key starts unlocked (type 0) and visible (view 0), and listEdit gets the same
            // letter at the same index.
            arrayList_Keys.add(new ArrayList_qKeys(String.valueOf(mChar), 0, 0));
            listEdit.add(String.valueOf(mChar));
        }

        char[] mFalseChars = falseKeys.toCharArray();
        for (char mChar : mFalseChars) {
            listDelete.add(String.valueOf(mChar));
        }
    }

    /**
     * Binds the answer slots from arrayList_Logo: true_img picks the colouring of the whole grid,
     * then the slot's own type can override it.
     */
    public class RecyclerView_Logo_Keys extends RecyclerView.Adapter<RecyclerView_Logo_Keys.ViewHolder> {
        private final ArrayList<ArrayList_Logo> list_Items;

        public RecyclerView_Logo_Keys(ArrayList<ArrayList_Logo> mArrayList) {
            this.list_Items = mArrayList;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView textViewKey;
            private final ImageView imageViewItemKey;
            private final RelativeLayout relativeLayoutItemKeys;

            ViewHolder(View view) {
                super(view);
                textViewKey = view.findViewById(R.id.textViewitemKeyAnswar);
                imageViewItemKey = view.findViewById(R.id.imageView_itemKey);
                relativeLayoutItemKeys = view.findViewById(R.id.relativeLayout_itemKeyLogo);

                LinearLayout mRelativeLayoutItemKey = view.findViewById(R.id.relativeLayoutItemKeyAnswar);
                // Slot cells are squares a tenth of the stored width on each side, so the nine
                // columns numRecyclerColumns allows take nine tenths of it.
                mRelativeLayoutItemKey.getLayoutParams().width = width / 10;
                mRelativeLayoutItemKey.getLayoutParams().height = width / 10;
                mRelativeLayoutItemKey.requestLayout();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_logo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {

            // nullChar is what the slot shows (empty, a typed letter or a space); character is the
            // correct letter.
            String mKeyLogoNull = list_Items.get(pos).getNullChar();
            String mKeyLogoChar = list_Items.get(pos).getCharacter();
            holder.textViewKey.setText(mKeyLogoNull);

            int mTypChar = list_Items.get(pos).getTypeCharacter();

            //True img  null = 0  / false = 1 / true = 2 / edit = 4
            if (true_img == 1) {
                holder.relativeLayoutItemKeys.setBackgroundColor(getResources().getColor(R.color.red));
                holder.imageViewItemKey.setVisibility(View.GONE);
            } else if (true_img == 2) {
                holder.relativeLayoutItemKeys.setBackgroundColor(getResources().getColor(R.color.green));
                holder.textViewKey.setText(list_Items.get(pos).getCharacter());
                holder.imageViewItemKey.setVisibility(View.GONE);
            } else if (true_img == 4) {
                // The text was just set from nullChar, so empty text means an empty slot; in
                // reveal mode only those get the yellow background and the animated icon.
                if (holder.textViewKey.getText().toString().equals("")) {
                    holder.relativeLayoutItemKeys.setBackgroundColor(getResources().getColor(R.color.yellow));
                    holder.imageViewItemKey.setVisibility(View.VISIBLE);
                    AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) holder.imageViewItemKey.getDrawable();
                    animatedVectorDrawable.start();
                } else {
                    holder.imageViewItemKey.setVisibility(View.GONE);
                }
            } else {
                holder.relativeLayoutItemKeys.setBackgroundColor(getResources().getColor(R.color.transparent));
                holder.imageViewItemKey.setVisibility(View.GONE);
            }

            //TypChar 0=_ / 1= A / 2= Yellow /  3= -

            if (mTypChar == 2) {

                // A slot filled by the reveal hint stays yellow until the puzzle is solved, then
                // turns green with the rest.
                if (true_img == 2) {

                    holder.relativeLayoutItemKeys.setBackgroundColor(getResources().getColor(R.color.green));
                    holder.textViewKey.setText(list_Items.get(pos).getCharacter());
                } else {
                    holder.relativeLayoutItemKeys.setBackgroundColor(getResources().getColor(R.color.yellow));
                }
            } else if (mTypChar == 3) {

                holder.textViewKey.setText("-");
                holder.textViewKey.setBackgroundResource(R.color.transparent);
            }

            // The listener captures pos and the correct letter at bind time; this holds because
            // every change rebinds the whole grid through setAdapter.
            holder.textViewKey.setOnClickListener(v -> {

                // In reveal mode, a tapped empty slot gets its correct letter as type 2, so it can
                // no longer be cleared by a tap. The first unlocked key with that letter is locked
                // and hidden, and a slot it was typed into is emptied. The mode ends after a
                // single slot.
                if (true_img == 4 && arrayListNull.get(pos) == 0) {

                    int nPo = listEdit.indexOf(mKeyLogoChar);
                    listEdit.set(nPo, "");
                    emptySlotsTypedFrom(nPo);
                    arrayList_Logo.set(pos, new ArrayList_Logo(mKeyLogoChar, mKeyLogoChar, 2, nPo));
                    arrayList_Keys.set(nPo, new ArrayList_qKeys(mKeyLogoChar, 1, 1));
                    arrayListNull.set(pos, 1);
                    // emptySlotsTypedFrom may have lowered totalCharacter for an emptied slot, so
                    // after this +1 the count still equals the number of filled slots.
                    totalCharacter = totalCharacter + 1;

                    // true_img is cleared before checkResult, so a wrong full answer starts its
                    // red flashing from 0.
                    true_img = 0;
                    adapterKeys.notifyItemChanged(nPo);
                    recyclerViewLogoKeys.setAdapter(adapterLogo);

                    checkResult();

                } else if (list_Items.get(pos).getTypeCharacter() == 1) {

                    // Tapping a typed letter gives it back: the key at positionCame becomes
                    // visible and unlocked again and the slot empties. Hinted (type 2) and space
                    // (type 3) slots match neither branch and ignore taps.
                    play_Son(5);

                    if (!list_Items.get(pos).getNullChar().equals("")) {
                        int mCPos = list_Items.get(pos).getPositionCame();
                        arrayList_Keys.set(mCPos, new ArrayList_qKeys(list_Items.get(pos).getNullChar(), 0, 0));
                        arrayList_Logo.set(pos, new ArrayList_Logo("", list_Items.get(pos).getCharacter(), 0, 0));
                        arrayListNull.set(pos, 0);
                        totalCharacter = totalCharacter - 1;

                        adapterKeys.notifyItemChanged(mCPos);
                        recyclerViewLogoKeys.setAdapter(adapterLogo);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_Items.size();
        }
    }

    /**
     * Binds the keyboard from arrayList_Keys; a used key is hidden rather than removed, so
     * positions stay fixed for the slots that point back at them.
     */
    public class RecyclerView_Keys extends RecyclerView.Adapter<RecyclerView_Keys.ViewHolder> {

        private final ArrayList<ArrayList_qKeys> list_Items;

        public RecyclerView_Keys(ArrayList<ArrayList_qKeys> mArray) {
            this.list_Items = mArray;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView textViewKey;
            private final LinearLayout linearLayout;

            ViewHolder(View view) {
                super(view);
                textViewKey = view.findViewById(R.id.textViewitemKey);
                linearLayout = view.findViewById(R.id.relativeLayoutItemKey);
                // Key cells are squares an eighth of the stored width on each side, one per column
                // of the 8-column grid.
                linearLayout.getLayoutParams().width = width / 8;
                linearLayout.getLayoutParams().height = width / 8;
                linearLayout.requestLayout();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {

            int view = list_Items.get(pos).getView();
            //view  0 = visible / 1 = invisible/ 2 = animation stat
            if (view == 1) {
                holder.linearLayout.setVisibility(View.INVISIBLE);
            } else if (view == 2) {

                // View 2 comes from the delete hint: the cell plays the animation once and is
                // hidden when it ends.
                Animation mAnimation = AnimationUtils.loadAnimation(ActivityPlay.this, R.anim.animation_test);
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.linearLayout.startAnimation(mAnimation);

                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.linearLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                holder.linearLayout.setVisibility(View.VISIBLE);
            }

            final String mKey = list_Items.get(pos).getCharacter();
            holder.textViewKey.setText(mKey);

            // Puts the key's letter into the first empty slot, left to right, records the key
            // index in that slot so a slot tap can restore it, and hides the key (view 1).
            // Example: with slots [_, A, _], tapping key 5 "R" fills slot 0 with R from key 5.
            // When no slot is empty, only the sound plays.
            holder.textViewKey.setOnClickListener(v -> {

                play_Son(4);

                for (int i = 0; i < arrayListNull.size(); i++) {
                    if (arrayListNull.get(i) == 0) {
                        arrayList_Logo.set(i, new ArrayList_Logo(list_Items.get(pos).getCharacter(), arrayList_Logo.get(i).getCharacter(), 1, pos));
                        // The key stays type 0, so the delete hint can still lock it and empty its
                        // slot.
                        arrayList_Keys.set(pos, new ArrayList_qKeys(list_Items.get(pos).getCharacter(), 0, 1));
                        arrayListNull.set(i, 1);
                        totalCharacter = totalCharacter + 1;

                        adapterKeys.notifyItemChanged(pos);
                        recyclerViewLogoKeys.setAdapter(adapterLogo);

                        checkResult();
                        break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_Items.size();
        }
    }

    /**
     * Flashes the grid red after a wrong full answer by toggling true_img between 1 and 0 every
     * 300 ms. Starting from 0, steps 0 to 5 give 1, 0, 1, 0, 1, 0; step 6, about 2.1 s after the
     * first call, rebinds, hides the overlay set by checkResult and leaves true_img at 0. Typed
     * letters stay in their slots.
     */
    private void setAnimationRecycler(int step) {

        new Handler().postDelayed(() -> {
            if (step == 6) {

                //True img  null = 0  / false = 1 / true = 2 / edit = 4
                recyclerViewLogoKeys.setAdapter(adapterLogo);
                linearLayoutNullClick.setVisibility(View.GONE);
                true_img = 0;

            } else {

                if (true_img == 1) {
                    true_img = 0;
                } else {
                    true_img = 1;
                }

                recyclerViewLogoKeys.setAdapter(adapterLogo);
                setAnimationRecycler(step + 1);
            }

        }, 300);

    }

    /**
     * Called after each slot fill; it does nothing until totalCharacter, spaces included, reaches
     * the slot count.
     */
    private void checkResult() {

        if (totalCharacter == numCharacters) {

            StringBuilder mStringBuilder = new StringBuilder();
            // Spaces add their " " nullChar, so the joined text lines up with mName character for
            // character.
            for (int i = 0; i < arrayListNull.size(); i++) {

                mStringBuilder.append(arrayList_Logo.get(i).getNullChar());
            }

            String mAnswerChar = mStringBuilder.toString();
            if (mName.equalsIgnoreCase(mAnswerChar)) {

                //True img  null = 0  / false = 1 / true = 2 / edit = 4
                true_img = 2;

                recyclerViewLogoKeys.setAdapter(adapterLogo);

                animationTrue(0);

                // A correct answer earns one hint and one star. The hint goes only to preferences;
                // mHints in memory picks it up when setIdentificationData rereads it for the next
                // puzzle.
                updateStats(mHints + 1, 0, 1);
                helperDatabase.updateIsTrueLogo(mID, mCategories);
                helperDatabase.updateStarsLvl(mLevel, mCategories);
                play_Son(2);

            } else {

                setAnimationRecycler(0);
                play_Son(3);
            }

            // The overlay blocks further taps; setAnimationRecycler hides it after a wrong answer
            // and setNextLogo after a correct one.
            linearLayoutNullClick.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Chooses the slot-grid column count from the slot count: 10 to 17 slots split into two rows
     * of about half, other counts use up to 9 columns. Examples: 5 gives 5, 9 gives 9, 12 gives 6,
     * 13 gives round(6.5) = 7, and 20 gives 9 in three rows.
     */
    private int numRecyclerColumns() {

        int mNum;
        if (numCharacters > 9 && numCharacters < 18) {
            mNum = Math.round(numCharacters / 2.0F);
        } else {
            mNum = 9;
        }
        return Math.min(numCharacters, mNum);
    }

    /**
     * After a correct answer, linearLayoutRecyclerView blinks by toggling visibility every 300 ms.
     * Six toggles leave it as it started. At step 6 the optional interstitial is shown and the
     * switch to the next puzzle begins.
     */
    private void animationTrue(final int mAnim) {

        // mAnim counts completed toggles; starting from a visible grid, the first toggle hides it
        // and the sixth shows it again.
        if (mAnim == 6) {
            check_InterstitialAd_Loaded();

            setAnimationStart_Off();
        } else {

            new Handler().postDelayed(() -> {

                if (linearLayoutRecyclerView.getVisibility() == View.INVISIBLE) {
                    linearLayoutRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutRecyclerView.setVisibility(View.INVISIBLE);
                }

                animationTrue(mAnim + 1);
            }, 300);
        }
    }

    /**
     * An interstitial appears only when this category's stars, as read when the puzzle loaded,
     * exceed 2 and an ad has finished loading; the reference is cleared on show so the same ad is
     * not shown twice, and a new load starts at once.
     */
    private void check_InterstitialAd_Loaded() {
        if (mStars > 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd = null;
                loadInterstitialAd();
            }
        }
    }

    /**
     * Attempt 0 switches mID and rebuilds all puzzle state, then calls itself with attempt 1 to
     * remove the overlay left from the answer. A next ID of 0 finishes the activity instead.
     */
    private void setNextLogo(int attempt, int nextID) {

        if (nextID == 0) {
            finish();
        } else if (attempt == 0) {
            mID = nextID;
            setIdentificationData();
            setNextLogo(1, nextID);
        } else {
            linearLayoutNullClick.setVisibility(View.GONE);
            linearLayoutAnimation.setAnimation(null);
        }
    }

    /**
     * Offers a rewarded video for hints; back presses and outside taps do not close the dialog,
     * only the close icon or an earned reward does.
     */
    private void setPopUpAddKeys() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pop_add_keys);

        Button button = dialog.findViewById(R.id.button_pop_up_key);
        final ImageView buttonX = dialog.findViewById(R.id.imageButton_pop_uo_close_key);

        button.setOnClickListener(view -> {

            if (mRewardedAd != null) {
                // The reward callback adds 50 hints and stores them without changing used_hints;
                // the dialog is dismissed only when the reward is earned.
                mRewardedAd.show(this, rewardItem -> {

                    mHints = mHints + 50;
                    updateStats(mHints, 0, 0);
                    textViewHelperPoint.setText(String.valueOf(mHints));

                    dialog.dismiss();
                });
                // The reference is cleared right after show so the same ad is not shown again, and
                // the next ad starts loading.
                mRewardedAd = null;
                loadRewardedVideoAd();
            } else {
                Toast.makeText(this, R.string.video_not_found, Toast.LENGTH_SHORT).show();
                loadRewardedVideoAd();
            }
        });

        buttonX.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Maps numeric codes to the sounds set up in onCreate: 1 delete, 2 correct, 3 wrong, 4 key
     * tap, 5 slot tap. Nothing plays when son is not 0 or for any other code.
     */
    private void play_Son(int num) {

        if (son == 0) {

            switch (num) {
                case 1:
                    Helper.playSound(getApplicationContext(), "sn_delete");
                    break;
                case 2:
                    Helper.playSound(getApplicationContext(), "sn_true");
                    break;
                case 3:
                    Helper.playSound(getApplicationContext(), "sn_false");
                    break;
                case 4:
                    Helper.playSound(getApplicationContext(), "click_5");
                    break;
                case 5:
                    Helper.playSound(getApplicationContext(), "click_6");
                    break;
            }
        }
    }
}
