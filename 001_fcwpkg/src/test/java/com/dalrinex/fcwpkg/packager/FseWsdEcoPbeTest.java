/*
 * Packages one plain text file, rewritten into a fresh temporary folder before each test, as FSE,
 * WSD, ECO and PBE containers. Each test checks the type code and header fields that WorkPackager
 * reads back. Most tests end by extracting the container and comparing the result with the
 * original bytes. FSE tests set up a WPackager through fse() and then drive the usage and reader
 * calls on one packaged file, so each assertion reads the state the previous call left in that
 * file.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FSE packaging, readers and usage; WSD packaging and options; ECO and PBE packaging. */
public class FseWsdEcoPbeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Temporary folder root, passed as the home directory to every job together with the server ID
	 * "SRV01".
	 */
	private String home;
	private String src;
	/**
	 * Every extraction must reproduce these bytes; the PBE test also uses their length to cut the
	 * tail of each container.
	 */
	private final byte[] text = "secret plain text of the document".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		src = tmp.newFile("doc.txt").getAbsolutePath();
		Files.write(new File(src).toPath(), text);
	}

	/**
	 * A new WorkPackager does the extraction, so it gets nothing from the packager that wrote the
	 * container; the output is named after the container, e.g. one.fse becomes home/out-one.fse,
	 * so two containers in one test never share an output file.
	 */
	private void assertExtracts(String container) throws Exception {
		WorkPackager wp = new WorkPackager();
		String out = home + "/out-" + new File(container).getName();
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", container, out));
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
	}

	/**
	 * Two readers, set and then added, end up in the header joined by a comma in that order, as
	 * the Readers line checked below shows.
	 */
	private WPackager fse() {
		WPackager wp = new WPackager();
		wp.setSender("sender1");
		wp.setReader("alice");
		wp.addReader("bob");
		wp.setOptionView(1);
		wp.setOptionPrint(0);
		wp.setOptionCount(3);
		wp.setOptionEndDate("2030-12-31");
		return wp;
	}

	/**
	 * The packager's last error string is the assertion message, so a failed packaging shows why
	 * it failed.
	 */
	private String packFse(WPackager wp, String name) {
		String target = home + "/" + name;
		assertTrue(wp.getLastErrorStr(), wp.doPackagingFSE(home, "SRV01", src, target, "Report", "u1", "Kim", "e1"));
		return target;
	}

	@Test
	public void packagesFseWithBothSignaturesAndMakesHeader() throws Exception {
		WPackager wp = fse();
		String one = packFse(wp, "one.fse");
		WorkPackager work = new WorkPackager();
		// 1152 is the code GetFileType gives FSE containers throughout this suite.
		assertEquals(1152, work.GetFileType(one));
		assertEquals(one, wp.getContainerFilePathName());
		assertEquals(work.GetFileHeader(one).get("ContentID"), wp.getContentID());
		assertTrue(work.GetFileHeaderJson(one).contains("\"SignatureType\":\"1\""));
		assertExtracts(one);

		// With the content ID cleared, the next packaging takes a new ID, which the check below
		// shows no longer matches the first container's.
		wp.setContentID(null);
		String two = home + "/two.fse";
		assertTrue(wp.DoPackagingFSE2(home, "SRV01", src, two, "Report", "u1", "Kim", "e1"));
		assertTrue(work.GetFileHeaderJson(two).contains("\"SignatureType\":\"2\""));
		assertNotEquals(work.GetFileHeader(one).get("ContentID"), wp.getContentID());

		// Builds the FSE header text without writing any file; each field is a key=value line
		// ending in a newline.
		String h = fse().MakeHeaderFSE(home, "SRV01", "CID-H1", "kek", "Report", "u1", "Kim", "20240101", "e1", "", "", "", "");
		assertNotNull(h);
		for (String s : new String[] {"Sender=sender1\n", "Readers=alice,bob\n", "ContentID=CID-H1\n", "OptionCount=3\n"})
			assertTrue(h, h.contains(s));
	}

	/**
	 * Usage and reader calls rewrite the container's header, so every check here depends on the
	 * calls made before it.
	 */
	@Test
	public void fseUsageChangesReadersAndState() throws Exception {
		String f = packFse(fse(), "u.fse");
		WorkPackager wp = new WorkPackager();
		wp.SetREQUrl("http://req.invalid");
		wp.SetREQPort(8443);
		// The result is the reader list, then '&', then the options joined by ';'.
		String ro = wp.GetFseReaderAndOption(f);
		assertTrue(ro, ro.startsWith("alice,bob&") && ro.contains("OptionView=1;OptionPrint=0") && ro.contains("OptionEndDate=2030-12-31"));
		Vector v = wp.GetFseReaderAndOption2(f);
		// The Vector holds the same two parts; substring(10) skips the 9-character reader list and
		// its '&'.
		assertEquals(Arrays.asList("alice,bob", ro.substring(10)), v);

		assertTrue(wp.RegisterUsage4Fse(home, "SRV01", f));
		assertTrue(wp.GetFseReaderAndOption(f).contains("UsageState=REGISTERED"));
		// Restore fails while the file is still registered; it only succeeds after a revoke, as
		// the RESTORE call two steps later shows.
		assertFalse(wp.RestoreUsage4Fse(home, "SRV01", f));
		assertTrue(wp.RevokeUsage4Fse(home, "SRV01", f));
		assertTrue(wp.GetFseReaderAndOption(f).contains("UsageState=REVOKED"));
		assertTrue(wp.setUsage4Fse(home, "SRV01", f, "RESTORE"));
		assertTrue(wp.GetFseReaderAndOption(f).contains("UsageState=REGISTERED"));

		// A revoked reader leaves the reader list and is recorded under RevokedReaders.
		assertTrue(wp.RevokeUsageReaders4Fse(home, "SRV01", f, "bob"));
		ro = wp.GetFseReaderAndOption(f);
		assertTrue(ro, ro.startsWith("alice&") && ro.contains("RevokedReaders=bob"));
		// Reader names are separated by '|'; this call fails and leaves the reader list as it was.
		assertFalse(wp.RevokeUsageReaders4Fse(home, "SRV01", f, "alice|zed"));
		assertTrue(wp.GetFseReaderAndOption(f).startsWith("alice&"));
		assertTrue(wp.RestoreUsageReaders4Fse(home, "SRV01", f, "bob"));
		// Restoring the revoked reader puts it back, the set call appends the new reader at the
		// end, and RevokedReaders disappears.
		assertTrue(wp.SetUsageReaders4Fse(home, "SRV01", f, "", "carol"));
		ro = wp.GetFseReaderAndOption(f);
		assertTrue(ro, ro.startsWith("alice,bob,carol&") && !ro.contains("RevokedReaders"));
		assertExtracts(f);

		// A missing file makes the usage call fail, makes the reader query return null and sets
		// the last error number to -1.
		assertFalse(wp.RegisterUsage4Fse(home, "SRV01", home + "/missing.fse"));
		assertNull(wp.GetFseReaderAndOption(home + "/missing.fse"));
		assertEquals(-1, wp.getLastErrorNum());
	}

	/**
	 * The sync flag, revision and creation time are passed as a boolean, an int and a long, but
	 * the header stores them as text: "1", "3" and "1700000000".
	 */
	private String packWsd(WorkPackager wp, String name) {
		String target = home + "/" + name;
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingWsd(home, "SRV01", src, target, "Report", "u1", "Kim",
			"w1", "Writer", "wd1", "WDept", "o1", "Owner", "od1", "ODept", "2", true, "SYNC-7", 3, 1700000000L, "wu1", "Wrap"));
		return target;
	}

	@Test
	public void packagesWsdAndChangesItsOptions() throws Exception {
		WorkPackager wp = new WorkPackager();
		String f = packWsd(wp, "w.wsd");
		assertEquals(1151, wp.GetFileType(f));
		Hashtable h = wp.GetFileHeaderWSD(f);
		assertEquals("1", h.get("bsync"));
		assertEquals("SYNC-7", h.get("syncID"));
		assertEquals("3", h.get("revision"));
		assertEquals("1700000000", h.get("createTime"));
		assertEquals("wu1", h.get("wrapUserID"));
		assertEquals("SYNC-7", wp.GetFileSyncID(f));

		// The revision must be numeric: "4" is accepted and "four" is refused.
		assertTrue(wp.ChangeRevision(home, "SRV01", f, "4"));
		assertFalse(wp.ChangeRevision(home, "SRV01", f, "four"));
		// A null argument is stored as an empty string, as the rsrv1 check below shows.
		assertTrue(wp.SetWsdOptionV2(home, "SRV01", f, "A", "m1", "Master", null, "r2"));
		assertFalse(wp.IsProductIdWsd0(f));
		assertTrue(wp.SetProductIdWsd0(home, "SRV01", f));
		assertTrue(wp.IsProductIdWsd0(f));
		h = wp.GetFileHeaderWSD(f);
		assertEquals("4", h.get("revision"));
		assertEquals("A", h.get("grade"));
		assertEquals("Master", h.get("masterName"));
		assertEquals("", h.get("rsrv1"));
		assertEquals("r2", h.get("rsrv2"));

		// An exception in the wrapper (here a null charset) is a failure and leaves the file as it was.
		byte[] before = Files.readAllBytes(new File(f).toPath());
		wp.setCharset(null);
		assertFalse(wp.ChangeRevision(home, "SRV01", f, "5"));
		assertFalse(wp.SetWsdOptionV2(home, "SRV01", f, "C", "m3", "M3", null, null));
		assertFalse(wp.RemoveWsdSync(home, "SRV01", f));
		assertFalse(wp.SetProductIdWsd0(home, "SRV01", f));
		// Even this read-only check reports false while the charset is null, although the product
		// ID was set above.
		assertFalse(wp.IsProductIdWsd0(f));
		wp.setCharset("UTF-8");
		assertArrayEquals(before, Files.readAllBytes(new File(f).toPath()));

		// Removing sync sets bsync to "0" and empties syncID, and the content can still be
		// extracted.
		assertTrue(wp.RemoveWsdSync(home, "SRV01", f));
		h = wp.GetFileHeaderWSD(f);
		assertEquals("0", h.get("bsync"));
		assertEquals("", h.get("syncID"));
		assertExtracts(f);

		// A standard container has no WSD fields, so GetFileHeaderWSD returns an empty table and
		// ChangeRevision refuses the file.
		assertTrue(wp.DoPackaging(home, "SRV01", src, home + "/std.enc", "Std", "u1", "Kim", "e1"));
		assertTrue(wp.GetFileHeaderWSD(home + "/std.enc").isEmpty());
		assertFalse(wp.ChangeRevision(home, "SRV01", home + "/std.enc", "5"));
	}

	@Test
	public void packagesEcoWithItsHeader() throws Exception {
		WorkPackager wp = new WorkPackager();
		String f = home + "/e.eco";
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingEco(home, "SRV01", src, f, "Acme", "LT1", "c1", "Creator", "o1", "Owner", true, "SYNC-E", 2, "Eco doc"));
		assertEquals(1155, wp.GetFileType(f));
		Hashtable h = wp.GetFileHeaderEco(f);
		String[][] want = {{"CPID", "c1"}, {"syncID", "SYNC-E"}, {"revision", "2"}, {"CompanyName", "Acme"}, {"CreateID", "c1"},
			{"CreateName", "Creator"}, {"OwnerID", "o1"}, {"OwnerName", "Owner"}, {"ContentName", "Eco doc"}};
		for (String[] kv : want)
			assertEquals(kv[0], kv[1], h.get(kv[0]));
		// For an ECO container the general header reader returns the same table as
		// GetFileHeaderEco.
		assertEquals(h, wp.GetFileHeader(f));
		assertExtracts(f);
	}

	/**
	 * The PBE key depends only on the password: the same password gives identical encrypted tails,
	 * and a different one gives different tails.
	 */
	@Test
	public void packagesPbeKeyedByPassword() throws Exception {
		WorkPackager wp = new WorkPackager();
		String[] f = {home + "/p1.pbe", home + "/p2.pbe", home + "/p3.pbe"};
		String[] pw = {"pw-one", "pw-one", "pw-two"};
		byte[][] tail = new byte[3][];
		for (int i = 0; i < 3; i++) {
			assertTrue(wp.getLastErrorStr(), wp.DoPackagingPbe(home, "SRV01", src, f[i], pw[i]));
			assertEquals(1150, wp.GetFileType(f[i]));
			byte[] all = Files.readAllBytes(new File(f[i]).toPath());
			// ISO-8859-1 maps each byte to one char, so a string search finds the plain text if it
			// was stored unencrypted.
			assertFalse(new String(all, StandardCharsets.ISO_8859_1).contains("secret plain text"));
			// The last text.length bytes of each container are compared across the three
			// passwords.
			tail[i] = Arrays.copyOfRange(all, all.length - text.length, all.length);
		}
		assertArrayEquals(tail[0], tail[1]);
		assertFalse(Arrays.equals(tail[0], tail[2]));
		assertExtracts(f[0]);
		// A blank password is refused, and the last error number becomes -1.
		assertFalse(wp.DoPackagingPbe(home, "SRV01", src, home + "/p4.pbe", " "));
		assertEquals(-1, wp.getLastErrorNum());
	}
}
