/*
 * Part of the LitePal stand-in (not a LitePal class): the SQLite store behind LitePal and
 * LitePalSupport. The database "litepal.db" is opened on the current application's context (no
 * litepal.xml or initialisation call). Each model class gets a table named after its simple name,
 * with an auto "id" column and one column per non-static, non-transient field of a simple type
 * (primitives and their boxes, String, Date, byte[]), created on first use; fields added later get
 * their column added. A model field named "id" mirrors the row id.
 */
package org.litepal.crud;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LitePalStore {
    private static final String DB_NAME = "litepal.db";
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static SQLiteDatabase db;
    private static Application dbApp;

    private LitePalStore() {
    }

    public static synchronized <T> List<T> find(Class<T> type, String[] conditions) {
        SQLiteDatabase d = table(type);
        List<T> result = new ArrayList<>();
        try (Cursor c = d.query(type.getSimpleName(), null, where(conditions), args(conditions), null, null, "id")) {
            while (c.moveToNext()) {
                T model = newInstance(type);
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = id;
                }
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                setIdField(model, id);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        }
        return result;
    }

    public static synchronized int delete(Class<?> type, String[] conditions) {
        return table(type).delete(type.getSimpleName(), where(conditions), args(conditions));
    }

    public static synchronized int update(Class<?> type, ContentValues values, String[] conditions) {
        return table(type).update(type.getSimpleName(), values, where(conditions), args(conditions));
    }

    static synchronized boolean save(LitePalSupport model) {
        Class<?> type = model.getClass();
        try {
            SQLiteDatabase d = table(type);
            ContentValues values = new ContentValues();
            for (Field f : columns(type)) {
                put(values, f.getName(), f.get(model));
            }
            String[] id = {String.valueOf(model.baseObjId)};
            if (model.baseObjId > 0 && d.update(type.getSimpleName(), values, "id = ?", id) > 0) {
                return true;
            }
            model.baseObjId = d.insert(type.getSimpleName(), null, values);
            if (model.baseObjId <= 0) {
                model.baseObjId = 0;
                return false;
            }
            setIdField(model, model.baseObjId);
            return true;
        } catch (IllegalAccessException | SQLException e) {
            return false;
        }
    }

    static synchronized int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        int rows = table(model.getClass()).delete(model.getClass().getSimpleName(), "id = ?",
                new String[] {String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return rows;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The database of the current application, with the model's table made to fit its fields. */
    private static SQLiteDatabase table(Class<?> type) {
        Application app = currentApplication();
        if (db == null || app != dbApp || !db.isOpen()) {
            db = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            dbApp = app;
            CREATED.clear();
        }
        if (CREATED.add(type)) {
            String name = type.getSimpleName();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
                }
            }
            for (Field f : columns(type)) {
                if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException ignored) {
            // falls through to the error below
        }
        throw new IllegalStateException("LitePal: no application context yet");
    }

    /** The stored fields of a model: its own and its superclasses' up to LitePalSupport. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Fields of another model type or of a collection type get no column and are
                    // neither saved nor loaded, unlike LitePal, which maps them to associations or
                    // extra tables.
                    if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                            && sqlType(f.getType()) != null && !f.getName().equalsIgnoreCase("id")) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return t.isPrimitive() ? read0(t) : null;
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? read0(char.class) : s.charAt(0);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        } else if (t == byte[].class) {
            return c.getBlob(i);
        }
        return c.getString(i);
    }

    /** The default value of a primitive type (a NULL column read into a primitive field). */
    private static Object read0(Class<?> t) {
        return Array.get(Array.newInstance(t, 1), 0);
    }

    private static void setIdField(Object model, long id) {
        for (Class<?> k = model.getClass(); k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        if (f.getType() == long.class || f.getType() == Long.class) {
                            f.set(model, id);
                        } else if (f.getType() == int.class || f.getType() == Integer.class) {
                            f.set(model, (int) id);
                        }
                    } catch (IllegalAccessException ignored) {
                        // leaves the field as it was
                    }
                    return;
                }
            }
        }
    }

    /** Models need no no-argument constructor: the one with fewest parameters gets default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> ctor : type.getDeclaredConstructors()) {
            if (best == null || ctor.getParameterCount() < best.getParameterCount()) {
                best = ctor;
            }
        }
        if (best == null) {
            throw new InstantiationException(type.getName());
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            values[i] = params[i].isPrimitive() ? read0(params[i]) : null;
        }
        best.setAccessible(true);
        return (T) best.newInstance(values);
    }
}
