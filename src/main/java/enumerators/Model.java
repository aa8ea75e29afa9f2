package enumerators;

/**
 *  Enum pro urceni modelu
 *
 */
public enum Model {
    /**
     * Passed to Clasification.getResultTest to choose which model a result is checked against.
     */
    Multinomialni, Bernoulliho
}
