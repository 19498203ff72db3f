/*
 * Runs a step-by-step shortest-path search on a graph, keeping an OUVERTS list of open vertices
 * sorted by ascending distance. Each vertex's colour, parent, distance and open/closed flags live
 * on its Sommet objects. Every visible change is recorded as a DynamicData step holding
 * before/after vertex snapshots, the pseudo-code line and a commentary, appended to DGD in display
 * order. The constructor seeds OUVERTS with the origin at value 0, then Initialiser resets the
 * graph and records the first step. A concrete subclass then drives Choix, Ajout, Insertion, Virez
 * and etape1 to etape3.
 */
package valrelix;

import java.awt.Color;
import java.util.Vector;

public abstract class Methode_Generale    {

	/**
	 * Built from the graph passed to the constructor; NOM, Taille and the Sauver methods all read
	 * the vertices and record steps through it.
	 */
	protected DynamicGraphData DGD;
	/**
	 * Holds Successeur entries (vertex name, distance) kept in ascending distance by Insertion;
	 * index 0 is the next vertex Choix returns.
	 */
	protected Vector Ouverts = new Vector();
	/**
	 * Must match the number of entries in Ouverts, since Insertion, Virez and ouvertfermes bound
	 * their loops with it; INSERT_O alone does not change it.
	 */
	protected int nb_ouverts;
	/**
	 * Colour given to open vertices by Initialiser, etape1 and etape3.
	 */
	protected Color beige = new Color(238,208,161);


