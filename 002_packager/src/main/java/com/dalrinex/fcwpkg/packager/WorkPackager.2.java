package com.dalrinex.fcwpkg.packager;

import java.util.Hashtable;

/**
 * Reads the headers of packaged files and extracts packaged files through the native packager.
 */
public class WorkPackager {
	/**
	 * These codes are compared by value against the native file-type results in GetFileHeader.
	 */
	public static int PACKAGE_JOB_EXTRACT	= 20;
	public static int	PACKAGE_FILETYPE_PLAIN	= 29;	
	public static int	PACKAGE_FILETYPE_FED5_ECO	= 1155;    
	public static int	PACKAGE_FILETYPE_FED5_FDR	= 1156;      
	private boolean isTemp = false;
	private int lastErrorNum = 0;
	private String lastErrorStr = null;
	/**
	 * This charset is applied to every native object right after CreateObject, before any path is
	 * handed over.
	 */
	private String encodeExtern = "UTF-8";
	private String containerFilePathName 		= null;
	private String CustomUserName = null;
	private String CustomDeptCode = null;
	private String CustomDeptName = null;
	private String CustomPositionCode = null;
	private String CustomPositionName = null;
	private String CustomRoleCode = null;
	private String CustomRoleName = null;
	private String CustomExdata = null;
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
	private static boolean bUserProperty = true;		
	private boolean bAutoSetProperty = true;
	private String lastTraceInfo = null;
	private String lastTraceInfo2B64 = null;
	private String traceUserCode = null;
	
	/**
	 * With bcheck true, this defers to the overload that checks the file type first. With false,
	 * it asks the native header reader directly, whatever the file type.
	 */
	public Hashtable	GetFileHeader(String strFilePath, boolean bcheck) {
		
        if(bcheck){
        	return GetFileHeader(strFilePath);
        }
        
        int iFileType = 0;
        Hashtable	hret		= null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		// An empty path sets lastErrorNum to -1 and returns null without touching the native
		// library.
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
				hret = null;  // 평문 
			}
			else 
				hret =  nativeobj.GetHeader(sfile);

			// A successful read clears the error state. A caught exception leaves the previous
			// lastErrorNum and lastErrorStr in place.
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
	public Hashtable GetFileHeaderWSD(String sfile)
	{				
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
			
		    // Same contract as GetFileHeader: an empty path gives -1 and null, and success clears
		    // the error state.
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
			
		    // elem is passed through unchecked; only the file path is tested for emptiness.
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
	 * Compares only the first sz bytes, scanning all of them with no early exit. Both arrays must
	 * hold at least sz bytes. A sz of zero or less returns true.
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
	 * Any nonzero result from isPackaging counts as packaged. getPackageType returns that same raw
	 * value.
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
	 * Returns the raw GetFileType2 code, to be compared with PACKAGE_FILETYPE_PLAIN,
	 * PACKAGE_FILETYPE_FED5_ECO or PACKAGE_FILETYPE_FED5_FDR.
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
		// The server path needs a user id. Without one, it sets -1 and returns false before
		// reaching DoExtract_secure.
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
        // Purpose type 2 with all five extra slots empty.
        return		DoExtract_secure(oHomeDir, oServerID, oSourceFile, oTargetFile, oUserId, 	oPurpose,2,"","","","","");
	}

	/**
	 * Validates the home dir, server id, source, target and purpose in that order. The first empty
	 * one sets lastErrorNum to -1, names the parameter in lastErrorStr and returns false before
	 * any native object is created. The user id is not checked here; the DoExtract_s wrappers
	 * check it.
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
		    // Overwrite is always requested for extraction.
		    nativeobj.SetOverwriteFlag(true);		
		    // Each extraction passes the current isTemp value.
		    nativeobj.SetIsTemp(isTemp);
		    // Everything set above must be in place before Initialize. A nonzero result is copied
		    // into lastErrorNum along with the native error text, and the call returns false.
		    nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
		    
		    if( nret != 0 )
		    {
		      lastErrorNum = nret;
		      lastErrorStr = nativeobj.GetLastErrorStr();
		      return false;
		    }
		    
		    // Usage details reach the native side only when bLogging is true. Null fields are
		    // passed as they are.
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

		    // The trace user code is sent only when one has been set.
		    if( traceUserCode != null )
			      nativeobj.SetTraceUserCode(traceUserCode);
		    
		    
		  	//set file path
			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);	
			
			// PurposeType is 1 from DoExtract_c and 2 from DoExtract_s. The five extra slots are
			// passed in order, with "" for those a wrapper does not take.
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
			  // The container path, trace info and base64 trace info are refreshed only on
			  // success. After a failure they keep values from an earlier call.
			  containerFilePathName = nativeobj.GetSecureContainerFilePathName();
				// user property process.
			  lastTraceInfo = nativeobj.GetTraceInfo();
			  lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();
			
			  // bUserProperty is static, so once SetUserProperty_DOC throws ClassNotFoundException
			  // or NoClassDefFoundError, every instance skips this step for the rest of the
			  // process. bAutoSetProperty only turns it off for this instance.
			  if (bUserProperty && bAutoSetProperty) 
			  {
				  // The trace id goes before any native user property, joined by a comma. For
				  // example, trace "abc" and property "x=1" give "Dalrinex_Trace_ID:abc,x=1". With no
				  // property, only the trace part is written.
				  if (lastTraceInfo2B64 != null) 
					  strTraceInfo = ("Dalrinex_Trace_ID:" + lastTraceInfo2B64);
				  strUserProperty = nativeobj.GetUserProperty();
				  
				  if (strTraceInfo != null) 
				  {
					  if (strUserProperty != null) 
						  strUserProperty = (strTraceInfo + "," + strUserProperty);
					  else
						  strUserProperty = strTraceInfo;
				  }
				  // Nothing is written to the extracted file unless a trace id or a user property
				  // was produced.
				  if (strUserProperty != null) 
				  {
					  try 
					  {
						this.SetUserProperty_DOC(containerFilePathName, strUserProperty);
					  } 
					  catch (ClassNotFoundException ex) 
					  {
						bUserProperty = false;
					  }
					  catch (NoClassDefFoundError ex) 
					  {
						bUserProperty = false;
					  } 
				  }
			  }
			
			}
			
			// This runs whether or not the extraction succeeded, so containerFilePathName holds
			// whatever the native side reports after a failure too.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
	      	// Reset runs on every path after CreateObject, including the early return when
	      	// Initialize fails.
	      	nativeobj.Reset();
		}
		
		return bret;
	}
	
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

}
