package com.dalrinex.fcwpkg.packager;

import com.dalrinex.doc.DocProperties;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class WorkPackager {
	public static int PACKAGE_OLE				= 0x02 ;			//OLE 방식의 문서암호화
	public static int PACKAGE_CMH				= 0x03 ;			//파일각각 암호화(transparent encryption)
	public static int PACKAGE_NOCHECK_OLE		= 0x04;				//OLE 방식의 문서암호화(배포처리 안함)
	public static int PACKAGE_NOCHECK_CMH		= 0x05;				//파일 각각 암호화(배포처리 안함)
	//PACKAGER JOB 소스파일별 옵션
	public static int PACKAGE_JOB_PACKAGER_FSD		= 10;			// FSD파일
	public static int PACKAGE_JOB_PACKAGER_FSN		= 11;			// FSN파일
	public static int PACKAGE_JOB_PACKAGER_NX		= 12;			// NX파일
	public static int PACKAGE_JOB_PACKAGER_FSE		= 13;			// FSE파일
	public static int PACKAGE_JOB_PACKAGER_FSM		= 14;			// FSM파일
	public static int PACKAGE_JOB_PACKAGER_ECO		= 15;			// ECO파일
	public static int PACKAGE_JOB_PACKAGER_PBE		= 16;			// PBE파일
	//////////////////////////////////////////////////////////////////////////
	//PACKAGER JOB Extract 관련 상수
	public static int PACKAGE_JOB_EXTRACT			= 20;			//컨테이너 해제
	public static int PACKAGE_JOB_EXTRACT_DK		= 21;			//컨테이너 해제 (Organ Key)
	//
	public static int PACKAGE_JOB_ETC			= 30;			// Only Key Initialize
	public static int PACKAGE_JOB_RIGHTS		= 31;			// CMH파일 권한 처리

	public static int PACKAGE_JOB_ADD_FDRS		= 32;			// CMH 그룹키 동적 추가 처리
	public static int PACKAGE_JOB_FSN_LEVEL		= 33;			// FSN LEVEL 문서 변환 처리

	public static int PACKAGE_JOB_SERVER_REQUEST = 40;			// Server Request XML 생성

	//////////////////////////////////////////////////////////////////////////
	public static int PACKAGE_JOB_PACKAGER_INITNONE = 90;		// 패키저 모듈 Initialize를 하지 않음.
	// 키 설정 only 수행
	public static int PACKAGE_JOB_SET_DKINIT = 91;

	//////////////////////////////////////////////////////////////////////////
	//Packaged File Type Defines.
	public static int PACKAGE_FILETYPE_PACKAGED			= 26;		// OLE Type (NOCHECK STATUS)
	public static int PACKAGE_FILETYPE_PLAIN			= 29;		// Plain 문서
	public static int PACKAGE_FILETYPE_MARKANY			= 101;		// Mark Any 컨버터 문서
	public static int PACKAGE_FILETYPE_FSN				= 103;		// FSN 컨버터 문서
	public static int PACKAGE_FILETYPE_INCAPS			= 104;		// Incaps 컨버터 문서
	public static int PACKAGE_FILETYPE_WRAPSODY			= 105;		// FSM 컨버터 문서
	public static int PACKAGE_FILETYPE_NX10				= 106;		// NX10 컨버터 문서

	//////	//////	//////	//////	/////	//////	//////	//////
	public static int PACKAGE_FILETYPE_FED5				= 1150;		// FED5 (기본 Container)
	public static int PACKAGE_FILETYPE_FED5_FSN			= 1151;		// FSN 컨버터 문서
	public static int PACKAGE_FILETYPE_FED5_FSE			= 1152;		// FSE 컨버터 문서
	public static int PACKAGE_FILETYPE_FED5_NX			= 1153;		// NX 컨버터 문서
	public static int PACKAGE_FILETYPE_FED5_WRAP		= 1154;		// Wraping(FED5) 컨버터 문서
	public static int PACKAGE_FILETYPE_FED5_ECO			= 1155;		// ECO 컨버터 문서
	public static int PACKAGE_FILETYPE_FED5_FDR			= 1156;		// 그룹키 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_FDRN		= 1157;		// 그룹키 Officeview 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_FDRX		= 1158;		// 그룹키 NX 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_FDR_N		= 1159;		// 그룹키 FSN 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_EDM			= 1193;		// Exceed Ware Type File
	public static int PACKAGE_FILETYPE_FED5_PII			= 1194;		// PII 문서
	public static int PACKAGE_FILETYPE_SOFTCAMP			= 1192;		// 소프트캠프 컨버터 문서

	public static int HEADER_SIZE_POSITION				= 129;
	public static int SET_DOCINFO						= 1700;		// Document Type 정보

	private static String CONTAINER_HEADER_BYTE_HTMLWRAP = "<!--FasooCB8B0335F5D1459790D433C24D654806";
	/**
	 * 41 is the length of CONTAINER_HEADER_BYTE_HTMLWRAP: 4 for "<!--", 5 for "Dalrinex" and 32 hex
	 * digits.
	 */
	private static int CONTAINER_HEADER_BYTE_HTMLWRAP_LAN = 41;

	private boolean overWriteFlag = false;
	private boolean isTemp = false;
	private boolean unitedFlag = false;

	private static boolean bUserProperty = true;						// 수정 금지
	private boolean bAutoSetProperty = true;
	private Map<String, String> m_UpMap = new HashMap<String, String>();

	private static String nullCheck(String strValue) {
        if (strValue == null) return "";
        return strValue;
    }
	
	/**
	 * Merges the custom properties read from the file with those in m_UpMap and sends the result
	 * to the native object. m_UpMap is copied second, so its value wins when both hold the same
	 * key. Null values are sent as empty strings.
	 */
	void SetUserProperty(DalrinexPackagerJNI nativeobj, String strFilePath) throws ClassNotFoundException, NoClassDefFoundError {
		DocProperties doc = new DocProperties();
		Map<String, String> addmap = new HashMap<String, String>();
		try {		
			Map<String, String> map = doc.getCTProperty(strFilePath,true);
		    if (null != map) {
		        for(Map.Entry<String, String> entry : map.entrySet()) {
		            addmap.put(entry.getKey(), nullCheck(entry.getValue()));
		        }
		    }
		    // m_UpMap entries are applied after the file's own properties, so they override on
		    // equal keys.
		    if(m_UpMap.size() > 0) {
			    for(Map.Entry<String, String> entry : m_UpMap.entrySet()) {
		            addmap.put(entry.getKey(), nullCheck(entry.getValue()));
			    }
		    }
		    if(addmap.size() > 0) {
			    for(Map.Entry<String, String> entry : addmap.entrySet()) {
		            nativeobj.SetUserProperty(entry.getKey(), nullCheck(entry.getValue()));
			    }
		    }
		}
		catch(Exception e)
	    {
	        // Failures are printed and swallowed. Properties sent before the failure stay set on
	        // the native object.
	        e.printStackTrace();
	    }
	}
	
	private void SetUserProperty_DOC(String strFilePath, String strValue) throws ClassNotFoundException, NoClassDefFoundError {
		DocProperties doc = new DocProperties();
		try {
			doc.setCTProperty(strFilePath,strValue);
		}
		catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	private void SetUserProperty_DOC(String strFilePath, String strKey, String strValue) throws ClassNotFoundException, NoClassDefFoundError {
		DocProperties doc = new DocProperties();
		try {
			doc.setCTProperty(strFilePath, strKey, strValue);
		}
		catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	// strFdrData 형식 : "key":"value","key":"value",...
	void SetFdrData(DalrinexPackagerJNI nativeobj, String strFdrData) throws ClassNotFoundException, NoClassDefFoundError {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// A null string throws here and is only printed, so nothing is sent.
			String[] temp1 = strFdrData.split(",");
			for (int i = 0; i < temp1.length; i++) {
				// A key or value that contains ':' gives more than two parts, so the entry is
				// skipped. One that contains ',' is split across two entries.
				String[] temp2 = temp1[i].split(":");
				if(temp2.length == 2) {
					// The first and last character of each side are dropped to remove the quotes.
					// A side shorter than two characters makes substring throw, which lands in the
					// catch below before any property is sent.
					String strKey = temp2[0].substring(1, temp2[0].length() - 1);
					String strData = temp2[1].substring(1, temp2[1].length() - 1);
					map.put(strKey, strData);
				}
			}
			if(map.size() > 0) {
			    for(Map.Entry<String, String> entry : map.entrySet()) {
		            nativeobj.SetUserProperty(entry.getKey(), nullCheck(entry.getValue()));
			    }
		    }
		}
		catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	}

	public void SetLogInfo(int level, String path){
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		// With an empty path, a non-negative level returns without touching the native log
		// settings. A negative level still goes on: a null path then throws inside new File and is
		// only printed, and a blank path resolves against the working directory.
		if( isempty(path) && level >= 0 )
		{
			return;
		}
		try{
			File ftmp = new File(path);
			nativeobj.SetLogInfo(level, ftmp.getAbsolutePath());
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public int GetLogLevel(){
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		// -9999 is returned only when the native call throws.
		int level = -9999;
		try{
			level = nativeobj.GetLogLevel();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return level;
	}
	//PACKAGER Log 경로 조회
	public String GetLogPathA(){
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		// An empty string is returned only when the native call throws.
		String path = "";
		try {
			path = nativeobj.GetLogPathA();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return path;
	}
	
	public void setCharset(String sCharset)
	{
		encodeExtern = sCharset;
	}
	public String getCharset()
	{
		return encodeExtern;
	}

	/**
	 * Sent to each native object right after CreateObject in the file-type, support and header
	 * operations.
	 */
	private String encodeExtern = "UTF-8";
	private String containerFileName = null;
	private String containerFilePathName = null;
	private String encryptedHeader4FSM = null;
	private String Header = null;
	
	public void setContainerFilePathName(String filepath){
		this.containerFilePathName = filepath;
	}
	public void setContainerFileName(String filename){
		this.containerFileName = filename;
	}
	
	public boolean getOverWriteFlag()
	{
		return overWriteFlag;
	}
	
	public void setHeader(String header){
		this.Header = header;
	}
	public String getHeader(){
		return Header;
	}
	
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	private String lastErrorStr = null;
	private int lastErrorNum = 0;
	
	public void setPackagerType(int d){
		this.packagerType = d;
	}
	public int getPackagerType(){
		return this.packagerType;
	}
	
	public String getLastErrorStr(){
		return lastErrorStr;
	}
	public void setLastErrorStr(String sErrorStr){
		lastErrorStr = sErrorStr;
	}
	
	public int getLastErrorNum(){
		return lastErrorNum;
	}
	public void setLastErrorNum(int d){
		lastErrorNum = d;
	}
	
	public void setOverWriteFlag(boolean overWriteFlag)
	{
		this.overWriteFlag = overWriteFlag;
	}

	public void setLastTraceInfo(String strTraceInfo) {
		lastTraceInfo = strTraceInfo;
	}

	public void SetUnitedFlag(boolean bvalue) {
		unitedFlag = bvalue;
	}

	public void SetUsageEtc1(String strEtc1) {
		usageEtc1 = strEtc1;
	}

	public void SetUsageLogInfo(boolean bLogging, String strUserId, String strUserName, String strDeptId,
			String strDeptName, String strPositionId, String strPositionName, String strClientIP, String strEtc1Type,
			String strEtc1) {
		// The client IP and the etc fields below are set even when the user fields are rejected.
		setUsageLogInfo(bLogging, strUserId, strUserName, strDeptId, strDeptName, strPositionId, strPositionName);
		usageClientIP = strClientIP;
		usageEtc1Type = strEtc1Type;
		usageEtc1 = strEtc1;
	}

	// 사용자 정보가 하나라도 비어 있으면 설정하지 않고 오류로 기록한다.
	public void setUsageLogInfo(boolean bLogging, String userId, String userName, String DeptId, String DeptName,
			String PositionId, String PositionName) {
		// All six values are replaced together or not at all. Whitespace-only counts as empty. On
		// rejection the previous values and bLogging stay as they were.
		if (!isempty(userId) && !isempty(userName) && !isempty(DeptId) && !isempty(DeptName) && !isempty(PositionId)
				&& !isempty(PositionName)) {
			usageUserId = userId;
			usageUserName = userName;
			usageDeptId = DeptId;
			usageDeptName = DeptName;
			usagePositionId = PositionId;
			usagePositionName = PositionName;
			this.bLogging = bLogging;
			return;
		}
		lastErrorNum = -1;
		lastErrorStr = "invalid function parameter(s)...";
	}

	// 사용 로그 관련 변수
	private boolean bLogging = false;
	private String usageUserId = null;
	private String usageUserName = null;
	private String usageDeptId = null;
	private String usageDeptName = null;
	private String usagePositionId = null;
	private String usagePositionName = null;
	private String usageClientIP = null;
	private String usageEtc1Type = null;
	private String usageEtc1 = null;
	private String m_headerinfo = null;
	private String m_reqURL = null;
	private String m_reqSubURL = null;
	private String m_reqProtocol = null;
	private int	   m_reqPort = 0;
	
    private boolean isSetKek = false;
    
    private String domainKeyFile = null;
	private String secureDomainID = null;
    private String keyFilePassword = null;
    private String contentAlgoType = "ARIA_256_CTR";
    
    private String lastTraceInfo = null;
    private String lastTraceInfo2B64 = null;

	//Request Key 생성을 위한 사용자 ID
	private String traceUserCode = null;

	public String getUsageUserId() {
		return usageUserId;
	}

	public String getUsageUserName() {
		return usageUserName;
	}

	public String getUsageDeptId() {
		return usageDeptId;
	}

	public String getUsageDeptName() {
		return usageDeptName;
	}

	public String getUsagePositionId() {
		return usagePositionId;
	}

	public String getUsagePositionName() {
		return usagePositionName;
	}

	public boolean getLogging() {
		return bLogging;
	}

	public String getUsageClientIP() {
		return usageClientIP;
	}

	public String getUsageEtc() {
		return usageEtc1;
	}

	public String getContentID() {
		return contentID;
	}

	public String getRandrmKey() {
		return randrmKey;
	}

	public String getReqURL() {
		return m_reqURL;
	}

	public String getReqSubURL() {
		return m_reqSubURL;
	}

	public String getReqProtocol() {
		return m_reqProtocol;
	}

	public int getReqPort() {
		return m_reqPort;
	}

	public String getHeaderInfo() {
		return m_headerinfo;
	}

	public void setIsTemp(boolean flag) {
		isTemp = flag;
	}

	public boolean getIsTemp() {
		return isTemp;
	}

	public void SetREQUrl(String szurl) {
		m_reqURL = szurl;
	}

	public String GetREQUrl() {
		return m_reqURL;
	}

	public void SetREQSubUrl(String szurl) {
		m_reqSubURL = szurl;
	}

	public String GetREQSubUrl() {
		return m_reqSubURL;
	}

	public void SetREQPort(int nport) {
		m_reqPort = nport;
	}

	public int GetREQPort() {
		return m_reqPort;
	}

	public void SetREQProtocol(String szprotocol) {
		m_reqProtocol = szprotocol;
	}

	public String GetREQProtocol() {
		return m_reqProtocol;
	}

	public String getContainerFileName() {
		return containerFileName;
	}

	public String getContainerFilePathName() {
		return containerFilePathName;
	}

	public String ID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setEncryptionKey(String randrmKey) {
		this.randrmKey = randrmKey;
	}

	private String contentID = null;
	private String randrmKey = null;
	private String contentHeader = null;

	private String CustomUserName = null;
	private String CustomDeptCode = null;
	private String CustomDeptName = null;
	private String CustomPositionCode = null;
	private String CustomPositionName = null;
	private String CustomRoleCode = null;
	private String CustomRoleName = null;
	private String CustomExdata = null;

	

	public String getCustomUserName() {
		return CustomUserName;
	}
	
	public String getCustomDeptCode() {
		return CustomDeptCode;
	}
	
	public String getCustomDeptName() {
		return CustomDeptName;
	}
	
	public String getCustomPositionCode() {
		return CustomPositionCode;
	}
	
	public String getCustomPositionName() {
		return CustomPositionName;
	}
	
	public String getCustomRoleCode() {
		return CustomRoleCode;
	}
	
	public String getCustomRoleName() {
		return CustomRoleName;
	}
	
	public String getCustomExdata() {
		return CustomExdata;
	}
	
	/**
	 * Null and whitespace-only strings both count as empty.
	 */
	private boolean isempty(String s)
	{
		if( s == null ||
				s.trim().equals("") )
			return true;
		return false;
	}

	
	//현재 문서의 파일 타입을 구한다.
	public int GetFileType(String SourceFile )
	{
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if( isempty(SourceFile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...";
			return -1;
		}

		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			// The native result is returned as is. The error fields below are cleared without
			// checking it.
			nret = nativeobj.GetFileType(SourceFile);

			lastErrorNum = 0;
			lastErrorStr = "";

		} catch (Exception e) {
			e.printStackTrace();
			// On an exception this returns 0 and leaves lastErrorNum and lastErrorStr as the
			// previous call set them.
			return nret;
		} finally{
			// Every call builds its own native object, and Reset runs here whatever the outcome.
			nativeobj.Reset();
		}
		return nret;
	}
	
	public boolean IsSupportFile(String oHomeDir, String oServerID, String oSourceFile )
	{
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if( isempty(oHomeDir) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if( isempty(oServerID) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}

		if( isempty(oSourceFile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}

		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);

			// Initialize runs only after charset, home directory and server ID are set. Any
			// nonzero result stops the call and is copied into the error fields.
			nret = nativeobj.Initialize( PACKAGE_JOB_ETC );
			if( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContentTitle(oSourceFile);

			nret = nativeobj.isSupportedFile();
			if( nret == 0 ) 
			{
				return true;
			}

			// An unsupported file returns false with lastErrorNum 0. An Initialize failure returns
			// false with the native code in lastErrorNum, so callers can tell the two apart.
			lastErrorNum = 0;
			lastErrorStr = "";

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			nativeobj.Reset();
		}
		return false;
	}
	public boolean ChangeEtc( String szfilename, String etc1 )
	{
		return ChangeEtc(szfilename, etc1, "", "", "", "");
	}
    public boolean ChangeEtc( String szfilename, String etc1 , String etc2)
	{
		return ChangeEtc(szfilename, etc1, etc2, "", "", "");
	}
    public boolean ChangeEtc( String szfilename, String etc1 , String etc2, String etc3)
	{
		return ChangeEtc(szfilename, etc1, etc2, etc3, "", "");
	}
    public boolean ChangeEtc( String szfilename, String etc1 , String etc2, String etc3, String etc4)
	{
		return ChangeEtc(szfilename, etc1, etc2, etc3, etc4, "");
	}
    public boolean ChangeEtc( String szfilename, String etc1 , String etc2, String etc3, String etc4, String etc5)
	{
    	// Every shorter overload fills the missing etc fields with empty strings and ends here,
    	// passing null as the first two arguments.
    	return ChangeEtcV2(null, null, szfilename, etc1, etc2, etc3, etc4, etc5);
	}
    /**
	 * File Header 속성 변경 추가
	 * 누적된 값은 ChangeHeader 호출 시 사용된다.
	 */
    public void AddHeaderInfo(String Flag, String value)
    {
    	// A null flag or value is ignored without setting an error.
    	if( Flag == null || value == null)
    		return;
    	
    	if( m_headerinfo != null )
    	{
    		// Each pair is stored as Flag;value;| in call order. For example, ("A","1") then
    		// ("B","2") gives "A;1;|B;2;|".
    		m_headerinfo = m_headerinfo + Flag + ";" + value + ";" + "|" ;
    	}
    	else
    	{
    		m_headerinfo = Flag + ";" + value + ";" + "|" ;
    	}
    }
    
    public void ResetHeaderInfo()
    {
    	m_headerinfo = null;
    }
    
	public boolean ChangeHeader(String oHomeDir, String oServerID, String oSourceFile )
	{
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if( isempty(oHomeDir) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if( isempty(oServerID) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}

		if( isempty(oSourceFile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}
		

		// Header changes come only from AddHeaderInfo. Without at least one such call this fails
		// before any native work.
		if( isempty(m_headerinfo) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [headerinfo]";
			return false;
		}
		
		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);

			nret = nativeobj.Initialize( PACKAGE_JOB_ETC );
			if( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}
			
			nret =  nativeobj.ChangeHeader(oSourceFile,m_headerinfo);
							
			if(nret == 0)
				return true;
			else
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			// The collected header info is cleared on every path that reaches the try, on success
			// or failure, so a retry must add its entries again. The parameter checks above return
			// without clearing it.
			ResetHeaderInfo();
			nativeobj.Reset();
		}
		return false;
	}
	
    
    /**
	 * 지정된 파일 Header 정보를 Hashtable로 반환 
	 * @param sfile
	 * @return Hashtable
	 */
	public Hashtable GetFileHeaderW( String sfile) 
	{
		// Returns null for an empty path or when the native call throws. In the throw case
		// lastErrorNum and lastErrorStr keep their previous values.
		Hashtable hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if( isempty(sfile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;	
		}
		
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
            
			hret = nativeobj.GetHeaderW(sfile);
			
	        // set success values
			lastErrorNum = 0;
			lastErrorStr = "";
		
		} catch (Exception e) {
			e.printStackTrace();		
			return hret;
		} finally {
			nativeobj.Reset();
		}
		
		return hret;
		
	}
	
    /**
	 * 지정된 파일 Header 정보를 Hashtable로 반환
	 * @param sfile
	 * @return Hashtable
	 */
	public Hashtable GetFileHeaderA( String sfile) 
	{
		// Same contract as GetFileHeaderW: null on an empty path or an exception, with the error
		// fields left unchanged on an exception.
		Hashtable hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if( isempty(sfile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;	
		}
		
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
            
			hret = nativeobj.GetHeaderA(sfile);          		
			
	        // set success values
			lastErrorNum = 0;
			lastErrorStr = "";
		
		} catch (Exception e) {
			e.printStackTrace();		
			return hret;
		} finally {
			nativeobj.Reset();
		}
		
		return hret;
		
	}
		
}
