/*
 * Decides whether a text reads as positive or negative using two naive Bayes variants backed by
 * the word database. Each classify method normalizes and counts the words through WordService,
 * gets a two-element score array from ClasificationDb (index 0 positive, index 1 negative) and
 * returns the label of the larger score. getResultTest compares such a label with an expected
 * class.
 */
package clasification;

import db.ADbWorkerLocal;

import enumerators.Klasifikace;
import enumerators.KlasifikaceToText;
import enumerators.Model;

import service.WordService;

public class Clasification {
    
    /**
     * Klasifikacni databaze
     */
    private ClasificationDb clasiDb = null;
    
    public Clasification(ADbWorkerLocal db){
        clasiDb=new ClasificationDb(db);
    }
    
    /**
     * 
     * @param retezec
     * @return vraci, zda ma retezec kladne ci zaporne hodnoceni.
     */
    public KlasifikaceToText Multinomial(String retezec){
        double[] prav=clasiDb.pravMulti(
                WordService.pocetSlov(WordService.upravaSlov(retezec)));
        // A tie gives the negative label, so the {0,0} array left when the database lookup fails
        // yields MultiNeg.
        if(prav[0]>prav[1])
            return KlasifikaceToText.MultiPos;
        else 
            return KlasifikaceToText.MultiNeg;        
    }
    
    /**
     * 
     * @param retezec
     * @return vraci, zda ma retezec kladne ci zaporne hodnoceni.
     */
    public KlasifikaceToText Bernouli(String retezec){
        double[] prav=clasiDb.pravBernouli(
                WordService.pocetSlov(WordService.upravaSlov(retezec)));
        if(prav[0]>prav[1])
            return KlasifikaceToText.BernouliPos;
        else 
            return KlasifikaceToText.BernouliNeg;        
    }
    
    
    /**
     * Stores four sample documents before classifying, so each call adds their counts to the
     * database again.
     */
    public void test(){
        clasiDb.test();       
        String retezec="Chinese Chinese Chinese Tokyo Japan";
        System.out.println(Multinomial(retezec).getText());
        System.out.println(Bernouli(retezec).getText());
    }

    /**
     * Returns true only when the label belongs to the chosen model and matches the class. For
     * example, MultiPos with Model.Bernoulliho returns false, and any model other than Bernoulliho
     * uses the Multi labels.
     */
    public static boolean getResultTest(KlasifikaceToText klasifikaceText, Klasifikace klasifikace, Model model){
        if(model==Model.Bernoulliho){
            if(klasifikaceText==KlasifikaceToText.BernouliPos)
                if(klasifikace==Klasifikace.Pozitivni)
                    return true;
            if(klasifikaceText==KlasifikaceToText.BernouliNeg)
                if(klasifikace==Klasifikace.Negativni)
                    return true;
        }else{
            if(klasifikaceText==KlasifikaceToText.MultiPos)
                if(klasifikace==Klasifikace.Pozitivni)
                    return true;
            if(klasifikaceText==KlasifikaceToText.MultiNeg)
                if(klasifikace==Klasifikace.Negativni)
                    return true;
        }
        return false;        
    }
}
