package com.dalrinex.fcwpkg.packager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Wraps the native packager. Each public operation creates its own native object, reports status
 * through lastErrorNum/lastErrorStr, and returns false on failure.
 */
public class WorkPackager
{

	public static int PACKAGE_JOB_PACKAGER_FSN	= 11;

	public static int PACKAGE_JOB_EXTRACT	= 20;
	
	private static String CONTAINER_HEADER_BYTE_HTMLWRAP = "<!--FasooCB8B0335F5D1459790D433C24D654806";
	/**
	 * Must equal the byte length of the marker above (41 ASCII characters), because CompByte
	 * compares exactly this many bytes.
	 */
	private static int CONTAINER_HEADER_BYTE_HTMLWRAP_LAN = 41; 
	
	private boolean 	overWriteFlag		= false;

	private boolean isTemp = false;

	private int lastErrorNum = 0;

	private String lastErrorStr = null;

	/**
	 * Charset passed to the native side by ChangeEtcV2 and DoExtract.
	 */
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

	/**
	 * Shared by all instances; see where it is cleared in DoPackagingWsd.
	 */
	private static boolean bUserProperty = true;

	private boolean bAutoSetProperty = true;

	private String lastTraceInfo = null;
	private String lastTraceInfo2B64 = null;
	private String traceUserCode = null;

