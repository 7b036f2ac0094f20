/*
 * Exercises WorkPackager beyond plain packaging: every extraction variant, header edits on an
 * existing container, caller-chosen content IDs and keys, log and crypto-mode settings, and
 * document properties written into an extracted .docx. Each test packages a fixed UTF-8 text, or a
 * generated .docx, inside a TemporaryFolder that also serves as the home directory, always with
 * server ID SRV01. It then checks the result through GetFileHeader or by extracting and comparing
 * bytes. pack asserts success and returns the container path. assertExtracted checks a job's
 * result, compares its output with the original text and deletes that output. After a false
 * return, the error code is read through getLastErrorNum.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;

/** Extraction variants, header edits in place, IDs and keys, log and crypto settings, user properties. */
public class MiscJobsTest {

	/**
	 * Each test gets a fresh folder, removed afterwards, so containers and outputs never collide
	 * across tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private File plain;
	/**
	 * Every successful extraction must give back exactly these bytes.
	 */
	private final byte[] text = "secret plain text of the document".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		plain = tmp.newFile("doc.txt");
		Files.write(plain.toPath(), text);
	}

	private String pack(WorkPackager wp, File src) {
		// The container is named after the source plus ".enc" in home, so packing the same source
		// twice in one test would target an existing file.
		String target = home + "/" + src.getName() + ".enc";
		// The ten trailing strings land in ContentTitle, CPID, CP-NAME and misc1-info to
		// misc5-info, as readsHeaderFields in the packaging test confirms; on failure the last
		// error string becomes the assertion message.
		assertTrue(wp.getLastErrorStr(), wp.DoPackaging(home, "SRV01", src.getAbsolutePath(), target,
			"Quarterly report", "u100", "Kim", "e1", "e2", "e3", "e4", "e5"));
		return target;
	}

	private void assertExtracted(boolean ok, WorkPackager wp, String out) throws Exception {
		assertTrue(wp.getLastErrorStr(), ok);
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
		// Deleting the output lets the next job reuse the same path and lets a later check tell
		// whether a job left a file there.
		assertTrue(new File(out).delete());
	}

	@Test
	public void extractionVariantsRestoreOriginal() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, plain), out = home + "/out.txt";
		// Each variant takes different extra job arguments but must yield the same plain bytes
		// from the one container.
		assertExtracted(wp.DoExtract_c(home, "SRV01", c, out, "audit"), wp, out);
		assertExtracted(wp.DoExtract_s(home, "SRV01", c, out, "u1", "review", "d1"), wp, out);
		assertExtracted(wp.DoExtract_secure(home, "SRV01", c, out, "u1", "review", 2, "a", "b", "c", "d", "e"), wp, out);
		// The custom user fields stay set on wp and so apply to the s2 and secure2 calls that
		// follow.
		wp.SetCustomUserName("Lee");
		wp.SetCustomDeptCode("D1");
		wp.SetCustomDeptName("Sales");
		wp.SetCustomPositionCode("P1");
		wp.SetCustomPositionName("Lead");
		wp.SetCustomRoleCode("R1");
		wp.SetCustomRoleName("Admin");
		wp.SetCustomExdata("x");
		assertExtracted(wp.DoExtract_s2(home, "SRV01", c, out, "u1", "review", true, "d1"), wp, out);
		assertExtracted(wp.DoExtract_secure2(home, "SRV01", c, out, "u1", "review", false, "a", "b", "c", "d", "e"), wp, out);
		wp.SetUsageLogInfo(true, "u1", "Lee", "D1", "Sales", "P1", "Lead", "10.0.0.7", "ticket", "T-42");
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
		String moved = home + "/moved.txt";
		// The five-argument form extracts to out and then moves the result to moved, so out must
		// not remain.
		assertExtracted(wp.DoExtract(home, "SRV01", c, out, moved), wp, moved);
		assertFalse(new File(out).exists());
		// Moving into a missing directory fails with a nonzero code, but the extracted file stays
		// at out, which the check below relies on.
		assertFalse(wp.DoExtract(home, "SRV01", c, out, home + "/none/moved.txt"));
		assertNotEquals(0, wp.getLastErrorNum());
		// A null move target is refused with -1.
		assertFalse(wp.DoExtract(home, "SRV01", c, home + "/kept.txt", null));
		assertEquals(-1, wp.getLastErrorNum());
		// This file at out is the one left by the failed move above, since out was absent before
		// it.
		assertExtracted(true, wp, out);
		// A plain, non-container input gives error 29.
		assertFalse(wp.DoExtract(home, "SRV01", plain.getAbsolutePath(), out));
		assertEquals(29, wp.getLastErrorNum());
	}

	@Test
	public void logsJobsWithUsageWhenLoggingIsOn() throws Exception {
		WorkPackager wp = new WorkPackager();
		// The current level and path are saved so the finally block can restore them however the
		// test ends.
		int level = wp.GetLogLevel();
		String path = wp.GetLogPathA();
		File logs = tmp.newFolder("logs");
		wp.SetLogInfo(1, logs.getPath());
		try {
			String c = pack(wp, plain), out = home + "/out.txt";
			// Usage info is set only after packaging, so it may appear on the extraction line but
			// not on the packaging line.
			wp.setUsageLogInfo(true, "u7", "Lee", "D1", "Sales", "P1", "Lead");
			assertExtracted(wp.DoExtract_s(home, "SRV01", c, out, "u9", "audit", "d1"), wp, out);
			String id = (String) wp.GetFileHeader(c).get("ContentID");
			List<String> lines = Files.readAllLines(new File(logs, "packager.log").toPath());
			// Two jobs give exactly two tab-separated lines, each with the job name and ContentID.
			assertEquals(2, lines.size());
			assertTrue(lines.get(0), lines.get(0).contains("packaging\tContentID=" + id) && !lines.get(0).contains("u7"));
			// The extraction line carries both the usage user u7 and the job's own user argument
			// u9 with its purpose.
			for (String part : new String[] {"extraction\tContentID=" + id, "usage_userid=u7", "usage_user=u9", "usage_purpose=audit"})
				assertTrue(lines.get(1), lines.get(1).contains(part));
		} finally {
			// An empty saved path is replaced with home when restoring.
			wp.SetLogInfo(level, path.isEmpty() ? home : path);
		}
	}

	@Test
	public void extractFileCheckTellsContainerHeaders() throws Exception {
		byte[] head = new byte[4096];
		try (InputStream in = new FileInputStream(pack(new WorkPackager(), plain))) {
			// A single read may return fewer than 4096 bytes; the check needs only some container
			// bytes at the start.
			assertTrue(in.read(head) > 0);
		}
		DalrinexPackagerJNI jni = new DalrinexPackagerJNI();
		assertEquals(0, jni.ExtractFileCheck(home, "SRV01", head));
		// Plain text padded with zeros to the same 4096-byte length must be rejected with a
		// nonzero result.
		assertNotEquals(0, jni.ExtractFileCheck(home, "SRV01", Arrays.copyOf(text, 4096)));
	}

	private String etc(WorkPackager wp, String c) {
		Hashtable h = wp.GetFileHeader(c);
		// Joins the five misc fields with commas; a missing field would show as "null".
		return h.get("misc1-info") + "," + h.get("misc2-info") + "," + h.get("misc3-info") + ","
			+ h.get("misc4-info") + "," + h.get("misc5-info");
	}

	@Test
	public void changeEtcSetsGivenFieldsInPlace() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, plain), out = home + "/out.txt";
		// The one-argument form replaces only misc1 and keeps e2 to e5.
		assertTrue(wp.ChangeEtc(c, "a1"));
		assertEquals("a1,e2,e3,e4,e5", etc(wp, c));
		assertTrue(wp.ChangeEtc(c, "a1", "b2"));
		// An empty string leaves that field unchanged, so b2 survives while c3 is written.
		assertTrue(wp.ChangeEtc(c, "a1", "", "c3"));
		assertTrue(wp.ChangeEtc(c, "a1", "", "", "d4"));
		assertTrue(wp.ChangeEtc(c, "a1", "", "", "", "f5"));
		assertEquals("a1,b2,c3,d4,f5", etc(wp, c));
		// The V2 form follows the same empty-means-keep rule: only misc1 and misc3 change.
		assertTrue(wp.getLastErrorStr(), wp.ChangeEtcV2(home, "SRV01", c, "s1", "", "x3", "", ""));
		assertEquals("s1,b2,x3,d4,f5", etc(wp, c));
		assertEquals(c, wp.getContainerFilePathName());
		// A missing container gives -1, while a plain file gives 29.
		assertFalse(wp.ChangeEtc(home + "/missing.enc", "x"));
		assertEquals(-1, wp.getLastErrorNum());
		assertFalse(wp.ChangeEtc(plain.getAbsolutePath(), "x"));
		assertEquals(29, wp.getLastErrorNum());
		// Header edits in place must not break extraction.
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
	}

	@Test
	public void changeHeaderSetsAddedFields() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, plain), out = home + "/out.txt";
		// With no fields added yet, ChangeHeader is refused with -1.
		assertFalse(wp.ChangeHeader(home, "SRV01", c));
		assertEquals(-1, wp.getLastErrorNum());
		wp.AddHeaderInfo("ContentTitle", "New title");
		// Lower-case "cpid" ends up in "CPID", so field names are matched without regard to case.
		wp.AddHeaderInfo("cpid", "u200");
		assertTrue(wp.getLastErrorStr(), wp.ChangeHeader(home, "SRV01", c));
		Hashtable h = wp.GetFileHeader(c);
		assertEquals("New title", h.get("ContentTitle"));
		assertEquals("u200", h.get("CPID"));
		assertEquals("Kim", h.get("CP-NAME"));
		// Once a Key entry is added the change is refused, and the container still extracts
		// afterwards.
		wp.AddHeaderInfo("Key", "other");
		assertFalse(wp.ChangeHeader(home, "SRV01", c));
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
	}

	@Test
	public void createsContentIdsAndKeysForPackaging() throws Exception {
		WorkPackager wp = new WorkPackager();
		String id = wp.createContentID(), key = wp.createRandomKey();
		// \p{Graph}+ requires one or more visible non-space ASCII characters, with no blanks or
		// control bytes.
		assertTrue(id.matches("\\p{Graph}+") && key.matches("\\p{Graph}+"));
		assertNotEquals(id, wp.createContentID());
		assertNotEquals(key, wp.createRandomKey());
		// The chosen ID and key are used by the next packaging; the ID is checked in the header,
		// and the key only by a successful extraction.
		wp.setContentID(id);
		wp.setEncryptionKey(key);
		String c = pack(wp, plain), out = home + "/out.txt";
		assertEquals(id, wp.GetFileHeader(c).get("ContentID"));
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
	}

	@Test
	public void keepsLogSettingsAndCryptoModes() {
		WorkPackager wp = new WorkPackager();
		wp.SetLogInfo(3, "pkglogs");
		assertEquals(3, wp.GetLogLevel());
		// A relative log path is stored as an absolute path against the working directory.
		assertEquals(new File("pkglogs").getAbsolutePath(), wp.GetLogPathA());
		// The two modes are always set opposite, first 1 and 0, then 0 and 1, and each getter must
		// return the int just set.
		for (int mode : new int[] {1, 0}) {
			wp.setKcmvpMode(mode);
			wp.setFipsMode(1 - mode);
			assertEquals(mode, wp.isKcmvpMode());
			assertEquals(1 - mode, wp.isFipsMode());
		}
		// After the loop FIPS mode is 1, so this leaves both modes off.
		wp.setFipsMode(0);
	}

	private File docx(String key, String value) throws Exception {
		// Every call writes the same sample.docx, so the second document is renamed before reuse.
		File f = new File(home, "sample.docx");
		try (OutputStream o = new FileOutputStream(f); XWPFDocument d = new XWPFDocument()) {
			d.createParagraph().createRun().setText("body");
			if (key != null)
				d.getProperties().getCustomProperties().addProperty(key, value);
			d.write(o);
		}
		return f;
	}

	private static String prop(String path, String key) throws Exception {
		// Opened read-only; revert closes the package without writing anything back, and a missing
		// property gives null.
		OPCPackage p = OPCPackage.open(path, PackageAccess.READ);
		try {
			CTProperty cp = new POIXMLProperties(p).getCustomProperties().getProperty(key);
			return cp == null ? null : cp.getLpwstr();
		} finally {
			p.revert();
		}
	}

	@Test
	public void userPropertiesAndTraceInfoComeBackWithTheDocx() throws Exception {
		WorkPackager wp = new WorkPackager();
		wp.SetUserProperty("Project", "Apollo");
		wp.SetTraceUserCode("TU7");
		// The source document already has Dept, while Project and the trace user code come from
		// wp's settings.
		String c = pack(wp, docx("Dept", "Sales")), out = home + "/back.docx";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", c, out));
		// Trace info is read after extraction and must hold both the trace user code and the
		// container's ContentID.
		String trace = wp.GetTraceInfo();
		assertTrue(trace, trace.contains("TU7") && trace.contains((String) wp.GetFileHeader(c).get("ContentID")));
		assertEquals("Sales", prop(out, "Dept"));
		assertEquals("Apollo", prop(out, "Project"));
		// The trace property holds the trace info as Base64 of its UTF-8 bytes.
		assertEquals(Base64.getEncoder().encodeToString(trace.getBytes(StandardCharsets.UTF_8)),
			prop(out, "Dalrinex_Trace_ID"));
		File b = new File(home, "b.docx");
		// A document without properties shows that the trace property is also added by
		// DoExtract_s2.
		assertTrue(docx(null, null).renameTo(b));
		String cb = pack(wp, b), outB = home + "/backB.docx";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract_s2(home, "SRV01", cb, outB, "u1", "review", true));
		String traceB = new String(Base64.getDecoder().decode(prop(outB, "Dalrinex_Trace_ID")), StandardCharsets.UTF_8);
		assertTrue(traceB, traceB.contains("TU7") && traceB.contains((String) wp.GetFileHeader(cb).get("ContentID")));
	}

	@Test
	public void autoSetPropertyOffWritesNoProperties() throws Exception {
		WorkPackager wp = new WorkPackager();
		wp.SetUserProperty("Project", "Apollo");
		// With auto-set off, neither the user property nor the trace property is written, yet the
		// body text survives.
		wp.SetAutoSetProperty(false);
		String c = pack(wp, docx(null, null)), out = home + "/back.docx";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", c, out));
		assertNull(prop(out, "Project"));
		assertNull(prop(out, "Dalrinex_Trace_ID"));
		try (InputStream in = new FileInputStream(out); XWPFDocument d = new XWPFDocument(in)) {
			assertEquals("body", d.getParagraphs().get(0).getText());
		}
	}
}
