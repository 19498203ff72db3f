package valrelix;

import java.awt.Color;
import java.util.Vector;

/**
 * Animates a maximum matching in two stages. The first is a greedy matching; the second looks for
 * alternating chains that improve it. chaine stores matched pairs back to back, so vertex names
 * are assumed to be one character each. chainefinale holds the last improving chain found.
 */
public class Biparti extends Methode_Generale {
    private int test = 0;
    private String chaine;
    private String chainefinale;
    private DynamicGraphData DYN = new DynamicGraphData();
    private GrapheData Gd;

    public Biparti(DynamicGraphData dgd) {
        super(dgd);
        DYN = dgd;
        Gd = new GrapheData();
        Gd = dgd.getInitGraph();
        chaine = "";
        chainefinale = "";
    }

    /**
     * Matches sommet with its first successor whose couple flag is false, then appends the vertex
     * and that successor to chaine. For example, A with successors B (coupled) and C (free)
     * appends "AC". If every successor is coupled, nothing is appended and no step is added.
     */
    public void Exploration(Sommet sommet) {

        String algo = ""; // Pour donner des explications supplémentaires
        String commentaire = ""; // Pour les Commentaires
        algo = "\nSommet visité : " + sommet.getNom();

        // Création d'un DynamicData
        DynamicData DD = new DynamicData();

        // On sélectionne tous les successeurs d'un sommet
        Vector success = new Vector();
        success = sommet.getAllSuccesseurs();
        int comp = 0;
        boolean test = true;
        String nom = "";
        while (comp < success.size() && test) {
            nom = ((Successeur) success.elementAt(comp)).getNom();
            // Recherche dans le graphe du sommet portant le même nom.
            String v = "";
            // Linear search by name with no upper bound, so the name must be present in Gd.sommet.
            // The loop leaves i one past the match, which the i-- below corrects.
            int i = 0;
            while (!v.equals(nom)) {
                v = ((Sommet) Gd.sommet.elementAt(i)).getNom();
                i++;
            }
            i--;
            if (((Sommet) Gd.sommet.elementAt(i)).getCouple() == true) {
                comp++;
            } else {
                // The successor is flagged as coupled here, while the search is still running.
                // sommet itself is flagged only in the block below.
                test = false;
                ((Sommet) Gd.sommet.elementAt(i)).setCouple(true);
            }
        }
        // comp stops short of the size only when a free successor was found.
        if (comp < success.size()) {
            chaine += sommet.getNom();
            SauverCouleurSommet(Color.blue, sommet.getNom());
            String nom2 = sommet.getNom();
            // Recherche dans le graphe du sommet portant le même nom.
            String v = "";
            int i = 0;
            while (!v.equals(nom2)) {
                v = ((Sommet) Gd.sommet.elementAt(i)).getNom();
                i++;
            }
            i--;
            ((Sommet) Gd.sommet.elementAt(i)).setCouple(true);
            chaine += nom;
            algo += "\nVoisin de " + sommet.getNom() + " choisi : " + nom;
            DD.setAlgo(algo);
            DD.setCommentaire(commentaire);
            SauverCouleurSommet(Color.blue, nom);
            SauverCouleurArrete(DD, Color.white, sommet.getNom(), nom);
            SauverCouleurArrete(DD, Color.white, nom, sommet.getNom());
            get_DGD().addStep(DD);
        }
    }



