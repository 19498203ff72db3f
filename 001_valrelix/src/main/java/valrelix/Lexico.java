/*
 * Runs a lexicographic breadth-first search over the graph, numbering vertices from the vertex
 * count down to 1 and recording each step for animated display. Each vertex carries a dotted label
 * such as "6.5.3". The open list Ouverts is kept in ascending label order, so Choix takes its last
 * element as the vertex with the largest label. Explorer repeatedly chooses, closes and explores a
 * vertex, then decrements numero_courant. Exploration appends that number to the labels of open
 * neighbours and starts a label for new ones, calling Reorganisez after each change to keep the
 * list sorted.
 */
package valrelix;

import java.awt.Color;
import java.util.Vector;

public class Lexico extends Methode_Generale {

    //- ATTRIBUT -----------------------------------------------------
    //donnees membres
    protected int   numero_courant;

    //- CONSTRUCTEUR -------------------------------------------------
    //Constructeur
    Lexico(DynamicGraphData dgd)
    {
	super(dgd);
    }

    //- ACCESSEURS ---------------------------------------------------
    public void set_nc(int valeur){
	numero_courant = valeur;
    }

    public int get_nc(){

	return numero_courant;
    }

       //- METHODES -----------------------------------------------------
    public String ItoS(int i){
	Integer I = new Integer(i);
	String S= I.toString(i);
	return S;
    }
    /**
     * Numbering starts at Taille(), so with n vertices the start vertex receives n and later
     * vertices receive n-1, n-2 and so on. Every heuristique is reset to 0, and the start vertex
     * gets an empty label.
     */
    public void Initialiser()
    {
	super.Initialiser();
	int nc = Taille();
	numero_courant=nc;
	String z=get_Ville_depart();

	set_Valeur_O(nc+1,0);

	for(int i=0;i<Taille();i++)
	{

	    Sommet P = GD().sommetAt(i);

	    P.setHeuristique(0);
	}

	NOM(z).set_Dist_Lexico("");


    }


    public void Explorer(){
	while(!Ouverts.isEmpty()){
	    String z=Choix();
	    // Choix has just lengthened z's label, so z is removed and reinserted to restore the
	    // ascending order of Ouverts.
	    Reorganisez(z);
	    // The heuristique field holds the vertex's final number, which Afficher prints.
	    NOM(z).setHeuristique(numero_courant);

	    SauverCouleurSommet(Color.blue,z,
				"\ntant que OUVERTS != {} faire\n"+
	                        "   | "+z+" <- Choix(OUVERTS)    <--\n"+
	                        "   | Ajout("+z+", FERMES)            <--\n"+
	                        "   | Explorer("+z+")\n"+
	                        "   | Virez("+z+",OUVERTS)",
                                "\nOn choisie comme sommet celui qui " +
				"\u00e0 la plus grande valeur \n"+
		                "lexicographique parmi les sommets beiges(les sommets OUVERTS)\n"+
				"par exemple : 6.5 > 6 ou bien 11.3.2 > 11.3.1"
                               );

	    Ajout(z);

	    Exploration(z);
	    Virez(z);
	    
	    SauverCouleurSommet(Color.green,z,
	                        "\ntant que OUVERTS != {} faire\n"+
	                        "   | "+z+" <- Choix(OUVERTS)\n"+
	                        "   | Ajout("+z+", FERMES)\n"+
	                        "   | Explorer("+z+")\n"+
	                        "   | Virez("+z+",OUVERTS)            <--",
				"\nUn sommet trait\u00e9 n'est plus jamais r\u00e9ouvert\n"+
				"On ne parcours les sommets donc qu'une et une seule fois\n"
				);


	    // Decrementing only after the exploration means the neighbours of z receive z's own number
	    // in their labels.
	    numero_courant--;
	}

	DynamicData DD = new DynamicData();

	DD.setAlgo("\n\n     FIN de l'algorithme de\n parcours en largeur lexicographique!!\n\n");
	DD.setCommentaire("\nA la fin on obtient bien une numerotation compatible des sommets.\n" +
			"\nRq: lorsqu'on travaille avec un graphe complet, on constate\n"+
			"qu'un des sommets possedent  toutes les valeurs \n"+
			"'entre crochet' des ses sommets");

	get_DGD().addStep(DD);

    }

