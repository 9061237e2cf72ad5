/*
 * An ordered list of conditions with attributes, merged into one attribute set for each result.
 */
package com.fr.chart.chartglyph;

import com.fr.data.condition.Result;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件属性集合
 */
public class ConditionCollection implements Cloneable {

    private List conditionAttrList = new ArrayList();

    public void addConditionAttr(ConditionAttr conditionAttr) {
        conditionAttrList.add(conditionAttr);
    }

    public void clearConditionAttr() {
        conditionAttrList.clear();
    }

    /**
     * 结果满足的所有条件的属性
     */
    public ConditionAttr getAttrByResult(Result result) {
        // The merged result has no condition of its own. When nothing matches, it holds no
        // attributes.
        ConditionAttr attrs = new ConditionAttr(null);
        // One calculator serves every condition in this call.
        Calculator calculator = Calculator.createCalculator();
        for (int i = 0; i < conditionAttrList.size(); i++) {
            ConditionAttr conditionAttr = (ConditionAttr) conditionAttrList.get(i);
            if (result.evalWithCondition(conditionAttr.getCondition(), calculator)) {
                // Matches are appended in list order, so getExisted on the result returns the
                // attribute from the earliest matching condition.
                attrs.addAll(conditionAttr);
            }
        }
        return attrs;
    }

    public Object clone() throws CloneNotSupportedException {
        ConditionCollection cloned = (ConditionCollection) super.clone();
        // A new list holding the same ConditionAttr objects, so adding to or clearing the copy
        // leaves the original list alone.
        cloned.conditionAttrList = new ArrayList(conditionAttrList);
        return cloned;
    }
}
