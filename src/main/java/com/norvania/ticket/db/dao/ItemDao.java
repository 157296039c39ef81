/*
 * Singleton with station lookups: each method builds a Query on the Station table with a where
 * clause and bound arguments, then passes it to QueryExecutor for one row or a list.
 */
package com.norvania.ticket.db.dao;

import com.norvania.ticket.db.query.Query;
import com.norvania.ticket.db.query.QueryExecutor;
import com.norvania.ticket.model.Station;

import java.util.List;

public class ItemDao extends BaseDao {

	private static ItemDao instance = new ItemDao();

	private ItemDao() {

	}

	public static ItemDao getInstance() {
		return instance;
	}

	public Station findByName(String name) {
		Query query = new Query(Station.class);
		// The name is bound without added wildcards, so LIKE matches the whole name unless the
		// caller includes % or _.
		query.selection = "name like ? ";
		query.selectionArgs = new String[]{name};
		return QueryExecutor.getInstance().queryOne(query, Station.class);
	}

	public List<Station> findByBelong(int belong) {
		Query query = new Query(Station.class);
		query.selection = "belong = ?";
		query.selectionArgs = new String[]{String.valueOf(belong)};
		return QueryExecutor.getInstance().queryList(query, Station.class);
	}

	public List<Station> findHot() {
		Query query = new Query(Station.class);
		// Hot stations are rows whose is_hot equals 1.
		query.selection = "is_hot = ?";
		query.selectionArgs = new String[]{String.valueOf(1)};
		return QueryExecutor.getInstance().queryList(query, Station.class);
	}

	public List<Station> findByInitial(String initial) {
		Query query = new Query(Station.class);
		query.selection = "initial = ?";
		query.selectionArgs = new String[]{initial};
		return QueryExecutor.getInstance().queryList(query, Station.class);
	}

	public List<Station> searchByKeyword(String keyword) {
		Query query = new Query(Station.class);
		query.selection = "name like ? or abbr like ? or pinyin like ?";
		// Example: keyword "bj" matches names containing "bj", abbreviations starting with "BJ"
		// and pinyin starting with "bj"; a null keyword throws NullPointerException.
		query.selectionArgs = new String[]{"%"+keyword+"%", keyword.toUpperCase() + "%", keyword+"%"};
		return QueryExecutor.getInstance().queryList(query, Station.class);
	}
}
