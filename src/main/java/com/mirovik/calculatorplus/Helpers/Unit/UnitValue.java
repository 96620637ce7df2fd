package com.mirovik.calculatorplus.Helpers.Unit;

import android.icu.math.BigDecimal;

/**
 * A converted amount; the unit passed with it is not kept, as nothing reads it. value may be null
 * (the units screen builds one for a temperature unit it does not know).
 */
public class UnitValue {
    public final BigDecimal value;

    public UnitValue(BigDecimal value, String unit) {
        this.value = value;
    }
}
