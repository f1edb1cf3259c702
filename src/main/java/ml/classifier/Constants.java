package ml.classifier;

public class Constants {
    /** The classes that SvmClassifier's three one-vs-one models tell apart. */
    public static final int CLASS_COUNT = 3;
}
