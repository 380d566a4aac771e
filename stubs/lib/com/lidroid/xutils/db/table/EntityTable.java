// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How one entity class maps to a table: the table name, the key column and the other columns.
 * Internal helper of DbUtils.
 *
 * Fields of the class and of its superclasses are columns, except static, transient and
 * {@link Transient} fields and fields of unsupported types. Supported types: String, int/Integer,
 * long/Long, boolean/Boolean (stored 1/0), double/Double, float/Float and java.util.Date (stored as
 * epoch milliseconds).
 */
public final class EntityTable {

    private static final Map<Class<?>, EntityTable> CACHE = new HashMap<Class<?>, EntityTable>();

    public final Class<?> entityType;
    public final String tableName;
    /** The key column, or null if the class has none. */
    public final ColumnInfo id;
    /** All columns except the key, in declaration order (superclass fields first). */
    public final List<ColumnInfo> columns;

    private final Map<String, ColumnInfo> byName = new HashMap<String, ColumnInfo>();

    public static EntityTable get(Class<?> entityType) throws DbException {
        if (entityType == null) {
            throw new DbException("entity type is null");
        }
        synchronized (CACHE) {
            EntityTable table = CACHE.get(entityType);
            if (table == null) {
                table = new EntityTable(entityType);
                CACHE.put(entityType, table);
            }
            return table;
        }
    }

