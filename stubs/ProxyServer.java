/*
 * Zastupce (stand-in) obou recenznich serveru, www.heureka.cz a www.srovname.cz,
 * ktere odsud nejsou dosazitelne. Neni to kod obou serveru: jen maly HTTP
 * server na tomto stroji, ktery program pouziva jako proxy
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>), takze adresy v programu
 * zustavaji, jak jsou. Na pozadavek "GET http://<host><cesta> HTTP/1.1" posle
 * soubor <slozka>/<host><cesta> (index.html, je-li cesta prazdna nebo konci "/"),
 * jinak 404.
 *
 * Spusteni bez prekladu: java stubs/ProxyServer.java <port> <slozka>
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ProxyServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File slozka = new File(args[1]);
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Zastupce recenznich serveru posloucha na portu " + port);
            while (true) {
                Socket spojeni = server.accept();
                new Thread(() -> obsluz(spojeni, slozka)).start();
            }
        }
    }

    /**
     * Precte radek pozadavku a posle odpovidajici soubor.
     * @param spojeni spojeni s klientem
     * @param slozka slozka se strankami
     */
    private static void obsluz(Socket spojeni, File slozka) {
        try (Socket s = spojeni) {
            BufferedReader vstup = new BufferedReader(
                    new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String radek = vstup.readLine();
            String hlavicka;
            while ((hlavicka = vstup.readLine()) != null && !hlavicka.isEmpty()) {
                // hlavicky pozadavku se nepouzivaji, jen se prectou
            }
            File soubor = null;
            String[] casti = radek == null ? new String[0] : radek.split(" ");
            if (casti.length == 3 && casti[1].startsWith("http://")) {
                URL url = new URL(casti[1]);
                String cesta = url.getPath();
                if (cesta.isEmpty() || cesta.endsWith("/"))
                    cesta += "index.html";
                soubor = new File(new File(slozka, url.getHost()), cesta);
            }
            boolean nalezen = soubor != null && soubor.isFile();
            OutputStream vystup = s.getOutputStream();
            if (nalezen) {
                byte[] obsah = Files.readAllBytes(soubor.toPath());
                vystup.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\n"
                        + "Content-Length: " + obsah.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                vystup.write(obsah);
            } else {
                vystup.write(("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
            vystup.flush();
            System.out.println(radek + (nalezen ? " 200" : " 404"));
        } catch (IOException e) {
            System.out.println("Chyba pri obsluze pozadavku: " + e.getMessage());
        }
    }
}
