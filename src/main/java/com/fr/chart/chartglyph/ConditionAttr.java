/*
 * Pairs a condition with the attributes to use when it holds, and looks the attributes up by
 * class.
 */
package com.fr.chart.chartglyph;

import com.fr.data.condition.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件及满足条件时使用的属性
 */
public class ConditionAttr {

    private Condition condition;
    private List attrList = new ArrayList();

    public ConditionAttr(Condition condition) {
        this.condition = condition;
    }

    public Condition getCondition() {
        return condition;
    }

    public void addConditionAttr(Object attr) {
        attrList.add(attr);
    }

    /**
     * 返回指定类型的属性, null when none
     */
    public Object getExisted(Class attrClass) {
        // Returns the first attribute in insertion order that is an instance of the class, so an
        // earlier attribute hides later ones of the same type.
        for (int i = 0; i < attrList.size(); i++) {
            if (attrClass.isInstance(attrList.get(i))) {
                return attrList.get(i);
            }
        }
        return null;
    }

    void addAll(ConditionAttr other) {
        // Appends the other object's attributes without copying them. ConditionCollection uses
        // this when it merges the conditions that match.
        attrList.addAll(other.attrList);
    }
}
