/*
 * Runs the smallest WorkPackager cycle: it writes a short text into a new temporary home
 * directory, packages it for server SRV01, and prints the type and six header fields. It then
 * extracts the container and prints the recovered text. A false result from either job stops the
 * run with the last error number and string.
 */
import com.dalrinex.fcwpkg.packager.WorkPackager;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * Packages a file, prints its type and header fields, and extracts it again. Runs against either
 * part's jar; see README.md.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File home = Files.createTempDirectory("example").toFile();
		File plain = new File(home, "report.txt");
		Files.write(plain.toPath(), "Quarterly figures".getBytes("UTF-8"));
		String container = new File(home, "report.txt.enc").getAbsolutePath();
		String extracted = new File(home, "report.out.txt").getAbsolutePath();

		WorkPackager wp = new WorkPackager();
		// The eight-argument form takes one misc value, so "finance" appears as misc1-info.
		if (!wp.DoPackaging(home.getAbsolutePath(), "SRV01", plain.getAbsolutePath(), container,
				"Quarterly report", "u100", "Kim", "finance")) {
			throw new IllegalStateException(wp.getLastErrorNum() + " " + wp.getLastErrorStr());
		}
		System.out.println("type: " + wp.GetFileType(container));
		Hashtable header = wp.GetFileHeader(container);
		for (String name : new String[] {"ContentID", "ContentTitle", "CPID", "CP-NAME", "Server", "misc1-info"}) {
			System.out.println(name + ": " + header.get(name));
		}
		if (!wp.DoExtract(home.getAbsolutePath(), "SRV01", container, extracted)) {
			throw new IllegalStateException(wp.getLastErrorNum() + " " + wp.getLastErrorStr());
		}
		System.out.println("extracted: " + new String(Files.readAllBytes(new File(extracted).toPath()), "UTF-8"));
	}
}
