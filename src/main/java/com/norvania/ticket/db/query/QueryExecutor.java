/*
 * Singleton that runs Query objects through SqliteHelper, forwarding each field in order and
 * asking for either one mapped object or a list of them.
 */
package com.norvania.ticket.db.query;

import com.norvania.ticket.db.SqliteHelper;

import java.util.List;

public class QueryExecutor {

	private static QueryExecutor instance = new QueryExecutor();

	private SqliteHelper dbManager;

	private QueryExecutor() {
		// SqliteHelper.getInstance is called once, when the instance is created at class load.
		this.dbManager = SqliteHelper.getInstance();
	}

	public static QueryExecutor getInstance() {
		return instance;
	}

	public <T> T queryOne(Query query, Class<T> cls) {
		// getTableName can throw IllegalArgumentException before any database call is made.
		return dbManager.querySingle(cls, query.distinct, query.getTableName(), query.columns, query.selection, query.selectionArgs, query.groupBy, query.having, query.orderBy, query.limit);
	}

	public <T> List<T> queryList(Query query, Class<T> cls) {
		return dbManager.queryList(cls, query.distinct, query.getTableName(), query.columns, query.selection, query.selectionArgs, query.groupBy, query.having, query.orderBy, query.limit);
	}
}
