package com.dorravik.esb.beis.xml.store;

import com.dorravik.esb.beis.xml.BEISCommonData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of BEISXMLConverter: each element becomes a child of the current node, named by its
 * qName, with its attributes (xmlns among them, as the parser is not namespace-aware); an
 * element's own text becomes its value.
 */
public class BEISSaxHandler extends DefaultHandler {

    private BEISCommonData current;
    /**
     * Gathers the open element's text, which SAX may deliver in several characters calls.
     */
    private StringBuffer text = new StringBuffer();

    /**
     * Binds the handler to the node that the next parse fills.
     */
    public void setRoot(BEISCommonData root) {
        current = root;
        text.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        current = current.addChild(qName);
        for (int i = 0; i < attributes.getLength(); i++) {
            current.setAttribute(attributes.getQName(i), attributes.getValue(i));
        }
        // Drops text read before this element, such as whitespace between siblings.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Only a leaf gets a value, so text around child elements is dropped. An empty element
        // such as <B/> gets "".
        if (current.childCount() == 0) {
            current.setValue(text.toString());
        }
        current = current.getParent();
        text.setLength(0);
    }

    @Override
    public void error(SAXParseException e) throws SAXParseException {
        // DefaultHandler ignores recoverable errors; rethrowing makes them stop the parse.
        throw e;
    }
}
