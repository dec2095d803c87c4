/*
 * Every service object owns its own BoardDAO, so separate services share only the database and the
 * connection settings loaded by the DAO base class.
 */
package Service;

import DAO.BoardDAO;
import DTO.Board;

import com.dornerel.jdbc.dto.PageInfo;

import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * BoardService 구현: 각 호출을 BoardDAO 의 같은 이름 메소드에 넘깁니다.
 * DAO 의 예외는 검사되지 않은 채로 호출자에게 전달됩니다.
 */
public class BoardServiceImpl implements BoardService {
	private final BoardDAO boardDAO = new BoardDAO();
	
	@Override
	@SneakyThrows
	public List<Board> list() {
		return boardDAO.list();
	}
	
	@Override
	@SneakyThrows
	public PageInfo<Board> page() {
		return boardDAO.page();
	}
	
	@Override
	@SneakyThrows
	public Board select(int id) {
		return boardDAO.select(id);
	}
	
	@Override
	@SneakyThrows
	public Board selectById(String id) {
		// selectById is the only method that maps to a differently named DAO call: it builds a
		// one-entry condition on the id column and returns the first matching row, or null when
		// none matches.
		return boardDAO.selectBy(Map.of("id", id));
	}
	
	@Override
	@SneakyThrows
	public int insert(Board board) {
		return boardDAO.insert(board);
	}
	
	@Override
	@SneakyThrows
	public Board insertKey(Board board) {
		return boardDAO.insertKey(board);
	}
	
	@Override
	@SneakyThrows
	public int update(Board board) {
		return boardDAO.update(board);
	}
	
	@Override
	@SneakyThrows
	public int delete(int id) {
		return boardDAO.delete(id);
	}
}
