/*
 * Runs a leader election among the vertices through competing echo waves. Each candidate floods
 * its neighbour count and identifier, and a vertex follows only the best wave it has seen: most
 * neighbours first, then highest identifier. Acknowledgements flow back along the route of first
 * reception until the initiator's pending count reaches zero. participant, nbRep and route are
 * indexed by vertex identifier, and nbRep holds how many acknowledgements each wave still awaits.
 * Once a winner is known its identity is flooded and participant and nbRep are dropped; the
 * identElu test at the top of each handler keeps them from being touched afterwards.
 */
package algod;

abstract class SommetElection extends SommetIO {

	static int nbMessagesElection = 0;
	private BooleanVector participant;
	private IntVector nbRep;
	IntVector route;
	private int nbSommetsPossibles;
	private int maxIdent, maxNbVoisins;
	int identElu;

	public SommetElection(int identifiant) {
		super(identifiant);
		// Vectors are sized from the identifier: for example, identifiant 4 gives (4+1)<<1 = 10
		// slots.
		nbSommetsPossibles = (identifiant + 1) << 1;
		initialisationElection(nbSommetsPossibles);
	}

	public void destroy() {
		route.destroy();
		route = null;
		super.destroy();
	}

	protected void initialisationElection(int nbSommetsPossibles) {
		this.nbSommetsPossibles = nbSommetsPossibles;
		participant = new BooleanVector(nbSommetsPossibles, false);
		nbRep = new IntVector(nbSommetsPossibles, Integer.MAX_VALUE);
		route = new IntVector(nbSommetsPossibles, -1);
		maxIdent = -1;
		maxNbVoisins = -1;
		identElu = -1;
	}

	protected int ajoutVoisin(SommetVoisin voisin) {
		int numVoisin = super.ajoutVoisin(voisin);
		// Remembers which rank reaches this neighbour directly, so acknowledgements for a wave it
		// started can be sent back to it.
		route.set(voisin.getIdentifiant(), numVoisin);
		return numVoisin;
	}

	/** Fonction d'elections */

	public final boolean isElu() {
		return identElu == identifiant;
	}

	protected void demarreElection() {
		// Raises the random send delay bound, a static shared by all vertices, to 100.
		SommetIO.rndDelaiTransmission = 100;

		if (nbVoisins() <= 0)
			affiche("#--- " + identifiant + " est isole--------------");
		else if (!participant.get(identifiant)) {
			affiche("#--- " + identifiant
					+ " debutte l'election-------------------------");
			acteCandidature();
		} else
			affiche("#--- " + identifiant
					+ " ne sera pas elu-------------------------");
	}

	protected void finElection() {
		identElu = identifiant;
		// on supprime ces objets ne pouvant plus resservir
		nbRep.destroy();
		nbRep = null;
		participant.destroy();
		participant = null;
		affiche("#--- " + identifiant + "(" + maxNbVoisins
				+ ") est elu --------------------------");
		envoyerATousVoisins(AlgoDMessage.MSG_ELECT_ELU, "", identifiant);
		if (verbose)
			attend(1500);
		else
			attend(100);
	}

	final void acteCandidature() {
		participant.set(identifiant);
		// Expects one OUI per neighbour before it can win; with no neighbour it wins at once.
		nbRep.set(identifiant, nbVoisins());
		maxNbVoisins = nbVoisins();
		maxIdent = identifiant;

		if (nbVoisins() <= 0)
			finElection();
		else
			envoyerATousVoisins(AlgoDMessage.MSG_ELECT_IDENTIFIANT, Integer.toString(maxNbVoisins), maxIdent);
	}

	protected void traiteReception(AlgoDMessage message, int numVoisin) {
		switch (message.typeMessage) {
		case AlgoDMessage.MSG_ELECT_ELU: /* reception message election */
			nbMessagesElection++;
			receptionElu(message.identSommetSource, numVoisin);
			break;
		case AlgoDMessage.MSG_ELECT_IDENTIFIANT: /* I=identifiant */
			/*
			 * reception informant sommet identifiant,nb de voisins de ce sommet
			 * nbVoisinsReception, identifiantReception
			 */
			nbMessagesElection++;
			receptionIdentifiant(message.identSommetSource, Integer.parseInt(message.contenu), numVoisin);
			break;
		case AlgoDMessage.MSG_ELECT_OUI: /* O=ok */
			nbMessagesElection++;
			receptionAccuse(message.identSommetSource, numVoisin, true);
			break;
		default:
			super.traiteReception(message, numVoisin);
			break;
		}
	}

