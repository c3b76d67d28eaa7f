/*
 * Static helpers for local storage and text. They create files and fill them from input streams,
 * read and write whole text files, serialized objects and byte arrays, copy a tree out of the
 * app's assets, delete folders recursively, pad strings to a fixed width, and look up an image
 * path through the media provider. The methods share no state, and several build paths by joining
 * a folder and a name with File.separator. writeStreamToFile and writeStreamToFileBuffered both
 * start from createFile. Most of the I/O helpers catch their exceptions, print or log them, and
 * return null, an empty result or nothing, so callers must check results; createFile,
 * toInputStream, saveBitmapAsPng and writeBytesToFile throw instead.
 */
package com.valvator.mipp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

/**
 * 对本地文件的相关操作
 */
public class FileUtil {

    /**
     * 日志打印标签
     */
    public static final String TAG = "FileUtil";

    /**
     * 创建文件
     *
     * @param folderPath
     *            文件夹路径
     * @param fileName
     *            文件名
     * @return
     * @throws IOException
     */
    public static File createFile(String folderPath, String fileName) throws IOException {
        // The folder must already exist, or createNewFile throws an IOException. Its boolean
        // result is ignored, so an existing file is returned as it is.
        File destDir = new File(folderPath + File.separator + fileName);
        destDir.createNewFile();
        return destDir;
    }

