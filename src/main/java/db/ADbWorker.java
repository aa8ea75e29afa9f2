package db;

import enumerators.Klasifikace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Databaze pracovnich dat
 * 
 */
public abstract class ADbWorker extends ADbWorkerRoot{
   
    /**
     * Adresa URL odkud data ziskavat.
     */
    protected String page;
    
    /**
     * Konstruktor Databaze pracovnich dat.
     * 
     * @param fileName nazev databaze
     * @param page URL stranka na me internetu odkud se maj data ziskavat.
     */
    public ADbWorker(String fileName, String page) {
        // This constructor runs before subclass field initializers, so vytvorDB may rely only on
        // conn and stat from ADbWorkerRoot. The database file lives under ./local/.
        super(fileName,"local");
        this.page=page;
        try {
            vytvorDB(page);
        } catch (SQLException e) {
            System.out.println("Nepodarilo se vytvorit db: "+this.fileName);
        }        
    }
    
    /**
     * Ulozi url stranku na me internetu odkud se maji data ziskavat.
     * @param url
     * @return vraci true pokud se uspesne ulozi url v databazi.
     */
    public abstract boolean saveDataUrl(String url);
    
    /**
     * Aktualizuje hodnotu zverejnovanou kriteriem zda byla data ziskana z URL 
     * stranky internetu.
     * @param url
     * @param value
     * @return vraci true pokud se uspesne provede zmena v databazi.
     */
    public abstract boolean updateDataUrl(String url, boolean value);
    
    /**
     * Aktualizuje hodnotu zverejnovanou kriteriem zda byla data ziskana z URL 
     * stranky internetu.
     * @param url
     * @return vraci true pokud se uspesne provede zmena v databazi.
     */
    public abstract boolean updateDataUrl(String url);
    
    /**
     * Vrati dalsi URL stranku kterou bude robot stahovat.
     * @return
     */
    public abstract String getUrl();
    
    /**
     * Vrati pocet prikladu ulozenych v databazi.
     * @return
     */
    public abstract int numExamples();

    /**
     * Ulozi data do databaze
     * @param klasifikace akuralni klasifikace dat ulozena v enumu
     * @param data data, ktera zapisujeme do databaze
     * @return vraci true pokud se zapis uspesne provedl a false pokud k chybe doslo.
     */
    public abstract boolean saveData(Klasifikace klasifikace, String data);
    
    /**
     * Vytvori tabulky databaze, pokud jiz neexistuje.
     * @param page URL stranka internetu, odkud se maji data ziskavat. 
     * Nebo se jiz nahodne ziskane url ukladaji.
     * @throws SQLException Muze doslo k porusene databaze.
     */
    protected abstract void vytvorDB(String page)throws SQLException;
    
    /**
     * Vrati data v databazi.
     * @param from od ktereho dat chceme ziskat
     * @param to do ktereho dat chceme ziskat
     * @return
     */
    public abstract ResultSet getData(int from, int to);
    
    /**
     * Vrati vsechna data v databazi.
     * @return 
     */
    public abstract ResultSet getData();
    
    public String getPage(){
        return page;
    }
    /**
     * Funkce pro testovaci ucely. Vypise vsechna data v databazi.
     */
    public void test(){
        ResultSet rs=getData();
        int count=0;
        try {
            while (rs.next()){
                // emotion is the boolean stored by saveData for the example's class.
                System.out.println(rs.getString("data")+"  >>  "+rs.getBoolean("emotion"));
                count++;
            }
            System.out.println("Celkem prikladu: "+count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public void testHeureka(){
        // Uses its own Statement, so stat and any ResultSet open on it are left untouched. It is
        // closed with its ResultSet when the call ends.
        try (Statement statUrl=conn.createStatement(stat.getResultSetType(), ResultSet.CONCUR_UPDATABLE)) {
            ResultSet rs=statUrl.executeQuery("select url,seen from URL where seen = true");
            int accepted=0,rejected=0;
            while(rs.next()){
                String url=rs.getString("url");
                // String.matches needs the whole URL to match, hence the leading and trailing .*
                // in the patterns. A URL passing every test counts as accepted, and any other URL
                // counts as rejected.
                if(!url.matches("^\\#.*") && !url.matches(".*www\\.heureka\\.cz\\/.*") && url.matches(".*heureka\\.cz.*") && !url.matches(".*m\\.heureka\\.cz.*")&& !url.matches(".*heureka\\.cz\\/f\\:.*") && !url.matches(".*\\/galerie\\/.*") && !url.matches(".*\\/pridat\\-externi\\-recenzi\\/.*") && !url.matches(".*\\/polozit\\-otazku\\/.*") && !url.matches(".*\\/specifikace\\/.*") && !url.matches(".*\\/porovnani\\-cen\\/.*") && !url.matches(".*\\/pridat\\-uzivatelskou\\-recenzi\\/.*") && !url.matches(".*\\/poradna\\/.*") && !url.matches(".*\\/pujcky\\/.*") && !url.matches(".+\\#.+") && !url.matches(".*heureka\\.cz\\/.*\\/fo\\:.*") && !url.matches(".*heureka\\.cz\\/.*\\/f\\:.*")){
                    accepted++;
                }else
                    rejected++;
            }
            
            System.out.println("Celkem prikladu vyhovuje: "+accepted+" nevyhovuje: "+rejected);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null on failure. The ResultSet belongs to stat, so the next query run on stat closes
     * it.
     */
    public ResultSet getUrls(){
        try {
            return stat.executeQuery("select url from URL");
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public void deleteUrl(String url){
        try {
            // escapeSql doubles the quotes before the URL is placed inside the literal.
            stat.execute("delete from url where url='"+escapeSql(url)+"'");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Zjisti pocet url s atributem null v seen.
     * @return vraci hodnotu zjistenou v databazi. V pripade chyby navraci 0.
     */
    public int numNullUrl(){
        try {
            // seen is NULL for URLs still queued and not yet handed out by getUrl. A failure also
            // returns 0, which looks the same as an empty queue.
            ResultSet rs=stat.executeQuery("select count(*) as vocab from URL where seen is null");
            rs.next();
            return rs.getInt("vocab");
        } catch (SQLException e) {
            System.out.println("Nepodarilo se zjistit mnozstvi url(null) v db");
            return 0;
        }
    }
    
    /**
     * Zjisti pocet url s atributem true v seen.
     * @return vraci hodnotu zjistenou v databazi. V pripade chyby navraci 0.
     */
    public int numTrueUrl(){
        try {
            // seen becomes true only through updateDataUrl(url, true). getUrl itself sets false.
            ResultSet rs=stat.executeQuery("select count(*) as vocab from URL where seen = true");
            rs.next();
            return rs.getInt("vocab");
        } catch (SQLException e) {
            System.out.println("Nepodarilo se zjistit mnozstvi url(true) v db");
            return 0;
        }
    }
}
