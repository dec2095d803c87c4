package Service;

import DAO.TestDAO;
import DTO.Test;

import com.dornerel.jdbc.dto.PageInfo;

import java.util.List;

import lombok.SneakyThrows;

/**
 * TestService 구현: 각 호출을 TestDAO 의 같은 이름 메소드에 넘깁니다.
 * DAO 의 예외는 검사되지 않은 채로 호출자에게 전달됩니다.
 */
public class TestServiceImpl implements TestService {
	/**
	 * Each service instance creates and owns one DAO.
	 */
	private final TestDAO testDAO = new TestDAO();
	
	@Override
	@SneakyThrows
	public List<Test> list() {
		return testDAO.list();
	}
	
	@Override
	@SneakyThrows
	public PageInfo<Test> page() {
		return testDAO.page();
	}
	
	@Override
	@SneakyThrows
	public Test select(int no) {
		// no is the @Pk value of Test.
		return testDAO.select(no);
	}
	
	@Override
	@SneakyThrows
	public int insert(Test test) {
		return testDAO.insert(test);
	}
	
	@Override
	@SneakyThrows
	public Test insertKey(Test test) {
		// Returns the same Test object that was passed in, with no set to the generated key.
		return testDAO.insertKey(test);
	}
	
	@Override
	@SneakyThrows
	public int update(Test test) {
		return testDAO.update(test);
	}
	
	@Override
	@SneakyThrows
	public int delete(int no) {
		return testDAO.delete(no);
	}
}
