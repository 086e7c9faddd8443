package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the ticketing cookies (BID / SID) in shared preferences and provides them as one cookie string.
 *
 */
public class EmvenueTMCookieManager {

    private SharedPreferences pref = null;
    private Context ctx;
    public static EmvenueTMCookieManager cookieManager = null;
    private static final String COOKIE_STRING = "tm_cookie";

    private EmvenueTMCookieManager(Context context){
        this.ctx = context;
        pref = ctx.getSharedPreferences("emkit_info", 0);
    }

    /**
     * Synchronized so that only one instance is ever created. Only the first caller's context is
     * kept.
     */
    public static synchronized EmvenueTMCookieManager getInstance( Context context ){
       if( cookieManager==null ){
           cookieManager = new EmvenueTMCookieManager(context);
       }
       return cookieManager;
    }

    /**
     * store cookie in user preferences.
     */
    public void addCookie(String cookieString){
        // Strings that contain neither BID nor SID are dropped without being stored.
        if( cookieString.contains("BID")== false && cookieString.contains("SID")== false ){
            return;
        }
        // Keeps only the part before the first ';'. For example, "BID=abc; Path=/" is stored as
        // "BID=abc".
        if( cookieString.indexOf(";")!=-1 ){
            String[] cookie_arr = cookieString.split("\\;");
            cookieString = cookie_arr[0];
        }
        SharedPreferences.Editor editor = pref.edit();
        String existing_cookies = pref.getString(COOKIE_STRING,"");
        // New cookies are appended with ';'. Storing a second BID replaces the stored entry with
        // the same name.
        String cookie_name = cookieString.split("=",2)[0].trim();
        String kept_cookies = "";
        for( String entry : existing_cookies.split(";") ){
            if( !entry.equals("") && !entry.split("=",2)[0].trim().equals(cookie_name) ){
                kept_cookies += kept_cookies.equals("") ? entry : ";"+entry;
            }
        }
        existing_cookies = kept_cookies;
        if( existing_cookies.equals("") ){
            existing_cookies += cookieString;
        }
        else {
            existing_cookies += ";"+cookieString;
        }
        editor.putString(COOKIE_STRING,existing_cookies);
        editor.apply();
    }

    /**
     * get cookie string from user preferences.
     */
    public String getFinalCookie(){
        return pref.getString(COOKIE_STRING,"");
    }

    /**
     * Writes an empty string, which getFinalCookie returns just as it does when nothing was
     * stored.
     */
    public void clearCookie(){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(COOKIE_STRING,"");
        editor.apply();
    }

}
