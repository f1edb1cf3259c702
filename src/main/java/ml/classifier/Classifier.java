package ml.classifier;

/**
 * A classifier turns a window of samples into one instance and gives a probability per class.
 */
public abstract class Classifier {

    public abstract double[] predict(double[] instance);

    public abstract double[] transform(double[][] transposeData);

    public abstract void init();

    public abstract void start();

    public abstract void stop();

    public abstract String getName();
}