    private EntityTable(Class<?> type) throws DbException {
        entityType = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();

        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        LinkedHashMap<String, ColumnInfo> found = new LinkedHashMap<String, ColumnInfo>();
        ColumnInfo key = null;
        ColumnInfo annotatedKey = null;
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                Kind kind = Kind.of(field.getType());
                if (kind == null) {
                    continue;
                }
                Id idAnnotation = field.getAnnotation(Id.class);
                Column columnAnnotation = field.getAnnotation(Column.class);
                String name = field.getName();
                if (idAnnotation != null && idAnnotation.column().length() > 0) {
                    name = idAnnotation.column();
                } else if (columnAnnotation != null && columnAnnotation.column().length() > 0) {
                    name = columnAnnotation.column();
                }
                field.setAccessible(true);
                ColumnInfo info = new ColumnInfo(name, field, kind);
                found.put(name, info);
                if (idAnnotation != null) {
                    annotatedKey = info;
                } else if (field.getName().equals("id") || field.getName().equals("_id")) {
                    key = info;
                }
            }
        }
        if (annotatedKey != null) {
            key = annotatedKey;
        }
        if (key != null && found.get(key.name) != key) {
            key = null; // shadowed by a subclass field with the same column name
        }
        if (key != null) {
            if (key.kind != Kind.INT && key.kind != Kind.LONG && key.kind != Kind.STRING) {
                throw new DbException("unsupported id type " + key.field.getType().getName()
                        + " in " + type.getName());
            }
            key.isId = true;
            found.remove(key.name);
        }
        if (found.isEmpty() && key == null) {
            throw new DbException("no storable fields in " + type.getName());
        }
        id = key;
        columns = Collections.unmodifiableList(new ArrayList<ColumnInfo>(found.values()));
        for (ColumnInfo info : columns) {
            byName.put(info.name, info);
        }
        if (id != null) {
            byName.put(id.name, id);
        }
    }

    /** The column with this name (the key included), or null. */
    public ColumnInfo column(String name) {
        return byName.get(name);
    }

    public Object newInstance() throws DbException {
        try {
            Constructor<?> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException("cannot instantiate " + entityType.getName(), e);
        }
    }

    /** Builds an entity from the current cursor row; columns missing from the cursor are left as constructed. */
    public Object fromCursor(Cursor cursor) throws DbException {
        Object entity = newInstance();
        if (id != null) {
            id.readFrom(cursor, entity);
        }
        for (ColumnInfo info : columns) {
            info.readFrom(cursor, entity);
        }
        return entity;
    }

    /** Quotes an identifier (table or column name) for SQL. */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    enum Kind {
        STRING("TEXT"), INT("INTEGER"), LONG("INTEGER"), BOOLEAN("INTEGER"),
        DOUBLE("REAL"), FLOAT("REAL"), DATE("INTEGER");

        final String sqlType;

        Kind(String sqlType) {
            this.sqlType = sqlType;
        }

        static Kind of(Class<?> t) {
            if (t == String.class) return STRING;
            if (t == int.class || t == Integer.class) return INT;
            if (t == long.class || t == Long.class) return LONG;
            if (t == boolean.class || t == Boolean.class) return BOOLEAN;
            if (t == double.class || t == Double.class) return DOUBLE;
            if (t == float.class || t == Float.class) return FLOAT;
            if (t == Date.class) return DATE;
            return null;
        }
    }

    /** One stored field. */
    public static final class ColumnInfo {
        public final String name;
        final Field field;
        final Kind kind;
        boolean isId;

        ColumnInfo(String name, Field field, Kind kind) {
            this.name = name;
            this.field = field;
            this.kind = kind;
        }

        /** True for an int/long key, which the database generates (AUTOINCREMENT). */
        public boolean isAutoIncrement() {
            return isId && (kind == Kind.INT || kind == Kind.LONG);
        }

        /** Column definition for CREATE TABLE / ALTER TABLE. */
        public String definition() {
            if (isAutoIncrement()) {
                return quote(name) + " INTEGER PRIMARY KEY AUTOINCREMENT";
            }
            return quote(name) + " " + kind.sqlType + (isId ? " PRIMARY KEY" : "");
        }

        /**
         * The field value as a bind argument: String, Long, Double or null. Booleans become 1/0
         * and dates epoch milliseconds.
         */
        public Object getBindValue(Object entity) throws DbException {
            Object v;
            try {
                v = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException("cannot read " + field, e);
            }
            if (v == null) {
                return null;
            }
            switch (kind) {
                case STRING:
                    return v;
                case INT:
                case LONG:
                    return Long.valueOf(((Number) v).longValue());
                case BOOLEAN:
                    return Long.valueOf(((Boolean) v).booleanValue() ? 1L : 0L);
                case DOUBLE:
                case FLOAT:
                    return Double.valueOf(((Number) v).doubleValue());
                case DATE:
                    return Long.valueOf(((Date) v).getTime());
                default:
                    return null;
            }
        }

        /** True when an auto-increment key has no value yet (null or 0). */
        public boolean isUnset(Object entity) throws DbException {
            Object v = getBindValue(entity);
            return v == null || (v instanceof Long && ((Long) v).longValue() == 0L);
        }

        /** Sets a generated row id back into an int/long key field. */
        public void setRowId(Object entity, long rowId) throws DbException {
            try {
                if (kind == Kind.INT) {
                    field.set(entity, Integer.valueOf((int) rowId));
                } else if (kind == Kind.LONG) {
                    field.set(entity, Long.valueOf(rowId));
                }
            } catch (IllegalAccessException e) {
                throw new DbException("cannot set " + field, e);
            }
        }

        void readFrom(Cursor cursor, Object entity) throws DbException {
            int index = cursor.getColumnIndex(name);
            if (index < 0) {
                return;
            }
            boolean primitive = field.getType().isPrimitive();
            try {
                if (cursor.isNull(index)) {
                    if (!primitive) {
                        field.set(entity, null);
                    }
                    return;
                }
                switch (kind) {
                    case STRING:
                        field.set(entity, cursor.getString(index));
                        break;
                    case INT:
                        field.set(entity, Integer.valueOf(cursor.getInt(index)));
                        break;
                    case LONG:
                        field.set(entity, Long.valueOf(cursor.getLong(index)));
                        break;
                    case BOOLEAN:
                        boolean b;
                        if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
                            String s = cursor.getString(index).trim();
                            b = s.equalsIgnoreCase("true") || s.equals("1");
                        } else {
                            b = cursor.getLong(index) != 0L;
                        }
                        field.set(entity, Boolean.valueOf(b));
                        break;
                    case DOUBLE:
                        field.set(entity, Double.valueOf(cursor.getDouble(index)));
                        break;
                    case FLOAT:
                        field.set(entity, Float.valueOf(cursor.getFloat(index)));
                        break;
                    case DATE:
                        field.set(entity, new Date(cursor.getLong(index)));
                        break;
                    default:
                        break;
                }
            } catch (IllegalAccessException e) {
                throw new DbException("cannot set " + field, e);
            }
        }
    }
}
