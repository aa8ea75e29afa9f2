package parser;

import enumerators.Klasifikace;

import org.jsoup.nodes.Document;

/**
 * Trida ze ktere se vychazi v dalsich parserech
 *
 */
public abstract class DecoratorParser {

    /**
     * Prochazi linky na strance a uklada je do globalni db
     * @param doc Html dokument
     */
    abstract protected void parseOdkazy(Document doc);

    /**
     * parsuji recenze
     * @param doc Html dokument
     */
    abstract protected void parseRecenze(Document doc);

    /**
     * Operace, kterou muzu delat s jednolivy retezci. Ucent nebo uchovat hodnoty
     * @param retezec
     * @param klasifikace
     */
    abstract protected void operation(String retezec, Klasifikace klasifikace);

    /**
     * spusteni parseru
     */
    abstract public void startParser();

    /**
     * spusti zadany pocet threadu, v kterych pobezi parser
     * @param pocetThreadu
     */
    abstract public void startParserThreads(int pocetThreadu);
}
