package valrelix;

import java.awt.Color;
import java.util.Vector;

/**
 * Cette classe sert uniquement à implémenter l'algorithme A* classique
 */

public class A extends Methode_Generale{

     /**
      * Runs classic A* on the graph held by dgd and records each colour change as an animation
      * step.
      */
     public A (DynamicGraphData dgd) {
         super(dgd);
     }

     public String get_Ville_ar(){
         return DGD.getArrivee();
     }

     public void Initialiser(){
         super.Initialiser();
     }

     /**
      * Takes the open vertex given by Choix until the open set is empty or the arrival is chosen.
      * When the arrival is chosen the loop stops before Exploration, so its successors are never
      * examined. The parent path is then coloured as a final step.
      */
     public void Explorer(){
         // tant que l'ensemble Ouverts n'est pas vide
         while (! Ouverts.isEmpty()) {
             // on choisit un sommet et on l'exploite
             String z =Choix();
             System.out.println("Choix : "+z+"  Distance heuristique : "+NOM(z).getHeuristique()+"  Distance : "+NOM(z).getPoid());

             Ajout(z);
             SauverCouleurSommet(Color.blue, z,
                    "\ntant que OUVERTS != {} faire\n" +
                    "   | z <- Choix(OUVERTS)    <--\n" +
                    "   | Ajout(z, FERMES)            <--\n" +
                    "   | Explorer(z)\n" +
                    "   | Virez(z,OUVERTS)",
                    "\nOn choisit comme sommet celui qui a la plus petite valeur\n de 'son poid additionné à son heuristique', parmi les sommets beiges\n");
             // Read before Exploration, whose Insertion calls change the open set; Virez uses it
             // to take z out.
             int dist = get_Valeur_O(0);

             if (z.equals(DGD.getArrivee())) {
                 SauverCouleurSommet(Color.green, z,
                         "\ntant que OUVERTS != {} faire\n" +
                         "   | z <- Choix(OUVERTS)\n" +
                         "   | Ajout(z, FERMES)\n" +
                         "   | Explorer(z)\n" +
                         "   | Virez(z,OUVERTS)            <--",
                         "\nComme le dernier sommet traité correspondait au sommet\n" +
                         "d'arrivée sélectionné, alors le programme s'arrête" +
                         "\nOn peut remarquer qu'il reste des sommets ouverts non traités");
                 Virez(z, dist);
                 break;
             }
             Exploration(z);
             Virez(z,dist);

             SauverCouleurSommet(Color.green, z,
                     "\ntant que OUVERTS != {} faire\n" +
                     "   | z <- Choix(OUVERTS)\n" +
                     "   | Ajout(z, FERMES)\n" +
                     "   | Explorer(z)\n" +
                     "   | Virez(z,OUVERTS)            <--",
                     "\nUn sommet traité peut être réouvert ici" +
                     "\nLes sommets peuvent être plusieurs fois parcourus à ne pas" +
                     "\nconfondre avec l'algorithme de Dijkstra");
     }
     DynamicData DD = new DynamicData();

     DD.setAlgo("\n\n\n     FIN de l'algorithme A*!!\n\n");
     DD.setCommentaire(
            "\nOn constate que suivant le choix de l'heuristique, l'algorithme peut\n" +
            " acceder directement au sommet souhaité ou bien alors reparcourir\n" +
            " le graphe en réouvrant des sommets déjà parcourus!!" +
            "\n\nRq: Les arrêtes blanches indiquent le plus court chemin");
    cheminDefinitif(DD);
}

    /**
     * Adds DD as the final step: every vertex but the arrival greyed, then the path from the
     * origin to the arrival green with white edges.
     */
    protected void cheminDefinitif(DynamicData DD){
    // Parents are followed from the arrival back to the origin, each inserted at the front, so the
    // vector runs from origin to arrival. When origin and arrival are the same vertex it holds one
    // name. An arrival that was never reached (never closed) has no parent chain, and the vector
    // stays empty.
    Vector chemindefinitif = new Vector();
    String essaie = DGD.getArrivee();
    if (NOM(essaie).get_fermes()) {
        while (!(essaie.equals(DGD.getOrigine()))){
            chemindefinitif.insertElementAt(essaie,0);
            essaie = NOM(essaie).get_Parent();
        }
        chemindefinitif.insertElementAt(essaie,0);
    }

    // Every vertex except the arrival is greyed and its edges blackened. Each change is stored as
    // an old/new snapshot pair in the same final step.
    for(int i=0; i < Taille(); i++){
        Sommet P = GD().sommetAt(i);
        if (! P.getNom().equals(DGD.getArrivee())) {
            Sommet Old = NOM(P.getNom()).clonePoints();
            for(int j=0; j < P.nbrSuccesseur(); j++){
                (P.getSuccesseurAt(j)).setCouleur(Color.black);
            }
            P.setCouleur(Color.gray);
            Sommet New = NOM(P.getNom()).clonePoints();
            DD.addSommet(Old, New);
        }
    }

    for(int k=0;k<chemindefinitif.size();k++){
        String sommetdefinitif = (String)chemindefinitif.elementAt(k);
        if (!sommetdefinitif.equals(DGD.getArrivee())) {
            // k+1 exists here because only the last element is the arrival.
            String sommetessaie = (String)chemindefinitif.elementAt(k+1);
            Sommet Old = NOM(sommetdefinitif).clonePoints();
            NOM(sommetdefinitif).setCouleur(Color.green);
            NOM(sommetdefinitif).getSuccesseur(sommetessaie).setCouleur(Color.white);
            Sommet New = NOM(sommetdefinitif).clonePoints();
            DD.addSommet(Old, New);
        }
        // Runs for every path vertex; for the arrival it is the only change recorded.
        Sommet Old = NOM(sommetdefinitif).clonePoints();
        NOM(sommetdefinitif).setCouleur(Color.green);
        Sommet New = NOM(sommetdefinitif).clonePoints();
        DD.addSommet(Old, New);
    }

    get_DGD().addStep(DD);
}

