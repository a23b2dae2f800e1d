package com.rensalix.quizflags.arrays;

/**
 * Immutable value; every field is set once in the constructor.
 */
public class ArrayList_Logo {

    private final String mNullChar;
    private final String mCharacter;
    private final int mTypeCharacter;
    private final int positionCame;


    /**
     * The parameter names differ from the fields: line is stored as the null char, and count as
     * the position came.
     */
    public ArrayList_Logo(String line, String Character, int TypeCharacter, int count) {
        this.mNullChar = line;
        this.mCharacter = Character;
        this.mTypeCharacter = TypeCharacter;
        this.positionCame = count;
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
