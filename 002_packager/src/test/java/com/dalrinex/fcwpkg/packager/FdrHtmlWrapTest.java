package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FDR packaging, domain-key extraction and HTML wrapping. */
public class FdrHtmlWrapTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private String plain;
	private final byte[] text = "FDR plain text\n\u0000\u00ff of the document".getBytes(StandardCharsets.ISO_8859_1);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		plain = home + "/doc.txt";
		Files.write(new File(plain).toPath(), text);
	}

	/** Entries of a ","-joined list; the Java hands FDR data over in HashMap order. */
	private static Set<String> entries(Object list) {
		return new HashSet<String>(Arrays.asList(((String) list).split(",")));
	}

	private void assertExtracts(WorkPackager wp, String container) throws Exception {
		String out = container + ".out";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", container, out));
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
	}

	private boolean fsnKind(WorkPackager wp, boolean nx, String target, String data) {
		String[] a = {home, "SRV01", plain, target, "Plan", "u7", "Park", "w1", "Writer", "d1", "Dept", "o1",
			"Owner", "d2", "ODept", "2"};
		return nx ? wp.DoPackagingFDRx(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11],
				a[12], a[13], a[14], a[15], "DOM1", data)
			: data != null ? wp.DoPackagingFDRn(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10],
				a[11], a[12], a[13], a[14], a[15], "DOM1", data)
			: wp.DoPackagingFDR_N(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11], a[12],
				a[13], a[14], a[15]);
	}

	@Test
	public void packagesFdrnWithFdrDataInHeader() throws Exception {
		WorkPackager wp = new WorkPackager();
		String target = home + "/n.fdr";
		assertTrue(wp.getLastErrorStr(), fsnKind(wp, false, target, "\"FDRClass\":\"SECRET\",\"team\":\"blue\""));
		assertEquals(1157, wp.GetFileType(target));
		Hashtable h = wp.GetFileHeaderFdr(target);
		assertEquals("u7", h.get("CPID"));
		assertEquals(entries("\"FDRClass\":\"SECRET\",\"team\":\"blue\""), entries(h.get("FDR-DATA")));
		assertEquals(entries("FDRClass:SECRET,team:blue"), entries(h.get("Property")));
		assertEquals(wp.GetTraceInfo(), h.get("TraceInfo"));
		assertTrue(((String) h.get("TraceInfo")).contains((String) h.get("ContentID")));
		assertEquals(h.get("Property"), wp.GetFdrData(target));
		assertEquals("SECRET", wp.GetFdrClass(target));
		assertExtracts(wp, target);
	}

	@Test
	public void packagesFdrxAndFdrN() throws Exception {
		WorkPackager wp = new WorkPackager();
		assertTrue(wp.getLastErrorStr(), fsnKind(wp, true, home + "/x.fdr", "\"k\":\"v\""));
		assertEquals(1158, wp.GetFileType(home + "/x.fdr"));
		assertExtracts(wp, home + "/x.fdr");
		wp.SetUserProperty("dept", "R1");
		assertTrue(wp.getLastErrorStr(), fsnKind(wp, false, home + "/fn.fdr", null));
		assertEquals(1159, wp.GetFileType(home + "/fn.fdr"));
		assertEquals("dept:R1", wp.GetFdrData(home + "/fn.fdr"));
		assertExtracts(wp, home + "/fn.fdr");
	}

	@Test
	public void packagesFdrpWithPassword() throws Exception {
		WorkPackager wp = new WorkPackager();
		String target = home + "/p.fdr";
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingFDRp(home, "SRV01", plain, target, "Plan", "pw1", "DOM1",
			"\"FDRClass\":\"C2\""));
		assertEquals(1156, wp.GetFileType(target));
		assertEquals("C2", wp.GetFdrClass(target));
		assertEquals("\"FDRClass\":\"C2\"", wp.GetFileHeader(target).get("FDR-DATA"));
		assertExtracts(wp, target);
	}

	@Test
	public void addsFdrSectionToCopy() throws Exception {
		WorkPackager wp = new WorkPackager();
		String src = home + "/n.fdr", copy = home + "/n2.fdr";
		assertTrue(fsnKind(wp, false, src, "\"FDRClass\":\"A\",\"team\":\"blue\""));
		assertTrue(wp.getLastErrorStr(), wp.AddFdrSection(home, "SRV01", src, copy, "DOM2",
			"\"FDRClass\":\"B\",\"site\":\"s9\""));
		assertEquals(copy, wp.getContainerFilePathName());
		assertEquals(entries("\"FDRClass\":\"B\",\"team\":\"blue\",\"site\":\"s9\""),
			entries(wp.GetFileHeaderFdr(copy).get("FDR-DATA")));
		assertEquals("B", wp.GetFdrClass(copy));
		assertEquals("A", wp.GetFdrClass(src));
		assertExtracts(wp, copy);
		assertFalse(wp.AddFdrSection(home, "SRV01", plain, home + "/n3.fdr", "DOM2", null));
		assertEquals(29, wp.getLastErrorNum());
		assertFalse(wp.AddFdrSection(home, "SRV01", src, copy, "DOM2", null));
		assertTrue(wp.getLastErrorStr().contains("overwrite"));
	}

	@Test
	public void extractsWithDomainKey() throws Exception {
		String key = home + "/domain.key";
		Files.write(new File(key).toPath(), "domain key bytes".getBytes(StandardCharsets.UTF_8));
		WorkPackager wp = new WorkPackager();
		wp.SetDomainKeyInfo(key, "DOM1", "kpw");
		String target = home + "/dk.fdr";
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingFDRp2(null, "SRV01", plain, target, "Plan", null, "DOM1",
			"sec-data", null));
		assertEquals(1156, wp.GetFileType(target));
		assertExtracts(wp, target);

		WorkPackager wrong = new WorkPackager();
		wrong.SetDomainKeyInfo(key, "DOM1", "WRONG-PASSWORD");
		assertFalse(wrong.DoExtract_dk("SRV01", target, home + "/dk.out3"));
		assertEquals(41, wrong.getLastErrorNum());
		assertTrue(wrong.getLastErrorStr().contains("domain key does not open"));
		assertFalse(new File(home + "/dk.out3").exists());

		WorkPackager missing = new WorkPackager();
		missing.SetDomainKeyInfo(home + "/none.key", "DOM1", "kpw");
		assertFalse(missing.DoExtract(home, "SRV01", target, home + "/dk.out2"));
		assertEquals(40, missing.getLastErrorNum());
		assertTrue(missing.getLastErrorStr().contains("domain key file not found"));
		assertFalse(new File(home + "/dk.out2").exists());
		assertFalse(missing.DoPackagingFDRp2(null, "SRV01", plain, home + "/dk2.fdr", "Plan", null, "DOM1", null, null));
		assertFalse(missing.AddFdrSection(null, "SRV01", target, home + "/dk3.fdr", "DOM2", null));
		assertEquals(40, missing.getLastErrorNum());
	}

	@Test
	public void wrapsAndUnwrapsHtml() throws Exception {
		WorkPackager wp = new WorkPackager();
		String init = home + "/fsd.ini", wrapped = home + "/doc.html", out = home + "/doc.back";
		assertTrue(wp.DoHtmlWrapping(init, plain, wrapped));
		assertTrue(wp.IsHtmlWrapFile(wrapped));
		assertFalse(wp.IsHtmlWrapFile(plain));
		assertTrue(wp.DoHtmlUnWrapping(wrapped, out));
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
		assertFalse(wp.DoHtmlUnWrapping(plain, out));
		assertNotEquals(0, wp.getLastErrorNum());
		assertFalse(wp.DoHtmlWrapping(init, home + "/none.txt", wrapped));
		assertEquals(20, wp.getLastErrorNum());
	}
}