    /**
     * First, every pair of chaine whose first vertex appears in chainefinale after position 0 is
     * turned magenta, since it leaves the matching. Then each pair of chainefinale is flashed
     * green and reset to white. For chainefinale "ABCD" the pairs are AB and CD.
     */
    public void afficher() {
        /*
         * On a maintenant la chaine améliorante trouvéee . Il faut donc simplement " modifier " le couplage en prenant toutes les
         * arretes qui ne sont pas dans la première chaine et qui sont bleues et ENLEVER les arretes qui ne sont que dans la premiere
         * chaine.
         */
        String algo = "";
        algo += "\nOn améliore le flot en prenant une chaine améliorante\n";
        algo += "Les arêtes mauves sont les arêtes ne faisant plus partie\ndu couplage\n";
        DynamicData DD = new DynamicData();
        // The length-1 bound keeps charAt(i + 1) in range; an odd trailing character is ignored.
        for (int i = 0; i < chaine.length() - 1; i += 2) {
            DD = new DynamicData();
            String comp = "";
            comp += chaine.charAt(i);
            // indexOf > 0 rather than >= 0, so a match at position 0 is not counted.
            if (chainefinale.indexOf(comp) > 0) {
                String comp2 = "";
                comp2 += chaine.charAt(i + 1);
                SauverCouleurSommet(Color.magenta, comp);
                SauverCouleurArrete(DD, Color.white, comp, comp2);
                SauverCouleurArrete(DD, Color.white, comp2, comp);
                SauverCouleurSommet(Color.magenta, comp2);
                SauverCouleurArrete(DD, Color.magenta, comp, comp2);
                SauverCouleurArrete(DD, Color.magenta, comp2, comp);
                DD.setCommentaire(algo);
                get_DGD().addStep(DD);
            }
        }
        DD = new DynamicData();
        for (int k = 0; k < chainefinale.length() - 1; k += 2) {
            DD = new DynamicData();
            String comp = "";
            comp += chainefinale.charAt(k);
            String comp2 = "";
            comp2 += chainefinale.charAt(k + 1);
            SauverCouleurSommet(Color.magenta, comp);
            SauverCouleurSommet(Color.magenta, comp2);
            SauverCouleurArrete(DD, Color.green, comp2, comp);
            SauverCouleurArrete(DD, Color.green, comp, comp2);
            get_DGD().addStep(DD);
        }
        for (int k = 0; k < chainefinale.length() - 1; k += 2) {
            DD = new DynamicData();
            String comp = "";
            comp += chainefinale.charAt(k);
            String comp2 = "";
            comp2 += chainefinale.charAt(k + 1);
            SauverCouleurArrete(DD, Color.white, comp, comp2);
            SauverCouleurArrete(DD, Color.white, comp2, comp);
            get_DGD().addStep(DD);
        }
    }