	/**
	 * Orders candidates by neighbour count, then by identifier: (3,7) beats (3,5), and (4,1) beats
	 * both.
	 */
	private boolean isMeilleur(int nbVoisinsCandidat, int identCandidat) {
		return nbVoisinsCandidat > maxNbVoisins
				|| (nbVoisinsCandidat == maxNbVoisins && identCandidat > maxIdent);
	}

	private void receptionIdentifiant(int maxIdent, int maxNbVoisins, int numVoisin) {
		// Once the winner is known every election message is ignored, which also keeps the freed
		// vectors out of reach.
		if (identElu >= 0) {
		} else if (participant.get(maxIdent)) {
			// For a wave already seen, only the one currently followed is acknowledged at once,
			// closing that edge; weaker waves get no reply and stall.
			if (this.maxIdent == maxIdent)
				envoyerAVoisin(AlgoDMessage.MSG_ELECT_OUI, "", maxIdent, numVoisin);
		} else {
			// The first wave to arrive makes this vertex decide once: it stands itself if it beats
			// that candidate, otherwise it only stops itself from standing later.
			if (!participant.get(identifiant)) {
				if (nbVoisins() > maxNbVoisins
						|| (nbVoisins() == maxNbVoisins && identifiant > maxIdent))
					acteCandidature();
				else
					participant.set(identifiant);
			}
			participant.set(maxIdent);
			if (isMeilleur(maxNbVoisins, maxIdent)) {
				this.maxNbVoisins = maxNbVoisins;
				this.maxIdent = maxIdent;
				// Waits for answers from every neighbour except the sender, which is the one that
				// will later receive this vertex's own OUI.
				nbRep.set(maxIdent, nbVoisins() - 1);
				// The first sender of a wave becomes the way back to its initiator.
				if (!route.isSet(maxIdent))
					route.set(maxIdent, numVoisin);
				// A vertex whose only neighbour is the sender has nothing to forward, so it
				// answers at once.
				if (nbVoisins() <= 1)
					envoyerAVoisin(AlgoDMessage.MSG_ELECT_OUI, "", maxIdent, numVoisin);
				else
					envoyerATousVoisinsSauf(AlgoDMessage.MSG_ELECT_IDENTIFIANT, Integer.toString(maxNbVoisins), maxIdent,
							numVoisin);
			}
		}
	}

	private void receptionAccuse(int identSommet, int numVoisin, boolean estAccuse) {
		if (identElu >= 0) {
		} else {
			// Each OUI for a wave lowers its pending count; zero means every neighbour waited on
			// has answered.
			nbRep.dec(identSommet);
			// At zero, the initiator wins, or the OUI is passed on toward the initiator through
			// the rank stored in route.
			if (nbRep.get(identSommet) == 0) {
				if (identSommet == identifiant) {
					// The initiator wins only if its own wave is still the best it knows.
					if (identifiant == maxIdent && identElu < 0)
						finElection();
				} else if (route.get(identSommet) < 0)
					afficheErreur("/!\\ route non definie");
				else
					envoyerAVoisin(AlgoDMessage.MSG_ELECT_OUI, "", identSommet, route.get(identSommet), identSommet);
			} else if (nbRep.get(identSommet) < 0) {
				afficheErreur("/!\\ trop de reponses");
			}
		}
	}

	private void receptionElu(int identElu, int numVoisin) {
		// Only the first ELU is relayed, which ends the flood; the winner already has identElu set
		// and ignores the echoes.
		if (this.identElu < 0) {
			this.identElu = identElu;
			// on supprime ces objets ne pouvant plus resservir
			nbRep.destroy();
			nbRep = null;
			participant.destroy();
			participant = null;
			envoyerATousVoisinsSauf(AlgoDMessage.MSG_ELECT_ELU, "", identElu, numVoisin);
		}
	}

	public String toString() {
		return super.toString() + "; elu=" + identElu;
	}

}
