/*
 * Greedy vertex colouring, played back step by step. Explorer numbers the origin first, then each
 * other vertex in Gd.sommet order; each of these takes the smallest number from 1 up that none of
 * its neighbours holds at that moment. Numbers are stored on the Sommet objects with setColoration
 * and read back when later vertices are visited, so earlier choices shape later ones. Each visit
 * appends steps to get_DGD(): edges to neighbours in white with the explanation text, the vertex
 * painted from Couleurs, then those edges back to black. Initialiser resets colours and records
 * the origin in blue.
 */
package valrelix;

import java.awt.Color;
import java.util.Vector;

public class Coloration extends Methode_Generale {

    /**
     * Lowest colour number handed out; a coloration of 0 on a neighbour is read as not yet
     * coloured, so each search for a free number starts here.
     */
    private int COLORATION_MIN = 1;
    private int COLORATION_MAX = Integer.MAX_VALUE;
    /** La coloration MIN provisoire pour le sommet */
    private int colorationMin;
    /** Le sommet en cours d'exploration du graphe */
    private Sommet sommet;
    private DynamicGraphData tab;
    private GrapheData Gd;
    /**
     * Palette indexed by colour number; Explorer starts at 1 and only counts up, so entry 0 is
     * never picked.
     */
    private Color[] Couleurs = new Color[29];


    public Coloration(DynamicGraphData dgd) {
        super(dgd);
        tab = dgd;
        Gd = dgd.getInitGraph();
        Color rouge = new Color(222, 69, 69);
        Color rougeClair = new Color(241, 131, 131);
        Color rougeFonce = new Color(177, 6, 6);
        Color violet = new Color(139, 41, 201);
        Color mauvePale = new Color(218, 193, 234);
        Color bleuClair = new Color(168, 178, 244);
        Color bleuPale = new Color(184, 211, 244);
        Color cyanPale = new Color(207, 234, 244);
        Color turquoise = new Color(28, 247, 229);
        Color vertTurquoise = new Color(8, 245, 176);
        Color vertPale = new Color(7, 236, 131);
        Color vertClair = new Color(40, 245, 84);
        Color jauneVert = new Color(184, 247, 14);
        Color jauneClair = new Color(241, 244, 183);
        Color orange = new Color(251, 190, 3);
        Color orangeFonce = new Color(254, 150, 1);
        Color orangeRouge = new Color(250, 106, 19);
        Color rougeVif = new Color(253, 12, 0);
        Color violetFonce = new Color(129, 9, 129);
        Color marron = new Color(148, 103, 54);
        Color orangePale = new Color(246, 212, 176);
        Couleurs[0] = Color.cyan;
        Couleurs[1] = rouge;
        Couleurs[2] = Color.orange;
        Couleurs[3] = violet;
        Couleurs[4] = Color.pink;
        Couleurs[5] = bleuClair;
        Couleurs[6] = Color.yellow;
        Couleurs[7] = turquoise;
        Couleurs[8] = beige;
        Couleurs[9] = rougeFonce;
        Couleurs[10] = Color.green;
        Couleurs[11] = rougeClair;
        Couleurs[12] = Color.magenta;
        Couleurs[13] = bleuPale;
        Couleurs[14] = Color.red;
        Couleurs[15] = vertTurquoise;
        Couleurs[16] = orange;
        Couleurs[17] = violetFonce;
        Couleurs[18] = cyanPale;
        Couleurs[19] = orangeFonce;
        Couleurs[20] = mauvePale;
        Couleurs[21] = marron;
        Couleurs[22] = jauneClair;
        Couleurs[23] = rougeVif;
        Couleurs[24] = vertPale;
        Couleurs[25] = orangePale;
        Couleurs[26] = jauneVert;
        Couleurs[27] = vertClair;
        Couleurs[28] = orangeRouge;
    }

