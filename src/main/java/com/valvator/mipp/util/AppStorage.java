/*
 * Resolves this app's storage directories, creating them on demand, and recursively lists and
 * deletes files. When external storage is mounted, getDirPath builds external root / folder_name /
 * last package segment / dirName. Otherwise it falls back to the internal files directory.
 * clearTempDir resolves tempDir this way and hands it to clearDirectory, which walks the tree
 * through listFilesRecursively. The directory-name fields are public and mutable, so changing one
 * changes the path every later caller gets.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.os.Environment;

import com.valvator.mipp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储辅助类
 * 
 * @description 获取存储目录，生成目录结构，清理文件等
 */
public class AppStorage {

	// App 临时文件目录
	public static String tempDir = "temp";

	// App 公开目录
	public static String publicDir = "public";

	// App 普通图片存储目录
	public static String imagesDir = "images";

	// 在线点播音视频播放目录
	public static String playerDir = "player";

	public static String dataDir = "data";

	// App 下载内容放置目录
	public static String downloadDir = "download";

	// App 音乐存储目录
	public static String musicDir = "music";
	
	//App 绘本存储目录
	public static String mybookDir = "mybook";

	/**
	 * 获取文件夹下所有文件，包括所有层次下的文件
	 * 
	 * @param rootPath
	 *            根目录
	 * @return 文件列表
	 */
	public static List<File> listFilesRecursively(File rootPath) {
		// Depth-first: a subdirectory's files are added before the siblings that follow it.
		// Directories themselves are never added, only files. listFiles gives null for a
		// non-directory or an unreadable one, and that yields an empty list.
		List<File> allFiles = new ArrayList<File>();
		File[] files = rootPath.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					allFiles.addAll(listFilesRecursively(files[i]));
				}
				if (files[i].isFile()) {
					allFiles.add(files[i]);
				}
			}
		}
		return allFiles;

	}

	/**
	 * 清理临时文件目录
	 * 
	 * @param context
	 */
	public static void clearTempDir(Context context) {
		File file = new File(AppStorage.getDirPath(context, AppStorage.tempDir));
		clearDirectory(file);
	}

	/**
	 * 清理一个文件夹
	 * 
	 * @param file
	 */
	public static void clearDirectory(File file) {
		List<File> files = listFilesRecursively(file);
		// Works from the end of the list so removing an item never shifts the indices still to
		// visit. Only files are listed, so the directory tree itself is left in place.
		for (int len = files.size(); len > 0; len--) {
			File item = files.get(len - 1);
			item.delete();
			files.remove(len - 1);
		}
	}

	/**
	 * 获取包名的最后一段 com.valvator.streamlet --> streamlet
	 * 
	 * @param context
	 * @return
	 */
	public static String getPackageLastSegment(Context context) {
		String packageName = context.getPackageName();
		// A name with no dot comes back whole. For example, "com.valvator.mipp" gives "mipp".
		String[] names = packageName.split("\\.");
		// For a name such as "app", split returns one element, so that element is the result.
		if (names != null && names.length > 0) {
			packageName = names[names.length - 1];
		}
		return packageName;
	}

	/**
	 * 获取专属APP的Public目录路径
	 * 
	 * @param context
	 * @return 返回有效地址, 外部存储不存在时返回内部存储地址
	 */
	public static String getPublicDirPath(Context context) {
		File dir = null;
		// Unlike getDirPath, the external path uses the app_name resource and no package segment,
		// so the public directory sits outside the tree getDirPath builds.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			StringBuilder builder = new StringBuilder();
			builder.append(path);
			builder.append(File.separator);
			builder.append(context.getString(R.string.app_name));
			builder.append(File.separator);
			builder.append(publicDir);
			builder.append(File.separator);
			dir = new File(builder.toString());
		} else {
			dir = new File(context.getFilesDir() + File.separator + publicDir + File.separator);
		}
		// The result of mkdirs is not checked, so the returned path can name a directory that
		// could not be created.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 获取专属APP的指定目录路径
	 * 
	 * @param context
	 * @return 返回有效地址, 外部存储不存在时返回内部存储地址
	 */
	public static String getDirPath(Context context, String dirName) {
		File dir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			StringBuilder builder = new StringBuilder();
			builder.append(Environment.getExternalStorageDirectory());
			builder.append(File.separator);
			builder.append(context.getString(R.string.folder_name));
			builder.append(File.separator);
			builder.append(getPackageLastSegment(context));
			builder.append(File.separator);
			builder.append(dirName);
			builder.append(File.separator);
			dir = new File(builder.toString());
		} else {
			// The internal fallback drops folder_name and the package segment, giving the files
			// directory plus "/temp" for tempDir.
			dir = new File(context.getFilesDir() + File.separator + dirName + File.separator);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// java.io.File strips the trailing separator, so the returned path has none, and callers
		// must add one before a file name.
		return dir.getAbsolutePath();
	}
}
