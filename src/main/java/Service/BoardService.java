package Service;

import DTO.Board;

import com.dornerel.jdbc.dto.PageInfo;

import java.util.List;

/**
 * select looks up by the numeric key. selectById matches the separate string id column instead.
 */
public interface BoardService {
    /**
     * 모든 게시글 목록을 조회합니다.
     * 
     * @return 게시글 목록
     */
    List<Board> list();
    
    /**
     * 게시글 목록을 페이지 정보와 함께 조회합니다.
     * 
     * @return 페이지 정보가 포함된 게시글 목록
     */
    PageInfo<Board> page();
    
    /**
     * ID로 게시글을 조회합니다.
     * 
     * @param id 조회할 게시글 ID
     * @return 조회된 게시글 객체
     */
    Board select(int id);
    
    /**
     * 문자열 ID로 게시글을 조회합니다.
     * 
     * @param id 조회할 ID
     * @return 조회된 게시글 객체
     */
    Board selectById(String id);
    
    /**
     * 새로운 게시글을 등록합니다.
     * 
     * @param board 등록할 게시글 정보
     * @return 영향받은 행 수
     */
    int insert(Board board);
    
    /**
     * 새로운 게시글을 등록하고 생성된 ID가 포함된 객체를 반환합니다.
     * 
     * @param board 등록할 게시글 정보
     * @return ID가 포함된 게시글 객체
     */
    Board insertKey(Board board);
    
    /**
     * 게시글 정보를 업데이트합니다.
     * 
     * @param board 업데이트할 게시글 정보
     * @return 영향받은 행 수
     */
    int update(Board board);
    
    /**
     * 게시글을 삭제합니다.
     * 
     * @param id 삭제할 게시글 ID
     * @return 영향받은 행 수
     */
    int delete(int id);
}
