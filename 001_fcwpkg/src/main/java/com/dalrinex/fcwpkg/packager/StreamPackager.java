/*
 * Wraps a native streaming packager: one native object, whose handle is held in m_nObject_strm, is
 * created here and then configured, fed data and freed through the private native methods. A
 * caller runs CreateObject first, then sets the home directory and server ID, the metadata fields
 * and optionally a header, then calls one of the three packaging Init methods followed by Update
 * and Final calls. Extraction follows the same pattern with StrmExtractInit or
 * StrmExtractInitData, then Update and Final. setCertFile, setDomainKeyFile and
 * StrmExtractInitData ask for or build a file name, read that file from the conf folder under the
 * stored home directory, and pass its bytes to the native object. Text values are turned into
 * bytes with the charset names inherited from DalrinexPackagerJNI before they cross into native
 * code.
 */
package com.dalrinex.fcwpkg.packager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;


public class StreamPackager extends DalrinexPackagerJNI {
	private int lastErrorNum = 0;
	private String lastErrorStr = "";
	private String strSCHeader = "";
	/**
	 * strHomeDir and strServerID keep the raw strings given to setHomeDir and setServerID, because
	 * the config, certificate and key file paths are later built from them in Java.
	 */
	private String strHomeDir = "";
	private String strServerID = "";
	/**
	 * Native object handle passed to every N_ call; it is 0 until CreateObject runs and is set
	 * back to 0 by ClearAll.
	 */
	private long m_nObject_strm;
	
	private final int E_INVALID_PARAM = 0x0004;
	
	private native int N_StrmSetEncContentSizeUnit(long pkgId, int contszunit);
	
	private native byte[] N_StrmGetContentID(long pkgId);
	
	private native byte[] N_StrmCreateIds(long pkgId, byte[] docIdA, byte[] docIdB);
	
	private native byte[] N_StrmPackagingFSDInit(long pkgId);
	
	private native byte[] N_StrmPackagingFSNInit(long pkgId);
	
	private native byte[] N_StrmPackagingNX10Init(long pkgId);
	
	private native byte[] N_StrmPackagingUpdate(long pkgId, byte[] inBuf, int inLen);
	
	private native byte[] N_StrmPackagingFinal(long pkgId, byte[] inBuf, int inLen);
	
	private native long N_CreateObjectStrm();
	
	private native int N_StrmHomeDir(long pkgId, byte[] inBuf);
	
	private native int N_StrmServerID(long pkgId, byte[] inBuf);
	
	private native void N_DestoryStrmObject(long pkgId);
	
