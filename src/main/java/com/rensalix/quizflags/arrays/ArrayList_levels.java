/*
 * Holds one tb_level_ row as built by HelperDatabase.getDatabaseLevels: the id, the localized
 * level name, the category's true_ counter, and the max and img columns.
 */
package com.rensalix.quizflags.arrays;

public class ArrayList_levels {

    private final int mID;
    private final String mLevel;
    /**
     * Read from the column that HelperDatabase.updateStarsLvl raises by one per call.
     */
    private final int mTrue;
    private final int mMax;
    private final int mImg;

    public ArrayList_levels(int ID, String level, int True, int Max, int Img) {
        this.mID = ID;
        this.mTrue = True;
        this.mMax = Max;
        this.mLevel = level;
        this.mImg = Img;
    }

    public int get_ID() {
        return mID;
    }

    public String get_level() {
        return mLevel;
    }

    public int get_true() {
        return mTrue;
    }

    public int get_max() {
        return mMax;
    }

    public int get_img() {
        return mImg;
    }

}
