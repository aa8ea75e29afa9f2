package service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uprava textu na slova a pocitani jejich vyskytu.
 *
 */
public class WordService {

    /**
     * Prevede text na mala pismena a rozdeli ho na slova. Oddelovacem je vse,
     * co neni pismeno ani cislice, prazdna slova se vynechaji.
     * @param retezec vstupni text
     * @return seznam slov v poradi, v jakem jsou v textu
     */
    public static List<String> upravaSlov(String retezec){
        List<String> slova=new ArrayList<String>();
        for(String slovo : retezec.toLowerCase().split("[^\\p{L}\\p{N}]+")){
            if(!slovo.isEmpty())
                slova.add(slovo);
        }
        return slova;
    }

    /**
     * Spocita vyskyty jednotlivych slov.
     * @param slova seznam slov z upravaSlov
     * @return slovo a pocet jeho vyskytu
     */
    public static HashMap<String, Integer> pocetSlov(List<String> slova){
        HashMap<String, Integer> pocet=new HashMap<String, Integer>();
        for(String slovo : slova)
            pocet.merge(slovo, 1, Integer::sum);
        return pocet;
    }
}
