package com.dornerel.jdbc.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 페이지 정보와 그 페이지의 목록, 검색어와 검색 대상 컬럼을 담습니다.
 *
 * @param <T> 엔티티 타입 (DTO 클래스)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class PageInfo<T> {
	/**
	 * When this is null, the DAO paging calls replace it with a default Page.
	 */
	private Page page;					// 페이징 정보
	private List<T> list;				// 해당 페이지의 목록
	private String keyword;				// 검색어
	private List<String> searchOptions;	// 검색 대상 컬럼 목록
}
