package main;

import clasification.Clasification;

import db.ADbWorker;
import db.ADbWorkerLocal;
import db.DbWorker;
import db.DbWorkerLocal;

import java.io.IOException;
import java.util.Scanner;

import parser.DecoratorParser;
import parser.HeurekaParser;
import parser.LocalParser;
import parser.SrovnameParser;
import parser.Test;

import service.ResultTest;
import service.Synchronize;

/**
 * Trida pro zpusteni celeho programu
 *
 */
public class Main {

    static public String wwwHeureka = "http://www.heureka.cz/";
    static public String wwwSrovname = "http://www.srovname.cz";
    static public String dataHeureka = "heureka-local";
    static public String dataSrovname = "srovname-local";
    static public String memory = "memory";
    static public int numThreads = 2;

    /**
     * Zpusteni behu programu
     * @param args
     */
    public static void main(String[] args) {
        ADbWorker dbHeureka = new DbWorker(dataHeureka, wwwHeureka);
        ADbWorker dbSrovname = new DbWorker(dataSrovname, wwwSrovname);

        Scanner reader = new Scanner(System.in);
        String text = null;

        //stahovani dat z internetu
        System.out.print("Chcete zahajit stahovani dat z Internetu do lokalni db (n|Y)?");
        text = reader.nextLine();
        // Empty input from a plain Enter counts as yes, as the capital Y in the prompt shows.
        if ("Y".equalsIgnoreCase(text.trim()) || "".equals(text)){
        	DecoratorParser heurekaParser = new HeurekaParser(dbHeureka);
        	DecoratorParser srovnameParser = new SrovnameParser(dbSrovname);
        	
	        System.out.println("ZISKAVAM DATA Z INTERNETU");
	        //Start parser, ctu webové stránky a hledám na nich recenze
	        heurekaParser.startParserThreads(numThreads);
	        // Each parser starts numThreads threads of its own, so with the default of 2 four
	        // crawler threads run at once.
	        srovnameParser.startParserThreads(numThreads);
	        
	        //Synchronizace threadu, program se pouze neukonci po odstartovani threadu, ale pocka na jejich ukonceni
	        Synchronize.synchronizeThreads(numThreads);
	        System.out.println("DATA ZISKANY");
        }else{
        	System.out.println("PRESKAKUJI STAHOVANI DAT Z INTERNETU");
        }
        
        // zakladam lokani databazi v pameti
        ADbWorkerLocal dbLocal = new DbWorkerLocal(memory);
        // do promene zakladam promenou, kterou nastavim v obou ifech
        LocalParser localParser = null;
        
        System.out.print("Chcete zahajit uceni z lokalnich dat heureky (n|Y)?");
        text = reader.nextLine();
        if ("Y".equalsIgnoreCase(text.trim()) || "".equals(text)){
        	//Recenze z Heureky natdim do lokalni db v pameti
            System.out.println("ZAHAJUJI UCENI");
            localParser = new LocalParser(dbHeureka,dbLocal);
        	localParser.startParser(0,(int)(dbHeureka.numExamples()*0.7));
            System.out.println("UCENI DOKONCENO");
        }else{
        	System.out.println("PRESKAKUJI UCENI");
        }
        
        
        // spustim klasifikaci - vracim moji tridu 
        Clasification clasification = new Clasification(dbLocal);

        System.out.print("Chcete zahajit testovani (n|Y)?");
        text = reader.nextLine();
        if ("Y".equalsIgnoreCase(text.trim()) || "".equals(text)){
        	// vytvarime testeri, ktery nemeni data v lokalni databazi pro uceni, ale testuje jedna po druhe
        	System.out.println("ZAHAJUJI TESTOVANI HEUREKA");
        	ResultTest vysledky1 = new ResultTest(dataHeureka+"-test");
            // This constructor leaves the local database null, so LocalParser passes each row to
            // Test instead of learning from it.
            localParser = new LocalParser(dbHeureka, new Test(clasification,vysledky1));
	        localParser.startParser((int)(dbHeureka.numExamples()*0.7),dbHeureka.numExamples());
	        vysledky1.info();
	        // prepisu testovatelskou databazi pro uceni heureky na srovname
        	System.out.println("ZAHAJUJI TESTOVANI SROVNAME");
	       	ResultTest vysledky2 = new ResultTest(dataSrovname + "-test");
	        localParser = new LocalParser(dbSrovname, new Test(clasification,vysledky2));
	        // Srovname data is tested in full because none of it was used for learning.
	        localParser.startParser();
	        vysledky2.info();
        }else{
        	System.out.println("PRESKAKUJI TESTOVANI");
        	System.out.println(
        			"Zadejte vstupní text (konec textu ukoncete zadanim tecky na prazdem radku):"
        		);
        	
        	// Each line is padded with spaces on both sides so words from adjacent lines do not
        	// merge.
        	text = "";
        	 // nacteni uzivatelova vstupu 
		    String s = null;

		    try{
		    	// Reading stops at a line that is exactly "." or at end of input, and the dot
		    	// itself is not added. The lines come from the same Scanner as the answers, which may
		    	// already hold them in its buffer.
		    	while(reader.hasNextLine() && !(s = reader.nextLine()).equals(".")){
					text += " " + s + " ";
		    	}
		    	if(reader.ioException() != null)
		    		throw reader.ioException();
		    }catch(IOException e){
		    	System.out.println("Chyba pri zpracovani uzivatelova vstupu");
		    }
            // vypisuji jaky model odhadnul, jakou klasifikaci 
            System.out.println(
            	clasification.Bernouli(text).getText());
            System.out.println(
            	clasification.Multinomial(text).getText());
        }
        
        

        // Konec behu programu, konec vsech uzivatelskych vstupu a konec vseho co je s databazemi
        dbHeureka.end();
        dbSrovname.end();
        dbLocal.end();
        reader.close();
    }
}
