/*
 * Converts one-vs-one linear SVM scores into class probabilities. Each pair's decision value
 * becomes a sigmoid probability, the pairs are combined into one score per class, and the scores
 * are normalized to sum to 1. predict reuses and returns the same result array on every call.
 */
package ml.classifier;

public class SvmClassifier extends Classifier {
    public static double[][] coefficients = new double[3][141];
    public static double[] bias = new double[3];

    private int size = Constants.CLASS_COUNT;
    private double[][] pairwise;
    private double[] result;

    public SvmClassifier() {
        pairwise = new double[size][size];
        result = new double[size];
    }

    @Override
    public double[] predict(double[] instance) {
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                // position of the (i, j) one-vs-one model in the flattened upper triangle
                int index = i * size + j - (i + 2) * (i + 1) / 2;
                double f = VectorMath.dot(instance, coefficients[index]) + bias[index];
                // Clamping to ±100 keeps Math.exp finite, so neither pairwise entry reaches 0 and
                // the reciprocals below stay finite.
                if (f > 100) {
                    f = 100;
                }
                if (f < -100) {
                    f = -100;
                }
                pairwise[i][j] = 1 / (1 + Math.exp(-f));
                pairwise[j][i] = 1 / (1 + Math.exp(f));
            }
        }
        double sum = 0;
        for (int i = 0; i < size; i++) {
            result[i] = 0;
            for (int j = 0; j < size; j++) {
                if (i != j) {
                    result[i] += 1d / pairwise[i][j];
                }
            }
            // With three classes and every pairwise value at 0.5, each class sums 2 + 2 = 4, and
            // subtracting 1 gives 3, so each score is 1/3 before normalizing.
            result[i] = 1 / (result[i] - (size - 2));
            sum += result[i];
        }
        for (int i = 0; i < size; i++) {
            result[i] = result[i] / sum;
        }
        return result;
    }

    @Override
    public double[] transform(double[][] transposeData) {
        return ArrayFlattener.flatten(transposeData);
    }

    @Override
    public void init() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public String getName() {
        return "SVM";
    }
}
