package parser;

import clasification.Clasification;

import enumerators.Klasifikace;
import enumerators.KlasifikaceToText;
import enumerators.Model;

import java.util.Date;

import service.ResultTest;

/**
 * Runs both models on each test text and counts hits and misses per model and class in ResultTest.
 * It also prints interim results.
 */
public class Test {
    private Clasification clasification = null;
    private ResultTest result = null;
    private Date date;
    private long prevTime = 0;
    private KlasifikaceToText resultModelMulti = null;
    private KlasifikaceToText resultModelBern = null;
    /**
     * Milliseconds between interim prints: 200000 ms is 3 min 20 s.
     */
    private int frequencyInfo = 200000;

    /**
     * konstruktor
     * @param clasification trida pro vyhodnocovani naucenych veci
     * @param result trida pro ukladani vysledku testu
     */
    public Test(Clasification clasification, ResultTest result){
        this.clasification = clasification;
        this.result = result;
    }

    /**
     * Nastaveni vysledku z testu
     * @param klasifikace k jake klasifikaci patri text, ktery byl testovan
     * @param resultModelMulti Vysledek z Multinominalniho modelu
     * @param resultModelBern Vysledek z Bernoulliho modelu
     */
    private void setResultTest(Klasifikace klasifikace, KlasifikaceToText resultModelMulti, KlasifikaceToText resultModelBern){
        // Any label other than Pozitivni is counted on the negative side.
        if(klasifikace == Klasifikace.Pozitivni) {
            if(Clasification.getResultTest(resultModelBern, klasifikace, Model.Bernoulliho))
                result.setRightBernPos();
            else
                result.setFalseBernPos();

            if(Clasification.getResultTest(resultModelMulti, klasifikace, Model.Multinomialni))
                result.setRightMultiPos();
            else
                result.setFalseMultiPos();

        }else{

            if(Clasification.getResultTest(resultModelBern, klasifikace, Model.Bernoulliho))
                result.setRightBernNeg();
            else
                result.setFalseBernNeg();

            if(Clasification.getResultTest(resultModelMulti, klasifikace, Model.Multinomialni))
                result.setRightMultiNeg();
            else
                result.setFalseMultiNeg();
        }
    }

    /**
     * Operace, co muzu delat s jednolivymi retezci, zde je to provadeni testu a jeho vysledku
     * @param retezec
     * @param klasifikace
     */
    public void operation(String retezec, Klasifikace klasifikace) {
        //ziskani vysledku jaky model dal
        resultModelBern = clasification.Bernouli(retezec);
        resultModelMulti = clasification.Multinomial(retezec);

        // zpracovani a ulození výsledků
        setResultTest(klasifikace,resultModelMulti,resultModelBern);

        // prevTime starts at 0, so the first call always prints. Later prints come at most once
        // per 200 s and are checked only when a text arrives.
        date = new Date();
        // vypsani nejakych mezivysledku po kazdych X milisekunkach
        if(prevTime + frequencyInfo < date.getTime()) {
            prevTime = date.getTime();
            result.info();
        }
    }
}