    /**
     * chemin is an alternating chain, one character per vertex, and its last character is the end
     * being extended. If that end has an uncoupled successor, chemin plus that successor is an
     * improving chain. Otherwise each successor not already in chemin is appended together with
     * its partner in chaine, and the method recurses on the longer chain.
     */
    public void Ameliorer(String chemin) {
        // On cherche à améliorer la chaine avec le dernier sommet

        DynamicData DD = new DynamicData();

        String algo = "";
        String commentaire = "";
        commentaire += "\nAmélioration de  la chaine: " + chemin;

        // Choix du dernier sommet de l'alternée
        String nomFin = "";
        nomFin += chemin.charAt(chemin.length() - 1);

        // Choix des successeurs du sommet
        Vector successeurs = new Vector();
        Sommet extremite = NOM(nomFin);
        successeurs = extremite.getAllSuccesseurs();

        // On regarde si parmi les successeurs il en existe un non couplé
        int poi = 0;
        String suivant = "";
        boolean teste = true;
        while (poi < successeurs.size() && teste) {
            suivant = ((Successeur) successeurs.elementAt(poi)).getNom();
            String v = "";
            int k = 0;

            while (!v.equals(suivant)) {
                v = ((Sommet) Gd.sommet.elementAt(k)).getNom();
                k++;
            }
            k--;

            if (((Sommet) Gd.sommet.elementAt(k)).getCouple() == false) {
                teste = false;
            } else {
                poi++;
            }
        }
        boolean fin = false;

        // poi stops short of the size only when an uncoupled successor was found.
        if (poi < successeurs.size()) { // Il existe au moins un succéseur possible non couplé
            algo += "\n Chaine améliorante: " + chemin + suivant;
            DD.setCommentaire(commentaire);
            DD.setAlgo(algo);
            get_DGD().addStep(DD);
            fin = true;
            chainefinale = chemin + suivant;
            System.out.println(chainefinale);
            afficher();
            // chaine keeps its pairs that the chain leaves alone, then takes the chain's pairs.
            String reste = "";
            for (int t = 0; t < chaine.length() - 1; t += 2)
                if (chainefinale.indexOf(chaine.charAt(t)) < 0) reste = reste.concat(chaine.substring(t, t + 2));
            chaine = reste.concat(chainefinale);

            // Mise à jour des sommet nouvellement couplés
            for (int t = 0; t < chainefinale.length(); t++) {
                String sommetNom = "";
                sommetNom += chainefinale.charAt(t);
                // On cherche le sommet correspond au nom 'sommetNom"
                String v = "";
                int k = 0;
                while (!v.equals(sommetNom)) {
                    v = ((Sommet) Gd.sommet.elementAt(k)).getNom();
                    k++;
                }
                k--;
                ((Sommet) Gd.sommet.elementAt(k)).setCouple(true);
            }
        }
        String temp = "";

        if (fin == false) {
            // Pas de successeur non couplé : on prolonge la chaine par chaque successeur absent de la chaine

            // Once a chain from the start of chemin is applied, that start is coupled and the
            // search from it stops.
            for (int i = 0; i < successeurs.size() && !Gd.getSommet(chemin.substring(0, 1)).getCouple(); i++) {
                temp = chemin;

                String suc = ((Successeur) successeurs.elementAt(i)).getNom();
                // Successors already in the chain are skipped. Each call therefore adds two new
                // vertices, which bounds the recursion depth by the number of vertices.
                if (temp.indexOf(suc) == -1) {
                    // Le successeur n'est pas dans la chaine, il faut continuer récurrence
                    int indice = 0;
                    String cha = "";
                    cha += chaine.charAt(indice);
                    // suc is matched, since the end has no uncoupled successor, so the scan finds
                    // it in chaine.
                    while (!suc.equals(cha)) {
                        indice++;
                        cha = "";
                        cha += chaine.charAt(indice);
                    }
                    // connaissant l'indice de ce sommet, on va chercher le suivant dans la chaine.
                    String test = "";
                    // Pairs sit at even/odd positions in chaine, so a vertex's partner is the
                    // other character of its pair. In "ABCD", C at index 2 pairs with D at 3, and
                    // B at 1 pairs with A at 0.
                    if (indice % 2 != 0) {
                        test += chaine.charAt(indice - 1);
                    } else {
                        test += chaine.charAt(indice + 1);
                    }
                    temp += suc;
                    temp += test;
                    DD = new DynamicData();
                    DD.setAlgo(algo);
                    DD.setCommentaire(commentaire);
                    get_DGD().addStep(DD);
                    Ameliorer(temp);
                }
            }
        }
    }



