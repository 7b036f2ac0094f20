/*
 * Loads a native library in the static block and drives it through Java methods that turn strings
 * into byte arrays, pass them to native calls along with native object handles, and decode the
 * bytes that come back. The main handle, m_nObject, is rebuilt by the Initialize methods from
 * values stored earlier by SetHomeDir, SetServerID, the type and flag setters and the server
 * setters. The fsn, FSE, FSM, WSD and Eco handles are made by their own create methods and joined
 * with the main one by the CreateSecureContainer and MakeHeader variants. The static charset
 * fields and bextraencodingOut are shared by every instance and decide how each string is encoded.
 * Many methods return the native int unchanged; Java-side encoding failures are printed and the
 * call goes on with null bytes, or the method returns -1.
 */
package com.dalrinex.fcwpkg.packager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class DalrinexPackagerJNI {

	/**
	 * Charset name reported by an OutputStreamWriter on System.out, captured once in the static
	 * block; many methods pass it as encodeFrom to EncodeBuffer. It stays null if loadLibrary
	 * throws, because the assignment comes after that call in the same try.
	 */
	protected static String encodeOut = null;
	/**
	 * Charset name of System.in as reported by InputStreamReader. The getters re-encode decoded
	 * native bytes into this charset before building the returned String with the platform
	 * default, so non-ASCII text comes back unchanged when this matches that default.
	 */
	protected static String encodeIn = null;
	/**
	 * Charset for most outgoing strings and the source charset for most incoming native bytes. It
	 * is static, so SetCharset or SetExternEncoding on any instance changes it for every instance;
	 * the Initialize methods also send its name to the native object unless it is exactly
	 * "KSC5601".
	 */
	protected static String encodeExtern = "UTF-8";
	/**
	 * Charset the flag-branching setters use while bextraencodingOut is true, so their bytes are
	 * then UTF-8 whatever encodeExtern holds; SetUsageUserInfo, SetUsageDeptInfo and
	 * SetUsagePositionInfo encode with it in every case.
	 */
	protected static String default_encode = "UTF-8";
	/**
	 * Starts true and stays true if the static block throws before its check. Besides the static
	 * block, SetCharset recomputes it and SetContentPolicy forces it to true; being static, every
	 * instance sees each change.
	 */
	private static boolean bextraencodingOut = true;

	/**
	 * Key type values for SetKeyType, sent by the Initialize methods; m_keyType starts at
	 * KEY_SHARED, so 0 is sent unless a caller changes it.
	 */
	public static int KEY_SHARED = 0;
	public static int KEY_PCID = 1;

	/**
	 * Packager type values for SetPackagerType; m_packagerType starts at PACKAGE_CMH, so the
	 * Initialize methods send 3 unless a caller changes it.
	 */
	public static int PACKAGE_OLE = 2;
	public static int PACKAGE_CMH = 3;
	public static int PACKAGE_NOCHECK_OLE = 4;
	public static int PACKAGE_NOCHECK_CMH = 5;

	/**
	 * Result codes of the native type checks. isPackaging keeps only the twelve packaged-file
	 * codes from E_PACKAGED_FILE down and turns any other value, such as E_FILE_NOT_EXIST or
	 * E_NOT_PACKAGED_FILE, into 0.
	 */
	public static int E_FILE_NOT_EXIST          	= 20;
	public static int E_FILE_SIZE_ZERO           	= 21;
	public static int E_FILE_OPEN_FAIL		= 22;

	public static int E_NOT_PACKAGED_FILE		= 29;

	public static int E_PACKAGED_FILE                = 26;
	public static int E_WRAPSODY_PACKAGED_FILE       = 105;
	public static int E_MARKANY_PACKAGED_FILE        = 101;
	public static int E_INCAPS_PACKAGED_FILE         = 104;
	public static int E_FSN_PACKAGED_FILE            = 103;
	public static int E_NX10_PACKAGED_FILE			 = 106;

	public static int E_FED5_PACKAGED_FILE			 = 1150;
	public static int E_FED5_PACKAGED_FILE_FSN		 = 1151;
	public static int E_FED5_PACKAGED_FILE_FSE		 = 1152;
	public static int E_FED5_PACKAGED_FILE_NX		 = 1153;
	public static int E_FED5_PACKAGED_FILE_WRAP		 = 1154;
	public static int E_FED5_PACKAGED_FILE_ECO		 = 1155;

	/**
	 * Native object handles, with 0 meaning no object. The clear methods reset a handle to 0 after
	 * destroying it, and the Initialize methods destroy the main object first only when its handle
	 * is non-zero. The create methods overwrite their field without destroying what it held.
	 */
	private long m_nObject;
	private long m_nObject_fsn;
	private long m_nFSEObject;
	private long m_nFSMObject;
	/**
	 * Normalised by convPath in SetHomeDir and read by Initialize, Initialize(int), InitializeFsn
	 * and InitializeData; a null value when one of them runs throws NullPointerException, or makes
	 * InitializeData return -1.
	 */
	private String m_homeDir;
	/**
	 * Sent as bytes by the Initialize methods and used by InitializeData as the base name of the
	 * conf file it reads.
	 */
	private String m_serverID;
	private int m_packagerType = PACKAGE_CMH;
	private int m_keyType = KEY_SHARED;
	/**
	 * Stored only; the Initialize methods send the overwrite flag as 1 or 0 and send the temp flag
	 * only when it is true, so false sends nothing.
	 */
	private boolean m_overwriteFlag;
	private boolean m_istemp;
	private String m_rsURL;
	private String m_rsProtocol;
	private int m_rsPort;
	/**
	 * Encoded policy and description from SetContentPolicy; Initialize, Initialize(int) and
	 * InitializeData send them only when both arrays are non-null.
	 */
	private byte[] m_bitecontentpolicy;
	private byte[] m_bitecontentpolicydesc;
	/**
	 * Request server settings. Unlike the RS fields they are encoded to bytes, and only
	 * Initialize(int) and InitializeData send them, skipping null or empty strings and a port of
	 * 0.
	 */
	private String m_reqURL = null;
	private String m_reqSubURL = null;
	private String m_reqProtocol = null;
	private int m_reqPort = 0;
	private long m_nWSDObject;
	private boolean m_bsync;
	private String m_syncID;
	private int m_revision;
	private long m_createtime;
	private String m_wrapUserID;
	private String m_wrapUserName;
	private long m_nEcoObject;

	static {
		// Runs once when the class is initialised, before any native method is usable. Any
		// Throwable, including UnsatisfiedLinkError from loadLibrary, is printed and swallowed, so
		// the class still loads and a later native call throws instead.
		try {
			System.loadLibrary("f_fcwpkg_jni");		
			// The writer and reader exist only to read the charset names the JVM chose for the
			// console streams; nothing is written to or read from them.
			OutputStreamWriter ow=new OutputStreamWriter(System.out);
			InputStreamReader iw=new InputStreamReader(System.in);
			encodeOut = ow.getEncoding();
			// bextraencodingOut is false only when the console output encoding is UTF-8, whose
			// historical name getEncoding gives is "UTF8". While it is false, most setters use
			// getBytes(encodeExtern). While it is true, they take an EncodeBuffer path.
			if (encodeExtern.equalsIgnoreCase(encodeOut) || encodeOut.equalsIgnoreCase("UTF8")) {
				bextraencodingOut = false;
			} else {
				bextraencodingOut = true;
			}
			encodeIn = iw.getEncoding();
		} catch (Throwable e) {
			System.out.println("loadLibrary Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns a new main object handle, which the callers store in m_nObject; many natives below
	 * take that handle as their first argument.
	 */
	private native long N_CreateObject();

	private native void N_DestroyObject(long m_nObject);

	private native int N_SetRSUrl(long m_nObject, String m_rsURL);

	private native int N_SetRSPort(long m_nObject, int m_rsPort);

	private native int N_SetRSProtocol(long m_nObject, String m_rsProtocol);

	private native int N_CreateSecureContainer(long m_nObject);

	private native int N_CreateSecureContainer2(long m_nObject);

	private native void N_ClearInitialInfo(long m_nObject);

	private native void N_ClearContentInfo(long m_nObject);

	private native void N_SetContentPolicy(long m_nObject, byte[] m_bitecontentpolicy, byte[] m_bitecontentpolicydesc);

	private native int N_Initialize(long m_nObject);

	private native int N_InitializeAll(long m_nObject, int offset);

	private native int N_InitializeData(long m_nObject, byte[] byteData, int offset);

	private native int N_SetHomeDir(long m_nObject, byte[] m_homeDir);

	private native int N_SetCharset(long m_nObject, byte[] encodeExtern);

	private native int N_SetServerID(long m_nObject, byte[] m_serverID);

	private native int N_SetPackagerType(long m_nObject, int m_packagerType);

	private native int N_SetKeyType(long m_nObject, int m_keyType);

	private native int N_SetOverwriteFlag(long m_nObject, int m_overwriteFlag);

	private native int N_SetSecureContentID(long m_nObject, byte[] szSecureCID);

	private native int N_SetEncryptionKey(long m_nObject, byte[] szKey);

	private native int N_SetContentOwnerDescription(long m_nObject, byte[] szcontownerdesc);

	private native int N_SetContentOwnerName(long m_nObject, byte[] szcontownernm);

	private native int N_SetContentOwnerID(long m_nObject, byte[] szcontownerid);

	private native int N_SetContentProviderDescription(long m_nObject, byte[] szcontprovdesc);

	private native int N_SetContentProviderName(long m_nObject, byte[] szcontprovnm);

	private native int N_SetContentProviderID(long m_nObject, byte[] szcontprovid);

	private native int N_SetContentTitle(long m_nObject, byte[] szcontenttitle);

	private native int N_SetTargetFileName(long m_nObject, byte[] szsourcefile, byte[] sztargetfile);
	
	private native int N_SetSourceFileName(long m_nObject, byte[] szsourcefile, byte[] sztargetfile);

	private native int N_SetIsTemp(long m_nObject, int flag);

	private native int N_SetAdditionalInfo5(long m_nObject, byte[] szinfo);

	private native int N_SetAdditionalInfo4(long m_nObject, byte[] szinfo);

	private native int N_SetAdditionalInfo3(long m_nObject, byte[] szinfo);

	private native int N_SetAdditionalInfo2(long m_nObject, byte[] szinfo);

	private native int N_SetAdditionalInfo1(long m_nObject, byte[] szinfo);

	private native int N_SetAlgorithm(long m_nObject, byte[] algorithm);

	private native byte[] N_GetLastErrorStr(long m_nObject);

	private native int N_RemoveTargetFile(long m_nObject);

	private native int N_RemoveSourceFile(long m_nObject);

	private native byte[] N_GetTargetFileName(long m_nObject);

	private native byte[] N_GetTargetFilePathName(long m_nObject);

	private native int N_SetUsageUserInfo(long m_nObject, byte[] oUserId, byte[] oUserName);

	private native int N_SetUsageDeptInfo(long m_nObject, byte[] oDeptId, byte[] oDeptName);

	private native int N_SetUsagePositionInfo(long m_nObject, byte[] oPositionId, byte[] oPositionName);

	private native int N_SetLogging(long m_nObject, int flag);
	
	private native int N_isSupportedFile(long m_nObject);
	
	/**
	 * These header readers take only the encoded file name, with no handle, so they can run
	 * without an initialized object; N_GetHeaderXML below is the one that also takes m_nObject.
	 */
	private native byte[] N_GetHeader(byte[] szfilename);
	
	private native byte[] N_GetHeaderWSD(byte[] szfilename);
	
	private native byte[] N_GetHeaderStr(byte[] szfilename);
	
	private native byte[] N_GetHeaderXML(long m_nObject,byte[] szfilename);
	
	private native byte[] N_GetHeaderJson(byte[] szfilename);
	
	private native byte[] N_CreateContentID();
	
	private native byte[] N_CreateRandomKey(int keylen);
	
	private native int N_ChangeEtc(long m_nObject,byte[] szfilename, byte[] etc1, byte[] etc2, byte[] etc3, byte[] etc4, byte[] etc5);
	
	private native int N_ChangeHeader(long m_nObject,byte[] filename, byte[] etc);

	private native byte[] N_GetSecureContentID(long m_nObject);
	
	private native int N_ExtractSecureContainer(long m_nObject);
	
	private native int N_ExtractSecureContainerSecure(long m_nObject, int issave, byte[]  m_puserid, byte[] m_puserpositionid, byte[] m_puserdeptid, byte[] m_Dum1, byte[] m_Dum2, byte[] m_Dum3, byte[] m_Dum4);
	
	private native int N_isPackaging(byte[] szfilename);

	private native int N_isPackaging2(byte[] szfilename);
	
	private native byte[] N_GetOwnerInfo(byte[] szfilename);
	
	/**
	 * The fsn handle from this call is the target of the writer, owner, department, level and
	 * version setters below, and is passed beside m_nObject to N_CreateSecureContainerFsn,
	 * N_MakeHeaderFSN and N_CreateSecureContainerWsd.
	 */
	private native long N_CreateObjectFsn();
	
	private native void N_DestroyObjectFsn(long m_nObject);
	
	private native int N_InitializeFsn(long m_nObject);
	
	private native int N_CreateSecureContainerFsn(long m_nObject,long m_nObject_fsn);
	
	private native int N_SetWriterID(long m_nObject_fsn, byte[] writerid);
	private native int N_SetWriterName(long m_nObject_fsn, byte[] writername);
	private native int N_SetWdeptID(long m_nObject_fsn, byte[] deptid);
	private native int N_SetWdeptName(long m_nObject_fsn, byte[] deptname);
	private native int N_SetOwnerID(long m_nObject_fsn, byte[] owerid);
	private native int N_SetOwnerName(long m_nObject_fsn, byte[] owername);
	private native int N_SetOdeptID(long m_nObject_fsn, byte[] odeptid);
	private native int N_SetOdeptName(long m_nObject_fsn, byte[] odeptname);
	
	private native int N_SetSecurityLevel(long m_nObject_fsn, int securelevel);
	private native int N_SetSecurityLevelStr(long m_nObject_fsn, byte[] securelevel);
	
	private native int N_SetVersion(long m_nObject_fsn, byte[] version);
	
	private native int N_AddRightsFsn(long m_nObject,byte[] szfilename, byte[] newfilename, byte[] targettype, byte[] targetid, byte[] name, byte[] rights);
	private native int N_DeleteRightsFsn(long m_nObject,byte[] szfilename, byte[] newfilename, byte[] targettype, byte[] targetid);
	private native int N_DeleteAllRightsFsn(long m_nObject,byte[] szfilename, byte[] newfilename);
	private native byte[] N_ReadRightsFsn(long m_nObject,byte[] szfilename, byte[] targettype, byte[] targetid);
	private native byte[] N_ReadAllRightsFsn(long m_nObject,byte[] szfilename);
	
	/**
	 * The FSE handle from this call, stored in m_nFSEObject, is the target of the sender, reader
	 * and option setters below and is passed beside m_nObject to N_CreateSecureContainerFSE and
	 * N_MakeHeaderFSE.
	 */
	private native long N_CreateFSEObject();
	
	private native void N_DestoryFSEObject(long m_nFSEObject);
	
	private native int N_SetSender(long m_nFSEObject, byte[] sender);
	
	private native int N_SetReader(long m_nFSEObject, byte[] reader);

	private native int N_SetOptionView(long m_nFSEObject, int flag);
	
	private native int N_SetOptionPrint(long m_nFSEObject, int flag);
	
	private native int N_SetOptionSave(long m_nFSEObject, int flag);
	
	private native int N_SetOptionSecureSave(long m_nFSEObject, int flag);

	private native int N_SetOptionPrintScreen(long m_nFSEObject, int flag);
	
	private native int N_SetOptionCount(long m_nFSEObject, int count);
	
	private native int N_SetOptionPcCount(long m_nFSEObject, int count);
	
	private native int N_SetOptionConfirmMail(long m_nFSEObject, int flag);
	
	private native int N_SetOptionConfirmMail4In(long m_nFSEObject, int flag);
	
	private native int N_SetOptionTransfer(long m_nFSEObject, int flag);
	
	private native int N_SetOptionPeriod(long m_nFSEObject, int flag);
	
	private native int N_SetOptionAuthentication(long m_nFSEObject, int flag);
	
	private native int N_SetOptionLicenseType(long m_nFSEObject, byte[] licensetype);
	
	private native int N_SetOptionStartDate(long m_nFSEObject, byte[] startdate);
	
	private native int N_SetOptionEndDate(long m_nFSEObject, byte[] enddate);
	
	private native int N_SetOptionStr(long m_nFSEObject, byte[] option);
	
	private native int N_SetTargetToTempDir(long m_nObject,	int isTargetToTempDir);
	
	private native int N_SetSenderRight(long m_nFSEObject, int isSenderRight);
	
	private native int N_SetSSOClsid4FSP(long m_nFSEObject, byte[] ssoclsid);
	
	private native int N_CreateSecureContainerFSE(long m_nObject,long m_nFSEObject);

	private native int N_SetSignatureType(long m_nFSEObject, int  signaturetype); 
	
	/**
	 * The FSM handle lives in m_nFSMObject and is passed with m_nObject to
	 * N_CreateSecureContainerFSM.
	 */
	private native long N_CreateFSMObject();
	
	private native void N_DestoryFSMObject(long m_nFSMObject);
	
	private native byte[] N_GetEncryptedHeader4FSM(long fsmobj);
	
	private native int N_CreateSecureContainerFSM(long m_nObject,long m_nFSMObject);
		
	private native int N_MakeHeaderFSD(long m_nObject,byte[] enckey);
	
	private native int N_MakeHeaderFSN(long m_nObject, long  m_nObject_fsn,byte[] enckey);
	
	private native int N_MakeHeaderFSE(long m_nObject, long  m_nObject_fse,byte[] enckey, byte[] issued);
	
	private native int N_RequestLicenseInfo(long m_nObject, byte[] nLicenseInfo, byte[] nLongLicenseInfo, byte[] filehandle, byte[] filepath);

	private native byte[] N_GetResultStr(long m_nObject);
	
	/**
	 * The logging, version and mode calls here and below take no object handle.
	 */
	private native void N_SetLogInfo(int loglevel, byte[] logpath);
	
	private native int N_GetLogLevel();
	
	private native byte[] N_GetLogPath();
	private native int N_SetCustomUserName(long m_nObject, byte[] data);
	private native int N_SetCustomDeptCode(long m_nObject, byte[] data);
	private native int N_SetCustomDeptName(long m_nObject, byte[] data);
	private native int N_SetCustomPositionCode(long m_nObject, byte[] data);
	private native int N_SetCustomPositionName(long m_nObject, byte[] data);
	private native int N_SetCustomRoleCode(long m_nObject, byte[] data);
	private native int N_SetCustomRoleName(long m_nObject, byte[] data);
	private native int N_SetCustomExdata(long m_nObject, byte[] data);
	private native int N_ExtractSecureContainerSecure2(long m_nObject, int issave, byte[]  m_puserid, byte[] m_puserpositionid, int userattr, byte[] m_Dum1, byte[] m_Dum2, byte[] m_Dum3, byte[] m_Dum4, byte[] m_Dum5);

	private native byte[] N_GetEncryptHeader(long m_nObject, byte[] encfile);
	
	private native byte[] N_GetFseReaderAndOption(long m_nObject, byte[] encfile);
	
	
	private native int N_SetREQUrl(long m_nObject, byte[] szURL);
	private native int N_SetREQSubUrl(long m_nObject, byte[] szURL);
	private native int N_SetREQProtocol(long m_nObject, byte[] szProtocol);
	private native int N_SetREQPort(long m_nObject, int nPort);
	
	private native int N_SetUsage4Fse(long m_nObject, byte[] oFile, byte[] oType);
	
	private native int N_SetUsageReaders4Fse(long m_nObject, byte[] oFile, byte[] oType, byte[] oReaders);

	private native int N_SetContentHeader(long m_nObject, byte[] strHeader);
	
	private native byte[] N_GetContentHeader(long m_nObject);
	
	private native byte[] N_GetVersion();
	
	private native void N_SetKcmvpMode(int imode);
	
	private native int N_isKcmvpMode();
	
	private native void N_SetFipsMode(int imode);
	
	private native int N_isFipsMode();
	
	
	/**
	 * The WSD handle lives in m_nWSDObject and is passed to N_CreateSecureContainerWsd and
	 * N_CreateSecureContainerEco together with the main handle.
	 */
	private native long N_CreateObjectWsd();
	
	private native void N_DestroyObjectWsd(long m_nWSDObject);
	
	private native int N_SetWsdOption(long m_nWSDObject, int i_sync, byte[] syncid, int revision, long createtime, byte[] wrapuserid, byte[] wrapusername );
	
	private native int N_CreateSecureContainerWsd(long m_nObject,long m_nObject_fsn, long m_nWSDObject);
	
	private native int N_ChangeRevision(long m_nObject, byte[] szfilename, byte[] revison);
	
	private native int N_SetWsdOptionV2(long m_nObject, byte[] szfilename, byte[] grade, byte[] masterID, byte[] masterName, byte[] rsrv1, byte[] rsrv2);
	
	private native int N_RemoveWsdSync(long m_nObject, byte[] szfilename);
	
	private native int N_SetFSSState(long m_nObject, byte[] state);
	
	private native int N_ExtractFileCheck(long m_nObject, byte[] szFileName );
	
	private native int N_SetProductID(long m_nObject, byte[] szfilename, long ProductID);
	
	private native long N_GetProductID(long m_nObject, byte[] szfilename);
	
	private native byte[] N_GetDocInfoValue(long m_nObject);
	
	/**
	 * The Eco handle lives in m_nEcoObject; the Eco setters below take it, and
	 * N_CreateSecureContainerEco receives it in its second slot.
	 */
	private native long N_CreateObjectEco();
	private native void N_DestroyObjectEco(long m_nObject);
	private native int N_CreateSecureContainerEco(long m_nObject,long m_nObject_fsn, long m_nWSDObject);
	private native int N_SetEcoCompanyName(long m_nObjectEco, byte[] companyname);
	private native int N_SetEcoLicenseType(long m_nObjectEco, byte[] licensetype);
	private native int N_SetEcoCreateId(long m_nObjectEco, byte[] createId);
	private native int N_SetEcoCreateName(long m_nObjectEco, byte[] createName);
	private native int N_SetEcoOwnerId(long m_nObjectEco, byte[] createId);
	private native int N_SetEcoOwnerName(long m_nObjectEco, byte[] createName);
	private native byte[] N_GetHeaderEco(byte[] szfilename);
	private native int N_SetPassWord(long m_nObject, byte[] PassWord);
	private native int N_CreateSecureContainerPbe(long m_nObject);
	
	/**
	 * Decodes the version bytes with the platform default charset rather than encodeExtern; a null
	 * result from N_GetVersion makes new String throw NullPointerException out of this method.
	 */
	public String GetVersion(){
		byte[] bitempIn = null;
		bitempIn = N_GetVersion();
		return new String(bitempIn);
	}
	
	/**
	 * Encodes the path with the platform default charset. A null value throws NullPointerException
	 * inside the try; it is printed and N_SetLogInfo still runs with a null array.
	 */
	public void SetLogInfo(int loglevel, String value) {
		byte[] bitempout = null;	
		try {
			bitempout = value.getBytes();
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		N_SetLogInfo(loglevel, bitempout);
	}

	public int GetLogLevel() {
		return N_GetLogLevel();
	}
	
	/**
	 * Reads the log path bytes as encode, then re-encodes them in encodeIn and decodes with the
	 * platform default through encodeBuffer. Returns null when the native gives null or a charset
	 * name is unsupported; GetLogPathA passes the console output charset and GetLogPathW passes
	 * UTF-8.
	 */
	public String GetLogPathT(String encode) {
		String exencode = null;

		byte[] bitempIn = null;    

		bitempIn = N_GetLogPath();
		try {
			if ( bitempIn != null ) {
				exencode = encodeBuffer(bitempIn, encode, encodeIn);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode; 
    }


    public String GetLogPathA() {
		return GetLogPathT(encodeOut);
    }

    public String GetLogPathW() {
		return GetLogPathT("UTF-8");
    }


        /**
         * Overwrites m_nFSMObject without destroying a previous object, so clearFSMObject has to
         * run before a second create for the earlier handle to be destroyed.
         */
        public void createFSMObject() {
		m_nFSMObject = N_CreateFSMObject();
	}

	public void clearFSMObject() {
		N_DestoryFSMObject(m_nFSMObject);
		m_nFSMObject = 0;
	}

	/**
	 * Uses m_nObject from an Initialize method and m_nFSMObject from createFSMObject; a handle
	 * still at 0 is passed to the native as is.
	 */
	public int createSecureContainerFSM() {
		return N_CreateSecureContainerFSM(m_nObject,m_nFSMObject);
	}

	/**
	 * Decodes the returned header as encodeExtern and re-encodes it through encodeIn like
	 * GetLastErrorStr; null when the native returns null.
	 */
	public String getEncryptedHeader4FSM() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetEncryptedHeader4FSM(m_nFSMObject);
		try {
			if( bitempIn != null ){
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);	
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
 	    return exencode;
	}

	/**
	 * Encodes with default_encode while bextraencodingOut is true and with encodeExtern otherwise;
	 * for example after SetCharset("EUC-KR") the flag is true and the ID is sent as UTF-8 bytes. A
	 * null value throws NullPointerException, which is printed, and the native then receives null.
	 * It writes to m_nObject_fsn, so CreateObjectFsn must run first. The writer, owner and
	 * department setters below follow this pattern except SetOdeptID.
	 */
	public int SetWriterID(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
			return N_SetWriterID(m_nObject_fsn, bitempout);
	}
	
	public int SetWriterName(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetWriterName(m_nObject_fsn, bitempout);
	}
	
	public int SetWdeptID(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
			return N_SetWdeptID(m_nObject_fsn, bitempout);
		}
	
	public int SetWdeptName(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetWdeptName(m_nObject_fsn, bitempout);
	}
	
	
	public int SetOwnerID(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
			return N_SetOwnerID(m_nObject_fsn, bitempout);
		}
	
	public int SetOwnerName(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetOwnerName(m_nObject_fsn, bitempout);
	}
	
	
	/**
	 * Always encodes with encodeExtern through EncodeBuffer without consulting bextraencodingOut;
	 * a null value throws NullPointerException inside EncodeBuffer, the catch below prints it, and
	 * null reaches the native.
	 */
	public int SetOdeptID(String value){
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
			return N_SetOdeptID(m_nObject_fsn, bitempout);
		}
	
	public int SetOdeptName(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);
			else
				bitempout = value.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetOdeptName(m_nObject_fsn, bitempout);
	}
		
	/**
	 * Sends the level as an int to the fsn object; SetSecurityLevel_s sends a string form through
	 * N_SetSecurityLevelStr with the flag-dependent encoding of SetWriterID.
	 */
	public int SetSecurityLevel(int data){
		return N_SetSecurityLevel(m_nObject_fsn, data);
	}
		
	public int SetSecurityLevel_s(String value){
		byte[] bitempout = null;
		try {
			if( bextraencodingOut )		
				bitempout = EncodeBuffer(value, default_encode);	
			else
				bitempout = value.getBytes(encodeExtern);	
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetSecurityLevelStr(m_nObject_fsn, bitempout);
	}
	
	/**
	 * Always encodes with encodeExtern, like SetOdeptID, and targets the fsn object.
	 */
	public int SetVersion(String value){
		byte[] bitempout = null;
			try {
				bitempout = EncodeBuffer(value, encodeOut, encodeExtern);
			} catch(Exception e) {
				e.printStackTrace();
			}
		return N_SetVersion(m_nObject_fsn, bitempout);
	}
	
	/**
	 * Rebuilds path as parent + File.separator + name, so java.io.File normalisation applies. On
	 * Unix, "/tmp//a.doc/" becomes "/tmp/a.doc". A path with no parent, such as a bare file name
	 * or the root, is returned as java.io.File normalises it. A null path throws
	 * NullPointerException.
	 */
	public String convPath(String path)
	{
		File	tFile = new File(path);

		String	sDir = tFile.getParent();
        String	sFile = tFile.getName();

		if (sDir == null) return tFile.getPath();
		return(sDir + File.separator + (sFile == null ? "" : sFile) );
    }
	
	/**
	 * Splits ostr at each occurrence of delim and keeps empty tokens, including a trailing one:
	 * "a|b" gives [a, b], "a|" gives [a, ""], "|" gives ["", ""] and "" gives [""]. A null ostr
	 * returns null and a null delim throws NullPointerException from indexOf. The scan resumes one
	 * character after a delimiter starts, so a longer delimiter leaves its remaining characters at
	 * the head of the next token; the callers here pass "\r" or "|".
	 */
	public static String[] newToken(String ostr, String delim) {
		String          str = "";
		int             beginIndex = 0;
		int             fromIndex = 0;
		int             endIndex = 0;
		int             ostrLength = 0;
		ArrayList     resultList = new ArrayList();

		if ( ostr == null ) return null;
		ostrLength = ostr.length();
    
		do {
			// fromIndex and beginIndex are always assigned together, so the search and the cut
			// both start one past the previous delimiter.
			endIndex = ostr.indexOf(delim, fromIndex);
			if ( endIndex == -1 ) {
				// 끝에 구분자가 없는 경우
				str = ostr.substring(fromIndex);
				if ( str != null && str.length() > 0 )
					resultList.add(str);
				else
					resultList.add("");
				break;
			}
			// Cutting from beginIndex to the delimiter gives an empty token between adjacent
			// delimiters: "a||b" gives [a, "", b].
			resultList.add(ostr.substring(beginIndex, endIndex));

			// 구분자 다음 문자열을 처리 
			fromIndex = beginIndex = (endIndex+1);
			if ( fromIndex == ostrLength ) {
				// 끝에 구분자가 있는 경우
				resultList.add("");
				break;
			}
		}while(endIndex != -1);

		String[] tempStrs = new String[resultList.size()];

		return (String[])resultList.toArray(tempStrs);
	}
	
	
    /**
     * Changes the shared charset for every instance. Only "UTF-8" and "UTF8", ignoring case, clear
     * bextraencodingOut; any other name, such as "EUC-KR", sets it, so the flag-branching setters
     * then send default_encode bytes while the rest send bytes in the new charset. A null name
     * throws NullPointerException after encodeExtern has already become null.
     */
    public void SetCharset(String sCharset) {
		encodeExtern = sCharset;
	
		if ( encodeExtern.equalsIgnoreCase("UTF-8") || encodeExtern.equalsIgnoreCase("UTF8") ) {
			bextraencodingOut = false;
		} else {
			bextraencodingOut = true;
		}
    }    
	
	/**
	 * The Initialize methods destroy and recreate m_nObject themselves, so an object made here is
	 * replaced by the next Initialize call; an earlier handle in the field is overwritten without
	 * being destroyed.
	 */
	public void CreateObject() {
		m_nObject = N_CreateObject();
	}
	
	/**
	 * No Initialize method creates the fsn object, so this must run before the writer and owner
	 * setters, CreateSecureContainerFsn, MakeHeaderFSN and CreateSecureContainerWsd, which pass
	 * m_nObject_fsn.
	 */
	public void CreateObjectFsn() {
		m_nObject_fsn = N_CreateObjectFsn();
	}

	/**
	 * Only stored; the value reaches the native object at the next Initialize, Initialize(int),
	 * InitializeFsn or InitializeData, so changing it afterwards leaves an existing object
	 * untouched. SetKeyType, SetOverwriteFlag and SetIsTemp work the same way.
	 */
	public void SetPackagerType(int ntype) {
		m_packagerType = ntype;
	}

	public void SetKeyType(int ntype) {
		m_keyType = ntype;
	}
	
	public void SetOverwriteFlag(boolean boverwrite) {
		m_overwriteFlag = boverwrite;
	}

	public void SetIsTemp(boolean flag) {
		m_istemp = flag;
	}

	/**
	 * Sent by Initialize, Initialize(int) and InitializeData, not by InitializeFsn. Null or empty
	 * is not sent. The same holds for the port (0 is not sent) and the protocol.
	 */
	public void SetRSUrl(String szurl) {
		m_rsURL = szurl;
	}

	public void SetRSPort(int nport) {
		m_rsPort = nport;
	}

	public void SetRSProtocol(String szprotocol) {
		m_rsProtocol = szprotocol;
	}

	public void SetREQUrl(String szurl) {
		m_reqURL = szurl;
	}

	public void SetREQSubUrl(String szurl) {
		m_reqSubURL = szurl;
	}

	public void SetREQPort(int nport) {
		m_reqPort = nport;
	}

	public void SetREQProtocol(String szprotocol) {
		m_reqProtocol = szprotocol;
	}

	/**
	 * Reads the error text of the current main object. EncodeBuffer decodes the bytes as
	 * encodeExtern, re-encodes them in encodeIn and decodes them with the platform default; ASCII
	 * text such as "ab" comes back as "ab" under ASCII-compatible charsets. Returns null when the
	 * native gives null.
	 */
	public String GetLastErrorStr()	{
		String exencode = null;

		byte[] bitempIn = null;
		
		bitempIn = N_GetLastErrorStr(m_nObject);
		try {
			if ( bitempIn != null ) {
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Normalises and stores the path and returns 0 in every case that does not throw; nothing
	 * reaches the native side until an Initialize method runs. A null path throws
	 * NullPointerException from convPath.
	 */
	public int SetHomeDir(String szpath) {
		m_homeDir = convPath(szpath);
		return 0;
	}

	public int RemoveContainerFile()	{
		return N_RemoveTargetFile(m_nObject);
	}

	
	public int RemoveSourceFile()	{
		return N_RemoveSourceFile(m_nObject);
	}

	
	public String GetSecureContainerFileName() 
	{ 
		return GetTargetFileName(); 
	}
	
	public String GetTargetFileName() {
		String exencode = null;

		byte[] bitempIn = null;
		
			bitempIn = N_GetTargetFileName(m_nObject);
			try {
				if ( bitempIn != null )
 				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			} catch(Exception e) {
				e.printStackTrace();
			}
		return exencode;
	}
	
	public String GetSecureContainerFilePathName()
	{
		return GetTargetFilePathName(); 
	}

	/**
	 * Works on the main object as prepared by an Initialize method and the content and file-name
	 * setters, and returns the native code unchanged; CreateSecureContainer below does the same
	 * through N_CreateSecureContainer.
	 */
	public int CreateSecureContainer2()
	{
		return N_CreateSecureContainer2(m_nObject);
	}

	public String GetTargetFilePathName() {
		String exencode = null;

		byte[] bitempIn = null;
		bitempIn = N_GetTargetFilePathName(m_nObject);
		try {
			if ( bitempIn != null )
 			exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode; 
	}

	public int CreateSecureContainer() {
		return N_CreateSecureContainer(m_nObject);
	}
	
	/**
	 * Encodes the key in encodeExtern; a null key throws NullPointerException inside EncodeBuffer,
	 * which is printed, and the native then receives null.
	 */
	public int MakeHeaderFSD(String enckey) {
		byte[] bitempout = null;
		try{
			bitempout = EncodeBuffer(enckey, encodeOut, encodeExtern);
		} catch(Exception e){
			e.printStackTrace();
		}
		return N_MakeHeaderFSD(m_nObject,bitempout);	
	}
	
	/**
	 * Encodes the four strings in order; a null one throws NullPointerException that stops the
	 * sequence, so it and every later one stay null while earlier ones keep their bytes. For
	 * example a null dummy leaves bdummy and buserid null. The native receives them in the slots
	 * it names nLicenseInfo, nLongLicenseInfo, filehandle and filepath, in that order.
	 */
	public int RequestLicenseInfo(String LicenseInfo,String contenthader,String dummy,String userid) {
		byte[] bLicenseInfo = null;
		byte[] bcontenthader = null;		
		byte[] bdummy = null;
		byte[] buserid = null;
		try{
			bLicenseInfo = EncodeBuffer(LicenseInfo, encodeOut, encodeExtern);
			bcontenthader = EncodeBuffer(contenthader, encodeOut, encodeExtern);
			bdummy = EncodeBuffer(dummy, encodeOut, encodeExtern);
			buserid = EncodeBuffer(userid, encodeOut, encodeExtern);
		} catch(Exception e){
			e.printStackTrace();
		}
		return N_RequestLicenseInfo(m_nObject,bLicenseInfo,bcontenthader,bdummy,buserid);	
	}

	 public String GetResultStr()
	 {
		String exencode = null;

		byte[] bitempIn = null;

		bitempIn = N_GetResultStr(m_nObject);
		try {
			if ( bitempIn != null ) {
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	 }

	 /**
	  * Same as GetResultStr except that the native bytes are read as UTF-8 instead of
	  * encodeExtern.
	  */
	 public String GetResultStr2()
	 {
		String exencode = null;

		byte[] bitempIn = null;    

		bitempIn = N_GetResultStr(m_nObject);
		try {
			if ( bitempIn != null ) {
				exencode = EncodeBuffer(bitempIn, "UTF-8", encodeIn);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode; 
	 }


	/**
	 * Needs m_nObject from an Initialize method and m_nObject_fsn from CreateObjectFsn with its
	 * fields already set.
	 */
	public int CreateSecureContainerFsn() {
		return N_CreateSecureContainerFsn(m_nObject,m_nObject_fsn);
	}
	
	public int ExtractSecureContainer() {
		return N_ExtractSecureContainer(m_nObject);
	}
	
	/**
	 * Encodes the key in encodeExtern and passes both the main and fsn handles, so both objects
	 * must exist.
	 */
	public int MakeHeaderFSN(String enckey) {
		byte[] bitempout = null;
		try{
			bitempout = EncodeBuffer(enckey, encodeOut, encodeExtern);
		} catch(Exception e){
			e.printStackTrace();
		}
		return N_MakeHeaderFSN(m_nObject,m_nObject_fsn,bitempout);	
	}
	
	/**
	 * Uses String.getBytes() with the platform default charset, not encodeExtern, and has no try,
	 * so any null argument throws NullPointerException to the caller. The strings fill the native
	 * slots as oUserId to m_puserid, oPurpose to m_puserpositionid, oDum1 to m_puserdeptid and
	 * oDum2 to oDum5 to m_Dum1 to m_Dum4, with ntype as issave.
	 */
	public int ExtractSecureContainerSecure(int ntype, String oUserId, String oPurpose,
			String oDum1, String oDum2, String oDum3, String oDum4, String oDum5) {
		return N_ExtractSecureContainerSecure(m_nObject, ntype, oUserId.getBytes(), oPurpose.getBytes(),
				oDum1.getBytes(), oDum2.getBytes(), oDum3.getBytes(), oDum4.getBytes(), oDum5.getBytes());
	}


    /**
     * Same flag-dependent encoding as SetWriterID, sent to m_nObject, so a value set before an
     * Initialize call goes to the object that Initialize destroys. The other SetCustom setters
     * below differ only in the native call.
     */
    public int SetCustomUserName(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomUserName(m_nObject, bitempout);
    }

    public int SetCustomDeptCode(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomDeptCode(m_nObject, bitempout);
    }

    public int SetCustomDeptName(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomDeptName(m_nObject, bitempout);
    }

    public int SetCustomPositionCode(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomPositionCode(m_nObject, bitempout);
    }

    public int SetCustomPositionName(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomPositionName(m_nObject, bitempout);
    }

    public int SetCustomRoleCode(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomRoleCode(m_nObject, bitempout);
    }

    public int SetCustomRoleName(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomRoleName(m_nObject, bitempout);
    }

    public int SetCustomExdata(String data){
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(data, default_encode);
				else
					bitempout = data.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomExdata(m_nObject, bitempout);
    }

    /**
     * saveflag becomes userattr as 1 or 0 and ntype becomes issave. The strings are encoded with
     * the platform default charset and a null one throws NullPointerException out of the method;
     * oDum1 to oDum5 fill m_Dum1 to m_Dum5.
     */
    public int ExtractSecureContainerSecure2(int ntype, String oUserId, 
		String oPurpose, boolean saveflag, String oDum1, String oDum2, 
		String oDum3, String oDum4, String oDum5) {
		int flag = 0;

		if( saveflag )
			flag = 1;
		return N_ExtractSecureContainerSecure2(m_nObject, ntype, oUserId.getBytes(), oPurpose.getBytes(), flag,
				oDum1.getBytes(), oDum2.getBytes(), oDum3.getBytes(), oDum4.getBytes(), oDum5.getBytes());
	}
		
	
	
	/**
	 * Same flag-dependent encoding as SetWriterID, sent to m_nObject; SetAdditionalInfo4 to
	 * SetAdditionalInfo1 and the content owner, provider and title setters below follow the same
	 * pattern.
	 */
	public int SetAdditionalInfo5(String szaddinfo) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szaddinfo, default_encode);
				else
    				bitempout = szaddinfo.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo5(m_nObject, bitempout);
	}
	
	public int SetAdditionalInfo4(String szaddinfo) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szaddinfo, default_encode);
				else
	    			bitempout = szaddinfo.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo4(m_nObject, bitempout);	
	}
	
	public int SetAdditionalInfo3(String szaddinfo) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szaddinfo, default_encode);
				else
	    			bitempout = szaddinfo.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo3(m_nObject, bitempout);	
	}
	
	public int SetAdditionalInfo2(String szaddinfo) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szaddinfo, default_encode);
				else
    				bitempout = szaddinfo.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo2(m_nObject, bitempout);	
	}
	
	public int SetAdditionalInfo1(String szaddinfo) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szaddinfo, default_encode);
				else
	    			bitempout = szaddinfo.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo1(m_nObject, bitempout);
	}
	
	public int SetContentOwnerDescription(String szcontownerdesc) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontownerdesc, default_encode);
				else
    				bitempout = szcontownerdesc.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentOwnerDescription(m_nObject, bitempout);
	}
		
	public int SetContentOwnerName(String szcontownernm) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontownernm, default_encode);
				else
    				bitempout = szcontownernm.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentOwnerName(m_nObject, bitempout);
	}
	
	public int SetContentOwnerID(String szcontownerid) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontownerid, default_encode);
				else
    				bitempout = szcontownerid.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentOwnerID(m_nObject, bitempout);
	}
	
	public int SetContentProviderDescription(String szcontprovdesc) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontprovdesc, default_encode);
				else
    				bitempout = szcontprovdesc.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentProviderDescription(m_nObject, bitempout);	
	}
	
	public int SetContentProviderName(String szcontprovnm) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontprovnm, default_encode);
				else
    				bitempout = szcontprovnm.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentProviderName(m_nObject, bitempout);
	}
	
	public int SetContentProviderID(String szcontprovid) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontprovid, default_encode);
				else
    				bitempout = szcontprovid.getBytes(encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentProviderID(m_nObject, bitempout);
	}

	/**
	 * Encodes both values with default_encode whatever bextraencodingOut or encodeExtern hold. A
	 * null ID throws before the name is encoded, so both arrays reach the native as null; a null
	 * name alone leaves only the second one null. SetUsageDeptInfo and SetUsagePositionInfo behave
	 * the same.
	 */
	public int SetUsageUserInfo(String szcontuserid, String szcontusername) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = szcontuserid.getBytes(default_encode);
			bitempout1 = szcontusername.getBytes(default_encode);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageUserInfo(m_nObject, bitempout, bitempout1);
	}

	public int SetUsageDeptInfo(String szcontdeptid, String szcontdeptname) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = szcontdeptid.getBytes(default_encode);
			bitempout1 = szcontdeptname.getBytes(default_encode);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageDeptInfo(m_nObject, bitempout, bitempout1);
	}

	public int SetUsagePositionInfo(String szcontpostid, String szcontpostname) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = szcontpostid.getBytes(default_encode);
			bitempout1 = szcontpostname.getBytes(default_encode);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetUsagePositionInfo(m_nObject, bitempout, bitempout1);
	}

	public int SetLogging(boolean enabled) {
		if (enabled)
			return N_SetLogging(m_nObject, 1);	
		else			
			return N_SetLogging(m_nObject, 0);	
	}

	public int SetContentTitle(String szcontenttitle) {
		byte[] bitempout = null;
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontenttitle, default_encode);
				else
    				bitempout = szcontenttitle.getBytes(encodeExtern);	
		} catch(Exception e) {
			e.printStackTrace();
		}
		return N_SetContentTitle(m_nObject, bitempout);
	}

	public int SetContainerFileName(String szcontainername)
	{
		return SetTargetFileName(szcontainername);
	}

	/**
	 * Normalises the path with convPath, then encodes it in encodeExtern by either branch; the
	 * name goes in the second byte-array slot and the first is null. A null name throws
	 * NullPointerException from convPath out of this method, since only
	 * UnsupportedEncodingException is caught.
	 */
	public int SetTargetFileName(String szcontainername) {
		byte[] bitempout= null;
		szcontainername = convPath(szcontainername);	
		if(szcontainername!=null)
		{
			try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szcontainername, encodeOut, encodeExtern);
				else
					bitempout = szcontainername.getBytes(encodeExtern);
			} catch(UnsupportedEncodingException e) {
            	System.out.println("Packager SetContainerFileName Encoding exception");
			}
		}
		return N_SetTargetFileName(m_nObject,null, bitempout);
	}
	
	/**
	 * Same layout as SetTargetFileName but through N_SetSourceFileName: null in the first slot and
	 * the normalised name in the slot the native names sztargetfile. A null name also throws
	 * NullPointerException out of the method.
	 */
	public int SetSourceFileName(String szsourcename) {
		byte[] bitempout = null;
		szsourcename = convPath(szsourcename);
		try {
				if( bextraencodingOut )		
					bitempout = EncodeBuffer(szsourcename, encodeOut, encodeExtern);
				else
    				bitempout = szsourcename.getBytes(encodeExtern);
		} catch(UnsupportedEncodingException e) {
            System.out.println("Packager SetSourceFileName Encoding exception");
		}
		return N_SetSourceFileName(m_nObject,null, bitempout);
	}
	
	/**
	 * Only stores the encoded policy and description; they are sent at the next Initialize,
	 * Initialize(int) or InitializeData, and only when both encodings produced arrays.
	 */
	public void SetContentPolicy(String szcontentpolicy, String szcontentpolicydesc)	{
		byte[] bitecontentpolicy = null;
		byte[] bitecontentpolicydesc = null;
		// Sets the shared flag for every instance, so from here on the flag-branching setters such
		// as SetWriterID send default_encode bytes even when encodeExtern is UTF-8, until
		// SetCharset recomputes the flag.
		bextraencodingOut = true;

		try {    
			bitecontentpolicy = EncodeBuffer(szcontentpolicy, encodeOut, encodeExtern);
			bitecontentpolicydesc = EncodeBuffer(szcontentpolicydesc, encodeOut, encodeExtern);
		} catch(Exception e) {
			e.printStackTrace();
		}	
		m_bitecontentpolicy = bitecontentpolicy;
		m_bitecontentpolicydesc = bitecontentpolicydesc;
	}

	/**
	 * Encodes the algorithm name in encodeExtern; a null name is printed and null reaches the
	 * native.
	 */
	public int SetAlgorithm(String algorithm) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(algorithm, encodeOut, encodeExtern);
		} catch(Exception e)	{
			e.printStackTrace();
		}
		return N_SetAlgorithm(m_nObject, bitempout);
	}

	/*---------------------------------------------------------------------------
	 * 
	 * Public Method of the Packager
	 * 
	 * 1. Essential methods
	 */

	public int Initialize() {
		// Rebuilds the main object from the stored fields; an existing object is destroyed first,
		// so file names, content fields or keys set on it before this call do not carry over to
		// the new object.
		byte[] bitempout= null;
		int flag = 0;

		if ( m_nObject != 0 ) ClearAll();
		m_nObject = N_CreateObject();

    // m_homeDir and m_serverID must be set first, since a null one throws NullPointerException out
    // of this method and only UnsupportedEncodingException is caught. That exception comes from
    // getBytes when bextraencodingOut is false and returns -1; the EncodeBuffer branch instead
    // prints and sends null.
    try {
		if (bextraencodingOut)
            bitempout = EncodeBuffer(m_homeDir, encodeOut, encodeExtern);
         else
            bitempout = m_homeDir.getBytes(encodeExtern);

         N_SetHomeDir(m_nObject, bitempout);

		// compareTo is case-sensitive, so only the exact name "KSC5601" is held back; "ksc5601" or
		// "EUC-KR" is sent, and with the initial encodeExtern the bytes of "UTF-8" are sent.
		if(encodeExtern.compareTo("KSC5601")!=0)
		{
			if (bextraencodingOut)
    	        		bitempout = EncodeBuffer(encodeExtern, encodeOut, encodeExtern);
    	     		else
    	        		bitempout = encodeExtern.getBytes(encodeExtern);
    	     		N_SetCharset(m_nObject, bitempout);
		}
		if (bextraencodingOut)
            bitempout = EncodeBuffer(m_serverID, encodeOut, encodeExtern);
       else
            bitempout = m_serverID.getBytes(encodeExtern);

	   N_SetServerID(m_nObject, bitempout);
           N_SetPackagerType(m_nObject, m_packagerType);
           N_SetKeyType(m_nObject, m_keyType);
           // The overwrite flag is sent in every case as 1 or 0, whereas the temp flag is sent
           // only when m_istemp is true.
           if ( m_overwriteFlag ) flag = 1;
           N_SetOverwriteFlag(m_nObject, flag);
           if ( m_istemp )
            N_SetIsTemp(m_nObject, 1);

           // Unlike every other setting here, the RS values go to the native as Java strings
           // rather than encoded byte arrays.
           if (m_rsURL != null && !"".equals(m_rsURL)) 
               N_SetRSUrl(m_nObject, m_rsURL);
           if (m_rsPort != 0)
               N_SetRSPort(m_nObject, m_rsPort);
           if (m_rsProtocol != null && !"".equals(m_rsProtocol))
               N_SetRSProtocol(m_nObject, m_rsProtocol);

           if (m_bitecontentpolicy != null && m_bitecontentpolicydesc != null) {
               N_SetContentPolicy(m_nObject, m_bitecontentpolicy, m_bitecontentpolicydesc);
           }
   } catch(UnsupportedEncodingException e) {
            System.out.println("Packager SetServerID Encoding exception");
            return -1;
	   }
   // Runs after all the settings above have reached the new object; its code is this method's
   // result.
   return N_Initialize(m_nObject);
}

