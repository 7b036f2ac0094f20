/*
 * Packages files into secure containers, extracts them, reads and edits container headers and
 * rights, and sends usage changes to a server, all through a native bridge object behind a
 * stateful Java facade. Most operations follow one path: reject blank arguments through isempty
 * with lastErrorNum -1, create a new bridge object, push the charset, home directory and server
 * ID, call Initialize or InitializeFsn with a job code, set job fields, run the native action,
 * copy results into instance fields and call Reset in a finally block. Keys, content IDs, header
 * pairs, usage-log identity, custom user fields and request settings live in instance fields and
 * must be set before the operation that reads them; results such as the container path are read
 * afterwards through getters. Failures come back as false or null with the cause in lastErrorNum
 * and lastErrorStr, and exceptions inside the try blocks are printed, not thrown. DoExtract_j
 * instead streams the file through a StreamPackager in 10 KB blocks.
 */
package com.dalrinex.fcwpkg.packager;

import com.dalrinex.fcwpkg.util.DocInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * No field holds a bridge object: each operation creates its own, and those with a try block reset
 * it before returning, so any setting that must outlast a call is kept in the fields below and
 * sent again on the next call.
 */
public class WorkPackager {
  /**
   * These codes, like every constant down to SET_DOCINFO, are public static but not final, so any
   * code can reassign them at run time; each method here reads the value current when it runs.
   */
  public static int PACKAGE_OLE = 2;
	public static int PACKAGE_CMH = 3;

	public static int PACKAGE_NOCHECK_OLE = 4;
	public static int PACKAGE_NOCHECK_CMH = 5;

	/**
	 * Job codes handed to Initialize or InitializeFsn: FSD by both DoPackaging bodies and
	 * MakeHeaderFSD, FSN by DoPackagingFsn2, MakeHeaderFSN and DoPackagingWsd, NX by
	 * DoPackagingNx, and FSM, ECO and PBE by the DoPackaging method with the same suffix.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSD = 10;
	public static int PACKAGE_JOB_PACKAGER_FSN = 11;
	public static int PACKAGE_JOB_PACKAGER_NX = 12;
	public static int PACKAGE_JOB_PACKAGER_FSE = 13;
	public static int PACKAGE_JOB_PACKAGER_FSM = 14;
	public static int PACKAGE_JOB_PACKAGER_ECO = 15;
	public static int PACKAGE_JOB_PACKAGER_PBE = 16;
	/**
	 * EXTRACT is passed by DoExtract, DoExtract_secure, DoExtract_secure2 and RequestLicenseInfo;
	 * ETC by IsSupportFile and the header, rights, revision, sync and product-ID maintenance
	 * calls; SERVER_REQUEST by setUsage4Fse and SetUsageReaders4Fse.
	 */
	public static int PACKAGE_JOB_EXTRACT = 20;
	public static int PACKAGE_JOB_ETC = 30;
	public static int PACKAGE_JOB_SERVER_REQUEST = 40;

	public static int PACKAGE_JOB_PACKAGER_INITNONE = 90;

	/**
	 * File-type codes. Inside this class only GetFileHeader reads one, comparing the GetFileType2
	 * result with PACKAGE_FILETYPE_FED5_ECO to route such files to GetFileHeaderEco; callers can
	 * compare IsPackageFileFED5 results with these values.
	 */
	public static int PACKAGE_FILETYPE_PACKAGED = 26;
	public static int PACKAGE_FILETYPE_MARKANY = 101;
	public static int PACKAGE_FILETYPE_FSN = 103;
	public static int PACKAGE_FILETYPE_INCAPS = 104;
	public static int PACKAGE_FILETYPE_WRAPSODY = 105;
	public static int PACKAGE_FILETYPE_NX10 = 106;

	public static int PACKAGE_FILETYPE_FED5 = 1150;
	public static int PACKAGE_FILETYPE_FED5_FSN = 1151;
	public static int PACKAGE_FILETYPE_FED5_FSE = 1152;
	public static int PACKAGE_FILETYPE_FED5_NX = 1153;
	public static int PACKAGE_FILETYPE_FED5_WRAP = 1154;
	public static int PACKAGE_FILETYPE_FED5_ECO = 1155;

	public static int PACKAGE_FILETYPE_SOFTCAMP = 1192;

	public static int HEADER_SIZE_POSITION = 129;
	/**
	 * Result code that the three bridge-based extraction methods handle rather than report: they
	 * pass the container path and GetDocInfoValue to DocInfo.SetDocInfo and replace the code with
	 * 0 only when that returns true, so a failed SetDocInfo leaves 1700 as the reported error.
	 */
	public static int SET_DOCINFO = 1700;

	/**
	 * Forwarded to SetOverwriteFlag by every DoPackaging method; DoExtract, DoExtract_secure and
	 * DoExtract_secure2 ignore it and pass true.
	 */
	private boolean overWriteFlag = false;
	/**
	 * Forwarded to SetIsTemp by the three bridge-based extraction methods and by DoPackaging,
	 * DoPackagingFsn2, DoPackagingNx, DoPackagingFSM and DoPackagingWsd; the Eco, Pbe and
	 * header-making methods do not send it.
	 */
	private boolean isTemp = false;
	/**
	 * Sent through SetSecureContentID by the 12-argument DoPackaging, DoPackagingFsn2,
	 * DoPackagingNx, DoPackagingFSM and DoPackagingWsd when not blank; a blank value means the
	 * call is skipped. The header makers take the content ID as an argument instead.
	 */
	private String contentID = null;
	/**
	 * Key set through setEncryptionKey. The 4-argument DoPackaging and MakeHeaderFSD reject a
	 * blank value; the other FSD, FSN, NX, FSM and WSD packaging methods send it only when it is
	 * not blank.
	 */
	private String randrmKey = null;
	/**
	 * Required, and sent to SetContentHeader, only by the 4-argument DoPackaging.
	 */
	private String contentHeader = null;
	/**
	 * 0 after success, -1 after a rejected argument, otherwise the bridge's code. Several calls,
	 * such as IsSupportFile, ChangeHeader, ChangeRevision and ReadRightsFsn, return success
	 * without clearing it, so read it only after a false or null result.
	 */
	private int lastErrorNum = 0;
	/**
	 * Starts as the bridge's PACKAGE_CMH constant and is sent to SetPackagerType by the packaging
	 * and header-making methods.
	 */
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	/**
	 * Holds the bridge's GetLastErrorStr text after a native failure, a fixed message naming the
	 * rejected argument after a parameter check, or an empty string after success; a native
	 * failure in ChangeEtc stores an empty string here too.
	 */
	private String lastErrorStr = null;
	/**
	 * Charset name sent to SetCharset right after CreateObject in nearly every bridge call; it is
	 * not validated here.
	 */
	private String encodeExtern = "UTF-8";
	/**
	 * Filled from GetSecureContainerFileName after a successful packaging call; extraction leaves
	 * it unchanged.
	 */
	private String containerFileName = null;
	/**
	 * Filled from GetSecureContainerFilePathName after a successful packaging call, and at the end
	 * of each bridge-based extraction that passed Initialize without throwing, success or not.
	 */
	private String containerFilePathName = null;
	/**
	 * Set only when DoPackagingFSM succeeds; a later failure of that method leaves the earlier
	 * value in place.
	 */
	private String encryptedHeader4FSM = null;
	/**
	 * Result of MakeHeaderFSD, MakeHeaderFSN and RequestLicenseInfo; each clears it before
	 * checking arguments, so it is null after any failure of the latest of these calls. setHeader
	 * can also overwrite it.
	 */
	private String Header = null;

	/**
	 * Optional custom fields sent by DoExtract_secure2 alone, each only when not null; an empty
	 * string is still sent. Nothing here resets them, so a value persists for every later
	 * DoExtract_secure2 call on this instance.
	 */
	private String CustomUserName = null;
	private String CustomDeptCode = null;
	private String CustomDeptName = null;
	private String CustomPositionCode = null;
	private String CustomPositionName = null;
	private String CustomRoleCode = null;
	private String CustomRoleName = null;
	private String CustomExdata = null;

	/**
	 * Usage-log identity, written only as a complete set by setUsageLogInfo and sent by the three
	 * bridge-based extraction methods and by DoPackaging, DoPackagingFsn2, DoPackagingWsd and
	 * DoPackagingEco while bLogging is true.
	 */
	private String usageUserId = null;
	private String usageUserName = null;
	private String usageDeptId = null;
	private String usageDeptName = null;
	private String usagePositionId = null;
	private String usagePositionName = null;
	/**
	 * Gate for sending the usage identity; changed only by setUsageLogInfo, and only when all six
	 * identity values pass the check.
	 */
	private boolean bLogging = false;

	/**
	 * Accumulates "flag;value;|" pairs from AddHeaderInfo; ChangeHeader requires it to be
	 * non-blank and clears it when it finishes.
	 */
	private String m_headerinfo = null;
	/**
	 * Request settings sent by setUsage4Fse and SetUsageReaders4Fse before Initialize; the strings
	 * are sent only when not blank and the port only when not 0, so 0 means SetREQPort is not
	 * called.
	 */
	private String m_reqURL = null;
	private String m_reqSubURL = null;
	private String m_reqProtocol = null;
	private int m_reqPort = 0;


