/*
 * Callback through which a stopping vertex reports its end.
 */
package algod;

public interface GrapheInterface {

   void desinscription(Sommet sommet);

}
