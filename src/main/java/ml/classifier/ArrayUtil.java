package ml.classifier;

public class ArrayUtil {

    /** True for null or no element. */
    public static boolean isEmpty(double[] array) {
        return array == null || array.length == 0;
    }
}
