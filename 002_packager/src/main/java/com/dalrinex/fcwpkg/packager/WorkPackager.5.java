package com.dalrinex.fcwpkg.packager;

import java.io.File;

/*
 * This file is one section of the WorkPackager class. It holds methods that
 * delete and read rights, package content into FSM containers, and build
 * FSD and FSN headers through the native packager. Members declared in other
 * sections, which this section uses, are listed here:
 *
 *   private boolean isempty(String s)
 *   public String RequestLicenseInfo(String oHomeDir, String oServerID, String oLicenseRequestInfo, String oContentHeader, String oDummyInfo, String oUserId, String oEncfile, String oDecFile)
 */
public class WorkPackager {

	// ------------------------------------------------
	// CONSTANTS...
	public static int PACKAGE_JOB_PACKAGER_FSD = 10;  // fsd format
	/**
	 * Job codes passed to Initialize or InitializeFsn. They are public and non-final, so any
	 * caller can change the code every later job sends.
	 */
	public static int PACKAGE_JOB_PACKAGER_FSN = 11;  // fsn format
	public static int PACKAGE_JOB_PACKAGER_FSM = 14;  // fsm format
	public static int PACKAGE_JOB_ETC = 30;

	// ------------------------------------------------
	// USING
	// ------------------------------------------------
	private boolean overWriteFlag = false;
	private boolean isTemp = false;
	private String contentID = null;
	private String randrmKey = null;

	
	// ------------------------------------------------
	// LAST ERROR
	// ------------------------------------------------
	private int lastErrorNum = 0;
	/**
	 * Sent to the native side by the FSM, FSD and FSN jobs. It defaults to PACKAGE_CMH.
	 */
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;

	private String lastErrorStr = null;


	
	// ------------------------------------------------
	// ENCODING
	// ------------------------------------------------
	private String encodeExtern = "UTF-8";

	// ------------------------------------------------
	// RESULT
	// ------------------------------------------------
	private String containerFileName = null;
	private String containerFilePathName = null;
	private String encryptedHeader4FSM = null;
	private String Header = null;




	/*
	 ===============================================================================================
	 *   FSN
	 ===============================================================================================		
	 */

	public boolean DeleteAllRightsFsn(String oHomeDir,
			String oServerID,
			String oSourceFile,
			String oTargetFile) {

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
			// Charset, home dir and server ID are set before Initialize so the native side has
			// them when the job starts.
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			// Rights deletion initializes with PACKAGE_JOB_ETC and never sets packagerType, so the
			// configured type does not apply here.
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
			// An exception returns false without touching lastErrorNum or lastErrorStr, so those
			// may still describe an earlier call.
			e.printStackTrace();
		} finally {

			// Reset runs in finally, so the native object is released even on the early return
			// after a nonzero Initialize result.
			nativeobj.Reset();

		}

		return bret;

	}
	
	/**
	 * Returns the native rights string for one target in oEncfile, or null on bad arguments, a
	 * null native result or an exception.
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

			// Unlike the other jobs, the rights reads need no home dir, server ID or Initialize.
			// Only the charset is set.
			rights = nativeobj.ReadRightsFsn(oEncfile, targettype, targetid);
			if ( rights != null ) return rights;

			// A null result sets only lastErrorStr. lastErrorNum keeps whatever value it had, and
			// a successful read resets neither field.
			lastErrorStr = nativeobj.GetLastErrorStr();			

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			nativeobj.Reset();

		}

		return null;

	}
	
	/**
	 * Returns all rights in oEncfile as one native string, with the same null and error-field
	 * rules as ReadRightsFsn.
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

		// Shorter overloads fill the missing Etc slots with "". The full overload forwards an Etc
		// slot to SetAdditionalInfoN only when it passes !isempty.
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

	/**
	 * Packages oSourceFile into an FSM container at oTargetFile. Etc1 is required and Etc2 to Etc5
	 * are optional. It returns true only when Initialize and createSecureContainerFSM both return
	 * 0. Argument errors set lastErrorNum to -1.
	 */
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

			// FSM packaging creates both the base object and the FSM object. Both are released in
			// finally.
			nativeobj.createObject();
			nativeobj.createFSMObject();

			nativeobj.SetCharset(encodeExtern);

			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			// The overwrite and temp flags are passed only for FSM jobs. The FSD, FSN and rights
			// methods never forward them.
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
			// contentID and randrmKey are fields, not arguments, so they carry over between calls.
			// They reach the native side only when non-empty.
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

			// Source and container names must be set before createSecureContainerFSM, which reads
			// them.
			nativeobj.SetSourceFileName(oSourceFile);
			nativeobj.SetContainerFileName(oTargetFile);

			// no content name.... set a target file 
			if ( isempty(oContentName)) {
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}
			nativeobj.SetContentTitle(oContentName);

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

			// Set only on success and never cleared on failure, so getEncryptedHeader4FSM returns
			// the header of the last successful packaging, which may be an earlier call's.
			encryptedHeader4FSM = nativeobj.getEncryptedHeader4FSM();

			bret = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			nativeobj.Reset();
			// Releases the object made by createFSMObject. It runs on every path, including the
			// early returns after Initialize or createSecureContainerFSM fail.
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
	 * Builds an FSD header and returns it, or returns null with the error fields set. On success
	 * the header is also kept in Header.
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

		// Cleared before the parameter checks, so after any failed call, including a rejected
		// argument, the Header field is null rather than the previous result.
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
			// This check reads the randrmKey field, not oContentKEK, so a header is refused until
			// randrmKey is set even when oContentKEK is supplied. oContentKEK itself goes
			// unchecked to the native MakeHeaderFSD call.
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
			nret = nativeobj.MakeHeaderFSD(oContentKEK);

			if ( nret != 0 ) {
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
				return null;
			}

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

		int nret = 0;
		// As in MakeHeaderFSD, Header is cleared first so every failure path leaves it null.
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
			// The message names this argument s_level, not Level.
			lastErrorStr = "invalid function parameter(s)...  [s_level]";
			return null;
		}
		try {

			nativeobj.CreateObject();
			// The FSN object is created on top of the base object, and both are released in the
			// finally block through Reset and ResetFsn.
			nativeobj.CreateObjectFsn();

			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
			nativeobj.SetPackagerType(packagerType);

			// FSN jobs use InitializeFsn, not Initialize, paired with CreateObjectFsn above.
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

			// FSN headers come from GetResultStr2; GetResultStr is the FSD result.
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

		// The last two arguments are passed as one-space strings, not as the "" used by the
		// packaging overloads.
		return RequestLicenseInfo(oHomeDir,
				oServerID,
				oLicenseRequestInfo,
				oContentHeader,
				oDummyInfo,
				oUserId,
				" ",
				" ");		

	}

}