    /**
     * Neighbours are visited in random order by drawing an index into a copied successor list,
     * then removing it, so each neighbour is seen exactly once. Closed neighbours are skipped.
     * With numero_courant 5, an open neighbour labelled "6" becomes "6.5", and a new neighbour
     * gets the label "5".
     */
    public void Exploration(String z){
		Vector clone       =(Vector)NOM(z).getAllSuccesseurs().clone();
		int compteur       =NOM(z).nbrSuccesseur();

		Sommet OldOld=NOM(z).clonePoints();
		while(compteur!=0){
		    int i = Aleatoire(compteur);
		    Successeur s=(Successeur)clone.elementAt(i);
		    String nom=s.getNom();

		if(!NOM(nom).get_fermes()){
		    if(NOM(nom).get_ouverts()){
			//si_voisin appartient à Ouverts alors d [voisinouverts]<-d[voisinouverts]°numero[z]
		    	DynamicData DD = new DynamicData();

			DD.setAlgo("\nExplorer\n"+
			            "  ....\n"+
				   "si "+nom+ " appartient aux OUVERTS alors\n"+
				   "      | d ("+nom+") <- d ("+nom+") \u00b0 numero ("+z+")    <--\n");

			DD.setCommentaire("\nOn affecte le sommet voisin : '"+nom+"'," +
					"par la concat\u00e9nation entre la distance \n"+
					"lexcicographique de '"+nom+"' qui  est : "+NOM(nom).get_Dist_Lexico()+" ,et le \n"+
					"numero courant : "+numero_courant+" du sommet "+z+
					"\n\nle symbole ' \u00b0 ' repr\u00e9sente la fonction de concat\u00e9nation");

			Sommet Old =NOM(nom).clonePoints();

			String S=NOM(nom).get_Dist_Lexico();
			String R=S.concat(numero());
			NOM(nom).set_Dist_Lexico(R);

			NOM(nom).set_Parent(z);

			Sommet New =NOM(nom).clonePoints();
			   /*utilise pour les tc (trace complete)*/
			NOM(z).getSuccesseur(nom).setCouleur(Color.white);
			Sommet NewNew = NOM(z).clonePoints();
			DD.addSommet(OldOld,NewNew);

		        // Lengthening the label can only raise its rank, so the neighbour must be
		        // repositioned.
		        Reorganisez(nom);


			OldOld=NewNew;

			DD.addSommet(Old,New);

			get_DGD().addStep(DD);
		    }
		    else{
			DynamicData DD = new DynamicData();


			Sommet Old =NOM(nom).clonePoints();
			NOM(nom).set_Parent(z);
			NOM(nom).set_Dist_Lexico(numeroSansPoint());

			Insertion(nom);

			NOM(nom).setCouleur(beige);
			Sommet New =NOM(nom).clonePoints();

			DD.addSommet(Old,New);

			    /*utilise pour les tc (trace complete)*/
			NOM(z).getSuccesseur(nom).setCouleur(Color.white);
			Sommet NewNew = NOM(z).clonePoints();
			DD.addSommet(OldOld,NewNew);

			OldOld=NewNew;

			DD.setAlgo("\npour tous les voisins y de "+z+" faire\n"+
		           "   .....\n"+
		           "    sinon\n"+
		           "      | d ("+nom+") <- d ("+nom+") \u00b0 numero ("+z+")  <--\n"+
				   "      | Ajout ("+nom+", OUVERTS)            <--");

			DD.setCommentaire("\nOn affecte le sommet voisin : '"+nom+"'," +
					"par la concat\u00e9nation entre\n"+
					"la distance lexcicographique de '"+nom+"' qui  est : vide  ,et le \n"+
					"numero courant : "+numero_courant+" du sommet "+z+
					"\n\nle symbole ' \u00b0 ' repr\u00e9sente la fonction de concat\u00e9nation");

			get_DGD().addStep(DD);
		    }
		}
		clone.removeElementAt(i);
		compteur--;
	    }
	}

