/*
 * Gson TypeToken subclass capturing Map<String, String>, so getType() returns that parameterized
 * type.
 */
package com.jd.plugin.receipt;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {

    final Plugin plugin;

    StringMapTypeToken(Plugin plugin){
        this.plugin = plugin;
    }
}
