package com.dalrinex.fcwpkg.packager;

import java.io.File;
import java.util.Vector;

/**
 * Wraps DalrinexPackagerJNI. Each call builds its own native object, configures it, runs one job and
 * resets it in finally. Results and errors are kept in fields: lastErrorNum is -1 for a bad
 * parameter, the native code for a native failure, and 0 with an empty string on success.
 */
public class WorkPackager {
  /**
   * Job codes handed to Initialize or InitializeFsn. They are static but not final, so reassigning
   * one changes the job for every instance.
   */
  public static int PACKAGE_JOB_PACKAGER_FSN      = 11;
	public static int PACKAGE_JOB_EXTRACT           = 20;
  public static int PACKAGE_JOB_ETC               = 30;
  public static int PACKAGE_JOB_SERVER_REQUEST    = 40;

  private String contentHeader = null;
	private int lastErrorNum = 0;
	private String lastErrorStr = null;

  /**
   * Charset handed to the native object by every method here except DoPackagingWsd, which uses
   * getCharset().
   */
  private String encodeExtern           = "UTF-8";

  private String Header                 = null;

	private String               usageUserId        = null;
	private String               usageUserName      = null;
	private String               usageDeptId        = null;
	private String               usageDeptName      = null;
	private String               usagePositionId    = null;
	private String               usagePositionName  = null;
	private boolean              bLogging           = false;
	private String               usageClientIP      = null;
	private String               usageEtc1Type      = null;
	private String               usageEtc1          = null;

  /// Environment & Option
  private String m_reqURL = null;
  private String m_reqSubURL = null;
  private String m_reqProtocol = null;
  /**
   * A port of 0 means unset, so SetREQPort is skipped.
   */
  private int m_reqPort = 0;

  // 사용자 추가 데이터 저장가능 여부 플래그 (만일 첫번째 호출시 발생한 에러가 ClassNotFoundException, NoClassDefFoundError와 같은 부분 일 경우 이후부터는 사용하지 않는다.)
  private static boolean bUserProperty = true;

  private String  lastTraceInfo = null;

