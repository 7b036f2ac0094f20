package com.dalrinex.fcwpkg.packager;

import java.io.File;

/**
 * Wraps DalrinexPackagerJNI. Each public call builds a new native object, configures it from its
 * arguments and this instance's settings, runs one job, and resets the object in finally. The
 * outcome of the last call is kept in lastErrorNum and lastErrorStr.
 */
public class WorkPackager {

    /**
     * Job codes passed to InitializeFsn or Initialize. They are public, static and not final, so
     * reassigning one changes it for every instance in the JVM.
     */
    public static int PACKAGE_JOB_PACKAGER_FSN          = 11;

    public static int PACKAGE_JOB_PACKAGER_NX           = 12;

    public static int PACKAGE_JOB_ETC           		= 30;

    /**
     * overWriteFlag, isTemp and packagerType are sent to the native object on every packaging
     * call. They are not sent for rights jobs.
     */
    private       boolean overWriteFlag = false;

    private       boolean isTemp = false;

    private       String contentID = null;

    /**
     * The preset content ID and key are each sent only when isempty reports them non-empty.
     * Leaving them null skips the setter call entirely.
     */
    private       String randrmKey = null;

    /**
     * After a call this is 0 with an empty lastErrorStr on success, -1 for a rejected argument, or
     * otherwise the native return code with its message. A call that ends in an exception leaves
     * both fields as they were.
     */
    private       int lastErrorNum = 0;

    private       int packagerType = DalrinexPackagerJNI.PACKAGE_CMH;

    private       String lastErrorStr = null;

    private       String encodeExtern = "UTF-8";

    private       String containerFileName = null;                        // filled from the native packager after packaging

    private       String containerFilePathName = null;                    // filled from the native packager after packaging

    private       String usageUserId = null;

    private       String usageUserName = null;

    private       String usageDeptId = null;

    private       String usageDeptName = null;

    private       String usagePositionId = null;

    private       String usagePositionName = null;

    /**
     * When true, DoPackagingFsn2 sends all usage* fields before packaging. DoPackagingNx never
     * sends them.
     */
    private       boolean bLogging = false;

    private       String usageClientIP = null;

    private       String usageEtc1Type = null;

    private       String usageEtc1 = null;

    /**
     * This flag is static. Once SetUserProperty fails to load a class, user properties stay off
     * for every instance until the JVM exits.
     */
    private static boolean bUserProperty = true;

    /**
     * Holds the trace of the last successful packaging call. A failed call leaves it unchanged.
     */
    private       String lastTraceInfo = null;

    /**
     * Gets a new content ID from a temporary native object. If the call throws, this returns null
     * and the error fields keep their earlier values.
     */
    public
    String createContentID() {

       String sret = null;

       DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

       try {

            nativeobj.CreateObject();
            nativeobj.SetCharset(encodeExtern);

            sret = nativeobj.createContentID();

            lastErrorNum = 0;
            lastErrorStr = "";

       } catch (Exception e) {
            e.printStackTrace();
       } finally {
            nativeobj.Reset();
       }

       return sret;
    }

    /**
     * Gets a new random key from a temporary native object. If the call throws, this returns null
     * and the error fields keep their earlier values.
     */
    public
    String createRandomKey() {

           String sret = null;

           DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

           try {

                nativeobj.CreateObject();
                nativeobj.SetCharset(encodeExtern);

                sret = nativeobj.createRandomKey();

                lastErrorNum = 0;
                lastErrorStr = "";

           } catch (Exception e) {
                e.printStackTrace();
           } finally {
                nativeobj.Reset();
           }

           return sret;
    }

