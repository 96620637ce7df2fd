package com.mirovik.calculatorplus.Helpers.Unit;

import android.icu.math.BigDecimal;

/**
 * A converted amount and the unit it is in. value may be null (the units screen builds one for a
 * temperature unit it does not know).
 */
public class UnitValue {
    public final BigDecimal value;
    public final String unit;

    public UnitValue(BigDecimal value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
