/*
 * Builds a graph of Sommet threads, either numbered 0..n-1 and given random edges, or loaded from
 * an XML file through FileXML, and draws it in a GraphAnimFrame when graphique is set. start
 * launches every vertex thread and starts the election. isActive, test and informations then read
 * the vertices' state and the algorithms' static message counters. destroy asks each thread to
 * stop and counts their desinscription callbacks down to zero. An edge is stored on both ends by
 * giving each vertex the other's message queue.
 */
package algod;

import ralraNor.AlxXMLioException;
import tellerel.GraphAnimFrame;

import java.util.Random;
import java.util.Vector;

public class Graphe implements GrapheInterface {
   /**
    * Holds Sommet objects; setArrete(int, int) indexes this list directly, so a vertex's position
    * must equal its identifier.
    */
   Vector vSommets;
   /**
    * Set to the vertex count in destroy and decremented by each desinscription; it reaches zero
    * once every thread has reported.
    */
   private int nbThreadsRestants;
   private final boolean graphique;
   private final int nbColorations;
   private GraphAnimFrame monValreLix;

   public Graphe(int nbSommets, int coloration, boolean graphique) {
      this.graphique=graphique;
      vSommets = new Vector(nbSommets);
      nbColorations=coloration;
      if ( graphique ) monValreLix = new GraphAnimFrame();
      for (int i=0; i<nbSommets; i++) addSommet(i);
   }
   
   public Graphe(String nomFichierXML, int coloration, boolean graphique) throws AlxXMLioException {
      this.graphique=graphique;
      vSommets = new Vector();
      nbColorations=coloration;
      if ( graphique ) {
         monValreLix = new GraphAnimFrame();
         monValreLix.setAuto(false);
      }
      FileXML fileXml = new FileXML();
      fileXml.readFromFile(this, nomFichierXML);
   }

   public void destroy() {
      if ( graphique ) { monValreLix.destroy(); monValreLix=null; };
      // The counter is set before any thread is asked to stop, so every desinscription decrements
      // a count that is already complete.
      nbThreadsRestants=vSommets.size(); 
      for (int i=0;i<vSommets.size();i++)
         ((Sommet)vSommets.elementAt(i)).arrete(this);
      vSommets.clear();
      vSommets=null;
   }

   public void start() {
      if ( graphique ) {
         monValreLix.start();
         monValreLix.validate();
         monValreLix.setVisible(true);
      }
      // All threads are started before the election calls, and the election is then started from
      // the last, middle and first vertices; with 5 vertices these are indices 4, 2 and 0, and
      // with a single vertex all three calls reach the same one.
      for (int i=0;i<vSommets.size();i++) ((Sommet)vSommets.elementAt(i)).start();
      ((Sommet)vSommets.lastElement()).demarreElection();
      ((Sommet)vSommets.get(vSommets.size()/2)).demarreElection();
      ((Sommet)vSommets.firstElement()).demarreElection();
   }
   
   public synchronized void desinscription(Sommet sommet) {
      // Synchronized because each vertex thread calls this from its own destroy; the last call,
      // which brings the count to zero or below, prints the end message.
      if ( --nbThreadsRestants <=0 ) finDesinscription();
   }

   void finDesinscription() {
      affiche("Tous les threads sont morts");
   }
   
   /**
    * Identifiers are positions in vSommets, as setArrete already needs. Each edge is seen from its
    * lower end only.
    */
   public void test() {
      int conflits=0;
      for (int i=0;i<vSommets.size();i++) {
         Sommet s=getSommetAt(i);
         for (int j=0;j<s.nbVoisins();j++) {
            Sommet v=getSommetAt(s.getVoisinAt(j).getIdentifiant());
            if ( s.getIdentifiant()<v.getIdentifiant() && s.getCouleur()==v.getCouleur() ) {
               conflits++;
               afficheErreur("Arete "+s.getIdentifiant()+"-"+v.getIdentifiant()+" : meme couleur "+s.getCouleur());
            }
         }
      }
      affiche("Coloration "+(conflits==0?"correcte":"incorrecte ("+conflits+" conflits)")+
              " en "+nbCouleursUtiles()+" couleurs");
   }

