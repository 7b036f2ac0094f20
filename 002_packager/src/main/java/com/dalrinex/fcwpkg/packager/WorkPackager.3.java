package com.dalrinex.fcwpkg.packager;

import java.io.File;

/**
 * Holds packaging and extraction settings plus the outcome of the last call. Every Do* call
 * overwrites lastErrorNum, lastErrorStr and the container path fields, so read them before the
 * next call on the same instance.
 */
public class WorkPackager {
	/**
	 * @uml.property  name="encodeExtern"
	 */
	private String encodeExtern = "UTF-8";

	/**
	 * @uml.property  name="containerFileName"
	 */
	private String containerFileName = null;
	
	/**
	 * @uml.property  name="containerFilePathName"
	 */
	private String containerFilePathName = null;
	
	/**
	 * @uml.property  name="contentHeader"
	 */
	private String contentHeader = null;

	/**
	 * @uml.property  name="overWriteFlag"
	 */
	private boolean overWriteFlag = false;

	/**
	 * @uml.property  name="isTemp"
	 */
	private boolean isTemp = false;

	/**
	 * @uml.property  name="contentID"
	 */
	private String contentID = null;
	
	/**
	 * @uml.property  name="randrmKey"
	 */
	private String randrmKey = null;

	/**
	 * @uml.property  name="lastErrorNum"
	 */
	private int lastErrorNum = 0;
	
	/**
	 * @uml.property  name="packagerType"
	 */
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	
	/**
	 * @uml.property  name="lastErrorStr"
	 */
	private String lastErrorStr = null;

	/**
	 * Job codes passed to Initialize. They are not final, so reassigning one changes every later
	 * call in the process.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSD	= 10;
	public static int PACKAGE_JOB_EXTRACT			= 20;
	
	
	/**
	 * @uml.property  name="customUserName"
	 */
	private String CustomUserName = null;
	
	/**
	 * @uml.property  name="customDeptCode"
	 */
	private String CustomDeptCode = null;
	
	/**
	 * @uml.property  name="customDeptName"
	 */
	private String CustomDeptName = null;
	
	/**
	 * @uml.property  name="customPositionCode"
	 */
	private String CustomPositionCode = null;
	
	/**
	 * @uml.property  name="customPositionName"
	 */
	private String CustomPositionName = null;
	
	/**
	 * @uml.property  name="customRoleCode"
	 */
	private String CustomRoleCode = null;
	
	/**
	 * @uml.property  name="customRoleName"
	 */
	private String CustomRoleName = null;
	
	/**
	 * @uml.property  name="customExdata"
	 */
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

	private boolean isSetKek = false;
	
	/**
	 * @uml.property  name="bUserProperty"
	 */
	private static boolean bUserProperty = true;
	/**
	 * @uml.property  name="bAutoSetProperty"
	 */
	private boolean bAutoSetProperty = true;
	
	/**
	 * @uml.property  name="lastTraceInfo"
	 */
	private String lastTraceInfo = null;
	
