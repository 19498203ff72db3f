package algod;

/* --------------- Coloration DFSQ Type asynchrone---------------
 */
public class SommetColorationAsynch1 extends SommetColoration {

	/**
	 * When false, demarreColoration falls back to the token-only algorithm of SommetColoration.
	 */
	static boolean colorationAsynch1 = true;
	static int nbBackTrack_SJ                   =0;
	static int nbMessagesColoration_SJ          =0;

	//
	// proprietes d'un sommet dans l'algorithme de coloration
	//
	private boolean coloreParJeton = false;// couleur fixee par le jeton

	//
	// fonctions de base
	//

	public SommetColorationAsynch1(int couleurMax, int ident) {
		super(couleurMax, ident);
		// Starts with no colour, so receptionDemarre never keeps the couleurMax set by the base
		// constructor as if it had been picked provisionally.
		couleur=0;
	}

	//
	// fonctions d'aide et specialisation des fonctions de base
	//


	public final boolean isCouleurOfficielle(){
		// True once the token has fixed this colour; cleared again when the token backtracks from
		// here.
		return coloreParJeton;
	}
	//*****************************************************************************************


	//
	// implementation des fonctions de l'algorithme general
	//


	protected void demarreColoration() {
		SommetIO.rndDelaiTransmission = 1000;
		if (colorationAsynch1) {
			affiche("~--- " + identifiant
					+ " lance la coloration asynchrone1 en " + couleurMax
					+ " ------");

			couleur = couleurMax;
			// Marked as tried, so a backtrack reaching this node picks a lower colour.
			booleanVector.set(couleur);
			coloreParJeton=true;
			envoyerAuxFaibles(AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR, Integer.toString(couleur), identifiant);

			chercheRoutesBackTrack();

			envoyerATrack(AlgoDMessage.MSG_COLORASYNCH1_DEMARRE, "", getIdentifiantProfondeur());

			// Children off the token path start colouring at once, without waiting for the token;
			// their colours stay provisional.
			envoyerAEnfantsPasTrack(AlgoDMessage.MSG_COLORASYNCH1_DEMARRE_SJ, Integer.toString(couleur),	identifiant);
		} else
			super.demarreColoration();
	}


	//
	// fonctions propres a l'algorithme
	//

	/*------------------------------------------------------------------------------*/

	protected void traiteReception(AlgoDMessage message, int voisinnum) {

		// Lower-case types carry the token, while 'h', 'w', '1' and '2' carry the provisional
		// colouring. This class never sends the upper-case types of SommetColoration.
		switch (message.typeMessage) {

		// reception notification de couleur par une autre partie du graphe
		case AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR_SJ:
			nbMessagesColoration_SJ++;
			receptionColoration_SJ(voisinnum, Integer.parseInt(message.contenu));
			break;

		// coloration propagee hors du jeton
		case AlgoDMessage.MSG_COLORASYNCH1_DEMARRE_SJ:
			nbMessagesColoration_SJ++;
			receptionDemarre_SJ(message.identSommetSource, Integer.parseInt(message.contenu),message.identSommetDestination);
			break;

			// reponse negative : choix nouvelle couleur pour backtrack
		case AlgoDMessage.MSG_COLORASYNCH1_NON_SJ:
			nbMessagesColoration_SJ++;
			receptionNON_SJ( message.identSommetSource, message.identSommetDestination);
			break;

		case AlgoDMessage.MSG_COLORASYNCH1_OK_SJ:
			nbMessagesColoration_SJ++;
			receptionOK_SJ(message.identSommetSource);
			break;

		/*********** Algorithme Coloration standard avec le jeton ***************************/

		 // message a faire suivre jusqu'a la profondeur specifiee
		case AlgoDMessage.MSG_COLORASYNCH1_DEMARRE:
			nbMessagesColoration++;
			receptionDemarre(message.identSommetSource, message.identSommetDestination);
			break;

		//	 reception notification de couleur
		case AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR:
			nbMessagesColoration++;
			receptionColoration(voisinnum, Integer.parseInt(message.contenu));
			break;

			// reponse negative : choix nouvelle couleur pour backtrack
		case AlgoDMessage.MSG_COLORASYNCH1_NON:
			nbMessagesColoration++;
			receptionNON( message.identSommetSource, message.identSommetDestination);
			break;

		case AlgoDMessage.MSG_COLORASYNCH1_OK:
			nbMessagesColoration++;
			receptionOK(message.identSommetSource);
			break;
			/***************************************/
		default:
			super.traiteReception(message, voisinnum);
			break;
		}
	} //traiteReception

	/*----------------------------------------------------------------------------*/
	private void receptionColoration(int voisinnum, int recu_couleur) {
		getVoisinAt(voisinnum).setCouleur(recu_couleur);
	}

	private void receptionColoration_SJ(int voisinnum, int recu_couleur) {
		getVoisinAt(voisinnum).setCouleur(recu_couleur);
	}


	private void receptionOK(int identSource) {
		if (isElu()) {
			finColoration(true);
		} else{
			// propager le OK en avant
			envoyerABackTrackFini(AlgoDMessage.MSG_COLORASYNCH1_OK,"",identSource);
		}

	}


	private void receptionOK_SJ(int identSource) {
		// The elected node drops a provisional OK, so only the token can end the colouring.
		if (!isElu()) {
			// propager le OK en avant
			envoyerABackTrackFini(AlgoDMessage.MSG_COLORASYNCH1_OK_SJ,"",identSource);
		}

	}

