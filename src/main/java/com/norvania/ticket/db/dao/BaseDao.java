/*
 * Empty abstract base type; ItemDao extends it.
 */
package com.norvania.ticket.db.dao;

public abstract class BaseDao {

}
