package com.dalrinex.fcwpkg.packager;

import java.io.File;

/**
 * Each packaging call builds its own DalrinexPackagerJNI object, configures it, packages the file and
 * resets it in a finally block. The result paths, trace info and last error are stored in instance
 * fields and overwritten by every call, so they only reflect the most recent call on this
 * instance.
 */
public class WorkPackager 
{
	/**
	 * These job codes are public static and not final. Changing one changes the Initialize or
	 * InitializeFsn argument for every instance.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSN = 11;
	public static int PACKAGE_JOB_PACKAGER_NX = 12;
	public static int PACKAGE_JOB_PACKAGER_PBE = 16;	
	public static int PACKAGE_JOB_SET_DKINIT = 91;
	private boolean overWriteFlag = false;
	private boolean isTemp = false;
	private String contentID = null;
	private String randrmKey = null;
	private int	lastErrorNum = 0;
	private int	packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	private String lastErrorStr = null;
	private String encodeExtern = "UTF-8";
	private String containerFileName = null;
	private String containerFilePathName = null;
	
	//외부키를 주입받아서 FDR을 수행하기 위해 선언한 변수
	private boolean isSetKek = false;    //DomainKeyInfo 주입여부
	private String domainKeyFile = null;
	private String secureDomainID = null;
	private String keyFilePassword = null;
	private String contentAlgoType = "ARIA_256_CTR";
	/**
	 * This flag is static, so it is shared by all instances. Once SetUserProperty fails to load a
	 * class, user properties are skipped for every later PBE call in this JVM.
	 */
	private static boolean bUserProperty = true;
	private String lastTraceInfo = null;
	private String traceUserCode = null;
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
		boolean bret = false;
		int  nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		// All parameters are checked before any native call. The first empty one sets error -1 and
		// returns false.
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
	
			// This method and DoPackagingFDRx differ only in this job code and the SetVersion call
			// made there.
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
			// The content ID and encryption key are passed only when non-empty. Otherwise the
			// native object is left without them.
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
			// This call comes before the FDR setters below. In every method, the FDR key type,
			// domain ID and data are set only after it.
			nativeobj.CreateObjectFdr();
			// FSN and NX packaging always use key type 0. Only the PBE password path uses 1.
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
			// Results are captured only on success. After a failure these fields keep the values
			// from an earlier call.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			containerFileName = nativeobj.GetSecureContainerFileName();
			lastTraceInfo = nativeobj.GetTraceInfo();
			lastErrorNum = 0;
			lastErrorStr = "";
		}
		catch(Exception e)
		{
			// lastErrorNum and lastErrorStr are not updated on this path. A false return here
			// leaves whatever an earlier step or call stored.
			e.printStackTrace();
			return bret;
		}
		finally
		{
			// This runs on every exit from the try block, including the early return after a
			// failed InitializeFsn. ResetFsn is called before Reset.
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
		// Passing null for strFdrData means SetFdrSecData is never called from this entry point.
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
		boolean bret = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		// HomeDir is required only when no domain key info was injected. With isSetKek set,
		// Initialize uses the domain-key job and the home directory is never passed on.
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

			// The choice of Initialize job here must match the key setup chosen after
			// CreateObjectFdr below, since both depend on isSetKek.
			if(isSetKek == false)
			{
			  nativeobj.SetHomeDir( strHomeDir );
			  iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_PBE);
			}
			else
			{
				iRet = nativeobj.Initialize(PACKAGE_JOB_SET_DKINIT);
			}
			
			if( iRet != 0 )
			{
				setLastErrorNum(iRet);
				setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}
			
			// The trace user code is applied only in PBE packaging, and only when it has been set.
			if(traceUserCode != null) {
				nativeobj.SetTraceUserCode(traceUserCode);
			}
			
			nativeobj.SetSourceFileName( strSourceFile );
			nativeobj.SetContainerFileName( strTargetFile );
			nativeobj.SetContentTitle(strContentTitle);
      
			nativeobj.CreateObjectFdr();
			
			
			// Injected domain key info uses key type 0. A password uses key type 1, and
			// strPassWord is not validated beforehand.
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
			// In this method, strProperty is passed through SetFdrData and strFdrData goes to
			// SetFdrSecData. This differs from the FSN and NX methods, where strFdrData goes
			// through SetFdrData.
			if(strProperty != null && !strProperty.isEmpty()) {
				SetFdrData(nativeobj, strProperty);
			}
			
			if(strFdrData != null && !strFdrData.isEmpty()) {
				nativeobj.SetFdrSecData(strFdrData);
			}
			
			// Only class-loading failures are caught here, and they disable the flag for all later
			// calls. Any other exception reaches the outer catch and fails the packaging.
			if(bUserProperty) {
				try {
					SetUserProperty(nativeobj, strSourceFile);
				} catch (ClassNotFoundException ex) {
					bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}
		
			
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
			// Only Reset is called here, because this path never calls CreateObjectFsn.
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
			// This version string is the only FDR-related setting that NX packaging adds over FSN
			// packaging.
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
			// This mirrors the FSN path. ResetFsn runs before Reset on every exit, including early
			// failures.
			nativeobj.ResetFsn();
			nativeobj.Reset();
		}
		return true;
	}
}
