package ncsa.tools.common.types;

import java.util.Iterator;
import java.util.LinkedList;

import ncsa.tools.common.IQueue;

/**
 * Queue implementation, built around a {@link LinkedList} queue.
 */
public class LinkedListQueue implements IQueue {

    /**
     * Linked-list queue.
     */
    private final LinkedList queue = new LinkedList();

    /**
     * <p>
     * No-op method.
     * </p><p>
     * {@inheritDoc}
     * </p>
     */
    public void close() {
    }

    /**
     * {@inheritDoc} Queue must be non-empty.
     */
    public String dequeue() throws Throwable {
        // This removes from the head, giving first-in, first-out order. On an empty queue it
        // throws NoSuchElementException.
        return (String) queue.removeFirst();
    }

    /**
     * {@inheritDoc}
     */
    public void enqueue(String entry) throws Throwable {
        // The entry is appended at the tail. Null entries are accepted.
        queue.addLast(entry);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEmpty() throws Throwable {
        return queue.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    public Iterator iterator() {
        // This is the live list's iterator. Changing the queue while iterating makes the next call
        // throw ConcurrentModificationException.
        return queue.iterator();
    }

    /**
     * <p>
     * No-op method.
     * </p><p>
     * {@inheritDoc}
     * </p>
     */
    public void open() {
    }

    /**
     * {@inheritDoc}
     */
    public String peek() throws Throwable {
        // The head is returned without being removed. On an empty queue it throws
        // NoSuchElementException.
        return (String) queue.getFirst();
    }

    /**
     * {@inheritDoc}
     */
    public int size() throws Throwable {
        return queue.size();
    }
}
