/*
 * Tests MotionDetector and SvmClassifier with hand-built windows and models. Motion is checked on
 * null, too short and turning windows. predict is checked to rank the winner first, to sum to one
 * and to stay finite. The static models are replaced inside tests and restored after each one.
 */
package ml.classifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ClassifierTest {
    private final double[][] coefficients = SvmClassifier.coefficients;
    private final double[] bias = SvmClassifier.bias;

    @After
    public void putTheModelsBack() {
        SvmClassifier.coefficients = coefficients;
        SvmClassifier.bias = bias;
    }

    /** Eight samples along (1, 0, 0), then eight along the given direction. */
    private static double[][] window(double x, double y, double z) {
        // Rows 0 to 2 are the axes and row 3 is the sample index, the layout ClassifierExample
        // also uses.
        double[][] window = new double[4][16];
        for (int i = 0; i < 16; i++) {
            window[0][i] = i < 8 ? 1 : x;
            window[1][i] = i < 8 ? 0 : y;
            window[2][i] = i < 8 ? 0 : z;
            window[3][i] = i;
        }
        return window;
    }

    @Test
    public void isMovingWhenTheDirectionTurnsByOverTheThreshold() {
        MotionDetector detector = new MotionDetector();
        assertFalse(detector.isMoving(null));
        assertFalse(detector.isMoving(new double[][]{{1}, {1}, {1}, {}}));
        // (2, 0, 0) keeps the first direction at twice the length, which is not motion. (0, 1, 0)
        // turns a quarter, which is.
        assertFalse(detector.isMoving(window(2, 0, 0)));
        assertTrue(detector.isMoving(window(0, 1, 0)));
    }

    @Test
    public void predictGivesTheWinnerOfBothItsPairsTheLargestProbability() {
        // Only the third row's samples are 1, so only its place in the instance meets the weights
        // of the pairs (0, 1) and (0, 2), which class 0 then wins.
        double[][] window = new double[3][47];
        Arrays.fill(window[2], 1);
        SvmClassifier.coefficients = new double[3][141];
        SvmClassifier.coefficients[0][100] = 3;
        SvmClassifier.coefficients[1][100] = 3;
        SvmClassifier.bias = new double[3];
        SvmClassifier svm = new SvmClassifier();

        double[] probabilities = svm.predict(svm.transform(window));
        assertTrue(probabilities[0] > probabilities[1] && probabilities[0] > probabilities[2]);
        assertEquals(1, probabilities[0] + probabilities[1] + probabilities[2], 1e-9);
    }

    @Test
    public void predictStaysFiniteFarBeyondTheClamp() {
        SvmClassifier.coefficients = new double[3][141];
        // Biases of ±1e6 push the inputs far beyond the clamp. Even on an all-zero instance, the
        // three probabilities must stay finite and sum to 1.
        SvmClassifier.bias = new double[]{1e6, 1e6, -1e6};
        double[] probabilities = new SvmClassifier().predict(new double[141]);
        assertTrue(Double.isFinite(probabilities[0]) && Double.isFinite(probabilities[1]) && Double.isFinite(probabilities[2]));
        assertEquals(1, probabilities[0] + probabilities[1] + probabilities[2], 1e-9);
    }

    @Test
    public void theReadmesExamplePrintsMotionAndProbabilities() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured and restored in finally, so a failing example does not leave
        // System.out redirected for later tests.
        System.setOut(new PrintStream(printed));
        try {
            ClassifierExample.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().startsWith("isMoving: true"));
        // "[0." means the first printed probability is below one.
        assertTrue(printed.toString(), printed.toString().contains("SVM probabilities: [0."));
    }
}
