// Stand-in for the xUtils library (com.lidroid.xutils): DbUtils, objects stored in Android SQLite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores plain objects in an SQLite database: one table per class, named after the class's simple
 * name, with one column per field (String, numbers and booleans). A field named "id" is the
 * primary key; an int or long id is given by the database when it is 0. Every value goes to
 * SQLite as a parameter.
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static DbUtils instance;

    private final Context appContext;
    private final SQLiteDatabase database;

    private DbUtils(Context appContext, String dbName) {
        this.appContext = appContext;
        database = appContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** The application's database; one instance while the application runs. */
    public static synchronized DbUtils create(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext || !instance.database.isOpen()) {
            instance = new DbUtils(appContext, DB_NAME);
        }
        return instance;
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(quote(tableName(entityType))).append(" (");
        List<Field> fields = columns(entityType);
        if (fields.isEmpty()) {
            throw new DbException("no columns in " + entityType.getName());
        }
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (isId(field)) {
                sql.append(isAutoId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        exec(sql.toString(), new Object[0]);
    }

    public synchronized void save(Object entity) throws DbException {
        Class<?> entityType = entity.getClass();
        createTableIfNotExist(entityType);
        ContentValues values = new ContentValues();
        Field autoId = null;
        try {
            for (Field field : columns(entityType)) {
                Object value = field.get(entity);
                if (isAutoId(field) && ((Number) value).longValue() == 0) {
                    autoId = field;
                    continue;
                }
                put(values, field.getName(), value);
            }
            long rowId = database.insertOrThrow(quote(tableName(entityType)), null, values);
            if (autoId != null) {
                if (autoId.getType() == int.class || autoId.getType() == Integer.class) {
                    autoId.set(entity, (int) rowId);
                } else {
                    autoId.set(entity, rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** All rows of the class's table in the order they were stored, or null when there is no table. */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        if (!tableExists(entityType)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM " + quote(tableName(entityType)) + " ORDER BY rowid", null);
            List<Field> fields = columns(entityType);
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (InstantiationException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Deletes the rows that match; nothing happens when the table does not exist. */
    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableExists(entityType)) {
            return;
        }
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(tableName(entityType)));
        Object[] args = new Object[0];
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
            args = bindArgs(whereBuilder.getArgs());
        }
        exec(sql.toString(), args);
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS " + quote(tableName(entityType)), new Object[0]);
    }

    private boolean tableExists(Class<?> entityType) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName(entityType)});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        try {
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getSimpleName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static boolean isId(Field field) {
        return "id".equals(field.getName());
    }

    private static boolean isAutoId(Field field) {
        Class<?> type = field.getType();
        return isId(field) && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    /** The stored fields: not static, not transient, of a type SQLite can hold; superclass fields too. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static Object[] bindArgs(List<Object> args) {
        Object[] result = new Object[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object value = args.get(i);
            if (value instanceof Boolean) {
                value = ((Boolean) value) ? 1L : 0L;
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                value = ((Number) value).longValue();
            } else if (value instanceof Float) {
                value = ((Number) value).doubleValue();
            } else if (value != null && !(value instanceof Long) && !(value instanceof Double)
                    && !(value instanceof String) && !(value instanceof byte[])) {
                value = value.toString();
            }
            result[i] = value;
        }
        return result;
    }
}