    /**
     * Reads owner info for filename through a temporary native object. If the call throws, this
     * returns null and the error fields are not updated.
     */
    public
	String      GetOwnerInfo(String filename){

    String sret = null;

       DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

       try {

            nativeobj.CreateObject();
            nativeobj.SetCharset(encodeExtern);

            sret = nativeobj.GetOwnerInfo(filename);

            lastErrorNum = 0;
            lastErrorStr = "";

       } catch (Exception e) {
            e.printStackTrace();
       } finally {
            nativeobj.Reset();
       }

       return sret;
    }

    /**
     * Shortcut for DoPackagingFsn with every writer, owner and department field set to "-" and
     * level 1. The placeholders must be non-empty because DoPackagingFsn2 rejects empty values.
     */
    public
    boolean DoPackagingFsn16(String oHomeDir, String oServerID,
                          String oSourceFile, String oTargetFile, String oContentName,
                          String oUserID, String oUserName) {


        String WriterID  = "-";
        String WriterNm  = "-";
        String WdeptID   = "-";
        String WdeptNm   = "-";
        String OwnerID   = "-";
        String OwnerNm   = "-";
        String OdeptID   = "-";
        String OdeptNm   = "-";
        int level = 1;

        return  DoPackagingFsn(oHomeDir, oServerID,
                               oSourceFile, oTargetFile,oContentName,
                               oUserID, oUserName,WriterID,
                               WriterNm,WdeptID,WdeptNm,
                               OwnerID,OwnerNm,OdeptID,
                               OdeptNm,level);
    }


    // Packages a file as FSN with a numeric security level.
    public
    boolean DoPackagingFsn(  String oHomeDir, String oServerID,
                          String oSourceFile, String oTargetFile, String oContentName,
                          String oUserID, String oUserName, String WriterID,
                          String WriterNm, String WdeptID, String WdeptNm,
                          String OwnerID, String OwnerNm, String OdeptID,
                          String OdeptNm, int Level)
    {

        // For example, Level 3 becomes "3" and -2 becomes "-2". Any int therefore passes the
        // non-empty Level check.
        String s_level = Integer.toString(Level);


        return  DoPackagingFsn2( oHomeDir,  oServerID,
                  oSourceFile,  oTargetFile,  oContentName,
                  oUserID,  oUserName,  WriterID,
                  WriterNm,  WdeptID,  WdeptNm,
                  OwnerID,  OwnerNm,  OdeptID,
                  OdeptNm,  s_level);
    }