	private native int N_StrmSetUserId(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetUserName(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetContentTitle(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetETC1(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetETC2(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetETC3(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetETC4(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetETC5(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetWriterId(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetWriterName(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetWDeptId(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetWDeptName(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetOwnerId(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetOwnerName(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetODeptId(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetODeptName(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetSecurityLevel(long pkgId, byte[] inBuf);
	
	private native int N_StrmSetHeader(long pkgId, byte[] inBuf, int inbufLen);
	
	private native int N_StrmExtractInit(long pkgId);
	
	private native int N_StrmExtractInitData(long pkgId, byte[] inBuf);
	
	private native byte[] N_StrmExtractUpdate(long pkgId, byte[] inBuf, int inLen);
	
	private native byte[] N_StrmExtractFinal(long pkgId, byte[] inBuf, int inLen);
	
	private native byte[] N_StrmGetLastErrorStr(long pkgId);
	
	private native byte[] N_StrmGetCertFileName(long pkgId);
	
	private native byte[] N_StrmGetDKFileName(long pkgId);
	
	private native int N_StrmSetCertFileData(long pkgId, byte[] inBuf, int inLen);
	
	private native int N_StrmSetDKFileData(long pkgId, byte[] inBuf, int inLen);
	
	/**
	 * True for null, for the empty string and for strings holding only whitespace, since trim
	 * removes that whitespace before the comparison.
	 */
	private boolean isempty(String s) {
		return s == null || s.trim().equals("");
	}
	
	/**
	 * Fetches the native object's last error message as bytes and converts it with the inherited
	 * EncodeBuffer and charset names; it returns null if native code gives null or if the
	 * conversion throws.
	 */
	public String GetLastErrorStr() {
		
		String exencode = null;
		byte[] bitempIn = null;
		
		bitempIn = N_StrmGetLastErrorStr(m_nObject_strm);
		
		try {
			if (bitempIn != null)
				exencode = EncodeBuffer(bitempIn, encodeExtern, encodeIn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return exencode;
	}
	
	/**
	 * The bytes come from String.getBytes with the encodeTo charset name, so an unknown name
	 * throws UnsupportedEncodingException and a null text throws NullPointerException.
	 */
	public byte[] EncodeBuffer2(String text, String encodeFrom, String encodeTo)  throws UnsupportedEncodingException {
		
		byte[] bitempout = null;
		
		bitempout = text.getBytes(encodeTo);
				
		return bitempout;
	}
	
	/**
	 * Must run before any other method here, since they all pass this handle; a second call
	 * overwrites the handle without freeing the earlier native object.
	 */
	public void CreateObject() {
		m_nObject_strm = N_CreateObjectStrm();
	}
	
	/**
	 * Frees the native object and zeroes the handle, so CreateObject is needed again before
	 * further use; Reset does exactly the same.
	 */
	public void ClearAll() {
		N_DestoryStrmObject(m_nObject_strm);
		m_nObject_strm = 0;
	}
	
	public void Reset() {
		ClearAll();
	}
	
	public int SetHomeDir(String szpath) {
		return setHomeDir(szpath);
	}
	
	/**
	 * The path goes through the inherited convPath before encoding; if encoding fails the stack
	 * trace is printed, no native call is made and 0 is returned.
	 */
	public int setHomeDir(String szpath) {
		
		int res = 0;
		String homeDir = convPath(szpath);
		
		byte[] bHome = null;
		try {
			bHome = EncodeBuffer2(homeDir, encodeOut, encodeExtern);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The unconverted argument is stored, and later file paths are built from it, for example
		// "/opt/pkg" gives "/opt/pkg/conf/...".
		strHomeDir = szpath;
		
		if(bHome != null)
			res = N_StrmHomeDir(m_nObject_strm, bHome);
		
		return res;
	}
	
	public int SetServerID(String szid) {
		return setServerID(szid);
	}
	
	/**
	 * Same flow as setHomeDir without path conversion: encode, remember the raw ID, then pass the
	 * bytes to native code only if encoding succeeded.
	 */
	public int setServerID(String szid) {
		
		int res = 0;
		byte[] bServerID = null;
		
		try {
			bServerID = EncodeBuffer2(szid, encodeOut, encodeExtern);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		strServerID = szid;
		
		if(bServerID != null)
			res = N_StrmServerID(m_nObject_strm, bServerID);
		
		return res;
	}
	
	public int SetUserId(String userid) throws UnsupportedEncodingException {
		return setUserId(userid);
	}
	
	public int SetUserName(String userName) throws UnsupportedEncodingException {
		return setUserName(userName);
	}
	
	public int SetContentName(String contentName) throws UnsupportedEncodingException {
		return setContentName(contentName);
	}
	
	/**
	 * Each metadata setter below encodes its string and hands the bytes straight to the matching
	 * native call, returning the native status; unlike setHomeDir, an encoding failure is thrown
	 * to the caller.
	 */
	public int setUserId(String userid) throws UnsupportedEncodingException {
		return N_StrmSetUserId(m_nObject_strm, EncodeBuffer2(userid, encodeOut, encodeExtern));
	}
	
	public int setUserName(String userName) throws UnsupportedEncodingException {
		return N_StrmSetUserName(m_nObject_strm, EncodeBuffer2(userName, encodeOut, encodeExtern));
	}
	
	public int setContentName(String contentName) throws UnsupportedEncodingException {
		return N_StrmSetContentTitle(m_nObject_strm, EncodeBuffer2(contentName, encodeOut, encodeExtern));
	}
	
	public int SetEtc1(String etc1) throws UnsupportedEncodingException {
		return setEtc1(etc1);
	}
	
	public int SetEtc2(String etc2) throws UnsupportedEncodingException {
		return setEtc2(etc2);
	}
	
	public int SetEtc3(String etc3) throws UnsupportedEncodingException {
		return setEtc3(etc3);
	}
	
	public int SetEtc4(String etc4) throws UnsupportedEncodingException {
		return setEtc4(etc4);
	}
	
	public int SetEtc5(String etc5) throws UnsupportedEncodingException {
		return setEtc5(etc5);
	}
	
	public int setEtc1(String etc1) throws UnsupportedEncodingException {
		return N_StrmSetETC1(m_nObject_strm, EncodeBuffer2(etc1, encodeOut, encodeExtern));
	}
	
	public int setEtc2(String etc2) throws UnsupportedEncodingException {
		return N_StrmSetETC2(m_nObject_strm, EncodeBuffer2(etc2, encodeOut, encodeExtern));
	}
	
	public int setEtc3(String etc3) throws UnsupportedEncodingException {
		return N_StrmSetETC3(m_nObject_strm, EncodeBuffer2(etc3, encodeOut, encodeExtern));
	}
	
	public int setEtc4(String etc4) throws UnsupportedEncodingException {
		return N_StrmSetETC4(m_nObject_strm, EncodeBuffer2(etc4, encodeOut, encodeExtern));
	}
	
	public int setEtc5(String etc5) throws UnsupportedEncodingException {
		return N_StrmSetETC5(m_nObject_strm, EncodeBuffer2(etc5, encodeOut, encodeExtern));
	}
	
	public int setWriterId(String writerId) throws UnsupportedEncodingException {
		return N_StrmSetWriterId(m_nObject_strm, EncodeBuffer2(writerId, encodeOut, encodeExtern));
	}
	
	public int setWriterName(String writerName) throws UnsupportedEncodingException {
		return N_StrmSetWriterName(m_nObject_strm, EncodeBuffer2(writerName, encodeOut, encodeExtern));
	}
	
	public int setWDeptId(String deptId) throws UnsupportedEncodingException {
		return N_StrmSetWDeptId(m_nObject_strm, EncodeBuffer2(deptId, encodeOut, encodeExtern));
	}
	
	public int setWDeptName(String deptName) throws UnsupportedEncodingException {
		return N_StrmSetWDeptName(m_nObject_strm, EncodeBuffer2(deptName, encodeOut, encodeExtern));
	}
	
	public int setOwnerId(String ownerId) throws UnsupportedEncodingException {
		return N_StrmSetOwnerId(m_nObject_strm, EncodeBuffer2(ownerId, encodeOut, encodeExtern));
	}
	
	public int setOwnerName(String ownerName) throws UnsupportedEncodingException {
		return N_StrmSetOwnerName(m_nObject_strm, EncodeBuffer2(ownerName, encodeOut, encodeExtern));
	}
	
	public int setODeptId(String deptId) throws UnsupportedEncodingException {
		return N_StrmSetODeptId(m_nObject_strm, EncodeBuffer2(deptId, encodeOut, encodeExtern));
	}
	
	public int setODeptName(String deptName) throws UnsupportedEncodingException {
		return N_StrmSetODeptName(m_nObject_strm, EncodeBuffer2(deptName, encodeOut, encodeExtern));
	}
	
	public int setSecurityLevel(String level) throws UnsupportedEncodingException {
		return N_StrmSetSecurityLevel(m_nObject_strm, EncodeBuffer2(level, encodeOut, encodeExtern));
	}
	
	/**
	 * The size unit goes to native code unchanged, with no range check on the Java side.
	 */
	public int setStrmEncContentSizeUnit(int contszunit) {
		return N_StrmSetEncContentSizeUnit(m_nObject_strm, contszunit);
	}
	
	/**
	 * Each Init variant starts packaging in a different native mode and returns the bytes that
	 * native code produces for it.
	 */
	public byte[] StrmPackagingFSDInit() {
		return N_StrmPackagingFSDInit(m_nObject_strm);
	}
	
	public byte[] StrmPackagingFSNInit() {
		return N_StrmPackagingFSNInit(m_nObject_strm);
	}
	
	public byte[] StrmPackagingNX10Init() {
		return N_StrmPackagingNX10Init(m_nObject_strm);
	}
	
	/**
	 * Update and Final pass insz along with the buffer, so only the first insz bytes are meant to
	 * count; Final ends the stream begun by an Init call.
	 */
	public byte[] StrmPackagingUpdate(byte[] inbuf, int insz) throws FcwPkgException {
		return N_StrmPackagingUpdate(m_nObject_strm, inbuf, insz);
	}
	
	public byte[] StrmPackagingFinal(byte[] inbuf, int insz) throws FcwPkgException {
		return N_StrmPackagingFinal(m_nObject_strm, inbuf, insz);
	}
	
	public int StrmExtractInit() {
		return N_StrmExtractInit(m_nObject_strm);
	}
	
	/**
	 * Reads the server config file into a fixed 40960-byte buffer and hands the whole buffer to
	 * native code; with home "/opt/pkg" and server "S1" the file is "/opt/pkg/conf/S1.conf", so
	 * setHomeDir and setServerID must come first.
	 */
	public int StrmExtractInitData() {
		byte[] byteData = new byte[40960];
		File confFile = null;
		FileInputStream fileIStream = null;
		BufferedInputStream bufIStream = null; 
		
		try {
			// the configuration file is <homeDir>/conf/<serverId>.conf
			confFile = new File(strHomeDir + "/conf/" + strServerID + ".conf");
			fileIStream = new FileInputStream(confFile);
			bufIStream = new BufferedInputStream(fileIStream);
			// A single read call fills the buffer; bytes after those read stay zero.
			bufIStream.read(byteData, 0, byteData.length);
			bufIStream.close();
			fileIStream.close();
		} catch (Exception e) {
			try {
				if (bufIStream != null)
					bufIStream.close();
				if (fileIStream != null)
					fileIStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
			// Any failure to open or read the file makes the method return -1 without calling
			// native code.
			System.out.println("InitializeData exception");
			return -1;
		}
		
		return N_StrmExtractInitData(m_nObject_strm, byteData);
	}
	
	public byte[] StrmExtractUpdate(byte[] inbuf, int insz) throws FcwPkgException {
		return N_StrmExtractUpdate(m_nObject_strm, inbuf, insz);
	}
	
	public byte[] StrmExtractFinal(byte[] inbuf, int insz) throws FcwPkgException {
		return N_StrmExtractFinal(m_nObject_strm, inbuf, insz);
	}
	
	/**
	 * The length comes from the array itself, so inbuf must be non-null.
	 */
	public int setStrmHeader(byte[] inbuf) {
		return N_StrmSetHeader(m_nObject_strm, inbuf, inbuf.length);
	}
	
	/**
	 * Native code names the certificate file, which is then read from the conf folder under the
	 * home directory, up to 10240 bytes; -1 is returned if no name is given or the file cannot be
	 * read.
	 */
	public int setCertFile() {
		byte[] byteData = new byte[10240];
		byte[] byteFileName = new byte[256];
		String strFileName = null;
		int nRead = 0;
		int iRet = 0;
		File certFile = null;
		FileInputStream fileIStream = null;
		BufferedInputStream bufIStream = null; 
		
		byteFileName = N_StrmGetCertFileName(m_nObject_strm);
		
		if(byteFileName == null)
			return -1;
		
		// Decodes every byte of the returned name with the platform default charset.
		strFileName = new String(byteFileName, 0, byteFileName.length);
		
		try {
			certFile = new File(strHomeDir + "/conf/" + strFileName);
			fileIStream = new FileInputStream(certFile);
			bufIStream = new BufferedInputStream(fileIStream);
			nRead = bufIStream.read(byteData, 0, byteData.length);
			bufIStream.close();
			fileIStream.close();
		} catch (Exception e) {
			try {
				if (bufIStream != null)
					bufIStream.close();
				if (fileIStream != null)
					fileIStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
			System.out.println("setCerFile exception");
			return -1;
		}
		
		// nRead, the count from the single read, tells native code how much of byteData holds file
		// data.
		iRet = N_StrmSetCertFileData(m_nObject_strm, byteData, nRead);
		
		return iRet;
	}
	
	/**
	 * Same steps as setCertFile, but the file name comes from N_StrmGetDKFileName and the data
	 * goes to N_StrmSetDKFileData.
	 */
	public int setDomainKeyFile() {
		byte[] byteData = new byte[10240];
		byte[] byteFileName = new byte[256];
		String strFileName = null;		
		int nRead = 0;
		int iRet = 0;
		File pfxFile = null;
		FileInputStream fileIStream = null;
		BufferedInputStream bufIStream = null; 
		
		byteFileName = N_StrmGetDKFileName(m_nObject_strm);
		
		if(byteFileName == null)
			return -1;
		
		strFileName = new String(byteFileName, 0, byteFileName.length);
		
		try {
			pfxFile = new File(strHomeDir + "/conf/" + strFileName);
			fileIStream = new FileInputStream(pfxFile);
			bufIStream = new BufferedInputStream(fileIStream);
			nRead = bufIStream.read(byteData, 0, byteData.length);
			bufIStream.close();
			fileIStream.close();
		} catch (Exception e) {
			try {
				if (bufIStream != null)
					bufIStream.close();
				if (fileIStream != null)
					fileIStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
			System.out.println("setDomainKeyFile exception");
			return -1;
		}
		
		iRet = N_StrmSetDKFileData(m_nObject_strm, byteData, nRead);
		
		return iRet;
	}
}
