/*
 * Checks splitting text into lowercase words and counting them.
 */
package service;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class WordServiceTest {

    @Test
    public void upravaSlovDeliNaMalaSlovaBezPrazdnych(){
        assertEquals(Arrays.asList("skvělý", "displej", "4", "jádra", "a", "b"),
                WordService.upravaSlov("  Skvělý DISPLEJ, 4 jádra!!a-b  "));
        assertEquals(Collections.emptyList(), WordService.upravaSlov(""));
        assertEquals(Collections.emptyList(), WordService.upravaSlov("   ,. "));
    }

    @Test
    public void pocetSlovSecteVyskyty(){
        HashMap<String, Integer> ocekavane=new HashMap<String, Integer>();
        ocekavane.put("chinese", 2);
        ocekavane.put("beijing", 1);
        // After lowercasing, Chinese occurs twice, so the map holds chinese 2 and beijing 1.
        assertEquals(ocekavane, WordService.pocetSlov(WordService.upravaSlov("Chinese Beijing Chinese")));
    }
}
