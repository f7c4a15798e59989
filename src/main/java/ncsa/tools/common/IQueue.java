package ncsa.tools.common;

import java.util.Iterator;

/**
 * A first-in, first-out queue of string entries.
 */
public interface IQueue {

    /**
     * Closes the queue.
     */
    void close();

    /**
     * Removes and returns the head of the queue.
     *
     * @return head of the queue.
     *
     * @throws Throwable on error, or if the queue is empty.
     */
    String dequeue() throws Throwable;

    /**
     * Appends an entry at the tail of the queue.
     *
     * @param entry entry to add.
     *
     * @throws Throwable on error.
     */
    void enqueue(String entry) throws Throwable;

    /**
     * Checks whether the queue holds no entries.
     *
     * @return true if the queue is empty.
     *
     * @throws Throwable on error.
     */
    boolean isEmpty() throws Throwable;

    /**
     * Returns an iterator over the entries, head first.
     *
     * @return iterator over the entries.
     */
    Iterator iterator();

    /**
     * Opens the queue.
     */
    void open();

    /**
     * Returns the head of the queue without removing it.
     *
     * @return head of the queue.
     *
     * @throws Throwable on error, or if the queue is empty.
     */
    String peek() throws Throwable;

    /**
     * Returns the number of entries.
     *
     * @return number of entries.
     *
     * @throws Throwable on error.
     */
    int size() throws Throwable;
}