/*---------------------------------------------------------------------------
 * 
 * Public Method of the Packager
 * 
 * 1. Essential methods
 */

	public int Initialize(int type) {
		// Same steps as Initialize(), except that the charset is sent before the home directory,
		// the request server settings follow the policy, and type is passed to N_InitializeAll
		// instead of calling N_Initialize.
		byte[] bitempout= null;
		int flag = 0;

		if ( m_nObject != 0 ) ClearAll();
		m_nObject = N_CreateObject();

   try {
   	if(encodeExtern.compareTo("KSC5601")!=0)
        	{
	        	if (bextraencodingOut)
        	        	bitempout = EncodeBuffer(encodeExtern, encodeOut, encodeExtern);
        	    else
        	        	bitempout = encodeExtern.getBytes(encodeExtern);
   	        	N_SetCharset(m_nObject, bitempout);
   		}
           if (bextraencodingOut)
               bitempout = EncodeBuffer(m_homeDir, encodeOut, encodeExtern);
           else
               bitempout = m_homeDir.getBytes(encodeExtern);

       N_SetHomeDir(m_nObject, bitempout);
           if (bextraencodingOut)
               bitempout = EncodeBuffer(m_serverID, encodeOut, encodeExtern);
           else
               bitempout = m_serverID.getBytes(encodeExtern);

	   N_SetServerID(m_nObject, bitempout);
           N_SetPackagerType(m_nObject, m_packagerType);
           N_SetKeyType(m_nObject, m_keyType);
           if ( m_overwriteFlag ) flag = 1;
           N_SetOverwriteFlag(m_nObject, flag);
           if ( m_istemp )
            N_SetIsTemp(m_nObject, 1);

           if (m_rsURL != null && !"".equals(m_rsURL))
               N_SetRSUrl(m_nObject, m_rsURL);
           if (m_rsPort != 0)
               N_SetRSPort(m_nObject, m_rsPort);
           if (m_rsProtocol != null && !"".equals(m_rsProtocol))
               N_SetRSProtocol(m_nObject, m_rsProtocol);

           if (m_bitecontentpolicy != null && m_bitecontentpolicydesc != null) {
               N_SetContentPolicy(m_nObject, m_bitecontentpolicy, m_bitecontentpolicydesc);
           }

           // Each request server string is encoded like the home directory and sent only when
           // non-null and non-empty; the port is sent only when non-zero, so a port of 0 never
           // reaches the native.
           if (m_reqURL != null && !"".equals(m_reqURL)) {
               if (bextraencodingOut)
                   bitempout = EncodeBuffer(m_reqURL, encodeOut, encodeExtern);
               else
                   bitempout = m_reqURL.getBytes(encodeExtern);

               N_SetREQUrl(m_nObject, bitempout);
           }

           if (m_reqSubURL != null && !"".equals(m_reqSubURL)) {
               if (bextraencodingOut)
                   bitempout = EncodeBuffer(m_reqSubURL, encodeOut, encodeExtern);
               else
                   bitempout = m_reqSubURL.getBytes(encodeExtern);

               N_SetREQSubUrl(m_nObject, bitempout);
           }

           if (m_reqProtocol != null && !"".equals(m_reqProtocol)) {
               if (bextraencodingOut)
                   bitempout = EncodeBuffer(m_reqProtocol, encodeOut, encodeExtern);
               else
                   bitempout = m_reqProtocol.getBytes(encodeExtern);

               N_SetREQProtocol(m_nObject, bitempout);
           }

           if( m_reqPort != 0 ) {
               N_SetREQPort(m_nObject, m_reqPort);
           }
       } catch(UnsupportedEncodingException e) {
            System.out.println("Packager SetServerID Encoding exception");
            return -1;
       }


   return N_InitializeAll(m_nObject, type);
}


