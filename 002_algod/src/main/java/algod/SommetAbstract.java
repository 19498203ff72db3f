/*
 * Base thread for a vertex: it holds the vertex identifier and its neighbours as SommetVoisin
 * records, each carrying that neighbour's identifier and message queue. Graphe.setArrete adds
 * neighbours through ajoutVoisin, and the lookup methods let the subclasses find a neighbour by
 * identifier or by position. The verbose flag is static, so one setting applies to every vertex.
 */
package algod;

import java.util.Vector;

// ToDo Renommer la classe pour ne pas préjuger du type du réseau

abstract class SommetAbstract extends Thread {
   public static boolean verbose=true;
   protected final int identifiant;
   private Vector voisins;

   public SommetAbstract(int id) {
      super("Sommet "+id);
      // MIN_PRIORITY + 2 gives priority 3.
      setPriority(Thread.MIN_PRIORITY+2);
      identifiant=id;
      voisins = new Vector();
   }

   public void destroy() {
      // Each neighbour record is destroyed, last first, before the list is emptied and dropped.
      for (int i=nbVoisins()-1;i>=0;i--)  getVoisinAt(i).destroy();
      voisins.clear();
      voisins=null;
      if ( verbose ) affiche(identifiant+" meurt");
   }

   public final int getIdentifiant() { return identifiant; }

   public final boolean isVoisin(int id) {
      for (int i=voisins.size()-1;i>=0;i--) {
         if ( (getVoisinAt(i)).getIdentifiant() == id ) return true;
      }
      return false;
   }

   public final SommetVoisin getVoisinAt(int ind) { return (SommetVoisin) voisins.get(ind); }

   public final SommetVoisin getVoisin(int id) {
      for (int i=voisins.size()-1;i>=0;i--) {
         if ( (getVoisinAt(i)).getIdentifiant() == id ) return getVoisinAt(i);
      }
      return null;
   }

   /**
    * Returns the neighbour's position in the list, the same value ajoutVoisin returned when it was
    * added, or -1 when no neighbour has this identifier; like isVoisin and getVoisin it scans from
    * the end.
    */
   public final int numOfVoisin(int id) {
      for (int i=voisins.size()-1;i>=0;i--) {
         if ( (getVoisinAt(i)).getIdentifiant() == id ) return i;
      }
      return -1; // non trouvé
   }

   public final int nbVoisins() { return voisins.size(); }

   protected int ajoutVoisin(SommetVoisin n) {
      voisins.add(n);
      // The new neighbour is at the end, so its position is the size minus one.
      return nbVoisins()-1;
   }

   protected final int ajoutVoisin(AlgoDMessageFIFO algoDMessageFIFO, int ident) {
      return ajoutVoisin(new SommetVoisin(algoDMessageFIFO, ident));
   }

   void affiche(String mes) { System.out.println(mes); }
   void afficheErreur(String mes) { System.err.println(mes); }
   void sonnerie() { System.out.println(((char)7)); }
   
   /**
    * An interrupt during the sleep is printed and not rethrown, so the caller continues as if the
    * full delay had passed.
    */
   final void attend(long millisecond) {
      yield();
      try { sleep(millisecond); }
      catch (InterruptedException ie) { affiche(ie.toString()); }
      yield();
   }

   public String toString() {
      String s = "ident="+identifiant+"; voisins:";
      int j=nbVoisins();
      for (int i=0;i<j;i++) s += " "+getVoisinAt(i).getIdentifiant();
      return s;
   }
  
}