  /**
   * Returns the native result string, or null on any failure. oEncfile and oDecFile are not
   * checked and go straight to the native object.
   */
  public String RequestLicenseInfo(
							String oHomeDir,
							String oServerID,
							String oLicenseRequestInfo,
              String oContentHeader,
              String oDummyInfo,
              String oUserId,
              String oEncfile,
              String oDecFile
							)
  {
    int 	nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    // Cleared first so a failed call never leaves the previous result in Header.
    Header = null;
    if (isempty(oHomeDir)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
      return null;
    }
    if (isempty(oServerID)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [ServerID]";
      return null;
    }
    if (isempty(oLicenseRequestInfo)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oLicenseRequestInfo]";
      return null;
    }
    if (isempty(oContentHeader)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oContentHeader]";
      return null;
    }
    if (isempty(oDummyInfo)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oDummyInfo]";
      return null;
    }
    if (isempty(oUserId)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [oUserId]";
      return null;
    }
 
    // The finally Reset runs on every exit below, including the early returns. If an exception
    // occurs, it is only printed and the error fields keep whatever they held before.
    try {
      nativeobj.CreateObject();
      
			nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      // Home dir, server ID and charset must be set before Initialize.
      nret = nativeobj.Initialize(PACKAGE_JOB_EXTRACT);
      if (nret != 0) {
      	lastErrorNum = nret;
      	lastErrorStr = nativeobj.GetLastErrorStr();
      	return null;
      }

      nativeobj.SetSourceFileName(oEncfile);
      nativeobj.SetContainerFileName(oDecFile);

      nret = nativeobj.RequestLicenseInfo(oLicenseRequestInfo, oContentHeader, oDummyInfo, oUserId);
      if (nret != 0) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = nret;
        return null;
      }
      else {
        Header = nativeobj.GetResultStr();

        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return null;
    }
    finally {
      nativeobj.Reset();
    }

    return Header;
  }

  /**
   * Returns the native string, or null when the file name is empty or the native call yields null.
   * On a native null, lastErrorNum is -1 and the text comes from the native object.
   */
  public String GetFseReaderAndOption(String sfile) {
    String  sret = null;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    if (isempty(sfile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)... ";
      return null;
    }

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);

      sret = nativeobj.GetFseReaderAndOption(sfile);      
      if (sret == null) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = -1;
        return null;
      }
      else {
        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return sret;
    }
    finally {
      nativeobj.Reset();
    }

    return sret;
  }

  /**
   * Splits the native result at its first '&'. For example, "A&B&C" becomes ["A", "B&C"]. With no
   * '&' the vector stays empty, yet the call still counts as a success. An empty file name or a
   * native null returns null instead.
   */
  public Vector GetFseReaderAndOption2(String sfile) {
    Vector vecResult = new Vector(2);
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
    
    if (isempty(sfile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)... ";
      return null;
    }

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);

      String sret = nativeobj.GetFseReaderAndOption(sfile);
      if (sret == null) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = -1;
                return null;
      }
      else {
        int idx = sret.indexOf("&");

        if (idx != -1) {
          vecResult.addElement(sret.substring(0, idx));
          vecResult.addElement(sret.substring(idx+1, sret.length()));
        }        
        lastErrorNum = 0;
        lastErrorStr = "";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      // Returns whatever the vector held when the exception occurred, which may be empty.
      return vecResult;
    }
    finally {
      nativeobj.Reset();
    }

    return vecResult;
  }

  public boolean RevokeUsage4Fse(
							String oHomeDir,
							String oServerID,
							String oFile)
  {
    return setUsage4Fse(oHomeDir, oServerID, oFile, "REVOKE");
  }

  public boolean RestoreUsage4Fse(
							String oHomeDir,
							String oServerID,
							String oFile)
  {
    return setUsage4Fse(oHomeDir, oServerID, oFile, "RESTORE");
  }

  public boolean RegisterUsage4Fse(
             String oHomeDir,
             String oServerID,
             String oFile)
  {
    return setUsage4Fse(oHomeDir, oServerID, oFile, "REGISTER");
  }

  /**
   * An empty oType falls back to "REGISTER". Returns true only when SetUsage4Fse returns 0. A
   * native failure drops through to return false, with the error recorded.
   */
  public boolean setUsage4Fse(
							String oHomeDir,
							String oServerID,
							String oFile,
              String oType)
  {
    boolean     bret = false;
    int         nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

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
    if (isempty(oFile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [File]";
      return false;
    }
    if (isempty(oType)) {
      oType = "REGISTER";
    }

    try {
      nativeobj.CreateObject();
      
			nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      // Environment & Option 설정
      if (!isempty(m_reqURL)) nativeobj.SetREQUrl(m_reqURL);
      if (!isempty(m_reqSubURL)) nativeobj.SetREQSubUrl(m_reqSubURL);
      if (!isempty(m_reqProtocol)) nativeobj.SetREQProtocol(m_reqProtocol);
      if (m_reqPort != 0) nativeobj.SetREQPort(m_reqPort);

      nret = nativeobj.Initialize(PACKAGE_JOB_SERVER_REQUEST);
      if (nret != 0) {
      	lastErrorNum = nret;
      	lastErrorStr = nativeobj.GetLastErrorStr();
      	return false;
      }

      nret = nativeobj.SetUsage4Fse(oFile, oType);
      if (nret != 0) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = nret;
      }
      else {
        bret = true;

        lastErrorNum = 0;
        lastErrorStr = "";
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

  public boolean RevokeUsageReaders4Fse(
              String oHomeDir,
              String oServerID,
              String oFile,
              String Readers
              )
  {
    return SetUsageReaders4Fse(oHomeDir, oServerID, oFile, "REVOKE", Readers);
  }

  public boolean RestoreUsageReaders4Fse(
              String oHomeDir,
              String oServerID,
              String oFile,
              String Readers
              )
  {
    return SetUsageReaders4Fse(oHomeDir, oServerID, oFile, "RESTORE", Readers);
  }

  /**
   * Same flow as setUsage4Fse, but oReaders is also required and is passed with the type.
   */
  public boolean SetUsageReaders4Fse(
              String oHomeDir,
              String oServerID,
              String oFile,
              String oType,
              String oReaders)
  {
    boolean     bret = false;
    int         nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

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
    if (isempty(oFile)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [File]";
      return false;
    }
    if (isempty(oReaders)) {
      lastErrorNum = -1;
      lastErrorStr = "invalid function parameter(s)...  [Readers]";
      return false;
    }
    if (isempty(oType)) {
      oType = "REGISTER";
    }

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      // Environment & Option 설정
      if (!isempty(m_reqURL)) nativeobj.SetREQUrl(m_reqURL);
      if (!isempty(m_reqSubURL)) nativeobj.SetREQSubUrl(m_reqSubURL);
      if (!isempty(m_reqProtocol)) nativeobj.SetREQProtocol(m_reqProtocol);
      if (m_reqPort != 0) nativeobj.SetREQPort(m_reqPort);

      nret = nativeobj.Initialize(PACKAGE_JOB_SERVER_REQUEST);
      if (nret != 0) {
        lastErrorNum = nret;
        lastErrorStr = nativeobj.GetLastErrorStr();
        return false;
      }

      nret = nativeobj.SetUsageReaders4Fse(oFile, oType, oReaders);
      if (nret != 0) {
        lastErrorStr = nativeobj.GetLastErrorStr();
        lastErrorNum = nret;
      }
      else {
        bret = true;

        lastErrorNum = 0;
        lastErrorStr = "";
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
   * Each of these four methods makes a throwaway native wrapper with no CreateObject or Reset. So
   * a mode that persists is not held by this WorkPackager.
   */
  public void setKcmvpMode(int imode) {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
      
    nativeobj.setKcmvpMode(imode);    
  }

  public int isKcmvpMode() {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
      
    return nativeobj.isKcmvpMode();
  }

  public void setFipsMode(int imode) {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    nativeobj.setFipsMode(imode);
  }

  public int isFipsMode() {
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    return nativeobj.isFipsMode();
  }

  public static void main(String[] args) {
  }

  public void setContentHeader(String contentHeader) {
    this.contentHeader = contentHeader;
  }

  public String getContentHeader() {
    return contentHeader;
  }

  /**
   * Every String parameter must be non-empty or the call fails with -1 before any native work.
   * Returns true only after CreateSecureContainerWsd returns 0. Any exception leaves bret false.
   */
  public boolean DoPackagingWsd(
             String oHomeDir,
             String oServerID,
             String oSourceFile,
             String oTargetFile,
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
             String Level,
             boolean bSync,
             String SyncID,
             int Revision,
             long CreateTime,
             String WrapUserID,
             String WrapUserName)
  {
    boolean  bret = false;
    int 	   nret  = 0;
    DalrinexPackagerJNI  nativeobj = new DalrinexPackagerJNI();

    if (isempty(oHomeDir))	{setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [HomeDir]");return false;}
    if (isempty(oServerID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [ServerID]");return false;}
    if (isempty(oSourceFile)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [SourceFile]");return false;}
    if (isempty(oTargetFile)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [TargetFile]");return false;}
    if (isempty(oContentName)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [ContentName]");return false;}
    if (isempty(oUserID))	{setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [UserID]");return false;}
    if (isempty(oUserName)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [UserName]");return false;}
    if (isempty(WriterID)) { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WriterID]");return false;}
    if (isempty(WriterNm)) { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WriterNm]");return false;}
    if (isempty(WdeptID))  { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WdeptID]");return false;}
    if (isempty(WdeptNm))  { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WdeptNm]");return false;}
    if (isempty(OwnerID))  { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OwnerID]");return false;}
    if (isempty(OwnerNm)) { setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OwnerNm]");return false;}
    if (isempty(OdeptID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OdeptID]");return false;}
    if (isempty(OdeptNm)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [OdeptNm]");return false;}
    if (isempty(Level)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [Level]");return false;}
    if (isempty(SyncID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [SyncID]");return false;}
    if (isempty(WrapUserID)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WrapUserID]");return false;}
    if (isempty(WrapUserName)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [WrapUserName]");return false;}

    // All three native objects are created here, and each has its matching Reset in finally.
    try {
      nativeobj.CreateObject();
      nativeobj.CreateObjectFsn();
      nativeobj.CreateObjectWsd();

      nativeobj.SetCharset(getCharset());

      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);
      nativeobj.SetOverwriteFlag(getOverWriteFlag());
      
      // The packager settings come from getters outside this view of the class.
      nativeobj.SetPackagerType(getPackagerType());

      nativeobj.SetIsTemp(getIsTemp());

      // This path uses InitializeFsn with the FSN job code, not Initialize.
      nret = nativeobj.InitializeFsn(PACKAGE_JOB_PACKAGER_FSN);
      if (nret != 0) {
        setLastErrorNum(nret);
        setLastErrorStr(nativeobj.GetLastErrorStr());
        return false;
      }

      // usage 정보 설정
      if (bLogging == true) {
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
      // The provider description is always the fixed text "...".
      nativeobj.SetContentProviderDescription("...");

      // The content ID and encryption key are passed only when present, so an empty value leaves
      // the native default.
      if (!isempty(getContentID())) {
        nativeobj.SetSecureContentID(getContentID());
      }

      if (!isempty(getRandrmKey())) {
        nativeobj.SetEncryptionKey(getRandrmKey());
      }

      // wsd extern data...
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
      if (isempty(oContentName)) {
        File ftmp = new File(oTargetFile);
        oContentName = ftmp.getName();
      }
      nativeobj.SetContentTitle(oContentName);

      // Sync, revision, create time and wrapping user are set as one group of WSD options.
      nativeobj.SetWsdOption(bSync, SyncID, Revision, CreateTime, WrapUserID, WrapUserName);

      // Once SetUserProperty fails with ClassNotFoundException or NoClassDefFoundError, this
      // static flag turns it off for every WorkPackager in the JVM. Packaging still goes on
      // without the user properties. Any other exception from it reaches the outer catch and fails
      // the whole call.
      if (bUserProperty) {
        try {
          SetUserProperty(nativeobj, oSourceFile);
        }
        catch(ClassNotFoundException ex) {
          bUserProperty = false;
        }
        catch(NoClassDefFoundError ex) {
          bUserProperty = false;
        }
      }

      nret = nativeobj.CreateSecureContainerWsd();
      if (nret != 0) {
       setLastErrorStr(nativeobj.GetLastErrorStr());
       setLastErrorNum(nret);
       return false;
      }
      else {

       // On success, the container path, name and trace info are saved on this instance for the
       // caller to read afterwards.
       setContainerFilePathName(
                  nativeobj.GetSecureContainerFilePathName()
                  );

       setContainerFileName(
                  nativeobj.GetSecureContainerFileName()
                  );

       lastTraceInfo = nativeobj.GetTraceInfo();

       setLastErrorNum(0);
       setLastErrorStr("");
      }

    }
    catch(Exception e) {
      e.printStackTrace();
      return bret;
    }
    finally {
      nativeobj.Reset();
      nativeobj.ResetFsn();
      nativeobj.ResetWsd();
    }

    return true;
  }

  /**
   * Uses the generic job code. Returns true when ChangeRevision returns 0. On a native failure it
   * records the error and ends at return false.
   */
  public boolean ChangeRevision(
             String oHomeDir,
             String oServerID,
             String szfilename,
             String szrevision)
  {
    int 	nret = 0;
    DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

    if (isempty(oHomeDir)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [HomeDir]");return false;}
    if (isempty(oServerID))	{setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)... [ServerID]");return false;}
    if (isempty(szfilename)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [filename]");return false;}
    if (isempty(szrevision)) {setLastErrorNum(-1);setLastErrorStr("invalid function parameter(s)...  [revision]");return false;}

    try {
      nativeobj.CreateObject();

      nativeobj.SetCharset(encodeExtern);
      nativeobj.SetHomeDir(oHomeDir);
      nativeobj.SetServerID(oServerID);

      nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
      if (nret != 0) {
        lastErrorNum = nret;
        lastErrorStr = nativeobj.GetLastErrorStr();
        return false;
      }

      nret = nativeobj.ChangeRevision(szfilename, szrevision);
      if(nret == 0) {
       return true;
      }
      else {
        lastErrorNum = nret;
        lastErrorStr = nativeobj.GetLastErrorStr();
      }
    }
    catch(Exception e) {
        e.printStackTrace();
        return true;
    }
    finally {
        nativeobj.Reset();
    }

    return false;
  }

}
