/*
 * Wraps two native handles behind Java setters and a chunked packaging and extraction API. The
 * stream handle, made by CreateObject and released by ClearAll, receives user, content, ETC,
 * home-directory and server settings, and then runs either packaging (one Init variant, repeated
 * Update, one Final) or extraction (ExtractInit or ExtractInitData, then Update and Final).
 * Writer, owner, department and security-level values go instead to a second handle that is
 * created on first use and attached to the stream only by the FSN and NX10 init calls, and only
 * when no explicit header was set. setHomeDir and setServerID also cache their arguments, which
 * later build the paths of the conf, certificate and domain-key files read from disk.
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
	private String strHomeDir = "";
	private String strServerID = "";
	private String strWriterId = "";
	private String strWriterName = "";
	private String strWDeptId = "";
	private String strWDeptName = "";
	private String strOwnerId = "";
	private String strOwnerName = "";
	private String strODeptId = "";
	private String strODeptName = "";
	private String strSecurityLevel = "";

	private final int E_INVALID_PARAM = 0x04;
	
	//	native strm object
	private long m_nObject_strm = 0;
	//	native fsn object
	private long m_nObject_fsn = 0;
	/**
	 * Set by setStrmHeader and cleared by ClearAll. While true, StrmPackagingFSNInit and
	 * StrmPackagingNX10Init skip attaching the FSN handle.
	 */
	private boolean m_bHeader = false;

	// JNI Interfaces
	private native long N_CreateObjectStrm();
	private native void N_DestoryStrmObject(long nObject);
	
	/**
	 * Each setter takes the stream handle and a byte array already encoded by EncodeBuffer2. The
	 * int each one returns is passed back to the Java caller unchanged.
	 */
	private native int N_StrmSetUserId(long nObject, byte[] cUserId);
	private native int N_StrmSetUserName(long nObject, byte[] UserName);
	private native int N_StrmSetContentTitle(long nObject, byte[] ContentTitle);	
	private native int N_StrmSetETC1(long nObject, byte[] cETCString);
	private native int N_StrmSetETC2(long nObject, byte[] cETCString);
	private native int N_StrmSetETC3(long nObject, byte[] cETCString);
	private native int N_StrmSetETC4(long nObject, byte[] cETCString);
	private native int N_StrmSetETC5(long nObject, byte[] cETCString);

	private native int N_StrmHomeDir(long nObject, byte[] EncSCH_Path);
	private native int N_StrmServerID(long nObject, byte[] EncSCH_ServerID);
	private native int N_StrmSetEncContentSizeUnit(long nObject, int SizeUnitSize);
	private native int N_StrmSetWriterId(long nObject, byte[] writerId);
	private native int N_StrmSetWriterName(long nObject, byte[] writerName);
	private native int N_StrmSetWDeptId(long nObject, byte[] WDeptId);
	private native int N_StrmSetWDeptName(long nObject, byte[] WDeptName);
	private native int N_StrmSetOwnerId(long nObject, byte[] ownerId);
	private native int N_StrmSetOwnerName(long nObject, byte[] ownerName);
	private native int N_StrmSetODeptId(long nObject, byte[] ODeptId);
	private native int N_StrmSetODeptName(long nObject, byte[] ODeptName);
	private native int N_StrmSetSecurityLevel(long nObject, byte[] securityLevel);
	private native int N_StrmSetHeader(long nObject, byte[] Header, int size);

	/**
	 * The packaging and extraction natives return byte arrays that the Java wrappers hand back
	 * unchanged.
	 */
	private native byte[] N_StrmPackagingFSDInit(long nObject);
	private native byte[] N_StrmPackagingFSNInit(long nObject);
	private native byte[] N_StrmPackagingNX10Init(long nObject);
	private native byte[] N_StrmPackagingUpdate(long nObject, byte[] plain, int size);
	private native byte[] N_StrmPackagingFinal(long nObject, byte[] plain, int size);
	
	private native byte[] N_StrmGetContentID(long nObject);
	private native byte[] N_StrmCreateIds(long nObject, byte[] EncSCH_LibHome, byte[] EncSCH_ServerID);

	private native int N_StrmExtractInit(long nObject);
	private native int N_StrmExtractInitData(long nObject, byte[] EncSCH_Data);
	private native byte[] N_StrmExtractUpdate(long nObject, byte[] In, int InBufSize);
	private native byte[] N_StrmExtractFinal(long nObject, byte[]In, int InBufSize);

	private native byte[] N_StrmGetLastErrorStr(long nObject);
	private native byte[] N_StrmGetCertFileName(long nObject);
	private native byte[] N_StrmGetDKFileName(long nObject);	
	private native int N_StrmSetCertFileData( long nObject, byte[] inbuf, int InBufSize );
	private native int N_StrmSetDKFileData( long nObject, byte[] inbuf, int InBufSize );

	private native long N_CreateObjectFsn();
	/**
	 * Links the FSN handle to the stream handle. It is called only from the FSN and NX10 init
	 * wrappers.
	 */
	private native void N_StrmSetFsnEx( long nObject, long fsnObject );
	

	/**
	 * Returns true for null, for "" and for whitespace-only input such as "  ", because trim()
	 * reduces that to "".
	 */
	private boolean isempty(String arg) {
		if ((arg == null) || arg.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when the native side gives no bytes or when EncodeBuffer throws. The exception
	 * is printed, not rethrown.
	 */
	public String GetLastErrorStr() {
		String exencode = null;
		byte[] bitempIn = null;

		bitempIn = N_StrmGetLastErrorStr( m_nObject_strm );

		try {
			if( bitempIn != null ) {
				exencode = EncodeBuffer(bitempIn, DalrinexPackagerJNI.encodeExtern, DalrinexPackagerJNI.encodeIn);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
		return exencode;
	}
	
	/**
	 * Only outboundEncode is used; internalEncode has no effect. A null str throws
	 * NullPointerException, so every setter that goes through here rejects null.
	 */
	public byte[] EncodeBuffer2 (String str, String internalEncode, String outboundEncode) throws UnsupportedEncodingException {
		byte[] bitempout = null;

		bitempout = str.getBytes(outboundEncode);

		return bitempout;
	}

	/**
	 * Until this runs, m_nObject_strm is 0, and every stream setter, init, update and final call
	 * passes that 0 to native code.
	 */
	public void CreateObject() {
		m_nObject_strm = N_CreateObjectStrm();
	}

	public void ClearAll() {
		// The stream handle is released and zeroed, and with it goes any header it was given.
		// m_nObject_fsn and the cached home directory and server ID keep their values.
		N_DestoryStrmObject( m_nObject_strm );
		m_nObject_strm = 0;
		m_bHeader = false;
	}

	/**
	 * After Reset, CreateObject must run again before further stream calls, because the handle is
	 * then 0.
	 */
	public void Reset() {
		ClearAll();
	}

	public int SetHomeDir ( String homedir ) {
		return setHomeDir( homedir );
	}

	/**
	 * The native side receives the convPath form of the path, but the field keeps the raw
	 * argument. That raw value is what StrmExtractInitData, setCertFile and setDomainKeyFile
	 * prefix to "/conf/".
	 */
	public int setHomeDir(String INhomedir) {
		byte[] bHome = null;
		String homeDir = convPath(INhomedir);
		try {
			bHome = EncodeBuffer2( homeDir, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern );
		} catch( UnsupportedEncodingException e ) {
			// An unsupported charset is only printed here. The directory is still cached and 0 is
			// returned without a native call.
			e.printStackTrace();
		}

		this.strHomeDir = INhomedir;		
		if( bHome != null ) {
			return N_StrmHomeDir( m_nObject_strm, bHome );
		}
		else return 0;
	}

	public int SetServerID( String cserverid ) {
		return setServerID( cserverid );
	}
	
	/**
	 * The cached ID becomes the conf file name. For example, home "/opt/pkg" and ID "S1" make
	 * StrmExtractInitData read "/opt/pkg/conf/S1.conf". Only UnsupportedEncodingException is
	 * caught, so a null ID throws NullPointerException out of this method.
	 */
	public int setServerID(String cserverid) {
		byte[] bServerID = null;

		try {
			bServerID = EncodeBuffer2(cserverid, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		this.strServerID = cserverid;
		
		if( bServerID != null ) {
			return N_StrmServerID( m_nObject_strm, bServerID );
		} else return 0;
	}
	
	public int SetUserId( String cuserid ) throws UnsupportedEncodingException {
		return setUserId( cuserid );
	} 
	
	public int SetUserName( String cUserName )  throws UnsupportedEncodingException {
		return setUserName( cUserName );
	}
	
	public int SetContentName( String cContentName ) throws UnsupportedEncodingException {
		return setContentName( cContentName );
	}
	
	/**
	 * Unlike setHomeDir and setServerID, an encoding failure propagates to the caller and nothing
	 * is cached in Java.
	 */
	public int setUserId( String cuserid ) throws UnsupportedEncodingException {
		return N_StrmSetUserId( m_nObject_strm, EncodeBuffer2( cuserid, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int setUserName( String cUserName ) throws UnsupportedEncodingException {
		return N_StrmSetUserName( m_nObject_strm, EncodeBuffer2( cUserName, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int setContentName( String cContentName ) throws UnsupportedEncodingException {
		 return N_StrmSetContentTitle( m_nObject_strm, EncodeBuffer2( cContentName, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int SetEtc1( String text ) throws UnsupportedEncodingException {
		return setEtc1( text );
	}
	
	public int SetEtc2( String text ) throws UnsupportedEncodingException {
		return setEtc2( text );
	}

	public int SetEtc3( String text ) throws UnsupportedEncodingException {
		return setEtc3( text );
	}
	
	public int SetEtc4( String text ) throws UnsupportedEncodingException {
		return setEtc4( text );
	}
	
	public int SetEtc5( String text ) throws UnsupportedEncodingException {
		return setEtc5( text );
	}
	
	public int setEtc1( String text ) throws UnsupportedEncodingException {
		return N_StrmSetETC1( m_nObject_strm, EncodeBuffer2( text, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int setEtc2( String text ) throws UnsupportedEncodingException {
		return N_StrmSetETC2( m_nObject_strm, EncodeBuffer2( text, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int setEtc3( String text ) throws UnsupportedEncodingException {
		return N_StrmSetETC3( m_nObject_strm, EncodeBuffer2( text, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int setEtc4( String text ) throws UnsupportedEncodingException {
		return N_StrmSetETC4( m_nObject_strm, EncodeBuffer2( text, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}
	
	public int setEtc5( String text ) throws UnsupportedEncodingException {
		return N_StrmSetETC5( m_nObject_strm, EncodeBuffer2( text, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern ) );
	}

	/**
	 * The FSN handle is created on the first call to any of the eight writer, owner, department or
	 * security-level setters and then shared by all of them, so values set here accumulate on one
	 * native object. ClearAll does not reset it.
	 */
	public int setWriterId(String writerId) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetWriterId( this.m_nObject_fsn, EncodeBuffer2(writerId, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setWriterName(String writerName) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetWriterName( this.m_nObject_fsn, EncodeBuffer2(writerName, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setWDeptId(String WDeptId) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetWDeptId( this.m_nObject_fsn, EncodeBuffer2(WDeptId, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setWDeptName(String WDeptName) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetWDeptName( this.m_nObject_fsn, EncodeBuffer2(WDeptName, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setOwnerId(String ownerId) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetOwnerId( this.m_nObject_fsn, EncodeBuffer2(ownerId, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setOwnerName(String ownerName) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetOwnerName( this.m_nObject_fsn, EncodeBuffer2(ownerName, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setODeptId(String ODeptId) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetODeptId( this.m_nObject_fsn, EncodeBuffer2(ODeptId, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setODeptName(String ODeptName) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetODeptName( this.m_nObject_fsn, EncodeBuffer2(ODeptName, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}

	public int setSecurityLevel(String securityLevel) throws UnsupportedEncodingException {
		if( this.m_nObject_fsn == 0 ) {
			this.m_nObject_fsn = N_CreateObjectFsn();
		}
		return N_StrmSetSecurityLevel( this.m_nObject_fsn, EncodeBuffer2(securityLevel, DalrinexPackagerJNI.encodeOut, DalrinexPackagerJNI.encodeExtern) );
	}
		
	/**
	 * The value is passed to native code without a range check.
	 */
	public int setStrmEncContentSizeUnit(int contszunit)
	{
		return N_StrmSetEncContentSizeUnit( m_nObject_strm, contszunit );
	}

	public byte[] StrmPackagingFSDInit() {
		return N_StrmPackagingFSDInit( m_nObject_strm );
	}

	public byte[] StrmPackagingFSNInit() {
		// An explicit header from setStrmHeader takes precedence, so the FSN object is attached
		// only when no header was set on the current stream object. If no FSN setter has run,
		// m_nObject_fsn is 0 when it is passed here.
		if( m_bHeader == false ) {
			N_StrmSetFsnEx( m_nObject_strm, this.m_nObject_fsn );
		}
		return N_StrmPackagingFSNInit( m_nObject_strm );
	}

	/**
	 * Follows the same header-versus-FSN rule as StrmPackagingFSNInit.
	 */
	public byte[] StrmPackagingNX10Init() {
		if( m_bHeader == false ) {
			N_StrmSetFsnEx( m_nObject_strm, this.m_nObject_fsn );
		}
		return N_StrmPackagingNX10Init( m_nObject_strm );
	}

	/**
	 * Calls the same native method as StrmPackagingUpdate2 and differs only in declaring
	 * FcwPkgException. The same holds for StrmPackagingFinal and StrmPackagingFinal2.
	 */
	public byte[] StrmPackagingUpdate(byte[] In, int InBufSize) throws FcwPkgException {
		return N_StrmPackagingUpdate( m_nObject_strm, In, InBufSize );
	}

	public byte[] StrmPackagingFinal(byte[] In, int InBufSize) throws FcwPkgException {
		return N_StrmPackagingFinal( m_nObject_strm, In, InBufSize );
	}
	
	public byte[] StrmPackagingUpdate2(byte[] In, int InBufSize) {
		return N_StrmPackagingUpdate( m_nObject_strm, In, InBufSize );
	}

	public byte[] StrmPackagingFinal2(byte[] In, int InBufSize) {
		return N_StrmPackagingFinal( m_nObject_strm, In, InBufSize );
	}

	/**
	 * One of two ways to start extraction. The other, StrmExtractInitData, first loads the server
	 * conf file from disk.
	 */
	public int StrmExtractInit() {
		return N_StrmExtractInit( m_nObject_strm );
	}

	/**
	 * Depends on setHomeDir and setServerID having run first. With both still "", the path becomes
	 * "/conf/.conf". Any failure to open or read the file returns -1 without calling native code.
	 */
	public int StrmExtractInitData() {
		//	read the server conf file
		byte[] byteData = new byte[40960]; // 40k
		
		File confFile = null;
		FileInputStream fileIStream = null;		
		BufferedInputStream bufIStream = null;
		
		try {
			confFile = new File( strHomeDir + "/conf/"+ strServerID + ".conf");
			fileIStream = new FileInputStream(confFile);
			bufIStream = new BufferedInputStream(fileIStream);
			// A single read call fills at most 40960 bytes and its count is discarded. The full
			// 40960-byte array, with zeros after the file's content, is what reaches the native
			// side.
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
			System.out.println("InitializeData exception");
			return -1;
		}
		
		return N_StrmExtractInitData( m_nObject_strm, byteData );
	}

	/**
	 * Takes the same handle and arguments as StrmExtractUpdate2 and differs only in the declared
	 * FcwPkgException. StrmExtractFinal and StrmExtractFinal2 pair the same way.
	 */
	public byte[] StrmExtractUpdate(byte[] In, int InBufSize) throws FcwPkgException {
		return N_StrmExtractUpdate( m_nObject_strm, In, InBufSize );
	}

	public byte[] StrmExtractFinal(byte[] In, int InBufSize) throws FcwPkgException {
		return N_StrmExtractFinal( m_nObject_strm, In, InBufSize );
	}

	public byte[] StrmExtractUpdate2(byte[] In, int InBufSize) {
		return N_StrmExtractUpdate( m_nObject_strm, In, InBufSize );
	}

	public byte[] StrmExtractFinal2(byte[] In, int InBufSize) {
		return N_StrmExtractFinal( m_nObject_strm, In, InBufSize );
	}
	
	
	/**
	 * The flag is set before the native call, so it stays true whatever the native return code is.
	 * A null header throws NullPointerException at header.length with the flag already set.
	 */
	public int setStrmHeader( byte[] header ) {
		m_bHeader = true;
		return N_StrmSetHeader( m_nObject_strm, header, header.length );
	}

	/**
	 * The native side supplies the certificate file name, which is decoded with the platform
	 * default charset and resolved under the cached home directory's conf folder. Returns -1 if no
	 * name is given or the file cannot be opened or read. Otherwise it returns the native result.
	 */
	public int setCertFile() {
		byte[] byteData = new byte[10240]; // 10k
		byte[] byteFileName = new byte[256];
		String strFileName = null;
		int nRead = 0;
		int iRet = 0;

		File certFile = null;
		FileInputStream fileIStream = null;		
		BufferedInputStream bufIStream = null;
		
		byteFileName = N_StrmGetCertFileName( m_nObject_strm );
		if (byteFileName == null)
			return -1;

		strFileName = new String( byteFileName, 0, byteFileName.length );
	
		try {
			certFile = new File(strHomeDir + "/conf/" + strFileName );
			
			fileIStream = new FileInputStream( certFile );
			bufIStream = new BufferedInputStream(fileIStream);			
			// Only one read is made, so at most 10240 bytes are passed, and nRead is the size
			// handed to native code. For an empty file, read returns -1, and that -1 is passed as
			// the size.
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

		iRet = N_StrmSetCertFileData( m_nObject_strm, byteData, nRead );
		return iRet;
	}

	/**
	 * Mirrors setCertFile, with the domain-key file name supplied by the native side and the same
	 * 10240-byte single-read limit.
	 */
	public int setDomainKeyFile() {
		byte[] byteData = new byte[10240]; // 10k
		byte[] byteFileName = new byte[256];
		String strFileName = null;
		int nRead = 0;
		int iRet = 0;

		File pfxFile = null;
		FileInputStream fileIStream = null;		
		BufferedInputStream bufIStream = null;
		
		byteFileName = N_StrmGetDKFileName( m_nObject_strm );
		if (byteFileName == null)
			return -1;

		strFileName = new String( byteFileName, 0, byteFileName.length );
	
		try {
			pfxFile = new File( strHomeDir+ "/conf/"+strFileName );
			fileIStream = new FileInputStream( pfxFile );
			bufIStream = new BufferedInputStream( fileIStream );
			// As in setCertFile, nRead, which is -1 for an empty file, becomes the size given to
			// N_StrmSetDKFileData.
			nRead = bufIStream.read( byteData, 0, byteData.length );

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

		iRet = N_StrmSetDKFileData( m_nObject_strm, byteData, nRead );
		return iRet;
	}
}
