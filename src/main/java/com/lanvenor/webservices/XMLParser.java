package com.lanvenor.webservices;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches the XML feeds and reads values out of them. Every screen treats a null response as
 * "Check your Internet connection", so a failed fetch gives null and never throws.
 */
public class XMLParser {

	public String getXmlFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(escapeNonAscii(url)).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.e("XMLParser", "Fetch failed: " + url + " " + e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Percent-encodes in UTF-8 what is not ASCII, such as an Arabic search keyword, as Android does. */
	private static String escapeNonAscii(String url) throws Exception {
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c < 0x80) {
				escaped.append(c);
				continue;
			}
			int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
			for (byte b : url.substring(i, end).getBytes("UTF-8"))
				escaped.append(String.format("%%%02X", b & 0xFF));
			i = end - 1;
		}
		return escaped.toString();
	}

	/** Null when the text is not well-formed XML. */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XMLParser", "Parse failed: " + e);
			return null;
		}
	}

	/** The text of the first descendant named tag, CDATA included; "" when there is none. */
	public static String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return "";
		return nodes.item(0).getTextContent();
	}
}
