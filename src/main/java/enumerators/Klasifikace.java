package enumerators;

/**
 * Enum pro klasifikaci textu 
 *
 */
public enum Klasifikace {
    /**
     * Negativni carries true, matching the "emotion" column LocalParser reads: true means
     * negative, false means positive.
     */
    Pozitivni(false), Negativni(true);

    private final boolean negative;

    /**
     * konstruktor 
     * @param negative
     */
    Klasifikace(boolean negative) {
        this.negative = negative;
    }

    /**
     * vraci, zda je klasifikace negativni
     * @return @boolean negative
     */
    public boolean isNegative() {
        return negative;
    }

    /**
     * vraci hodnotu enumu v zavislosti na predanem parametru
     * @param negative
     * @return
     */
    public static Klasifikace getKlas(boolean negative) {
        // False maps to Pozitivni and true to Negativni.
        if (!negative) {
            return Pozitivni;
        } else {
            return Negativni;
        }
    }
}
