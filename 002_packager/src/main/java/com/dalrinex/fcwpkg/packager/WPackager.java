/*
 * Wraps a native packager object so Java callers can build a secure container from a source file,
 * or produce a header string, using settings collected beforehand through setters. Each
 * PackagingFSE or MakeHeaderFSE call checks its required inputs and then creates a new
 * DalrinexPackagerJNI object. It configures and initializes that object, pushes the content and
 * option settings, runs the native operation and resets the object in a finally block. Outcomes
 * are left in instance fields (error number and text, container names, content ID, trace info),
 * which the caller reads after the call returns. The doPackagingFSE and DoPackagingFSE overloads
 * fill any missing extra fields with empty strings and select the old or new signature type.
 */
package com.dalrinex.fcwpkg.packager;

import java.io.File;

public class WPackager {
	
	/**
	 * Passed to the native object only by PackagingFSE; MakeHeaderFSE does not forward it.
	 */
	private boolean overWriteFlag = false;
	/**
	 * Sent as the secure content ID only when non-blank. After a successful PackagingFSE it is
	 * overwritten with the ID the native object reports, so a second packaging call on the same
	 * instance passes that ID unless setContentID is called again.
	 */
	private String contentID = null;
	/**
	 * Set to -1 by the Java-side parameter checks, to the native return code on a native failure,
	 * and to 0 on success.
	 */
	private int lastErrorNum = 0;
	/**
	 * Defaults to the native class's PACKAGE_CMH constant and is forwarded before Initialize in
	 * both operations.
	 */
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	private String lastErrorStr = null;
	/**
	 * Charset handed to the native object first after creation; setCharset and getCharset work
	 * directly on this field.
	 */
	private String encodeExtern = DalrinexPackagerJNI.encodeExtern;
	private String containerFileName = null;
	private String containerFilePathName = null;
	/**
	 * Holds the last string returned by MakeHeaderFSE; it keeps the previous header after a failed
	 * call.
	 */
	private String Header = null;
	/**
	 * Forwarded in both operations whatever its value, unlike the Option fields, which are sent
	 * only when positive.
	 */
	private int isSenderRight = 0;
	/**
	 * Read and written through getIsTemp and setIsTemp, and passed to the native object
	 * unconditionally during packaging.
	 */
	private int isTargetToTempDir = 0;
	private String sender = null;
	/**
	 * Stored as a pipe-terminated list, for example addReader("a") then addReader("b") gives
	 * "a|b|".
	 */
	private String reader = null;

	private int OptionView = 0;
	private int OptionPrint = 0;
	private int OptionSecureSave = 0;
	private int OptionSave = 0;
	private int OptionPrintScreen = 0;
	/**
	 * A default of -1, like OptionPcCount, falls under the "> 0" checks, so the count is not sent
	 * unless a positive value is set.
	 */
	private int OptionCount = -1;
	private int OptionPcCount = -1;
	private int OptionConfirmMail = 0;
	private int OptionConfirmMail4In = 0;
	private int OptionTransfer = 0;
	private int OptionPeriod = 0;	
	/**
	 * Unlike the other integer options this defaults to 2, so it is forwarded on every call unless
	 * it is set to 0 or below.
	 */
	private int OptionAuthentication = 2;
	private String OptionLicenseType = null;
	private String OptionStartDate = null;
	private String OptionEndDate = null;
	private String OptionStr = null;
	private String SSOClsid4FSP = null;

	/**
	 * Signature selectors: PackagingFSE calls setSignatureType only when it receives FSESIG_NEW,
	 * and makes no signature call for FSESIG_OLD.
	 */
	private int FSESIG_OLD = 1;
	private int FSESIG_NEW = 2;

	/**
	 * Null until setFssStateOn sets it to "ON"; it is forwarded only when non-null, and no method
	 * clears it again.
	 */
	private String FSS_State = null;

	/**
	 * Static, so once the user-property class is found missing, the hook is skipped for every
	 * WPackager instance in the JVM.
	 */
	private static boolean bUserProperty = true;

	/**
	 * Copied from the native object only after a successful PackagingFSE; a failure leaves the
	 * previous trace in place.
	 */
	private String lastTraceInfo = null;
	
	/**
	 * Set through SetUnitedFlag and forwarded only by PackagingFSE, before Initialize.
	 */
	private boolean unitedFlag = false;

	/**
	 * Treats null and whitespace-only text as empty, so "  " counts as empty while " x " does not;
	 * the required-field checks and the optional-field skips both use it.
	 */
	private boolean isempty(String str)
	{
		if( str == null || str.trim().equals("") ) return true;
		else 							           return false;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String newSender) {
		this.sender = newSender;
		return;
	}