	/**
	 * Sends a log level and absolute log path to a fresh bridge object without CreateObject. A
	 * blank path is ignored only when the level is 0 or more; with a negative level the call goes
	 * on, so a null path makes new File throw NullPointerException, which is caught and printed,
	 * and a whitespace path is resolved like any relative name.
	 */
	public void SetLogInfo(int level, String path) {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File ftmp = null;
		if ( isempty(path) && level >= 0) {
			return;
		}
		try {
			// getAbsolutePath resolves a relative path against the JVM working directory, so
			// "logs/pkg.log" run from /srv arrives as "/srv/logs/pkg.log".
			ftmp = new File(path);
			nativeobj.SetLogInfo(level, ftmp.getAbsolutePath());
		}  catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -9999 when the bridge call throws, so that value means the level could not be read.
	 */
	public int GetLogLevel() {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		int level = -9999;
		try {
			level = nativeobj.GetLogLevel();
		}  catch(Exception e) {
			e.printStackTrace();
		}
		return level;
	}

	/**
	 * Returns an empty string when the bridge call throws.
	 */
	public String GetLogPathA() {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		String path = "";
		try {
			path = nativeobj.GetLogPathA();
		}  catch(Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Not checked here; the name is passed to SetCharset at the start of each later operation, so
	 * a change affects only calls made after it.
	 */
	public void setCharset(String sCharset) {
        encodeExtern = sCharset;
    }

    public String getCharset() {
        return encodeExtern;
    }

	/**
	 * Both container-name fields are overwritten by the next packaging call, and the path by the
	 * next extraction, with the bridge's own result.
	 */
	public void setContainerFilePathName(String filepath) {
		containerFilePathName = filepath;
	}

	public void setContainerFileName(String filename) {
		containerFileName = filename;
	}

	public boolean getOverWriteFlag() {
		return overWriteFlag;
	}

	public void setHeader(String header) {
		Header = header;
	}

	public String getHeader() {
		return Header;
	}

	/**
	 * Any int is accepted; it is sent to SetPackagerType on the next packaging or header-making
	 * call.
	 */
	public void setPackagerType(int d) {
		packagerType = d;
	}

	public int getPackagerType() {
		return packagerType;
	}

	public String getLastErrorStr() {
		return lastErrorStr;
	}

	/**
	 * Public, so callers can overwrite the error text; the WSD, Eco, Pbe, revision and sync
	 * methods write their errors through these setters.
	 */
	public void setLastErrorStr(String sErrorStr) {
		lastErrorStr = sErrorStr;
	}

	public int getLastErrorNum() {
		return lastErrorNum;
	}

	public void setLastErrorNum(int d) {
		lastErrorNum = d;
	}

    public void setOverWriteFlag(boolean overWriteFlag) {
        this.overWriteFlag = overWriteFlag;
    }

	/**
	 * Records who is acting so later extraction and packaging calls can send it to the bridge. All
	 * six strings must be non-blank; otherwise only the error fields change and nothing else is
	 * stored. Passing false stores the identity but keeps it from being sent.
	 */
	public void setUsageLogInfo(boolean bLogging, String userId, String userName, String DeptId, String DeptName, String PositionId, String PositionName) {
		if ( isempty(userId) || isempty(userName) || isempty(DeptId) || isempty(DeptName) || isempty(PositionId) || isempty(PositionName) ) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...";
			return;
		}
		usageUserId = userId;
		usageUserName = userName;
		usageDeptId = DeptId;
		usageDeptName = DeptName;
		usagePositionId = PositionId;
		usagePositionName = PositionName;
		// Set last, after every value passed the check; a rejected call therefore keeps the
		// earlier identity and the earlier on/off state.
		this.bLogging = bLogging;
	}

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
	 * Same value as getContentID; DoPackagingWsd reads the content ID through this method.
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
	 * Treats null and any string that trim reduces to "" as empty, so " \t" is empty and " a " is
	 * not. trim removes only characters up to U+0020, so a non-breaking space counts as content.
	 */
	private boolean isempty(String s) {
		if ( s != null) {
			if ( s.trim().equals("")) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Asks the bridge for the type code of a file using only CreateObject and SetCharset, without
	 * Initialize, home directory or server ID. Returns -1 for a blank path and 0 when the bridge
	 * call throws before the result is assigned.
	 */
	public  int  GetFileType(String SourceFile) {
		int nret = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// The argument check comes before the try block, so an early return creates nothing and
		// skips Reset, while every return inside the try goes through the finally block's Reset;
		// the other methods follow the same layout.
		if (isempty(SourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...";
			return -1;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nret = nativeobj.GetFileType(SourceFile);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return nret;
		} finally {
			nativeobj.Reset();
		}

		return nret;
	}

  /**
   * Initializes an ETC job for the home directory and server ID, then asks whether the file is
   * supported; only isSupportedFile returning 0 yields true.
   */
  public boolean IsSupportFile(String oHomeDir, String oServerID, String oSourceFile) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}
		if (isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}
		if (isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}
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
			} else {
				nativeobj.SetSourceFileName(oSourceFile);
		  	// The source path doubles as the content title for the support check.
		  	nativeobj.SetContentTitle(oSourceFile);
		  	nret = nativeobj.isSupportedFile();
		  	if (nret == 0) {
		  		return true;
		  	} else {
			  	// An unsupported file is not an error: the method returns false with lastErrorNum
			  	// 0 and an empty message, while a failed Initialize returns false with the native
			  	// code, so callers tell the two apart by the error number.
			  	lastErrorNum = 0;
			  	lastErrorStr = "";
		  	}
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return false;
  }

	/**
	 * The shorter overloads fill the missing slots with empty strings and delegate to the
	 * six-argument form.
	 */
	public boolean ChangeEtc(String szfilename, String etc1) {
		return ChangeEtc(szfilename, etc1, "", "", "", "");
	}

	public boolean ChangeEtc(String szfilename, String etc1, String etc2) {
		return ChangeEtc(szfilename, etc1, etc2, "", "", "");
	}

	public boolean ChangeEtc(String szfilename, String etc1, String etc2, String etc3) {
		return ChangeEtc(szfilename, etc1, etc2, etc3, "", "");
	}

	public boolean ChangeEtc(String szfilename, String etc1, String etc2, String etc3, String etc4) {
		return ChangeEtc(szfilename, etc1, etc2, etc3, etc4, "");
	}

	/**
	 * Writes up to five values into an existing container. The call is rejected only when every
	 * value is blank, so one non-blank value is enough, and blank values are passed as they are.
	 */
	public boolean ChangeEtc(String szfilename, String etc1, String etc2, String etc3,  String etc4, String etc5) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(szfilename)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [szfilename]";
			return false;
		}

		if (isempty(etc1)&&isempty(etc1)&&isempty(etc2)&&isempty(etc3)&&isempty(etc4)&&isempty(etc5)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [etc]";
			return false;
		}

		try {
			// Unlike the other maintenance calls, no CreateObject, charset or Initialize step
			// precedes this call; the path and the five values go straight to the bridge.
			nret = nativeobj.ChangeEtc(szfilename, etc1,  etc2,  etc3,  etc4 , etc5 );
			if (nret == 0) {
				lastErrorNum = 0;
				lastErrorStr = "";
				return true;
			} else {
		  	lastErrorNum = nret;
		  	// A native failure keeps its code in lastErrorNum but leaves the message empty, so
		  	// callers have only the number to go on.
		  	lastErrorStr = "";
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return false;
	}

	/**
	 * Appends one pair in the form flag;value;| so two calls with ("A","1") and ("B","2") build
	 * "A;1;|B;2;|". A null flag or value drops the pair without any error, and separators inside
	 * the values are appended as they are.
	 */
	public void  AddHeaderInfo(String Flag, String value) {
		if (Flag != null && value != null) {
			if (m_headerinfo != null) {
				m_headerinfo = new StringBuffer(m_headerinfo).append(Flag).append(";").append(value).append(";").append("|").toString();
			} else {
				m_headerinfo = new StringBuffer(Flag).append(";").append(value).append(";").append("|").toString();
			}
		}
	}

	/**
	 * Discards pairs collected by AddHeaderInfo; ChangeHeader calls it in its finally block.
	 */
	public void ResetHeaderInfo() {
		m_headerinfo = null;
	}

	/**
	 * Rewrites the header of an existing container with the pairs collected by AddHeaderInfo,
	 * using an ETC job. Returns true only when the bridge reports 0; that path does not clear the
	 * error fields.
	 */
	public boolean ChangeHeader(String oHomeDir, String oServerID, String oSourceFile) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}
		if (isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}
		if (isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}
		// Needs at least one AddHeaderInfo call since the last ChangeHeader or ResetHeaderInfo;
		// the checks above return before the try block, so the collected pairs survive a rejected
		// argument.
		if (isempty(m_headerinfo)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [headerinfo]";
			return false;
		}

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
			} else {
	  			nret = nativeobj.ChangeHeader(oSourceFile, m_headerinfo);
	  			if (nret == 0) {
	  				return true;
	  			} else {
		  			lastErrorNum = nret;
		    		lastErrorStr = nativeobj.GetLastErrorStr();
	  		  }
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on success, on native failure and on exception, so a retry must call
			// AddHeaderInfo again.
			ResetHeaderInfo();
			nativeobj.Reset();
		}
		return false;
	}

