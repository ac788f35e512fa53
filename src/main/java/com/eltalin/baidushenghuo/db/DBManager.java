package com.eltalin.baidushenghuo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltalin.baidushenghuo.bean.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The city list of the city picker, kept in the database file city.db. copyDBFile() installs the
 * copy shipped in assets when there is one and makes sure the table exists; the queries read it.
 * Table city: name, pinyin (for the letter index and search), lat, lng.
 */
public class DBManager {

    private static final String DB_NAME = "city.db";
    private static final String TABLE = "city";

    private final Context context;
    private final File dbFile;

    public DBManager(Context context) {
        this.context = context.getApplicationContext();
        this.dbFile = this.context.getDatabasePath(DB_NAME);
    }

    public void copyDBFile() {
        if (!dbFile.exists()) {
            File dir = dbFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                // no city list shipped: an empty table is created below
                dbFile.delete();
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (name TEXT, pinyin TEXT, lat TEXT, lng TEXT)");
        db.close();
    }

    public List<City> getAllCities() {
        return query("SELECT name, lat, lng FROM " + TABLE + " ORDER BY pinyin", null);
    }

    /** Cities whose name or pinyin contains the keyword. */
    public List<City> searchCity(String keyword) {
        String like = "%" + keyword + "%";
        return query("SELECT name, lat, lng FROM " + TABLE + " WHERE name LIKE ? OR pinyin LIKE ? ORDER BY pinyin",
                new String[]{like, like});
    }

    private List<City> query(String sql, String[] args) {
        List<City> result = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                City city = new City();
                city.setName(cursor.getString(0));
                city.setLat(cursor.getString(1));
                city.setLng(cursor.getString(2));
                result.add(city);
            }
        } finally {
            db.close();
        }
        return result;
    }
}