/**
 * Sends only the home directory, charset, server ID, types and flags before N_InitializeAll(type);
 * the RS, policy and request values stored on this instance are not sent. It touches m_nObject
 * alone, so CreateObjectFsn is still needed for the fsn object.
 */
public int InitializeFsn(int type) {
		byte[] bitempout=null;
		int flag = 0;

		if ( m_nObject != 0 ) ClearAll();
		m_nObject = N_CreateObject();
		
	try {
		if (bextraencodingOut)
			bitempout = EncodeBuffer(m_homeDir, encodeOut, encodeExtern);
		else
			bitempout = m_homeDir.getBytes(encodeExtern);
		
		N_SetHomeDir(m_nObject, bitempout);
		
		if(encodeExtern.compareTo("KSC5601") != 0){
			if (bextraencodingOut)
				bitempout = EncodeBuffer(encodeExtern, encodeOut, encodeExtern);
			else
				bitempout = encodeExtern.getBytes(encodeExtern);
			N_SetCharset(m_nObject, bitempout);
		}
		if (bextraencodingOut)
			bitempout = EncodeBuffer(m_serverID, encodeOut, encodeExtern);
		else
			bitempout = m_serverID.getBytes(encodeExtern);
		
		N_SetServerID(m_nObject, bitempout);
		N_SetPackagerType(m_nObject, m_packagerType);
		N_SetKeyType(m_nObject, m_keyType);
		if ( m_overwriteFlag ) flag = 1;
		N_SetOverwriteFlag(m_nObject, flag);
		if ( m_istemp )
			N_SetIsTemp(m_nObject, 1);
		
	} catch(UnsupportedEncodingException e) {
		System.out.println("Packager SetServerID Encoding exception");			
		return -1;
	}
	
	return N_InitializeAll(m_nObject, type);
}

