package com.fr.main.headerfooter;

/**
 * 页眉页脚元素的基类
 */
public abstract class AbstractHFElement implements HFElement {

    /**
     * 克隆
     * @return 克隆对象
     * @throws CloneNotSupportedException 不支持clone异常
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
