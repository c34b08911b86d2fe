/*
 * Part of the stand-in for MobSDK SMSSDK (cn.smssdk): the country table that SMSSDK.getSupportedCountries
 * and gui.CountryListView share. It is read from the platform's own phone number data (the regions and
 * calling codes of Android's built-in libphonenumber, com.android.i18n.phonenumbers, which the
 * Robolectric android-all jar holds) with country names in the default locale.
 */
package cn.smssdk;

import com.android.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Countries {
    private static List<String[]> countries;

    private Countries() {
    }

    /**
     * Every country as {name, zone code without "+", region code}, sorted by name.
     */
    public static synchronized List<String[]> all() {
        if (countries == null) {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            List<String[]> list = new ArrayList<>();
            for (String region : util.getSupportedRegions()) {
                String name = new Locale("", region).getDisplayCountry();
                list.add(new String[]{name, String.valueOf(util.getCountryCodeForRegion(region)), region});
            }
            Collator collator = Collator.getInstance();
            list.sort((a, b) -> collator.compare(a[0], b[0]));
            countries = Collections.unmodifiableList(list);
        }
        return countries;
    }

    /**
     * Whether the number could be a phone number in the zone (its length fits the zone's numbers).
     */
    static boolean isPossibleNumber(String zone, String phone) {
        if (zone == null || phone == null || phone.isEmpty()) {
            return false;
        }
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            String region = util.getRegionCodeForCountryCode(Integer.parseInt(zone));
            return !"ZZ".equals(region) && util.isPossibleNumber(phone, region);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
