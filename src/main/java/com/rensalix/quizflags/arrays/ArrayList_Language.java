/*
 * Holds one language-picker entry: a display name, a code and a drawable resource id, set once in
 * the constructor and read back through getters.
 */
package com.rensalix.quizflags.arrays;

public class ArrayList_Language {
    private final String mName;
    private final String mCode;
    private final int mImg;

    public ArrayList_Language(String Name, String Code, int Img) {
        this.mName = Name;
        this.mCode = Code;
        this.mImg = Img;
    }

    public int get_Img() {
        return mImg;
    }

    public String get_Name() {
        return mName;
    }

    public String get_Code() {
        return mCode;
    }
}
