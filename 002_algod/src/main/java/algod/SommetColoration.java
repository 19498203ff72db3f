package algod;

/* ---------------SOMMET Coloration Dfsq Type Simple---------------
 */
/******************************************/
class SommetColoration extends SommetNumProfondeur {

	/**
	 * Static: totals across all nodes.
	 */
	static int nbBackTrack = 0;
	static int nbMessagesColoration = 0;

	static boolean backtrack_optimise = true;

	//
	// proprietes d'un sommet dans l'algorithme de coloration
	//

	int couleur;

	/**
	 * Colours run from 1 to couleurMax, and 0 means no colour is left, so booleanVector holds
	 * couleurMax + 1 entries.
	 */
	protected final int couleurMax;

	BooleanVector booleanVector;

	// proprietes utiles en cas d'optimisation du backtrack

	private int numVoisinBackTrack;

	private int identVoisinBackTrack;

	private int numVoisinTrack;

	private int numEnfantTrack;
	private int numVoisinTrackFini;

	boolean voisinsTrackConnus;

	//
	// fonctions de base
	//

	public SommetColoration(int couleurMax, int ident) {
		super(ident);

		this.couleurMax = couleurMax;
		couleur = couleurMax;
		voisinsTrackConnus = false;

		booleanVector = new BooleanVector(couleurMax + 1, false);

	}

	public void destroy() {
		booleanVector.destroy();
		booleanVector = null;
		super.destroy();
	}

	//
	// fonctions d'aide et specialisation des fonctions de base
	//

	public final int getCouleur() {
		return couleur;
	}

	/**
	 * Stronger neighbours have a greater identifiantProfondeur and get their turn before this
	 * node; the token moves toward smaller numbers.
	 */
	public final void envoyerAuxForts(char typeMessage, String contenu,
			int identSource) {
		for (int vn = nbVoisins() - 1; vn >= 0; vn--) {
			SommetVoisin voisin = getVoisinAt(vn);
			if (voisin.getIdentifiantProfondeur() > getIdentifiantProfondeur())
				envoyerASommet(typeMessage, contenu, identSource, voisin);
		}
	}

	public final void envoyerAuxFaibles(char typeMessage, String contenu,
			int identSource) {
		for (int vn = nbVoisins() - 1; vn >= 0; vn--) {
			SommetVoisin voisin = getVoisinAt(vn);
			if (voisin.getIdentifiantProfondeur() < getIdentifiantProfondeur())
				envoyerASommet(typeMessage, contenu, identSource, voisin);
		}
	}

	//
	// implementation des fonctions de l'algorithme general
	//

	protected void demarreColoration() {
		// Static, so this changes the transmission delay for every node from this point on.
		SommetIO.rndDelaiTransmission = 500;
		affiche("~--- " + identifiant + " lance la coloration en " + couleurMax
				+ " ------");
		couleur = couleurMax;
		// Marked as tried, so a backtrack reaching this node picks a lower colour.
		booleanVector.set(couleur);
		// Weaker neighbours record this colour now so they can avoid it when their turn comes.
		envoyerAuxFaibles(AlgoDMessage.MSG_COLOR_NUMCOLOR, Integer.toString(couleur), identifiant);
		chercheRoutesBackTrack();
		// The token goes to the node numbered one below this one; the node at 0 ends the search.
		envoyerATrack(AlgoDMessage.MSG_COLOR_DEMARRE, "", getIdentifiantProfondeur());
	}

	protected void finColoration(boolean succes) {
		if (succes)
			affiche("~--- Coloration en " + couleurMax + " finie pour "
					+ identifiant + " (" + nbBackTrack + " backtrack)---");
		else
			affiche("~--- Coloration en " + couleurMax + " impossible pour "
					+ identifiant + " (" + nbBackTrack + " backtrack)---");
	}

	//*****************************************************************************************
	protected final void finNumProfondeur() {
		super.finNumProfondeur();
		// Only a hint to the JVM.
		System.gc();
		demarreColoration();
	}

	/*-------------------------------------------------------------------------------*/
	// cherche la plus haute couleur encore libre (0 si aucune)

	int getCouleurMaxPossible() {
		// Scans down from couleurMax and stops at 0 even if 0 is marked. With couleurMax 3, if 3
		// and 2 are taken the result is 1; if all three are taken it is 0.
		int i = couleurMax;
		while (booleanVector.get(i) && i > 0)
			i--;
		return i;

	}

	// marque les couleurs deja prises par les voisins plus profonds

	void setCouleursVoisinsSupp() {

		for (int vn = nbVoisins() - 1; vn >= 0; vn--) {
			SommetVoisin voisin = getVoisinAt(vn);

			// deja determine
			if (voisin.getIdentifiantProfondeur() > getIdentifiantProfondeur()) {
				// A colour of 0 only marks index 0, which never changes the result of
				// getCouleurMaxPossible.
				booleanVector.set(voisin.getCouleur());
			}
		}
	}

