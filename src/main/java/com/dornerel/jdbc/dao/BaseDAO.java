package com.dornerel.jdbc.dao;

import com.dornerel.jdbc.dto.Page;
import com.dornerel.jdbc.dto.PageInfo;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 기본 DAO 인터페이스
 * 기본적인 CRUD 및 페이징, 검색 기능을 정의합니다.
 *
 * @param <T> 엔티티 타입 (DTO 클래스)
 */
public interface BaseDAO<T> {
	
	/**
	 * 테이블 이름을 반환합니다.
	 *
	 * @return 테이블 이름
	 */
	String table();
	
	/**
	 * 기본 키 필드명을 반환합니다.
	 *
	 * @return 기본 키 필드명
	 */
	String pk();
	
	/**
	 * ResultSet과 Entity 간의 데이터 매핑 메소드
	 * DB 쿼리 결과를 Java 객체로 변환할 때 사용됩니다.
	 * 자식 클래스에서 적절한 매핑을 구현해야 합니다.
	 *
	 * @param rs ResultSet 객체 (쿼리 결과)
	 * @return 매핑된 Entity 객체
	 * @throws Exception 매핑 중 예외 발생 시
	 */
	T map(ResultSet rs) throws Exception;
	
	/**
	 * 검색 옵션을 생성합니다.
	 *
	 * @param searchOptions 검색 옵션 컬럼 목록 (예: Arrays.asList("title", "contents"))
	 * @return SQL 쿼리의 검색 조건 부분 문자열
	 * @throws Exception 검색 옵션 생성 중 예외 발생 시
	 */
	default String getSearchOptions(List<String> searchOptions) throws Exception {
		// A null or empty list gives an always-true condition, so callers can put it inside AND
		// (...) without a special case. No ? marks are produced then, so no keyword may be bound.
		if (searchOptions == null || searchOptions.size() == 0)
			return "1=1"; // 항상 참인 조건 반환
		
		String str = "";
		Iterator<String> iterator = searchOptions.iterator();
		while (iterator.hasNext()) {
			String searchOption = iterator.next();
			// Column names go into the SQL text, not through binding. Only letters, digits, _, $
			// and dot-qualified names such as b.title pass. Anything else, including null, rejects
			// the whole list.
			if (searchOption == null || !searchOption.matches("[\\p{L}\\p{N}_$]+(\\.[\\p{L}\\p{N}_$]+)*"))
				throw new IllegalArgumentException("Invalid search column: " + searchOption);
			// 각 컬럼마다 ? 자리에 검색어가 바인딩되어 부분 일치 검색
			str += searchOption + " LIKE CONCAT('%', ?, '%') ";
			// Example: [title, writer] gives two LIKE terms joined by OR, with two ? marks in list
			// order. The caller must bind the keyword once per column.
			if (iterator.hasNext())
				str += " OR ";
		}
		
		// The result has no surrounding parentheses. Callers must add them before joining it with
		// AND.
		return str;
	}
	
	/**
	 * 필터 옵션을 생성합니다.
	 *
	 * @param filterOptions 필터 옵션 맵 (예: Map.of("reg_date", "DESC", "views", "ASC"))
	 * @return SQL 쿼리의 정렬 부분 문자열
	 * @throws Exception 필터 옵션 생성 중 예외 발생 시
	 */
	default String getFilterOptions(Map<String, String> filterOptions) throws Exception {
		// A null map throws NullPointerException. An empty map returns only " ORDER BY ", so
		// callers pass the map only when it is not empty.
		String str = " ORDER BY ";
		// Sort keys follow the map's iteration order. Map.of has no fixed order, so use a
		// LinkedHashMap when the priority of several keys matters.
		Set<String> keys = filterOptions.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = filterOptions.get(key);
			if (key == null || !key.matches("[\\p{L}\\p{N}_$]+(\\.[\\p{L}\\p{N}_$]+)*"))
				throw new IllegalArgumentException("Invalid sort column: " + key);
			// A null or blank direction is left off, and SQL then sorts that key ascending.
			String direction = value == null ? "" : value.trim();
			// Direction text also goes into the SQL text, so only ASC or DESC pass, in any letter
			// case.
			if (!direction.isEmpty() && !direction.equalsIgnoreCase("ASC") && !direction.equalsIgnoreCase("DESC"))
				throw new IllegalArgumentException("Invalid sort direction: " + value);
			// Example: {reg_date=DESC, views=asc} gives " ORDER BY reg_date DESC, views asc". The
			// leading space lets it follow a WHERE clause directly.
			str += key + " " + direction;
			if (iterator.hasNext())
				str += ", ";
		}
		
