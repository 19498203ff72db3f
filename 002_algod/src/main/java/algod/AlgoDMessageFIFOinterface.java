/*
 * Lets a sender only push messages into a vertex's queue.
 */
package algod;

public interface AlgoDMessageFIFOinterface {
  public abstract void push(AlgoDMessage msg);
}
