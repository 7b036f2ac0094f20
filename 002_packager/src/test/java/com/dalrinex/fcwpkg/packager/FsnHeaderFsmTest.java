/*
 * Packages a plain text file as FSN, NX, standard and FSM containers, and changes FSN levels and
 * rights into new files. It also builds headers and licence requests without a container file.
 * Each test starts from doc.txt in a fresh temporary folder. Most checks end by extracting a
 * container and comparing the result with the original bytes.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FSN and NX packaging, FSN rights, headers without a file, FSM. */
public class FsnHeaderFsmTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private String plain;
	private final byte[] text = "plain text of the FSN document".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot().getAbsolutePath();
		plain = tmp.newFile("doc.txt").getAbsolutePath();
		Files.write(new File(plain).toPath(), text);
	}

	private void assertExtracts(WorkPackager wp, String container) throws Exception {
		// Output sits beside the container as <container>.out, so each container gets its own
		// output file.
		String out = container + ".out";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", container, out));
		assertArrayEquals(text, Files.readAllBytes(new File(out).toPath()));
	}

	/**
	 * Packages at security level 3 and returns the target path; the owner and writer values here
	 * are the ones GetOwnerInfo checks.
	 */
	private String fsn(WorkPackager wp, String name) {
		String target = home + "/" + name;
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingFsn2(home, "SRV01", plain, target, "Plan", "u1", "Kim",
			"w1", "Writer", "wd1", "WDept", "o1", "Owner", "od1", "ODept", "3"));
		return target;
	}

	@Test
	public void packagesFsnAndNx() throws Exception {
		WorkPackager wp = new WorkPackager();
		String f = fsn(wp, "a.fsn");
		assertEquals(1151, wp.GetFileType(f));
		// Owner fields come before writer fields even though the call passes writer first: o1,
		// Owner, od1, ODept, then w1, Writer, wd1, WDept, then level 3, joined by carriage
		// returns.
		assertEquals("o1\rOwner\rod1\rODept\rw1\rWriter\rwd1\rWDept\r3", wp.GetOwnerInfo(f));
		assertTrue(wp.GetFileHeaderXML(f).contains("<WdeptName>WDept</WdeptName>"));
		assertTrue(wp.GetFileHeaderJson(f).contains("\"OwnerName\":\"Owner\""));
		assertExtracts(wp, f);
		assertTrue(wp.DoPackagingFsn(home, "SRV01", plain, home + "/b.fsn", "Plan", "u1", "Kim",
			"w", "W", "wd", "WD", "o", "O", "od", "OD", 2));
		assertTrue(wp.GetOwnerInfo(home + "/b.fsn").endsWith("\r2"));
		assertTrue(wp.DoPackagingFsn16(home, "SRV01", plain, home + "/c.fsn", "Plan", "u1", "Kim"));
		// With no owner or writer arguments, each of the eight fields reads "-" and the level is
		// 1.
		assertEquals("-\r-\r-\r-\r-\r-\r-\r-\r1", wp.GetOwnerInfo(home + "/c.fsn"));
		String nx = home + "/d.nx";
		assertTrue(wp.DoPackagingNx(home, "SRV01", plain, nx, "Plan", "u1", "Kim",
			"w1", "Writer", "wd1", "WDept", "o1", "Owner", "od1", "ODept", "5"));
		assertEquals(1153, wp.GetFileType(nx));
		assertTrue(wp.GetOwnerInfo(nx).startsWith("o1\rOwner"));
		assertExtracts(wp, nx);
	}

	@Test
	public void convertsToFsnAndChangesLevel() throws Exception {
		WorkPackager wp = new WorkPackager();
		String std = home + "/s.enc", conv = home + "/s.fsn", lvl = home + "/s7.fsn";
		assertTrue(wp.DoPackaging(home, "SRV01", plain, std, "Plan", "u1", "Kim", "e1"));
		// The standard source keeps its type code 1150; the converted copy gets 1151.
		assertTrue(wp.getLastErrorStr(), wp.Convert2FSN(home, "SRV01", std, conv));
		assertEquals(1150, wp.GetFileType(std));
		assertEquals(1151, wp.GetFileType(conv));
		assertExtracts(wp, conv);
		// A file that is already FSN is not converted again.
		assertFalse(wp.Convert2FSN(home, "SRV01", conv, home + "/again.fsn"));
		String f = fsn(wp, "a.fsn");
		// Writes level 7 into a new file and makes that file the current container; the source
		// keeps level 3.
		assertTrue(wp.getLastErrorStr(), wp.ChangeFsnLevel(home, "SRV01", f, lvl, "7"));
		assertEquals(lvl, wp.getContainerFilePathName());
		assertTrue(wp.GetOwnerInfo(f).endsWith("\r3"));
		assertTrue(wp.GetOwnerInfo(lvl).endsWith("\r7"));
		assertExtracts(wp, lvl);
		assertFalse(wp.ChangeFsnLevel(home, "SRV01", std, home + "/x.fsn", "7"));
	}

	@Test
	public void addsReadsAndDeletesFsnRights() throws Exception {
		WorkPackager wp = new WorkPackager();
		String src = fsn(wp, "src.fsn");
		byte[] before = Files.readAllBytes(new File(src).toPath());
		String r1 = home + "/r1.fsn", r2 = home + "/r2.fsn", r3 = home + "/r3.fsn", r4 = home + "/r4.fsn";
		// Each change writes a new file, so the chain src to r1 to r2 leaves src byte for byte as
		// before and without rights.
		assertTrue(wp.getLastErrorStr(), wp.AddRightsFsn(home, "SRV01", src, r1, "USER", "u7", "Lee", "VIEW|PRINT"));
		assertTrue(wp.AddRightsFsn(home, "SRV01", r1, r2, "DEPT", "d2", "Sales", "VIEW"));
		assertArrayEquals(before, Files.readAllBytes(new File(src).toPath()));
		assertEquals("", wp.ReadAllRightsFsn(src));
		assertEquals("VIEW|PRINT", wp.ReadRightsFsn(r2, "USER", "u7"));
		// Rights come back in the order they were added, entries joined by carriage returns,
		// fields (type, ID, name, rights) separated by tabs.
		assertEquals("USER\tu7\tLee\tVIEW|PRINT\rDEPT\td2\tSales\tVIEW", wp.ReadAllRightsFsn(r2));
		assertTrue(wp.DeleteRightsFsn(home, "SRV01", r2, r3, "USER", "u7"));
		// A removed entry reads as null, not as an empty string, and the DEPT entry is kept.
		assertNull(wp.ReadRightsFsn(r3, "USER", "u7"));
		assertEquals("VIEW", wp.ReadRightsFsn(r3, "DEPT", "d2"));
		assertTrue(wp.DeleteAllRightsFsn(home, "SRV01", r2, r4));
		assertEquals("", wp.ReadAllRightsFsn(r4));
		assertExtracts(wp, r3);
	}

	@Test
	public void rejectsRightsJobsOnWrongFilesAndEntries() throws Exception {
		WorkPackager wp = new WorkPackager();
		String src = fsn(wp, "src.fsn");
		// Source and target are the same path, which is refused with a message about overwriting.
		assertFalse(wp.AddRightsFsn(home, "SRV01", src, src, "USER", "u7", "Lee", "VIEW"));
		assertTrue(wp.getLastErrorStr().contains("overwrite"));
		assertFalse(wp.AddRightsFsn(home, "SRV01", plain, home + "/x.fsn", "USER", "u7", "Lee", "VIEW"));
		assertEquals(29, wp.getLastErrorNum());
		// Deleting an entry that does not exist fails and creates no target file.
		assertFalse(wp.DeleteRightsFsn(home, "SRV01", src, home + "/y.fsn", "USER", "nobody"));
		assertTrue(wp.getLastErrorStr().contains("no rights"));
		assertFalse(new File(home + "/y.fsn").exists());
	}

	@Test
	public void makesHeadersAndLicenceRequestsWithoutAFile() throws Exception {
		WorkPackager wp = new WorkPackager();
		// Before setEncryptionKey is called, this header is expected to be null.
		assertNull(wp.MakeHeaderFSD(home, "SRV01", "CID-H1", "kek", "Plan", "u1", "Kim", "e1"));
		wp.setEncryptionKey("K-123");
		String header = wp.MakeHeaderFSD(home, "SRV01", "CID-H1", "kek", "Plan", "u1", "Kim", "e1", "e2");
		assertTrue(header, header.contains("ContentID=CID-H1") && header.contains("misc2-info=e2"));
		// The four-argument DoPackaging uses this header, so its ContentID and CP-NAME end up in
		// the written file.
		wp.setContentHeader(header);
		String target = home + "/h.enc";
		assertTrue(wp.getLastErrorStr(), wp.DoPackaging(home, "SRV01", plain, target));
		assertEquals("CID-H1", wp.GetFileHeader(target).get("ContentID"));
		assertEquals("Kim", wp.GetFileHeader(target).get("CP-NAME"));
		assertExtracts(wp, target);
		String fsnHeader = wp.MakeHeaderFSN(home, "SRV01", "CID-H2", "kek", "Plan", "u1", "Kim",
			"w1", "Writer", "wd1", "WDept", "o1", "Owner", "od1", "ODept", "4");
		assertTrue(fsnHeader.contains("OwnerID=o1") && fsnHeader.contains("SecurityLevel=4"));
		// The request is built from header text alone and carries the request ID, the header's
		// content ID and the user ID; text without a ContentID gives null and an error naming it.
		String req = wp.RequestLicenseInfo(home, "SRV01", "REQ-9", header, "dummy", "viewer7");
		assertTrue(req, req.contains("RequestInfo=REQ-9") && req.contains("ContentID=CID-H1")
			&& req.contains("UserID=viewer7"));
		String req2 = wp.RequestLicenseInfo(home, "SRV01", "REQ-10", fsnHeader, "dummy", "viewer8", target, home + "/o");
		assertTrue(req2.contains("ContentID=CID-H2") && req2.contains("UserID=viewer8"));
		assertNull(wp.RequestLicenseInfo(home, "SRV01", "REQ-9", "not a header", "dummy", "viewer7"));
		assertTrue(wp.getLastErrorStr().contains("ContentID"));
	}

	@Test
	public void packagesFsmWithEncryptedHeader() throws Exception {
		WorkPackager wp = new WorkPackager();
		String[] t = new String[6];
		for (int i = 0; i < t.length; i++)
			t[i] = home + "/f" + i + ".fsm";
		wp.setContentID("CID-M1");
		wp.setEncryptionKey("K-FSM");
		assertTrue(wp.getLastErrorStr(), wp.DoPackagingFSM(home, "SRV01", plain, t[0], "Plan", "u1", "Kim", "e1"));
		// Kept so it can be compared with the header made after the content ID changes to CID-M2.
		String h1 = wp.getEncryptedHeader4FSM();
		assertTrue(wp.DoPackagingFSM(home, "SRV01", plain, t[1], "Plan", "u1", "Kim", "e1", "e2"));
		assertTrue(wp.DoPackagingFSM(home, "SRV01", plain, t[2], "Plan", "u1", "Kim", "e1", "e2", "e3"));
		assertTrue(wp.DoPackagingFSM(home, "SRV01", plain, t[3], "Plan", "u1", "Kim", "e1", "e2", "e3", "e4"));
		assertTrue(wp.DoPackagingFSM(home, "SRV01", plain, t[4], "Plan", "u1", "Kim", "e1", "e2", "e3", "e4", "e5"));
		wp.setContentID("CID-M2");
		assertTrue(wp.DoPackagingFSM(home, "SRV01", plain, t[5], "Plan", "u1", "Kim", "e1"));
		for (String f : t) {
			assertEquals(1154, wp.GetFileType(f));
			assertExtracts(wp, f);
		}
		assertEquals("e5", wp.GetFileHeaderOne(t[4], "misc5-info"));
		// The kept header must be non-empty and must not show the content ID as plain text.
		assertFalse(h1.isEmpty() || h1.contains("CID-M1"));
		assertNotEquals(h1, wp.getEncryptedHeader4FSM());
	}
}
