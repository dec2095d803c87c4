/*
 * Row type for the "test" table; Lombok generates accessors, equals/hashCode, constructors and a
 * builder, and the field no carries the @Pk primary-key marker.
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
@Table("test")
public class Test {
	@Pk
	private int no;
	private String name;
	private int age;
	private String mainTitle;
}
