package db;

import enumerators.Klasifikace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Databaze pracovnich dat
 * @see ADbWorkerRoot
 * 
 */
public abstract class ADbWorkerLocal extends ADbWorkerRoot{
   
    
    /**
     * Vlozi do databaze neexitujici slova.
     */
    String insertStatementPositive="insert into WORDS(word, positive1,positive2) values(?,1,?)";
    /**
     * A new word starts with document count 1 and the occurrence count from the input. The other
     * class's columns stay NULL.
     */
    String insertStatementNegative="insert into WORDS(word, negative1,negative2) values(?,1,?)";
    String selectStatementPositive="select positive1,positive2 from WORDS where word = ? limit 1";
    String selectStatementNegative="select negative1,negative2 from WORDS where word = ? limit 1";
    String updateStatementPositive="update WORDS set positive1=?,positive2=? where word = ?";
    String updateStatementNegative="update WORDS set negative1=?,negative2=? where word = ?";
    PreparedStatement prepStmtInsertPositive;
    PreparedStatement prepStmtInsertNegative;    
    PreparedStatement prepStmtSelectPositive;
    PreparedStatement prepStmtSelectNegative;
    PreparedStatement prepStmtUpdatePositive;
    PreparedStatement prepStmtUpdateNegative;
    PreparedStatement prepActInsert;
    PreparedStatement prepActSelect;
    PreparedStatement prepActUpdate;
    

    
    /**
     * The file lives under ./data/. If table creation or any prepare fails, the remaining
     * statements stay unprepared and only a message is printed.
     */
    public ADbWorkerLocal(String fileName) {
        super(fileName,"data");
        try {
            vytvorDB();
            prepStmtInsertPositive=conn.prepareStatement(insertStatementPositive);
            prepStmtInsertNegative=conn.prepareStatement(insertStatementNegative);
            prepStmtSelectPositive=conn.prepareStatement(selectStatementPositive);
            prepStmtSelectNegative=conn.prepareStatement(selectStatementNegative);
            prepStmtUpdatePositive=conn.prepareStatement(updateStatementPositive);
            prepStmtUpdateNegative=conn.prepareStatement(updateStatementNegative);
        } catch (SQLException e) {
            System.out.println("Nepodarilo se vytvorit lokalni db: "+this.fileName);
        }        
    }
    
    /**
     * Vytvori tabulky databaze, pokud jiz neexistuje.
     * @throws SQLException Muze doslo k porusene databaze.
     */
    protected void vytvorDB()throws SQLException{
        stat.execute("create table IF NOT EXISTS WORDS(word varchar(255) primary key, positive1 int, negative1 int, positive2 INT, negative2 INT)");
        stat.execute("create table IF NOT EXISTS EXAMPLESSUM(id BIGINT primary key auto_increment,positive BIGINT, negative BIGINT)");
        try{
            // Once the row exists, this insert fails on the duplicate key. Ignoring that failure
            // keeps EXAMPLESSUM at exactly one row, which changeSumOfExamples and getSumOfExamples
            // depend on.
            stat.execute("insert into EXAMPLESSUM(id,positive, negative) values(1,0,0)");
        }catch(SQLException ex){
            //nic se nedeje
        }
    }
    
    /**
     * Smaze data ze zgenerovaneho modelu.
     */
    public void smazData(){
        try {
            // Dropping and recreating resets all counts to zero. If a DROP fails, the remaining
            // steps are skipped.
            stat.execute("DROP TABLE WORDS");
            stat.execute("DROP TABLE EXAMPLESSUM");
            vytvorDB(); 
        }catch(SQLException e){
            System.out.println("Nepodarilo se smazat predchozi znalostni databazi");
        }
    }
    
    /**
     * Ulozi data do databaze slovniku znamych slov
     * @param slova seznam slov a pocet jejich vyskytu, ktera zapisujeme do databaze
     * @param klasifikace akuralni klasifikace dat ulozena v enumu
     */
    public void saveWords(HashMap<String, Integer> slova, Klasifikace klasifikace){
        String[] type;
        // Any value other than Negativni is treated as positive.
        if(klasifikace==Klasifikace.Negativni){
            type=new String[]{"negative1","negative2"};
            prepActInsert=prepStmtInsertNegative;
            prepActSelect=prepStmtSelectNegative;
        }else{
            type=new String[]{"positive1","positive2"};
            prepActInsert=prepStmtInsertPositive;
            prepActSelect=prepStmtSelectPositive;
        }
        for(Map.Entry<String, Integer> slovo : slova.entrySet()){
            try {
                prepActInsert.setString(1, slovo.getKey());
                prepActInsert.setInt(2, slovo.getValue());
                // The insert is tried first. Any failure, normally the primary key on word, falls
                // back to reading the current counts and updating them.
                prepActInsert.execute();
            } catch (SQLException ex) {
                int[] values=new int[2];
                try {
                    prepActSelect.setString(1, slovo.getKey());
                    ResultSet rs=prepActSelect.executeQuery();
                    rs.next();
                    values[0]=rs.getInt(type[0]);
                    values[1]=rs.getInt(type[1]);
                    // The document count rises by 1 per call, and the occurrence count by the
                    // input count. For example, stored 2 and 5 with an input count of 3 become 3
                    // and 8. A column still NULL from the other class reads as 0, so a word first
                    // saved as negative gets positive1 = 1.
                    changeNumWords(slovo.getKey(), klasifikace, values[0]+1, values[1]+slovo.getValue());
                } catch (SQLException e) {
                    System.out.println("Nepodarilo se aktualizovat pocet vyskytu slov");
                    System.out.println(e.getMessage());
                    System.out.println("Budouci hodnoty pro slovo "+slovo.getKey()+":"+(values[0]+1)+","+(values[1]+slovo.getValue()));
                }
            }
            
        }
    }
    
