package valrelix;

import java.awt.Color;
import java.util.Stack;
import java.util.Vector;

/**
 * Computes a maximum flow by repeated augmenting paths in the residual graph, recording each stage
 * as an animation step.
 */
public class FordFulkerson extends Methode_Generale
{
// Variables *************************************************
private GrapheData graphe_Ecart;

// Constructeurs *********************************************
public FordFulkerson(DynamicGraphData dgd) {
	super(dgd);
}

// Méthodes **************************************************

/**
 * Cherche un chemin d'amelioration dans un graphe residuel
 */
public boolean chercheCheminEcart(
	GrapheData grapheDEcart,
	Vector chemin,
	Stack verifCycle,
	PInteger amelioration,
	Sommet courant,
	Sommet destination)
{
	// This is a depth-first search. verifCycle holds the nodes of the current branch so that a
	// cycle is cut. A node is popped when its branch fails, so other branches may still reach it.
	// On success the path is appended from the destination back to courant, and amelioration ends
	// as the smallest residual weight on it; the caller starts it at Integer.MAX_VALUE.
	int cpt = 0;
	boolean trouve = false;

	if (verifCycle.contains(courant)) {
		trouve = false;
	} else {
		verifCycle.push(courant);
		// A successor name that is missing from the residual graph gives a null node, which counts
		// as a dead end.
		if (courant == null || destination == null) {
			trouve = false;
		} else if (courant.getNom().equals(destination.getNom())) {
			// on a trouve destination, amelioration initialisee a l'infini
			trouve = true;
			chemin.add(courant);
		} else {
			while (!trouve && cpt < courant.nbrSuccesseur()) {
				Successeur suivant = courant.getSuccesseurAt(cpt);
				// Self-loops are skipped.
				if(!suivant.getNom().equals(courant.getNom())) {
					trouve = chercheCheminEcart(
							grapheDEcart,
							chemin,
							verifCycle,
							amelioration,
							grapheDEcart.getSommet(suivant.getNom()),
							destination );
					if(trouve) {
						if(suivant.getPoid() < amelioration.intValue()) {
							amelioration.setIntValue(suivant.getPoid());
						}
						chemin.add(courant);
					}
				}
				cpt++;
			}
		}
		if (!trouve) {
			verifCycle.pop();
		}
	}
	return trouve;
}

/**
 * Inverse l'ordre des elements d'un Vector.
 */
public Vector inverseVector(Vector verlan) {
	Vector lanver = new Vector(verlan.size());
	for(int cpt = verlan.size()-1; cpt >= 0; cpt--) {
		lanver.add(verlan.elementAt(cpt));
	}
	return lanver;
}

/**
 * Creer un graphe residuel
 */
public GrapheData grapheEcart(GrapheData grapheData, DynamicData DD2) {
	// For residual weights, capacity 5 with flow 3 gives a forward arc of 2 and a reverse arc of
	// 3. With flow 5 the forward arc is removed.
	GrapheData grapheDEcart = new GrapheData(grapheData);
	
	// on parcour tous les successeurs pour modifier les poids
	for(int cpt = 0; cpt < grapheDEcart.nbrSommet(); cpt++) {
		Sommet monSommet = grapheDEcart.sommetAt(cpt);
		// on ecrase s'il y a lieu les deux sens des arcs
		for(int cpt2 = monSommet.nbrSuccesseur()-1; cpt2 >= 0; cpt2--) {
			// Indices are walked downward because a removal shrinks this list, so the lower
			// indices stay valid.
			Successeur successeur = monSommet.getSuccesseurAt(cpt2);
			Sommet sommet2 = grapheDEcart.getSommet(successeur.getNom());
			
			// arc inverse (flot renvoye)
			if(successeur.getFlot() > 0) {
				sommet2.addSuccesseur(
						monSommet.getNom(),
						successeur.getFlot());
			}

			// arc sortant : edge-flot
			int diff = successeur.getPoid() - successeur.getFlot();
			if(diff > 0) {
				successeur.setPoid(diff);
				successeur.setFlot(0);
			} else {
				// Removed by position: a reverse arc of the same name may already stand beside it,
				// and the name table would give that one.
				monSommet.getAllSuccesseurs().removeElementAt(cpt2);
			}

		}
	}

	// Add the algo 
	String buffAffiche = "Graphe d'écart:\n";
	for(int cpt = 0; cpt < grapheDEcart.nbrSommet(); cpt++) {
		Sommet mySommet = grapheDEcart.sommetAt(cpt);
		buffAffiche += "Sommet " + mySommet.getNom() + ":" + mySommet.getAllSuccesseurs() + "\n";
	}
	DD2.setAlgo(buffAffiche+"\n");	

	// On renvoit le graphe d'ecart
	return grapheDEcart;
}

/**
 * Ameliorer une chaine par rapport a une amelioration.
 * On met a jour la DynamicData et le graphe.
 */

public void ameliorerChaine(
	GrapheData grapheData,
	Vector chemin,
	int amelioration,
	DynamicData DD2)
{
	// The first pass only colours the path blue, giving a step that shows the chosen chain before
	// any flow changes.
	for(int cpt = 0; cpt < chemin.size()-1; cpt++) {
		Sommet sommet1 = grapheData.getSommet(
				((Sommet)chemin.elementAt(cpt)).getNom() );
		Sommet sommet2 = grapheData.getSommet(
				((Sommet)chemin.elementAt(cpt+1)).getNom() );
		Successeur success = sommet1.getSuccesseur(sommet2.getNom());
		// With no forward arc, or a saturated one, this residual edge was a reverse arc, so the
		// flow on the original arc sommet2 -> sommet1 is reduced instead.
		if( success == null || success.getFlot() >= success.getPoid() ) {
			success = sommet2.getSuccesseur(sommet1.getNom());
			if( success != null ) {
				// Snapshots taken before and after each change give the step its old and new node
				// states.
				Sommet Old = sommet2.clonePoints();
				success.setCouleur(Color.blue);
				Sommet New = sommet2.clonePoints();
				DD2.addSommet(Old, New);
			}
		} else {
			Sommet Old = sommet1.clonePoints();
			success.setCouleur(Color.blue);
			Sommet New = sommet1.clonePoints();
			DD2.addSommet(Old, New);
		}
	}
	get_DGD().addStep(DD2);
	
	// Only the local reference changes; the caller's DD2 keeps the first step.
	DD2 = new DynamicData();
	DD2.setCommentaire(
			"Amélioration de " + amelioration + " de la chaîne " + chemin + "\n\n" );
	for(int cpt = 0; cpt < chemin.size()-1; cpt++) {
		Sommet sommet1 = grapheData.getSommet(
				((Sommet)chemin.elementAt(cpt)).getNom() );
		Sommet sommet2 = grapheData.getSommet(
				((Sommet)chemin.elementAt(cpt+1)).getNom() );
		Successeur success = sommet1.getSuccesseur(sommet2.getNom());
		if( success == null || success.getFlot() >= success.getPoid() ) {
			success = sommet2.getSuccesseur(sommet1.getNom());
			if( success != null ) {
				Sommet Old = sommet2.clonePoints();
				success.setFlot(success.getFlot()-amelioration);
				// Green means the arc's flow fell to zero; light green means it was only reduced.
				if(success.getFlot() <= 0)
					success.setCouleur(Color.green);
				else
					success.setCouleur(new Color(0xD5FFD5));
				Sommet New = sommet2.clonePoints();
				DD2.addSommet(Old, New);
			}
		} else {
			Sommet Old = sommet1.clonePoints();
			success.setFlot(success.getFlot()+amelioration);
			// Red marks a saturated arc, white one whose flow rose.
			if(success.getFlot() >= success.getPoid())
				success.setCouleur(Color.red);
			else
				success.setCouleur(Color.white);
			Sommet New = sommet1.clonePoints();
			DD2.addSommet(Old, New);
		}
	}
	get_DGD().addStep(DD2);
}

/**
 * Initialiser.
 */
public void Initialiser()
{
	DynamicData DD = new DynamicData();
	DD.setCommentaire("Début de l'algorithme de Flots\n\n");
	get_DGD().addStep(DD);

	//On initialise le sommet "Origine" d'ou commence l'algorithme
	NOM(DGD.getOrigine()).set_Parent("NIL");
}

/**
 * Exploration
 */
public void Explorer()
{
	boolean encore = true;
	int augmenteTotal = 0;
	// Flows are applied to this copy, and each pass rebuilds the residual graph from it.
	GrapheData initGraphe = new GrapheData(DGD.getInitGraph());

	NOM(DGD.getOrigine()).clonePoints();
	while(encore)
	{
		DynamicData DD = new DynamicData();

		// graphe residuel
		graphe_Ecart = grapheEcart(initGraphe,DD);
		
		// chemin dans le graphe residuel
		Vector chemin = new Vector();
		PInteger amelioration = new PInteger(Integer.MAX_VALUE);
		encore = chercheCheminEcart(
				graphe_Ecart,
				chemin,
				new Stack(),
				amelioration,
				graphe_Ecart.getSommet(DGD.getOrigine()),
				graphe_Ecart.getSommet(DGD.getArrivee()));
		
		// Amelioration du chemin dans le graphe
		if(encore) {
			chemin = inverseVector(chemin);
			ameliorerChaine(initGraphe,chemin,amelioration.intValue(), DD);
			// augmenteTotal counts only this run's gains.
			augmenteTotal += amelioration.intValue();
		} else {
			int leFlot = 0;
			Sommet lorigine = initGraphe.getSommet(DGD.getOrigine());
			// The maximum flow is the total flow leaving the origin, which also includes any flow
			// already present in the initial graph.
			for(int cpt = 0; cpt < lorigine.nbrSuccesseur(); cpt++) {
				leFlot += lorigine.getSuccesseurAt(cpt).getFlot();
			}
			DD.setCommentaire(
					"Plus de chemin améliorant.\n"
					+ "Le flot max est de " + leFlot + ". Amélioration de " + augmenteTotal + ".\n"
					+ "Les arcs blancs ont été améliorés, les rouges saturés,\n"
					+ "les vert-pomme diminués et verts fluo diminués à 0");
			get_DGD().addStep(DD);
		}
	}
}
}
