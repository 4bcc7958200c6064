package app.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class MpmcQueueTest {

    @Test
    public void keepsOrderAndRefusesOffersBeyondTheRoundedCapacity() {
        MpmcQueue<Integer> queue = new MpmcQueue<>(3); // rounded up to 4
        assertEquals(4, queue.capacity());
        assertNull(queue.poll());
        assertNull(queue.peek());
        for (int i = 0; i < 4; i++) assertTrue(queue.offer(i));
        assertFalse(queue.offer(99));
        assertEquals(4, queue.size());

        List<Integer> seen = new ArrayList<>();
        for (Integer i : queue) seen.add(i);
        assertEquals(List.of(0, 1, 2, 3), seen);

        assertEquals(Integer.valueOf(0), queue.peek());
        assertEquals(Integer.valueOf(0), queue.poll());
        assertTrue(queue.offer(4)); // a freed slot can be reused, the producer limit moves on
        assertEquals(List.of(1, 2, 3, 4), drain(queue));
        assertTrue(queue.isEmpty());
    }

    @Test(expected = NullPointerException.class)
    public void refusesNull() {
        new MpmcQueue<String>(2).offer(null);
    }

    @Test
    public void everyItemOfConcurrentProducersArrivesOnce() throws InterruptedException {
        MpmcQueue<Integer> queue = new MpmcQueue<>(64);
        int producers = 4, perProducer = 5_000;
        List<Thread> threads = new ArrayList<>();
        for (int p = 0; p < producers; p++) {
            int base = p * perProducer;
            Thread t = new Thread(() -> {
                for (int i = 0; i < perProducer; i++) {
                    while (!queue.offer(base + i)) Thread.yield();
                }
            });
            threads.add(t);
            t.start();
        }
        Set<Integer> received = new HashSet<>();
        int[] lastOfProducer = new int[producers];
        java.util.Arrays.fill(lastOfProducer, -1);
        while (received.size() < producers * perProducer) {
            Integer item = queue.poll();
            if (item == null) continue;
            assertTrue(received.add(item));
            int p = item / perProducer;
            assertTrue("items of one producer keep their order", item > lastOfProducer[p]);
            lastOfProducer[p] = item;
        }
        for (Thread t : threads) t.join();
        assertNull(queue.poll());
    }

    private static List<Integer> drain(MpmcQueue<Integer> queue) {
        List<Integer> out = new ArrayList<>();
        for (Integer i; (i = queue.poll()) != null; ) out.add(i);
        return out;
    }
}
