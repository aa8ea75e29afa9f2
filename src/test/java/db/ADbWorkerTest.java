/*
 * Checks that the database worker's address test counts stored addresses that fit its pattern,
 * deleting the test database after each test.
 */
package db;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ADbWorkerTest {

    private ADbWorker db=new DbWorker("test-adresy", "http://www.heureka.cz/");

    @After
    public void uklid(){
        db.end();
        PomocnikTestu.smaz("local", "test-adresy");
    }

    @Test
    public void testHeurekaPocitaVyhovujiciAdresy(){
        for(String url : new String[]{"http://mobily.heureka.cz/telefon/recenze/",
                "http://mobil.heureka.cz/nokia/recenze/", "http://www.heureka.cz/poradna/"}){
            db.saveDataUrl(url);
            db.updateDataUrl(url, true);
        }
        // The report appears only on standard output, so it is captured and searched for the
        // counts.
        String vystup=PomocnikTestu.vystup(db::testHeureka);
        assertTrue(vystup, vystup.contains("vyhovuje: 2 nevyhovuje: 1"));
    }
}
