// Replacement written for this project for xUtils 2's DbUtils: stores beans in SQLite, a table per class, a column per simple field.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {
    private static final Set<Class<?>> INTEGRAL = new HashSet<Class<?>>(Arrays.<Class<?>>asList(int.class, Integer.class,
            long.class, Long.class, short.class, Short.class, byte.class, Byte.class, boolean.class, Boolean.class));
    private static final Set<Class<?>> REAL = new HashSet<Class<?>>(Arrays.<Class<?>>asList(double.class, Double.class, float.class, Float.class));
    private static final Set<Class<?>> TEXT = new HashSet<Class<?>>(Arrays.<Class<?>>asList(String.class, char.class, Character.class));

    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new ConcurrentHashMap<Class<?>, TableInfo>();
    private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        run(() -> insert(entity, true));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        run(() -> inTransaction(entities, true));
    }

    /** Inserts each bean; a row whose id is already stored fails. */
    public void saveAll(List<?> entities) throws DbException {
        run(() -> inTransaction(entities, false));
    }

    /** Deletes the row with the bean's id. */
    public void delete(Object entity) throws DbException {
        run(() -> {
            TableInfo table = table(entity.getClass());
            if (table.id == null) {
                throw new DbException(entity.getClass().getName() + " has no id");
            }
            return deleteWhere(table, WhereBuilder.b(table.columns.get(0), "=", table.id.get(entity)));
        });
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        run(() -> deleteWhere(table(entityType), where));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        run(() -> deleteWhere(table(entityType), null));
    }

    public void dropTable(Class<?> entityType) throws DbException {
        run(() -> {
            TableInfo table = table(entityType);
            db.execSQL("DROP TABLE IF EXISTS " + quote(table.name));
            createdTables.remove(table.name);
            return null;
        });
    }

    public void execNonQuery(String sql) throws DbException {
        run(() -> {
            db.execSQL(sql);
            return null;
        });
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return run(() -> query(selector, null));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return run(() -> {
            List<T> list = query(selector, "1");
            return list.isEmpty() ? null : list.get(0);
        });
    }

    private interface Work<R> {
        R call() throws Exception;
    }

    private static <R> R run(Work<R> work) throws DbException {
        try {
            return work.call();
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private Void inTransaction(List<?> entities, boolean replace) throws Exception {
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                insert(entity, replace);
            }
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
        return null;
    }

    /** Inserts (or replaces, by id) one row; a numeric id of 0 or null gets a new id, written back to the bean. */
    private Void insert(Object entity, boolean replace) throws Exception {
        TableInfo table = table(entity.getClass());
        createTable(table);
        List<String> names = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        boolean newId = false;
        for (int i = 0; i < table.fields.size(); i++) {
            Object value = table.fields.get(i).get(entity);
            if (i == 0 && table.autoId && (value == null || ((Number) value).longValue() == 0)) {
                newId = true;
                continue;
            }
            names.add(quote(table.columns.get(i)));
            values.add(value);
        }
        SQLiteStatement statement = db.compileStatement("INSERT " + (replace ? "OR REPLACE " : "") + "INTO "
                + quote(table.name) + " (" + join(names) + ") VALUES (" + join(Collections.nCopies(names.size(), "?")) + ")");
        try {
            for (int i = 0; i < values.size(); i++) {
                bind(statement, i + 1, values.get(i));
            }
            long rowId = statement.executeInsert();
            if (newId) {
                Class<?> type = table.id.getType();
                table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } finally {
            statement.close();
        }
        return null;
    }

    private Void deleteWhere(TableInfo table, WhereBuilder where) {
        createTable(table);
        db.delete(quote(table.name), where == null ? null : where.toString(), where == null ? null : where.getArgs());
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws Exception {
        TableInfo table = table(selector.getEntityType());
        createTable(table);
        WhereBuilder where = selector.getWhere();
        String sql = "SELECT * FROM " + quote(table.name) + (where == null ? "" : " WHERE " + where)
                + (selector.getOrderBy() == null ? "" : " ORDER BY " + selector.getOrderBy())
                + (limit == null ? "" : " LIMIT " + limit);
        Cursor cursor = db.rawQuery(sql, where == null ? null : where.getArgs());
        List<T> result = new ArrayList<T>();
        try {
            Constructor<?> constructor = selector.getEntityType().getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (int i = 0; i < table.fields.size(); i++) {
                    Field field = table.fields.get(i);
                    int index = cursor.getColumnIndex(table.columns.get(i));
                    Object value = index < 0 ? null : read(cursor, index, field.getType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(entity, value);
                    }
                }
                result.add((T) entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private void createTable(TableInfo table) {
        if (createdTables.contains(table.name)) {
            return;
        }
        List<String> defs = new ArrayList<String>();
        for (int i = 0; i < table.fields.size(); i++) {
            Class<?> type = table.fields.get(i).getType();
            String sqlType = INTEGRAL.contains(type) ? "INTEGER" : REAL.contains(type) ? "REAL" : "TEXT";
            // The id column is declared PRIMARY KEY without AUTOINCREMENT, so SQLite may hand out
            // again the id of a deleted highest row; xUtils 2 declares an int or long id as
            // INTEGER PRIMARY KEY AUTOINCREMENT.
            defs.add(quote(table.columns.get(i)) + " " + sqlType + (i == 0 && table.id != null ? " PRIMARY KEY" : ""));
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table.name) + " (" + join(defs) + ")");
        createdTables.add(table.name);
    }

    private TableInfo table(Class<?> entityType) {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        return cursor.getString(index);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(sb.length() == 0 ? "" : ",").append(part);
        }
        return sb.toString();
    }

    /** A bean class's table: the id field (if any) comes first in fields and columns. */
    private static final class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        final Field id;
        final boolean autoId;

        TableInfo(Class<?> entityType) {
            Table annotation = entityType.getAnnotation(Table.class);
            name = annotation != null ? annotation.name() : entityType.getName().replace('.', '_').replace('$', '_');
            Field idField = null;
            String idColumn = null;
            for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    Class<?> type = field.getType();
                    // Fields of any other type, such as Date or byte[], are left out of the table
                    // here; xUtils 2 stores such types through its column converters.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class)
                            || !(INTEGRAL.contains(type) || REAL.contains(type) || TEXT.contains(type))) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id idAnnotation = field.getAnnotation(Id.class);
                    if (idAnnotation != null) {
                        idField = field;
                        idColumn = idAnnotation.column().isEmpty() ? field.getName() : idAnnotation.column();
                    } else {
                        fields.add(field);
                        columns.add(field.getName());
                    }
                }
            }
            if (idField == null) {
                for (int i = 0; i < fields.size() && idField == null; i++) {
                    if (columns.get(i).equals("id") || columns.get(i).equals("_id")) {
                        idField = fields.remove(i);
                        idColumn = columns.remove(i);
                    }
                }
            }
            id = idField;
            if (id != null) {
                fields.add(0, id);
                columns.add(0, idColumn);
            }
            Class<?> idType = id == null ? null : id.getType();
            autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }
    }
}