	//**************************************************************************************** 
	//
	// fonctions propres a l'algorithme
	//

	void chercheRoutesBackTrack() {

		// initialise les index connus par le sommets
		numVoisinTrackFini = numVoisinParent;
		// A value of -1 means no route yet; the parent takes over wherever none is found.
		numVoisinTrack = -1;
		numVoisinBackTrack = -1;
		numEnfantTrack = -1;

		// A child numbered one above becomes the backtrack route, and one numbered below becomes
		// the next token holder.
		for (int enf = nbEnfants() - 1; enf >= 0; enf--) {
			int dist = getEnfantAt(enf).getIdentifiantProfondeur();
			if (dist == getIdentifiantProfondeur() + 1) {
				// mon enfant en montant de profondeur
				numVoisinBackTrack = numOfVoisin(getEnfantAt(enf)
						.getIdentifiant());
			} else if (dist == getIdentifiantProfondeur() - 1) {
				// mon fork en descendant
				numEnfantTrack = enf;
				numVoisinTrack = numOfVoisin(getEnfantAt(numEnfantTrack)
						.getIdentifiant());

			}
		}

		// pas d'enfant sur le niveau inferieur : le pere est le seul track
		if (numVoisinTrack < 0) {
			numVoisinTrack = numVoisinParent;
		}
		if (numVoisinBackTrack < 0) {
			numVoisinBackTrack = numVoisinParent;
		}

		identVoisinBackTrack = getIdentifiantProfondeur() + 1;

		voisinsTrackConnus = true;

		// le backtrack va au voisin le plus proche en profondeur superieure
		int dist = Integer.MAX_VALUE;
		SommetVoisin voisin;
		// Backtrack goes to the neighbour with the smallest number above this one, the closest
		// node that had its turn earlier, and overrides the children loop. With own 4 and higher
		// neighbours 6 and 9, it picks 6.
		for (int vn = nbVoisins() - 1; vn >= 0; vn--) {
			voisin = getVoisinAt(vn);
			int tmpdist = voisin.getIdentifiantProfondeur();
			if (tmpdist < dist && tmpdist > getIdentifiantProfondeur()) {
				dist = tmpdist;
				numVoisinBackTrack = vn;
			}
		}
		if (numVoisinBackTrack >= 0)
			identVoisinBackTrack = getVoisinAt(numVoisinBackTrack)
					.getIdentifiantProfondeur();

		// A backtrack that would land on the elected node is sent through the parent instead,
		// aimed at the number just above this one.
		if (numVoisinBackTrack >= 0 && getVoisinAt(numVoisinBackTrack).getIdentifiant() == identElu) {
			// evite de revenir directement a l'elu
			identVoisinBackTrack = getIdentifiantProfondeur() + 1;
			numVoisinBackTrack = numVoisinParent;
		}
	}

	final void envoyerABackTrack(char typeMessage, String contenu,
			int identSource) {
		envoyerAVoisin(typeMessage, contenu, identSource, numVoisinBackTrack,
				identVoisinBackTrack);
	}

	final void envoyerAEnfantsPasTrack(char typeMessage, String contenu,
			int identSource) {
		for (int enf = nbEnfants() - 1; enf >= 0; enf--)
			if (enf != numEnfantTrack)
				envoyerASommet(typeMessage, contenu, identSource,
						getEnfantAt(enf));
	}

	final void envoyerATrack(char typeMessage, String contenu, int identSource) {
		envoyerAVoisin(typeMessage, contenu, identSource, numVoisinTrack,
				getIdentifiantProfondeur() - 1);
	}

	final void envoyerABackTrackFini(char typeMessage, String contenu,
			int identSource) {
		// Aimed at identElu through the parent, so a success climbs the tree to the root.
		envoyerAVoisin(typeMessage, contenu, identSource, numVoisinTrackFini,
				identElu);
	}

	/*------------------------------------------------------------------------------*/

	protected void traiteReception(AlgoDMessage message, int voisinnum) {

		switch (message.typeMessage) {

		// reponse negative : choix nouvelle couleur pour backtrack
		case AlgoDMessage.MSG_COLOR_NON:
			nbMessagesColoration++;
			// identSommetDestination holds the target's identifiantProfondeur; every other node on
			// the way only forwards.
			receptionNON( message.identSommetSource, message.identSommetDestination);
			break;

		// message a faire suivre jusqu'a la profondeur specifiee
		case AlgoDMessage.MSG_COLOR_DEMARRE:
			nbMessagesColoration++;
			receptionDemarre(message.identSommetSource, message.identSommetDestination);
			break;

		case AlgoDMessage.MSG_COLOR_OK:
			nbMessagesColoration++;
			receptionOK(message.identSommetSource);

			break;

			// reception notification de couleur
		case AlgoDMessage.MSG_COLOR_NUMCOLOR:
			nbMessagesColoration++;
			receptionColoration(voisinnum, Integer.parseInt(message.contenu));
			break;

		default:
			super.traiteReception(message, voisinnum);
			break;
		}

	} //traiteReception

