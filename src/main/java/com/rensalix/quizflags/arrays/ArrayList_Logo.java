/*
 * Holds four values that are set once in the constructor and never changed: two strings, NullChar
 * and Character, and two ints, TypeCharacter and PositionCame. Each getter returns its value
 * unchanged.
 */
package com.rensalix.quizflags.arrays;

public class ArrayList_Logo {

    private final String mNullChar;
    private final String mCharacter;
    private final int mTypeCharacter;
    private final int positionCame;


    /**
     * Parameters come in the same order as the getters: the two strings first, then the type, then
     * the position.
     */
    public ArrayList_Logo(String NullChar, String Character, int TypeCharacter, int PositionCame) {
        this.mNullChar = NullChar;
        this.mCharacter = Character;
        this.mTypeCharacter = TypeCharacter;
        this.positionCame = PositionCame;
    }


    public String getNullChar() {
        return mNullChar;
    }

    public String getCharacter() {
        return mCharacter;
    }


    public int getTypeCharacter() {
        return mTypeCharacter;
    }


    public int getPositionCame() {
        return positionCame;
    }


}
