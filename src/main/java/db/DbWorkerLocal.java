/*
 * Supplies the two word-table totals that the multinomial score needs, both run on the shared
 * statement stat.
 */
package db;

import enumerators.Klasifikace;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Databaze pracovnich dat
 * @see ADbWorkerRoot
 * 
 */
public class DbWorkerLocal extends ADbWorkerLocal{
    
    public DbWorkerLocal(String fileName) {
        super(fileName);
    }
    
    /**
     * Any class other than Pozitivni sums negative2.
     */
    public long sumWords(Klasifikace klasifikace) throws SQLException{
        ResultSet rs;
        if(klasifikace==Klasifikace.Pozitivni)
            rs=stat.executeQuery("select sum(positive2) as suma from WORDS");
        else
            rs=stat.executeQuery("select sum(negative2) as suma from WORDS");
        // On an empty table the SQL sum is NULL, which getLong reads as 0.
        rs.next();        
        return rs.getLong("suma");
    }
    
    public long sizeVocabulary() throws SQLException{
        ResultSet rs=stat.executeQuery("select count(*) as vocab from WORDS");
        rs.next();
        return rs.getLong("vocab");
    }

    
}