   public void informations() {
     affiche("Messages Election : "+SommetElection.nbMessagesElection+
             "\nMessages Arbre Couvrant : "+SommetArbreCouvrant.nbMessagesArbreCouvrant+
             "\nMessages Numerotation Profondeur : "+SommetNumProfondeur.nbMessagesNumProfondeur+
             "\nMessages Coloration : "+SommetColoration.nbMessagesColoration+
             "\nMessages Coloration Asynchone : "+SommetColorationAsynch1.nbMessagesColoration_SJ+
             "\nNombre de couleurs utiles : "+nbCouleursUtiles()+
             "\nBackTracks : "+SommetColoration.nbBackTrack+
             "\nBacTracks Paralleles: "+SommetColorationAsynch1.nbBackTrack_SJ);
   }

   public boolean isActive() { 
     int i=vSommets.size()-1;
     boolean ret=false;
     // Scans from the last vertex and stops at the first one that is not finished, so the result
     // is true when at least one vertex is still working.
     while ( (i>=0) && !ret ) { ret=! (getSommetAt(i--)).isFini(); }
     return ret;
   }

   final int nbCouleursUtiles() {
     BooleanVector couleurs = new BooleanVector(nbColorations,false); 
     // Marks each vertex's colour in a vector sized nbColorations; for example, colours 0, 2 and 2
     // mark slots 0 and 2.
     for (int i=vSommets.size()-1;i>=0;i--)  { couleurs.set(getSommetAt(i).getCouleur()); }
     int chiffre=0;
     // Starting at capacity() reads one slot past the end; get grows the vector first, so that
     // slot reads as false. For colours 0, 2 and 2 this counts 2.
     for (int i=couleurs.capacity();i>=0;i--) { if (couleurs.get(i)) chiffre++; }
     return chiffre;
   }

   //---------------------------------------------------------------------------------
   // Gestion des sommets
   //---------------------------------------------------------------------------------
   
   final void addSommet(int ident) {
      vSommets.add(new Sommet(nbColorations, ident));
   }

   final void addSommet(int ident, double x, double y) {
      Sommet sommet = new Sommet(nbColorations, ident);
      vSommets.add(sommet);
      if ( graphique) monValreLix.addNode(sommet, x, y);
   }

   final Sommet getSommetAt(int ind) {
      return (Sommet) vSommets.elementAt(ind);
   }

   //---------------------------------------------------------------------------------
   // Gestion des Arêtes
   //---------------------------------------------------------------------------------
   
   public void genereArretesAlleatoires(double prob, long seed) {
      Random alea = new Random(seed);
      for (int i=0;i<vSommets.size();i++) {
         for (int j=0;j<i;j++) {
            // Each unordered pair is drawn once (j < i), and an edge is added when the draw does
            // not exceed prob, so prob 1 links every pair; the same seed always gives the same
            // edges.
            if ( prob>=alea.nextDouble() ) setArrete(i,j);
         }
      }
   }

   public void genereArretesAlleatoires(double prob) {
      genereArretesAlleatoires(prob, System.currentTimeMillis());
   }

   public void setArrete(int ind1, int ind2) {
      setArrete((Sommet)vSommets.elementAt(ind1), (Sommet)vSommets.elementAt(ind2));
   }

   void setArrete(Sommet s1, Sommet s2) {
      // Only s1 is checked, because both ends are always linked together below; a repeated pair is
      // therefore ignored.
      if ( ! s1.isVoisin(s2.getIdentifiant()) ) {
         // Each end receives the other's algoDMessageFIFO, the queue Sommet.run pops from, so a
         // message sent to a neighbour lands in that vertex's queue.
         s1.ajoutVoisin(s2.algoDMessageFIFO, s2.identifiant);
         s2.ajoutVoisin(s1.algoDMessageFIFO, s1.identifiant);
         if ( graphique ) monValreLix.addEdge(s1, s2);
      }
   }

   static void affiche(String mes) { System.out.println(mes); }
   static void afficheErreur(String mes) { System.err.println(mes); }
   
   public String toString() {
      String info = "Graphe\n";
      for (int i=0;i<vSommets.size();i++)  info +="Sommet "+i+" : "+vSommets.elementAt(i).toString()+"\n";
      return info;
   }
 
}
