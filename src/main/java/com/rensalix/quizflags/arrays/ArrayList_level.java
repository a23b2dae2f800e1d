/*
 * Holds one question row as read by HelperDatabase.getDatabaseLevel: the row id, its localized
 * name and its true_ flag for the chosen category.
 */
package com.rensalix.quizflags.arrays;

public class ArrayList_level {

    private final int mID;
    private final String mName;
    private final int mTrue;

    public ArrayList_level(int ID, String Name, int True) {
        this.mID = ID;
        this.mName = Name;
        this.mTrue = True;
    }

    public int get_ID() {
        return mID;
    }

    public String get_Name() {
        return mName;
    }

    public int get_True() {
        return mTrue;
    }
}
