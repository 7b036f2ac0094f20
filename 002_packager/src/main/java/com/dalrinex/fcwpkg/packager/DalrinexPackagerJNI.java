/*
 * Bridges Java callers to the native packaging library f_fcwpkg_jni, which the static block loads,
 * by turning strings into byte arrays in a chosen charset and passing them with long handles to
 * native methods. Each Initialize variant destroys the main handle m_nObject, creates a new one
 * and pushes the home directory, server ID, types, flags and server settings held in Java fields.
 * Most other setters write straight to the current handle, so they count only when made after
 * initialization. Side handles for FSN, FSE, FSM, WSD and Eco data are created and cleared
 * separately and combined with the main handle by calls such as CreateSecureContainerFsn,
 * createSecureContainerFSE and MakeHeaderFSN. The charset state is static and shared by every
 * instance, native results come back as bytes re-encoded through encodeIn, and the header readers
 * split them on carriage returns into Hashtables keyed by fixed field names.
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

/**
 * <p>Description: Dalrinex Drm Packager Module JNI Version </b>
 * </p>
 */

public class DalrinexPackagerJNI {
	/**
	 * Assigned once in the static block from the console writer's encoding name, which is the
	 * historical form such as UTF8. GetLogPathA decodes with it, and many setters pass it to
	 * EncodeBuffer as the source charset.
	 */
	protected static String	encodeOut = null;			// 현재 실행되는 OS에서 JVM이 사용하는 Encoding 방식
	/**
	 * Console reader encoding, also set in the static block. Every getter that turns native bytes
	 * into a String re-encodes the decoded text in this charset before building the result with
	 * the platform default charset.
	 */
	protected static String	encodeIn = null;
	/**
	 * Static, so SetCharset, setCharset and SetExternEncoding change it for all instances at once.
	 * The Initialize variants send this name to native through N_SetCharset unless it is exactly
	 * KSC5601; compareTo is case-sensitive, so a lower-case ksc5601 is still sent.
	 */
	protected static String	encodeExtern = "UTF-8";	// 입,출력을 원하는 특정 Encoding 방식

	/**
	 * Target charset of the two-argument EncodeBuffer in setters such as SetWriterID, the
	 * SetCustom* setters and the SetEco* setters, used when bextraencodingOut is true. The
	 * SetUsage*Info methods encode with it whatever the flag says.
	 */
	protected static String	default_encode = "UTF-8";
	/**
	 * Static switch that most setters test on every call: true sends EncodeBuffer output, false
	 * sends getBytes(encodeExtern). It starts true, the static block clears it for a UTF-8
	 * console, SetCharset sets it from the charset name, and SetContentPolicy forces it back to
	 * true for every instance.
	 */
	private static boolean	bextraencodingOut = true;

/**
 * Keytype
 */
	public static int	KEY_SHARED			= 0;
	/**
	 * Key types stored by SetKeyType and sent through N_SetKeyType by each Initialize variant;
	 * m_keyType starts at KEY_SHARED, which is 0.
	 */
	public static int	KEY_PCID			= 1;
/**
 * PackagerType
 */
	public static int	PACKAGE_OLE				= 2;
	/**
	 * Packager types stored by SetPackagerType and sent at initialization; m_packagerType starts
	 * at PACKAGE_CMH, which is 3.
	 */
	public static int	PACKAGE_CMH				= 3;
	public static int	PACKAGE_NOCHECK_OLE		= 4;
	public static int	PACKAGE_NOCHECK_CMH		= 5;

/**
 * JobType
 */
	public static int	PACKAGE_JOB_PACKAGER_FSD		= 10;
	/**
	 * Job types passed to Initialize(int) and InitializeFsn, which forward them to
	 * N_InitializeAll. PACKAGE_JOB_SET_DKINIT (91) and PACKAGE_JOB_EXTRACT_DK (21) make both
	 * methods skip sending the home directory, and ExtractFileCheck always initializes with
	 * PACKAGE_JOB_EXTRACT (20).
	 */
	public static int	PACKAGE_JOB_PACKAGER_FSN		= 11;
	public static int	PACKAGE_JOB_PACKAGER_NX			= 12;
	public static int	PACKAGE_JOB_PACKAGER_FSE		= 13;
	public static int	PACKAGE_JOB_PACKAGER_FSM		= 14;
	public static int	PACKAGE_JOB_PACKAGER_ECO		= 15;
	public static int	PACKAGE_JOB_PACKAGER_PBE		= 16;
  public static int	PACKAGE_JOB_EXTRACT				= 20;
  public static int	PACKAGE_JOB_EXTRACT_DK			= 21;
	public static int	PACKAGE_JOB_ETC					= 30;
	public static int	PACKAGE_JOB_RIGHTS				= 31;
	public static int	PACKAGE_JOB_ADD_FDRS			= 32;
	public static int	PACKAGE_JOB_FSN_LEVEL			= 33;
	public static int	PACKAGE_JOB_SERVER_REQUEST		= 40;
  public static int	PACKAGE_JOB_PACKAGER_INITNONE	= 90;
	public static int	PACKAGE_JOB_SET_DKINIT			= 91;

/**
 * File Checker
 */
	public static int	E_FILE_NOT_EXIST			= 20;
	/**
	 * Codes compared against GetFileType results. isPackaging passes through only the
	 * packaged-file codes, so E_FILE_NOT_EXIST, E_FILE_SIZE_ZERO, E_FILE_OPEN_FAIL and
	 * E_NOT_PACKAGED_FILE all come back from it as 0.
	 */
	public static int	E_FILE_SIZE_ZERO			= 21;
	public static int	E_FILE_OPEN_FAIL			= 22;
	public static int	E_NOT_PACKAGED_FILE			= 29;
	public static int	E_PACKAGED_FILE				= 26; //FSD FSN

	/**
	 * Codes that isPackaging returns unchanged, together with E_PACKAGED_FILE (26) and every FED5
	 * code below.
	 */
	public static int	E_WRAPSODY_PACKAGED_FILE	= 105;
	public static int	E_MARKANY_PACKAGED_FILE		= 101;
	public static int	E_INCAPS_PACKAGED_FILE		= 104;
	public static int	E_FSN_PACKAGED_FILE			= 103;
	public static int	E_NX10_PACKAGED_FILE		= 106;

	/**
	 * FED5 codes, also passed through by isPackaging. GetHeaderOne compares GetFileType2 against
	 * E_FED5_PACKAGED_FILE_ECO (1155) to choose the Eco header layout.
	 */
	public static int	E_FED5_PACKAGED_FILE		= 1150;
	public static int E_FED5_PACKAGED_FILE_FSN = 1151;
	public static int E_FED5_PACKAGED_FILE_FSE = 1152;
	public static int E_FED5_PACKAGED_FILE_NX = 1153;
	public static int E_FED5_PACKAGED_FILE_WRAP = 1154;
	public static int E_FED5_PACKAGED_FILE_ECO = 1155;

	/**
	 * GetHeaderOne compares GetFileType2 against PACKAGE_FILETYPE_FED5_FDRP (1156) to choose the
	 * FDR header layout. isPackaging does not list these three, so if GetFileType returned one of
	 * them it would map to 0.
	 */
	public static int	PACKAGE_FILETYPE_FED5_FDRP		= 1156;
	public static int	PACKAGE_FILETYPE_FED5_FDRN		= 1157;
	public static int	PACKAGE_FILETYPE_FED5_FDRX		= 1158;

/**
 * Global Members
 */
	private long	m_nObject;
	/**
	 * Native handles returned by the N_Create* calls and passed back as the first argument of
	 * native methods; 0 means no object. m_nObject is the main object, the others hold FSN, FSE
	 * and FSM data that container and header calls combine with it. Each matching Clear* method
	 * destroys one handle and resets it to 0.
	 */
	private long	m_nObject_fsn;
	private long	m_nFSEObject;
	private long	m_nFSMObject;

	/**
	 * Home directory after convPath. A null value makes Initialize() throw NullPointerException,
	 * and Initialize(int) and InitializeFsn too unless the job type is one of the two DK types,
	 * because those catch only UnsupportedEncodingException; InitializeData instead returns -1.
	 */
	private String	m_homeDir;
	/**
	 * Sent by each Initialize variant and used by InitializeData to name the configuration file
	 * conf/<id>.conf under the home directory. A null ID throws NullPointerException in
	 * Initialize(), Initialize(int) and InitializeFsn, and gives -1 from InitializeData.
	 */
	private String	m_serverID;
	/**
	 * This field and the ones through m_rsPort are Java-side copies that reach native code only
	 * when an Initialize variant pushes them, so a change made after initialization takes effect
	 * at the next Initialize call.
	 */
	private int		m_packagerType	= PACKAGE_CMH;
	private int		m_keyType		= KEY_SHARED;
	/**
	 * Sent as 1 or 0 by each Initialize variant; ConvertSecureContainerFSN sends 1 again when it
	 * is true and sends nothing when it is false.
	 */
	private boolean	m_overwriteFlag;
	/**
	 * Sent to native as 1 only when true; when false no N_SetIsTemp call is made on the new
	 * object.
	 */
	private boolean	m_istemp;
	/**
	 * Sent as 1 or 0 only by Initialize(int); the other Initialize variants never read it.
	 */
	private boolean m_unitedFlag;
	/**
	 * These go to native as Java Strings rather than encoded bytes, unlike the request settings
	 * below, and InitializeFsn never sends them.
	 */
	private String	m_rsURL;
	private String	m_rsProtocol;
	private int		m_rsPort;
	/**
	 * Content policy bytes already encoded by SetContentPolicy. Initialize(), Initialize(int) and
	 * InitializeData send them only when both arrays are non-null, so a failed encoding of either
	 * string means no policy is sent.
	 */
	private byte[]	m_bitecontentpolicy;
	private byte[]	m_bitecontentpolicydesc;

	/**
	 * Request-server settings sent only by Initialize(int) and InitializeData: each string when
	 * non-null and non-empty, encoded with the current charset rule, and the port when non-zero.
	 */
	private String	m_reqURL = null;
	private String	m_reqSubURL = null;
	private String	m_reqProtocol = null;
	private int		m_reqPort = 0;

	/**
	 * WSD handle from CreateObjectWsd, filled by SetWsdOption and passed by both
	 * CreateSecureContainerWsd and CreateSecureContainerEco.
	 */
	private long	m_nWSDObject;
	private boolean	m_bsync;
	private String	m_syncID;
	private int		m_revision;
	private long	m_createtime;
	private String	m_wrapUserID;
	private String	m_wrapUserName;

	/**
	 * Eco handle from CreateObjectEco, written by the SetEco* setters, passed by
	 * CreateSecureContainerEco and freed by ClearAllEco.
	 */
	private long	m_nEcoObject;

