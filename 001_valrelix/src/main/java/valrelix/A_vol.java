/*
 * Runs A* for a flight search in which each vertex's heuristic is its grid distance to the
 * arrival, taken from vertex coordinates. Initialiser stores that value on every vertex except the
 * arrival. Explorer then loops as in A: it picks an open vertex, closes it, explores its
 * successors and removes it from the open set. The step texts name the chosen vertex. The loop
 * stops as soon as the arrival is picked, and cheminDefinitif adds the final path step.
 */
package valrelix;

import java.awt.Color;

/**
 * Cette classe sert à  implémenter l'algorithme A* pour une recherche de vol de distance minimale
 */
public class A_vol extends A{

    protected int echelle;

    /**
     * This is the Manhattan distance to the arrival: for a vertex at (2, 5) and an arrival at (7,
     * 1), it returns 5 + 4 = 9.
     */
    public int h(int x, int y){
        int x1 = NOM_X(DGD.getArrivee());
        int y1 = NOM_Y(DGD.getArrivee());
        int result = Math.abs(x1 -x) + Math.abs(y1-y);
        return result;
    }// On estime notre fonction h

    public A_vol (DynamicGraphData dgd){
        super(dgd);
    }
    public void Initialiser(){
        super.Initialiser();

        // The arrival is skipped, but h at its own coordinates would give 0 in any case.
        for(int i=0; i<Taille(); ++i){
            Sommet p = GD().sommetAt(i);
            if (! p.get_Nom().equals(get_Ville_ar())){
                int r = h(p.get_X(),p.get_Y());
                p.set_h(r);
            }
        }
    }

    public void Explorer(){
        // Each pass handles exactly one chosen vertex and records a blue step on choice and a
        // green step on removal, so the animation shows two steps per vertex.
        while (! Ouverts.isEmpty()) {
            String z =Choix();
            System.out.println("Choix : "+z+"  Distance heuristique : "+NOM(z).getHeuristique()+"  Distance : "+NOM(z).getPoid());
            Ajout(z);
            SauverCouleurSommet(Color.blue, z,
                    "\ntant que OUVERTS != {} ou bien z = Arrivee faire\n" +
                    "   | "+z+" <- Choix(OUVERTS)    <--\n" +
                    "   | Ajout("+z+", FERMES)            <--\n" +
                    "   | Explorer("+z+")\n" +
                    "   | Virez("+z+",OUVERTS)",
                    "\nOn choisit comme sommet celui qui a la plus petite valeur\n de 'son poid additionné à son heuristique', parmi les sommets beiges\n");
            // dist is read before Exploration can insert successors into the open set, and Virez
            // later uses it to remove z.
            int dist = get_Valeur_O(0);



            // When the arrival is chosen, it is removed without exploring its successors, and any
            // vertices still open are left untouched.
            if (z.equals(DGD.getArrivee())) {
                SauverCouleurSommet(Color.green, z,
                        "\ntant que OUVERTS != {} ou bien z = Arrivee faire\n" +
                        "   | "+z+" <- Choix(OUVERTS)\n" +
                        "   | Ajout("+z+", FERMES)\n" +
                        "   | Explorer("+z+")\n" +
                        "   | Virez("+z+",OUVERTS)            <--",
                        "\nComme le dernier sommet traité correspondait au sommet\n" +
                        "d'arrivée sélectionné, alors le programme s'arrête" +
                        "\nOn peut remarquer qu'il peut rester des sommets ouverts non traités");
                Virez(z, dist);
                break;
            }

            // Successors are explored before z is removed, and the green step is recorded only
            // after both.
            Exploration(z);
            Virez(z,dist);

            SauverCouleurSommet(Color.green, z,
                  "\ntant que OUVERTS != {} ou bien z = Arrivee faire\n" +
                  "   | "+z+" <- Choix(OUVERTS)\n" +
                  "   | Ajout("+z+", FERMES)\n" +
                  "   | Explorer("+z+")\n" +
                  "   | Virez("+z+",OUVERTS)            <--",
                  "\nContrairement a l'algorithme A* classique, les sommets \n" +
                  "fermés ne se réouvrent pas ici, du fait du choix de l'heuristique\n");
        }



        DynamicData DD = new DynamicData();
        DD.setAlgo("\n\n\n     FIN de l'algorithme A!!\n\n");
        DD.setCommentaire(
                "\nCet algorithme particulier de A* nous montre une\n" +
                "technique immédiate pour trouver le chemin le plus court\n" +
                ", cependant il est a noter qu'une valuation excessive de \n" +
                "certaines arrêtes provoque des résultats équivalent\n " +
                "à dijkstra voire érronés");
        // The final path step comes after every exploration step, so it is the last step replayed.
        cheminDefinitif(DD);
    } // fin de la méthode Explorer
} //Fin de la classe A_vol