    /**
     * 将输入流写入文件
     * @param folderPath
     * @param fileName
     * @param input
     * @return
     */
    public static File writeStreamToFile(String folderPath, String fileName, InputStream input) {
    	File file = null;
        OutputStream output = null;
        try {
            file = createFile(folderPath, fileName);
            // Opening a FileOutputStream truncates any content that an existing file returned by
            // createFile still holds.
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024 * 8];
            int offset;
            // The loop stops on a read of 0 as well as on -1 (end of stream). The streams are
            // closed only on success; after an exception the partly written file is deleted and
            // null is returned.
            while ((offset = input.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, offset);
            }
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
            file = null;
        }
        return file;
    }

    /**
     * 将输入流写入文件(使用缓冲流)
     * @param folderPath
     * @param fileName
     * @param inputStream
     * @return
     */
    public static File writeStreamToFileBuffered(String folderPath, String fileName, InputStream inputStream) {
    	File file = null;
        try {
            file = createFile(folderPath, fileName);
            byte[] buf = new byte[1024];
            int len = 0;
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            // The input is wrapped in a BufferedInputStream and copied in 1 KB chunks until read
            // returns -1. Unlike writeStreamToFile, a failure is only logged: the file is kept and
            // still returned, and the result is null only if createFile itself failed.
            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
            while ((len = bis.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.close();
            bis.close();
        } catch (Exception e) {
            Log.i(TAG, "write2SdFromInputException." + e.getMessage());
        }
        return file;
    }

    /**
     * 读取本地文件
     * @param fileLocal
     * @return
     */
    public static StringBuilder readLocalFile(String fileLocal) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // If the file cannot be opened, reader stays null, and the null check below then skips
            // reading entirely.
            reader = new BufferedReader(new FileReader(fileLocal));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "get local old message file error.:" + e.getMessage() + fileLocal);
            Log.i("chongfu", "readLocalFile:file not find.");
        }

        if (reader != null) {
            String line;
            try {
                line = reader.readLine();
                while (line != null) {
                    // Line breaks are dropped and lines are concatenated directly. A missing file
                    // gives an empty builder, not null.
                    sb.append(line);
                    line = reader.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "read local old message file error.:" + e.getMessage() + fileLocal);
                Log.i("chongfu", "readLocalFile:IOException.");
            } finally {
                try {
                    // This close runs in finally, so the reader is released after a normal end of
                    // file and after a read error alike; the text read before an error is still
                    // returned.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb;
    }

    /**
     * 将内容写入文件
     * @param fileNewLocal
     * @param contentNeedWrite
     */
    public static void writeStringToFile(String fileNewLocal, String contentNeedWrite) {
        // Deleting first means the new content fully replaces the old file. FileWriter encodes
        // with the platform default charset.
        File file = new File(fileNewLocal);
        if (file.exists()) {
            file.delete();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(fileNewLocal);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "save new message file error.:" + e.getMessage() + fileNewLocal);
            Log.i("chongfu", "writedata ioexception.");
        }
        if (fw != null) {
            try {
                fw.write(contentNeedWrite, 0, contentNeedWrite.length());
                fw.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.i(TAG, "write new message to file error.:" + e1.getMessage() + fileNewLocal);
                Log.i("chongfu", "writedata ioexception2.");
            } finally {
                try {
                    // The writer is closed in finally whether or not write and flush succeeded.
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 右填充字符串
     *
     * @param value
     * @param length
     * @return
     */
    public static String padRight(String value, int length) {
        return padRight(value, ' ', length);
    }

    /**
     * 右填充字符串
     *
     * @param value
     * @param padWith
     * @param length
     * @return
     */
    public static String padRight(String value, char padWith, int length) {
        // A null value counts as empty, so the result is all padding. Example: padRight("ab", '0',
        // 5) gives needPad 3 and "ab000", and padRight("abcdef", 4) keeps the start, "abcd". For
        // length ≥ 0 the result has exactly length characters. A negative length always takes the
        // substring branch, where substring(0, length) throws.
        if (value == null) {
            value = "";
        }
        int needPad = 0;
        int lengthOfValue = value.length();
        if (lengthOfValue > length) {
            value = value.substring(0, length);
        } else if (lengthOfValue < length) {
            needPad = length - lengthOfValue;
        }
        if (needPad != 0) {
            char[] padding = new char[needPad];
            Arrays.fill(padding, padWith);
            value = value + new String(padding);
        }
        return value;
    }

    /**
     * 左填充字符串
     *
     * @param value
     * @param length
     * @return
     */
    public static String padLeft(String value, int length) {
        return padLeft(value, ' ', length);
    }

    /**
     * 左填充字符串
     *
     * @param value
     * @param padWith
     * @param length
     * @return
     */
    public static String padLeft(String value, char padWith, int length) {
        // Over-long values keep their last length characters: padLeft("12345", 3) gives "345",
        // while padLeft("7", '0', 3) gives "007". As with padRight, a negative length makes
        // substring throw.
        if (value == null) {
            value = "";
        }
        int needPad = 0;
        int lengthOfValue = value.length();
        if (lengthOfValue > length) {
            value = value.substring(lengthOfValue - length);
        } else if (lengthOfValue < length) {
            needPad = length - lengthOfValue;
        }
        if (needPad != 0) {
            char[] padding = new char[needPad];
            Arrays.fill(padding, padWith);
            value = new String(padding) + value;
        }
        return value;
    }

    /**
     * 以文本格式写文件到内部空间
     *
     * @param fileName
     * @param source
     */
    public static void writeTextFile(String dir, String fileName, String source) {
        try {
            // Any existing file is overwritten. getBytes uses the platform default charset while
            // readText decodes as UTF-8, so non-ASCII text matches only where the default is
            // UTF-8.
            FileOutputStream fos = new FileOutputStream(dir + File.separator + fileName);
            fos.write(source.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取本地文件的内容
     *
     * @param file
     * @return
     */
    public static String readText(File file) {
        String res = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read, so the whole file
            // is expected to arrive in one call. Any exception leaves the result as the empty
            // string.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取本地文件的内容
     *
     * @param dir
     * @param fileName
     * @return
     */
    public static String readTextFromDir(String dir, String fileName) {
        // File(dir, fileName) inserts the separator itself, unlike the string joins used by the
        // other dir/fileName methods.
        File file = new File(dir, fileName);
        return readText(file);
    }

    /**
     * 读取Stream中的字符以字符串的形式返回
     *
     * @param in
     * @return
     */
    public static String readStreamAsString(InputStream in) {
        StringBuilder sb = null;
        try {
            // Every line, including the last, gets "\n" appended, so text without a trailing
            // newline gains one. The stream is closed in finally, and after a read error the lines
            // read so far are returned.
            BufferedReader bis = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            sb = new StringBuilder();
            String line = null;
            while ((line = bis.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 从文件中读取对象
     *
     * @param dir
     * @param fileName
     * @return
     */
    public static Object readObjectFromFile(String dir, String fileName) {
        Object result = null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(dir + File.separator + fileName));
            result = in.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in != null) {
            try {
                // The close happens after the try rather than in finally, and it is reached on
                // every path because every exception is caught above.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将对象写入文件
     *
     * @param object
     * @param dir
     * @param fileName
     */
    public static void writeObjectToFile(Object object, String dir, String fileName) {
        ObjectOutputStream out = null;
        try {
            // Everything reachable from the object must be Serializable; otherwise writeObject
            // throws NotSerializableException, an IOException that is printed and swallowed here.
            out = new ObjectOutputStream(new FileOutputStream(dir + File.separator + fileName));
            out.writeObject(object);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从Asset中复制文件到内部存储空间
     *
     * @param context
     * @param srcDir
     *            Asset下的文件夹
     * @param destDir
     *            内部存储空间下的文件夹
     */
    public static void copyAssets(Context context, String srcDir, String destDir) {
        try {
            // A non-empty list is treated as a folder. The destination is created with mkdirs, and
            // each child is copied recursively, with both paths extended by the same name. An
            // empty list is treated as a single file; for an empty or missing asset folder, open
            // throws and the error is printed.
            String[] fileNames = context.getAssets().list(srcDir);
            if (fileNames.length > 0) {
                File file = new File(destDir);
                file.mkdirs();
                for (String fileName : fileNames) {
                    copyAssets(context, srcDir + File.separator + fileName, destDir + File.separator + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(srcDir);
                // The parent of destDir must exist. Below the top level the recursive branch has
                // made it; at the top level the caller must.
                FileOutputStream fos = new FileOutputStream(new File(destDir));
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);++count;
                }
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param filePath
     */
    public static void deleteRecursively(String filePath) {
        // A path that is neither a file nor a folder, for example a missing one, is ignored. The
        // results of delete are not checked.
        File file = new File(filePath);
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be listed. In that case, or when it is
            // empty, the folder is deleted directly.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i].getAbsolutePath());
            }
            // The folder is deleted last, because File.delete removes only empty folders and its
            // children must go first.
            file.delete();
        }
    }

    /**
     * 从InputStream中解析内容到字符串
     *
     * @param stream
     * @return
     */
    public static String readStreamJoined(InputStream stream) {
        // The platform default charset is used, and lines are joined with no separator, so "a\nb"
        // becomes "ab". The stream is left open for the caller to close.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer defaultCitiesString = new StringBuffer();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                defaultCitiesString.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultCitiesString.toString();
    }

    /**
     * 将File转化为InputStream
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static InputStream toInputStream(File f) throws Exception {
        // The whole file is read into memory and the returned ByteArrayInputStream works on that
        // copy, so the file is closed before returning and a large file costs its full size in
        // memory. An exception while reading propagates to the caller.
        FileInputStream fis = new FileInputStream(f);
        int len;
        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = fis.read(buf)) != -1) {
            baos.write(buf, 0, len);
        }
        byte[] content = baos.toByteArray();
        InputStream is = new ByteArrayInputStream(content);
        baos.close();
        fis.close();
        return is;
    }

    /**
     * Expects data from an image-picking result. A null or empty query result gives null; otherwise
     * the path comes from the DATA column and may be null.
     */
    public static String getImagePath(Intent data, Activity context) {
        Uri originalUri = data.getData(); // 获得图片的uri
        String[] proj = { MediaStore.Images.Media.DATA };
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = context.managedQuery(originalUri, proj, null, null, null);
        // managedQuery lets the activity manage the cursor, so it is not closed here.
        if (cursor == null) {
            return null;
        }
        // 按我个人理解 这个是获得用户选择的图片的索引值
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
        if (!cursor.moveToNext()) {
            return null;
        }
        // 最后根据索引值获取图片路径
        String path = cursor.getString(column_index);
        return path;
    }

    /**
     * 将Bitmap以PNG格式写入文件，并返回其字节
     *
     * @param bitmap
     *            要保存的图片
     * @param context
     * @param path
     *            保存路径
     *            PNG为无损格式，压缩质量参数会被忽略
     */
    public static byte[] saveBitmapAsPng(Bitmap bitmap, Context context,String path) throws IOException {
        // The bitmap is compressed once into memory and those bytes are written through
        // writeBytesToFile. toByteArray is then called again, so the file and the returned array
        // hold the same bytes. Any IOException propagates to the caller.
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos);
        writeBytesToFile(bos.toByteArray(), path);
        return bos.toByteArray();
    }

    /**
     * Creates or overwrites the file at filePath after making sure its folders exist. Only "/" is
     * treated as a path separator.
     */
    public static void writeBytesToFile( byte[] content, String filePath) throws IOException {

        File toFile = new File(filePath);
        // The parent path keeps everything up to and including the last "/"; for "/a/b/c.png" that
        // is "/a/b/". If the path has no "/", lastIndexOf returns -1 and the parent becomes the
        // empty string. Missing folders above it are created too.
        File parentFile = new File(filePath.substring(0, filePath.lastIndexOf("/") + 1));

        if (!parentFile.exists()) {
            // Prints the result of mkdirs to standard output rather than logging it.
            boolean mkdir = parentFile.mkdirs();
            System.out.println(mkdir);
        }

        // Opening the stream replaces any existing content of the file, and I/O exceptions
        // propagate to the caller.
        FileOutputStream fos = new FileOutputStream(toFile);
        fos.write(content, 0, content.length);
        fos.close();
    }
}
