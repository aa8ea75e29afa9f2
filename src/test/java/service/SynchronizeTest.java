/*
 * Checks that synchronizeThreads joins only the threads named 1 to the given count, and skips the
 * calling thread. Thread 2 must have ended, while thread 3, blocked on a latch, is still alive.
 */
package service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class SynchronizeTest {

    @Test(timeout=10000)
    public void pockaJenNaThreadyParseru() throws InterruptedException {
        CountDownLatch konec=new CountDownLatch(1);
        Thread parser=new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }, "2");
        Thread jiny=new Thread(() -> {
            try {
                konec.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }, "3");
        parser.start();
        jiny.start();
        // volajici thread se jmenuje jako thread parseru, na sebe cekat nesmi
        Thread volajici=new Thread(() -> Synchronize.synchronizeThreads(2), "1");
        volajici.start();
        volajici.join();
        assertFalse(parser.isAlive());
        assertTrue(jiny.isAlive());
        // Releasing the latch lets thread 3 end after the test.
        konec.countDown();
    }
}
