/*
 * Round-trips one row through each service, from insert with key through read, update, list and
 * page to delete; the test methods declare no exceptions because the services throw theirs
 * unchecked, and the nanoTime tag keeps the id and name lookups on this run's row.
 */
package Service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DTO.Board;

import org.junit.jupiter.api.Test;

/**
 * 서비스 구현들을 실제 MariaDB 에서 확인합니다: 쓰고, 읽고, 고치고, 지웁니다.
 */
class ServiceImplTest {
	private final String tag = "t" + System.nanoTime();
	
	@Test
	void boardService() {
		BoardService boardService = new BoardServiceImpl();
		Board board = boardService.insertKey(Board.builder().id(tag).title("제목").writer("홍길동").content("내용").build());
		assertEquals(board, boardService.select(board.getNo()));
		assertEquals(board, boardService.selectById(tag));
		
		board.setTitle("고친 제목");
		assertEquals(1, boardService.update(board));
		assertEquals(board, boardService.select(board.getNo()));
		assertTrue(boardService.list().contains(board));
		// page() with no keyword counts every row, so its total should equal the full list size as
		// long as no other writer changes the table between the two calls.
		assertEquals(boardService.list().size(), boardService.page().getPage().getTotal());
		
		assertEquals(1, boardService.delete(board.getNo()));
		assertNull(boardService.selectById(tag));
	}
	
	@Test
	void testService() {
		TestService testService = new TestServiceImpl();
		DTO.Test test = testService.insertKey(DTO.Test.builder().name(tag).age(20).mainTitle("제목").build());
		assertEquals(test, testService.select(test.getNo()));
		
		test.setAge(21);
		assertEquals(1, testService.update(test));
		assertEquals(test, testService.select(test.getNo()));
		assertTrue(testService.list().contains(test));
		assertEquals(testService.list().size(), testService.page().getPage().getTotal());
		
		assertEquals(1, testService.delete(test.getNo()));
		assertNull(testService.select(test.getNo()));
	}
}
