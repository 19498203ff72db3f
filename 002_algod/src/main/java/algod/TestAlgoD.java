/*
 * Command-line driver. It builds a graph, either at random from a vertex count, colour count, edge
 * probability and seed or from an XML file, and starts it. It then applies single-character
 * commands read byte by byte from standard input. main picks the constructor from its arguments.
 */
package algod;

import java.io.IOException;

import ralraNor.AlxXMLioException;

/**
 * Both constructors block reading commands from standard input until 'q' or its end, then destroy
 * the graph.
 */
public class TestAlgoD extends Graphe {

	boolean tourne;

	public TestAlgoD(int nbSommets, int nbCouleursPossibles, double probaArc, boolean graphique,
			boolean verbose, long graine) {
		super(nbSommets, nbCouleursPossibles, graphique);
		affiche("parametres:" + nbSommets + "," + nbCouleursPossibles + "," + probaArc + ","
				+ graphique + "," + verbose + "," + graine);
		// Sets the static verbose flag shared by every vertex.
		Sommet.verbose = verbose;
		tourne = true;
		// Edges are drawn with probability probaArc from seed graine.
		super.genereArretesAlleatoires(probaArc, graine);
		super.start();
		while (tourne) {
			try {
				// read returns one byte per call, so 'q' followed by Enter also yields '\n', which
				// traiteCommande ignores; -1 at end of input stops the loop as q does.
				traiteCommande(System.in.read());
			} catch (IOException e) {
				afficheErreur(e.toString());
			}
		}
		affiche("Arret de l'algo demande");
		super.destroy();
	}

	public TestAlgoD(String nomFichier, int nbCouleursPossibles, boolean graphique, boolean verbose)
			throws AlxXMLioException {
		super(nomFichier, nbCouleursPossibles, graphique);
		affiche("parametres:xml," + nbCouleursPossibles + "," + graphique + "," + verbose);
		Sommet.verbose = verbose;
		tourne = true;
		super.start();
		while (tourne) {
			try {
				traiteCommande(System.in.read());
			} catch (IOException e) {
				afficheErreur(e.toString());
			}
		}
		affiche("Arret de l'algo demande");
		super.destroy();
	}

	final void finDesinscription() {
		super.finDesinscription();
		affiche("Le programme s'est fini correctement");
		// Ends the whole process with status 0 once unregistration finishes, whether or not the
		// command loop is still running.
		System.exit(0);
	}

	public void traiteCommande(int commande) {
		switch (commande) {
		case '\n':// saut de ligne
		case '\r':// retour chariot
		case ' ':// espace
			break;
		case 'a':// a = messages en attente
			affiche("Messages en attente = " + super.isActive());
			break;
		case 'i':// i = informations
			super.informations();
			break;
		case -1:// fin de l'entree standard : comme q
		case 'q':// q=quitter
			tourne = false;
			break;
		case 's':// s = state
			affiche(super.toString());
			break;
		case 't':// t = test
			super.test();
			break;
		default:
			afficheErreur("Commande inconnue : ASCII(" + commande + ")=" + (char) commande);
		}
	}

	public static void main(String[] args) throws AlxXMLioException {
		// With no argument: 15 vertices, 3 colours, edge probability 0.25, graphics and verbose
		// output on, and seed 50000.
		if (args.length < 1)
			new TestAlgoD(15, 3, .25, true, true, 50000);
		else if (args[0].equals("?")) {
			affiche("aide TestAlgoD:");
			affiche("nombre de sommets[ ]nombre de couleurs[ ]proba d'arc[ ](graphique y-n)[](verboseEnvoie y-n)[](graine random)");
			affiche("xml nomfichier[ ]nombre de couleurs[ ](graphique y-n)[](verboseEnvoie y-n)");
		} else if (args[0].equalsIgnoreCase("xml")) {
			// Needs at least three arguments, and args[2] must parse as an integer.
			affiche("NbParams=" + args.length + ":" + args[0] + "|" + args[1] + "|"
					+ Integer.parseInt(args[2]));
			new TestAlgoD(args[1], Integer.parseInt(args[2]), args.length >= 4 ? args[3]
					.equalsIgnoreCase("y") : false, args.length >= 5 ? args[4]
					.equalsIgnoreCase("y") : false);
		} else
			new TestAlgoD(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Float
					.parseFloat(args[2]), args.length >= 4 ? args[3].equalsIgnoreCase("y") : false,
					args.length >= 5 ? args[4].equalsIgnoreCase("y") : false, args.length >= 6 ? Long
							.parseLong(args[5]) : System.currentTimeMillis());
	}

}
