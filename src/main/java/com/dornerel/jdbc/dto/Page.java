package com.dornerel.jdbc.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 페이징 정보
 * 페이지 번호와 페이지당 행 수, 조건에 맞는 전체 행 수를 담습니다.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Page {
	@Builder.Default
	private int page = 1;	// 페이지 번호 (1부터)
	@Builder.Default
	private int rows = 10;	// 페이지당 행 수
	private int total;		// 조건에 맞는 전체 행 수
	
	/**
	 * LIMIT 절의 시작 위치(offset)를 반환합니다.
	 *
	 * @return 앞 페이지들의 행 수
	 */
	public int getOffset() {
		// Example: page 3 with 10 rows gives offset 20. page must be 1 or more.
		return (page - 1) * rows;
	}
	
	/**
	 * 마지막 페이지 번호를 반환합니다.
	 *
	 * @return 마지막 페이지 번호 (행이 없으면 0)
	 */
	public int getLast() {
		// Ceiling division: 21 rows at 10 per page give 3. rows must not be 0.
		return (total + rows - 1) / rows;
	}
}