	// appeler backtrack
	private void receptionNON( int identSource, int identDest) {
		// rattage
		if(identDest== getIdentifiantProfondeur())
		{
			couleur = getCouleurMaxPossible();
			booleanVector.set(couleur);
			if (couleur <= 0)
				colorationRattee();
			else {

				envoyerAuxFaibles(AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR, Integer.toString(couleur), identifiant);
				envoyerATrack(AlgoDMessage.MSG_COLORASYNCH1_DEMARRE,Integer.toString(couleur),getIdentifiantProfondeur());
			}
		}
		else 
		{
			int numVoisinTrack=-1;
			int distTrack = Integer.MAX_VALUE;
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
			envoyerAVoisin(AlgoDMessage.MSG_COLORASYNCH1_NON,"",identSource,numVoisinTrack,identDest);

		}
	}


	private void receptionNON_SJ( int identSource, int identDest) {
		if(identDest== getIdentifiantProfondeur())
		{		
			// A colour fixed by the token is never changed by a provisional backtrack.
			if(!coloreParJeton){
				if(!voisinsTrackConnus)
					chercheRoutesBackTrack();
				//rattage
				couleur = getCouleurMaxPossible();
				booleanVector.set(couleur);
				if (couleur <= 0)
					colorationRattee_SJ();
				else {

					// No 'w' follows, unlike the token path, which sends 'u' again.
					envoyerAuxFaibles(AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR_SJ, Integer.toString(couleur), identifiant);
				}
			}
		}else 
		{
			int numVoisinTrack=-1;
			int distTrack = Integer.MAX_VALUE;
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
			envoyerAVoisin(AlgoDMessage.MSG_COLORASYNCH1_NON_SJ,"",identSource,numVoisinTrack,identDest);
		}
	}

	// DEmare la Coloration
	private void receptionDemarre(int identSource, int identDest) {
		if(identDest == getIdentifiantProfondeur())
		{
			// Set before the colour is picked, so provisional messages arriving from now on leave
			// this node alone.
			this.coloreParJeton =true;
			if(!voisinsTrackConnus)
				chercheRoutesBackTrack();


			booleanVector.clear();
			this.setCouleursVoisinsSupp();

			// A provisional colour is kept when it is above 0 and no stronger neighbour holds it;
			// otherwise the highest free colour is taken.
			if ((couleur > 0) && (!booleanVector.get(couleur))) {
				// la couleur deja choisie hors du jeton reste valide
				if (verbose)
					this.affiche("[-------Coloration non officielle utile----------------");
			} else
				couleur = getCouleurMaxPossible();

			booleanVector.set(couleur);

			if (couleur <= 0)
				colorationRattee();
			else if (getIdentifiantProfondeur() <= 0) {
				// fin : coloration possible

				this.receptionOK(identifiant);

			} else {
				// repasse la couleur aux voisins plus faibles
				envoyerAuxFaibles(AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR, Integer.toString(couleur),identifiant);
				// refaire une demande de backtrack
				envoyerATrack(AlgoDMessage.MSG_COLORASYNCH1_DEMARRE,Integer.toString(couleur), getIdentifiantProfondeur());
			}
		} // identdest == profondeur--go back

		else { // chercher ou est le backtrack

			int numVoisinTrack=-1;
			int distTrack = -1;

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

			envoyerAVoisin(AlgoDMessage.MSG_COLORASYNCH1_DEMARRE,"",identSource,numVoisinTrack,identDest);

		}
	}

	/****************/
	// DEmare la Coloration hors du jeton.
	private void receptionDemarre_SJ(int identSource, int recu_couleur,int identDest) {

		// Runs on every 'w' that reaches a node not yet fixed by the token, without routing by
		// identDest; the wave moves only toward weaker neighbours.
		if(!coloreParJeton){

			if(!voisinsTrackConnus)
				chercheRoutesBackTrack();
			booleanVector.clear();
			this.setCouleursVoisinsSupp();

			couleur = getCouleurMaxPossible();

			booleanVector.set(couleur);

			if (couleur <= 0)
				colorationRattee_SJ();
			else if (getIdentifiantProfondeur() <= 0) {
				// fin : coloration possible

				this.receptionOK_SJ(identifiant);

			} else {
				// repasse la couleur aux voisins plus faibles
				envoyerAuxFaibles(AlgoDMessage.MSG_COLORASYNCH1_NUMCOLOR_SJ,Integer.toString(couleur), identifiant);
				// propager la coloration
				envoyerAuxFaibles(AlgoDMessage.MSG_COLORASYNCH1_DEMARRE_SJ,Integer.toString(couleur), identifiant);

			}
		}
	}
	/*------------------*/




	// reseter la coloration a cause de la non satisfassiabilite du but
	private void colorationRattee() {
		if (verbose)
			affiche("--" + identifiant + "(" + getIdentifiantProfondeur() + ") backtrack---------");

		// Uses the base counter, so token backtracks of both variants add to the same total.
		SommetColoration.nbBackTrack++;
		// Frees this node for provisional recolouring until the token comes back.
		coloreParJeton = false;
		if (isElu()) {
			finColoration(false);
		} else {
			envoyerABackTrack(AlgoDMessage.MSG_COLORASYNCH1_NON,"", identifiant);
		}

	}


	// reseter la coloration hors du jeton a cause de la non satisfassiabilite du but
	private void colorationRattee_SJ() {
		// A node fixed by the token ignores provisional failures.
		if(!coloreParJeton){
			if (verbose)
				affiche("--" + identifiant + "(" + getIdentifiantProfondeur() + ") backtrack SJ---------");

			SommetColorationAsynch1.nbBackTrack_SJ++;
			coloreParJeton = false;

			// The elected node never ends the run on a provisional failure.
			if (!isElu()) {
				envoyerABackTrack(AlgoDMessage.MSG_COLORASYNCH1_NON_SJ,"",identifiant);
			}
		}

	}

	/*------------------------------------------------------------------------------*/

}
