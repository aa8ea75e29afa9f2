/*
 * Crawls the second review site through AParser: every downloaded page is both mined for review
 * text and scanned for further links. parseOdkazy resolves each anchor to an absolute address,
 * drops those matched by the blacklist and queues the rest with db.saveDataUrl. parseRecenze
 * labels the whole text of td.text-for cells and each li under div.shop-review-for as positive,
 * and their against counterparts as negative. It hands each piece to operation, which stores it in
 * the shared database.
 */
package parser;

import db.ADbWorker;

import enumerators.Klasifikace;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SrovnameParser extends AParser {

    public SrovnameParser(ADbWorker db) {
        super(db);
    }

    @Override
    protected void parseOdkazy(Document doc) {
        List<Element> elementsList = doc.select("a");
        for (Element i:elementsList){
            String url = i.absUrl("href");
            String rel = i.attr("rel");
            boolean badUrl = false;
            // Any address with a query is dropped unless it contains ?from=, so "...?from=2" is
            // kept and "...?sort=1" is not.
            boolean query = url.matches(".*\\?.*"),
                    fromQuery = url.matches(".*\\?from\\=.*");
            if(
                !rel.equals("") || // blacklist
                query && !fromQuery ||
                url.matches(".*\\#.*") ||
                url.matches(".*\\/obchod\\/zbozi\\/.*") ||
                url.matches(".*\\/obchod\\/informace\\/.*") ||
                url.matches(".*\\/obchod\\/pobocky\\/.*") ||
                url.matches(".*\\/obchod\\/nezarazene\\-zbozi\\/.*") ||
                url.matches(".*\\/slevove\\-kupony\\-akce\\-slevy.*") ||
                url.matches(".*\\/slevy.*") ||
                url.matches(".*\\/soutez.*") ||
                url.matches(".*\\/hromadne\\-slevy.*") ||
                url.matches(".*\\/poradna\\/.*") ||
                url.matches(".*\\/video\\/.*") ||
                url.matches(".*\\/prislusenstvi\\/.*") ||
                url.matches(".*\\/podobne\\-produkty\\/.*") ||
                url.matches(".*\\/fotogalerie\\/.*") ||
                url.matches("http\\:\\/\\/www.*\\/.*\\/.*\\/.*\\/.*") &&
                !url.matches("http\\:\\/\\/www.*\\/.*\\/.*\\/recenze\\/.*") ||
                url.matches(".*\\/vyrobce\\/.*") ||
                url.matches(".*\\/katalog") ||
                url.matches(".*\\/stranka\\/.*") ||
                url.matches(".*\\/obchody") ||
                url.matches(".*\\/vyrobci") ||
                url.matches(".*\\/stranka\\/.*") ||
                url.matches(".*images\\.s.*") ||
                url.matches(".*image\\.s.*") ||
                url.matches(".*\\/muj\\-obchod.*") ||
                !url.matches(".*\\.srovname\\.cz.*") ||
                url.matches(".*ppc2.php.*")
            ){
                badUrl=true;
            }

            if(!badUrl)
                db.saveDataUrl(url);

        }
    }

    /**
     * td.text-for
     * td.text-against
     * div.shop-review-for
     * div.shop-review-against
     */
    @Override
    protected void parseRecenze(Document doc) {
        List<Element> elementsList = doc.select("td.text-for");
        for (Element i: elementsList)
            operation(i.text(), Klasifikace.Pozitivni);
        elementsList = doc.select("td.text-against");
        for (Element i: elementsList)
            operation(i.text(), Klasifikace.Negativni);
        elementsList = doc.select("div.shop-review-for");
        for (Element i: elementsList){
            List<Element> list = i.getAllElements().select("li");
            for(Element i2:list)
                operation(i2.text(), Klasifikace.Pozitivni);
        }
        elementsList = doc.select("div.shop-review-against");
        for (Element i: elementsList){
            List<Element> list = i.getAllElements().select("li");
            for(Element i2:list)
                operation(i2.text(), Klasifikace.Negativni);
        }
    }

    /**
     * Always true, so parseRecenze runs on every page, and only pages that carry the review
     * selectors yield data.
     */
    @Override
    public boolean isRecenze(String stranka){
        return true;
    }

}