     /**
      * Examines each successor of z exactly once, in random order, and relaxes it against the
      * distance through z.
      */
     public void Exploration(String z){
         // Works on a copy so that removing handled successors leaves z's own list intact.
         Vector clone =(Vector) NOM(z).getAllSuccesseurs().clone();
         Sommet a = NOM(z);
         int compteur = a.nbrSuccesseur();

         int dist_z = a.get_Dist();
         DynamicData DD2 = new DynamicData();
         DynamicData DD3 = new DynamicData();
         Sommet OldOld = NOM(z).clonePoints();

         //tant qu'il reste des sucesseurs
         Vector garage = new Vector();

         while ( compteur != 0){
             // The chosen index is removed from the copy at the end of the pass, so no successor
             // is taken twice.
             int i = Aleatoire(compteur);
             Successeur s = (Successeur)clone.elementAt(i);
             String nom = s.getNom();
             int Val = s.getPoid();
             int dist_y = NOM(nom).get_Dist();
             // result is the distance through z and result2 adds the heuristic. With dist_z 4,
             // edge 3 and heuristic 5: result 7, result2 12. The open set is keyed by result2, but
             // improvements are tested on result.
             int result = dist_z + Val;

             int heuristique = NOM(nom).getHeuristique();
             int result2 = heuristique + result;

             // A closed vertex is reopened when a shorter distance is found, which the heuristic
             // can allow, so a vertex may be explored several times.
             if (NOM(nom).get_fermes()) {
                if (dist_z + Val < dist_y){
                    Insertion(nom,result2);
                    etape1(z, nom, result, dist_y, Color.magenta);
                    // Snapshot retaken so that etape3 starts from the state left by etape1.
                    OldOld = NOM(z).clonePoints();
                    }  // Fin des cas particuliers
             }
             else if (NOM(nom).get_ouverts()) {
                        if (dist_z + Val < dist_y) {

                            etape1(z, nom, result, dist_y, Color.magenta);
                            // The old entry is removed under the value it was stored with, its
                            // former distance plus its heuristic, before being reinserted.
                            Virez(nom, dist_y + heuristique);
                            Insertion(nom,result2);
                            OldOld = NOM(z).clonePoints();
                        } // Fin des cas particuliers
              }
             else{
                // First visit: the vertex enters the open set with result2.
                Insertion(nom,result2);
                etape2(DD2, DD3, garage, z, nom, result);
             } //fin du else principal
             clone.removeElementAt(i);
             compteur--;
         }             //fin du while

         etape3(DD2, DD3, OldOld, garage, z);
    }                        //fin de la methode Exploration

     /**
      * Prints the parent chain from the arrival back to the origin, then the arrival's distance. a
      * keeps the origin's name until the chain reaches the origin, which ends the loop. An arrival
      * never reached has no chain, and its distance is still DIST_MAX.
      */
     public void Afficher(){
         System.out.println("\nVille de départ : "+DGD.getOrigine());
         System.out.println("---------------");
         System.out.println("Ville d'arrivée : "+DGD.getArrivee());
         System.out.println("---------------");String z = DGD.getOrigine();
         String y = DGD.getArrivee();
         String a = z;
         String x = "";
         while (a.equals(z) && NOM(y).get_fermes()){
             if (y.equals(DGD.getOrigine())){
                 a = "fin";
             }
             else {
                 x = NOM(y).get_Parent();
                 System.out.println("Le parent de  "+y+"  est  "+x);
                 y = x;
             }
         }

        System.out.println("la distance minimale entre "+DGD.getOrigine()+" et "+ DGD.getArrivee()+" est de : "+NOM(DGD.getArrivee()).get_Dist()+" Km\n");

    } // Fin de la méthode Afficher

} //Fin de la classe A
