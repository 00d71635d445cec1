/*
 * Persists drafts as one JSON array string under a single SharedPreferences key in the "draft_box"
 * file, using Gson to convert to and from Item. Both writers commit synchronously. The single-item
 * writer prepends to what is stored; the list writer overwrites everything.
 */
package com.brimelin.main.me;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DraftBoxData {

    /**
     * Gson maps these fields by name, so renaming a field changes the stored keys.
     */
    public static class Item implements Serializable{
        public String coverPath;
        public String videoPath;
        public String title;
        public String desc;
        public int width;
        public int height;
        public String time;
        public String geoText;
        public String geo;
    }

    private static final String spName = "draft_box";

    /**
     * Read-modify-write: a stored [A,B] becomes [item,A,B]. If nothing is stored yet, Gson returns
     * null and the write starts from an empty list.
     */
    public static void sava(Context context, Item item){
        SharedPreferences preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String json = preferences.getString(spName, null);
        Type type = new TypeToken<ArrayList<Item>>() {}.getType();
        List<Item> items = new Gson().fromJson(json, type);
        if(items == null){
            items = new ArrayList<>();
        }
        items.add(0, item);
        String json1 = new Gson().toJson(items);

        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(spName, json1);
        editor.commit();
    }

    /**
     * Replaces the stored array wholesale; an empty list is written as an empty JSON array.
     */
    public static void sava(Context context, List<Item> items){
        String json1 = new Gson().toJson(items);

        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(spName, json1);
        editor.commit();
    }

    /**
     * Returns the drafts in stored order, newest prepended first, or an empty list when nothing is
     * saved.
     */
    public static List<Item> getAll(Context context){
        SharedPreferences preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String json = preferences.getString(spName, null);
        Type type = new TypeToken<ArrayList<Item>>() {}.getType();
        List<Item> items = new Gson().fromJson(json, type);
        if(items == null){
            items = new ArrayList<>();
        }

        return items;
    }

}
