/*
 * Flags movement in a three-axis signal when, in any of three sub-windows, the mean vector of the
 * sub-window's first half points more than 0.6 radians away from the mean vector of the whole
 * sub-window. The mean arrays are scratch space reset by each computeAngle call, so one instance
 * must not be shared across threads.
 */
package ml.classifier;

import java.util.Arrays;

public class MotionDetector {

    private double[] leftMeans = new double[]{0, 0, 0};

    private double[] fullMeans = new double[]{0, 0, 0};

    public boolean isMoving(double[][] data) {
        boolean isMoving = false;
        // Rows 0 to 2 hold the axes, and row 3 only sets the length. For length 8 the sub-windows
        // are [0,4), [4,8) and [2,6).
        if (data != null && !ArrayUtil.isEmpty(data[3])) {
            int l = data[3].length;
            int idx = l / 2;
            double s = computeAngle(data, 0, idx);
            double s2 = computeAngle(data, idx, l);
            double s3 = computeAngle(data, l / 4, l * 3 / 4);
            if (s > 0.6 || s2 > 0.6 || s3 > 0.6) {
                isMoving = true;
            }
        }
        return isMoving;
    }

    private double computeAngle(double[][] data, int s, int e) {
        Arrays.fill(leftMeans, 0);
        Arrays.fill(fullMeans, 0);
        int mid = (s + e) / 2;
        int lLen = mid - s;
        int fLen = e - s;
        for (int i = s; i < e; i++) {
            for (int j = 0; j < 3; j++) {
                if (i < mid) {
                    leftMeans[j] += data[j][i];
                }
                fullMeans[j] += data[j][i];
            }
        }
        for (int i = 0; i < 3; i++) {
            // A sub-window under two samples divides by zero here, giving NaN, which fails every >
            // 0.6 test.
            leftMeans[i] /= lLen;
            fullMeans[i] /= fLen;
        }
        return Math.acos(VectorMath.dot(leftMeans, fullMeans) / (VectorMath.norm(leftMeans) * VectorMath.norm(fullMeans)));
    }
}
