/*
 * Static helpers that give ToolBoxItem a record-style hash and text form from its field array.
 */
package com.mirovik.calculatorplus.model;

import java.util.Arrays;

public final class ToolBoxItemRecordHelper {
    public static int hash(Class cls, Object[] objArr) {
        // Adding the class hash makes the result depend on the type as well as the field values.
        return (Arrays.hashCode(objArr) * 31) + cls.hashCode();
    }

    public static String toString(Object[] objArr, Class cls, String names) {
        // "".split(";") returns one empty string, so the empty case is handled first and gives
        // "ToolBoxItem[]".
        String[] namesArray = names.length() == 0
                ? new String[0]
                : names.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(cls.getSimpleName()).append("[");
        for (int i = 0; i < namesArray.length; i++) {
            // Pairs names[i] with objArr[i]. For id 1, title "Sum" and a null drawable, this
            // builds "ToolBoxItem[id=1, title=Sum, drawable=null]".
            sb.append(namesArray[i]).append("=").append(objArr[i]);
            if (i != namesArray.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
