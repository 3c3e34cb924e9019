/*
 * Opens speechtotext.db through SQLiteAssetHelper, which supplies it from packaged assets, and
 * always uses the AppController singleton as context.
 */
package com.selvonia.dbhelper;

import com.selvonia.AppController;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public  class DBHelper extends SQLiteAssetHelper{
    public static String  DBNAME = "speechtotext.db";
    public static int DBVERSION = 1;

    public DBHelper( ) {
        super( AppController.getInstance(), DBNAME, null, DBVERSION );
    }
}
