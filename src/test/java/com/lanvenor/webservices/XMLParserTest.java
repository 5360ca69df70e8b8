/*
 * Checks XMLParser's getValue and the null results its feed readers rely on. getValue should give
 * the text of the first element with the tag under the item, with CDATA content kept as written,
 * and an empty string when no such element exists. A failed fetch and unparsable XML should each
 * give null.
 */
package com.lanvenor.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenor.AppTest;

import org.junit.Test;
import org.w3c.dom.Element;

/** The rules every screen's feed reading rests on. */
public class XMLParserTest extends AppTest {

	@Test
	public void getValueReadsTheFirstDescendantCdataIncludedAndEmptyWhenAbsent() {
		XMLParser parser = new XMLParser();
		Element item = parser.getDomElement("<item><title>First</title><sub><title>Second</title></sub>"
				+ "<description><![CDATA[<p>A &amp; B</p>]]></description></item>").getDocumentElement();
		assertEquals("First", XMLParser.getValue(item, "title"));
		assertEquals("<p>A &amp; B</p>", XMLParser.getValue(item, "description"));
		assertEquals("", XMLParser.getValue(item, "enclosure"));
	}

	@Test
	public void aFailedFetchOrBrokenXmlGivesNull() {
		XMLParser parser = new XMLParser();
		assertNull(parser.getXmlFromUrl("http://www.portal.example/no/such/file.xml"));
		// Neither element is closed, so parsing fails and null comes back instead of a document.
		assertNull(parser.getDomElement("<rss><item>"));
	}
}
