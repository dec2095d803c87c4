/*
 * Runs the board service end to end against the database: two posts are inserted, and their
 * generated no values are written back into the built objects, which then drive the lookups by
 * key, the update and the deletes.
 */
import DTO.Board;

import Service.BoardService;
import Service.BoardServiceImpl;

/**
 * 사용 예: BoardService 로 게시글 두 개를 쓰고, 조회하고, 고치고, 지웁니다.
 * 실행 전에 setup-db.sh 로 데이터베이스를 준비합니다.
 */
public class Example {
	public static void main(String[] args) {
		BoardService boardService = new BoardServiceImpl();
		
		Board first = boardService.insertKey(Board.builder().id("hong").title("첫 글").writer("홍길동").content("안녕하세요").build());
		Board second = boardService.insertKey(Board.builder().id("kim").title("둘째 글").writer("김철수").content("반갑습니다").build());
		System.out.println("등록: " + first + ", " + second);
		System.out.println("목록: " + boardService.list());
		System.out.println("페이지: " + boardService.page());
		System.out.println("번호로 조회: " + boardService.select(first.getNo()));
		System.out.println("ID로 조회: " + boardService.selectById("kim"));
		
		second.setTitle("고친 글");
		System.out.println("수정: " + boardService.update(second) + "행, " + boardService.select(second.getNo()));
		// Adds the rows removed by the two deletes, giving 2 when both posts still exist.
		System.out.println("삭제: " + (boardService.delete(first.getNo()) + boardService.delete(second.getNo())) + "행");
	}
}
