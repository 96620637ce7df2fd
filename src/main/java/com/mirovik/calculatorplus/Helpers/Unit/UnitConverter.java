package com.mirovik.calculatorplus.Helpers.Unit;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts between the units of one category of the units screen. Each unit string (as in
 * Helper's ITEMS_* lists) maps to its size in the category's base unit; temperature is converted
 * by the screen itself. Categories: a length (m), b area (m²), c volume (m³), e mass (g),
 * f storage (byte), g pressure (Pa), h energy (J), i speed (m/s), j time (s), k angle (°),
 * p power (W).
 */
public class UnitConverter {
    private static final MathContext PRECISION = new MathContext(40);
    private static final Map<String, Map<String, BigDecimal>> FACTORS = new HashMap<>();

    static {
        put("a", "m", "1", "km", "1000", "dm", "0.1", "cm", "0.01", "mm", "0.001", "ft", "0.3048",
                "in", "0.0254", "yd", "0.9144", "mi", "1609.344", "NM", "1852");
        put("b", "m²", "1", "km²", "1000000", "dm²", "0.01", "cm²", "0.0001", "a", "100",
                "hectare", "10000", "acre", "4046.8564224", "ft²", "0.09290304", "in²", "0.00064516");
        put("c", "m³", "1", "cm³", "0.000001", "L", "0.001", "dm³", "0.001", "mL", "0.000001");
        put("e", "g", "1", "kg", "1000", "mg", "0.001", "oz", "28.349523125", "lb", "453.59237");
        put("f", "bit", "0.125", "B", "1", "KB", "1000", "MB", "1000000", "GB", "1000000000",
                "TB", "1000000000000", "KiB", "1024", "MiB", "1048576", "GiB", "1073741824",
                "TiB", "1099511627776");
        put("g", "Pa", "1", "psi", "6894.757293168361", "bar", "100000", "atm", "101325",
                "mmHg", "133.322387415");
        // Thermochemical calorie, as kcal/s in the power list.
        put("h", "J", "1", "cal", "4.184", "kcal", "4184");
        put("i", "m/s", "1", "km/s", "1000", "km/h", "1000/3600", "mile/h", "0.44704",
                "knots", "1852/3600", "Mach", "340.3", "c", "299792458");
        put("j", "ms", "0.001", "s", "1", "min", "60", "h", "3600", "d", "86400", "wk", "604800");
        put("k", "°", "1", "rad", "57.29577951308232087679815481410517033240547", "′", "1/60",
                "″", "1/3600");
        put("p", "W", "1", "J/s", "1", "N•m/s", "1", "kW", "1000", "kcal/s", "4184",
                "hp", "745.69987158227022", "ps", "735.49875", "kg•m/s", "9.80665",
                "Btu/s", "1055.05585262", "ft•lb/s", "1.3558179483314004");
    }

    /** Pairs of unit and factor; a factor "x/y" is x divided by y. */
    private static void put(String category, String... unitsAndFactors) {
        Map<String, BigDecimal> units = new HashMap<>();
        for (int i = 0; i < unitsAndFactors.length; i += 2) {
            String[] factor = unitsAndFactors[i + 1].split("/");
            BigDecimal size = new BigDecimal(factor[0]);
            if (factor.length == 2) {
                size = size.divide(new BigDecimal(factor[1]), PRECISION);
            }
            units.put(unitsAndFactors[i], size);
        }
        FACTORS.put(category, units);
    }

    /**
     * value in unit from, converted to unit to, rounded half-up to scale decimals with trailing
     * zeros dropped. An unknown category or unit throws NullPointerException.
     */
    public static UnitValue convert(String category, String from, String to,
                                    android.icu.math.BigDecimal value, int scale) {
        Map<String, BigDecimal> units = FACTORS.get(category);
        BigDecimal result = value.toBigDecimal().multiply(units.get(from))
                .divide(units.get(to), PRECISION)
                .setScale(scale, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        if (result.scale() < 0) {
            result = result.setScale(0);
        }
        return new UnitValue(new android.icu.math.BigDecimal(result), to);
    }
}
