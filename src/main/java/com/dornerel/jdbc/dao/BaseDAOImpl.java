/*
 * Generic JDBC DAO that derives each SQL statement from the entity class given as the subclass's
 * type argument. Each public call builds SQL text plus a params list in placeholder order and
 * hands both to run, which opens a fresh connection, binds, executes and closes it. query and
 * total are the read paths over run, and map turns each result row back into an entity by field
 * name. The paging calls funnel into fill, which counts matching rows before fetching one page,
 * and no connection or transaction is kept between calls.
 */
package com.dornerel.jdbc.dao;

import com.dornerel.jdbc.annotation.Pk;
import com.dornerel.jdbc.annotation.Table;
import com.dornerel.jdbc.dto.Page;
import com.dornerel.jdbc.dto.PageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;

/**
 * BaseDAO 의 기본 구현
 * 하위 클래스의 제네릭 타입(DTO)에 붙은 @Table, @Pk 와 필드 이름으로 SQL 을 만들어 실행합니다.
 * 컬럼 이름은 DTO 필드 이름과 같으며, 값은 모두 ? 로 바인딩됩니다.
 * 예: public class BoardDAO extends BaseDAOImpl&lt;Board&gt; {}
 *
 * @param <T> 엔티티 타입 (DTO 클래스)
 */
public abstract class BaseDAOImpl<T> implements BaseDAO<T> {
	
	/** 접속 설정 (db.properties 의 url, user, password) */
	private static final Properties DB = new Properties();
	
