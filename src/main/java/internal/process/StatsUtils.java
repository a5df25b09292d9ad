package internal.process;

import java.util.List;

public class StatsUtils {

    /** 0 for an empty list. */
    public static double mean(List<? extends Number> values) {
        double sum = 0;
        for (Number value : values) sum += value.doubleValue();
        return values.isEmpty() ? 0 : sum / values.size();
    }

    /** Sample standard deviation (n - 1); 0 for fewer than two values. */
    public static double standardDeviation(List<? extends Number> values) {
        if (values.size() < 2) return 0;
        double mean = mean(values), squares = 0;
        for (Number value : values) squares += Math.pow(value.doubleValue() - mean, 2);
        return Math.sqrt(squares / (values.size() - 1));
    }
}
