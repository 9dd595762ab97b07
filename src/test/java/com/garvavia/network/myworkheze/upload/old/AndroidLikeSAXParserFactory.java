package com.garvavia.network.myworkheze.upload.old;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Test side only: the SAXParserFactory that SAXParserFactory.newInstance() gives under Robolectric
 * (named in META-INF/services/javax.xml.parsers.SAXParserFactory). Android's parser processes
 * namespaces unless told otherwise, so the upload/old handlers, which match on local names, get
 * them; the JDK's reports local names only when namespace-aware. This is the JDK's parser with
 * namespace processing on by default, as on Android.
 */
public class AndroidLikeSAXParserFactory extends SAXParserFactory {
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    public AndroidLikeSAXParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        jdk.setNamespaceAware(isNamespaceAware());
        jdk.setValidating(isValidating());
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
