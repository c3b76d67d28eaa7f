/*
 * Extracts a zip archive into a directory, skipping entries whose canonical path falls outside it.
 * It then extracts each .epub entry it wrote into a folder beside it, recursively. extract names
 * the target folder from the archive and delegates to extractZip. An IOException while writing an
 * entry deletes that file, closes the archive and is rethrown, leaving earlier entries on disk.
 */
package com.valvator.mipp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzip it 
 */
public class ZipExtractor {
  public static void extractZip(String path, String extractPlace) throws Exception {
    System.currentTimeMillis();
    @SuppressWarnings({ "rawtypes", "unchecked" })
    List<String> zipFiles = new ArrayList();
    File archive = new File(path);
    File parentDir = new File(extractPlace);
    // Only the last level is created here; the mkdirs call for each entry creates any missing
    // parents.
    parentDir.mkdir();

    ZipFile zipfile = new ZipFile(archive, ZipFile.OPEN_READ);
    Enumeration<? extends ZipEntry> e = zipfile.entries();
    while (e.hasMoreElements()) {
      ZipEntry entry = (ZipEntry) e.nextElement();
      String entryName = entry.getName();
      File destFile = new File(parentDir, entryName);
      // Entries such as ../x resolve outside the target and are skipped without notice.
      if (!isWithinDirectory(parentDir, destFile)) {
        continue;
      }
      // Recorded before writing, so nested archives are extracted only after this archive is
      // closed.
      if (entryName.endsWith(".epub")) {
        zipFiles.add(destFile.getAbsolutePath());
      }
      File destinationParent = destFile.getParentFile();
      destinationParent.mkdirs();
      try {
        // Directory entries write nothing themselves.
        if (!entry.isDirectory()) {
          BufferedInputStream is = new BufferedInputStream(
              zipfile.getInputStream(entry));
          int currentByte;
          byte data[] = new byte[1024];
          FileOutputStream fos = new FileOutputStream(destFile);
          BufferedOutputStream dest = new BufferedOutputStream(fos,
              1024);
          try {
            // Copies in 1024-byte chunks until read returns -1.
            while ((currentByte = is.read(data, 0, 1024)) != -1) {
              dest.write(data, 0, currentByte);
            }
            dest.flush();
          } finally {
            // Closing in finally releases both streams even when a write fails.
            dest.close();
            is.close();
          }
        }
      } catch (IOException ioe) {
          ioe.printStackTrace();
          // A partly written entry is removed and the failure goes to the caller.
          destFile.delete();
          zipfile.close();
          throw ioe;
      }
    }
    zipfile.close();
    for (String zipFile : zipFiles) {
      // zipFile is an absolute path, so the new target is the folder beside it named after it
      // minus ".epub".
      extractZip(zipFile, zipFile.substring(0, zipFile.lastIndexOf(".epub")));
    }
  }

  /**
   * Extracts the archive into a folder beside it named after it up to its first dot, and returns that folder.
   */
  public static String extract(File archive, String parent) throws Exception {
    // Example: archive a.b.zip with parent /x gives /x/a; the name must contain a dot, or indexOf
    // gives -1 and substring throws.
    String dir = parent + File.separator + archive.getName().substring(0, archive.getName().indexOf("."));
    extractZip(archive.getPath(), dir);
    return dir;
  }

  private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // The trailing separator keeps a sibling such as /out2 from passing as inside /out.
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return filePath.equals(basePath) || filePath.startsWith(prefix);
  }
}
