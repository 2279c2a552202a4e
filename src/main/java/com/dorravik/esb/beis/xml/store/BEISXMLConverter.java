/*
 * Parses XML text from files, byte arrays, strings, char arrays, readers or byte streams into a
 * BEISCommonData tree, and writes such a tree back out as XML text. One SAX factory is shared by
 * every instance, but each instance builds its own XMLReader with one BEISSaxHandler serving as
 * its DTD, entity, error and content handler. Every load path ends in a parse after the handler is
 * pointed at the caller's root, so calls on one instance share that handler and must not overlap.
 * Any failure is rethrown as BEISException, with code B440 for unpacking and B4A0 for packing.
 */
package com.dorravik.esb.beis.xml.store;

import com.dorravik.esb.beis.exception.BEISException;
import com.dorravik.esb.beis.helper.BEISCommonDataHelper;
import com.dorravik.esb.beis.xml.BEISCommonData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * xml 解析-封包与拆包实现类
 */
public class BEISXMLConverter {

    /** 解析工厂 */
    private static SAXParserFactory factory = SAXParserFactory.newInstance();
    private XMLReader parser;
    private BEISSaxHandler handler;

    static {
        // Runs once when the class loads, so no parser made from this factory validates against a
        // DTD.
        factory.setValidating(false);
    }

    public BEISXMLConverter() {
        try {
            parser = factory.newSAXParser().getXMLReader();
            // 禁止加载外部实体
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            handler = new BEISSaxHandler();
            parser.setDTDHandler(handler);
            // With external entities switched off, whatever entity lookups remain still go through
            // the handler.
            parser.setEntityResolver(handler);
            parser.setErrorHandler(handler);
            parser.setContentHandler(handler);
        } catch (Exception e) {
            // Any failure building or configuring the reader, including a feature the parser
            // rejects, surfaces with the same B440 code as a failed parse.
            throw new BEISException("40", "B440", "beis XML unpack catch exception!", e);
        }
    }

    /**
     * 读取XML文件，解析XML报文加载至BEIS公共数据结构中
     * 
     * @param root
     *            xml 节点
     * @param file
     *            指定文件
     * @param encoding
     *            字符编码
     */
    public void load(BEISCommonData root, File file, String encoding) {
        // The buffer is sized from the file length, and its bytes are decoded with the given
        // encoding by the byte-array overload below.
        int len = (int) file.length();
        byte[] buff = new byte[len];

        try (FileInputStream in = new FileInputStream(file)) {

            in.read(buff);
            load(root, buff, encoding);

        } catch (FileNotFoundException e) {

            throw new BEISException("40", "B440", "beis XML unpack read file:[" + file.getAbsolutePath()
                    + "] catch[FileNotFoundException] exception!", e);

        } catch (IOException e) {

            throw new BEISException("40", "B440", "beis XML unpack read file:[" + file.getAbsolutePath()
                    + "] catch[IOException] exception!", e);
        }
    }

    /**
     * 读取XML地址，解析XML报文加载至BEIS公共数据结构中
     * 
     * @param root
     *            xml 节点
     * @param in
     *            字符流
     */
    public void load(BEISCommonData root, Reader in) {

        InputSource is = new InputSource(in);

        // The handler fills whatever root it currently holds, so the root must be set before
        // parsing; a reused converter then writes into the new root.
        handler.setRoot(root);

        try {
            parser.parse(is);

        } catch (Exception e) {

            throw new BEISException("40", "B440", "beis XML unpack catch exception!", e);
        }
    }

    /**
     * 读取XML地址，解析XML报文加载至BEIS公共数据结构中
     * 
     * @param root
     *            xml 节点
     * @param in
     *            字节流
     */
    public void load(BEISCommonData root, InputStream in) {

        // Unlike the byte-array overload, no encoding is given here, so the SAX parser works out
        // the encoding from the bytes and any XML declaration.
        InputSource is = new InputSource(in);

        handler.setRoot(root);

        try {
            parser.parse(is);

        } catch (Exception e) {

            throw new BEISException("40", "B440", "beis XML unpack catch exception!", e);
        }
    }

    /**
     * 从一个二进制中析解XML数据加载至BEIS公用数据结构中
     * 
     * @param root
     *            xml 节点
     * @param buff
     *            字节缓存
     * @param encoding
     *            字符编码
     */
    public void load(BEISCommonData root, byte[] buff, String encoding) {

        try {
            // Decoding happens here, so the parser reads characters and the encoding named in the
            // XML declaration does not change how they are read.
            load(root, new String(buff, encoding));

        } catch (UnsupportedEncodingException e) {

            throw new BEISException("40", "B440", "beis XML unpack catch[UnsupportedEncodingException] exception!", e);
        }
    }

    /**
     * 从一个字符数据中析解XML数据加载至BEIS公用数据结构中
     * 
     * @param root
     *            xml 节点
     * @param buff
     *            字符缓存
     */
    public void load(BEISCommonData root, char[] buff) {

        // The chars are copied into a String and follow the same path as the string overload.
        load(root, new String(buff));

    }

    /**
     * 从一个字符数据中析解XML数据加载至BEIS公用数据结构中
     * 
     * @param root
     *            xml 节点
     * @param buff
     *            字符串缓存
     */
    public void load(BEISCommonData root, String buff) {
        // A string source hands the parser ready-made characters, so no charset detection takes
        // place.
        InputSource is = new InputSource(new StringReader(buff));

        handler.setRoot(root);

        try {
            parser.parse(is);

        } catch (Exception e) {

            throw new BEISException("40", "B440", "beis XML unpack catch exception!", e);
        }
    }

    /**
     * 将XML串的报文写入输出流
     * 
     * @param root
     *            xml 节点
     * @param out
     *            输出流
     * @param encoding
     *            字符编码
     */
    public void store(BEISCommonData root, OutputStream out, String encoding) {

        try {
            // The bytes are in the encoding the XML declaration names. The stream is neither
            // flushed nor closed here. The caller owns it.
            out.write(BEISCommonDataHelper.toXMLString(root, encoding).getBytes(encoding));

        } catch (IOException e) {

            // Only a failed write lands here; an unsupported encoding name raised by getBytes
            // would also arrive as an IOException subtype.
            throw new BEISException("40", "B4A0", "beis XML pack stroe xml string catch[IOException] exception!", e);
        }
    }

    /**
     * 将XML串的报文写入输出流
     * 
     * @param root
     *            xml 节点
     * @param out
     *            输出流
     * @param encoding
     *            字符编码
     */
    public void store(BEISCommonData root, Writer out, String encoding) {

        try {
            // The Writer's own charset decides the output bytes; the encoding argument is only
            // passed on to the helper.
            out.write(BEISCommonDataHelper.toXMLString(root, encoding));
            // Unlike the stream overload, this flushes the writer but still leaves it open for the
            // caller.
            out.flush();

        } catch (IOException e) {

            throw new BEISException("40", "B4A0", "beis XML pack stroe xml string catch[IOException] exception!", e);
        }
    }
}
