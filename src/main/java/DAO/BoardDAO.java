package DAO;

import DTO.Board;

import com.dornerel.jdbc.dao.BaseDAOImpl;

/**
 * The Board type argument sets which DTO the inherited methods handle.
 */
public class BoardDAO extends BaseDAOImpl<Board> {
    // 기본적인 CRUD 메소드는 BaseDAOImpl에서 제공되므로 필요한 경우에만 커스텀 메소드 추가
}
