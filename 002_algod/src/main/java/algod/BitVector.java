/*
 * Growable boolean array built on java.util.BitSet, with a default value used for the initial fill
 * and for clear. BitSet grows by itself, so indices past the current size can be read or written
 * directly and setSizeIf/setSize do nothing.
 */
package algod;

import java.util.BitSet;

public class BitVector extends BitSet {
  private final boolean defautValue;

  public BitVector(int capacite, boolean defaut) {
     super(capacite);
     this.defautValue=defaut;
     // BitSet.set(from, to, ...) exclut la borne haute
     if (defaut)  super.set(0, capacite, defaut);
  }
  public BitVector(int capacite) { this(capacite, false); }
  public BitVector() { this(10); }  
  
  public void destroy() {
  }
  
  public final void clear() {
     super.set(0, super.length(), defautValue);
  }
  
  final void setSize(int taille) {}
  final void setSizeIf(int taille) {}

  public final boolean get(int index) {
    setSizeIf(index+1);
    return super.get(index);
  }
  public final void set(int index, boolean val) {
     setSizeIf(index+1);
     super.set(index, val);
  }
  public final void set(int index) { set(index, true); }
  public final void unset(int index) { set(index, false); }
  /**
   * A false argument clears the bit; a true one keeps the stored bit. For example, stored true
   * with and(i, false) leaves the bit false and returns false.
   */
  public final boolean and(int index, boolean val) {
     setSizeIf(index+1);
     if (val) { 
        val &= super.get(index);
        super.set(index, val);
        return val;
     } else {
        super.clear(index);
        return false; 
     }
  }
  public final boolean or(int index, boolean val) {
     val |= super.get(index);
     super.set(index, val);
     return val;
  }
  /**
   * BitSet.length() is the index of the highest set bit plus one, not the allocated size, so an
   * all-false vector reports 0.
   */
  public final int capacity() { return super.length(); }
}
