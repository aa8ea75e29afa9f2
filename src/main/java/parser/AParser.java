package parser;

import db.ADbWorker;

import enumerators.Klasifikace;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Base crawler. Threads take URLs from the shared database, download them with Jsoup, and store
 * review snippets and new links.
 */
public abstract class AParser extends DecoratorParser{

    /**
     * instance databaze, kde se ukladaji recenze
     */
    protected ADbWorker db;

    /**
     * pocet pokusu o pripojeni k dane webove strance, jestli pripojeni selze
     */
    protected static int pocetPokusu = 3;

    /**
     * konstruktor
     * @param db instance global db
     */
    public AParser(ADbWorker db){
        this.db = db;
    }

    /**
     * Prochazi linky na strance a uklada je do globalni db
     * @param doc Html dokument
     */
    abstract protected void parseOdkazy(Document doc);

    /**
     * parsuji recenze
     * @param doc Html dokument
     */
    abstract protected void parseRecenze(Document doc);

    /**
     * Jestli dana adresa je recenze
     * @param stranka Adresa stranky
     * @return
     */
    abstract protected boolean isRecenze(String stranka);

    /**
     * spusteni parseru
     */
    public void startParser(){
        String url;
        // dokud mam neco v databazi, nebo nevyskoci vyjimka, tak program
        // bezi dale
        while (true){
            try {
                if( (url = db.getUrl()) == "")
                    break;
                // Each URL is marked after parsing: with true on success, or with the one-argument
                // update once all retries failed.
                System.out.println("Prochazim stranku ("+Thread.currentThread().getName()+"): "+ url);
                // zkusim zparsovat odkaz, a ulozim data
                // v pripade, ze parsovani selze, poznacim si danou adresu jako chybnou
                if(parse(url))
                    db.updateDataUrl(url, true); // adresa byla proparsovana
                else 
                    db.updateDataUrl(url); // adresa nebyla proparsovana (asi se vyparala stranka)
            } catch (InterruptedException e) {
                // vyjimka se nemusi nikdy vyskytnout
                e.printStackTrace();
            }
        }

        // nevracena zadna adresa, ukoncuji thread
        System.out.println("Nevracena zadna adresa, parser ukoncen ("+Thread.currentThread().getName()+")!!!");
    }

    /**
     * spusti zadany pocet threadu, v kterych pobezi parser
     * @param pocetThreadu
     */
    public void startParserThreads(int pocetThreadu){
        for(; pocetThreadu > 0; pocetThreadu--)
        {
            System.out.println("Startuji thread " + pocetThreadu);
            // Threads are named by the loop counter, so names run from pocetThreadu down to 1 and
            // show up in the log lines.
            Thread thread =  new Thread(new Runnable() {
                @Override
                public void run() {
                    startParser();
                }
            }, String.valueOf(pocetThreadu));
            thread.start();
            try {
                // The program pauses after each start for a time equal to the counter. With 2
                // threads it waits 2 s, then 1 s, so the method returns after about 3 s.
                Thread.sleep(pocetThreadu * 1000);
            } catch (InterruptedException e) {
                // nevyvola se nikdy
                e.printStackTrace();
            }
        }
    }

    /**
     * parsuje zadanou stranku
     * @param stranka adresa dokumentu .html
     * @return
     * @throws InterruptedException
     */
    protected boolean parse(String stranka) throws InterruptedException {
        Document doc;
        // Each failed attempt costs up to the 3 s timeout plus a 1 s pause. With pocetPokusu at 3,
        // a dead page therefore takes about 12 s before false is returned.
        int pokusu = pocetPokusu;
        // pokoud pri prvnim pokusu doslo k chybe, da se celkem tri (pocetPokusu) pokusu o parsovani
        while (true){
            try {
                // pripojim se k dane webove strance
                doc = Jsoup.connect(stranka).timeout(3000).get(); // timeot v milisec.
                // pokud je podle vzoru recenze, parsuji ji
                if(isRecenze(stranka))
                    parseRecenze(doc);
                // parsuji odkazy na strance
                parseOdkazy(doc);
                // Links are parsed on review pages too, so crawling continues from them.
                return true;
            } catch (IOException ex) {
                // uberu jednu moznost
                pokusu--;
                System.out.println("vypadlo spojeni");
                // uspim thread pro dalsi pokus spojeni
                Thread.sleep(1000);
                // utratili jsme vsechny pokusy, neni spojeni
                if(pokusu <=0)
                    return false;
            }catch (IllegalArgumentException ex){
                System.out.println("Divna adresa:" + stranka);
                // A malformed URL is reported as parsed, so it counts the same as a successful
                // page.
                return true;
            }
        }
    }

    /**
     * Operace, kterou muzu delat s jednolivy retezci. Ucent nebo uchovat hodnoty
     * @param retezec
     * @param klasifikace
     */
    @Override
    protected void operation(String retezec, Klasifikace klasifikace) {
        // Crawled snippets go straight to the crawl database with their label.
        db.saveData(klasifikace, retezec);
    }
}
