package com.dalrinex.fcwpkg.packager;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Thin wrapper over DalrinexPackagerJNI. Each operation builds a fresh native object, configures it,
 * initializes it with a job code, runs one step and resets it. Results and the last error are kept
 * in instance fields, so concurrent calls on one instance overwrite each other's results.
 */
public class WorkPackager
{
	/**
	 * Job codes handed to Initialize or InitializeFsn. Each public method always passes the same
	 * code.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSN	= 11;
	public static int PACKAGE_JOB_EXTRACT_DK	= 21;
    public static int PACKAGE_JOB_ADD_FDRS		= 32;
	public static int PACKAGE_JOB_FSN_LEVEL		= 33;
	public static int PACKAGE_JOB_SET_DKINIT	= 91;
	
	private boolean overWriteFlag = false;
	private boolean isTemp = false;
	private String contentID = null;
	private String randrmKey = null;
	private int lastErrorNum = 0;
    private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	private String lastErrorStr = null;
	private String encodeExtern = "UTF-8";
	private String containerFileName = null;
	private String containerFilePathName = null;

	private String usageUserId = null;
	private String usageUserName = null;
	private String usageDeptId = null;
	private String usageDeptName = null;
	private String usagePositionId = null;
	private String usagePositionName = null;
	private boolean bLogging = false;
	private String usageClientIP = null;
	private String usageEtc1Type = null;
	private String usageEtc1 = null;

	private boolean isSetKek = false;
	private String domainKeyFile = null;
	private String secureDomainID = null;
	private String keyFilePassword = null;
	private String contentAlgoType = "ARIA_256_CTR";

    /**
     * Filled by SetUserProperty(String, String). A repeated key replaces the earlier value.
     */
    private Map<String,String> m_UpMap = new HashMap();
	/**
	 * Static, so turning it off in one instance turns user properties off for every WorkPackager
	 * in the JVM.
	 */
	private static boolean bUserProperty = true;
    
    private String lastTraceInfo = null;
    private String traceUserCode = null;
    
    /**
     * Parameters are checked in order. The first empty one sets lastErrorNum to -1 and names
     * itself in lastErrorStr, before any native object is created. strFdrData is optional.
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
			
			// With a KEK set, HomeDir is neither required nor passed, and initialization uses
			// PACKAGE_JOB_SET_DKINIT instead of PACKAGE_JOB_ADD_FDRS.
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
			nativeobj.SetFdrKeyType(0);
			nativeobj.SetFdrDomainID(strFdrDomainID);
			// Null or empty FDR data skips SetFdrData, so only the key type and domain ID are set.
			if( strFdrData != null && !strFdrData.isEmpty() )
				SetFdrData(nativeobj, strFdrData);
			
			// KEK가 설정된 경우 KEK 도메인 키 정보 설정
			if( isSetKek )
			{
				// Applied after the FDR data and before AddFdrSection, using the values stored by
				// SetDomainKeyInfo.
				nativeobj.SetDomainKeyInfo(domainKeyFile, secureDomainID, keyFilePassword, contentAlgoType);
			}
			
			nret = nativeobj.AddFdrSection(strSourceFile, strTargetFile);
			if( nret != 0 )
			{
				this.lastErrorNum = nret;
    			this.lastErrorStr = nativeobj.GetLastErrorStr();
    			return false;
			}
			// Container names are updated only when the section was added.
			this.setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			this.setContainerFileName(nativeobj.GetSecureContainerFileName());

    		// The error fields are cleared only on full success. If an exception is caught, they
    		// keep whatever value they had before the call.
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
			// Runs on every path once the try is entered, including the early returns on nonzero
			// codes. The validation returns happen before CreateObject, so they never reach it.
			nativeobj.Reset();
		}		
		return true;
	}	


    /**
     * Unlike AddFdrSection, HomeDir is always required here.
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

	/**
	 * Returns null for an empty path or when an exception is caught. In the exception case the
	 * error fields are left untouched.
	 */
	public Hashtable GetFileHeaderFdr(String strFilePath)
	{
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
		Hashtable htable = this.GetFileHeaderFdr(strFilePath); 
		if(htable != null)
		{			
			Set<String> keySet = htable.keySet();
			Iterator<String> iterKey = keySet.iterator();
			while (iterKey.hasNext())
		    { 
	 			String key = (String)iterKey.next(); 
	 			if(key.equalsIgnoreCase("Property"))
	 			{ 				
	 				return (String)htable.get("Property"); 
	 			}
	 		}			
		}			
		return null;

	}	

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
     * No HomeDir is needed. Failure of the extraction itself does not return early; it falls
     * through and returns false.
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
		    // isTemp is forwarded only here and in DoPackagingFDR_N.
		    nativeobj.SetIsTemp(this.isTemp);
		    
		    nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT_DK);
		   		    
		   	if( nret != 0 )
		    {
		    	this.lastErrorNum = nret;
		    	this.lastErrorStr = nativeobj.GetLastErrorStr();
		    	return false;
		    }
		    
		   	// Passed unconditionally, unlike AddFdrSection, which checks isSetKek first.
		   	nativeobj.SetDomainKeyInfo(domainKeyFile, secureDomainID, keyFilePassword, contentAlgoType);
		   	
		    // The usage fields are forwarded only when logging is on. Inside this block SetLogging
		    // therefore always receives true.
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

		    // Recorded even when ExtractSecureContainer returned nonzero. containerFileName is not
		    // updated here.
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
		m_UpMap.put(strKey, strValue); 
	}
	
    public String GetTraceInfo()
	{
		return this.lastTraceInfo;
	}
	
	public long GetProductID2(String strPath)
	{
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();		
		long ret = nativeobj.GetProductID2(strPath);
		return ret;
	}

	public void SetTraceUserCode(String strUserCode)
	{
		this.traceUserCode = strUserCode;
	}
	
	/**
	 * All sixteen arguments must be non-empty. contentID and randrmKey are optional instance
	 * settings.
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
			// Both the base and FSN native objects are created, so both are reset in the finally
			// block.
			nativeobj.CreateObjectFsn();
			nativeobj.SetCharset(this.encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
		    
		    nativeobj.SetOverwriteFlag(this.overWriteFlag);
		    
		    // packagerType defaults to DalrinexPackagerJNI.PACKAGE_CMH. In this class only this
		    // method forwards it.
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
		    
	 		// contentID and randrmKey are forwarded only when non-empty. Otherwise the native
	 		// object is given no value for them.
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
		    // Trace info is updated only on success, so after a failure GetTraceInfo still returns
		    // the previous call's value.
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
			// Reset and ResetFsn match the CreateObject and CreateObjectFsn calls made above.
			nativeobj.Reset();
			nativeobj.ResetFsn();
		}
	    
		return bret;
	}  
    
    /**
     * Same parameter rules as ChangeFsnLevel. HomeDir is always required.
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
			// Only CreateObject was called in this method, so only Reset runs.
			nativeobj.Reset();
		}
	    
		return bret;
	}  
}