    /**
     * An empty label, which only the start vertex has, gets the bare number; any other label gets
     * ".number" appended.
     */
    public String Choix(){
        //le sommet prioritaire dans l'ordre lexicographique est le dernier
	//element de la liste.
	String z      =get_Voisin_O(get_nb_ouverts()-1);

	String S      =NOM(z).get_Dist_Lexico();

	String R="";
	if(S.equals("")){
	    R=S.concat(numeroSansPoint());
	}
	else {
	    R=S.concat(numero());
	}

	NOM(z).set_Dist_Lexico(R);

	return z;
    }

    /**
     * Scans Ouverts from index 0 until it finds z, so z must currently be open.
     */
    public void Virez(String z){
	int i               =-1; 
	String test         ="";
	while(!test.equals(z)){
	    i           =i+1;
	    test        =get_Voisin_O(i);
	}


	Ouverts.removeElementAt(i);
	NOM(z).set_ouverts(false);
	nb_ouverts --;


    }

    /**
     * The list stays ascending. z goes before the first entry whose label is greater than or equal
     * to its own, or at the end if none exists. A tie therefore places z before the equal entry.
     */
    public void Insertion(String z)
    {
	int i=0;
	int fin=1;

	while(fin==1)
	    {

		if(nb_ouverts==0||i>nb_ouverts-1)
		    {
			INSERT_O(z,0,i);
			fin=0;
		    }
		else
		    {
			String valeuropposant=NOM(get_Voisin_O(i)).getDistLexico();
			String valeur=NOM(z).getDistLexico();
			int result =compareLexico(valeur,valeuropposant);

			if(result<0||result==0)
			    {
				INSERT_O(z,0,i);
				fin=0;
			    }
		    }
		i++;
	    }

	NOM(z).set_ouverts(true);
	nb_ouverts ++;
    }

    /**
     * Compares two labels number by number, so "12" > "9" and "6.5" > "6".
     */
    public int compareLexico(String a, String b){
	String[] A=a.split("\\.");
	String[] B=b.split("\\.");
	for(int i=0;i<A.length && i<B.length;i++){
	    int n=Integer.parseInt(A[i]), m=Integer.parseInt(B[i]);
	    if(n!=m) return n-m;
	}
	return A.length-B.length;
    }

    /**
     * With numero_courant 5 this returns ".5".
     */
    public String numero(){
	String S=ItoS(get_nc());
	String R=".";
	String T=R.concat(S);
	return T;

    }

    public String numeroSansPoint(){

	return ItoS(get_nc());
    }

    /**
     * Turns a single digit character into its value, so '7' gives 7; any other character throws
     * NumberFormatException.
     */
    public int CtoI(char C){
	Character CH = new Character(C);
	String S=CH.toString();
	Integer I= new Integer(S);
	int i=I;

	return i;
    }

    /**
     * The order matters: Virez locates the entry by name before Insertion places it by its current
     * label.
     */
    public void Reorganisez(String nom){

	Virez(nom);
	Insertion(nom);

    }



    public void Afficher(){

	System.out.println("Affichons le parcour en largeur Lexicogarphique");
	System.out.println("-----------------------------------------------\n");

	for(int i=0;i<Taille();i++)
	    {

		Sommet p = GD().sommetAt(i);

		System.out.println("Ville : "+p.get_Nom());
		System.out.println("Parent : "+p.get_Parent());
		System.out.println("Son numero de sommet est : "+p.getHeuristique());
		System.out.println("Distance lexicographoque : "+p.get_Dist_Lexico()+"\n");
	    }

    }
}
