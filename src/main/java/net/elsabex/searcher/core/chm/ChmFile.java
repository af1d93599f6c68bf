/*
 * Wraps a CHM file path and unpacks it by running an external 7z executable whose location is
 * built from the basedir and 7zdir entries of system.properties. deletecache depends on cacheFile,
 * which extractTo sets only after the 7z process has ended normally. deletecache then removes that
 * output tree recursively. Title, description and type are plain holders that callers set.
 */
package net.elsabex.searcher.core.chm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import net.elsabex.searcher.core.util.Configure;
import net.elsabex.searcher.core.util.Log4j;
import net.elsabex.searcher.core.util.OS;

public class ChmFile extends File implements ChmFileHandle {

	private String filePath;
	private String title;
	private String description;
	private String type;
	private File cacheFile;
	private Configure config;

	public ChmFile(String filePath) {
		super(filePath);
		if (filePath.indexOf("http") > 0) {
			// 是来自http的 要重新写进文件
		}
		this.filePath = filePath;
		this.config = new Configure("system.properties");
	}

	public String getFileName() {
		File f = new File(filePath);
		return f.getName();
	}

	public void extractTo(String dirName) {

		try {
			System.out.println("解压chm文件" + getName() + "开始");
			// The name 7z.exe is the default, and on Linux the bare name 7z in the same directory
			// replaces it.
			String exe = config.getString("basedir") +
					config.getString("7zdir") + "7z.exe";
			if (OS.isLinux) {
				exe = config.getString("basedir") +
						config.getString("7zdir") + "7z";
			}
			// Passing an array keeps a path containing spaces as one argument. The quoted cmd
			// string is built only for the log line.
			String[] cmdArray = {exe, "-O" + dirName, "-y", "x", filePath};
			String cmd = exe + " -O" + dirName + " -y x \"" + filePath + "\"";
			Log4j.info("ChmFile", "运行命令 " + cmd);
			Process process = Runtime.getRuntime().exec(cmdArray);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String s = "";
			String content = "";
			// Standard output is read to the end before waitFor so the child cannot stall on a
			// full pipe. Lines are joined without separators into one log entry.
			while ((s = bufferedReader.readLine()) != null) {
				content += s;
			}
			bufferedReader.close();
			process.getErrorStream().close();
			process.getOutputStream().close();
			Log4j.info("ChmFile", content);
			try {
				process.waitFor();
			} catch (InterruptedException ex) {
				Log4j.error("ChmFile", "解压chm文件失败" + ex.getMessage());
				// If the wait is interrupted, cacheFile stays unset.
				return;
			}
			System.out.println("解压chm文件" + getName() + "完成");
			cacheFile = new File(dirName);

		} catch (IOException ex) {
			Log4j.error("ChmFile", "解压chm文件失败" + ex.getMessage());
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	void deletecache() {
		deleteDirectory(cacheFile);
	}

	/**
	 * Deletes plain files and recurses into subdirectories, then removes the directory itself once
	 * it is empty. Any exception is caught and only printed, including the one raised for a
	 * missing or non-directory argument, so the caller gets no signal that the delete failed.
	 */
	public void deleteDirectory(File file) {
		try {
			if (!file.exists() || !file.isDirectory()) {
				throw new RuntimeException("Not a directory!");
			}
			String[] contents = file.list();
			for (int i = 0; i < contents.length; i++) {
				File file2 = new File(file.getAbsolutePath() + "/" + contents[i]);
				if (!file2.exists()) {
					throw new RuntimeException("File not exist!");
				}
				if (file2.isFile()) {
					file2.delete();
				} else if (file2.isDirectory()) {
					deleteDirectory(file2);
				}
			}
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
