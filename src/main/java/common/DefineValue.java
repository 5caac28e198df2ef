package common;

import android.app.Activity;

/**
 * Only static keys, counters and URL templates are declared here.
 */
public class DefineValue extends Activity
{
	// Shared Preference 접근용 key
	public static final String PREF_NAME = "pref";
	/**
	 * Keys into the PREF_NAME preference file. Renaming a key leaves values already saved under
	 * the old name unread.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_ALARM_CNT = "alarmCnt";
	public static final String KEY_PWD = "password";
	public static final String KEY_NAME = "name";
	public static final String KEY_MJNO = "mjNo";
	public static final String KEY_UNINO = "uniNo";
	public static final String KEY_NOWTERM = "nowTerm";
	public static final String KEY_GRADE = "grade";
	public static final String KEY_ESTIMATE_YN = "estimateyn"; //강의 평가여부
	public static final String KEY_ISLOGIN = "isLogin";
	public static final String KEY_ISAUTOLOGIN = "isAutoLogin";
	
	/**
	 * Mutable statics shared process-wide. They return to these initial values whenever the
	 * process restarts.
	 */
	public static int ALARM_CNT = 0;
	public static int START_DATE = 0;
	public static int END_DATE = 1;
	public static int SEND_LOGIN = 0;	//로그인 완료후 sysInit 이미지 출력(0이면 출력x,1이면 출력)
	
