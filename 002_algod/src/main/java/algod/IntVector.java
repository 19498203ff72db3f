/*
 * Int array that grows on demand, with a default value marking unset slots: get, set, isSet, inc
 * and dec enlarge it when an index is past the end, and new slots take the default. clear refills
 * every slot with the default, and destroy drops the array, so no later call may be made.
 */
package algod;

public class IntVector {
  private int[] valeurs;
  private final int defautValue;

  public IntVector(int capacite, int defaut) {
     this.defautValue=defaut;
     valeurs = new int[capacite]; 
     set(0, capacite-1, defaut);
  }
  public IntVector(int capacite) { this(capacite, 0); }
  public IntVector() { this(10); }  
  
  public void destroy() {
     valeurs = null;
  }
  
  public final void set(int from, int to, int value) {
	  for ( int i=from; i<=to;i++ ) valeurs[i]=value;
  }
  
  public final void clear() {
     set(0, valeurs.length-1, defautValue);
  }
  
  final void setSize(int taille) {
     int[] old;
     old=valeurs;
     valeurs = new int[taille];
     System.arraycopy(old, 0, valeurs, 0, Math.min(old.length, taille));
     set(old.length, taille-1, defautValue);
  }
  /**
   * Needing 11 slots with capacity 10 resizes to 3*11/2 = 16, and slots 10..15 take the default.
   */
  final void setSizeIf(int taille) { if (taille>valeurs.length) setSize( 3*taille/2 ); }

  public final int get(int index) {
    setSizeIf(index+1);
    return valeurs[index];
  }
  
  /**
   * A slot counts as set only if it differs from the default, so explicitly storing the default
   * value reads back as unset.
   */
  public final boolean isSet(int index) {
     setSizeIf(index+1);
     return valeurs[index]!=defautValue;
  }

  public final void set(int index, int val) {
     setSizeIf(index+1);
     valeurs[index]=val;
  }
  
  /**
   * Grows first, then increments in place and returns the new value; a fresh slot with default 0
   * returns 1.
   */
  public final int inc(int index) {
     setSizeIf(index+1);
     return ++valeurs[index];
  }

  public final int dec(int index) {
     setSizeIf(index+1);
     return --valeurs[index];
  }

  public final int capacity() { return valeurs.length; }
}
