/*
 * Tests learning and classification on stored examples. The examples go into the data database,
 * and LocalParser then reads the range [from, to) of them. It hands each one either to the model
 * worker, which learns from it, or to parser.Test, which classifies it and tallies hits and errors
 * into ResultTest. After each test both workers are closed and both files of the test database are
 * deleted.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clasification.Clasification;

import db.DbWorker;
import db.DbWorkerLocal;
import db.PomocnikTestu;

import enumerators.Klasifikace;
import enumerators.KlasifikaceToText;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Test;

import service.ResultTest;

public class LocalParserTest {

    private DbWorker data=new DbWorker("test-uceni", "http://www.heureka.cz/");
    private DbWorkerLocal model=new DbWorkerLocal("test-uceni");

    @After
    public void uklid(){
        data.end();
        model.end();
        PomocnikTestu.smaz("local", "test-uceni");
        PomocnikTestu.smaz("data", "test-uceni");
    }

    /**
     * Ulozi ctyri ucebnicove dokumenty a nauci se z nich jako Main.
     */
    private void naucUcebnici(){
        data.saveData(Klasifikace.Pozitivni, "Chinese Beijing Chinese");
        data.saveData(Klasifikace.Pozitivni, "Chinese Chinese Shanghai");
        data.saveData(Klasifikace.Pozitivni, "Chinese Macao");
        data.saveData(Klasifikace.Negativni, "Tokyo Japan Chinese");
        // Range 0 to 4 learns from exactly the four examples saved above, indices 0 to 3.
        new LocalParser(data, model).startParser(0, 4);
    }

    @Test
    public void uceniUloziSlovaAPoctyPrikladu() throws SQLException {
        data.saveData(Klasifikace.Pozitivni, "Skvělý displej, skvělý!");
        data.saveData(Klasifikace.Pozitivni, "Rychlý");
        // Index 2. It is the last example inside the range 0 to 3; the next one, index 3, stays
        // outside.
        data.saveData(Klasifikace.Negativni, "Slabý displej");
        data.saveData(Klasifikace.Negativni, "Mimo uceni");
        // druhe uceni zacina od nuly, nic nepricita k prvnimu
        new LocalParser(data, model).startParser(0, 3);
        new LocalParser(data, model).startParser(0, 3);

        // Two positive and one negative example fall in the range, so the fourth, negative one
        // adds nothing.
        assertEquals(2, model.getSumOfExamples(Klasifikace.Pozitivni));
        assertEquals(1, model.getSumOfExamples(Klasifikace.Negativni));
        ResultSet rs=model.createStat().executeQuery(
                "select word, positive1, positive2, negative1, negative2 from WORDS order by word");
        StringBuilder slova=new StringBuilder();
        while(rs.next())
            slova.append(rs.getString(1)+" "+rs.getInt(2)+" "+rs.getInt(3)+" "+rs.getInt(4)+" "+rs.getInt(5)+";");
        // Words are lowercased and punctuation is dropped. The columns ending in 1 count examples
        // containing the word, and those ending in 2 count occurrences. So skvělý, twice in one
        // positive example, gives 1 2, and displej, once in each class, gives 1 1 1 1.
        assertEquals("displej 1 1 1 1;rychlý 1 1 0 0;skvělý 1 2 0 0;slabý 0 0 1 1;", slova.toString());
    }

    @Test
    public void testovaniPocitaZasahyAChyby(){
        naucUcebnici();
        data.saveData(Klasifikace.Negativni, "Chinese Chinese Chinese Tokyo Japan");
        data.saveData(Klasifikace.Pozitivni, "Chinese Beijing");
        ResultTest vysledky=new ResultTest("test");
        // numExamples is 6 here, so the range 4 to 6 covers only the two examples saved after
        // learning.
        new LocalParser(data, new parser.Test(new Clasification(model), vysledky)).startParser(4, data.numExamples());

        String vystup=PomocnikTestu.vystup(vysledky::info);
        assertTrue(vystup, vystup.contains("Bernouliho model, pozitivni: spravne 1, chybne 0"));
        assertTrue(vystup, vystup.contains("Bernouliho model, negativni: spravne 1, chybne 0"));
        assertTrue(vystup, vystup.contains("Multinomialni model, pozitivni: spravne 1, chybne 0"));
        // The multinomial model puts the negative example with three Chinese into the positive
        // class, which makes the only error.
        assertTrue(vystup, vystup.contains("Multinomialni model, negativni: spravne 0, chybne 1"));
    }

    @Test
    public void klasifikaceZUlozenehoModelu(){
        naucUcebnici();
        model.end();
        // Reopening the model by name checks that the learned counts survive closing the database.
        model=new DbWorkerLocal("test-uceni");
        Clasification clasification=new Clasification(model);
        assertEquals(KlasifikaceToText.MultiPos, clasification.Multinomial("Chinese Chinese Chinese Tokyo Japan"));
        assertEquals(KlasifikaceToText.BernouliNeg, clasification.Bernouli("Chinese Chinese Chinese Tokyo Japan"));
    }

    @Test
    public void testKlasifikaceVidiSlovaUlozenaPoZalozeni(){
        // Nothing is learned in this test, yet the captured output of test must contain both texts
        // that the learned example yields above.
        String vystup=PomocnikTestu.vystup(new Clasification(model)::test);
        assertTrue(vystup, vystup.contains(KlasifikaceToText.MultiPos.getText()));
        assertTrue(vystup, vystup.contains(KlasifikaceToText.BernouliNeg.getText()));
    }
}
