/*
 * Guesses a file's text encoding from its first bytes, in three variants: readTextFile also
 * decodes the whole file, detectCharset adds a byte-pattern scan for UTF-8 when no byte order mark
 * is found, and detectCharsetFromBom checks only the mark. A file without a recognised mark falls
 * back to GBK in all three, unless detectCharset's scan finds UTF-8. The methods are static and
 * independent, and each opens and closes its own stream.
 */
package com.valvator.mipp.ebook;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CharsetDetector {
	public final static String LOG_TAG="ConvertLrcCode";
	
	/**
	 * Reads the whole file into one string in the encoding its BOM shows (GBK without one), with
	 * each line followed by "\n"; returns "" on failure.
	 */
	public static String readTextFile(File source){ 
        FileInputStream fis = null; 
        BufferedInputStream bis = null; 
        String encoding = ""; 
        String text = ""; 
        try{ 
                fis = new FileInputStream(source); 
                bis = new BufferedInputStream(fis); 
                // The mark lets reset return to the start after the three-byte peek, so the reader
                // decodes from the first byte, mark bytes included.
                bis.mark(4); 
                // A file shorter than three bytes leaves the rest of the array zero, which matches
                // no mark and selects GBK.
                byte[] first3bytes = new byte[3]; 
                bis.read(first3bytes);//找到文档的前三个字节并自动判断文档类型。  
                bis.reset(); 
                if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB 
                                && first3bytes[2] == (byte) 0xBF) {// utf-8
                        encoding = "utf-8"; 
                } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) { 
                        encoding = "unicode"; 
                } else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) { 
                        encoding = "utf-16be"; 
                } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) { 
                        encoding = "utf-16le"; 
                } else { 
                        encoding = "GBK"; 
                } 
                // Read text from file 
                BufferedReader reader = new BufferedReader(new InputStreamReader(bis, encoding)); 
                String lineTxt = reader.readLine(); 
                while(lineTxt != null){ 
                        // Every line, the last included, gets a trailing newline whatever line
                        // ending the file used.
                        text += lineTxt +"\n"; 
                        lineTxt = reader.readLine(); 
                } 
              System.out.println("text"+text); 
        }catch(Exception e) { 
                e.printStackTrace(); 
        } finally {// close stream. 
                try {if (fis != null) {fis.close();} }catch (IOException e){e.printStackTrace();} 
                try {if (bis != null) {bis.close();} }catch (IOException e){e.printStackTrace();} 
        } 
        return text; 
	}
	
	 /**
     * 判断TXT文件编码类型
     */
    public static String  detectCharset( File f) {
        String charsetName = "GBK";
        //查看是否有bom在前
        byte[] first3Bytes = new byte[3];
        BufferedInputStream bis = null;
        try {
            boolean checked = false;
            bis = new BufferedInputStream(new FileInputStream(f));
            bis.mark(1);
            int read = bis.read(first3Bytes, 0, 3);
            // An empty file returns GBK at once; the finally block still closes the stream.
            if (read == -1){
            	return charsetName;
            }else if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
            	charsetName = "UTF-16LE";      //文件编码为 Unicode
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
            	charsetName = "UTF-16BE";      //文件编码为 Unicode big endian
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
                    && first3Bytes[2] == (byte) 0xBF) {
            	charsetName = "UTF-8"; //文件编码为 UTF-8
                checked = true;
            }else{
            	charsetName = "GBK";
            }
            // Rewinds so the scan below starts from the first byte again.
            bis.reset();
            if (!checked) {
              
                int loc = 0;
                //根据字节流的特征判断是否为UTF-8
                while ((read = bis.read()) != -1) {
                    loc++;
                    if (read >= 0xF0)
                        break;
					if (0x80 <= read && read <= 0xBF) // 单独出现BF以下的，也算是GBK
                        break;
					if (0xC0 <= read && read <= 0xDF) {
                        // End of file here returns -1, which fails the range test and ends the
                        // scan.
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) // 双字节 (0xC0 - 0xDF)
                            // (0x80
                            // - 0xBF),也可能在GB编码内
                            continue;
                        else
                            break;
                    } else if (0xE0 <= read && read <= 0xEF) {// 也有可能出错，但是几率较小
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bis.read();
                            if (0x80 <= read && read <= 0xBF) {
                            	charsetName = "UTF-8";
                                break;
                            } else
                                break;
                        } else
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and whatever charsetName held at that point is returned.
            Log.i(LOG_TAG, "ex = " + e.getMessage());
        }
        finally{
        	if(bis!=null){      	
        		try {
					bis.close();
				} catch (IOException e) {
					Log.i(LOG_TAG, "IOException = "+e.getMessage());
				}
		        }
        }
        Log.i(LOG_TAG,"charsetCode:"+charsetName);
        return charsetName;
    }
    
    /**
     * Same mark check as readTextFile, but returns only the name, without decoding the text.
     */
    public static String detectCharsetFromBom(File source){ 
    	// A readable file without a mark gives GBK, so this value survives only when opening or
    	// reading throws before a branch assigns.
    	String encoding="utf-8"; 
        FileInputStream fis = null; 
        BufferedInputStream bis = null; 
        try{ 
            fis = new FileInputStream(source); 
            bis = new BufferedInputStream(fis); 
            bis.mark(4); 
            byte[] first3bytes = new byte[3]; 
            bis.read(first3bytes);//找到文档的前三个字节并自动判断文档类型。  
            bis.reset(); 
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB 
                            && first3bytes[2] == (byte) 0xBF) {// utf-8
                    encoding = "utf-8"; 
            } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) { 
                    encoding = "unicode"; 
            } else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) { 
                    encoding = "utf-16be"; 
            } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) { 
                    encoding = "utf-16le"; 
            } else { 
                    encoding = "GBK"; 
            } 
        }catch(Exception e) { 
                // 读取失败时返回当前的编码
        } finally {// close stream. 
                // Both streams are closed separately, and each is guarded because either may never
                // have been created.
                try {if (fis != null) {fis.close();} }catch (IOException e){e.printStackTrace();} 
                try {if (bis != null) {bis.close();} }catch (IOException e){e.printStackTrace();} 
        } 
        return encoding; 
	}
}
