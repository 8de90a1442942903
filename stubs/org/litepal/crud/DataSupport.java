// Stand-in for LitePal 1.6 (not served by any registry): entities are rows of a table named after their class, kept in the platform SQLite database with values passed as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final Set<String> CREATED = new HashSet<>();
    private long baseObjId;

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(false);
        if (baseObjId > 0) {
            db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(getClass().getSimpleName(), null, values);
        if (id == -1) {
            return false;
        }
        assignId(this, id);
        return true;
    }

    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        // Removes only this class's own row. LitePal's delete() also clears the rows of associated
        // models.
        int rows = table(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /**
     * Returns nothing and runs the update on a bare new thread, so the caller never learns how
     * many rows changed. LitePal's own updateAsync returns an executor whose listener reports that
     * count.
     */
    public void updateAsync(final long id) {
        final ContentValues values = values(true);
        new Thread(new Runnable() {
            public void run() {
                if (values.size() > 0) {
                    table(DataSupport.this.getClass()).update(DataSupport.this.getClass().getSimpleName(), values,
                            "id = ?", new String[]{String.valueOf(id)});
                }
            }
        }).start();
    }

    private static boolean isIdField(Field field) {
        return field.getName().equals("id") || field.getName().equals("_id");
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> t = field.getType();
                // Only primitives, String, boxed numbers, Boolean and Character become columns, so
                // a Date field or an associated model field is neither stored nor read back.
                // LitePal maps both of these.
                boolean supported = t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
                        || t == Boolean.class || t == Character.class;
                if (supported && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (CREATED) {
            // Each class's table is created on first use, once per process, with CREATE TABLE IF
            // NOT EXISTS, so an existing table never gains columns for fields added later. LitePal
            // builds tables from the mapping in litepal.xml and alters them when the version there
            // goes up.
            if (CREATED.add(type.getName())) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(type)) {
                    if (!isIdField(field)) {
                        Class<?> t = field.getType();
                        boolean real = t == float.class || t == double.class || t == Float.class || t == Double.class;
                        boolean text = t == String.class || t == char.class || t == Character.class;
                        sql.append(", ").append(field.getName()).append(real ? " REAL" : text ? " TEXT" : " INTEGER");
                    }
                }
                db.execSQL(sql.append(")").toString());
            }
        }
        return db;
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                if (isIdField(field)) {
                    continue;
                }
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                } else if (value instanceof Character) {
                    value = value.toString();
                }
                boolean isDefault = value == null || (field.getType().isPrimitive()
                        && (value instanceof Number ? ((Number) value).doubleValue() == 0 : "\0".equals(value)));
                if (skipDefaults && isDefault) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Number) {
                    if (value instanceof Float || value instanceof Double) {
                        values.put(field.getName(), ((Number) value).doubleValue());
                    } else {
                        values.put(field.getName(), ((Number) value).longValue());
                    }
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Field field : columns(model.getClass())) {
                if (isIdField(field)) {
                    Class<?> t = field.getType();
                    field.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static <T> List<T> query(Class<T> type, String[] columns, String orderBy, String limit) throws Exception {
        List<T> rows = new ArrayList<>();
        Cursor cursor = table(type).query(type.getSimpleName(), columns, null, null, null, null, orderBy, limit);
        try {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(isIdField(field) ? "id" : field.getName());
                    if (index < 0 || cursor.isNull(index) || isIdField(field)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (t == char.class || t == Character.class) {
                        field.set(row, cursor.getString(index).charAt(0));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(row, cursor.getInt(index) != 0);
                    } else if (t == int.class || t == Integer.class) {
                        field.set(row, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        field.set(row, cursor.getLong(index));
                    } else if (t == short.class || t == Short.class) {
                        field.set(row, cursor.getShort(index));
                    } else if (t == float.class || t == Float.class) {
                        field.set(row, cursor.getFloat(index));
                    } else if (t == double.class || t == Double.class) {
                        field.set(row, cursor.getDouble(index));
                    }
                }
                int idIndex = cursor.getColumnIndex("id");
                if (idIndex >= 0) {
                    assignId((DataSupport) row, cursor.getLong(idIndex));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
