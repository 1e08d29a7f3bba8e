/*
 * Maps setting codes to bracketed display labels read through getCategory. Labels are not unique:
 * P007 and P024 share one, and so do P009 and C008. A label therefore cannot be mapped back to a
 * single code.
 */
package preferences;

public enum SettingCategory {
    // Parent
    P003("[긴급 상황]"),
    P006("[앱 보안 안내]"),
    P007("[가족 연결 관리]"),
    P009("[서비스 해지]"),
    P010("[모드]"),
    P011("[위치(위치 정보)]"),
    P012("[앱 사용]"),
    P016("[위치조회 권한]"),
    P018("[습관]"),
    P019("[선물]"),
    P020("[앱 사용시간]"),
    P021("[강제 로그아웃]"),
    P022("[아이의 회원정보]"),
    P023("[안심 설정]"),
    P024("[가족 연결 관리]"),
    P028("[모드별 앱 설정 요청]"),
    // Child
    C008("[서비스 해지]"),
    C009("[모드]"),
    C010("[가족 연결 관리]"),
    C012("[위치 권한]"),
    C013("[습관]"),
    C014("[선물]"),
    C015("[강제 로그아웃]"),
    C016("[오늘의 급식]"),
    C017("[앱 삭제]");

    private String category;

    SettingCategory(String value) {
        category = value;
    }

    public String getCategory() {
        return category;
    }

}
