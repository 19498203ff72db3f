package valrelix;

import java.awt.Color;
import java.util.Vector;

/** Parcours en largeur
 * Comme son nom l'indique explore en priorité les voisins directs, puis en cascade par couche.
 * @see Sommet
 **/
public class Largeur extends Methode_Generale{

    protected int  numero   = 0;
    protected int  numerocouche = 0;
    //Constructeur
    Largeur(DynamicGraphData dgd)
    {
	super(dgd);
    }


    /**Insertion des voisins OUVERTS de maniere de type fifo(First In First Out)<br>
     *@param z un successeur
     *@Voir Methode_Generale<br>
     **/
    public void Insertion(String z)
    {
	// Appending after the last open vertex makes Ouverts a FIFO queue, so vertices leave in the
	// order they were found, one layer after another.
	int place=get_nb_ouverts();
	INSERT_O(z,0,place);
	NOM(z).set_ouverts(true);
	NOM(z).setCouleur(Color.red);
	nb_ouverts++;
    }

    /**Supprime le premier element de la file Ouverts et marque le sommet comme non OUVERTS<br>
     *@param z un successeur inserer
     *@Voir Methode_Generale<br>
     **/
    public void Virez(String z)
    {
	NOM(z).set_ouverts(false);
	nb_ouverts --;
	// Always drops the head of the queue, whatever z is, so z must be the element at the front of
	// Ouverts.
	Ouverts.removeElementAt(0);
    }

    /**Exploration grâce à l'ensemble des Insertions, Virez et Ajout<br>
     *la boucle de l'algorithme<br>
     *
     **/
    public void Explorer(){
	while(!Ouverts.isEmpty()){
	    String z=Choix();
	    // The number is stored before it is incremented, so the first vertex taken gets 0 and the
	    // next ones 1, 2, and so on.
	    NOM(z).set_Dist(numero);

	    SauverCouleurSommet(Color.blue,z,
	                        "\ntant que OUVERTS != {} faire\n"+
	                        "   | "+z+" <- Choix(OUVERTS)    <--\n"+
	                        "   | Ajout("+z+", FERMES)            <--\n"+
	                        "   | Explorer("+z+")\n"+
	                        "   | Virez("+z+",OUVERTS)",
	                        "\nOn va affecter le sommet '"+z+"' du numero: "+numero+"\n\n");

	    numero++;
	    // z is closed before its successors are examined, so a loop back to z cannot put it in the
	    // queue again.
	    Ajout(z);
	    Exploration(z);
	    Virez(z);

	    numerocouche = NOM(z).getCouche();
	    // The colour shows the layer: couche 2 gives (0,155,100). The colours repeat every six
	    // layers, so the components stay within 0..255.
	    int c = numerocouche % 6;
	    int r = 0;
	    int g = 255-c*50;
	    int b = c*50;
	    Color C = new Color(r,g,b);
	    SauverCouleurSommet(C,z,
	                        "\ntant que OUVERTS != {} faire\n"+
	                        "   | "+z+" <- Choix(OUVERTS)\n"+
	                        "   | Ajout("+z+", FERMES)\n"+
	                        "   | Explorer("+z+")\n"+
	                        "   | Virez("+z+",OUVERTS)            <--",
	                        "\nOn vient de traiter la "+numerocouche+" couche du graphe\n"+
	                        "A chaque \u00e9tape une nouvelle couche sera trait\u00e9e\n\n");
	}

	DynamicData DD = new DynamicData();

	DD.setAlgo("\n\n     FIN de l'algorithme de\n     parcours en largeur!!\n\n");
	DD.setCommentaire("\nA la fin on obtient bien une numerotation \n"+
	                  "compatible des sommets.\n"+
	                  "\nRq: les differentes couleurs representent les differentes\n couches du graphe");

	get_DGD().addStep(DD);
    }

    /**Explorations successeurs d'un sommet, incrementation ou Affectation des numeros selon l'algorithme
     *@param  z le sommet en cour d'etude<br>
     *@Voir Sommet
     *@Voir DynamicGraphData
     *@Voir DynamicData
     *
     **/
    public void Exploration(String z)
    {
	Sommet sommet = NOM(z);
	int compteur=sommet.nbrSuccesseur();
	// Works on a copy so picked successors can be removed without changing the vertex's own list.
	// compteur holds the size of what is left.
	Vector clone=(Vector)NOM(z).getAllSuccesseurs().clone();

	//utilise pour les tc(trace complete)
	Sommet OldOld=NOM(z).clonePoints();

	while(compteur!=0){
	    // A random pick among the remaining successors; each one is still examined exactly once.
	    int i = Aleatoire(compteur);
	    Successeur s=(Successeur)clone.elementAt(i);
	    String nom=s.getNom();

	    // Only vertices that are neither open nor closed are inserted, so each vertex enters the
	    // queue at most once and keeps its first parent and layer.
	    if((!NOM(nom).get_fermes())&&(!NOM(nom).get_ouverts()))
	    {
		DynamicData DD = new DynamicData();

		Sommet Old = NOM(nom).clonePoints();

		Insertion(nom);

		NOM(nom).setCouleur(beige);

		NOM(nom).set_Parent(z);

		Sommet New = NOM(nom).clonePoints();

		DD.addSommet(Old,New);

		NOM(z).getSuccesseur(nom).setCouleur(Color.white);
		Sommet NewNew = NOM(z).clonePoints();
		DD.addSommet(OldOld,NewNew);

		// The next step starts from the snapshot with the edges already whitened.
		OldOld=NewNew;

		// A child's layer is always one more than its parent's.
		NOM(nom).setCouche(NOM(z).getCouche()+1);


		DD.setAlgo("\npour tous les voisins y de "+z+" faire\n"+
		           "   .....\n"+
		           "    sinon\n"+
		           "      | numeroter("+nom+")     <--\n"+
		           "      | Ajout ("+nom+", OUVERTS)  <--");

		DD.setCommentaire(
		            "\nOn choisit un sommet au hasard parmi ses voisins\n"+
		            "Le sommet trait\u00e9 ne sera pas r\u00e9ouverts comme\n "+
		            "c'est le cas dans l'algorithme A*\n\n"+
		            " le voisin trait\u00e9 est '"+nom+"'");

		get_DGD().addStep(DD);
	    }
	    clone.removeElementAt(i);
	    compteur--;
	}


    }



    public void Afficher()
    {
	System.out.println("\nVille de depart "+get_Ville_depart()+"\n");
	System.out.println("---------------");
	System.out.println("Voici la liste des parents de chacune des villes");
	System.out.println("-----------------------------------------------\n");
        for(int i=0;i<Taille();i++){

	    Sommet p = GD().sommetAt(i);

	    System.out.println("Ville : "+p.get_Nom());
	    System.out.println("Parent : "+p.get_Parent());
	    System.out.println("numero de sommet : "+p.get_Dist()+"\n");
	}

    }



}
