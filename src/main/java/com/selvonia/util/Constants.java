/*
 * Shared string constants: three flag keys and an intent filter action, plus the feedback email
 * address, a share message with a store link, and an admin phone number.
 */
package com.selvonia.util;

public class Constants {
    public static final String IS_DATA_DELETED ="isDileted";
    public static final String IS_DATA_EDITED ="isEdited" ;
    public static final String IS_FAVORITE_CHANGED = "isFavoriteUpdated";
    public static final String INTENT_FILTER_MAIN_EDIT = "mainEdiitFilter";
    public static final String ASWDCEmailAddress = "feedback@speechapp.example";
    public static final String AppPlayStoreLink = "Download Speech to Text app for non stop dictation. \nAvailable on Play Store\nhttp://links.example/speechapp";
    public static final String AdminMobileNo = "+910000000000";
}
