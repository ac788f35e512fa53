// Replacement written for this project for xUtils 2's WhereBuilder: a WHERE clause with ? placeholders and its bound values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (join != null) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append(columnName);
        if (value == null && "=".equals(op)) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    /** The values for the clause's placeholders, in order. */
    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /** The clause, without the WHERE keyword. */
    @Override
    public String toString() {
        return sql.toString();
    }
}
