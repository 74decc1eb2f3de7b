/*
 * Static helpers that move bytes between streams, files and directories on the local file system.
 * Many report failure through a boolean or null result and send caught exceptions to Logger
 * instead of throwing. Zip extraction runs through unzipStream, which checks each entry's resolved
 * path with entryFile before writing and can pass each written file to a callback. The write, copy
 * and create helpers follow the same pattern: an existing destination is kept unless overwriting
 * is asked for, and a missing one is created first. The deletion and size helpers walk directory
 * trees recursively.
 */
package cn.uc.gamesdk.update.file;

import android.app.Activity;

import cn.uc.gamesdk.update.file.io.StreamUtil;
import cn.uc.gamesdk.update.log.Logger;
import cn.uc.gamesdk.update.util.BuildConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	/**
	 * Tag passed as the first argument of each Logger call in this class.
	 */
	public static final String logTag = "FileUtil";

	/**
	 * Chunk size in bytes for the buffers used by the stream copy, file copy and unzip loops.
	 */
	public static final int bufferSize = 8192;

	/**
	 * 将流写入文件
	 * 
	 * @param stream
	 * @param filePath
	 * @param isOverWrite
	 * @return
	 * @throws IOException
	 */
	public static File writeStreamToFile(final InputStream stream, final String filePath,
										 boolean isOverWrite) throws IOException {
		if (stream == null || filePath == null) {
			return null;
		}
		final File file = new File(filePath);
		// Writes only when overwriting is allowed or the file is absent, and only once the file
		// exists or has been created. For example, isOverWrite false with an existing file returns
		// null and leaves both streams untouched.
		if ((isOverWrite || !file.exists()) && (file.exists() || file.createNewFile())) {
			final byte buf[] = new byte[bufferSize];
			final FileOutputStream outStream = new FileOutputStream(file);
			int len;
			// Copies in bufferSize chunks until end of stream. On success it closes the caller's
			// stream as well as its own file stream.
			while ((len = stream.read(buf)) > 0) {
				outStream.write(buf, 0, len);
			}
			stream.close();
			outStream.close();
			return file;
		}
		return null;
	}

	/**
	 * 文件不存在时创建文件
	 * 
	 * @param fileDir
	 * @param fileName
	 * @return
	 */
	public static boolean createFile(final String fileDir, final String fileName) {
	    // The new file's path comes from fileName alone; fileDir is only made to exist as a
	    // directory.
	    final File file = new File(fileName);
		if (file.exists()) {
			return false;
		}
		try {
			// createDir returns false for a directory that already exists, so isDirectory is
			// checked as well to count that case as success.
			final boolean dir = createDir(fileDir) || new File(fileDir).isDirectory();
		    return dir && file.createNewFile();
        } catch (Exception e) {
            Logger.logException(logTag, "createFile", "io", "create file error： " +
				"dirPath = " + fileDir + " filePath = " + fileName, e, 2, BuildConfig.DEBUG);
            return false;
        }
	}

	/**
	 * 文件不存在创建文件
	 *
	 * @param filePath
	 * @return
	 */
	public static boolean createEmptyFile(final String filePath) {
		final File file = new File(filePath);
		if (file.exists()) {
			return false;
		}
		final boolean flag;
        try {
            // Also returns false if the file appeared between the exists check and this call.
            flag = file.createNewFile();
        } catch (Exception e) {
            Logger.logException(logTag, "createFile", "io", "create file2 error： " +
				" filePath = " + filePath, e, 2, BuildConfig.DEBUG);
            return false;
        }
		return flag;
	}

	/**
	 * 读取文件内容为字符串
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static String readFileToString(final File file) throws IOException {

		final InputStream in = new FileInputStream(file);
		// The buffer is sized from available() and filled by a single read. The bytes are then
		// decoded with the platform default charset.
		final byte[] buffer = new byte[in.available()];
		in.read(buffer);
		in.close();
		return new String(buffer);
	}

	/**
	 * 解压文件
	 * 
	 * @param context
	 * @param fileDir
	 * @param fileName
	 */
	public static void unzipFile(final Activity context, final String fileDir, final String fileName) {
		final File file = new File(fileDir);
		// fileDir is opened as the archive and fileName is the extraction directory. The Activity
		// is only checked for null.
		if (context == null || !file.exists()) {
			return;
		}
		final InputStream inputStream;
        try {
            inputStream = new FileInputStream(fileDir);
            // With a null callback no per-file notification happens. unzipStream closes
            // inputStream itself.
            unzipStream(inputStream, fileName, null);
        } catch (Exception e) {
            Logger.logException(logTag, "unzip", "io",
				"unzip failed, should check whether declared WRITE_EXTERNAL_STORAGE permission", e, 2, BuildConfig.DEBUG);
        }
	}

	/**
	 * 解压文件
	 * 
	 * @param inputStream
	 * @param fileName
	 * @param fileCallback
	 * @return
	 */
	public static boolean unzipStream(final InputStream inputStream, final String fileName, final FileCallback<File> fileCallback) {

		FileOutputStream fos = null;
		try {
			// fileName names the extraction root, which is created together with any missing
			// parents.
			final File f = new File(fileName);
			if (!f.exists()) {
				f.mkdirs();
			}
			// Entries are processed in archive order; each file's parent directories are made as
			// needed, so the archive need not list directory entries.
			final ZipInputStream zis = new ZipInputStream(inputStream);
			ZipEntry entry = zis.getNextEntry();
			while (entry != null) {
				if (!entry.isDirectory()) {
					// entryFile throws for names that resolve outside the root. That aborts the
					// whole extraction into the catch below, and entries already written stay on
					// disk.
					final File file = entryFile(f, fileName + File.separator + entry.getName());
					if (file.exists()) {
						// An existing file is deleted first so the entry's bytes fully replace it.
						file.delete();
					}
					file.getParentFile().mkdirs();
					fos = new FileOutputStream(file);
					final byte[] buffer = new byte[bufferSize];
					int len;
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
					// flush and sync push the bytes to storage before the callback receives the
					// file.
					fos.getFD().sync();
					fos.close();
					if (fileCallback != null) {
						fileCallback.onFile(file);
					}
				} else {
					// Directory entry names end with a separator, which is dropped before making
					// the directory; for example "res/" becomes "res".
					final String tmp = entry.getName().substring(0, entry.getName().length() - 1);
					entryFile(f, fileName + File.separator + tmp).mkdirs();
				}
				entry = zis.getNextEntry();
			}
			zis.close();
			return true;
		} catch (Exception e) {
			Logger.logException(logTag, "unzip",
				"io", "unzip2 failed, should check whether declared WRITE_EXTERNAL_STORAGE permission", e, 2, BuildConfig.DEBUG);
		} finally {
			// fos holds the last opened entry stream, or null if no file entry was opened. The
			// caller's stream is handed to closeQuietly on every path, so callers must not reuse
			// it.
			IoUtils.closeQuietly(fos);
			IoUtils.closeQuietly(inputStream);
		}
		return false;
	}

	/**
	 * 返回解压条目对应的文件,该文件须位于目标目录内
	 */
	private static File entryFile(final File baseDir, final String entryPath) throws IOException {
		final File file = new File(entryPath);
		// Both paths are canonicalised so ".." segments and symbolic links are resolved before
		// comparing. For example, root /data/out with entry ../x resolves to /data/x, which fails
		// the prefix test.
		String basePath = baseDir.getCanonicalPath();
		final String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling such as /data/outside from matching the prefix
		// /data/out.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// The second test accepts a path that resolves to the root itself, such as /data/out.
		if (!filePath.startsWith(basePath) && !(filePath + File.separator).equals(basePath)) {
			throw new IOException("zip entry outside target directory: " + entryPath);
		}
		return file;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(final String fileName) {
		final File file = new File(fileName);
		return file.exists();
	}

	/**
	 * copy file 将一个文件拷贝为一个新的文件,同时支持是否需要覆盖
	 * 
	 * @param srcFileName
	 * @param dstFileName
	 * @param overwritten
	 * @return
	 */
	public static boolean copyFile(final String srcFileName, final String dstFileName, final boolean overwritten) {
		if (null == srcFileName || null == dstFileName) {
			return false;
		}

		if (!new File(srcFileName).exists()) {
			return false;
		}

		try {
			final File dstFile = new File(dstFileName);
			if (!overwritten && dstFile.exists()) {
				return false;
			}

			if (dstFile.exists() || dstFile.createNewFile()) {
				final FileInputStream in = new FileInputStream(srcFileName);
				final FileOutputStream out = new FileOutputStream(dstFile);
				final byte[] buffer = new byte[bufferSize];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
				return true;
			}
		} catch (Exception e) {
			Logger.logException(logTag, "copyFile",
				"io", "copyFile failed, should check whether declared WRITE_EXTERNAL_STORAGE permission", e, 2, BuildConfig.DEBUG);
		}
		return false;
	}

	/**
	 * 将字节写入文件,同时支持是否需要覆盖
	 * 
	 * @param bytes
	 * @param fileName
	 * @param overwritten
	 * @return
	 */
	public static boolean writeBytesToFile(final byte[] bytes, final String fileName, final boolean overwritten) {

		if (bytes == null || fileName == null) {
			return false;
		}

		try {
			final File file = new File(fileName);

			if (!overwritten && file.exists()) {
				return false;
			}

			if (file.exists() || file.createNewFile()) {
				final FileOutputStream fos = new FileOutputStream(file);
				fos.write(bytes);
				fos.close();
				return true;
			}
		} catch (Exception e) {
			Logger.logException(logTag, "copyFile",
					"io", "copyFile3 error, should check whether declared WRITE_EXTERNAL_STORAGE permission", e, 2, BuildConfig.DEBUG);
		}

		return false;
	}

	// 删除文件或文件夹
	public static void deleteRecursive(final String deleteFile) {
		if (deleteFile == null) {
			return;
		}

		final File file = new File(deleteFile);

		if (file == null || !file.exists()) {
			return;
		}

		// Children go first because File.delete cannot remove a non-empty directory.
		if (file.isDirectory()) {
			final File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursive(files[i].toString());
			}
		}
		file.delete();
	}

	// 清空文件夹内容,保留文件夹本身
	public static void clearDirectory(final String deleteFileDirectory) {
		if (deleteFileDirectory == null) {
			return;
		}
		final File file = new File(deleteFileDirectory);

		if (file == null || !file.exists() || !file.isDirectory()) {
			return;
		}
		// Same traversal as deleteRecursive, except that the directory itself is left in place.
		final File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			deleteRecursive(files[i].toString());
		}
	}

	public static void writeStringToFile(final String filePath, final String content) {
		try {
			File temp = new File(filePath);
			// The file is deleted and recreated so the new content replaces it. On failure the
			// message logs both the content and the path.
			if (temp.exists()) {
				temp.delete();
			}
			temp.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(filePath);
			outputStream.write(StreamUtil.toBytes(content));
			outputStream.close();
		} catch (Exception e) {
			Logger.logException(logTag, "writeContentToFile", "io", "无法将 "
				+ content + " 写入到" + filePath + "的文件中", e, 2, BuildConfig.DEBUG);
		}
	}

	/**
	 * 创建路径
	 * 
	 * @param dirPath
	 * @return
	 */
	public static boolean createDir(final String dirPath) {
		final File dirFile = new File(dirPath);
		// Returns false both for an existing directory and on failure. A plain file at the path is
		// deleted so the directory can take its place.
		if (dirFile.exists()) {
			if (dirFile.isDirectory()) {
				return false;
			} else {
				dirFile.delete();
			}
		}
		try {
		    // mkdirs also creates missing parents and returns false when nothing was created.
		    return dirFile.mkdirs();
        } catch (Exception e) {
            Logger.logException(logTag, "createDir", "io", "create path error: " +
				"dirPath = " + dirPath, e, 2, BuildConfig.DEBUG);
            return false;
        }
	}

	/**
	 * 返回文件或目录的上次更新时间
	 * 
	 * @param path
	 * @return 0表示该文件或目录不存在
	 */
	public static long getLastModified(final String path) {
		final File target = new File(path);
		if (target.exists()) {
			// lastModified itself also yields 0 on an I/O error, so 0 covers both that case and a
			// missing path.
			return target.lastModified();
		} else {
			return 0;
		}

	}

	/**
	 * 返回文件或目录占用空间大小
	 * 
	 * @param path
	 * @return
	 */
	public static long getPathSize(final String path) {
		final File target = new File(path);
		if (target.exists()) {
			// A regular file reports its own length; anything else is summed by getFolderSize.
			return target.isFile() ? target.length() : getFolderSize(target);
		} else {
			return 0;

		}
	}

	/**
	 * 计算文件夹占用空间大小
	 * 
	 * @param file
	 * @return
	 */
	public static long getFolderSize(final File file) {
		long size = 0;
		if (file == null || !file.isDirectory()) {
			return size;

		}
		final File[] listFiles = file.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			if (listFiles[i].isFile()) {
				size = size + listFiles[i].length();

			} else if (listFiles[i].isDirectory()) {
				// Each subdirectory adds its own length() value plus the recursive total of its
				// contents. For example, a 4096-length directory holding a 100-byte file adds
				// 4196.
				size = size + listFiles[i].length() + getFolderSize(listFiles[i]);
			}
		}

		return size;
	}

	/**
	 * Renames the file
	 */
	public static void renameFile(final String oldname, final String newname) {
		if (oldname == null || newname == null) {
			return;
		}
		final File file = new File(oldname);
		if (file.exists()) {
			// The boolean from renameTo is not passed back to the caller.
			file.renameTo(new File(newname));
		}
	}

	/**
	 * a 复制到 b
	 * 
	 * @param sourcePath
	 * @param destinPath
	 * @param overwrite
	 * @return
	 */
	public static boolean copyDirectory(String sourcePath, String destinPath,
			boolean overwrite) {
		try {
			// The result is ignored because createDir also reports false for a directory that
			// already exists.
			createDir(destinPath);
			File file = new File(sourcePath);
			String[] filePath = file.list();
			for (int i = 0; i < filePath.length; i++) {
				String itemSourcePath = sourcePath + File.separator
						+ filePath[i];
				String itemDestinPath = destinPath + File.separator
						+ filePath[i];

				File item = new File(itemSourcePath);
				if (item.isDirectory()) {
					// A nested call catches its own exceptions and its result is not checked here,
					// so the copy continues with the next item.
					copyDirectory(itemSourcePath, itemDestinPath, overwrite);
				} else {
					InputStream is = new FileInputStream(itemSourcePath);
					// An existing file that may not be overwritten is kept, and the stream is closed here.
					if (writeStreamToFile(is, itemDestinPath, overwrite) == null) {
						is.close();
					}
				}
			}
		} catch (Exception e) {
			// An exception here ends the copy and returns false. Files already copied stay in
			// place.
			Logger.logMessage(logTag, "copyDirectory", "file copy error");
			return false;
		}
		return true;
	}

}
