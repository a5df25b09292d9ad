package elrito.resguard.android.rgdetector.utils;

import java.util.ArrayList;

public class MathUtils {

    public static double[][] powerOfTwo(double[][] matrix) {
        double[][] result = new double[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            result[i] = new double[matrix[i].length];
            for (int j = 0; j < matrix[i].length; j++) result[i][j] = matrix[i][j] * matrix[i][j];
        }
        return result;
    }

    /** Matrix product a × b. */
    public static double[][] dotProduct(double[][] a, double[][] b) {
        double[][] result = new double[a.length][b[0].length];
        for (int i = 0; i < a.length; i++) {
            for (int k = 0; k < b.length; k++) {
                for (int j = 0; j < b[0].length; j++) result[i][j] += a[i][k] * b[k][j];
            }
        }
        return result;
    }

    public static double[][] transpose(double[][] matrix) {
        double[][] result = new double[matrix[0].length][matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) result[j][i] = matrix[i][j];
        }
        return result;
    }

    public static double[][] list2DToArray(ArrayList<double[]> rows) {
        return rows.toArray(new double[0][]);
    }

    /** All rows joined into one array. */
    public static double[] list1DToArray(ArrayList<double[]> rows) {
        return rows.stream().flatMapToDouble(java.util.Arrays::stream).toArray();
    }

    /** Pads both ends by repeating the edge values, like numpy.pad(mode="edge"). */
    public static double[] pad_edge(double[] y, int padding) {
        double[] result = new double[y.length + 2 * padding];
        for (int i = 0; i < result.length; i++) result[i] = y[Math.min(Math.max(i - padding, 0), y.length - 1)];
        return result;
    }

    public static boolean[][] insertRow(boolean[][] matrix, int index, boolean[] row) {
        boolean[][] result = new boolean[matrix.length + 1][];
        System.arraycopy(matrix, 0, result, 0, index);
        result[index] = row;
        System.arraycopy(matrix, index, result, index + 1, matrix.length - index);
        return result;
    }
}
