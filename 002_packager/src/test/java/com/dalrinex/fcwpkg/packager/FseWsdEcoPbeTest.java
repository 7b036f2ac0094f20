/*
 * Packages a plain text file into FSE, WSD, ECO and PBE containers and checks each container's
 * type code and header fields. It also checks that extraction gives back the original bytes. setUp
 * writes doc.txt into a fresh temporary folder for each test. assertExtracts uses a new
 * WorkPackager, so extraction depends only on the container, not on the packager that wrote it.
 * The FSE usage test changes readers and usage state in place and reads the result back after each
 * step.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FSE packaging, readers and usage; WSD packaging and options; ECO and PBE packaging. */
public class FseWsdEcoPbeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private String src;
	/**
	 * Compared byte for byte after extraction; the PBE test also checks that this text never
	 * appears in plain form inside the container.
	 */
	private final byte[] text = "secret plain text of the document".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		src = tmp.newFile("doc.txt").getAbsolutePath();
		Files.write(new File(src).toPath(), text);
	}

	private void assertExtracts(String container) throws Exception {
		WorkPackager wp = new WorkPackager();
		// Output is out-<container name> in the temp folder, so containers with different names
		// never share an output file.
		String out = home + "/out-" + new File(container).getName();
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", container, out));
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
	}

	/**
	 * Packager state that goes into FSE headers: readers alice then bob, view option 1, count 3
	 * and a start date; the header and reader checks below expect exactly these values.
	 */
	private WPackager fse() {
		WPackager wp = new WPackager();
		wp.setSender("sender1");
		wp.setReader("alice");
		wp.addReader("bob");
		wp.setOptionView(1);
		wp.setOptionCount(3);
		wp.setOptionStartDate("2024-01-01");
		return wp;
	}

	@Test
	public void packagesFseWithBothSignaturesAndMakesHeader() throws Exception {
		WPackager wp = fse();
		String one = home + "/one.fse", two = home + "/two.fse";
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingFSE(home, "SRV01", src, one, "Report", "u1", "Kim", "e1"));
		WorkPackager work = new WorkPackager();
		assertEquals(1152, work.GetFileType(one));
		assertEquals(one, wp.getContainerFilePathName());
		// The packager's content ID must match the one stored in the header it wrote.
		assertEquals(work.GetFileHeader(one).get("ContentID"), wp.getContentID());
		assertTrue(work.GetFileHeaderJson(one).contains("\"SignatureType\":\"1\""));
		assertExtracts(one);
		// Same inputs as above; only the method differs, and the header records SignatureType 2
		// instead of 1.
		assertTrue(wp.DoPackagingFSE2(home, "SRV01", src, two, "Report", "u1", "Kim", "e1"));
		assertTrue(work.GetFileHeaderJson(two).contains("\"SignatureType\":\"2\""));

		// The empty trailing arguments leave optional fields blank; the header comes back as
		// key=value lines, each ended by a newline.
		String h = fse().MakeHeaderFSE(home, "SRV01", "CID-H2", "kek", "Report", "u1", "Kim", "20240101", "", "", "", "", "");
		assertNotNull(h);
		for (String s : new String[] {"Sender=sender1\n", "Readers=alice,bob\n", "ContentID=CID-H2\n", "OptionView=1\n", "CP-NAME=Kim\n"})
			assertTrue(h, h.contains(s));
	}

	@Test
	public void fseUsageChangesReadersAndState() throws Exception {
		String f = home + "/u.fse";
		WPackager p = fse();
		assertTrue(p.getLastErrorStr(), p.doPackagingFSE(home, "SRV01", src, f, "Report", "u1", "Kim", "e1"));
		WorkPackager wp = new WorkPackager();
		wp.SetREQUrl("http://req.invalid");
		String ro = wp.GetFseReaderAndOption(f);
		assertTrue(ro, ro.startsWith("alice,bob&") && ro.contains("OptionView=1") && ro.contains("OptionStartDate=2024-01-01"));
		assertFalse(ro.contains("OptionPrint"));
		// The list form splits the same text at the "&": "alice,bob&" is 10 characters, so
		// substring(10) is the option part.
		assertEquals(Arrays.asList("alice,bob", ro.substring(10)), wp.GetFseReaderAndOption2(f));

		assertTrue(wp.RegisterUsage4Fse(home, "SRV01", f));
		assertTrue(wp.RevokeUsage4Fse(home, "SRV01", f));
		assertTrue(wp.GetFseReaderAndOption(f).contains("UsageState=REVOKED"));
		assertTrue(wp.RestoreUsage4Fse(home, "SRV01", f));
		assertTrue(wp.GetFseReaderAndOption(f).contains("UsageState=REGISTERED"));

		// Revoking alice drops her from the front; restoring her appends her after bob, and
		// REGISTER then adds carol, giving bob,alice,carol.
		assertTrue(wp.RevokeUsageReaders4Fse(home, "SRV01", f, "alice"));
		assertTrue(wp.GetFseReaderAndOption(f).startsWith("bob&"));
		assertTrue(wp.RestoreUsageReaders4Fse(home, "SRV01", f, "alice"));
		assertTrue(wp.SetUsageReaders4Fse(home, "SRV01", f, "REGISTER", "carol"));
		assertTrue(wp.GetFseReaderAndOption(f).startsWith("bob,alice,carol&"));
		// carol was registered rather than revoked, and restoring her is expected to fail.
		assertFalse(wp.RestoreUsageReaders4Fse(home, "SRV01", f, "carol"));
		assertExtracts(f);

		assertFalse(wp.setUsage4Fse(home, "SRV01", home + "/missing.fse", "REVOKE"));
		assertFalse(wp.SetUsageReaders4Fse(home, "SRV01", home + "/missing.fse", "REVOKE", "bob"));
	}

	@Test
	public void packagesWsdWithRightsAndChangesItsOptions() throws Exception {
		WorkPackager wp = new WorkPackager();
		String f = home + "/w.wsd", g = home + "/r.wsd";
		// The two calls differ in sync flag (true is stored as bsync 1), sync ID, revision, create
		// time and wrap user; only the second passes a rights string, which shows up as Rights in
		// the JSON header.
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingWsd(home, "SRV01", src, f, "Report", "u1", "Kim", "w1", "Writer",
			"wd1", "WDept", "o1", "Owner", "od1", "ODept", "2", true, "SYNC-7", 3, 1700000000L, "wu1", "Wrap"));
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingWsd(home, "SRV01", src, g, "Report", "u1", "Kim", "w1", "Writer",
			"wd1", "WDept", "o1", "Owner", "od1", "ODept", "2", false, "SYNC-8", 1, 1700000001L, "wu2", "Wrap2", "READ:u9"));
		assertEquals(1151, wp.GetFileType(f));
		Hashtable h = wp.GetFileHeaderWSD(f);
		assertEquals("1", h.get("bsync"));
		assertEquals("3", h.get("revision"));
		assertEquals("1700000000", h.get("createTime"));
		assertEquals("Wrap", h.get("wrapUserName"));
		assertEquals("SYNC-8", wp.GetFileSyncID(g));
		assertEquals("wu2", wp.GetFileHeaderWSD(g).get("wrapUserID"));
		assertTrue(wp.GetFileHeaderJson(g).contains("\"Rights\":\"READ:u9\""));

		assertTrue(wp.ChangeRevision(home, "SRV01", f, "9"));
		// An exception in the wrapper (here a null charset) is a failure and leaves the file as it was.
		byte[] before = Files.readAllBytes(new File(f).toPath());
		wp.setCharset(null);
		assertFalse(wp.ChangeRevision(home, "SRV01", f, "10"));
		wp.setCharset("UTF-8");
		assertArrayEquals(before, Files.readAllBytes(new File(f).toPath()));
		// Sets grade B, master ID m2, no master name (read back as an empty string) and the
		// reserved values 5 and 6.
		assertTrue(wp.SetWsdOptionV2(home, "SRV01", f, "B", "m2", null, 5, 6));
		assertFalse(wp.IsProductIdWsd0(f));
		assertEquals(0L, wp.GetProductID2(f));
		// Before this call the product ID reads as 0; afterwards IsProductIdWsd0 holds and
		// GetProductID2 returns 0x20000.
		assertTrue(wp.SetProductIdWsd0(home, "SRV01", f));
		assertTrue(wp.IsProductIdWsd0(f));
		assertEquals(0x20000L, wp.GetProductID2(f));
		// bsync drops to 0 and syncID to an empty string, while revision 9 from ChangeRevision
		// stays.
		assertTrue(wp.RemoveWsdSync(home, "SRV01", f));
		h = wp.GetFileHeaderWSD(f);
		assertEquals(Arrays.asList("0", "", "9", "B", "m2", "", "5", "6"), Arrays.asList(h.get("bsync"), h.get("syncID"),
			h.get("revision"), h.get("grade"), h.get("masterID"), h.get("masterName"), h.get("resv1"), h.get("resv2")));
		assertExtracts(f);
	}

	@Test
	public void packagesEcoWithItsHeader() throws Exception {
		WorkPackager wp = new WorkPackager();
		String f = home + "/e.eco";
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingEco(home, "SRV01", src, f, "Acme", "LT1", "c1", "Creator", "o1", "Owner", false, "SYNC-E", 2, "Eco doc"));
		assertEquals(1155, wp.GetFileType(f));
		Hashtable h = wp.GetFileHeaderEco(f);
		// CPID and CreateID both carry the creator ID c1; for ECO files the generic header reader
		// must return the same table.
		String[][] want = {{"CPID", "c1"}, {"syncID", "SYNC-E"}, {"revision", "2"}, {"CompanyName", "Acme"}, {"CreateID", "c1"},
			{"CreateName", "Creator"}, {"OwnerID", "o1"}, {"OwnerName", "Owner"}, {"ContentName", "Eco doc"}};
		for (String[] kv : want)
			assertEquals(kv[0], kv[1], h.get(kv[0]));
		assertEquals(h, wp.GetFileHeader(f));
		assertExtracts(f);
	}

	@Test
	public void packagesPbeKeyedByPassword() throws Exception {
		WorkPackager wp = new WorkPackager();
		String[] f = {home + "/p1.pbe", home + "/p2.pbe", home + "/p3.pbe"};
		String[] pw = {"pw-one", "pw-one", "pw-two"};
		// Holds the last text.length bytes of each container: equal passwords must give equal
		// tails, a different password a different tail.
		byte[][] tail = new byte[3][];
		for (int i = 0; i < 3; i++) {
			assertTrue(wp.getLastErrorStr(), wp.DoPackagingPbe(home, "SRV01", src, f[i], "Pbe doc", pw[i]));
			assertEquals(1150, wp.GetFileType(f[i]));
			byte[] all = Files.readAllBytes(new File(f[i]).toPath());
			assertFalse(new String(all, StandardCharsets.ISO_8859_1).contains("secret plain text"));
			tail[i] = Arrays.copyOfRange(all, all.length - text.length, all.length);
		}
		assertArrayEquals(tail[0], tail[1]);
		assertFalse(Arrays.equals(tail[0], tail[2]));
		assertExtracts(f[0]);
		// An empty password is refused with error number -1.
		assertFalse(wp.DoPackagingPbe(home, "SRV01", src, home + "/p4.pbe", "Pbe doc", ""));
		assertEquals(-1, wp.getLastErrorNum());
	}
}
