package enumerators;

/**
 * Enum pro klasifikaci jaky model dal jakou odpoved
 *
 */
public enum KlasifikaceToText {
	/**
	 * getText(int) looks these indexes up, so each of 1 to 4 must stay unique or the first match
	 * wins.
	 */
	BernouliPos(1,"Text je podle Bernouliho modelu pozitivní"), 
	BernouliNeg(2, "Text je podle Bernouliho modelu negativní"),
    MultiPos(3,"Text je podle Mulinomialniho modelu pozitivní"), 
    MultiNeg(4,"Text je podle Mulinomialniho modelu negativní");

    private final String text;
    private final int index;

    /**
     * konstruktor
     * @param index
     * @param text
     */
    KlasifikaceToText(int index, String text) {
    	this.text  = text;
        this.index = index;
    }

    /**
     * vraci popis predaneho indexu
     * @param index
     * @return @String
     */
    public String getText(int index){
    	// Scans all values and returns null when no value has the given index, so callers must
    	// handle null.
    	for ( KlasifikaceToText text : KlasifikaceToText.values()){
    		if (text.getIndex() == index)
    			return text.getText();
    	}
    	return null;
    }
    
    /**
     * vraci index enum hodnoty
     * @return int value
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * vraci popis enum hodnoty
     * @return @String text
     */
    public String getText(){
    	return text;
    }
}
