package db;

import enumerators.Klasifikace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Databaze pracovnich dat
 * 
 */
public class DbWorker extends ADbWorker{
   
    /**
     * Vlozi data.
     */
    String insertStatement="insert into DATA(data, emotion) values(?,?)"; 
    PreparedStatement prepStmt;
    

    /**
     * The super constructor has already called vytvorDB before insertStatement is initialized.
     * prepStmt is prepared only after that.
     */
    public DbWorker(String fileName, String page) {
        super(fileName, page);
        try {
            prepStmt=conn.prepareStatement(insertStatement);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Vytvori tabulky databaze, pokud jiz neexistuje.
     * @param page URL stranka internetu, odkud se maji data ziskavat. 
     * Nebo se jiz nahodne ziskane url ukladaji.
     * @throws SQLException Muze doslo k porusene databaze.
     */
    protected void vytvorDB(String page)throws SQLException{
        stat.execute("create table IF NOT EXISTS URL(url varchar(255) primary key, seen boolean)");
        stat.execute("create table IF NOT EXISTS DATA(id int primary key auto_increment, data varchar(2147483647), emotion boolean)");
        // Runs on every start. On later runs the page is already in URL, so the insert fails on
        // the primary key and the page's seen state is kept.
        saveDataUrl(page);
    }
    
    /**
     * Ulozi url stranku na me internetu odkud se maji data ziskavat.
     * Synchronizovane pro paralelni zapis.
     * @param url
     * @return vraci true pokud se uspesne ulozi url v databazi.
     */
    public synchronized boolean saveDataUrl(String url){
        try {
            // New URLs start with seen NULL, meaning queued. A duplicate returns false and leaves
            // the existing row unchanged.
            stat.execute("insert into URL(url, seen) values('"+escapeSql(url)+"',NULL)");            
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }
    
    /**
     * Aktualizuje hodnotu zverejnovanou kriteriem zda byla data ziskana z URL 
     * stranky internetu.
     * Synchronizovane pro paralelni zapis.
     * @param url
     * @param value
     * @return vraci true pokud se uspesne provede zmena v databazi.
     */
    public synchronized boolean updateDataUrl(String url, boolean value){
        try {
            stat.execute("update URL set seen = "+value+" where url = '"+escapeSql(url)+"'");            
            return true;
        }catch (SQLException ex) {
            return false;
        }
    }
    
    /**
     * Aktualizuje hodnotu zverejnovanou kriteriem zda byla data ziskana z URL 
     * stranky internetu.
     * Synchronizovane pro paralelni zapis.
     * @param url
     * @return vraci true pokud se uspesne provede zmena v databazi.
     */
    public synchronized boolean updateDataUrl(String url){
        try {
            // Puts the URL back into the queue that getUrl reads.
            stat.execute("update URL set seen = null where url = '"+escapeSql(url)+"'"); 
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
    
    /**
     * Vrati dalsi URL stranku kterou bude robot stahovat.
     * Synchronizovane pro paralelni pristup.
     * @return
     */
    public synchronized String getUrl(){
        try {
            // Picking a URL and marking it false happen inside one synchronized call. Two getUrl
            // callers on this instance therefore never receive the same queued URL.
            ResultSet rs=stat.executeQuery("select url from URL where seen is null limit 1");
            // With no queued URL, rs.next() is false, getString throws, and "" is returned.
            rs.next();
            String page=rs.getString("url");            
            updateDataUrl(page, false);
            return page;
        } catch (SQLException ex) {
            System.out.println("Nepodarilo se nacist dalsi url adresu");
            return "";
        }
    }
    
    /**
     * Vrati pocet prikladu ulozenych v databazi.
     * @return
     */
    public int numExamples(){
        try {
            ResultSet rs=stat.executeQuery("select count(*) as vocab from DATA");
            rs.next();
            return rs.getInt("vocab");
        } catch (SQLException e) {
            System.out.println("Nepodarilo se zjistit mnozstvi prikladu v db");
            return 0;
        }
    }
    

    /**
     * Ulozi data do databaze
     * @param klasifikace akuralni klasifikace dat ulozena v enumu
     * @param data data, ktera zapisujeme do databaze
     * @return vraci true pokud se zapis uspesne provedl a false pokud k chybe doslo.
     */
    public boolean saveData(Klasifikace klasifikace, String data){
       try {
           prepStmt.setString(1, data);
           prepStmt.setBoolean(2, klasifikace.isNegative());
           prepStmt.execute();
           return true;
       } catch (SQLException ex) {
           System.out.println("Nepodarilo se ulozit data v db: "+this.fileName);
           return false;
       }
    }
    
    /**
     * Vrati data v databazi.
     * @param from od ktereho dat chceme ziskat
     * @param to do ktereho dat chceme ziskat
     * @return
     */
    public ResultSet getData(int from, int to){
       try {
           // to is exclusive. from 10 and to 20 read 10 rows after skipping the first 10.
           int number=to-from;
           return stat.executeQuery("select data, emotion from DATA limit "+number+" offset "+from);
       } catch (SQLException ex) {
           System.out.println("Nepodarilo se ziskat data z db: "+this.fileName);
           return null;
       }
    }
    
    /**
     * Vrati vsechna data v databazi.
     * @return 
     */
    public ResultSet getData(){
       try {
           return stat.executeQuery("select data, emotion from DATA");
       } catch (SQLException ex) {
           System.out.println("Nepodarilo se ziskat data z db: "+this.fileName);
           return null;
       }
    }
}