	/*----------------------------------------------------------------------------*/

	private void receptionColoration(int voisinnum, int recu_couleur) {
		SommetVoisin idSourcevoisin = getVoisinAt(voisinnum);

		idSourcevoisin.setCouleur(recu_couleur);
	}

	// la branches est unanimement valide
	private void receptionOK(int identSource) {
		// Only the elected node reports success; every other node passes 'Y' on.
		if (isElu()) {
			finColoration(true);
		} else {
			// propager le OK en avant
			envoyerABackTrackFini(AlgoDMessage.MSG_COLOR_OK, "", identSource);
		}

	}

	// appeler backtrack
	private void receptionNON( int identSource, int identDest) {
		// rattage
		if(identDest== getIdentifiantProfondeur())
		{
			// booleanVector still holds earlier attempts, so each 'Q' picks a strictly lower
			// colour; reaching 0 backtracks further.
			couleur = getCouleurMaxPossible();
			booleanVector.set(couleur);
			if (couleur <= 0)
				colorationRattee();
			else {

				envoyerAuxFaibles(AlgoDMessage.MSG_COLOR_NUMCOLOR, Integer.toString(couleur), identifiant);
				envoyerATrack(AlgoDMessage.MSG_COLOR_DEMARRE,"",getIdentifiantProfondeur());
			}
		}
		else 
		{
			int numVoisinTrack=-1;
			int distTrack = Integer.MAX_VALUE;
			// A target at or below this number is sought among the children, taking the smallest
			// number not below it; a higher target goes to the parent.
			if(identDest <= getIdentifiantProfondeur())
			{
				int nbE = nbEnfants()-1;
				for(;nbE>=0;nbE--)
				{
					int tmpdist= getEnfantAt(nbE).getIdentifiantProfondeur();
					if(tmpdist < distTrack && tmpdist >= identDest)
					{
						numVoisinTrack = numOfVoisin(getEnfantAt(nbE).getIdentifiant());
						distTrack = tmpdist;
					}
				}
			}
			else
				numVoisinTrack = numVoisinParent;
			envoyerAVoisin(AlgoDMessage.MSG_COLOR_NON,"",identSource,numVoisinTrack,identDest);
		}
	}

	// appeler backtrack
	private void receptionDemarre(int identSource, int identDest) {
		if(identDest== getIdentifiantProfondeur())
		{

			if(!voisinsTrackConnus)
				chercheRoutesBackTrack();

			// Cleared because nodes above may have changed colour since this node's last turn, and
			// only their current colours count.
			booleanVector.clear();
			this.setCouleursVoisinsSupp();

			couleur = getCouleurMaxPossible();

			booleanVector.set(couleur);
			if (couleur <= 0)
				colorationRattee();
			else if (getIdentifiantProfondeur() <= 0) {
				// fin : coloration possible

				this.receptionOK(identifiant);

			} else {
				// repasse la couleur aux voisins plus faibles
				envoyerAuxFaibles(AlgoDMessage.MSG_COLOR_NUMCOLOR, Integer.toString(couleur), identifiant);
				// refaire une demande de backtrack
				envoyerATrack(AlgoDMessage.MSG_COLOR_DEMARRE, "", getIdentifiantProfondeur());
			}
		} // identdest == profondeur--go back

		else { // chercher ou est le backtrack

			int numVoisinTrack=-1;
			int distTrack = -1;

			// With own number 10 and poids 3, a destination of 7 or more is sought among the
			// children, taking the largest number not above it; a destination of 6 goes to the
			// parent. If no child fits, the parent is used.
			if(getIdentifiantProfondeur()-poids <= identDest)
			{
				int nbE = nbEnfants()-1;
				for(;nbE>=0;nbE--)
				{
					int tmpdist= getEnfantAt(nbE).getIdentifiantProfondeur();
					if(tmpdist > distTrack && tmpdist <= identDest)
					{
						numVoisinTrack = numOfVoisin(getEnfantAt(nbE).getIdentifiant());
						distTrack = tmpdist;
					}
				}
			}
			else
				numVoisinTrack = numVoisinParent;

			if(numVoisinTrack <0)
				numVoisinTrack = numVoisinParent;

			envoyerAVoisin(AlgoDMessage.MSG_COLOR_DEMARRE,"",identSource,numVoisinTrack,identDest);
		}
	}

	// reseter la coloration a cause de la non satisfassiabilite du but
	private void colorationRattee() {
		if (verbose)
			affiche("--" + identifiant + "(" + getIdentifiantProfondeur() + ") backtrack---------");

		nbBackTrack++;

		// tout le graphe est non colorable
		if (isElu()) {
			finColoration(false);
		} else {
			envoyerABackTrack(AlgoDMessage.MSG_COLOR_NON, "", identifiant);
		}

	}

	/*------------------------------------------------------------------------------*/

	public String toString() {
		return super.toString() + "; couleur=" + couleur;
	}

}
