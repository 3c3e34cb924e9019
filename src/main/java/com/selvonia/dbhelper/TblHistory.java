/*
 * Reads and writes the History table, turning its rows into Bean_History objects. Callers share
 * one object that getInstance creates on first use. Each write method and searchId open the
 * writable database and close it before returning, while the two select methods close only their
 * cursor. Favourites are rows whose ISFAVOURITE equals 1.
 */
package com.selvonia.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvonia.bean.Bean_History;

import java.util.ArrayList;

public class TblHistory extends DBHelper {
    public final static String TABLE_NAME="History";

    public final static String COLUMN_ID  = "ID";
    public final static String COLUMN_TEXT  = "TEXT";
    public final static String COLUMN_ISFAVOURITE  = "ISFAVOURITE";

    /**
     * Null until the first getInstance call creates it.
     */
    static TblHistory instance;

    public static TblHistory getInstance() {
        if(instance == null) {
            instance = new TblHistory();
        }
        return instance;

    }

    /**
     * The int id is joined into the statement, so only that row is removed; an id with no row
     * deletes nothing.
     */
    public void deletByID(int ID){
        SQLiteDatabase database=getWritableDatabase();
        database.execSQL("delete from "+TABLE_NAME+" where ID="+ID);
        database.close();
    }

    /**
     * ID is not written. The return value is the new rowid cast to int, or -1 when SQLite reports
     * a failed insert. ISFAVOURITE is stored as text, e.g. 1 becomes "1".
     */
    public int insertData(Bean_History bean){
        SQLiteDatabase database=getWritableDatabase();
        ContentValues cValues=new ContentValues();

        cValues.put(COLUMN_TEXT,bean.getTEXT());
        cValues.put(COLUMN_ISFAVOURITE,""+bean.getISFAVOURITE());

        int lastId=(int)database.insert(TABLE_NAME,null,cValues);
        database.close();
        return lastId;
    }


    /**
     * Returns the ID of the first row whose TEXT equals text exactly, or 0 when none matches. The
     * text is bound as a query argument, and a null text becomes the string "null".
     */
    public int searchId(String text) {
        int lastId=0;
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor=db.rawQuery(" select ID from "+TABLE_NAME +" where TEXT=?",new String[]{String.valueOf(text)});
        // Only the first match is read, so several rows with the same text still yield a single
        // ID.
        if (cursor.moveToNext()){
            lastId=cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        }
        cursor.close();
        db.close();
        return lastId;
    }

    /**
     * Lists every row with ISFAVOURITE ascending, so rows holding 0 come before rows holding 1; an
     * empty table gives an empty list.
     */
    public ArrayList<Bean_History> selectAll(){
        ArrayList<Bean_History> arrayList=new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor=database.rawQuery(" select ID,TEXT,ISFAVOURITE from "+TABLE_NAME+" ORDER BY ISFAVOURITE ASC ",null);
        if(cursor.moveToFirst()){
            do{
                Bean_History bean = new Bean_History();
                bean.setID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                bean.setTEXT(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
                bean.setISFAVOURITE(cursor.getInt(cursor.getColumnIndex(COLUMN_ISFAVOURITE)));

                arrayList.add(bean);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return  arrayList;
    }

    /**
     * Maps rows the same way as selectAll but keeps only those with ISFAVOURITE 1, in whatever
     * order SQLite returns them.
     */
    public ArrayList<Bean_History> selectFavourites() {
        ArrayList<Bean_History> arrayList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select "+COLUMN_ID+","+COLUMN_TEXT+","+COLUMN_ISFAVOURITE+" from "+TABLE_NAME+" WHERE "+COLUMN_ISFAVOURITE+" = "+1+"  ",null);
        if(cursor.moveToFirst()){
            do{
                Bean_History bean = new Bean_History();
                bean.setID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                bean.setTEXT(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
                bean.setISFAVOURITE(cursor.getInt(cursor.getColumnIndex(COLUMN_ISFAVOURITE)));

                arrayList.add(bean);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Overwrites TEXT and ISFAVOURITE of the row whose ID is bean's ID; nothing changes when no
     * row has that ID.
     */
    public void updateData(Bean_History bean){
        SQLiteDatabase database=getWritableDatabase();
        ContentValues cValues=new ContentValues();

        cValues.put(COLUMN_TEXT,bean.getTEXT());
        cValues.put(COLUMN_ISFAVOURITE,""+bean.getISFAVOURITE());

        database.update(TABLE_NAME,cValues,COLUMN_ID+"="+bean.getID(),null);
        database.close();
    }

    /**
     * Changes only ISFAVOURITE of row id; passing 1 makes the row show up in selectFavourites.
     */
    public void updateFavourite(int id,int favourite){
        SQLiteDatabase database=getWritableDatabase();
        ContentValues cValues=new ContentValues();

        cValues.put(COLUMN_ISFAVOURITE,favourite);
        database.update(TABLE_NAME,cValues,COLUMN_ID+"="+id,null);
        database.close();
    }


}