	static {
		// Runs once when the class initializes and reads the file from the classpath root; an
		// IOException here fails class initialization, so no DAO can be created.
		try (InputStream in = BaseDAOImpl.class.getResourceAsStream("/db.properties")) {
			DB.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/** 엔티티 클래스 (하위 클래스가 지정한 제네릭 타입) */
	@SuppressWarnings("unchecked")
	private final Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	
	/** PreparedStatement 로 하는 작업 */
	private interface Work<R> {
		R on(PreparedStatement ps) throws Exception;
	}
	
	/**
	 * 새 연결에서 SQL 을 준비하고 값을 차례로 바인딩한 뒤 작업을 실행합니다. 연결은 작업 후 닫힙니다.
	 */
	private <R> R run(String sql, List<Object> params, Work<R> work) throws Exception {
		// A new connection per call; try-with-resources closes statement and connection even when
		// work throws, and every statement asks for generated keys so insertRow can read the new
		// key back.
		try (Connection con = DriverManager.getConnection(DB.getProperty("url"), DB.getProperty("user"), DB.getProperty("password"));
				PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			// JDBC indexes are 1-based, so params.get(0) fills the first ?, and list order must
			// match placeholder order in sql.
			for (int i = 0; i < params.size(); i++)
				ps.setObject(i + 1, params.get(i));
			return work.on(ps);
		}
	}
	
	/**
	 * 조회 SQL 을 실행하고 결과 행들을 엔티티 목록으로 매핑합니다.
	 */
	private List<T> query(String sql, List<Object> params) throws Exception {
		return run(sql, params, ps -> {
			List<T> list = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					list.add(map(rs));
			}
			return list;
		});
	}
	
	/**
	 * WHERE 조건에 맞는 행 수를 셉니다.
	 */
	private int total(String where, List<Object> params) throws Exception {
		return run("SELECT COUNT(*) FROM " + table() + " WHERE " + where, params, ps -> {
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		});
	}
	
	/**
	 * 조건 맵으로 "컬럼 = ?" 를 AND 로 이은 WHERE 조건을 만들고, 값을 params 에 담습니다.
	 */
	private String condition(Map<Object, Object> conditions, List<Object> params) {
		StringJoiner where = new StringJoiner(" AND ");
		// Column text and value are appended in the same pass, so placeholders and params line up
		// whatever order the map iterates in: Map.of("writer", t, "title", "b") gives "writer = ?
		// AND title = ?" or the reverse, with values to match.
		conditions.forEach((column, value) -> {
			where.add(column + " = ?");
			params.add(value);
		});
		return where.toString();
	}
	
	/**
	 * 검색어와 검색 컬럼으로 WHERE 조건을 만들고, 검색어를 컬럼마다 params 에 담습니다.
	 * 빈 검색어는 모든 행에 맞습니다.
	 */
	private String search(String keyword, List<String> searchOptions, List<Object> params) throws Exception {
		// A null or empty keyword yields the always-true 1=1 and adds no params, so counting and
		// paging then cover every row.
		if (keyword == null || keyword.isEmpty())
			return "1=1";
		String where = getSearchOptions(searchOptions);
		// One copy of the keyword is appended per search column, so the text from getSearchOptions
		// has to hold that many placeholders in column order.
		if (searchOptions != null)
			params.addAll(Collections.nCopies(searchOptions.size(), keyword));
		return where;
	}
	
	/**
	 * 추가 조건과 pageInfo 의 검색어로 조건에 맞는 행 수와 한 페이지 목록을 조회해 pageInfo 에 채웁니다.
	 * 페이지가 없으면 기본 페이지를 씁니다.
	 */
	private PageInfo<T> fill(PageInfo<T> pageInfo, String condition, List<Object> params, Map<String, String> filterOptions) throws Exception {
		// A PageInfo built without a page gets a new Page, which it keeps afterwards, so the
		// caller can read the total from it.
		if (pageInfo.getPage() == null)
			pageInfo.setPage(new Page());
		Page page = pageInfo.getPage();
		// params already hold the caller's condition values and search appends its own after them,
		// matching left-to-right placeholders: IN ids ta, tc with keyword c on title give [ta, tc,
		// c].
		String where = condition + " AND (" + search(pageInfo.getKeyword(), pageInfo.getSearchOptions(), params) + ")";
		// The count runs before rows and offset are added, so it binds only the WHERE values;
		// swapping these steps would bind more values than the COUNT query has placeholders.
		page.setTotal(total(where, params));
		String order = filterOptions == null || filterOptions.isEmpty() ? "" : getFilterOptions(filterOptions);
		params.add(page.getRows());
		// Offset is (page - 1) * rows, so page 2 with 2 rows skips two rows and starts at the
		// third.
		params.add(page.getOffset());
		pageInfo.setList(query("SELECT * FROM " + table() + " WHERE " + where + order + " LIMIT ? OFFSET ?", params));
		return pageInfo;
	}
	
	/** 개수만큼의 ? 자리표시자 ("?, ?, ?") */
	private static String marks(int count) {
		return String.join(", ", Collections.nCopies(count, "?"));
	}
	
	/** 기본형 타입은 래퍼 타입으로 바꿉니다 (int → Integer). */
	private static Class<?> wrap(Class<?> type) {
		// int becomes Integer and a reference type such as String comes back unchanged; map and
		// insertRow pass this class to getObject as the conversion target.
		return MethodType.methodType(type).wrap().returnType();
	}
	
	/**
	 * 이름이 주어지면 그 필드들을, 없으면 엔티티의 모든 필드를 접근 가능하게 하여 반환합니다.
	 */
	private Field[] fields(String... names) throws Exception {
		// With no names every declared field is returned and the loop does nothing; an unknown
		// name makes getDeclaredField throw NoSuchFieldException before any SQL runs.
		Field[] fields = names.length == 0 ? type.getDeclaredFields() : new Field[names.length];
		for (int i = 0; i < names.length; i++)
			fields[i] = type.getDeclaredField(names[i]);
		AccessibleObject.setAccessible(fields, true);
		return fields;
	}
	
	/** @Pk 가 붙은 필드 */
	private Field key() {
		for (Field field : type.getDeclaredFields())
			if (field.isAnnotationPresent(Pk.class)) {
				field.setAccessible(true);
				return field;
			}
		throw new IllegalStateException(type.getName() + " 에 @Pk 필드가 없습니다.");
	}
	
	/**
	 * 엔티티를 삽입합니다. 키가 0 또는 null 이면 AUTO_INCREMENT 에 맡기고,
	 * setKey 이면 생성된 키를 엔티티의 @Pk 필드에 넣습니다.
	 */
	private int insertRow(T entity, boolean setKey, String... fieldNames) throws Exception {
		Field key = key();
		List<String> columns = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (Field field : fields(fieldNames)) {
			Object value = field.get(entity);
			// A null or zero key is left out so the database assigns it, while a nonzero key is
			// inserted as given; a Board built without no has key 0, so only id, title, writer and
			// content become columns, with four placeholders.
			if (field.equals(key) && (value == null || value instanceof Number number && number.longValue() == 0))
				continue;
			columns.add(field.getName());
			values.add(value);
		}
		String sql = "INSERT INTO " + table() + " (" + String.join(", ", columns) + ") VALUES (" + marks(columns.size()) + ")";
		return run(sql, values, ps -> {
			int rows = ps.executeUpdate();
			// With setKey, the first generated key is converted to the @Pk field's boxed type and
			// stored, so no goes from 0 to the new id; without it the entity is untouched and only
			// the row count is returned.
			try (ResultSet keys = ps.getGeneratedKeys()) {
				if (setKey && keys.next())
					key.set(entity, keys.getObject(1, wrap(key.getType())));
			}
			return rows;
		});
	}
	
	// ---------------------------------------------------------------------------
	
	@Override
	public String table() {
		return type.getAnnotation(Table.class).value();
	}
	
	@Override
	public String pk() {
		return key().getName();
	}
	
	@Override
	public T map(ResultSet rs) throws Exception {
		T entity = type.getDeclaredConstructor().newInstance();
		for (Field field : fields()) {
			// Each field name must be a column label in the result; a NULL column is skipped, so a
			// primitive field keeps its default, e.g. age stays 0.
			Object value = rs.getObject(field.getName(), wrap(field.getType()));
			if (value != null)
				field.set(entity, value);
		}
		return entity;
	}
	
	@Override
	public List<T> list() throws Exception {
		return query("SELECT * FROM " + table(), new ArrayList<>());
	}
	
	@Override
	public List<T> listBy(Map<Object, Object> conditions) throws Exception {
		List<Object> params = new ArrayList<>();
		return query("SELECT * FROM " + table() + " WHERE " + condition(conditions, params), params);
	}
	
	@Override
	public PageInfo<T> page() throws Exception {
		return page(new Page());
	}
	
	@Override
	public PageInfo<T> page(PageInfo<T> pageInfo) throws Exception {
		return fill(pageInfo, "1=1", new ArrayList<>(), null);
	}
	
	@Override
	public PageInfo<T> page(Page page) throws Exception {
		return page(page, null, null, null);
	}
	
	@Override
	public PageInfo<T> page(Page page, Map<String, String> filterOptions) throws Exception {
		return page(page, null, null, filterOptions);
	}
	
	@Override
	public PageInfo<T> page(Page page, String keyword, List<String> searchOptions) throws Exception {
		return page(page, keyword, searchOptions, null);
	}
	
	@Override
	public PageInfo<T> page(Page page, String keyword, List<String> searchOptions, Map<String, String> filterOptions) throws Exception {
		PageInfo<T> pageInfo = PageInfo.<T>builder().page(page).keyword(keyword).searchOptions(searchOptions).build();
		return fill(pageInfo, "1=1", new ArrayList<>(), filterOptions);
	}
	
	@Override
	public T select(Object id) throws Exception {
		return selectBy(Map.of(pk(), id));
	}
	
	@Override
	public T selectBy(Map<Object, Object> conditions) throws Exception {
		List<T> list = listBy(conditions);
		// Only the first row is kept, in whatever order the database returns without ORDER BY; no
		// match gives null.
		return list.isEmpty() ? null : list.get(0);
	}
	
	@Override
	public T where(Map<Object, Object> conditions) throws Exception {
		return selectBy(conditions);
	}
	
	@Override
	public List<T> in(String column, String list) throws Exception {
		return in(column, list.split("\\s*,\\s*"));
	}
	
	@Override
	public List<T> in(String column, String... list) throws Exception {
		return in(column, Arrays.asList(list));
	}
	
	@Override
	public List<T> in(String column, List<String> list) throws Exception {
		return query("SELECT * FROM " + table() + " WHERE " + column + " IN (" + marks(list.size()) + ")", new ArrayList<>(list));
	}
	
	@Override
	public PageInfo<T> inAndPage(PageInfo<T> pageInfo, String column, String list) throws Exception {
		return inAndPage(pageInfo, column, list.split("\\s*,\\s*"));
	}
	
	@Override
	public PageInfo<T> inAndPage(PageInfo<T> pageInfo, String column, String... list) throws Exception {
		return inAndPage(pageInfo, column, Arrays.asList(list));
	}
	
	@Override
	public PageInfo<T> inAndPage(PageInfo<T> pageInfo, String column, List<String> list) throws Exception {
		// The IN list becomes fill's base condition, so its values lead params ahead of any search
		// keywords and the LIMIT pair.
		return fill(pageInfo, column + " IN (" + marks(list.size()) + ")", new ArrayList<>(list), null);
	}
	
	@Override
	public int insert(T entity) throws Exception {
		return insertRow(entity, false);
	}
	
	@Override
	public int insert(T entity, String... fieldNames) throws Exception {
		return insertRow(entity, false, fieldNames);
	}
	
	@Override
	public T insertKey(T entity) throws Exception {
		return insertKey(entity, new String[0]);
	}
	
	@Override
	public T insertKey(T entity, String... fieldNames) throws Exception {
		// The row count is dropped; the same entity, now holding its generated key, is returned.
		insertRow(entity, true, fieldNames);
		return entity;
	}
	
	@Override
	public int update(T entity) throws Exception {
		return update(entity, new String[0]);
	}
	
	@Override
	public int update(T entity, String... fieldNames) throws Exception {
		Field key = key();
		StringJoiner sets = new StringJoiner(", ");
		List<Object> params = new ArrayList<>();
		for (Field field : fields(fieldNames)) {
			if (field.equals(key))
				continue;
			// The key is never in the SET list, even when named, and its value is added last for
			// the WHERE placeholder; update(partial, "title") runs UPDATE board SET title = ?
			// WHERE no = ?.
			sets.add(field.getName() + " = ?");
			params.add(field.get(entity));
		}
		params.add(key.get(entity));
		return run("UPDATE " + table() + " SET " + sets + " WHERE " + key.getName() + " = ?", params, PreparedStatement::executeUpdate);
	}
	
	@Override
	public int delete(Object pk) throws Exception {
		return deleteBy(Map.of(pk(), pk));
	}
	
	@Override
	public int deleteBy(Map<Object, Object> conditions) throws Exception {
		List<Object> params = new ArrayList<>();
		return run("DELETE FROM " + table() + " WHERE " + condition(conditions, params), params, PreparedStatement::executeUpdate);
	}
	
	@Override
	public int count() throws Exception {
		return total("1=1", new ArrayList<>());
	}
	
	@Override
	public int count(PageInfo<T> pageInfo) throws Exception {
		return count(pageInfo.getKeyword(), pageInfo.getSearchOptions());
	}
	
	@Override
	public int count(String keyword, List<String> searchOptions) throws Exception {
		List<Object> params = new ArrayList<>();
		// search fills params before total runs, so an empty keyword counts all rows with no
		// parameters.
		return total(search(keyword, searchOptions, params), params);
	}
}
