/*
 * Runs both parsers end to end through a local HTTP proxy that serves pages from stubs/stranky,
 * then checks the examples and addresses each database stored. The proxy properties are set before
 * the parsers start. After each test they are cleared, and both test databases are deleted.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import db.DbWorker;
import db.PomocnikTestu;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.Main;

import org.junit.After;
import org.junit.Test;

import service.Synchronize;
import stubs.ProxyServer;

public class StahovaniTest {

    private DbWorker heureka=new DbWorker("test-heureka", Main.wwwHeureka);
    private DbWorker srovname=new DbWorker("test-srovname", Main.wwwSrovname);

    @After
    public void uklid(){
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        heureka.end();
        srovname.end();
        PomocnikTestu.smaz("local", "test-heureka");
        PomocnikTestu.smaz("local", "test-srovname");
    }

    private static Set<String> adresy(DbWorker db) throws SQLException {
        Set<String> adresy=new HashSet<String>();
        ResultSet rs=db.getUrls();
        while(rs.next())
            adresy.add(rs.getString("url"));
        return adresy;
    }

    /**
     * Vrati ulozene priklady jako "emotion:data".
     */
    private static List<String> priklady(DbWorker db) throws SQLException {
        List<String> priklady=new ArrayList<String>();
        ResultSet rs=db.getData();
        while(rs.next())
            priklady.add(rs.getBoolean("emotion")+":"+rs.getString("data"));
        return priklady;
    }

    /**
     * The two-minute limit ends the test if downloading or joining never finishes.
     */
    @Test(timeout=120000)
    public void stahujeObeStrankyPresZastupce() throws Exception {
        int port;
        try(ServerSocket volny=new ServerSocket(0)){
            // Port 0 makes the system choose a free port; the socket closes at once so the proxy
            // can bind the same port.
            port=volny.getLocalPort();
        }
        String[] args={String.valueOf(port), "stubs/stranky"};
        Thread server=new Thread(() -> {
            try {
                ProxyServer.main(args);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // The proxy loops on accept forever, so as a daemon it does not keep the JVM alive.
        server.setDaemon(true);
        server.start();
        // These standard properties make Java's URL connections send http requests to the local
        // proxy, so the site addresses in code stay unchanged.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", args[0]);

        // jako Main: oba parsery a cekani na jejich thready
        new HeurekaParser(heureka).startParserThreads(Main.numThreads);
        new SrovnameParser(srovname).startParserThreads(Main.numThreads);
        // Both parsers name their threads numThreads down to 1, so one call joins the threads of
        // both before any database is read.
        Synchronize.synchronizeThreads(Main.numThreads);

        List<String> data=priklady(heureka);
        assertEquals(21, data.size());
        assertEquals(10, data.stream().filter(p -> p.startsWith("true:")).count());
        // A praising review is stored with false and a complaint with true, so true marks the
        // negative class here.
        assertTrue(data.contains("false:Skvělý a jasný displej"));
        assertTrue(data.contains("true:Slabá baterie, vydrží jen den"));
        data=priklady(srovname);
        assertEquals(8, data.size());
        assertEquals(4, data.stream().filter(p -> p.startsWith("true:")).count());
        assertTrue(data.containsAll(Arrays.asList("false:Skvělý displej", "true:Slabá baterie",
                "false:Výborná komunikace", "true:Pomalé vyřízení reklamace")));

        // A set ignores row order and duplicates; numTrueUrl must match its size, six here and
        // three for the second site.
        assertEquals(new HashSet<String>(Arrays.asList(Main.wwwHeureka,
                "http://mobilni-telefony.heureka.cz/samsung-galaxy-s3/recenze/",
                "http://notebooky.heureka.cz/lenovo-thinkpad-t450/recenze/",
                "http://mobil.heureka.cz/nokia-3310/recenze/",
                "http://televize.heureka.cz/",
                "http://televize.heureka.cz/lg-55uk6300/recenze/")), adresy(heureka));
        assertEquals(6, heureka.numTrueUrl());
        assertEquals(new HashSet<String>(Arrays.asList(Main.wwwSrovname,
                "http://www.srovname.cz/produkt/samsung-galaxy-s3",
                "http://www.srovname.cz/obchod/alza/recenze/")), adresy(srovname));
        assertEquals(3, srovname.numTrueUrl());
    }
}
