/*
 * Packages random bytes as a stream with StreamPackager, fed in uneven chunks, and checks that
 * WorkPackager reads the type and header and extracts the same bytes. The stream extraction calls
 * are also fed uneven chunks, and DoExtract_j is checked against missing, empty and complete
 * server conf files. Each StreamPackager runs CreateObject and the setters in packager() before
 * any Init call. An Init call must come before any Update or Final call, and rejectsMisuse shows
 * what fails when that order is broken.
 */
package com.dalrinex.fcwpkg.packager;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Stream packaging and extraction, and WorkPackager.DoExtract_j. */
public class StreamPackagingTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	/**
	 * 25000 bytes filled from Random seeded with 6, so every run uses the same data.
	 */
	private final byte[] data = new byte[25000];

	@Before
	public void setUp() {
		home = tmp.getRoot().getAbsolutePath();
		new Random(6).nextBytes(data);
	}

	private StreamPackager packager() throws Exception {
		StreamPackager sp = new StreamPackager();
		sp.CreateObject();
		sp.setHomeDir(home);
		sp.setServerID("SRV01");
		sp.setUserId("u100");
		sp.setUserName("Kim");
		sp.setContentName("Stream report");
		sp.setEtc1("e1");
		sp.setEtc5("e5");
		return sp;
	}

	/** Writes the header part, then data in chunks of 1, 4096, 777 and 10000 bytes and the rest. */
	private String pack(StreamPackager sp, byte[] head, String name) throws Exception {
		// A null header part means Init failed, and the packager's error string becomes the
		// message.
		assertNotNull(sp.GetLastErrorStr(), head);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(head);
		int off = 0;
		// 1 + 4096 + 777 + 10000 = 14874 bytes go through Update, and the last 10126 go to Final;
		// each returned part is appended right after the header.
		for (int n : new int[] {1, 4096, 777, 10000}) {
			byte[] c = Arrays.copyOfRange(data, off, off + n);
			out.write(sp.StrmPackagingUpdate(c, n));
			off += n;
		}
		byte[] rest = Arrays.copyOfRange(data, off, data.length);
		out.write(sp.StrmPackagingFinal(rest, rest.length));
		File f = new File(home, name);
		Files.write(f.toPath(), out.toByteArray());
		return f.getAbsolutePath();
	}

	private void assertExtracts(String container) throws Exception {
		WorkPackager wp = new WorkPackager();
		String out = container + ".out";
		assertTrue(wp.getLastErrorStr(), wp.DoExtract(home, "SRV01", container, out));
		assertArrayEquals(data, Files.readAllBytes(new File(out).toPath()));
	}

	/**
	 * Writes the conf, certificate and domain key files for SRV01 under home/conf, which the
	 * conf-based extraction paths read.
	 */
	private void writeConf() throws Exception {
		File conf = new File(home, "conf");
		conf.mkdirs();
		Files.write(new File(conf, "SRV01.conf").toPath(), "server=SRV01\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(conf, "SRV01.cert").toPath(), "CERT".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(conf, "SRV01.dk").toPath(), "DOMAINKEY".getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void packagesStreamsThatWorkPackagerReads() throws Exception {
		WorkPackager wp = new WorkPackager();
		StreamPackager sp = packager();
		String fsd = pack(sp, sp.StrmPackagingFSDInit(), "fsd.enc");
		assertEquals(1150, wp.GetFileType(fsd));
		Hashtable h = wp.GetFileHeader(fsd);
		assertEquals("Stream report", h.get("ContentTitle"));
		assertEquals("u100", h.get("CPID"));
		assertEquals("Kim", h.get("CP-NAME"));
		assertEquals("e1", h.get("misc1-info"));
		assertEquals("e5", h.get("misc5-info"));
		assertEquals("SRV01", h.get("Server"));
		assertExtracts(fsd);

		sp = packager();
		sp.setOwnerId("o1");
		sp.setOwnerName("Park");
		sp.setWriterId("w1");
		sp.setSecurityLevel("3");
		String fsn = pack(sp, sp.StrmPackagingFSNInit(), "fsn.enc");
		assertEquals(1151, wp.GetFileType(fsn));
		// Fields with no setter come back empty, so only the owner ID and name, the writer ID in
		// fifth place and the level are filled.
		assertEquals("o1\rPark\r\r\rw1\r\r\r\r3", wp.GetOwnerInfo(fsn));
		assertExtracts(fsn);

		sp = packager();
		sp.setOwnerId("ignored");
		// The raw stream header takes precedence over setOwnerId, so the owner becomes o9 and the
		// level becomes 2.
		sp.setStrmHeader("OwnerID=o9\nSecurityLevel=2\n".getBytes(StandardCharsets.UTF_8));
		String hdr = pack(sp, sp.StrmPackagingFSNInit(), "hdr.enc");
		assertEquals("o9\r\r\r\r\r\r\r\r2", wp.GetOwnerInfo(hdr));

		sp = packager();
		String nx = pack(sp, sp.StrmPackagingNX10Init(), "nx.enc");
		assertEquals(1153, wp.GetFileType(nx));
		// Each stream packaging gets its own content ID.
		assertNotEquals(wp.GetFileHeaderOne(fsd, "ContentID"), wp.GetFileHeaderOne(nx, "ContentID"));
		assertExtracts(nx);
	}

	@Test
	public void extractsStreamsInAnyChunks() throws Exception {
		StreamPackager sp = packager();
		byte[] cont = Files.readAllBytes(new File(pack(sp, sp.StrmPackagingFSDInit(), "a.enc")).toPath());
		sp = packager();
		assertEquals(0, sp.StrmExtractInit());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int off = 0;
		for (int n : new int[] {3, 60, 1, 5000}) {
			out.write(sp.StrmExtractUpdate(Arrays.copyOfRange(cont, off, off + n), n));
			off += n;
		}
		byte[] rest = Arrays.copyOfRange(cont, off, cont.length);
		out.write(sp.StrmExtractUpdate(rest, rest.length));
		// Final gets -1 as the length after all the bytes went through Update, and the output
		// still matches the data exactly.
		out.write(sp.StrmExtractFinal(rest, -1));
		assertArrayEquals(data, out.toByteArray());

		writeConf();
		sp = packager();
		// This init needs the conf files, and both key file setters return 0 once they exist.
		assertEquals(0, sp.StrmExtractInitData());
		assertEquals(0, sp.setCertFile());
		assertEquals(0, sp.setDomainKeyFile());
		out.reset();
		// Only the first 100 bytes of the array are consumed, and the rest of the container goes
		// to Final.
		out.write(sp.StrmExtractUpdate(cont, 100));
		byte[] tail = Arrays.copyOfRange(cont, 100, cont.length);
		out.write(sp.StrmExtractFinal(tail, tail.length));
		assertArrayEquals(data, out.toByteArray());
	}

	/**
	 * The timeout fails the test if DoExtract_j hangs instead of returning.
	 */
	@Test(timeout = 60000)
	public void extractsWithDoExtractJ() throws Exception {
		StreamPackager sp = packager();
		String cont = pack(sp, sp.StrmPackagingFSNInit(), "j.enc");
		WorkPackager wp = new WorkPackager();
		// With a missing source and the same path as target, the call fails without creating the
		// file.
		assertFalse(wp.DoExtract_j(home, "SRV01", home + "/gone.enc", home + "/gone.enc"));
		assertFalse(new File(home, "gone.enc").exists());
		assertFalse(wp.DoExtract_j(home, "SRV01", cont, home + "/noconf.out"));
		tmp.newFolder("conf");
		// An empty conf file fails with error 14 and this exact message.
		Files.write(new File(home, "conf/SRV01.conf").toPath(), new byte[0]);
		assertFalse(wp.DoExtract_j(home, "SRV01", cont, home + "/empty.out"));
		assertEquals(14, wp.getLastErrorNum());
		assertEquals("server conf data is empty", wp.getLastErrorStr());
		writeConf();
		new File(home, "conf/SRV01.cert").delete();
		byte[] before = Files.readAllBytes(new File(cont).toPath());
		// With the certificate missing and the target equal to the source, the call fails and the
		// container keeps its bytes.
		assertFalse(wp.DoExtract_j(home, "SRV01", cont, cont));
		assertNotEquals(0, wp.getLastErrorNum());
		assertArrayEquals(before, Files.readAllBytes(new File(cont).toPath()));
		writeConf();
		assertTrue(wp.getLastErrorStr(), wp.DoExtract_j(home, "SRV01", cont, home + "/j.out"));
		assertArrayEquals(data, Files.readAllBytes(new File(home, "j.out").toPath()));
	}

	/**
	 * Update before any Init throws; Init with a missing home returns null with a home directory
	 * error; random bytes given to extraction throw. A five-byte partial header returns no bytes,
	 * and Final on it throws, as does Update after the conf-based init.
	 */
	@Test
	public void rejectsMisuse() throws Exception {
		StreamPackager sp = packager();
		assertThrows(FcwPkgException.class, () -> sp.StrmPackagingUpdate(data, 10));
		sp.setHomeDir(home + "/none");
		assertNull(sp.StrmPackagingFSDInit());
		assertTrue(sp.GetLastErrorStr().contains("home directory"));
		sp.setHomeDir(home);
		assertEquals(0, sp.StrmExtractInit());
		assertThrows(FcwPkgException.class, () -> sp.StrmExtractUpdate(data, 100));
		assertEquals(0, sp.StrmExtractInit());
		byte[] part = "%%DLX".getBytes(StandardCharsets.UTF_8);
		assertEquals(0, sp.StrmExtractUpdate(part, part.length).length);
		assertThrows(FcwPkgException.class, () -> sp.StrmExtractFinal(part, -1));
		writeConf();
		assertEquals(0, sp.StrmExtractInitData());
		assertThrows(FcwPkgException.class, () -> sp.StrmExtractUpdate(part, part.length));
	}
}