    /**
     * Packages oSourceFile into an FSN container named by oTargetFile. Returns true only when both
     * InitializeFsn and CreateSecureContainerFsn return 0. On true, containerFileName,
     * containerFilePathName and lastTraceInfo hold the native results.
     */
    public
    boolean DoPackagingFsn2( String oHomeDir, String oServerID,
                          String oSourceFile, String oTargetFile, String oContentName,
                          String oUserID, String oUserName, String WriterID,
                          String WriterNm, String WdeptID, String WdeptNm,
                          String OwnerID, String OwnerNm, String OdeptID,
                          String OdeptNm, String Level ) {

        boolean bret = false;
        int nret = 0;

        // The validation returns below happen before CreateObject and outside the try, so no Reset
        // runs for them.
        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

        // Parameter validation check [begin]
        if( isempty(oHomeDir) ){
            // Checks stop at the first empty argument, and the message names that argument. The
            // order of the checks therefore decides which name is reported.
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
            return false;
        }

        if( isempty(oServerID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [ServerID]";
            return false;
        }

        if( isempty(oSourceFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
            return false;
        }

        if( isempty(oTargetFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
            return false;
        }

        if( isempty(oContentName) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [ContentName]";
            return false;
        }

        if( isempty(oUserID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [UserID]";
            return false;
        }

        if( isempty(oUserName) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [UserName]";
            return false;
        }

        if( isempty(WriterID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WriterID]";
            return false;
        }

        if( isempty(WriterNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
            return false;
        }

        if( isempty(WdeptID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
            return false;
        }

        if( isempty(WdeptNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
            return false;
        }
        if( isempty(OwnerID)){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
            return false;
        }

        if( isempty(OwnerNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
            return false;
        }

        if( isempty(OdeptID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
            return false;
        }

        if( isempty(OdeptNm) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
            return false;
        }
        if( isempty(Level) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)...  [s_level]";
            return false;
        }
        // Parameter validation check [end]

         try {
              // Both native objects are created here. Both are reset in finally on every exit from
              // the try, including the return after a failed InitializeFsn.
              nativeobj.CreateObject();
              nativeobj.CreateObjectFsn();

              nativeobj.SetCharset(encodeExtern);

              nativeobj.SetHomeDir(oHomeDir);
              nativeobj.SetServerID(oServerID);
              nativeobj.SetOverwriteFlag(overWriteFlag);
              nativeobj.SetPackagerType(packagerType);
              nativeobj.SetIsTemp(isTemp);

              nret = nativeobj.InitializeFsn( PACKAGE_JOB_PACKAGER_FSN );

              // A nonzero code from InitializeFsn becomes lastErrorNum, together with the native
              // message.
              if( nret != 0 ) {
                  lastErrorNum = nret;
                  lastErrorStr = nativeobj.GetLastErrorStr();
                  return false;
              }

              // Usage fields are sent only when logging is on. When it is off, neither SetLogging
              // nor any usage setter is called.
              if (bLogging == true)
              {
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

              // preset content ID and encryption key, if any

              if (!isempty(contentID))
              {
                  nativeobj.SetSecureContentID(contentID);
              }

              if (!isempty(randrmKey))
              {
                  nativeobj.SetEncryptionKey(randrmKey);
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

              if (isempty(oContentName)) {
                  File ftmp = new File(oTargetFile);
                  oContentName = ftmp.getName();
              }

              nativeobj.SetContentTitle(oContentName);

              // If a class used by SetUserProperty cannot be found, the feature is turned off for
              // good and packaging continues without user properties. Other exceptions from it
              // reach the outer catch and fail the call.
              if( bUserProperty ) {
                  try {
                      SetUserProperty(nativeobj, oSourceFile);
                  } catch(ClassNotFoundException ex) {
                      bUserProperty = false;
                  } catch(NoClassDefFoundError ex) {
                      bUserProperty = false;
                  }
              }

              // This is the step that writes the container. Every setter above must run before it.
              nret = nativeobj.CreateSecureContainerFsn();

              if (nret != 0) {
                  lastErrorStr = nativeobj.GetLastErrorStr();
                  lastErrorNum  =  nret;
                  return false;
              }

              // These are read only on success, so after a failure the fields keep the previous
              // call's values.
              containerFilePathName = nativeobj.GetSecureContainerFilePathName();
              containerFileName = nativeobj.GetSecureContainerFileName();


              lastTraceInfo = nativeobj.GetTraceInfo();

              lastErrorNum  = 0;
              lastErrorStr = "";
         } catch (Exception e) {
              e.printStackTrace();
              return bret;
         } finally {
              nativeobj.Reset();
              nativeobj.ResetFsn();
         }

        return true;

    }

        /**
         * Same flow as DoPackagingFsn2, with three differences: it initializes with
         * PACKAGE_JOB_PACKAGER_NX, sets version "NX10", and skips the usage logging block. It has
         * the same return and field rules.
         */
        public
        boolean DoPackagingNx( String oHomeDir, String oServerID,
                               String oSourceFile, String oTargetFile, String oContentName,
                               String oUserID, String oUserName, String WriterID,
                               String WriterNm, String WdeptID, String WdeptNm,
                               String OwnerID, String OwnerNm, String OdeptID,
                               String OdeptNm, String Level ) {

            boolean bret = false;
            int nret = 0;

            DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

            // Parameter validation check [begin]
            if( isempty(oHomeDir) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
                return false;
            }

            if( isempty(oServerID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [ServerID]";
                return false;
            }

            if( isempty(oSourceFile) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
                return false;
            }

            if( isempty(oTargetFile) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
                return false;
            }

            if( isempty(oContentName) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [ContentName]";
                return false;
            }

            if( isempty(oUserID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [UserID]";
                return false;
            }

            if( isempty(oUserName) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [UserName]";
                return false;
            }

            if( isempty(WriterID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WriterID]";
                return false;
            }

            if( isempty(WriterNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WriterNm]";
                return false;
            }

            if( isempty(WdeptID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WdeptID]";
                return false;
            }

            if( isempty(WdeptNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [WdeptNm]";
                return false;
            }
            if( isempty(OwnerID)){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OwnerID]";
                return false;
            }

            if( isempty(OwnerNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OwnerNm]";
                return false;
            }

            if( isempty(OdeptID) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OdeptID]";
                return false;
            }

            if( isempty(OdeptNm) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [OdeptNm]";
                return false;
            }
            if( isempty(Level) ){
                lastErrorNum  = -1;
                lastErrorStr = "invalid function parameter(s)...  [s_level]";
                return false;
            }
            // Parameter validation check [end]

            try {
                nativeobj.CreateObject();
                nativeobj.CreateObjectFsn();

                nativeobj.SetCharset(encodeExtern);

                nativeobj.SetHomeDir(oHomeDir);
                nativeobj.SetServerID(oServerID);
                nativeobj.SetOverwriteFlag(overWriteFlag);
                nativeobj.SetPackagerType(packagerType);
                nativeobj.SetIsTemp(isTemp);

                // Uses the NX job code. This is the only call in the flow that selects NX, besides
                // SetVersion below.
                nret = nativeobj.InitializeFsn( PACKAGE_JOB_PACKAGER_NX );

                if( nret != 0 ) {
                    lastErrorNum = nret;
                    lastErrorStr = nativeobj.GetLastErrorStr();
                    return false;
                }

                nativeobj.SetContentProviderID(oUserID);
                nativeobj.SetContentProviderName(oUserName);
                nativeobj.SetContentProviderDescription("...");

                // preset content ID and encryption key, if any

                if (!isempty(contentID))
                {
                    nativeobj.SetSecureContentID(contentID);
                }

                if (!isempty(randrmKey))
                {
                    nativeobj.SetEncryptionKey(randrmKey);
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

                nativeobj.SetVersion("NX10");

                nativeobj.SetSourceFileName(oSourceFile);
                nativeobj.SetContainerFileName(oTargetFile);

                if (isempty(oContentName)) {
                    File ftmp = new File(oTargetFile);
                    oContentName = ftmp.getName();
                }

                nativeobj.SetContentTitle(oContentName);

                // Shares the static bUserProperty flag with the FSN path. A class lookup failure
                // in either path disables user properties for both.
                if( bUserProperty ) {
                    try {
                        SetUserProperty(nativeobj, oSourceFile);
                    } catch(ClassNotFoundException ex) {
                        bUserProperty = false;
                    } catch(NoClassDefFoundError ex) {
                        bUserProperty = false;
                    }
                }

                nret = nativeobj.CreateSecureContainerFsn();

                if (nret != 0) {
                    lastErrorStr = nativeobj.GetLastErrorStr();
                    lastErrorNum  =  nret;
                    return false;
                }

                containerFilePathName = nativeobj.GetSecureContainerFilePathName();
                containerFileName = nativeobj.GetSecureContainerFileName();


                lastTraceInfo = nativeobj.GetTraceInfo();

                lastErrorNum  = 0;
                lastErrorStr = "";
            } catch (Exception e) {
                e.printStackTrace();
                return bret;
            } finally {
                nativeobj.Reset();
                nativeobj.ResetFsn();
            }

            return true;

        }


    /**
     * Adds rights for one target, given by type, id and name, using oSourceFile and oTargetFile.
     * All eight arguments must be non-empty, and the first empty one is named in lastErrorStr.
     */
    public
    boolean AddRightsFsn  (   String oHomeDir, String oServerID,
                                 String oSourceFile, String oTargetFile,
                                 String oTargettype, String oTargetid, String oTargetname,
                                 String oRights    ) {

        int nret = 0;

        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

        // Parameter validation check [begin]
        if( isempty(oHomeDir) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [HomeDir]";
            return false;
        }

        if( isempty(oServerID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [ServerID]";
            return false;
        }

        if( isempty(oSourceFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [SourceFile]";
            return false;
        }

        if( isempty(oTargetFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [TargetFile]";
            return false;
        }

        if( isempty(oTargettype) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targettype]";
            return false;
        }

        if( isempty(oTargetid) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targetid]";
            return false;
        }

        if( isempty(oTargetname) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targetname]";
            return false;
        }

        if( isempty(oRights) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Rights]";
            return false;
        }

        // Parameter validation check [end]

        try {

            // Only the base native object is created, so finally resets only that one.
            nativeobj.CreateObject();

            nativeobj.SetCharset(encodeExtern);

            nativeobj.SetHomeDir(oHomeDir);
            nativeobj.SetServerID(oServerID);

            // Rights jobs use the plain Initialize with PACKAGE_JOB_ETC instead of InitializeFsn.
            // Overwrite, packager type, temp and logging settings are not sent.
            nret = nativeobj.Initialize (  PACKAGE_JOB_ETC );

            if( nret != 0 ) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            // A nonzero native code becomes lastErrorNum with the native message. Zero clears both
            // error fields.
            nret = nativeobj.AddRightsFsn( oSourceFile,oTargetFile, oTargettype, oTargetid , oTargetname, oRights);

            if (nret != 0) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            lastErrorNum  = 0;
            lastErrorStr = "";

        } catch (Exception e) {
            // An exception returns false and leaves the error fields from before this call.
            e.printStackTrace();
            return  false;
        } finally {
            nativeobj.Reset();
        }

        return true;

    }

    /**
     * Removes rights for the target given by type and id. No target name is taken, and all six
     * arguments must be non-empty.
     */
    public
    boolean DeleteRightsFsn  (   String oHomeDir, String oServerID,
                             String oSourceFile, String oTargetFile,
                             String oTargettype, String oTargetid ) {

        int nret = 0;

        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();

        // Parameter validation check [begin]
        if( isempty(oHomeDir) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [HomeDir]";
            return false;
        }

        if( isempty(oServerID) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [ServerID]";
            return false;
        }

        if( isempty(oSourceFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [SourceFile]";
            return false;
        }

        if( isempty(oTargetFile) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [TargetFile]";
            return false;
        }

        if( isempty(oTargettype) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targettype]";
            return false;
        }

        if( isempty(oTargetid) ){
            lastErrorNum  = -1;
            lastErrorStr = "invalid function parameter(s)... [Targetid]";
            return false;
        }

        // Parameter validation check [end]

        try {

            nativeobj.CreateObject();

            nativeobj.SetCharset(encodeExtern);

            nativeobj.SetHomeDir(oHomeDir);
            nativeobj.SetServerID(oServerID);

            // Uses the same PACKAGE_JOB_ETC initialization as AddRightsFsn. Only the base native
            // object is created, so finally resets only that one.
            nret = nativeobj.Initialize (  PACKAGE_JOB_ETC );

            if( nret != 0 ) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            nret = nativeobj.DeleteRightsFsn( oSourceFile,oTargetFile, oTargettype, oTargetid);

            if (nret != 0) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return false;
            }

            lastErrorNum  = 0;
            lastErrorStr = "";

        } catch (Exception e) {
            // An exception returns false and leaves the error fields from before this call.
            e.printStackTrace();
            return  false;
        } finally {
            nativeobj.Reset();
        }

        return true;

    }

}