	public String getReader() {
		return reader;
	}

	/**
	 * Replaces any earlier readers with a single entry followed by "|"; use addReader to build a
	 * list.
	 */
	public void setReader(String newReader) {
		this.reader = newReader + "|";
		return;
	}
	
	/**
	 * Starts a new list when none exists and otherwise appends, so the field always ends with "|"
	 * after either call.
	 */
	public void addReader(String newReader) {
		if ( reader == null ) {
			this.reader = newReader + "|";
		}
		else {
			this.reader += newReader + "|";
		}
		return;
	}
	
	public void setCharset(String sCharset) {
		encodeExtern = sCharset;
	}
	
	public String getCharset() {
		return encodeExtern;
	}
	
	public void setPackagerType(int type){
		packagerType = type;
	}
	
	public int getPackagerType(){
		return packagerType;
	}
	
	public void setOverWriteFlag(boolean overWriteFlag) {
		this.overWriteFlag = overWriteFlag;
	}
	
	public boolean getOverWriteFlag() {
		return overWriteFlag;
	}

	public void setContainerFileName(String fileName) {
		containerFileName = fileName;
	}
	
	public void setContainerFilePathName(String pathName) {
		containerFilePathName = pathName;
	}
	
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	
	public String getContainerFileName() {
		return containerFileName;
	}
	
	public String getContainerFilePathName() {
		return containerFilePathName;
	}
	
	public String getContentID() {
		return contentID;
	}
	
	/**
	 * Compares the first len bytes of both arrays and returns true only if every pair matches. It
	 * scans all len positions even after a mismatch. Both arrays need at least len elements or
	 * indexing throws, and a len of 0 returns true. Example: {1,2,3} and {1,9,3} give true for len
	 * 1 and false for len 2.
	 */
	public boolean CompByte(byte[] br1, byte[] br2, int len) {
		int index=0;
		boolean bret = true;
		for(index=0;index<len;index++) {
			if(br1[index]!=br2[index]) {
				bret = false;
			}
		}

		if (bret == false) return false;
		else return true;
	}
	
	public String getOptionLicenseType() { return OptionLicenseType; }
	public String getOptionStartDate() { return OptionStartDate; }
	public String getOptionEndDate() { return OptionEndDate; }
	public int getOptionView() { return OptionView; }
	public int getOptionPrint() { return OptionPrint; }
	public int getOptionSecureSave() { return OptionSecureSave; }
	public int getOptionSave() { return OptionSave; }
	public int getOptionPrintScreen() { return OptionPrintScreen; }
	public int getOptionCount() { return OptionCount; }
	public int getOptionPcCount() { return OptionPcCount; }
	public int getOptionConfirmMail() { return OptionConfirmMail; }
	public int getOptionConfirmMail4In() { return OptionConfirmMail4In; }
	public int getOptionTransfer() { return OptionTransfer; }
	public int getOptionPeriod() { return OptionPeriod; }
	public int getOptionAuthentication() { return OptionAuthentication; }
	public String getOptionStr() { return OptionStr; }
	/**
	 * Maps to isTargetToTempDir; getSenderRight below likewise maps to isSenderRight.
	 */
	public int getIsTemp() { return isTargetToTempDir; }
	public int getSenderRight() { return isSenderRight; }
	public String getSSOClsid4FSP() { return SSOClsid4FSP; }

	public void setOptionLicenseType(String info) { OptionLicenseType = info; }
	public void setOptionStartDate(String info) { OptionStartDate = info; }
	public void setOptionEndDate(String info) { OptionEndDate = info; }
	public void setOptionView(int info) { OptionView = info; }
	public void setOptionPrint(int info) { OptionPrint = info; }
	public void setOptionSecureSave(int info) { OptionSecureSave = info; }
	public void setOptionSave(int info) { OptionSave = info; }
	public void setOptionPrintScreen(int info) { OptionPrintScreen = info; }
	public void setOptionCount(int info) { OptionCount = info; }
	public void setOptionPcCount(int info) { OptionPcCount = info; }
	public void setOptionConfirmMail(int info) { OptionConfirmMail = info; }
	public void setOptionConfirmMail4In(int info) { OptionConfirmMail4In = info; }
	public void setOptionTransfer(int info) { OptionTransfer = info; }
	public void setOptionPeriod(int info) { OptionPeriod = info; }
	public void setOptionAuthentication(int info) { OptionAuthentication = info; }
	public void setOptionStr(String info) { OptionStr = info; }
	public void setIsTemp(int info) { isTargetToTempDir = info; }
	public void setSenderRight(int info) { isSenderRight = info; }
	public void setSSOClsid4FSP(String info) { SSOClsid4FSP = info; }

