package tframe.web.page;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 페이지 목록의 정보
 * 현재 페이지, 전체 건수, 페이지당 건수, 단위당 페이지 수로 페이지 번호를 계산한다.
 * 단위가 10이고 현재 페이지가 13이면 단위의 시작은 11, 끝은 20.
 */
public class PageInfo {

	private int currentPage;
	private int totalCount;
	private int pageSize;
	private int pageUnit;
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public PageInfo(int currentPage, int totalCount, int pageSize, int pageUnit) {
		this.currentPage = currentPage;
		this.totalCount = totalCount;
		this.pageSize = pageSize;
		this.pageUnit = pageUnit;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return (totalCount + pageSize - 1) / pageSize;
	}

	public boolean isEmptyPage() {
		return totalCount == 0;
	}

	public int getBeginUnitPage() {
		return (currentPage - 1) / pageUnit * pageUnit + 1;
	}

	public int getEndListPage() {
		return Math.min(getBeginUnitPage() + pageUnit - 1, getTotalPage());
	}

	public boolean hasPreviousPage() {
		return currentPage > 1;
	}

	public int getPreviousPage() {
		return currentPage - 1;
	}

	public boolean hasNextPage() {
		return currentPage < getTotalPage();
	}

	public int getNextPage() {
		return currentPage + 1;
	}

	public boolean hasPreviousPageUnit() {
		return getBeginUnitPage() > 1;
	}

	/** 이전 단위의 첫 페이지 */
	public int getPageOfPreviousPageUnit() {
		return getBeginUnitPage() - pageUnit;
	}

	public boolean hasNextPageUnit() {
		return getPageOfNextPageUnit() <= getTotalPage();
	}

	/** 다음 단위의 첫 페이지 */
	public int getPageOfNextPageUnit() {
		return getBeginUnitPage() + pageUnit;
	}

	/** 링크에 붙일 추가 파라미터, a=1&b=2 형식 */
	public String getParamToString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(param.getKey()).append("=").append(param.getValue());
		}
		return sb.toString();
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
