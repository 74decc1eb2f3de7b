/*
 * Checks FileUtil against a temporary folder. It covers making, writing, reading, copying,
 * measuring and deleting files, how copyDirectory treats files already in the target, and how
 * unzipStream writes entries, creates folders that have no entry of their own and refuses an entry
 * that climbs out of the target.
 */
package cn.uc.gamesdk.update.file;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAreMadeCopiedMeasuredAndDeleted() throws Exception {
		String a = tmp.getRoot() + "/a";
		String b = tmp.getRoot() + "/b";
		assertTrue(FileUtil.createDir(a));
		assertTrue(FileUtil.createFile(a, a + "/empty"));
		FileUtil.writeStringToFile(a + "/s.txt", "level 3");
		assertEquals("level 3", FileUtil.readFileToString(new File(a + "/s.txt")));
		assertTrue(FileUtil.copyFile(a + "/s.txt", a + "/c.txt", false));
		// A second copy onto an existing target without overwrite fails.
		assertFalse(FileUtil.copyFile(a + "/s.txt", a + "/c.txt", false));
		assertTrue(FileUtil.copyDirectory(a, b, true));
		// 14 bytes: s.txt and c.txt each hold the seven bytes of level 3, and the empty file adds
		// nothing.
		assertEquals(14, FileUtil.getPathSize(b));
		assertEquals(7, FileUtil.getPathSize(b + "/s.txt"));
		FileUtil.clearDirectory(a);
		// clearDirectory empties the folder but leaves the folder itself in place.
		assertEquals(0, new File(a).list().length);
		FileUtil.deleteRecursive(b);
		assertFalse(FileUtil.fileExists(b));
	}

	@Test
	public void copyDirectoryKeepsExistingFilesUnlessOverwriting() throws Exception {
		String a = tmp.getRoot() + "/a";
		String b = tmp.getRoot() + "/b";
		FileUtil.createDir(a + "/sub");
		FileUtil.writeStringToFile(a + "/sub/s.txt", "new");
		FileUtil.createDir(b + "/sub");
		FileUtil.writeStringToFile(b + "/sub/s.txt", "old");
		// Without overwrite the copy still reports success but keeps the target's old file.
		assertTrue(FileUtil.copyDirectory(a, b, false));
		assertEquals("old", FileUtil.readFileToString(new File(b + "/sub/s.txt")));
		assertTrue(FileUtil.copyDirectory(a, b, true));
		assertEquals("new", FileUtil.readFileToString(new File(b + "/sub/s.txt")));
		// A missing source folder makes the copy fail.
		assertFalse(FileUtil.copyDirectory(tmp.getRoot() + "/missing", b, true));
	}

	@Test
	public void unzipWritesEntriesAndRefusesOneOutsideTheTarget() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("res/"));
		zip.putNextEntry(new ZipEntry("res/x.txt"));
		zip.write("x".getBytes("UTF-8"));
		// no entry for the folders lib/ and lib/deep/
		zip.putNextEntry(new ZipEntry("lib/deep/y.txt"));
		zip.write("y".getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("../evil.txt"));
		zip.write("e".getBytes("UTF-8"));
		zip.close();
		String out = tmp.getRoot() + "/out";
		final List<File> files = new ArrayList<File>();

		// unzipStream returns false because of the ../evil.txt entry, yet the other entries are
		// still written.
		assertFalse(FileUtil.unzipStream(new ByteArrayInputStream(bytes.toByteArray()), out, new FileCallback<File>() {
			public void onFile(File file) {
				files.add(file);
			}
		}));
		assertEquals("x", FileUtil.readFileToString(new File(out + "/res/x.txt")));
		assertEquals("y", FileUtil.readFileToString(new File(out + "/lib/deep/y.txt")));
		// Only x.txt and y.txt reach the callback; neither the folder entry res/ nor the refused
		// entry does.
		assertEquals(2, files.size());
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}
}
