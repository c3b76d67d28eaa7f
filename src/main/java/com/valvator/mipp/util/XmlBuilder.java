package com.valvator.mipp.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * 用于XML生成的Builder, 只能生成根目录为Root的文档 <br>
 * Example: <br>
 * 
 * <pre>
 * XmlBuilder builder = new XmlBuilder();
 * Element el1 = builder.appendElement(&quot;item1&quot;);
 * builder.appendTextElement(el1, &quot;sub1&quot;, &quot;txt1&quot;);
 * 
 * return builder.toString();
 * </pre>
 * 
 * 生成如下xml:
 * 
 * <pre>
 * &lt;root&gt;&lt;item1&gt;&lt;sub1&gt;txt1&lt;/sub1&gt;&lt;/item1&gt;&lt;/root&gt;
 * </pre>
 * 
 */
public class XmlBuilder {

	/**
	 * Stays null if the parser could not be configured. In that case toString returns null, and
	 * the append methods will throw.
	 */
	protected Document document;
	protected Element rootElement;

	/**
	 * initialize the XML document
	 */
	public XmlBuilder() {
		try {
			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
			document = domfac.newDocumentBuilder().newDocument();
			rootElement = document.createElement("root");
			document.appendChild(rootElement);
		} catch (ParserConfigurationException e) {
			System.out.println("Can not create the Document object!");
			e.printStackTrace();
		}
	}

	public Element appendElement(String name) {
		return this.appendElement(this.rootElement, name);
	}

	/**
	 * add new element to parent node
	 * 
	 * @param parent
	 * @param name
	 * @return
	 */
	public Element appendElement(Node parent, String name) {
		Element element = document.createElement(name);
		parent.appendChild(element);
		return element;
	}

	/**
	 * The value is stored as String.valueOf(value), so null becomes the text "null".
	 */
	public Element appendTextElement(String name, Object value) {
		return this.appendTextElement(this.rootElement, name, value);
	}

	/**
	 * add new Text value to parent node
	 * 
	 * @param parent
	 * @param name
	 * @param value
	 * @return
	 */
	public Element appendTextElement(Node parent, String name, Object value) {
		Element element = document.createElement(name);
		parent.appendChild(element);
		Text text = document.createTextNode(String.valueOf(value));
		element.appendChild(text);
		return element;
	}

	/**
	 * Calling XmlBuilder.getDocument().cloneNode(true) to clone object
	 * 
	 * @return
	 */
	public Node getDocument() {
		return this.document;
	}

	/**
	 * get xml result string.
	 */
	@Override
	public String toString() {
		if (this.document == null)
			return null;
		StringWriter writer = new StringWriter();
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer t;
		try {
			t = tf.newTransformer();
			// If the transform fails, the stack trace is printed and whatever was written so far
			// is returned, possibly "".
			t.transform(new DOMSource(this.document), new StreamResult(writer));
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		return writer.toString();
	}

	/**
	 * Just get the Document node value in XML, and not throw null point exception.
	 * 
	 * @param document
	 * @param nodeName
	 * @param index
	 * @return
	 */
	public static String getNodeText(Document document, String nodeName, int index) {
		String str = "";
		try {
			// Any gap in the chain (no node at that index, no child, null value) yields "" rather
			// than an exception.
			str = document.getElementsByTagName(nodeName).item(index).getFirstChild().getNodeValue().trim();
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Just get the Document node value in XML, and not throw null point exception.
	 * 
	 * @param document
	 * @param nodeName
	 * @param index
	 * @param needValue
	 * @return
	 */
	public static String getNodeText(Document document, String nodeName, int index, String needValue) {
		// needValue is the default for an empty value. When the node is missing, "" is returned
		// instead, not needValue.
		String str = needValue;
		try {
			String value = document.getElementsByTagName(nodeName).item(index).getFirstChild().getNodeValue().trim();
			if (!"".equals(value) && value != null)
				str = value;
		} catch (Exception e) {
			str = "";
		}
		return str;
	}

	/**
	 * Get XML Document object's Attribute value
	 * 
	 * @param document
	 * @param nodeName
	 * @param attr
	 * @return
	 */
	public static String getFirstAttribute(Document document, String nodeName, String attr) {
		String str = "";
		try {
			// Only the first match is read. getAttribute gives "" for an absent attribute, and a
			// missing element also ends as "" here.
			Element e1 = (Element) document.getElementsByTagName(nodeName).item(0);
			str = e1.getAttribute(attr);

		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Get XML Document object's Attribute value
	 * 
	 * @param document
	 * @param nodeName
	 * @param attr
	 * @param index
	 * @return
	 */
	public static String getAttribute(Document document, String nodeName, String attr, int index) {
		String str = "";
		try {
			Element e1 = (Element) document.getElementsByTagName(nodeName).item(index);
			str = e1.getAttribute(attr);

		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * compress bytes with Deflater
	 * 
	 * @param input
	 * @return
	 */
	public static byte[] compress(byte[] input) throws IOException {
		byte[] bs = null;
		BufferedOutputStream bufferedStream = null;
		DeflaterOutputStream zipStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			outputStream = new ByteArrayOutputStream();
			// The false flag selects zlib framing (header and checksum), not raw deflate, so the
			// reader must use a matching Inflater.
			zipStream = new DeflaterOutputStream(outputStream, new Deflater(Deflater.BEST_COMPRESSION, false));
			bufferedStream = new BufferedOutputStream(zipStream);

			bufferedStream.write(input, 0, input.length);
			// Closing the buffered stream flushes it and finishes and closes the deflater, so the
			// bytes are complete before toByteArray.
			bufferedStream.close();
			zipStream.finish();

			bs = outputStream.toByteArray();

		} catch (IOException e) {
			// Rethrowing keeps only the message, so the original stack trace is lost.
			throw new IOException(e.getMessage());
		} finally {
			// These closes repeat ones already done on success. Closing a closed stream here is
			// harmless.
			if (outputStream != null) {
				outputStream.close();
			}
			if (zipStream != null) {
				zipStream.close();
			}
			if (bufferedStream != null) {
				bufferedStream.close();
			}
		}

		return bs;
	}
}
