/*
 * Stand-in for LitePal's static API (org.litepal:core 2.x/3.x, not served by Maven Central): a real
 * store on Android's SQLite, see org.litepal.crud.LitePalStore. Conditions are LitePal style: the
 * first string is the where clause with ? placeholders, the rest are its arguments, bound as
 * parameters. No initialisation call is needed: the store opens on the application's context.
 */
package org.litepal;

import android.content.ContentValues;

import org.litepal.crud.LitePalStore;

import java.util.List;

public class LitePal {

    private LitePal() {
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Takes no ids here, unlike LitePal's findAll(Class, long...), which with ids returns only
     * those rows.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.find(modelClass, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.delete(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.update(modelClass, values, conditions);
    }
}
