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

    private final boolean index;

    /**
     * konstruktor 
     * @param index
     */
    Klasifikace(boolean index) {
        this.index = index;
    }

    /**
     * vraci index predaneho parametru enumu
     * @return @boolean index
     */
    public boolean getIndex() {
        return index;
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