	/**
	 * Every string argument except strRights must be non-empty or the call fails with error -1
	 * before any native work. On success the container path and name are stored for the getters.
	 */
	public boolean DoPackagingWsd(String oHomeDir, String oServerID,
			String oSourceFile, String oTargetFile, String oContentName,
			String oUserID, String oUserName, String WriterID,
			String WriterNm, String WdeptID, String WdeptNm,
			String OwnerID, String OwnerNm, String OdeptID,
			String OdeptNm, String Level, boolean bSync, String SyncID,
			int Revision, long CreateTime, String WrapUserID,
			String WrapUserName, String strRights)
	{
		boolean bret = false;

		int nret		= 0;

		DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

		if(isempty(oHomeDir))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if(isempty(oServerID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if(isempty(oSourceFile))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}
		if(isempty(oTargetFile))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}

		if(isempty(oContentName))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [ContentName]");
			return false;
		}
		if(isempty(oUserID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [UserID]");
			return false;
		}
		if(isempty(oUserName))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [UserName]");
			return false;
		}
		if(isempty(WriterID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WriterID]");
			return false;
		}
		if(isempty(WriterNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WriterNm]");
			return false;
		}
		if(isempty(WdeptID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WdeptID]");
			return false;
		}
		if(isempty(WdeptNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WdeptNm]");
			return false;
		}
		if(isempty(OwnerID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerID]");
			return false;
		}
		if(isempty(OwnerNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OwnerNm]");
			return false;
		}
		if(isempty(OdeptID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OdeptID]");
			return false;
		}
		if(isempty(OdeptNm))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [OdeptNm]");
			return false;
		}
		if(isempty(Level))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [Level]");
			return false;
		}
		if(isempty(SyncID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [SyncID]");
			return false;
		}
		if(isempty(WrapUserID))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WrapUserID]");
			return false;
		}
		if(isempty(WrapUserName))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)...  [WrapUserName]");
			return false;
		}

		try
		{
			nativeobj.CreateObject();

			nativeobj.CreateObjectFsn();
			nativeobj.CreateObjectWsd();

			nativeobj.SetCharset(getCharset());
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);

			nativeobj.SetOverwriteFlag(getOverWriteFlag());

			nativeobj.SetPackagerType(getPackagerType());

			nativeobj.SetIsTemp(getIsTemp());

			// Must follow the charset, home dir, server ID and flag setters, since initialization
			// is called after them.
			nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);

			if( nret != 0)
			{
				setLastErrorNum(nret);
				setLastErrorStr( nativeobj.GetLastErrorStr() );
				return false;
			}

			if(getLogging())
			{
				nativeobj.SetUsageUserInfo(getUsageUserId(), getUsageUserName());
				nativeobj.SetUsageDeptInfo(getUsageDeptId(), getUsageDeptName());
				nativeobj.SetUsagePositionInfo(getUsagePositionId(), getUsagePositionName());
	
				nativeobj.SetLogging(getLogging());
			}

			nativeobj.SetContentProviderID(oUserID);
			nativeobj.SetContentProviderName(oUserName);
			nativeobj.SetContentProviderDescription("...");

			if(!isempty(getContentID()))
			{
				nativeobj.SetSecureContentID(getContentID());
			}
			if(!isempty(getRandrmKey()))
			{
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
			
			// Only null skips the rights; an empty string is still passed to the native side.
			if(strRights != null)
			{
				nativeobj.SetAddRights(strRights);
			}
																				 
			if(isempty(oContentName))
			{
				File ftmp = new File(oTargetFile);
				oContentName = ftmp.getName();
			}

			nativeobj.SetContentTitle(oContentName);

			nativeobj.SetWsdOption(bSync, SyncID, Revision, CreateTime, WrapUserID, WrapUserName);
																								 
			if(bUserProperty)
			{
				try
				{
					SetUserProperty(nativeobj, oSourceFile);
				}
				catch(ClassNotFoundException ex)
				{
					// The flag is static, so once the class behind SetUserProperty cannot be
					// loaded, every instance skips it for the rest of the process.
					bUserProperty = false;
				}
				catch(NoClassDefFoundError ex)
				{
					bUserProperty = false;
				}
			}

			nret = nativeobj.CreateSecureContainerWsd();

			if(nret != 0)
			{
				setLastErrorStr( nativeobj.GetLastErrorStr() );
				setLastErrorNum(nret);
				return false;
			}

			setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			setContainerFileName(nativeobj.GetSecureContainerFileName());

			setLastErrorNum(0);
			setLastErrorStr("");

		}
		catch(Exception e)
		{
			// This path returns false without updating lastErrorNum or lastErrorStr, so they keep
			// whatever value they had before the call.
			e.printStackTrace();
			return bret;
		}
		finally
		{
			// Runs on every exit after validation, including early returns on native error codes,
			// so all three native objects are always reset.
			nativeobj.Reset();
			nativeobj.ResetFsn();
			nativeobj.ResetWsd();
		}

		return true;
	}

	public void SetAutoSetProperty(boolean bcheck)
	{
		bAutoSetProperty = bcheck;
	}

	public String GetFdrClass(String strFilePath)
	{
		Hashtable hTable = GetFileHeaderFdr(strFilePath);

		String strFdrClass = null;
		
		String strFdrData = null;
		String strTmp = null;
		int idx = 0;
		
		if(hTable != null)
		{
			strFdrData = (String)hTable.get("FDR-DATA");
			
			if(strFdrData != null)
			{
				idx = strFdrData.indexOf("FDRClass");

				if(idx >= 0)
				{
					strTmp = strFdrData.substring(idx);
					
					String[] strData = strTmp.split("\"");

					// Index 2 assumes a key/separator/value layout. For "FDRClass":"ABC" the split
					// gives [FDRClass, :, ABC], so ABC is returned. Fewer than two quotes after
					// the key raises an uncaught ArrayIndexOutOfBoundsException.
					strFdrClass = strData[2];
				}
			}
		}

		return strFdrClass;
	}

	/**
	 * Tests whether the file starts with the HTML-wrap marker. Returns false for an empty path
	 * (error -1), a missing file, an empty file, or a non-matching header.
	 */
	public boolean IsHtmlWrapFile(String strFilePath)
	{
		
	  	FileInputStream fis = null;

		if(isempty(strFilePath))
		{
			setLastErrorNum(-1);
			setLastErrorStr("invalid function parameter(s)... ");
			return false;
		}
		
		try
		{
			File oFile = new File(strFilePath);

			if(oFile.exists())
			{
				byte[] buf = new byte[CONTAINER_HEADER_BYTE_HTMLWRAP_LAN];
				byte[] header = CONTAINER_HEADER_BYTE_HTMLWRAP.getBytes();
				
				fis = new FileInputStream(oFile);
			
				// A read of -1 (empty file) falls through to clear the error and return false. A
				// missing file takes the same path.
				if(fis.read(buf) != -1)
				{
					if(CompByte(header , buf , CONTAINER_HEADER_BYTE_HTMLWRAP_LAN))
						return true;
					
					return false;
				}
			}

			setLastErrorNum(0);
			setLastErrorStr("");       
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			return false;
		}
		finally
		{
			if( fis != null )
			{
				try
				{
					fis.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					fis = null;
				}
			}
		}

		return false;
	}

	public boolean DoHtmlWrapping(String strFsdinit, String strSourceFile, String strTargetFile)
	{
      	int nret				= 0;

      	DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

      	if(isempty(strFsdinit))
		{
          	lastErrorNum = -1;
          	lastErrorStr = "invalid function parameter(s)... [strFsdinit]";
          	return false;
		}

		if(isempty(strSourceFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strSourceFile]";
			return false;
		}

		if(isempty(strTargetFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strTargetFile]";
			return false;
		}

		try
		{
			nativeobj.SetOverwriteFlag(overWriteFlag);

			nret = nativeobj.DoHtmlWrapping(strFsdinit ,  strSourceFile, strTargetFile);

			if(nret == 0)
			{
				lastErrorNum = 0;
				lastErrorStr = "";
			}
			else
			{
				// Failure leaves an empty message; the native code is the only error detail here.
				lastErrorNum = nret;
				lastErrorStr  = "";

				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			nativeobj.Reset();
		}

      	return true;
	}

	public boolean DoHtmlUnWrapping(String strSourceFile, String strTargetFile)
	{
		int nret				= 0;

		DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

		if(isempty(strSourceFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strSourceFile]";
			return false;
		}

		if(isempty(strTargetFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)... [strTargetFile]";
			return false;
		}

		try
		{
			nativeobj.SetOverwriteFlag(overWriteFlag);

			nret = nativeobj.DoHtmlUnWrapping(strSourceFile, strTargetFile);

			if(nret == 0)
			{
				lastErrorNum = 0;
				lastErrorStr = "";
			}
			else
			{
				lastErrorNum = nret;
				lastErrorStr  = "";

				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			nativeobj.Reset();
		}

		return true;
	}

	public boolean ChangeEtcV2(String strHomeDir, String strServerID
															   , String strFilePath
								   								 , String strSystemCode, String strEtc1
								                                 , String strEtc2, String strEtc3, String strEtc4
        													     )
  {
		boolean bret = false;

        int nret		= 0;

        DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

		if(isempty(strFilePath))
		{
			lastErrorNum = -1;
			setLastErrorStr("invalid function parameter(s)...  [FilePath]");
			return false;
		}

		if(isempty(strSystemCode))
		{
			lastErrorNum =  -1;
			setLastErrorStr("invalid function parameter(s)...  [Systemcode]");
			return false;
		}

        try
        {
        	nativeobj.CreateObject();

        	nativeobj.SetCharset(encodeExtern);

        	// Initialize runs only when both values are non-null. Otherwise ChangeEtc is called on
        	// an object that was created but not initialized.
        	if(strHomeDir != null && strServerID != null)
        	{
        		nativeobj.SetHomeDir(strHomeDir);
        		nativeobj.SetServerID(strServerID);

                nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);

                if( nret != 0)
                {
                	lastErrorNum = nret;
                	lastErrorStr = nativeobj.GetLastErrorStr();
                	return false;
                }
        	}

        	nativeobj.SetOverwriteFlag(overWriteFlag);

			nret = nativeobj.ChangeEtc(strFilePath, strSystemCode, strEtc1, strEtc2, strEtc3, strEtc4);

			if(nret != 0)
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			containerFilePathName = nativeobj.GetSecureContainerFilePathName();
			containerFileName = nativeobj.GetSecureContainerFileName();

			lastErrorNum = 0;
			lastErrorStr = "";
        }
        catch(Exception e)
        {
				e.printStackTrace();
        	return false;
        }
        finally
        {
        	 nativeobj.Reset();
        }

        return true;
  }

	public static void shellCmd(String command) throws Exception
	{
		Runtime runtime = Runtime.getRuntime();
		Process process = null;

		try
		{
			// The command goes through /bin/sh -c, so quotes, spaces and metacharacters in it are
			// interpreted by the shell, and the caller must quote arguments.
			process = runtime.exec(new String[]{"/bin/sh","-c",command});
		}
		catch (IOException e)
		{
		    // A launch failure is only printed; the caller cannot tell it apart from a command
		    // that ran.
		    e.printStackTrace();
		    return;
		}
		finally
		{
		    // waitFor in finally blocks until the shell exits, so the caller can rely on the
		    // command having finished. An InterruptedException from it propagates as the declared
		    // Exception.
		    if(process != null)
		    {
		        process.waitFor();
		        process.destroy();
		    }
		}
	}

	public boolean DoExtract(String strHomeDir, String strServerID, String strSourceFile, String strTargetFile, String strMoveFile)
	{
		boolean bret		  = false;
        int nret			= 0;
        String strGetTargetPath = "";
        String strRunExec  = "";
		DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();
  
		if(isempty(strHomeDir))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}

		if(isempty(strServerID))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}

		if(isempty(strSourceFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}

		if(isempty(strTargetFile))
		{
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}

		try
		{
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);

			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);

			// Extraction always overwrites, whatever overWriteFlag holds.
			nativeobj.SetOverwriteFlag(true);
			nativeobj.SetIsTemp(isTemp);

			nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);

			if( nret != 0)
			{
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return false;
			}

			if(bLogging == true )
			{
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);

				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}

			// The trace user code is sent only when set; a null leaves the native default.
			if( traceUserCode != null)
			{
				nativeobj.SetTraceUserCode(traceUserCode);
			}

			nativeobj.SetSourceFileName(strSourceFile);

			nativeobj.SetContainerFileName(strTargetFile);

			nret = nativeobj.ExtractSecureContainer();

			if(nret != 0)
			{
				lastErrorStr = nativeobj.GetLastErrorStr();
				lastErrorNum = nret;
			}
			else
			{
				// bret is already true here, so an exception thrown by the copy or delete below is
				// caught and the method still returns true.
				bret = true;
				lastErrorNum = 0;
				lastErrorStr = "";

				// Trace info and the container path are read only on success; after a failure they
				// keep values from an earlier call.
				lastTraceInfo = nativeobj.GetTraceInfo();
				lastTraceInfo2B64 = nativeobj.GetTraceInfo2B64();

				containerFilePathName = nativeobj.GetSecureContainerFilePathName();

				strGetTargetPath = nativeobj.GetSecureContainerFilePathName();

				// single-quote both paths so the shell takes them literally
				strRunExec = "cp '" + String.valueOf(strGetTargetPath).replace("'", "'\\''") + "' '" + String.valueOf(strMoveFile).replace("'", "'\\''") + "'";

				shellCmd(strRunExec);

				File file = new File(strGetTargetPath);
			
				file.delete();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return bret;
		}
		finally
		{
			nativeobj.Reset();
		}

		return bret;
	}
}
