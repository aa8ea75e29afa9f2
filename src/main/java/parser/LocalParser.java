package parser;

import db.ADbWorker;
import db.ADbWorkerLocal;

import enumerators.Klasifikace;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jsoup.nodes.Document;

import service.WordService;

/**
 * Feeds stored reviews either into learning, when the local database is set, or into a Test. The
 * constructor used decides the mode.
 */
public class LocalParser extends DecoratorParser {

    protected ADbWorkerLocal db;
    protected ADbWorker parserDb;
    protected Test test=null;


    /*
     * konstruktor pro naceniteni vstupnich parametru pro uceni
     */
    public LocalParser(ADbWorker parserDb,ADbWorkerLocal db) {
        this.db = db ;
        this.parserDb = parserDb;
    }

    /*
     * konstruktor pro naceniteni vstupnich parametru pro testeer
     */
    public LocalParser(ADbWorker parserDb,Test test) {
        this.parserDb = parserDb;
        this.test = test;
    }

    /**
     * parser pro uceni nebo testovani
     */
    public void startParser() {
        // pokud mam data pro uceni budu mazat
        if(db != null)
            db.smazData();
        // ziskam z databaze data, a spustim parser
        ResultSet rs = parserDb.getData();
        parse(rs);
    }


    /**
     * Same as startParser but limited to rows od to do_. In learning mode the local data is wiped
     * first, so a run never adds to earlier learning.
     */
    public void startParser(int od, int do_) {
        if(db != null)
            db.smazData();
        ResultSet rs = parserDb.getData(od,do_);
        parse(rs);
    }

    /**
     * spusti parser v aktualnim threadu, pocet threadu se nepouziva
     * @param pocetThreadu
     */
    public void startParserThreads(int pocetThreadu) {
        // The thread count is ignored and everything runs on the calling thread.
        startParser();
    }

    /**
     * Parser pro uceni nebo pro testovani
     * @param rs vstupni retezce
     */
    protected void parse(ResultSet rs){
        Klasifikace klasifikace = null;
        String retezec = null;
        int positive = 0,negative = 0;
        // Counts are flushed to the local database whenever either class exceeds 10000, for
        // example after 10001 positives and 3000 negatives, and then reset. celkem only feeds the
        // progress print.
        int velikostUceni = 10000;
        long celkem = 0;

        // precte vysledky databaze
        try {
            // dokud jsou v databazi ulozeni, tak si je vytahuji
            while (rs.next()) {
                retezec = rs.getString("data");
                klasifikace = Klasifikace.getKlas(rs.getBoolean("emotion"));
                // With the test constructor db stays null, and with the learning constructor test
                // stays null, so this check picks the mode.
                if(test==null && db != null){
                    if(klasifikace == Klasifikace.Pozitivni)
                        positive++;
                    else
                        negative++;
                    operation(retezec, klasifikace);
                    // podle vyse nastavene promene velikostUceni, ukladam data do lokalni databaze
                    if(positive > velikostUceni || negative > velikostUceni){
                        celkem += positive + negative;
                        System.out.println("Nauceno: "+celkem);
                        db.updateSumOfExamples(Klasifikace.Pozitivni, positive);
                        db.updateSumOfExamples(Klasifikace.Negativni, negative);
                        positive = 0;
                        negative = 0;
                    }

                }else{
                    // operace pro testovani
                    test.operation(retezec,klasifikace);
                }
            }
            // ulozeni zbyvajicich poctu prikladu
            if (test==null && db != null) {
                // This writes the counts left after the last batch. Without it, up to 10000
                // examples per class would be missing from the totals.
                db.updateSumOfExamples(Klasifikace.Pozitivni, positive);
                db.updateSumOfExamples(Klasifikace.Negativni, negative);
            }
            System.out.println();
        }catch (SQLException e) {
            // A SQL error ends the pass with only this message, and counts not yet flushed are
            // never written.
            System.out.println("Nepodarilo se navazat spolupraci s databazemi");
        }
    }

    protected void parseOdkazy(Document doc) {
        //lokalni parser nemusi neic parsovat
    }

    protected void parseRecenze(Document doc) {
        //lokalni parser nic nemusi parsovat
    }

    /**
     * slova z predaneho parametru bude ukladat
     */
    protected void operation(String retezec, Klasifikace klasifikace) {
        // The text is normalised by WordService, counted per word, and the counts are saved under
        // the label.
        db.saveWords(WordService.pocetSlov(WordService
                .upravaSlov(retezec)),klasifikace);
    }
}
