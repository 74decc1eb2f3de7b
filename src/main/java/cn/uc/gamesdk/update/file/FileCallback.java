/*
 * Receives each file a walk produces; FileUtil.unzipStream calls onFile once per written file.
 */
package cn.uc.gamesdk.update.file;

public interface FileCallback<T> {

	void onFile(T file);
}
