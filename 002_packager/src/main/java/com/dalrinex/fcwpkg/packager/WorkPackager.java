/*
 * Bridges Java callers to a JNI packager object that packages files into protected containers,
 * extracts them, reads or edits their headers, and manages rights, sync data, product IDs and
 * server-side usage. Nearly every public operation runs the same sequence on a fresh native
 * object: check required arguments, CreateObject, set charset, home dir and server ID, Initialize
 * with a job constant, push job data, run one native call, copy results into fields, and Reset in
 * finally. Settings made through this class's setters are instance state that later calls read,
 * such as charset, overwrite and temp flags, packager type, preset content ID and key, usage-log
 * user, custom fields and domain-key data. Outcomes come back as a boolean, string or table, with
 * detail in lastErrorNum and lastErrorStr, which every call overwrites.
 */
package com.dalrinex.fcwpkg.packager;

import com.dalrinex.doc.DocProperties;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class WorkPackager {
	/**
	 * Packaging modes. These constants, like all the others here, are public static but not final,
	 * so any code can reassign them and change what every instance then sends to the native layer;
	 * the default mode held in packagerType comes from the JNI class instead.
	 */
	public static int PACKAGE_OLE				= 0x02 ;			//OLE 방식의 문서암호화
	public static int PACKAGE_CMH				= 0x03 ;			//파일각각 암호화(transparent encryption)
	public static int PACKAGE_NOCHECK_OLE		= 0x04;				//OLE 방식의 문서암호화(배포처리 안함)
	public static int PACKAGE_NOCHECK_CMH		= 0x05;				//파일 각각 암호화(배포처리 안함)
	//PACKAGER JOB 소스파일별 옵션
	public static int PACKAGE_JOB_PACKAGER_FSD		= 10;			// FSD파일
	/**
	 * Job code 11 is what InitializeFsn receives in DoPackagingFsn2, MakeHeaderFSN, both
	 * DoPackagingWsd overloads, DoPackagingFDRn, DoPackagingFDR_N and Convert2FSN; code 10 on the
	 * line above is the job for both DoPackaging overloads and MakeHeaderFSD.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSN		= 11;			// FSN파일
	/**
	 * Job 12 is passed to InitializeFsn by DoPackagingNx and DoPackagingFDRx, the two paths that
	 * also set a version string on the native object.
	 */
	public static int PACKAGE_JOB_PACKAGER_NX		= 12;			// NX파일
	public static int PACKAGE_JOB_PACKAGER_FSE		= 13;			// FSE파일
	/**
	 * Job 14 is used only by DoPackagingFSM, 15 by DoPackagingEco, and 16 by DoPackagingPbe and by
	 * DoPackagingFDRp2 when no domain key was set.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSM		= 14;			// FSM파일
	public static int PACKAGE_JOB_PACKAGER_ECO		= 15;			// ECO파일
	public static int PACKAGE_JOB_PACKAGER_PBE		= 16;			// PBE파일
	//////////////////////////////////////////////////////////////////////////
	//PACKAGER JOB Extract 관련 상수
	public static int PACKAGE_JOB_EXTRACT			= 20;			//컨테이너 해제
	/**
	 * Job 21 is the domain-key extraction used by DoExtract_dk, which never sends a home dir; job
	 * 20 above serves the other extract methods, RequestLicenseInfo, and ChangeEtcV2 when it
	 * initializes.
	 */
	public static int PACKAGE_JOB_EXTRACT_DK		= 21;			//컨테이너 해제 (Organ Key)
	//
	public static int PACKAGE_JOB_ETC			= 30;			// Only Key Initialize
	/**
	 * Job 30 on the line above initializes the object for in-place edits and checks:
	 * IsSupportFile, ChangeHeader, the three FSN rights edits, ChangeRevision, SetWsdOptionV2,
	 * RemoveWsdSync and SetProductIdWsd0.
	 */
	public static int PACKAGE_JOB_RIGHTS		= 31;			// CMH파일 권한 처리

	/**
	 * AddFdrSection initializes with 32 when no domain key is set and with 91
	 * (PACKAGE_JOB_SET_DKINIT below) when one is; DoPackagingFDRp2 also uses 91 in its domain-key
	 * branch.
	 */
	public static int PACKAGE_JOB_ADD_FDRS		= 32;			// CMH 그룹키 동적 추가 처리
	/**
	 * ChangeFsnLevel is the only caller of job 33.
	 */
	public static int PACKAGE_JOB_FSN_LEVEL		= 33;			// FSN LEVEL 문서 변환 처리

	/**
	 * Job 40 is used by setUsage4Fse and SetUsageReaders4Fse, the two calls that first push the
	 * request URL, sub-URL, protocol and port held on this instance.
	 */
	public static int PACKAGE_JOB_SERVER_REQUEST = 40;			// Server Request XML 생성

	//////////////////////////////////////////////////////////////////////////
	public static int PACKAGE_JOB_PACKAGER_INITNONE = 90;		// 패키저 모듈 Initialize를 하지 않음.
	// 키 설정 only 수행
	public static int PACKAGE_JOB_SET_DKINIT = 91;

	//////////////////////////////////////////////////////////////////////////
	//Packaged File Type Defines.
	public static int PACKAGE_FILETYPE_PACKAGED			= 26;		// OLE Type (NOCHECK STATUS)
	/**
	 * The file-type codes are compared with the result of GetFileType2; GetFileHeader returns null
	 * for 29 without asking for a header, so a null with lastErrorNum 0 from it means a plain
	 * file.
	 */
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
	/**
	 * GetFileHeader sends files of type 1155 to GetFileHeaderEco instead of the generic native
	 * header read.
	 */
	public static int PACKAGE_FILETYPE_FED5_ECO			= 1155;		// ECO 컨버터 문서
	/**
	 * Type 1156 goes to GetFileHeaderFdr in GetFileHeader; every other non-plain type goes to the
	 * native GetHeader.
	 */
	public static int PACKAGE_FILETYPE_FED5_FDR			= 1156;		// 그룹키 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_FDRN		= 1157;		// 그룹키 Officeview 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_FDRX		= 1158;		// 그룹키 NX 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_FDR_N		= 1159;		// 그룹키 FSN 암호화 문서 
	public static int PACKAGE_FILETYPE_FED5_EDM			= 1193;		// Exceed Ware Type File
	public static int PACKAGE_FILETYPE_FED5_PII			= 1194;		// PII 문서
	public static int PACKAGE_FILETYPE_SOFTCAMP			= 1192;		// 소프트캠프 컨버터 문서

	public static int HEADER_SIZE_POSITION				= 129;
	public static int SET_DOCINFO						= 1700;		// Document Type 정보

	/**
	 * IsHtmlWrapFile compares a file's leading bytes with this string's bytes, as returned by
	 * getBytes with the platform default charset, to recognise HTML-wrapped containers.
	 */
	private static String CONTAINER_HEADER_BYTE_HTMLWRAP = "<!--FasooCB8B0335F5D1459790D433C24D654806";
	/**
	 * 41 is the length of CONTAINER_HEADER_BYTE_HTMLWRAP: 4 for "<!--", 5 letters and 32 hex
	 * digits.
	 */
	private static int CONTAINER_HEADER_BYTE_HTMLWRAP_LEN = 41;

	/**
	 * Sent through SetOverwriteFlag by the packaging, FDR, level-change, conversion, ChangeEtcV2
	 * and HTML wrap calls; the extraction methods always pass true instead of reading it.
	 */
	private boolean overWriteFlag = false;
	/**
	 * Forwarded with SetIsTemp by extraction and most packaging calls; the header builders,
	 * DoPackagingEco, DoPackagingPbe, DoPackagingFDRp2, AddFdrSection and ChangeFsnLevel do not
	 * send it.
	 */
	private boolean isTemp = false;
	private boolean unitedFlag = false;

	/**
	 * Static, so once any instance catches ClassNotFoundException or NoClassDefFoundError from the
	 * document-property code and sets it false, every instance loaded by the same class loader
	 * stops reading and writing document properties until the class is loaded again.
	 */
	private static boolean bUserProperty = true;						// 수정 금지
	/**
	 * Gates only the property write-back after DoExtract_secure, DoExtract_secure2 and the
	 * four-argument DoExtract; packaging paths check bUserProperty alone.
	 */
	private boolean bAutoSetProperty = true;
	/**
	 * Filled by SetUserProperty(key, value) and laid over the source file's own properties in each
	 * packaging call; nothing here clears it, so entries carry into every later packaging on this
	 * instance.
	 */
	private Map<String, String> m_UpMap = new HashMap<String, String>();

	/**
	 * Maps null to the empty string so native setters never receive a null value; other strings
	 * pass through unchanged.
	 */
	private static String nullCheck(String strValue) {
        if (strValue == null) return "";
        return strValue;
    }
	
	/**
	 * Pushes user properties to the native object before a container is built. It reads the source
	 * file's properties, copies them into a fresh map, lays m_UpMap over them so a duplicate key
	 * takes the instance value, and sends every pair with nullCheck applied. Example: file a=1 and
	 * m_UpMap a=2,b=3 send a=2 and b=3. The send order follows HashMap iteration and is not fixed.
	 */
	void SetUserProperty(DalrinexPackagerJNI nativeobj, String strFilePath) throws ClassNotFoundException, NoClassDefFoundError {
		// Built outside the try so that a missing class reaches the caller, which then turns
		// bUserProperty off; an error such as NoClassDefFoundError is not an Exception and would
		// pass the catch below in any case.
		DocProperties doc = new DocProperties();
		Map<String, String> addmap = new HashMap<String, String>();
		try {		
			// A null map means the file gave no properties; only m_UpMap entries are then sent.
			Map<String, String> map = doc.getCTProperty(strFilePath,true);
		    if (null != map) {
		        for(Map.Entry<String, String> entry : map.entrySet()) {
		            addmap.put(entry.getKey(), nullCheck(entry.getValue()));
		        }
		    }
		    // Runs after the file loop so that instance-set values replace file values with the
		    // same key.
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
	        // Any Exception while reading or sending is printed and dropped, so packaging goes on
	        // with whatever properties were already sent.
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Writes one combined property string onto a file through DocProperties; the extraction
	 * methods use it to stamp the trace ID and native user properties onto the extracted output.
	 * Exceptions from the write are printed and dropped, while linkage errors reach the caller.
	 */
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
		// Parses strFdrData by splitting on commas, then each piece on colons, and keeps only
		// pieces that give exactly two parts; each part loses its first and last character, which
		// strips the surrounding quotes. Example: "a":"1","b":"2" yields a=1 and b=2, while a
		// value holding a comma or colon breaks into other part counts and is dropped.
		Map<String, String> map = new HashMap<String, String>();
		try {
			// A part shorter than two characters makes substring throw; the catch then prints it
			// and nothing at all is sent, because sending only starts after the whole string is
			// parsed.
			String[] temp1 = strFdrData.split(",");
			for (int i = 0; i < temp1.length; i++) {
				String[] temp2 = temp1[i].split(":");
				if(temp2.length == 2) {
					String strKey = temp2[0].substring(1, temp2[0].length() - 1);
					String strData = temp2[1].substring(1, temp2[1].length() - 1);
					map.put(strKey, strData);
				}
			}
			// Duplicate keys collapse in the map, so only the last value parsed for a key reaches
			// the native object.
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

	/**
	 * Applies a native log level and log file path. No CreateObject or Reset surrounds the native
	 * call, unlike the operation methods in this class.
	 */
	public void SetLogInfo(int level, String path){
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		// Returns early only for a blank path with level zero or above; otherwise the path is made
		// absolute against the working directory before it is sent, e.g. logs/p.log becomes
		// <working dir>/logs/p.log.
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
		// -9999 is what callers get when the native call throws; any other value is the native
		// level.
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
		// Stays the empty string when the native call throws.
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
		// Stored only; each later operation passes it to SetCharset right after CreateObject, so a
		// change affects the next call, not one already running.
		encodeExtern = sCharset;
	}
	public String getCharset()
	{
		return encodeExtern;
	}

	private String encodeExtern = "UTF-8";
	/**
	 * Holds the container name the native side reported after the last successful packaging, FDR,
	 * level-change, conversion or ChangeEtcV2 call; it can also be set directly.
	 */
	private String containerFileName = null;
	/**
	 * Full path of the last output as the native object reports it; DoExtract_secure,
	 * DoExtract_secure2 and DoExtract_dk refresh it even after a failed native call, and the
	 * five-argument DoExtract leaves it naming the file it deletes.
	 */
	private String containerFilePathName = null;
	/**
	 * Set only by a successful DoPackagingFSM and returned by getEncryptedHeader4FSM; a failed FSM
	 * call leaves the previous value.
	 */
	private String encryptedHeader4FSM = null;
	/**
	 * Result string of the last MakeHeaderFSD, MakeHeaderFSN or RequestLicenseInfo; each clears it
	 * to null first, so a failed call leaves null rather than an old header.
	 */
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
	
	/**
	 * Default mode comes from the JNI class; setPackagerType replaces it and the packaging calls
	 * forward it with SetPackagerType.
	 */
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	/**
	 * Last error detail; argument failures write -1 and a message naming the bad argument, native
	 * failures write the native code and text, and success usually writes 0 and "".
	 */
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

	/**
	 * Stores the full usage-log data. The six user fields go through setUsageLogInfo and are kept
	 * only when all are non-blank, while client IP, Etc1 type and Etc1 are stored unconditionally,
	 * even when the user fields were rejected.
	 */
	public void SetUsageLogInfo(boolean bLogging, String strUserId, String strUserName, String strDeptId,
			String strDeptName, String strPositionId, String strPositionName, String strClientIP, String strEtc1Type,
			String strEtc1) {
		setUsageLogInfo(bLogging, strUserId, strUserName, strDeptId, strDeptName, strPositionId, strPositionName);
		usageClientIP = strClientIP;
		usageEtc1Type = strEtc1Type;
		usageEtc1 = strEtc1;
	}

	// 사용자 정보가 하나라도 비어 있으면 설정하지 않고 오류로 기록한다.
	public void setUsageLogInfo(boolean bLogging, String userId, String userName, String DeptId, String DeptName,
			String PositionId, String PositionName) {
		// All six values must be non-blank; one blank value leaves every field and bLogging as
		// they were and records error -1. Success does not clear an earlier error.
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
	/**
	 * The usage fields are sent to the native object only while bLogging is true, which only a
	 * successful setUsageLogInfo can set.
	 */
	private String usageUserId = null;
	private String usageUserName = null;
	private String usageDeptId = null;
	private String usageDeptName = null;
	private String usagePositionId = null;
	private String usagePositionName = null;
	/**
	 * Set through SetUsageLogInfo; Etc1 also through SetUsageEtc1. Most logging blocks send them,
	 * while the 23-argument DoPackagingWsd sends only user, department and position.
	 */
	private String usageClientIP = null;
	private String usageEtc1Type = null;
	private String usageEtc1 = null;
	/**
	 * Accumulated "flag;value;|" entries for the next ChangeHeader; null means nothing is queued.
	 */
	private String m_headerinfo = null;
	/**
	 * Server-request settings for the FSE usage calls; blank strings and port 0 are not sent to
	 * the native object.
	 */
	private String m_reqURL = null;
	private String m_reqSubURL = null;
	private String m_reqProtocol = null;
	private int	   m_reqPort = 0;
	
    /**
     * Turned true by SetDomainKeyInfo and never reset here; from then on the four-argument
     * DoExtract goes to DoExtract_dk, and DoPackagingFDRp2 and AddFdrSection use the domain key
     * instead of the home dir.
     */
    private boolean isSetKek = false;
    
    /**
     * Domain-key data handed to SetDomainKeyInfo on the native object in DoExtract_dk,
     * DoPackagingFDRp2 and AddFdrSection; SetDomainKeyInfo on this class sets all four.
     */
    private String domainKeyFile = null;
	private String secureDomainID = null;
    private String keyFilePassword = null;
    private String contentAlgoType = "ARIA_256_CTR";
    
    /**
     * Trace text from the last successful extraction or from most packaging calls; GetTraceInfo
     * returns it.
     */
    private String lastTraceInfo = null;
    /**
     * Set only by the extraction methods; when non-null it becomes the trace-ID property in the
     * write-back onto the extracted file.
     */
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

	/**
	 * Returns the same value as getContentID under another name.
	 */
	public String ID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setEncryptionKey(String randrmKey) {
		this.randrmKey = randrmKey;
	}

	/**
	 * Preset content ID and key, set by setContentID and setEncryptionKey or from createContentID
	 * and createRandomKey; packaging sends each only when non-blank, and the four-argument
	 * DoPackaging and MakeHeaderFSD require the key.
	 */
	private String contentID = null;
	private String randrmKey = null;
	/**
	 * Required by the four-argument DoPackaging, which refuses to run while it is blank.
	 */
	private String contentHeader = null;

	/**
	 * Extra identity values forwarded only by DoExtract_secure2, each only when non-null; an empty
	 * string is still sent.
	 */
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
	 * True for null or for text that is empty after trim, e.g. "  " counts as empty while " a "
	 * does not.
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
		// Returns -1 for a blank path, otherwise the native code; if the native call throws, the
		// value of nret at that moment is returned and the error fields are left as they were.
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if( isempty(SourceFile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...";
			return -1;
		}

		try {

			// The native object must be created before any setter; every operation here calls
			// CreateObject first and Reset in finally, which also runs after returns inside the
			// try.
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nret = nativeobj.GetFileType(SourceFile);

			lastErrorNum = 0;
			lastErrorStr = "";

		} catch (Exception e) {
			e.printStackTrace();
			return nret;
		} finally{
			// Runs on every path out of the try, including the return in the catch, so the native
			// object is always reset.
			nativeobj.Reset();
		}
		return nret;
	}
	
	/**
	 * Returns true only when isSupportedFile gives 0. When it gives anything else, the error
	 * fields are cleared and false is returned, so false with lastErrorNum 0 means the file is not
	 * supported, while -1 or a native code means the check itself failed.
	 */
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

			// Job 30 prepares the object without packaging or extraction; a non-zero code becomes
			// lastErrorNum with the native text.
			nret = nativeobj.Initialize( PACKAGE_JOB_ETC );
			if( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			nativeobj.SetSourceFileName(oSourceFile);
			// The source path doubles as the content title, since no container is written by this
			// check.
			nativeobj.SetContentTitle(oSourceFile);

			nret = nativeobj.isSupportedFile();
			if( nret == 0 ) 
			{
				return true;
			}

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
		// Missing trailing values become empty strings before reaching ChangeEtcV2.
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
    	// Null home dir and server ID make ChangeEtcV2 skip Initialize. The arguments shift one
    	// place: etc1 becomes the system code, which must be non-blank, and etc2 through etc5
    	// become its Etc1 through Etc4.
    	return ChangeEtcV2(null, null, szfilename, etc1, etc2, etc3, etc4, etc5);
	}
    /**
	 * File Header 속성 변경 추가
	 * 누적된 값은 ChangeHeader 호출 시 사용된다.
	 */
    public void AddHeaderInfo(String Flag, String value)
    {
    	// A null flag or value is ignored. Each pair is appended as flag, semicolon, value,
    	// semicolon, bar, with no escaping, so AddHeaderInfo("A","1") then ("B","2") gives
    	// "A;1;|B;2;|"; a value holding ';' or '|' changes how the string splits.
    	if( Flag == null || value == null)
    		return;
    	
    	if( m_headerinfo != null )
    	{
    		m_headerinfo = m_headerinfo + Flag + ";" + value + ";" + "|" ;
    	}
    	else
    	{
    		m_headerinfo = Flag + ";" + value + ";" + "|" ;
    	}
    }
    
    public void ResetHeaderInfo()
    {
    	// Discards queued entries; ChangeHeader also calls this in its finally block.
    	m_headerinfo = null;
    }
    
	/**
	 * Applies the entries queued with AddHeaderInfo to a file's header in place. It needs a
	 * non-blank queue; the queue is cleared in finally whether the native change succeeds or
	 * fails, but survives when an argument check returns before the try.
	 */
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
		

		// Without queued entries there is nothing to change, so this fails before any native
		// object is created.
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
			
			// Success returns at once; the error fields are then left from earlier calls, since
			// only the failure branch writes them.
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
			// Clearing here means a retry after a native failure must queue the entries again.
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
		// Reads a header as a table through the native GetHeaderW; a blank path gives null with
		// error -1, and an exception gives null with the error fields left unchanged.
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
		// Same pattern as GetFileHeaderW but through the native GetHeaderA.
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
		

	/**
	 * With bcheck true this delegates to the type-dispatching GetFileHeader(String); with false it
	 * always asks the native GetHeader, whatever the file type.
	 */
	public Hashtable	GetFileHeader(String strFilePath, boolean bcheck) {
		
        if(bcheck){
        	return GetFileHeader(strFilePath);
        }
        
        Hashtable	hret		= null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strFilePath)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		
		try
		{
		
			nativeobj.CreateObject();
			
		    nativeobj.SetCharset(encodeExtern);	
			
		    hret =  nativeobj.GetHeader(strFilePath);

			
			lastErrorNum = 0;
			lastErrorStr = "";

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
	      	nativeobj.Reset();
		}
		
		return hret;  
	}
	
	/** 
     * @param sfile 읽어오려는 파일 경로
     */
	public Hashtable GetFileHeader(String sfile)
	{		
		// Chooses the header reader by the type GetFileType2 reports: ECO and FDR files go through
		// their own methods, which build a second native object and rewrite the error fields,
		// plain files give null, and the rest use the native GetHeader.
		int iFileType = 0;
		
        Hashtable	hret		= null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
			
		try
		{
		
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			iFileType = nativeobj.GetFileType2(sfile);
			
			if( iFileType == PACKAGE_FILETYPE_FED5_ECO )
			{
				hret = GetFileHeaderEco(sfile);
			}
			else if( iFileType == PACKAGE_FILETYPE_FED5_FDR )
			{
				hret = GetFileHeaderFdr(sfile);
			}
			else if( iFileType == PACKAGE_FILETYPE_PLAIN )
			{
				// Null here is not an error; the error fields are set to success below, so callers
				// must check lastErrorNum to tell a plain file from a failure.
				hret = null;  // 평문 
			}
			else 
				hret =  nativeobj.GetHeader(sfile);

			lastErrorNum = 0;
			lastErrorStr = "";
			
		}
		catch(Exception e)
		{
			// An exception leaves hret as whatever was assigned before it and skips the success
			// reset of the error fields.
			e.printStackTrace();
		}
		finally
		{
	      	nativeobj.Reset();
		}
		
		return hret;
	}

	/** 
     * @param sfile 읽어오려는 파일 경로
     */	
	public Hashtable GetFileHeaderWSD(String sfile)
	{				
        // Reads the header through the native GetHeaderWSD; same null and error rules as the other
        // header readers.
        Hashtable	hret		= null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
			
		try
		{
		
			nativeobj.CreateObject();
		    nativeobj.SetCharset(encodeExtern);
			
		    hret =  nativeobj.GetHeaderWSD(sfile);

			lastErrorNum = 0;
			lastErrorStr = "";

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
	      	nativeobj.Reset();
		}
		
		return hret;  
		
	}
	
	/** 
     * @param sfile 읽어오려는 파일 경로
     */
	public String GetFileHeaderOne(String sfile, String elem)
	{		
        // Returns one named header element; elem is not checked, so a null or blank name goes
        // straight to the native call.
        String	hret		= null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
			
		try
		{
		
			nativeobj.CreateObject();
		    nativeobj.SetCharset(encodeExtern);
			
		    hret =  nativeobj.GetHeaderOne(sfile,elem);
			
			lastErrorNum = 0;
			lastErrorStr = "";

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
	      	nativeobj.Reset();
		}
		
		return hret;  
		
	}

	public String GetFileHeaderXML(String sfile)
	{		
        // Returns the header as the native XML string, null on a blank path or an exception.
        String	hret		= null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
			
		try
		{
		
			nativeobj.CreateObject();
		    nativeobj.SetCharset(encodeExtern);
			
		    hret =  nativeobj.GetHeaderXML(sfile);
			
			lastErrorNum = 0;
			lastErrorStr = "";

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
	      	nativeobj.Reset();
		}
		
		return hret;  
		
	}
	
	
	/**
	 * True when the first sz bytes of x and y are equal. It scans all sz positions even after a
	 * mismatch, both arrays must hold at least sz bytes or an ArrayIndexOutOfBoundsException
	 * follows, and sz of zero returns true.
	 */
	public static boolean CompByte(byte[] x, byte[] y, int sz)
	{
		int i = 0;
		int flag = 1;
				
		for(i=0;i<sz;i++)
		{
			if( x[i]!=y[i] )
				flag=0;
		}
		
		if( flag != 1 )
			return false;
		
		return true;
	}

	/**
	 * Any non-zero result of isPackaging counts as packaged. No CreateObject, Reset or argument
	 * check happens here, and the error fields are not touched.
	 */
	public boolean		IsPackageFile(String oSourceFile)
	{
		boolean bret = false;
		
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		int i = nativeobj.isPackaging(oSourceFile);
		
		if( i == 0 )
			bret = false;
		else
			bret = true;

		return bret;
		
	}
	
	/**
	 * Returns the raw code from GetFileType2, to be compared with the PACKAGE_FILETYPE_* values;
	 * 29 marks a plain file.
	 */
	public int		IsPackageFileFED5(String oSourceFile)
	{
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		return nativeobj.GetFileType2(oSourceFile);
	}
	
	/** 
	 * @param oSourceFile 구분하고자 하는 파일
	 * @return 패키징 타입
	 */
	public int		getPackageType(String oSourceFile)
	{
		// Returns the raw isPackaging code that IsPackageFile reduces to a boolean.
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		return nativeobj.isPackaging(oSourceFile);
	}

	// 클라이언트용 OUT 
	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_c(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oPurpose)
	{
        // Client extraction: purpose type 1 and an empty user ID, which DoExtract_secure accepts
        // because it does not check the user ID. The server variants pass type 2 and demand a user
        // ID; DoExtract_secure2 uses type 3.
        return	DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, "", 	oPurpose, 1, "","","","","");
	}
	
	// 서버용 OUT
	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oUserId 사용자 ID
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1)
	{
		// Server extraction requires a user ID here, then fills the unused extra values with empty
		// strings.
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return	DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, 2, oDum1,"","","","");
	}

	// 서버용 OUT
	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oUserId 사용자 ID
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose,2, oDum1, oDum2,"","","");
	}

	// 서버용 OUT
	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oUserId 사용자 ID
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2, String oDum3)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose,2, oDum1, oDum2, oDum3, "","");
	}
	
	// 서버용 OUT
	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oUserId 사용자 ID
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2, String oDum3, String oDum4)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose,2, oDum1, oDum2, oDum3, oDum4,"");
	}
	
	// 서버용 OUT
	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oUserId 사용자 ID
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose,2,oDum1,oDum2,oDum3,oDum4,oDum5);
	}

	/** 
	 * @param oHomeDir 패키징 API를 실행시킬 경로
	 * @param oServerID 패키징 API가 연결할 서버의 ID
	 * @param oSourceFile 추출하려는 파일 경로 
	 * @param oTargetFile 추출하려는 파일의 이름
	 * @param oUserId 사용자 ID
	 * @param oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        // The six-argument form passes no extra values; all five become empty strings.
        return		DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose,2,"","","","","");
	}

	/**
	 * Extracts a container with a purpose record. After argument checks it initializes job 20 with
	 * overwrite forced on, sends usage-log and trace-user data when present, and calls the native
	 * purpose-aware extraction. On success it stores the output path and trace values and, when
	 * both property flags allow, writes the trace ID and native user properties onto the extracted
	 * file.
	 */
	public boolean		DoExtract_secure(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, int PurposeType
			, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5)
	{
		boolean bret = false;
		int nret = 0;
		
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		String strUserProperty = null;
		String strTraceInfo = null;
		if (isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}
		if (isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}
		if (isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}
		if (isempty(oTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}
		if (isempty(oPurpose)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oPurpose]";
			return false;
		}
		try
		{
		    nativeobj.CreateObject();
		    nativeobj.SetCharset(encodeExtern);
		    nativeobj.SetHomeDir(oHomeDir);
		    nativeobj.SetServerID(oServerID);
		    // Extraction always overwrites the target, whatever overWriteFlag holds.
		    nativeobj.SetOverwriteFlag(true);		
		    nativeobj.SetIsTemp(isTemp);
		    nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
		    
		    if( nret != 0 )
		    {
		      lastErrorNum = nret;
		      lastErrorStr = nativeobj.GetLastErrorStr();
		      return false;
		    }
		    
		    // Usage data goes out only after Initialize succeeds; a false bLogging sends none of
		    // it, not even SetLogging(false).
		    if( bLogging )
		    {
			    nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
			    nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);			    
			    nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
			    
			    nativeobj.SetLogging(bLogging);
			    nativeobj.SetUsageClientIP(usageClientIP);			    
			    nativeobj.SetUsageEtc1Type(usageEtc1Type);
			    nativeobj.SetUsageEtc1(usageEtc1);
		    }

		    // A trace user code stays in effect for every later extraction on this instance, since
		    // nothing here clears it.
		    if( traceUserCode != null )
			      nativeobj.SetTraceUserCode(traceUserCode);
		    
		    
		  	//set file path
			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);	
			
			// PurposeType is 1 for the client path and 2 for the server paths; the five extra
			// values go through unchanged.
			nret = nativeobj.ExtractSecureContainerSecure(PurposeType, oUserId, oPurpose, oDum1, oDum2, oDum3, oDum4, oDum5); 
			
			      
			if(nret != 0)
			{
			  lastErrorStr = nativeobj.GetLastErrorStr();
			  lastErrorNum = nret;			  
			}
			else
			{
			  bret = true;
			  lastErrorNum = 0;
			  lastErrorStr = "";
			  // Stored before the write-back, which needs this path to reach the extracted file.
			  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
				// user property process.
			  lastTraceInfo = nativeobj.GetTraceInfo();
			  lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();
			
			  if (bUserProperty && bAutoSetProperty) 
			  {
				  // The trace id goes before any native user property, joined by a comma. For
				  // example, trace "abc" and property "x=1" give "Dalrinex_Trace_ID:abc,x=1". With no
				  // property, only the trace part is written.
				  if (lastTraceInfo2B64 != null) 
					  strTraceInfo = ("Dalrinex_Trace_ID:" + lastTraceInfo2B64);
				  // Read from the native object after extraction, so it holds the properties the
				  // native side reports for this container.
				  strUserProperty = nativeobj.GetUserProperty();
				  
				  if (strTraceInfo != null) 
				  {
					  if (strUserProperty != null) 
						  strUserProperty = (strTraceInfo + "," + strUserProperty);
					  else
						  strUserProperty = strTraceInfo;
				  }
				  // With neither a trace ID nor native properties there is nothing to write, and
				  // the extracted file is left alone.
				  if (strUserProperty != null) 
				  {
					  try 
					  {
						// Writes onto the output path the native object reported, not onto
						// oTargetFile as passed.
						this.SetUserProperty_DOC(containerFilePathName, strUserProperty);
					  } 
					  catch (ClassNotFoundException ex) 
					  {
						// The flag is static, so a missing property library turns property
						// handling off for all instances.
						bUserProperty = false;
					  }
					  catch (NoClassDefFoundError ex) 
					  {
						bUserProperty = false;
					  } 
				  }
			  }
			
			}
			
			// Read again outside the success branch, so after a native failure the field holds
			// whatever path the native object reports.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			
		}
		catch(Exception e)
		{
			// Any exception is printed and swallowed; the returned value is bret as it stood, so
			// an exception after success was recorded still returns true.
			e.printStackTrace();
		}
		finally
		{
	      	nativeobj.Reset();
		}
		
		return bret;
	}
	
	/**
	 * The Custom setters only store values; DoExtract_secure2 is the only method here that sends
	 * them to the native side.
	 */
	public void SetCustomUserName(String data) {
	    this.CustomUserName = data;
	}

	public void SetCustomDeptCode(String data) {
	    this.CustomDeptCode = data;
	}

	public void SetCustomDeptName(String data) {
	    this.CustomDeptName = data;
	}

	public void SetCustomPositionCode(String data) {
	    this.CustomPositionCode = data;
	}

	public void SetCustomPositionName(String data) {
	    this.CustomPositionName = data;
	}

	public void SetCustomRoleCode(String data) {
	    this.CustomRoleCode = data;
	}

	public void SetCustomRoleName(String data) {
	    this.CustomRoleName = data;
	}

	public void SetCustomExdata(String data) {
	    this.CustomExdata = data;
	}

	/** 
	 * @custom:parameter oHomeDir 패키징 API를 실행시킬 경로
	 * @custom:parameter oServerID 패키징 API가 연결할 서버의 ID
	 * @custom:parameter oSourceFile 추출하려는 파일 경로 
	 * @custom:parameter oTargetFile 추출하려는 파일의 이름
	 * @custom:parameter oUserId 사용자 ID
	 * @custom:parameter oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag)
	{
		// Checks the user ID before delegating, and DoExtract_secure2 checks it again along with
		// the other arguments; saveflag passes through unchanged.
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, saveflag, "","","","","");
	}

	/** 
	 * @custom:parameter oHomeDir 패키징 API를 실행시킬 경로
	 * @custom:parameter oServerID 패키징 API가 연결할 서버의 ID
	 * @custom:parameter oSourceFile 추출하려는 파일 경로 
	 * @custom:parameter oTargetFile 추출하려는 파일의 이름
	 * @custom:parameter oUserId 사용자 ID
	 * @custom:parameter oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, saveflag, oDum1,"","","","");
	}

	/** 
	 * @custom:parameter oHomeDir 패키징 API를 실행시킬 경로
	 * @custom:parameter oServerID 패키징 API가 연결할 서버의 ID
	 * @custom:parameter oSourceFile 추출하려는 파일 경로 
	 * @custom:parameter oTargetFile 추출하려는 파일의 이름
	 * @custom:parameter oUserId 사용자 ID
	 * @custom:parameter oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, saveflag, oDum1, oDum2,"","","");
	}

	/** 
	 * @custom:parameter oHomeDir 패키징 API를 실행시킬 경로
	 * @custom:parameter oServerID 패키징 API가 연결할 서버의 ID
	 * @custom:parameter oSourceFile 추출하려는 파일 경로 
	 * @custom:parameter oTargetFile 추출하려는 파일의 이름
	 * @custom:parameter oUserId 사용자 ID
	 * @custom:parameter oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, saveflag, oDum1, oDum2, oDum3, "","");
	}

	/** 
	 * @custom:parameter oHomeDir 패키징 API를 실행시킬 경로
	 * @custom:parameter oServerID 패키징 API가 연결할 서버의 ID
	 * @custom:parameter oSourceFile 추출하려는 파일 경로 
	 * @custom:parameter oTargetFile 추출하려는 파일의 이름
	 * @custom:parameter oUserId 사용자 ID
	 * @custom:parameter oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3, String oDum4)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, saveflag, oDum1, oDum2, oDum3, oDum4,"");
	}

	/** 
	 * @custom:parameter oHomeDir 패키징 API를 실행시킬 경로
	 * @custom:parameter oServerID 패키징 API가 연결할 서버의 ID
	 * @custom:parameter oSourceFile 추출하려는 파일 경로 
	 * @custom:parameter oTargetFile 추출하려는 파일의 이름
	 * @custom:parameter oUserId 사용자 ID
	 * @custom:parameter oPurpose 추출하려는 사유
	 * @return boolean 추출 성공 여부
	 */
	public boolean		DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5)
	{
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
        return		DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose, saveflag, oDum1, oDum2, oDum3, oDum4, oDum5);
	}


	/**
	 * Extraction variant with purpose type 3, a save flag and the Custom identity fields. Its flow
	 * matches DoExtract_secure: argument checks including the user ID, job 20 with forced
	 * overwrite, usage and trace data, then the native call, and on success the output path, trace
	 * values and optional property write-back.
	 */
	public boolean DoExtract_secure2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5) {
		boolean bret = false;

		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI(); 
		
		String strUserProperty = null;
		String strTraceInfo = null;
		
		if(isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";			
			return false;
		}
		if(isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";			
			return false;
		}
		if(isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";			
			return false;
		}
		if(isempty(oTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";			
			return false;
		}
		
		if(isempty(oPurpose)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oPurpose]";
			return false;
		}

		if(isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);

			if((nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT)) != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if(bLogging) {				
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}

			if(traceUserCode != null)
				nativeobj.SetTraceUserCode(traceUserCode);

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			
			// Each custom value is sent only when set; values stay on the instance, so later calls
			// send them again until they are overwritten.
			if(CustomUserName != null) {
				nativeobj.SetCustomUserName(CustomUserName);
			}
			if(CustomDeptCode != null) {
				nativeobj.SetCustomDeptCode(CustomDeptCode);
			}
			if(CustomDeptName != null) {
				nativeobj.SetCustomDeptName(CustomDeptName);
			}
			if(CustomPositionCode != null) {
				nativeobj.SetCustomPositionCode(CustomPositionCode);
			}
			if(CustomPositionName != null) {
				nativeobj.SetCustomPositionName(CustomPositionName);
			}
			if(CustomRoleCode != null) {
				nativeobj.SetCustomRoleCode(CustomRoleCode);
			}
			if(CustomRoleName != null) {
				nativeobj.SetCustomRoleName(CustomRoleName);
			}
			if(CustomExdata != null) {
				nativeobj.SetCustomExdata(CustomExdata);
			}

			// Purpose type 3 is fixed here; saveflag is forwarded to the native call as given.
			if((nret = nativeobj.ExtractSecureContainerSecure2(3, oUserId, oPurpose, saveflag,
				oDum1, oDum2, oDum3, oDum4, oDum5)) != 0)
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			}
			else {
				bret = true;
				lastErrorNum = 0;
				lastErrorStr  = "";
				
				containerFilePathName = nativeobj.GetSecureContainerFilePathName();
				lastTraceInfo = nativeobj.GetTraceInfo();
				lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();
				
				if(bUserProperty && bAutoSetProperty) {
					if(lastTraceInfo2B64 != null)
						strTraceInfo = "Dalrinex_Trace_ID:" + lastTraceInfo2B64;
					strUserProperty = nativeobj.GetUserProperty();
					if(strTraceInfo != null) {
						if(strUserProperty != null) {
							strUserProperty = strTraceInfo + "," + strUserProperty;
						}
						else {
							strUserProperty = strTraceInfo;
						}
					}

					if(strUserProperty != null) {
						// document property support is optional; turn it off when its classes are missing
						try {
							SetUserProperty_DOC(containerFilePathName, strUserProperty);
						}
						catch(ClassNotFoundException ex) {
							bUserProperty = false;
						}
						catch(NoClassDefFoundError ex) {
							bUserProperty = false;
						}
					}
				}
			}

			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		}
		catch(Exception e) {
			e.printStackTrace();
			// The catch returns the current bret, so an exception after success was recorded still
			// reports success.
			return bret;
		}
		finally {
			nativeobj.Reset();
		}
		
		return bret;
	}

	/**
	 * Plain extraction without a purpose record. When a domain key was set it delegates to
	 * DoExtract_dk before any checks, so the home dir is then neither checked nor used. Otherwise
	 * it initializes job 20 with forced overwrite, sends usage and trace data, extracts, and on
	 * success records path and trace values and may write the trace ID and user properties onto
	 * the output.
	 */
	public boolean DoExtract(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile) {
		boolean bret = false;

		int nret = 0;
		String strUserProperty = null;
		String strTraceInfo = null;
		
		// Taken before validation; oHomeDir is dropped, and DoExtract_dk does its own checks on
		// the other three arguments.
		if(isSetKek)
			return DoExtract_dk(oServerID, oSourceFile, oTargetFile);

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI(); 
		
		if(isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";			
			return false;
		}
		if(isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";			
			return false;
		}
		if(isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";			
			return false;
		}
		if(isempty(oTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";			
			return false;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);

			if((nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT)) != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if(bLogging) {				
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}

			if(traceUserCode != null)
				nativeobj.SetTraceUserCode(traceUserCode);
			
			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);

			// No purpose or user ID is sent on this path, unlike DoExtract_secure.
			if((nret = nativeobj.ExtractSecureContainer()) != 0)
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
				bret = true;
				lastErrorNum = 0;
				lastErrorStr  = "";
				
				// The trace values are stored only on success.
				lastTraceInfo = nativeobj.GetTraceInfo();
				lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();
				
				// Needed before the write-back below, which stamps properties onto this path.
				containerFilePathName = nativeobj.GetSecureContainerFilePathName();
				
				if(bUserProperty && bAutoSetProperty) {
					if(lastTraceInfo2B64 != null)
						strTraceInfo = "Dalrinex_Trace_ID:" + lastTraceInfo2B64;
					strUserProperty = nativeobj.GetUserProperty();
					if(strTraceInfo != null) {
						if(strUserProperty != null) {
							strUserProperty = strTraceInfo + "," + strUserProperty;
						}
						else {
							strUserProperty = strTraceInfo;
						}
					}

					if(strUserProperty != null) {
						try {
							SetUserProperty_DOC(containerFilePathName, strUserProperty);
						}
						catch(ClassNotFoundException ex) {
							bUserProperty = false;
						}
						catch(NoClassDefFoundError ex) {
							bUserProperty = false;
						}
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return bret;
		}
		finally {
			nativeobj.Reset();
		}
		
		return bret;
	}

	/**
	 * Packages srcFile with the preset content header and encryption key, both of which must be
	 * set first. The title is the target file's name, the job is 10, usage data and source
	 * properties are sent, and on success the native container name, path and trace text are
	 * stored. Only the failure paths return false.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String srcFile, String tarFile)
	{
		boolean bret = false;
		int nret = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI(); 

		// These two checks come before the argument checks, so a missing header is reported even
		// when arguments are also missing.
		if(isempty(contentHeader)) {
			lastErrorNum = -1;
			lastErrorStr = "Set the first contentHeader : [setContentHeader]";
			return false;
		}
		if(isempty(randrmKey)) {
			lastErrorNum = -1;
			lastErrorStr = "Set the first randKey : [SetEncryptionKey]";
			return false;
		}
		if(isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";			
			return false;
		}
		if(isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";			
			return false;
		}
		if(isempty(srcFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [srcFile]";			
			return false;
		}
		if(isempty(tarFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [tarFile]";			
			return false;
		}
		
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetOverwriteFlag(overWriteFlag);
			nativeobj.SetIsTemp(isTemp);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetPackagerType(packagerType);
	
			// The title is the last path element of tarFile, e.g. /out/report.docx gives
			// report.docx; File does not require the file to exist.
			File ftmp = new File(tarFile);
			nativeobj.SetContentTitle(ftmp.getName());
			
			if((nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSD)) != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}
	
			if(bLogging) {				
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}
			
			// The preset header and key go in after Initialize; the longer DoPackaging overload
			// sends no content header and sends the key only when one is set.
			nativeobj.SetContentHeader(contentHeader);
			nativeobj.SetEncryptionKey(randrmKey);
	
			nativeobj.SetSourceFileName(srcFile);
			nativeobj.SetContainerFileName(tarFile);
			
			// Properties are pushed before CreateSecureContainer, since the native call builds the
			// container from what has been set on the object.
			if(bUserProperty) {
				try {
					SetUserProperty(nativeobj, srcFile);
				} catch(ClassNotFoundException ex) {
					bUserProperty = false;
				}
				catch(NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}
	
			if((nret = nativeobj.CreateSecureContainer()) != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}
			
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
	
			containerFileName = nativeobj.GetSecureContainerFileName();
	
			// Only the plain trace text is captured; lastTraceInfo2B64 keeps its value from the
			// last extraction.
			lastTraceInfo = nativeobj.GetTraceInfo();
	
			lastErrorNum = 0;
			lastErrorStr  = "";
		}
		catch(Exception e) {
			e.printStackTrace();
			return bret;
		}
		finally {
			nativeobj.Reset();
		}
	
		return true;
	}

	/**
	 * Overloads with fewer Etc values pad the rest with empty strings, which the main method
	 * skips.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName,
								String oUserID, String oUserName, String oEtc1) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName,
								String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName,
								String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName,
								String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

	/**
	 * Packages with provider ID, name, title and up to five extra values. The first extra value is
	 * required and the other four are sent only when non-blank. Content ID and key are sent only
	 * when preset on this instance. On success it stores the container name, path and trace text.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName,
								String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5)
	{
		boolean bret = false;
		int nret = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI(); 

		if(isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";			
			return false;
		}
		if(isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";			
			return false;
		}
		if(isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";			
			return false;
		}
		if(isempty(oTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";			
			return false;
		}
		if(isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";			
			return false;
		}
		if(isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";			
			return false;
		}
		if(isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";			
			return false;
		}
		if(isempty(oEtc1)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Etc1]";			
			return false;
		}


		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(overWriteFlag);
			nativeobj.SetPackagerType(packagerType);
			nativeobj.SetIsTemp(isTemp);

			if((nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSD)) != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if(bLogging) {				
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}

			// Provider data comes from the caller's user ID and name; the description is always
			// the fixed "..." text.
			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			// A blank content ID is not sent at all, leaving the choice to the native side.
			if(!isempty(contentID)) {
				nativeobj.SetSecureContentID(contentID);
			}

			if(!isempty(randrmKey)) {
				nativeobj.SetEncryptionKey(randrmKey);
			}

			if(!isempty(oEtc1)) {
				nativeobj.SetAdditionalInfo1(oEtc1);
			}

			if(!isempty(oEtc2)) {
				nativeobj.SetAdditionalInfo2(oEtc2);
			}

			if(!isempty(oEtc3)) {
				nativeobj.SetAdditionalInfo3(oEtc3);
			}

			if(!isempty(oEtc4)) {
				nativeobj.SetAdditionalInfo4(oEtc4);
			}

			if(!isempty(oEtc5)) {
				nativeobj.SetAdditionalInfo5(oEtc5);
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);

			if(isempty(oContentName)) {
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}

			nativeobj.SetContentTitle(oContentName);

			// Properties go to the native object after the title and before CreateSecureContainer.
			if(bUserProperty) {
				try {
					SetUserProperty(nativeobj, oSourceFile);
				} catch(ClassNotFoundException ex) {
					bUserProperty = false;
				}
				catch(NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}

			if((nret = nativeobj.CreateSecureContainer()) != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

			// Name and path come from the native object after the build, not from the arguments;
			// getContainerFileName and getContainerFilePathName return them.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			
			containerFileName = nativeobj.GetSecureContainerFileName();

			lastTraceInfo = nativeobj.GetTraceInfo();

			lastErrorNum = 0;
			lastErrorStr  = "";
		}
		catch(Exception e) {
			e.printStackTrace();
			return bret;
		}
		finally {
			nativeobj.Reset();
		}

		return true;
	}

    /**
     * Asks the native object for a new content ID. Null comes back when the call throws, with the
     * error fields unchanged. Pass the value to setContentID to use it in later packaging.
     */
    public
    String createContentID() {

       String sret = null;

       DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

       try {

            nativeobj.CreateObject();
            nativeobj.SetCharset(encodeExtern);

            sret = nativeobj.createContentID();

            lastErrorNum = 0;
            lastErrorStr = "";

       } catch (Exception e) {
            e.printStackTrace();
       } finally {
            nativeobj.Reset();
       }

       return sret;
    }

    /**
     * Same pattern for a random key, which setEncryptionKey can then store for packaging.
     */
    public
    String createRandomKey() {

           String sret = null;

           DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

           try {

                nativeobj.CreateObject();
                nativeobj.SetCharset(encodeExtern);

                sret = nativeobj.createRandomKey();

                lastErrorNum = 0;
                lastErrorStr = "";

           } catch (Exception e) {
                e.printStackTrace();
           } finally {
                nativeobj.Reset();
           }

           return sret;
    }

    /**
     * Returns native owner information for a file; the name is not checked, and null comes back
     * when the native call throws.
     */
    public
	String      GetOwnerInfo(String filename){

    String sret = null;

       DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

       try {

            nativeobj.CreateObject();
            nativeobj.SetCharset(encodeExtern);

            sret = nativeobj.GetOwnerInfo(filename);

            lastErrorNum = 0;
            lastErrorStr = "";

       } catch (Exception e) {
            e.printStackTrace();
       } finally {
            nativeobj.Reset();
       }

       return sret;
    }

    /**
     * FSN packaging with placeholder writer and owner data: every writer and owner field becomes
     * "-", which passes the non-blank checks, and the level is 1.
     */
    public
    boolean DoPackagingFsn16(String oHomeDir, String oServerID,
                          String oSourceFile, String oTargetFile, String oContentName,
                          String oUserID, String oUserName) {


        String WriterID  = "-";
        String WriterNm  = "-";
        String WdeptID   = "-";
        String WdeptNm   = "-";
        String OwnerID   = "-";
        String OwnerNm   = "-";
        String OdeptID   = "-";
        String OdeptNm   = "-";
        int level = 1;

        return  DoPackagingFsn(oHomeDir, oServerID,
                               oSourceFile, oTargetFile,oContentName,
                               oUserID, oUserName,WriterID,
                               WriterNm,WdeptID,WdeptNm,
                               OwnerID,OwnerNm,OdeptID,
                               OdeptNm,level);
    }


    // Packages a file as FSN with a numeric security level.
    public
    boolean DoPackagingFsn(  String oHomeDir, String oServerID,
                          String oSourceFile, String oTargetFile, String oContentName,
                          String oUserID, String oUserName, String WriterID,
                          String WriterNm, String WdeptID, String WdeptNm,
                          String OwnerID, String OwnerNm, String OdeptID,
                          String OdeptNm, int Level)
    {

        // The numeric level becomes its decimal string, e.g. 3 becomes "3" and -3 becomes "-3".
        String s_level = Integer.toString(Level);


        return  DoPackagingFsn2( oHomeDir,  oServerID,
                  oSourceFile,  oTargetFile,  oContentName,
                  oUserID,  oUserName,  WriterID,
                  WriterNm,  WdeptID,  WdeptNm,
                  OwnerID,  OwnerNm,  OdeptID,
                  OdeptNm,  s_level);
    }

    /**
     * FSN packaging with writer, owner and a security level string, all sixteen arguments
     * required. It creates the base and FSN native objects, initializes FSN job 11, sends usage
     * data, provider data, preset ID and key, writer and owner data, level, files, title and
     * source properties, then builds the container and stores its name, path and trace text.
     */
    public
    boolean DoPackagingFsn2( String oHomeDir, String oServerID,
                          String oSourceFile, String oTargetFile, String oContentName,
                          String oUserID, String oUserName, String WriterID,
                          String WriterNm, String WdeptID, String WdeptNm,
                          String OwnerID, String OwnerNm, String OdeptID,
                          String OdeptNm, String Level ) {

        boolean bret = false;
        int nret = 0;

        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

        // Parameter validation check [begin]
        if( isempty(oHomeDir) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
            return false;
        }

        if( isempty(oServerID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [ServerID]";
            return false;
        }

        if( isempty(oSourceFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
            return false;
        }

        if( isempty(oTargetFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
            return false;
        }

        if( isempty(oContentName) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [ContentName]";
            return false;
        }

        if( isempty(oUserID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [UserID]";
            return false;
        }

        if( isempty(oUserName) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [UserName]";
            return false;
        }

        if( isempty(WriterID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WriterID]";
            return false;
        }

        if( isempty(WriterNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
            return false;
        }

        if( isempty(WdeptID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
            return false;
        }

        if( isempty(WdeptNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
            return false;
        }
        if( isempty(OwnerID)){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
            return false;
        }

        if( isempty(OwnerNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
            return false;
        }

        if( isempty(OdeptID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
            return false;
        }

        if( isempty(OdeptNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
            return false;
        }
        if( isempty(Level) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [s_level]";
            return false;
        }
        // Parameter validation check [end]

         try {
              // FSN packaging needs the extra FSN object as well as the base one; finally resets
              // both.
              nativeobj.CreateObject();
              nativeobj.CreateObjectFsn();

              nativeobj.SetCharset(encodeExtern);

              nativeobj.SetHomeDir(oHomeDir);
              nativeobj.SetServerID(oServerID);
              nativeobj.SetOverwriteFlag(overWriteFlag);
              nativeobj.SetPackagerType(packagerType);
              nativeobj.SetIsTemp(isTemp);

              // FSN jobs go through InitializeFsn rather than Initialize.
              nret = nativeobj.InitializeFsn( PACKAGE_JOB_PACKAGER_FSN );

              if( nret != 0 ) {
                  lastErrorNum = nret;
                  lastErrorStr = nativeobj.GetLastErrorStr();
                  return false;
              }

              if (bLogging == true)
              {
                  nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
                  nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
                  nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
                  nativeobj.SetLogging(bLogging);
                  nativeobj.SetUsageClientIP(usageClientIP);
                  nativeobj.SetUsageEtc1Type(usageEtc1Type);
                  nativeobj.SetUsageEtc1(usageEtc1);
              }

              nativeobj.SetContentProviderID(oUserID);
              nativeobj.SetContentProviderName(oUserName);
              nativeobj.SetContentProviderDescription("...");

              // preset content ID and encryption key, if any

              if (!isempty(contentID))
              {
                  nativeobj.SetSecureContentID(contentID);
              }

              if (!isempty(randrmKey))
              {
                  nativeobj.SetEncryptionKey(randrmKey);
              }

              nativeobj.SetWriterID(WriterID);
              nativeobj.SetWriterName(WriterNm);
              nativeobj.SetWdeptID(WdeptID);
              nativeobj.SetWdeptName(WdeptNm);
              nativeobj.SetOwnerID(OwnerID);
              nativeobj.SetOwnerName(OwnerNm);
              nativeobj.SetOdeptID(OdeptID);
              nativeobj.SetOdeptName(OdeptNm);
              // The level is sent as text, exactly as the caller gave it.
              nativeobj.SetSecurityLevel_s(Level);

              nativeobj.SetSourceFileName(oSourceFile);
              nativeobj.SetContainerFileName(oTargetFile);

              if (isempty(oContentName)) {
                  File ftmp = new File(oTargetFile);
                  oContentName = ftmp.getName();
              }

              nativeobj.SetContentTitle(oContentName);

              if( bUserProperty ) {
                  try {
                      SetUserProperty(nativeobj, oSourceFile);
                  } catch(ClassNotFoundException ex) {
                      bUserProperty = false;
                  } catch(NoClassDefFoundError ex) {
                      bUserProperty = false;
                  }
              }

              // A non-zero code returns false before results are read, leaving the earlier
              // container name and path in place.
              nret = nativeobj.CreateSecureContainerFsn();

              if (nret != 0) {
                  lastErrorStr = nativeobj.GetLastErrorStr();
                  lastErrorNum  =  nret;
                  return false;
              }

              containerFilePathName = nativeobj.GetSecureContainerFilePathName();
              containerFileName = nativeobj.GetSecureContainerFileName();


              lastTraceInfo = nativeobj.GetTraceInfo();

              lastErrorNum  = 0;
              lastErrorStr = "";
         } catch (Exception e) {
              e.printStackTrace();
              return bret;
         } finally {
              // Both objects are reset on every exit, including the early returns inside the try.
              nativeobj.Reset();
              nativeobj.ResetFsn();
         }

        return true;

    }

        /**
         * NX packaging: the same steps as DoPackagingFsn2 but with job 12, a version string set on
         * the object, and no usage-log data sent.
         */
        public
        boolean DoPackagingNx( String oHomeDir, String oServerID,
                               String oSourceFile, String oTargetFile, String oContentName,
                               String oUserID, String oUserName, String WriterID,
                               String WriterNm, String WdeptID, String WdeptNm,
                               String OwnerID, String OwnerNm, String OdeptID,
                               String OdeptNm, String Level ) {

            boolean bret = false;
            int nret = 0;

            DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

            // Parameter validation check [begin]
            if( isempty(oHomeDir) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
                return false;
            }

            if( isempty(oServerID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [ServerID]";
                return false;
            }

            if( isempty(oSourceFile) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
                return false;
            }

            if( isempty(oTargetFile) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
                return false;
            }

            if( isempty(oContentName) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [ContentName]";
                return false;
            }

            if( isempty(oUserID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [UserID]";
                return false;
            }

            if( isempty(oUserName) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [UserName]";
                return false;
            }

            if( isempty(WriterID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WriterID]";
                return false;
            }

            if( isempty(WriterNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
                return false;
            }

            if( isempty(WdeptID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
                return false;
            }

            if( isempty(WdeptNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
                return false;
            }
            if( isempty(OwnerID)){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
                return false;
            }

            if( isempty(OwnerNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
                return false;
            }

            if( isempty(OdeptID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
                return false;
            }

            if( isempty(OdeptNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
                return false;
            }
            if( isempty(Level) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [s_level]";
                return false;
            }
            // Parameter validation check [end]

            try {
                nativeobj.CreateObject();
                nativeobj.CreateObjectFsn();

                nativeobj.SetCharset(encodeExtern);

                nativeobj.SetHomeDir(oHomeDir);
                nativeobj.SetServerID(oServerID);
                nativeobj.SetOverwriteFlag(overWriteFlag);
                nativeobj.SetPackagerType(packagerType);
                nativeobj.SetIsTemp(isTemp);

                nret = nativeobj.InitializeFsn( PACKAGE_JOB_PACKAGER_NX );

                if( nret != 0 ) {
                    lastErrorNum = nret;
                    lastErrorStr = nativeobj.GetLastErrorStr();
                    return false;
                }

                nativeobj.SetContentProviderID(oUserID);
                nativeobj.SetContentProviderName(oUserName);
                nativeobj.SetContentProviderDescription("...");

                // preset content ID and encryption key, if any

                if (!isempty(contentID))
                {
                    nativeobj.SetSecureContentID(contentID);
                }

                if (!isempty(randrmKey))
                {
                    nativeobj.SetEncryptionKey(randrmKey);
                }

                nativeobj.SetWriterID(WriterID);
                nativeobj.SetWriterName(WriterNm);
                nativeobj.SetWdeptID(WdeptID);
                nativeobj.SetWdeptName(WdeptNm);
                nativeobj.SetOwnerID(OwnerID);
                nativeobj.SetOwnerName(OwnerNm);
                nativeobj.SetOdeptID(OdeptID);
                nativeobj.SetOdeptName(OdeptNm);
                nativeobj.SetSecurityLevel_s(Level);

                // Set after all writer and owner data and before the file names.
                nativeobj.SetVersion("NX10");

                nativeobj.SetSourceFileName(oSourceFile);
                nativeobj.SetContainerFileName(oTargetFile);

                if (isempty(oContentName)) {
                    File ftmp = new File(oTargetFile);
                    oContentName = ftmp.getName();
                }

                nativeobj.SetContentTitle(oContentName);

                if( bUserProperty ) {
                    try {
                        SetUserProperty(nativeobj, oSourceFile);
                    } catch(ClassNotFoundException ex) {
                        bUserProperty = false;
                    } catch(NoClassDefFoundError ex) {
                        bUserProperty = false;
                    }
                }

                nret = nativeobj.CreateSecureContainerFsn();

                if (nret != 0) {
                    lastErrorStr = nativeobj.GetLastErrorStr();
                    lastErrorNum  =  nret;
                    return false;
                }

                containerFilePathName = nativeobj.GetSecureContainerFilePathName();
                containerFileName = nativeobj.GetSecureContainerFileName();


                lastTraceInfo = nativeobj.GetTraceInfo();

                lastErrorNum  = 0;
                lastErrorStr = "";
            } catch (Exception e) {
                e.printStackTrace();
                return bret;
            } finally {
                nativeobj.Reset();
                nativeobj.ResetFsn();
            }

            return true;

        }


    /**
     * Adds a rights entry for one target to an FSN container, reading oSourceFile and writing
     * oTargetFile through the native AddRightsFsn. All eight arguments must be non-blank and the
     * object is initialized with job 30.
     */
    public
    boolean AddRightsFsn  (   String oHomeDir, String oServerID,
                                 String oSourceFile, String oTargetFile,
                                 String oTargettype, String oTargetid, String oTargetname,
                                 String oRights    ) {

        int nret = 0;

        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

        // Parameter validation check [begin]
        if( isempty(oHomeDir) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [HomeDir]";
            return false;
        }

        if( isempty(oServerID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [ServerID]";
            return false;
        }

        if( isempty(oSourceFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [SourceFile]";
            return false;
        }

        if( isempty(oTargetFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [TargetFile]";
            return false;
        }

        if( isempty(oTargettype) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targettype]";
            return false;
        }

        if( isempty(oTargetid) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targetid]";
            return false;
        }

        if( isempty(oTargetname) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targetname]";
            return false;
        }

        if( isempty(oRights) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Rights]";
            return false;
        }

        // Parameter validation check [end]

        try {

            nativeobj.CreateObject();

            nativeobj.SetCharset(encodeExtern);

            nativeobj.SetHomeDir(oHomeDir);
            nativeobj.SetServerID(oServerID);

            nret = nativeobj.Initialize (  PACKAGE_JOB_ETC );

            if( nret != 0 ) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            // The target type, ID, name and rights text go through unchanged; their format is
            // decided on the native side.
            nret = nativeobj.AddRightsFsn( oSourceFile,oTargetFile, oTargettype, oTargetid , oTargetname, oRights);

            if (nret != 0) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            lastErrorNum  = 0;
            lastErrorStr = "";

        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        } finally {
            nativeobj.Reset();
        }

        return true;

    }

    /**
     * Removes one target's rights entry; only the target type and ID identify it, with no name or
     * rights text.
     */
    public
    boolean DeleteRightsFsn  (   String oHomeDir, String oServerID,
                             String oSourceFile, String oTargetFile,
                             String oTargettype, String oTargetid ) {

        int nret = 0;

        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

        // Parameter validation check [begin]
        if( isempty(oHomeDir) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [HomeDir]";
            return false;
        }

        if( isempty(oServerID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [ServerID]";
            return false;
        }

        if( isempty(oSourceFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [SourceFile]";
            return false;
        }

        if( isempty(oTargetFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [TargetFile]";
            return false;
        }

        if( isempty(oTargettype) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targettype]";
            return false;
        }

        if( isempty(oTargetid) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targetid]";
            return false;
        }

        // Parameter validation check [end]

        try {

            nativeobj.CreateObject();

            nativeobj.SetCharset(encodeExtern);

            nativeobj.SetHomeDir(oHomeDir);
            nativeobj.SetServerID(oServerID);

            nret = nativeobj.Initialize (  PACKAGE_JOB_ETC );

            if( nret != 0 ) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            nret = nativeobj.DeleteRightsFsn( oSourceFile,oTargetFile, oTargettype, oTargetid);

            if (nret != 0) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            lastErrorNum  = 0;
            lastErrorStr = "";

        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        } finally {
            nativeobj.Reset();
        }

        return true;

    }


	/*
	 ===============================================================================================
	 *   FSN
	 ===============================================================================================		
	 */

	public boolean DeleteAllRightsFsn(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile) {

		// Removes every rights entry from source to target. bret turns true only after the native
		// call returns 0, and an exception leaves it false.
		boolean bret = false;
		int nret = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// -----------------------------------------------------//
		// parameter check...
		// -----------------------------------------------------//
		if ( isempty(oHomeDir) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}
		if ( isempty(oServerID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}
		if ( isempty(oSourceFile) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}
		if ( isempty(oTargetFile) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [TargetFile]";
			return false;
		}
		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
			if ( nret != 0 ) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bret;
			}			

			// -----------------------------------------------------//
			// PACKAGING...
			// -----------------------------------------------------//
			nret = nativeobj.DeleteAllRightsFsn(oSourceFile, oTargetFile);
			if ( nret != 0 ) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bret;
			}

			
			lastErrorNum = 0;
			lastErrorStr = "";

			bret = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			nativeobj.Reset();

		}

		return bret;

	}
	
	/**
	 * Reads one target's rights text without initializing a job, so no home dir or server ID is
	 * needed. A native null returns null and copies only the native error text; lastErrorNum keeps
	 * its earlier value.
	 */
	public String ReadRightsFsn(String oEncfile, String targettype, String targetid ) {

		String rights = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// -----------------------------------------------------//
		// parameter check...
		// -----------------------------------------------------//
		if ( isempty(targettype) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [targettype]";
			return null;
		}
		if ( isempty(targetid) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [targetid]";
			return null;
		}
		if ( isempty(oEncfile) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Encfile]";
			return null;
		}
		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);

			rights = nativeobj.ReadRightsFsn(oEncfile, targettype, targetid);
			// A non-null result returns at once without touching the error fields.
			if ( rights != null ) return rights;

			lastErrorStr = nativeobj.GetLastErrorStr();			

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			nativeobj.Reset();

		}

		return null;

	}
	
	/**
	 * Same as ReadRightsFsn for all targets at once; a non-null string returns at once and a null
	 * one copies only the error text.
	 */
	public String ReadAllRightsFsn(String oEncfile) {


		String rights = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// -----------------------------------------------------//
		// parameter check...
		// -----------------------------------------------------//
		if ( isempty(oEncfile) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Encfile]";
			return null;
		}
		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);

			rights = nativeobj.ReadAllRightsFsn(oEncfile);
			if ( rights != null ) return rights;

			lastErrorStr = nativeobj.GetLastErrorStr();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			nativeobj.Reset();

		}

		return null;
		
	}
	
	
	
	/*
	 ===============================================================================================
	 *   FSM
	 ===============================================================================================		
	 */

	public boolean DoPackagingFSM(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1) {

		// These overloads pad the missing Etc values with empty strings for the twelve-argument
		// form.
		return DoPackagingFSM(
				oHomeDir,
				oServerID,
				oSourceFile,
				oTargetFile,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				"",
				"",
				"",
				"");

	}

	public boolean DoPackagingFSM(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2) {

		return DoPackagingFSM(
				oHomeDir,
				oServerID,
				oSourceFile,
				oTargetFile,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				oEtc2,
				"",
				"",
				"");

	}

	public boolean DoPackagingFSM(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2,
			String oEtc3) {

		return DoPackagingFSM(
				oHomeDir,
				oServerID,
				oSourceFile,
				oTargetFile,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				oEtc2,
				oEtc3,
				"",
				"");

	}

	public boolean DoPackagingFSM(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2,
			String oEtc3,
			String oEtc4) {

		return DoPackagingFSM(
				oHomeDir,
				oServerID,
				oSourceFile,
				oTargetFile,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				oEtc2,
				oEtc3,
				oEtc4,
				"");

	}

	public boolean DoPackagingFSM(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2,
			String oEtc3,
			String oEtc4,
			String oEtc5) { 

		// FSM packaging. It creates the base and FSM objects, initializes job 14, sends provider
		// data, preset ID and key, the extra values, files and title, and builds the container. On
		// success it stores the container name and path and the encrypted header returned later by
		// getEncryptedHeader4FSM. No usage-log data or source properties are sent.
		boolean bret = false;
		int nret = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// -----------------------------------------------------//
		// parameter check...
		// -----------------------------------------------------//
		if ( isempty(oHomeDir) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}
		if ( isempty(oServerID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}
		if ( isempty(oSourceFile) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}
		if ( isempty(oTargetFile) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}
		if ( isempty(oContentName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}
		if ( isempty(oUserID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return false;
		}
		if ( isempty(oUserName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return false;
		}
		if ( isempty(oEtc1) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Etc1]";
			return false;
		}

		try {

			// This path uses createObject and createFSMObject, names that differ from the
			// CreateObject calls elsewhere; finally pairs them with Reset and clearFSMObject.
			nativeobj.createObject();
			nativeobj.createFSMObject();

			nativeobj.SetCharset(encodeExtern);

			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(overWriteFlag);
			nativeobj.SetPackagerType(packagerType);
			nativeobj.SetIsTemp(isTemp);			

			nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSM);
			if ( nret != 0 ) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bret;
			}			

			// -----------------------------------------------------//
			// PACKAGING...
			// -----------------------------------------------------//

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");
			if ( !isempty(contentID) ) {
				nativeobj.SetSecureContentID( contentID );
			}
			if ( !isempty(randrmKey) ) {
				nativeobj.SetEncryptionKey( randrmKey );
			}			
			if ( !isempty(oEtc1) ) {
				nativeobj.SetAdditionalInfo1( oEtc1 );
			}
			if ( !isempty(oEtc2) ) {
				nativeobj.SetAdditionalInfo2( oEtc2 );
			}
			if ( !isempty(oEtc3) ) {
				nativeobj.SetAdditionalInfo3( oEtc3 );
			}
			if ( !isempty(oEtc4) ) {
				nativeobj.SetAdditionalInfo4( oEtc4 );
			}
			if ( !isempty(oEtc5) ) {
				nativeobj.SetAdditionalInfo5( oEtc5 );
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);

			// no content name.... set a target file 
			if ( isempty(oContentName)) {
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}
			nativeobj.SetContentTitle(oContentName);

			// Unlike the FSN paths, no user properties are pushed before this call.
			nret = nativeobj.createSecureContainerFSM();

			if ( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

			// ok...

			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			containerFileName = nativeobj.GetSecureContainerFileName();			

			lastErrorNum = 0;
			lastErrorStr = "";

			// Read only after success, so a failed call leaves the previous header in place.
			encryptedHeader4FSM = nativeobj.getEncryptedHeader4FSM();

			// bret is returned after finally, so an exception leaves it false.
			bret = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			nativeobj.Reset();
			nativeobj.clearFSMObject();

		}

		return bret;

	}

	public String getEncryptedHeader4FSM() {

		return encryptedHeader4FSM;

	}


	/*
	 ===============================================================================================
	 *   FSD 
	 ===============================================================================================		
	 */

	public String MakeHeaderFSD(String oHomeDir,
			String oServerID,
			String oContentID,
			String oContentKEK,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1) {

		// Shorter MakeHeaderFSD forms pad the Etc values with empty strings; oContentKEK is
		// forwarded as given.
		return MakeHeaderFSD(oHomeDir,
				oServerID,
				oContentID,
				oContentKEK,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				"",
				"",
				"",
				"");

	}		

	public String MakeHeaderFSD(String oHomeDir,
			String oServerID,
			String oContentID,
			String oContentKEK,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2) {

		return MakeHeaderFSD(oHomeDir,
				oServerID,
				oContentID,
				oContentKEK,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				oEtc2,
				"",
				"",
				"");

	}		

	public String MakeHeaderFSD(String oHomeDir,
			String oServerID,
			String oContentID,
			String oContentKEK,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2,
			String oEtc3) {

		return MakeHeaderFSD(oHomeDir,
				oServerID,
				oContentID,
				oContentKEK,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				oEtc2,
				oEtc3,
				"",
				"");

	}		

	public String MakeHeaderFSD(String oHomeDir,
			String oServerID,
			String oContentID,
			String oContentKEK,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2,
			String oEtc3,
			String oEtc4) {

		return MakeHeaderFSD(oHomeDir,
				oServerID,
				oContentID,
				oContentKEK,
				oContentName,
				oUserID,
				oUserName,
				oEtc1,
				oEtc2,
				oEtc3,
				oEtc4,
				"");

	}		


	/**
	 * Builds an FSD header string without packaging a file. Required arguments are checked along
	 * with the stored randrmKey; then job 10 is initialized, provider, content ID, key, extra
	 * values and title are set, and the native MakeHeaderFSD receives oContentKEK. The header
	 * comes from GetResultStr and is stored in Header as well as returned.
	 */
	public String MakeHeaderFSD(String oHomeDir,
			String oServerID,
			String oContentID,
			String oContentKEK,
			String oContentName,
			String oUserID,
			String oUserName,
			String oEtc1,
			String oEtc2,
			String oEtc3,
			String oEtc4,
			String oEtc5) {

		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// Cleared first so any failure below leaves Header null.
		Header = null;

		// -----------------------------------------------------//
		// parameter check...
		// -----------------------------------------------------//
		if ( isempty(oHomeDir) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return null;
		}
		if ( isempty(oServerID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return null;
		}
		if ( isempty(oContentID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentID]";
			return null;
		}
		// the encryption key used for the header is the stored randrmKey
		if ( isempty(randrmKey) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentKEK]";
			return null;
		}		

		if ( isempty(oContentName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return null;
		}
		if ( isempty(oUserID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return null;
		}
		if ( isempty(oUserName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return null;
		}
		if ( isempty(oEtc1) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Etc1]";
			return null;
		}

		try {

			nativeobj.CreateObject();

			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetPackagerType(packagerType);

			nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSD);
			if ( nret != 0 ) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return null;
			}			

			// -----------------------------------------------------//
			// MAKE HEADER...
			// -----------------------------------------------------//

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");
			// The caller's content ID is used here, not the preset contentID field.
			nativeobj.SetSecureContentID(oContentID);
			nativeobj.SetEncryptionKey(
			    randrmKey
			);
			if ( !isempty(oEtc1) ) {
				nativeobj.SetAdditionalInfo1(oEtc1);
			}
			if ( !isempty(oEtc2) ) {
				nativeobj.SetAdditionalInfo2(oEtc2);
			}
			if ( !isempty(oEtc3) ) {
				nativeobj.SetAdditionalInfo3(oEtc3);
			}
			if ( !isempty(oEtc4) ) {
				nativeobj.SetAdditionalInfo4(oEtc4);
			}
			if ( !isempty(oEtc5) ) {
				nativeobj.SetAdditionalInfo5(oEtc5);
			}

			nativeobj.SetContentTitle(oContentName);
			// oContentKEK is not checked above; it goes to this native call as given, while the
			// stored randrmKey was sent as the encryption key.
			nret = nativeobj.MakeHeaderFSD(oContentKEK);

			if ( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return null;
			}

			// Header is both returned and kept for getHeader.
			Header = nativeobj.GetResultStr();			

			lastErrorNum = 0;
			lastErrorStr = "";

			return Header;

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		} finally {

			nativeobj.Reset();

		}

	}



	/*
	 ===============================================================================================
	 *   FSN 
	 ===============================================================================================		
	 */

	public String MakeHeaderFSN(String oHomeDir,
			String oServerID,
			String oContentID,
			String oContentKEK,
			String oContentName,
			String oUserID,
			String oUserName,
			String WriterID,
			String WriterNm,
			String WdeptID,
			String WdeptNm,
			String OwnerID,
			String OwnerNm,
			String OdeptID,
			String OdeptNm,
			String Level 
	) {

		// Builds an FSN header string. Unlike MakeHeaderFSD it checks oContentKEK itself and does
		// not use the stored randrmKey. It creates both objects, initializes FSN job 11, sets
		// provider, content ID, writer and owner data, level and title, calls the native
		// MakeHeaderFSN, and takes the result from GetResultStr2.
		int nret = 0;
		Header = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// -----------------------------------------------------//
		// parameter check...
		// -----------------------------------------------------//
		if ( isempty(oHomeDir) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return null;
		}
		if ( isempty(oServerID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return null;
		}
		if ( isempty(oContentID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentID]";
			return null;
		}
		if ( isempty(oContentKEK) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentKEK]";
			return null;
		}		
		if ( isempty(oContentName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return null;
		}
		if ( isempty(oUserID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return null;
		}
		if ( isempty(oUserName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return null;
		}
		if ( isempty(WriterID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterID]";
			return null;
		}
		if ( isempty(WriterNm) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
			return null;
		}
		if ( isempty(WdeptID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
			return null;
		}
		if ( isempty(WdeptNm) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
			return null;
		}
		if ( isempty(OwnerID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
			return null;
		}
		if ( isempty(OwnerNm) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
			return null;
		}
		if ( isempty(OdeptID) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
			return null;
		}
		if ( isempty(OdeptNm) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
			return null;
		}
		if ( isempty(Level) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [s_level]";
			return null;
		}
		try {

			nativeobj.CreateObject();
			nativeobj.CreateObjectFsn();

			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetPackagerType(packagerType);

			nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);
			if ( nret != 0 ) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return null;
			}			

			// -----------------------------------------------------//
			// MAKE HEADER...
			// -----------------------------------------------------//

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");
			nativeobj.SetSecureContentID(oContentID);


			nativeobj.SetWriterID(WriterID);
			nativeobj.SetWriterName(WriterNm);
			nativeobj.SetWdeptID(WdeptID);
			nativeobj.SetWdeptName(WdeptNm);
			nativeobj.SetOwnerID(OwnerID);
			nativeobj.SetOwnerName(OwnerNm);
			nativeobj.SetOdeptID(OdeptID);
			nativeobj.SetOdeptName(OdeptNm);
			nativeobj.SetSecurityLevel_s(Level);

			nativeobj.SetContentTitle(oContentName);
			nret = nativeobj.MakeHeaderFSN(oContentKEK);

			if ( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return null;
			}

			// FSN headers come from GetResultStr2, while FSD headers and license results come from
			// GetResultStr.
			Header = nativeobj.GetResultStr2();

			lastErrorNum = 0;
			lastErrorStr = "";

			return Header;

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		} finally {

			nativeobj.Reset();
			nativeobj.ResetFsn();

		}

	}




	/*
	 ===============================================================================================
	 *   Request License
	 ===============================================================================================		
	 */

	public String RequestLicenseInfo(String oHomeDir,
			String oServerID,
			String oLicenseRequestInfo,
			String oContentHeader,
			String oDummyInfo,
			String oUserId) {

		// The short form passes a single space for the encrypted and decrypted file names; isempty
		// would treat that as blank, but these two are never checked.
		return RequestLicenseInfo(oHomeDir,
				oServerID,
				oLicenseRequestInfo,
				oContentHeader,
				oDummyInfo,
				oUserId,
				" ",
				" ");		

	}


  /**
   * Requests license information through job 20. Six arguments are required; the two file names
   * are optional and set on the object unchecked. On success the native result string is stored in
   * Header and returned; every failure returns null and Header stays null.
   */
  public String RequestLicenseInfo(
							String oHomeDir,
							String oServerID,
							String oLicenseRequestInfo,
              String oContentHeader,
              String oDummyInfo,
              String oUserId,
              String oEncfile,
              String oDecFile
							)
  {
    int 	nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    // Cleared before the checks, so an argument failure also leaves Header null.
    Header = null;
    if (isempty(oHomeDir)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
      return null;
    }
    if (isempty(oServerID)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [ServerID]";
      return null;
    }
    if (isempty(oLicenseRequestInfo)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oLicenseRequestInfo]";
      return null;
    }
    if (isempty(oContentHeader)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oContentHeader]";
      return null;
    }
    if (isempty(oDummyInfo)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oDummyInfo]";
      return null;
    }
    if (isempty(oUserId)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oUserId]";
      return null;
    }
 
    try {
      nativeobj.CreateObject();
      
			nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
      if (nret != 0) {
      	lastErrorNum = nret;
      	lastErrorStr = nativeobj.GetLastErrorStr();
      	return null;
      }

      nativeobj.SetSourceFileName(oEncfile);
      nativeobj.SetContainerFileName(oDecFile);

      // The request info, header, dummy info and user ID go through in this order; their formats
      // are decided on the native side.
      nret = nativeobj.RequestLicenseInfo(oLicenseRequestInfo, oContentHeader, oDummyInfo, oUserId);
      if (nret != 0) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = nret;
        return null;
      }
      else {
        Header = nativeobj.GetResultStr();

        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return null;
    }
    finally {
      nativeobj.Reset();
    }

    return Header;
  }

  /**
   * Returns the native reader-and-option string for a file, with error -1 and the native text when
   * it is null. No job is initialized.
   */
  public String GetFseReaderAndOption(String sfile) {
    String  sret = null;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    if (isempty(sfile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)... ";
      return null;
    }

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);

      sret = nativeobj.GetFseReaderAndOption(sfile);      
      if (sret == null) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = -1;
        return null;
      }
      else {
        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return sret;
    }
    finally {
      nativeobj.Reset();
    }

    return sret;
  }

  /**
   * Splits the reader-and-option string at its first '&' into two elements, e.g. "r1;r2&opt" gives
   * ["r1;r2", "opt"]. A string without '&' gives an empty vector with success recorded. A blank
   * path or a native null gives null, while an exception gives the vector as built so far.
   */
  public Vector GetFseReaderAndOption2(String sfile) {
    Vector vecResult = new Vector(2);
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
    
    if (isempty(sfile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)... ";
      return null;
    }

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);

      String sret = nativeobj.GetFseReaderAndOption(sfile);
      if (sret == null) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = -1;
                return null;
      }
      else {
        // Only the first '&' splits, so "a&b&c" yields "a" and "b&c".
        int idx = sret.indexOf("&");

        if (idx != -1) {
          vecResult.addElement(sret.substring(0, idx));
          vecResult.addElement(sret.substring(idx+1, sret.length()));
        }        
        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return vecResult;
    }
    finally {
      nativeobj.Reset();
    }

    return vecResult;
  }

  /**
   * Revoke, restore and register are the same call with a fixed type string.
   */
  public boolean RevokeUsage4Fse(
							String oHomeDir,
							String oServerID,
							String oFile)
  {
    return setUsage4Fse(oHomeDir, oServerID, oFile, "REVOKE");
  }

  public boolean RestoreUsage4Fse(
							String oHomeDir,
							String oServerID,
							String oFile)
  {
    return setUsage4Fse(oHomeDir, oServerID, oFile, "RESTORE");
  }

  public boolean RegisterUsage4Fse(
             String oHomeDir,
             String oServerID,
             String oFile)
  {
    return setUsage4Fse(oHomeDir, oServerID, oFile, "REGISTER");
  }

  /**
   * Sends a usage change for a file to the server. A blank type becomes REGISTER. Any request
   * settings held on the instance are applied before Initialize with job 40, then the native
   * SetUsage4Fse runs and bret reports its result.
   */
  public boolean setUsage4Fse(
							String oHomeDir,
							String oServerID,
							String oFile,
              String oType)
  {
    boolean     bret = false;
    int         nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    if (isempty(oHomeDir)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
      return false;
    }
    if (isempty(oServerID)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [ServerID]";
      return false;
    }
    if (isempty(oFile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [File]";
      return false;
    }
    // A blank oType turns into "REGISTER", so passing "" or null registers.
    if (isempty(oType)) {
      oType = "REGISTER";
    }

    try {
      nativeobj.CreateObject();
      
			nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      // Environment & Option 설정
      if (!isempty(m_reqURL)) nativeobj.SetREQUrl(m_reqURL);
      if (!isempty(m_reqSubURL)) nativeobj.SetREQSubUrl(m_reqSubURL);
      if (!isempty(m_reqProtocol)) nativeobj.SetREQProtocol(m_reqProtocol);
      // Only non-blank strings and a non-zero port are sent; the settings stay on the instance for
      // every later server request.
      if (m_reqPort != 0) nativeobj.SetREQPort(m_reqPort);

      nret = nativeobj.Initialize(PACKAGE_JOB_SERVER_REQUEST);
      if (nret != 0) {
      	lastErrorNum = nret;
      	lastErrorStr = nativeobj.GetLastErrorStr();
      	return false;
      }

      // Only the file and the type go into this request.
      nret = nativeobj.SetUsage4Fse(oFile, oType);
      if (nret != 0) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = nret;
      }
      else {
        bret = true;

        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return bret;
    }
    finally {
      nativeobj.Reset();
    }

    return bret;
  }

  /**
   * Revoke and restore for named readers; the readers string goes through unchanged.
   */
  public boolean RevokeUsageReaders4Fse(
              String oHomeDir,
              String oServerID,
              String oFile,
              String Readers
              )
  {
    return SetUsageReaders4Fse(oHomeDir, oServerID, oFile, "REVOKE", Readers);
  }

  public boolean RestoreUsageReaders4Fse(
              String oHomeDir,
              String oServerID,
              String oFile,
              String Readers
              )
  {
    return SetUsageReaders4Fse(oHomeDir, oServerID, oFile, "RESTORE", Readers);
  }

  /**
   * Like setUsage4Fse but for a readers list, which must be non-blank; a blank type again becomes
   * REGISTER.
   */
  public boolean SetUsageReaders4Fse(
              String oHomeDir,
              String oServerID,
              String oFile,
              String oType,
              String oReaders)
  {
    boolean     bret = false;
    int         nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    if (isempty(oHomeDir)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
      return false;
    }
    if (isempty(oServerID)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [ServerID]";
      return false;
    }
    if (isempty(oFile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [File]";
      return false;
    }
    if (isempty(oReaders)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [Readers]";
      return false;
    }
    if (isempty(oType)) {
      oType = "REGISTER";
    }

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      // Environment & Option 설정
      if (!isempty(m_reqURL)) nativeobj.SetREQUrl(m_reqURL);
      if (!isempty(m_reqSubURL)) nativeobj.SetREQSubUrl(m_reqSubURL);
      if (!isempty(m_reqProtocol)) nativeobj.SetREQProtocol(m_reqProtocol);
      if (m_reqPort != 0) nativeobj.SetREQPort(m_reqPort);

      nret = nativeobj.Initialize(PACKAGE_JOB_SERVER_REQUEST);
      if (nret != 0) {
        lastErrorNum = nret;
        lastErrorStr = nativeobj.GetLastErrorStr();
        return false;
      }

      nret = nativeobj.SetUsageReaders4Fse(oFile, oType, oReaders);
      if (nret != 0) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = nret;
      }
      else {
        bret = true;

        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return bret;
    }
    finally {
      nativeobj.Reset();
    }

    return bret;
  }

  /**
   * The mode setters and getters call straight through on a new JNI object, without CreateObject,
   * Reset or argument checks.
   */
  public void setKcmvpMode(int imode) {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
      
    nativeobj.setKcmvpMode(imode);    
  }

  public int isKcmvpMode() {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
      
    return nativeobj.isKcmvpMode();
  }

  public void setFipsMode(int imode) {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    nativeobj.setFipsMode(imode);
  }

  public int isFipsMode() {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    return nativeobj.isFipsMode();
  }

  public static void main(String[] args) {
  }

  /**
   * Stored for the four-argument DoPackaging, which refuses to run without it.
   */
  public void setContentHeader(String contentHeader) {
    this.contentHeader = contentHeader;
  }

  public String getContentHeader() {
    return contentHeader;
  }

  /**
   * WSD packaging built on the FSN path. All string arguments are required; it creates the base,
   * FSN and WSD objects, initializes FSN job 11, sends usage, provider, preset ID and key, writer
   * and owner data, level, files, title, the sync options and source properties, then builds the
   * WSD container and stores its name, path and trace text.
   */
  public boolean DoPackagingWsd(
             String oHomeDir,
             String oServerID,
             String oSourceFile,
             String oTargetFile,
             String oContentName,
             String oUserID,
             String oUserName,
             String WriterID,
             String WriterNm,
             String WdeptID,
             String WdeptNm,
             String OwnerID,
             String OwnerNm,
             String OdeptID,
             String OdeptNm,
             String Level,
             boolean bSync,
             String SyncID,
             int Revision,
             long CreateTime,
             String WrapUserID,
             String WrapUserName)
  {
    boolean  bret = false;
    int 	   nret  = 0;
    DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

    if (isempty(oHomeDir))	{setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [HomeDir]");return false;}
    if (isempty(oServerID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [ServerID]");return false;}
    if (isempty(oSourceFile)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [SourceFile]");return false;}
    if (isempty(oTargetFile)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [TargetFile]");return false;}
    if (isempty(oContentName)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [ContentName]");return false;}
    if (isempty(oUserID))	{setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [UserID]");return false;}
    if (isempty(oUserName)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [UserName]");return false;}
    if (isempty(WriterID)) { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WriterID]");return false;}
    if (isempty(WriterNm)) { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WriterNm]");return false;}
    if (isempty(WdeptID))  { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WdeptID]");return false;}
    if (isempty(WdeptNm))  { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WdeptNm]");return false;}
    if (isempty(OwnerID))  { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OwnerID]");return false;}
    if (isempty(OwnerNm)) { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OwnerNm]");return false;}
    if (isempty(OdeptID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OdeptID]");return false;}
    if (isempty(OdeptNm)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OdeptNm]");return false;}
    if (isempty(Level)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [Level]");return false;}
    if (isempty(SyncID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [SyncID]");return false;}
    if (isempty(WrapUserID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WrapUserID]");return false;}
    if (isempty(WrapUserName)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WrapUserName]");return false;}

    try {
      nativeobj.CreateObject();
      nativeobj.CreateObjectFsn();
      // Three objects are created here, and finally resets all three.
      nativeobj.CreateObjectWsd();

      nativeobj.SetCharset(getCharset());

      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);
      nativeobj.SetOverwriteFlag(getOverWriteFlag());
      
      nativeobj.SetPackagerType(getPackagerType());

      nativeobj.SetIsTemp(getIsTemp());

      nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);
      if (nret != 0) {
        setLastErrorNum(nret);
        setLastErrorStr(nativeobj.GetLastErrorStr());
        return false;
      }

      // usage 정보 설정
      if (bLogging == true) {
      	nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
      	nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
      	nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
      	nativeobj.SetLogging(bLogging);
      	nativeobj.SetUsageClientIP(usageClientIP);
      	nativeobj.SetUsageEtc1Type(usageEtc1Type);
      	nativeobj.SetUsageEtc1(usageEtc1);
      }
      
      nativeobj.SetContentProviderID(oUserID);
      nativeobj.SetContentProviderName(oUserName);
      nativeobj.SetContentProviderDescription("...");

      if (!isempty(getContentID())) {
        nativeobj.SetSecureContentID(getContentID());
      }

      if (!isempty(getRandrmKey())) {
        nativeobj.SetEncryptionKey(getRandrmKey());
      }

      // wsd extern data...
      nativeobj.SetWriterID(WriterID);
      nativeobj.SetWriterName(WriterNm);
      nativeobj.SetWdeptID(WdeptID);
      nativeobj.SetWdeptName(WdeptNm);
      nativeobj.SetOwnerID(OwnerID);
      nativeobj.SetOwnerName(OwnerNm);
      nativeobj.SetOdeptID(OdeptID);
      nativeobj.SetOdeptName(OdeptNm);
      nativeobj.SetSecurityLevel_s(Level);

      nativeobj.SetSourceFileName(oSourceFile);
      nativeobj.SetContainerFileName(oTargetFile);
      if (isempty(oContentName)) {
        File ftmp = new File(oTargetFile);
        oContentName = ftmp.getName();
      }
      nativeobj.SetContentTitle(oContentName);

      // The sync option carries the caller's sync flag, ID, revision, creation time and wrap user
      // as given; the time is not converted here.
      nativeobj.SetWsdOption(bSync, SyncID, Revision, CreateTime, WrapUserID, WrapUserName);

      if (bUserProperty) {
        try {
          SetUserProperty(nativeobj, oSourceFile);
        }
        catch(ClassNotFoundException ex) {
          bUserProperty = false;
        }
        catch(NoClassDefFoundError ex) {
          bUserProperty = false;
        }
      }

      // The WSD container call takes the place of the FSN one used by DoPackagingFsn2.
      nret = nativeobj.CreateSecureContainerWsd();
      if (nret != 0) {
       setLastErrorStr(nativeobj.GetLastErrorStr());
       setLastErrorNum(nret);
       return false;
      }
      else {

       // Stored through the public setters, which only assign the fields.
       setContainerFilePathName(
                  nativeobj.GetSecureContainerFilePathName()
                  );

       setContainerFileName(
                  nativeobj.GetSecureContainerFileName()
                  );

       lastTraceInfo = nativeobj.GetTraceInfo();

       setLastErrorNum(0);
       setLastErrorStr("");
      }

    }
    catch(Exception e) {
      e.printStackTrace();
      return bret;
    }
    finally {
      nativeobj.Reset();
      nativeobj.ResetFsn();
      nativeobj.ResetWsd();
    }

    return true;
  }

  /**
   * Changes a file's revision in place after job 30; success returns true right away and leaves
   * the error fields from earlier calls.
   */
  public boolean ChangeRevision(
             String oHomeDir,
             String oServerID,
             String szfilename,
             String szrevision)
  {
    int 	nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    if (isempty(oHomeDir)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [HomeDir]");return false;}
    if (isempty(oServerID))	{setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [ServerID]");return false;}
    if (isempty(szfilename)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [filename]");return false;}
    if (isempty(szrevision)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [revision]");return false;}

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
      if (nret != 0) {
        lastErrorNum = nret;
        lastErrorStr = nativeobj.GetLastErrorStr();
        return false;
      }

      nret = nativeobj.ChangeRevision(szfilename, szrevision);
      if(nret == 0) {
       return true;
      }
      else {
        lastErrorNum = nret;
        lastErrorStr = nativeobj.GetLastErrorStr();
      }
    }
    catch(Exception e) {
        e.printStackTrace();
        return false;
    }
    finally {
        nativeobj.Reset();
    }

    return false;
  }


	/**
	 * <pre>
	 * 파일에 대한 동기화 정보를 입력 한다.
	 * </pre>
	 * 
	 * @param oHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param oServerID  Dalrinex DRM Server ID
	 * @param szfilename - 대상파일
	 * @param szgrade - 등급
	 * @param szmasterID - 마스터 ID
	 * @param szmasterName - 마스터 명
	 * @param nRsrv1 - 예약값
	 * @param nRsrv2 - 예약값
	 *  
	 * @return 성공/실패 
	 **/
	public boolean SetWsdOptionV2(String oHomeDir, String oServerID, String szfilename, String szgrade, 
			String szmasterID, String szmasterName, int nRsrv1, int nRsrv2) {
		// Writes sync data to a file in place with job 30. Grade and master ID must be non-blank;
		// the master name and both reserved numbers are passed unchecked, and success does not
		// reset the error fields.
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		boolean bRet = false;
		
		if (isempty(oHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return bRet;
		}
		
		if (isempty(oServerID) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return bRet;
		}
		
		if (isempty(szfilename) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [filename]");
			return bRet;
		}
		if (isempty(szgrade) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [grade]");
			return bRet;
		}
		if (isempty(szmasterID) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [masterID]");
			return bRet;
		}
		
		try {	

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);		
				
			nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
			if(nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bRet;
			}
				
			nret = nativeobj.SetWsdOptionV2(szfilename, szgrade, szmasterID, szmasterName, nRsrv1, nRsrv2);				

			if(nret == 0) {
				bRet = true;
			} else {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
			}

		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			nativeobj.Reset();
		}
		
		return bRet;
	}

	/**
     * <pre>
     * 동기화 정보를 제거한다.  
     * </pre>
     * 
     * @param oHomeDir 
     * @param oServerID 
     * @param szfilename - 대상파일
     *     
     * @return 성공/실패
     **/
    public boolean RemoveWsdSync(String oHomeDir, String oServerID, String szfilename) {
    	// Removes a file's sync data in place with job 30; bRet mirrors the native result, and
    	// success leaves the error fields as they were.
    	int nret = 0;
        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
        boolean bRet = false;
        
        if (isempty(oHomeDir)) {
            this.setLastErrorNum(-1);
            this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
            return bRet;
        }
        
        if (isempty(oServerID) ) {
            this.setLastErrorNum(-1);
            this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
            return bRet;
        }
        
        if (isempty(szfilename) ) {
            this.setLastErrorNum(-1);
            this.setLastErrorStr("invalid function parameter(s)...  [filename]");
            return bRet;
        }

        try {   

            nativeobj.CreateObject();
            nativeobj.SetCharset(encodeExtern);
            nativeobj.SetHomeDir(oHomeDir);
            nativeobj.SetServerID(oServerID);       
                
            nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
            if(nret != 0) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return bRet;
            }
                
            nret = nativeobj.RemoveWsdSync(szfilename);             

            if(nret == 0) {
                bRet = true;
            } else {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
            }

        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            nativeobj.Reset();
        }
        
        return bRet;
    }
	
	/********************************************************************* 
	 * <pre>
	 * 암호화된 파일을 복호화 한다.
	 * </pre>
	 * 
	 * @param strHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param strServerID Dalrinex DRM Server ID
	 * @param strSourceFile  복호화할 파일 이름
	 * @param strTargetFile   복호화후 생성될 이름
	 * 
	 * @return (성공/실패)
	 **********************************************************************/
	public boolean DoExtract_j(String strHomeDir, String strServerID, 
			String strSourceFile, String strTargetFile) {

		// Decrypts through a Java stream loop on a StreamPackager instead of one native extraction
		// call. When source and target are the same path, the source is renamed to a backup, read
		// from there, and the output written under the original name; the backup is removed after
		// success and renamed back after a failure. Data moves in 10 KB chunks through
		// StrmExtractUpdate and ends with StrmExtractFinal.
		boolean bRet = false;
		boolean bSameFile = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File oriFile = null;
		File renameFile = null;
		
		FileInputStream fileIStream = null;
		FileOutputStream fileOStream = null;
		BufferedInputStream bufIStream = null;
		BufferedOutputStream bufOStream = null;
		StreamPackager strm = null;
		
		if (isempty(strHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}
		if (isempty(strServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}
		if (isempty(strSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}
		if (isempty(strTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}
		
		try {

			// Reused for every read; its size sets the chunk handed to StrmExtractUpdate.
			byte[] buffer = new byte[10240]; //10KB
			byte[] outbuf = null;
			
			// The stream object gets its own home dir and server ID; the JNI object above is used
			// only for the error text in the catch and the Reset in finally.
			strm = new StreamPackager();			
			strm.CreateObject();
			strm.SetHomeDir(strHomeDir);
			strm.SetServerID(strServerID);
			
			// Plain string equality, so "a.doc" and "./a.doc" count as different files and the
			// rename path is skipped.
			if(strSourceFile.compareTo(strTargetFile) == 0) {
				bSameFile = true;
			}
			
			if(bSameFile) {
				boolean isRename;
				
				// 원본과 대상이 같으면 원본을 백업 파일명으로 바꾼 뒤 읽는다
				String strBakFileName = strSourceFile + "_bak";
				oriFile = new File(strSourceFile);
				renameFile = new File(strBakFileName);
				// The backup first takes the name source + "_bak".
				isRename = oriFile.renameTo(renameFile);			
				
				// When that rename fails, a counter in hex is appended: _bak1 through _bak9, then
				// _baka to _bakf, then _bak10 and so on, until a rename succeeds or the candidate
				// name is free.
				if(!isRename) {
					int nCount = 0;
					String strCount = "";

					while(true) {
						nCount++;
						strCount = Integer.toHexString(nCount);
						strBakFileName = strSourceFile + "_bak"+strCount;
						renameFile = new File(strBakFileName);
						isRename = oriFile.renameTo(renameFile);
						
						// A failure on a free name means the source is missing or its folder is
						// not writable; opening the missing backup below then fails the call.
						if(isRename || !renameFile.exists())
							break;
					}
				}
			} else {
				renameFile = new File(strSourceFile);
			}
			
			// In the same-file case this reads the renamed backup, so the original path is free
			// for the output.
			fileIStream = new FileInputStream(renameFile);
			// Opening the output creates or truncates the target before any decryption check
			// passes.
			fileOStream = new FileOutputStream(strTargetFile);
			bufIStream = new BufferedInputStream(fileIStream);
			bufOStream = new BufferedOutputStream(fileOStream);
			
			// Must succeed before the certificate and domain key are loaded; a failure renames the
			// backup back in the same-file case and returns false, with finally closing the
			// streams.
			iRet = strm.StrmExtractInitData();

			if(iRet != 0) {
				if (bSameFile) renameFile.renameTo(oriFile);
				this.setLastErrorStr(strm.GetLastErrorStr());
				this.setLastErrorNum(iRet);
				return false;
			}
			
			// The domain key is loaded only after the certificate succeeds; the first non-zero
			// code is what ends up in lastErrorNum.
			iRet = strm.setCertFile();
			
			if(iRet == 0) {
				iRet = strm.setDomainKeyFile();
			}
			if(iRet == 0) {
				int numRead;
				// A read result of 0 or -1 ends the loop; a chunk that gives null output writes
				// nothing.
				while ((numRead = bufIStream.read(buffer, 0, buffer.length)) > 0) {
					outbuf = strm.StrmExtractUpdate(buffer, numRead);
					
					if(outbuf != null){
						bufOStream.write(outbuf, 0, outbuf.length);
					}
				}
				
				// After the loop, buffer still holds the last chunk read and numRead holds the
				// last read result, -1 at end of stream; the final call may return the tail of the
				// output.
				outbuf = strm.StrmExtractFinal(buffer, numRead);
				if(outbuf != null){
					bufOStream.write(outbuf, 0, outbuf.length);
				}

				// Cleared here and again in finally, so the stream object is cleared on every
				// path.
				strm.ClearAll();
				bRet = true;
			} else {
				if (bSameFile) renameFile.renameTo(oriFile);
				this.setLastErrorStr(strm.GetLastErrorStr());
				this.setLastErrorNum(iRet);
			}
		} catch (Exception e) {
			// Restores the original name when an exception hits in the same-file case; the error
			// text then comes from the JNI object.
			if((renameFile != null) && (bSameFile)) {
				renameFile.renameTo(oriFile);
			}
			this.setLastErrorStr(nativeobj.GetLastErrorStr());
			this.setLastErrorNum(iRet);
			e.printStackTrace();
		} finally {
			// Closing bufOStream flushes its buffered tail to the target file; the later closes of
			// the underlying streams have no further effect.
			try {
				if (bufIStream != null)
					bufIStream.close();
				if (bufOStream != null)
					bufOStream.close();
				if (fileIStream != null)
					fileIStream.close();
				if (fileOStream != null)
					fileOStream.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// In the same-file case the backup is removed once the streams are closed, so only the
			// extracted target remains under the original name. After a failure it was renamed
			// back, or it is kept when that rename failed.
			if((renameFile != null) && (bSameFile) && bRet) {
				renameFile.delete(); //백업 파일을 삭제한다.
			}
			// This call also covers the exception and early-return paths.
			if(strm != null) strm.ClearAll();
			nativeobj.Reset();
		}
		
		return bRet;

	}

	/**
	 * <pre>
	 * 파일에 WSD 0 제품 ID를 설정한다.
	 * </pre>
	 * 
	 * @param oHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param oServerID  Dalrinex DRM Server ID
	 * @param szfilename - 대상파일
	 * 
	 * @return 성공/실패
	 **/
	public boolean SetProductIdWsd0(String oHomeDir, String oServerID, String szfilename) {
		// Marks a file with product-ID bit 0x20000 in place after job 30; IsProductIdWsd0 reads
		// the same bit back.
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		boolean bRet = false;

		if (isempty(oHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return bRet;
		}
		
		if (isempty(oServerID) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return bRet;
		}
		
		if (isempty(szfilename) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [filename]");
			return bRet;
		}
		try {	

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
				
			nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
			if(nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bRet;
			}
				
			// 0x20000 is bit 17. IsProductIdWsd0 tests the same bit.
			nret = nativeobj.SetProductID(szfilename, 0x20000L);
			
			// bRet follows the native result; a non-zero code is copied with the native text, and
			// success leaves the error fields as they were.
			if(nret == 0) {
				bRet = true;
			} else {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			nativeobj.Reset();
		}
		
		return bRet;
	}
	
	/**
	 * <pre>
	 * 파일에 WSD 0 제품 ID가 설정되어 있는지 확인한다.
	 * </pre>
	 * 
	 * @param szfilename - 대상파일
	 * 
	 * @return 적용여부 
	 **/
	public boolean IsProductIdWsd0(String szfilename) {
		// Tests product-ID bit 0x20000 without initializing a job. Example: 0x20001 has the bit
		// and gives true, while 0x10000 does not and gives false. A native exception also gives
		// false, and native failures are not recorded in the error fields.
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		boolean bRet = false;
		long productID = 0L;
		
		if (isempty(szfilename) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [filename]");
			return bRet;
		}
		

		try {	

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);

			productID = nativeobj.GetProductID(szfilename);
			
			if((productID & 0x20000L) != 0L) {
				bRet = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			nativeobj.Reset();
		}
		
		return bRet;
	}	
	
	/********************************************************************* 
	 * <pre>
	 * Dalrinex Content Wrapper 모듈을 이용하여 파일을 암호화한다.
	 * </pre>
	 * 
	 * @param strHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param strServerID Dalrinex DRM Server ID
	 * @param strSourceFile  암호화할 파일 경로
	 * @param strTargetFile   암호화후 생성될 파일의 명칭
	 * @param strCompanyName  암호화하고자하는 콘텐츠의 회사명
	 * @param strLicenseType   라이선스 유형
	 * @param strCreateId 생성자 ID
	 * @param strCreateName   생성자 명
	 * @param strOwnerId  소유자 ID
	 * @param strOwnerName  소유자 명
	 * 
	 * @return 적용여부 
	 **********************************************************************/
	public boolean DoPackagingEco(String strHomeDir, String strServerID, 
			String strSourceFile, String strTargetFile, String strCompanyName, 
			String strLicenseType, String strCreateId, String strCreateName,
			String strOwnerId, String strOwnerName,
			boolean bSync, String strSyncId, int iRevision, String strContentName) {

		// ECO packaging with company, license type, creator and owner data plus sync options. It
		// creates the base, ECO and WSD objects, initializes job 15, sends usage and provider
		// data, the ECO values, files and a WSD option stamped with the current time, pushes
		// source properties, builds the container and stores name, path and trace text.
		boolean bret = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(strServerID)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(strSourceFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}
		if (isempty(strTargetFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}
		if (isempty(strCompanyName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [CompanyName]");
			return false;
		}		
		if (isempty(strLicenseType)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [LicenseType]");
			return false;
		}		
		if (isempty(strCreateId)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [CreateId]");
			return false;
		}		
		if (isempty(strCreateName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [CreateName]");
			return false;
		}		
		if (isempty(strOwnerId)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [OwnerId]");
			return false;
		}		
		if (isempty(strOwnerName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [OwnerName]");
			return false;
		}		
		if (isempty(strSyncId)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [SyncID]");
			return false;
		}

		if (isempty(strContentName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [ContentName]");
			return false;
		}
		
		
		try {
			nativeobj.CreateObject();
			nativeobj.CreateObjectEco();
			nativeobj.CreateObjectWsd();
			nativeobj.SetCharset(this.getCharset());			
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.getOverWriteFlag());
			nativeobj.SetPackagerType(this.getPackagerType());
			
			iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_ECO);
			if(iRet != 0) {
				this.setLastErrorNum(iRet);
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}			

			if (bLogging) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}
			nativeobj.SetContentProviderID(strCreateId);
			nativeobj.SetContentProviderName(strCreateName);
			// The content name is required above and used directly as the title.
			nativeobj.SetContentTitle(strContentName);
			
			nativeobj.SetEcoCompanyName(strCompanyName);
			nativeobj.SetEcoLicenseType(strLicenseType);
			nativeobj.SetEcoCreateId(strCreateId);
			nativeobj.SetEcoCreateName(strCreateName);
			nativeobj.SetEcoOwnerId(strOwnerId);
			nativeobj.SetEcoOwnerName(strOwnerName);


			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			// The creation time is whole seconds since the epoch, e.g. 1,234,567,890,123 ms
			// becomes 1,234,567,890, and the creator doubles as the wrap user.
			nativeobj.SetWsdOption(bSync, strSyncId, iRevision,  System.currentTimeMillis() / 1000, strCreateId, strCreateName);
			

			if(bUserProperty) {
				try {
					// 파일 속성을 추가한다
					SetUserProperty(nativeobj, strSourceFile);
				} catch (ClassNotFoundException ex) {
					bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}

			iRet = nativeobj.CreateSecureContainerEco();
			if (iRet != 0) {
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				this.setLastErrorNum(iRet);
				return false;
			}			
				
			this.setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			this.setContainerFileName(nativeobj.GetSecureContainerFileName());
			
			lastTraceInfo = nativeobj.GetTraceInfo();
			this.setLastErrorNum(0);
			this.setLastErrorStr("");
		} catch (Exception e) {

			e.printStackTrace();
			return bret;
		} finally {   
			nativeobj.Reset();
			// All three objects are reset on every exit.
			nativeobj.ResetEco();
			nativeobj.ResetWsd();
		}
		
		return true;		
	}

	/**
	 * <pre>
	 * Dalrinex Content Wrapper 모듈을 이용하여 파일의 요약정보를 얻는다.
	 * </pre>
	 * 
	 * @param strFilePath 대상파일명
	 * 
	 * @return 파일 헤더 정보, 실패 시 null
	 **/
	public Hashtable GetFileHeaderEco(String strFilePath) {
		// Reads an ECO header table; GetFileHeader and GetFileSyncID route ECO files here.
		Hashtable hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strFilePath)) {
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		
		try {
			nativeobj.CreateObject();

			nativeobj.SetCharset(encodeExtern);
			
			hret = nativeobj.GetHeaderEco(strFilePath);
			this.lastErrorNum = 0;
			this.lastErrorStr = "";
		} catch (Exception e) {
			e.printStackTrace();
			return hret;
		} finally {   
			nativeobj.Reset();
		}

		return hret;		
	}	
	
	/********************************************************************* 
	 * <pre>
	 * Dalrinex Content Wrapper 모듈을 이용하여 파일을 암호화한다.
	 * </pre>
	 * 
	 * @param strHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param strServerID Dalrinex DRM Server ID
	 * @param strSourceFile  암호화할 파일 경로
	 * @param strTargetFile   암호화후 생성될 파일의 명칭
	 * @param strContentTitle  콘텐츠의 제목
	 * @param strPassWord   암호화할 패스워드
	 * 
	 * @return 적용여부 
	 **********************************************************************/
	public boolean DoPackagingPbe(String strHomeDir, String strServerID, 
			String strSourceFile, String strTargetFile, String strContentTitle,
			String strPassWord) {

		// Password-based packaging with job 16. It sets files, title and password, pushes source
		// properties, and builds the container; no usage-log data, preset ID or key, or temp flag
		// is sent.
		boolean bret = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(strServerID)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(strSourceFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}
		if (isempty(strTargetFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}
		if (isempty(strContentTitle)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [ContentTitle]");
			return false;
		}
		if (isempty(strPassWord)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [strPassWord]");
			return false;
		}		
		
		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(this.getCharset());			
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.getOverWriteFlag());
			nativeobj.SetPackagerType(this.getPackagerType());

			iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_PBE);
			if(iRet != 0) {
				this.setLastErrorNum(iRet);
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}			

			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			nativeobj.SetContentTitle(strContentTitle);
			nativeobj.SetPassWord(strPassWord);

			if(bUserProperty) {
				try {
					// 파일 속성을 추가한다
					SetUserProperty(nativeobj, strSourceFile);
				} catch (ClassNotFoundException ex) {
					bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}

			iRet = nativeobj.CreateSecureContainerPbe();
			if (iRet != 0) {
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				this.setLastErrorNum(iRet);
				return false;
			}			
				
			this.setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			this.setContainerFileName(nativeobj.GetSecureContainerFileName());

			lastTraceInfo = nativeobj.GetTraceInfo();
			this.setLastErrorNum(0);
			this.setLastErrorStr("");
		} catch (Exception e) {

			e.printStackTrace();
			return bret;
		} finally {   
			nativeobj.Reset();
		}
		
		return true;		
	}
	

	/**
	 * 
	 * FSN Packaging
	 */
	public boolean DoPackagingFDRn( 
			String strHomeDir,
			String strServerID,			
			String strSourceFile,		
			String strTargetFile,		
			String strContentTitle,		
			String strUserID,			
			String strUserName,			
			String strWriterID,			
			String strWriterNm,			
			String strWdeptID,			
			String strWdeptNm,			
			String strOwnerID,			
			String strOwnerNm,			
			String strOdeptID,			
			String strOdeptNm,			
			String strLevel,
			String strFdrDomainID,
			String strFdrData
	)
	{
		// FSN packaging that adds a group-key section. After the usual FSN setup with job 11 it
		// creates the FDR object, sets key type 0 and the domain ID, and sends the quoted
		// key:value pairs of strFdrData as user properties through SetFdrData. Source-file
		// properties and usage-log data are not sent on this path.
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if( isempty(strHomeDir) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [HomeDir]"; return false; }
		if( isempty(strServerID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ServerID]"; return false;}
		if( isempty(strSourceFile) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [SourceFile]"; return false;}
		if( isempty(strTargetFile) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [TargetFile]"; return false;}
		if( isempty(strContentTitle) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ContentTitle]"; return false;}
		if( isempty(strUserID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [UserID]"; return false;}
		if( isempty(strUserName) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [UserName]"; return false;}
		if( isempty(strWriterID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WriterID]"; return false;}
		if( isempty(strWriterNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WriterNm]"; return false;}
		if( isempty(strWdeptID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WdeptID]"; return false;}
		if( isempty(strWdeptNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WdeptNm]"; return false;}
		if( isempty(strOwnerID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OwnerID]"; return false;}
		if( isempty(strOwnerNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OwnerNm]"; return false;}
		if( isempty(strOdeptID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OdeptID]"; return false;}
		if( isempty(strOdeptNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OdeptNm]"; return false;}
		if( isempty(strLevel) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [level]"; return false;}
		if( isempty(strFdrDomainID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [strFdrDomainID]"; return false;}
		
		try {
			nativeobj.CreateObject();
			nativeobj.CreateObjectFsn();
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetHomeDir( strHomeDir );
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.overWriteFlag);
			nativeobj.SetPackagerType(this.packagerType);
			nativeobj.SetIsTemp(this.isTemp);
	
			nret = nativeobj.InitializeFsn( PACKAGE_JOB_PACKAGER_FSN);
	
			if( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}
	
			nativeobj.SetContentProviderID(strUserID);
			nativeobj.SetContentProviderName(strUserName);
			nativeobj.SetContentProviderDescription("...");
			if( !isempty(this.contentID) )
				nativeobj.SetSecureContentID(this.contentID);
			if( !isempty(this.randrmKey) )
				nativeobj.SetEncryptionKey(this.randrmKey);
			nativeobj.SetWriterID(strWriterID);
			nativeobj.SetWriterName(strWriterNm);
			nativeobj.SetWdeptID( strWdeptID );
			nativeobj.SetWdeptName(strWdeptNm);
			nativeobj.SetOwnerID( strOwnerID );
			nativeobj.SetOwnerName(strOwnerNm);
			nativeobj.SetOdeptID( strOdeptID );
			nativeobj.SetOdeptName(strOdeptNm);
			nativeobj.SetSecurityLevel_s(strLevel);
			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			if( isempty(strContentTitle) )
			{
				File ftmp = new File(strTargetFile);
				strContentTitle = ftmp.getName();
			}
			nativeobj.SetContentTitle(strContentTitle);
			// The FDR object is created only after the FSN data is set, and before its own key
			// type and domain ID.
			nativeobj.CreateObjectFdr();
			nativeobj.SetFdrKeyType(0);
			nativeobj.SetFdrDomainID(strFdrDomainID);
			// Null or empty FDR data skips the parse, so only the domain ID goes into the section.
			if( strFdrData != null && !strFdrData.isEmpty() ) {
				SetFdrData(nativeobj, strFdrData);
			}
		
			nret = nativeobj.CreateSecureContainerFsn();
	
			if( nret != 0 )
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			containerFileName = nativeobj.GetSecureContainerFileName();
			lastTraceInfo = nativeobj.GetTraceInfo();
			lastErrorNum = 0;
			lastErrorStr = "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return bret;
		}
		finally
		{
			// ResetFsn runs before Reset here, the reverse of DoPackagingFsn2.
			nativeobj.ResetFsn();
			nativeobj.Reset();
		}
		return true;
	}

	/**
	 * 
	 * PBE Packaging
	 */
	public boolean DoPackagingFDRp(
			String strHomeDir,
			String strServerID,
			String strSourceFile,
			String strTargetFile,
			String strContentTitle,
			String strPassWord,
			String strFdrDomainID,
			String strProperty)
	{
		// Delegates with no raw FDR data; strProperty still goes in as key:value pairs.
		return DoPackagingFDRp2(strHomeDir, strServerID, strSourceFile, strTargetFile, strContentTitle, strPassWord, strFdrDomainID, null, strProperty);
	}

	public boolean DoPackagingFDRp2(
			String strHomeDir,
			String strServerID,
			String strSourceFile,
			String strTargetFile,
			String strContentTitle,
			String strPassWord,
			String strFdrDomainID,
			String strFdrData,
			String strProperty)
	{
		// Password or domain-key packaging with an FDR section. Without a domain key the home dir
		// is required, job 16 is used and the password goes in with key type 1; with one, job 91
		// is used and the stored domain-key data goes in with key type 0. strProperty is parsed
		// into user properties, strFdrData is sent raw, and source properties follow.
		boolean bret = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		// The home dir is checked only when no domain key is set, since the domain-key branch
		// never sends it.
		if( !isSetKek && isempty(strHomeDir) ) { lastErrorNum = -1; setLastErrorStr("invalid function parameter(s)... [HomeDir]"); return false; }
		if( isempty(strServerID) ) { lastErrorNum = -1; setLastErrorStr("invalid function parameter(s)... [ServerID]"); return false;}
		if( isempty(strSourceFile) ) { lastErrorNum = -1; setLastErrorStr("invalid function parameter(s)...  [SourceFile]"); return false;}
		if( isempty(strTargetFile) ) { lastErrorNum = -1; setLastErrorStr("invalid function parameter(s)...  [TargetFile]"); return false;}		
		if( isempty(strContentTitle) ) { lastErrorNum = -1; setLastErrorStr("invalid function parameter(s)...  [ContentTitle]"); return false;}
		if( isempty(strFdrDomainID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [strFdrDomainID]"; return false;}
		if( strFdrDomainID == null ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [strFdrDomainID]"; return false;}
		
		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(getCharset());
			nativeobj.SetOverwriteFlag(getOverWriteFlag());
			nativeobj.SetPackagerType(getPackagerType());
			nativeobj.SetServerID(strServerID);

			if(isSetKek == false)
			{
			  nativeobj.SetHomeDir( strHomeDir );
			  iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_PBE);
			}
			else
			{
				// With a domain key the object is initialized with job 91 and no home dir is sent.
				iRet = nativeobj.Initialize(PACKAGE_JOB_SET_DKINIT);
			}
			
			if( iRet != 0 )
			{
				setLastErrorNum(iRet);
				setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}
			
			if(traceUserCode != null) {
				nativeobj.SetTraceUserCode(traceUserCode);
			}
			
			nativeobj.SetSourceFileName( strSourceFile );
			nativeobj.SetContainerFileName( strTargetFile );
			nativeobj.SetContentTitle(strContentTitle);
      
			nativeobj.CreateObjectFdr();
			
			
			// The password is not checked anywhere, so an empty one reaches SetPassWord on the
			// non-key branch.
			if(isSetKek == true)    //DomainKeyInfo 주입여부
			{
				nativeobj.SetDomainKeyInfo(domainKeyFile, secureDomainID, keyFilePassword, contentAlgoType);
				nativeobj.SetFdrKeyType(0);
			}
			else
			{
				nativeobj.SetPassWord(strPassWord);
				nativeobj.SetFdrKeyType(1);
			}
			
			nativeobj.SetFdrDomainID(strFdrDomainID);
			// strProperty is parsed as quoted pairs, while strFdrData goes to SetFdrSecData as one
			// string.
			if(strProperty != null && !strProperty.isEmpty()) {
				SetFdrData(nativeobj, strProperty);
			}
			
			if(strFdrData != null && !strFdrData.isEmpty()) {
				nativeobj.SetFdrSecData(strFdrData);
			}
			
			// Source properties are sent after the FDR pairs, so the native object receives both
			// sets; a key in both is sent twice, in that order.
			if(bUserProperty) {
				try {
					SetUserProperty(nativeobj, strSourceFile);
				} catch (ClassNotFoundException ex) {
					bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}
		
			
			// Only the base object is created on this path, and finally resets only that one.
			iRet = nativeobj.CreateSecureContainerPbe();
			if( iRet != 0 )
			{
				setLastErrorStr(nativeobj.GetLastErrorStr());
				setLastErrorNum(iRet);
				return false;
			}	
			setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			setContainerFileName(nativeobj.GetSecureContainerFileName());
			lastTraceInfo = nativeobj.GetTraceInfo();
			setLastErrorNum(0);
			setLastErrorStr("");		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return bret;
		}
		finally
		{
			nativeobj.Reset();
		}
		return true;
	}

	/**
	 * 
	 * NX Packaging
	 */
	public boolean DoPackagingFDRx(
			String strHomeDir,
			String strServerID,			
			String strSourceFile,		
			String strTargetFile,		
			String strContentTitle,		
			String strUserID,			
			String strUserName,			
			String strWriterID,			
			String strWriterNm,			
			String strWdeptID,			
			String strWdeptNm,			
			String strOwnerID,			
			String strOwnerNm,			
			String strOdeptID,			
			String strOdeptNm,			
			String strLevel,
			String strFdrDomainID,
			String strFdrData			
	)
	{
		// NX variant of DoPackagingFDRn: the same arguments and steps, with job 12 and a version
		// string set before the files.
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if( isempty(strHomeDir) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [HomeDir]"; return false; }
		if( isempty(strServerID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ServerID]"; return false;}
		if( isempty(strSourceFile) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [SourceFile]"; return false;}
		if( isempty(strTargetFile) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [TargetFile]"; return false;}
		if( isempty(strContentTitle) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ContentTitle]"; return false;}
		if( isempty(strUserID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [UserID]"; return false;}
		if( isempty(strUserName) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [UserName]"; return false;}
		if( isempty(strWriterID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WriterID]"; return false;}
		if( isempty(strWriterNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WriterNm]"; return false;}
		if( isempty(strWdeptID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WdeptID]"; return false;}
		if( isempty(strWdeptNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [WdeptNm]"; return false;}
		if( isempty(strOwnerID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OwnerID]"; return false;}
		if( isempty(strOwnerNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OwnerNm]"; return false;}
		if( isempty(strOdeptID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OdeptID]"; return false;}
		if( isempty(strOdeptNm) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [OdeptNm]"; return false;}
		if( isempty(strLevel) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [level]"; return false;}
		if( isempty(strFdrDomainID) ) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [strFdrDomainID]"; return false;}
		
		try {
			nativeobj.CreateObject();
			nativeobj.CreateObjectFsn();
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetHomeDir( strHomeDir );
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.overWriteFlag);
			nativeobj.SetPackagerType(this.packagerType);
			nativeobj.SetIsTemp(this.isTemp);
	
			nret = nativeobj.InitializeFsn( PACKAGE_JOB_PACKAGER_NX );
	
			if( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}
	
			nativeobj.SetContentProviderID(strUserID);
			nativeobj.SetContentProviderName(strUserName);
			nativeobj.SetContentProviderDescription("...");
			if( !isempty(this.contentID) )
				nativeobj.SetSecureContentID(this.contentID);
			if( !isempty(this.randrmKey) )
				nativeobj.SetEncryptionKey(this.randrmKey);
			nativeobj.SetWriterID(strWriterID);
			nativeobj.SetWriterName(strWriterNm);
			nativeobj.SetWdeptID( strWdeptID );
			nativeobj.SetWdeptName(strWdeptNm);
			nativeobj.SetOwnerID( strOwnerID );
			nativeobj.SetOwnerName(strOwnerNm);
			nativeobj.SetOdeptID( strOdeptID );
			nativeobj.SetOdeptName(strOdeptNm);
			nativeobj.SetSecurityLevel_s(strLevel);
			nativeobj.SetVersion("NX10");   
			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			if( isempty(strContentTitle) )
			{
				File ftmp = new File(strTargetFile);
				strContentTitle = ftmp.getName();
			}
			nativeobj.SetContentTitle(strContentTitle);
			nativeobj.CreateObjectFdr();
			nativeobj.SetFdrKeyType(0);
			nativeobj.SetFdrDomainID(strFdrDomainID);
			if( strFdrData != null && !strFdrData.isEmpty() ) {
				SetFdrData(nativeobj, strFdrData);
			}
		
			nret = nativeobj.CreateSecureContainerFsn();
	
			if( nret != 0 )
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			containerFileName = nativeobj.GetSecureContainerFileName();
			lastTraceInfo = nativeobj.GetTraceInfo();
			lastErrorNum = 0;
			lastErrorStr = "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return bret;
		}
		finally
		{
			nativeobj.ResetFsn();
			nativeobj.Reset();
		}
		return true;
	}

    /**
     * Adds a group-key section to an existing container, writing the result to strTargetFile.
     * Without a domain key it needs the home dir and uses job 32; with one it uses job 91 and
     * sends the stored domain-key data after the FDR data. The key type is always 0.
     */
    public boolean AddFdrSection(String strHomeDir, String strServerID, String strSourceFile, 
			String strTargetFile, String strFdrDomainID, String strFdrData)
	{
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		//-- check the mandatory parameters..
		//-- KEK가 설정된 경우 HomeDir 불필요
		if( !isSetKek && isempty(strHomeDir) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if( isempty(strServerID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}

		if( isempty(strSourceFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}
		
		if( isempty(strTargetFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [TargetFile]";
			return false;
		}
		
		if( isempty(strFdrDomainID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [strFdrDomainID]";
			return false;
		}


		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(this.encodeExtern);			
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.overWriteFlag);
			
			if( !isSetKek )
			{
				nativeobj.SetHomeDir(strHomeDir);
				nret = nativeobj.Initialize(PACKAGE_JOB_ADD_FDRS);
			}
			else
			{
				nret = nativeobj.Initialize(PACKAGE_JOB_SET_DKINIT);
			}
			if( nret != 0 ) 
			{
				this.lastErrorNum = nret;
    			this.lastErrorStr = nativeobj.GetLastErrorStr();
    			return false;
			}			

			//-- FDR관련 데이터셋 설정
			nativeobj.CreateObjectFdr();
			// Key type 0 is used in both branches here, unlike DoPackagingFDRp2.
			nativeobj.SetFdrKeyType(0);
			nativeobj.SetFdrDomainID(strFdrDomainID);
			if( strFdrData != null && !strFdrData.isEmpty() )
				SetFdrData(nativeobj, strFdrData);
			
			// KEK가 설정된 경우 KEK 도메인 키 정보 설정
			if( isSetKek )
			{
				// The domain-key data goes in after the FDR pairs and before AddFdrSection runs.
				nativeobj.SetDomainKeyInfo(domainKeyFile, secureDomainID, keyFilePassword, contentAlgoType);
			}
			
			nret = nativeobj.AddFdrSection(strSourceFile, strTargetFile);
			if( nret != 0 )
			{
				this.lastErrorNum = nret;
    			this.lastErrorStr = nativeobj.GetLastErrorStr();
    			return false;
			}
			// Output name and path are stored only after success.
			this.setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			this.setContainerFileName(nativeobj.GetSecureContainerFileName());

    		this.lastErrorNum = 0;
    		this.lastErrorStr = "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;			
		}
		finally
		{
			nativeobj.Reset();
		}		
		return true;
	}	


    /**
     * Rewrites an FSN container at a new security level from source to target with job 33; the
     * level text goes through unchanged.
     */
    public boolean ChangeFsnLevel(String strHomeDir, String strServerID, String strSourceFile, 
			String strTargetFile, String strLevel)
	{
		boolean bret = false;
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if( isempty(strHomeDir) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if( isempty(strServerID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}
		
		if( isempty(strSourceFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}
		
		if( isempty(strTargetFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... [TargetFile]";
			return false;
		}
		
		if( isempty(strLevel) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [strLevel]";
			return false;
		}

		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.overWriteFlag);
		   
			nret = nativeobj.Initialize(PACKAGE_JOB_FSN_LEVEL);
			if( nret != 0 )
			{ 
		    	this.lastErrorNum = nret;
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	return false;
			}
			
			nret = nativeobj.ChangeFsnLevel(strSourceFile, strTargetFile, strLevel);
			if( nret != 0 ) 
			{
		    	this.lastErrorNum = nret;
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}
			this.containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			this.containerFileName = nativeobj.GetSecureContainerFileName();
		    
		    bret = true;
		    this.lastErrorNum = 0;
		    this.lastErrorStr = "";
	  	}  
		catch (Exception e)
		{
		   	e.printStackTrace();
			return false;	  		        
		}
		finally
		{
			nativeobj.Reset();
		}
		return bret;		
	}

	public Hashtable GetFileHeaderFdr(String strFilePath)
	{
		// Reads the FDR header table; GetFileHeader routes FDR files here, and GetFdrData and
		// GetFdrClass build on it.
		Hashtable hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if( isempty(strFilePath) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		
		try 
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(this.encodeExtern);
		
			hret = nativeobj.GetHeaderFdr(strFilePath);
			this.lastErrorNum = 0;
			this.lastErrorStr = "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return hret;
		}
		finally
		{
			nativeobj.Reset();
		}
		return hret;
	}

	/* 보안폴더 추가속성 가져오기 */
	public String GetFdrData(String strFilePath)
	{		
		// Returns the value stored under "Property" in the FDR header table, or null when the
		// table is null or holds no such entry.
		Hashtable htable = this.GetFileHeaderFdr(strFilePath); 
		if(htable != null)
		{			
			Set<String> keySet = htable.keySet();
			Iterator<String> iterKey = keySet.iterator();
			while (iterKey.hasNext())
		    { 
	 			String key = iterKey.next(); 
	 			if(key.equalsIgnoreCase("Property"))
	 			{ 				
	 				return (String)htable.get("Property"); 
	 			}
	 		}			
		}			
		return null;

	}	

	/**
	 * Returns the header as the native JSON string, null on a blank path or an exception.
	 */
	public String GetFileHeaderJson(String sfile)
	{
		String hret = null ;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if(isempty(sfile))
		{
			this.lastErrorNum = -1;
	 		this.lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}

		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(this.encodeExtern);

			hret = nativeobj.GetHeaderJson(sfile);
			this.lastErrorNum = 0;
			this.lastErrorStr = "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return hret;
		}
		finally
		{
			nativeobj.Reset();
		}
		return hret;
	}

	/* 파일 헤더에서 syncID 가져오기 */
	public String GetFileSyncID(String sfile)
	{
		// Looks up the exact key "syncID" in the ECO header table and returns its value as text,
		// or null when the table or key is missing.
		String sREtSyncID = null;
		Hashtable htable = this.GetFileHeaderEco(sfile); 
		if(htable != null)
		{
			Set keySet = htable.keySet();
			Iterator iterKey = keySet.iterator();
			while (iterKey.hasNext())
			{
				String key = (String)iterKey.next();
				if(key.compareTo("syncID")==0)
				{
					sREtSyncID = htable.get(key).toString();
					return sREtSyncID;
				}
			}																										
		}

		return null;
	}
	
	/**
	 * KEK 키파일 및 암호목적 정보를 객체 멤버변수에 세팅함과 동시에 KEK set 플래그를 true로 설정함
	 * KEK 설정은 DoExtract_dk, AddFdrSection 메소드내에서 Packager 오브젝트에 SetDomainKeyInfo() 메소드를 이용해
	 * 반영하게 된다.
	 * @param strKeyFile KEK 키파일 위치
	 * @param strDomainId KEK 키 도메인 아이디
	 * @param strPwd KEK 키 파일 패스워드
	 */
	public void SetDomainKeyInfo(String strKeyFile, String strDomainId, String strPwd)
	{
		// All three values must be non-blank; otherwise error -1 is set and any earlier domain-key
		// data stays in force. On success the algorithm name is also set, and isSetKek stays true
		// for the life of the instance.
		if(isempty(strKeyFile) || isempty(strDomainId) || isempty(strPwd) )
		{
			this.lastErrorNum = -1;
	 		this.lastErrorStr = "invalid function parameter(s)...";
			return;
		}
		isSetKek = true;
		domainKeyFile = strKeyFile;
		secureDomainID = strDomainId;
		keyFilePassword = strPwd;
		contentAlgoType = "ARIA-256-CTR";
	}
	
    /**
     * Extracts with the stored domain key instead of a home dir, using job 21. The key data is
     * sent after Initialize, usage data follows, and the plain native extraction runs. Unlike the
     * home-dir DoExtract it records no trace values and writes no properties onto the output.
     */
    public boolean DoExtract_dk(String oServerID, String oSourceFile, String oTargetFile)
	{
		boolean bret = false;
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		// -- check the mandatory parameters..
		if( isempty(oServerID) )
		{
		    this.lastErrorNum = -1;
		    this.lastErrorStr = "invalid function parameter(s)...  [ServerID]";
		    return false;
		}
		
		if( isempty(oSourceFile) )
		{
		    this.lastErrorNum = -1;
		    this.lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
		    return false;
		}
		
		if( isempty(oTargetFile) )
		{
		    this.lastErrorNum = -1;
		    this.lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
		    return false;
		}
		
		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetServerID(oServerID);
		    
		    // Extract에서는 항상 overwrite...
		    nativeobj.SetOverwriteFlag(true);
		    nativeobj.SetIsTemp(this.isTemp);
		    
		    nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT_DK);
		   		    
		   	if( nret != 0 )
		    {
		    	this.lastErrorNum = nret;
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	return false;
		    }
		    
		   	// The key data goes in after Initialize succeeds and before the file names.
		   	nativeobj.SetDomainKeyInfo(domainKeyFile, secureDomainID, keyFilePassword, contentAlgoType);
		   	
		    if( this.bLogging )
		    {
		    	nativeobj.SetUsageUserInfo(this.usageUserId, this.usageUserName);
		    	nativeobj.SetUsageDeptInfo(this.usageDeptId, this.usageDeptName);
		    	nativeobj.SetUsagePositionInfo(this.usagePositionId, this.usagePositionName);	    	
		    	nativeobj.SetLogging(bLogging);
		    	nativeobj.SetUsageClientIP(this.usageClientIP);
		    	nativeobj.SetUsageEtc1Type(this.usageEtc1Type);
		    	nativeobj.SetUsageEtc1(this.usageEtc1);
		    }
		    		    		  
		    nativeobj.SetSourceFileName(oSourceFile);
		    nativeobj.SetContainerFileName(oTargetFile);
		   
		    nret = nativeobj.ExtractSecureContainer();
		   
		    if( nret != 0 )
		    {   
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	this.lastErrorNum = nret;
		    }
		    else 
		    {
		    	bret = true;
		    	this.lastErrorNum = 0;
		    	this.lastErrorStr = "";
		    }

		    // Read on success and failure alike, so the field holds whatever the native object
		    // reports.
		    this.containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		}  
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			nativeobj.Reset();
		}
	    
		return bret;
	}
    
	/**
	 * 암호화 시 추가할 사용자 정의 속성을 설정한다.
	 * @param strKey 속성 키
	 * @param strValue 속성값(string 값만 사용 가능 숫자로만 된 값도 문자열처리 필요)
	 */
	public void SetUserProperty(String strKey, String strValue)
	{
		// Queues one property for every later packaging call on this instance; a repeated key
		// replaces the earlier value and nothing here removes entries.
		m_UpMap.put(strKey, strValue); 
	}
	
    public String GetTraceInfo()
	{
		return this.lastTraceInfo;
	}
	
	/**
	 * Calls straight through without CreateObject or Reset and returns the native product ID.
	 */
	public long GetProductID2(String strPath)
	{
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();		
		long ret = nativeobj.GetProductID2(strPath);
		return ret;
	}

	/**
	 * Sent by the extraction methods and DoPackagingFDRp2 whenever non-null; set it to null to
	 * stop sending it.
	 */
	public void SetTraceUserCode(String strUserCode)
	{
		this.traceUserCode = strUserCode;
	}
	
	/**
	 * FDR_N packaging: the same arguments, checks and FSN setup as DoPackagingFsn2, ending with
	 * the native CreateSecureContainerFDR_N. bret turns true only after success, so an exception
	 * returns false.
	 */
	public boolean DoPackagingFDR_N(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, 
			String oUserID, String oUserName, String WriterID,
			String WriterNm, String WdeptID, String WdeptNm,
			String OwnerID, String OwnerNm, String OdeptID,
			String OdeptNm, String Level)
	{
		boolean bret = false;
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		//-- check the mandatory parameters..
		if( isempty(oHomeDir) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}
		
		if( isempty(oServerID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}
		
		if( isempty(oSourceFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}
		
		if( isempty(oTargetFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}
		
		if( isempty(oContentName) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}
		
		if( isempty(oUserID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return false;
		}
		if( isempty(oUserName) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return false;
		}
		if( isempty(WriterID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [WriterID]";
			return false;
		}
		if( isempty(WriterNm) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
			return false;
		}
		if( isempty(WdeptID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
			return false;
		}
		if( isempty(WdeptNm) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
			return false;
		}
		if( isempty(OwnerID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
			return false;
		}
		if( isempty(OwnerNm) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
			return false;
		}
		if( isempty(OdeptID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
			return false;
		}
		if( isempty(OdeptNm) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
			return false;
		}
		if( isempty(Level) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [s_level]";
			return false;
		}
		
		try 
		{
			nativeobj.CreateObject();
			nativeobj.CreateObjectFsn();
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
		    
		    nativeobj.SetOverwriteFlag(this.overWriteFlag);
		    
		    // packagerType defaults to DalrinexPackagerJNI.PACKAGE_CMH.
		    nativeobj.SetPackagerType(this.packagerType);
		    nativeobj.SetIsTemp(this.isTemp);
		    
		    nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);
		   		    
		   	if( nret != 0 )
		    {
		    	this.lastErrorNum = nret;
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	return false;
		    }
		   	
		    if( this.bLogging )
		    {
		    	nativeobj.SetUsageUserInfo(this.usageUserId, this.usageUserName);
		    	nativeobj.SetUsageDeptInfo(this.usageDeptId, this.usageDeptName);
		    	nativeobj.SetUsagePositionInfo(this.usagePositionId, this.usagePositionName);
		    	nativeobj.SetLogging(bLogging);
		    	nativeobj.SetUsageClientIP(this.usageClientIP);
		    	nativeobj.SetUsageEtc1Type(this.usageEtc1Type);
		    	nativeobj.SetUsageEtc1(this.usageEtc1);
		    }
			
		    nativeobj.SetContentProviderID(oUserID);
		    nativeobj.SetContentProviderName(oUserName);
		    nativeobj.SetContentProviderDescription("...");
		    
	 		if( !isempty(this.contentID) )
	 			nativeobj.SetSecureContentID(this.contentID);
	 		
	 		if( !isempty(this.randrmKey) )
	 			nativeobj.SetEncryptionKey(this.randrmKey);
	 		
	 		nativeobj.SetWriterID(WriterID);
	 		nativeobj.SetWriterName(WriterNm);
	 		nativeobj.SetWdeptID(WdeptID);
	 		nativeobj.SetWdeptName(WdeptNm);
	 		nativeobj.SetOwnerID(OwnerID);
	 		nativeobj.SetOwnerName(OwnerNm);
	 		nativeobj.SetOdeptID(OdeptID);
	 		nativeobj.SetOdeptName(OdeptNm);
	 		nativeobj.SetSecurityLevel_s(Level);

		    nativeobj.SetSourceFileName(oSourceFile);
		    nativeobj.SetContainerFileName(oTargetFile);
	 		
	 		// ContentTitle
	 		if( isempty(oContentName) )
	 		{
	 			File ftmp = new File(oTargetFile);
	 			oContentName = ftmp.getName();
	 		}
	 		
	 		nativeobj.SetContentTitle(oContentName);
	 		
	 		// 사용자 정의 속성 설정 (지원하지 않는 환경이면 이후 생략)
	 		if( this.bUserProperty )
	 		{
				try {
					SetUserProperty(nativeobj, oSourceFile);
				} catch (ClassNotFoundException ex) {
					this.bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					this.bUserProperty = false;
				}
			}
		   
		    nret = nativeobj.CreateSecureContainerFDR_N();
		   
		    if( nret != 0 )
		    {   
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	this.lastErrorNum = nret;
		    	return false;
		    }
		    
		    this.containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		    this.containerFileName = nativeobj.GetSecureContainerFileName();
		    this.lastTraceInfo = nativeobj.GetTraceInfo();
		    bret = true;
		    this.lastErrorNum = 0;
		    this.lastErrorStr = "";
		}  
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			nativeobj.Reset();
			nativeobj.ResetFsn();
		}
	    
		return bret;
	}  
    
    /**
     * Converts an existing file to FSN from source to target. It calls InitializeFsn with job 11
     * on the base object only and then ConvertSecureContainerFSN; no FSN object, provider or title
     * data is set.
     */
    public boolean Convert2FSN(String strHomeDir, String strServerID, String strSourceFile, String strTargetFile)
	{
		boolean bret = false;
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		//-- check the mandatory parameters..
		if( isempty(strHomeDir) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}
		
		if( isempty(strServerID) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}
		
		if( isempty(strSourceFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}
		
		if( isempty(strTargetFile) )
		{
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}
			
		try 
		{
			nativeobj.CreateObject();
			
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetOverwriteFlag(this.overWriteFlag);
		    
		    nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);
		   		    
		   	if( nret != 0 )
		    {
		    	this.lastErrorNum = nret;
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	return false;
		    }
		   	
		   	nativeobj.SetSourceFileName(strSourceFile);
		    nativeobj.SetContainerFileName(strTargetFile);		
		   
		    nret = nativeobj.ConvertSecureContainerFSN();
		   
		    if( nret != 0 )
		    {   
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	this.lastErrorNum = nret;
		    	return false;
		    }
		    
		    this.containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		    this.containerFileName = nativeobj.GetSecureContainerFileName();
		    
		    bret = true;
		    this.lastErrorNum = 0;
		    this.lastErrorStr = "";
		}  
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			nativeobj.Reset();
		}
	    
		return bret;
	}  

	/**
	 * WSD packaging with an extra rights string. Checks and setup match the 22-argument form, but
	 * logging sends only user, department and position plus the flag, rights go in whenever
	 * strRights is non-null, and no trace text is stored.
	 */
	public boolean DoPackagingWsd(String oHomeDir, String oServerID,
			String oSourceFile, String oTargetFile, String oContentName,
			String oUserID, String oUserName, String WriterID,
			String WriterNm, String WdeptID, String WdeptNm,
			String OwnerID, String OwnerNm, String OdeptID,
			String OdeptNm, String Level, boolean bSync, String SyncID,
			int Revision, long CreateTime, String WrapUserID,
			String WrapUserName, String strRights)
	{
		boolean bret = false;

		int nret		= 0;

		DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

		if(isempty(oHomeDir))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if(isempty(oServerID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if(isempty(oSourceFile))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}
		if(isempty(oTargetFile))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}

		if(isempty(oContentName))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [ContentName]");
			return false;
		}
		if(isempty(oUserID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [UserID]");
			return false;
		}
		if(isempty(oUserName))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [UserName]");
			return false;
		}
		if(isempty(WriterID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WriterID]");
			return false;
		}
		if(isempty(WriterNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WriterNm]");
			return false;
		}
		if(isempty(WdeptID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WdeptID]");
			return false;
		}
		if(isempty(WdeptNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WdeptNm]");
			return false;
		}
		if(isempty(OwnerID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerID]");
			return false;
		}
		if(isempty(OwnerNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerNm]");
			return false;
		}
		if(isempty(OdeptID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OdeptID]");
			return false;
		}
		if(isempty(OdeptNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OdeptNm]");
			return false;
		}
		if(isempty(Level))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [Level]");
			return false;
		}
		if(isempty(SyncID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SyncID]");
			return false;
		}
		if(isempty(WrapUserID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WrapUserID]");
			return false;
		}
		if(isempty(WrapUserName))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WrapUserName]");
			return false;
		}

		try
		{
			nativeobj.CreateObject();

			nativeobj.CreateObjectFsn();
			nativeobj.CreateObjectWsd();

			nativeobj.SetCharset(getCharset());
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);

			nativeobj.SetOverwriteFlag(getOverWriteFlag());

			nativeobj.SetPackagerType(getPackagerType());

			nativeobj.SetIsTemp(getIsTemp());

			nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);

			if( nret != 0)
			{
				setLastErrorNum(nret);
				setLastErrorStr( nativeobj.GetLastErrorStr() );
				return false;
			}

			if(getLogging())
			{
				nativeobj.SetUsageUserInfo(getUsageUserId(), getUsageUserName());
				nativeobj.SetUsageDeptInfo(getUsageDeptId(), getUsageDeptName());
				nativeobj.SetUsagePositionInfo(getUsagePositionId(), getUsagePositionName());
	
				nativeobj.SetLogging(getLogging());
			}

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			if(!isempty(getContentID()))
			{
				nativeobj.SetSecureContentID(getContentID());
			}
			if(!isempty(getRandrmKey()))
			{
				nativeobj.SetEncryptionKey(getRandrmKey());
			}

			nativeobj.SetWriterID(WriterID);
			nativeobj.SetWriterName(WriterNm);
			nativeobj.SetWdeptID(WdeptID);
			nativeobj.SetWdeptName(WdeptNm);
			nativeobj.SetOwnerID(OwnerID);
			nativeobj.SetOwnerName(OwnerNm);
			nativeobj.SetOdeptID(OdeptID);
			nativeobj.SetOdeptName(OdeptNm);

			nativeobj.SetSecurityLevel_s(Level);

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			
			if(strRights != null)
			{
				// Any non-null rights string is sent, including an empty one.
				nativeobj.SetAddRights(strRights);
			}
																				 
			if(isempty(oContentName))
			{
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}

			nativeobj.SetContentTitle(oContentName);

			nativeobj.SetWsdOption(bSync, SyncID, Revision, CreateTime, WrapUserID, WrapUserName);
																								 
			if(bUserProperty)
			{
				try
				{
					SetUserProperty(nativeobj, oSourceFile);
				}
				catch(ClassNotFoundException ex)
				{
					bUserProperty = false;
				}
				catch(NoClassDefFoundError ex)
				{
					bUserProperty = false;
				}
			}

			nret = nativeobj.CreateSecureContainerWsd();

			if(nret != 0)
			{
				setLastErrorStr( nativeobj.GetLastErrorStr() );
				setLastErrorNum(nret);
				return false;
			}

			setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			setContainerFileName(nativeobj.GetSecureContainerFileName());

			setLastErrorNum(0);
			setLastErrorStr("");

		}
		catch(Exception e)
		{
			e.printStackTrace();
			return bret;
		}
		finally
		{
			nativeobj.Reset();
			nativeobj.ResetFsn();
			nativeobj.ResetWsd();
		}

		return true;
	}

	/**
	 * Turns the property write-back after extraction on or off for this instance; packaging is not
	 * affected.
	 */
	public void SetAutoSetProperty(boolean bcheck)
	{
		bAutoSetProperty = bcheck;
	}

	/**
	 * Returns the value after "FDRClass" in the FDR-DATA header text, or null when the table, the
	 * entry or the word is missing. It cuts the text at the first "FDRClass" and splits on double
	 * quotes; for FDRClass":"X",... the pieces are FDRClass, :, X and so on, and index 2 gives X.
	 */
	public String GetFdrClass(String strFilePath)
	{
		Hashtable hTable = GetFileHeaderFdr(strFilePath);

		String strFdrClass = null;
		
		String strFdrData = null;
		String strTmp = null;
		int idx = 0;
		
		if(hTable != null)
		{
			strFdrData = (String)hTable.get("FDR-DATA");
			
			if(strFdrData != null)
			{
				idx = strFdrData.indexOf("FDRClass");

				if(idx >= 0)
				{
					strTmp = strFdrData.substring(idx);
					
					String[] strData = strTmp.split("\"");

					strFdrClass = strData[2];
				}
			}
		}

		return strFdrClass;
	}

	/**
	 * Detects an HTML-wrapped file by reading its first bytes and comparing them with the wrap
	 * marker. A missing or empty file falls through to a success reset of the error fields and
	 * returns false; a read error returns false.
	 */
	public boolean IsHtmlWrapFile(String strFilePath)
	{
		
	  	FileInputStream fis = null;

		if(isempty(strFilePath))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... ");
			return false;
		}
		
		try
		{
			File oFile = new File(strFilePath);

			if(oFile.exists())
			{
				byte[] buf = new byte[CONTAINER_HEADER_BYTE_HTMLWRAP_LEN];
				byte[] header = CONTAINER_HEADER_BYTE_HTMLWRAP.getBytes();
				
				fis = new FileInputStream(oFile);
			
				// A read may return fewer bytes than the marker length; the rest of buf stays
				// zero, so a short file does not match.
				if(fis.read(buf) != -1)
				{
					if(CompByte(header , buf , CONTAINER_HEADER_BYTE_HTMLWRAP_LEN))
						return true;
					
					return false;
				}
			}

			// Reached only when the file is missing or empty, because both outcomes of a
			// successful read return above.
			setLastErrorNum(0);
			setLastErrorStr("");       
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			return false;
		}
		finally
		{
			if( fis != null )
			{
				try
				{
					fis.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					fis = null;
				}
			}
		}

		return false;
	}

	/**
	 * Wraps a file in HTML using strFsdinit. No CreateObject or Initialize is called; only the
	 * overwrite flag is set. A failure keeps the native code but empties lastErrorStr.
	 */
	public boolean DoHtmlWrapping(String strFsdinit, String strSourceFile, String strTargetFile)
	{
      	int nret				= 0;

      	DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

      	if(isempty(strFsdinit))
		{
          	lastErrorNum = -1;
          	lastErrorStr = "invalid function parameter(s)... [strFsdinit]";
          	return false;
		}

		if(isempty(strSourceFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strSourceFile]";
			return false;
		}

		if(isempty(strTargetFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strTargetFile]";
			return false;
		}

		try
		{
			nativeobj.SetOverwriteFlag(overWriteFlag);

			nret = nativeobj.DoHtmlWrapping(strFsdinit ,  strSourceFile, strTargetFile);

			if(nret == 0)
			{
				lastErrorNum = 0;
				lastErrorStr = "";
			}
			else
			{
				lastErrorNum = nret;
				lastErrorStr  = "";

				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			nativeobj.Reset();
		}

      	return true;
	}

	/**
	 * Reverses DoHtmlWrapping with the same pattern: overwrite flag, one native call, and only a
	 * code on failure.
	 */
	public boolean DoHtmlUnWrapping(String strSourceFile, String strTargetFile)
	{
		int nret				= 0;

		DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

		if(isempty(strSourceFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strSourceFile]";
			return false;
		}

		if(isempty(strTargetFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strTargetFile]";
			return false;
		}

		try
		{
			nativeobj.SetOverwriteFlag(overWriteFlag);

			nret = nativeobj.DoHtmlUnWrapping(strSourceFile, strTargetFile);

			if(nret == 0)
			{
				lastErrorNum = 0;
				lastErrorStr = "";
			}
			else
			{
				lastErrorNum = nret;
				lastErrorStr  = "";

				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			nativeobj.Reset();
		}

		return true;
	}

	/**
	 * Edits a file's extra header values in place. It initializes job 20 only when both home dir
	 * and server ID are non-null, so ChangeEtc, which passes null, goes straight to the native
	 * ChangeEtc. The system code must be non-blank; the four Etc values pass unchecked. On success
	 * the native name and path are stored.
	 */
	public boolean ChangeEtcV2(String strHomeDir, String strServerID
															   , String strFilePath
								   								 , String strSystemCode, String strEtc1
								                                 , String strEtc2, String strEtc3, String strEtc4
        													     )
  {

        int nret		= 0;

        DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

		if(isempty(strFilePath))
		{
			lastErrorNum = -1;
			setLastErrorStr("invalid function parameter(s)...  [FilePath]");
			return false;
		}

		if(isempty(strSystemCode))
		{
			lastErrorNum =  -1;
			setLastErrorStr("invalid function parameter(s)...  [Systemcode]");
			return false;
		}

        try
        {
        	nativeobj.CreateObject();

        	nativeobj.SetCharset(encodeExtern);

        	// A null test, not isempty, so empty strings still lead to Initialize.
        	if(strHomeDir != null && strServerID != null)
        	{
        		nativeobj.SetHomeDir(strHomeDir);
        		nativeobj.SetServerID(strServerID);

                nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);

                if( nret != 0)
                {
                	lastErrorNum = nret;
                	lastErrorStr = nativeobj.GetLastErrorStr();
                	return false;
                }
        	}

        	// The overwrite flag is set after Initialize and just before the edit.
        	nativeobj.SetOverwriteFlag(overWriteFlag);

			nret = nativeobj.ChangeEtc(strFilePath, strSystemCode, strEtc1, strEtc2, strEtc3, strEtc4);

			if(nret != 0)
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			// Stored only after the edit succeeds.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			containerFileName = nativeobj.GetSecureContainerFileName();

			lastErrorNum = 0;
			lastErrorStr = "";
        }
        catch(Exception e)
        {
				e.printStackTrace();
        	return false;
        }
        finally
        {
        	 nativeobj.Reset();
        }

        return true;
  }

	/**
	 * Runs a command through /bin/sh -c, so the text is parsed by the shell and a POSIX shell must
	 * exist at that path. It returns normally only when the shell exits with status 0.
	 */
	public static void shellCmd(String command) throws Exception
	{
		Runtime runtime = Runtime.getRuntime();
		Process process = null;

		try
		{
			// Passing an argument array keeps Runtime from splitting the string; the shell still
			// interprets quotes, variables and separators in command.
			process = runtime.exec(new String[]{"/bin/sh","-c",command});
		}
		catch (IOException e)
		{
		    // A launch failure is printed and handed on to the caller.
		    e.printStackTrace();
		    throw e;
		}
		finally
		{
		    // waitFor in finally blocks until the shell exits, so the caller can rely on the
		    // command having finished. An InterruptedException from it propagates as the declared
		    // Exception, and a non-zero exit status as an IOException.
		    if(process != null)
		    {
		        int exitValue = process.waitFor();
		        process.destroy();
		        if(exitValue != 0)
		            throw new IOException("exit status " + exitValue + ": " + command);
		    }
		}
	}

	/**
	 * Extracts to strTargetFile, copies the output to strMoveFile with cp through shellCmd, and
	 * deletes the native output. The setup matches the four-argument DoExtract without its
	 * domain-key branch or property write-back.
	 */
	public boolean DoExtract(String strHomeDir, String strServerID, String strSourceFile, String strTargetFile, String strMoveFile)
	{
		boolean bret		  = false;
        int nret			= 0;
        String strGetTargetPath = "";
        String strRunExec  = "";
		DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();
  
		if(isempty(strHomeDir))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}

		if(isempty(strServerID))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}

		if(isempty(strSourceFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}

		if(isempty(strTargetFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}

		if(isempty(strMoveFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [MoveFile]";
			return false;
		}

		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);

			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);

			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);

			nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);

			if( nret != 0)
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if(bLogging == true )
			{
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);

				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}

			if( traceUserCode != null)
			{
				nativeobj.SetTraceUserCode(traceUserCode);
			}

			nativeobj.SetSourceFileName(strSourceFile);

			nativeobj.SetContainerFileName(strTargetFile);

			nret = nativeobj.ExtractSecureContainer();

			if(nret != 0)
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			}
			else
			{
				// A failed copy below throws, and the catch then returns false with the extracted
				// file left in place.
				bret = true;
				lastErrorNum = 0;
				lastErrorStr = "";

				lastTraceInfo = nativeobj.GetTraceInfo();
				lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();

				containerFilePathName = nativeobj.GetSecureContainerFilePathName();

				// The copy source is the path the native object reports, which need not equal
				// strTargetFile as passed.
				strGetTargetPath = nativeobj.GetSecureContainerFilePathName();

				// single-quote both paths so the shell takes them literally
				strRunExec = "cp '" + String.valueOf(strGetTargetPath).replace("'", "'\\''") + "' '" + String.valueOf(strMoveFile).replace("'", "'\\''") + "'";

				// Each path is wrapped in single quotes and each inner quote becomes '\'' , so a
				// path a'b reaches the shell as 'a'\''b'. A non-zero exit from cp throws, so the
				// delete below is skipped.
				shellCmd(strRunExec);

				// The delete result is not checked, and containerFilePathName still names the
				// deleted file.
				File file = new File(strGetTargetPath);
			
				file.delete();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Only a failure after a successful extraction rewrites the error fields, to -1 and
			// the exception message; an earlier exception leaves them as they were.
			if(bret)
			{
				lastErrorNum = -1;
				lastErrorStr = e.getMessage();
			}
			return false;
		}
		finally
		{
			nativeobj.Reset();
		}

		return bret;
	}
}