    /**
     * Stage 1 matches the origin first, then every other uncoupled vertex in Gd.sommet order.
     * Stage 2 runs only when more than one vertex is left unmatched.
     */
    public void Explorer() {

        DynamicData DD = new DynamicData();
        String commentaire = "";

        /*
         * ETAPE 1 : PLUS GRAND COUPLAGE SIMPLE
         */

        String ori = DYN.getOrigine();
        // Recherche dans le graphe du sommet portant le même nom.
        String v = "";
        int i = 0;
        while (!v.equals(ori)) {
            v = ((Sommet) Gd.sommet.elementAt(i)).getNom();
            i++;
        }
        // Same search-and-step-back pattern as in Exploration. The origin is flagged before it is
        // explored.
        i--;
        ((Sommet) Gd.sommet.elementAt(i)).setCouple(true);
        Exploration((Sommet) Gd.sommet.elementAt(i));

        // Déjà fait pour tous les sommets couplé alors les autres doivent être
        // traités.
        for (int j = 0; j < Taille(); j++) {
            Sommet sommetCourant = (Sommet) Gd.sommet.elementAt(j);
            // The origin was already explored above.
            if (!ori.equals(((Sommet) Gd.sommet.elementAt(j)).getNom()) && sommetCourant.getCouple() == false) {
                Exploration((Sommet) Gd.sommet.elementAt(j));
            }
        }
        // Fin de l'étape 1

        DD.setAlgo("\nPremier couplage trouvé: " + chaine);
        get_DGD().addStep(DD);

        DD = new DynamicData();

        // On vient de trouver un couplage simple. On va faire le test sur une autre étape

        int compteur = 0; // Nombres de sommets non couplés
        // On cherche tous les sommet non couplés
        for (int j = 0; j < Taille(); j++) {
            if (((Sommet) Gd.sommet.elementAt(j)).getCouple() == false) {
                compteur++;
            }
        }

        // An improving chain needs two free ends, so with at most one unmatched vertex none can
        // exist and the matching stands.
        if (compteur <= 1) {
            // C'est ok pour l'explorations on a un couplage parfait ou quasi
            DD = new DynamicData();
            commentaire =
                    "\nFin de L' Algorithme, le couplage obtenu est max";
            DD.setCommentaire(commentaire);
            get_DGD().addStep(DD);
        } else {
            // Commence ETAPE 2 : Recherche de chaine améliorante


            DD = new DynamicData();
            commentaire = "\nDEUXIEME ETAPE : recherche de chaines alternées améliorantes ";
            DD.setCommentaire(commentaire);
            get_DGD().addStep(DD);

            // On ne cherche que depuis les sommets non couplé
            for (int k = 0; k < Taille(); k++) {
                // Improving chains are only started from uncoupled vertices.
                if (((Sommet) Gd.sommet.elementAt(k)).getCouple() == false)
                    Ameliorer(((Sommet) Gd.sommet.elementAt(k)).getNom());
            }
            // Fin ETAPE 2
        }
        DD = new DynamicData();
        commentaire = "\nLes arêtes blanches representent le couplage MAX!!\n";
        DD.setCommentaire(commentaire);
        get_DGD().addStep(DD);
    }


    /**
     * Clears every couple flag so a rerun starts from an empty matching. Edges are reset to black,
     * vertices to gray, Dist to DIST_MAX and fermes to false, and the origin is recorded turning
     * blue.
     */
    public void Initialiser() {
        // Retour au valuers initiales de toutes les arêtes et les sommets
        // Différence avec Dijkstra Couleur d'origine est bleue

        for (int i = 0; i < Taille(); i++) {
            // On initialise à faux le 'couplage' du sommet.
            ((Sommet) Gd.sommet.elementAt(i)).setCouple(false);
            Sommet P = GD().sommetAt(i);
            for (int j = 0; j < P.nbrSuccesseur(); j++) {
                P.getSuccesseurAt(j).setCouleur(Color.black);
            }
            P.setCouleur(Color.gray);
            P.set_Dist(Sommet.DIST_MAX);
            P.set_fermes(false);
        }

        DynamicData DD = new DynamicData();

        DD.setAlgo("\nOrigine: " + DYN.getOrigine());
        DD.setCommentaire("\nINITIALISATION de l'algorithme de Couplage Max\n ");
        Sommet Old = NOM(DYN.getOrigine()).clonePoints();
        NOM(DYN.getOrigine()).setCouleur(Color.blue);
        Sommet New = NOM(DYN.getOrigine()).clonePoints();
        DD.addSommet(Old, New);
        DD.setCommentaire(DD.getCommentaire().concat("\n\nPREMIERE ETAPE :Calcul d'un couplage simple"));
        get_DGD().addStep(DD);

    }
}
