package com.dalrinex.fcwpkg.packager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Wraps the native packager for one job per call. Each call makes its own native object and resets
 * it in a finally block. On failure the error number and text are left in lastErrorNum and
 * lastErrorStr.
 */
public class WorkPackager {
	
	/**
	 * Job codes passed to Initialize. Packaging uses ECO or PBE, and the header and sync
	 * operations use ETC.
	 */
	public static int PACKAGE_JOB_PACKAGER_ECO = 15;
	public static int PACKAGE_JOB_PACKAGER_PBE = 16;
	public static int PACKAGE_JOB_ETC = 30;
	
	private int lastErrorNum = 0;
	private String lastErrorStr = null;
	
	private String encodeExtern = "UTF-8";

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
	 * Static, so once SetUserProperty fails to load its classes, user properties are skipped for
	 * every instance until the process ends.
	 */
	private static boolean bUserProperty = true;

	private String lastTraceInfo = null;
	

	/**
	 * <pre>
	 * 파일에 대한 동기화 정보를 입력 한다.
	 * </pre>
	 * 
	 * @param oHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param oServerID  Dalrinex DRM Server ID
	 * @param szfilename - 대상파일
	 * @param szgrade - 등급
	 * @param szmasterID - 마스터 ID
	 * @param szmasterName - 마스터 명
	 * @param nRsrv1 - 예약값
	 * @param nRsrv2 - 예약값
	 *  
	 * @return 성공/실패 
	 **/
	public boolean SetWsdOptionV2(String oHomeDir, String oServerID, String szfilename, String szgrade, 
			String szmasterID, String szmasterName, int nRsrv1, int nRsrv2) {
		// Parameter checks run before CreateObject and set error -1. masterName and the two
		// reserved ints are passed through unchecked.
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		boolean bRet = false;
		
		if (isempty(oHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return bRet;
		}
		
		if (isempty(oServerID) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return bRet;
		}
		
		if (isempty(szfilename) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [filename]");
			return bRet;
		}
		if (isempty(szgrade) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [grade]");
			return bRet;
		}
		if (isempty(szmasterID) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [masterID]");
			return bRet;
		}
		
		try {	

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);		
				
			// Returning here still runs the finally block, so Reset is called even when Initialize
			// fails.
			nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
			if(nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bRet;
			}
				
			nret = nativeobj.SetWsdOptionV2(szfilename, szgrade, szmasterID, szmasterName, nRsrv1, nRsrv2);				

			if(nret == 0) {
				bRet = true;
			} else {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
			}

		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			nativeobj.Reset();
		}
		
		return bRet;
	}

	/**
     * <pre>
     * 동기화 정보를 제거한다.  
     * </pre>
     * 
     * @param oHomeDir 
     * @param oServerID 
     * @param szfilename - 대상파일
     *     
     * @return 성공/실패
     **/
    public boolean RemoveWsdSync(String oHomeDir, String oServerID, String szfilename) {
    	int nret = 0;
        DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
        boolean bRet = false;
        
        if (isempty(oHomeDir)) {
            this.setLastErrorNum(-1);
            this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
            return bRet;
        }
        
        if (isempty(oServerID) ) {
            this.setLastErrorNum(-1);
            this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
            return bRet;
        }
        
        if (isempty(szfilename) ) {
            this.setLastErrorNum(-1);
            this.setLastErrorStr("invalid function parameter(s)...  [filename]");
            return bRet;
        }

        try {   

            nativeobj.CreateObject();
            nativeobj.SetCharset(encodeExtern);
            nativeobj.SetHomeDir(oHomeDir);
            nativeobj.SetServerID(oServerID);       
                
            // Same sequence as SetWsdOptionV2: create, charset, home dir, server ID, then
            // Initialize with the ETC job.
            nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
            if(nret != 0) {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
                return bRet;
            }
                
            nret = nativeobj.RemoveWsdSync(szfilename);             

            if(nret == 0) {
                bRet = true;
            } else {
                lastErrorNum = nret;
                lastErrorStr = nativeobj.GetLastErrorStr();
            }

        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            nativeobj.Reset();
        }
        
        return bRet;
    }
	
