/*
 * Holds three lists of header/footer elements, one each for the left, center and right parts, each
 * starting empty. Getters return the live lists and setters store the given list as is; clone
 * gives lists of cloned elements.
 */
package com.fr.report.core;

import com.fr.main.headerfooter.HFElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 页眉页脚的基类: 左、中、右三个页眉页脚元素列表
 */
public class ReportHFBase implements Cloneable {

    private List leftList = new ArrayList();
    private List centerList = new ArrayList();
    private List rightList = new ArrayList();

    public List getLeftList() {
        return leftList;
    }

    public void setLeftList(List leftList) {
        this.leftList = leftList;
    }

    public List getCenterList() {
        return centerList;
    }

    public void setCenterList(List centerList) {
        this.centerList = centerList;
    }

    public List getRightList() {
        return rightList;
    }

    public void setRightList(List rightList) {
        this.rightList = rightList;
    }

    /**
     * 克隆, 三个列表和其中的元素各自复制一份
     * @return 克隆对象
     * @throws CloneNotSupportedException 不支持clone异常
     */
    public Object clone() throws CloneNotSupportedException {
        ReportHFBase hf = (ReportHFBase) super.clone();
        // super.clone copies only the list references, so each list is replaced with a new one; a
        // null list stays null, and every item must be an HFElement or the cast fails.
        hf.leftList = copyList(leftList);
        hf.centerList = copyList(centerList);
        hf.rightList = copyList(rightList);
        return hf;
    }

    private static List copyList(List list) throws CloneNotSupportedException {
        if (list == null) {
            return null;
        }
        List copy = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            copy.add(((HFElement) list.get(i)).clone());
        }
        return copy;
    }
}
