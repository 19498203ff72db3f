package algod;

import tellerel.SommetInterface;

// Classe terminale : chaque fonctionnalité est prévue dans les
// classes intermédiaires au sein d'autres algorithmes. Elle permet
// d'ajouter une fonctionnalité ou une donnée commune à toutes les
// classes spécialisées.
public final class Sommet extends SommetColorationAsynch1 implements SommetInterface {
   volatile boolean tourne=true;
   private GrapheInterface arretNotify=null;

   public Sommet(int nbColorations, int Identifiant) {
      super(nbColorations, Identifiant);
   }

   /**
    * tourne is cleared first. The notification happens only when arrete registered a listener.
    */
   public void destroy() {
      tourne=false;
      super.destroy();
      if ( arretNotify !=null ) arretNotify.desinscription(this);
      arretNotify=null;
   }

   /**
    * Only requests a stop. The thread leaves run's loop and then calls destroy itself.
    */
   public void arrete(GrapheInterface asker) {
      arretNotify=asker;
      tourne=false;
      yield();
   }
   
   public void run() {
      super.run();
      while ( tourne ) {
         if ( isFini() ) {
            yield();
         } else {
            // Passes the queue head, removed from the queue, to traiteReception.
            traiteReception(algoDMessageFIFO.pop());
         }
      }
      destroy();
   }
      
   public String getLabel() {
      // Identifier and depth number, for example "3,5".
      return Integer.toString(identifiant) + "," + Integer.toString(getIdentifiantProfondeur());
   }
   
   protected void traiteReception(AlgoDMessage mes) {
      // Converts the relaying neighbour's identifier into its local index. The index is -1 if it
      // is not a neighbour.
      super.traiteReception(mes, numOfVoisin(mes.identVoisin) );
   }

   public String toString() {
	   return super.toString() + "; tourne=" + tourne;
   }
   
}