    /**
     * Navysi pocet vyskytu slvo.
     * @param word slovo u ktereho zvysujeme pocet vyskytu.
     * @param klasifikace Urcujeme zda se jedna o pocet vyskytu ve smylsu kladneho 
     * cio zaporneho hodnoceni.
     * @param count1 Pocet dokumentu, ve kterych se slovo vyskytuje.
     * @param count2 Pocet vykytu slova ve vsech crncich dokumentu.
     * @throws SQLException
     */
    public void changeNumWords(String word,Klasifikace klasifikace, int count1, int count2) throws SQLException{
        if(klasifikace==Klasifikace.Negativni){
            prepActUpdate=prepStmtUpdateNegative;   
        }else{
            prepActUpdate=prepStmtUpdatePositive;
        }
        prepActUpdate.setInt(1, count1);
        prepActUpdate.setInt(2, count2);
        prepActUpdate.setString(3, word);
        prepActUpdate.execute();
    }
    
    /**
     * Zvysi hodnotu sumy prikladu v databazi
     * @param klasifikace Urcujeme zda se jedna o pocet vyskytu ve smylsu kladneho 
     * cio zaporneho hodnoceni.
     */
    public void updateSumOfExamples(Klasifikace klasifikace){
        // One call counts one document.
        updateSumOfExamples(klasifikace, 1);
    }
    
    public void updateSumOfExamples(Klasifikace klasifikace, int increment){
        try {
            // The current count is read first, and the new total is written by a second statement.
            long value=getSumOfExamples(klasifikace);
            changeSumOfExamples(klasifikace, value+increment);
        } catch (SQLException ex) {
            System.out.println("Chyba pri zmene celkove sumy prikladu");
        }        
    }
    
    /**
     * Zmeni hodnotu sumy prikladu v databazi
     * @param klasifikace Urcujeme zda se jedna o pocet vyskytu ve smylsu kladneho 
     * cio zaporneho hodnoceni.
     * @param value
     */
    public void changeSumOfExamples(Klasifikace klasifikace, long value) throws SQLException{
        // There is no where clause, so this relies on EXAMPLESSUM holding a single row. value is a
        // long, so the concatenation yields a plain number.
        if(klasifikace==Klasifikace.Pozitivni)
            stat.execute("update EXAMPLESSUM set positive = "+value);
        else
            stat.execute("update EXAMPLESSUM set negative = "+value);
    }
    
    /**
     * Navrati hodnotu ve sloupci positive a negative
     * @param klasifikace Urcujeme zda se jedna o pocet vyskytu ve smylsu kladneho 
     * cio zaporneho hodnoceni.
     * @return
     * @throws SQLException
     */
    public long getSumOfExamples(Klasifikace klasifikace) throws SQLException{
        // If the table has no row, rs.next() is false and reading the column throws SQLException.
        ResultSet rs=stat.executeQuery("select positive, negative from EXAMPLESSUM limit 1");
        rs.next();
        if(klasifikace==Klasifikace.Pozitivni)
            return rs.getLong("positive");
        else
            return rs.getLong("negative");
    }
    
    /**
     * Navrat sumu prikladu ulozenych v databazi.
     * @return
     * @throws SQLException
     */
    public long getSumOfExamples() throws SQLException{
        // Total of both classes.
        ResultSet rs=stat.executeQuery("select positive, negative from EXAMPLESSUM limit 1");
        rs.next();
        return rs.getLong("positive")+rs.getLong("negative");
    }
    
    /**
     * Navrati soucet vsech vyskytu slov pro danou klasifikaci. 
     * Potrebne k multinumialni cinnosti.
     * @return navraci celkove mnozstvi slov dane klasifikace v db.
     * @throws SQLException
     */
    public abstract long sumWords(Klasifikace klasifikace) throws SQLException;
    
    /**
     * navrati celkovou velikost repertoaru slov.
     * @return
     * @throws SQLException
     */
    public abstract long sizeVocabulary() throws SQLException;
    
    
    /**
     * Funkce pro testovaci ucely. Vypise vsechna slova z repertoaru.
     */
    public void test(){
        try {
            ResultSet rs=stat.executeQuery("select * from WORDS");
            while (rs.next()){
                System.out.println(rs.getString("word"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