	public static String MAIN_IMAGE = "http://m.school.example/app/APP_main.jpg";
	public static String URL_LoginCHK = "https://org.school.example/mobileapp/login_xml.php";//로그인체크
	public static String URL_NowHakgi = "https://org.school.example/mobileapp/tip/nowHakgi.php";//현재학기
	/**
	 * Each %s is filled in order, here with a single id. With String.format, too few arguments
	 * throw MissingFormatArgumentException.
	 */
	public static String URL_05_01 = "https://org.school.example/mobileapp/puhaksa/CS01_01.php?id=%s";//(UTI+ProfXml) 교수정보
	public static String URL_05_02 = "https://org.school.example/mobileapp/puhaksa/CS01_02.php?id=%s";//(UTI+ProfMajorXml) 교수정보 연구 전공 분야
	public static String URL_05_03 = "https://org.school.example/mobileapp/puhaksa/US01_01.php?id=%s";//(UTI+uschedule1XML) 교수 일정 
	public static String URL_05_04 = "https://org.school.example/mobileapp/puhaksa/US02_01.php?id=%s";//(UTI+GJXML) 교수 휴강/보강
	public static String URL_05_05 = "https://org.school.example/mobileapp/puhaksa/UG01_01.php?id=%s";//(UTI+UGXml) 학생성적 
	public static String URL_05_06 = "https://org.school.example/mobileapp/puhaksa/UL01_01.php?id=%s";//(UTI+TULXml) 학생 - 수강신청 목록
	public static String URL_05_07 = "https://org.school.example/mobileapp/puhaksa/UL01_02.php?id=%s";//(UTI+SULXml) 수강신청  미수강 내역
	/**
	 * Three placeholders, in order: nyeondo, hakgi, gyosu_gwamok.
	 */
	public static String URL_05_08 = "https://org.school.example/mobileapp/puhaksa/UL02_01.php?nyeondo=%s&hakgi=%s&gyosu_gwamok=%s";//(UTI+libXml) 사서함 정보
	/**
	 * Four placeholders, in order: nyeondo, hakgi, haksu_no, bunban.
	 */
	public static String URL_05_08_02 = "https://org.school.example/mobileapp/puhaksa/UL02_02.php?nyeondo=%s&hakgi=%s&&haksu_no=%s&bunban=%s";
	public static String URL_05_09 = "https://org.school.example/mobileapp/puhaksa/UO01_02.php?id=%s";//(UTI+chulStart + chulProc) 출결확인 - 출석체크/출결조회
	public static String URL_05_10 = "https://org.school.example/mobileapp/puhaksa/UO01_03.php?id=%s";//(UTI+chulStart + chulProcAuth) 출석 관리자(관리자)
	public static String URL_05_11 = "https://org.school.example/mobileapp/puhaksa/UR01_01.php?id=%s";//(UTI+newStudentRentalXML) 기자재 대여
	public static String URL_05_12 = "https://org.school.example/mobileapp/puhaksa/UR01_02.php?id=%s";//(UTI+rentalHistory3XML) 기자재 대여 내역
	public static String URL_06_01 = "https://org.school.example/mobileapp/pghaksa/GS01_01.php?id=%s";//(GI+GTXML) 교수정보
	public static String URL_06_02 = "https://org.school.example/mobileapp/pghaksa/GS02_01.php?id=%s";//(GI+GJXML) 교수 휴강/보강
	public static String URL_06_03 = "https://org.school.example/mobileapp/pghaksa/GL01_01.php?id=%s";//(GI+TULXml) 학생 - 수강신청 목록
	public static String URL_06_04 = "https://org.school.example/mobileapp/pghaksa/GL01_02.php?id=%s";//(GI+SULXml) 수강신청  미수강 내역
	public static String URL_06_05 = "https://org.school.example/mobileapp/pghaksa/GL02_01.php?nyeondo=%s&hakgi=%s&gyosu_gwamok=%s";//(GI+libXml) 사서함 정보
	public static String URL_06_05_02 = "https://org.school.example/mobileapp/pghaksa/GL02_02.php?nyeondo=%s&hakgi=%s&&haksu_no=%s&bunban=%s";
	/**
	 * The 06 series uses the pghaksa path, while the 05 series uses puhaksa. Equal-looking
	 * comments do not mean the same endpoint.
	 */
	public static String URL_06_06 = "https://org.school.example/mobileapp/pghaksa/GO01_01.php?id=%s";//(GI+GM1XML) 학생휴복학. 휴학 신청. Sms,Push
	public static String URL_06_07 = "https://org.school.example/mobileapp/pghaksa/GO02_01.php?id=%s";//(GI+LS1XML)  학생휴복학. 휴학 현황. Sms,Push
	public static String URL_06_08 = "https://org.school.example/mobileapp/pghaksa/GR01_01.php?id=%s";//(GI+REXML) 기자재 대여. 대여 내역. Adapter.
	public static String URL_06_09 = "https://org.school.example/mobileapp/pghaksa/GE01_01.php?id=%s";//(GI+EXML)  사물함 정보. 사서함 반납물품.
	public static String URL_07_1 = "https://org.school.example/mobileapp/kpumis/HJ01_01.php?id=%s";//(NCI+HJ1XML)due_group.xml 결재내역
	public static String URL_08_1 = "https://org.school.example/mobileapp/tip/Ipju.php?id=%s";//(1Xml) 학생지원 - 재무(납입금)
	public static String URL_08_2 = "https://org.school.example/mobileapp/tip/overNight.php?id=%s";//(2Xml) 학생지원 - 숙박시설 이용(선정조회)
	/**
	 * No placeholders. Query parameters are appended after the trailing "?".
	 */
	public static String URL_08_2_2 = "https://org.school.example/mobileapp/tip/overNight_delete.php?";//(2Xml) 학생지원 - 숙박시설 이용(삭제)
	/**
	 * Has neither placeholders nor a query part, so it cannot be used with String.format
	 * arguments.
	 */
	public static String URL_08_3 = "https://org.school.example/mobileapp/tip/overNight_insert.php";//(2Xml) 학생지원 - 숙박시설 이용(신청)
	public static String URL_08_4 = "https://org.school.example/mobileapp/tip/point.php?id=%s";//(4Xml) 학생지원 - 장학내역
	/**
	 * Same templates as URL_05_08 and URL_05_08_02, held as separate fields, so editing one does
	 * not change the other.
	 */
	public static String URL_08_5 = "https://org.school.example/mobileapp/puhaksa/UL02_01.php?nyeondo=%s&hakgi=%s&gyosu_gwamok=%s";//(5Xml)
	public static String URL_08_5_2 = "https://org.school.example/mobileapp/puhaksa/UL02_02.php?nyeondo=%s&hakgi=%s&&haksu_no=%s&bunban=%s";//(5Xml)
}
