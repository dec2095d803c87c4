/*
 * Integration tests that drive BaseDAOImpl through BoardDAO and TestDAO against a live database;
 * the per-instance tag lets counts, searches and the cleanup isolate this run's rows from whatever
 * the table already holds.
 */
package DAO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DTO.Board;

import com.dornerel.jdbc.dto.Page;
import com.dornerel.jdbc.dto.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * BaseDAOImpl 의 호출들을 실제 MariaDB 에서 BoardDAO 로 확인합니다.
 * 각 테스트는 writer 가 tag 인 게시글을 만들어 읽고, 끝나면 지웁니다.
 */
class BaseDAOImplTest {
	private final BoardDAO boardDAO = new BoardDAO();
	/**
	 * System.nanoTime gives each instance its own tag, and JUnit makes a new instance per test
	 * method by default, so tests do not see each other's rows.
	 */
	private final String tag = "t" + System.nanoTime();
	
	/** 제목마다 writer 가 tag, id 가 tag + 제목인 게시글을 씁니다. */
	private List<Board> write(String... titles) throws Exception {
		List<Board> boards = new ArrayList<>();
		for (String title : titles)
			boards.add(boardDAO.insertKey(Board.builder().id(tag + title).title(title).writer(tag).content(title + " 내용").build()));
		return boards;
	}
	
	private static List<String> titles(PageInfo<Board> pageInfo) {
		return pageInfo.getList().stream().map(Board::getTitle).toList();
	}
	
	@AfterEach
	void clean() throws Exception {
		boardDAO.deleteBy(Map.of("writer", tag));
	}
	
	@Test
	void reads() throws Exception {
		int before = boardDAO.count();
		List<Board> boards = write("a", "b");
		assertEquals(before + 2, boardDAO.count());
		assertTrue(boardDAO.list().containsAll(boards));
		assertEquals(boards, boardDAO.listBy(Map.of("writer", tag)));
		assertEquals(boards.get(1), boardDAO.select(boards.get(1).getNo()));
		assertEquals(boards.get(0), boardDAO.selectBy(Map.of("id", tag + "a")));
		// The two conditions are joined by AND, so only title b under this writer matches, and
		// title c matches none, giving null.
		assertEquals(boards.get(1), boardDAO.where(Map.of("writer", tag, "title", "b")));
		assertNull(boardDAO.where(Map.of("writer", tag, "title", "c")));
	}
	
	@Test
	void pagesWithSearchAndSort() throws Exception {
		write("가", "나", "다");
		// Keyword tag over title and writer matches all three rows; rows 2 sorted by no DESC
		// returns the two newest, 다 and 나, and the last page is (3 + 2 - 1) / 2 = 2.
		PageInfo<Board> first = boardDAO.page(Page.builder().rows(2).build(), tag, List.of("title", "writer"), Map.of("no", "DESC"));
		assertEquals(3, first.getPage().getTotal());
		assertEquals(2, first.getPage().getLast());
		assertEquals(List.of("다", "나"), titles(first));
		
		// Page 2 of 2 rows skips two of the three matches; with no sort the test expects 다, the
		// last one written, to remain.
		PageInfo<Board> second = PageInfo.<Board>builder().page(new Page(2, 2, 0)).keyword(tag).searchOptions(List.of("writer")).build();
		assertSame(second, boardDAO.page(second));
		assertEquals(List.of("다"), titles(second));
		assertEquals(3, second.getPage().getTotal());
		assertEquals(3, boardDAO.count(second));
		
		// 빈 검색어는 모든 행에 맞습니다
		int all = boardDAO.count();
		assertEquals(all, boardDAO.count("", List.of("writer")));
		assertEquals(all, boardDAO.page(new Page(), Map.of("no", "ASC")).getPage().getTotal());
		assertEquals(all, boardDAO.page().getPage().getTotal());
	}
	
	@Test
	void inAndPage() throws Exception {
		List<Board> boards = write("a", "b", "c");
		String ids = tag + "a, " + tag + "c";
		assertEquals(List.of(boards.get(0), boards.get(2)), boardDAO.in("id", ids));
		
		PageInfo<Board> pageInfo = PageInfo.<Board>builder().keyword("c").searchOptions(List.of("title")).build();
		// The result is written into pageInfo itself, which gets a new Page since none was set;
		// keyword c on title keeps only board c of the two ids.
		boardDAO.inAndPage(pageInfo, "id", ids);
		assertEquals(1, pageInfo.getPage().getTotal());
		assertEquals(List.of(boards.get(2)), pageInfo.getList());
	}
	
	@Test
	void writes() throws Exception {
		Board board = Board.builder().id(tag).title("제목").writer(tag).content("내용").build();
		assertEquals(1, boardDAO.insert(board));
		// insert never writes the generated key back, so no stays 0.
		assertEquals(0, board.getNo());
		// Only id and writer are inserted, so the second row's title is NULL and reads back as
		// null.
		assertEquals(1, boardDAO.insert(board, "id", "writer"));
		List<Board> rows = boardDAO.listBy(Map.of("id", tag));
		assertEquals("제목", rows.get(0).getTitle());
		assertNull(rows.get(1).getTitle());
		
		Board saved = boardDAO.insertKey(board);
		assertEquals(board, boardDAO.select(saved.getNo()));
		Board partial = boardDAO.insertKey(Board.builder().id(tag + "p").title("버려짐").writer(tag).build(), "id", "writer");
		assertNull(boardDAO.select(partial.getNo()).getTitle());
		
		partial.setTitle("새 제목");
		partial.setContent("새 내용");
		assertEquals(1, boardDAO.update(partial, "title"));
		assertNull(boardDAO.select(partial.getNo()).getContent());
		assertEquals(1, boardDAO.update(partial));
		assertEquals(partial, boardDAO.select(partial.getNo()));
		
		assertEquals(1, boardDAO.delete(partial.getNo()));
		assertNull(boardDAO.select(partial.getNo()));
		// Three rows share id tag: the two plain inserts and the insertKey copy.
		assertEquals(3, boardDAO.deleteBy(Map.of("id", tag)));
		
		// 값이 없는(NULL) 컬럼은 기본형 필드를 기본값으로 둡니다
		TestDAO testDAO = new TestDAO();
		DTO.Test test = testDAO.insertKey(DTO.Test.builder().name(tag).age(30).build(), "name");
		// age was left out of the insert, so its NULL column leaves the int field at 0 instead of
		// the 30 set on the object.
		assertEquals(0, testDAO.select(test.getNo()).getAge());
		testDAO.delete(test.getNo());
	}
	
	@Test
	void rejectsBadSearchAndSortOptions() {
		// Bad search columns, sort columns and sort directions must each raise
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> boardDAO.page(new Page(), "x", List.of("title; DROP TABLE board")));
		assertThrows(IllegalArgumentException.class, () -> boardDAO.page(new Page(), Map.of("title--", "ASC")));
		assertThrows(IllegalArgumentException.class, () -> boardDAO.page(new Page(), Map.of("title", "DOWN")));
	}
}
