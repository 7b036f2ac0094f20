/*
 * Covers the basic WorkPackager cycle on one small text file: packaging into a container, telling
 * file types apart, reading header fields in several forms, extracting the original bytes, and
 * refusing bad arguments. Every test packages into a TemporaryFolder that is also the home
 * directory, with server ID SRV01. One test drives the JNI wrapper directly through create, set,
 * initialize, build and reset, and reads the result back through WorkPackager.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Package, tell the type, read the header, extract. */
public class StandardPackagingTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private File plain;
	/**
	 * These bytes are searched for in the container and compared after extraction.
	 */
	private final byte[] text = "secret plain text of the document".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		plain = tmp.newFile("doc.txt");
		Files.write(plain.toPath(), text);
	}

	private String pack(WorkPackager wp, String name) {
		// Unlike the other tests' helper, the caller picks the container name, so several
		// containers can come from one source.
		String target = new File(home, name).getAbsolutePath();
		assertTrue(wp.getLastErrorStr(), wp.DoPackaging(home, "SRV01", plain.getAbsolutePath(), target,
			"Quarterly report", "u100", "Kim", "e1", "e2", "e3", "e4", "e5"));
		return target;
	}

	@Test
	public void packagesFileAsContainerWithoutPlainText() throws Exception {
		WorkPackager wp = new WorkPackager();
		String target = pack(wp, "doc.txt.enc");
		assertEquals(target, wp.getContainerFilePathName());
		// ISO-8859-1 maps each byte to one character, so the search runs over the raw container
		// bytes.
		String stored = new String(Files.readAllBytes(new File(target).toPath()), StandardCharsets.ISO_8859_1);
		assertFalse(stored.contains("secret plain text"));
		// The eight-argument form takes a single misc value, stored as misc1-info.
		assertTrue(wp.DoPackaging(home, "SRV01", plain.getAbsolutePath(), home + "/short.enc", "Short", "u1", "Lee", "only"));
		assertEquals("only", wp.GetFileHeaderOne(home + "/short.enc", "misc1-info"));
		// a bare file name is taken from the working directory
		File bare = new File("bare-doc.txt");
		Files.write(bare.toPath(), text);
		try {
			// The file lives outside the temporary folder, so the finally block removes it.
			assertTrue(wp.getLastErrorStr(), wp.DoPackaging(home, "SRV01", bare.getName(), home + "/bare.enc", "Bare", "u1", "Lee", "e"));
			assertTrue(wp.DoExtract(home, "SRV01", home + "/bare.enc", home + "/bare.out"));
			assertArrayEquals(text, Files.readAllBytes(new File(home, "bare.out").toPath()));
		} finally {
			bare.delete();
		}
	}

	@Test
	public void tellsFileTypes() throws Exception {
		WorkPackager wp = new WorkPackager();
		String target = pack(wp, "doc.enc");
		// A container reports 1150 through all three type calls, a plain file 29 and a missing
		// file 20.
		assertEquals(1150, wp.GetFileType(target));
		assertEquals(1150, wp.getPackageType(target));
		assertEquals(29, wp.GetFileType(plain.getAbsolutePath()));
		assertEquals(20, wp.GetFileType(home + "/missing.bin"));
		assertTrue(wp.IsPackageFile(target));
		assertFalse(wp.IsPackageFile(plain.getAbsolutePath()));
		assertEquals(1150, wp.IsPackageFileFED5(target));
		// IsSupportFile accepts a plain file but not one that is already a container.
		assertTrue(wp.IsSupportFile(home, "SRV01", plain.getAbsolutePath()));
		assertFalse(wp.IsSupportFile(home, "SRV01", target));
	}

	@Test
	public void readsHeaderFields() throws Exception {
		WorkPackager wp = new WorkPackager();
		wp.setContentID("CID-FIXED-1");
		String target = pack(wp, "doc.enc");
		Hashtable h = wp.GetFileHeader(target);
		assertEquals("Quarterly report", h.get("ContentTitle"));
		assertEquals("u100", h.get("CPID"));
		assertEquals("Kim", h.get("CP-NAME"));
		assertEquals("e1", h.get("misc1-info"));
		assertEquals("e5", h.get("misc5-info"));
		assertEquals("SRV01", h.get("Server"));
		assertEquals("CID-FIXED-1", h.get("ContentID"));
		// The lower-case key finds CPID, so lookups ignore case.
		assertEquals("u100", wp.GetFileHeaderOne(target, "cpid"));
		assertEquals("Kim", wp.GetFileHeaderW(target).get("CP-NAME"));
		assertEquals("SRV01", wp.GetFileHeaderA(target).get("Server"));
		// The XML and JSON forms carry the same fields as the Hashtable.
		assertTrue(wp.GetFileHeaderXML(target).contains("<ContentID>CID-FIXED-1</ContentID>"));
		assertTrue(wp.GetFileHeaderJson(target).contains("\"CP-NAME\":\"Kim\""));
		// setters' text is encoded in the charset asked for, not through the platform default
		assertArrayEquals("가".getBytes("EUC-KR"), new DalrinexPackagerJNI().EncodeBuffer("가", "EUC-KR"));
	}

	@Test
	public void extractsOriginalBytes() throws Exception {
		WorkPackager wp = new WorkPackager();
		String target = pack(wp, "doc.enc");
		String out = home + "/out.txt";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", target, out));
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
	}

	@Test
	public void wrapperSendsServerPortAndProtocol() throws Exception {
		DalrinexPackagerJNI jni = new DalrinexPackagerJNI();
		// The wrapper needs CreateObject and settings before Initialize, then source, container
		// and title before CreateSecureContainer; each of those calls returns 0 on success.
		jni.CreateObject();
		jni.SetHomeDir(home);
		jni.SetServerID("SRV01");
		jni.SetRSPort(8443);
		jni.SetRSProtocol("https");
		assertEquals(0, jni.Initialize(WorkPackager.PACKAGE_JOB_PACKAGER_FSD));
		jni.SetSourceFileName(plain.getAbsolutePath());
		jni.SetContainerFileName(home + "/rs.enc");
		jni.SetContentTitle("Report");
		assertEquals(0, jni.CreateSecureContainer());
		jni.Reset();
		Hashtable h = new WorkPackager().GetFileHeader(home + "/rs.enc");
		// The port set as an int comes back as the text "8443".
		assertEquals("8443", h.get("Port"));
		assertEquals("https", h.get("Protocol"));
	}

	@Test
	public void rejectsBadArguments() throws Exception {
		WorkPackager wp = new WorkPackager();
		// A blank server ID is refused with -1.
		assertFalse(wp.DoPackaging(home, " ", plain.getAbsolutePath(), home + "/x.enc", "n", "u", "n", "e"));
		assertEquals(-1, wp.getLastErrorNum());
		assertFalse(wp.DoPackaging(home + "/nohome", "SRV01", plain.getAbsolutePath(), home + "/x.enc", "n", "u", "n", "e"));
		assertNotEquals(0, wp.getLastErrorNum());
		assertTrue(wp.getLastErrorStr().contains("home directory"));
		String target = pack(wp, "doc.enc");
		// Packaging onto an existing container is refused, and the error mentions overwriting.
		assertFalse(wp.DoPackaging(home, "SRV01", plain.getAbsolutePath(), target, "n", "u", "n", "e"));
		assertTrue(wp.getLastErrorStr().contains("overwrite"));
	}
}
