/*
 * Collects packaging settings on an instance and turns them into calls on a native
 * DalrinexPackagerJNI object, which either builds a secure container from a source file or
 * produces a header string. Setters only store values. PackagingFSE and MakeHeaderFSE check the
 * required inputs, create a fresh native object, initialize it for the FSE job, copy the stored
 * sender, readers, charset and option fields into it, run the native operation, and reset it in a
 * finally block on every path that enters the try. Results and error state are written back into
 * the instance, so getters after a call report container names, content ID, header, lastErrorNum
 * and lastErrorStr. The many doPackagingFSE, DoPackagingFSE and DoPackagingFSE2 overloads only
 * fill absent extra-info arguments with empty strings and pick the signature type.
 */
package com.dalrinex.fcwpkg.packager;

import java.io.File;

public class WPackager
{
	/**
	 * Sent to the native object only by PackagingFSE; MakeHeaderFSE does not pass it.
	 */
	private boolean overWriteFlag = false;

	/**
	 * Set by the caller or, after a successful PackagingFSE, replaced by the ID the native
	 * packager reports; a non-blank value here is passed into the next packaging run on this
	 * instance.
	 */
	private String contentID = null;
	/**
	 * Error state of the last call: 0 and an empty string after success, -1 with a message naming
	 * the parameter after a failed input check, or the native return code and message after a
	 * native failure.
	 */
	private int lastErrorNum = 0;
	/**
	 * Sent to the native object before Initialize in both PackagingFSE and MakeHeaderFSE.
	 */
	private int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;
	private String lastErrorStr = null;
	/**
	 * Copied from the static value when the instance is built. Later changes to
	 * DalrinexPackagerJNI.encodeExtern do not reach this instance, but setCharset does.
	 */
	private String encodeExtern = DalrinexPackagerJNI.encodeExtern;
	private String containerFileName = null;
	private String containerFilePathName = null;
	/**
	 * Result of the last successful MakeHeaderFSE; a later failed call returns null but leaves
	 * this field unchanged.
	 */
	private String Header = null;
	private int isSenderRight = 0;
	private int isTargetToTempDir = 0;
	
	private String sender = null;

	/**
	 * Holds reader entries, each followed by a | separator, built by setReader or addReader;
	 * PackagingFSE and MakeHeaderFSE refuse to run while it is null or blank.
	 */
	private String reader = null;

	private int OptionView = 0;

	private int OptionPrint = 0;
	private int OptionSecureSave = 0;
	private int OptionSave = 0;
	private int OptionPrintScreen = 0;
	/**
	 * The count options start at -1 and authentication at 2, unlike the other int options that
	 * start at 0; if never set, these defaults are sent to the native object as they are.
	 */
	private int OptionCount = -1;
	private int OptionPcCount = -1;
	private int OptionConfirmMail = 0;
	private int OptionConfirmMail4In = 0;
	private int OptionTransfer = 0;
	private int OptionPeriod = 0;
	private int OptionAuthentication = 2;
	private String OptionLicenseType = null;
	private String OptionStartDate = null;
	private String OptionEndDate = null;
	private String OptionStr = null;
	private String SSOClsid4FSP = null;

	/**
	 * Passed as SigType: the doPackagingFSE and DoPackagingFSE overloads use FSESIG_OLD, and the
	 * DoPackagingFSE2 overloads use FSESIG_NEW.
	 */
	private int FSESIG_OLD = 1;
	private int FSESIG_NEW = 2;
	
	/**
	 * Null until setFssStateOn is called; only a non-null value is forwarded to the native object,
	 * and no method here clears it.
	 */
	private String FSS_State = null;

	private boolean isempty(String s)
	{
		// Treats null and whitespace-only text alike, so "  " counts as empty; used both for
		// required-input checks and for skipping optional native setters.
		if (s == null || s.trim().equals(""))
			return true;

		return false;
	}

	/**
	 * @return Sender
	 */
	public String getSender()
	{
		return sender;
	}

	/**
	 * @param sender setter
	 */
	public void setSender(String sender)
	{
		this.sender = sender;
	}

	/**
	 * @return Reader
	 */
	public String getReader()
	{
		return reader;
	}

	/**
	 * @param reader setter
	 */
	public void setReader(String reader)
	{
		// Replaces any earlier reader list with a single entry plus the separator, e.g.
		// setReader("a") stores "a|".
		this.reader = reader+"|";
	}

