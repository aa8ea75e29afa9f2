package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Abstraktni trida pro vytvoření databáze H2, pro vytváření Statement a pro smazaní spojení s databází.
 * 
 */
public abstract class ADbWorkerRoot {
    
    /**
     * nazev databaze
     */
    protected String fileName;
    
    /**
     * Statement
     */
    protected Statement stat;
    
    /**
     * Connection
     */
    protected Connection conn;
    

    
    /**
     * Konstruktor
     * @param fileName nazev databaze
     * @param addr umisteni adresare
     */
    public ADbWorkerRoot(String fileName, String addr) {
        this.fileName=fileName;
        try {
            // Loads the H2 JDBC driver. If the driver is missing, conn and stat stay null.
            Class.forName("org.h2.Driver");
            // The path is relative to the working directory: ./addr/fileName.
            conn=DriverManager.getConnection("jdbc:h2:./"+addr+"/"+this.fileName);
            stat=conn.createStatement();
            System.out.println("Nactena db: "+this.fileName);
        }catch (ClassNotFoundException ex) {
            System.out.println("Chyba při práci s db: "+this.fileName);
        }catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }
        
    }
    
    /**
     * Zdvoji apostrofy, aby hodnotu slo bezpecne vlozit do SQL retezce.
     * @param value vkladana hodnota
     * @return upravena hodnota, pro null vraci null
     */
    public static String escapeSql(String value){
        // Doubling is the SQL escape for a single quote inside a string literal. Only single
        // quotes are changed.
        return value==null ? null : value.replace("'", "''");
    }
    
    /**
     * Vytovri spojeni s connection
     * @return vraci Statment pro danou databazi
     */
    public Statement createStat(){
        try {
            // Each call returns a new Statement, so its ResultSet survives queries run on stat.
            return conn.createStatement();
        } catch (SQLException e) {
            System.out.println("Nepodarilo se vytvorit spojeni s db: "+this.fileName);
            return null;
        }            
    }
    
    /**
     * Vytvori Stat, kde je mozno posouvat s databazi kursorem.
     * @return
     */
    public Statement createStatementSrollable(){
        try {
            return conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);            
        } catch (SQLException e) {
            System.out.println("Nepodarilo se vytvorit spojeni s db: "+this.fileName);
            return null;
        }            
    }
    
    /**
     * Ukonci aktivni databazi a smaze pripojeni do databaze.
     */
    public void end(){
        try {
            stat.close();
            conn.close();
        } catch (SQLException ex) {
            System.out.println("Nepodarilo se ukoncit db: "+this.fileName);
        }
        // The fields are cleared even if closing failed.
        stat=null;conn=null;
        System.out.println("Byla ukoncena db: "+this.fileName);
    }
}
