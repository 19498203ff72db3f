/*
 * Message queue shared between threads: push appends at the tail and pop removes from the head, so
 * messages leave in arrival order.
 */
package algod;

import java.util.ArrayList;

public class AlgoDMessageFIFO extends ArrayList implements AlgoDMessageFIFOinterface {
  public final synchronized AlgoDMessage pop() {
     // ArrayList.remove(0) throws IndexOutOfBoundsException on an empty queue.
     return (AlgoDMessage) super.remove(0);
  }
  public final synchronized AlgoDMessage peek() {
     return (AlgoDMessage) super.get(0);
  }
  public final synchronized void push(AlgoDMessage msg) {
     super.add(msg);
  }
  public final boolean empty() {
     return super.size()<=0;
  }
}
