/*
 * Runs Dijkstra's algorithm on the graph held by the Methode_Generale base class and records each
 * stage as a DynamicData step for later playback. Explorer loops while Ouverts is not empty,
 * taking a vertex z, closing it and relaxing its successors in Exploration. It records a blue step
 * when z is chosen and a green step once z is removed from Ouverts, then adds a closing step.
 */
package valrelix;

import java.awt.Color;
import java.util.Vector;

public class Dijkstra extends Methode_Generale {
    public Dijkstra(DynamicGraphData dgd) {
        super(dgd);
    }


    public void Explorer() {

        while (!Ouverts.isEmpty()) {
            String z = Choix();
            Ajout(z);
            SauverCouleurSommet(Color.blue, z, "\ntant que OUVERTS != {} faire\n   | " + z + " <- Choix (OUVERTS)    <--\n   | Ajout (" + z + ", FERMES)            <--\n   | Explorer (" + z + ")\n   | Virez (" + z + ",OUVERTS)",
                    "\nOn choisit comme sommet celui qui a la plus\npetite valeur parmi les sommets beiges (les sommets OUVERTS)\n");
            // The value at index 0 of the open list is read before Exploration runs, and it is
            // passed to Virez to remove z after its successors are inserted.
            int dist = get_Valeur_O(0);
            Exploration(z);
            Virez(z, dist);
            SauverCouleurSommet(Color.green, z, "\ntant que OUVERTS != {} faire\n   | " + z + " <- Choix (OUVERTS)\n   | Ajout (" + z + ", FERMES)\n   | Explorer (" + z + ")\n   | Virez (" + z + ",OUVERTS)            <--",
                    "\nUn sommet traité n'est plus jamais réouvert\nOn ne parcours donc les sommets qu'une et une seule fois avec\n l'algorithme de Dijkstra");

        }
        DynamicData DD = new DynamicData();
        DD.setAlgo("\n\n\n     FIN de l'algorithme Dijkstra!!\n\n");
        DD.setCommentaire("\nTous les sommets ont été traités donc l'algorithme \ndonne bien au final les plus courts chemins partant de l'origine\n\nVous n'avez qu'à suivre les arrêtes blanches!!!\n");
        get_DGD().addStep(DD);
    }

    /**
     * Visits the successors of z in random order and skips any vertex that is already closed. An
     * open successor is re-inserted with the lower distance; for example, d(z)=3 and weight 4 give
     * 7, which beats d(y)=9. A successor not yet open is inserted with d(z)+w.
     */
    public void Exploration(String z) {
        // The successor list is shallow-cloned so that removing visited entries by index does not
        // shrink the vertex's own list.
        Vector clone = (Vector) NOM(z).getAllSuccesseurs().clone();
        Sommet a = NOM(z);
        int compteur = a.nbrSuccesseur(), i, val, result;
        String nom;
        int dist_z = a.get_Dist(), dist_y;
        Successeur s;
        DynamicData DD2 = new DynamicData(), DD3 = new DynamicData();
        // OldOld is refreshed after each improvement, so etape3 receives the snapshot of z taken
        // after the last relaxation.
        Sommet OldOld = NOM(z).clonePoints();
        Vector garage = new Vector();

        while (compteur != 0) {
            i = Aleatoire(compteur);
            s = (Successeur) clone.elementAt(i);
            nom = s.getNom();
            val = s.getPoid();
            dist_y = NOM(nom).get_Dist();
            result = dist_z + val;
            if (!NOM(nom).get_fermes()) {
                if (NOM(nom).get_ouverts()) {
                    if (dist_z + val < dist_y) {
                        etape1(z, nom, result, dist_y, Color.magenta);
                        Virez(nom, dist_y);
                        Insertion(nom, result);
                        OldOld = NOM(z).clonePoints();
                    }
                } else {
                    Insertion(nom, result);
                    etape2(DD2, DD3, garage, z, nom, result);
                }
            }
            clone.removeElementAt(i);
            compteur--;
        }
        etape3(DD2, DD3, OldOld, garage, z);
    }

    /**
     * Prints each vertex's name, its parent and its final distance to the console, in the order
     * the graph stores them.
     */
    public void Afficher() {
        System.out.println("\nVille de depart " + get_Ville_depart());
        System.out.println("---------------");
        System.out.println("Voici la liste des parents de chacune des villes");
        System.out.println("-----------------------------------------------\n");

        Sommet p;
        for (int i = 0; i < Taille(); i++) {
            p = GD().sommetAt(i);
            System.out.println("Ville : " + p.get_Nom());
            System.out.println("Parent : " + p.get_Parent());
            System.out.println("Distance minimale : " + p.get_Dist() + "\n");
        }

    }
}
