/*
 * Checks that BEISXMLConverter loads XML from a string and from a file into a BEISXMLCommonData
 * tree, decoding the five predefined entities and Chinese text in attributes and element text. It
 * also checks that store writes the same text to a Writer and to a stream, and declares and uses
 * the encoding it is given.
 */
package com.dorravik.esb.beis.xml.store;

import static org.junit.Assert.assertEquals;

import com.dorravik.esb.beis.xml.BEISCommonData;
import com.dorravik.esb.beis.xml.impl.BEISXMLCommonData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BEISXMLConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String TEXT = "& < > ' \" 中文";

	private static void assertDocument(BEISCommonData root) {
		// The root is nameless, and the document element is its first child.
		BEISCommonData document = root.getChild(0);
		assertEquals(TEXT, document.getAttribute("xmlns"));
		assertEquals(TEXT, document.getChild("A").getValue());
		// An empty element reads back as an empty string, because the SAX handler sets the
		// collected text on any element without children.
		assertEquals("", document.getChild("B").getValue());
	}

	@Test
	public void loadsStringAndFileAndStoresBack() throws Exception {
		BEISXMLConverter converter = new BEISXMLConverter();
		BEISCommonData root = new BEISXMLCommonData();
		converter.load(root, "<Document xmlns=\"&amp; &lt; &gt; &apos; &quot; 中文\"><A>&amp; &lt; &gt; &apos; &quot; 中文</A><B/></Document>");
		assertDocument(root);

		StringWriter written = new StringWriter();
		converter.store(root, written, "UTF-8");
		File file = folder.newFile("doc.xml");
		try (OutputStream out = new FileOutputStream(file)) {
			converter.store(root, out, "UTF-8");
		}
		BEISCommonData fromFile = new BEISXMLCommonData();
		converter.load(fromFile, file, "UTF-8");
		assertDocument(fromFile);
		// The Writer and stream outputs must match character for character, so both paths escape
		// and lay out the same way.
		assertEquals(written.toString(), new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void storeWritesTheNamedEncoding() throws Exception {
		BEISCommonData root = new BEISXMLCommonData();
		root.addChild("Document").addChild("A").setValue("中文");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new BEISXMLConverter().store(root, out, "GBK");
		// Each element is written on its own line, and the declaration names GBK, the encoding the
		// text is written in.
		assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?>\n<Document>\n<A>中文</A>\n</Document>\n",
				new String(out.toByteArray(), "GBK"));
	}
}
