/*
 * Tests WorkPackager jobs beyond plain packaging: extraction variants with usage and custom user
 * data, the usage log file, the container check on a header buffer, and in-place header edits. It
 * also covers content ID and key generation, log and crypto mode settings, and custom document
 * properties. The last two tests write Office files with Apache POI, then read their custom
 * properties back through prop(). One checks DocInfo on its own and the other checks the
 * properties extraction writes into a .docx. Every test packages with pack() first and, where
 * extraction is involved, compares the result with the original text through assertExtracted.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import com.dalrinex.fcwpkg.util.DocInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.poifs.filesystem.NPOIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;

/** Extraction variants, header edits in place, IDs and keys, log and crypto settings, doc info. */
public class MiscJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private File plain;
	private final byte[] text = "secret plain text of the document".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		plain = tmp.newFile("doc.txt");
		Files.write(plain.toPath(), text);
	}

	/**
	 * The target is the source name with ".enc" appended, e.g. doc.txt becomes home/doc.txt.enc,
	 * and the five misc fields are e1 to e5.
	 */
	private String pack(WorkPackager wp, File src) {
		String target = home + "/" + src.getName() + ".enc";
		assertTrue(wp.getLastErrorStr(), wp.DoPackaging(home, "SRV01", src.getAbsolutePath(), target,
			"Quarterly report", "u100", "Kim", "e1", "e2", "e3", "e4", "e5"));
		return target;
	}

	/**
	 * Takes the result of an extraction already run, then deletes the output so the next variant
	 * writes a new file to the same path; the delete assertion also proves that the file was
	 * there.
	 */
	private void assertExtracted(boolean ok, WorkPackager wp, String out) throws Exception {
		assertTrue(wp.getLastErrorStr(), ok);
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
		assertTrue(new File(out).delete());
	}

	@Test
	public void extractionVariantsRestoreOriginal() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, plain), out = home + "/out.txt";
		assertExtracted(wp.DoExtract_c(home, "SRV01", c, out, "audit"), wp, out);
		assertExtracted(wp.DoExtract_s(home, "SRV01", c, out, "u1", "review", "d1"), wp, out);
		assertExtracted(wp.DoExtract_secure(home, "SRV01", c, out, "u1", "review", 2, "a", "b", "c", "d", "e"), wp, out);
		// The custom user fields set here accompany the s2 and secure2 extractions that follow.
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
		wp.setUsageLogInfo(true, "u1", "Lee", "D1", "Sales", "P1", "Lead");
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
		// A plain file is not a container, so extraction fails with error 29.
		assertFalse(wp.DoExtract(home, "SRV01", plain.getAbsolutePath(), out));
		assertEquals(29, wp.getLastErrorNum());
	}

	@Test
	public void logsJobsWithUsageWhenLoggingIsOn() throws Exception {
		WorkPackager wp = new WorkPackager();
		// The current level and path are saved and put back in finally; an empty saved path is
		// replaced by the temporary home.
		int level = wp.GetLogLevel();
		String path = wp.GetLogPathA();
		File logs = tmp.newFolder("logs");
		wp.SetLogInfo(1, logs.getPath());
		try {
			String c = pack(wp, plain), out = home + "/out.txt";
			wp.setUsageLogInfo(true, "u7", "Lee", "D1", "Sales", "P1", "Lead");
			assertExtracted(wp.DoExtract_s(home, "SRV01", c, out, "u9", "audit", "d1"), wp, out);
			String id = (String) wp.GetFileHeader(c).get("ContentID");
			List<String> lines = Files.readAllLines(new File(logs, "packager.log").toPath());
			// Exactly two lines are logged, one for packaging and one for extraction. Usage
			// information was set after packaging, so only the extraction line carries the usage
			// user ID, along with the user and purpose given to DoExtract_s.
			assertEquals(2, lines.size());
			assertTrue(lines.get(0), lines.get(0).contains("packaging\tContentID=" + id) && !lines.get(0).contains("u7"));
			for (String part : new String[] {"extraction\tContentID=" + id, "usage_userid=u7", "usage_user=u9", "usage_purpose=audit"})
				assertTrue(lines.get(1), lines.get(1).contains(part));
		} finally {
			wp.SetLogInfo(level, path.isEmpty() ? home : path);
		}
	}

	@Test
	public void extractFileCheckTellsContainerHeaders() throws Exception {
		// Reads up to the first 4096 bytes of a fresh container as the header buffer the check
		// takes.
		byte[] head = new byte[4096];
		try (InputStream in = new FileInputStream(pack(new WorkPackager(), plain))) {
			assertTrue(in.read(head) > 0);
		}
		DalrinexPackagerJNI jni = new DalrinexPackagerJNI();
		assertEquals(0, jni.ExtractFileCheck(home, "SRV01", head));
		// Arrays.copyOf pads the 33 text bytes with zeros up to 4096, and the check does not
		// return 0 for that buffer.
		assertNotEquals(0, jni.ExtractFileCheck(home, "SRV01", Arrays.copyOf(text, 4096)));
	}

	/**
	 * Joins the five misc fields with commas; a field missing from the header would appear as
	 * "null".
	 */
	private String etc(WorkPackager wp, String c) {
		Hashtable h = wp.GetFileHeader(c);
		return h.get("misc1-info") + "," + h.get("misc2-info") + "," + h.get("misc3-info") + ","
			+ h.get("misc4-info") + "," + h.get("misc5-info");
	}

	@Test
	public void changeEtcSetsGivenFieldsInPlace() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, plain), out = home + "/out.txt";
		// Each ChangeEtc overload sets the fields in order; an empty string leaves its field as it
		// was, so after "a1" and then ("", "b2") the first field is still a1.
		assertTrue(wp.ChangeEtc(c, "a1"));
		assertEquals("a1,e2,e3,e4,e5", etc(wp, c));
		assertTrue(wp.ChangeEtc(c, "", "b2"));
		assertTrue(wp.ChangeEtc(c, "", "", "c3"));
		assertTrue(wp.ChangeEtc(c, "", "", "", "d4"));
		assertTrue(wp.ChangeEtc(c, "", "", "", "", "f5"));
		assertEquals("a1,b2,c3,d4,f5", etc(wp, c));
		// A missing file gives -1 and a plain file gives 29.
		assertFalse(wp.ChangeEtc(home + "/missing.enc", "x"));
		assertEquals(-1, wp.getLastErrorNum());
		assertFalse(wp.ChangeEtc(plain.getAbsolutePath(), "x"));
		assertEquals(29, wp.getLastErrorNum());
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
	}

	@Test
	public void changeHeaderSetsAddedFields() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, plain), out = home + "/out.txt";
		// With no header info added, the change fails with -1.
		assertFalse(wp.ChangeHeader(home, "SRV01", c));
		assertEquals(-1, wp.getLastErrorNum());
		wp.AddHeaderInfo("ContentTitle", "New title");
		// The lower-case key still updates the CPID field, while fields not added, such as
		// CP-NAME, keep their values.
		wp.AddHeaderInfo("cpid", "u200");
		assertTrue(wp.getLastErrorStr(), wp.ChangeHeader(home, "SRV01", c));
		Hashtable h = wp.GetFileHeader(c);
		assertEquals("New title", h.get("ContentTitle"));
		assertEquals("u200", h.get("CPID"));
		assertEquals("Kim", h.get("CP-NAME"));
		// Adding a Key field makes the whole header change fail; the container still extracts
		// afterwards.
		wp.AddHeaderInfo("Key", "other");
		assertFalse(wp.ChangeHeader(home, "SRV01", c));
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
	}

	@Test
	public void createsContentIdsAndKeysForPackaging() throws Exception {
		WorkPackager wp = new WorkPackager();
		String id = wp.createContentID(), key = wp.createRandomKey();
		// \p{Graph} allows only visible ASCII characters and no spaces, and the + requires at
		// least one.
		assertTrue(id.matches("\\p{Graph}+") && key.matches("\\p{Graph}+"));
		assertNotEquals(id, wp.createContentID());
		assertNotEquals(key, wp.createRandomKey());
		wp.setContentID(id);
		wp.setEncryptionKey(key);
		String c = pack(wp, plain), out = home + "/out.txt";
		assertEquals(id, wp.GetFileHeader(c).get("ContentID"));
		assertExtracted(wp.DoExtract(home, "SRV01", c, out), wp, out);
	}

	@Test
	public void keepsLogSettingsAndCryptoModes() {
		WorkPackager wp = new WorkPackager();
		// A relative log path is stored as an absolute path resolved against the working
		// directory.
		wp.SetLogInfo(3, "pkglogs");
		assertEquals(3, wp.GetLogLevel());
		assertEquals(new File("pkglogs").getAbsolutePath(), wp.GetLogPathA());
		// Each round sets the two modes to opposite values, 1 and 0 and then 0 and 1; the final
		// setFipsMode(0) leaves FIPS mode off.
		for (int mode : new int[] {1, 0}) {
			wp.setKcmvpMode(mode);
			wp.setFipsMode(1 - mode);
			assertEquals(mode, wp.isKcmvpMode());
			assertEquals(1 - mode, wp.isFipsMode());
		}
		wp.setFipsMode(0);
	}

	/**
	 * Writes a minimal workbook, slide show or one-paragraph document with POI; any extension
	 * other than xls, xlsx or pptx produces a docx.
	 */
	private File office(String ext) throws Exception {
		File f = new File(home, "sample." + ext);
		try (OutputStream o = new FileOutputStream(f)) {
			if (ext.equals("xls")) {
				HSSFWorkbook w = new HSSFWorkbook();
				w.createSheet("s");
				w.write(o);
			} else if (ext.equals("xlsx")) {
				XSSFWorkbook w = new XSSFWorkbook();
				w.createSheet("s");
				w.write(o);
			} else if (ext.equals("pptx")) {
				XMLSlideShow s = new XMLSlideShow();
				s.createSlide();
				s.write(o);
			} else {
				XWPFDocument d = new XWPFDocument();
				d.createParagraph().createRun().setText("body");
				d.write(o);
			}
		}
		return f;
	}

	/**
	 * The .xls custom properties are read from the OLE2 document summary stream, and the other
	 * formats are read from the OOXML custom properties part. A missing property gives null. The
	 * OLE2 file is opened read-only, and revert() closes the OOXML package without saving it.
	 */
	private static String prop(File f, String key) throws Exception {
		if (f.getName().endsWith(".xls")) {
			try (NPOIFSFileSystem fs = new NPOIFSFileSystem(f, true)) {
				CustomProperties cp = ((DocumentSummaryInformation) PropertySetFactory.create(fs.getRoot(),
					DocumentSummaryInformation.DEFAULT_STREAM_NAME)).getCustomProperties();
				return cp == null || cp.get(key) == null ? null : cp.get(key).toString();
			}
		}
		OPCPackage p = OPCPackage.open(f.getPath(), PackageAccess.READ);
		try {
			CTProperty cp = new POIXMLProperties(p).getCustomProperties().getProperty(key);
			return cp == null ? null : cp.getLpwstr();
		} finally {
			p.revert();
		}
	}

	@Test
	public void setDocInfoWritesCustomPropertiesInEachFormat() throws Exception {
		for (String ext : new String[] {"xls", "docx", "xlsx", "pptx"}) {
			File f = office(ext);
			// Properties are separated by a carriage return, and each name and value by '@'; the
			// second call replaces the value of the same name.
			assertTrue(new DocInfo().SetDocInfo(f.getPath(), "Dept@Sales\rOwner@Kim"));
			assertEquals(ext, "Sales", prop(f, "Dept"));
			assertEquals(ext, "Kim", prop(f, "Owner"));
			assertTrue(new DocInfo().SetDocInfo(f.getPath(), "Dept@Legal"));
			assertEquals(ext, "Legal", prop(f, "Dept"));
		}
	}

	/**
	 * Extraction of a .docx adds ContentID and ContentTitle custom properties taken from the
	 * container header and leaves the body text intact.
	 */
	@Test
	public void extractionAddsContentIdAndTitleToDocx() throws Exception {
		WorkPackager wp = new WorkPackager();
		String c = pack(wp, office("docx")), out = home + "/back.docx";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", c, out));
		assertEquals(wp.GetFileHeader(c).get("ContentID"), prop(new File(out), "ContentID"));
		assertEquals("Quarterly report", prop(new File(out), "ContentTitle"));
		try (InputStream in = new FileInputStream(out); XWPFDocument d = new XWPFDocument(in)) {
			assertEquals("body", d.getParagraphs().get(0).getText());
		}
		// A second round replaces the properties the first one left in the file.
		String c2 = pack(wp, new File(out)), out2 = home + "/back2.docx";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", c2, out2));
		String id2 = (String) wp.GetFileHeader(c2).get("ContentID");
		// The first round's output keeps its own ID, and the second output carries the new
		// container's ID.
		assertNotEquals(prop(new File(out), "ContentID"), id2);
		assertEquals(id2, prop(new File(out2), "ContentID"));
	}
}