		return str;
	}
	
	// ---------------------------------------------------------------------------
	
	/**
	 * 모든 엔티티 목록을 조회합니다.
	 *
	 * @return 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	List<T> list() throws Exception;

	/**
	 * 조건에 따라 엔티티 목록을 조회합니다.
	 *
	 * @param conditions 조건 맵 (예: Map.of("age", 21, "name", "홍길동"))
	 * @return 조건에 맞는 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	List<T> listBy(Map<Object, Object> conditions) throws Exception;
	
	/**
	 * 페이징 정보를 포함한 엔티티 목록을 조회합니다.
	 * 기본 설정으로 페이징된 목록을 반환합니다.
	 *
	 * @return 페이징 정보와 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> page() throws Exception;
	
	/**
	 * 페이징 정보를 포함한 엔티티 목록을 조회합니다.
	 * 사용자 지정 페이징 정보를 기반으로 목록을 반환합니다.
	 *
	 * @param pageInfo 페이징 정보
	 * @return 페이징 정보와 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> page(PageInfo<T> pageInfo) throws Exception;
	
	/**
	 * 페이징 정보를 포함한 엔티티 목록을 조회합니다.
	 * 간단한 페이징 설정으로 목록을 반환합니다.
	 *
	 * @param page 페이지 정보 (페이지 번호, 페이지당 항목 수 등)
	 * @return 페이징 정보와 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> page(Page page) throws Exception;
	
	/**
	 * 페이징 정보와 필터 옵션으로 엔티티 목록을 조회합니다.
	 * 페이징과 정렬 옵션을 함께 적용한 목록을 반환합니다.
	 *
	 * @param page 페이지 정보
	 * @param filterOptions 필터 옵션 (예: Map.of("reg_date", "DESC"))
	 * @return 페이징 및 필터 적용된 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> page(Page page, Map<String, String> filterOptions) throws Exception;
	
	/**
	 * 페이징 정보와 검색어로 엔티티 목록을 조회합니다.
	 * 검색하고 페이징 처리된 목록을 반환합니다.
	 *
	 * @param page 페이지 정보
	 * @param keyword 검색 키워드
	 * @param searchOptions 검색 대상 컬럼 목록 (예: Arrays.asList("title", "contents"))
	 * @return 검색되고 페이징 처리된 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> page(Page page, String keyword, List<String> searchOptions) throws Exception;
	
	/**
	 * 페이징 정보, 검색어, 필터 옵션으로 엔티티 목록을 조회합니다.
	 * 페이징과 검색, 정렬을 모두 적용합니다.
	 *
	 * @param page 페이지 정보
	 * @param keyword 검색 키워드
	 * @param searchOptions 검색 대상 컬럼 목록
	 * @param filterOptions 필터 옵션
	 * @return 검색되고 페이징 처리되며 필터 적용된 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> page(Page page, String keyword, List<String> searchOptions, Map<String, String> filterOptions) throws Exception;
	
	/**
	 * ID로 단일 엔티티를 조회합니다.
	 *
	 * @param id 조회할 엔티티의 PK값
	 * @return ID에 해당하는 엔티티 객체
	 * @throws Exception 조회 중 예외 발생 시
	 */
	T select(Object id) throws Exception;
	
	/**
	 * 조건에 따라 단일 엔티티를 조회합니다.
	 *
	 * @param conditions 조회 조건 (예: Map.of("id", id) or Map.of("name", name))
	 * @return 조건에 맞는 단일 엔티티 객체
	 * @throws Exception 조회 중 예외 발생 시
	 */
	T selectBy(Map<Object, Object> conditions) throws Exception;
	
	/**
	 * 조건에 따라 단일 엔티티를 조회합니다.
	 *
	 * @param conditions 조회 조건 (예: Map.of("id", id) or Map.of("name", name))
	 * @return 조건에 맞는 단일 엔티티 객체
	 * @throws Exception 조회 중 예외 발생 시
	 */
	T where(Map<Object, Object> conditions) throws Exception;
	
	/**
	 * IN 절을 사용하여 여러 엔티티를 조회합니다.
	 *
	 * @param column 조회할 컬럼명
	 * @param list IN 절에 사용할 값 목록
	 * @return 조건에 맞는 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	List<T> in(String column, String list) throws Exception;

	/**
	 * IN 절을 사용하여 여러 엔티티를 조회합니다.
	 *
	 * @param column 조회할 컬럼명
	 * @param list IN 절에 사용할 값 배열
	 * @return 조건에 맞는 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	List<T> in(String column, String... list) throws Exception;

	/**
	 * IN 절을 사용하여 여러 엔티티를 조회합니다.
	 *
	 * @param column 조회할 컬럼명
	 * @param list IN 절에 사용할 값 리스트
	 * @return 조건에 맞는 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	List<T> in(String column, List<String> list) throws Exception;
	
	/**
	 * IN 절과 페이징을 함께 적용하여 엔티티 목록을 조회합니다.
	 *
	 * @param pageInfo 페이징 정보
	 * @param column 조회할 컬럼명
	 * @param list IN 절에 사용할 값 목록
	 * @return 조건에 맞고 페이징 처리된 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> inAndPage(PageInfo<T> pageInfo, String column, String list) throws Exception;

	/**
	 * IN 절과 페이징을 함께 적용하여 엔티티 목록을 조회합니다.
	 *
	 * @param pageInfo 페이징 정보
	 * @param column 조회할 컬럼명
	 * @param list IN 절에 사용할 값 배열
	 * @return 조건에 맞고 페이징 처리된 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> inAndPage(PageInfo<T> pageInfo, String column, String... list) throws Exception;

	/**
	 * IN 절과 페이징을 함께 적용하여 엔티티 목록을 조회합니다.
	 *
	 * @param pageInfo 페이징 정보
	 * @param column 조회할 컬럼명
	 * @param list IN 절에 사용할 값 리스트
	 * @return 조건에 맞고 페이징 처리된 엔티티 목록
	 * @throws Exception 조회 중 예외 발생 시
	 */
	PageInfo<T> inAndPage(PageInfo<T> pageInfo, String column, List<String> list) throws Exception;
	
	/**
	 * 새로운 엔티티를 데이터베이스에 삽입합니다.
	 *
	 * @param entity 삽입할 엔티티 객체
	 * @return 영향받은 행 수
	 * @throws Exception 삽입 중 예외 발생 시
	 */
	int insert(T entity) throws Exception;

	/**
	 * 엔티티의 특정 필드만 데이터베이스에 삽입합니다.
	 *
	 * @param entity 삽입할 엔티티 객체
	 * @param fieldNames 삽입할 필드 이름 목록
	 * @return 영향받은 행 수
	 * @throws Exception 삽입 중 예외 발생 시
	 */
	int insert(T entity, String... fieldNames) throws Exception;
	
	/**
	 * 새로운 엔티티를 데이터베이스에 삽입하고 생성된 키를 반환합니다.
	 *
	 * @param entity 삽입할 엔티티 객체
	 * @return 생성된 키(PK값)가 포함된 엔티티 객체
	 * @throws Exception 삽입 중 예외 발생 시
	 */
	T insertKey(T entity) throws Exception;

	/**
	 * 새로운 엔티티를 데이터베이스에 삽입하고 생성된 키를 반환합니다.
	 *
	 * @param entity 삽입할 엔티티 객체
	 * @param fieldNames 삽입할 필드 이름 목록
	 * @return 생성된 키(PK값)가 포함된 엔티티 객체
	 * @throws Exception 삽입 중 예외 발생 시
	 */
	T insertKey(T entity, String... fieldNames) throws Exception;
	
	/**
	 * 기존 엔티티를 데이터베이스에서 업데이트합니다.
	 *
	 * @param entity 업데이트할 엔티티 객체
	 * @return 영향받은 행 수
	 * @throws Exception 업데이트 중 예외 발생 시
	 */
	int update(T entity) throws Exception;

	/**
	 * 기존 엔티티의 특정 필드를 데이터베이스에서 업데이트합니다.
	 *
	 * @param entity 업데이트할 엔티티 객체
	 * @param fieldNames 업데이트할 특정 필드 이름 목록
	 * @return 영향받은 행 수
	 * @throws Exception 업데이트 중 예외 발생 시
	 */
	int update(T entity, String... fieldNames) throws Exception;

	/**
	 * ID로 엔티티를 삭제합니다.
	 *
	 * @param pk 삭제할 엔티티의 PK값
	 * @return 삭제된 행 수
	 * @throws Exception 삭제 중 예외 발생 시
	 */
	int delete(Object pk) throws Exception;
	
	/**
	 * 조건에 따라 엔티티를 삭제합니다.
	 *
	 * @param conditions 삭제 조건 (예: Map.of("id", id) or Map.of("name", name))
	 * @return 삭제된 행 수
	 * @throws Exception 삭제 중 예외 발생 시
	 */
	int deleteBy(Map<Object, Object> conditions) throws Exception;
	
	/**
	 * 전체 엔티티의 개수를 반환합니다.
	 *
	 * @return 전체 엔티티 개수
	 * @throws Exception 카운트 중 예외 발생 시
	 */
	int count() throws Exception;
	
	/**
	 * 페이징 정보를 기반으로 조건에 맞는 엔티티의 개수를 반환합니다.
	 *
	 * @param pageInfo 페이징 정보
	 * @return 조건에 맞는 엔티티 개수
	 * @throws Exception 카운트 중 예외 발생 시
	 */
	int count(PageInfo<T> pageInfo) throws Exception;
	
	/**
	 * 검색어와 검색 옵션을 기반으로 조건에 맞는 엔티티의 개수를 반환합니다.
	 *
	 * @param keyword 검색 키워드
	 * @param searchOptions 검색 대상 컬럼 목록
	 * @return 조건에 맞는 엔티티 개수
	 * @throws Exception 카운트 중 예외 발생 시
	 */
	int count(String keyword, List<String> searchOptions) throws Exception;
}
