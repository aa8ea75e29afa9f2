package service;

/**
 * Vysledky testovani obou modelu, pocty spravnych a chybnych odhadu
 * pro kazdy model a tridu.
 *
 */
public class ResultTest {

    /**
     * nazev testu
     */
    private String nazev;

    private int rightBernPos=0, falseBernPos=0, rightMultiPos=0, falseMultiPos=0;
    private int rightBernNeg=0, falseBernNeg=0, rightMultiNeg=0, falseMultiNeg=0;

    /**
     * konstruktor
     * @param nazev nazev testu, ktery se vypise s vysledky
     */
    public ResultTest(String nazev){
        this.nazev=nazev;
    }

    public void setRightBernPos(){ rightBernPos++; }

    public void setFalseBernPos(){ falseBernPos++; }

    public void setRightMultiPos(){ rightMultiPos++; }

    public void setFalseMultiPos(){ falseMultiPos++; }

    public void setRightBernNeg(){ rightBernNeg++; }

    public void setFalseBernNeg(){ falseBernNeg++; }

    public void setRightMultiNeg(){ rightMultiNeg++; }

    public void setFalseMultiNeg(){ falseMultiNeg++; }

    /**
     * Vypise vysledky testu.
     */
    public void info(){
        System.out.println("Vysledky testu: "+nazev);
        vypis("Bernouliho model, pozitivni", rightBernPos, falseBernPos);
        vypis("Bernouliho model, negativni", rightBernNeg, falseBernNeg);
        vypis("Multinomialni model, pozitivni", rightMultiPos, falseMultiPos);
        vypis("Multinomialni model, negativni", rightMultiNeg, falseMultiNeg);
    }

    /**
     * Vypise jeden radek vysledku
     * @param popis model a trida
     * @param spravne pocet spravnych odhadu
     * @param chybne pocet chybnych odhadu
     */
    private void vypis(String popis, int spravne, int chybne){
        // bez odhadu neni z ceho uspesnost pocitat
        double uspesnost = spravne+chybne == 0 ? 0 : 100.0*spravne/(spravne+chybne);
        System.out.println(popis+": spravne "+spravne+", chybne "+chybne
                +", uspesnost "+String.format("%.1f", uspesnost)+" %");
    }
}
