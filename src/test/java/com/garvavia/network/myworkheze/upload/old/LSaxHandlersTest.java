/*
 * Checks six SAX handlers by feeding each a small inline XML document through the shared parse
 * helper, then reading what the handler exposes afterwards through getBean or getValue. Each test
 * builds a fresh handler, parses the document's UTF-8 bytes, and compares every extracted field
 * with the text written in the document. All values are compared as strings, so the tests also
 * show that the handlers keep element text unconverted. The class runs under the Robolectric
 * runner like the app's other tests.
 */
package com.garvavia.network.myworkheze.upload.old;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@RunWith(RobolectricTestRunner.class)
public class LSaxHandlersTest {

    /** Parses as LCommonActivity and LMainService do. Android's parser reports local names by default; the JVM's does so when namespace-aware. */
    private static <T extends DefaultHandler> T parse(T handler, String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // The string is encoded explicitly as UTF-8 so the Chinese text arrives intact whatever
        // the platform's default charset is. With no XML declaration in the document, the parser
        // reads the bytes as UTF-8.
        reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        // The same handler instance is returned, so each test can chain its getter straight onto
        // the parse call.
        return handler;
    }

    @Test
    public void rssHandlerReadsTheDraft() throws Exception {
        // The tag names differ from the getters: node is expected through getType and username
        // through getAuthor. Both path elements must be kept in document order in getList, not
        // replaced by the last one.
        LRSSBean bean = parse(new LRSSHandler(), "<rss><action>add</action><mode>1</mode><title>路灯坏了</title>"
                + "<node>12</node><content>东门路口</content><username>张三</username><datetime>2020-05-01</datetime>"
                + "<path>/sdcard/a.jpg</path><path>/sdcard/b.mp4</path></rss>").getBean();

        assertEquals("路灯坏了", bean.getTitle());
        assertEquals("add", bean.getAction());
        assertEquals("1", bean.getMode());
        assertEquals("12", bean.getType());
        assertEquals("东门路口", bean.getContent());
        assertEquals("张三", bean.getAuthor());
        assertEquals("2020-05-01", bean.getDatetime());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.mp4"), bean.getList());
    }

    @Test
    public void rarUpHandlerReadsTheServerAnswer() throws Exception {
        // Success and Breakpoints come back as the raw strings "true" and "2048", not as a boolean
        // or a number.
        LServerMsgInfo info = parse(new LRarUpHandler(),
                "<root><Success>true</Success><FileID>f9</FileID><Breakpoints>2048</Breakpoints><message>ok</message></root>").getValue();

        assertEquals("true", info.getSuccess());
        assertEquals("f9", info.getFileID());
        assertEquals("2048", info.getBreakpoints());
        assertEquals("ok", info.getMessage());
    }

    @Test
    public void programHandletPairsNamesWithIds() throws Exception {
        // The first program element has newlines and indentation between its tags and the second
        // has none. Both must give the same clean name and id pairs, in document order, with no
        // whitespace leaking into a value.
        List<LProgramInfo> list = parse(new LProgramHandlet(), "<list><program>\n  <Pname>新闻联播</Pname>\n  <Pid>7</Pid>\n</program>"
                + "<program><Pname>天气</Pname><Pid>8</Pid></program></list>").getValue();

        assertEquals(2, list.size());
        assertEquals("新闻联播", list.get(0).getpName());
        assertEquals("7", list.get(0).getpId());
        assertEquals("天气", list.get(1).getpName());
        assertEquals("8", list.get(1).getpId());
    }

    @Test
    public void realBackHandlerReadsTheDistributionPoint() throws Exception {
        // Only the DistributionPoint text is returned. The Success element is present but must not
        // end up in the result.
        assertEquals("upload2.station.example", parse(new LRealBackHandler(),
                "<root><Success>true</Success><DistributionPoint>upload2.station.example</DistributionPoint></root>").getValue());
    }

    @Test
    public void uploadAddressHandlerKeepsTheAddressOverTrailingWhitespace() throws Exception {
        // The address is followed by a newline before the closing root tag. The expected value
        // shows that this trailing whitespace must not overwrite or extend the text already read.
        assertEquals("upload.station.example:8080", parse(new LUploadAddressHandler(),
                "<root>\n  <uploadaddress>upload.station.example:8080</uploadaddress>\n</root>").getValue());
    }

    @Test
    public void uploadHandlerListsSuccessMessageAndNewsId() throws Exception {
        // The result is a three-element list in the order success, message, newsId, which here is
        // also the document order.
        assertEquals(Arrays.asList("true", "上传成功", "n42"), parse(new LUploadHandler(),
                "<root><Success>true</Success><message>上传成功</message><newsId>n42</newsId></root>").getValue());
    }
}