/**
 * Like Initialize(int), but also reads the server's conf file into a 40960-byte buffer that is
 * handed to N_InitializeData. Any exception, including a missing conf file or a null home
 * directory or server ID, prints a message and returns -1 with the newly created object left in
 * m_nObject.
 */
public int InitializeData(int type) {
	byte[] bitempout= null;
	byte[] byteData = new byte[40960];
	FileInputStream fis = null;
	BufferedInputStream bis = null;
	int flag = 0;

	
	if (m_nObject != 0 ) ClearAll();
	m_nObject = N_CreateObject();

	try {

		if(encodeExtern.compareTo("KSC5601") != 0){
			if (bextraencodingOut)
    	        		bitempout = EncodeBuffer(encodeExtern, encodeOut, encodeExtern);
    	     		else
    	        		bitempout = encodeExtern.getBytes(encodeExtern);
   				N_SetCharset(m_nObject, bitempout);
		}
		
		if (bextraencodingOut)
            bitempout = EncodeBuffer(m_homeDir, encodeOut, encodeExtern);
         else
            bitempout = m_homeDir.getBytes(encodeExtern);

		N_SetHomeDir(m_nObject, bitempout);
		
        	// The path uses "/" separators: with m_homeDir "/opt/pkg" and m_serverID "S1" it opens
        	// "/opt/pkg/conf/S1.conf".
        	File confFile = new File(m_homeDir+"/conf/"+m_serverID+".conf");
        	fis = new FileInputStream(confFile);
        	bis = new BufferedInputStream(fis);
        	// One read call fills at most 40960 bytes and may return fewer; the count is not kept,
        	// so unfilled positions stay zero and a longer file is cut at the buffer size.
        	bis.read(byteData, 0, byteData.length);
  
		if (bis != null) bis.close();
		if (fis != null) fis.close();

        if (bextraencodingOut)
            bitempout = EncodeBuffer(m_serverID, encodeOut, encodeExtern);
        else
            bitempout = m_serverID.getBytes(encodeExtern);

		N_SetServerID(m_nObject, bitempout);
		N_SetPackagerType(m_nObject, m_packagerType);
		N_SetKeyType(m_nObject, m_keyType);
		if ( m_overwriteFlag ) flag = 1;
		N_SetOverwriteFlag(m_nObject, flag);
		if ( m_istemp )
			N_SetIsTemp(m_nObject, 1);

		if (m_rsURL != null && !"".equals(m_rsURL))
			N_SetRSUrl(m_nObject, m_rsURL);
		if (m_rsPort != 0)
			N_SetRSPort(m_nObject, m_rsPort);
		if (m_rsProtocol != null && !"".equals(m_rsProtocol))
			N_SetRSProtocol(m_nObject, m_rsProtocol);

		if (m_bitecontentpolicy != null && m_bitecontentpolicydesc != null) {
			N_SetContentPolicy(m_nObject, m_bitecontentpolicy, m_bitecontentpolicydesc);
		}

        	if (m_reqURL != null && !"".equals(m_reqURL)) {
            	if (bextraencodingOut)
                	bitempout = EncodeBuffer(m_reqURL, encodeOut, encodeExtern);
            	else
                	bitempout = m_reqURL.getBytes(encodeExtern);

            	N_SetREQUrl(m_nObject, bitempout);
        	}

        	if (m_reqSubURL != null && !"".equals(m_reqSubURL)) {
            	if (bextraencodingOut)
                	bitempout = EncodeBuffer(m_reqSubURL, encodeOut, encodeExtern);
            	else
                	bitempout = m_reqSubURL.getBytes(encodeExtern);

            	N_SetREQSubUrl(m_nObject, bitempout);
 	      }

        	if (m_reqProtocol != null && !"".equals(m_reqProtocol)) {
            	if (bextraencodingOut)
                	bitempout = EncodeBuffer(m_reqProtocol, encodeOut, encodeExtern);
            	else
                	bitempout = m_reqProtocol.getBytes(encodeExtern);

            	N_SetREQProtocol(m_nObject, bitempout);
        	}

        	if( m_reqPort != 0 ) {
            	N_SetREQPort(m_nObject, m_reqPort);
        	}

	} catch(Exception e) {
		System.out.println("InitializeData exception");			
		return -1;	
	}
	return N_InitializeData(m_nObject, byteData, type);
}

	public int SetServerURL(String szurl, int nport, String szprotocol) {
		return -1;
	}

	/**
	 * Stores the ID and returns 0; the Initialize methods send it, and InitializeData also uses it
	 * to name the conf file.
	 */
	public int SetServerID(String szid)	{
		 m_serverID = szid;
		 return 0;
	}

	public void Reset()	{
		ClearAll();
	}

	public void ResetFsn()	{
		ClearAllFsn();
	}

	public void ClearClearAllontentInfo() {
		N_ClearContentInfo(m_nObject);
	}

	public void ClearInitialInfo() {
		N_ClearInitialInfo(m_nObject);
	}

	/**
	 * Zeroing the handle after destroying it means the next Initialize call skips ClearAll;
	 * methods called after this pass handle 0 to the native.
	 */
	public void ClearAll() {
		N_DestroyObject(m_nObject);
		m_nObject = 0;
	}

	public void ClearAllFsn() {
		N_DestroyObjectFsn(m_nObject_fsn);
		m_nObject_fsn = 0;
	}

	/**
	 * Encodes the ID in encodeExtern whatever the flag; a null ID is printed and null reaches the
	 * native.
	 */
	public int SetSecureContentID(String szid) {
		byte[] bitempout = null;
		try {
				bitempout = EncodeBuffer(szid, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetSecureContentID(m_nObject, bitempout);
	}

	/**
	 * Changes the shared encodeExtern but, unlike SetCharset, leaves bextraencodingOut unchanged;
	 * with the flag false, setting "EUC-KR" makes the flag-branching setters send EUC-KR bytes
	 * instead of UTF-8.
	 */
	public void SetExternEncoding(String szencode) {
		encodeExtern = szencode;
	}

	/**
	 * Encodes the key in encodeExtern; a null key is printed and null reaches the native.
	 */
	public int SetEncryptionKey(String szkey) {
		byte[] bitempout = null;
		try {
				bitempout = EncodeBuffer(szkey, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetEncryptionKey(m_nObject, bitempout);
	}

	/**
	 * N_isPackaging takes only the name bytes, so the type code comes back without any main
	 * object. The name is not passed through convPath; GetFileType2 does the same through
	 * N_isPackaging2.
	 */
	public int GetFileType(String szfilename){
		byte[] bitempout = null;
		try {
				if ( bextraencodingOut )
                						bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
					 else
                bitempout = szfilename.getBytes(encodeExtern);
		} catch(UnsupportedEncodingException e) {
            	System.out.println("Packager isPackaging Encoding exception");
		}
		return N_isPackaging(bitempout);
	}

	public int GetFileType2(String szfilename){
		byte[] bitempout = null;
		try {
				if ( bextraencodingOut )
                						bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
					 else
                bitempout = szfilename.getBytes(encodeExtern);
		} catch(UnsupportedEncodingException e) {
            	System.out.println("Packager isPackaging Encoding exception");
		}
		return N_isPackaging2(bitempout);
	}
	
/**
 * Keeps the code only when it is one of the twelve packaged-file codes listed below and otherwise
 * returns 0, so E_FILE_NOT_EXIST (20) and E_NOT_PACKAGED_FILE (29) both give 0 while
 * E_PACKAGED_FILE (26) comes back as 26.
 */
public int isPackaging(String szfilename)
{
	int ret = GetFileType(szfilename);

	if(ret==E_PACKAGED_FILE || ret==E_WRAPSODY_PACKAGED_FILE || 
	   ret==E_FSN_PACKAGED_FILE || ret==E_NX10_PACKAGED_FILE  ||
	   ret==E_INCAPS_PACKAGED_FILE || ret==E_MARKANY_PACKAGED_FILE ||
	   ret==E_FED5_PACKAGED_FILE || ret==E_FED5_PACKAGED_FILE_FSN ||
	   ret==E_FED5_PACKAGED_FILE_FSE || ret==E_FED5_PACKAGED_FILE_NX ||
	   ret==E_FED5_PACKAGED_FILE_WRAP || ret==E_FED5_PACKAGED_FILE_ECO)
		return ret;

	return 0;
}

	/**
	 * Returns -1 without calling the native when the file does not exist, checked with the name as
	 * given rather than the convPath form. The file name follows bextraencodingOut while the five
	 * etc values always use encodeExtern; a null argument throws NullPointerException out of the
	 * method because only UnsupportedEncodingException is caught.
	 */
	public int ChangeEtc(String szfilename, String etc1, String etc2, String etc3, String etc4, String etc5){
			byte[] bitempout= null;
		byte[] biteetc1 = null;
		byte[] biteetc2 = null;
		byte[] biteetc3 = null;
		byte[] biteetc4 = null;
		byte[] biteetc5 = null;
		int ret = -1;

		try	{
			if ( bextraencodingOut )
    				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);
			biteetc1 = EncodeBuffer(etc1, encodeOut, encodeExtern);
			biteetc2 = EncodeBuffer(etc2, encodeOut, encodeExtern);
			biteetc3 = EncodeBuffer(etc3, encodeOut, encodeExtern);
			biteetc4 = EncodeBuffer(etc4, encodeOut, encodeExtern);
			biteetc5 = EncodeBuffer(etc5, encodeOut, encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())
			ret = N_ChangeEtc(m_nObject, bitempout, biteetc1, biteetc2, biteetc3, biteetc4, biteetc5);
		return ret;
	}
	
	/**
	 * Same rules as ChangeEtc: -1 for a missing file, header text in encodeExtern, and a null
	 * argument throws NullPointerException out of the method.
	 */
	public int ChangeHeader(String szfilename, String headerinfo){
			byte[] bitempout= null;
		byte[] biteheader = null;

		int ret = -1;

		try	{
			if ( bextraencodingOut )
    				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);
			biteheader = EncodeBuffer(headerinfo, encodeOut, encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())
			ret = N_ChangeHeader(m_nObject,bitempout,biteheader);

		return ret;
	}

	/**
	 * Returns null when the file is missing or the native gives null; otherwise the text is
	 * decoded as encodeExtern like GetLastErrorStr.
	 */
	public String GetHeaderStr(String szfilename){
		String exencode = null;
		byte[] bitempout= null;
		byte[] bitempIn = null;	

		try{
			if ( bextraencodingOut )
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		}catch(UnsupportedEncodingException e){
			System.out.println("Packager GetHeaderStr Encoding exception");
		}

		File tFile = new File(szfilename);
		if(tFile.exists()){
			bitempIn = N_GetHeaderStr(bitempout);
			try{
				if(bitempIn != null)
					exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return exencode;	
	}	

	/**
	 * Returns the same native bytes as GetHeaderStr without decoding them; null when the file is
	 * missing.
	 */
	public byte[] GetHeaderByte(String szfilename){
		byte[] bitempout= null;
		byte[] bitempIn = null;	

		try{
			if ( bextraencodingOut )
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		}catch(UnsupportedEncodingException e){
			System.out.println("Packager GetHeaderStr Encoding exception");
		}

		File tFile = new File(szfilename);
		if(tFile.exists()){
			bitempIn = N_GetHeaderStr(bitempout);
		}
		return bitempIn;	
	}	

	/**
	 * Splits the decoded header at "\r" and stores token i under name[i], so "a\rb" gives email=a
	 * and URL=b. A header without "\r" gives one token and an empty table is returned, as for a
	 * missing file or null bytes. With more than 21 tokens the ArrayIndexOutOfBoundsException is
	 * printed and the table with the first 21 entries is returned.
	 */
	public Hashtable GetHeader(String szfilename) {
		String exencode = null;
		byte[] bitempout= null;
		byte[] bitempIn = null;	
		String[] name = {"email", "URL", "IP", "MakeUserID", "MakeUserName", "MakeUserDept", "Server", "SubURL", "Port", "Protocol", "misc1-info", 
			"misc2-info", "misc3-info", "misc4-info", "misc5-info", "ContentID", "ContentTitle", "CPID", "CP-NAME", "XX4", "TraceInfo"};

		Hashtable retArr = new Hashtable();

		try {
			if ( bextraencodingOut )	
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())	{		
			bitempIn = N_GetHeader(bitempout);
			try {
				if( bitempIn != null ) {	
					exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
					String retTmp[] = newToken(exencode,"\r");

					if(retTmp.length>1)	{	
                   	    			for(int i=0;i<retTmp.length;i++)
                       	    			retArr.put(name[i], retTmp[i]);	
                   		  		return retArr;
               	  			}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}	
		}
		return retArr;
	}

	/**
	 * Splits the WSD header the same way as GetHeader over its 11 names; more than 11 tokens
	 * leaves the first 11 after the printed exception.
	 */
	public Hashtable GetHeaderWSD(String szfilename) {
		String exencode = null;
		byte[] bitempout= null;
		byte[] bitempIn = null;	
		String[] name = {"bsync", "syncID", "revision", "createTime", "wrapUserID", "wrapUserName", "grade", "masterID", "masterName", "rsrv1", "rsrv2"};

		Hashtable retArr = new Hashtable();

		try {
			if ( bextraencodingOut )	
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())	{		
			bitempIn = N_GetHeaderWSD(bitempout);
			try {
				if( bitempIn != null ) {	
					exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
					String retTmp[] = newToken(exencode,"\r");

					if(retTmp.length>1)	{	
                   	    			for(int i=0;i<retTmp.length;i++)
                       	    			retArr.put(name[i], retTmp[i]);	
                   		  		return retArr;
               	  			}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}	
		}
		return retArr;
	}	


	public Hashtable GetHeaderW(String szfilename) { return GetHeaderT(szfilename, "UTF-8"); }
	
	public Hashtable GetHeaderA(String szfilename) { return GetHeaderT(szfilename, "KSC5601"); }

	/**
	 * Like GetHeader, but the native bytes are read as the given charset and there are 20 names,
	 * without TraceInfo; GetHeaderW passes UTF-8 and GetHeaderA passes "KSC5601".
	 */
	public Hashtable GetHeaderT(String szfilename, String encode) { 
		String exencode = null;
		byte[] bitempout= null;
		byte[] bitempIn = null;	
		String[] name = {"email", "URL", "IP", "MakeUserID", "MakeUserName", "MakeUserDept", "Server", "SubURL", "Port", "Protocol", "misc1-info", 
			"misc2-info", "misc3-info", "misc4-info", "misc5-info", "ContentID", "ContentTitle", "CPID", "CP-NAME", "XX4"};

		Hashtable retArr = new Hashtable();

		try {
			if ( bextraencodingOut )	
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())	{		
			bitempIn = N_GetHeader(bitempout);
			try {
				if( bitempIn != null ) {	
					exencode = EncodeBuffer(bitempIn, encode, encodeIn);
					String retTmp[] = newToken(exencode,"\r");

					if(retTmp.length>1)	{	
                   	    			for(int i=0;i<retTmp.length;i++)
                       	    			retArr.put(name[i], retTmp[i]);	
                   		  		return retArr;
               	  			}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}	
		}
		return retArr; 
	}

	/**
	 * Unlike the other header readers it passes m_nObject to the native; a missing file or null
	 * bytes give null.
	 */
	public String GetHeaderXML(String szfilename){
		String exencode = null;
		byte[] bitempout= null;
		byte[] bitempIn = null;	
	
		try {
			if ( bextraencodingOut )	
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetHeaderStr Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())	{		
			bitempIn = N_GetHeaderXML(m_nObject,bitempout);
			try{
				if( bitempIn != null )
					exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return exencode;
	}
	
	/**
	 * There is no existence check here: the encoded name goes to the native whatever the file
	 * state, and null bytes back give null. GetEncryptHeader below follows the same steps.
	 */
	public String GetFseReaderAndOption(String encfile) {
		String exencode = null;
		byte[] bencfile = null;
		byte[] bitempIn = null;

		try {
			if ( bextraencodingOut )
				bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
			else
				bencfile = encfile.getBytes(encodeExtern);
		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetFseReaderAndOption Encoding exception");
		}

		bitempIn = N_GetFseReaderAndOption(m_nObject, bencfile);
		try {
			if( bitempIn != null )
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return exencode;
	}

	public String GetEncryptHeader(String encfile) {
		String exencode = null;
		byte[] bencfile = null;
		byte[] bitempIn = null;

		try {
			if ( bextraencodingOut )
				bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
			else
				bencfile = encfile.getBytes(encodeExtern);
		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetFseReaderAndOption Encoding exception");
		}

		bitempIn = N_GetEncryptHeader(m_nObject, bencfile);
		try {
			if( bitempIn != null )
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return exencode;
	}

	/**
	 * Matches Elem against GetHeader's keys ignoring case, so "contentid" finds the ContentID
	 * value; returns null when nothing matches. A null Elem throws NullPointerException only when
	 * the table has at least one key, because the comparison runs inside the loop.
	 */
	public String GetHeaderOne(String szfilename, String Elem){
		Hashtable retArr = null;
		String retTmp = null;
		String retEle = null;
		
		retArr= GetHeader(szfilename);
		Enumeration en = retArr.keys();
		String msgName;
		while(en.hasMoreElements()){
			msgName = (String) en.nextElement();
			retEle = msgName.toLowerCase();
			if(retEle.compareTo(Elem.toLowerCase())==0)
				return (String)retArr.get(msgName);
		}
		return retTmp;
	}

	public int isSupportedFile(){
		return N_isSupportedFile(m_nObject);
	}

	/**
	 * Takes no handle; the returned bytes are decoded as encodeExtern like GetLastErrorStr, and
	 * null bytes give null.
	 */
	public String createContentID()	{
		String exencode = null;
		byte[] bitempIn = null;
		
		bitempIn = N_CreateContentID();
		try {
			if ( bitempIn != null ) 
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Passes the fixed length argument 128 and decodes the returned bytes as text with
	 * encodeExtern; null bytes give null.
	 */
	public String createRandomKey()	{
		String exencode = null;
		byte[] bitempIn = null;
		
		bitempIn = N_CreateRandomKey(128);
		try {
			if ( bitempIn != null ) 
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * No existence check; the encoded name goes straight to the native and null bytes back give
	 * null.
	 */
	public String GetOwnerInfo(String szfilename){
		String exencode = null;
		byte[] bitempIn = null;
		byte[] bitempout= null;

		try {
			if ( bextraencodingOut )	
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}
		
		bitempIn = N_GetOwnerInfo(bitempout);
		try{
			if(bitempIn != null)
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * The file names and target name follow bextraencodingOut while type, ID and rights always use
	 * encodeExtern. It passes m_nObject, not m_nObject_fsn. A null argument throws
	 * NullPointerException out of the method, since only UnsupportedEncodingException is caught;
	 * DeleteRightsFsn, DeleteAllRightsFsn and the Read methods below share these rules.
	 */
	public int AddRightsFsn(String encfile,String newencfile,String targettype,String targetid,String targetname,String rights){
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		byte[] btargettype = null;
		byte[] btargetid = null;
		byte[] btargetname = null;
		byte[] brights = null;
		int ret = -1;

		try	{
			if ( bextraencodingOut ){
    			bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
    			bnewencfile = EncodeBuffer(newencfile, encodeOut, encodeExtern);
				btargetname = EncodeBuffer(targetname, encodeOut, encodeExtern);
			}else{
				bencfile = encfile.getBytes(encodeExtern);
				bnewencfile = newencfile.getBytes(encodeExtern);
				btargetname = targetname.getBytes(encodeExtern);
			}
			btargettype = EncodeBuffer(targettype, encodeOut, encodeExtern);
			btargetid = EncodeBuffer(targetid, encodeOut, encodeExtern);
			brights = EncodeBuffer(rights, encodeOut, encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		ret = N_AddRightsFsn(m_nObject,bencfile,bnewencfile,btargettype,btargetid,btargetname,brights);
		return ret;
	}

	public int DeleteRightsFsn(String encfile,String newencfile,String targettype,String targetid){
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		byte[] btargettype = null;
		byte[] btargetid = null;
		int ret = -1;

		try	{
			if ( bextraencodingOut ){
    			bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
    			bnewencfile = EncodeBuffer(newencfile, encodeOut, encodeExtern);
			}else{
				bencfile = encfile.getBytes(encodeExtern);
				bnewencfile = newencfile.getBytes(encodeExtern);
			}
			btargettype = EncodeBuffer(targettype, encodeOut, encodeExtern);
			btargetid = EncodeBuffer(targetid, encodeOut, encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		ret = N_DeleteRightsFsn(m_nObject,bencfile,bnewencfile,btargettype,btargetid);
		return ret;
	}

	public int DeleteAllRightsFsn(String encfile,String newencfile){
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		int ret = -1;

		try	{
			if ( bextraencodingOut ){
    			bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
    			bnewencfile = EncodeBuffer(newencfile, encodeOut, encodeExtern);
			}else{
				bencfile = encfile.getBytes(encodeExtern);
				bnewencfile = newencfile.getBytes(encodeExtern);
			}
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		ret = N_DeleteAllRightsFsn(m_nObject,bencfile,bnewencfile);
		return ret;
	}

	public String ReadRightsFsn(String encfile,String targettype,String targetid){
		String exencode = null;
		byte[] bencfile = null;
		byte[] btargettype = null;
		byte[] btargetid = null;
		byte[] bitempIn = null;

		try	{
			if ( bextraencodingOut )
				bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
			else
				bencfile = encfile.getBytes(encodeExtern);
			btargettype = EncodeBuffer(targettype, encodeOut, encodeExtern);
			btargetid = EncodeBuffer(targetid, encodeOut, encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		bitempIn = N_ReadRightsFsn(m_nObject,bencfile,btargettype,btargetid);
		try{
			if ( bitempIn != null)
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		}catch(Exception e){
			e.printStackTrace();
		}
		return exencode;
	}

	public String ReadAllRightsFsn(String encfile){
		String exencode = null;
		byte[] bencfile = null;
		byte[] bitempIn = null;

		try	{
			if ( bextraencodingOut )
				bencfile = EncodeBuffer(encfile, encodeOut, encodeExtern);
			else
				bencfile = encfile.getBytes(encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		bitempIn = N_ReadAllRightsFsn(m_nObject,bencfile);
		try{
			if ( bitempIn != null)
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		}catch(Exception e){
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Encodes value in encodeTo, whatever the platform default charset. An unsupported encodeTo
	 * prints a message and returns null.
	 */
	public byte[] EncodeBuffer(String value, String encodeTo) {
		// A null value throws NullPointerException to the caller; the setters that call this
		// overload catch it, print it and send null.
		byte[] bitempout = null;
		try {
			bitempout = value.getBytes(encodeTo);
		}catch(UnsupportedEncodingException e) {
            System.out.println("Packager EncodeBuffer Encoding exception");
		}
		return bitempout;
	}	
	
	/**
	 * Produces the same bytes as the two-argument overload with encodeTo, for example "ab" in
	 * UTF-8 gives 0x61 0x62. A null value throws NullPointerException to the caller, since only
	 * UnsupportedEncodingException is caught here.
	 */
	public byte[] EncodeBuffer(String value, String encodeFrom, String encodeTo) {
		byte[] bitempout = null;
		try {
			bitempout = value.getBytes(encodeTo);
		}catch(UnsupportedEncodingException e) {
            System.out.println("Packager EncodeBuffer s2b Encoding exception");
		}
		return bitempout;
	}	
	
	/**
	 * Decodes bitemp as encodeFrom, re-encodes the text in encodeTo and builds the result with the
	 * platform default charset. Non-ASCII text comes through unchanged when encodeTo and that
	 * default agree; UTF-8 bytes for "ab" give "ab" under ASCII-compatible charsets. A null
	 * charset name throws NullPointerException to the caller, while an unsupported one prints and
	 * returns null.
	 */
	public String EncodeBuffer(byte[] bitemp, String encodeFrom, String encodeTo) {

		String exencode = null;
		String tmp = null;

		try	{
			tmp = new String(bitemp, encodeFrom);
			exencode = new String(tmp.getBytes(encodeTo));
		}catch(UnsupportedEncodingException e){
			System.out.println("Packager EncodeBuffer b2s Encoding exception");
		}
		return exencode;
	}

	public static void main(String[] args) {
		
	}
	
	/*********************************************************************************************
	 *	New Alias Method
	 */
	public void setCharset(String sCharset) { SetCharset(sCharset); }
	
	/**
	 * Overwrites m_nObject without destroying an earlier object, like CreateObject.
	 */
	public void createObject() { m_nObject = N_CreateObject(); }

	/**
	 * Must run before the FSE setters, setSignatureType, createSecureContainerFSE and
	 * MakeHeaderFSE, which pass m_nFSEObject; ClearAllFSE destroys it.
	 */
	public void createFSEObject() { m_nFSEObject = N_CreateFSEObject(); }

	public void setPackagerType(int ntype) { SetPackagerType(ntype); }

	public void setOverwriteFlag(boolean boverwrite) { SetOverwriteFlag(boverwrite); }
	
	/**
	 * Same result as GetLastErrorStr, reached through the lowercase encodeBuffer overload with the
	 * same decoding steps.
	 */
	public String getLastErrorStr()	{
		String exencode = null;

		byte[] bitempIn = null;
		
		bitempIn = N_GetLastErrorStr(m_nObject);
		try {
			if ( bitempIn != null ) {
				exencode = encodeBuffer(bitempIn, encodeExtern, encodeIn);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}
	
	public int setHomeDir(String szpath) { return SetHomeDir(szpath); }

	public String getSecureContainerFileName() { return getTargetFileName(); }

	public String getTargetFileName() {
		String exencode = null;

		byte[] bitempIn = null;
		
		bitempIn = N_GetTargetFileName(m_nObject);
		try {
			if ( bitempIn != null ) {
 				exencode = encodeBuffer(bitempIn, encodeExtern, encodeIn);
			} 
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	public String getSecureContainerFilePathName() { return getTargetFilePathName(); }

	public String getTargetFilePathName() {
		String exencode = null;

		byte[] bitempIn = null;
		
		bitempIn = N_GetTargetFilePathName(m_nObject);
		try {
			if ( bitempIn != null )
 				exencode = encodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode; 
	}
	
	/**
	 * Reads the content ID from the main object and decodes it like GetLastErrorStr; null bytes
	 * give null.
	 */
	public String GetSecureContentID() { return getSecureContentID(); }

	public String getSecureContentID() {
		String exencode = null;

		byte[] bitempIn = null;
		
		bitempIn = N_GetSecureContentID(m_nObject);
		try {
			if ( bitempIn != null )
 				exencode = encodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return exencode; 
	}

	/**
	 * Needs m_nObject from an Initialize method and m_nFSEObject from createFSEObject.
	 */
	public int createSecureContainerFSE() {
		return N_CreateSecureContainerFSE(m_nObject,m_nFSEObject);
	}

	/**
	 * Encodes both values in encodeExtern; a null key throws before issued is encoded, so both
	 * arrays reach the native as null.
	 */
	public int MakeHeaderFSE(String enckey, String issued) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try{
			bitempout = EncodeBuffer(enckey, encodeOut, encodeExtern);
			bitempout1 = EncodeBuffer(issued, encodeOut, encodeExtern);
		} catch(Exception e){
			e.printStackTrace();
		}
		return N_MakeHeaderFSE(m_nObject, m_nFSEObject, bitempout, bitempout1);	
	}
	
	public int setAdditionalInfo5(String szaddinfo) { return SetAdditionalInfo5(szaddinfo); }

	public int setAdditionalInfo4(String szaddinfo) { return SetAdditionalInfo4(szaddinfo); }

	public int setAdditionalInfo3(String szaddinfo) { return SetAdditionalInfo3(szaddinfo); }

	public int setAdditionalInfo2(String szaddinfo) { return SetAdditionalInfo2(szaddinfo); }
	
	public int setAdditionalInfo1(String szaddinfo) { return SetAdditionalInfo1(szaddinfo); }
	
	public int setContentTitle(String szcontenttitle) { return SetContentTitle(szcontenttitle); }


	public int setSignatureType(int ntype) { return N_SetSignatureType(m_nFSEObject, ntype); }

	/**
	 * Encodes in encodeExtern whatever the flag and sends to the FSE object; the option string
	 * setters below follow the same steps.
	 */
	public int setSender(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetSender(m_nFSEObject, bitempout);
	}

	public int setReader(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetReader(m_nFSEObject, bitempout);
	}

	/**
	 * Splits value at "|" and calls N_SetReader once per token only when there are at least two,
	 * returning the last call's code: "u1|u2" makes two calls. A single reader such as "u1" makes
	 * no call and returns -1, and a null value gives -1 after the NullPointerException on
	 * reader.length is printed.
	 */
	public int setReaders(String value) {
		byte[] bitempout = null;
		int ret = -1;
		try {
			String reader[] = newToken(value, "|");
			if(reader.length>1) {
				for(int i=0; i<reader.length; i++) {
					bitempout = null;
					bitempout = encodeBuffer(reader[i], encodeOut, encodeExtern);
					ret = N_SetReader(m_nFSEObject, bitempout);
				}
				return ret;
			}
		} catch(Exception e) {
			ret = -1;
			e.printStackTrace();
		}
		return ret;
	}

	public int setOptionLicenseType(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetOptionLicenseType(m_nFSEObject, bitempout);
	}

	public int setOptionStartDate(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetOptionStartDate(m_nFSEObject, bitempout);
	}

	public int setOptionEndDate(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetOptionEndDate(m_nFSEObject, bitempout);
	}

	public int setOptionStr(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetOptionStr(m_nFSEObject, bitempout);
	}

	public int setOptionView(int ntype) { return N_SetOptionView(m_nFSEObject, ntype); } 
	
	public int setOptionPrint(int ntype) { return N_SetOptionPrint(m_nFSEObject, ntype); }

	public int setOptionSecureSave(int ntype) { return N_SetOptionSecureSave(m_nFSEObject, ntype); }

	public int setOptionSave(int ntype) { return N_SetOptionSave(m_nFSEObject, ntype); }

	public int setOptionPrintScreen(int ntype) { return N_SetOptionPrintScreen(m_nFSEObject, ntype); }

	public int setOptionCount(int ntype) { return N_SetOptionCount(m_nFSEObject, ntype); }

	public int setOptionPcCount(int ntype) { return N_SetOptionPcCount(m_nFSEObject, ntype); }

	public int setOptionConfirmMail(int ntype) { return N_SetOptionConfirmMail(m_nFSEObject, ntype); }

	public int setOptionConfirmMail4In(int ntype) { return N_SetOptionConfirmMail4In(m_nFSEObject, ntype); }

	public int setOptionTransfer(int ntype) { return N_SetOptionTransfer(m_nFSEObject, ntype); }

	public int setOptionPeriod(int ntype) { return N_SetOptionPeriod(m_nFSEObject, ntype); }

	public int setOptionAuthentication(int ntype) { return N_SetOptionAuthentication(m_nFSEObject, ntype); }

	/**
	 * Goes to m_nObject rather than the FSE object, so a value set before an Initialize call goes
	 * to the object that Initialize destroys.
	 */
	public int setIsTargetToTempDir(int ntype) { return N_SetTargetToTempDir(m_nObject, ntype); }
	
	public int setIsSenderRight(int ntype) { return N_SetSenderRight(m_nFSEObject, ntype); }
	
	public int setSSOClsid4FSP(String value) {
		byte[] bitempout = null;
		try {
				bitempout = encodeBuffer(value, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetSSOClsid4FSP(m_nFSEObject, bitempout);
	}
	
	public int setContainerFileName(String szcontainername) { return setTargetFileName(szcontainername); }

	public int setTargetFileName(String szcontainername) { return SetTargetFileName(szcontainername); }

	/**
	 * Same as SetSourceFileName, reached through encodeBuffer; both branches encode with
	 * encodeExtern.
	 */
	public int setSourceFileName(String szsourcename) {
		byte[] bitempout = null;
		szsourcename = convPath(szsourcename);
		try {
				if( bextraencodingOut )		
					bitempout = encodeBuffer(szsourcename, encodeOut, encodeExtern);
				else
    				bitempout = szsourcename.getBytes(encodeExtern);
		} catch(UnsupportedEncodingException e) {
            System.out.println("Packager SetSourceFileName Encoding exception");
		}
		return N_SetSourceFileName(m_nObject,null, bitempout);
	}

	public int setServerID(String szid) { return SetServerID(szid); }

	public int setContentProviderID(String szcontprovid) { return SetContentProviderID(szcontprovid); }

	/**
	 * Sends to m_nObject, not the FSE object. A null file argument throws before the type is
	 * encoded, so both arrays reach the native as null.
	 */
	public int SetUsage4Fse(String oFile, String oType) {
		byte[] bitempfile = null;
		byte[] bitemptype = null;
		try {
				bitempfile = EncodeBuffer(oFile, encodeOut, encodeExtern);
				bitemptype = EncodeBuffer(oType, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetUsage4Fse(m_nObject, bitempfile, bitemptype);
	}

	public int SetUsageReaders4Fse(String oFile, String oType, String oReaders) {
		byte[] bitempfile = null;
		byte[] bitemptype = null;
		byte[] bitempreaders = null;
		try {
				bitempfile = EncodeBuffer(oFile, encodeOut, encodeExtern);
				bitemptype = EncodeBuffer(oType, encodeOut, encodeExtern);
				bitempreaders = EncodeBuffer(oReaders, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetUsageReaders4Fse(m_nObject, bitempfile, bitemptype, bitempreaders);
	}

	/**
	 * Encodes the header in encodeExtern; a null header is printed and null reaches the native.
	 * GetContentHeader reads it back, decoded like GetLastErrorStr.
	 */
	public int SetContentHeader(String strHeader){
			byte[] bitempHeader = null;
			try {
					bitempHeader = EncodeBuffer(strHeader, encodeOut, encodeExtern);
			} catch(Exception e) {
					e.printStackTrace();
			}
		return N_SetContentHeader(m_nObject, bitempHeader);
	}
	
	public String GetContentHeader(){
			String strHeader = null;
			byte[] bitempIn = null;

			bitempIn = N_GetContentHeader(m_nObject);

			try {
					if(bitempIn != null){
								strHeader = encodeBuffer(bitempIn, encodeExtern, encodeIn);
					}
			}catch(Exception e){
					e.printStackTrace();
			}
			return strHeader;
	}

	public void ResetFSE() { ClearAllFSE(); }

	public void ClearAllFSE() {
		N_DestoryFSEObject(m_nFSEObject);
		m_nFSEObject = 0;
	}

	public int setSecureContentID(String szid) { return SetSecureContentID(szid); }

	/**
	 * Same bytes and exception behaviour as EncodeBuffer(String, String, String); the lowercase
	 * byte-array overload below likewise matches EncodeBuffer(byte[], String, String).
	 */
	public byte[] encodeBuffer(String value, String encodeFrom, String encodeTo) {
		byte[] bitempout = null;
		try {
			bitempout = value.getBytes(encodeTo);
		}catch(UnsupportedEncodingException e) {
            System.out.println("Packager EncodeBuffer s2b Encoding exception");
		}
		return bitempout;
	}

	public String encodeBuffer(byte[] bitemp, String encodeFrom, String encodeTo) {

		String exencode = null;
		String tmp = null;

		try	{
			tmp = new String(bitemp, encodeFrom);
			exencode = new String(tmp.getBytes(encodeTo));
		}catch(UnsupportedEncodingException e){
			System.out.println("Packager EncodeBuffer b2s Encoding exception");
		}
		return exencode;
	}


	public void CreateObjectWsd() {
		m_nWSDObject = N_CreateObjectWsd();
	}

	public void ResetWsd()	{
		ClearAllWsd();
	}

	public void ClearAllWsd() {
		N_DestroyObjectWsd(m_nWSDObject);
		m_nWSDObject = 0;
	}

	/**
	 * Passes the main, fsn and WSD handles, so an Initialize method, CreateObjectFsn and
	 * CreateObjectWsd must all have run.
	 */
	public int CreateSecureContainerWsd() {
	     return N_CreateSecureContainerWsd(m_nObject,m_nObject_fsn,m_nWSDObject);
	}

	/**
	 * bSync becomes 1 or 0, and a null sync ID is passed as null on purpose through the guard. A
	 * null wrap user ID throws before the name is encoded, leaving both of those arrays null.
	 */
	public int SetWsdOption(boolean bSync, String strSyncID, int iRevision, long lCreateTime, String strWrapUserID, String strWrapUSerName ) {
		byte[] bitempout1 = null;
		byte[] bitempout2 = null;
		byte[] bitempout3 = null;
		int iSync = 0;

		if ( bSync ) {
			iSync = 1;
		}

		try	{
			if ( strSyncID != null )
				bitempout1 = EncodeBuffer(strSyncID, encodeOut, encodeExtern);
			bitempout2 = EncodeBuffer(strWrapUserID, encodeOut, encodeExtern);
			bitempout3 = EncodeBuffer(strWrapUSerName, encodeOut, encodeExtern);
		}catch(Exception e){
			e.printStackTrace();
		}
		return N_SetWsdOption(m_nWSDObject,iSync, bitempout1, iRevision, lCreateTime, bitempout2, bitempout3 );
	}

	public void setKcmvpMode(int imode) {
		N_SetKcmvpMode(imode);
	}

	public int isKcmvpMode() {
		return N_isKcmvpMode();
	}

	public void setFipsMode(int imode) {
		N_SetFipsMode(imode);
	}

	public int isFipsMode() {
		return N_isFipsMode();
	}

	/**
	 * Normalises the name with convPath before encoding and before the existence check, unlike
	 * ChangeEtc; returns -1 when the normalised file is missing.
	 */
	public int ChangeRevision(String szfilename, String revison) {
		byte[] bitempout= null;
		byte[] biterevison = null;

		int ret = -1;
		szfilename = convPath(szfilename);
		try	{
			if ( bextraencodingOut )
    			bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);
			biterevison = EncodeBuffer(revison, encodeOut, encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager ChangeRevision Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())
			ret = N_ChangeRevision(m_nObject,bitempout,biterevison);

		return ret;
	}

	/**
	 * Normalises the name and returns -1 for a missing file like ChangeRevision; a null grade,
	 * master or reserved value throws NullPointerException out of the method because only
	 * UnsupportedEncodingException is caught.
	 */
	public int SetWsdOptionV2(String szfilename, String grade, String masterID, String masterName, String rsrv1, String rsrv2) {
		byte[] bitempout= null;
		byte[] biteGrade = null;
		byte[] biteMasterID = null;
		byte[] biteMasterName = null;
		byte[] biteRsrv1 = null;
		byte[] biteRsrv2 = null;

		int ret = -1;
		szfilename = convPath(szfilename);
        try	{
			if ( bextraencodingOut )
    			bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
	    		bitempout = szfilename.getBytes(encodeExtern);
			biteGrade = EncodeBuffer(grade, encodeOut, encodeExtern);
			biteMasterID = EncodeBuffer(masterID, encodeOut, encodeExtern);
			biteMasterName = EncodeBuffer(masterName, encodeOut, encodeExtern);
			biteRsrv1 = EncodeBuffer(rsrv1, encodeOut, encodeExtern);
			biteRsrv2 = EncodeBuffer(rsrv2, encodeOut, encodeExtern);
	  	}catch(UnsupportedEncodingException e) {
		    	System.out.println("Packager SetWsdOptionV2 Encoding exception");
		}
        File tFile = new File(szfilename);
        if(tFile.exists())
	     	ret = N_SetWsdOptionV2(m_nObject, bitempout, biteGrade, biteMasterID, biteMasterName, biteRsrv1, biteRsrv2);

		return ret;
	}

	/**
	 * Normalises the name, encodes it by the flag rule and returns -1 when the file is missing.
	 */
	public int RemoveWsdSync(String szfilename) {
		byte[] bitempout= null;

		int ret = -1;
		szfilename = convPath(szfilename);
		try	{
			if ( bextraencodingOut )
    			bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
	    		bitempout = szfilename.getBytes(encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager RemoveWsdSync Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())
			ret = N_RemoveWsdSync(m_nObject, bitempout);

		return ret;
	}

	/**
	 * Encodes the state in encodeExtern; a null state is printed and null reaches the native.
	 */
	public int SetFSSState(String state){
		byte[] bitstate = null;
		try{
			bitstate = EncodeBuffer(state, encodeOut, encodeExtern);
		} catch(Exception e) {
				e.printStackTrace();
		}
		return N_SetFSSState(m_nObject, bitstate);
	}

	/**
	 * Builds a throwaway main object from oHomeDir and oServerID, not the stored fields, and
	 * destroys any object already in m_nObject first, so a prepared main object is gone after this
	 * call. N_ExtractFileCheck runs only when N_InitializeAll with the fixed type 0x14 returns 0;
	 * ClearAll then leaves m_nObject at 0. The home directory is used as given, without convPath.
	 */
	public int ExtractFileCheck(String oHomeDir, String oServerID, byte[] szheader) {
		byte[] bitempout= null;
		int nret = 0;
				
		if ( m_nObject != 0 ) ClearAll();
			m_nObject = N_CreateObject();
		try {
			if (bextraencodingOut)
	    		bitempout = EncodeBuffer(oHomeDir, encodeOut, encodeExtern);
			else
	    		bitempout = oHomeDir.getBytes(encodeExtern);
			N_SetHomeDir(m_nObject, bitempout);
			
			if(encodeExtern.compareTo("KSC5601") != 0){
				if (bextraencodingOut)
    	        		bitempout = EncodeBuffer(encodeExtern, encodeOut, encodeExtern);
	    	     	else
    	        		bitempout = encodeExtern.getBytes(encodeExtern);
				N_SetCharset(m_nObject, bitempout);
			}
			if (bextraencodingOut)
            	bitempout = EncodeBuffer(oServerID, encodeOut, encodeExtern);
			else
            	bitempout = oServerID.getBytes(encodeExtern);
			N_SetServerID(m_nObject, bitempout);
		} catch(UnsupportedEncodingException e) {
			System.out.println("Packager SetServerID Encoding exception");
			// This early return skips the ClearAll below, so the new object stays in m_nObject.
			return -1;
		}
		nret = N_InitializeAll(m_nObject, 0x14);
		if ( nret == 0 )
			nret = N_ExtractFileCheck(m_nObject, szheader);
		ClearAll();
		return nret;
	}

	/**
	 * Forces the overwrite flag to 1 on the current main object before writing, and the flag stays
	 * set there for later calls; returns -1 when the normalised file is missing.
	 */
	public int SetProductID(String szfilename, long ProductID) {
		byte[] bitempout = null;

		int ret = -1;
		szfilename = convPath(szfilename);
        try	{
			if ( bextraencodingOut )
    			bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
	    		bitempout = szfilename.getBytes(encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager SetProductID Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists()) {
			N_SetOverwriteFlag(m_nObject, 1);
			ret = N_SetProductID(m_nObject, bitempout, ProductID);
		}
		return ret;
	}

	/**
	 * Returns 0 when the normalised file does not exist, the same value the native may return for
	 * a file, so 0 alone does not show which case occurred.
	 */
	public long GetProductID(String szfilename) {
		byte[] bitempout = null;

		long ProductID = 0;
		szfilename = convPath(szfilename);
        try	{
			if ( bextraencodingOut )
    			bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
	    		bitempout = szfilename.getBytes(encodeExtern);
		}catch(UnsupportedEncodingException e) {
				System.out.println("Packager GetProductID Encoding exception");
		}
        File tFile = new File(szfilename);
        if(tFile.exists())
	     	ProductID = N_GetProductID(m_nObject, bitempout);
		return ProductID;
	}

	public String GetDocInfoValue() {
		String exencode = null;
		byte[] bitempIn = null;

		bitempIn = N_GetDocInfoValue(m_nObject);
		try{
			if(bitempIn != null)
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		}catch(Exception e){
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Overwrites m_nEcoObject without destroying an earlier object; ClearAllEco destroys it and
	 * resets the handle to 0.
	 */
	public void CreateObjectEco() { m_nEcoObject = N_CreateObjectEco(); }

	public void ResetEco() { ClearAllEco(); }

	public void ClearAllEco() {
        N_DestroyObjectEco(m_nEcoObject);
        m_nEcoObject = 0;
    }

    /**
     * Passes the main, Eco and WSD handles in that order, the Eco handle sitting in the slot the
     * native declaration names m_nObject_fsn.
     */
    public int CreateSecureContainerEco() { return N_CreateSecureContainerEco(m_nObject,m_nEcoObject,m_nWSDObject); }

    /**
     * Same flag-dependent encoding as SetWriterID, sent to m_nEcoObject, so CreateObjectEco must
     * run first; the other Eco setters below differ only in the native call.
     */
    public int SetEcoCompanyName(String value) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(value, default_encode);
            else
                bitempout = value.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetEcoCompanyName(m_nEcoObject, bitempout);
    }

    public int SetEcoLicenseType(String value) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(value, default_encode);
            else
                bitempout = value.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetEcoLicenseType(m_nEcoObject, bitempout);
    }

    public int SetEcoCreateId(String value) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(value, default_encode);
            else
                bitempout = value.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetEcoCreateId(m_nEcoObject, bitempout);
    }

    public int SetEcoCreateName(String value) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(value, default_encode);
            else
                bitempout = value.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetEcoCreateName(m_nEcoObject, bitempout);
    }

    public int SetEcoOwnerId(String value) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(value, default_encode);
            else
                bitempout = value.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetEcoOwnerId(m_nEcoObject, bitempout);
    }

    public int SetEcoOwnerName(String value) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(value, default_encode);
            else
                bitempout = value.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetEcoOwnerName(m_nEcoObject, bitempout);
    }

    /**
     * Splits the Eco header like GetHeader over its 9 names; more than 9 tokens leaves the first 9
     * after the printed exception, and a missing file gives an empty table.
     */
    public Hashtable GetHeaderEco(String strFilePath) {
        String exencode = null;
        byte[] bitempout= null;
        byte[] bitempIn = null;
        String[] name = {"CPID", "syncID", "revision", "CompanyName", "CreateID", "CreateName", "OwnerID", "OwnerName", "ContentName"};
        Hashtable retArr = new Hashtable();
        try {
            if ( bextraencodingOut )
                bitempout = EncodeBuffer(strFilePath, encodeOut, encodeExtern);
            else
                bitempout = strFilePath.getBytes(encodeExtern);
        } catch(UnsupportedEncodingException e) {
            System.out.println("Packager GetHeader Encoding exception");
        }
        File tFile = new File(strFilePath);
        if(tFile.exists())    {
            bitempIn = N_GetHeaderEco(bitempout);
            try {
                if( bitempIn != null ) {
                    exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
                    String retTmp[] = newToken(exencode,"\r");
                    if(retTmp.length>1)    {
                        for(int i=0;i<retTmp.length;i++)
                            retArr.put(name[i], retTmp[i]);
                        return retArr;
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return retArr;
    }

    /**
     * Same flag-dependent encoding as SetWriterID, sent to m_nObject, so it must follow the
     * Initialize call whose object CreateSecureContainerPbe will use.
     */
    public int SetPassWord(String strPassWord) {
        byte[] bitempout = null;
        try {
            if( bextraencodingOut )
                bitempout = EncodeBuffer(strPassWord, default_encode);
            else
                bitempout = strPassWord.getBytes(encodeExtern);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return N_SetPassWord(m_nObject, bitempout);
    }

    public int CreateSecureContainerPbe() { return N_CreateSecureContainerPbe(m_nObject); }

    /**
     * Returns null when the file is missing or the native gives null; otherwise the JSON text is
     * decoded like GetLastErrorStr.
     */
    public String GetHeaderJson(String szfilename)	{
		String exencode = null;
		byte[] bitempout= null;
		byte[] bitempIn = null;	

		try{
			if ( bextraencodingOut )
				bitempout = EncodeBuffer(szfilename, encodeOut, encodeExtern);
			else
				bitempout = szfilename.getBytes(encodeExtern);

		}catch(UnsupportedEncodingException e){
			System.out.println("Packager GetHeaderJson Encoding exception");
		}

		File tFile = new File(szfilename);
		if(tFile.exists())
			{
			  bitempIn = N_GetHeaderJson(bitempout);
			  try
			   {
				 if(bitempIn != null)
					exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			   }
		catch(Exception e)
			  {
				 e.printStackTrace();
			  }
			}
		return exencode;	
	}
}
