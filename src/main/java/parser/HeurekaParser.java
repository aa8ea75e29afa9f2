/*
 * Crawls one review site: links from each fetched page are filtered and queued in the shared
 * database, and pages whose address contains /recenze/ are also mined for review points.
 * AParser.parse calls parseOdkazy on every downloaded page, and calls parseRecenze first when
 * isRecenze accepts the address. Each li under div.plus goes to operation as positive and each li
 * under div.minus as negative, and AParser.operation stores the text with that label.
 */
package parser;

import db.ADbWorker;

import enumerators.Klasifikace;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HeurekaParser extends AParser{

    public HeurekaParser(ADbWorker db) {
        super(db);
    }

    @Override
    protected void parseOdkazy(Document doc) {
        List<Element> elementsList = doc.select("a");
        for (Element i:elementsList){
            String url = i.absUrl("href");
            String rel = i.attr("rel");
            boolean badUrl = false;

            // An address with a query after a slash is dropped unless the query starts with f=, so
            // ".../?f=1" survives this test while ".../?page=2" does not.
            boolean query = url.matches(".*\\/\\?.*"),
                    filterQuery = url.matches(".*\\/\\?f\\=.*");
            // Any true term rejects the link, and && binds tighter than ||, so the query pair is
            // one term. The site name must appear, but not as the www host followed by a slash. An
            // href that jsoup cannot resolve gives an empty string from absUrl and fails the
            // site-name test.
            if(
                !rel.equals("") || // blacklist
                query && !filterQuery ||
                url.matches(".*www\\.heureka\\.cz\\/.*") ||
                !url.matches(".*heureka\\.cz.*") ||
                url.matches(".*m\\.heureka\\.cz.*") ||
                url.matches(".*heureka\\.cz\\/f\\:.*") ||
                url.matches(".*\\/galerie\\/.*") ||
                url.matches(".*\\/pridat\\-externi\\-recenzi\\/.*") ||
                url.matches(".*\\/polozit\\-otazku\\/.*") ||
                url.matches(".*\\/specifikace\\/.*") ||
                url.matches(".*\\/porovnani\\-cen\\/.*") ||
                url.matches(".*\\/pridat\\-uzivatelskou\\-recenzi\\/.*") ||
                url.matches(".*\\/poradna\\/.*") ||
                url.matches(".*\\/pujcky\\/.*") ||
                url.matches(".*\\/slevy\\/.*") ||
                url.matches(".*\\/uzivatele\\/.*") ||
                url.matches(".*\\/diskuse\\/.*") ||
                url.matches(".*\\/foto\\/.*") ||
                url.matches(".*\\/informace\\/.*") ||
                url.matches(".*\\/akcni\\-zbozi\\/.*") ||
                url.matches(".*\\/top\\-produkty\\/.*") ||
                url.matches(".*\\/top\\-recenze\\/.*") ||
                url.matches(".*\\#.*") ||
                url.matches(".*heureka\\.cz\\/.*\\/fo\\:.*") ||
                url.matches(".*heureka\\.cz\\/.*\\/f\\:.*")
            ){
                badUrl=true;
            }

           if(!badUrl)
                db.saveDataUrl(url);

        }
    }

    @Override
    protected void parseRecenze(Document doc) {
        List<Element> elementsList = doc.select("div.plus");
        for (Element i: elementsList){
            List<Element> list = i.getAllElements().select("li");
            for(Element i2:list)
                operation(i2.text(), Klasifikace.Pozitivni);
        }
        elementsList = doc.select("div.minus");
        for (Element i: elementsList){
            List<Element> list = i.getAllElements().select("li");
            for(Element i2:list)
                operation(i2.text(), Klasifikace.Negativni);
        }
    }

    @Override
    public boolean isRecenze(String stranka){
        return stranka.matches(".*\\/recenze\\/.*");
    }

}
