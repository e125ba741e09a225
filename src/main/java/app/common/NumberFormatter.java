/*
 * Formats numbers with space grouping and a comma decimal separator, prices with a ",-" suffix and
 * a currency symbol, and dates as day.month.year. It reuses one lazily created formatter of each
 * kind.
 */
package app.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NumberFormatter {
    public static DecimalFormat decimalFormat;
    public static SimpleDateFormat dateFormat;

    private static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            symbols.setDecimalSeparator(',');
            // Groups digits by three and keeps at most two decimals, so 1234567.891 gives "1 234
            // 567,89" and 5.0 gives "5".
            decimalFormat = new DecimalFormat("#,###.##", symbols);
        }
        return decimalFormat;
    }

    public static String formatNumber(double number) {
        return getDecimalFormat().format(number);
    }

    public static String formatInt(int number) {
        return formatNumber(number);
    }

    public static String formatPrice(int price, CharSequence currencySymbol) {
        // For example, formatPrice(1500, "$") gives "1 500,- $".
        return new StringBuffer().append(formatInt(price)).append(",- ").append(currencySymbol).toString();
    }

    public static String formatDate(Date date) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        }
        return dateFormat.format(date);
    }
}
