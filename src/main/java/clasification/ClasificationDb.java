package clasification;

import db.ADbWorkerLocal;
import db.ADbWorkerRoot;

import enumerators.Klasifikace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import service.WordService;

/**
 * Scores are kept in log space, so a product of many small word probabilities cannot underflow to
 * zero.
 */
public class ClasificationDb {
    
    /**
     * Lokalni databaze
     */
    private ADbWorkerLocal db=null;
    
    /**
     * Pripojeni pro bernouliho algoritmus.
     */
    private Statement statBern=null;
    /**
     * Pripojeni pro multinomialni algoritmus
     */
    private Statement statMulti=null;
    
    /**
     * Ukazatel o vsechna data.
     */
    private ResultSet rsAll=null;
    
    /**
     * Konstruktor klasifikacni databaze
     * @param dbWorker instance databaze.
     */
    public ClasificationDb(ADbWorkerLocal dbWorker){
        db=dbWorker;
        try {
            statMulti=dbWorker.createStat();
            if(statMulti==null)
                throw new SQLException();
            // statBern is kept apart from statMulti because a new query on a Statement closes its
            // previous ResultSet. rsAll must stay open while pravMulti runs queries on statMulti.
            statBern=dbWorker.createStatementSrollable();
            if(statBern==null)
                throw new SQLException();
            // rsAll is opened here and again by every pravBernouli call, so it sees words saved
            // after this constructor.
            rsAll=statBern.executeQuery("select positive1,negative1,word from WORDS");
        } catch (SQLException ex) {
            // On failure only a message is printed, and any field not yet reached stays null.
            System.out.println("Nepodarilo se ziskat ukazatel na lokalni db");
        }
    }
    
    /**
     * Spocita pravdepodobnust pro multinomialni algoritmus.
     * @param slova jaka slova se v testovacim retezci obsahuji.
     * @return vraci dvouprvkove pole. V indexu 0 je spocitana pravdepodobnost pro
     * pozitivni hodnoceni a v indexu 1 je to co platilo pro negativni hodnoceni.
     */
    public double[] pravMulti(HashMap<String, Integer> slova){
        double[] prav={0,0};
        try {
            double[] pocetSlov={db.sumWords(Klasifikace.Pozitivni),
                db.sumWords(Klasifikace.Negativni)};            
            double velikostSlovniku=db.sizeVocabulary();
            double [] pravdepodobnostC=pravC();
            prav[0]=Math.log(pravdepodobnostC[0]);
            prav[1]=Math.log(pravdepodobnostC[1]);
            for(Map.Entry<String, Integer> slovo : slova.entrySet()){
                // A word absent from WORDS returns no row and adds nothing to the score.
                ResultSet rs=statMulti.executeQuery("select positive2,negative2 from WORDS where word='"+ADbWorkerRoot.escapeSql(slovo.getKey())+"' limit 1");
                while(rs.next()){
                      // Add-one smoothing. A word seen 5 times among 8 positive words, with a
                      // vocabulary of 6, gives (5+1)/(8+6) = 3/7. Its log is multiplied by the
                      // word's count in the input. A NULL column reads as 0, so the ratio is never
                      // zero.
                      prav[0]+=Math.log((rs.getInt("positive2")+1)/(pocetSlov[0]+velikostSlovniku))*slovo.getValue();
                      prav[1]+=Math.log((rs.getInt("negative2")+1)/(pocetSlov[1]+velikostSlovniku))*slovo.getValue();
                }
            }
            return prav;
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            System.out.println("Nepodarilo se spocitat Multinomialni pravdepodobnost");
        }
        return prav;
    }
    
    /**
     * Spocita pravdepodobnust pro Bernouli algoritmus.
     * @param slova jaka slova se v testovacim retezci obsahuji.
     * @return vraci dvouprvkove pole. V indexu 0 je spocitana pravdepodobnost pro
     * pozitivni hodnoceni a v indexu 1 je to co platilo pro negativni hodnoceni.
     */
    public double[] pravBernouli(HashMap<String, Integer> slova){
        double[] prav={0,0};
        try{
            double[] pocetDokumentu={db.getSumOfExamples(Klasifikace.Pozitivni),
                db.getSumOfExamples(Klasifikace.Negativni)};
            double [] pravdepodobnostC=pravC();
            prav[0]=Math.log(pravdepodobnostC[0]);
            prav[1]=Math.log(pravdepodobnostC[1]);
            // Every stored word contributes, through p when present in the input and through 1 - p
            // when absent. Input words missing from WORDS are ignored.
            rsAll=statBern.executeQuery("select positive1,negative1,word from WORDS");
            while(rsAll.next()){            
                String slovo=rsAll.getString("word");
                
                if(slova.containsKey(slovo)){
                    // Document counts with add-one smoothing over two outcomes. A word in 3 of 3
                    // positive documents gives 4/5, so its absence adds log(1/5).
                    prav[0]+=Math.log((rsAll.getInt("positive1")+1.0)/(pocetDokumentu[0]+2.0));
                    prav[1]+=Math.log((rsAll.getInt("negative1")+1.0)/(pocetDokumentu[1]+2.0));
                }else{
                    prav[0]+=Math.log(1.0-(rsAll.getInt("positive1")+1.0)/(pocetDokumentu[0]+2.0));
                    prav[1]+=Math.log(1.0-(rsAll.getInt("negative1")+1.0)/(pocetDokumentu[1]+2.0));
                }
            }
            return prav;
        }catch (SQLException ex) {
            System.out.println(ex.getMessage());
            System.out.println("Nepodarilo se spocitat Bernouliho pravdepodobnost");
        }
        return prav;
    }
    
    
    /**
     * Spocita apriorni pravdepodobnost tridy pozitivnich a negativnich dokumentu.
     * @return vraci dvouprvkove pole. V indexu 0 je spocitana pravdepodobnost pro
     * pozitivni hodnoceni a v indexu 1 je to co platilo pro negativni hodnoceni.
     * @throws SQLException 
     */
    public double[] pravC() throws SQLException{
        double positive=db.getSumOfExamples(Klasifikace.Pozitivni);
        double negative=db.getSumOfExamples(Klasifikace.Negativni);
        // With no stored examples both values are 0/0 = NaN.
        double[] value={(positive/(positive+negative)),(negative/(positive+negative))};
        return value;
    }
    
    /**
     * Vytvori a zapocita testovaci data
     */
    public void test(){            
        // Each document is counted by updateSumOfExamples right after saveWords, which keeps the
        // document totals in step with the word counts.
        db.saveWords(
                WordService.pocetSlov(WordService.upravaSlov("Chinese Beijing Chinese")),
                Klasifikace.Pozitivni);
        db.updateSumOfExamples(Klasifikace.Pozitivni);
        db.saveWords(
                WordService.pocetSlov(WordService.upravaSlov("Chinese Chinese Shanghai")),
                Klasifikace.Pozitivni);
        db.updateSumOfExamples(Klasifikace.Pozitivni);
        db.saveWords(
                WordService.pocetSlov(WordService.upravaSlov("Chinese Macao")),
                Klasifikace.Pozitivni);
        db.updateSumOfExamples(Klasifikace.Pozitivni);
        db.saveWords(
                WordService.pocetSlov(WordService.upravaSlov("Tokyo Japan Chinese")),
                Klasifikace.Negativni);
        db.updateSumOfExamples(Klasifikace.Negativni);        
    }
    

}
