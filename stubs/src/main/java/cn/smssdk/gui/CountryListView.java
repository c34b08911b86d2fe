/*
 * Stand-in for cn.smssdk.gui.CountryListView (MobSDK SMSSDK GUI), written from this project's callers:
 * the countries of cn.smssdk.Countries, grouped by the first letter of their names.
 */
package cn.smssdk.gui;

import android.content.Context;
import android.util.AttributeSet;

import cn.smssdk.Countries;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class CountryListView extends GroupListView {
    private final List<List<String[]>> countries = new ArrayList<>();

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> titles = new ArrayList<>();
        List<List<String>> labels = new ArrayList<>();
        for (String[] country : Countries.all()) {
            String title = country[0].isEmpty() ? "#"
                    : Normalizer.normalize(country[0], Normalizer.Form.NFD).substring(0, 1).toUpperCase();
            if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title)) {
                titles.add(title);
                labels.add(new ArrayList<>());
                countries.add(new ArrayList<>());
            }
            labels.get(labels.size() - 1).add(country[0] + "  +" + country[1]);
            countries.get(countries.size() - 1).add(country);
        }
        setGroups(titles, labels);
    }

    /**
     * The country at a position as {name, zone code, id (its region code)}.
     */
    public String[] getCountry(int group, int position) {
        return countries.get(group).get(position).clone();
    }
}