	public void addReader(String reader)
	{
		// Appends rather than replaces: addReader("a") then addReader("b") gives "a|b|", and an
		// entry stored earlier by setReader is kept in front.
		if (this.reader == null )
		{
			this.reader= reader+"|";
		}
		else
		{
			this.reader= this.reader + reader+"|";
		}
	}

	/**
	 * @param sCharset setter
	 */
	public void setCharset(String sCharset)
	{
		// Affects only this instance; the value is pushed to the native object as the first
		// setting after the object is created.
		encodeExtern=sCharset;
	}

	/**
	 * @return Charset
	 */
	public String getCharset()
	{
		return encodeExtern;
	}

	/**
	 * @param type setter
	 */
	public void setPackagerType(int type)
	{
		packagerType = type;
	}

	/**
	 * @return Packager Type
	 */
	public int getPackagerType()
	{
		return packagerType;
	}

	/**
	 * @param overWriteFlag setter
	 */
	public void setOverWriteFlag(boolean overWriteFlag)
	{
		this.overWriteFlag = overWriteFlag;
	}

	/**
	 * @return Overwrite Flag
	 */
	public boolean getOverWriteFlag()
	{
		return this.overWriteFlag;
	}

	/**
	 * @param fileName setter
	 */
	public void setContainerFileName(String fileName)
	{
		this.containerFileName = fileName;
	}

	/**
	 * @param filePathName setter
	 */
	public void setContainerFilePathName(String filePathName)
	{
		this.containerFilePathName = filePathName;
	}

	/**
	 * @param contentId setter
	 */
	public void setContentID(String contentId)
	{
		this.contentID = contentId;
	}

	/**
	 * @return Dest File Name
	 */
	public String getContainerFileName()
	{
		// Holds the value set by setContainerFileName until a successful PackagingFSE replaces it
		// with the name the native packager reports.
		return this.containerFileName;
	}

	/**
	 * @return Dest FilePath Name
	 */
	public String getContainerFilePathName()
	{
		// Like the file name, this is overwritten by the path the native packager reports after a
		// successful PackagingFSE.
		return this.containerFilePathName;
	}

	/**
	 * @return ContentID
	 */
	public String getContentID()
	{
		return this.contentID;
	}

	/**
	 * Compares the first sz positions of both arrays and returns true only if all of them match.
	 * It checks every position without stopping early, returns true when sz is 0 or negative, and
	 * throws ArrayIndexOutOfBoundsException if either array is shorter than sz.
	 */
	public boolean CompByte(byte[] x, byte[] y, int sz)
	{
		int i = 0;
		int flag = 1;

		for(i = 0; i < sz ; i++)
		{
			if(x[i] != y[i]) flag=0;
		}

		if (flag != 1)
		{
			return false;
		}
		return true;
	}

	/**
	 * The option getters return what the setters stored; neither packaging method changes these
	 * fields.
	 */
	public String getOptionLicenseType()
	{
		return OptionLicenseType;
	}

	public String getOptionStartDate()
	{
		return OptionStartDate;
	}

	public String getOptionEndDate()
	{
		return OptionEndDate;
	}

	public int getOptionView()
    {
        return OptionView;
    }

    public int getOptionPrint()
    {
        return OptionPrint;
    }

    public int getOptionSecureSave()
    {
        return OptionSecureSave;
    }

    public int getOptionSave()
    {
        return OptionSave;
    }

    public int getOptionPrintScreen()
    {
        return OptionPrintScreen;
    }

    public int getOptionCount()
    {
        return OptionCount;
    }

    public int getOptionPcCount()
    {
        return OptionPcCount;
    }

    public int getOptionConfirmMail()
    {
        return OptionConfirmMail;
    }

    public int getOptionConfirmMail4In()
    {
        return OptionConfirmMail4In;
    }

    public int getOptionTransfer()
    {
        return OptionTransfer;
    }

    public int getOptionPeriod()
    {
        return OptionPeriod;
    }

    public int getOptionAuthentication()
	{
		return OptionAuthentication;
	}

 	public String getOptionStr()
 	{
 		return OptionStr;
 	}

 	public int getIsTemp()
    {
        return isTargetToTempDir;
    }

	public int getSenderRight()
	{
		return isSenderRight;
	}

	public String getSSOClsid4FSP()
	{
		return SSOClsid4FSP;
	}


