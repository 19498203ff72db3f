package algod;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sommet construisant un arbre couvrant a la fin de l'election
 */
class SommetArbreCouvrant extends SommetElection {

	/**
	 * Static, so this counts the spanning tree messages received by all nodes together.
	 */
	static AtomicInteger nbMessagesArbreCouvrant = new AtomicInteger();

	//
	// decalaration des proprietes de la classe
	//

	private final static int CVR_RACINE = -1; // index du pere si racine
	/**
	 * Both values are negative, so getPere returns null for either. receptionParent adopts a
	 * parent only while the index is CVR_PARENT_UNKNOWN, so the root answers every invitation with
	 * 'G'.
	 */
	private final static int CVR_PARENT_UNKNOWN = -2; // (provisoire) index du pere si inconnu

	private Vector enfants = new Vector(); // les fils directs dans l'arbre couvrant

	int numVoisinParent = CVR_PARENT_UNKNOWN; // le pere dans l'arbre couvrant

	/**
	 * Number of nodes below this one. The value sent upward is poids + 1, so it includes this
	 * node: a leaf sends 1, and a node with two leaf children sends 3.
	 */
	protected int poids = 0; // le poids de l'arbre
	IntVector poidsEnfants = new IntVector(); // tableau poids de chaque sous arbre enfant

	private int nbReponsesEnfantsRestantes = Integer.MAX_VALUE; // provisoire: = nbVoisins

	private int nbReponsesFiniRestantes = Integer.MAX_VALUE; // provisoire: = nbVoisins

	//
	// fonctions de base
	//

	public SommetArbreCouvrant(int ident) {
		super(ident);
	}

	/**
	 * Leaves the lists null, so the node cannot be used after this.
	 */
	public void destroy() {
		enfants.clear();
		enfants = null;
		poidsEnfants.destroy();
		poidsEnfants = null;
		super.destroy();
	}

	public final boolean isRacine() {
		return numVoisinParent == CVR_RACINE;
	}

	public final boolean isFeuille() {
		return enfants.size() == 0;
	}

	public final boolean isFilsDe(int ident) {
		SommetVoisin peresommet = getPere();
		return peresommet != null && peresommet.getIdentifiant() == ident;

	}

	public final int nbEnfants() {
		return enfants.size();
	}

	public final SommetVoisin getEnfantAt(int n) {
		return (SommetVoisin) enfants.elementAt(n);
	}

	public final SommetVoisin getPere() {
		return numVoisinParent < 0 ? null : getVoisinAt(numVoisinParent);
	}

	public final SommetVoisin getEnfant(int ident) {
		for (int vn = enfants.size() - 1; vn >= 0; vn--) {
			if (getEnfantAt(vn).getIdentifiant() == ident)
				return getEnfantAt(vn);
		}
		return null;
	}

	public int indexOfEnfant(int ident) { // ressemble a numOfVoisin(int ident)
		for (int vn = enfants.size() - 1; vn >= 0; vn--) {
			if (getEnfantAt(vn).getIdentifiant() == ident)
				return vn;
		}
		return -1;
	}

	// rajoute une arrete issue de ce sommet vers un voisin (sens unique)
	private void ajoutEnfant(SommetVoisin voisin) {
		enfants.add(voisin);
	}

	//
	// implementation des fonctions de l'algorithme general
	//

	/*--------------------------------------------------------------------------------
	 *debut de creation d'un arbre couvrant a partir du sommet 
	 *(le sommet devient la racine et invite tous ses voisins)
	 */
	public void demarreArbreCouvrant() {
		affiche("\u00a3--- " + identifiant + " debutte l'arbre couvrant"
				+ "-------------------");
		numVoisinParent = CVR_RACINE;
		// Every neighbour answers an invitation with exactly one 'F' or 'G', and a child's 'F' is
		// later followed by its 'C'. Until a node starts or joins, both counters stay at
		// Integer.MAX_VALUE, so no early reception can complete the tree.
		nbReponsesEnfantsRestantes = nbVoisins();
		nbReponsesFiniRestantes = nbReponsesEnfantsRestantes;
		envoyerATousVoisins(AlgoDMessage.MSG_ARBCOUV_PARENT, "", identifiant);
	}

	/*--------------------------------------------------------------------------------
	 *fin de creation de l'arbre couvrant
	 */
	protected void finArbreCouvrant() {
		affiche("\u00a3--- " + identifiant + " a fini l'arbre couvrant (poids "
				+ (poids + 1) + ") ---");
		attend(10L);
	}

	// *****************************************************************************************
	/*--------------------------------------------------------------------------------
	 *fin d'election a la source--démarre l'algoritme correspondant
	 */
	protected final void finElection() {
		// Only the node that ends the election runs this, so it becomes the root of the spanning
		// tree.
		super.finElection();
		demarreArbreCouvrant();
	}

	//
	// envois et receptions
	//

	public void envoyerAPere(char typeMessage, String contenu, int idSource) {
		envoyerAVoisin(typeMessage, contenu, idSource, numVoisinParent);
	}

