// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.EntityTable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds a parameterized WHERE clause, e.g. {@code WhereBuilder.b("time", ">", t).and("isReaded", "=", "N")}.
 * Names are column names. Values are never put into the SQL text; each becomes a "?" argument.
 *
 * Operators: = == != <> < <= > >= like, not like, is, is not, in, not in (the last two take an
 * array or a Collection). A null value with = / is gives IS NULL, with != / <> / is not gives
 * IS NOT NULL.
 *
 * Arguments are passed to SQLite as text. Compared with an INTEGER or REAL column SQLite converts
 * them back to numbers, so numeric comparisons still work. Booleans become "1"/"0" and dates their
 * epoch milliseconds, matching how DbUtils stores them.
 */
public class WhereBuilder {

    private static final List<String> OPERATORS = Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "like", "not like", "is", "is not",
            "in", "not in");

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    /** Starts a clause with one condition. */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        append("OR", columnName, op, value);
        return this;
    }

    /** The condition text without the WHERE keyword; empty if there is no condition. */
    public String getSql() {
        return sql.toString();
    }

    /** The "?" arguments, in order. */
    public List<String> getArgs() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public String toString() {
        return sql + " " + args;
    }

    private void append(String connector, String columnName, String op, Object value) {
        if (columnName == null || columnName.length() == 0) {
            throw new IllegalArgumentException("column name is empty");
        }
        String o = op == null ? "" : op.trim().toLowerCase(Locale.US).replaceAll("\\s+", " ");
        if (!OPERATORS.contains(o)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0 && connector != null) {
            sql.append(' ').append(connector).append(' ');
        }
        String column = EntityTable.quote(columnName);

        if (o.equals("in") || o.equals("not in")) {
            List<String> values = toList(value);
            if (values.isEmpty()) {
                // "x IN ()" is not valid SQL: nothing is in an empty set
                sql.append(o.equals("in") ? "0" : "1");
                return;
            }
            sql.append(column).append(o.equals("in") ? " IN (" : " NOT IN (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
            }
            sql.append(')');
            args.addAll(values);
            return;
        }

        if (value == null) {
            if (o.equals("=") || o.equals("==") || o.equals("is")) {
                sql.append(column).append(" IS NULL");
            } else if (o.equals("!=") || o.equals("<>") || o.equals("is not")) {
                sql.append(column).append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value with operator " + op);
            }
            return;
        }
        sql.append(column).append(' ').append(o.toUpperCase(Locale.US)).append(" ?");
        args.add(toArg(value));
    }

    private static List<String> toList(Object value) {
        List<String> list = new ArrayList<String>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                list.add(toArg(item));
            }
        } else if (value != null && value.getClass().isArray()) {
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                list.add(toArg(Array.get(value, i)));
            }
        } else if (value != null) {
            list.add(toArg(value));
        }
        return list;
    }

    static String toArg(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return value.toString();
    }
}
