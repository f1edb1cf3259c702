package ml.classifier;

public class VectorMath {

    /** Sum of the products of a's elements with b's, over a's length. */
    public static double dot(double[] a, double[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    /** Euclidean length. */
    public static double norm(double[] a) {
        return Math.sqrt(dot(a, a));
    }
}