	/**
	 * The option setters only store values; they take effect when the next PackagingFSE or
	 * MakeHeaderFSE copies them to the native object, so changes must come before that call.
	 */
	public void setOptionLicenseType(String licenseType)
    {
        OptionLicenseType = licenseType;
    }

    public void setOptionStartDate(String startDate)
    {
        OptionStartDate = startDate;
    }

    public void setOptionEndDate(String endDate)
    {
        OptionEndDate = endDate;
    }

    public void setOptionView(int ntype)
    {
        OptionView = ntype;
    }

 	public void setOptionPrint(int ntype)
    {
        OptionPrint = ntype;
    }

 	public void setOptionSecureSave(int ntype) {
		OptionSecureSave = ntype;
	}

   	public void setOptionSave(int ntype)
    {
        OptionSave = ntype;
    }

   	public void setOptionPrintScreen(int ntype)
    {
        OptionPrintScreen = ntype;
    }

   	public void setOptionCount(int ntype)
    {
        OptionCount = ntype;
    }

   	public void setOptionPcCount(int ntype)
    {
        OptionPcCount = ntype;
    }

   	public void setOptionConfirmMail(int ntype)
    {
        OptionConfirmMail = ntype;
    }

   	public void setOptionConfirmMail4In(int ntype)
    {
        OptionConfirmMail4In = ntype;
    }

   	public void setOptionTransfer(int ntype)
    {
        OptionTransfer = ntype;
    }

   	public void setOptionPeriod(int ntype)
    {
        OptionPeriod = ntype;
    }

  	public void setOptionAuthentication(int ntype)
	{
		OptionAuthentication = ntype;
	}

	public void setOptionStr(String optionStr)
	{
		OptionStr = optionStr;
	}

 	/**
 	 * Stored as isTargetToTempDir and sent to the native object only by PackagingFSE.
 	 */
 	public void setIsTemp(int ntype)
  	{
   		isTargetToTempDir = ntype;
  	}

	public void setSenderRight(int ntype)
	{
		isSenderRight = ntype;
	}

	public void setSSOClsid4FSP(String clsid)
	{
		SSOClsid4FSP = clsid;
	}

	public String getLastErrorStr()
	{
		return lastErrorStr;
	}

	/**
	 * Overwritten by the next PackagingFSE or MakeHeaderFSE that fails an input check, fails in
	 * native code, or succeeds.
	 */
	public void setLastErrorStr(String sErrorStr)
	{
		lastErrorStr=sErrorStr;
	}

	public int getLastErrorNum()
	{
		return lastErrorNum;
	}

	public void setLastErrorNum(int d)
	{
		lastErrorNum=d;
	}

	/**
	 * There is no matching off setter, so once this is called every later PackagingFSE on this
	 * instance forwards the state.
	 */
	public void setFssStateOn()
	{
		FSS_State = "ON";
	}

