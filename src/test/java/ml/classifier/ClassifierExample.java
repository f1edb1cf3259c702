package ml.classifier;

import java.util.Arrays;

/**
 * The README's example: isMoving for a window of samples, and predict's probabilities for one
 * instance. Run it with: mvn -B -q test-compile && java -cp target/classes:target/test-classes
 * ml.classifier.ClassifierExample
 */
public class ClassifierExample {

    public static void main(String[] args) {
        // Three axes and the sample row: the device points along x, then turns a quarter to y.
        double[][] window = new double[4][47];
        for (int i = 0; i < 47; i++) {
            window[i < 24 ? 0 : 1][i] = 1;
            window[3][i] = i;
        }
        System.out.println("isMoving: " + new MotionDetector().isMoving(window));

        // A caller sets the models: here only biases, which favour class 0 over 1 and 2.
        SvmClassifier.bias = new double[]{2, 2, 0};
        SvmClassifier svm = new SvmClassifier();
        double[] instance = svm.transform(new double[][]{window[0], window[1], window[2]});
        System.out.println(svm.getName() + " probabilities: " + Arrays.toString(svm.predict(instance)));
    }
}