	/********************************************************************* 
	 * <pre>
	 * 암호화된 파일을 복호화 한다.
	 * </pre>
	 * 
	 * @param strHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param strServerID Dalrinex DRM Server ID
	 * @param strSourceFile  복호화할 파일 이름
	 * @param strTargetFile   복호화후 생성될 이름
	 * 
	 * @return (성공/실패)
	 **********************************************************************/
	public boolean DoExtract_j(String strHomeDir, String strServerID, 
			String strSourceFile, String strTargetFile) {

		boolean bRet = false;
		boolean bSameFile = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		File oriFile = null;
		File renameFile = null;
		
		FileInputStream fileIStream = null;
		FileOutputStream fileOStream = null;
		BufferedInputStream bufIStream = null;
		BufferedOutputStream bufOStream = null;
		
		
		if (isempty(strHomeDir)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [HomeDir]";
			return false;
		}
		if (isempty(strServerID)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [ServerID]";
			return false;
		}
		if (isempty(strSourceFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [SourceFile]";
			return false;
		}
		if (isempty(strTargetFile)) {
			lastErrorNum = -1;
			lastErrorStr = "invalid function parameter(s)...  [TargetFile]";
			return false;
		}
		
		try {

			byte[] buffer = new byte[10240]; //10KB
			byte[] outbuf = null;
			
			StreamPackager strm = new StreamPackager();			
			strm.CreateObject();
			strm.SetHomeDir(strHomeDir);
			strm.SetServerID(strServerID);
			
			// Only exact string equality counts as the same file. Two different spellings of one
			// path take the separate-file branch.
			if(Integer.valueOf(strSourceFile.compareTo(strTargetFile)) == 0) {
				bSameFile = true;
			}
			
			if(bSameFile) {
				boolean isRename;
				
				// 원본과 대상이 같으면 원본을 백업 파일명으로 바꾼 뒤 읽는다
				String strBakFileName = strSourceFile + "_bak";
				oriFile = new File(strSourceFile);
				renameFile = new File(strBakFileName);
				isRename = oriFile.renameTo(renameFile);			
				
				if(!isRename) {
					int nCount = 0;
					String strCount = "";

					while(true) {
						nCount++;
						strCount = Integer.toHexString(nCount);
						strBakFileName = strSourceFile + "_bak"+strCount;
						renameFile = new File(strBakFileName);
						isRename = oriFile.renameTo(renameFile);
						
						if(isRename)
							break;
					}
				}
			} else {
				// With distinct files, renameFile is just the source, and oriFile stays null.
				renameFile = new File(strSourceFile);
			}
			
			fileIStream = new FileInputStream(renameFile);
			// The target is opened and truncated here, before any native check, so a failed
			// extraction can still leave an empty or partial target file.
			fileOStream = new FileOutputStream(strTargetFile);
			bufIStream = new BufferedInputStream(fileIStream);
			bufOStream = new BufferedOutputStream(fileOStream);
			
			iRet = strm.StrmExtractInitData();

			if(iRet != 0) {
				renameFile.renameTo(oriFile);
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				this.setLastErrorNum(iRet);
				return false;
			}
			
			// The domain key file is only set if the cert file step returned 0. The loop only runs
			// if both steps returned 0.
			iRet = strm.setCertFile();
			
			if(iRet == 0) {
				iRet = strm.setDomainKeyFile();
			}
			if(iRet == 0) {
				int numRead;
				// read returns -1 at end of stream, so the loop stops there. Each chunk is at most
				// 10240 bytes, and an update may return null when it has nothing to emit yet.
				while ((numRead = bufIStream.read(buffer, 0, buffer.length)) > 0) {
					outbuf = strm.StrmExtractUpdate(buffer, numRead);
					
					if(outbuf != null){
						bufOStream.write(outbuf, 0, outbuf.length);
					}
				}
				
				outbuf = strm.StrmExtractFinal(buffer, numRead);
				if(outbuf != null){
					bufOStream.write(outbuf, 0, outbuf.length);
				}

				strm.ClearAll();
				// If either file step failed, bRet stays false but no error number or text is
				// recorded.
				bRet = true;
			}
		} catch (Exception e) {
			if((renameFile != null) && (bSameFile)) {
				renameFile.renameTo(oriFile);
			}
			this.setLastErrorStr(nativeobj.GetLastErrorStr());
			this.setLastErrorNum(iRet);
			e.printStackTrace();
		} finally {
			try {
				if (bufIStream != null)
					bufIStream.close();
				if (bufOStream != null)
					bufOStream.close();
				if (fileIStream != null)
					fileIStream.close();
				if (fileOStream != null)
					fileOStream.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// In the same-file case the backup is removed once the streams are closed, so only the
			// extracted target remains under the original name.
			if((renameFile != null) && (bSameFile)) {
				renameFile.delete(); //백업 파일을 삭제한다.
			}
			nativeobj.Reset();
		}
		
		return bRet;

	}

	/**
	 * <pre>
	 * 파일에 WSD 0 제품 ID를 설정한다.
	 * </pre>
	 * 
	 * @param oHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param oServerID  Dalrinex DRM Server ID
	 * @param szfilename - 대상파일
	 * 
	 * @return 성공/실패
	 **/
	public boolean SetProductIdWsd0(String oHomeDir, String oServerID, String szfilename) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		boolean bRet = false;

		if (isempty(oHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return bRet;
		}
		
		if (isempty(oServerID) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return bRet;
		}
		
		if (isempty(szfilename) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [filename]");
			return bRet;
		}
		try {	

			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);
			nativeobj.SetHomeDir(oHomeDir);
			nativeobj.SetServerID(oServerID);
				
			nret = nativeobj.Initialize(PACKAGE_JOB_ETC);
			if(nret != 0) {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
				return bRet;
			}
				
			// 131072 is 0x20000, bit 17. IsProductIdWsd0 tests the same bit.
			nret = nativeobj.SetProductID(szfilename, 131072L);
			
			if(nret == 0) {
				bRet = true;
			} else {
				lastErrorNum = nret;
				lastErrorStr = nativeobj.GetLastErrorStr();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			nativeobj.Reset();
		}
		
		return bRet;
	}
	
	/**
	 * <pre>
	 * 파일에 WSD 0 제품 ID가 설정되어 있는지 확인한다.
	 * </pre>
	 * 
	 * @param szfilename - 대상파일
	 * 
	 * @return 적용여부 
	 **/
	public boolean IsProductIdWsd0(String szfilename) {
		int nret = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		boolean bRet = false;
		long productID = 0L;
		
		if (isempty(szfilename) ) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [filename]");
			return bRet;
		}
		

		try {	

			// Unlike the setters, this reads the ID without a home dir, server ID or Initialize.
			nativeobj.CreateObject();
			nativeobj.SetCharset(encodeExtern);

			productID = nativeobj.GetProductID(szfilename);
			
			// Any other bits in the ID are ignored. A false result means either the bit is clear
			// or the read threw.
			if((productID & 0x20000L) != 0L) {
				bRet = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			nativeobj.Reset();
		}
		
		return bRet;
	}	
	
	/********************************************************************* 
	 * <pre>
	 * Dalrinex Content Wrapper 모듈을 이용하여 파일을 암호화한다.
	 * </pre>
	 * 
	 * @param strHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param strServerID Dalrinex DRM Server ID
	 * @param strSourceFile  암호화할 파일 경로
	 * @param strTargetFile   암호화후 생성될 파일의 명칭
	 * @param strCompanyName  암호화하고자하는 콘텐츠의 회사명
	 * @param strLicenseType   라이선스 유형
	 * @param strCreateId 생성자 ID
	 * @param strCreateName   생성자 명
	 * @param strOwnerId  소유자 ID
	 * @param strOwnerName  소유자 명
	 * 
	 * @return 적용여부 
	 **********************************************************************/
	public boolean DoPackagingEco(String strHomeDir, String strServerID, 
			String strSourceFile, String strTargetFile, String strCompanyName, 
			String strLicenseType, String strCreateId, String strCreateName,
			String strOwnerId, String strOwnerName,
			boolean bSync, String strSyncId, int iRevision, String strContentName) {

		boolean bret = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(strServerID)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(strSourceFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}
		if (isempty(strTargetFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}
		if (isempty(strCompanyName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [CompanyName]");
			return false;
		}		
		if (isempty(strLicenseType)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [LicenseType]");
			return false;
		}		
		if (isempty(strCreateId)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [CreateId]");
			return false;
		}		
		if (isempty(strCreateName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [CreateName]");
			return false;
		}		
		if (isempty(strOwnerId)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [OwnerId]");
			return false;
		}		
		if (isempty(strOwnerName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [OwnerName]");
			return false;
		}		
		// The sync ID is required even when bSync is false.
		if (isempty(strSyncId)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [SyncID]");
			return false;
		}

		if (isempty(strContentName)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [ContentName]");
			return false;
		}
		
		
		try {
			nativeobj.CreateObject();
			// ECO packaging needs the base, ECO and WSD objects together. The finally block resets
			// all three.
			nativeobj.CreateObjectEco();
			nativeobj.CreateObjectWsd();
			nativeobj.SetCharset(this.getCharset());			
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.getOverWriteFlag());
			nativeobj.SetPackagerType(this.getPackagerType());
			
			iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_ECO);
			if(iRet != 0) {
				this.setLastErrorNum(iRet);
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}			

			if (bLogging) {
				nativeobj.SetUsageUserInfo(usageUserId, usageUserName);
				nativeobj.SetUsageDeptInfo(usageDeptId, usageDeptName);
				nativeobj.SetUsagePositionInfo(usagePositionId, usagePositionName);
				nativeobj.SetLogging(bLogging);
				nativeobj.SetUsageClientIP(usageClientIP);
				nativeobj.SetUsageEtc1Type(usageEtc1Type);
				nativeobj.SetUsageEtc1(usageEtc1);
			}
			// The creator ID and name go into both the content-provider fields and the ECO creator
			// fields.
			nativeobj.SetContentProviderID(strCreateId);
			nativeobj.SetContentProviderName(strCreateName);
			nativeobj.SetContentTitle(strContentName);
			
			nativeobj.SetEcoCompanyName(strCompanyName);
			nativeobj.SetEcoLicenseType(strLicenseType);
			nativeobj.SetEcoCreateId(strCreateId);
			nativeobj.SetEcoCreateName(strCreateName);
			nativeobj.SetEcoOwnerId(strOwnerId);
			nativeobj.SetEcoOwnerName(strOwnerName);


			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			// The WSD time is in whole seconds. For example, 12345 ms becomes 12.
			nativeobj.SetWsdOption(bSync, strSyncId, iRevision,  System.currentTimeMillis() / 1000, strCreateId, strCreateName);
			

			// Missing classes for user properties are not fatal. Packaging goes on without them,
			// and the static flag stops later calls from retrying.
			if(bUserProperty) {
				try {
					// 파일 속성을 추가한다
					SetUserProperty(nativeobj, strSourceFile);
				} catch (ClassNotFoundException ex) {
					bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}

			iRet = nativeobj.CreateSecureContainerEco();
			if (iRet != 0) {
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				this.setLastErrorNum(iRet);
				return false;
			}			
				
			// The container path and name are read back from the native side after creation,
			// because the native side can produce a name other than strTargetFile.
			this.setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			this.setContainerFileName(nativeobj.GetSecureContainerFileName());
			
			lastTraceInfo = nativeobj.GetTraceInfo();
			// The error fields are cleared only on success, so a caller can read them right after
			// a false return.
			this.setLastErrorNum(0);
			this.setLastErrorStr("");
		} catch (Exception e) {

			e.printStackTrace();
			// The exception is printed but the error fields are not updated.
			return bret;
		} finally {   
			nativeobj.Reset();
			nativeobj.ResetEco();
			nativeobj.ResetWsd();
		}
		
		return true;		
	}

	/**
	 * <pre>
	 * Dalrinex Content Wrapper 모듈을 이용하여 파일의 요약정보를 얻는다.
	 * </pre>
	 * 
	 * @param strFilePath 대상파일명
	 * 
	 * @return 파일 헤더 정보, 실패 시 null
	 **/
	public Hashtable GetFileHeaderEco(String strFilePath) {
		// Returns null for an empty path or when the native call throws. On success the error
		// fields are cleared.
		Hashtable hret = null;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strFilePath)) {
			this.lastErrorNum = -1;
			this.lastErrorStr = "invalid function parameter(s)... ";
			return hret;
		}
		
		try {
			nativeobj.CreateObject();

			nativeobj.SetCharset(encodeExtern);
			
			hret = nativeobj.GetHeaderEco(strFilePath);
			this.lastErrorNum = 0;
			this.lastErrorStr = "";
		} catch (Exception e) {
			e.printStackTrace();
			return hret;
		} finally {   
			nativeobj.Reset();
		}

		return hret;		
	}	
	
	/********************************************************************* 
	 * <pre>
	 * Dalrinex Content Wrapper 모듈을 이용하여 파일을 암호화한다.
	 * </pre>
	 * 
	 * @param strHomeDir  Dalrinex DRM 동작에 필요한 파라미터를 저장한 경로
	 * @param strServerID Dalrinex DRM Server ID
	 * @param strSourceFile  암호화할 파일 경로
	 * @param strTargetFile   암호화후 생성될 파일의 명칭
	 * @param strContentTitle  콘텐츠의 제목
	 * @param strPassWord   암호화할 패스워드
	 * 
	 * @return 적용여부 
	 **********************************************************************/
	public boolean DoPackagingPbe(String strHomeDir, String strServerID, 
			String strSourceFile, String strTargetFile, String strContentTitle,
			String strPassWord) {

		boolean bret = false;
		int iRet = 0;
		DalrinexPackagerJNI nativeobj = new DalrinexPackagerJNI();
		
		if (isempty(strHomeDir)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [HomeDir]");
			return false;
		}
		if (isempty(strServerID)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)... [ServerID]");
			return false;
		}
		if (isempty(strSourceFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [SourceFile]");
			return false;
		}
		if (isempty(strTargetFile)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [TargetFile]");
			return false;
		}
		if (isempty(strContentTitle)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [ContentTitle]");
			return false;
		}
		if (isempty(strPassWord)) {
			this.setLastErrorNum(-1);
			this.setLastErrorStr("invalid function parameter(s)...  [strPassWord]");
			return false;
		}		
		
		// PBE uses only the base native object, so only Reset is needed in the finally block.
		try {

			nativeobj.CreateObject();
			nativeobj.SetCharset(this.getCharset());			
			nativeobj.SetHomeDir(strHomeDir);
			nativeobj.SetServerID(strServerID);
			nativeobj.SetOverwriteFlag(this.getOverWriteFlag());
			nativeobj.SetPackagerType(this.getPackagerType());

			iRet = nativeobj.Initialize(PACKAGE_JOB_PACKAGER_PBE);
			if(iRet != 0) {
				this.setLastErrorNum(iRet);
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				return false;
			}			

			nativeobj.SetSourceFileName(strSourceFile);
			nativeobj.SetContainerFileName(strTargetFile);
			nativeobj.SetContentTitle(strContentTitle);
			// The password is set after Initialize and before CreateSecureContainerPbe, together
			// with the other container settings.
			nativeobj.SetPassWord(strPassWord);

			if(bUserProperty) {
				try {
					// 파일 속성을 추가한다
					SetUserProperty(nativeobj, strSourceFile);
				} catch (ClassNotFoundException ex) {
					bUserProperty = false;
				} catch (NoClassDefFoundError ex) {
					bUserProperty = false;
				}
			}

			iRet = nativeobj.CreateSecureContainerPbe();
			if (iRet != 0) {
				this.setLastErrorStr(nativeobj.GetLastErrorStr());
				this.setLastErrorNum(iRet);
				return false;
			}			
				
			this.setContainerFilePathName(nativeobj.GetSecureContainerFilePathName());
			this.setContainerFileName(nativeobj.GetSecureContainerFileName());

			lastTraceInfo = nativeobj.GetTraceInfo();
			this.setLastErrorNum(0);
			this.setLastErrorStr("");
		} catch (Exception e) {

			e.printStackTrace();
			return bret;
		} finally {   
			nativeobj.Reset();
		}
		
		return true;		
	}
	
}
