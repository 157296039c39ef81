/*
 * Holds the parts of a SQL query (table, columns, where clause with arguments, grouping, ordering
 * and limit) as public fields for QueryExecutor to pass on. The table name comes from the field if
 * set, else from the class's TableName annotation.
 */
package com.norvania.ticket.db.query;

import com.norvania.ticket.db.TableName;

public class Query {
	private Class<?> entityClass;
	private Object entity;
	public boolean distinct;
	public String tableName;
	public String[] columns;
	public String selection;
	public String[] selectionArgs;
	public String groupBy;
	public String having;
	public String orderBy;
	public String limit;

	public Query(Class<?> tableNameClass) {
		// A null class is rejected here, so getTableName has a class to read whenever tableName is
		// unset.
		if (tableNameClass == null) {
			throw new IllegalArgumentException("Param: tableNameClass could not be none");
		}
		this.entityClass = tableNameClass;
	}

	public String getTableName() {
		// Resolved once and cached in tableName; a class without the annotation throws
		// IllegalArgumentException on every call.
		if (tableName == null) {
			Class<?> clazz = entityClass != null ? entityClass : (entity != null ? entity.getClass() : null);
			if (clazz != null) {
				TableName tableName = clazz.getAnnotation(TableName.class);
				if (tableName != null) {
					this.tableName = tableName.value();
				} else {
					throw new IllegalArgumentException("Class：" + clazz.getSimpleName() + " not found TABLENAME， please set [DbClassInfo] annotation 。");
				}
			} else {
				throw new IllegalArgumentException("could not found TABLENAME， please set [DbClassInfo] annotation 。");
			}
		}
		return tableName;
	}
}
