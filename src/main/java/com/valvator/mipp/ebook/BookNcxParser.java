/*
 * Reads a book's NCX table of contents from the unpacked book folder when constructed, then serves
 * chapter titles, play orders and chapter text files by index. The constructor opens
 * META-INF/book.ncx, and parseNcx fills one NcxInfo whose rootPath and navPoints list all the
 * getters share. getChapterFile turns an entry's content source into a plain-text cache under the
 * chapters folder. It fills that cache once from the source document's paragraphs through
 * extractParagraphs and appendText. I/O and parse errors are printed and swallowed rather than
 * thrown.
 */
package com.valvator.mipp.ebook;

import android.util.Xml;

import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class BookNcxParser implements Serializable{
	private static final String	NCX_PATH	= "META-INF/book.ncx";	//电子书Ncx目录文件路径
	private static final String	CHAPTERS_DIR	= "chapters";	//电子书章节文件存放路径
	
	private static final String LOG_TAG = "BookOcfParser";
	
	/**
	 * Filled once by the constructor; the getters only read it afterwards.
	 */
	private NcxInfo ncx;
	
	/**
	 * Root folder of the unpacked book; the NCX, the chapters cache and the source documents are
	 * all resolved under it.
	 */
	private String bookPath;
	
	public class NavPoint implements Serializable{
		private static final long serialVersionUID = 6718536229399106486L;
		/**
		 * 标签
		 */
		String label;
		/**
		 * 在播放顺序中的位置
		 */
		int playOrder;
		/**
		 * Value of the content element's src attribute, relative to NcxInfo.rootPath; null when
		 * the navPoint had no content element.
		 */
		String contentSrc;
		/**
		 * Labels of the enclosing navPoints, outermost first, copied in when this point's end tag
		 * is reached.
		 */
		List<String> parentLabels = new ArrayList<String>();
	}
	
	public class NcxInfo implements Serializable{
		private static final long serialVersionUID = -5117778686282017440L;
		static final String NCX_TYPE = "ncx";
		static final String ROOT_PATH_TAG = "rootpath";
		static final String DOC_TITLE_TAG =  "docTitle";
		static final String DOC_AUTHOR_TAG = "docAuthor";
		static final String NAV_MAP_TAG= "navMap";
		static final String NAV_POINT_TAG = "navPoint";
		static final String NAV_LABEL_TAG = "navLabel";
		static final String CONTENT_TAG = "content";
		static final String SRC_ATTR = "src";
		static final String TEXT_TAG = "text";
		/**
		 * 在播放顺序中的位置
		 */
		static final String PLAY_ORDER_TAG = "playOrder";
		/**
		 * 根路径
		 */
		String rootPath;
		String docTitle;
		String docAuthor;
		/**
		 * Entries in the order their end tags close, which is the order of the index-based
		 * getters.
		 */
		List<NavPoint> navPoints = new ArrayList<NavPoint>();
	}
	
	public BookNcxParser(String path) {
		bookPath = path;
		ncx = new NcxInfo();
		// A missing or unreadable file gives a null stream, which parseNcx skips, leaving an empty
		// table of contents.
		InputStream is = openFileStream(this.bookPath + File.separator + NCX_PATH);
		parseNcx(ncx,is);
	}
	
	private InputStream openFileStream(String path){
		InputStream is = null;
		try{
			is = FileUtil.toInputStream(new File(path));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * 
	 * description：解析NCX文档
	 * @param ncxInfo
	 * @param in
	 */
	private void parseNcx(NcxInfo ncxInfo,InputStream in){
		if(in != null){
			XmlPullParser parser = Xml.newPullParser();
			try{
				NavPoint current = null;
				// parserStack holds the open docAuthor, docTitle, navPoint and navLabel elements
				// so a text or content element can tell which one it belongs to; docStack holds
				// the labels of the navPoints currently open, outermost first.
				Stack<String> parserStack = new Stack<String>();
				Stack<String> docStack = new Stack<String>();
				parser.setInput(in, "UTF-8");
				String tag = null;
				String parentTag = null;
				String playOrderText = null;
				int eventType = parser.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT){
					switch(eventType){
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							tag  = parser.getName();
							if(tag.equalsIgnoreCase(NcxInfo.ROOT_PATH_TAG)){
								// nextText reads the text and leaves the parser on the rootpath
								// end tag, so no END_TAG event is seen for it.
								ncxInfo.rootPath = parser.nextText();
							}else if(tag.equalsIgnoreCase(NcxInfo.DOC_AUTHOR_TAG)){
								parserStack.push(tag);
							}else if(tag.equalsIgnoreCase(NcxInfo.DOC_TITLE_TAG)){
								parserStack.push(tag);
							}else if(tag.equalsIgnoreCase(NcxInfo.NAV_POINT_TAG)){
								parserStack.push(tag);
								// Takes the navPoint's second attribute, whatever its name, as the
								// play order; an empty value gives 0, and a non-numeric one throws
								// into the outer catch, which ends parsing with the points
								// gathered so far.
								playOrderText = parser.getAttributeValue(1);
								current = new NavPoint();
								if(playOrderText.length() != 0){
									current.playOrder = Integer.parseInt(playOrderText);
								}else{
									current.playOrder = 0;
								}
								
							}else if(tag.equalsIgnoreCase(NcxInfo.NAV_LABEL_TAG)){
								parserStack.push(tag);
							}else if(tag.equalsIgnoreCase(NcxInfo.TEXT_TAG)){
								parentTag = parserStack.peek();
								if(parentTag.equalsIgnoreCase(NcxInfo.DOC_AUTHOR_TAG)){
									ncxInfo.docAuthor = parser.nextText();
								}else if(parentTag.equalsIgnoreCase(NcxInfo.DOC_TITLE_TAG)){
									ncxInfo.docTitle = parser.nextText();
								}else if(parentTag.equalsIgnoreCase(NcxInfo.NAV_LABEL_TAG)){
									current.label = parser.nextText();
									// Pushing each label lets navPoints nested inside this one
									// collect it as an ancestor.
									docStack.add(current.label);
								}
							}else if(tag.equalsIgnoreCase(NcxInfo.CONTENT_TAG)){
								parentTag = parserStack.peek();
								if(parentTag.equalsIgnoreCase(NcxInfo.NAV_POINT_TAG)){
									// Only content directly inside a navPoint counts; by then its
									// navLabel has closed, so the navPoint is back on top.
									current.contentSrc = parser.getAttributeValue(null, NcxInfo.SRC_ATTR);
								}
							}
							break;
						case XmlPullParser.END_TAG:
							String tagtemp = parser.getName();
							// Only the four pushed element types are popped, which keeps the stack
							// in step with the pushes above.
							if(tagtemp.equalsIgnoreCase(NcxInfo.DOC_AUTHOR_TAG)||tagtemp.equalsIgnoreCase(NcxInfo.DOC_TITLE_TAG)||tagtemp.equalsIgnoreCase(NcxInfo.NAV_POINT_TAG)||tagtemp.equalsIgnoreCase(NcxInfo.NAV_LABEL_TAG)){
								tag = parserStack.pop();
							}else{
								tag = null;
							}
							if(null != tag){
								if(tag.equalsIgnoreCase(NcxInfo.NAV_POINT_TAG)){
									if(docStack.size() > 0){
										// Removes this navPoint's own label, leaving just its
										// ancestors.
										docStack.pop();
									}
									// current is null for a navPoint whose nested navPoint has
									// already closed, so only points without nested navPoints are
									// added. Example: A contains B; B closes with docStack [A, B],
									// pops B, gets parentLabels [A] and is added; A then closes
									// with current null, and only its label is popped.
									if(current != null){
										//docStack记录的是目录当前节点的所有的祖先标签(从根开始)
										for(int i = 0; i < docStack.size(); i++){
											current.parentLabels.add(docStack.get(i));
										}
										ncxInfo.navPoints.add(current);
										current = null;
									}
								}
								
							}
							break;
					}
				eventType = parser.next();
				}
				in.close();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * description：获得电子书目录条数
	 * @return
	 */
	public int getChapterCount(){
		return ncx.navPoints.size();
	}
	
	/**
	 * 
	 * description：获得目录标题
	 * @param index
	 * @return
	 */
	public String getChapterTitle(int index){
		String title = null;
		if(index < getChapterCount()){
			title = ncx.navPoints.get(index).label;
		}
		return title;
	}
	
	/**
	 * Joins the ancestor labels and the entry's own label with single spaces, e.g. parents [Part
	 * 1] and label Chapter 2 give "Part 1 Chapter 2"; an index past the end gives null.
	 */
	public String getChapterFullTitle(int index){
		String fullTitle = null;
		if(index < getChapterCount()){
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < ncx.navPoints.get(index).parentLabels.size();i++){
				sb.append(ncx.navPoints.get(index).parentLabels.get(i));
				sb.append(" ");
			}
			sb.append(ncx.navPoints.get(index).label);
			fullTitle = sb.toString();
		}
		return fullTitle;
	}
	
	/**
	 * 
	 * description：取得目录在播放中的顺序
	 * @param index
	 * @return
	 */
	public int getPlayOrder(int index){
		// Like the other getters, an index past the end (e.g. a book with no chapters) gives 0.
		int playOrder = 0;
		if(index < getChapterCount()){
			playOrder = ncx.navPoints.get(index).playOrder;
		}
		return playOrder;
	}
	
	/**
	 * 
	 * description：取得目录指向的文件
	 * @param index
	 * @return
	 */
	public File getChapterFile(int index){
		File chapterFile;
		// Indexes past the end give null.
		if(index + 1 > ncx.navPoints.size()){
			chapterFile = null;
		}else {
			String src = ncx.navPoints.get(index).contentSrc;
			// An entry without a content source gives null.
			if((index < getChapterCount()) && (src != null)){
				// path is the plain-text cache; sourcePath is the document it is built from, under
				// the NCX root path.
				String path = bookPath + File.separator + CHAPTERS_DIR + File.separator + AppConfig.toChapterFileName(src);
				String sourcePath = bookPath + File.separator + ncx.rootPath + File.separator + src;
				// Both paths must resolve inside the book folder; a src whose .. segments lead
				// outside it gives null.
				if(isInsideBook(new File(path)) && isInsideBook(new File(sourcePath))){
					chapterFile = new File(path);
					// An existing cache file is returned as is, so extraction runs only on first
					// use; the returned File may still not exist if the source could not be opened
					// or extraction failed.
					if(!chapterFile.exists()){
						File dir = new File(chapterFile.getParent());
						if(!dir.exists()){
							dir.mkdirs();
						}
						InputStream is = openFileStream(sourcePath);
						extractParagraphs(is,chapterFile);
					}
				}else{
					chapterFile = null;
				}
				}else{
					chapterFile = null;
				}
		}
		return chapterFile;
	}
	
	private boolean isInsideBook(File file){
		try{
			// Canonical paths resolve .. segments and symbolic links before the prefix test.
			String base = new File(bookPath + File.separator).getCanonicalPath();
			// The trailing separator stops a sibling folder such as /books/ab from matching the
			// base /books/a.
			if(!base.endsWith(File.separator)){
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		}catch(IOException e){
			e.printStackTrace();
			// A path that cannot be resolved counts as outside the book.
			return false;
		}
	}
	
	/**
	 * 
	 * description：抽取文件中的段落
	 * @param is
	 * @param chapter
	 */
	private void extractParagraphs(InputStream is,File chapter){
		if(is!=null){
			XmlPullParser parser = Xml.newPullParser();
			try{
				parser.setInput(is, "UTF-8");
				String tag = null;
				int eventType = parser.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT){
					switch(eventType){
						case XmlPullParser.START_TAG:
							tag = parser.getName();
							// Only p elements contribute, each written as one line; text in other
							// elements is dropped. nextText throws when a p holds child elements,
							// and that throw reaches the catch below.
							if(tag.equalsIgnoreCase("p")){
								String text = parser.nextText();
								appendText(text + "\n", chapter);
							}
							break;
					}
					eventType = parser.next();
				}
				is.close();
			}
			catch(Exception e){
				e.printStackTrace();
				// A partial chapter file would be taken as the finished cache on every later call.
				chapter.delete();
			}
		}
	}
	
	/**
	 * 
	 * description：追加文字到章节文件
	 * @param text
	 * @param chapter
	 */
	private void appendText(String text,File chapter){
		FileWriter fw;
		try {
			// Opens in append mode once per paragraph, so the lines build up in document order.
			fw = new FileWriter(chapter,true);
			fw.write(text);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