	/**
	 * @uml.property  name="lastTraceInfo2B64"
	 */
	private String lastTraceInfo2B64 = null;
	/**
	 * @uml.property  name="traceUserCode"
	 */
	private String traceUserCode =  null;
	
	
	/**
	 * Extracts oSourceFile to oTargetFile. HomeDir, ServerID, SourceFile, TargetFile, Purpose and
	 * UserId must all be non-empty, or it returns false with lastErrorNum -1 before any native
	 * object is set up.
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
			// Extraction always allows overwriting; overWriteFlag applies only to packaging.
			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);

			// On failure this returns false, but the finally block still calls Reset on the native
			// object.
			if((nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT)) != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			// Usage fields are sent only when logging is on. Any that are still null are passed
			// through as null.
			if(bLogging) {				
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}

			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);
			
			// Each custom field is sent only when non-null, so an empty string is still passed on.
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

			// Any nonzero result is stored as lastErrorNum. bret stays false and the method falls
			// through to the finally block.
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
				
				if(bUserProperty && bAutoSetProperty) {
					// This method never refreshes the trace values, so this uses whatever an
					// earlier DoExtract stored, or null.
					if(lastTraceInfo2B64 != null)
						strTraceInfo = new StringBuilder("Dalrinex_Trace_ID:").append(lastTraceInfo2B64).toString();
					strUserProperty = nativeobj.GetUserProperty();
					if(strTraceInfo != null) {
						if(strUserProperty != null) {
							strUserProperty = new StringBuilder(strTraceInfo).append(",").append(strUserProperty).toString();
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

			// This runs after both outcomes, so containerFilePathName is replaced even when
			// extraction failed.
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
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
	 * Checks isSetKek before validating parameters. When it is set, the call goes to DoExtract_dk
	 * and oHomeDir is neither checked nor passed on.
	 */
	public boolean DoExtract(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile) {
		boolean bret = false;

		int nret = 0;
		String strUserProperty = null;
		String strTraceInfo = null;
		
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

			if((nret = nativeobj.ExtractSecureContainer()) != 0)
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			} else {
				bret = true;
				lastErrorNum = 0;
				lastErrorStr  = "";
				
				// The trace values are stored only on success. DoExtract_secure2 reads them in
				// later calls.
				lastTraceInfo = nativeobj.GetTraceInfo();
				lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();
				
				containerFilePathName = nativeobj.GetSecureContainerFilePathName();
				
				// Property writing needs both the static bUserProperty and this instance's
				// bAutoSetProperty to be true.
				if(bUserProperty && bAutoSetProperty) {
					if(lastTraceInfo2B64 != null)
						strTraceInfo = new StringBuilder("Dalrinex_Trace_ID:").append(lastTraceInfo2B64).toString();
					strUserProperty = nativeobj.GetUserProperty();
					if(strTraceInfo != null) {
						if(strUserProperty != null) {
							strUserProperty = new StringBuilder(strTraceInfo).append(",").append(strUserProperty).toString();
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
	 * Requires contentHeader and randrmKey to have been set on this instance before the call;
	 * otherwise it returns false with lastErrorNum -1.
	 */
	public boolean DoPackaging(String oHomeDir, String oServerID, String srcFile, String tarFile)
	{
		boolean bret = false;
		int nret = 0;

		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI(); 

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
	
			// The content title is the last path element of tarFile. For example,
			// "/out/report.doc" gives "report.doc".
			File ftmp = new File(tarFile);
			nativeobj.SetContentTitle(ftmp.getName());
			
			// Charset, overwrite, temp, home, server, packager type and title are all set before
			// Initialize. Header, key, usage and file names are set only after it succeeds.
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
			
			nativeobj.SetContentHeader(contentHeader);
			nativeobj.SetEncryptionKey(randrmKey);
	
			nativeobj.SetSourceFileName(srcFile);
			nativeobj.SetContainerFileName(tarFile);
			
			// A missing property class does not stop packaging; the container is still created
			// without user properties.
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
	
			// Container names and trace info below are read only after CreateSecureContainer
			// returns 0.
			if((nret = nativeobj.CreateSecureContainer()) != 0) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return false;
			}
			
			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
	
			containerFileName = nativeobj.GetSecureContainerFileName();
	
			lastTraceInfo = nativeobj.GetTraceInfo();
	
			lastErrorNum = 0;
			lastErrorStr  = "";
		}
		catch(Exception e) {
			// On an exception bret is still false, so the method returns false and leaves the last
			// error fields unchanged.
			e.printStackTrace();
			return bret;
		}
		finally {
			nativeobj.Reset();
		}
	
		return true;
	}

	/**
	 * The shorter overloads pass empty strings for the Etc fields they omit.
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
	 * ContentName, UserID, UserName and Etc1 are required here in addition to the paths. Etc2 to
	 * Etc5 are optional.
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
			// Unlike extraction, this honours overWriteFlag, which defaults to false.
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

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			// contentID and randrmKey are optional here and are sent only when isempty is false
			// for them, unlike the four-argument DoPackaging, which requires randrmKey.
			if(!isempty(contentID)) {
				nativeobj.SetSecureContentID(contentID);
			}

			if(!isempty(randrmKey)) {
				nativeobj.SetEncryptionKey(randrmKey);
			}

			// Each additional-info value is sent only when isempty is false for it, so unset Etc
			// fields never reach the native object.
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

			// Properties are read from the source file and attached before CreateSecureContainer,
			// so they are part of the created container.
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
}
