package com.fr.stable.xml;

/**
 * 可读写XML并可克隆的对象
 */
public interface XMLable extends XMLReadable, Cloneable {

    /**
     * 写出XML
     * @param writer 写出的流
     */
    void writeXML(XMLPrintWriter writer);

    /**
     * 克隆
     * @return 克隆出的对象
     * @throws CloneNotSupportedException 不支持克隆
     */
    Object clone() throws CloneNotSupportedException;
}
