package com.eltalin.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.function.BiConsumer;

/**
 * The device's contacts (ContactsContract's provider) as the host keeps them: a mobile, a telecom
 * and a unicom number and a landline, one number a person. A contact (contacts/ID), all of them
 * (contacts) and their numbers (data/phones, by the caller's selection) answer from one table.
 * The contacts app answers a pick: it lists the people, and the one tapped is the result.
 */
public class Contacts extends ContentProvider {
    private static final String[][] PEOPLE = {{"张三", "138 0013 8001"}, {"李四", "189 1234 5678"},
            {"王五", "186 1234 5678"}, {"楼下超市", "0531-8888 6666"}};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, has_phone_number INTEGER, data1 TEXT)");
        for (int i = 0; i < PEOPLE.length; i++) {
            db.execSQL("INSERT INTO data VALUES (?, ?, ?, 1, ?)", new Object[]{i + 1, i + 1, PEOPLE[i][0], PEOPLE[i][1]});
        }
        return true;
    }

    /** The contacts app answers a pick of a contact through reply (false for any other intent): the one tapped, or none on back. */
    static boolean answer(Intent intent, Activity caller, BiConsumer<Integer, Intent> reply) {
        if (!Intent.ACTION_PICK.equals(intent.getAction()) || intent.getData() == null
                || !ContactsContract.AUTHORITY.equals(intent.getData().getAuthority())) {
            return false;
        }
        String[] shown = new String[PEOPLE.length];
        for (int i = 0; i < PEOPLE.length; i++) {
            shown[i] = PEOPLE[i][0] + " " + PEOPLE[i][1];
        }
        new AlertDialog.Builder(caller).setTitle("联系人")
                .setItems(shown, (dialog, which) -> reply.accept(Activity.RESULT_OK,
                        new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, which + 1))))
                .setOnCancelListener(dialog -> reply.accept(Activity.RESULT_CANCELED, null))
                .show();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean one = uri.getLastPathSegment().matches("\\d+");
        return db.query("data", projection, one ? "_id = ?" : selection,
                one ? new String[]{uri.getLastPathSegment()} : selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
