package db;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Pomocne metody testu
 *
 */
public class PomocnikTestu {

    /**
     * Smaze soubory databaze, kterou test zalozil, a adresar, pokud zustal prazdny.
     * @param adresar adresar databaze (local nebo data)
     * @param nazev nazev databaze
     */
    public static void smaz(String adresar, String nazev){
        new File(adresar, nazev+".mv.db").delete();
        new File(adresar, nazev+".trace.db").delete();
        new File(adresar).delete();
    }

    /**
     * Vrati, co akce vypsala na standardni vystup.
     * @param akce
     * @return vypsany text
     */
    public static String vystup(Runnable akce){
        PrintStream puvodni=System.out;
        ByteArrayOutputStream buffer=new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            akce.run();
        } finally {
            System.setOut(puvodni);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