	/**
	 * OUVERTS starts with only the origin at distance 0, so Initialiser does not add it again.
	 */
	public Methode_Generale(DynamicGraphData dgd)  {

		
		DGD= new DynamicGraphData(dgd) ;
		Ouverts.insertElementAt(new Successeur(DGD.getOrigine(),0),0) ; 

		nb_ouverts=1;
	
	}


public DynamicGraphData get_DGD() { return DGD ;   }
public GrapheData GD() { return DGD.getInitGraph() ;   }
public String get_Ville_depart() { return DGD.getOrigine() ;   }
public int get_nb_ouverts() { return nb_ouverts ;   }

public void set_DGD(DynamicGraphData dgd) { DGD = dgd ;   }
public void set_nb_ouverts(int nb) { nb_ouverts =nb ;   }
public void set_Valeur_O(int val, int place) { GET_O(place).setPoid(val) ;   }

/**
 * Linear scan by name that returns null for an unknown name; NOM_X, NOM_Y and most methods below
 * dereference the result, so names passed in must exist.
 */
public Sommet NOM(String ville)  {
for(int i=0;i<Taille();i++) 
	if ((GD().sommetAt(i).getNom()).equals(ville)) return GD().sommetAt(i);  
return null;
}


public int NOM_X(String ville)   { return (NOM(ville)).get_X(); }		

public int NOM_Y(String ville)   { return (NOM(ville)).get_Y(); 	} 


public void INSERT_O(String voisin, int val, int d)  { Ouverts.insertElementAt(new Successeur(voisin,val),d) ; } 

public Successeur GET_O(int d)  { return (Successeur) Ouverts.elementAt(d)  ; 	}

public String get_Voisin_O(int place) { return (GET_O(place)).getNom()  ;  }

public int get_Valeur_O(int place) {  return(GET_O(place)).getPoid()  ;	}


/**
 * Gives 0 to |compteur|-1; for a negative count the product lies in (compteur, 0] and Math.abs
 * flips it, e.g. -5 gives 0 to 4.
 */
public int Aleatoire(int compteur){
						return (int) (Math.abs(Math.random()*compteur));
					}

public int Taille() {
			return(GD().getAllSommets()).size() ;	
			}

/**
 * Resets every edge to black and every vertex to gray, maximal distance and not closed, then
 * records one step showing the origin turning beige. The origin's parent, distance and open flag
 * are set only after New is cloned, so that step shows the colour change alone.
 */
public void Initialiser(){

	for(int i=0;i<Taille();i++)
		{
		Sommet P=GD().sommetAt(i);
		for(int j=0;j<P.nbrSuccesseur();j++) P.getSuccesseurAt(j).setCouleur(Color.black);
		P.setCouleur(Color.gray);
		// DIST_MAX stands for the "maximal element of T" in the displayed text.
		P.set_Dist(Sommet.DIST_MAX);
		P.set_fermes(false);
		}	

		DynamicData DD= new DynamicData();
			DD.setAlgo("\nOUVERTS <- { "+DGD.getOrigine()+" } , FERMES <- { }"+
				  "\nParent("+DGD.getOrigine()+") <- NIL"+
				  "\npour tout y!='"+DGD.getOrigine()+"' Parent(y) <- y"+
				  "\nd("+get_Ville_depart()+") <- élément minimal de T"+
				  "\npour tout y!='"+DGD.getOrigine()+"', d(y) <- élément maximal de T");
			
			DD.setCommentaire("\nINITIALISATION de l'algorithme"+
					  "\n- '"+DGD.getOrigine()+"' correspond au sommet de départ"+
					  "\n- T pour l'ensemble des valuations des arrêtes du graphe"+
					  "\n- Parent () est la fonction qui renvoie son prédeccesseur"+
					  "\n- d () est la fonction qui renvoie la distance du sommet à l'origine");
			
			
			Sommet sommet_origine=NOM(get_Ville_depart());
			
			Sommet Old = sommet_origine.clonePoints() ;
			sommet_origine.setCouleur(beige);
			Sommet New = sommet_origine.clonePoints() ;
			DD.addSommet(Old,New); 
			get_DGD().addStep(DD);
	
		sommet_origine.set_Parent("NIL");
		sommet_origine.set_Dist(0);
		sommet_origine.set_ouverts(true);
	}


/**
 * Returns the smallest-distance open vertex without removing it; Virez does the removal.
 */
public String Choix() 	{ return get_Voisin_O(0);}

/**
 * Only flags the vertex as closed; OUVERTS is left untouched.
 */
public void Ajout(String z)       		{   (NOM(z)).set_fermes(true) ;   }

// insertion dichotomique dans OUVERTS, trie par valeur croissante
public void Insertion(String voisin, int val) {

// Requires at least one entry, because the first probe reads index (0+count)/2. The new entry
// lands right after the last entry with a smaller value, so it goes before existing equal values.
// With values [2,5,9], inserting 6 probes d=1, finds 6>5 and 6<9, and inserts at 2; inserting 5
// probes d=1, finds 5 not above 5 and 5>2, and inserts at 1.
int maxi,mini,d,fin;
fin=0;
mini=0;
maxi=get_nb_ouverts();


while (fin!=1) 
	{
			d=(maxi+mini)/2;
			
			// Above the probe, insert after it if it is last or the next entry is larger,
			// otherwise search right; at or below, insert at it if it is first or the previous
			// entry is smaller, otherwise search left.
			if (val > get_Valeur_O(d))  	
									if (GET_O(d).equals(Ouverts.lastElement())) 
																	{INSERT_O(voisin,val,d+1); fin=1; }
									else if ( val < get_Valeur_O(d+1)) 
																	 { INSERT_O(voisin,val,d+1); fin=1; }
									else mini = d;
			else 					{ if (GET_O(d).equals(Ouverts.firstElement())) { INSERT_O(voisin,val,d); fin=1; }
									else if (val > get_Valeur_O(d-1)) 
																		{ INSERT_O(voisin,val,d);  fin=1; }
									else maxi = d;
				 					}
	}

(NOM(voisin)).set_ouverts(true);   
// Opening the vertex and raising the count here keeps both in step with the insertion.
nb_ouverts++;
}
 

// recherche dichotomique de z dans OUVERTS puis suppression
public void Virez(String z, int dist)    {
// z must be in OUVERTS, and dist must be the value it is stored under, because the search steers
// by value and not by name. On an equal value that is not z, z may lie on either side, so the
// search walks right from mini, which lies left of every entry of that value.
int maxi,mini,fin,d ;
// Example with [A2,B5,C5,D9]: removing B at 5 probes d=2, finds C under the same value, then scans
// from mini=0 past A to B at index 1.
maxi=nb_ouverts;
mini=0;
fin=0;

while (fin!=1) 
{
     	d = (maxi+mini)/2;					
     	
     	// The name is checked before the value, so a direct hit ends the search.
     	if ((get_Voisin_O(d)).equals(z) ) 																	
     			{ Ouverts.removeElementAt(d);fin=1;  }	
     	else if (dist > get_Valeur_O(d))  mini=d ;																		
     	else if (dist < get_Valeur_O(d))  maxi = d;
     			else { for (d=mini; !(get_Voisin_O(d)).equals(z); d++); Ouverts.removeElementAt(d);fin=1; } }
     			

(NOM(z)).set_ouverts(false);      
// Clears the open flag and lowers the count to match the removal.
nb_ouverts--;

}



/**
 * Lists OUVERTS in ascending distance order and FERMES in graph vertex order, so the text reflects
 * the state at the moment of the call.
 */
public String ouvertfermes()  {

String ouvert="";
for(int j=0;j<nb_ouverts;j++) ouvert=ouvert.concat((get_Voisin_O(j)+" "));		
String ferme="";

for(int i=0; i<Taille();i++) if( GD().sommetAt(i).get_fermes() ==true)   ferme=ferme.concat((GD().sommetAt(i).getNom()+" "));		


String result;
result = "OUVERTS : "+ouvert+"\nFERMES   : "+ferme;
return result;


}
 								
 		
/**
 * Names of z's successors in their stored order, each followed by two spaces.
 */
public String donnervoisin(String z )  {
String result="";

for (int i=0; i<NOM(z).nbrSuccesseur();i++)  result=result.concat((NOM(z).getSuccesseurAt(i).getNom())+"  ");  
return result;	
}

/**
 * Records a step with one before/after pair and no algorithm text or commentary.
 */
public void SauverPoints(Sommet Old,Sommet New) {
	DynamicData DD= new DynamicData();
	DD.addSommet(Old,New); 
	get_DGD().addStep(DD);
}


/**
 * Old must be cloned before the colour change and New after, or the step would show no change.
 */
public void SauverCouleurSommet(Color C, String z){

	 	Sommet Old=NOM(z).clonePoints();
		NOM(z).setCouleur(C);
	 	Sommet New=NOM(z).clonePoints();
	 	SauverPoints(Old,New);
	 	
}


/**
 * The commentary is followed by the current OUVERTS/FERMES listing.
 */
public void SauverPoints(Sommet Old,Sommet New, String phrase,String comment) {
	DynamicData DD= new DynamicData();
	DD.addSommet(Old,New); 
	DD.setAlgo(phrase);
	DD.setCommentaire(comment+"\n"+ouvertfermes());
	get_DGD().addStep(DD);
}

public void SauverCouleurSommet(Color C, String z, String phrase,String comment){

	 	Sommet Old=NOM(z).clonePoints();
		NOM(z).setCouleur(C);
	 	Sommet New=NOM(z).clonePoints();
	 	SauverPoints(Old,New,phrase,comment);
	 	
}

/**
 * Recolours the edge from z to nom and adds the snapshot pair to DD without recording it; the
 * caller records DD.
 */
public void SauverCouleurArrete(DynamicData DD,Color C, String z, String nom){

	 	Sommet Old=NOM(z).clonePoints();
		(NOM(z).getSuccesseur(nom)).setCouleur(C);
	 	Sommet New=NOM(z).clonePoints();
	 	DD.addSommet(Old,New);
}







/**
 * Redirects an already-reached vertex nom to parent z and records two steps. In DD, nom takes
 * colour C and the edges change. In DD1, nom turns beige with its new parent and distance. OUVERTS
 * is not changed here.
 */
public void etape1(String z,String nom,int result, int dist_y, Color C){

					
			DynamicData DD= new DynamicData();
			DynamicData DD1= new DynamicData();
			
			// Read before set_Parent(z) below, because the old parent decides which edges to
			// recolour.
			String ancienNom =NOM(nom).get_Parent();
	
			Sommet Old1=NOM(nom).clonePoints();
			(NOM(nom)).setCouleur(C);
			
			Sommet New1=NOM(nom).clonePoints();
			DD.addSommet(Old1,New1); 
			
			// If z is already the parent, only the z edge is shown in C, then white in DD1.
			// Otherwise the old parent's edge is shown in C and z's edge white, and the old edge
			// goes back to black in DD1.
			if ((ancienNom).equals(z))  
			{	SauverCouleurArrete(DD,C,z,nom);
				DD.setAlgo(	"\nsi '"+nom+"' appartient aux FERMES alors" +
																"\n   si d ("+z+") + w ("+z+","+nom+") < d (" +nom+") alors   <--"+
																"\n      | Parent ("+nom+") <- "+z+
																"\n      | d ("+nom+") <- d ("+z+") + w ("+z+","+nom+")"+
																"\n      | Ajout ("+nom+", OUVERTS) ");
				
				DD.setCommentaire("\nOn ouvre à nouveau le sommet fermé" +
								"\n\nFaites attention, ici un sommet peut-être parcouru plusieurs fois"+
								"\nc'est pourquoi suivant les heuristiques choisies, l'algorithme "+
								"\nsera très rapide ou au contraite très lent.");
	
				get_DGD().addStep(DD);
	
				SauverCouleurArrete(DD1,Color.white, z,nom);
			}
			else 	{
					SauverCouleurArrete(DD,C, ancienNom,nom);
					SauverCouleurArrete(DD,Color.white, z,nom);
					DD.setAlgo( "\nsi '"+nom+"' appartient aux OUVERTS alors"+
						 		"\n   si d ("+z+") + w ("+z+","+nom+") < d ("+nom+") alors   <--"+
		 						"\n      | Parent ("+nom+")  <- "+z+
								"\n      | d ("+nom+") <- d ("+z+") + w ("+z+","+nom+")\n");
					DD.setCommentaire("\nChangement d'arrête."+
								"\nOn a trouvé un chemin plus court entre le point"+
								"\n'"+get_DGD().getOrigine()+"' et le point '"+nom+"'.\n\n");
		
					get_DGD().addStep(DD);
					SauverCouleurArrete(DD1,Color.black, ancienNom,nom);
			}
	
			(NOM(nom)).setCouleur(beige);
			(NOM(nom)).set_Parent(z);
			(NOM(nom)).set_Dist(result);
	
			// New1 is the snapshot after the colour-C change, so DD1 shows only the beige colour,
			// parent and distance update.
			Sommet New2=NOM(nom).clonePoints();
			DD1.addSommet(New1,New2); 
			DD1.setAlgo("\nsi '"+nom+"' appartient aux OUVERTS alors" +
						"\n   si d ("+z+") + w ("+z+","+nom+") < d ("+nom+") alors" +
						"\n      | Parent ("+nom+") <- "+z+"                 <--"+
						"\n      | d ("+nom+") <- d ("+z+") + w ("+z+","+nom+")      <--\n");
			DD1.setCommentaire("\nLorsque tous les points seront traité alors les arrêtes blanches"+
						 "\nseront les plus courts chemins de l'origine"+
						 "\nRq: le nouveau chemin constutié jusqu'à présent, est le plus " +
						 "\n     court chemin potentiel mais ne constitue pas pas\n forcément le chemin définitif!!"); 
			get_DGD().addStep(DD1);
		}





/**
 * Handles a vertex reached for the first time without recording anything. The red colour goes into
 * DD2, and the distance and parent update into DD3. Its name is pushed to the front of garage for
 * etape3.
 */
public void etape2(DynamicData DD2, DynamicData DD3,Vector garage,String z,String nom,int result){


		Sommet Old=NOM(nom).clonePoints();
		(NOM(nom)).setCouleur(Color.red);
		Sommet New=NOM(nom).clonePoints();
		DD2.addSommet(Old,New);
		
		(NOM(nom)).set_Dist(result); 
				
		(NOM(nom)).set_Parent(z); 
		Sommet New1=NOM(nom).clonePoints();
		DD3.addSommet(New,New1); 
		
		 									
		garage.insertElementAt(nom,0);



}


/**
 * Records nothing when garage is empty. Otherwise each garage vertex gets a white edge from z and
 * a beige colour in DD3. DD2 is recorded first, then DD3 with OldOld paired to z's current
 * snapshot. Garage order is the reverse of the etape2 calls.
 */
public void etape3(DynamicData DD2, DynamicData DD3,Sommet OldOld,Vector garage,String z){


		if (garage.size() != 0)
				{
					for(int j=0;j<garage.size();j++) 								
				 		{
				 		String voiture = (String) garage.elementAt(j);
				 		(NOM(z)).getSuccesseur(voiture).setCouleur(Color.white);
				 		
						Sommet Old=NOM(voiture).clonePoints();
						(NOM(voiture)).setCouleur(beige);
						Sommet New=NOM(voiture).clonePoints();
						DD3.addSommet(Old,New); 
						
	
					 	}
						
					DD2.setAlgo("\nExplorer ("+z+")" +
							"\n...sinon"+
							"\n      | Ajout (y,OUVERTS)         <--"+
							"\n      | Parent (y) <- "+z+"               <--"+	
							"\n      | d (y) <- d ("+z+") + w ("+z+",y)"); 
					
					DD2.setCommentaire("\nOn traite les voisins de : '"+z+"'"+
						     	"\nSes voisins n'appartiennent ni aux OUVERTS ni au FERMES"+
						     	"\n\nles 'y' représentent l'ensemble de ses voisins c.a.d :\n"+donnervoisin(z)+"");  
					get_DGD().addStep(DD2); 

   					Sommet NewNew=NOM(z).clonePoints();
					DD3.addSommet(OldOld,NewNew); 
					
					DD3.setAlgo("\nExplorer ("+z+")" +
									"\n...sinon"+
									"\n      | Ajout (y,OUVERTS)"+
									"\n      | Parent (y) <- "+z+
								    "\n      | d (y) <- d ("+z+") + w ("+z+",y)     <--"); 
					
					DD3.setCommentaire("\nOn affecte les valeurs des arretes aux sommets"+
								"\nLes arrêtes en blanc indiquent le plus court chemin"+
								"\nà la fin de CETTE étape.\n\n");
												  
					get_DGD().addStep(DD3);

					
				}
}



/**
 * Prints a vertex's neighbours and edge values to standard output.
 */
public void Afficher_Ville(String Ville)
{

System.out.println("Nom de la Ville  : "+Ville);
System.out.println("Nbres de voisins : "+NOM(Ville).nbrSuccesseur());

for (int i=0; i<NOM(Ville).nbrSuccesseur();i++)   
	System.out.println("Ville : "+NOM(Ville).get_Voisin_S(i)+ "   Distance : "+ NOM(Ville).get_Valeur_S(i)+ " Km");
System.out.println("\n");
}



}
