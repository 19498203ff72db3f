package algod;

/**
 * A vertex sends by pushing onto a neighbour's queue and receives into its own FIFO.
 */
abstract class SommetIO extends SommetAbstract {

	/**
	 * Static, so every vertex shares one upper bound for the random wait before a send.
	 */
	static int rndDelaiTransmission = 10;
	protected AlgoDMessageFIFO algoDMessageFIFO;

	public SommetIO(int identifiant) {
		super(identifiant);
		algoDMessageFIFO = new AlgoDMessageFIFO();
	}

	public void destroy() {
		// The queue is emptied before the parent is torn down.
		algoDMessageFIFO.clear();
		algoDMessageFIFO = null;
		super.destroy();
	}

	private void envoyerASommet(AlgoDMessage message, SommetVoisin voisin) {
		// The random wait of 0 up to rndDelaiTransmission only happens in verbose mode.
		if (SommetAbstract.verbose)
			attend((long) (Math.random() * rndDelaiTransmission));
		if (verbose)
			affiche("->" + identifiant + " envoie a " + voisin.getIdentifiant() + ":"
					+ message.toString());
		voisin.recevoir(message);
	}

	/**
	 * Envoie un message
	 * @param typeMessage : type du message
	 * @param contenu : contenu ou argument du message
	 * @param ident : identifiant de l'initiateur du message
	 * @param voisin : sommet representant la destination du message
	 * @param identDestinataire : identifiant du destinataire du message
	 */
	final void envoyerASommet(char typeMessage, String contenu, int ident, SommetVoisin voisin,
			int identDestinataire) {
		envoyerASommet(new AlgoDMessage(typeMessage, contenu, ident, this.identifiant,
				identDestinataire), voisin);
	}

	/**
	 * Envoie un message
	 * @param typeMessage : type du message
	 * @param contenu : contenu ou argument du message
	 * @param ident : identifiant de l'initiateur du message
	 * @param voisin : sommet representant la destination du message
	 */
	final void envoyerASommet(char typeMessage, String contenu, int ident, SommetVoisin voisin) {
		// With no explicit recipient, the neighbour itself is the recipient.
		envoyerASommet(typeMessage, contenu, ident, voisin, voisin.getIdentifiant());
	}

	/**
	 * Envoie un message a un voisin
	 * @param typeMessage : type du message
	 * @param contenu : contenu ou argument du message
	 * @param ident : identifiant de l'initiateur du message
	 * @param numVoisin : rang du sommet a qui envoyer le message
	 * @param identDestinataire : identifiant du destinataire du message
	 */
	protected final void envoyerAVoisin(char typeMessage, String contenu, int ident,
			int numVoisin, int identDestinataire) {
		envoyerASommet(typeMessage, contenu, ident, getVoisinAt(numVoisin), identDestinataire);
	}

	/**
	 * Envoie un message a un voisin
	 * @param typeMessage : type du message
	 * @param contenu : contenu ou argument du message
	 * @param ident : identifiant de l'initiateur du message
	 * @param numVoisin : rang du voisin a qui envoyer le message
	 */
	protected final void envoyerAVoisin(char typeMessage, String contenu, int ident, int numVoisin) {
		envoyerASommet(typeMessage, contenu, ident, getVoisinAt(numVoisin));
	}

	/**
	 * Envoie un message a tous les voisins
	 * @param typeMessage : type du message
	 * @param contenu : contenu ou argument du message
	 * @param ident : identifiant de l'initiateur du message
	 */
	protected final void envoyerATousVoisins(char typeMessage, String contenu, int ident) {
		// Neighbours are served from the highest rank down to rank 0.
		for (int numVoisin = nbVoisins() - 1; numVoisin >= 0; numVoisin--)
			envoyerAVoisin(typeMessage, contenu, ident, numVoisin);
	}

	protected final void envoyerATousVoisinsSauf(char typeMessage, String contenu, int ident,
			int numVoisinExclu) {
		// numVoisinExclu is a rank, not an identifier; passing the sender's rank keeps a message
		// from echoing back.
		for (int numVoisin = nbVoisins() - 1; numVoisin >= 0; numVoisin--)
			if (numVoisin != numVoisinExclu)
				envoyerAVoisin(typeMessage, contenu, ident, numVoisin);
	}

	/**
	 * @return : indique si le sommet n'a plus de message en attente
	 */
	public final boolean isFini() {
		// True only when no message is queued.
		return algoDMessageFIFO.empty();
	}

	protected void traiteReception(AlgoDMessage message, int numVoisin) {
		// End of the subclass chain: a type no subclass handled is reported, not thrown.
		afficheErreur("/!\\ Sommet " + identifiant + " recoit message inconnu : "
				+ message.toString());
	}

	public final void recevoir(AlgoDMessage message) {
		// Only enqueues; handling happens when the queue is drained.
		algoDMessageFIFO.push(message);
	}

	public String toString() {
		return super.toString() + "; messages=" + !isFini();
	}

}