	/**
	 * Empty after a success; after an exception caught in PackagingFSE or MakeHeaderFSE the error
	 * number and text are not changed by that call.
	 */
	public String getLastErrorStr() { return lastErrorStr; }
	public void setLastErrorStr(String errstr) { this.lastErrorStr = errstr; }

	public int getLastErrorNum() { return lastErrorNum; }
	public void setLastErrorNum(int errorNum) { this.lastErrorNum = errorNum; }
	
	/**
	 * One-way switch that PackagingFSE forwards through SetFSSState after Initialize succeeds.
	 */
	public void setFssStateOn() { FSS_State = "ON"; }

	/**
	 * The doPackagingFSE and DoPackagingFSE overloads pass "" for each extra field not supplied;
	 * isempty treats "" as empty, so the matching setAdditionalInfo call is skipped.
	 */
	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, "", "", "", "");
	}
	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}
	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}
	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}
	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		return doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, oEtc5);
	}
	
	/**
	 * Final step of the old-signature chain, which fixes the signature type to FSESIG_OLD.
	 */
	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		return PackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, oEtc5, FSESIG_OLD);
	}

	public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1) {
		return DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2) {
		return DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3) {
		return DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4) {
		return DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

	/**
	 * End of the DoPackagingFSE2 chain, which calls PackagingFSE with FSESIG_NEW so the native
	 * signature type is set explicitly.
	 */
	public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		return PackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1, oEtc2, oEtc3, oEtc4, oEtc5, FSESIG_NEW);
	}
	
	/**
	 * Builds a secure container from oSourceFile into oTargetFile and returns true on success. The
	 * container names, content ID and trace info are then read from the native object into this
	 * instance.
	 */
	public boolean PackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile, String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5, int SigType) {
		int nret = 0;
		boolean bret = false;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		// These checks run before any native call, so an early return here needs no Reset. Sender
		// and reader come from instance state and must be set beforehand.
		if (isempty(oHomeDir)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [HomeDir]"; return false; }
		if (isempty(oServerID)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ServerID]"; return false; }
		if (isempty(oSourceFile)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [SourceFile]"; return false; }
		if (isempty(oTargetFile)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [TargetFile]"; return false; }
		if (isempty(oContentName)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ContentName]"; return false; }
		if (isempty(sender)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [Sender]"; return false; }
		if (isempty(reader)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [Reader]"; return false; }

		// Creation comes first, then configuration setters, then Initialize, then the per-content
		// settings. Every return or exception after this point still runs the Reset and ResetFSE
		// calls in finally.
		try {
			nativeobj.createObject();
			nativeobj.createFSEObject();
			nativeobj.setCharset(encodeExtern);
			nativeobj.setHomeDir(oHomeDir);
			nativeobj.setServerID(oServerID);
			nativeobj.setOverwriteFlag(overWriteFlag);
			nativeobj.setPackagerType(packagerType);
			nativeobj.SetUnitedFlag(unitedFlag);
			// A nonzero code aborts with the native error text; the finally block still resets the
			// native object.
			nret = nativeobj.Initialize(WorkPackager.PACKAGE_JOB_PACKAGER_FSE);

			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.getLastErrorStr();
				return false;
			}

			if (FSS_State != null) {
				nativeobj.SetFSSState(FSS_State);
			}

			if (SigType == FSESIG_NEW) {
				nativeobj.setSignatureType(FSESIG_NEW);
			}

			// User ID and name are forwarded even when blank or null, because only the required
			// fields above are checked.
			nativeobj.setContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.setSender(sender);
			nativeobj.setReaders(reader);

			if(!isempty(contentID)) {
				nativeobj.setSecureContentID(contentID);
			}			

			// Extra fields are sent only when non-blank, so an empty string means "not set" rather
			// than an empty value.
			if (!isempty(oEtc1)) { nativeobj.setAdditionalInfo1(oEtc1); }
			if (!isempty(oEtc2)) { nativeobj.setAdditionalInfo2(oEtc2); }
			if (!isempty(oEtc3)) { nativeobj.setAdditionalInfo3(oEtc3); }
			if (!isempty(oEtc4)) { nativeobj.setAdditionalInfo4(oEtc4); }
			if (!isempty(oEtc5)) { nativeobj.setAdditionalInfo5(oEtc5); }

			// The source and target paths go in as given. The final stored file name and path come
			// from the native object after creation.
			nativeobj.setIsTargetToTempDir(isTargetToTempDir);
			nativeobj.setSourceFileName(oSourceFile);
			nativeobj.setContainerFileName(oTargetFile);
			
			if (isempty(oContentName)) {
				File ftmp = new File(oTargetFile); 
				oContentName = ftmp.getName();
			}
			nativeobj.setContentTitle(oContentName);
			
			// String options are forwarded only when non-blank, and integer options only when
			// positive, so zero or negative values leave the native defaults untouched.
			if (!isempty(OptionLicenseType)) nativeobj.setOptionLicenseType(OptionLicenseType);
			if (!isempty(OptionStartDate)) 	nativeobj.setOptionStartDate(OptionStartDate);
			if (!isempty(OptionEndDate)) 	nativeobj.setOptionEndDate(OptionEndDate);
			if (OptionView > 0) nativeobj.setOptionView(OptionView);
			if (OptionPrint > 0) nativeobj.setOptionPrint(OptionPrint);
			if (OptionSecureSave > 0) nativeobj.setOptionSecureSave(OptionSecureSave);
			if (OptionSave > 0) nativeobj.setOptionSave(OptionSave);
			if (OptionPrintScreen > 0) nativeobj.setOptionPrintScreen(OptionPrintScreen);
			if (OptionCount > 0) nativeobj.setOptionCount(OptionCount);
			if (OptionPcCount > 0) nativeobj.setOptionPcCount(OptionPcCount);
			if (OptionConfirmMail > 0) nativeobj.setOptionConfirmMail(OptionConfirmMail);
			if (OptionConfirmMail4In > 0) nativeobj.setOptionConfirmMail4In(OptionConfirmMail4In);
			if (OptionTransfer > 0) nativeobj.setOptionTransfer(OptionTransfer);
			if (OptionPeriod > 0) nativeobj.setOptionPeriod(OptionPeriod);
			if (OptionAuthentication > 0) nativeobj.setOptionAuthentication(OptionAuthentication);
			if (!isempty(OptionStr)) nativeobj.setOptionStr(OptionStr);

			// Forwarded even when 0, unlike the Option values above.
			nativeobj.setIsSenderRight(isSenderRight);

			if (!isempty(SSOClsid4FSP)) nativeobj.setSSOClsid4FSP(SSOClsid4FSP);

			// Optional user-property hook; disabled for good once its class is missing
			if(bUserProperty){
				try{
					// Instantiating WorkPackager here is where a missing class shows up as
					// NoClassDefFoundError; both catch branches switch the hook off for later
					// calls.
					WorkPackager work = new WorkPackager();
					work.SetUserProperty(nativeobj, oSourceFile);
				}catch (ClassNotFoundException ex){
					bUserProperty = false;
				}catch (NoClassDefFoundError ex){
					bUserProperty = false;
				}
			}

			// Runs the native packaging; a nonzero return is copied into the error fields and
			// false is returned.
			nret = nativeobj.createSecureContainerFSE();

			if(nret != 0) {
				lastErrorStr = nativeobj.getLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

			// The native object may name the container differently from oTargetFile, so callers
			// should read these getters rather than reuse the path they passed in.
			containerFileName = nativeobj.getSecureContainerFileName();
			containerFilePathName = nativeobj.getSecureContainerFilePathName();
			contentID = nativeobj.getSecureContentID();
			lastTraceInfo = nativeobj.GetTraceInfo();
			lastErrorNum = 0;
			lastErrorStr = "";

			bret = true;
		} catch (Exception e) {
			// Exceptions are printed and false is returned; the error fields keep whatever they
			// held before this call.
			e.printStackTrace();
		} finally{
			nativeobj.Reset();
			nativeobj.ResetFSE();
		}

		return bret;
	}
	
	/**
	 * Builds a header string for content that already has an ID and key, using oContentKEK and
	 * oIssuedDateTime. It returns the string, or null on any failure, and records errors in the
	 * same fields as packaging. It forwards a smaller set of settings than PackagingFSE, leaving
	 * out the overwrite and united flags, FSS state, temp-dir flag, SSO value and user-property
	 * hook.
	 */
	public String MakeHeaderFSE(String oHomeDir, String oServerID, String oContentID, String oContentKEK, String oContentName, String oUserID, String oUserName, String oIssuedDateTime, String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(oHomeDir)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [HomeDir]"; return null; }
		if (isempty(oServerID)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ServerID]"; return null; }
		if (isempty(oContentID)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [oContentID]"; return null; }
		if (isempty(oContentKEK)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [oContentKEK]"; return null; }
		if (isempty(oContentName)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [ContentName]"; return null; }
		if (isempty(oIssuedDateTime)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [oIssuedDateTime]"; return null; }
		if (isempty(sender)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [Sender]"; return null; }
		if (isempty(reader)) { lastErrorNum = -1; lastErrorStr = "invalid function parameter(s)...  [Reader]"; return null; }

		try
		{
			nativeobj.createObject();
			nativeobj.createFSEObject();
			nativeobj.setCharset(encodeExtern);
			nativeobj.setHomeDir(oHomeDir);
			nativeobj.setServerID(oServerID);
			nativeobj.setPackagerType(packagerType);
			// Uses the same job constant as packaging; a nonzero result returns null after copying
			// the native error.
			nret = nativeobj.Initialize(WorkPackager.PACKAGE_JOB_PACKAGER_FSE);

			if (nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.getLastErrorStr();
				return null;
			}

			nativeobj.setContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.setSender(sender);
			nativeobj.setReaders(reader);
			// Unlike packaging, the content ID comes from the argument, is always sent and is
			// required non-blank; the contentID field is neither used nor changed.
			nativeobj.setSecureContentID(oContentID);

			if (!isempty(oEtc1)) { nativeobj.setAdditionalInfo1(oEtc1); }
			if (!isempty(oEtc2)) { nativeobj.setAdditionalInfo2(oEtc2); }
			if (!isempty(oEtc3)) { nativeobj.setAdditionalInfo3(oEtc3); }
			if (!isempty(oEtc4)) { nativeobj.setAdditionalInfo4(oEtc4); }
			if (!isempty(oEtc5)) { nativeobj.setAdditionalInfo5(oEtc5); }
			
			nativeobj.setContentTitle(oContentName);

			if (!isempty(OptionLicenseType)) nativeobj.setOptionLicenseType(OptionLicenseType);
			if (!isempty(OptionStartDate)) nativeobj.setOptionStartDate(OptionStartDate);
			if (!isempty(OptionEndDate)) nativeobj.setOptionEndDate(OptionEndDate);
			if (OptionView > 0) nativeobj.setOptionView(OptionView);
			if (OptionPrint > 0) nativeobj.setOptionPrint(OptionPrint);
			if (OptionSecureSave > 0) nativeobj.setOptionSecureSave(OptionSecureSave);
			if (OptionSave > 0) nativeobj.setOptionSave(OptionSave);
			if (OptionPrintScreen > 0) nativeobj.setOptionPrintScreen(OptionPrintScreen);
			if (OptionCount > 0) nativeobj.setOptionCount(OptionCount);
			if (OptionPcCount > 0) nativeobj.setOptionPcCount(OptionPcCount);
			if (OptionConfirmMail > 0) nativeobj.setOptionConfirmMail(OptionConfirmMail);
			if (OptionConfirmMail4In > 0) nativeobj.setOptionConfirmMail4In(OptionConfirmMail4In);
			if (OptionTransfer > 0) nativeobj.setOptionTransfer(OptionTransfer);
			if (OptionPeriod > 0) nativeobj.setOptionPeriod(OptionPeriod);
			if (OptionAuthentication > 0) nativeobj.setOptionAuthentication(OptionAuthentication);
			if (!isempty(OptionStr)) nativeobj.setOptionStr(OptionStr);

			nativeobj.setIsSenderRight(isSenderRight);

			// The key and issue time go only to this native call, not to any setter, and the
			// header text is then fetched with GetResultStr.
			nret = nativeobj.MakeHeaderFSE(oContentKEK, oIssuedDateTime);
			if (nret != 0) {
				lastErrorStr = nativeobj.getLastErrorStr();
				lastErrorNum = nret;
				return null;
			}

			Header = nativeobj.GetResultStr();
			lastErrorNum = 0;
			lastErrorStr = "";
			return Header;
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally{
			nativeobj.Reset();
			nativeobj.ResetFSE();
		}

		// Reached only when an exception was caught, because every other path inside the try
		// returns.
		return null;
	}

	/**
	 * Returns the trace from the last successful PackagingFSE, or null if none has succeeded.
	 */
	public String GetTraceInfo() { return lastTraceInfo; }
	
	public void SetUnitedFlag(boolean bvalue) { unitedFlag = bvalue; }

	public static void main(String[] args) {
	}

}