	/**
	 * These overloads fill every missing extra-info argument with an empty string, which isempty
	 * treats as absent, so the matching native setter is skipped. The lower-case and upper-case
	 * names behave identically and end in the old signature type.
	 */
	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,
                                    oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,
                                         oUserID, oUserName, oEtc1, "", "", "", "");
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,
                                    oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,
                                    oUserID, oUserName, oEtc1, oEtc2, "", "", "");
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1,
                                    String oEtc2, String oEtc3)
	{
	    return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName,
                                        oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1,
                                    String oEtc2, String oEtc3)
	{
	    return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName,
                                        oEtc1, oEtc2, oEtc3, "", "");
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1,
                                    String oEtc2, String oEtc3, String oEtc4)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName, oEtc1,
                                    oEtc2, oEtc3, oEtc4, "");
	}

    public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1,
                                    String oEtc2, String oEtc3, String oEtc4)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName,
                                        oEtc1, oEtc2, oEtc3, oEtc4, "");
	}

    /**
     * Same as the twelve-argument doPackagingFSE, with the old signature type.
     */
    public boolean DoPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1,
                                    String oEtc2, String oEtc3, String oEtc4, String oEtc5)
	{
		return this.doPackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID, oUserName,
                                        oEtc1, oEtc2, oEtc3, oEtc4, oEtc5);
	}

	public boolean doPackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
									String oContentName, String oUserID, String oUserName, String oEtc1,
                                    String oEtc2, String oEtc3, String oEtc4, String oEtc5)
	{
		return this.PackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID,
                                    oUserName, oEtc1, oEtc2, oEtc3, oEtc4, oEtc5, FSESIG_OLD);
	}

    /**
     * The DoPackagingFSE2 overloads pass FSESIG_NEW, the only case in which PackagingFSE sets a
     * signature type on the native object.
     */
    public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
                                    String oContentName, String oUserID, String oUserName, String oEtc1)
    {
        return this.DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName,
                                        oUserID, oUserName, oEtc1, "", "", "", "");
    }

    public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
                                    String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2)
    {
        return this.DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID,
                                    oUserName, oEtc1, oEtc2, "", "", "");
    }

    public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
                                    String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2,
                                    String oEtc3)
    {
        return this.DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID,
                                    oUserName, oEtc1, oEtc2, oEtc3, "", "");

    }

    public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
                                    String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2,
                                    String oEtc3, String oEtc4)
    {
        return this.DoPackagingFSE2(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID,
                                    oUserName, oEtc1, oEtc2, oEtc3, oEtc4, "");
    }

    public boolean DoPackagingFSE2(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
                                    String oContentName, String oUserID, String oUserName, String oEtc1, String oEtc2,
                                    String oEtc3, String oEtc4, String oEtc5)
    {
        return this.PackagingFSE(oHomeDir, oServerID, oSourceFile, oTargetFile, oContentName, oUserID,
                                    oUserName, oEtc1, oEtc2, oEtc3, oEtc4, oEtc5, FSESIG_NEW);
    }

	/**
	 * Returns true only after the native createSecureContainerFSE returns 0, and in that case
	 * refreshes the container names and contentID from the native object. Every failure returns
	 * false.
	 */
	public boolean PackagingFSE(String oHomeDir, String oServerID, String oSourceFile, String oTargetFile,
								String oContentName, String oUserID, String oUserName, String oEtc1,
                                String oEtc2, String oEtc3, String oEtc4, String oEtc5, int SigType)
	{
		boolean bret = false;
		int nret = 0;
		DalrinexPackagerJNI nativeobj = null;

		// Created before the input checks, but the finally reset applies only to paths that enter
		// the try block, so a failed check returns without calling Reset.
		nativeobj = new DalrinexPackagerJNI();

		// Required inputs are checked in a fixed order and only the first blank one is reported;
		// for example, a blank oServerID and a blank oSourceFile together yield the [ServerID]
		// message with lastErrorNum -1. The extra-info arguments, oUserID and oUserName are not
		// checked.
		if (isempty(oHomeDir) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}

		if (isempty(oServerID) )
		{
            lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}

		if (isempty(oSourceFile) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}

		if (isempty(oTargetFile) )
		{
            lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}

		if (isempty(oContentName) )
		{
            lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return false;
		}


		if (isempty(sender))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Sender]";
			return false;
		}

		if (isempty(reader))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Reader]";
			return false;
		}
		try
		{
			// Both create calls and the charset, home directory, server ID, overwrite flag and
			// packager type come before Initialize; the settings after it are applied only when
			// Initialize returns 0.
			nativeobj.createObject();
			nativeobj.createFSEObject();
			nativeobj.setCharset(encodeExtern);
			nativeobj.setHomeDir(oHomeDir);
			nativeobj.setServerID(oServerID);
			nativeobj.setOverwriteFlag(overWriteFlag);
			nativeobj.setPackagerType(packagerType);
			nret = nativeobj.Initialize(WorkPackager.PACKAGE_JOB_PACKAGER_FSE);
			// A nonzero code is copied into lastErrorNum along with the native message, and the
			// finally block still resets the native object.
			if ( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.getLastErrorStr();
				return false;
			}
			if (FSS_State != null)
			{
				nativeobj.SetFSSState(FSS_State);
			}

			// Any SigType other than FSESIG_NEW sets nothing here, which leaves the native
			// object's own default in place.
			if(SigType == FSESIG_NEW){ nativeobj.setSignatureType(FSESIG_NEW);}

			nativeobj.setContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);

			nativeobj.setSender(sender);
			nativeobj.setReaders(reader);
			// An ID left over from an earlier successful run on this instance is also passed here.
			if ( !isempty(contentID) )
			{
				nativeobj.setSecureContentID(contentID);
			}

			// A blank extra-info value skips its setter, so an empty string from the shorter
			// overloads has the same effect as never setting that slot.
			if ( !isempty(oEtc1) ){ nativeobj.setAdditionalInfo1(oEtc1); }
			if ( !isempty(oEtc2) ){ nativeobj.setAdditionalInfo2(oEtc2); }
			if ( !isempty(oEtc3) ){ nativeobj.setAdditionalInfo3(oEtc3); }
			if ( !isempty(oEtc4) ){ nativeobj.setAdditionalInfo4(oEtc4); }
			if ( !isempty(oEtc5) ){ nativeobj.setAdditionalInfo5(oEtc5); }
			nativeobj.setIsTargetToTempDir(isTargetToTempDir);

			nativeobj.setSourceFileName(oSourceFile);
			nativeobj.setContainerFileName(oTargetFile);

			if (isempty(oContentName))
			{
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}

			nativeobj.setContentTitle(oContentName);

			// String options are sent only when non-blank, while every int option below is sent
			// unconditionally, including its default.
			if ( !isempty(OptionLicenseType) )
			{
				nativeobj.setOptionLicenseType(OptionLicenseType);
			}
			if ( !isempty(OptionStartDate) )
			{
				nativeobj.setOptionStartDate(OptionStartDate);
			}
			if ( !isempty(OptionEndDate) )
			{
				nativeobj.setOptionEndDate(OptionEndDate);
			}

			nativeobj.setOptionView(OptionView);
			nativeobj.setOptionPrint(OptionPrint);
			nativeobj.setOptionSecureSave(OptionSecureSave);
	        nativeobj.setOptionSave(OptionSave);
	   		nativeobj.setOptionPrintScreen(OptionPrintScreen);
	   		nativeobj.setOptionCount(OptionCount);
	   		nativeobj.setOptionPcCount(OptionPcCount);
	    	nativeobj.setOptionConfirmMail(OptionConfirmMail);
	    	nativeobj.setOptionConfirmMail4In(OptionConfirmMail4In);
	   		nativeobj.setOptionTransfer(OptionTransfer);
	   		nativeobj.setOptionPeriod(OptionPeriod);
	    	nativeobj.setOptionAuthentication(OptionAuthentication);
			if ( !isempty(OptionStr) )
			{
				nativeobj.setOptionStr(OptionStr);
			}
			nativeobj.setIsSenderRight(isSenderRight);

			if ( !isempty(SSOClsid4FSP) ){ nativeobj.setSSOClsid4FSP(SSOClsid4FSP); }

			// Runs the packaging with everything set above; 0 means success.
			nret = nativeobj.createSecureContainerFSE();

            if (nret != 0)
			{
				lastErrorStr = nativeobj.getLastErrorStr();
				lastErrorNum = nret;
				return false;
			}

			// The native object reports the names and content ID it used; these replace the
			// caller's values and are read before the finally block resets the native object.
			containerFileName = nativeobj.getSecureContainerFileName();
			containerFilePathName = nativeobj.getSecureContainerFilePathName();
			contentID = nativeobj.getSecureContentID();

			// Success clears any error left from an earlier call on this instance.
			lastErrorNum = 0;
			lastErrorStr = "";
		}
		catch(Exception e)
		{
            // Any exception from the native calls is printed and turned into false; lastErrorNum
            // and lastErrorStr keep whatever they held before, so they may not describe this
            // failure.
            e.printStackTrace();
            return bret;
        }
		finally
		{
            // Runs on every path inside the try, including the early return after a failed
            // Initialize, and resets both the general and the FSE parts of the native object.
            nativeobj.Reset();
            nativeobj.ResetFSE();
		}
		return true;
	}

	/**
	 * Builds a header string from oContentID, oContentKEK and oIssuedDateTime instead of packaging
	 * a file. It returns the string from GetResultStr, or null on any failure with the reason in
	 * lastErrorNum and lastErrorStr.
	 */
	public String MakeHeaderFSE(String oHomeDir, String oServerID, String oContentID, String oContentKEK,
									String oContentName, String oUserID, String oUserName, String oIssuedDateTime,
                                    String oEtc1, String oEtc2, String oEtc3, String oEtc4, String oEtc5)
	{
        int nret = 0;
		DalrinexPackagerJNI nativeobj = null;

		nativeobj = new DalrinexPackagerJNI();

		if (isempty(oHomeDir) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return null;
		}

		if (isempty(oServerID) )
		{
            lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return null;
		}

		// Unlike in PackagingFSE, the content ID, key and issue date are required parameters here,
		// and a blank one fails with -1 before any native call.
		if (isempty(oContentID) )
		{
            lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentID]";
			return null;
		}

		if (isempty(oContentKEK) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oContentKEK]";
			return null;
		}

		if (isempty(oContentName) )
		{
            lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ContentName]";
			return null;
		}

		if (isempty(oIssuedDateTime) )
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [oIssuedDateTime]";
			return null;
		}

		if (isempty(sender))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Sender]";
			return null;
		}

		if (isempty(reader))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [Reader]";
			return null;
		}


		try
		{
			// Same native setup as PackagingFSE, except that the overwrite flag is not sent.
			nativeobj.createObject();
			nativeobj.createFSEObject();
			nativeobj.setCharset(encodeExtern);
			nativeobj.setHomeDir(oHomeDir);
			nativeobj.setServerID(oServerID);
			nativeobj.setPackagerType(packagerType);
			nret = nativeobj.Initialize(WorkPackager.PACKAGE_JOB_PACKAGER_FSE);
			if ( nret != 0 )
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.getLastErrorStr();
				return null;
			}

			nativeobj.setContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.setSender(sender);
			nativeobj.setReaders(reader);


            // The ID from the parameter is always sent; this method neither reads nor updates the
            // contentID field.
            nativeobj.setSecureContentID(oContentID);

			if ( !isempty(oEtc1) ){ nativeobj.setAdditionalInfo1(oEtc1); }
			if ( !isempty(oEtc2) ){ nativeobj.setAdditionalInfo2(oEtc2); }
			if ( !isempty(oEtc3) ){ nativeobj.setAdditionalInfo3(oEtc3); }
			if ( !isempty(oEtc4) ){ nativeobj.setAdditionalInfo4(oEtc4); }
			if ( !isempty(oEtc5) ){ nativeobj.setAdditionalInfo5(oEtc5); }

			nativeobj.setContentTitle(oContentName);
			if ( !isempty(OptionLicenseType) )
			{
				nativeobj.setOptionLicenseType(OptionLicenseType);

			}
			if ( !isempty(OptionStartDate) )
			{
				nativeobj.setOptionStartDate(OptionStartDate);
			}
			if ( !isempty(OptionEndDate) )
			{
				nativeobj.setOptionEndDate(OptionEndDate);
			}

			nativeobj.setOptionView(OptionView);
			nativeobj.setOptionPrint(OptionPrint);
			nativeobj.setOptionSecureSave(OptionSecureSave);
	        nativeobj.setOptionSave(OptionSave);
	   		nativeobj.setOptionPrintScreen(OptionPrintScreen);
	   		nativeobj.setOptionCount(OptionCount);
	   		nativeobj.setOptionPcCount(OptionPcCount);
	    	nativeobj.setOptionConfirmMail(OptionConfirmMail);
	    	nativeobj.setOptionConfirmMail4In(OptionConfirmMail4In);
	   		nativeobj.setOptionTransfer(OptionTransfer);
	   		nativeobj.setOptionPeriod(OptionPeriod);
	    	nativeobj.setOptionAuthentication(OptionAuthentication);
			if ( !isempty(OptionStr) )
			{
				nativeobj.setOptionStr(OptionStr);
			}
			// The temp-directory, signature type, FSS state and SSOClsid4FSP settings are not sent
			// for headers, but the option fields above are.
			nativeobj.setIsSenderRight(isSenderRight);

			// The key and issue date go to the native call itself rather than through setters.
			nret = nativeobj.MakeHeaderFSE(oContentKEK, oIssuedDateTime);

            if (nret != 0)
			{
				lastErrorStr = nativeobj.getLastErrorStr();
				lastErrorNum = nret;
				return null;
			}

			// Read inside the try, before the finally block resets the native object.
			Header = nativeobj.GetResultStr();

			lastErrorNum = 0;
			lastErrorStr = "";
		}
		catch(Exception e)
		{
			// Exceptions are printed and reported only as null; the error fields are left
			// unchanged.
			e.printStackTrace();
			return null;
		}
		finally
		{
            nativeobj.Reset();
            nativeobj.ResetFSE();
		}

		return Header;
	}


	public static void main(String[] args)
	{
	}
}
