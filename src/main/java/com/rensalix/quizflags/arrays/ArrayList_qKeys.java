/*
 * Holds one key: a character string, an int type and an int view, all set once in the constructor
 * and returned unchanged by the getters.
 */
package com.rensalix.quizflags.arrays;

public class ArrayList_qKeys {

    private final String mCharacter;
    private final int mTypeCharacter;
    private final int mView;

    public ArrayList_qKeys(String Character, int TypeCharacter, int View) {
        this.mCharacter = Character;
        this.mTypeCharacter = TypeCharacter;
        this.mView = View;
    }

    public String getCharacter() {
        return mCharacter;
    }

    public int getTypeCharacter() {
        return mTypeCharacter;
    }


    public int getView() {
        return mView;
    }

}
