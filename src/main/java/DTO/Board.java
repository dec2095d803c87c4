/*
 * Row of the board table with no as its @Pk column; the reflection-based DAO reads and sets these
 * fields by name.
 */
package DTO;

import com.dornerel.jdbc.annotation.Pk;
import com.dornerel.jdbc.annotation.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Table("board")
public class Board {
	@Pk
	private int no;
	private String id;
	private String title;
	private String writer;
	private String content;
}
