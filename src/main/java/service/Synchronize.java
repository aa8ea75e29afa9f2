package service;

/**
 * Synchronizace threadu parseru
 *
 */
public class Synchronize {

    /**
     * Pocka, az skonci vsechny thready parseru. AParser.startParserThreads je
     * pojmenoval cisly od pocetThreadu do 1, kazdy parser sve vlastni.
     * @param pocetThreadu pocet threadu, ktere spustil kazdy parser
     */
    public static void synchronizeThreads(int pocetThreadu){
        for(Thread thread : Thread.getAllStackTraces().keySet()){
            for(int n = pocetThreadu; n > 0; n--){
                if(thread != Thread.currentThread() && thread.getName().equals(String.valueOf(n))){
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        // nevyvola se nikdy
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
