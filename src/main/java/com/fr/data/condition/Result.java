/*
 * Something a Condition can be evaluated against, supplying column values to CommonCondition.
 */
package com.fr.data.condition;

import com.fr.script.Calculator;

/**
 * 可用条件判断的结果
 */
public interface Result {

    boolean evalWithCondition(Condition condition, Calculator calculator);

    /**
     * 条件的列在此结果中的值
     */
    Object toResult(CommonCondition condition);
}
