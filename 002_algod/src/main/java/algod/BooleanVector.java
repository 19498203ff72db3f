/*
 * Boolean array that grows on demand: get, set and and enlarge it when an index is past the end,
 * and new slots take the default value given at construction. clear refills every slot with that
 * default, and destroy drops the array, so no further call may be made on the object.
 */
package algod;

public class BooleanVector {
  private boolean[] valeurs;
  private final boolean defautValue;

  public BooleanVector(int capacite, boolean defaut) {
     this.defautValue=defaut;
     valeurs = new boolean[capacite]; 
     set(0, capacite-1, defaut);
  }
  public BooleanVector(int capacite) { this(capacite, false); }
  public BooleanVector() { this(10); }  
  
  public void destroy() {
     valeurs = null;
  }
  
  /**
   * Both bounds are inclusive; when from > to nothing is written, so a capacity of 0 gives set(0,
   * -1, ...) and the constructor does nothing.
   */
  public final void set(int from, int to, boolean value) {
	  for ( int i=from; i<=to;i++ ) valeurs[i]=value;
  }
  
  public final void clear() {
     set(0, valeurs.length-1, defautValue);
  }
  
  final void setSize(int taille) {
     boolean[] old;
     old=valeurs;
     valeurs = new boolean[taille];
     // Only the old slots are copied; the added range old.length..taille-1 is then filled with the
     // default.
     System.arraycopy(old, 0, valeurs, 0, Math.min(old.length, taille));
     set(old.length, taille-1, defautValue);
  }
  /**
   * Growth is to one and a half times the needed size: with capacity 10, get(10) needs 11 slots
   * and resizes to 3*11/2 = 16.
   */
  final void setSizeIf(int taille) { if (taille>valeurs.length) setSize( 3*taille/2 ); }
  public final boolean get(int index) {
    setSizeIf(index+1);
    return valeurs[index];
  }
  public final void set(int index, boolean val) {
     setSizeIf(index+1);
     valeurs[index]=val;
  }
  public final void set(int index) { set(index, true); }
  public final void clear(int index) { set(index, false); }
  public final boolean and(int index, boolean val) {
     setSizeIf(index+1);
     return valeurs[index]&=val;
  }
  /**
   * Unlike and, this reads the slot directly, so the index must already be below capacity().
   */
  public final boolean or(int index, boolean val) { return valeurs[index]|=val; }
  public final int capacity() { return valeurs.length; }
}
