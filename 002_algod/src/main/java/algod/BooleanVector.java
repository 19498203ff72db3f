package algod;

/**
 * Growable boolean array. Reads and writes past the end enlarge it, and new cells get the default
 * value.
 */
public class BooleanVector {
  private boolean[] encore;
  private final boolean defautValue;

  public BooleanVector(int capacite, boolean defaut) {
     this.defautValue=defaut;
     encore = new boolean[capacite]; 
     set(0, capacite-1, defaut);
  }
  public BooleanVector(int capacite) { this(capacite, false); }
  public BooleanVector() { this(10); }  
  
  public void destroy() {
     encore = null;
  }
  
  /**
   * Both bounds are inclusive. When to is below from, nothing changes.
   */
  public final void set(int from, int to, boolean value) {
	  for ( int i=from; i<=to;i++ ) encore[i]=value;
  }
  
  public final void clear() {
     set(0, encore.length-1, defautValue);
  }
  
  final void setSize(int taille) {
     boolean[] old;
     old=encore;
     encore = new boolean[taille];
     System.arraycopy(old, 0, encore, 0, Math.min(old.length, taille));
     set(old.length, taille-1, defautValue);
  }
  /**
   * Grows to 1.5 times the needed size. For example, index 10 on length 10 needs 11 and allocates
   * 16.
   */
  final void setSizeIf(int taille) { if (taille>encore.length) setSize( 3*taille/2 ); }
  public final boolean get(int index) {
    setSizeIf(index+1);
    return encore[index];
  }
  public final void set(int index, boolean val) {
     setSizeIf(index+1);
     encore[index]=val;
  }
  public final void set(int index) { set(index, true); }
  public final void clear(int index) { set(index, false); }
  public final boolean and(int index, boolean val) {
     setSizeIf(index+1);
     return encore[index]&=val;
  }
  /**
   * Does not grow, so index must be below capacity().
   */
  public final boolean or(int index, boolean val) { return encore[index]|=val; }
  public final int capacity() { return encore.length; }
}