	public void envoyerAuxEnfants(char typeMessage, String contenu, int idSource) {
		for (int vn = nbEnfants() - 1; vn >= 0; vn--)
			envoyerASommet(typeMessage, contenu, idSource, getEnfantAt(vn));
	}

	/**
	 * voisinnum indexes the children list, not the neighbour list.
	 */
	public void envoyerAEnfant(char typeMessage, String contenu, int idSource,
			int voisinnum) {
		envoyerASommet(typeMessage, contenu, idSource, getEnfantAt(voisinnum));
	}

	//
	// traitement des receptions
	// 

	protected void traiteReception(AlgoDMessage message, int voisinnum) {
		switch (message.typeMessage) {

		// invitation d'un voisin a rejoindre l'arbre couvrant
		case AlgoDMessage.MSG_ARBCOUV_PARENT:
			nbMessagesArbreCouvrant.incrementAndGet();
			receptionParent(voisinnum);

			break;

		// reponse positive a l'invitation
		case AlgoDMessage.MSG_ARBCOUV_ENFANT_OUI:
			nbMessagesArbreCouvrant.incrementAndGet();
			receptionEnfantOUI(voisinnum);
			break;

		// reponse negative a l'invitation
		case AlgoDMessage.MSG_ARBCOUV_ENFANT_NON:
			nbMessagesArbreCouvrant.incrementAndGet();
			receptionEnfantNON();
			break;

		// un sous arbre enfant est fini, avec son poids
		case AlgoDMessage.MSG_ARBCOUV_FINI:
			nbMessagesArbreCouvrant.incrementAndGet();
			// indexOfEnfant returns -1 when the sender is not in the children list. The weight is
			// then still added to poids but is not stored in poidsEnfants.
			receptionArbreFini(
					indexOfEnfant(message.identVoisin),
					Integer.parseInt(message.contenu));
			break;

		default:
			super.traiteReception(message, voisinnum);
			break;
		}
	}

	// reception d'un message d'invitation arbre couvrant
	private void receptionParent(int voisinnum) {
		// The first invitation wins and its sender becomes the parent; every later invitation gets
		// 'G'.
		if (numVoisinParent == CVR_PARENT_UNKNOWN) {
			numVoisinParent = voisinnum;
			envoyerAPere(AlgoDMessage.MSG_ARBCOUV_ENFANT_OUI, "", identifiant);
			// The parent is not counted, since it invited this node instead of answering.
			nbReponsesEnfantsRestantes = nbVoisins() - 1;
			// With the parent as the only neighbour, the counters start at 0 and
			// receptionEnfantNON completes the subtree at once, sending weight 1 upward.
			nbReponsesFiniRestantes = nbReponsesEnfantsRestantes;

			// pas d enfants
			if (nbReponsesEnfantsRestantes <= 0)
				receptionEnfantNON();

			// distribution de l'invitation vers les autres voisins
			else {
				envoyerATousVoisinsSauf(AlgoDMessage.MSG_ARBCOUV_PARENT, "", identifiant, numVoisinParent);
			}
		}

		else {
			// voisin deja marque : reponse negative
			envoyerAVoisin(AlgoDMessage.MSG_ARBCOUV_ENFANT_NON, "", identifiant, voisinnum);

		}
	}

	// reception positive d'un regroupement
	private void receptionEnfantOUI(int voisinnum) {
		// Only the enfants counter drops here; the fini counter waits for this child's 'C'.
		ajoutEnfant(getVoisinAt(voisinnum));
		nbReponsesEnfantsRestantes--;

	}

	// reception negative d'un regroupement
	private void receptionEnfantNON() {
		nbReponsesEnfantsRestantes--;
		nbReponsesFiniRestantes--;

		// When the last answer is a 'G', receptionArbreFini is called with no weight only to
		// trigger completion. Its extra decrement takes the counter below zero, which the <= test
		// still accepts.
		if (nbReponsesFiniRestantes <= 0) {
			receptionArbreFini(-1, 0);

		}
	}

	// cumule le poids d'un sous arbre fini
	private void receptionArbreFini(int voisinnum, int recu_poids) {
		nbReponsesFiniRestantes--;

		if (voisinnum >= 0)
			poidsEnfants.set(voisinnum, recu_poids);

		poids += recu_poids;

		// arbre completement construit
		if (nbReponsesFiniRestantes <= 0) {
			if (isRacine()) {
				finArbreCouvrant();
			} else {
				// Sent once, when every neighbour except the parent has answered and every child
				// has reported.
				envoyerAPere(AlgoDMessage.MSG_ARBCOUV_FINI, "" + (poids + 1), identifiant);
			}
		}
	}

	//
	// affichage
	//

	public String toString() {
		String s = super.toString() + "; poids:" + poids + "; enfants:";
		int n = nbEnfants();
		for (int i = 0; i < n; i++) {
			s += " " + getEnfantAt(i).getIdentifiant();
		}
		return s;
	}

}