	/**
	 * Reads a container header into a Hashtable through GetHeaderW. Returns null for a blank path
	 * or when the bridge throws; a null from the bridge itself is returned with the error fields
	 * set to success.
	 */
	public Hashtable GetFileHeaderW(String sfile) {
		Hashtable hret=null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			hret = nativeobj.GetHeaderW(sfile);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return hret;
		} finally {
			nativeobj.Reset();
		}
		return hret;
	}

	/**
	 * Same flow as GetFileHeaderW but through GetHeaderA, with the same null and error-field
	 * rules.
	 */
	public Hashtable GetFileHeaderA(String sfile) {
		Hashtable hret=null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			hret = nativeobj.GetHeaderA(sfile);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return hret;
		} finally {
			nativeobj.Reset();
		}
		return hret;
	}

	/**
	 * Reads a header through GetHeader, except for the file type routed to GetFileHeaderEco below.
	 */
	public Hashtable GetFileHeader(String sfile) {
		Hashtable hret=null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			// GetFileType2 is asked first; an Eco container is read through GetFileHeaderEco,
			// which uses its own bridge object and sets the error fields, and those fields are
			// then set to success here.
			if (nativeobj.GetFileType2(sfile) == PACKAGE_FILETYPE_FED5_ECO) {
				hret = GetFileHeaderEco(sfile);
			} else {
				hret = nativeobj.GetHeader(sfile);
			}
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return hret;
		} finally {
			nativeobj.Reset();
		}
		return hret;
	}

    /**
     * Same flow as GetFileHeaderW, through the bridge's GetHeaderWSD.
     */
    public Hashtable GetFileHeaderWSD(String sfile) {
            Hashtable hret=null;
            DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
            if (isempty(sfile)) {
                    lastErrorNum = -1;
                    lastErrorStr = "invalid function parameter(s)... ";
                    return hret;
            }
            try {
                    nativeobj.CreateObject();
                    nativeobj.SetCharset(encodeExtern);
                    hret = nativeobj.GetHeaderWSD(sfile);
                    lastErrorNum = 0;
                    lastErrorStr = "";
            }  catch(Exception e) {
                    e.printStackTrace();
                    return hret;
            } finally {
                    nativeobj.Reset();
            }
            return hret;
    }

	/**
	 * Returns one header value; only the path is checked, and elem, even when null, goes to the
	 * bridge unchanged.
	 */
	public String  GetFileHeaderOne(String sfile, String elem) {
		String hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			hret = nativeobj.GetHeaderOne(sfile,  elem);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return hret;
		} finally {
			nativeobj.Reset();
		}
		return hret;
	}

	/**
	 * Returns the header as a string from GetHeaderXML, with the same blank-path and exception
	 * rules as the Hashtable readers.
	 */
	public String  GetFileHeaderXML(String sfile) {
		String hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(sfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			hret = nativeobj.GetHeaderXML(sfile);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return hret;
		} finally {
			nativeobj.Reset();
		}
		return hret;
	}

	/**
	 * Compares the first sz bytes of both arrays and visits all of them even after a mismatch.
	 * With x = {1,2,3}, y = {1,9,3} and sz 3 it returns false; with sz 1 it returns true, as it
	 * does for sz 0 or less. An sz larger than either array throws ArrayIndexOutOfBoundsException.
	 */
	public boolean CompByte(byte[] x, byte[] y, int sz) {
		int i=0,flag =1;
		for ( i =0;i<sz;i++) {
			if (x[i] != y[i]) {
				flag =0;
			}
		}
		if (flag != 1) {
			return false;
		}
		return true;
	}


	/**
	 * Any nonzero isPackaging result counts as packaged. No CreateObject, charset, argument check
	 * or Reset is done, and an exception from the bridge reaches the caller.
	 */
	public boolean IsPackageFile(String oSourceFile) {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		int i = nativeobj.isPackaging(oSourceFile);
		if ( i == 0 ) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Returns the raw GetFileType2 code, without CreateObject or Reset, for comparison with the
	 * PACKAGE_FILETYPE_FED5 constants.
	 */
	public int IsPackageFileFED5(String oSourceFile) {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		return nativeobj.GetFileType2(oSourceFile);
	}

	/**
	 * Returns the raw isPackaging code that IsPackageFile reduces to a boolean.
	 */
	public int getPackageType(String oSourceFile) {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		return nativeobj.isPackaging(oSourceFile);
	}

	/**
	 * Extraction with purpose type 1, an empty user ID, which DoExtract_secure does not check, and
	 * empty extra values.
	 */
	public boolean DoExtract_c(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oPurpose) {
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, "", oPurpose, 1, "","","","","");
	}

	/**
	 * Extraction with purpose type 2. The user ID must be non-blank; this overload and the five
	 * others pass the extra values they take and fill the remaining of the five slots with empty
	 * strings.
	 */
	public boolean DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, 2, oDum1,"","","","");
	}

	public boolean DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, 2, oDum1, oDum2,"","","");
	}

	public boolean DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2, String oDum3) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, 2, oDum1, oDum2, oDum3, "","");
	}

	public boolean DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2, String oDum3, String oDum4) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, 2, oDum1, oDum2, oDum3, oDum4,"");
	}

	public boolean DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, 2, oDum1, oDum2, oDum3, oDum4, oDum5);
	}

	public boolean DoExtract_s(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, 2, "", "", "", "","");
	}

	/**
	 * Runs an extraction job: checks the home directory, server ID, both paths and purpose,
	 * initializes with EXTRACT, sends usage logging when enabled, sets source and target, and
	 * calls ExtractSecureContainerSecure with the purpose type, user ID, purpose and five extra
	 * values. Returns true only when the final code is 0.
	 */
	public boolean DoExtract_secure(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, int PurposeType, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5) {
		boolean bret = false;
		int  nret = 0;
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

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			// Extraction always allows the target to be overwritten, whatever setOverWriteFlag was
			// given.
			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);
			nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			// The usage identity is sent only when setUsageLogInfo enabled logging; otherwise the
			// bridge receives none of it.
			if ( bLogging == true ) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging( bLogging );
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			nret = nativeobj.ExtractSecureContainerSecure(PurposeType, oUserId, oPurpose, oDum1,oDum2,oDum3, oDum4,oDum5);
			// For 1700 the container path and document-info value go to a new DocInfo; only a true
			// result turns the code into 0, so a DocInfo failure is reported with code 1700 and
			// the bridge's message.
			if (nret == SET_DOCINFO) {
				DocInfo docinfo = new DocInfo();
				if (docinfo.SetDocInfo(nativeobj.GetSecureContainerFilePathName(), nativeobj.GetDocInfoValue() ) == true) {
					nret = 0;
				}
			}
			if( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
		  	bret = true;
		  	lastErrorNum = 0;
		  	lastErrorStr = "";
			}
			// Stored after success and after a reported failure alike, so getContainerFilePathName
			// returns the bridge's path even when this call returned false.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();

		} catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		return bret;
	}

	/**
	 * Each custom setter stores a value for DoExtract_secure2; it stays until set again, and null
	 * stops it from being sent.
	 */
	public void SetCustomUserName(String data) {
		CustomUserName = data;
	}

	public void SetCustomDeptCode(String data) {
		CustomDeptCode = data;
	}

	public void SetCustomDeptName(String data) {
		CustomDeptName = data;
	}

	public void SetCustomPositionCode(String data) {
		CustomPositionCode = data;
	}

	public void SetCustomPositionName(String data) {
		CustomPositionName = data;
	}

	public void SetCustomRoleCode(String data) {
		CustomRoleCode = data;
	}

	public void SetCustomRoleName(String data) {
		CustomRoleName = data;
	}

	public void SetCustomExdata(String data) {
		CustomExdata = data;
	}

	/**
	 * Extraction with a save flag; the user ID is checked here, and this overload and the five
	 * others pass their extra values to DoExtract_secure2, filling the rest with empty strings.
	 */
	public boolean DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, saveflag, "", "","","","");
	}

	public boolean DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, saveflag, oDum1, "","","","");
	}

	public boolean DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, saveflag, oDum1, oDum2, "","","");
	}

	public boolean DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, saveflag, oDum1, oDum2, oDum3, "","");
	}

	public boolean DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3, String oDum4) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, saveflag, oDum1, oDum2, oDum3, oDum4,"");
	}

	public boolean DoExtract_s2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5) {
		if (isempty(oUserId)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oUserId]";
			return false;
		}
		return DoExtract_secure2(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, oPurpose, saveflag, oDum1, oDum2, oDum3, oDum4, oDum5);
	}


	/**
	 * Same sequence as DoExtract_secure, plus the custom fields and the save flag, through
	 * ExtractSecureContainerSecure2.
	 */
	public boolean DoExtract_secure2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oUserId, String oPurpose, boolean saveflag, String oDum1, String oDum2, String oDum3, String oDum4, String oDum5) {
		boolean bret = false;
		int  nret = 0;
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

		// Checked here as well as in DoExtract_s2, so direct callers get the same rejection.
		if (isempty(oUserId)) {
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
			nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if ( bLogging == true ) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging( bLogging );
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			// Each custom field is sent only when not null, so a field set once applies to every
			// later call on this instance until it is set back to null.
			if (CustomUserName != null)
				nativeobj.SetCustomUserName(CustomUserName);
			if (CustomDeptCode != null)
				nativeobj.SetCustomDeptCode(CustomDeptCode);
			if (CustomDeptName != null)
				nativeobj.SetCustomDeptName(CustomDeptName);
			if (CustomPositionCode != null)
				nativeobj.SetCustomPositionCode(CustomPositionCode);
			if (CustomPositionName != null)
				nativeobj.SetCustomPositionName(CustomPositionName);
			if (CustomRoleCode != null)
				nativeobj.SetCustomRoleCode(CustomRoleCode);
			if (CustomRoleName != null)
				nativeobj.SetCustomRoleName(CustomRoleName);
			if (CustomExdata != null)
				nativeobj.SetCustomExdata(CustomExdata);
			// Purpose type 3 is fixed for this path, beside 1 for DoExtract_c and 2 for
			// DoExtract_s; saveflag is passed through unchanged.
			nret = nativeobj.ExtractSecureContainerSecure2(3, oUserId, oPurpose, saveflag, oDum1,oDum2,oDum3, oDum4,oDum5);
			if (nret == SET_DOCINFO) {
				DocInfo docinfo = new DocInfo();
				if (docinfo.SetDocInfo(nativeobj.GetSecureContainerFilePathName(), nativeobj.GetDocInfoValue() ) == true) {
					nret = 0;
				}
			}
			if( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
		  	bret = true;
		  	lastErrorNum = 0;
		  	lastErrorStr = "";
			}
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();

		} catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		return bret;
	}



	/**
	 * Plain extraction through ExtractSecureContainer with no user ID or purpose, otherwise the
	 * same steps, 1700 handling and result rules as DoExtract_secure.
	 */
	public boolean DoExtract(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile) {
		boolean bret = false;
		int  nret = 0;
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

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);
			nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if ( bLogging == true ) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging( bLogging );
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			nret = nativeobj.ExtractSecureContainer();
			if (nret == SET_DOCINFO) {
				DocInfo docinfo = new DocInfo();
				if (docinfo.SetDocInfo(nativeobj.GetSecureContainerFilePathName(), nativeobj.GetDocInfoValue() ) == true) {
					nret = 0;
				}
			}
			if( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
		  	bret = true;
		  	lastErrorNum = 0;
		  	lastErrorStr = "";
			}
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		} catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		return bret;
	}

	/**
	 * Packages srcFile into tarFile from a prepared content header and key: setContentHeader and
	 * setEncryptionKey must be called first, and those two checks run before the argument checks.
	 * The stored content ID and the provider fields are not sent on this path.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String srcFile, String tarFile) {
		boolean bret = false;

		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		File ftmp = null;

		if (isempty(contentHeader)) {
			lastErrorNum = -1;
			lastErrorStr = "Set the first contentHeader : [setContentHeader]";
			return false;
		}

		if (isempty(randrmKey)) {
			lastErrorNum = -1;
			lastErrorStr = "Set the first randKey : [SetEncryptionKey]";
			return false;
		}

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

		if (isempty(srcFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [srcFile]";
			return false;
		}

		if (isempty(tarFile)) {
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
			nativeobj.SetPackagerType(packagerType );

			// The title is the last path element of the target, so "/out/report.doc.enc" gives
			// "report.doc.enc"; here it is set before Initialize, unlike the other packaging
			// methods.
			ftmp = new File(tarFile);
			nativeobj.SetContentTitle(ftmp.getName());
			nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSD);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if ( bLogging == true ) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging( bLogging );
			}

			nativeobj.SetContentHeader(contentHeader);
			nativeobj.SetEncryptionKey(randrmKey);
			nativeobj.SetSourceFileName(srcFile);
			nativeobj.SetContainerFileName(tarFile);
			nret = nativeobj.CreateSecureContainer();
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

		  // Both container names come from the bridge after success, so they reflect what the
		  // bridge reports rather than the tarFile argument.
		  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		  containerFileName = nativeobj.GetSecureContainerFileName();
		  lastErrorNum = 0;
		  lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		// true is reached only when nothing threw and CreateSecureContainer returned 0; an
		// exception returns bret, which is still false.
		return true;
	}

	/**
	 * The shorter overloads pass empty strings for the missing additional-info values, which the
	 * full method then skips.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return DoPackaging(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

	/**
	 * Packages a file with provider fields and up to five additional-info values under the FSD
	 * job. The stored content ID and key are sent when not blank, usage logging when enabled, and
	 * the content title is oContentName.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File ftmp = null;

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

		if (isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}

		if (isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return false;
		}

		if (isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return false;
		}

		// Only the first additional-info value is required; the later ones are skipped below when
		// blank, so the bridge receives no empty additional-info value.
		if (isempty(oEtc1)) {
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
			nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSD);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if ( bLogging == true ) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging( bLogging );
			}

			// The provider description is a fixed "..." in every packaging and header method that
			// sets it.
			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			// A blank stored content ID is not sent at all, and the same holds for the key below.
			if (contentID != null && isempty(contentID) != true ) {
				nativeobj.SetSecureContentID(contentID);
			}

			if (randrmKey != null && isempty(randrmKey) != true) {
				nativeobj.SetEncryptionKey(randrmKey);
			}

			if (oEtc1 != null && isempty(oEtc1) != true) {
				nativeobj.SetAdditionalInfo1(oEtc1);
			}

			if (oEtc2 != null && isempty(oEtc2) != true) {
				nativeobj.SetAdditionalInfo2(oEtc2);
			}

			if (oEtc3 != null && isempty(oEtc3) != true) {
				nativeobj.SetAdditionalInfo3(oEtc3);
			}

			if (oEtc4 != null && isempty(oEtc4) != true) {
				nativeobj.SetAdditionalInfo4(oEtc4);
			}

			if (oEtc5 != null && isempty(oEtc5) != true) {
				nativeobj.SetAdditionalInfo5(oEtc5);
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			if (isempty(oContentName)) {
				ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}
			nativeobj.SetContentTitle(oContentName);
			nret = nativeobj.CreateSecureContainer();
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
		  }

		  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		  containerFileName = nativeobj.GetSecureContainerFileName();
		  lastErrorNum = 0;
		  lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		return true;
	}

	/**
	 * Returns a new content ID string from the bridge, or null when the call throws; nothing is
	 * stored here, so pass it to setContentID for packaging to use it.
	 */
	public String createContentID() {
		String sret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			sret = nativeobj.createContentID();
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return sret;
		} finally {
			nativeobj.Reset();
		}
		return sret;
	}

	/**
	 * Returns a key string from the bridge, or null when the call throws; the value is not stored,
	 * so it reaches a packaging call only through setEncryptionKey.
	 */
	public String createRandomKey() {
		String sret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			sret = nativeobj.createRandomKey();
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return sret;
		} finally {
			nativeobj.Reset();
		}
		return sret;
	}

	/**
	 * Returns the bridge's owner information for a file; the name is not checked, and a null
	 * result is returned with the error fields cleared.
	 */
	public String GetOwnerInfo(String filename) {
		String sret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			sret = nativeobj.GetOwnerInfo(filename);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return sret;
		} finally {
			nativeobj.Reset();
		}
		return sret;
	}

	  /**
	   * FSN packaging with every writer, owner and department field set to "-", which passes
	   * isempty, and security level 1.
	   */
	  public boolean DoPackagingFsn16(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName) {
		return DoPackagingFsn(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, "-", "-", "-", "-", "-", "-", "-", "-", 1);
	}

	/**
	 * Converts the int level with Integer.toString, so 3 becomes "3", and delegates to
	 * DoPackagingFsn2.
	 */
	public boolean DoPackagingFsn(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String WriterID,
	  String WriterNm, String WdeptID, String WdeptNm, String OwnerID, String OwnerNm, String OdeptID, String OdeptNm, int Level) {
		String s_level = Integer.toString(Level);
		return DoPackagingFsn2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, WriterID, WriterNm, WdeptID, WdeptNm, OwnerID, OwnerNm, OdeptID, OdeptNm, s_level);
	}

	/**
	 * Packages a file in the FSN layout: all sixteen string arguments must be non-blank, and
	 * InitializeFsn replaces Initialize. The stored content ID and key are sent when not blank,
	 * and usage logging when enabled.
	 */
	public boolean DoPackagingFsn2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName,
					  String WriterID, String WriterNm, String WdeptID, String WdeptNm, String OwnerID, String OwnerNm, String OdeptID, String OdeptNm, String Level) {
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File ftmp = null;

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

		if (isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}

		if (isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return false;
		}

		if (isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";

			return false;
		}

		if (isempty(WriterID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterID]";
			return false;
		}

		if (isempty(WriterNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
			return false;
		}

		if (isempty(WdeptID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
			return false;
		}

		if (isempty(WdeptNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
			return false;
		}

		if (isempty(OwnerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
			return false;
		}

		if (isempty(OwnerNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
			return false;
		}

		if (isempty(OdeptID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
			return false;
		}

		if (isempty(OdeptNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
			return false;
		}

		if (isempty(Level)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [s_level]";
			return false;
		}

		try {
			nativeobj.CreateObject();
			// The FSN object is created after the base one and released by ResetFsn after Reset in
			// the finally block.
			nativeobj.CreateObjectFsn();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(overWriteFlag);
			nativeobj.SetPackagerType(packagerType);
			nativeobj.SetIsTemp(isTemp);
			nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if ( bLogging == true ) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging( bLogging );
			}

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			if (contentID != null && isempty(contentID) != true ) {
				nativeobj.SetSecureContentID(contentID);
			}

			if (randrmKey != null && isempty(randrmKey) != true) {
				nativeobj.SetEncryptionKey(randrmKey);
			}

			// Writer, owner and their departments are sent as given; the level goes as a string
			// through SetSecurityLevel_s.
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
				ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}
			nativeobj.SetContentTitle(oContentName);
			// CreateSecureContainerFsn, not CreateSecureContainer, builds the container on this
			// path.
			nret = nativeobj.CreateSecureContainerFsn();
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

		  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		  containerFileName = nativeobj.GetSecureContainerFileName();
		  lastErrorNum = 0;
		  lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
			nativeobj.ResetFsn();
		}
		return true;
	}

	/**
	 * Packages a file like DoPackagingFsn2, with the same sixteen required arguments and the same
	 * two bridge objects, but under the NX job.
	 */
	public boolean DoPackagingNx(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName,
					  String WriterID, String WriterNm, String WdeptID, String WdeptNm, String OwnerID, String OwnerNm, String OdeptID, String OdeptNm, String Level) {
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File ftmp = null;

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

		if (isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}

		if (isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return false;
		}

		if (isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return false;
		}

		if (isempty(WriterID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterID]";
			return false;
		}

		if (isempty(WriterNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
			return false;
		}

		if (isempty(WdeptID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
			return false;
		}

		if (isempty(WdeptNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
			return false;
		}

		if (isempty(OwnerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
			return false;
		}

		if (isempty(OwnerNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
			return false;
		}

		if (isempty(OdeptID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
			return false;
		}

		if (isempty(OdeptNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
			return false;
		}

		if (isempty(Level)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [s_level]";
			return false;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.CreateObjectFsn();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(overWriteFlag);
			nativeobj.SetPackagerType(packagerType);
			nativeobj.SetIsTemp(isTemp);
			nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_NX);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			// Unlike DoPackagingFsn2, this path sends no usage identity even when logging is
			// enabled.
			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			if (contentID != null && isempty(contentID) != true ) {
				nativeobj.SetSecureContentID(contentID);
			}

			if (randrmKey != null && isempty(randrmKey) != true) {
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
			// Besides the job code and the missing logging step, this fixed version string is what
			// sets this path apart from DoPackagingFsn2.
			nativeobj.SetVersion("NX10");
			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			if (isempty(oContentName)) {
				ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}
			nativeobj.SetContentTitle(oContentName);
			nret = nativeobj.CreateSecureContainerFsn();
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

		  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		  containerFileName = nativeobj.GetSecureContainerFileName();
		  lastErrorNum = 0;
		  lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
			nativeobj.ResetFsn();
		}
		return true;
	}

	/**
	 * Adds a rights entry for one target (type, ID, name, rights string) under an ETC job; source
	 * and target file go to the bridge's AddRightsFsn, and all eight arguments must be non-blank.
	 */
	public boolean AddRightsFsn(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oTargettype, String oTargetid, String oTargetname, String oRights) {
	int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if (isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}

		if (isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}

		if (isempty(oTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [TargetFile]";
			return false;
		}

		if (isempty(oTargettype)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Targettype]";
			return false;
		}

		if (isempty(oTargetid)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Targetid]";
			return false;
		}

		if (isempty(oTargetname)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Targetname]";
			return false;
		}

		if (isempty(oRights)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Rights]";
			return false;
		}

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

			nret = nativeobj.AddRightsFsn(oSourceFile, oTargetFile, oTargettype, oTargetid, oTargetname, oRights);
			if (nret!= 0) {
				lastErrorNum = nret;
		    lastErrorStr = nativeobj.GetLastErrorStr();
		    return false;
			} else {
		  	lastErrorNum = 0;
		  	lastErrorStr = "";
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return true;
	}

	/**
	 * Removes the rights entry of one target type and ID through the bridge's DeleteRightsFsn, in
	 * the same ETC flow as AddRightsFsn.
	 */
	public boolean DeleteRightsFsn(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oTargettype, String oTargetid) {
	int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if (isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}

		if (isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}

		if (isempty(oTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [TargetFile]";
			return false;
		}

		if (isempty(oTargettype)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Targettype]";
			return false;
		}

		if (isempty(oTargetid)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Targetid]";
			return false;
		}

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

			nret = nativeobj.DeleteRightsFsn(oSourceFile, oTargetFile, oTargettype, oTargetid);
			if (nret!= 0) {
				lastErrorNum = nret;
		    lastErrorStr = nativeobj.GetLastErrorStr();
		    return false;
			} else {
		  	lastErrorNum = 0;
		  	lastErrorStr = "";
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return true;
	}

	/**
	 * Calls the bridge's DeleteAllRightsFsn for the source and target files, in the same ETC flow.
	 */
	public boolean DeleteAllRightsFsn(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile) {
	int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(oHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [HomeDir]";
			return false;
		}

		if (isempty(oServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [ServerID]";
			return false;
		}

		if (isempty(oSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [SourceFile]";
			return false;
		}

		if (isempty(oTargetFile)) {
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
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			nret = nativeobj.DeleteAllRightsFsn(oSourceFile, oTargetFile);
			if (nret!= 0) {
				lastErrorNum = nret;
		    lastErrorStr = nativeobj.GetLastErrorStr();
		    return false;
			} else {
		  	lastErrorNum = 0;
		  	lastErrorStr = "";
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return true;
	}

	/**
	 * Reads the rights string of one target from a container with CreateObject and SetCharset
	 * only, no Initialize. A non-null result is returned without touching the error fields; a null
	 * result updates lastErrorStr but leaves lastErrorNum as it was.
	 */
	public String ReadRightsFsn(String oEncfile, String targettype, String targetid) {
		String rights = null;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(targettype)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [targettype]";
			return null;
		}

		if (isempty(targetid)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [targetid]";
			return null;
		}

		if (isempty(oEncfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Encfile]";
			return null;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			rights = nativeobj.ReadRightsFsn(oEncfile, targettype, targetid);
			if ( rights != null) {
				return rights;
			} else {
		    lastErrorStr = nativeobj.GetLastErrorStr();
			}
		}  catch(Exception e) {
			e.printStackTrace();
			return rights;
		} finally {
			nativeobj.Reset();
		}
		return null;
	}

	/**
	 * Reads all rights of a container with the same flow and error rules as ReadRightsFsn.
	 */
	public String ReadAllRightsFsn(String oEncfile) {
		String rights = null;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(oEncfile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [Encfile]";
			return null;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			rights = nativeobj.ReadAllRightsFsn(oEncfile);
			if (rights != null) {
				return rights;
			} else {
		    lastErrorStr = nativeobj.GetLastErrorStr();
			}
		}  catch(Exception e) {
			e.printStackTrace();
			return rights;
		} finally {
			nativeobj.Reset();
		}
		return null;
	}

	public boolean DoPackagingFSM(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1) {
		return DoPackagingFSM(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean DoPackagingFSM(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return DoPackagingFSM(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean DoPackagingFSM(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return DoPackagingFSM(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean DoPackagingFSM(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return DoPackagingFSM(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,  oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

	/**
	 * Packages a file in the FSM layout with the same checks and optional fields as the
	 * 12-argument DoPackaging, and keeps the encrypted header the bridge produced. Usage logging
	 * is not sent on this path.
	 */
	public boolean DoPackagingFSM(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File ftmp = null;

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

		if (isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}

		if (isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return false;
		}

		if (isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return false;
		}

		if (isempty(oEtc1)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Etc1]";
			return false;
		}

		try {
			// This path uses the bridge's lower-case createObject and createFSMObject, and
			// clearFSMObject after Reset in the finally block.
			nativeobj.createObject();
			nativeobj.createFSMObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetOverwriteFlag(overWriteFlag);
			nativeobj.SetPackagerType(packagerType);
			nativeobj.SetIsTemp(isTemp);
			nret = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_FSM);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			if (contentID != null && isempty(contentID) != true ) {
				nativeobj.SetSecureContentID(contentID);
			}

			if (randrmKey != null && isempty(randrmKey) != true) {
				nativeobj.SetEncryptionKey(randrmKey);
			}

			if (oEtc1 != null && isempty(oEtc1) != true) {
				nativeobj.SetAdditionalInfo1(oEtc1);
			}

			if (oEtc2 != null && isempty(oEtc2) != true) {
				nativeobj.SetAdditionalInfo2(oEtc2);
			}

			if (oEtc3 != null && isempty(oEtc3) != true) {
				nativeobj.SetAdditionalInfo3(oEtc3);
			}

			if (oEtc4 != null && isempty(oEtc4) != true) {
				nativeobj.SetAdditionalInfo4(oEtc4);
			}

			if (oEtc5 != null && isempty(oEtc5) != true) {
				nativeobj.SetAdditionalInfo5(oEtc5);
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			if (isempty(oContentName)) {
				ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}
			nativeobj.SetContentTitle(oContentName);
			nret = nativeobj.createSecureContainerFSM();
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
		  }

		  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
		  containerFileName = nativeobj.GetSecureContainerFileName();
		  lastErrorNum = 0;
		  lastErrorStr = "";
		  // Read after the error fields are cleared; available through getEncryptedHeader4FSM
		  // until the next successful FSM packaging.
		  encryptedHeader4FSM = nativeobj.getEncryptedHeader4FSM();
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
			nativeobj.clearFSMObject();
		}
		return true;
	}

	public String getEncryptedHeader4FSM() {
		return encryptedHeader4FSM;
	}

	/**
	 * The shorter overloads fill the missing additional-info slots with empty strings, which the
	 * full method skips.
	 */
	public String MakeHeaderFSD(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID, String oUserName, String oEtc1) {
		return MakeHeaderFSD( oHomeDir,  oServerID,  oContentID,  oContentKEK,  oContentName , oUserID,  oUserName,  oEtc1, "", "", "", "");
	}

	public String MakeHeaderFSD(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return MakeHeaderFSD( oHomeDir, oServerID, oContentID, oContentKEK, oContentName , oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public String MakeHeaderFSD(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return MakeHeaderFSD( oHomeDir, oServerID, oContentID, oContentKEK, oContentName , oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}

	public String MakeHeaderFSD(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return MakeHeaderFSD( oHomeDir, oServerID, oContentID, oContentKEK, oContentName , oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

	/**
	 * Builds an FSD header string without packaging a file, from an FSD job with provider fields,
	 * content ID and the stored key. The key check tests the randrmKey field, set through
	 * setEncryptionKey, and oContentKEK goes unchecked to the bridge's MakeHeaderFSD; the result
	 * comes from GetResultStr and is also kept in Header.
	 */
	public String MakeHeaderFSD(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		// Cleared first, so getHeader returns null after any failure of this call, including a
		// rejected argument.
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

		if (isempty(oContentID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentID]";
			return null;
		}

		if (isempty(randrmKey)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentKEK]";
			return null;
		}

		if (isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return null;
		}

		if (isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return null;
		}

		if (isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return null;
		}

		if (isempty(oEtc1)) {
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
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return null;
			}
			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");
			nativeobj.SetSecureContentID(oContentID);
			nativeobj.SetEncryptionKey(randrmKey);

			if (isempty(oEtc1) != true) {
				nativeobj.SetAdditionalInfo1(oEtc1);
			}

			if ( isempty(oEtc2) != true) {
				nativeobj.SetAdditionalInfo2(oEtc2);
			}

			if (isempty(oEtc3) != true) {
				nativeobj.SetAdditionalInfo3(oEtc3);
			}

			if (isempty(oEtc4) != true) {
				nativeobj.SetAdditionalInfo4(oEtc4);
			}

			if (isempty(oEtc5) != true) {
				nativeobj.SetAdditionalInfo5(oEtc5);
			}

			nativeobj.SetContentTitle(oContentName);
			nret = nativeobj.MakeHeaderFSD(oContentKEK);
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return null;
		  }
		  // Read only after a 0 result, so Header holds either this result or null.
		  Header = nativeobj.GetResultStr();
		  lastErrorNum = 0;
		  lastErrorStr = "";
			return Header;
		}  catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			nativeobj.Reset();
		}
	}

	/**
	 * Builds an FSN header string. Here oContentKEK itself is checked and passed to MakeHeaderFSN,
	 * the stored key is not sent, and the result comes from GetResultStr2 rather than
	 * GetResultStr.
	 */
	public String MakeHeaderFSN(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID,  String oUserName,  String WriterID,
	  String WriterNm,  String WdeptID,  String WdeptNm,  String OwnerID,  String OwnerNm,  String OdeptID,  String OdeptNm,  String Level) {
		int nret = 0;

		Header = null;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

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

		if (isempty(oContentID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentID]";
			return null;
		}

		if (isempty(oContentKEK)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentKEK]";
			return null;
		}

		if (isempty(oContentName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return null;
		}

		if (isempty(oUserID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserID]";
			return null;
		}

		if (isempty(oUserName)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [UserName]";
			return null;
		}

		if (isempty(WriterID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterID]";
			return null;
		}

		if (isempty(WriterNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
			return null;
		}

		if (isempty(WdeptID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
			return null;
		}

		if (isempty(WdeptNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
			return null;
		}

		if (isempty(OwnerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
			return null;
		}

		if (isempty(OwnerNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
			return null;
		}

		if (isempty(OdeptID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
			return null;
		}

		if (isempty(OdeptNm)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
			return null;
		}

		if (isempty(Level)) {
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
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return null;
			}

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
			if (nret != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return null;
		  }
		  Header = nativeobj.GetResultStr2();
		  lastErrorNum = 0;
		  lastErrorStr = "";
			return Header;
		}  catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			nativeobj.Reset();
			nativeobj.ResetFsn();
		}
	}

	/**
	 * Passes a single space for the encrypted and decrypted file paths; the full method does not
	 * check these two, so the space reaches SetSourceFileName and SetContainerFileName as given.
	 */
	public String RequestLicenseInfo(String oHomeDir, String oServerID, String oLicenseRequestInfo, String oContentHeader, String oDummyInfo,String oUserId) {
		return RequestLicenseInfo( oHomeDir,  oServerID,  oLicenseRequestInfo,  oContentHeader,  oDummyInfo, oUserId, " ", " ");
	}

	/**
	 * Sends a license request built from the request info, content header, extra info and user ID,
	 * and returns the GetResultStr text, also kept in Header. These four plus the home directory
	 * and server ID must be non-blank.
	 */
	public String RequestLicenseInfo(String oHomeDir, String oServerID, String oLicenseRequestInfo, String oContentHeader, String oDummyInfo, String oUserId, String oEncfile, String oDecFile) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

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
			// Initialize uses the EXTRACT job code, as the extraction methods do; the source and
			// container names set afterwards are the encfile and decfile arguments.
			nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return null;
			}

			nativeobj.SetSourceFileName(oEncfile);
			nativeobj.SetContainerFileName(oDecFile);
			nret = nativeobj.RequestLicenseInfo( oLicenseRequestInfo,  oContentHeader,  oDummyInfo, oUserId);

			if( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return null;
			}

			Header = nativeobj.GetResultStr();
		  lastErrorNum = 0;
		  lastErrorStr = "";
			return Header;
		}  catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			nativeobj.Reset();
		}
	}

	/**
	 * Returns the bridge's reader-and-option string. A null from the bridge is a failure: the
	 * message is copied and lastErrorNum set to -1.
	 */
	public String GetFseReaderAndOption(String sfile) {
		String sret = null;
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
			} else {
		  	lastErrorNum = 0;
		 		lastErrorStr = "";
			}
		}  catch(Exception e) {
			e.printStackTrace();
			return sret;
		} finally {
			nativeobj.Reset();
		}
		return sret;
	}

	/**
	 * Splits the reader-and-option string at its first "&" into a two-element Vector.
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
			if(sret == null) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = -1;
				return null;
			} else {
				// With "r1,r2&opt" the vector holds "r1,r2" and "opt"; with "a&b&c" it holds "a"
				// and "b&c". Without "&" the vector stays empty yet the call reports success, and
				// a blank argument returns null rather than an empty vector.
				int idx = sret.indexOf("&");
				if(idx != -1){
					vecResult.addElement(sret.substring(0,idx));
					vecResult.addElement(sret.substring(idx+1,sret.length()));
				}
				lastErrorNum = 0;
				lastErrorStr = "";
			}
		} catch(Exception e) {
			e.printStackTrace();
			return vecResult;
		} finally {
			nativeobj.Reset();
		}
		return vecResult;
	}

	/**
	 * The three wrappers differ only in the action word passed to setUsage4Fse.
	 */
	public  boolean RevokeUsage4Fse(String oHomeDir, String oServerID, String oFile) {
		return setUsage4Fse(oHomeDir, oServerID, oFile, "REVOKE");
	}

	public  boolean RestoreUsage4Fse(String oHomeDir, String oServerID, String oFile) {
		return setUsage4Fse(oHomeDir, oServerID, oFile, "RESTORE");
	}

	public  boolean RegisterUsage4Fse(String oHomeDir, String oServerID, String oFile) {
		return setUsage4Fse(oHomeDir, oServerID, oFile, "REGISTER");
	}

	/**
	 * Sends a usage action for a file under a SERVER_REQUEST job; the request URL, sub-URL,
	 * protocol and port are forwarded before Initialize. Returns true only when SetUsage4Fse
	 * returns 0.
	 */
	public boolean setUsage4Fse(String oHomeDir, String oServerID, String oFile, String oType) {
		boolean bret = false;
		int  nret = 0;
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

		// A blank action defaults to "REGISTER"; other values go to the bridge unchecked.
		if (isempty(oType)) {
			oType = "REGISTER";
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);

			if ( isempty(m_reqURL) != true) {
				nativeobj.SetREQUrl(m_reqURL);
			}

			if ( isempty(m_reqSubURL) != true) {
				nativeobj.SetREQSubUrl(m_reqSubURL);
			}

			if ( isempty(m_reqProtocol) != true) {
				nativeobj.SetREQProtocol(m_reqProtocol);
			}

			if ( m_reqPort != 0) {
				nativeobj.SetREQPort(m_reqPort);
			}

			nret = nativeobj.Initialize(PACKAGE_JOB_SERVER_REQUEST);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			nret = nativeobj.SetUsage4Fse(oFile, oType);
			if( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
			bret = true;
			lastErrorNum = 0;
			lastErrorStr = "";
			}
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		return bret;
	}

	/**
	 * Wrappers for the REVOKE and RESTORE actions on a readers string.
	 */
	public  boolean RevokeUsageReaders4Fse(String oHomeDir, String oServerID, String oFile, String Readers) {
		return SetUsageReaders4Fse(oHomeDir, oServerID, oFile, "REVOKE", Readers);
	}

	public  boolean RestoreUsageReaders4Fse(String oHomeDir, String oServerID, String oFile, String Readers) {
		return SetUsageReaders4Fse(oHomeDir, oServerID, oFile, "RESTORE", Readers);
	}

	/**
	 * Same flow as setUsage4Fse with a non-blank readers string added; the readers go to the
	 * bridge as one string, and a blank type also defaults to "REGISTER".
	 */
	public boolean SetUsageReaders4Fse(String oHomeDir, String oServerID, String oFile, String oType, String oReaders) {
		boolean bret = false;
		int  nret = 0;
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

			if ( isempty(m_reqURL) != true) {
				nativeobj.SetREQUrl(m_reqURL);
			}

			if ( isempty(m_reqSubURL) != true) {
				nativeobj.SetREQSubUrl(m_reqSubURL);
			}

			if ( isempty(m_reqProtocol) != true) {
				nativeobj.SetREQProtocol(m_reqProtocol);
			}

			if ( m_reqPort != 0) {
				nativeobj.SetREQPort(m_reqPort);
			}

			nret = nativeobj.Initialize(PACKAGE_JOB_SERVER_REQUEST);
			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			nret = nativeobj.SetUsageReaders4Fse(oFile, oType, oReaders);

			if( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
				bret = true;
				lastErrorNum = 0;
				lastErrorStr = "";
			}
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
		}
		return bret;
	}

	/**
	 * The four mode methods use a bridge object without CreateObject or Reset and pass the mode or
	 * result straight through.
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
	 * Stored for the 4-argument DoPackaging, which requires it.
	 */
	public void setContentHeader(String contentHeader) {
		this.contentHeader = contentHeader;
	}

	public String getContentHeader() {
		return contentHeader;
	}

	/**
	 * Packages a file in the WSD layout on top of the FSN job: base, FSN and WSD objects are
	 * created, InitializeFsn runs with the FSN job code, and SetWsdOption adds the sync flag, sync
	 * ID, revision, create time and wrapping user before CreateSecureContainerWsd.
	 */
	public  boolean DoPackagingWsd(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
	  String oContentName, String oUserID, String oUserName, String WriterID, String WriterNm, String WdeptID,
	  String WdeptNm, String OwnerID, String OwnerNm, String OdeptID, String OdeptNm, String Level,
	  boolean bSync, String SyncID, int Revision, long CreateTime, String WrapUserID, String WrapUserName) {
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(oHomeDir)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}

		if (isempty(oServerID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}

		if (isempty(oSourceFile)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}

		if (isempty(oTargetFile)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}

		if (isempty(oContentName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [ContentName]");
			return false;
		}

		if (isempty(oUserID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [UserID]");
			return false;
		}

		if (isempty(oUserName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [UserName]");
			return false;
		}

		if (isempty(WriterID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WriterID]");
			return false;
		}

		if (isempty(WriterNm)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WriterNm]");
			return false;
		}

		if (isempty(WdeptID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WdeptID]");
			return false;
		}

		if (isempty(WdeptNm)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WdeptNm]");
			return false;
		}

		if (isempty(OwnerID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerID]");
			return false;
		}

		if (isempty(OwnerNm)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerNm]");
			return false;
		}

		if (isempty(OdeptID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OdeptID]");
			return false;
		}

		if (isempty(OdeptNm)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OdeptNm]");
			return false;
		}

		if (isempty(Level)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [Level]");
			return false;
		}

		// SyncID, WrapUserID and WrapUserName are required whatever bSync says; Revision and
		// CreateTime are passed unchecked.
		if (isempty(SyncID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SyncID]");
			return false;
		}

		if (isempty(WrapUserID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WrapUserID]");
			return false;
		}

		if (isempty(WrapUserName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WrapUserName]");
			return false;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.CreateObjectFsn();
			// The finally block resets the three objects in the same order they are created here.
			nativeobj.CreateObjectWsd();

			// Settings are read through the public getters, which return the same fields the other
			// packaging methods read directly.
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

			if ( getLogging() == true ) {
				nativeobj.SetUsageUserInfo(getUsageUserId(), getUsageUserName());
				nativeobj.SetUsageDeptInfo(getUsageDeptId(), getUsageDeptName());
				nativeobj.SetUsagePositionInfo(getUsagePositionId(), getUsagePositionName());
				nativeobj.SetLogging( getLogging() );
			}

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			// A blank content ID or key is skipped, as in the other packaging methods.
			if (ID() != null && isempty(ID()) != true ) {
				nativeobj.SetSecureContentID(ID());
			}

			if (getRandrmKey() != null && isempty(getRandrmKey()) != true) {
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

			if (isempty(oContentName)) {
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}

			nativeobj.SetContentTitle(oContentName);
			nativeobj.SetWsdOption(bSync, SyncID, Revision, CreateTime, WrapUserID, WrapUserName);
			nret = nativeobj.CreateSecureContainerWsd();
			if (nret != 0) {
				setLastErrorStr(nativeobj.GetLastErrorStr());
				setLastErrorNum(nret);
				return false;
			}

		  // Container names and error fields go through the public setters, which write the same
		  // fields as direct assignment.
		  setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
		  setContainerFileName(nativeobj.GetSecureContainerFileName());
		  setLastErrorNum(0);
		  setLastErrorStr("");
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
			nativeobj.ResetFsn();
			nativeobj.ResetWsd();
		}
		return true;
	}

    /**
     * Sets a new revision string on an existing container under an ETC job; true only when the
     * bridge returns 0, with the error fields left unchanged on that path.
     */
    public  boolean ChangeRevision(String oHomeDir, String oServerID, String szfilename, String szrevision) {
        	int  nret = 0;
			DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
			if (isempty(oHomeDir)) {
				setLastErrorNum(-1);
				setLastErrorStr("invalid function parameter(s)... [HomeDir]");
				return false;
			}
			if (isempty(oServerID)) {
				setLastErrorNum(-1);
				setLastErrorStr("invalid function parameter(s)... [ServerID]");
				return false;
			}
			if (isempty(szfilename)) {
				setLastErrorNum(-1);
				setLastErrorStr("invalid function parameter(s)...  [filename]");
				return false;
			}
			if (isempty(szrevision)) {
				setLastErrorNum(-1);
				setLastErrorStr("invalid function parameter(s)...  [revision]");
				return false;
			}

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
				} else {
		  			nret = nativeobj.ChangeRevision(szfilename, szrevision);
		  			if (nret == 0) {
		  				return true;
		  			} else {
			  			lastErrorNum = nret;
			    		lastErrorStr = nativeobj.GetLastErrorStr();
		  		    }
				}
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				nativeobj.Reset();
			}
			return false;
    }

    /**
     * Updates WSD options of an existing container (grade, master ID and name, two reserved
     * values) under an ETC job, with the same result rules as ChangeRevision.
     */
    public  boolean SetWsdOptionV2(String oHomeDir, String oServerID, String szfilename, String szgrade, String szmasterID, String szmasterName, String szrsrv1, String szrsrv2) {
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(oHomeDir)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(oServerID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(szfilename)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [filename]");
			return false;
		}
		if (isempty(szgrade)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [grade]");
			return false;
		}
		if (isempty(szmasterID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [masterID]");
			return false;
		}
		if (isempty(szmasterName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [masterName]");
			return false;
		}

		// The reserved values are optional: null becomes an empty string, and only the other
		// arguments are checked.
		if ( szrsrv1 == null ) {
			szrsrv1 = "";
		}
		if ( szrsrv2 == null ) {
			szrsrv2 = "";
		}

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
			} else {
	  			nret = nativeobj.SetWsdOptionV2(szfilename, szgrade, szmasterID, szmasterName, szrsrv1, szrsrv2);
	  			if (nret == 0) {
	  				return true;
	  			} else {
		  			lastErrorNum = nret;
		    		lastErrorStr = nativeobj.GetLastErrorStr();
	  		    }
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return false;
    }

	/**
	 * Calls the bridge's RemoveWsdSync for a container under an ETC job, with the same result
	 * rules as ChangeRevision.
	 */
	public  boolean RemoveWsdSync(String oHomeDir, String oServerID, String szfilename) {
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(oHomeDir)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(oServerID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(szfilename)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [filename]");
			return false;
		}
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
			} else {
	  			nret = nativeobj.RemoveWsdSync(szfilename);
	  			if (nret == 0) {
	  				return true;
	  			} else {
		  			lastErrorNum = nret;
		    		lastErrorStr = nativeobj.GetLastErrorStr();
	  		    }
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return false;
	}

	/**
	 * Decrypts a container with a StreamPackager instead of the packager bridge: after
	 * StrmExtractInitData, setCertFile and setDomainKeyFile succeed, the source is read in blocks
	 * passed to StrmExtractUpdate, and StrmExtractFinal produces the last output. When source and
	 * target are the same path, the source is first renamed to a backup that is read from and
	 * later deleted or restored.
	 */
	public boolean DoExtract_j(String strHomeDir, String strServerID, String strSourceFile, String strTargetFile) {

		boolean bRet = false;
		boolean bSameFile = false;
		int iRet = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File oriFile = null;
		File renameFile =null;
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
			// Block size for the read loop; each read passes at most 10240 bytes to
			// StrmExtractUpdate.
			byte[] buffer  = new byte[10*1024];
			byte[] outbuf = null;

			// The StreamPackager gets only CreateObject, home directory and server ID; charset,
			// temp flag and usage logging are not applied on this path.
			strm = new StreamPackager();
			strm.CreateObject();
			strm.SetHomeDir(strHomeDir);
			strm.SetServerID(strServerID);

			// compareTo on the raw strings, so "a.doc" and "./a.doc" count as different paths and
			// take the non-backup route.
			if ( strSourceFile.compareTo(strTargetFile) == 0) {
				bSameFile = true;
			}

			if (bSameFile) {
				// For source "/d/a.doc" the first backup name tried is "/d/a.doc_bak".
				String strBakFileName = new StringBuffer(strSourceFile).append("_bak").toString();
				oriFile = new File(strSourceFile);
				renameFile = new File(strBakFileName);

				// rename 실패시 파일명 재생성
				boolean isRename = oriFile.renameTo(renameFile);
				// If that name is taken, a hex counter is appended. For example, try 10 gives
				// "_baka" and try 26 gives "_bak1a". The loop stops at the first free name: when
				// the rename fails there too, the source is missing or its folder is not
				// writable, and opening the missing backup below fails the call.
				if(isRename == false) {
					int nCount = 0;
					String strCount = "";
					do {
						nCount = nCount + 1;
						strCount = Integer.toHexString(nCount);
						strBakFileName = new StringBuffer(strSourceFile).append("_bak").append(strCount).toString();
						renameFile = new File(strBakFileName);
						isRename = oriFile.renameTo(renameFile);
					} while( isRename == false && renameFile.exists());
				}
			} else {
				// Different paths: the source is read in place and renameFile simply points to it,
				// which is why the restore and delete steps below are guarded by bSameFile.
				renameFile = new File(strSourceFile);
			}

			// In the same-file case the input is the renamed backup, which frees the original name
			// for the output opened next.
			fileIStream = new FileInputStream(renameFile);
			// FileOutputStream creates or truncates the target before initialization is checked,
			// so a failed init in the different-path case still leaves an empty target file.
			fileOStream = new FileOutputStream(strTargetFile);

			bufIStream = new BufferedInputStream(fileIStream);
			bufOStream = new BufferedOutputStream(fileOStream);

			// On an init failure in the same-file case the backup is renamed back before returning.
			iRet = strm.StrmExtractInitData();
			if (iRet != 0) {
				if (bSameFile) renameFile.renameTo(oriFile);
			    setLastErrorStr(strm.GetLastErrorStr());
		      setLastErrorNum(iRet);
			  return false;
			}

			// The certificate and domain key must both load, in this order. If either fails, no
			// data is decrypted and the method returns false, as on an init failure.
			iRet = strm.setCertFile();
			if (iRet == 0) {
				iRet = strm.setDomainKeyFile();
			}

			if (iRet == 0) {
				int numRead;
				// read returns -1 at end of stream; each block is passed with its real length, and
				// output is written only when the update returns non-null.
				while((numRead = bufIStream.read(buffer, 0, buffer.length)) > 0) {
					outbuf = null;
					outbuf = strm.StrmExtractUpdate(buffer, numRead);
			    	if(outbuf != null) {
			    		bufOStream.write(outbuf, 0, outbuf.length);
			    	}
				}

				outbuf = null;
				outbuf = strm.StrmExtractFinal(buffer, numRead);
				if(outbuf != null) {
				bufOStream.write(outbuf, 0, outbuf.length);
				}

				strm.ClearAll();
				bRet = true;
			} else {
				if (bSameFile) renameFile.renameTo(oriFile);
				setLastErrorStr(strm.GetLastErrorStr());
				setLastErrorNum(iRet);
			}
		} catch(Exception e) {
			// An exception also restores the backup in the same-file case; the method then returns
			// false.
			if (renameFile != null && bSameFile == true) {
				renameFile.renameTo(oriFile);
			}
			setLastErrorStr(nativeobj.GetLastErrorStr());
		    setLastErrorNum(iRet);
			e.printStackTrace();
			return bRet;
		} finally {
			// Closing bufOStream flushes its last buffered bytes to the target; closing the
			// buffered wrappers also closes the file streams, so the later close calls have
			// nothing left to do.
			try {
				if (bufIStream != null) bufIStream.close();
				if (bufOStream != null) bufOStream.close();
				if (fileIStream != null) fileIStream.close();
				if (fileOStream != null) fileOStream.close();
			} catch(IOException e) {
				e.printStackTrace();
			}

			// Deletes the backup in the same-file case once the extraction succeeded. On a failure
			// it was renamed back, or it is kept when that rename failed.
			if (renameFile != null && bSameFile == true && bRet) {
				renameFile.delete();
			}
			// ClearAll runs here on every exit from the try block once the StreamPackager exists,
			// in addition to the call after a successful extraction.
			if (strm != null) strm.ClearAll();

			nativeobj.Reset();
		}
		return bRet;
	}

	/**
	 * Sets the product-ID bit 0x00020000 on a container under an ETC job; true only when the
	 * bridge returns 0.
	 */
	public  boolean SetProductIdWsd0(String oHomeDir, String oServerID, String szfilename) {
        int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		if (isempty(oHomeDir)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(oServerID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(szfilename)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [filename]");
			return false;
		}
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
			} else {
	  			nret = nativeobj.SetProductID(szfilename, 0x00020000L);// 0x00020000: wsd
	  			if (nret == 0) {
	  				return true;
	  			} else {
		  			lastErrorNum = nret;
		    		lastErrorStr = nativeobj.GetLastErrorStr();
	  		    }
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return false;
	}

	/**
	 * Tests one bit of the product ID: 0x00030000 & 0x00020000 is nonzero, so true, while
	 * 0x00010000 gives false. No Initialize is done, and an exception or an unset bit both return
	 * false.
	 */
	public  boolean IsProductIdWsd0(String szfilename) {
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		long productID = 0;
		if (isempty(szfilename)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [filename]");
			return false;
		}
		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			productID = nativeobj.GetProductID(szfilename);// 0x00020000: wsd
	  		if ((productID & 0x00020000L) != 0) {
	  			return true;
	  		}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			nativeobj.Reset();
		}
		return false;
	}

	/**
	 * Packages a file in the Eco layout: base, Eco and WSD objects are created, Initialize runs
	 * with the ECO job, and provider, title, company, license type, creator and owner are set
	 * before SetWsdOption and CreateSecureContainerEco. The sync ID is not checked, the creator
	 * doubles as the wrapping user, and the temp flag, content ID and key are not sent.
	 */
	public boolean DoPackagingEco(String strHomeDir, String strServerID, String strSourceFile, String strTargetFile,
											  String strCompanyName, String strLicenseType, String strCreateId, String strCreateName,
	          								  String strOwnerId, String strOwnerName, boolean bSync, String strSyncId, int iRevision, String strContentName) {
		boolean bret = false;
		int iRet = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(strHomeDir)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}

		if (isempty(strServerID)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}

		if (isempty(strSourceFile)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}

		if (isempty(strTargetFile)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}

		if (isempty(strCompanyName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [CompanyName]");
			return false;
		}

		if (isempty(strLicenseType)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [LicenseType]");
			return false;
		}

		if (isempty(strCreateId)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [CreateId]");
			return false;
		}

		if (isempty(strCreateName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [CreateName]");
			return false;
		}

		if (isempty(strOwnerId)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerId]");
			return false;
		}

		if (isempty(strOwnerName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerName]");
			return false;
		}

		if (isempty(strContentName)) {
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [ContentName]");
			return false;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.CreateObjectEco();
			nativeobj.CreateObjectWsd();

			nativeobj.SetCharset(getCharset());
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(getOverWriteFlag());
			nativeobj.SetPackagerType(getPackagerType());

			// Initialize, not InitializeFsn, starts the ECO job even though a WSD object is
			// created.
			iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_ECO);
			if (iRet != 0) {
				setLastErrorNum(iRet);
				setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}

			if ( getLogging() == true ) {
				nativeobj.SetUsageUserInfo(getUsageUserId(), getUsageUserName());
				nativeobj.SetUsageDeptInfo(getUsageDeptId(), getUsageDeptName());
				nativeobj.SetUsagePositionInfo(getUsagePositionId(), getUsagePositionName());
				nativeobj.SetLogging( getLogging() );
			}

			nativeobj.SetContentProviderID(strCreateId);
			nativeobj.SetContentProviderName(strCreateName);
			nativeobj.SetContentTitle(strContentName);

			nativeobj.SetEcoCompanyName(strCompanyName);
			nativeobj.SetEcoLicenseType(strLicenseType);
			nativeobj.SetEcoCreateId(strCreateId);
			nativeobj.SetEcoCreateName(strCreateName);
			nativeobj.SetEcoOwnerId(strOwnerId);
			nativeobj.SetEcoOwnerName(strOwnerName);

			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			// The create time is the current time in whole seconds: 5500 ms since the epoch would
			// give 5.
			nativeobj.SetWsdOption(bSync, strSyncId, iRevision, System.currentTimeMillis() / 1000, strCreateId, strCreateName);

			iRet = nativeobj.CreateSecureContainerEco();
			if (iRet != 0) {
				setLastErrorStr(nativeobj.GetLastErrorStr());
				setLastErrorNum(iRet);
				return false;
			}

		  	setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
		  	setContainerFileName(nativeobj.GetSecureContainerFileName());
		  	setLastErrorNum(0);
		  	setLastErrorStr("");
		}  catch(Exception e) {
			e.printStackTrace();
			return bret;
		} finally {
			nativeobj.Reset();
			nativeobj.ResetEco();
			nativeobj.ResetWsd();
		}
		return true;
	}

	/**
	 * Reads an Eco header into a Hashtable through GetHeaderEco; GetFileHeader and GetFileSyncID
	 * use it.
	 */
	public Hashtable GetFileHeaderEco(String strFilePath) {
		Hashtable hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

		if (isempty(strFilePath)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}

		try {
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			hret = nativeobj.GetHeaderEco(strFilePath);
			lastErrorNum = 0;
			lastErrorStr = "";
		}  catch(Exception e) {
			e.printStackTrace();
			return hret;
		} finally {
			nativeobj.Reset();
		}
		return hret;
	}

	/**
	 * Packages a file protected by a password under the PBE job; base, Eco and WSD objects are
	 * created, and source, target and password are set before CreateSecureContainerPbe. Usage
	 * logging, content ID, key and temp flag are not sent.
	 */
	public  boolean DoPackagingPbe(String strHomeDir, String strServerID, String strSourceFile, String strTargetFile, String strPassWord) {
		  	boolean bret = false;
		  	int iRet = 0;
      		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

			if (isempty(strHomeDir)) {
				setLastErrorNum(-1);
			    setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			    return false;
			}

			if (isempty(strServerID)) {
				setLastErrorNum(-1);
			    setLastErrorStr("invalid function parameter(s)... [ServerID]");
			    return false;
			}

			if (isempty(strSourceFile)) {
				setLastErrorNum(-1);
			    setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			    return false;
			}

			if (isempty(strTargetFile)) {
				setLastErrorNum(-1);
			    setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			    return false;
			}

			if (isempty(strPassWord)) {
				setLastErrorNum(-1);
			    setLastErrorStr("invalid function parameter(s)...  [strPassWord]");
			    return false;
			}

			try {
				nativeobj.CreateObject();
				nativeobj.CreateObjectEco();
				nativeobj.CreateObjectWsd();

				nativeobj.SetCharset(getCharset());
				nativeobj.SetHomeDir(strHomeDir);
				nativeobj.SetServerID(strServerID);
				nativeobj.SetOverwriteFlag(getOverWriteFlag());
				nativeobj.SetPackagerType(getPackagerType());

				iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_PBE);
				if (iRet != 0) {
					setLastErrorNum(iRet);
			        setLastErrorStr(nativeobj.GetLastErrorStr());
			        return false;
			    }

			     nativeobj.SetSourceFileName(strSourceFile);
				 nativeobj.SetContainerFileName(strTargetFile);
			     nativeobj.SetPassWord(strPassWord);

			    iRet = nativeobj.CreateSecureContainerPbe();
			    if (iRet != 0) {
			    	setLastErrorStr(nativeobj.GetLastErrorStr());
			        setLastErrorNum(iRet);
			        return false;
			    }

				setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
				setContainerFileName(nativeobj.GetSecureContainerFileName());
				setLastErrorNum(0);
			    setLastErrorStr("");
			}  catch(Exception e) {
				e.printStackTrace();
				return bret;
			} finally {
				nativeobj.Reset();
			}
			return true;
	}

	/**
	 * Returns the header as the string from GetHeaderJson, with the same blank-path and exception
	 * rules as GetFileHeaderXML.
	 */
	public  String  GetFileHeaderJson(String sfile) {
	  	String hret = null;
	    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
	    if (isempty(sfile)) {
	    	lastErrorNum = -1;
	        lastErrorStr = "invalid function parameter(s)... ";
	        return hret;
		}
	    try {
	    	nativeobj.CreateObject();
	        nativeobj.SetCharset(encodeExtern);
	        hret = nativeobj.GetHeaderJson(sfile);
	        lastErrorNum = 0;
	        lastErrorStr = "";
	    }  catch(Exception e) {
	        e.printStackTrace();
	        return hret;
	    } finally {
	   		nativeobj.Reset();
	    }
	    return hret;
	}

    /**
     * Returns the "syncID" header value of an Eco container as a string, or null when the header
     * cannot be read or has no such key.
     */
    public String GetFileSyncID(String sfile) {
		Hashtable htable = GetFileHeaderEco(sfile);
		if (htable != null) {
			Set keySet = htable.keySet();
			String key;
			for (Iterator iterKey = keySet.iterator(); iterKey.hasNext();) {
				key = (String) iterKey.next();
				// Exact, case-sensitive match, so a key such as "SyncID" is not found.
				if (key.compareTo("syncID") == 0) {
					return htable.get(key).toString();
				}
			}
		}
		return null;
    }
}
