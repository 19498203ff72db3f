/*
 * Numbers the vertices of the spanning tree in depth-first order once the tree is built. The root
 * takes its poids as its number, and each vertex hands its children consecutive blocks below its
 * own number, sized by poidsEnfants. Every vertex then tells its non-parent neighbours its number,
 * and they store it on their SommetVoisin entry for that vertex.
 */
package algod;

class SommetNumProfondeur extends SommetArbreCouvrant {

	/**
	 * Static counter shared by all vertices.
	 */
	static int nbMessagesNumProfondeur = 0;
	private int identifiantProfondeur;

	public SommetNumProfondeur(int identifiant) {
		super(identifiant);
		identifiantProfondeur = -1;
	}

	public final int getIdentifiantProfondeur() {
		return identifiantProfondeur;
	}

	/** Fonctions de numerotation en profondeur */

	public void demarreNumProfondeur() {
		affiche("\u00a7--- " + identifiant + " lance la numerotation en profondeur --------");
		// The root starts the numbering with its own poids.
		receptionSetIdentifiantProfondeur(poids);
		// Announces the end after a fixed pause.
		attend(1000);
		finNumProfondeur();
	}

	protected void finNumProfondeur() {
		affiche("\u00a7--- " + identifiant + " fin de numerotation en profondeur ---------");
	}

	protected final void finArbreCouvrant() {
		super.finArbreCouvrant();
		demarreNumProfondeur();
	}

	protected void traiteReception(AlgoDMessage message, int numVoisin) {
		switch (message.typeMessage) {
		case AlgoDMessage.MSG_NUMPROF_IDPROF:
			/*
			 * reception du numero en profondeur d'un voisin
			 */
			nbMessagesNumProfondeur++;
			receptionIdentifiantProfondeur(numVoisin, Integer.parseInt(message.contenu));
			break;
		case AlgoDMessage.MSG_NUMPROF_SETIDPROF:
			/*
			 * reception du numero en profondeur attribue a ce sommet
			 */
			nbMessagesNumProfondeur++;
			receptionSetIdentifiantProfondeur(Integer.parseInt(message.contenu));
			break;
		default:
			super.traiteReception(message, numVoisin);
			break;
		}
	}

	private void receptionIdentifiantProfondeur(int numVoisin, int identifiantProfondeurRecu) {
		// Stored on this vertex's entry for the neighbour, not on this vertex.
		getVoisinAt(numVoisin).setIdentifiantProfondeur(identifiantProfondeurRecu);
	}

	private void receptionSetIdentifiantProfondeur(int identifiantProfondeur) {
		// Example: on receiving 10 with children of weights 3 and 6, this vertex takes 10, the
		// first child 9, the second 9-3 = 6, and the counter ends at 0.
		this.identifiantProfondeur = identifiantProfondeur--;
		for (int numEnfant = 0, nbEnfants = nbEnfants(); numEnfant < nbEnfants; numEnfant++) {
			getEnfantAt(numEnfant).setIdentifiantProfondeur(identifiantProfondeur);
			envoyerAEnfant(AlgoDMessage.MSG_NUMPROF_SETIDPROF, "" + (identifiantProfondeur), identifiant, numEnfant);
			identifiantProfondeur -= this.poidsEnfants.get(numEnfant);
		}
		envoyerATousVoisinsSauf(AlgoDMessage.MSG_NUMPROF_IDPROF, Integer.toString(this.identifiantProfondeur), identifiant,
				numVoisinParent);
	}

	public String toString() {
		return super.toString() + "; identProfond=" + identifiantProfondeur;
	}

}