	private long	m_nFdrObject;

/**
 * Loads the native library and detects the console encodings.
 */
	static {
		// Any Throwable is printed and swallowed so the class still loads. If loading fails,
		// encodeOut and encodeIn stay null and each later native call throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("f_fcwpkg_jni");
			// The writer and reader are built only to read the default encoding names; they wrap
			// System.out and System.in and are never written to or closed.
			OutputStreamWriter os = new OutputStreamWriter(System.out);
			InputStreamReader is = new InputStreamReader(System.in);
			encodeOut = os.getEncoding();
			// Clears the extra conversion only when the console encoding is encodeExtern, whose
			// historical name getEncoding gives for UTF-8 is "UTF8".
			if (encodeExtern.equalsIgnoreCase(encodeOut) || encodeOut.equalsIgnoreCase("UTF8")) {
				bextraencodingOut = false;
			}
			encodeIn = is.getEncoding();
		} catch (Throwable e) {
			System.out.println("loadLibrary Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

/**
 * native method
 */
	private native long		N_CreateObject();

	/**
	 * Natives that work on an object take a handle from an N_Create* call as their first argument,
	 * and strings cross as byte arrays already encoded by the Java wrappers. The wrappers pass the
	 * current handle as it stands, including 0 after a Clear call.
	 */
	private native void		N_DestroyObject( long nObject );

	private native int		N_SetRSUrl( long nObject , String szurl );

	private native int		N_SetRSPort( long nObject , int nport );

	private native int		N_SetRSProtocol( long nObject , String szprotocol );

	private native int		N_CreateSecureContainer( long nObject );
	private native int		N_CreateSecureContainer2( long nObject );

	private native void		N_ClearInitialInfo( long nObject );

	private native void		N_ClearContentInfo( long nObject );

	private native void		N_SetContentPolicy( long nObject , byte[] bitecontentpolicy , byte[] bitecontentpolicydesc );

	/**
	 * Three initialization entry points: N_Initialize from Initialize(), N_InitializeAll with a
	 * job type from Initialize(int), InitializeFsn and ExtractFileCheck, and N_InitializeData with
	 * the raw configuration file bytes from InitializeData.
	 */
	private native int		N_Initialize( long nObject );
	private native int		N_InitializeAll( long nObject , int orgflag );
	private native int		N_InitializeData( long nObject , byte[] Data, int orgflag );

	private native int		N_SetHomeDir( long nObject , byte[] homedir );

	private native int		N_SetCharset( long nObject , byte[] charset );

	private native int		N_SetServerID( long nObject , byte[] serverid );

	private native int		N_SetPackagerType( long nObject , int packagertype );

	private native int		N_SetKeyType( long nObject , int keytype );

	private native int		N_SetOverwriteFlag( long nObject , int overwriteflag );

	private native int		N_SetSecureContentID( long nObject , byte[] securecontentid );

	private native int		N_SetEncryptionKey( long nObject , byte[] encryptionkey );

	private native int		N_SetContentOwnerDescription( long nObject , byte[] contentownerdescription );

	private native int		N_SetContentOwnerName( long nObject , byte[] contentownername );

	private native int		N_SetContentOwnerID( long nObject , byte[] contentownerid );

	private native int		N_SetContentProviderDescription( long nObject , byte[] contentproviderdescription );

	private native int		N_SetContentProviderName( long nObject , byte[] contentprovidername );

	private native int		N_SetContentProviderID( long nObject , byte[] contentproviderid );

	private native int		N_SetContentTitle( long nObject , byte[] contenttitle );

	private native int		N_SetTargetFileName( long nObject , byte[] sfilepath , byte[] targetfilename );

	private native int		N_SetSourceFileName( long nObject , byte[] sfilepath , byte[] sourcefilename );

	private native int		N_SetIsTemp( long nObject , int istemp );

	private native int		N_SetAdditionalInfo5( long nObject , byte[] additionalinfo5 );

	private native int		N_SetAdditionalInfo4( long nObject , byte[] additionalinfo4 );

	private native int		N_SetAdditionalInfo3( long nObject , byte[] additionalinfo3 );

	private native int		N_SetAdditionalInfo2( long nObject , byte[] additionalinfo2 );

	private native int		N_SetAdditionalInfo1( long nObject , byte[] additionalinfo1 );

	private native int		N_SetAlgorithm( long nObject , byte[] algorithm );

	private native byte[]	N_GetLastErrorStr( long nObject );

	private native int		N_RemoveTargetFile( long nObject );

	private native int		N_RemoveSourceFile( long nObject );

	private native byte[]	N_GetTargetFileName( long nObject );

	private native byte[]	N_GetTargetFilePathName( long nObject );

	private native int		N_SetUsageUserInfo( long nObject , byte[] contuserid , byte[] contusername );

	private native int		N_SetUsageDeptInfo( long nObject , byte[] contdeptid , byte[] contdeptname );

	private native int		N_SetUsagePositionInfo( long nObject , byte[] contpostid , byte[] contpostname );

	private native int		N_SetLogging( long nObject , int enabled );

	private native int		N_isSupportedFile( long nObject );

	/**
	 * Header readers that take only a file name and no handle; N_GetHeaderXML is the one header
	 * reader that also takes the main handle.
	 */
	private native byte[]	N_GetHeader( byte[] securefilefullname );

	private native byte[]	N_GetHeaderWSD( byte[] securefilefullname );

	private native byte[]	N_GetHeaderStr( byte[] securefilefullname );

	private native byte[]	N_GetHeaderXML( long nObject , byte[] securefilefullname );

	private native byte[]	N_GetHeaderJson( byte[] securefilefullname );

	private native byte[]	N_CreateContentID();

	private native byte[]	N_CreateRandomKey( int keysize );

    private native int		N_ChangeEtc( long nObject , byte[] fullfilename , byte[] etc1 , byte[] etc2 , byte[] etc3 , byte[] etc4, byte[] etc5);

	private native int		N_ChangeHeader( long nObject , byte[] fullfilename , byte[] headerinfo);

	private native byte[]	N_GetSecureContentID( long nObject );

	private native int		N_ChangeFsnLevel( long nObject, byte[] sFile, byte[] dFile, byte[] level );

	private native int		N_SetDomainKeyInfo( long nObject , byte[] sKeyFile , byte[] sDomainID , byte[] sKeyPwd, byte[] sKeyAlgorithm );

	// FSD
	private native int		N_ExtractSecureContainer( long nObject );
	private native int		N_ExtractSecureContainerSecure( long nObject , int nIDType ,byte[] oUserID ,byte[] oPurpose ,byte[] dum1 ,byte[] dum2 ,byte[] dum3 ,byte[] dum4 ,byte[] dum5 );

	private native int		N_isPackaging(byte[] szfilename);

	private native int		N_isPackaging2(byte[] szfilename);

	// FSN
	private native byte[]	N_GetOwnerInfo(byte[] szfilename);

	/**
	 * The FSN object is created and destroyed apart from the main object. Its setters take
	 * nObject_fsn, while packaging calls such as N_CreateSecureContainerFsn and N_MakeHeaderFSN
	 * take both handles.
	 */
	private native long		N_CreateObjectFsn();

	private native void		N_DestroyObjectFsn( long nObject_fsn );

	private native int		N_InitializeFsn( long nObject_fsn );

	private native int		N_CreateSecureContainerFsn( long nObject , long nObject_fsn );

	private native int		N_SetWriterID( long nObject_fsn , byte[] writerid );

	private native int		N_SetWriterName( long nObject_fsn , byte[] writername );

	private native int		N_SetWdeptID( long nObject_fsn , byte[] wdeptid );

	private native int		N_SetWdeptName( long nObject_fsn , byte[] wdeptname );

	private native int		N_SetOwnerID( long nObject_fsn , byte[] ownerid );

	private native int		N_SetOwnerName( long nObject_fsn , byte[] ownername );

	private native int		N_SetOdeptID( long nObject_fsn , byte[] odeptid );

	private native int		N_SetOdeptName( long nObject_fsn , byte[] odeptname );

	private native int		N_SetSecurityLevel( long nObject_fsn , int securitylv );

	private native int		N_SetSecurityLevelStr( long nObject_fsn , byte[] securitylv );

	private native int		N_SetVersion( long nObject_fsn , byte[] version );

	/**
	 * The rights calls read one container and write the result to a second path, working on the
	 * main handle rather than the FSN handle.
	 */
	private native int		N_AddRightsFsn( long nObject , byte[] encryptedfullfilename , byte[] newEncryptedfullfilename ,
											byte[] targetType ,byte[] targetID ,byte[] targetName ,byte[] targetRights );

	private native int		N_DeleteRightsFsn( long nObject , byte[] encryptedfullfilename , byte[] newEncryptedfullfilename ,
											byte[] targetType ,byte[] targetID );

	private native int		N_DeleteAllRightsFsn( long nObject , byte[] encryptedfullfilename , byte[] newEncryptedfullfilename );

	private native byte[]	N_ReadRightsFsn(long nObject , byte[] encryptedfullfilename , byte[] targetType , byte[] targetID);

	private native byte[]	N_ReadAllRightsFsn(long nObject , byte[] encryptedfullfilename );

	// FSE
	private native long		N_CreateFSEObject();

	/**
	 * FSE options are set on the FSE handle; N_SetTargetToTempDir, declared among them, takes the
	 * main handle instead.
	 */
	private native void		N_DestoryFSEObject( long nFSEObject );

	private native int		N_SetSender( long nFSEObject , byte[] senderid );

	private native int		N_SetReader( long nFSEObject , byte[] readerid );

	private native int		N_SetOptionView( long nFSEObject , int nview );

	private native int		N_SetOptionPrint( long nFSEObject , int nprint );

	private native int		N_SetOptionSave( long nFSEObject , int nsave );

	private native int		N_SetOptionSecureSave( long nFSEObject , int nsecuresave );

	private native int		N_SetOptionPrintScreen( long nFSEObject , int nprintscreen );

	private native int		N_SetOptionCount( long nFSEObject , int ncount );

	private native int		N_SetOptionPcCount( long nFSEObject , int npccount );

	private native int		N_SetOptionConfirmMail( long nFSEObject , int ncfm_mail );

	private native int		N_SetOptionConfirmMail4In( long nFSEObject , int ncfm_mail );

	private native int		N_SetOptionTransfer( long nFSEObject , int ntransfer );

	private native int		N_SetOptionPeriod( long nFSEObject , int nperiod );

	private native int		N_SetOptionAuthentication( long nFSEObject , int nauthentication );

	private native int		N_SetOptionLicenseType( long nFSEObject , byte[] licensetype );

	private native int		N_SetOptionStartDate( long nFSEObject , byte[] startdate );

	private native int		N_SetOptionEndDate( long nFSEObject , byte[] enddate );

	private native int		N_SetOptionStr( long nFSEObject , byte[] option );

	private native int		N_SetTargetToTempDir( long nObject , int istemp );

	private native int		N_SetSenderRight( long nFSEObject , int isSenderright );

	private native int		N_SetSSOClsid4FSP( long nFSEObject , byte[] sso_clsid );

	private native int		N_CreateSecureContainerFSE( long nObject , long nFSEObject );

	private native int		N_SetSignatureType( long nFSEObject , int type );

	// FSM
	private native long		N_CreateFSMObject();

	private native void		N_DestoryFSMObject( long nFSMObject );

	private native byte[]	N_GetEncryptedHeader4FSM( long nFSMObject );

	private native int		N_CreateSecureContainerFSM( long nObject , long nFSMObject );

	private native int		N_MakeHeaderFSD( long nObject , byte[] contentowner );

	private native int		N_MakeHeaderFSN( long nObject , long nObject_fsn , byte[] contentowner );

	private native int		N_MakeHeaderFSE( long nObject , long nFSEObject , byte[] contentowner , byte[] issued);


  // License Request
	private native int		N_RequestLicenseInfo( long nObject , byte[] license_id ,byte[] contentHeader ,byte[] dum1 ,byte[] dum2 );

	/**
	 * Read by GetResultStr and GetResultStr2 after RequestLicenseInfo; the two differ only in the
	 * charset used to decode the bytes.
	 */
	private native byte[]	N_GetResultStr( long nObject );

	// Logging
	private native void		N_SetLogInfo( int level , byte[] packagername );
	private native int		N_GetLogLevel();

	private native byte[]	N_GetLogPath();

  private native int		N_SetCustomUserName( long nObject , byte[] dum );

  private native int		N_SetCustomDeptCode( long nObject , byte[] dum );

  private native int		N_SetCustomDeptName( long nObject , byte[] dum );

  private native int		N_SetCustomPositionCode( long nObject , byte[] dum );

  private native int		N_SetCustomPositionName( long nObject , byte[] dum );

  private native int		N_SetCustomRoleCode( long nObject , byte[] dum );

  private native int		N_SetCustomRoleName( long nObject , byte[] dum );

  private native int		N_SetCustomExdata( long nObject , byte[] dum );

  private native int		N_ExtractSecureContainerSecure2( long nObject , int nIDType ,byte[] oUserID ,byte[] oPurpose , int nFlag ,byte[] dum1 ,byte[] dum2 ,byte[] dum3 ,byte[] dum4 ,byte[] dum5 );

  private native byte[]		N_GetEncryptHeader( long nObject , byte[] securefilefullname );
  private native byte[]		N_GetFseReaderAndOption( long nObject , byte[] securefilefullname );
  private native int		N_SetREQUrl( long nObject, byte[] szurl );
  private native int		N_SetREQSubUrl( long nObject , byte[] szurl );
  private native int		N_SetREQProtocol ( long nObject, byte[] szprotocol);
  private native int		N_SetREQPort ( long nObject, int nport);
  private native int		N_SetUsage4Fse( long nObject, byte[] oFile ,byte[] oIP );
  private native int		N_SetUsageReaders4Fse( long nObject, byte[] oFile, byte[] oIP, byte[] oReaders);
  private native int		N_SetContentHeader( long nObject, byte[] oHeader);
  private native byte[]	N_GetContentHeader( long nObject );
  private native byte[]	N_GetVersion();
  /**
   * The KCMVP and FIPS switches take no handle; they are reached through setKcmvpMode,
   * isKcmvpMode, setFipsMode and isFipsMode.
   */
  private native void		N_SetKcmvpMode( int iKcmvpMode );
  private native int		N_isKcmvpMode();
  private native void		N_SetFipsMode( int iFipsMode );
  private native int		N_isFipsMode();
  private native long		N_CreateObjectWsd();
  private native void		N_DestroyObjectWsd( long nObjectWsd );
  private native int		N_SetWsdOption( long nObjectWsd, int bSynchronous, byte[] syncID, int revision, long createTime, byte[] wrapUserID, byte[] wrapUserName );
  private native int		N_CreateSecureContainerWsd( long nObject , long nObject_fsn, long nObjectWsd );

  private native int		N_ChangeRevision( long nObject , byte[] fullfilename , byte[] revison);

  private native int		N_SetWsdOptionV2( long nObject , byte[] filename , byte[] grade , byte[] masterID , byte[] masterName , int reserv1, int reserv2 );

  private native int		N_RemoveWsdSync( long nObject , byte[] filename );

  private native int		N_SetAddRights( long nObject , byte[] rights );

  private native int		N_SetFSSState( long nObject , byte[] fssstate );

  private native int		N_ExtractFileCheck( long nObject , byte[] securefilefullname );

  private native int		N_SetProductID( long nObject , byte[] fullfilename , long nProductID );

  private native long		N_GetProductID( long nObject , byte[] fullfilename);
  private native long		N_GetProductID2( byte[] encryptedfullfilename );

  private native byte[]	N_GetDocInfoValue( long nObject );
/**
 * Eco
 */
	private native long		N_CreateObjectEco();

	private native void		N_DestroyObjectEco( long nEcoObject );

	private native int		N_CreateSecureContainerEco( long nObject , long nObject_eco, long nObjectWsd);

	private native int		N_SetEcoCompanyName( long nObjectEco , byte[] companyName);

	private native int		N_SetEcoLicenseType( long nObjectEco , byte[] licenseType);

    private native int		N_SetEcoCreateId( long nObjectEco , byte[] eCreateId);
    private native int		N_SetEcoCreateName( long nObjectEco , byte[] eCreateName);

	private native int		N_SetEcoOwnerId( long nObjectEco , byte[] eOwnerId);
    private native int		N_SetEcoOwnerName( long nObjectEco , byte[] eOwnerName);

	private native byte[]	N_GetHeaderEco( byte[] securefilefullname );
/**
 * File-level password
 */
	private native int		N_SetPassWord( long nObject , byte[] strPassWord);

	private native int		N_CreateSecureContainerPbe( long nObject );
/**
 * FDR
 */

	private native int		N_CreateObjectFdr( long nObject );

	private native void		N_DestroyObjectFdr( long nFdrObject );

	private native int		N_SetFdrKeyType( long nObject , int iFdrKeyType);

	private native int		N_SetFdrDomainID( long nObject , byte[] strFdrDomainID);

	private native int		N_SetFdrData( long nObject , byte[] strFdrData);

	private native int		N_AddFdrSection( long nObject , byte[] securefilefullname , byte[] encryptedfullfilename );

	private native byte[]	N_GetHeaderFdr( byte[] securefilefullname );
/**
 * FDRN
 */

	private native int		N_CreateSecureContainerFDR_N( long nObject , long nObject_fsn );
	private native int		N_ConvertSecureContainerFSN( long nObject );

	private native int		N_SetFdrSecData( long nObject , byte[] securedata);
/**
 * Property API
 */
	private native int		N_SetUserProperty( long nObject , byte[] key , byte[] value);

	private native byte[]	N_GetUserProperty( long nObject );
/**
 * Paper usage items
 */
	private native int		N_SetUsageClientIP( long nObject , byte[] strClientIP);

	private native int		N_SetUsageEtc1( long nObject , byte[] strEtc1);

	private native int		N_SetUsageEtc1Type( long nObject , byte[] strEtc1Type);
/**
 * Trace info
 */
	private native byte[]	N_GetTraceInfo( long nObject );
	private native byte[]	N_GetTraceInfo2B64( long nObject );

	private native int		N_SetTraceUserCode( long nObject , byte[] strTraceUserCode);
/**
 * HTML wrapping
 */
	private native int		N_DoHtmlWrapping( byte[] strFsdinit , byte[] strSourceFile , byte[] strTargetFile );
	private native int		N_DoHtmlUnWrapping( byte[] strSourceFile , byte[] strTargetFile );
/**
 * FSN / FDR united packaging
 */

	private native int		N_SetUnitedFlag( long nObject , int unitedFlag);

	/**
	 * Decodes the native version bytes with the platform default charset, unlike the getters that
	 * go through encodeExtern; a null array from native would throw NullPointerException from the
	 * String constructor.
	 */
	public String GetVersion( ) {
		byte[] bitempIn = null;
		bitempIn = N_GetVersion();
		return (new String(bitempIn));
	}

	/**
	 * Encodes str with the platform default charset. A null str raises NullPointerException inside
	 * the try, which is caught and printed, so native receives null bytes. No handle is involved.
	 */
	public void SetLogInfo( int loglevel , String str ) {
		byte[] bitempout = null;
		try {
			bitempout = str.getBytes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		N_SetLogInfo(loglevel, bitempout);
	}

	public int GetLogLevel() {
		return N_GetLogLevel();
	}
	/**
	 * Decodes the native log path in the given charset and re-encodes it through encodeIn with the
	 * lowercase encodeBuffer. Returns null when native gives no bytes or when the charset name is
	 * unknown.
	 */
	public String GetLogPathT( String encode ) {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetLogPath();
		try {
			if (bitempIn != null) {
				exencode = encodeBuffer(bitempIn, encode, encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Uses the console writer encoding detected at class load, so the result depends on the JVM's
	 * console, while GetLogPathW always decodes as UTF-8.
	 */
	public String GetLogPathA( ) {
		return GetLogPathT(encodeOut);
	}

	public String GetLogPathW( ) {
		return GetLogPathT("UTF-8");
	}

	/**
	 * Replaces m_nFSMObject with a new FSM object; clearFSMObject destroys it and sets 0.
	 * createSecureContainerFSM and getEncryptedHeader4FSM read whatever handle is current at call
	 * time, including 0.
	 */
	public void createFSMObject() {
		this.m_nFSMObject = N_CreateFSMObject();
	}

	public void clearFSMObject() {
		N_DestoryFSMObject(this.m_nFSMObject);
		this.m_nFSMObject = 0;
	}

	/**
	 * Passes the main handle and the FSM handle together, so the main object should be initialized
	 * and the FSM object created before this call.
	 */
	public int createSecureContainerFSM() {
		return N_CreateSecureContainerFSM(this.m_nObject, this.m_nFSMObject);
	}

	/**
	 * Decodes the FSM header bytes as encodeExtern and re-encodes them through encodeIn; returns
	 * null when native returns nothing.
	 */
	public String getEncryptedHeader4FSM() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetEncryptedHeader4FSM(this.m_nFSMObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}
	/**
	 * Goes to m_nObject_fsn, which stays 0 until CreateObjectFsn runs. With bextraencodingOut true
	 * the bytes are UTF-8, so "가" gives EA B0 80; with it false they follow encodeExtern. A null
	 * str throws NullPointerException from EncodeBuffer, caught here, so native gets null.
	 */
	public int SetWriterID( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetWriterID(this.m_nObject_fsn,bitempout);
	}

	/**
	 * Same encoding rule and FSN handle as SetWriterID; SetWdeptID, SetWdeptName, SetOwnerID,
	 * SetOwnerName and SetOdeptName below follow it too.
	 */
	public int SetWriterName( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetWriterName(this.m_nObject_fsn,bitempout);
	}
	
	public int SetWdeptID( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetWdeptID(this.m_nObject_fsn,bitempout);
	}
	
	public int SetWdeptName( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetWdeptName(this.m_nObject_fsn,bitempout);
	}
	
	public int SetOwnerID( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOwnerID(this.m_nObject_fsn,bitempout);
	}
	
	public int SetOwnerName( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOwnerName(this.m_nObject_fsn,bitempout);
	}
	
	/**
	 * Unlike its neighbours, this always sends the encodeExtern bytes whatever bextraencodingOut
	 * says. With the flag true and encodeExtern KSC5601 it sends KSC5601 bytes, while SetOdeptName
	 * sends UTF-8.
	 */
	public int SetOdeptID( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOdeptID(this.m_nObject_fsn,bitempout);
	}
	
	public int SetOdeptName( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOdeptName(this.m_nObject_fsn,bitempout);
	}
	
	/**
	 * Numeric level for the FSN object; SetSecurityLevel_s sends a string level through the
	 * SetWriterID encoding rule instead.
	 */
	public int SetSecurityLevel( int data ) {
		return N_SetSecurityLevel(this.m_nObject_fsn,data);
	}
	
	public int SetSecurityLevel_s( String str ) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetSecurityLevelStr(this.m_nObject_fsn,bitempout);
	}
	
	/**
	 * Like SetOdeptID, always sends the encodeExtern bytes, and a null str is caught so native
	 * gets null.
	 */
	public int SetVersion( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetVersion(this.m_nObject_fsn,bitempout);
	}
	
	/**
	 * Rebuilds the path from java.io.File's parent and name, which normalises separators. On
	 * Windows "C:/d/f.txt" becomes "C:\d\f.txt", and a trailing separator is dropped, so
	 * "/tmp/dir/" becomes "/tmp/dir". A path with no parent, such as a bare file name or the root,
	 * is returned as java.io.File normalises it. A null str throws NullPointerException from File.
	 */
	public String convPath( String str ) {

		File tFile = new File(str);
		String sDir = tFile.getParent();
		String sFile = tFile.getName();

		if (sDir == null) return tFile.getPath();
		return sDir + File.separator +((sFile==null)?"":sFile);
	}

	/**
	 * Splits ostr at each delim and keeps empty fields, including a trailing one: "a|b|" with "|"
	 * gives a, b and "", "a||b" gives a, "" and b, and "" gives one "". A null ostr returns null.
	 * The step past a match is one character, which fits the single-character delimiters used here
	 * ("\r" and "|").
	 */
	public static String[] newToken(String ostr, String delim) {
		String str;
		if (ostr == null)
			return null;

		int beginIndex = 0;
		int endIndex = 0;
		int fromIndex = 0;
		ArrayList resultList = new ArrayList();
		int ostrLength = ostr.length();
		for (;;) {
			endIndex = ostr.indexOf(delim, fromIndex);
			if (endIndex == -1) {
				str = ostr.substring(fromIndex);
				if ((str != null) && (str.length() > 0))
					resultList.add(str);
				else
					resultList.add("");
				break;
			}
			resultList.add(ostr.substring(beginIndex, endIndex));
			beginIndex = ++endIndex;
			fromIndex = endIndex;
			// A delimiter as the last character leaves nothing to scan, so the trailing empty
			// field is added here and the loop ends.
			if (endIndex == ostrLength) {
				resultList.add("");
				break;
			}

		}

		String[] tempStrs = new String[resultList.size()];
		return (String[]) resultList.toArray(tempStrs);
	}

	/**
	 * Sets the static charset for every instance and clears bextraencodingOut only for UTF-8 or
	 * UTF8 in any case; for example "utf8" clears it and "MS949" sets it. A null sCharset leaves
	 * encodeExtern null and then throws NullPointerException.
	 */
	public void SetCharset(String sCharset) {
		encodeExtern = sCharset ;
		if( encodeExtern.equalsIgnoreCase("UTF-8") || encodeExtern.equalsIgnoreCase("UTF8") )
		{
			bextraencodingOut = false;
		}else{
			bextraencodingOut = true ;
		}
	}

	/**
	 * Stores a new main handle without destroying the current one. Each Initialize variant and
	 * ExtractFileCheck destroy m_nObject and create their own, so native settings applied between
	 * CreateObject and such a call are lost.
	 */
	public void CreateObject() {
		m_nObject = N_CreateObject();
	}

	/**
	 * The Initialize variants leave m_nObject_fsn alone, so the FSN object and its fields survive
	 * re-initialization until ClearAllFsn.
	 */
	public void CreateObjectFsn() {
		m_nObject_fsn = N_CreateObjectFsn();
	}

	/**
	 * Stored only; sent at the next Initialize variant. SetKeyType, SetOverwriteFlag and SetIsTemp
	 * below behave the same way.
	 */
	public void SetPackagerType( int ntype ) {
		m_packagerType = ntype;
	}

	public void SetKeyType( int ntype ) {
		m_keyType = ntype;
	}

	public void SetOverwriteFlag( boolean boverwrite ) {
		m_overwriteFlag = boverwrite;
	}

	public void SetIsTemp( boolean flag ) {
		m_istemp = flag;
	}

	/**
	 * Forwarded by Initialize(), Initialize(int) and InitializeData when non-empty, as are the port
	 * (when non-zero) and the protocol.
	 */
	public void SetRSUrl( String szurl ) {
		m_rsURL = szurl;
	}

	public void SetRSPort( int nport ) {
		m_rsPort = nport;
	}

	public void SetRSProtocol( String szprotocol ) {
		m_rsProtocol = szprotocol;
	}

	/**
	 * Stored only. Initialize(int) and InitializeData send the request URL, sub-URL, protocol and
	 * port; Initialize() and InitializeFsn do not.
	 */
	public void SetREQUrl(String szurl) {
		m_reqURL = szurl;
	}

	public void SetREQSubUrl(String szurl) {
		m_reqSubURL = szurl;
	}

	public void SetREQPort( int nport ) {
		m_reqPort = nport;
	}

	public void SetREQProtocol( String szprotocol) {
		m_reqProtocol = szprotocol;
	}
	/**
	 * Reads the error text kept on the main object, decoded as encodeExtern and re-encoded through
	 * encodeIn; returns null when native has none. getLastErrorStr gives the same result through
	 * the lowercase encodeBuffer.
	 */
	public String GetLastErrorStr() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetLastErrorStr(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Stores the normalized path and always returns 0; nothing reaches native until an Initialize
	 * variant or InitializeData runs.
	 */
	public int SetHomeDir( String szpath ) {
		m_homeDir=convPath(szpath);
		return 0;
	}

	public int RemoveContainerFile() {
		return N_RemoveTargetFile(m_nObject);
	}

	public int RemoveSourceFile() {
		return N_RemoveSourceFile(m_nObject);
	}

	/**
	 * Alias of GetTargetFileName; GetSecureContainerFilePathName likewise forwards to
	 * GetTargetFilePathName, and both read from the main object.
	 */
	public String GetSecureContainerFileName( ) {
		return GetTargetFileName();
	}

	public String GetTargetFileName() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetTargetFileName(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	public String GetSecureContainerFilePathName() {
		return GetTargetFilePathName();
	}

	public int CreateSecureContainer2() {
		return N_CreateSecureContainer2(m_nObject);
	}

	public String GetTargetFilePathName() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetTargetFilePathName(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Uses only the main handle. Because each Initialize variant replaces that handle, direct
	 * setters such as SetSourceFileName, SetTargetFileName and SetContentTitle affect this call
	 * only when made after initialization.
	 */
	public int CreateSecureContainer( ) {
		return N_CreateSecureContainer(m_nObject);
	}

	/**
	 * Passes the encodeExtern bytes of enckey as the native contentowner argument. A null enckey
	 * throws NullPointerException inside EncodeBuffer, caught here, so native receives null.
	 */
	public int MakeHeaderFSD( String enckey ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(enckey,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_MakeHeaderFSD(m_nObject,bitempout);
	}

	/**
	 * Encodes the four strings in order as license_id, contentHeader, dum1 and dum2. A null stops
	 * the encoding at that point: a null dummy leaves bLicenseInfo and bcontenthader set but
	 * bdummy and buserid null. Read the result with GetResultStr afterwards.
	 */
	public int RequestLicenseInfo( String LicenseInfo ,String contenthader ,String dummy ,String userid )
	{
		byte[] bLicenseInfo = null;
		byte[] bcontenthader = null;
		byte[] bdummy = null;
		byte[] buserid = null;
		
		try {
			bLicenseInfo = EncodeBuffer(LicenseInfo,encodeOut,encodeExtern);
			bcontenthader = EncodeBuffer(contenthader,encodeOut,encodeExtern);
			bdummy = EncodeBuffer(dummy,encodeOut,encodeExtern);
			buserid = EncodeBuffer(userid,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return N_RequestLicenseInfo(m_nObject,bLicenseInfo,bcontenthader,bdummy,buserid);
	}
	
	/**
	 * Decodes the stored result as encodeExtern and re-encodes through encodeIn; returns null when
	 * native has no result bytes.
	 */
	public String GetResultStr()
	{
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetResultStr(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Always decodes as UTF-8, while GetResultStr uses encodeExtern; with encodeExtern KSC5601 the
	 * two can differ for non-ASCII text.
	 */
	public String GetResultStr2()
	{
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetResultStr(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,"UTF-8",encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}
	
	/**
	 * Combines the main object with the FSN object filled by SetWriterID and the other FSN
	 * setters; both handles are read at call time.
	 */
	public int CreateSecureContainerFsn() {
		return N_CreateSecureContainerFsn(m_nObject,m_nObject_fsn);
	}

	public int ExtractSecureContainer( ) {
		return N_ExtractSecureContainer(m_nObject);
	}

	/**
	 * Like MakeHeaderFSD but also passes the FSN handle, so the FSN fields are set before this
	 * call.
	 */
	public int MakeHeaderFSN( String enckey ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(enckey,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_MakeHeaderFSN(m_nObject,m_nObject_fsn,bitempout);
	}

	/**
	 * Unlike most wrappers, these strings are encoded with the platform default charset through
	 * getBytes(), and a null argument throws NullPointerException to the caller. ntype is passed
	 * as the native nIDType.
	 */
	public int ExtractSecureContainerSecure( int ntype ,String oUserId ,String oPurpose ,String oDum1 ,String oDum2 ,String oDum3 ,String oDum4 ,String oDum5 ) {
		return N_ExtractSecureContainerSecure(m_nObject, ntype,
				oUserId.getBytes(), oPurpose.getBytes(), oDum1.getBytes(),
				oDum2.getBytes(), oDum3.getBytes(), oDum4.getBytes(),
				oDum5.getBytes());
	}

	/**
	 * Same encoding rule as SetWriterID but written to the main object; the other SetCustom*
	 * setters below follow the same pattern, one native field each.
	 */
	public int SetCustomUserName(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomUserName(this.m_nObject,bitempout);
	}

	public int SetCustomDeptCode(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomDeptCode(this.m_nObject,bitempout);
	}

	public int SetCustomDeptName(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomDeptName(this.m_nObject,bitempout);
	}

	public int SetCustomPositionCode(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomPositionCode(this.m_nObject,bitempout);
	}

	public int SetCustomPositionName(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomPositionName(this.m_nObject,bitempout);
	}

	public int SetCustomRoleCode(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomRoleCode(this.m_nObject,bitempout);
	}

	public int SetCustomRoleName(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomRoleName(this.m_nObject,bitempout);
	}
	public int SetCustomExdata(String data) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(data,default_encode);
			} else {
				bitempout = data.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetCustomExdata(this.m_nObject,bitempout);
	}

	/**
	 * saveflag becomes 1 or 0 in the native nFlag slot between oPurpose and oDum1; strings use the
	 * platform default charset and a null argument throws NullPointerException.
	 */
	public int ExtractSecureContainerSecure2( int ntype ,String oUserId ,String oPurpose , boolean saveflag, String oDum1 ,String oDum2 ,String oDum3 ,String oDum4 ,String oDum5 ) {
		int flag = 0;
		if (saveflag) flag = 1;
		return N_ExtractSecureContainerSecure2(m_nObject, ntype,
				oUserId.getBytes(), oPurpose.getBytes(), flag, oDum1.getBytes(),
				oDum2.getBytes(), oDum3.getBytes(), oDum4.getBytes(),
				oDum5.getBytes());
	}

	/**
	 * With bextraencodingOut true sends UTF-8 through default_encode, with it false the
	 * encodeExtern bytes; a null is caught and sent as null. SetAdditionalInfo1 to 4 and the
	 * SetContentOwner* and SetContentProvider* setters below do the same on the main object.
	 */
	public int SetAdditionalInfo5( String szaddinfo ) {
		byte[] bitempout = null;
		try {
		   if(bextraencodingOut)
		   {
		     bitempout = EncodeBuffer(szaddinfo,default_encode);
		   }
		   else
		   {
		     bitempout = szaddinfo.getBytes(encodeExtern);
		   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo5(m_nObject,bitempout);
	}

	public int SetAdditionalInfo4( String szaddinfo ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szaddinfo,default_encode);
			}
			else
			{
			  bitempout = szaddinfo.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo4(m_nObject,bitempout);
	}

	public int SetAdditionalInfo3( String szaddinfo ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szaddinfo,default_encode);
			}
			else
			{
			  bitempout = szaddinfo.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo3(m_nObject,bitempout);
	}

	public int SetAdditionalInfo2( String szaddinfo ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szaddinfo,default_encode);
			}
			else
			{
			  bitempout = szaddinfo.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo2(m_nObject,bitempout);
	}

	public int SetAdditionalInfo1( String szaddinfo ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szaddinfo,default_encode);
			}
			else
			{
			  bitempout = szaddinfo.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetAdditionalInfo1(m_nObject,bitempout);
	}

	public int SetContentOwnerDescription( String szcontownerdesc ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szcontownerdesc,default_encode);
			}
			else
			{
			  bitempout = szcontownerdesc.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentOwnerDescription(m_nObject,bitempout);
	}

	public int SetContentOwnerName( String szcontownernm ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szcontownernm,default_encode);
			}
			else
			{
			  bitempout = szcontownernm.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentOwnerName(m_nObject,bitempout);
	}

	public int SetContentOwnerID( String szcontownerid ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szcontownerid,default_encode);
			}
			else
			{
			  bitempout = szcontownerid.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentOwnerID(m_nObject,bitempout);
	}

	public int SetContentProviderDescription( String szcontprovdesc ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szcontprovdesc,default_encode);
			}
			else
			{
			  bitempout = szcontprovdesc.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentProviderDescription(m_nObject,bitempout);
	}

	public int SetContentProviderName( String szcontprovnm ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szcontprovnm,default_encode);
			}
			else
			{
			  bitempout = szcontprovnm.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentProviderName(m_nObject,bitempout);
	}
	public int SetContentProviderID( String szcontprovid ) {
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
			  bitempout = EncodeBuffer(szcontprovid,default_encode);
			}
			else
			{
			  bitempout = szcontprovid.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentProviderID(m_nObject,bitempout);
	}

	/**
	 * Always UTF-8 for both values, whatever encodeExtern and bextraencodingOut say. A null first
	 * value leaves both arrays null; a null second value still sends the first. SetUsageDeptInfo
	 * and SetUsagePositionInfo follow the same rule.
	 */
	public int SetUsageUserInfo( String szcontuserid , String szcontusername ) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = szcontuserid.getBytes(default_encode);
			bitempout1 = szcontusername.getBytes(default_encode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageUserInfo(m_nObject,bitempout,bitempout1);
	}

	public int SetUsageDeptInfo( String szcontdeptid , String szcontdeptname ) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = szcontdeptid.getBytes(default_encode);
			bitempout1 = szcontdeptname.getBytes(default_encode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageDeptInfo(m_nObject,bitempout,bitempout1);
	}

	public int SetUsagePositionInfo( String szcontpostid , String szcontpostname ) {
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = szcontpostid.getBytes(default_encode);
			bitempout1 = szcontpostname.getBytes(default_encode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsagePositionInfo(m_nObject,bitempout,bitempout1);
	}

	public int SetLogging( boolean enabled ) {
		if (enabled) {
			return N_SetLogging(m_nObject,1);
		}
		else {
			return N_SetLogging(m_nObject,0);
		}
	}

	/**
	 * Both branches send the encodeExtern bytes, so the title follows encodeExtern regardless of
	 * bextraencodingOut, unlike the owner and provider setters above, which switch to UTF-8 when
	 * the flag is true.
	 */
	public int SetContentTitle( String szcontenttitle ) {
		byte[] bitempout = null;
		try {
		  if(bextraencodingOut)
		  {
		    bitempout = EncodeBuffer(szcontenttitle,encodeOut,encodeExtern);
		  }
		  else
		  {
		    bitempout = szcontenttitle.getBytes(encodeExtern);
		  }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentTitle(m_nObject,bitempout);
	}

	public int SetContainerFileName( String szcontainername ) {
		return SetTargetFileName(szcontainername);
	}

	/**
	 * Normalizes the path with convPath first, so a null name throws NullPointerException before
	 * any encoding. The native sfilepath argument is null and the whole path goes in the file-name
	 * argument.
	 */
	public int SetTargetFileName( String szcontainername ) {
		byte[] bitempout = null ;

		szcontainername=convPath(szcontainername);

		if ( szcontainername != null ) {
			try {
				if (bextraencodingOut) {
					bitempout = EncodeBuffer(szcontainername,encodeOut,encodeExtern);
				} else {
					bitempout = szcontainername.getBytes(encodeExtern);
				}
			} catch (UnsupportedEncodingException e) {
				System.out.println("Packager SetContainerFileName Encoding exception");
			}
		}

		return N_SetTargetFileName(this.m_nObject,null,bitempout);
	}

	/**
	 * Same path handling as SetTargetFileName: convPath, then the whole path in the second native
	 * argument with null in the first.
	 */
	public int SetSourceFileName( String szsourcename ) {
		byte[] bitempout = null;

		szsourcename=convPath(szsourcename);
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(szsourcename,encodeOut,encodeExtern);
			} else {
				bitempout = szsourcename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetSourceFileName Encoding exception");
		}

		return N_SetSourceFileName(this.m_nObject,null,bitempout);
	}

	/**
	 * Only encodes and stores the two strings; they reach native at the next Initialize(),
	 * Initialize(int) or InitializeData. It also sets the static bextraencodingOut to true for
	 * every instance, switching setters such as SetWriterID to UTF-8 until SetCharset runs again.
	 */
	public void SetContentPolicy( String szcontentpolicy , String szcontentpolicydesc ) {
		byte[] bitecontentpolicy = null;
		byte[] bitecontentpolicydesc = null;

		bextraencodingOut = true ;
		try {
			bitecontentpolicy = EncodeBuffer(szcontentpolicy,encodeOut,encodeExtern);
			bitecontentpolicydesc = EncodeBuffer(szcontentpolicydesc,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_bitecontentpolicy = bitecontentpolicy;
		m_bitecontentpolicydesc = bitecontentpolicydesc;
	}

	/**
	 * Sends the encodeExtern bytes of the algorithm name straight to the current main object; a
	 * null name is caught and sent as null.
	 */
	public int SetAlgorithm( String algorithm ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(algorithm,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetAlgorithm(this.m_nObject,bitempout);
	}

	/**
	 * Recreates and configures the main object in a fixed order: home directory, charset, server
	 * ID, packager type, key type, overwrite flag, temp flag, RS settings and content policy, then
	 * N_Initialize, whose code is returned. Returns -1 only when the flag is false and
	 * encodeExtern is unknown; with the flag true an unknown charset sends null bytes instead.
	 */
	public int Initialize( ) {
		byte[] bitempout = null;
		int flag = 0;
		if ( m_nObject != 0 ) {
		ClearAll( );
		}
		// Each later N_Set* call lands on this new handle before N_Initialize runs, and anything
		// set on the previous handle is gone.
		m_nObject = N_CreateObject();

		try {
			////////////////////////      JVM 에서 사용되는 Encoding 방식으로 바꿔줌   ///////////////////////////

			if ( bextraencodingOut ) {
			  bitempout = EncodeBuffer(m_homeDir,encodeOut,encodeExtern);
			} else {
			  bitempout = m_homeDir.getBytes(encodeExtern);
			}
			N_SetHomeDir(this.m_nObject,bitempout);
			// The charset name itself is encoded in that charset; for UTF-8 this sends the bytes
			// of the text "UTF-8".
			if ( encodeExtern.compareTo("KSC5601") != 0 )
			{ 
				if (bextraencodingOut) {
				  bitempout = EncodeBuffer(encodeExtern,encodeOut,encodeExtern);
				} else {
				  bitempout = encodeExtern.getBytes(encodeExtern);
				}
				N_SetCharset(this.m_nObject,bitempout);
			}

			if ( bextraencodingOut ) {
			  bitempout = EncodeBuffer(m_serverID,encodeOut,encodeExtern);
			} else {
			  bitempout = m_serverID.getBytes(encodeExtern);
			}

			N_SetServerID(this.m_nObject,bitempout);

			N_SetPackagerType(this.m_nObject,m_packagerType);

			N_SetKeyType(this.m_nObject,m_keyType);

			if ( m_overwriteFlag ) {
				flag = 1;
			}

			N_SetOverwriteFlag(this.m_nObject,flag);

			// No call is made when m_istemp is false.
			if ( m_istemp ) N_SetIsTemp(this.m_nObject,1);

			if(m_rsURL != null && !"".equals(m_rsURL)) N_SetRSUrl(this.m_nObject, m_rsURL);
			if(m_rsPort != 0) N_SetRSPort(this.m_nObject, m_rsPort);
			if(m_rsProtocol != null && !"".equals(m_rsProtocol)) N_SetRSProtocol(this.m_nObject, m_rsProtocol);

			if ( m_bitecontentpolicy != null && m_bitecontentpolicydesc != null ) N_SetContentPolicy(this.m_nObject, m_bitecontentpolicy, m_bitecontentpolicydesc);

		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetServerID Encoding exception");
			return -1;
		}


		return N_Initialize( this.m_nObject );
	}

	/**
	 * Job-typed initialization: charset first, then home directory unless the job is one of the
	 * two DK types, then server ID, types, overwrite and united flags, temp flag, RS settings,
	 * content policy and request settings, and finally N_InitializeAll with type, whose code is
	 * returned. The error path is the same as Initialize().
	 */
	public int Initialize( int type ) {

		byte[] bitempout = null;
		int flag = 0;
		
		if ( m_nObject != 0 ) {
		  ClearAll( );
		}
		
		m_nObject = N_CreateObject();

		try {
			/////////////////////////      JVM 에서 사용되는 Encoding 방식으로 바꿔줌    ///////////////////////////
			if ( encodeExtern.compareTo("KSC5601") != 0 )
		    {
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(encodeExtern,encodeOut,encodeExtern);
				} else {
				  bitempout = encodeExtern.getBytes(encodeExtern);
				}
				N_SetCharset(this.m_nObject,bitempout);
			}

			if ( ( type != PACKAGE_JOB_SET_DKINIT ) && ( type != PACKAGE_JOB_EXTRACT_DK ) ) {
				//User정책서버 경로를 넘기지 않음
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(m_homeDir,encodeOut,encodeExtern);
				} else {
				  bitempout = m_homeDir.getBytes(encodeExtern);
				}

				N_SetHomeDir( this.m_nObject , bitempout );
			}

			if ( bextraencodingOut ) {
			  bitempout = EncodeBuffer(m_serverID,encodeOut,encodeExtern);
			} else {
			  bitempout = m_serverID.getBytes(encodeExtern);
			}

			N_SetServerID(this.m_nObject,bitempout);


			N_SetPackagerType(this.m_nObject,m_packagerType);

			N_SetKeyType(this.m_nObject,m_keyType);

			if ( m_overwriteFlag ) {
				flag = 1;
			}

			N_SetOverwriteFlag(this.m_nObject,flag);

			// flag is reused from the overwrite step, so it is reset to 0 explicitly when
			// m_unitedFlag is false.
			if ( m_unitedFlag ) {
				flag = 1;
			}
			else {
				flag = 0;
			}
			N_SetUnitedFlag(this.m_nObject,flag);


			if ( m_istemp ) {
				N_SetIsTemp(this.m_nObject,1);
			}

			if(m_rsURL != null && !"".equals(m_rsURL)) {
				N_SetRSUrl(this.m_nObject, m_rsURL);
			}
			if(m_rsPort != 0) {
				N_SetRSPort(this.m_nObject, m_rsPort);
			}
			if(m_rsProtocol != null && !"".equals(m_rsProtocol)) {
				N_SetRSProtocol(this.m_nObject, m_rsProtocol);
			}

			if ( m_bitecontentpolicy != null && m_bitecontentpolicydesc != null ) {
				N_SetContentPolicy(this.m_nObject, m_bitecontentpolicy, m_bitecontentpolicydesc);
			}

			if ( m_reqURL != null && !"".equals(m_reqURL) ) {
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(m_reqURL,encodeOut,encodeExtern);
				} else {
				  bitempout = m_reqURL.getBytes(encodeExtern);
				}
				N_SetREQUrl( this.m_nObject, bitempout );
			}

			if ( m_reqSubURL != null && !"".equals(m_reqSubURL) ) {
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(m_reqSubURL,encodeOut,encodeExtern);
				} else {
				  bitempout = m_reqSubURL.getBytes(encodeExtern);
				}
				N_SetREQSubUrl( this.m_nObject, bitempout );
			}

			if ( m_reqProtocol != null && !"".equals(m_reqProtocol) ) {
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(m_reqProtocol,encodeOut,encodeExtern);
				} else {
				  bitempout = m_reqProtocol.getBytes(encodeExtern);
				}
				N_SetREQProtocol( this.m_nObject, bitempout );
			}

			if ( m_reqPort != 0 ) {
				N_SetREQPort( this.m_nObject , m_reqPort );
			}

		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetServerID Encoding exception");
			return -1;
		}

		return N_InitializeAll( this.m_nObject, type );

	}

	/**
	 * Same job-typed initialization as Initialize(int) but sends only the home directory, charset,
	 * server ID, types and the overwrite and temp flags: no united flag, RS or request settings
	 * and no content policy. It does not create or touch the FSN object.
	 */
	public int InitializeFsn( int type ) {
		byte[] bitempout = null;
		int flag = 0;

		if ( m_nObject != 0 ) {
		  ClearAll( );
		}
		
		m_nObject = N_CreateObject();

		try {
			/////////////////////////      JVM 에서 사용되는 Encoding 방식으로 바꿔줌    ///////////////////////////
			if( ( type != PACKAGE_JOB_SET_DKINIT ) && ( type != PACKAGE_JOB_EXTRACT_DK )) {
				//User정책서버 경로를 넘기지 않음
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(m_homeDir,encodeOut,encodeExtern);
				} else {
				  bitempout = m_homeDir.getBytes(encodeExtern);
				}

				N_SetHomeDir( this.m_nObject , bitempout );
			}


			if ( encodeExtern.compareTo("KSC5601") != 0 ) {
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(encodeExtern,encodeOut,encodeExtern);
				} else {
				  bitempout = encodeExtern.getBytes(encodeExtern);
				}

				N_SetCharset(this.m_nObject,bitempout);
			}

			if ( bextraencodingOut ) {
			  bitempout = EncodeBuffer(m_serverID,encodeOut,encodeExtern);
			} else {
			  bitempout = m_serverID.getBytes(encodeExtern);
			}

			N_SetServerID(this.m_nObject,bitempout);

			N_SetPackagerType(this.m_nObject,m_packagerType);

			N_SetKeyType(this.m_nObject,m_keyType);

			if ( m_overwriteFlag ) {
				flag = 1;
			}

			N_SetOverwriteFlag(this.m_nObject,flag);

			if ( m_istemp ) N_SetIsTemp(this.m_nObject,1);

		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetServerID Encoding exception");
			return -1;
		}


		return N_InitializeAll( this.m_nObject, type );
	}
	/**
	 * Initializes the main object from the server configuration file rather than from the home
	 * directory alone. Any exception, including a missing file or a null home directory, prints a
	 * message and returns -1, with the new native object already created.
	 */
	public int InitializeData(int orgflag) {
	    byte[] bitempout = null;
	    // 40 * 1024 = 40960 bytes; the whole array goes to N_InitializeData whatever the file's
	    // length.
	    byte[] bytData = new byte[40*1024];
	  int flag = 0;
	  
	  if ( m_nObject != 0 ) {
	    ClearAll( );
	  }
	  m_nObject = N_CreateObject();

	  try {

	    if ( encodeExtern.compareTo("KSC5601") != 0 )
	    {
	      if ( bextraencodingOut ) {
	        bitempout = EncodeBuffer(encodeExtern,encodeOut,encodeExtern);
	      } else {
	        bitempout = encodeExtern.getBytes(encodeExtern);
	      }
	      N_SetCharset(this.m_nObject,bitempout);
	    }

	    if ( bextraencodingOut )
	    {
	      bitempout = EncodeBuffer(m_homeDir,encodeOut,encodeExtern);
	    }
	    else
	    {
	      bitempout = m_homeDir.getBytes(encodeExtern);
	    }


	    N_SetHomeDir(this.m_nObject,bitempout);

	    // the server configuration file is handed to the native side as raw data
	    File confFile = new File(m_homeDir + "/conf/" + m_serverID + ".conf");
	    // Example: home directory /opt/pkg and server ID S1 read /opt/pkg/conf/S1.conf. A missing
	    // file throws FileNotFoundException, which the catch below turns into -1.
	    FileInputStream  fis   = new FileInputStream(confFile);
	    BufferedInputStream  bis = new BufferedInputStream(fis);

	    // One read call of up to 40960 bytes; the count it returns is not kept.
	    bis.read(bytData, 0, bytData.length);
	    bis.close();
	    fis.close();	    

	    if ( bextraencodingOut )
	    {
	      bitempout = EncodeBuffer(m_serverID,encodeOut,encodeExtern);
	    }
	    else
	    {
	      bitempout = m_serverID.getBytes(encodeExtern);
	    }

	    N_SetServerID(this.m_nObject,bitempout);

	    N_SetPackagerType(this.m_nObject,m_packagerType);

	    N_SetKeyType(this.m_nObject,m_keyType);

	    if ( m_overwriteFlag ) {
	      flag = 1;
	    }

	    N_SetOverwriteFlag(this.m_nObject,flag);

	    if ( m_istemp ) N_SetIsTemp(this.m_nObject,1);

	    if ( m_rsURL != null && !"".equals(m_rsURL) ) N_SetRSUrl(this.m_nObject,m_rsURL);
	    if ( m_rsPort != 0 ) N_SetRSPort(this.m_nObject,m_rsPort);
	    if ( m_rsProtocol != null && !"".equals(m_rsProtocol) ) N_SetRSProtocol(this.m_nObject,m_rsProtocol);

	    if ( m_bitecontentpolicy != null && m_bitecontentpolicydesc != null ) N_SetContentPolicy(this.m_nObject, m_bitecontentpolicy, m_bitecontentpolicydesc);


	    if ( m_reqURL != null && !"".equals(m_reqURL) ) {
	      if ( bextraencodingOut ) {
	        bitempout = EncodeBuffer(m_reqURL,encodeOut,encodeExtern);
	      } else {
	        bitempout = m_reqURL.getBytes(encodeExtern);
	      }
	      N_SetREQUrl( this.m_nObject, bitempout );
	    }

	    if ( m_reqSubURL != null && !"".equals(m_reqSubURL) ) {
	      if ( bextraencodingOut ) {
	        bitempout = EncodeBuffer(m_reqSubURL,encodeOut,encodeExtern);
	      } else {
	        bitempout = m_reqSubURL.getBytes(encodeExtern);
	      }
	      N_SetREQSubUrl( this.m_nObject, bitempout );
	    }

	    if ( m_reqProtocol != null && !"".equals(m_reqProtocol) ) {
	      if ( bextraencodingOut ) {
	        bitempout = EncodeBuffer(m_reqProtocol,encodeOut,encodeExtern);
	      } else {
	        bitempout = m_reqProtocol.getBytes(encodeExtern);
	      }
	      N_SetREQProtocol( this.m_nObject, bitempout );
	    }

	    if ( m_reqPort != 0 ) {
	      N_SetREQPort( this.m_nObject , m_reqPort );
	    }

	  } catch (Exception e) {
	    System.out.println("InitializeData exception");
	    return -1;
	  }

	  return N_InitializeData( this.m_nObject , bytData , orgflag);
	}


	public int SetServerURL( String szurl , int nport , String szprotocol ) {
		return -1;
	}

	/**
	 * Stored only and always returns 0; the Initialize variants send it and InitializeData also
	 * names the configuration file after it.
	 */
	public int SetServerID( String szid ) {
		m_serverID=szid;
		return 0;
	}

	/**
	 * Alias of ClearAll, as ResetFsn is of ClearAllFsn.
	 */
	public void Reset() {
		ClearAll( );
	}

	public void ResetFsn() {
		ClearAllFsn( );
	}
	
	/**
	 * Calls N_ClearContentInfo on the current handle without destroying it, unlike ClearAll;
	 * ClearInitialInfo does the same with N_ClearInitialInfo.
	 */
	public void ClearClearAllontentInfo() {
		N_ClearContentInfo( m_nObject );
	}

	public void ClearInitialInfo() {
		N_ClearInitialInfo( m_nObject );
	}
	
	/**
	 * Destroys the main object and sets the handle to 0, so the next Initialize call skips a
	 * second destroy; calling ClearAll twice passes 0 to N_DestroyObject.
	 */
	public void ClearAll() {
		N_DestroyObject(this.m_nObject);
		this.m_nObject=0;
	}
	
	public void ClearAllFsn() {
		N_DestroyObjectFsn(this.m_nObject_fsn);
		this.m_nObject_fsn=0;
	}
	
	public int SetSecureContentID( String szid ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(szid,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetSecureContentID(this.m_nObject,bitempout);
	}

	/**
	 * Changes encodeExtern without touching bextraencodingOut, unlike SetCharset. With the flag
	 * false, setters then use the new charset; with it true the default_encode setters keep
	 * sending UTF-8.
	 */
	public void SetExternEncoding( String szencode ) {
	    encodeExtern = szencode;
	  }
	
	/**
	 * Sends the encodeExtern bytes of the key to the main object; a null key is caught and sent as
	 * null.
	 */
	public int SetEncryptionKey( String szkey ) {
		byte[] bitempout = null;
		try {
			bitempout = EncodeBuffer(szkey,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEncryptionKey(this.m_nObject,bitempout);
	}

	/**
	 * Takes no handle. A null name throws NullPointerException because only
	 * UnsupportedEncodingException is caught. The code is compared with the E_* constants by
	 * isPackaging.
	 */
	public int GetFileType( String szfilename ) {
		byte[] bitempout = null;

		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager isPackaging Encoding exception");
		}
		return N_isPackaging(bitempout);
	}

	/**
	 * Same encoding and null behaviour as GetFileType but asks N_isPackaging2; GetHeaderOne uses
	 * this code to pick a header layout.
	 */
	public int GetFileType2 ( String szfilename ) {
		byte[] bitempout = null;

		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager isPackaging Encoding exception");
		}
		return N_isPackaging2(bitempout);
	}
	
	/**
	 * Returns the GetFileType code only for the packaged-file codes listed; any other code,
	 * including file errors such as E_FILE_NOT_EXIST (20), becomes 0. Example: 1152 returns 1152,
	 * while 29 returns 0.
	 */
	public int isPackaging( String szfilename ) {
		int ret = 0;
		ret = GetFileType( szfilename );
		if(    ret == E_PACKAGED_FILE
				|| ret == E_WRAPSODY_PACKAGED_FILE
				|| ret == E_FSN_PACKAGED_FILE
				|| ret == E_NX10_PACKAGED_FILE
				|| ret == E_INCAPS_PACKAGED_FILE
				|| ret == E_MARKANY_PACKAGED_FILE
				|| ret == E_FED5_PACKAGED_FILE
				|| ret == E_FED5_PACKAGED_FILE_FSN //FED5 FSN
				|| ret == E_FED5_PACKAGED_FILE_FSE //FED5 FSE
				|| ret == E_FED5_PACKAGED_FILE_NX //FED5 NX
				|| ret == E_FED5_PACKAGED_FILE_WRAP //FED5 WRAPSODY
			|| ret == E_FED5_PACKAGED_FILE_ECO //FED5 ECO
          )
		{
			return ret;
		}
		else {
			return 0;
		}
	}

	/**
	 * Returns -1 without a native call when the path does not exist; that check uses szfilename as
	 * given, without convPath. The five etc values are always encoded to encodeExtern, and a null
	 * among them throws NullPointerException because only UnsupportedEncodingException is caught.
	 */
	public int ChangeEtc ( String szfilename , String etc1 , String etc2 , String etc3 , String etc4 ,  String etc5 )
	{
		byte[] bitempout = null;
		byte[] biteetc1 = null;
		byte[] biteetc2 = null;
		byte[] biteetc3 = null;
		byte[] biteetc4 = null;
		byte[] biteetc5 = null;
		int ret = -1;
		
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
			biteetc1 = EncodeBuffer(etc1,encodeOut,encodeExtern);
			biteetc2 = EncodeBuffer(etc2,encodeOut,encodeExtern);
			biteetc3 = EncodeBuffer(etc3,encodeOut,encodeExtern);
			biteetc4 = EncodeBuffer(etc4,encodeOut,encodeExtern);
			biteetc5 = EncodeBuffer(etc5,encodeOut,encodeExtern);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			ret = N_ChangeEtc(this.m_nObject,bitempout,biteetc1,biteetc2,biteetc3,biteetc4,biteetc5);
		}
		
		
		return ret;
	}
	
	/**
	 * Same existence check and -1 result as ChangeEtc; headerinfo is encoded to encodeExtern and a
	 * null one throws NullPointerException.
	 */
	public int ChangeHeader (String szfilename , String headerinfo) {
		byte[] bitempout = null;
		byte[] biteheader = null;
		int ret = -1;
		
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
			biteheader = EncodeBuffer(headerinfo,encodeOut,encodeExtern);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			ret = N_ChangeHeader(this.m_nObject,bitempout,biteheader);
		}
		
		
		return ret;
	}
	
	/**
	 * Returns null when the file is missing or native returns nothing; otherwise the header text
	 * decoded as encodeExtern and re-encoded through encodeIn.
	 */
	public String GetHeaderStr ( String szfilename) {
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeaderStr Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderStr(bitempout);
			try {
			    if (bitempIn != null) {
			      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exencode;
	}

	/**
	 * Same native call as GetHeaderStr but returns the raw bytes with no decoding, or null when
	 * the file is missing.
	 */
	public byte[] GetHeaderByte( String szfilename ) {
		byte[] bitempout = null;
		byte[] bitempIn = null;

		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeaderStr Encoding exception");
		}


		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderStr(bitempout);
		}
		return bitempIn;
	}

	
	/**
	 * Splits the header text on carriage returns and pairs fields with names by position, so
	 * "a\rb\r" gives email=a, URL=b and IP="". Fewer than two fields give an empty table; more
	 * than the 22 names make name[i] throw, which is caught, so the table keeps the first 22
	 * entries.
	 */
	public Hashtable GetHeader ( String szfilename ) {
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;

		Hashtable retArr = new Hashtable();
		String name[] = {"email","URL","IP","MakeUserID","MakeUserName","MakeUserDept"
		                 ,"Server","SubURL","Port","Protocol","misc1-info"
						 ,"misc2-info","misc3-info","misc4-info","misc5-info","ContentID","ContentTitle","CPID","CP-NAME","XX4","TraceInfo","IssuedDate"
		};
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}


		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeader(bitempout);
			try {
			    if (bitempIn != null) {
			      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			      // newToken returns no null elements, so each Hashtable.put below gets a non-null
			      // value.
			      String retTmp[] = newToken(exencode,"\r");
			      if(retTmp.length > 1)
			      {
			        for(int i = 0; i < retTmp.length; i++)
 			        {
					  retArr.put(name[i],retTmp[i]);
			        }
				  } else {
					return retArr;
				  }
			    } else {
			      return retArr;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retArr;
	}
	
	/**
	 * Same parsing rule as GetHeader with the 11 WSD field names; a twelfth field throws and is
	 * caught, keeping the first 11.
	 */
	public Hashtable GetHeaderWSD ( String szfilename ) {
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;

		Hashtable retArr = new Hashtable();
		String[] name = {"bsync","syncID","revision","createTime","wrapUserID","wrapUserName","grade","masterID","masterName","resv1","resv2"};
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}


		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderWSD(bitempout);
			try {
			    if (bitempIn != null) {
			      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			      String retTmp[] = newToken(exencode,"\r");
			      if(retTmp.length > 1)
			      {
			        for(int i = 0; i < retTmp.length; i++)
 			        {
					  retArr.put(name[i],retTmp[i]);
			        }
				  } else {
					return retArr;
				  }
			    } else {
			      return retArr;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retArr;
	}
	
	/**
	 * Like GetHeader but decodes the native bytes as UTF-8; GetHeaderA decodes as KSC5601.
	 */
	public Hashtable GetHeaderW ( String szfilename ) {
		return GetHeaderT(szfilename,"UTF-8");
	}

	public Hashtable GetHeaderA ( String szfilename ) {
		return GetHeaderT(szfilename,"KSC5601");
	}

	/**
	 * GetHeader with the decoding charset chosen by the caller instead of encodeExtern; the
	 * re-encoding still goes through encodeIn.
	 */
	public Hashtable GetHeaderT ( String szfilename ,String encode) {
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;

		Hashtable retArr = new Hashtable();
		String name[] = {"email","URL","IP","MakeUserID","MakeUserName","MakeUserDept"
		                 ,"Server","SubURL","Port","Protocol","misc1-info"
						 ,"misc2-info","misc3-info","misc4-info","misc5-info","ContentID","ContentTitle","CPID","CP-NAME","XX4","TraceInfo","IssuedDate"
		};
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}


		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeader(bitempout);
			try {
			    if (bitempIn != null) {
			      exencode = EncodeBuffer(bitempIn,encode,encodeIn);
			      String retTmp[] = newToken(exencode,"\r");
			      if(retTmp.length > 1)
			      {
			        for(int i = 0; i < retTmp.length; i++)
 			        {
					  retArr.put(name[i],retTmp[i]);
			        }
				  } else {
					return retArr;
				  }
			    } else {
			      return retArr;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retArr;
	}
	
	// XML Header
	public String GetHeaderXML ( String szfilename ) {
		// Unlike the other header readers this passes the main handle, so it reads through
		// whatever object is current; returns null for a missing file.
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeaderStr Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderXML( this.m_nObject, bitempout);
			try {
			    if (bitempIn != null) {
			      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exencode;
	}

	/**
	 * No existence check, unlike the header readers: the path goes to native as given, and a null
	 * path throws NullPointerException.
	 */
	public String GetFseReaderAndOption( String encfile )
	{
		String exencode = null;
		byte[] bencfile = null;
		byte[] bitempIn = null;
		try {
			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
			} else {
				bencfile = encfile.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetFseReaderAndOption Encoding exception");
		}

        	bitempIn = N_GetFseReaderAndOption(this.m_nObject, bencfile);
			try {
			      if (bitempIn != null) {
			        exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			      }
			  } catch (Exception e) {
			      e.printStackTrace();
			  }
		return exencode;
	}

	/**
	 * Same flow as GetFseReaderAndOption, with no existence check, but asks N_GetEncryptHeader.
	 */
	public String GetEncryptHeader( String encfile )
    {
				String exencode = null;
				byte[] bencfile = null;
				byte[] bitempIn = null;
				try {
				  if ( bextraencodingOut ) {
				    bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
				  } else {
				    bencfile = encfile.getBytes(encodeExtern);
				  }
				} catch (UnsupportedEncodingException e) {
					System.out.println("Packager GetFseReaderAndOption Encoding exception");
				}

				bitempIn = N_GetEncryptHeader(this.m_nObject, bencfile);
				try {
	              if (bitempIn != null) {
	                exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
	              }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }

		        return exencode;
    }

	/**
	 * Picks the header layout from GetFileType2, which runs twice when the first answer is not the
	 * Eco code, then matches Elem case-insensitively against the keys: "contentid" finds
	 * "ContentID". Returns null when no key matches, including for an empty table.
	 */
	public String GetHeaderOne( String szfilename , String Elem ) {
		String retTmp = null;
		String retEle = null;
        Hashtable retArr = null;

        if( GetFileType2(szfilename) == E_FED5_PACKAGED_FILE_ECO ) {
          retArr = GetHeaderEco(szfilename);
		} else if( GetFileType2(szfilename) == PACKAGE_FILETYPE_FED5_FDRP ) {
          retArr = GetHeaderFdr(szfilename);
		} else {
          retArr = GetHeader(szfilename);
		}

		Enumeration en = retArr.keys();
		while(en.hasMoreElements())
		{
           String msgName = (String)en.nextElement();
		   retEle = msgName.toLowerCase(); 
		   if(
			  retEle.compareTo(Elem.toLowerCase()) == 0
		     )
		   {
			  retTmp = (String)retArr.get(msgName);
			  break;
		   }
		}
		return retTmp;
	}

	public int isSupportedFile( ) {
		return N_isSupportedFile(this.m_nObject);
	}

	/**
	 * Takes no handle and returns null when native gives no bytes.
	 */
	public String createContentID() {
		byte[] bitempIn = null;
		String exencode = null;
		bitempIn = N_CreateContentID();
		try {
		    if (bitempIn != null) {
		      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Passes 128 as the native keysize and decodes the returned bytes as encodeExtern text
	 * re-encoded through encodeIn.
	 */
	public String createRandomKey() {
		byte[] bitempIn = null;
		String exencode = null;
		bitempIn = N_CreateRandomKey(128);
		try {
		    if (bitempIn != null) {
		      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}


	/**
	 * No existence check; the name goes to native as given, and the result is null when native
	 * returns nothing.
	 */
	public String GetOwnerInfo( String szfilename ) {
		byte[] bitempIn = null;
		String exencode = null;
		byte[] bitempout = null;
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}


	    bitempIn = N_GetOwnerInfo(bitempout);

	    try {
		      if (bitempIn != null) {
		        exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
		      }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exencode;
	}
	/**
	 * Normalizes both container paths with convPath. The paths and target name switch on
	 * bextraencodingOut, while type, ID and rights are always encoded to encodeExtern; a null
	 * among them throws NullPointerException to the caller.
	 */
	public int AddRightsFsn( String encfile , String newencfile , String targettype ,String targetid ,String targetname ,String rights )
	{
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		byte[] btargettype = null;
		byte[] btargetid = null;
		byte[] btargetname = null;
		byte[] brights = null;
		int ret = -1;

		encfile=convPath(encfile);
		newencfile=convPath(newencfile);

		try {
			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
				bnewencfile = EncodeBuffer(newencfile,encodeOut,encodeExtern);
				btargetname = EncodeBuffer(targetname,encodeOut,encodeExtern);
			} else {
				bencfile = encfile.getBytes(encodeExtern);
				bnewencfile = newencfile.getBytes(encodeExtern);
				btargetname = targetname.getBytes(encodeExtern);
			}
			btargettype = EncodeBuffer(targettype,encodeOut,encodeExtern);
			btargetid = EncodeBuffer(targetid,encodeOut,encodeExtern);
			brights = EncodeBuffer(rights,encodeOut,encodeExtern);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}

		ret = N_AddRightsFsn( this.m_nObject , bencfile , bnewencfile , btargettype , btargetid , btargetname , brights );
		return ret;
	}

	/**
	 * Same path handling as AddRightsFsn, removing the entry for one target type and ID.
	 */
	public int DeleteRightsFsn( String encfile , String newencfile , String targettype ,String targetid )
	{
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		byte[] btargettype = null;
		byte[] btargetid = null;
		int ret = -1;
		encfile=convPath(encfile);
		newencfile=convPath(newencfile);

		try {
			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
				bnewencfile = EncodeBuffer(newencfile,encodeOut,encodeExtern);
			} else {
				bencfile = encfile.getBytes(encodeExtern);
				bnewencfile = newencfile.getBytes(encodeExtern);
			}
			btargettype = EncodeBuffer(targettype,encodeOut,encodeExtern);
			btargetid = EncodeBuffer(targetid,encodeOut,encodeExtern);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}
		ret = N_DeleteRightsFsn( this.m_nObject , bencfile , bnewencfile , btargettype , btargetid );
		return ret;
		
		
	}

	/**
	 * Unlike AddRightsFsn and DeleteRightsFsn, the two paths go to native as given, without
	 * convPath.
	 */
	public int DeleteAllRightsFsn( String encfile , String newencfile )
	{
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		int ret = -1;
		try {
			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
				bnewencfile = EncodeBuffer(newencfile,encodeOut,encodeExtern);
			} else {
				bencfile = encfile.getBytes(encodeExtern);
				bnewencfile = newencfile.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}
		ret = N_DeleteAllRightsFsn( this.m_nObject , bencfile , bnewencfile );
		return ret;
	}

	/**
	 * No convPath or existence check; returns the decoded rights text for one target, or null.
	 */
	public String ReadRightsFsn( String encfile , String targettype ,String targetid )
	{
		String exencode = null;
		byte[] bencfile = null;
		byte[] btargettype = null;
		byte[] btargetid = null;
		byte[] bitempIn = null;
		try {
			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
			} else {
				bencfile = encfile.getBytes(encodeExtern);
			}
			btargettype = EncodeBuffer(targettype,encodeOut,encodeExtern);
			btargetid = EncodeBuffer(targetid,encodeOut,encodeExtern);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}

		bitempIn = N_ReadRightsFsn(this.m_nObject , bencfile , btargettype , btargetid);
		try {
		      if (bitempIn != null) {
		        exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
		      }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Like ReadRightsFsn but with no target filter.
	 */
	public String ReadAllRightsFsn( String encfile )
	{
		String exencode = null;
		byte[] bencfile = null;
		byte[] bitempIn = null;
		try {
			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(encfile,encodeOut,encodeExtern);
			} else {
				bencfile = encfile.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeEtc Encoding exception");
		}

		bitempIn = N_ReadAllRightsFsn( this.m_nObject , bencfile );
		try {
		      if (bitempIn != null) {
		        exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
		      }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}


	/**
	 * Encodes str in encodeTo, whatever the platform default charset, so "가" in UTF-8 gives
	 * EA B0 80. A null str throws NullPointerException to the caller; an unknown encodeTo returns
	 * null.
	 */
	public byte[] EncodeBuffer( String str , String encodeTo ) {
		byte[] bitempout = null;
		try {
			bitempout = str.getBytes(encodeTo);
		}
		catch (UnsupportedEncodingException e) {
			System.out.println("Packager EncodeBuffer Encoding exception");
		}
		return bitempout;
	}

	/**
	 * Produces str.getBytes(encodeTo), like the two-argument form. So setters whose branches are
	 * EncodeBuffer(str, encodeOut, encodeExtern) and str.getBytes(encodeExtern) send the same
	 * bytes either way. A null str throws NullPointerException; an unknown encodeTo prints a
	 * message and returns null.
	 */
	public byte[] EncodeBuffer( String str , String encodeFrom , String encodeTo ) {
		byte[] bitempout = null;
		try {
			bitempout = str.getBytes(encodeTo);
		}
		catch (UnsupportedEncodingException e) {
			System.out.println("Packager EncodeBuffer s2b Encoding exception");
		}
		return bitempout;
	}

	/**
	 * Decodes bitemp with encodeFrom, re-encodes in encodeTo, then builds the String with the
	 * platform default charset. Example: EA B0 80 decoded as UTF-8 is "가", and it stays "가" only
	 * when encodeTo matches the platform default. An unknown charset returns null.
	 */
	public String EncodeBuffer( byte[] bitemp , String encodeFrom ,String encodeTo ) {
		String exencode = null;
		String tmp = null;
		try {
			tmp = new String(bitemp,encodeFrom);
			exencode = new String(tmp.getBytes(encodeTo));
		}
		catch (UnsupportedEncodingException e) {
			System.out.println("Packager EncodeBuffer b2s Encoding exception");
		}
		return exencode;
	}

	public void setCharset(String sCharset)
	{
		SetCharset(sCharset);
	}

	/**
	 * Same as CreateObject: a new main handle without destroying the current one.
	 */
	public void createObject( ) {
		m_nObject = N_CreateObject();
	}

	/**
	 * Replaces m_nFSEObject; ClearAllFSE destroys it and resets it to 0.
	 */
	public void createFSEObject( ) {
		m_nFSEObject = N_CreateFSEObject();
	}

	public void setPackagerType( int ntype ) {
		SetPackagerType(ntype);
	}

	public void setOverwriteFlag( boolean boverwrite ) {
		SetOverwriteFlag(boverwrite);
	}

	public String getLastErrorStr() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetLastErrorStr(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = encodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	public int setHomeDir( String szpath ) {
		return SetHomeDir( szpath );
	}

	public String getSecureContainerFileName( ) {
		return getTargetFileName();
	}

	public String getTargetFileName( ) {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetTargetFileName(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = encodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	public String getSecureContainerFilePathName() {
		return getTargetFilePathName();
	}

	public String getTargetFilePathName() {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetTargetFilePathName(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = encodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Reads the content ID from the current main object; getSecureContentID below returns the same
	 * value.
	 */
	public String GetSecureContentID( ) {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetSecureContentID(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = encodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	public String getSecureContentID( ) {
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetSecureContentID(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = encodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exencode;
	}

	/**
	 * Passes the main and FSE handles together, so the reader list and options set on the FSE
	 * object apply here.
	 */
	public int createSecureContainerFSE() {
		return N_CreateSecureContainerFSE(m_nObject,m_nFSEObject);
	}

	/**
	 * enckey fills the native contentowner slot and issued the issued slot. A null enckey leaves
	 * both arrays null; a null issued only the second.
	 */
	public int MakeHeaderFSE( String enckey ,String issued)
	{
		byte[] bitempout = null;
		byte[] bitempout1 = null;
		try {
			bitempout = EncodeBuffer(enckey,encodeOut,encodeExtern);
			bitempout1 = EncodeBuffer(issued,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_MakeHeaderFSE(m_nObject,m_nFSEObject,bitempout,bitempout1);
	}

	public int setAdditionalInfo5( String szaddinfo ) {
		return SetAdditionalInfo5(szaddinfo);
	}

	public int setAdditionalInfo4( String szaddinfo ) {
		return SetAdditionalInfo4(szaddinfo);
	}

	public int setAdditionalInfo3( String szaddinfo ) {
		return SetAdditionalInfo3(szaddinfo);
	}

	public int setAdditionalInfo2( String szaddinfo ) {
		return SetAdditionalInfo2(szaddinfo);
	}

	public int setAdditionalInfo1( String szaddinfo ) {
		return SetAdditionalInfo1(szaddinfo);
	}

	public int setContentTitle( String szcontenttitle ) {
		return SetContentTitle( szcontenttitle );
	}

	/**
	 * Goes to the FSE handle; ntype is passed through unchanged.
	 */
	public int setSignatureType( int ntype ) {
		return N_SetSignatureType( this.m_nFSEObject,ntype);
	}

	/**
	 * Always encodes to encodeExtern through the lowercase encodeBuffer, whatever
	 * bextraencodingOut says; a null is caught and sent as null. setReader does the same.
	 */
	public int setSender( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetSender(this.m_nFSEObject,bitempout);
	}

	public int setReader( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetReader(this.m_nFSEObject,bitempout);
	}

	/**
	 * Splits str on "|" and calls N_SetReader once per reader, returning the last call's code.
	 * Only a list with a separator is sent: "a|b" sends a and b, while a single "a" returns -1
	 * without any call.
	 */
	public int setReaders(String str) {
		byte[] bitempout = null;
		int ret = -1;
		try {
			String reader[] = newToken(str,"|");
			if ( reader.length > 1 ) {
				for(int i = 0; i < reader.length; i++) {
					bitempout = null;
					bitempout = encodeBuffer(reader[i],encodeOut,encodeExtern);
					ret = N_SetReader(this.m_nFSEObject,bitempout);
				}
				return ret;
			}
		} catch (Exception e) {
			ret = -1;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same encoding rule as setSender on the FSE handle; the start date, end date and option
	 * string setters below follow it.
	 */
	public int setOptionLicenseType( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOptionLicenseType(this.m_nFSEObject,bitempout);
	}

	public int setOptionStartDate( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOptionStartDate(this.m_nFSEObject,bitempout);
	}

	public int setOptionEndDate( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOptionEndDate(this.m_nFSEObject,bitempout);
	}

	public int setOptionStr( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetOptionStr(this.m_nFSEObject,bitempout);
	}

	/**
	 * Numeric FSE options are passed through unchanged; the setters that follow differ only in the
	 * native option they set.
	 */
	public int setOptionView( int ntype ) {
		return N_SetOptionView(this.m_nFSEObject,ntype );
	}

	public int setOptionPrint( int ntype ) {
		return N_SetOptionPrint(this.m_nFSEObject,ntype );
	}

	public int setOptionSecureSave( int ntype ) {
		return N_SetOptionSecureSave(this.m_nFSEObject,ntype );
	}

	public int setOptionSave( int ntype ) {
		return N_SetOptionSave( this.m_nFSEObject,ntype );
	}

	public int setOptionPrintScreen( int ntype ) {
		return N_SetOptionPrintScreen(this.m_nFSEObject,ntype );
	}

	public int setOptionCount( int ntype ) {
		return N_SetOptionCount(this.m_nFSEObject,ntype );
	}

	public int setOptionPcCount( int ntype ) {
		return N_SetOptionPcCount(this.m_nFSEObject,ntype );
	}

	public int setOptionConfirmMail( int ntype ) {
		return N_SetOptionConfirmMail(this.m_nFSEObject,ntype );
	}

	public int setOptionConfirmMail4In( int ntype ) {
		return N_SetOptionConfirmMail4In(this.m_nFSEObject,ntype );
	}

	public int setOptionTransfer( int ntype ) {
		return N_SetOptionTransfer(this.m_nFSEObject,ntype );
	}

	public int setOptionPeriod( int ntype ) {
		return N_SetOptionPeriod(this.m_nFSEObject,ntype );
	}

	public int setOptionAuthentication( int ntype ) {
		return N_SetOptionAuthentication(this.m_nFSEObject,ntype );
	}

	/**
	 * Despite sitting among the FSE options, this goes to the main handle.
	 */
	public int setIsTargetToTempDir( int ntype ) {
		return N_SetTargetToTempDir(this.m_nObject,ntype );
	}

	public int setIsSenderRight( int ntype ) {
		return N_SetSenderRight(this.m_nFSEObject,ntype );
	}

	public int setSSOClsid4FSP( String str ) {
		byte[] bitempout = null;
		try {
			bitempout = encodeBuffer(str,encodeOut,encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetSSOClsid4FSP(this.m_nFSEObject,bitempout);
	}

	public int setContainerFileName( String szcontainername ) {
		return setTargetFileName(szcontainername);
	}

	public int setTargetFileName( String szcontainername ) {
		return SetTargetFileName(szcontainername);
	}

	/**
	 * Same result as SetSourceFileName, using the lowercase encodeBuffer.
	 */
	public int setSourceFileName( String szsourcename ) {
		byte[] bitempout = null;

		szsourcename=convPath(szsourcename);

		try {
			if (bextraencodingOut) {
				bitempout = encodeBuffer(szsourcename,encodeOut,encodeExtern);
			} else {
				bitempout = szsourcename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetSourceFileName Encoding exception");
		}
		return N_SetSourceFileName(this.m_nObject,null,bitempout);
	}

	public int setServerID( String szid ) {
		return SetServerID(szid);
	}

	public int setContentProviderID( String szcontprovid ) {
		return SetContentProviderID(szcontprovid);
	}

	/**
	 * The file path and oType are encoded to encodeExtern and sent in that order on the main
	 * handle; a null is caught, leaving that array and any after it null.
	 */
	public int SetUsage4Fse( String oFile, String oType )
	{
		 byte[] bitempfile = null;
		 byte[] bitemptype = null;
		 try {
			 bitempfile = EncodeBuffer(oFile,encodeOut,encodeExtern);
			 bitemptype = EncodeBuffer(oType,encodeOut,encodeExtern);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return N_SetUsage4Fse(this.m_nObject, bitempfile, bitemptype);
	}

	/**
	 * Adds the readers string after the file and type; a null stops encoding at that argument and
	 * sends the rest as null.
	 */
	public int SetUsageReaders4Fse( String oFile, String oType, String oReaders ) {
		byte[] bitempfile = null;
		byte[] bitemptype = null;
		byte[] bitempreaders = null;

		try {
			bitempfile = EncodeBuffer(oFile, encodeOut, encodeExtern);
			bitemptype = EncodeBuffer(oType, encodeOut, encodeExtern);
			bitempreaders = EncodeBuffer(oReaders, encodeOut, encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageReaders4Fse(this.m_nObject, bitempfile, bitemptype, bitempreaders);
	}

	/**
	 * Sets the header on the main object from its encodeExtern bytes; GetContentHeader reads it
	 * back decoded and re-encoded through encodeIn.
	 */
	public int SetContentHeader( String strHeader )
	{
		byte[] bitempHeader = null;
		try {
			bitempHeader = EncodeBuffer(strHeader, encodeOut, encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetContentHeader(this.m_nObject, bitempHeader);
	}

	public String GetContentHeader( )
	{
		 String strHeader = null;
		 byte[] bitempIn = null;
		 bitempIn = N_GetContentHeader(m_nObject);
		 try {
			 if (bitempIn != null) {
				 strHeader = encodeBuffer(bitempIn,encodeExtern,encodeIn);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return strHeader;
	}

	/**
	 * Alias of ClearAllFSE.
	 */
	public void ResetFSE() {
		ClearAllFSE( );
	}

	public void ClearAllFSE() {
		N_DestoryFSEObject(this.m_nFSEObject);
		this.m_nFSEObject=0;
	}
	public int setSecureContentID( String szid ) {
		return SetSecureContentID(szid);
	}

	/**
	 * Same results as the matching EncodeBuffer overloads; the lowercase names are used by the FSE
	 * setters, the log path and several getters.
	 */
	public byte[] encodeBuffer( String str , String encodeFrom , String encodeTo ) {
		byte[] bitempout = null;
		try {
			bitempout = str.getBytes(encodeTo);
		}
		catch (UnsupportedEncodingException e) {
			System.out.println("Packager EncodeBuffer s2b Encoding exception");
		}
		return bitempout;
	}

	public String encodeBuffer( byte[] bitemp , String encodeFrom ,String encodeTo ) {
		String exencode = null;
		String tmp = null;
		try {
			tmp = new String(bitemp,encodeFrom);
			exencode = new String(tmp.getBytes(encodeTo));
		}
		catch (UnsupportedEncodingException e) {
			System.out.println("Packager EncodeBuffer b2s Encoding exception");
		}
		return exencode;
	}

	/**
	 * Replaces m_nWSDObject; ClearAllWsd destroys it and resets it to 0.
	 */
	public void CreateObjectWsd() {
		m_nWSDObject = N_CreateObjectWsd();
	}

	public void ResetWsd() {
		ClearAllWsd( );
	}

	public void ClearAllWsd()
	{
		N_DestroyObjectWsd(this.m_nWSDObject);
		this.m_nWSDObject=0;
	}

	/**
	 * Passes the main, FSN and WSD handles together; any that was not created is passed as 0.
	 */
	public int CreateSecureContainerWsd()
	{
		return N_CreateSecureContainerWsd(this.m_nObject,this.m_nObject_fsn, this.m_nWSDObject );
	}

	/**
	 * bSync becomes 1 or 0. A null sync ID skips encoding and is sent as null; a null wrap user ID
	 * throws inside the try, which is caught, leaving both user arrays null.
	 */
	public int SetWsdOption(boolean bSync,String strSyncID,int iRevision,long lCreateTime,String strWrapUserID,String strWrapUSerName )
	{
		byte[] bitempout1 = null;
		byte[] bitempout2 = null;
		byte[] bitempout3 = null;

		int iSync = 0;
		if ( bSync )
			iSync = 1;

		try {
			if ( strSyncID != null ) {
				bitempout1 = EncodeBuffer(strSyncID, encodeOut, encodeExtern);
			}
			bitempout2 = EncodeBuffer(strWrapUserID, encodeOut, encodeExtern);
			bitempout3 = EncodeBuffer(strWrapUSerName, encodeOut, encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return N_SetWsdOption(this.m_nWSDObject, iSync, bitempout1, iRevision, lCreateTime, bitempout2, bitempout3 );
	}

	// KCMVP mode setting
	public void setKcmvpMode(int imode)
	{
		N_SetKcmvpMode(imode);
	}

	public int isKcmvpMode()
	{
		return N_isKcmvpMode();
	}

	// FIPS mode setting
	public void setFipsMode( int imode )
	{
		N_SetFipsMode( imode );
	}

	public int isFipsMode()
	{
		return N_isFipsMode();
	}

	/**
	 * Unlike ChangeEtc, the path is normalized before the existence check; a missing file returns
	 * -1 without a native call.
	 */
	public int ChangeRevision (String szfilename , String revison) {
		byte[] bitempout = null;
		byte[] biterevison = null;
		int ret = -1;
		szfilename=convPath(szfilename);

		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
			biterevison = EncodeBuffer(revison,encodeOut,encodeExtern);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager ChangeRevision Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			ret = N_ChangeRevision(this.m_nObject,bitempout,biterevison);
		}
		
		
		return ret;
	}

	/**
	 * masterName may be null and is then sent as null; a null grade or masterID throws
	 * NullPointerException because only UnsupportedEncodingException is caught.
	 */
	public int SetWsdOptionV2 (String szfilename , String grade , String masterID , String masterName , int rsrv1, int rsrv2) {
		byte[] bitempout = null;
		byte[] biteGrade = null;
		byte[] biteMasterID = null;
		byte[] biteMasterName = null;
		int ret = -1;
		szfilename=convPath(szfilename);

		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
			biteGrade = EncodeBuffer(grade,encodeOut,encodeExtern);
			biteMasterID = EncodeBuffer(masterID,encodeOut,encodeExtern);
			if ( masterName != null ) {
				biteMasterName = EncodeBuffer(masterName,encodeOut,encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetWsdOptionV2 Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			ret = N_SetWsdOptionV2(this.m_nObject,bitempout,biteGrade,biteMasterID,biteMasterName,rsrv1,rsrv2);
		}
		
		
		return ret;
	}

  /**
   * Normalizes the path, then returns -1 without a native call when the file does not exist.
   */
  public int RemoveWsdSync( String szfilename )
  {
    byte[] bitempout = null;
    int ret = -1;

    szfilename=convPath(szfilename);

    try
    {
      if ( bextraencodingOut ) {
        bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
      } else {
        bitempout = szfilename.getBytes(encodeExtern);
      }
    } catch (UnsupportedEncodingException e)
    {
      System.out.println("Packager RemoveWsdSync Encoding exception");
    }

    File tFile = new File(szfilename);
    if(tFile.exists())
    {
      ret = N_RemoveWsdSync(this.m_nObject,bitempout);
    }


    return ret;
  }

  /**
   * Encodes to encodeExtern; a null state is caught and sent as null.
   */
  public int SetFSSState(String state) {
    byte[] bitstate = null;
    try {
      bitstate = EncodeBuffer(state, encodeOut, encodeExtern);
    } catch (Exception e) {
         e.printStackTrace();
    }
    return N_SetFSSState(this.m_nObject, bitstate);
  }
/**
 * Checks an extracted file header with a temporary packager object.
 */
	public int ExtractFileCheck ( String oHomeDir, String oServerID, byte[] szheader)
	{
		byte[] bitempout = null;
		int nret = 0;

		// Destroys any current main object first, so a packaging setup in progress is lost; on the
		// normal path m_nObject is 0 when this returns, and a new Initialize call is needed before
		// further main-object work.
		if ( m_nObject != 0 ) {
		  ClearAll( );
		}

		m_nObject = N_CreateObject();

		try {
			/////////////////////////      JVM 에서 사용되는 Encoding 방식으로 바꿔줌    ///////////////////////////

			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(oHomeDir,encodeOut,encodeExtern);
			} else {
				bitempout = oHomeDir.getBytes(encodeExtern);
			}

			N_SetHomeDir( this.m_nObject , bitempout );

			if ( encodeExtern.compareTo("KSC5601") != 0 )
		    {
				if ( bextraencodingOut ) {
				  bitempout = EncodeBuffer(encodeExtern,encodeOut,encodeExtern);
				} else {
				  bitempout = encodeExtern.getBytes(encodeExtern);
				}
				N_SetCharset(this.m_nObject,bitempout);
			}

			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(oServerID,encodeOut,encodeExtern);
			} else {
				bitempout = oServerID.getBytes(encodeExtern);
			}

			N_SetServerID(this.m_nObject,bitempout);

		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetServerID Encoding exception");
			return -1;
		}

		// Initializes with PACKAGE_JOB_EXTRACT and checks the header only when that returns 0;
		// otherwise the initialization code is returned.
		nret = N_InitializeAll( this.m_nObject, PACKAGE_JOB_EXTRACT );

		if (nret == 0) {
			nret = N_ExtractFileCheck(this.m_nObject, szheader);
		}

		// The encoding error path returned -1 above without reaching this line, leaving the new
		// object alive.
		ClearAll( );
     
		return nret;
	}
/**
 * Product info set
 */
	public int SetProductID ( String szfilename , long ProductID)
	{
		byte[] bitempout = null;
		int ret = -1;
		szfilename = convPath(szfilename);
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager SetProductID Encoding exception");
		}
		
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			// Forces the native overwrite flag to 1 on the current main object before writing,
			// whatever m_overwriteFlag holds; a missing file returns -1 without either call.
			N_SetOverwriteFlag(m_nObject,1);
			ret = N_SetProductID(this.m_nObject,bitempout,ProductID);
		}
		
		
		return ret;
	}
	/**
	 * Product info get
	 */
  public long GetProductID ( String szfilename )
  {
    byte[] bitempout = null;

    // Stays 0 when the file does not exist, so a result of 0 does not tell a missing file from a
    // stored 0.
    long ProductID= 0;
    szfilename=convPath(szfilename);

    try {
      if ( bextraencodingOut ) {
        bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
      } else {
        bitempout = szfilename.getBytes(encodeExtern);
      }
    } catch (UnsupportedEncodingException e) {
      System.out.println("Packager GetProductID Encoding exception");
    }

    File tFile = new File(szfilename);
    if(tFile.exists())
    {
      ProductID = N_GetProductID(this.m_nObject,bitempout);
    }


    return ProductID;
  }

	/**
	 * Reads from the current main object; returns null when native has nothing.
	 */
	public String GetDocInfoValue( )
	{
		 String strDocInfo = null;
		 byte[] bitempIn = null;
		 bitempIn = N_GetDocInfoValue(m_nObject);
		 try {
			 if (bitempIn != null) {
				 strDocInfo = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return strDocInfo;
	}

	/**
	 * Eco
	 */

	public void CreateObjectEco() {
		// Replaces m_nEcoObject without destroying the previous Eco object; ClearAllEco and
		// ResetEco free it.
		m_nEcoObject = N_CreateObjectEco();
	}

	public void ResetEco() {
		ClearAllEco( );
	}

	public void ClearAllEco()
	{
		N_DestroyObjectEco(this.m_nEcoObject);
		this.m_nEcoObject=0;
	}

	/**
	 * Passes the main, Eco and WSD handles, so SetWsdOption data on the WSD object also feeds an
	 * Eco container.
	 */
	public int CreateSecureContainerEco()
	{
		return N_CreateSecureContainerEco(this.m_nObject,this.m_nEcoObject,this.m_nWSDObject);
	}


	/**
	 * Same encoding rule as SetWriterID, written to the Eco handle; the other SetEco* setters
	 * below follow it.
	 */
	public int SetEcoCompanyName(String str) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEcoCompanyName(this.m_nEcoObject,bitempout);
	}

	public int SetEcoLicenseType(String str) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEcoLicenseType(this.m_nEcoObject,bitempout);
	}

	public int SetEcoCreateId(String str) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEcoCreateId(this.m_nEcoObject,bitempout);
	}

	public int SetEcoCreateName(String str) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEcoCreateName(this.m_nEcoObject,bitempout);
	}

	public int SetEcoOwnerId(String str) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEcoOwnerId(this.m_nEcoObject,bitempout);
	}

	public int SetEcoOwnerName(String str) {
		byte[] bitempout = null;
		try {
			if (bextraencodingOut) {
				bitempout = EncodeBuffer(str,default_encode);
			} else {
				bitempout = str.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetEcoOwnerName(this.m_nEcoObject,bitempout);
	}

	/**
	 * Same parsing rule as GetHeader with the nine Eco field names; a tenth field throws and is
	 * caught, keeping the first nine.
	 */
	public Hashtable GetHeaderEco ( String strFilePath ) {
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;

		Hashtable retArr = new Hashtable();
		String name[] = {"CPID","syncID","revision","CompanyName","CreateID","CreateName","OwnerID","OwnerName","ContentName"
		};
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(strFilePath,encodeOut,encodeExtern);
			} else {
				bitempout = strFilePath.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}

		File tFile = new File(strFilePath);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderEco(bitempout);
			try {
			    if (bitempIn != null) {
				      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
				      String retTmp[] = newToken(exencode,"\r");
				      if(retTmp.length > 1)
				      {
				        for(int i = 0; i < retTmp.length; i++)
	 			        {
						  retArr.put(name[i],retTmp[i]);
				        }
					  } else {
						return retArr;
					  }
			    } else {
			      return retArr;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retArr;
	}

	// File-level password
	public int SetPassWord(String strPassWord)
	{
		byte[] bitempout = null;
		// A null password skips encoding and is sent to native as null.
		if ( strPassWord != null) {
			try {
					if(bextraencodingOut)
					{
					  bitempout = EncodeBuffer(strPassWord,default_encode);
					}
					else
					{
					  bitempout = strPassWord.getBytes(encodeExtern);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return N_SetPassWord(this.m_nObject, bitempout);
	}

	/**
	 * Uses only the main handle, so the password from SetPassWord must be set on the current
	 * object after initialization.
	 */
	public int CreateSecureContainerPbe()
	{
		return N_CreateSecureContainerPbe(this.m_nObject);
	}

	// FDR package
	public void CreateObjectFdr()
	{
		// FDR state is attached to the main handle m_nObject rather than a separate one, and the
		// SetFdr* setters below also target m_nObject.
		N_CreateObjectFdr(this.m_nObject);
	}

	/**
	 * The key type goes to the main handle as given.
	 */
	public int SetFdrKeyType( int iKeyType ) {
		return N_SetFdrKeyType( this.m_nObject,iKeyType);
	}

	public int SetFdrDomainID(String strDomainID) {
		byte[] bitempout = null;
		try {
				if(bextraencodingOut)
				{
				  bitempout = EncodeBuffer(strDomainID,default_encode);
				}
				else
				{
				  bitempout = strDomainID.getBytes(encodeExtern);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetFdrDomainID(this.m_nObject,bitempout);
	}

	public int SetFdrData(String strData) {
		byte[] bitempout = null;
		try {
				if(bextraencodingOut)
				{
				  bitempout = EncodeBuffer(strData,default_encode);
				}
				else
				{
				  bitempout = strData.getBytes(encodeExtern);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetFdrData(this.m_nObject,bitempout);
	}
	
	public int SetFdrSecData(String strData) {
		byte[] bitempout = null;
		try {
				if(bextraencodingOut)
				{
				  bitempout = EncodeBuffer(strData,default_encode);
				}
				else
				{
				  bitempout = strData.getBytes(encodeExtern);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetFdrSecData(this.m_nObject,bitempout);
	}

	/**
	 * Normalizes both paths, then always calls native; an unknown charset with the flag false
	 * leaves the arrays null.
	 */
	public int AddFdrSection(String strSFile, String strTFile) {
		byte[] bSFile = null;
		byte[] bTFile = null;
		int ret = -1;

		strSFile=convPath(strSFile);
		strTFile=convPath(strTFile);

		try {
			if ( bextraencodingOut ) {
			    bSFile = EncodeBuffer(strSFile,encodeOut,encodeExtern);
				bTFile = EncodeBuffer(strTFile,encodeOut,encodeExtern);
			} else {
			  bSFile = strSFile.getBytes(encodeExtern);
			  bTFile = strTFile.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager AddFDRSection Encoding exception");
			}
			ret = N_AddFdrSection( this.m_nObject,bSFile,bTFile );
			return ret;
	}

	/**
	 * Normalizes both paths and encodes the level with them; a null level throws
	 * NullPointerException because only UnsupportedEncodingException is caught.
	 */
	public int ChangeFsnLevel(String strSFile, String strTFile, String strLevel) {
		byte[] bencfile = null;
		byte[] bnewencfile = null;
		byte[] blevel = null;
		int ret = -1;

		strSFile=convPath(strSFile);
		strTFile=convPath(strTFile);

		try {

			if ( bextraencodingOut ) {
				bencfile = EncodeBuffer(strSFile,encodeOut,encodeExtern);
				bnewencfile = EncodeBuffer(strTFile,encodeOut,encodeExtern);
				blevel = EncodeBuffer(strLevel,encodeOut,encodeExtern);
			} else {
				bencfile = strSFile.getBytes(encodeExtern);
				bnewencfile = strTFile.getBytes(encodeExtern);
				blevel = strLevel.getBytes(encodeExtern);
			}
			
		} catch (UnsupportedEncodingException e) {
			System.out.println("FSN Change Level Encoding exception");
		}

		ret = N_ChangeFsnLevel( this.m_nObject , bencfile , bnewencfile , blevel );
		return ret;
	}

	/**
	 * Same parsing rule as GetHeader with the five FDR field names; a sixth field throws and is
	 * caught, keeping the first five.
	 */
	public Hashtable GetHeaderFdr ( String strFilePath ) {
		byte[] bitempIn = null;
		byte[] bitempout = null;
		String exencode = null;

		Hashtable retArr = new Hashtable();
		String name[] = {"CPID","ContentID","FDR-DATA","Property","TraceInfo"
		};
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(strFilePath,encodeOut,encodeExtern);
			} else {
				bitempout = strFilePath.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeader Encoding exception");
		}

		File tFile = new File(strFilePath);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderFdr(bitempout);
			try {
			    if (bitempIn != null) {
				      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
				      String retTmp[] = newToken(exencode,"\r");
				      if(retTmp.length > 1)
				      {
				        for(int i = 0; i < retTmp.length; i++)
	 			        {
						  retArr.put(name[i],retTmp[i]);
				        }
					  } else {
						return retArr;
					  }
			    } else {
			      return retArr;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retArr;
	}

	/**
	 * Returns null for a missing file or empty native result; otherwise the JSON text decoded as
	 * encodeExtern and re-encoded through encodeIn.
	 */
	public String GetHeaderJson( String szfilename ) {
		String exencode = null;
		byte[] bitempout = null;
		byte[] bitempIn = null;
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(szfilename,encodeOut,encodeExtern);
			} else {
				bitempout = szfilename.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetHeaderJson Encoding exception");
		}
		File tFile = new File(szfilename);
		if(tFile.exists())
		{
			bitempIn = N_GetHeaderJson(bitempout);
			try {
			    if (bitempIn != null) {
			      exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exencode;
	}

	/**
	 * All four strings are encoded to encodeExtern in order; a null stops the encoding, so a null
	 * password sends the key file and domain ID but null password and algorithm.
	 */
	public int SetDomainKeyInfo(String strKeyFile, String strDomainID, String strPwd, String strAlgo) {
		byte[] bitempout1 = null;
		byte[] bitempout2 = null;
		byte[] bitempout3 = null;
		byte[] bitempout4 = null;
		try {
				bitempout1 = EncodeBuffer(strKeyFile, encodeOut, encodeExtern);
				bitempout2 = EncodeBuffer(strDomainID, encodeOut, encodeExtern);
				bitempout3 = EncodeBuffer(strPwd, encodeOut, encodeExtern);
				bitempout4 = EncodeBuffer(strAlgo, encodeOut, encodeExtern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return N_SetDomainKeyInfo( this.m_nObject , bitempout1 , bitempout2 , bitempout3, bitempout4 );
	}

	/**
	 * Property API
	 */
	public int SetUserProperty(String strKey , String strValue) {
		byte[] bitempout1 = null;
		byte[] bitempout2 = null;

		// The key and value switch together on bextraencodingOut; a null key or value throws
		// NullPointerException because only UnsupportedEncodingException is caught.
		try {
				if ( bextraencodingOut ) {
					bitempout1 = EncodeBuffer(strKey,encodeOut,encodeExtern);
					bitempout2 = EncodeBuffer(strValue,encodeOut,encodeExtern);
				} else {
					bitempout1 = strKey.getBytes(encodeExtern);
					bitempout2 = strValue.getBytes(encodeExtern);
				}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager UserProperty Encoding exception");
		}

		return N_SetUserProperty(this.m_nObject,bitempout1,bitempout2);
	}

	/**
	 * Returns the property text from the current main object, or null.
	 */
	public String GetUserProperty( )
	{
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetUserProperty(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exencode;
	}

	/**
	 * Paper usage items
	 */
	public int SetUsageClientIP(String strclientip) {
		// A null IP returns 0 with no native call; SetUsageEtc1, SetUsageEtc1Type and
		// SetTraceUserCode follow the same rule.
		if ( strclientip == null ) return 0;
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
				bitempout = EncodeBuffer(strclientip,default_encode);
			}
			else
			{
				bitempout = strclientip.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageClientIP(this.m_nObject,bitempout);
	}

	public int SetUsageEtc1(String stretc1) {
		if ( stretc1 == null ) return 0;
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
				bitempout = EncodeBuffer(stretc1,default_encode);
			}
			else
			{
				bitempout = stretc1.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageEtc1(this.m_nObject,bitempout);
	}

	public int SetUsageEtc1Type(String strEtc1Type) {
		if ( strEtc1Type == null ) return 0;
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
				bitempout = EncodeBuffer(strEtc1Type,default_encode);
			}
			else
			{
				bitempout = strEtc1Type.getBytes(encodeExtern);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetUsageEtc1Type(this.m_nObject,bitempout);
	}

	/**
	 * Trace info
	 */
	public String GetTraceInfo( )
	{
		// Reads trace text from the current main object; GetTraceInfo2B64 asks for the Base64 form
		// through the same decoding chain.
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetTraceInfo(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exencode;
	}

	public String GetTraceInfo2B64( )
	{
		String exencode = null;
		byte[] bitempIn = null;
		bitempIn = N_GetTraceInfo2B64(m_nObject);
		try {
			if (bitempIn != null) {
				exencode = EncodeBuffer(bitempIn,encodeExtern,encodeIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exencode;
	}

	public long GetProductID2 ( String strPath )
	{
		// Unlike GetProductID, this takes no handle and does no existence check; the normalized
		// path goes to native as given.
		byte[] bitempout = null;
		long ProductID = 0;

		strPath=convPath(strPath);
		try {
			if ( bextraencodingOut ) {
				bitempout = EncodeBuffer(strPath,encodeOut,encodeExtern);
			} else {
				bitempout = strPath.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager GetProductID Encoding exception");
		}

		ProductID = N_GetProductID2(bitempout);

		return ProductID;
	}

	public int SetTraceUserCode(String strTraceUserCode) {
		if ( strTraceUserCode == null ) return 0;
		byte[] bitempout = null;
		try {
			if(bextraencodingOut)
			{
				bitempout = EncodeBuffer(strTraceUserCode,default_encode);
			}
			else
			{
				bitempout = strTraceUserCode.getBytes(encodeExtern);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return N_SetTraceUserCode(this.m_nObject,bitempout);
	}

	/**
	 * Passes the main and FSN handles, so the FSN fields set through m_nObject_fsn feed this
	 * container.
	 */
	public int CreateSecureContainerFDR_N()
	{
		return N_CreateSecureContainerFDR_N(this.m_nObject,this.m_nObject_fsn);
	}
	// FSN Encrypt
	public int ConvertSecureContainerFSN() {
		// Sends the overwrite flag only when it is true; when false, whatever the object already
		// holds is kept.
		if ( m_overwriteFlag ) {
		  N_SetOverwriteFlag(this.m_nObject,1);
		}
		return N_ConvertSecureContainerFSN(this.m_nObject);
	}

	/**
	 * With the flag true the rights go as UTF-8 through default_encode; a null rights string
	 * throws NullPointerException from EncodeBuffer.
	 */
	public int SetAddRights( String strRights ) {
		byte[] bRights = null;

		try {
			if ( bextraencodingOut ) {
				bRights = EncodeBuffer(strRights,default_encode);
			} else {
				bRights = strRights.getBytes(encodeExtern);
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager N_SetAddRights Encoding exception");
		}

		return N_SetAddRights(this.m_nObject,bRights);
	}
	/**
	 * HTML wrapping
	 */
	public int DoHtmlWrapping( String strFsdinit , String strSourceFile, String strTargetFile ) {
		byte[] btFsdinit = null;
		byte[] btSourceFile = null;
		byte[] btTargetFile = null;
		// All three arguments, including strFsdinit, are treated as paths and normalized; no
		// handle is involved.
		strFsdinit = convPath(strFsdinit);
		strSourceFile = convPath(strSourceFile);
		strTargetFile = convPath(strTargetFile);

		try {
			if ( bextraencodingOut ) {
				btFsdinit = EncodeBuffer(strFsdinit,encodeOut,encodeExtern);
			} else {
				btFsdinit = strFsdinit.getBytes(encodeExtern);
			}

			if ( bextraencodingOut ) {
				btSourceFile = EncodeBuffer(strSourceFile,encodeOut,encodeExtern);
			} else {
				btSourceFile = strSourceFile.getBytes(encodeExtern);
			}

			if ( bextraencodingOut ) {
				btTargetFile = EncodeBuffer(strTargetFile,encodeOut,encodeExtern);
			} else {
				btTargetFile = strTargetFile.getBytes(encodeExtern);
			}

		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager DoHtmlWrapping Encoding exception");
		}

		return N_DoHtmlWrapping( btFsdinit, btSourceFile, btTargetFile);
	}
	/**
	 * Normalizes both paths and sends them with no handle; a null path throws NullPointerException
	 * from convPath.
	 */
	public int DoHtmlUnWrapping( String strSourceFile, String strTargetFile  ) {
		byte[] btSourceFile = null;
		byte[] btTargetFile = null;
		strSourceFile = convPath(strSourceFile);
		strTargetFile = convPath(strTargetFile);

		try {
			if ( bextraencodingOut ) {
				btSourceFile = EncodeBuffer(strSourceFile,encodeOut,encodeExtern);
			} else {
				btSourceFile = strSourceFile.getBytes(encodeExtern);
			}

			if ( bextraencodingOut ) {
				btTargetFile = EncodeBuffer(strTargetFile,encodeOut,encodeExtern);
			} else {
				btTargetFile = strTargetFile.getBytes(encodeExtern);
			}

		} catch (UnsupportedEncodingException e) {
			System.out.println("Packager DoHtmlWrapping Encoding exception");
		}

		return N_DoHtmlUnWrapping( btSourceFile, btTargetFile);
	}
	/**
	 * FSN / FDR united packaging flag
	 */
	public void SetUnitedFlag( boolean bvalue ) {
		// Stored only; Initialize(int) is the one variant that sends it.
		m_unitedFlag = bvalue;
	}

	public static void main(String[] args)
	{
	}
}
