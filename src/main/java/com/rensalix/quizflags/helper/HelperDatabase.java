/*
 * Reads and updates quiz progress in db_geo.db, which SQLiteAssetHelper opens from the app's
 * assets. Table names go through categories(), so capitals shares the flags tables. Column names
 * use the raw category, which gives capitals and flags separate true_ columns in the same tables.
 * Question rows in tb_<table> carry level, classe and a true_ flag, and tb_level_<table> holds
 * per-level rows with a true_ counter. updateIsTrueLogo marks a question, updateStarsLvl raises
 * its level's counter, and get_next_ID finds the next unmarked question.
 */
package com.rensalix.quizflags.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensalix.quizflags.arrays.ArrayList_level;
import com.rensalix.quizflags.arrays.ArrayList_levels;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class HelperDatabase extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "db_geo.db";

    public HelperDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ArrayList<ArrayList_levels> getDatabaseLevels(String categories, String language) {
        ArrayList<ArrayList_levels> levels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "select * from tb_level_" + categories(categories);
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int ID = cursor.getInt(cursor.getColumnIndex("id"));
            // Column names append the language suffix directly, e.g. level plus _en is level_en.
            String level = cursor.getString(cursor.getColumnIndex("level" + language));
            // This is the counter column for the raw category, e.g. true_capitals read from
            // tb_level_flags.
            int True = cursor.getInt(cursor.getColumnIndex("true_" + categories));
            int Max = cursor.getInt(cursor.getColumnIndex("max"));
            int Img = cursor.getInt(cursor.getColumnIndex("img"));
            ArrayList_levels itm = new ArrayList_levels(ID, level, True, Max, Img);
            levels.add(itm);
            cursor.moveToNext();
        }
        cursor.close();
        return levels;
    }

    public ArrayList<ArrayList_level> getDatabaseLevel(int level, String categories, String language) {
        ArrayList<ArrayList_level> items = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Rows of one level are sorted by classe, so the list follows the same order that
        // get_next_ID walks.
        String query = "select * from tb_" + categories(categories) + " where level =" + level + " ORDER by classe";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int ID = cursor.getInt(cursor.getColumnIndex("id"));
            // The name column joins the original category and the language, e.g. name_capitals_en
            // read from tb_flags.
            String Name = cursor.getString(cursor.getColumnIndex("name_" + categories + language));
            int True = cursor.getInt(cursor.getColumnIndex("true_" + categories));
            ArrayList_level itm = new ArrayList_level(ID, Name, True);
            items.add(itm);
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }

    /**
     * Returns four strings in a fixed order: name, true_ flag, level and classe. For example, a
     * marked question at level 2, classe 7 gives name, "1", "2", "7".
     */
    public ArrayList<String> getImageDataID(int image_id, String categories, String language) {
        ArrayList<String> fields = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "select * from tb_" + categories(categories) + " where id =" + image_id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // image_id must exist; with no matching row the cursor has no current row and the reads
        // below throw.
        cursor.moveToFirst();
        String name = cursor.getString(cursor.getColumnIndex("name_" + categories + language));
        int True = cursor.getInt(cursor.getColumnIndex("true_" + categories));
        int level = cursor.getInt(cursor.getColumnIndex("level"));
        int Classe = cursor.getInt(cursor.getColumnIndex("classe"));
        fields.add(name);
        fields.add(String.valueOf(True));
        fields.add(String.valueOf(level));
        fields.add(String.valueOf(Classe));
        cursor.close();
        return fields;
    }

    // The capitals quiz reads from the flags tables.
    public String categories(String categories) {
        if (categories.equals("capitals")) {
            categories = "flags";
        }
        return categories;
    }

    public void updateIsTrueLogo(int ID, String categories) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Sets the flag to 1, so repeating the call for the same id leaves it at 1.
        cv.put("true_" + categories, 1);
        sqLiteDatabase.update("tb_" + categories(categories), cv, "id=" + ID, null);
    }

    /**
     * Reads the true_ counter of one tb_level_ row; as in getImageDataID, the id must exist.
     */
    public int get_StarsLVL(int mID, String categories) {
        int StarsLevel;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "select * from tb_level_" + categories(categories) + " where id =" + mID;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        cursor.moveToFirst();
        StarsLevel = cursor.getInt(cursor.getColumnIndex("true_" + categories));
        cursor.close();
        return StarsLevel;
    }

    public void updateStarsLvl(int ID, String categories) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Reads and then writes, so each call adds one, e.g. 4 becomes 5. Calling it twice for one
        // answer counts that answer twice.
        cv.put("true_" + categories, get_StarsLVL(ID, categories) + 1);
        sqLiteDatabase.update("tb_level_" + categories(categories), cv, "id=" + ID, null);
    }

    public int get_next_ID(int level, String categories, int classe) {
        int mID;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Only unmarked rows in the same level with a later classe count, lowest classe first,
        // with no wrap back to earlier ones. Example: if classes 2 and 5 are unmarked, classe 2
        // gives the classe 5 row's id and classe 5 gives 0.
        String query = "select * from tb_" + categories(categories) + " where true_" + categories + " = 0 and classe > " + classe + " and level = " + level + " ORDER by classe";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // 0 means no unmarked question remains after this classe in the level.
        if (cursor.getCount() == 0) {
            mID = 0;
        } else {
            cursor.moveToFirst();
            mID = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return mID;
    }
}
