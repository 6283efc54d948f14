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
 * name, with one TEXT column per String field; a field named "id" is the primary key. Every value
 * goes to SQLite as a parameter.
 */
public class DbUtils {

    private static DbUtils instance;

    private final Context appContext;
    private final SQLiteDatabase database;

    private DbUtils(Context appContext) {
        this.appContext = appContext;
        database = appContext.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
    }

    /** The application's database; one instance while the application runs. */
    public static synchronized DbUtils create(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbUtils(appContext);
        }
        return instance;
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder columns = new StringBuilder();
        for (Field field : columns(entityType)) {
            columns.append(columns.length() == 0 ? "" : ", ").append(field.getName())
                    .append("id".equals(field.getName()) ? " TEXT PRIMARY KEY" : " TEXT");
        }
        exec("CREATE TABLE IF NOT EXISTS " + entityType.getSimpleName() + " (" + columns + ")", new Object[0]);
    }

    public synchronized void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                values.put(field.getName(), (String) field.get(entity));
            }
            database.insertOrThrow(entity.getClass().getSimpleName(), null, values);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** All rows of the class's table in the order they were stored, or null when there is no table. */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {entityType.getSimpleName()});
        boolean exists = tables.moveToFirst();
        tables.close();
        if (!exists) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = database.rawQuery("SELECT * FROM " + entityType.getSimpleName() + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field field : columns(entityType)) {
                    field.set(entity, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                result.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        exec("DELETE FROM " + entityType.getSimpleName() + " WHERE " + whereBuilder.getClause(), whereBuilder.getArgs());
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS " + entityType.getSimpleName(), new Object[0]);
    }

    private void exec(String sql, Object[] args) throws DbException {
        try {
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The stored fields: the String fields that are not static. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
