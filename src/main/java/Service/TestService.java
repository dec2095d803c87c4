package Service;

import DTO.Test;

import com.dornerel.jdbc.dto.PageInfo;

import java.util.List;

/**
 * insert returns only an affected-row count, while insertKey returns a Test holding the generated
 * ID, so callers needing the new key must use insertKey. page() takes no paging arguments.
 */
public interface TestService {
    /**
     * 모든 테스트 목록을 조회합니다.
     * 
     * @return 테스트 목록
     */
    List<Test> list();
    
    /**
     * 테스트 목록을 페이지 정보와 함께 조회합니다.
     * 
     * @return 페이지 정보가 포함된 테스트 목록
     */
    PageInfo<Test> page();
    
    /**
     * ID로 테스트를 조회합니다.
     * 
     * @param no 조회할 테스트 ID
     * @return 조회된 테스트 객체
     */
    Test select(int no);
    
    /**
     * 새로운 테스트를 등록합니다.
     * 
     * @param test 등록할 테스트 정보
     * @return 영향받은 행 수
     */
    int insert(Test test);
    
    /**
     * 새로운 테스트를 등록하고 생성된 ID가 포함된 객체를 반환합니다.
     * 
     * @param test 등록할 테스트 정보
     * @return ID가 포함된 테스트 객체
     */
    Test insertKey(Test test);
    
    /**
     * 테스트 정보를 업데이트합니다.
     * 
     * @param test 업데이트할 테스트 정보
     * @return 영향받은 행 수
     */
    int update(Test test);
    
    /**
     * 테스트를 삭제합니다.
     * 
     * @param no 삭제할 테스트 ID
     * @return 영향받은 행 수
     */
    int delete(int no);
}