    public void Explorer() {

        // nombre de sommets dans le graphe
        int nbrsommets = Gd.nbrSommet();
        // The origin is coloured first and on its own, reading the coloration values stored on its
        // Successeur entries.
        String origine = tab.getOrigine();
        String nom = "";

        Sommet sommetOrigine = NOM(origine);
        Sommet Old = NOM(origine).clonePoints();
        int coloration = COLORATION_MIN;
        Vector successeurs = new Vector();
        successeurs = sommetOrigine.getAllSuccesseurs();
        DynamicData DD2 = new DynamicData();
        String algo = "\nParcours de tous les successeurs de: " + origine;
        String commentaire = "\nSommet visité: " + origine;


        for (int i = 0; i < sommetOrigine.nbrSuccesseur(); i++) {
            nom = ((Successeur) successeurs.elementAt(i)).getNom();
            algo += "\nSuccesseur: " + nom;
            commentaire += "\nCouleur du successeur " + nom + " : " + ((Successeur) successeurs.elementAt(i)).getColoration();
            SauverCouleurArrete(DD2, Color.white, origine, nom);
            SauverCouleurArrete(DD2, Color.white, nom, origine);

            // Single pass over the successors: each one equal to the current number raises it by
            // one. With successors coloured 2 then 1, the number stays 1 past the first and
            // becomes 2 at the second.
            if (((Successeur) successeurs.elementAt(i)).getColoration() != 0) {
                while (coloration == ((Successeur) successeurs.elementAt(i)).getColoration()) {
                    coloration++;
                }
            }

        }
        commentaire += "\n\n==> Couleur du sommet: " + coloration + "\n";
        sommetOrigine.setColoration(coloration);
        DD2.setAlgo(algo);
        DD2.setCommentaire(commentaire);
        get_DGD().addStep(DD2);
        // The colour number indexes the palette directly, so number 1 is shown as Couleurs[1].
        SauverCouleurSommet(Couleurs[coloration], origine);
        DD2 = new DynamicData();

        // This step turns the inspected edges back to black, so each visit shows as a
        // white-then-black flash of the vertex's edges.
        for (int i = 0; i < sommetOrigine.nbrSuccesseur(); i++) {
            SauverCouleurArrete(DD2, Color.black, origine, ((Successeur) successeurs.elementAt(i)).getNom());
            SauverCouleurArrete(DD2, Color.black, ((Successeur) successeurs.elementAt(i)).getNom(), origine);
        }
        get_DGD().addStep(DD2);
        DD2 = new DynamicData();
        sommetOrigine.setColoration(coloration);
        coloration = COLORATION_MIN;
        Vector success = new Vector();
        // Each iteration handles one vertex; DD2 is replaced after each addStep, so no two
        // recorded steps share an object.
        for (int i = 0; i < nbrsommets; i++) {
            DD2 = new DynamicData();
            DynamicData DD = new DynamicData();
            // The origin was handled above and is skipped by name; the other vertices follow the
            // order of Gd.sommet.
            if (!origine.equals(((Sommet) Gd.sommet.elementAt(i)).getNom())) {
                String nomCourant = ((Sommet) Gd.sommet.elementAt(i)).getNom();
                algo = "\nParcours de tous les successeurs de: " + nomCourant;
                commentaire = "\nSommet visité: " + nomCourant;
                SauverCouleurSommet(Color.blue, nomCourant);
                Sommet sommetCourant = NOM(nomCourant);
                success = sommetCourant.getAllSuccesseurs();
                DD2 = new DynamicData();
                for (int j = 0; j < sommetCourant.nbrSuccesseur(); j++) {
                    nom = ((Successeur) success.elementAt(j)).getNom();
                    algo += "\nSuccesseur: " + nom;

                    // Here the neighbour's colour is read from its Sommet, looked up by name, so
                    // colours set earlier in this loop are seen.
                    Sommet voisin = NOM(nom);
                    commentaire += "\nCouleur du successeur " + nom + " : " + voisin.getColoration();
                    SauverCouleurArrete(DD2, Color.white, nomCourant, nom);
                    SauverCouleurArrete(DD2, Color.white, nom, nomCourant);

                    if (voisin.getColoration() != 0) {
                        while (coloration == voisin.getColoration()) {
                            coloration++;
                        }
                    }
                }

                int comp = 1;


                // On incrémente la couleur tant qu'un voisin la porte déjà
                while (comp != 0) {
                    comp = 0;

                    for (int j = 0; j < sommetCourant.nbrSuccesseur(); j++) {
                        nom = ((Successeur) success.elementAt(j)).getNom();
                        Sommet voisin = NOM(nom);
                        if (coloration == voisin.getColoration()) {
                            coloration++;
                            comp++;
                        }

                    }

                }
                commentaire += "\n\n==>Couleur du sommet: " + coloration + "\n";
                DD2.setCommentaire(commentaire);
                DD2.setAlgo(algo);
                get_DGD().addStep(DD2);
                DD2 = new DynamicData();
                sommetCourant.setColoration(coloration);
                SauverCouleurSommet(Couleurs[coloration], nomCourant);
                for (int k = 0; k < sommetCourant.nbrSuccesseur(); k++) {
                    SauverCouleurArrete(DD2, Color.black, nomCourant, ((Successeur) success.elementAt(k)).getNom());
                    SauverCouleurArrete(DD2, Color.black, ((Successeur) success.elementAt(k)).getNom(), nomCourant);
                }
                get_DGD().addStep(DD2);
            }
            // Reset so that the next vertex's search starts again at 1 instead of at this vertex's
            // number.
            coloration = COLORATION_MIN;
        }
    }

    /**
     * Edges go back to black and vertices to gray with Dist DIST_MAX and fermes false; the origin is
     * then recorded turning blue.
     */
    public void Initialiser() {
        for (int i = 0; i < Taille(); i++) {
            Sommet P = GD().sommetAt(i);
            for (int j = 0; j < P.nbrSuccesseur(); j++) {
                P.getSuccesseurAt(j).setCouleur(Color.black);
            }
            P.setCouleur(Color.gray);
            P.set_Dist(Sommet.DIST_MAX);
            P.set_fermes(false);
        }

        DynamicData DD = new DynamicData();

        DD.setAlgo("\nOrigine: " + DGD.getOrigine());
        DD.setCommentaire("\nINITIALISATION de l'algorithme de coloration\n ");
        // Old and New snapshot the origin before and after it turns blue, so the recorded step
        // holds the change itself.
        Sommet Old = NOM(DGD.getOrigine()).clonePoints();
        NOM(DGD.getOrigine()).setCouleur(Color.blue);
        Sommet New = NOM(DGD.getOrigine()).clonePoints();
        DD.addSommet(Old, New);
        get_DGD().addStep(DD);
        // Parent à NIL pour indiquer que c'est le sommet ORIGINE.
        NOM(DGD.getOrigine()).set_Parent("NIL");

    }


}
