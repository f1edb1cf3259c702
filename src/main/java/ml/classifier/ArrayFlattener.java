/*
 * Joins rows of any lengths into one array in two passes: the first sums the lengths to size the
 * result, the second copies each row at a running offset. For example, {{1,2},{3}} gives {1,2,3}.
 */
package ml.classifier;

public class ArrayFlattener {

    /** The rows one after another in one array. */
    public static double[] flatten(double[][] rows) {
        int length = 0;
        for (double[] row : rows) {
            length += row.length;
        }
        double[] flat = new double[length];
        int offset = 0;
        for (double[] row : rows) {
            System.arraycopy(row, 0, flat, offset, row.length);
            offset += row.length;
        }
        return flat;
    }
}
