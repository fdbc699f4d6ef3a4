/*
 * Serves translated strings by collecting every R.string resource by name and choosing the variant
 * for the language stored in default shared preferences. Resource names follow the pattern
 * language code, underscore, id, for example ITA_title. getStringRes builds the map once on first
 * use, then looks up the preferred key and falls back to the ENG key.
 */
package com.cyretra.crux.a44cats.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyretra.crux.a44cats.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Localization
{
    /**
     * Filled once by the constructor, so values are resolved in the resource configuration of the
     * first context passed in.
     */
    private static HashMap<String,String> strings_map=new HashMap<>();
    private static Localization loc=null;
    private static SharedPreferences preferences =null;
    private static final List<String> availableLanguages=Arrays.asList("ENG","ITA","FR","AR");

    private Localization(Context context)
    {
        Field [] fields = R.string.class.getFields();
        for (int i = 0; i < fields.length; i++)
        {
            String resourceName = fields[i].getName();
            int resourceID = context.getResources().getIdentifier(resourceName,
                    "string", context.getPackageName());
            String str_value = context.getResources().getString(resourceID) ;

            strings_map.put(resourceName,str_value);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getStringRes(Context context, String id)
    {
        if(loc==null)
        {
            loc =new Localization(context);
        }

        // The language is read from preferences on every call, so a change takes effect
        // immediately. Example: language FR with id play tries FR_play, then ENG_play; if neither
        // exists, HashMap.get returns null.
        String key =preferences.getString("language",availableLanguages.get(0)) + "_"+ id;
        String defaultKey =availableLanguages.get(0) + "_"+ id;

        if(strings_map.containsKey(key))
        {
            return strings_map.get(key);
        }
        else
        {
            return strings_map.get(defaultKey);
        }


    }

    public static List<String> getAvailableLanguages()
    {
        return availableLanguages;
    }




    /**
     * Maps a language code to that language's own name for button labels; unknown codes fall back
     * to English.
     */
    public static  final String  getDisplayedLanguageForButtons(String language)
    {
        switch(language)
        {
            case "ENG":
                return "English";

            case "ITA":
                return "Italiano";

            case "FR":
                return "Français";

            case "AR":
                return "العربية";

            default:
                return "English";
        }
    }
}
