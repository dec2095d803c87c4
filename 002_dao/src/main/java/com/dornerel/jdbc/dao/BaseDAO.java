/*
 * A generic data-access contract in which implementers supply the table name, primary-key column
 * and row mapper, while the interface builds SQL fragments from caller-supplied column names.
 * getSearchOptions produces a WHERE fragment with one placeholder per column, and getFilterOptions
 * produces an ORDER BY clause. Both throw IllegalArgumentException for names containing anything
 * besides word characters and dots.
 */
package com.dornerel.jdbc.dao;

import com.dornerel.jdbc.dto.Page;
import com.dornerel.jdbc.dto.PageInfo;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BaseDAO<T> {

	String table();

	String pk();

	/**
	 * Builds one T from the row the ResultSet currently points at.
	 */
	T map(ResultSet rs) throws Exception;

	default String getSearchOptions(List<String> searchOptions) throws Exception {
		if (searchOptions == null || searchOptions.size() == 0) {
			// 1=1 matches every row, so callers can embed the fragment without checking whether
			// any search columns were given.
			return "1=1";
		} else {
			String sql = "";
			for (Iterator<String> iterator = searchOptions.iterator(); iterator.hasNext();) {
				String column = iterator.next();
				if (column == null || !column.matches("[\\w.]+")) {
					throw new IllegalArgumentException("Invalid search column: " + column);
				}
				// Each column adds one placeholder, so the search term must be bound once per
				// column, in list order; ["name","email"] needs it bound twice.
				sql += column + " LIKE CONCAT('%', ?, '%') ";
				if (iterator.hasNext()) {
					sql += " OR ";
				}
			}
			return sql;
		}
	}

	/**
	 * filterOptions must not be null, and an empty map returns a bare " ORDER BY ". Columns follow
	 * the map's iteration order.
	 */
	default String getFilterOptions(Map<String, String> filterOptions) throws Exception {

		String sql = " ORDER BY ";

		Set<String> keys = filterOptions.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = filterOptions.get(key);
			// A null or blank direction is allowed and leaves ordering to the database default;
			// {"name":"desc"} yields " ORDER BY name desc".
			String direction = value == null ? "" : value.trim();
			if (key == null || !key.matches("[\\w.]+")
					|| !(direction.isEmpty() || direction.equalsIgnoreCase("ASC") || direction.equalsIgnoreCase("DESC"))) {
				throw new IllegalArgumentException("Invalid sort option: " + key + " " + value);
			}
			sql += key + " " + direction;
			if (iterator.hasNext()) {
				sql += ", ";
			}
		}
		return sql;
	}

	// Read
	List<T> list() throws Exception;

	List<T> listBy(Map<Object, Object> map) throws Exception;

	PageInfo<T> page() throws Exception;

	PageInfo<T> page(PageInfo<T> page) throws Exception;

	PageInfo<T> page(Page page) throws Exception;

	PageInfo<T> page(Page page, Map<String, String> filterOptions) throws Exception;

	PageInfo<T> page(Page page, String search, List<String> searchOptions) throws Exception;

	PageInfo<T> page(Page page, String search, List<String> searchOptions, Map<String, String> filterOptions) throws Exception;

	T select(Object id) throws Exception;

	T selectBy(Map<Object, Object> map) throws Exception;

	T where(Map<Object, Object> map) throws Exception;

	// Create
	int insert(T t) throws Exception;

	int insert(T t, String... properties) throws Exception;

	T insertKey(T t) throws Exception;

	T insertKey(T t, String... properties) throws Exception;

	// Update
	int update(T entity) throws Exception;

	int update(T entity, String... properties) throws Exception;

	// Delete
	int delete(Object id) throws Exception;

	int deleteBy(Map<Object, Object> map) throws Exception;

	int count() throws Exception;

	int count(PageInfo<T> page) throws Exception;

	int count(String search, List<String> searchOptions) throws Exception;

}
