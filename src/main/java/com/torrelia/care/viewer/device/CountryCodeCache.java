/*
 * getCountryMap builds the map on first use, or again whenever it is empty. It is synchronized, so
 * two threads never build it at once.
 */
package com.torrelia.care.viewer.device;

import com.torrelia.framwork.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Country names by dialling code ("86" to the name of China in the phone's language), built
 * once from the dialling-code table. Where countries share a code, the main one names it. Both
 * getters hand out the same shared map.
 */
public class CountryCodeCache {
    private static HashMap<String, String> countries;

    public static synchronized HashMap<String, String> getCountryMap() {
        if (countries == null || countries.isEmpty()) {
            countries = new HashMap<>();
            Locale locale = Locale.getDefault();
            for (Map.Entry<String, String> entry : StringUtils.getDialCodes().entrySet()) {
                // The dial-code table is keyed by region code. The first region met for a dial
                // code keeps that code and later ones are skipped.
                if (!countries.containsKey(entry.getValue())) {
                    // Names use the default locale at build time; a language change shows only if
                    // the map is rebuilt.
                    countries.put(entry.getValue(), new Locale("", entry.getKey()).getDisplayCountry(locale));
                }
            }
        }
        return countries;
    }

    public static HashMap<String, String> getCountryNames() {
        return getCountryMap();
    }
}
