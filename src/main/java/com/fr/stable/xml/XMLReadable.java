package com.fr.stable.xml;

/**
 * 可从XML读取的对象
 */
public interface XMLReadable {

    /**
     * 读取XML
     * @param reader 读取的流
     */
    void readXML(XMLableReader reader);
}
